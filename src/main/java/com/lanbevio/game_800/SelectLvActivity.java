/*
 * Builds a landscape level-select screen. onCreate loads saved progress and the last temporary
 * level, splits that level into a tens group (MaxLv) and a units digit (MinLv), and places its
 * views by hand with absolute margins. A wrapping Gallery chooses the units digit. Its listener
 * highlights one of ten bottom slots, updates the units image, and picks the play button's picture
 * from the unlock count and star tables in GlobalClass_800. Play stores the chosen level and
 * starts MainActivity, while back returns to the main menu. The static selectLvActivity lets the
 * static asset loaders reach getAssets(), so they need onCreate to have run first.
 */
package com.lanbevio.game_800;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbevio3.R;

import java.io.IOException;
import java.io.InputStream;

public class SelectLvActivity extends Activity {
	/**
	 * Assigned in onCreate. loadBinary dereferences it, so calling loadBinary, loadImage or the
	 * map loaders before onCreate throws a NullPointerException inside the try and yields null.
	 */
	public static SelectLvActivity selectLvActivity;
	/**
	 * One params field reused as scratch for every view. Each block either creates fresh params or
	 * fetches the view's own params, sets the margins, then applies them before the next block
	 * overwrites the field.
	 */
	RelativeLayout.LayoutParams LayoutParams;
	int SingleMapWitdh, SingleMapHeight;
	int MapRow, MapColumn;
	/**
	 * Filled by LoadMapData: LoadType 0 fills MapData and MapCollData, and LoadType 1 fills the
	 * pair ending in 2.
	 */
	short[][] MapData, MapCollData, MapData2, MapCollData2;
	/**
	 * loadImage picks the hdpi asset folder only when this deviceWidth is at least 800. onCreate
	 * sets ratex from GlobalClass_800.deviceWidth but does not assign these fields.
	 */
	public static int deviceWidth, deviceHeight;
	public static float ratex, ratey;
	ImageView imageViewLife, imageViewBack, imageViewLifeMax, imageViewLifeMin,
	 imageViewMaxLv, imageViewMinLv, imageViewBg_1, imageViewSnd,
	 imageViewSndBG, imageViewSndBG_1, imageViewSndBMG, imageViewSndEFF, imageViewSndVIB, imageViewLv,imageViewFace,imageViewStar_1,imageViewStar_2,imageViewStar_3;
	ImageView imageViewLvNum1Arc, imageViewLvNum1, imageViewLvNum2Arc, imageViewLvNum2, imageViewLvNum3Arc, imageViewLvNum3, imageViewLvNum4Arc, imageViewLvNum4;
	ImageView imageViewLvNum5Arc, imageViewLvNum5, imageViewLvNum6Arc, imageViewLvNum6, imageViewLvNum7Arc, imageViewLvNum7, imageViewLvNum8Arc, imageViewLvNum8;
	ImageView imageViewLvNum9Arc, imageViewLvNum9, imageViewLvNum10Arc, imageViewLvNum10;
	ImageButton imageButton ;
	/**
	 * Anchors computed once in onCreate. snd_bg_left positions the sound panel, Lv_left the level
	 * separator, and Act_left_6, Act_left_7, Act_top, Num_left and Num_top the bottom slot row.
	 */
	int LvUp = 0, snd_bg_left = 0, Lv_left = 0,  Act_left_6 = 0, Act_left_7=0 ,Act_top = 0, Num_left = 0, Num_top = 0,	Act_space = 0, Num_space = 0;
	Bitmap m_BackBuffer,m_BackBuffer_1,m_BackBuffer_2,m_BackBuffer_3,m_BackBuffer_4,m_BackBuffer_5
	,m_BackBuffer_6,m_BackBuffer_7,m_BackBuffer_8,m_BackBuffer_9,m_BackBuffer_10 ;
	Canvas canvas;
	public _Sound sound ;
	private Vibrator m_Vibrator;
	/**
	 * MaxLv is the group of ten that the temporary level falls in, and MinLv is its 0..9 position
	 * in that group. MinLv changes as the gallery scrolls, but MaxLv does not.
	 */
	int MaxLv, MinLv;
	Bitmap MapImg = null;
	Bitmap BgImg = null;

	/**
	 * Shared default decode options passed to every decodeByteArray call in loadImage.
	 */
	public static BitmapFactory.Options m_sBmpOption = new BitmapFactory.Options();
	/**
	 * Ten resource ids for the current group, indexed by gallery position modulo 10.
	 */
	int[] IMAGES_1 = new int[10];
	Gallery gallery ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置无状态栏
		// Must run before setContentView below, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		selectLvActivity = this;
		m_Vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

		// Runs before any GlobalClass_800 progress, score or sound field is read further down.
		GlobalClass_800.loadGame(1);
		// Sets GlobalClass_800.GameTemporaryLevel from the temporary save file, and the level
		// split below depends on it.
		loadTemporaryLV();
		// Horizontal scale against an 800-pixel design width. For example, 1280 wide gives 1.6.
		// Here it only stretches the background width.
		ratex = GlobalClass_800.deviceWidth / 800f;
		// Levels are 1-based, so 1 is subtracted before splitting. Level 23 gives MaxLv 2 and
		// MinLv 2. Level 10 gives MaxLv 0 and MinLv 9. Level 1 gives 0 and 0.
		MaxLv = (GlobalClass_800.GameTemporaryLevel - 1) / 10;
		MinLv = (GlobalClass_800.GameTemporaryLevel - 1) % 10;

		// Fills ten consecutive resource ids offset by MaxLv*10. For example, MaxLv 2 uses offsets
		// 20 to 29 from the base id.
		for (int i = 0; i < 10; i++) {
			IMAGES_1[i] = 2130837508 + MaxLv * 10 + i;
		}
		
		setContentView(R.layout.gallery);

		imageViewBg_1 = (ImageView) findViewById(R.id.ground_1);
		imageViewBg_1.setBackgroundResource(R.drawable.ground_1);
		// measure(0, 0) uses an unspecified spec, so the measured size is the natural size of the
		// background just set. Only the width is then scaled by ratex.
		imageViewBg_1.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams((int) (imageViewBg_1.getMeasuredWidth() * ratex), imageViewBg_1.getMeasuredHeight());
		LayoutParams.leftMargin = 0;
		LayoutParams.topMargin = 0;
		imageViewBg_1.setLayoutParams(LayoutParams);
		
		
		imageViewBack = (ImageView) findViewById(R.id.back);
		imageViewBack.setBackgroundResource(R.drawable.ui_5);
		// The listener does not test the event action, so it runs for each MotionEvent delivered
		// during a touch. Returning false leaves the event unconsumed.
		imageViewBack.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Leaving is ignored while the sound panel is open, that is, while
				// K_Tools.isOption is true.
				if ( !  K_Tools.isOption )
				{
					_Sound.szPlaySoundEFF(13);
					Intent intent = new Intent();
					intent.setClass(SelectLvActivity.this, MainMenuActivity_800.class);
					SelectLvActivity.this.startActivity(intent);
					SelectLvActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					SelectLvActivity.this.finish();
				}
				return false;
			}
		});
		imageViewBack.measure(0, 0);
		// Reuses the params already on the view from the layout, keeping its layout size and
		// changing only the margins, so it sits 5 pixels in from the right edge.
		LayoutParams = (RelativeLayout.LayoutParams) imageViewBack.getLayoutParams();
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth - imageViewBack.getMeasuredWidth() - 5;
		LayoutParams.topMargin = 2;
		imageViewBack.setLayoutParams(LayoutParams);

		imageViewSndBG = (ImageView) findViewById(R.id.snd_bg);
		imageViewSndBG.setBackgroundResource(R.drawable.ui_17);
		imageViewSndBG.setVisibility(View.INVISIBLE);
		// Clears the shared panel flag so it matches the panel hidden just above. Otherwise a flag
		// left true elsewhere would block play and back here.
		K_Tools.isOption = false;

		imageViewSnd = (ImageView) findViewById(R.id.snd);
		imageViewSnd.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The click sound plays whether the panel opens or closes. Each branch keeps the
				// flag and all five panel views in step.
				_Sound.szPlaySoundEFF(13);
				if ( !  K_Tools.isOption )
				{
					K_Tools.isOption = true;
					imageViewSndBG.setVisibility(View.VISIBLE);
					imageViewSndBG_1.setVisibility(View.VISIBLE);
					imageViewSndBMG.setVisibility(View.VISIBLE);
					imageViewSndEFF.setVisibility(View.VISIBLE);
					imageViewSndVIB.setVisibility(View.VISIBLE);
				}
				else
				{
					K_Tools.isOption = false;
					imageViewSndBG.setVisibility(View.INVISIBLE);
					imageViewSndBG_1.setVisibility(View.INVISIBLE);
					imageViewSndBMG.setVisibility(View.INVISIBLE);
					imageViewSndEFF.setVisibility(View.INVISIBLE);
					imageViewSndVIB.setVisibility(View.INVISIBLE);
				}
				return false;
			}
		});
		imageViewSnd.setBackgroundResource(R.drawable.ui_9);
		imageViewSnd.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewSnd.getMeasuredWidth(), imageViewSnd.getMeasuredHeight());
		// Two button widths plus 15 pixels in from the right edge. For example, 800 wide with a
		// 60-pixel button gives 665, and the panel items sit 9 pixels further right at 674.
		snd_bg_left = LayoutParams.leftMargin = GlobalClass_800.deviceWidth - imageViewSnd.getMeasuredWidth() * 2 - 15;
		LayoutParams.topMargin = 2;
		imageViewSnd.setLayoutParams(LayoutParams);

		imageViewSndBG_1 = (ImageView) findViewById(R.id.snd_bg_1);
		imageViewSndBG_1.setBackgroundResource(R.drawable.ui_10);
		imageViewSndBG_1.setVisibility(View.INVISIBLE);
		imageViewSndBG_1.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewSndBG_1.getMeasuredWidth(), imageViewSndBG_1.getMeasuredHeight());
		LayoutParams.leftMargin = snd_bg_left + 9;
		LayoutParams.topMargin = 15;
		imageViewSndBG_1.setLayoutParams(LayoutParams);

		imageViewSndBMG = (ImageView) findViewById(R.id.snd_bmg);
		if (GlobalClass_800.SndVolumeBMG == 1)
			imageViewSndBMG.setBackgroundResource(R.drawable.ui_11);
		else
			imageViewSndBMG.setBackgroundResource(R.drawable.ui_14);
		imageViewSndBMG.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// XOR with 1 flips a 0/1 flag. For example, 1 becomes 0, which shows the off image
				// and stops the music. The flip only stays within 0 and 1 when the stored value is
				// already 0 or 1.
				GlobalClass_800.SndVolumeBMG = GlobalClass_800.SndVolumeBMG ^ 1;
				if (GlobalClass_800.SndVolumeBMG == 1)
					imageViewSndBMG.setBackgroundResource(R.drawable.ui_11);
				else
					imageViewSndBMG.setBackgroundResource(R.drawable.ui_14);

				if (GlobalClass_800.SndVolumeBMG == 1) {
					_Sound.szPlaySoundBMG(39);
				} else {
					_Sound.szStopSoundBMG();
				}
				return false;
			}
		});
		imageViewSndBMG.setVisibility(View.INVISIBLE);
		imageViewSndBMG.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewSndBMG.getMeasuredWidth(), imageViewSndBMG.getMeasuredHeight());
		LayoutParams.leftMargin = snd_bg_left + 9;
		// The panel items stack at top margins 15, 80, 150 and 220, all sharing the snd_bg_left +
		// 9 column.
		LayoutParams.topMargin = 80;
		imageViewSndBMG.setLayoutParams(LayoutParams);

		imageViewSndEFF = (ImageView) findViewById(R.id.snd_eff);
		if (GlobalClass_800.SndVolumeEFF == 1)
			imageViewSndEFF.setBackgroundResource(R.drawable.ui_12);
		else
			imageViewSndEFF.setBackgroundResource(R.drawable.ui_15);
		imageViewSndEFF.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Same flip as the music toggle. Turning effects on plays a click to confirm, and
				// turning them off stops any playing effect.
				GlobalClass_800.SndVolumeEFF = GlobalClass_800.SndVolumeEFF ^ 1;
				if (GlobalClass_800.SndVolumeEFF == 1)
					imageViewSndEFF.setBackgroundResource(R.drawable.ui_12);
				else
					imageViewSndEFF.setBackgroundResource(R.drawable.ui_15);

				if (GlobalClass_800.SndVolumeEFF == 1) {
					_Sound.szPlaySoundEFF(13);
				} else {
					_Sound.szStopSoundEFF();
				}
				return false;
			}
		});
		imageViewSndEFF.setVisibility(View.INVISIBLE);
		imageViewSndEFF.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewSndEFF.getMeasuredWidth(), imageViewSndEFF.getMeasuredHeight());
		LayoutParams.leftMargin = snd_bg_left + 9;
		LayoutParams.topMargin = 150;
		imageViewSndEFF.setLayoutParams(LayoutParams);

		imageViewSndVIB = (ImageView) findViewById(R.id.snd_vib);
		if (GlobalClass_800.isVibrate == 1)
			imageViewSndVIB.setBackgroundResource(R.drawable.ui_13);
		else
			imageViewSndVIB.setBackgroundResource(R.drawable.ui_16);
		imageViewSndVIB.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Vibration gives a 300 ms buzz only when it has just been switched on. Switching
				// it off gives no feedback.
				GlobalClass_800.isVibrate = GlobalClass_800.isVibrate ^ 1;
				if (GlobalClass_800.isVibrate == 1)
					imageViewSndVIB.setBackgroundResource(R.drawable.ui_13);
				else
					imageViewSndVIB.setBackgroundResource(R.drawable.ui_16);
				if (GlobalClass_800.isVibrate == 1) {
					m_Vibrator.vibrate(300);
					}
				return false;
			}
		});
		imageViewSndVIB.setVisibility(View.INVISIBLE);
		imageViewSndVIB.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewSndVIB.getMeasuredWidth(), imageViewSndVIB.getMeasuredHeight());
		LayoutParams.leftMargin = snd_bg_left + 9;
		LayoutParams.topMargin = 220;
		imageViewSndVIB.setLayoutParams(LayoutParams);

		imageViewLife = (ImageView) findViewById(R.id.lift1);
		imageViewLife.setBackgroundResource(R.drawable.life);
		// Life is shown as two digit images. For example, HeroLife 27 gives 2 and 7. A tens digit
		// of 0 is hidden, so 7 shows as a single digit.
		int Max = GlobalClass_800.HeroLife / 10;
		int Min = GlobalClass_800.HeroLife % 10;

		imageViewLifeMax = (ImageView) findViewById(R.id.leftmax);
		imageViewLifeMax.setBackgroundResource(2130837664 + Max);
		if (Max == 0)
			imageViewLifeMax.setVisibility(View.INVISIBLE);

		imageViewLifeMin = (ImageView) findViewById(R.id.leftmin);
		imageViewLifeMin.setBackgroundResource(2130837664 + Min);

		imageViewLv = (ImageView) findViewById(R.id.num_ba);
		imageViewLv.setBackgroundResource(R.drawable.num_bb);
		imageViewLv.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLv.getMeasuredWidth(), imageViewLv.getMeasuredHeight());
		// Centres the separator image. The group digit sits 100 pixels to its left and the units
		// digit 100 pixels to its right, all at half the height minus 120.
		Lv_left = LayoutParams.leftMargin = (GlobalClass_800.deviceWidth) /2 - imageViewLv.getMeasuredWidth()/2;
		LayoutParams.topMargin = (GlobalClass_800.deviceHeight ) /2 - 120;
		imageViewLv.setLayoutParams(LayoutParams);

		imageViewMaxLv = (ImageView) findViewById(R.id.num_b);
		// Digit image chosen by offsetting a base resource id by MaxLv. The same base is offset by
		// MinLv below and in the gallery listener.
		imageViewMaxLv.setBackgroundResource(2130837653 + MaxLv);
		imageViewMaxLv.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewMaxLv.getMeasuredWidth(), imageViewMaxLv.getMeasuredHeight());
		LayoutParams.leftMargin = Lv_left - 100;
		LayoutParams.topMargin = (GlobalClass_800.deviceHeight ) /2 - 120;
		imageViewMaxLv.setLayoutParams(LayoutParams);

		imageViewMinLv = (ImageView) findViewById(R.id.num_b2);
		imageViewMinLv.setBackgroundResource(2130837653 + MinLv);
		imageViewMinLv.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewMinLv.getMeasuredWidth(), imageViewMinLv.getMeasuredHeight());
		LayoutParams.leftMargin = Lv_left + 100;
		LayoutParams.topMargin = (GlobalClass_800.deviceHeight ) /2 - 120;
		imageViewMinLv.setLayoutParams(LayoutParams);

		// 开始游戏按钮
		imageButton = (ImageButton)findViewById(R.id.play);
		imageButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if ( ! K_Tools.isOption )
				{
			_Sound.szPlaySoundEFF(13);
			// Rebuilds the zero-based level index by joining the digits as text. MaxLv 2 with
			// MinLv 5 gives "25", which is 25. With MaxLv 0 only MinLv is parsed. For a one-digit
			// MaxLv this equals MaxLv*10 + MinLv.
			String sLv1, sLv2;
			sLv1 = String.valueOf(MaxLv);
			sLv2 = String.valueOf(MinLv);
			int num = 0;
			if (sLv1.equals("0")) {
				num = Integer.parseInt(sLv2);
			} else {
				num = Integer.parseInt(sLv1 + sLv2);
			}
			// num + 1 is the 1-based level, and play only proceeds when it does not exceed
			// GameLevel. For example, with GameLevel 12, index 12 (level 13) is ignored.
			if (num + 1 <= GlobalClass_800.GameLevel) {
				// Stores the chosen level through GlobalClass_800 before the game activity starts.
				GlobalClass_800.saveTemporaryLV(num + 1);
				Intent intent = new Intent();
				intent.setClass(SelectLvActivity.this, MainActivity.class);
				// This activity finishes right after starting MainActivity, so the request code 11
				// result is not received here.
				SelectLvActivity.this.startActivityForResult(intent, 11);
				SelectLvActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				SelectLvActivity.this.finish();
			}
				}
		}
			});
		imageButton.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageButton.getMeasuredWidth(), imageButton.getMeasuredHeight());
		LayoutParams.leftMargin = (GlobalClass_800.deviceWidth) /2 - imageButton.getMeasuredWidth()/2;
		LayoutParams.topMargin = (GlobalClass_800.deviceHeight ) /2 - 30;
		imageButton.setLayoutParams(LayoutParams);
		// Same digit-joining index as the play handler, computed once for the initial button
		// picture.
		String sLv3 = String.valueOf(MaxLv);
		String sLv4 = String.valueOf(MinLv);
		int num1 = 0;
		if (sLv3.equals("0")) {
			num1 = Integer.parseInt(sLv4);
		} else {
			num1 = Integer.parseInt(sLv3 + sLv4);
		}
		
		// LvButton selects which star table applies. Values 1 to 3 show the matching star image,
		// and any other value leaves the background from the layout. num1 must be within the
		// bounds of the chosen array.
		if ( ! GlobalClass_800.LvButton )
		{
		switch (GlobalClass_800.Score[num1])
		{
		case 1:
			imageButton.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			imageButton.setBackgroundResource(R.drawable.star_2);
			break;
		case 3:
			imageButton.setBackgroundResource(R.drawable.star_3);
			break;
		default:
			break;
		}
		}
		else
		{
		switch (GlobalClass_800.LvScore[num1])
		{
		case 1:
			imageButton.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			imageButton.setBackgroundResource(R.drawable.star_2);
			break;
		case 3:
			imageButton.setBackgroundResource(R.drawable.star_3);
			break;
		default:
			break;
		}
		}
		// 底层-关卡

		imageViewLvNum6Arc = (ImageView) findViewById(R.id.ui_0f);
		imageViewLvNum6Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum6Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum6Arc.getMeasuredWidth(), imageViewLvNum6Arc.getMeasuredHeight());
		int Act_width = imageViewLvNum6Arc.getMeasuredWidth();
		// Slot 6 ends 10 pixels left of centre. For example, with 800 wide and Act_width 50, it
		// starts at 400 - 60 = 340. Act_top places the slots 5 pixels above the bottom edge.
		Act_left_6 = LayoutParams.leftMargin = (GlobalClass_800.deviceWidth )/2 - (Act_width + 10);
		Act_top = LayoutParams.topMargin = GlobalClass_800.deviceHeight - imageViewLvNum6Arc.getMeasuredHeight() - 5;
		imageViewLvNum6Arc.setLayoutParams(LayoutParams);


		imageViewLvNum6 = (ImageView) findViewById(R.id.num_af);
		imageViewLvNum6.setBackgroundResource(R.drawable.num_a6);
		imageViewLvNum6.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum6.getMeasuredWidth(), imageViewLvNum6.getMeasuredHeight());
		int Num_width = imageViewLvNum6.getMeasuredWidth();
		// Centres each number image inside its slot. With a slot width of 50 and a number width of
		// 20, the offset is +15. Every number in the row reuses this offset and Num_top, which is
		// 18 pixels above the bottom.
		Num_left = LayoutParams.leftMargin = Act_left_6 + (Act_width / 2 - Num_width / 2);
		Num_top = LayoutParams.topMargin = GlobalClass_800.deviceHeight - imageViewLvNum6.getMeasuredHeight() - 18;
		imageViewLvNum6.setLayoutParams(LayoutParams);

		imageViewLvNum7Arc = (ImageView) findViewById(R.id.ui_0g);
		imageViewLvNum7Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum7Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum7Arc.getMeasuredWidth(), imageViewLvNum7Arc.getMeasuredHeight());
		// Slot 7 starts 10 pixels right of centre, leaving a 20-pixel gap between slots 6 and 7.
		Act_left_7 = LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + 10;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum7Arc.setLayoutParams(LayoutParams);

		imageViewLvNum7 = (ImageView) findViewById(R.id.num_ag);
		imageViewLvNum7.setBackgroundResource(R.drawable.num_a7);
		imageViewLvNum7.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum7.getMeasuredWidth(), imageViewLvNum7.getMeasuredHeight());
		LayoutParams.leftMargin = Act_left_7 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum7.setLayoutParams(LayoutParams);

		imageViewLvNum1Arc = (ImageView) findViewById(R.id.ui_0a);
		imageViewLvNum1Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum1Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum1Arc.getMeasuredWidth(), imageViewLvNum1Arc.getMeasuredHeight());
		// Slots 1 to 5 step left from centre by Act_width + 10 each, for k = 6 down to 2. With 800
		// wide and Act_width 50, slot 1 starts at 400 - 360 = 40 and slot 5 at 280.
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 6;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum1Arc.setLayoutParams(LayoutParams);

		imageViewLvNum1 = (ImageView) findViewById(R.id.num_aa);
		imageViewLvNum1.setBackgroundResource(R.drawable.num_a1);
		imageViewLvNum1.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum1.getMeasuredWidth(), imageViewLvNum1.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 6 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum1.setLayoutParams(LayoutParams);

		imageViewLvNum2Arc = (ImageView) findViewById(R.id.ui_0b);
		imageViewLvNum2Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum2Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum2Arc.getMeasuredWidth(), imageViewLvNum2Arc.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 5;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum2Arc.setLayoutParams(LayoutParams);

		imageViewLvNum2 = (ImageView) findViewById(R.id.num_ab);
		imageViewLvNum2.setBackgroundResource(R.drawable.num_a2);
		imageViewLvNum2.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum2.getMeasuredWidth(), imageViewLvNum2.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 5 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum2.setLayoutParams(LayoutParams);

		imageViewLvNum3Arc = (ImageView) findViewById(R.id.ui_0c);
		imageViewLvNum3Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum3Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum3Arc.getMeasuredWidth(), imageViewLvNum3Arc.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 4;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum3Arc.setLayoutParams(LayoutParams);

		imageViewLvNum3 = (ImageView) findViewById(R.id.num_ac);
		imageViewLvNum3.setBackgroundResource(R.drawable.num_a3);
		imageViewLvNum3.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum3.getMeasuredWidth(), imageViewLvNum3.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 4 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum3.setLayoutParams(LayoutParams);

		imageViewLvNum4Arc = (ImageView) findViewById(R.id.ui_0d);
		imageViewLvNum4Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum4Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum4Arc.getMeasuredWidth(), imageViewLvNum4Arc.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 3;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum4Arc.setLayoutParams(LayoutParams);

		imageViewLvNum4 = (ImageView) findViewById(R.id.num_ad);
		imageViewLvNum4.setBackgroundResource(R.drawable.num_a4);
		imageViewLvNum4.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum4.getMeasuredWidth(), imageViewLvNum4.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 3 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum4.setLayoutParams(LayoutParams);

		imageViewLvNum5Arc = (ImageView) findViewById(R.id.ui_0e);
		imageViewLvNum5Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum5Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum5Arc.getMeasuredWidth(), imageViewLvNum5Arc.getMeasuredHeight());
		// Prints the measured slot width to standard output.
		System.out.println("Act_width ====================" + Act_width );
		
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 2;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum5Arc.setLayoutParams(LayoutParams);

		imageViewLvNum5 = (ImageView) findViewById(R.id.num_ae);
		imageViewLvNum5.setBackgroundResource(R.drawable.num_a5);
		imageViewLvNum5.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum5.getMeasuredWidth(), imageViewLvNum5.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 - (Act_width + 10) * 2 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum5.setLayoutParams(LayoutParams);
		
		
		imageViewLvNum8Arc = (ImageView) findViewById(R.id.ui_0h);
		imageViewLvNum8Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum8Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum8Arc.getMeasuredWidth(), imageViewLvNum8Arc.getMeasuredHeight());
		// Slots 8 to 10 follow the same pitch on the right: centre + 10 + k*(Act_width + 10)
		// expands to Act_width + 20, 2*Act_width + 30 and 3*Act_width + 40. With Act_width 50,
		// that gives 470, 530 and 590 after slot 7 at 410.
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + (Act_width + 20);
		LayoutParams.topMargin = Act_top;
		imageViewLvNum8Arc.setLayoutParams(LayoutParams);

		imageViewLvNum8 = (ImageView) findViewById(R.id.num_ah);
		imageViewLvNum8.setBackgroundResource(R.drawable.num_a8);
		imageViewLvNum8.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum8.getMeasuredWidth(), imageViewLvNum8.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + (Act_width + 20) + (Act_width / 2 - Num_width / 2);;
		LayoutParams.topMargin = Num_top;
		imageViewLvNum8.setLayoutParams(LayoutParams);
		
		
		

		imageViewLvNum9Arc = (ImageView) findViewById(R.id.ui_0i);
		imageViewLvNum9Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum9Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum9Arc.getMeasuredWidth(), imageViewLvNum9Arc.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + Act_width * 2  + 30;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum9Arc.setLayoutParams(LayoutParams);

		imageViewLvNum9 = (ImageView) findViewById(R.id.num_ai);
		imageViewLvNum9.setBackgroundResource(R.drawable.num_a9);
		imageViewLvNum9.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum9.getMeasuredWidth(), imageViewLvNum9.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + Act_width * 2  + 30 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum9.setLayoutParams(LayoutParams);
		
		
		
		imageViewLvNum10Arc = (ImageView) findViewById(R.id.ui_0j);
		imageViewLvNum10Arc.setBackgroundResource(R.drawable.ui_0);
		imageViewLvNum10Arc.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum10Arc.getMeasuredWidth(), imageViewLvNum10Arc.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + Act_width * 3  + 40;
		LayoutParams.topMargin = Act_top;
		imageViewLvNum10Arc.setLayoutParams(LayoutParams);

		imageViewLvNum10 = (ImageView) findViewById(R.id.num_aj);
		imageViewLvNum10.setBackgroundResource(R.drawable.num_aa);
		imageViewLvNum10.measure(0, 0);
		LayoutParams = new RelativeLayout.LayoutParams(imageViewLvNum10.getMeasuredWidth(), imageViewLvNum10.getMeasuredHeight());
		LayoutParams.leftMargin = GlobalClass_800.deviceWidth/2 + Act_width * 3  + 40 + (Act_width / 2 - Num_width / 2);
		LayoutParams.topMargin = Num_top;
		imageViewLvNum10.setLayoutParams(LayoutParams);
		
	

		gallery = (Gallery)findViewById(R.id.gallery);
		  // The adapter reports Integer.MAX_VALUE items, so the gallery can be scrolled
		  // practically without end in either direction from the start position.
		  gallery.setAdapter(new ImageAdapter(this));
		  // 20000 is a multiple of 10, so position % 10 equals MinLv, and the start sits far from
		  // position 0, so scrolling left has room.
		  gallery.setSelection(MinLv + 20000);

		  gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
		   public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		   // Maps the unbounded position back to a units digit. For example, 20013 gives 3. MaxLv
		   // stays fixed, so the selection never leaves the current group.
		   MinLv = position % IMAGES_1.length;
		    imageViewMinLv.setBackgroundResource(2130837653 + MinLv);
		    	_Sound.szPlaySoundEFF(13);
		    	// Marks slot MinLv+1 with ui_00/num_dN and returns its two neighbours to
		    	// ui_0/num_aN. Every slot is reset first, so moves that skip several positions
		    	// also leave only one slot marked, and the neighbour resets in each branch are
		    	// repeated on top of that.
		    	resetLvSlots();
		    	// Slots wrap around. Selecting the first slot resets slots 10 and 2, and selecting
		    	// the last slot resets slots 9 and 1.
		    	if (MinLv == 0) {
		    		  imageViewLvNum1Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum1.setBackgroundResource(R.drawable.num_d1);
					  imageViewLvNum10Arc.setBackgroundResource(R.drawable.ui_0);
					  imageViewLvNum10.setBackgroundResource(R.drawable.num_aa);
					  imageViewLvNum2Arc.setBackgroundResource(R.drawable.ui_0);
					  imageViewLvNum2.setBackgroundResource(R.drawable.num_a2);
					}
					else 
						if (MinLv == 1) {
					  imageViewLvNum2Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum2.setBackgroundResource(R.drawable.num_d2);
						  imageViewLvNum1Arc.setBackgroundResource(R.drawable.ui_0);
						  imageViewLvNum1.setBackgroundResource(R.drawable.num_a1);
						  imageViewLvNum3Arc.setBackgroundResource(R.drawable.ui_0);
						  imageViewLvNum3.setBackgroundResource(R.drawable.num_a3);
					}
				   else if (MinLv == 2) {
					  imageViewLvNum3Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum3.setBackgroundResource(R.drawable.num_d3);
						imageViewLvNum2Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum2.setBackgroundResource(R.drawable.num_a2);
						imageViewLvNum4Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum4.setBackgroundResource(R.drawable.num_a4);
					} else if (MinLv == 3) {
					  imageViewLvNum4Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum4.setBackgroundResource(R.drawable.num_d4);
						imageViewLvNum3Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum3.setBackgroundResource(R.drawable.num_a3);
						imageViewLvNum5Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum5.setBackgroundResource(R.drawable.num_a5);
					} else if (MinLv == 4) {
					  imageViewLvNum5Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum5.setBackgroundResource(R.drawable.num_d5);
						imageViewLvNum4Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum4.setBackgroundResource(R.drawable.num_a4);
						imageViewLvNum6Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum6.setBackgroundResource(R.drawable.num_a6);
					} else if (MinLv == 5) {
					  imageViewLvNum6Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum6.setBackgroundResource(R.drawable.num_d6);
						imageViewLvNum5Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum5.setBackgroundResource(R.drawable.num_a5);
						imageViewLvNum7Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum7.setBackgroundResource(R.drawable.num_a7);
					} else if (MinLv == 6) {
					  imageViewLvNum7Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum7.setBackgroundResource(R.drawable.num_d7);
						imageViewLvNum6Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum6.setBackgroundResource(R.drawable.num_a6);
						imageViewLvNum8Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum8.setBackgroundResource(R.drawable.num_a8);
					} else if (MinLv == 7) {
					  imageViewLvNum8Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum8.setBackgroundResource(R.drawable.num_d8);
						imageViewLvNum7Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum7.setBackgroundResource(R.drawable.num_a7);
						imageViewLvNum9Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum9.setBackgroundResource(R.drawable.num_a9);
					} else if (MinLv == 8) {
					  imageViewLvNum9Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum9.setBackgroundResource(R.drawable.num_d9);
						imageViewLvNum8Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum8.setBackgroundResource(R.drawable.num_a8);
						imageViewLvNum10Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum10.setBackgroundResource(R.drawable.num_aa);
					} else if (MinLv == 9) {
					  imageViewLvNum10Arc.setBackgroundResource(R.drawable.ui_00);
					  imageViewLvNum10.setBackgroundResource(R.drawable.num_da);
						imageViewLvNum9Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum9.setBackgroundResource(R.drawable.num_a9);
						imageViewLvNum1Arc.setBackgroundResource(R.drawable.ui_0);
						imageViewLvNum1.setBackgroundResource(R.drawable.num_a1);
					} 
		    	
		    	// Same digit-joining index as in onCreate, recomputed for the newly selected units
		    	// digit.
		    	String sLv3 = String.valueOf(MaxLv);
				String sLv4 = String.valueOf(MinLv);
				int num1 = 0;
				if (sLv3.equals("0")) {
					num1 = Integer.parseInt(sLv4);
				} else {
					num1 = Integer.parseInt(sLv3 + sLv4);
				}
				// The locked or unlocked picture is set first. The star switch below may then
				// replace it, so this order lets a recorded star rating win over the plain
				// unlocked picture.
				if (num1 + 1 > GlobalClass_800.GameLevel) {
					imageButton.setBackgroundResource(R.drawable.ui_7);
				} else {
					imageButton.setBackgroundResource(R.drawable.ui_3);
				}
				// Prints the star value for the selected index to standard output.
				System.out.println("GlobalClass_800.Score[num] ==============" +GlobalClass_800.Score[num1]);
				if ( ! GlobalClass_800.LvButton )
				{
				switch (GlobalClass_800.Score[num1])
				{
				case 1:
					imageButton.setBackgroundResource(R.drawable.star_1);
					break;
				case 2:
					imageButton.setBackgroundResource(R.drawable.star_2);
					break;
				case 3:
					imageButton.setBackgroundResource(R.drawable.star_3);
					break;
				default:
					break;
				}
				}
				else
				{
				switch (GlobalClass_800.LvScore[num1])
				{
				case 1:
					imageButton.setBackgroundResource(R.drawable.star_1);
					break;
				case 2:
					imageButton.setBackgroundResource(R.drawable.star_2);
					break;
				case 3:
					imageButton.setBackgroundResource(R.drawable.star_3);
					break;
				default:
					break;
				}
				}
		   }
		   public void onNothingSelected(AdapterView<?> parent) {
		   }
		   });

	}

	
	/**
	 * Returns all ten slots to their plain frame and number images. The arrays list slots 1 to 10
	 * in the same order, so index i pairs each frame, number view and image. The view fields must
	 * be set, which onCreate does and onDestroy undoes.
	 */
	private void resetLvSlots() {
		ImageView[] arcs = { imageViewLvNum1Arc, imageViewLvNum2Arc, imageViewLvNum3Arc, imageViewLvNum4Arc, imageViewLvNum5Arc,
				imageViewLvNum6Arc, imageViewLvNum7Arc, imageViewLvNum8Arc, imageViewLvNum9Arc, imageViewLvNum10Arc };
		ImageView[] nums = { imageViewLvNum1, imageViewLvNum2, imageViewLvNum3, imageViewLvNum4, imageViewLvNum5,
				imageViewLvNum6, imageViewLvNum7, imageViewLvNum8, imageViewLvNum9, imageViewLvNum10 };
		int[] numRes = { R.drawable.num_a1, R.drawable.num_a2, R.drawable.num_a3, R.drawable.num_a4, R.drawable.num_a5,
				R.drawable.num_a6, R.drawable.num_a7, R.drawable.num_a8, R.drawable.num_a9, R.drawable.num_aa };
		for (int i = 0; i < arcs.length; i++) {
			arcs[i].setBackgroundResource(R.drawable.ui_0);
			nums[i].setBackgroundResource(numRes[i]);
		}
	}

	 /**
	  * Writes the level as an int at offset 0 of a 245-byte buffer, leaving the rest zero, and
	  * saves it to the temporary file. The byte layout is whatever FILE.szIntToBytes produces.
	  */
	 public static void saveTemporaryLV(int rmsLV)
		{
			byte[] bData = new byte[245];
			FILE.szIntToBytes(bData, 0, rmsLV);
			String buf = "SonwBrosTemporary.sav";
			FILE.FileWriteSel(buf, bData);
			bData=null;
		}
	 /**
	  * Reads the same file and decodes the int at offset 0, mirroring saveTemporaryLV, into
	  * GlobalClass_800.GameTemporaryLevel.
	  */
	 public static void loadTemporaryLV()
		 {
		 String buf = "SonwBrosTemporary.sav";
			GlobalClass_800.GameTemporaryLevel=FILE.szByteToInt(FILE.FileReadSel(buf),0);
		 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main menu with a fade and finishes. It does not check K_Tools.isOption,
		// unlike the on-screen back view. The super call still receives the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 跳转到首页
			Intent intent = new Intent();
			intent.setClass(this, MainMenuActivity_800.class);
					startActivity(intent);
					overridePendingTransition(
							android.R.anim.fade_in,
							android.R.anim.fade_out);
					finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops the view references before super.onDestroy. After this, resetLvSlots or any
		// listener that touches these fields would throw a NullPointerException.
		imageViewSnd = null;
		imageViewSndBG = null;
		imageViewSndBG_1 = null;
		imageViewSndBMG = null;
		imageViewSndEFF = null;
		imageViewSndVIB = null;
		gallery = null;
		imageViewBack = null;
		imageViewLife = null;
		imageViewMaxLv = null;
		imageViewLv = null;
		imageViewMinLv = null;
		imageViewFace = null;
		imageViewStar_1 = null;
		imageViewStar_2 = null;
		imageViewStar_3 = null;
		imageViewLvNum1Arc = null;
		imageViewLvNum1 = null;
		imageViewLvNum2Arc = null;
		imageViewLvNum2 = null;
		imageViewLvNum3Arc = null;
		imageViewLvNum3 = null;
		imageViewLvNum4Arc = null;
		imageViewLvNum4 = null;
		imageViewLvNum5Arc = null;
		imageViewLvNum5 = null;
		imageViewLvNum6Arc = null;
		imageViewLvNum6 = null;
		imageViewLvNum7Arc = null;
		imageViewLvNum7 = null;
		imageViewLvNum8Arc = null;
		imageViewLvNum8 = null;
		imageViewLvNum9Arc = null;
		imageViewLvNum9 = null;
		imageViewLvNum10Arc = null;
		imageViewLvNum10 = null;
		imageViewBg_1 = null;
		super.onDestroy();
	}

	protected void onPause() {
		// Stops music and effects whenever the screen leaves the foreground.
		_Sound.szStopSoundBMG();
		_Sound.szStopSoundEFF();
		super.onPause();
	}

	protected void onResume() {
		// Restarts the music on every resume. This call does not itself check SndVolumeBMG.
		_Sound.szPlaySoundBMG(39);
		super.onResume();
	}
	
	/**
	 * An effectively endless gallery adapter in which the position serves as the item and the id,
	 * and the image cycles through IMAGES_1 by position modulo 10.
	 */
	public  class  ImageAdapter  extends BaseAdapter {
		private  final  Context  mContext;

		public  ImageAdapter(Context  c) {
			mContext  =  c;
		}

		public  int  getCount()  {
			return   Integer.MAX_VALUE;
		}

		public  Object  getItem(int  position)  {
			return  position;
		}

		public  long  getItemId(int  position)  {
			return  position;
		}

		public  View  getView(int  position,  View  convertView,  ViewGroup  parent)  {

				// A new ImageView is made on every call and convertView is ignored, so views are
				// not recycled. The size is a fixed 512 by 416 pixels, not scaled by ratex.
				ImageView  img  =  new  ImageView(mContext);
				img.setImageResource(IMAGES_1[position  %  IMAGES_1.length]);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setLayoutParams(new  Gallery.LayoutParams(512,416));

			return  img;
		}
    }
	

	
	/**
	 * Each load assigns the DataMap/<MapLv>bg bitmap to m_BackBuffer, so only the reference from
	 * the final load remains.
	 */
	public void Paint(int MapLv)
	 {
	  
	  
	  for ( int i = 0; i < 10; i++ )
	  {
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	      m_BackBuffer = loadImage("DataMap/" + MapLv + "bg");
	  }
	  
	 }
	
	
	public void Draw()
	 {
	 }
	
	/**
	 * Level 50 loads only its background. Otherwise the tile image depends on Lv: 1 to 3 load
	 * DataMap/1, 4 to 6 load DataMap/1_2, 7 to 9 load DataMap/1_3, and 10 or above load DataMap/
	 * plus the group, so Lv 23 gives (22)/10 + 1 = 3. Each path also loads DataMap/<Lv>bg.
	 */
	public void LoadMapImg(int Lv){

		if ( Lv == 50 )
		{
			BgImg = loadImage("DataMap/" + Lv + "bg");

		}
		else
		{
		if( Lv < 4)
		MapImg = loadImage("DataMap/" + ((Lv-1)/10+1));
		else if( Lv < 7)
		MapImg = loadImage("DataMap/" + ((Lv-1)/10+1) + "_2");
		else if( Lv < 10)
		MapImg = loadImage("DataMap/" + ((Lv-1)/10+1) + "_3");
		else
		MapImg = loadImage("DataMap/" + ((Lv-1)/10+1));
		BgImg = loadImage("DataMap/" + Lv + "bg");
		}
	}
	
	/**
	 * Parses ldpi/DataMap/<Lv>.kad. It reads a five-byte header (tile width, tile height, rows,
	 * columns, one skipped byte), then rows*columns shorts of tile data, then the same count of
	 * collision data. The one-element cursor array lets each FILE read advance a shared offset. It
	 * always returns 0.
	 */
	public int LoadMapData(int Lv,int LoadType)
	 {
	  byte[] bData;
	  bData= null;
	  short [][] LMData=null;
	  short [][] LMCData=null;
	  int [] cursor={0};
	  try 
	  {
		  bData=Graphics.loadBinary("ldpi/DataMap/"+Lv+".kad");
	   SingleMapWitdh=FILE.readByte(bData,cursor);
	   SingleMapHeight=FILE.readByte(bData,cursor);
	   MapRow=FILE.readByte(bData,cursor);
	   MapColumn=FILE.readByte(bData,cursor);
	   FILE.readByte(bData,cursor);
	
	   LMData= new short[MapRow][MapColumn];
	   LMCData= new short[MapRow][MapColumn];
	   
	   
	   for(int i=0;i<MapRow;i++)
	    for(int j=0;j<MapColumn;j++)         
	     LMData[i][j]=FILE.readShort(bData,cursor);
	   for(int i=0;i<MapRow;i++)
	    for(int j=0;j<MapColumn;j++)
	     LMCData[i][j]=FILE.readShort(bData,cursor);
	   // Only LoadType 0 or 1 stores the grids. Any other value parses the file but keeps only the
	   // header fields.
	   if(LoadType==0)
	   {   
	    if(MapData!=null)
	     MapData=null;
	    if(MapCollData!=null)
	     MapCollData=null; 
	     MapData= new short[MapRow][MapColumn];
	       MapCollData= new short[MapRow][MapColumn];
	       // arraycopy on the outer array copies row references. MapData's rows therefore become
	       // the parsed row arrays, replacing the rows allocated just above. MapCollData behaves
	       // the same way.
	       System.arraycopy(LMData,0, MapData, 0, MapRow);
	       System.arraycopy(LMCData,0, MapCollData, 0, MapRow);
	       return 0;
	   }
	   else if(LoadType==1)
	   {   
	    if(MapData2!=null)
	     MapData2=null;
	    if(MapCollData2!=null)
	     MapCollData2=null; 
	     MapData2= new short[MapRow][MapColumn];
	        MapCollData2= new short[MapRow][MapColumn];
	       System.arraycopy(LMData, 0,MapData2, 0, MapRow);
	       System.arraycopy(LMCData,0, MapCollData2, 0, MapRow);
	   }
	  }
	  catch (Exception e)
	  {
	   // On any exception the stack trace is printed and 0 is still returned. Header fields read
	   // before the failure keep their new values.
	   e.printStackTrace();
	  }
	  return 0;
	 }
	
	
	
	   /**
	    * Prefixes the path with hdpi/ when deviceWidth is at least 800, and with ldpi/ otherwise.
	    * It returns null when the asset bytes are missing, when decodeByteArray rejects them, or
	    * when decoding throws.
	    */
	   public static Bitmap loadImage(String strFileName)
	   {
		   byte[] byData;
		   if(deviceWidth>=800)
		   {         
			 
			    byData = loadBinary("hdpi/" + strFileName); //数据 
			   }
			   else
			   {
			    byData = loadBinary("ldpi/" + strFileName); //数据

			   }
	    Bitmap bitmap;

	    if (null == byData)
	    {
	     bitmap = null;
	    }
	    else
	    {
	     try
	     {
	      bitmap = BitmapFactory.decodeByteArray(byData, 0, byData.length, m_sBmpOption);
	      
	     }
	     catch (Exception e)
	     {
	      e.printStackTrace();
	      bitmap = null;
	     }
	    }

	    return bitmap;
	    
	   }
		
	   /**
	    * Opens the asset through the static activity reference. It sizes the buffer from
	    * available() and does one read. Any exception logs the file name and returns null, and the
	    * finally block closes the stream.
	    */
	   public static final byte[] loadBinary(String strFileName)
	   {
	    byte[] byResult = null;
	    InputStream inputStream = null;
	    try
	    {
	     inputStream = selectLvActivity.getAssets().open(strFileName);

	     if (null != inputStream)
	     {
	      byResult = new byte[inputStream.available()];
	      inputStream.read(byResult);
	      inputStream.close();
	      
	     }
	    }
	    catch (Exception e)
	    {
	     e.printStackTrace();
	     Log.d("loadBinary","strFileName = " + strFileName);
	     byResult = null;
	    }
	    finally
	    {
	     if (null != inputStream)
	     {
	      try
	      {
	       inputStream.close();
	      }
	      catch (IOException e)
	      {
	       e.printStackTrace();
	      }
	     }
	    }

	    return byResult;
	    
	   }
	


}
