/*
 * Loads the native library "megjb" once, when the application process is created.
 */
package com.lanbevio;

import android.app.Application;

public class CmgameApplication extends Application{

	@Override
	public void onCreate()
	{
		System.loadLibrary("megjb");
	}

}
