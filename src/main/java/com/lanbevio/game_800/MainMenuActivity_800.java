/*
 * Runs the main menu. On creation it records the screen size in GlobalClass_800, creates the sound
 * player, loads save slot 0, shows a MainMenuView and initializes the billing library's
 * GameInterface. GlobalClass_800.SMainState selects the active menu page, and both the back key
 * and touch handlers branch on it. Touches are scaled into an 800x480 space before the view
 * handles them. Music stops on pause and restarts on resume, and on destroy every bitmap held by
 * the view is recycled.
 */
package com.lanbevio.game_800;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

public class MainMenuActivity_800 extends Activity
{
	public _Sound sound;

	public static MainMenuActivity_800 mActivity;

	private Vibrator m_Vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The device size is stored before the view is built, because onTouchEvent uses it for
		// scaling.
		GlobalClass_800.deviceWidth = dm.widthPixels;
		GlobalClass_800.deviceHeight = dm.heightPixels;
		System.out.println("480x =======================900");

		sound = new _Sound(this);
		GlobalClass_800.loadGame(0);
		m_Vibrator = (Vibrator)getApplication().getSystemService(
		        Service.VIBRATOR_SERVICE);
		mView = new MainMenuView(this);
		setContentView(mView);
		GameInterface.initializeApp(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				// Pages 3, 4 and 5 go back to page 2 on back. Any other page, including 0, 2 and
				// 6, falls through to the exit prompt, and the key is reported handled either way.
				if (GlobalClass_800.SMainState == 3)
				{
					GlobalClass_800.SMainState = 2;
					return result;

				}
				if (GlobalClass_800.SMainState == 4)
				{
					GlobalClass_800.SMainState = 2;
					return result;
				}
				if (GlobalClass_800.SMainState == 5)
				{
					GlobalClass_800.SMainState = 2;
					return result;

				}
			}
			showDialog(0);
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	MainMenuView mView;

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Returning null means nothing is cached for id 0, so each showDialog(0) calls this method
		// again and exitGame shows a fresh exit prompt.
		switch (id)
		{
		case 0:
			exitGame();
			break;
		}
		return null;
	}

	public void saveTemporaryLV(int lv)
	{
		// The level is written as an int at offset 0 of a 245-byte buffer, and the remaining bytes
		// stay zero; loadTemporaryLV reads the same offset from the same file name.
		byte[] tmp = new byte[245];

		FILE.szIntToBytes(tmp, 0, lv);
		FILE.FileWriteMenu("SonwBrosTemporary.sav", tmp);
		tmp = null;
		byte m_Buf[] = tmp;
		m_Buf = null;
	}

	public void loadTemporaryLV()
	{
		String TemporarySaveName = "SonwBrosTemporary.sav";

		byte[] tmp = FILE.FileReadMenu(TemporarySaveName);

		GlobalClass_800.GameTemporaryLevel = FILE.szByteToInt(tmp, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int nPosX = (int) event.getX();
		int nPosY = (int) event.getY();

		// Touches are mapped to an 800x480 layout only when the screen is wider than 800 pixels.
		// For example, on 1280x720 a touch at (640, 360) is divided by 1.6 and 1.5 to give (400,
		// 240). Narrower screens pass raw pixels.
		if (GlobalClass_800.deviceWidth > 800)
		{// 说明手机不是480x800
			nPosX = (int) (nPosX / (GlobalClass_800.deviceWidth * 1f / 800f));
			nPosY = (int) (nPosY / (GlobalClass_800.deviceHeight * 1f / 480f));
		}
		// Only a finger lift is routed, to the handler for the current page; page 1 and unknown
		// pages ignore touches.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			switch (GlobalClass_800.SMainState)
			{
			case 0:
				mView.onTouchTitle(nPosX, nPosY);
				break;
			case 2:
				mView.onTouchStart(nPosX, nPosY);
				break;
			case 3:
				mView.onTouchOption(nPosX, nPosY);
				break;
			case 4:
				mView.onTouchHelp(nPosX, nPosY);
				break;
			case 5:
				mView.onTouchAbout(nPosX, nPosY);
				break;
			case 6:
				mView.onTouchExit(nPosX, nPosY);
				break;
			}
		default:

			break;

		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy()
	{

		int k = 0;
		// Each bitmap array entry and single bitmap of the view is recycled if it is not already
		// recycled, and its slot is set to null, all before super.onDestroy. The arrays themselves
		// must be non-null.
		for (int i = 0; i < mView.img_game.length; i++)
		{
			if (mView.img_game[i] != null)
			{
				if (!mView.img_game[i].isRecycled())
				{
					mView.img_game[i].recycle();
				}
				mView.img_game[i] = null;
			}
		}
		for (k = 0; k < mView.title.length; k++)
		{
			if (mView.title[k] != null)
			{
				if (!mView.title[k].isRecycled())
				{
					mView.title[k].recycle();
				}
				mView.title[k] = null;
			}
		}

		for (k = 0; k < mView.img_Option.length; k++)
		{
			if (mView.img_Option[k] != null)
			{
				if (!mView.img_Option[k].isRecycled())
				{
					mView.img_Option[k].recycle();
				}
				mView.img_Option[k] = null;
			}
		}
		if (mView.img_About != null)
		{
			if (!mView.img_About.isRecycled())
			{
				mView.img_About.recycle();
			}
			mView.img_About = null;
		}
		if (mView.img_Help_bg != null)
		{
			if (!mView.img_Help_bg.isRecycled())
			{
				mView.img_Help_bg.recycle();
			}
			mView.img_Help_bg = null;
		}
		if (mView.img_Help_page1 != null)
		{
			if (!mView.img_Help_page1.isRecycled())
			{
				mView.img_Help_page1.recycle();
			}
			mView.img_Help_page1 = null;
		}
		if (mView.img_Help_page2 != null)
		{
			if (!mView.img_Help_page2.isRecycled())
			{
				mView.img_Help_page2.recycle();
			}
			mView.img_Help_page2 = null;
		}
		for (k = 0; k < mView.startImage.length; k++)
		{
			if (mView.startImage[k] != null)
			{
				if (!mView.startImage[k].isRecycled())
				{
					mView.startImage[k].recycle();
				}
				mView.startImage[k] = null;
			}
		}
		if (mView.img_Button != null)
		{
			if (!mView.img_Button.isRecycled())
			{
				mView.img_Button.recycle();
			}
			mView.img_Button = null;
		}

		for (k = 0; k < mView.img_Num.length; k++)
		{

			if (mView.img_Num[k] != null)
			{
				if (!mView.img_Num[k].isRecycled())
				{
					mView.img_Num[k].recycle();
				}
				mView.img_Num[k] = null;
			}
		}

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Background music and effects stop whenever the menu leaves the foreground; onResume
		// restarts background track 37.
		_Sound.szStopSoundBMG();
		_Sound.szStopSoundEFF();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		_Sound.szPlaySoundBMG(37);
		super.onResume();
	}

	public void SetVibrator(long time)
	{
		m_Vibrator.vibrate(time);
	}

	private void exitGame() {
		// Confirming finishes this activity and ends the VM; cancelling does nothing.
		GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				// 此处考虑彻底退出游戏
				MainMenuActivity_800.mActivity.finish();
				System.exit(0);

			}

			@Override
			public void onCancelExit() {
			}
		});
	}
}
