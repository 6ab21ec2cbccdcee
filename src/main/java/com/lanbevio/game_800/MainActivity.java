/*
 * Hosts the in-game screen. It builds a fullscreen landscape window around the Graphics view from
 * the layout, publishes itself through the static mActivity field, and forwards pause, resume and
 * destroy to that view. The back key pauses the game held by the view and opens dialog 0, whose
 * buttons either resume play or flag the view to quit and return to the main menu activity.
 */
package com.lanbevio.game_800;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import cn.cmgame.billing.api.GameInterface;

import com.lanbevio3.R;

public class MainActivity extends Activity
{
	public static SharedPreferences setting;

	ImageButton imageButton_jump;
	ImageButton imageButton_att;

	public static MainActivity mActivity;
	public Graphics m_View;

	private Vibrator m_Vibrator;

	public static boolean activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, so both window settings stay
		// above the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// This static reference to the running instance is overwritten each time this activity is
		// created.
		mActivity = this;
		GlobalClass_800.cs = 2;

		setContentView(R.layout.main_800);

		// The layout's gameview element must be a Graphics view or this cast throws; every
		// lifecycle handler below goes through m_View.
		m_View = (Graphics) findViewById(R.id.gameview);
		m_View.setKeepScreenOn(true);
		m_Vibrator = (Vibrator)getApplication().getSystemService(
		        Service.VIBRATOR_SERVICE);
		Log.d("MainActivity", "onCreate");
		ShowActivate();
	}

	public void ShowActivate(){
	}
	
	public static boolean isKeyDown = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back pauses the running game before the return-to-menu dialog appears. The key event is
		// consumed here; other keys are passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			m_View.m_MainGame.OnPause();
			showDialog(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final String key = "YOUR_APP_KEY";

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case 0:
			// The framework builds this once for id 0 and caches it, so the same listeners serve
			// every later back press; any other id yields no dialog.
			AlertDialog dlg = new AlertDialog.Builder(this)
			        .setTitle("是否返回菜单")
			        .setNegativeButton("取消",
			                new DialogInterface.OnClickListener()
			                {
				                @Override
				                public void onClick(DialogInterface dialog,
				                        int which)
				                {
					                // Cancel closes the prompt and restarts the game that the back
					                // key paused.
					                dialog.cancel();
					                m_View.m_MainGame.OnResume();
				                }
			                })
			        .setPositiveButton("确认",
			                new DialogInterface.OnClickListener()
			                {
				                @Override
				                public void onClick(DialogInterface dialog,
				                        int which)
				                {
					                // The view's quit flag is set before the menu starts with a
					                // fade; finish() then removes this activity, so back from the
					                // menu does not return here.
					                m_View.m_IsQuit = true;

					                Intent intent = new Intent();
					                intent.setClass(MainActivity.this,
					                        MainMenuActivity_800.class);
					                startActivity(intent);
					                overridePendingTransition(
					                        android.R.anim.fade_in,
					                        android.R.anim.fade_out);

					                finish();
				                }
			                }).create();
			return dlg;
		}
		return null;
	}

	@Override
	protected void onPause()
	{
		if (m_View != null)
		{
			m_View.Pause();
		}
		Log.d("Activity", "onPause");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		if (m_View != null)
		{
			m_View.Resume();
		}
		Log.d("Activity", "onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		if (m_View != null)
		{
			m_View.onDestroy();
		}
		super.onDestroy();
		Log.d("Activity", "onDestroy");
	}

	public void SetVibrator(long time)
	{
		// The duration is in milliseconds, as Vibrator.vibrate(long) expects.
		m_Vibrator.vibrate(time);
	}

	public void ShowExitUI(){

		// Only confirming runs the callback body, which finishes the menu activity and then kills
		// this process, so nothing after it executes; cancelling leaves the game running.
		GameInterface.exit(this, new GameInterface.GameExitCallback()
		 {
			 @Override
			 public void onConfirmExit()
			 {
				 MainMenuActivity_800.mActivity.finish();
				 android.os.Process.killProcess(android.os.Process.myPid());
				 System.exit(0);
			 }
			 @Override
			 public void onCancelExit()
			 {
			 }
		 });
	}
}
