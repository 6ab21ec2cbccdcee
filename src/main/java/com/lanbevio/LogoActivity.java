/*
 * Copies the screen's pixel size and one sound-on or sound-off setting into static fields of
 * GlobalClass_800. It then opens the main menu activity and finishes at once, so it never shows a
 * layout of its own.
 */
package com.lanbevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.lanbevio.game_800.GlobalClass_800;
import com.lanbevio.game_800.MainMenuActivity_800;

public class LogoActivity extends Activity {
	public static boolean isMusic = false;
public int deviceWidth;
public int deviceHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		 requestWindowFeature(Window.FEATURE_NO_TITLE);

		GlobalClass_800.deviceWidth = deviceWidth;
		GlobalClass_800.deviceHeight = deviceHeight;

		// Background music, sound effects and vibration all follow the single music flag from
		// GameInterface: each is 1 when that flag is on and 0 otherwise.
		if(GameInterface.isMusicEnabled()){  
		GlobalClass_800.SndVolumeBMG = 1;
		GlobalClass_800.SndVolumeEFF = 1;
		GlobalClass_800.isVibrate = 1;
    }else{  
    	GlobalClass_800.SndVolumeBMG = 0;
    	GlobalClass_800.SndVolumeEFF = 0;
    	GlobalClass_800.isVibrate = 0;
    }  
		startActivity(new Intent(this,MainMenuActivity_800.class)); 
		// Finishing here keeps this activity off the back stack, so Back from the menu does not
		// return to it.
		finish();

	}

}
