/*
 * Plays a splash sequence. A background thread requests a redraw about every 50 ms, and each
 * onDraw advances a frame counter that fades the first logo in, holds it and fades it out over
 * white, then does the same for the second. Once the counter passes the second phase, goToMain
 * frees both bitmaps, opens MainActivity, finishes the owning activity and stops the thread.
 */
package com.lanbevio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.lanbevio.game_800.MainActivity;
import com.lanbevio3.R;

public class LogoView extends View implements Runnable {
	Bitmap logo[] = null;
	Paint m_paint;
	/** UPDATE INTERVAL MILLISECOND */
	protected long mMoveDelay = 50;
	long m_LastUpdateTime; // Time last update was called
	volatile boolean m_IsQuit; // When true, the update thread ends
	LogoActivity m_Activity;  // Owning activity
	boolean isRun = true;
	int count;  // Frame counter
	/**
	 * Each row holds, in frames, {end of fade-in, end of phase, start of fade-out}; onDraw reads
	 * rows 0 and 1. For row 0, frames 1–7 fade in, 8–42 show the logo fully and 43–50 fade out.
	 */
	int[][] time = { // Exhibit time
			{ 8 , 50 ,42 },
			{ 58 , 100 ,92 },
			{ 108 , 150 ,142 }
			};
	int alpha = 0;
	
	/** Constructor */
	public LogoView(Context context) 
	{
		super(context);
		// The cast means this view must be created with a LogoActivity as its context.
		m_Activity = (LogoActivity) context;
		m_paint = new Paint();
		logo = new Bitmap[2];
		logo[0] = BitmapFactory.decodeResource(getResources(), R.drawable.logo_1);
		logo[1] = BitmapFactory.decodeResource(getResources(), R.drawable.logo_2);
		count = 0;
		isRun = true;
		Thread m_Thread = new Thread(this);
		m_Thread.start();
		
	}

	/** Draw View */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Timing counts draws, not milliseconds, so at about 50 ms per redraw the 100 frames take
		// roughly 5 seconds.
		count++;
		m_paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, getWidth(), getHeight(), m_paint);
		if( count  <= time[0][1])
		{
			m_paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, getWidth(), getHeight(), m_paint);
			if(count < time[0][0])	
				{
				 // Alpha rises 32 per frame and reaches 224 by frame 7. The hold draws at 255
				 // without changing this variable, so the fade-out then steps 192, 160 and on down
				 // to 0 by frame 49.
				 alpha = alpha + 32;
					if(alpha > 255 )
					{
						alpha = 255;
					}
					m_paint.setAlpha(alpha);
				 canvas.drawBitmap(logo[0], 0, 0, m_paint);
				}
			else if(count >= time[0][0] && count <= time[0][2])
			{
				m_paint.setAlpha(255);
				canvas.drawBitmap(logo[0], 0, 0, m_paint);
			}
			else if(count >= time[0][2] && count <= time[0][1])
				{
				alpha = alpha - 32;
					if(alpha < 0 )
					{
						alpha = 0;
					}
					m_paint.setAlpha(alpha);
					canvas.drawBitmap(logo[0], 0, 0, m_paint);
				}
		}
		else if(count >= time[0][1] && count <= time[1][1])
		{
			m_paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, getWidth(), getHeight(), m_paint);		
				if(count < time[1][0])	
				{
					alpha = alpha + 32;
					if(alpha > 255 )
					{
						alpha = 255;
					}
					m_paint.setAlpha(alpha);
					canvas.drawBitmap(logo[1], 0, 0, m_paint);
				}
				else if(count >= time[1][0] && count <= time[1][2])
				{
					m_paint.setAlpha(255);
					canvas.drawBitmap(logo[1], 0, 0, m_paint);
				}
				else if(count >= time[1][2] && count <= time[1][1])
				{
					alpha = alpha - 32;
					if(alpha < 0 )
					{
						alpha = 0;
					}
					m_paint.setAlpha(alpha);
					canvas.drawBitmap(logo[1], 0, 0, m_paint);
				}
		}
		else if(count > time[1][1])
		{
			// Any draw after frame 100 lands here, possibly more than once.
			goToMain();
		}
	}

	/** Jump Other Acitivity */
	public void goToMain() 
	{
		// isRun makes the hand-off happen once, so the bitmaps are recycled and the activity is
		// started only on the first call.
		if(isRun) 
		{
			logo[0].recycle();
			logo[1].recycle();
			Intent intent = new Intent(m_Activity,MainActivity.class);
			m_Activity.startActivity(intent);
			m_Activity.finish();
			isRun = false;
			m_IsQuit = true;
		}
	}

	/** Update View */
	public void run() {
		m_LastUpdateTime = System.currentTimeMillis();
		while (!m_IsQuit) {
			try {
				// The loop sleeps only for whatever is left of the 50 ms; if 20 ms have passed, it
				// sleeps 30.
				long deltatime = System.currentTimeMillis() - m_LastUpdateTime;
				if (deltatime < mMoveDelay)
					Thread.sleep(mMoveDelay - deltatime);
				// postInvalidate can be called from this non-UI thread, and it schedules onDraw on
				// the UI thread.
				postInvalidate();
				m_LastUpdateTime = System.currentTimeMillis();
			} catch (Exception e) {
			}
		}		
	}	
	
	/** Destroy */
	public void exit() 
	{
		m_IsQuit = true;
		
	}
}
