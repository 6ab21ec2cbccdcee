/*
 * Runs the main menu screen of the game: a custom View draws a title screen, a stage-select page
 * in one of two modes, and help and about pages. The screen shown is picked each frame by
 * GlobalClass_800.SMainState. The touch handlers change that state, the option overlay flag, the
 * mode flag and the help or about page index. A background thread started in the constructor asks
 * for a redraw every 50 ms. Drawing uses fixed 800x480 coordinates; on devices wider than 800
 * pixels each frame is drawn into an off-screen 800x480 bitmap and then scaled to the real screen.
 * Picking a stage saves a start level through the activity and switches to the level-select
 * activity.
 */
package com.lanbevio.game_800;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import com.lanbevio3.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements Runnable so that its own run loop, started in the constructor, drives the periodic
 * redraws of this view.
 */
public class MainMenuView extends View implements Runnable{
	int index;
	int SndVolume;
	Canvas canvas;
	
	/**
	 * Page index inside the help screen (0 or 1) and the about screen (0 to 2); entering either
	 * screen resets it to 0.
	 */
	int MenuIndex = 0;
	String str[] = {"开始游戏", "游戏设置", "游戏帮助", "游戏关于","退出游戏"};
	/**
	 * Slots 0 to 19 come from the Start asset folder. Slots 20 to 23 are the four quarters of the
	 * normal-mode background and 24 to 27 those of the second mode. The stage icons use 5 to 9
	 * when unlocked and 10 to 14 when locked.
	 */
	Bitmap [] startImage;
	int TitleIndex = 0;
	Bitmap[] title;
	/**
	 * Top-left corners of the five stage icons in normal mode; coord_2 holds them for the second
	 * mode and coord points at whichever applies.
	 */
	int[][] coord_1 = { { 493, 275 }, { 515, 86 }, { 310, 70 }, { 129, 135 },
			{ 210, 315 } };
	int[][] coord_2 = { { 640, 67 }, { 467, 188 }, { 290, 110 }, { 103, 160 },
			{ 235, 310 } };
	/**
	 * Frame counter behind the blinking buttons. Bit 2 of it flips every 4 frames, so each blink
	 * phase lasts about 200 ms at the 50 ms refresh.
	 */
	int LvTime = 0;
	/**
	 * True while the sound and vibration option overlay is open on the stage page; while it is
	 * set, taps go only to the overlay rows.
	 */
	boolean isOption = false;
	Bitmap [] img_game;
	private Canvas m_canvas;
	/**
	 * Default decode options shared by every loadImage call.
	 */
	public BitmapFactory.Options m_sBmpOption = new BitmapFactory.Options();
	MainMenuActivity_800 mActivity;
	public int deviceWidth;
	public int deviceHeight;
	int timeCount;
	Bitmap[] img_Option;
	Paint m_paintColor;
	Bitmap[] img_Num;
	Bitmap img_Help_bg;
	Bitmap img_About;
	Bitmap img_Help_page1;
	Bitmap img_Help_page2;
	/**
	 * Recomputed at the start of every onDraw from the logical screen size: centre point, logical
	 * width and height.
	 */
	public static int m_cx;
	public static int m_cy;
	public static int m_lcdwid;
	public static int m_lcdhei;
	Bitmap img_Button;
	/**
	 * Scale from logical to real pixels, also recomputed in each onDraw.
	 */
	public static float ratex;
	public static float ratey;
	int move_x;
	int move_y; 
	/**
	 * Off-screen frame, created in the constructor only for device widths above 800 or exactly
	 * 480; otherwise it and its rects stay null.
	 */
	Bitmap m_BackBuffer ;
	Canvas m_LocalCanvas ;
	Paint m_BackBufferpaint ;
	Rect BackBufferSrc;
	Rect BackBufferDst;
	int[][] coord;
	/**
	 * Loads every image before the redraw thread starts, so the first onDraw already finds its
	 * bitmaps in place.
	 */
	public MainMenuView(Context context) {
		super(context);
		mActivity = (MainMenuActivity_800) context;
		deviceWidth = 800;
		deviceHeight = 480;
		m_paintColor = new Paint();
		m_paintColor.setTextSize(30);
		// Wider screens get an 800x480 ARGB bitmap with bitmap filtering on, so the later upscale
		// to device size is smoothed.
		if (GlobalClass_800.deviceWidth > 800){
			m_BackBuffer = Bitmap.createBitmap(800,480,Bitmap.Config.ARGB_8888); 
			m_LocalCanvas = new Canvas(m_BackBuffer); 
			m_BackBufferpaint = new Paint();
			m_BackBufferpaint.setFilterBitmap(true);
			BackBufferSrc = new Rect();
			 BackBufferDst = new Rect();
		} else if (GlobalClass_800.deviceWidth == 480){
			m_BackBuffer = Bitmap.createBitmap(400,240,Bitmap.Config.ARGB_8888); 
			m_LocalCanvas = new Canvas(m_BackBuffer); 
			m_BackBufferpaint = new Paint();
			m_BackBufferpaint.setFilterBitmap(true);
			BackBufferSrc = new Rect();
			 BackBufferDst = new Rect();
		}
		initStart();
		initOption();
		initAbout();
		initHelp();
		// A value of -1 marks the first entry, which shows the title screen (state 0). Any other
		// value skips straight to the stage page (state 2).
		if(GlobalClass_800.SMainState == -1){
			GlobalClass_800.SMainState = 0;
		}else{
			GlobalClass_800.SMainState = 2;
		}
		// Icon positions must match the current mode before the first frame, since both drawing
		// and hit testing read coord.
		if (!GlobalClass_800.LvButton) {
			coord = coord_1;
		} else {
			coord = coord_2;
		}
		System.out.println("GlobalClass_800.SndVolumeBMG ======================"+GlobalClass_800.SndVolumeBMG);
		_Sound.szPlaySoundBMG(37);
		// Started last, after all state is set up, because the thread immediately begins posting
		// redraws.
		new Thread(this).start();
	}
	//绘制屏幕
	@Override
	protected void onDraw(Canvas canvas) {
		// On wide screens every Draw method paints into the 800x480 back buffer instead of
		// straight onto the view.
		if (GlobalClass_800.deviceWidth > 800){
			m_canvas = m_LocalCanvas;
		} else {
			m_canvas = canvas;
		}		
		getWidth();
		// A 480-pixel-wide device uses a 400x240 logical size; every other width uses 800x480.
		if (GlobalClass_800.deviceWidth == 480){
			m_lcdwid = 400;
			m_lcdhei = 240;
		}
		else { 
			m_lcdwid = 800; 
			m_lcdhei = 480;
		}
		m_cx = m_lcdwid / 2; 
		m_cy = m_lcdhei / 2;
		// Example: a 1280x720 device with an 800x480 logical size gives ratex = 1280 / 800 = 1.6
		// and ratey = 720 / 480 = 1.5.
		ratex = (float)((1.0f * (float)(GlobalClass_800.deviceWidth)) / (float)m_lcdwid);
		ratey = (float)((1.0f * (float)(GlobalClass_800.deviceHeight)) / (float)m_lcdhei);

		super.onDraw(canvas);
		// States 2 to 6 match the menu entries, and 0 is the title. Any other value, including 1,
		// draws nothing this frame.
		switch (GlobalClass_800.SMainState) {
		case 0:
			DrawTitle(m_canvas);
			break;
		case 2:
			if (!GlobalClass_800.LvButton) {
				DrawStart(m_canvas);
			} else {
				DrawStartLv(m_canvas);
			}
			break;
		case 3:
			DrawOption(m_canvas);
			break;
		case 4:
			DrawHelp(m_canvas);
			break;
		case 5:
			DrawAbout(m_canvas);
			break;
		case 6:
			DrawExit(m_canvas);
			break;
		}
		// Copies the logical-size region of the back buffer over the full device size. It then
		// clears the buffer to transparent so the next frame starts empty.
		if (GlobalClass_800.deviceWidth > 800){
			 BackBufferSrc.left = 0;
			 BackBufferSrc.top = 0;
			 BackBufferSrc.right = m_lcdwid;
			 BackBufferSrc.bottom = m_lcdhei;					 					 
			 BackBufferDst.left = 0;
			 BackBufferDst.top = 0;
			 BackBufferDst.right  = GlobalClass_800.deviceWidth;
			 BackBufferDst.bottom = GlobalClass_800.deviceHeight;
			 canvas.drawBitmap(m_BackBuffer,BackBufferSrc,BackBufferDst,m_BackBufferpaint);
			 m_BackBuffer.eraseColor(Color.TRANSPARENT);
		}else if(GlobalClass_800.deviceWidth == 480){
			 BackBufferSrc.left = 0;
			 BackBufferSrc.top = 0;
			 BackBufferSrc.right = m_lcdwid;
			 BackBufferSrc.bottom = m_lcdhei;					 					 
			 BackBufferDst.left = 0;
			 BackBufferDst.top = 0;
			 BackBufferDst.right  = GlobalClass_800.deviceWidth;
			 BackBufferDst.bottom = GlobalClass_800.deviceHeight;
			 canvas.drawBitmap(m_BackBuffer,BackBufferSrc,BackBufferDst,m_BackBufferpaint);
			 m_BackBuffer.eraseColor(Color.TRANSPARENT);
			
		}
	}
	
	/**
	 * Computes the unlocked-stage count from saved progress and loads the stage-page images once;
	 * the null checks make repeat calls cheap.
	 */
	public void initStart() {
		
		// Ten levels per stage. Example: GameLevel 23 gives 22 / 10 + 1 = 3, so the first three
		// stage icons draw as unlocked; GameLevel 1 gives 1.
		index = (GlobalClass_800.GameLevel - 1) / 10 + 1;
		MenuIndex = 0;
		if(img_game == null){
			img_game = new Bitmap[2];
			img_game[0] = readBitMap(R.drawable.game_1);
			img_game[1] = readBitMap(R.drawable.game_2);
		}	
		if (title == null) {
			// Only slots 0, 6, 7 and 8 are filled; the drawing code reads slots 0 and 8.
			title = new Bitmap[10];			
			title[0] = readBitMap(R.drawable.title_1);
			title[6] = readBitMap(R.drawable.title_7);
			title[7] = readBitMap(R.drawable.title_8);
			title[8] = readBitMap(R.drawable.title_9);
		}
		if (startImage == null) {
			startImage = new Bitmap[28];
			// Reads assets hdpi/Start/0.png through hdpi/Start/19.png; a missing file leaves its
			// slot null.
			for (int i = 0; i < 20; i++) {
				startImage[i] = loadImage("Start/" + i + ".png");
			}
			startImage[20] = readBitMap(R.drawable.ground);
			startImage[21] = readBitMap(R.drawable.zground_1);
			startImage[22] = readBitMap(R.drawable.zground_2);
			startImage[23] = readBitMap(R.drawable.zground_3);
			startImage[24] = readBitMap(R.drawable.advanced);
			startImage[25] = readBitMap(R.drawable.advanced_2);
			startImage[26] = readBitMap(R.drawable.advanced_3);
			startImage[27] = readBitMap(R.drawable.advanced_4);
		}
	}

	/**
	 * Decodes a drawable resource from its raw stream. The stream is closed even when decoding
	 * throws, and the result is null if the data cannot be decoded.
	 */
	public Bitmap readBitMap(int resId) {

		BitmapFactory.Options opt = new BitmapFactory.Options();

		// RGB_565 uses half the memory of ARGB_8888 but has no alpha channel, so images loaded
		// here draw fully opaque.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片

		InputStream is = this.getResources().openRawResource(resId);

		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Slot 7 is drawn full-screen at 0,0 and slot 0 heads the option list. Slots 1 to 3 show
	 * background music, effects and vibration switched on; slots 4 to 6 show the same rows
	 * switched off.
	 */
	public void initOption() {
		if (img_Option == null) {
			img_Option = new Bitmap[8];
			img_Option[0] = readBitMap(R.drawable.ui_10);
			img_Option[1] = readBitMap(R.drawable.ui_11);
			img_Option[2] = readBitMap(R.drawable.ui_12);
			img_Option[3] = readBitMap(R.drawable.ui_13);
			img_Option[4] = readBitMap(R.drawable.ui_14);
			img_Option[5] = readBitMap(R.drawable.ui_15);
			img_Option[6] = readBitMap(R.drawable.ui_16);
			img_Option[7] = readBitMap(R.drawable.ui_17);
		}
	}

	/**
	 * Loads the back button, the digit images 0 to 10 and the two help pages from assets.
	 */
	public void initHelp() {
		img_Button = loadImage("Menu/break.png");
		img_Num = new Bitmap[11];
		for (int i = 0; i < img_Num.length; i++) {
			img_Num[i] = loadImage("Menu/" + i + ".png");
		}
		img_Help_bg = loadImage("Menu/help_bg.png");
		img_Help_page1 = loadImage("Menu/help_page1.png");
		img_Help_page2 = loadImage("Menu/help_page2.png");
	}

	/**
	 * Fills img_Num with the same eleven images and loads the about background.
	 */
	public void initAbout() {
		img_Num = new Bitmap[11];
		for (int i = 0; i < img_Num.length; i++) {
			img_Num[i] = loadImage("Menu/" + i + ".png");
		}
		img_About = loadImage("Menu/about_bg.png");
	}
	//画标题画面
	public void DrawTitle(Canvas canvas) {
		if (timeCount % 2 == 0) {
			if (TitleIndex < 5) {
				TitleIndex++;
			} else {
				TitleIndex = 0;
			}
		}
		canvas.drawBitmap(title[0],
				deviceWidth / 2 - title[0].getWidth() / 2, deviceHeight / 2
						- title[0].getHeight() / 2, m_paintColor);

		canvas.drawBitmap(title[8], deviceWidth - title[8].getWidth() - 10,
				deviceHeight - title[8].getHeight() - 10, m_paintColor);

		// onTouchTitle only leaves the title once this passes 50, about 2.5 seconds of frames at
		// the 50 ms refresh.
		timeCount++;
	}

	//绘制关卡页1
	public void DrawStart(Canvas canvas) {

		// Positions of all four quarters come from the size of slot 20, so every quarter image
		// must match that size.
		canvas.drawBitmap(startImage[20], 0, 0, m_paintColor);
		canvas.drawBitmap(startImage[21], startImage[20].getWidth(), 0,
				m_paintColor);
		canvas.drawBitmap(startImage[22], 0, startImage[20].getHeight(),
				m_paintColor);
		canvas.drawBitmap(startImage[23], startImage[20].getWidth(),
				startImage[20].getHeight(), m_paintColor);
		//绘制标题
		canvas.drawBitmap(startImage[4],
				(deviceWidth - startImage[4].getWidth()) / 2,
				(deviceHeight - startImage[4].getHeight()) / 2 + 20,
				m_paintColor);
		// Slot 2 sits 10 px right of the option button and slot 0 sits after slot 2. onTouchStart
		// tests these same x ranges for the help and about buttons.
		canvas.drawBitmap(startImage[0], startImage[1].getWidth() + 5 + startImage[2].getWidth() + 17, 22, m_paintColor);
		canvas.drawBitmap(startImage[2], startImage[1].getWidth() + 5 + 10,
				20, m_paintColor);
		// Swaps between the two top-right images as bit 2 of LvTime flips, which makes it blink.
		if (((LvTime >> 2) & 1) == 1) {
			canvas.drawBitmap(img_game[0], deviceWidth - img_game[0].getWidth() - 5, 0, m_paintColor);
		} else {
			canvas.drawBitmap(img_game[1], deviceWidth - img_game[0].getWidth() - 5, 0, m_paintColor);
		}
		// Stages below index draw with their unlocked image. Example: index 3 draws stages 0 to 2
		// from slots 5 to 7 and stages 3 and 4 from slots 13 and 14.
		for (int i = 0; i < 5; i++) {
			if (i < index) {
				canvas.drawBitmap(startImage[i + 5], coord[i][0], coord[i][1], m_paintColor);
			} else {
				canvas.drawBitmap(startImage[i + 10], coord[i][0], coord[i][1], m_paintColor);
			}
		}
		// Rows are drawn about one option-button height apart, shifted 60 px up. The on or off
		// image of each row follows the matching global flag, which is 1 when enabled.
		if (isOption) {
			canvas.drawBitmap(img_Option[7], 0, 0, m_paintColor);
			canvas.drawBitmap(img_Option[0], 15, startImage[1].getHeight() + 20 - 60, m_paintColor);
			if (GlobalClass_800.SndVolumeBMG == 1) {
				canvas.drawBitmap(img_Option[1], 15, startImage[1].getHeight() * 2 + 20 + 6 - 60, m_paintColor);
			} else {
				canvas.drawBitmap(img_Option[4], 15, startImage[1].getHeight() * 2 + 20 + 6 - 60, m_paintColor);
			}
			if (GlobalClass_800.SndVolumeEFF == 1) {
				canvas.drawBitmap(img_Option[2], 15, startImage[1].getHeight() * 3 + 20 + 9 - 60, m_paintColor);
			} else {
				canvas.drawBitmap(img_Option[5], 15, startImage[1].getHeight() * 3 + 20 + 9 - 60, m_paintColor);
			}
			if (GlobalClass_800.isVibrate == 1) {
				canvas.drawBitmap(img_Option[3], 15, startImage[1].getHeight() * 4 + 20 + 12 - 60, m_paintColor);
			} else {
				canvas.drawBitmap(img_Option[6], 15, startImage[1].getHeight() * 4 + 20 + 12 - 60, m_paintColor);
			}
		}
		//绘制选项按钮
		canvas.drawBitmap(startImage[1], 5, 20, m_paintColor);
		// Incremented before the mode button test, so that test reads the new count while the
		// top-right blink above read the old one.
		LvTime++;
		//绘制多关模式按钮
		if (((LvTime >> 2) & 1) == 1) {
			canvas.drawBitmap(startImage[16], deviceWidth - startImage[16].getWidth() - 10,
					deviceHeight - startImage[16].getHeight() - 10,
					m_paintColor);
		} else {
			canvas.drawBitmap(startImage[17], deviceWidth - startImage[17].getWidth() - 27,
					deviceHeight - startImage[17].getHeight() - 26,
					m_paintColor);
		}
	}
	
	//绘制关卡页2
	public void DrawStartLv(Canvas canvas) {

		canvas.drawBitmap(startImage[24], 0, 0, m_paintColor);
		canvas.drawBitmap(startImage[25], startImage[20].getWidth(), 0,
				m_paintColor);
		canvas.drawBitmap(startImage[26], 0, startImage[20].getHeight(),
				m_paintColor);
		canvas.drawBitmap(startImage[27], startImage[20].getWidth(),
				startImage[20].getHeight(), m_paintColor);
		//绘制标题
		canvas.drawBitmap(startImage[15],
				(deviceWidth - startImage[15].getWidth()) / 2 + 40,
				(deviceHeight - startImage[15].getHeight()) / 2 + 25,
				m_paintColor);
		canvas.drawBitmap(startImage[0], startImage[1].getWidth() + 5 + startImage[2].getWidth() + 17, 22, m_paintColor);
		canvas.drawBitmap(startImage[2], startImage[1].getWidth() + 5 + 10,
				20, m_paintColor);
		if (((LvTime >> 2) & 1) == 1) {
			canvas.drawBitmap(img_game[0], deviceWidth - img_game[0].getWidth() - 5, 0, m_paintColor);
		} else {
			canvas.drawBitmap(img_game[1], deviceWidth - img_game[0].getWidth() - 5, 0, m_paintColor);
		}
		for (int i = 0; i < 5; i++) {
			// 是否通关
			if (GlobalClass_800.Difficulty[i] == 0) {
				canvas.drawBitmap(startImage[i + 10], coord[i][0], coord[i][1], m_paintColor);
			} else {
				canvas.drawBitmap(startImage[i + 5], coord[i][0], coord[i][1], m_paintColor);
			}
		}
		if (isOption) {
			canvas.drawBitmap(img_Option[7], 0, 0, m_paintColor);
			canvas.drawBitmap(img_Option[0], 16, startImage[1].getHeight() + 20 - 60, m_paintColor);
			if (GlobalClass_800.SndVolumeBMG == 1) {
				canvas.drawBitmap(img_Option[1], 15, startImage[1].getHeight() * 2 + 20 + 6 - 60, m_paintColor);
			} else {
				canvas.drawBitmap(img_Option[4], 15, startImage[1].getHeight() * 2 + 20 + 6 - 60, m_paintColor);
			}
			if (GlobalClass_800.SndVolumeEFF == 1) {
				canvas.drawBitmap(img_Option[2], 15, startImage[1].getHeight() * 3 + 20 + 9 - 60, m_paintColor);
			} else {
				canvas.drawBitmap(img_Option[5], 15, startImage[1].getHeight() * 3 + 20 + 9 - 60, m_paintColor);
			}
			if (GlobalClass_800.isVibrate == 1) {
				canvas.drawBitmap(img_Option[3], 15, startImage[1].getHeight() * 4 + 20 + 12 - 60, m_paintColor);
			} else {
				canvas.drawBitmap(img_Option[6], 15, startImage[1].getHeight() * 4 + 20 + 12 - 60, m_paintColor);
			}
		}
		//绘制选项按钮
		canvas.drawBitmap(startImage[1], 5, 20, m_paintColor);
		LvTime++;
		//绘制多关模式按钮
		if (((LvTime >> 2) & 1) == 1) {
			canvas.drawBitmap(startImage[19], 10, deviceHeight
					- startImage[19].getHeight() - 10, m_paintColor);
		} else {
			canvas.drawBitmap(startImage[18], 27, deviceHeight
					- startImage[18].getHeight() - 26, m_paintColor);
		}
	}

	//画游戏选项
	public void DrawOption(Canvas canvas) {
		if (!GlobalClass_800.LvButton) {
			canvas.drawBitmap(startImage[20], 0, 0, m_paintColor);
			canvas.drawBitmap(startImage[21], startImage[20].getWidth(), 0, m_paintColor);
			canvas.drawBitmap(startImage[22], 0, startImage[20].getHeight(), m_paintColor);
			canvas.drawBitmap(startImage[23], startImage[20].getWidth(),
					startImage[20].getHeight(), m_paintColor);
		} else {
			canvas.drawBitmap(startImage[24], 0, 0, m_paintColor);
			canvas.drawBitmap(startImage[25], startImage[20].getWidth(), 0, m_paintColor);
			canvas.drawBitmap(startImage[26], 0, startImage[20].getHeight(), m_paintColor);
			canvas.drawBitmap(startImage[27], startImage[20].getWidth(),
					startImage[20].getHeight(), m_paintColor);
		}
		
		canvas.drawBitmap(img_Option[0], (deviceWidth - img_Option[0].getWidth()) / 2,
				(deviceHeight - img_Option[0].getHeight()) / 2, m_paintColor);
		canvas.drawBitmap(img_Button, deviceWidth / 2 + 80, deviceHeight / 2 + 100, m_paintColor);
		m_paintColor.setColor(Color.WHITE);
		for (int i = 0; i < SndVolume - 1; i++) {
			canvas.drawBitmap(img_Option[1],
					(deviceWidth - img_Option[0].getWidth()) / 2 + 80 + i * 50,
					(deviceHeight - img_Option[0].getHeight()) / 2 + 90,
					m_paintColor);
		}
	}
	//画帮助画板
	public void DrawHelp(Canvas canvas) {
		if (!GlobalClass_800.LvButton) {
			canvas.drawBitmap(startImage[20], 0, 0, m_paintColor);
			canvas.drawBitmap(startImage[21], startImage[20].getWidth(), 0,
					m_paintColor);
			canvas.drawBitmap(startImage[22], 0, startImage[20].getHeight(),
					m_paintColor);
			canvas.drawBitmap(startImage[23], startImage[20].getWidth(),
					startImage[20].getHeight(), m_paintColor);
		} else {
			canvas.drawBitmap(startImage[24], 0, 0, m_paintColor);
			canvas.drawBitmap(startImage[25], startImage[20].getWidth(), 0,
					m_paintColor);
			canvas.drawBitmap(startImage[26], 0, startImage[20].getHeight(),
					m_paintColor);
			canvas.drawBitmap(startImage[27], startImage[20].getWidth(),
					startImage[20].getHeight(), m_paintColor);
		}
		canvas.drawBitmap(img_Help_bg,
				(deviceWidth - img_Help_bg.getWidth()) / 2,
				(deviceHeight - img_Help_bg.getHeight()) / 2, m_paintColor);
		canvas.drawBitmap(img_Button, deviceWidth / 2 + 80, deviceHeight / 2 + 100,
				m_paintColor);

		// Digit image MenuIndex + 1 on the left and image 2 on the right, so page 0 shows 1 and
		// page 1 shows 2 against a fixed 2.
		canvas.drawBitmap(img_Num[MenuIndex + 1], deviceWidth / 2 - 45, deviceHeight / 2 + 102, m_paintColor);

		canvas.drawBitmap(img_Num[10], deviceWidth / 2 - img_Num[10].getWidth() / 2,
				deviceHeight / 2 + 100, m_paintColor);

		canvas.drawBitmap(img_Num[2], deviceWidth / 2 + 35, deviceHeight / 2 + 102, m_paintColor);
		m_paintColor.setColor(Color.WHITE);

		if (MenuIndex == 0) {
			canvas.drawBitmap(
					img_Help_page1,
					(deviceWidth - img_Help_page1.getWidth()) / 2,
					(deviceHeight - img_Help_page1.getHeight()) / 2,
					m_paintColor);
		}
		if (MenuIndex == 1) {
			canvas.drawBitmap(
					img_Help_page2,
					(deviceWidth - img_Help_page2.getWidth()) / 2,
					(deviceHeight - img_Help_page2.getHeight()) / 2,
					m_paintColor);
		}
	}

	//画关于画板
	public void DrawAbout(Canvas canvas) {
		if (!GlobalClass_800.LvButton) {
			canvas.drawBitmap(startImage[20], 0, 0, m_paintColor);
			canvas.drawBitmap(startImage[21], startImage[20].getWidth(), 0,
					m_paintColor);
			canvas.drawBitmap(startImage[22], 0, startImage[20].getHeight(),
					m_paintColor);
			canvas.drawBitmap(startImage[23], startImage[20].getWidth(),
					startImage[20].getHeight(), m_paintColor);
		} else {
			canvas.drawBitmap(startImage[24], 0, 0, m_paintColor);
			canvas.drawBitmap(startImage[25], startImage[20].getWidth(), 0,
					m_paintColor);
			canvas.drawBitmap(startImage[26], 0, startImage[20].getHeight(),
					m_paintColor);
			canvas.drawBitmap(startImage[27], startImage[20].getWidth(),
					startImage[20].getHeight(), m_paintColor);
		}
		canvas.drawBitmap(img_About,
				(deviceWidth - img_Help_bg.getWidth()) / 2,
				(deviceHeight - img_Help_bg.getHeight()) / 2, m_paintColor);
		canvas.drawBitmap(img_Button, deviceWidth / 2 + 80, deviceHeight / 2 + 100,
				m_paintColor);

		canvas.drawBitmap(img_Num[MenuIndex + 1], deviceWidth / 2 - 45, deviceHeight / 2 + 102, m_paintColor);

		canvas.drawBitmap(img_Num[10], deviceWidth / 2 - img_Num[10].getWidth() / 2,
				deviceHeight / 2 + 100, m_paintColor);

		canvas.drawBitmap(img_Num[3], deviceWidth / 2 + 35, deviceHeight / 2 + 102, m_paintColor);

		m_paintColor.setColor(Color.WHITE);
		String about[] = new String[] { "开发商:蓝鲸互动娱乐", "工作室",
				"客服电话:01234567890", "客服信箱:", "support@studio.example", "蓝鲸互动娱乐工作室", "为雪人兄弟3-欧",
				"洲杯特别版游戏的软件著", "作权人。蓝鲸互动娱乐", "工作室在中", "国大陆从事本游戏的商业", "运营，蓝鲸互动娱乐",
				"工作室同时负责", "处理本游戏运营的相关客", "户服务及技术支持。", "", "" };
		// With centre alignment the x given to drawText is the middle of each line, so deviceWidth
		// / 2 centres the text on screen.
		m_paintColor.setTextAlign(Paint.Align.CENTER);
		// Lines start below the top of the help frame and are spaced textSize + 4. Example: with
		// text size 30, row 0 sits 50 px below that top and each later row 34 px lower. Entries 15
		// and 16 fall on no page.
		if (MenuIndex == 0) {
			for (int z = 0; z < 5; z++) {
				canvas.drawText(about[z], deviceWidth / 2,
						(deviceHeight - img_Help_bg.getHeight()) / 2
								+ (m_paintColor.getTextSize() + 20)
								+ (m_paintColor.getTextSize() + 4) * z, m_paintColor);
			}
		} else if (MenuIndex == 1) {
			for (int z = 5; z < 10; z++) {
				canvas.drawText(about[z], deviceWidth / 2,
						(deviceHeight - img_Help_bg.getHeight()) / 2
								+ (m_paintColor.getTextSize() + 20)
								+ (m_paintColor.getTextSize() + 4) * (z - 5),
						m_paintColor);
			}
		} else if (MenuIndex == 2) {
			for (int z = 10; z < 15; z++) {
				canvas.drawText(about[z], deviceWidth / 2,
						(deviceHeight - img_Help_bg.getHeight()) / 2
								+ (m_paintColor.getTextSize() + 20)
								+ (m_paintColor.getTextSize() + 4) * (z - 10),
						m_paintColor);
			}
		}
	}

	public void DrawExit(Canvas canvas) {

	}

	// 主Title画面响应
	public void onTouchTitle(int x, int y) {

		if (timeCount > 50) {
			GlobalClass_800.SMainState = 2;
		}
	}

	//主菜单页1响应鼠标点击
	public void onTouchStart(int x, int y) {

		System.out.println("");
		// While the overlay is open, the option button closes it and each row band toggles one
		// setting. A tap anywhere else is ignored.
		if (isOption) {
			if ((x > 5 && x < (startImage[1].getWidth() + 5))
					&& y > 20 && y < startImage[1].getHeight() + 20) {
				_Sound.szPlaySoundEFF(13);
				isOption = false;
			} else if (x > 0 && x < (startImage[1].getWidth() * 1 + 15)
					&& y > (startImage[1].getHeight() * 2 + 20 + 6) - 60 && y < (startImage[1]
					.getHeight() * 3 + 20 + 6) - 60) {
				_Sound.szPlaySoundEFF(13);
				// XOR with 1 flips the flag between 0 and 1. Music then starts again with track 37
				// or stops.
				GlobalClass_800.SndVolumeBMG ^= 1;
				if (GlobalClass_800.SndVolumeBMG == 1) {
					_Sound.szPlaySoundBMG(37);
				} else {
					_Sound.szStopSoundBMG();
				}

			} else if (x > 0 && x < (startImage[1].getWidth() * 1 + 15)
					&& y > (startImage[1].getHeight() * 3 + 20 + 6) - 60 && y < (startImage[1]
					.getHeight() * 4 + 20 + 6) - 60) {
				_Sound.szPlaySoundEFF(13);
				GlobalClass_800.SndVolumeEFF ^= 1;
				if (GlobalClass_800.SndVolumeEFF == 1) {
					_Sound.szPlaySoundEFF(13);
				} else {
					_Sound.szStopSoundEFF();
				}
			} else if (x > 0 && x < (startImage[1].getWidth() * 1 + 15)
					&& y > (startImage[1].getHeight() * 4 + 20 + 6) - 60 && y < (startImage[1]
					.getHeight() * 5 + 20 + 6) - 60) {
				// Turning vibration on gives a 300 ms vibration as feedback; turning it off does
				// nothing else.
				GlobalClass_800.isVibrate ^= 1;
				if (GlobalClass_800.isVibrate == 1) {
					mActivity.SetVibrator(300L);
				}
			}
		} else {
			// Any tap near the top-right blinking image, within its width and height, calls
			// GameInterface.viewMoreGames with the activity.
			if (x > deviceWidth - img_game[0].getWidth() - 5
					&& y > 0 && y < img_game[0].getHeight()) {
				GameInterface.viewMoreGames(mActivity);
			}

			else if (x > (startImage[1].getWidth() + 5 + 5)
					&& x < (startImage[1].getWidth() + 5 + 5 + startImage[1]
							.getWidth()) && y > 20
					&& y < startImage[1].getHeight() + 20) {
				_Sound.szPlaySoundEFF(13);
				MenuIndex = 0;
				GlobalClass_800.SMainState = 4;
			} else if (x > 5 && x < (startImage[1].getWidth() + 5)
					&& y > 20 && y < startImage[1].getHeight() + 20) {
				_Sound.szPlaySoundEFF(13);
				if (!isOption)
					isOption = true;
			} else if (x > (startImage[1].getWidth() + 5 + startImage[2]
					.getWidth() + 5)
					&& x < (startImage[1].getWidth() + 5
							+ startImage[2].getWidth() + 5 + startImage[1]
							.getWidth())
					&& y > 20
					&& y < startImage[1].getHeight() + 20) {
				_Sound.szPlaySoundEFF(13);
				MenuIndex = 0;
				GlobalClass_800.SMainState = 5;
			} else if (!GlobalClass_800.LvButton
					&& (x > (deviceWidth - startImage[16].getWidth() - 20) && x < deviceWidth)
					&& (y > ((deviceHeight - startImage[16].getHeight()) - 20) && y < deviceHeight)) {
				_Sound.szPlaySoundEFF(13);
				// While LvButtonTime is set, the first press always enters the second mode and
				// clears the flag; after that each press flips the mode.
				if (GlobalClass_800.LvButtonTime) {
					GlobalClass_800.LvButton = true;
					GlobalClass_800.LvButtonTime = false;
				} else {
					GlobalClass_800.LvButton ^= true;
				}
				if (!GlobalClass_800.LvButton) {
					coord = coord_1;
				} else {
					coord = coord_2;
				}
				// Progress is reloaded after the mode change, and index is recomputed from the
				// reloaded GameLevel so the icons redraw correctly.
				GlobalClass_800.loadGame(0);
				index = (GlobalClass_800.GameLevel - 1) / 10 + 1;
			} else if (GlobalClass_800.LvButton
					&& x > 10
					&& x < (startImage[18].getWidth() + 10)
					&& (y > ((deviceHeight - startImage[18].getHeight()) - 10) && y < deviceHeight)) {
				_Sound.szPlaySoundEFF(13);
				if (GlobalClass_800.LvButtonTime) {
					GlobalClass_800.LvButton = true;
					GlobalClass_800.LvButtonTime = false;
				} else {
					GlobalClass_800.LvButton ^= true;
				}
				if (!GlobalClass_800.LvButton) {
					coord = coord_1;
				} else {
					coord = coord_2;
				}
				GlobalClass_800.loadGame(0);
				index = (GlobalClass_800.GameLevel - 1) / 10 + 1;
			}
			if ((x > coord[0][0] && x < (coord[0][0] + 120))
					&& (y > coord[0][1] && y < (coord[0][1] + 120))) {// 1
				// In the second mode, saving requires the Difficulty entry for the current
				// progress stage, (GameLevel - 1) / 10, to be 1. Otherwise the tap is dropped with
				// no sound.
				if (GlobalClass_800.LvButton) {
					if (GlobalClass_800.Difficulty[(GlobalClass_800.GameLevel - 1) / 10] == 1) {
						if (GlobalClass_800.GameLevel > 10) {
							mActivity.saveTemporaryLV(1);
						} else {
							mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
						}
					} else {
						return;
					}
				} else {
					// When progress is past stage 1, both modes save level 1. Otherwise the current
					// level is saved.
					if (GlobalClass_800.GameLevel > 10) {
						mActivity.saveTemporaryLV(1);
					} else {
						mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
					}
				}
				GoSelectLvActivity();
			} else if ((x > coord[1][0] && x < (coord[1][0] + 120))
					&& (y > coord[1][1] && y < (coord[1][1] + 120))) {// 2
				// Stage 2 stays locked until GameLevel passes 10, and a locked tap only plays the
				// click sound. Example: at GameLevel 27 it saves 11, since progress is past level
				// 20; at GameLevel 15 it saves 15.
				if (GlobalClass_800.GameLevel <= 10) {
					_Sound.szPlaySoundEFF(13);
				} else {
					if (GlobalClass_800.LvButton) {
						if (GlobalClass_800.Difficulty[(GlobalClass_800.GameLevel - 1) / 10] == 1) {
							if (GlobalClass_800.GameLevel > 20) {
								mActivity.saveTemporaryLV(11);
							} else {
								mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
							}
						} else {
							return;
						}
					} else {
						if (GlobalClass_800.GameLevel > 20) {
							mActivity.saveTemporaryLV(11);
						} else {
							mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
						}
					}
					GoSelectLvActivity();
				}
			} else if ((x > coord[2][0] && x < (coord[2][0] + 120))
					&& (y > coord[2][1] && y < (coord[2][1] + 120))) {// 3
				if (GlobalClass_800.GameLevel <= 20) {
					_Sound.szPlaySoundEFF(13);
				} else {
					if (GlobalClass_800.LvButton) {
						if (GlobalClass_800.Difficulty[(GlobalClass_800.GameLevel - 1) / 10] == 1) {
							if (GlobalClass_800.GameLevel > 30) {
								mActivity.saveTemporaryLV(21);
							} else {
								mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
							}
						} else {
							return;
						}
					} else {
						if (GlobalClass_800.GameLevel > 30) {
							mActivity.saveTemporaryLV(21);
						} else {
							mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
						}
					}
					GoSelectLvActivity();
				}
			} else if ((x > coord[3][0] && x < (coord[3][0] + 120))
					&& (y > coord[3][1] && y < (coord[3][1] + 120))) {// 4
				if (GlobalClass_800.GameLevel <= 30) {
					_Sound.szPlaySoundEFF(13);
				} else {
					if (GlobalClass_800.LvButton) {
						if (GlobalClass_800.Difficulty[(GlobalClass_800.GameLevel - 1) / 10] == 1) {
							if (GlobalClass_800.GameLevel > 40) {
								mActivity.saveTemporaryLV(31);
							} else {
								mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
							}
						} else {
							return;
						}
					} else {
						if (GlobalClass_800.GameLevel > 40) {
							mActivity.saveTemporaryLV(31);
						} else {
							mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
						}
					}
					GoSelectLvActivity();
				}
			} else if ((x > coord[4][0] && x < (coord[4][0] + 120))
					&& (y > coord[4][1] && y < (coord[4][1] + 120))) {// 5
				if (GlobalClass_800.GameLevel <= 40) {
					_Sound.szPlaySoundEFF(13);
				} else {
					if (GlobalClass_800.LvButton) {
						if (GlobalClass_800.Difficulty[(GlobalClass_800.GameLevel - 1) / 10] == 1) {
							// The last stage has no higher stage to compare against. It saves
							// level 41 when the pass flag for the current mode is 1, and the
							// current level otherwise.
							if (GlobalClass_800.isPassLv == 1) {
								mActivity.saveTemporaryLV(41);
							} else {
								mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
							}
						} else {
							return;
						}
					} else {
						if (GlobalClass_800.isPass == 1) {
							mActivity.saveTemporaryLV(41);
						} else {
							mActivity.saveTemporaryLV(GlobalClass_800.GameLevel);
						}
					}
					GoSelectLvActivity();
				}
			}
		}

	}

	public void onTouchOption(int x, int y) {
	}

	//画帮助页响应鼠标点击
	public void onTouchHelp(int x, int y) {
		// Every tap clicks. A tap on the back button region returns to the stage page, and any
		// other tap flips between the two help pages.
		_Sound.szPlaySoundEFF(13);
		// On the 800x480 layout the back region is x 480 to 630 and y 340 to 400, covering the
		// button drawn at deviceWidth / 2 + 80, deviceHeight / 2 + 100.
		if (x > (deviceWidth / 2 + 80) && x < (deviceWidth / 2 + 80 + 150)
				&& y > (deviceHeight / 2 + 100)
				&& y < (deviceHeight / 2 + 100 + 60)) {
			MenuIndex = 0;
			GlobalClass_800.SMainState = 2;
		} else {
			MenuIndex ^= 1;
		}
	}

	//画关于页响应鼠标点击
	public void onTouchAbout(int x, int y) {
		_Sound.szPlaySoundEFF(13);
		if (x > (deviceWidth / 2 + 80) && x < (deviceWidth / 2 + 80 + 150)
				&& y > (deviceHeight / 2 + 100)
				&& y < (deviceHeight / 2 + 100 + 60)) {
			MenuIndex = 0;
			GlobalClass_800.SMainState = 2;
		} else {
			MenuIndex++;
			if (MenuIndex > 2) {
				MenuIndex = 0;
			}
		}
	}

	// 退出游戏的响应
	public void onTouchExit(int x, int y) {
		// Ignores the tap position and shows activity dialog 0.
		mActivity.showDialog(0);
	}

	// 定时刷新画面
	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted() && !mActivity.isFinishing()) {
			try {
				Thread.sleep(50);
				this.postInvalidate();

			} catch (InterruptedException e) {
				// Sets the interrupt flag again so the loop condition sees it and the thread
				// exits.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads an image from assets under the hdpi/ prefix. Returns null when the file cannot be read
	 * or decoded, and callers store that null as is.
	 */
	public Bitmap loadImage(String strFileName) {
		byte[] byData = null;
		Bitmap bms = null;
		
		byData = loadBinary("hdpi/"+ strFileName);  
		
		if(byData == null) {
			return null;
		}
		else  {
			try {
				bms = BitmapFactory.decodeByteArray(byData, 0, byData.length, this.m_sBmpOption);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bms;							
		}
	}
	   
    /**
     * Reads a whole asset into a byte array sized by available(). Any failure logs the file name
     * and returns null.
     */
    public final byte[] loadBinary(String strFileName)
    {
        byte[] byResult = null;
        InputStream is = null;
        try {
            is = mActivity.getAssets().open(strFileName);
            if (is != null) {
            	byResult = new byte[is.available()];
                is.read(byResult);
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            
            Log.d("loadBinary", "strFileName = " + strFileName);
            byResult = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byResult;
    }
    
    /**
     * Opens the level-select activity with a fade and finishes this one; finishing also ends the
     * redraw loop in run.
     */
    public void GoSelectLvActivity(){
		Intent intent = new Intent();
		intent.setClass(mActivity, SelectLvActivity.class);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		mActivity.finish();
	}

    /**
     * Opens a web page with a view intent, then finishes the activity, kills the process and exits
     * the VM.
     */
    public void OnMoreGame(){
    	
    	Uri myBlogUri = Uri.parse("http://game.10086.cn/a");
    	Intent i = new Intent(Intent.ACTION_VIEW, myBlogUri);
    	MainMenuActivity_800.mActivity.startActivity(i);
    	MainMenuActivity_800.mActivity.finish();
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
			
    }
    
  /**
   * Calls GameInterface.exit with a callback. Confirming finishes the static activity reference
   * and exits the VM; cancelling does nothing.
   */
  private void exitGame() {
	  GameInterface.exit(MainMenuActivity_800.mActivity, new GameInterface.GameExitCallback() {
	      public void onConfirmExit() {
	    	  MainMenuActivity_800.mActivity.finish();
	          System.exit(0);
	      } 
	      public void onCancelExit() {

	      }
	    } );
	}
    
}
