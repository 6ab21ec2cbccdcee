/*
 * A custom View that runs the game loop on a separate thread and repaints itself. run calls the
 * game's Update, sleeps 30 ms and posts an invalidate until m_IsQuit is set; each resulting onDraw
 * calls paint and counts frames into m_FPS once per second.
 */
package com.lanbevio.game_800;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MagicView extends View implements Runnable{
	
	public MainActivity mainActivity;

	protected long mMoveDelay = 50;
	/**
	 * Volatile so a quit set from another thread is seen by the loop in run, which then stops
	 * after its current pass.
	 */
	public volatile boolean m_IsQuit;
	
	//为了计算FPS 用的变量
	private int m_FPS; //每秒钟的帧数
	private long m_LastTime; //最后得到FPS的一个时间
	private int m_Counter; //计数器
	long                 m_LastUpdateTime;
	
	public MagicView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 
		 // The hosting Context must be a MainActivity; any other context makes this cast throw.
		 mainActivity = (MainActivity)context;

		// make sure we get key events
		setFocusable(true);
		
		// initialize paint
		m_paintColor = new Paint();
		if (GlobalClass_800.deviceWidth == 480)
		{
			m_paintColor.setTextSize(14);
			
		}
		else
		{
			m_paintColor.setTextSize(26);
		}
		
		m_FPS = 0;
		m_LastTime = 0;
		m_Counter = 0;
		
		mPreviousX = 0;
		mPreviousY = 0;
		
	}
	
	protected void paint(Canvas canvas) {
		
	}
	

	 Paint m_paintColor;

	
	@Override
	protected void onDraw(Canvas canvas) {
		paint(canvas);
		
		//计算FPS情况
		long tempvalue = System.currentTimeMillis();
		// m_LastTime starts at 0, so the first frame immediately stores 0 in m_FPS; after that
		// m_FPS holds the frames counted in each window of just over a second.
		if (tempvalue - m_LastTime > 1000) {
			m_FPS = m_Counter;
			m_Counter = 0;
			m_LastTime = tempvalue;
		} else {
			m_Counter++;
		}
		
		m_paintColor.setARGB(255, 255, 255, 255);
		super.onDraw(canvas);
	}
	
	
	@Override
	public void run() {
		while (!m_IsQuit) { // 如果没有受到退出信号
        try { // try里面进行更新主界面
        	// The game state advances on this thread while drawing happens on the UI thread
        	// through postInvalidate.
        	mainActivity.m_View.m_MainGame.Update();
            Thread.sleep(30);
            postInvalidate();
        } catch (Exception e) { // 异常捕捉
        	// A failed update is logged and, after the same 30 ms pause, the loop continues rather
        	// than ending the thread.
        	Log.e("slib", "Update failed", e);
        	try {
        		Thread.sleep(30);
        	} catch (InterruptedException ie) {
        	}
        }
    }
}
	
	public static void logout(String str)
	{
        Log.d("slib", str);
	}

	
	
	private float mPreviousX;
    private float mPreviousY;

	public void Release()
	{
	}

}
