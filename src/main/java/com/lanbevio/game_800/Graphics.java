/*
 * Draws the game at a fixed logical resolution of 800x480, or 400x240 when the device is 480 wide,
 * and passes touches to the game in game coordinates. On each paint it picks a target canvas and
 * sets m_lcdwid, m_lcdhei, ratex and ratey. It then has m_MainGame render through the helpers
 * below, and on devices wider than 800 it stretches the offscreen back buffer onto the view. Most
 * helpers take game units and multiply them by cs. They share m_canvas, m_paintColor, m_matrix and
 * the anchor offsets m_x_offset/m_y_offset, so they work only after paint has set m_canvas.
 */
package com.lanbevio.game_800;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;

public class Graphics extends MagicView {
	public static MainActivity	m_activity;
	public static int			m_cx;
	public static int			m_cy;
	public static int			m_lcdwid;
	public static int			m_lcdhei;
	public static float			ratex;
	public static float			ratey;
	public static BitmapFactory.Options	m_sBmpOption	= new BitmapFactory.Options();
	public static int			oldx			= 0;
	public static int			oldy			= 0;
	ImageButton imageButton_jump, imageButton_att;

	public SnowCanvas			snowCanvas;

	boolean					m_ActiveCancel;
	boolean					m_ActiveOK;
	Bitmap					m_CancelImg;
	Bitmap					m_OkImg;
	Bitmap					m_PopupBaseImg;

	/**
	 * Copied from GlobalClass_800.cs once, when the view is built; later changes to the global are
	 * not seen here.
	 */
	int						cs					= GlobalClass_800.cs;

	public int				PointerCount		= 0;
	public int				mActivePointerIdNow	= -1;
	public int				DirPointerID		= -1;

	public Canvas			m_canvas;
	Matrix					m_matrix			= new Matrix();
	Matrix					matrix				= new Matrix();
	Rect					rect_src			= new Rect();
	Rect					rect_dst			= new Rect();
	Matrix					localM				= new Matrix();
	RectF					Rect				= new RectF();

	public _Sound			sound;
	Paint					m_AnimPaint;
	public Paint				m_AnimPaint_h;	
	Paint					m_OverLayPaint;
	PorterDuffXfermode		m_xfermode;

	ColorMatrix				cm;
	ColorMatrixColorFilter	cf;

	Paint					m_AnimPaint_c;
	ColorMatrix				cm1;
	ColorMatrixColorFilter	cf1;
	/**
	 * Offscreen frame that the game draws into on devices wider than 800. paint then scales it to
	 * the full device size and clears it to transparent for the next frame.
	 */
	Bitmap					m_BackBuffer;
	Canvas					m_LocalCanvas;
	Paint					m_BackBufferpaint;
	Rect					BackBufferSrc;
	Rect					BackBufferDst;
	public MainGame				m_MainGame;

	boolean					m_GamePause			= false;

	/**
	 * start() runs before m_MainGame is assigned, so code reached from AppInit cannot use the game
	 * yet. The thread is started last, with this view as its Runnable, once the game object
	 * exists.
	 */
	public Graphics(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		m_activity = (MainActivity) context;
		
		sound = new _Sound(m_activity);
		// Bitmaps decoded through m_sBmpOption come out as RGB_565, so loaded images have no alpha
		// channel.
		m_sBmpOption.inPreferredConfig = Bitmap.Config.RGB_565;
		start();
		m_AnimPaint = new Paint();
		m_AnimPaint.setDither(true);
		m_AnimPaint.setAntiAlias(true);
		m_AnimPaint.setFilterBitmap(true);
		m_AnimPaint_h = new Paint();
		m_OverLayPaint = new Paint();
		m_xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		cm = new ColorMatrix();
		// Saturation 0 makes cf a grayscale filter, used wherever an Effect or mode value of 2
		// asks for gray drawing.
		cm.setSaturation(0);
		cf = new ColorMatrixColorFilter(cm);
		m_AnimPaint_c = new Paint();
		cm1 = new ColorMatrix();
		cf1 = new ColorMatrixColorFilter(cm1);
		// The buffer size matches the logical resolution that paint selects: 800x480 for wide
		// screens and 400x240 for a 480-wide screen.
		if (GlobalClass_800.deviceWidth > 800) {
			m_BackBuffer = Bitmap
					.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			m_LocalCanvas = new Canvas(m_BackBuffer);
			m_BackBufferpaint = new Paint();
			m_BackBufferpaint.setFilterBitmap(true);

			BackBufferSrc = new Rect();
			BackBufferDst = new Rect();
		} else if (GlobalClass_800.deviceWidth == 480) {
			m_BackBuffer = Bitmap
					.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
			m_LocalCanvas = new Canvas(m_BackBuffer);
			m_BackBufferpaint = new Paint();
			m_BackBufferpaint.setFilterBitmap(true);
			
			BackBufferSrc = new Rect();
			BackBufferDst = new Rect();
			
		}

		m_MainGame = new SnowCanvas(this);
		Thread m_Thread = new Thread(this);
		m_Thread.start();
	}

	/**
	 * Vibrates only when the global isVibrate setting is non-zero.
	 */
	public void SetVibrator(long milliseconds) {
		if (GlobalClass_800.isVibrate != 0) {
			m_activity.SetVibrator(milliseconds);
		}
	}

	@Override
	protected void paint(Canvas canvas) {
		// While paused, nothing is drawn, not even the back buffer.
		if (!m_GamePause) {
			// On wide screens the game renders into the back buffer. Otherwise it draws straight
			// onto the view's canvas.
			if(GlobalClass_800.deviceWidth > 800){
				m_canvas = m_LocalCanvas;
			}else{
				m_canvas = canvas;
			}
			getWidth();
			if (GlobalClass_800.deviceWidth == 480) {
				m_lcdwid = 400;
				m_lcdhei = 240;
			} else {
				m_lcdwid = 800;
				m_lcdhei = 480;
			}
			m_cx = m_lcdwid / 2;
			m_cy = m_lcdhei / 2;

			// Device pixels per logical pixel. For example, a 1280x720 device with an 800x480
			// layout gives ratex 1.6 and ratey 1.5.
			ratex = GlobalClass_800.deviceWidth * 1.0f / m_lcdwid;
			ratey = GlobalClass_800.deviceHeight * 1.0f / m_lcdhei;
			// Render must run after m_canvas and the logical size are set, because every draw
			// helper reads them.
			_Paint(m_canvas);
			if(GlobalClass_800.deviceWidth > 800){
				BackBufferSrc.left = 0;
				BackBufferSrc.top = 0;
				BackBufferSrc.right = m_lcdwid;
				BackBufferSrc.bottom = m_lcdhei;
				BackBufferDst.left = 0;
				BackBufferDst.top = 0;
				BackBufferDst.right = GlobalClass_800.deviceWidth;
				BackBufferDst.bottom = GlobalClass_800.deviceHeight;
				// Stretches the whole logical frame to the device size with bitmap filtering, then
				// erases the buffer so the next frame starts empty.
				canvas.drawBitmap(m_BackBuffer, BackBufferSrc, BackBufferDst, m_BackBufferpaint);
				m_BackBuffer.eraseColor(0);
			}else if(GlobalClass_800.deviceWidth == 480){
				BackBufferSrc.left = 0;
				BackBufferSrc.top = 0;
				BackBufferSrc.right = m_lcdwid;
				BackBufferSrc.bottom = m_lcdhei;
				BackBufferDst.left = 0;
				BackBufferDst.top = 0;
				BackBufferDst.right = GlobalClass_800.deviceWidth;
				BackBufferDst.bottom = GlobalClass_800.deviceHeight;
				canvas.drawBitmap(m_BackBuffer, BackBufferSrc, BackBufferDst, m_BackBufferpaint);
				m_BackBuffer.eraseColor(0);
			}
			// Resets the shared paint to white so the next frame does not inherit the last colour
			// set during rendering.
			m_paintColor.setColor(Color.WHITE);
		}
	}
	public void _Paint(Canvas canvas) {
    	m_MainGame.Render();
    }

	public int lastActionId;
	//多点触摸相应代码
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() > 1) {
			int action = event.getAction();
			// The masked bits hold the pointer index shifted left by 8, so 256 means index 1 and 0
			// means index 0. mActivePointerIdNow is then looked up from index actionPointerId >>
			// 8.
			int actionPointerId = action & MotionEvent.ACTION_POINTER_ID_MASK;
			int actionEvent = action & MotionEvent.ACTION_MASK;
			mActivePointerIdNow = event.getPointerId(actionPointerId >> 8);
			
			System.out.println("actionPointerId====" + actionPointerId);

			// 触点按下
			if (actionEvent == MotionEvent.ACTION_POINTER_DOWN || actionEvent ==  261 || actionEvent == 517) {
				// 手指第2触点down
				if (actionPointerId == 256) {
					lastActionId = actionPointerId;
					TouchProcess(MotionEvent.ACTION_DOWN, (int) event.getX(1),
							(int) event.getY(1));
				} else if (actionPointerId == 0) {// 手指第1触点down
					lastActionId = actionPointerId;
					TouchProcess(MotionEvent.ACTION_DOWN, (int) event.getX(0),
							(int) event.getY(0));
				}

			} else if (actionEvent == MotionEvent.ACTION_MOVE) {// 移动
				// Forwards only the first pointer whose x lies left of two-thirds of the device
				// width, for example below about 853 on a 1280-wide screen, then stops. Moves on
				// the right-hand side are dropped.
				for (int i = 0; i < event.getPointerCount(); i++) {
					if (event.getX(i) < GlobalClass_800.deviceWidth * 2.f / 3.f) {
						TouchProcess(MotionEvent.ACTION_MOVE, (int) event.getX(i), (int) event.getY(i));
						return true;
					}
				}
			} else if (actionEvent == MotionEvent.ACTION_POINTER_UP || actionEvent == 262
					||actionEvent== 518 ) {// 触点lift
				System.err.println(actionPointerId);
				// A lift of index 1 reports pointer 1's position. Any other index reports pointer
				// 0's position.
				if (actionPointerId ==256) {
					TouchProcess(MotionEvent.ACTION_UP,
							(int) event.getX(1),
							(int) event.getY(1));// 第2触点lift
				} else {
					TouchProcess(MotionEvent.ACTION_UP,
							(int) event.getX(0),
							(int) event.getY(0));// 第1触点lift
				}
			}

		} else {
			mActivePointerIdNow = event.getPointerId(0);
			// With one pointer the raw action code is passed on, so only DOWN, UP and MOVE have an
			// effect in TouchProcess.
			TouchProcess(event.getAction(), (int) event.getX(),
					(int) event.getY());
			lastActionId = 0;
		}

		return true;

	}

	/**
	 * Converts device pixels to game units, updates MainActivity.isKeyDown and the press anchor
	 * oldx/oldy, and calls the matching pointer hook. It always returns true.
	 */
	boolean TouchProcess(int Act, int x, int y) {
		int nPosX = x;
		int nPosY = y;
		// 将屏幕坐标换算为游戏坐标
		if (GlobalClass_800.deviceWidth > 800) {
			// Wide screens map into a 400x240 space. For example, on a 1280x720 device the
			// divisors are 3.2 and 3.0, so the touch (640, 360) becomes (200, 120).
			nPosX = (int)(nPosX / ((GlobalClass_800.deviceWidth * 1.f) / 400));
			nPosY = (int)(nPosY / ((GlobalClass_800.deviceHeight * 1.f) / 240));
		}else{
			nPosX /= cs;
			nPosY /= cs;
		}
		switch (Act) {
		case MotionEvent.ACTION_DOWN:
			MainActivity.isKeyDown = true;
			oldx = nPosX;
			oldy = nPosY;
			pointerPressed(nPosX, nPosY);
			break;
		case MotionEvent.ACTION_UP:
			MainActivity.isKeyDown = false;
			pointerReleased(nPosX, nPosY);
			// Clearing the anchor means a later move without a new press measures its distance
			// from (0, 0).
			oldx = 0;
			oldy = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the press point, not from the last move, because
			// oldx/oldy change only on ACTION_DOWN.
			int cx = oldx - nPosX;
			int cy = oldy - nPosY;

			// A move is reported only when the squared distance is over 400, that is, more than 20
			// game units from the press. A drag of (12, 16) is exactly 20 and is ignored.
			if (cx * cx + cy * cy > (400)) {
				pointerMove(nPosX, nPosY);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		event.getX();
		event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:

			break;
		case MotionEvent.ACTION_MOVE:

			break;
		}

		return true;

	}

	/**
	 * Registers this view with Image before running the AppInit hook, so images can reach this
	 * Graphics while they load.
	 */
	public void start() {
		Image.SetGraphic(this);
		AppInit();

	}

	public static void Log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public void OnBack() {

		m_MainGame.OnBack();

	}

	/**
	 * The game is told to pause before the flag stops painting. Resume clears the flag first, so
	 * the game resumes with painting already enabled.
	 */
	public void Pause() {
		m_MainGame.OnPause();
		m_GamePause = true;
	}

	public void Resume() {
		m_GamePause = false;
		m_MainGame.OnResume();
	}

	/**
	 * Sets the shared quit flag m_IsQuit before letting the game release its own resources.
	 */
	public void onDestroy() {
		m_IsQuit = true;
		m_MainGame.onDestroy();
	}

	/**
	 * Finishes the activity and then kills the whole process, so nothing after this call runs.
	 */
	public static void Quit() {
		m_activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Reads a whole asset into memory. The buffer is sized from available() and filled by one read
	 * call. It returns null and logs the name if the open or read throws.
	 */
	public static final byte[] loadBinary(String strFileName) {
		byte[] byResult = null;
		InputStream is = null;
		try {
			is = m_activity.getAssets().open(strFileName);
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
	 * Looks the name up under the "hdpi/" asset folder. It returns null when the asset cannot be
	 * read or decoded.
	 */
	public static Bitmap loadImage(String strFileName) {

		Bitmap bResult = null;

		byte[] byData = loadBinary("hdpi/" + strFileName);
		if (byData == null) {
			bResult = null;
		} else {
			try {
				bResult = BitmapFactory.decodeByteArray(byData, 0, byData.length, m_sBmpOption);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bResult;
	}

	/**
	 * Returns an open asset stream, or null on failure. The caller owns the stream and must close
	 * it.
	 */
	public static InputStream getResourceAsStream(String strFileName) {
		InputStream is = null;
		try {
			is = m_activity.getAssets().open(strFileName);
			if (is == null) {
				Log.d("getResourceAsStream", "strFileName = " + strFileName);
			}
		} catch (Exception e) {
			Log.d("getResourceAsStream", "strFileName = " + strFileName);
			is = null;
		}
		return is;
	}

	/**
	 * Returns null for null data and leaves the result null, logging the length, if decoding
	 * throws.
	 */
	public static Bitmap createImage(byte[] imageData, int imageOffset, int imageLength) {
		Bitmap bResult = null;
		if (imageData == null) {
			bResult = null;
		} else {
			try {
				bResult = BitmapFactory.decodeByteArray(imageData, 0, imageLength, m_sBmpOption);
			} catch (Exception e) {
				Log.d("Graphics", "createImage size" + imageLength);
			}
		}

		return bResult;
	}

	public static Bitmap createImage(Bitmap src, int nWidth, int nHeight, Matrix mxatrix) {
		// Copies the top-left nWidth x nHeight area of src through the matrix, with filtering.
		return Bitmap.createBitmap(src, 0, 0, nWidth, nHeight, mxatrix, true);
	}

	public static Bitmap createImage(int nWidth, int nHeight) {
		return Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
	}

	/**
	 * An alpha byte of 0 is treated as fully opaque. For example, 0x00FF0000 and 0xFFFF0000 both
	 * set opaque red, so a fully transparent colour cannot be set through this method.
	 */
	public void setColor(int nColor) {
		int nA = (nColor >>> 24) & 0xFF;
		int nR = (nColor >>> 16) & 0xFF;
		int nG = (nColor >>> 8) & 0xFF;
		int nB = nColor & 0xFF;
		if (nA == 0)
			setColorAlpha(0xFF, nR, nG, nB);
		else
			setColorAlpha(nA, nR, nG, nB);
	}

	protected final void setColorAlpha(int nA, int nR, int nG, int nB) {
		m_paintColor.setARGB(nA, nR, nG, nB);
	}

	/**
	 * Decodes a raw resource as RGB_565 and closes the stream in finally, even if decoding throws.
	 */
	public Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = getResources().openRawResource(resId);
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
	 * Takes game units. For example, with cs 2 the call (10, 10, 5, 5) fills the pixels from (20,
	 * 20) to (30, 30). It leaves the shared paint in FILL style.
	 */
	public void fillRect(int x, int y, int nWidth, int nHeight) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		int nWid = nWidth * cs;
		int nHei = nHeight * cs;
		m_paintColor.setStyle(Paint.Style.FILL);
		m_canvas.drawRect(nPosX, nPosY, nPosX + nWid, nPosY + nHei, m_paintColor);
	}

	/**
	 * Outlines the rectangle and leaves the shared paint in STROKE style. drawRect wraps it to
	 * restore the previous style.
	 */
	public void fillRects(int x, int y, int nWidth, int nHeight) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		int nWid = nWidth * cs;
		int nHei = nHeight * cs;
		m_paintColor.setStyle(Paint.Style.STROKE);
		m_canvas.drawRect(nPosX, nPosY, nPosX + nWid, nPosY + nHei, m_paintColor);
	}

	protected void pointerPressed(int nPosX, int nPosY) {
		m_MainGame.pointerPressed(nPosX, nPosY);
	}

	protected void pointerReleased(int nPosX, int nPosY) {
		m_MainGame.pointerReleased(nPosX, nPosY);
	}

	protected void pointerMove(int nPosX, int nPosY) {
		m_MainGame.pointerMove(nPosX, nPosY);
	}

	public void AppInit() {

	}

	public void setColor(int nR, int nG, int nB) {
		m_paintColor.setARGB(0xFF, nR, nG, nB);
	}

	/**
	 * Expects x and y already in pixels and moves the top-left corner by the image's true size
	 * according to the anchor bits. HCENTER wins over RIGHT and VCENTER over BOTTOM, and LEFT/TOP
	 * need no shift. For example, a 64x32 image with VCHC at (100, 100) lands at (68, 84).
	 */
	public void _set_JavaType(Image img, int x, int y, int anc) {
		m_x_offset = x;
		m_y_offset = y;
		if ((anc & HCENTER) > 0)
			m_x_offset -= img.getTrueWidth() / 2;
		else if ((anc & RIGHT) > 0)
			m_x_offset -= img.getTrueWidth();
		if ((anc & VCENTER) > 0)
			m_y_offset -= img.getTrueHeight() / 2;
		else if ((anc & BOTTOM) > 0)
			m_y_offset -= img.getTrueHeight();
	}

	/**
	 * Adds the image size on the axes that drawFlipImage mirrors. A scale of -1 about the origin
	 * puts the picture on the negative side of x/y, so this shift brings it back to the anchored
	 * box.
	 */
	void _set_GnexType(Image img, int x, int y, int type) {
		m_x_offset = x;
		m_y_offset = y;
		switch (type) {
		case 0:
			break;
		case 1:
			m_y_offset += img.getTrueHeight();
			break;
		case 2:
			m_x_offset += img.getTrueWidth();
			break;
		case 3:
			m_x_offset += img.getTrueWidth();
			m_y_offset += img.getTrueHeight();
			break;
		default:
			break;
		}
	}

	int			m_x_offset;
	int			m_y_offset;

	/**
	 * The anchor values are bit flags that are meant to be ORed together. For example, VCHC is 3
	 * and BR is 40. SOLID/DOTTED are a separate set and overlap HCENTER in value.
	 */
	public static final int	SOLID			= 0;
	public static final int	DOTTED			= 1;
	public static final int	HCENTER			= 1;
	public static final int	VCENTER			= 2;
	public static final int	LEFT			= 4;
	public static final int	RIGHT			= 8;
	public static final int	TOP				= 16;
	public static final int	BOTTOM			= 32;
	static final int	THC				= (TOP | HCENTER);
	static final int	TL				= (TOP | LEFT);
	static final int	TR				= (TOP | RIGHT);
	static final int	BHC				= (BOTTOM | HCENTER);
	static final int	BL				= (BOTTOM | LEFT);
	static final int	BR				= (BOTTOM | RIGHT);
	static final int	VCHC			= (VCENTER | HCENTER);
	static final int	VCL				= (VCENTER | LEFT);
	static final int	VCR				= (VCENTER | RIGHT);
	public static final int	BASELINE		= 64;

	/**
	 * Converts to pixels, applies the anchor into m_x_offset/m_y_offset, and draws without a
	 * paint.
	 */
	public void drawImage(Image img, int x, int y, int anc) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		if (img == null)
			return;
		_set_JavaType(img, nPosX, nPosY, anc);
		drawImage(img.m_img, m_x_offset, m_y_offset);
	}

	// 绘制特效图片
	public void drawImage(Image img, int x, int y, int anc, int Effect) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		if (img == null)
			return;
		_set_JavaType(img, nPosX, nPosY, anc);
		if (Effect == 1) {
			m_paintColor.setXfermode(m_xfermode);
		} else if (Effect == 2) {
			m_paintColor.setColorFilter(cf);
		}
		if (img.m_img != null) {
			m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_paintColor);
		}

		m_paintColor.setXfermode(null);
		m_paintColor.setColorFilter(null);

	}

	public void drawImage(Image img, int x, int y, int anc, int alpha, int color) {
		final int nPosX = x * cs;
		final int nPosY = y * cs;
		if (img == null)
			return;
		_set_JavaType(img, nPosX, nPosY, anc);
		// The matrix scales red, green and blue by alpha/255, adds an offset from the colour's
		// channels weighted by 1 - alpha/255, and keeps the source alpha. A new filter is built on
		// every call.
		float a = alpha / 255.0f;
		final float r = ((color >>> 16) & 0xFF) / 255.0f;
		final float g = ((color >>> 8) & 0xFF) / 255.0f;
		final float b = (color & 0xFF) / 255.0f;

		cm1.set(new float[] { a, 0.0f, 0.0f, (1 - a) * r, 0, 0.0f, a, 0.0f, (1 - a) * g, 0, 0.0f, 0.0f, a,
				(1 - a) * b, 0, 0.0f, 0.0f, 0.0f, 1f, 0 });
		cf1 = new ColorMatrixColorFilter(cm1);
		m_AnimPaint_c.setColorFilter(cf1);

		if (img.m_img != null) {
			m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_AnimPaint_c);
		}

		m_paintColor.setXfermode(null);
		m_paintColor.setColorFilter(null);
	}

	// 绘制图片
	public void drawImage(Image img, int x, int y) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		if (img == null)
			return;
		
		drawImage(img.m_img, nPosX, nPosY);
	}

	/**
	 * Bitmap overloads take pixel coordinates, unlike the Image overloads, which multiply by cs.
	 */
	public void drawImage(Bitmap img, int x, int y) {

		if (img == null)
			return;
		m_canvas.drawBitmap(img, x, y, null);
	}

	public void drawAlphaImage(Image img, int x, int y, int Alpha) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		if (img == null)
			return;
		if (img.m_img == null)
			return;
		// The whole int goes to the shared paint, and its top byte sets the alpha the bitmap is
		// drawn with. For example, 0x80000000 draws at about half opacity. The paint keeps this
		// colour afterwards.
		m_paintColor.setColor(Alpha);
		m_canvas.drawBitmap(img.m_img, nPosX, nPosY, m_paintColor);
	}

	/**
	 * Same anchor rules as _set_JavaType, but with pixel coordinates and the bitmap's own size.
	 */
	public void drawImage(Bitmap img, int x, int y, int anc) {
		if (img == null)
			return;
		if ((anc & HCENTER) > 0)
			x -= img.getWidth() / 2;
		else if ((anc & RIGHT) > 0)
			x -= img.getWidth();
		if ((anc & VCENTER) > 0)
			y -= img.getHeight() / 2;
		else if ((anc & BOTTOM) > 0)
			y -= img.getHeight();
		m_canvas.drawBitmap(img, x, y, null);

	}

	public void setClip(int x, int y, int wid, int hei) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		int nWid = wid * cs;
		int nHei = hei * cs;
		if (m_canvas == null) {
			Log.d("Graphics", "m_canvas null");
		} else {
			// REPLACE discards any earlier clip instead of intersecting with it.
			m_canvas.clipRect(nPosX, nPosY, nPosX + nWid, nPosY + nHei, Region.Op.REPLACE);
		}
	}

	/**
	 * Builds a new filtered, scaled copy of the bitmap on every call and draws it with its
	 * top-left corner at pixel (x, y).
	 */
	public void drawZoomImage(Bitmap img, int x, int y, float Zoom) {
		
		matrix.reset();
		matrix.postScale(Zoom, Zoom);
		Bitmap m_img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
		m_canvas.drawBitmap(m_img, x, y, null);
	}

	/**
	 * Mode 1 mirrors vertically, 2 mirrors horizontally and 3 does both, each about the origin
	 * before translating. Callers must offset x/y by the image size, as drawFlip does. Modes 5, 6
	 * and 8 rotate about the image centre. Any other value draws unchanged.
	 */
	public void drawFlipImage(Bitmap img, int x, int y, int flp) {
		switch (flp) {
		case 1: // 上下翻转	
			m_matrix.setScale(1, -1);
			m_matrix.postTranslate(x, y);
			m_canvas.drawBitmap(img, m_matrix, null);
			break;
		case 2: // 左右翻转
			m_matrix.setScale(-1, 1);
			m_matrix.postTranslate(x, y);
			m_canvas.drawBitmap(img, m_matrix, null);
			break;
		case 3: // 180度翻转
			m_matrix.setScale(-1, -1);
			m_matrix.postTranslate(x, y);
			m_canvas.drawBitmap(img, m_matrix, null);
			break;
		case 5:
			m_matrix.setRotate(90, img.getWidth() / 2, img.getHeight() / 2);
			m_matrix.postTranslate(x, y);
			m_canvas.drawBitmap(img, m_matrix, null);
			// 顺时针旋转90度

			break;
		case 6:
			m_matrix.setRotate(270, img.getWidth() / 2, img.getHeight() / 2);
			m_matrix.postTranslate(x, y);
			m_canvas.drawBitmap(img, m_matrix, null);
			// /顺时针旋转270度

			break;
		case 8:
			m_matrix.setRotate(45, img.getWidth() / 2, img.getHeight() / 2);
			m_matrix.postTranslate(x, y);
			m_canvas.drawBitmap(img, m_matrix, null);
			// /顺时针旋转45度
			break;
		default:
			m_canvas.drawBitmap(img, x, y, null);
			break;
		}

	}

	public void drawRegion(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc) {
		if (img == null)
			return;
		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc, null);

	}
	
	
	/**
	 * Draws in grayscale through m_AnimPaint_h. The filter stays set on that paint after the call.
	 */
	public void drawRegion1(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc) {
		if (img == null)
			return;
		m_AnimPaint_h.setColorFilter(cf);
		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc,m_AnimPaint_h);
	}

	public void drawRegionOverLay(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc) {
		if (img == null)
			return;
		m_paintColor.setXfermode(m_xfermode);
		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc, m_paintColor);
		m_paintColor.setXfermode(null);
	}

	/**
	 * Clips to the destination box and draws the whole bitmap shifted so that the source point
	 * lands on the destination corner. Here flip 1 is horizontal and 2 is vertical, the reverse of
	 * drawFlipImage's numbering.
	 */
	public void drawRegionOverLay(Bitmap img, int DstX, int DstY, int w, int h, int Srcx, int Srcy, int flp, int Effect) {
		if (img == null)
			return;

		int nPosX = DstX * cs;
		int nPosY = DstY * cs;
		int width = w * cs;
		int height = h * cs;
		
		int nPosX1 = Srcx * cs;
		int nPosY1 = Srcy * cs;

		if (Effect == 1) {
			m_paintColor.setXfermode(m_xfermode);
		} else if (Effect == 2) {
			m_paintColor.setColorFilter(cf);
		}
		m_canvas.clipRect(nPosX, nPosY, nPosX + width, nPosY + height, Region.Op.REPLACE);

		switch (flp) {
		case 1: // 左右翻转
			m_matrix.setScale(-1, 1);
			// Mirrors the source strip inside the box. For example, with cs 1, DstX 100, Srcx 32
			// and w 16, source column 32 maps to 116 and column 48 maps to 100.
			m_matrix.postTranslate(nPosX + nPosX1 + width, nPosY - nPosY1);
			m_canvas.drawBitmap(img, m_matrix, m_paintColor);
			break;
		case 2: // 上下翻转
			m_matrix.setScale(1, -1);
			m_matrix.postTranslate(nPosX - nPosX1, nPosY + nPosY1 + height);
			m_canvas.drawBitmap(img, m_matrix, m_paintColor);
			break;
		case 3: // 180度翻转
			m_matrix.setScale(-1, -1);
			m_matrix.postTranslate(nPosX + nPosX1 + width, nPosY + nPosY1 + height);
			m_canvas.drawBitmap(img, m_matrix, m_paintColor);
			break;

		default: // 正常的
			m_canvas.drawBitmap(img, nPosX - nPosX1, nPosY - nPosY1, m_paintColor);
			break;
		}
		m_paintColor.setXfermode(null);
		m_paintColor.setColorFilter(null);
		// Resets the clip to a fixed 1024x600 area, replacing whatever clip was in force before
		// the call.
		m_canvas.clipRect(0, 0, 1024, 600, Region.Op.REPLACE);
	}



	/**
	 * Copies an sw x sh source area into a w x h destination, which stretches it when the sizes
	 * differ. All values are in game units and get scaled by cs. Anchoring uses the destination
	 * size. Modes 1 to 7 apply a flip or rotation about the destination box through save, concat
	 * and restore, so the canvas transform is left unchanged. Other modes draw nothing.
	 */
	public void drawRegion(Bitmap img, int sx, int sy, int w, int h, int mode, int x, int y, int sw, int sh, int align, Paint paint) 
	{
		sx = sx * cs;
		sy = sy * cs;
		w = w * cs;
		h = h * cs;
		
		x = x * cs;
		y = y * cs;
		sw = sw * cs;
		sh = sh * cs;
		// Cleared first because modes 4 and 7 post-concatenate onto whatever setScale leaves.
		m_matrix.reset();
		if ((align & HCENTER) > 0)
			x -= w / 2;
		else if ((align & RIGHT) > 0)
			x -= w;
		if ((align & VCENTER) > 0)
			y -= h / 2;
		else if ((align & BOTTOM) > 0)
			y -= h;
		rect_src.left = sx;
		rect_src.right = sx + sw;
		rect_src.top = sy;
		rect_src.bottom = sy + sh;		
		rect_dst.left = x;
		rect_dst.right = x + w;
		rect_dst.top = y;
		rect_dst.bottom = y + h;

		switch (mode) {
		case 0: // 正常的
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			break;
		case 1: // 上下翻转
			m_canvas.save();
			// Mirrors about the horizontal line through the middle of the destination, so the
			// image stays inside its box.
			m_matrix.setScale(1, -1, x, y + h / 2);
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			break;
		case 2: // 左右翻转
			m_canvas.save();
			m_matrix.setScale(-1, 1, x + w / 2, y);
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			break;
		case 3: // 180度翻转
			m_canvas.save();
			m_matrix.setScale(-1, -1, x + w / 2, y + h / 2);
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			break;
		case 4: // 向右旋转90度后再进行上下翻转
			m_canvas.save();
			m_matrix.setScale(1, -1, x, y + h / 2);
			// The flip is applied first, then the rotation about the box centre.
			m_matrix.postRotate(90, x + w / 2, y + h / 2); // 顺时针旋转
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			break;
		case 5:
			m_canvas.save();
			m_matrix.setRotate(90, x + w / 2, y + h / 2);
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			// / 顺时针旋转90度
			break;
		case 6:
			m_canvas.save();
			// / 顺时针旋转270度
			m_matrix.setRotate(270, x + w / 2, y + h / 2);
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			break;
		case 7:
			// / 向右旋转270度后再进行上下翻转
			m_canvas.save();
			m_matrix.setScale(1, -1, x, y + h / 2);
			m_matrix.postRotate(270, x + w / 2, y + h / 2); // / 顺时针旋转
			m_canvas.concat(m_matrix);
			m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
			m_canvas.restore();
			break;
		default:
			break;
		}
	}
	
	
	public void drawRegionOverLay(int DstX, int DstY, int w, int h, Image img, int Srcx, int Srcy, int Flip, int Effect)
	{
		if (img == null)
			return;
		drawRegionOverLay(img.m_img,DstX, DstY, w, h, Srcx, Srcy, Flip, Effect);
	}
	
	/**
	 * Copies a w x h source area at (Srcx, Srcy) to the same-sized destination, with the same
	 * Effect codes as drawImage.
	 */
	public void drawSimpleRegion(int DstX, int DstY, int w, int h, Image img, int Srcx, int Srcy, int Flip, int Effect)
	{
		if (img == null)
			return;
		if (img.m_img == null)
			return;
		if (Effect == 1) {
			m_paintColor.setXfermode(m_xfermode);
		} else if (Effect == 2) {
			m_paintColor.setColorFilter(cf);
		}
		int nPosX = DstX * cs;
		int nPosY = DstY * cs;
		int width = w * cs;
		int height = h * cs;
		
		int nPosX1 = Srcx * cs;
		int nPosY1 = Srcy * cs;
		
		rect_src.left = nPosX1;
		rect_src.top = nPosY1;
		rect_src.right = nPosX1 + width;
		rect_src.bottom = nPosY1 + height;

		rect_dst.left = nPosX;
		rect_dst.top = nPosY;
		rect_dst.right = nPosX + width;
		rect_dst.bottom = nPosY + height;
		m_canvas.drawBitmap(img.m_img, rect_src, rect_dst, m_paintColor);
		m_paintColor.setXfermode(null);
		m_paintColor.setColorFilter(null);
	}
	
	/**
	 * Same as drawSimpleRegion, but logs the scaled destination, size and source on every call.
	 */
	public void drawSimpleRegion2(int DstX, int DstY, int w, int h, Image img, int Srcx, int Srcy, int Flip, int Effect)
	{				
		if (img == null)
			return;
		if (img.m_img == null)
			return;
		if (Effect == 1) {
			m_paintColor.setXfermode(m_xfermode);
		} else if (Effect == 2) {
			m_paintColor.setColorFilter(cf);
		}
		int nPosX = DstX * cs;
		int nPosY = DstY * cs;
		int width = w * cs;
		int height = h * cs;		
		int nPosX1 = Srcx * cs;
		int nPosY1 = Srcy * cs;
		
		Log.d("drawSimpleRegion2", "DstX "+ nPosX +"DstY "+ nPosY);
		Log.d("drawSimpleRegion2", "w "+ width +"h "+ height);
		Log.d("drawSimpleRegion2", "Srcx "+ nPosX1 +"Srcy "+ nPosY1);
		
		rect_src.left = nPosX1;
		rect_src.top = nPosY1;
		rect_src.right = nPosX1 + width;
		rect_src.bottom = nPosY1 + height;

		rect_dst.left = nPosX;
		rect_dst.top = nPosY;
		rect_dst.right = nPosX + width;
		rect_dst.bottom = nPosY + height;
		
		m_canvas.drawBitmap(img.m_img, rect_src, rect_dst, m_paintColor);
		m_paintColor.setXfermode(null);
		m_paintColor.setColorFilter(null);
	}
	
	public void drawxZoom(Image img, int x, int y, float zoom, int anc) {
		// The position is scaled by cs, but the zoom factor applies to the bitmap's pixel size and
		// is taken about its top-left corner.
		int nPosX = x * cs;
		int nPosY = y * cs;
		if (img != null) {
			drawZoomImage(img.m_img, nPosX, nPosY, zoom); // 绘制缩放后的图片
		}
	}

	public void drawFlip(Image img, int x, int y, int flp, int anc) {
		if (img != null) {
			// Anchoring runs first, then the flip offset, both on pixel values, before
			// drawFlipImage applies the mirror.
			_set_JavaType(img, x * cs, y * cs, anc);
			_set_GnexType(img, m_x_offset, m_y_offset, flp);
			drawFlipImage(img.m_img, m_x_offset, m_y_offset, flp);
		}
	}
	
	/**
	 * Centres the image on the point by its true size and draws it with SCREEN blending.
	 */
	public void  drawOverLay(int x, int y,Image img)
	{
		if (img == null)
			return;
		if (img.m_img == null)
			return;
		int nPosX = x * cs;
		int nPosY = y * cs;
		
		nPosX = nPosX - img.getTrueWidth()/2;
		nPosY = nPosY - img.getTrueHeight()/2;
		
		m_paintColor.setXfermode(m_xfermode);
		m_canvas.drawBitmap(img.m_img, nPosX, nPosY, m_paintColor);
		m_paintColor.setXfermode(null);
	}
	public void  drawOverLay(Image img, int x, int y,int anc)
	{
		if (img == null)
			return;
		if (img.m_img == null)
			return;
		int nPosX = x * cs;
		int nPosY = y * cs;

		_set_JavaType(img, nPosX, nPosY, anc);
		
		m_paintColor.setXfermode(m_xfermode);
		m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_paintColor);
		m_paintColor.setXfermode(null);
	}

	public void setFont(Font _font) {

	}

	/**
	 * The baseline goes 12 game units below y. The anchor codes are TOP/BOTTOM combined with
	 * HCENTER, LEFT or RIGHT. TR (24) also moves down by the text size. The chosen alignment stays
	 * on the shared paint, so unlisted codes reuse the previous alignment.
	 */
	public void drawString(String str, int x, int y, int anc) {
		int nPosX = x * cs;
		int nPosY = (y + 12) * cs;
		switch (anc) {
		case 33:
		case 17:
			m_paintColor.setTextAlign(Paint.Align.CENTER);
			break;
		case 36:
		case 20:
			m_paintColor.setTextAlign(Paint.Align.LEFT);
			break;
		case 24:
			nPosY = (int) (nPosY + m_paintColor.getTextSize());
			m_paintColor.setTextAlign(Paint.Align.RIGHT);
			break;
		case 40:
			m_paintColor.setTextAlign(Paint.Align.RIGHT);
			break;
		default:
			break;
		}
		m_canvas.drawText(str, nPosX, nPosY, m_paintColor);
	}

	/**
	 * Fixed values that do not follow m_lcdwid or m_lcdhei.
	 */
	public int GetLcdWid() {
		return 480;
	}

	public int GetLcdHei() {
		return 800;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		int nPosX1 = x1 * cs;
		int nPosY1 = y1 * cs;
		int nPosX2 = x2 * cs;
		int nPosY2 = y2 * cs;
		m_canvas.drawLine(nPosX1, nPosY1, nPosX2, nPosY2, m_paintColor);
	}

	/**
	 * Keeps the caller's paint style, because fillRects leaves it set to STROKE.
	 */
	public void drawRect(int x, int y, int w, int h) {
		Paint.Style s = m_paintColor.getStyle();
		fillRects(x, y, w, h);
		m_paintColor.setStyle(s);

	}

	/**
	 * Outline only. The radii are scaled by cs along with the rectangle, and the previous style is
	 * restored.
	 */
	public void drawRoundRect(int x, int y, int w, int h, int rx, int ry) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		int nWid = w * cs;
		int nHei = h * cs;
		int nRx = rx * cs;
		int nRy = ry * cs;
		Rect.top = nPosY;
		Rect.left = nPosX;
		Rect.bottom = nPosY + nHei;
		Rect.right = nPosX + nWid;
		Paint.Style s = m_paintColor.getStyle();
		m_paintColor.setStyle(Paint.Style.STROKE);
		m_canvas.drawRoundRect(Rect, nRx, nRy, m_paintColor);
		m_paintColor.setStyle(s);

	}

	public void fillArc(int x, int y, int r1, int r2, int angle1, int angle2) {

	}

	public void translate(int x, int y) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		m_canvas.translate(nPosX, nPosY);
	}

	@Override
	public void Release() {
		Log.d("Graphics", "Release ");
	}

	public int GetFontWidth() {
		return 20;
	}

	/**
	 * Unlike most helpers, the centre and radius are used as raw pixels without cs scaling.
	 */
	public void drawArc(int x, int y, int r1) {
		Paint.Style s = m_paintColor.getStyle();
		m_paintColor.setStyle(Paint.Style.STROKE);
		m_canvas.drawCircle(x, y, r1, m_paintColor);
		m_paintColor.setStyle(s);

	}

	/**
	 * The rectangle is scaled by cs but the corner radii are not. It draws in whatever style the
	 * paint already has.
	 */
	public void fillRoundRect(int x, int y, int w, int h, int rx, int ry) {
		int nPosX = x * cs;
		int nPosY = y * cs;
		int nWid = w * cs;
		int nHei = h * cs;
		Rect.top = nPosY;
		Rect.left = nPosX;
		Rect.bottom = nPosY + nHei;
		Rect.right = nPosX + nWid;
		m_canvas.drawRoundRect(Rect, rx, ry, m_paintColor);

	}

	public int getColor() {
		return m_paintColor.getColor();
	}

	/**
	 * Treats lpImg as a strip of ten equal-width glyphs, 0 to 9 from left to right. For example,
	 * with a width of 200, gap 2 and num 345, each glyph is 20 wide and the total is 22*3-2 = 64.
	 * Centre align at dx 100 starts at 68. It returns that width, or 0 for an unknown align code.
	 */
	public int DrawImgNumber(int dx, int dy, Image lpImg, int num, int align, int nCharGap) {
		int nImgW, nImgH, nCharW, nNumW, nCipher;
		char number[] = new char[10];
		String str = ItoA(num, number, 10);
		nCipher = str.length();
		
		nImgW = lpImg.getWidth();
		nImgH = lpImg.getHeight();
		nCharW = nImgW / 10;
		nNumW = (nCharW + nCharGap) * nCipher - nCharGap;
		int x;
		switch (align) {
		case 1: // left_align
			x = dx;
			break;
		case 2: // center_align
			x = dx - (nNumW >> 1);
			break;
		case 3: // right_align
			x = dx - (nNumW - 1);
			break;
		default:
			return 0;
		}
		for (int i = 0; i < nCipher; i++) {
			int dxx = x + (nCharW + nCharGap) * i;
			try {
				// The source x is the digit value times the glyph width, because subtracting 48
				// turns '0'..'9' into 0..9.
				drawSimpleRegion(dxx, dy, nCharW, nImgH, lpImg, (number[i] - 48) * nCharW, 0, 0, 0);
			} catch (Exception ex) {
				System.out.println("DrawImgNumber Error!");
			}
		}
		return nNumW;
	}

	/**
	 * Writes the digits into pcString least significant first, adds '-' for negatives and a '\0'
	 * after them, then reverses the used part in place. For example, 120 is written as '0','2','1'
	 * and comes back as "120". Digits above 9 become letters starting at 'A'.
	 */
	String ItoA(int nValue, char[] pcString, int nRadix)// 将int 转换成字符串型
	{
		
		int nCharCnt = 0;
		int nLoopCnt = 0;
		int nTemp = nValue;
		boolean bSign = false;

		if (nTemp < 0) // 符号判断
		{
			nTemp *= -1;
			bSign = true;
		}

		if (nTemp == 0) { // 值为0
			pcString[nCharCnt++] = '0';
		} else { // 值不为0
			while (nTemp > 0) {

				pcString[nCharCnt++] = (char) (((nTemp % nRadix) > 9) ? ((nTemp % nRadix) + 55) : ((nTemp % nRadix) + 48));
				nTemp /= nRadix;
			}
			if (bSign) // 负号添加
			{
				pcString[nCharCnt++] = '-';
			}
		}
		pcString[nCharCnt] = '\0'; // 字符串添加结束符

		for (nLoopCnt = 0; nLoopCnt < (nCharCnt >> 1); nLoopCnt++) {
			char cTemp = pcString[nLoopCnt];
			pcString[nLoopCnt] = pcString[nCharCnt - nLoopCnt - 1];
			pcString[nCharCnt - nLoopCnt - 1] = cTemp;
		}
		String aaa = new String(pcString);
		// Only the first nCharCnt characters are returned, so the terminator and any leftover
		// buffer contents are cut off.
		return aaa.substring(0, nCharCnt);
	}

	public int stringWidth(String str) {
		float[] data = new float[str.length()];
		m_paintColor.getTextWidths(str, data);
		int wid = 0;
		for (int i = 0; i < data.length; i++) {
			// The compound assignment truncates to int after each addition. For example, widths
			// 10.6 and 10.6 give 10 and then 20, and with cs 2 the result is 10 game units.
			wid += data[i];
		}
		return wid / cs;
	}
	public void clipRect(int Left, int Top,int nWidth,int nHeight)
	{
		setClip(Left,Top,nWidth,nHeight);
	}

}
