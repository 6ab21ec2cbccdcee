/*
 * Static drawing, image loading, random-number, collision and whole-degree trigonometry helpers
 * that the game shares through the class field g. Images come from Image factories; the alpha
 * paths in DrawImg and DrawRegion paint the source onto a magenta-filled scratch Image with an
 * MGraphics, read the pixels back, clear the magenta-keyed ones, stamp the requested alpha on the
 * rest and draw the rebuilt ARGB_4444 image through g. Rand, RandEX and RandEX2 all advance the
 * one seed g_rand, so calls to any of them shift the others' sequences. g must be set before any
 * drawing helper runs, and ResetClip needs FullWidth and FullHeight.
 */
package com.lanbevio.game_800;

import android.graphics.Matrix;

public class K_Tools {
	///////////////
	////透明度
	//全透明
	public static final int ALPHA_00 = 0x00;
	
	//不透明
	public static final int ALPHA_100 = 255; //0xff
	
	public static final int ALPHA_25 = 64;
	
	public static final int ALPHA_50 = 128;
	
	public static final int ALPHA_65 = 160;
	
	public static final int ALPHA_85 = 224;
	
	public static final int ALPHA_75 = 192;
	
	///////////////////////////////////////////////////////
	//Key
	public static final int KEY_NUM0 = 48; // '0'
	public static final int KEY_NUM1 = 49; // '1'
	public static final int KEY_NUM2 = 50; // '2'
	public static final int KEY_NUM3 = 51; // '3'
	public static final int KEY_NUM4 = 52; // '4'
	public static final int KEY_NUM5 = 53; // '5'
	public static final int KEY_NUM6 = 54; // '6'
	public static final int KEY_NUM7 = 55; // '7'
	public static final int KEY_NUM8 = 56; // '8'
	public static final int KEY_NUM9 = 57; // '9'
	public static final int KEY_STAR   = 42; // '*'
	public static final int KEY_POUND  = 35; // '#'
	
	//软件按键
	public static final int KEY_SOFTL = -6;
	public static final int KEY_SOFTR = -7;
	
	//游戏按键
	//上
	public static final int KEY_UP    = -1;
	
	//下
	public static final int KEY_DOWN  = -2;
	
	//左
	public static final int KEY_LEFT  = -3;

	//右
	public static final int KEY_RIGHT = -4;
	
	//射击
	public static final int KEY_FIRE = -5;

	
	//Key End/////////////////////////////////////////////////////////
	
	static int keyCode;
	static int keyReCode;
	
	///////////////////////////////////////
	//创建的画布大小
	static public int GameWidth;
	static public int GameHeight;
	static public int FullWidth;
	static public int FullHeight;
	///////////////////////////////////////
	public static int OffSetX;
	public static int OffSetY;
	
	/**
	 * Seed shared by every random helper; it is a long that is never masked, so it wraps on
	 * overflow.
	 */
	static long g_rand;
	///////////////////////////////////////
	static Graphics g;//绘画类
	static boolean Debug = true;
	 /////////////////

	public static int swFrame;
	public static int swFrame2;
	public static int swFrame4;
	
	static Graphics Main_g_gameOver;
	
	//字体大小
	public static int FontH = 12;
	public static int FontW = 12;
	
	public static boolean isOption = false;
	/**
	 * The anchor values are bit sums: 1 horizontal centre, 2 vertical centre, 4 left, 8 right, 16
	 * top, 32 bottom, so TL is 16+4 and VR is 2+8; DrawNum and DrawAbc test these bits.
	 */
	public static final int TH = 17; //顶部水平居中
	public static final int TL = 20;//顶部左对齐
	public static final int TR = 24;//顶部右对齐
	
	public static final int BH = 33; //底部水平居中
	public static final int BL = 36;//底部左对齐
	public static final int BR = 40;//底部右对齐
	
	public static final int VH = 3;//垂直居中且水平居中
	public static final int VL = 6;//垂直居中且左对齐
	public static final int VR = 10;//垂直居中且右对齐
	
	//0到90度的正弦表,放大1000倍
	final static short[] K_Sin={0,17,34,52,69,87,104,
		 121,139,156,173,190,207,224,241,
		 258,275,292,309,325,342,358,374,
		 390,406,422,438,453,469,484,
		 499,515,529,544,559,573,587,
		 601,615,629,642,656,669,681,
		 694,707,719,731,743,754,766,
		 777,788,798,809,819,829,838,
		 848,857,866,874,882,891,898,
		 906,913,920,927,933,939,945,
		 951,956,961,965,970,974,978,
		 981,984,987,990,992,994,996,
		 997,998,999,999,1000};
	
	/**
	 * Shared by every LoadImg(int,int) call, so it is reset before each use to keep scales from
	 * compounding.
	 */
	static Matrix mXatrix = new Matrix();
	
	//获取图像的资源
	public static Image LoadImg(String name){ //不包括扩展名
		Image imgtmp=null;
		try{
			// The name is given without extension and ".png" is appended; a failure is printed
			// with the file name and null is returned, so callers must handle null.
			imgtmp=	Image.createImage(name+".png");
		}catch(Exception e){
			e.printStackTrace();
			SysOut("\u8b66\u544a:\u4e0d\u80fd\u52a0\u8f7d"+name+".png\u56fe\u7247,\u8bf7\u786e\u8ba4\u56fe\u7247\u662f\u5426\u5b58\u5728");
		}
		return imgtmp;
	}
	
	public static Image LoadImg(int resID){
		Image imgtmp = null;
		try{
			imgtmp = Image.createImage(resID);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return imgtmp;
	}


	//采用matrix把图片放大两倍,type未使用
	public static Image LoadImg(int resID,int type){
		mXatrix.reset();
		mXatrix.postScale(2.0F,2.0F);
	    Image img = LoadImg(resID);
	    Image tmpImg = Image.createImage(img, img.getTrueWidth(), img.getTrueHeight(), mXatrix);
	    img.Release();
	    return tmpImg;
	}
	
	public static void DrawImageStretch(Image img,int x,int y,int w,int h,int mirror,int anchor,int alpha)
	{
		// Resampled to exactly w by h first, so the region drawn below covers the whole stretched
		// image.
		Image tmpimg = K_Tools.CreateZoomImage(img, w, h);
		K_Tools.DrawRegion(tmpimg, 0, 0, w, h, mirror, x, y, anchor, alpha);
	}
	
	public static void DrawRegion(Image img,int x_dest, int y_dest,int transform,int effect,int anchor,int Alpha){
	 // Transform 0 goes through DrawImg; any other transform draws the full raw-size region so the
	 // transform applies.
	 if(transform==0)
			{
			 K_Tools.DrawImg(img, x_dest,y_dest,anchor, Alpha);
			}
			else
			{
		 K_Tools.DrawRegion(img, 0, 0,img.getWidths(), img.getHeights(), transform,x_dest,y_dest,anchor,Alpha);	
			}
			
	}
	
	public static void DrawRegion(Image img,int x_src,int y_src,int width,int height,int transform,int x_dest,int y_dest,int anchor,int alpha){
		// Skips the draw when the region is empty or lies wholly past the image; these bounds use
		// getWidth and getHeight, which are divided by cs.
		if ((width > 0) && ((height > 0) && ((x_src + width > 0) && ((y_src + height > 0) && ((x_src < img.getWidth()) && (y_src < img.getHeight()))))))
		{		
		// Clamps the region to the image edge: with width 100, x_src 80 and width 50, width
		// becomes 20.
		if ((x_src + width) >= img.getWidth()) {
			width = img.getWidth() - x_src;
		}

		if ((y_src + height) >= img.getHeight()) {
			height = img.getHeight() - y_src;
		}
		
		if(alpha!=255){ //透明才执行这个操作
		
			// The scratch bitmap and pixel buffer are twice the clamped width and height, and the
			// whole doubled area is what gets drawn below.
			int width_tmp = 2 * width;
			int height_tmp = 2 * height;
			
			int []pSrc = new int[width_tmp * height_tmp];
			
	    	Image Ktmp = Image.createImage(width_tmp, height_tmp);
			MGraphics kg = new MGraphics(Ktmp);
			
			
			//画一个底色
			final int colorTransparent = 0xFF00FF;
			kg.setColor(colorTransparent);
			kg.fillRect(0, 0, width_tmp, height_tmp);
			
			//draw――image
			kg.drawImage(img, 0-x_src, 0-y_src, 0);
			
			//Chang Image
			Ktmp.m_img.getPixels(pSrc, 0, width_tmp, 0, 0, width_tmp, height_tmp);
			
			for (int i = 0; i < pSrc.length; i++) {
				// Pixels whose RGB is the magenta fill or the near values 0xFC00FC or 0xF800F8, or
				// that are all zero, become fully transparent; the bitwise | evaluates every test,
				// with the same result as ||.
				if ((pSrc[i] & 0xFFFFFF) == 0xFF00FF | (pSrc[i] & 0xFFFFFF) == 0xFC00FC
						| (pSrc[i] & 0xFFFFFF) == 0xF800F8 | pSrc[i] == 0){
				
					pSrc[i] = 0;
				}else
				{
					int r = (pSrc[i] >> 16) & 0xFF;
					int g = (pSrc[i] >> 8) & 0xFF;
					int b = pSrc[i] & 0xFF;
					// Keeps the RGB and replaces the alpha byte, so a pixel 0xFF336699 drawn with
					// alpha 128 becomes 0x80336699.
					pSrc[i] = (alpha & 0xFF) << 24 | r << 16 | g << 8 | b;
				}
			}
			
			try {
				Image tmpImg = Image.createRGBImage(pSrc, width_tmp, height_tmp,true);
				g.drawRegion(tmpImg, 0, 0, width_tmp, height_tmp, transform, x_dest, y_dest, anchor);
				
				pSrc = null;
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{
		g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
		}
		}
	}
	
	public static void DrawImg(Image img,int x,int y,int anchor, int alpha){
		// Only a non-opaque alpha takes the costly path, which allocates a scratch image, a pixel
		// array and a new RGB image on every call.
		if(alpha!=255){ //透明才执行这个操作
			int width = img.getWidths();
			int height = img.getHeights();
		int []pSrc = new int[width * height];
		
    	// Drawing onto a magenta-filled scratch image lets transparent parts of the source show
    	// magenta, which the loop below turns back into clear pixels.
    	Image Ktmp = Image.createImage(width, height);
		MGraphics kg = new MGraphics(Ktmp);
		
		
		//画一个底色
		final int colorTransparent = 0xFF00FF;
		kg.setColor(colorTransparent);
		kg.fillRect(0, 0, width, height);
		
		//draw――image
		kg.drawImage(img, 0, 0, 0);
		
		//Chang Image
		Ktmp.m_img.getPixels(pSrc, 0, width, 0, 0, width, height);
		
		//换轴颜色，透明的RGB值
		for (int i = 0; i < pSrc.length; i++) {
			if ((pSrc[i] & 0xFFFFFF) == 0xFF00FF | (pSrc[i] & 0xFFFFFF) == 0xFC00FC
					| (pSrc[i] & 0xFFFFFF) == 0xF800F8 | pSrc[i] == 0){
			
				pSrc[i] = 0;
			}else
			{
				int r = (pSrc[i] >> 16) & 0xFF;
				int g = (pSrc[i] >> 8) & 0xFF;
				int b = pSrc[i] & 0xFF;
				pSrc[i] = (alpha & 0xFF) << 24 | r << 16 | g << 8 | b;
			}
		}
		
		try {
			Image tmpImg = Image.createRGBImage(pSrc, width, height,true);
			g.drawImage(tmpImg,x,y,anchor);
			
			pSrc = null;
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
					
		}else{
		g.drawImage(img, x, y, anchor);
		}
		
}
	
	
	//K_Tools---------------------------------------------------------------------------------
	public static void SetColor(int color){
		g.setColor(color);
	}
	
	public static void SetColor(int r,int green,int b){
		g.setColor(r, green, b);
	}
	
	// 矩形检查
	public static boolean CheckRect(int x, int y, int w, int h, int x1, int y1,
			int w1, int h1) {
		// Edges that only touch do not count: (0,0,10,10) against (10,0,5,5) fails because 0+10 >
		// 10 is false.
		return (x + w > x1) && (y + h > y1) && (x1 + w1 > x) && (y1 + h1 > y);
	}

	// 以数组方式矩形检查
	public static boolean CheckRect(int[] Rect, int[] Rect2) {
		return (Rect[0] + Rect[2] > Rect2[0])
				&& (Rect[1] + Rect[3] > Rect2[1])
				&& (Rect2[0] + Rect2[2] > Rect[0])
				&& (Rect2[1] + Rect2[3] > Rect[1]);
	}
	
	
	// 检查点是否在矩形内
	public static boolean CheckRect(int x, int y, int _x, int _y, int _w, int _h) {
		// Strict comparisons, so a point on the rectangle's border is outside.
		return ((x > _x) && (x < _x + _w)) && ((y > _y) && (y < _y + _h));
	}
	
	
	
	// 输出方法
	public static void SysOut(String txt) {
		if (K_Tools.Debug) {
			System.out.println("" + txt);
		}
	}
	
	

	
	//Rand-------------------------------------------------------------------------------------------------------------
	// 设定随机数最大边界值
	public static int Rand(int num) {
		// Any bound of 1 or less gives 0, so the range is 0 to num-1 only for num of 2 or more.
		if (num <= 1) {
			return 0;
		}
		// A linear congruential step whose bits 16 to 30 give 0..32767 before the modulo; from
		// g_rand 0 the seed becomes 2531011, its bits give 38, and Rand(10) returns 8.
		return (int) (((g_rand = ((g_rand * 214013L) + 2531011L)) >> 16) & 32767L) % num;
	}

	
	public static int RandEX(int num) {
		int rtn = 0;
		if (num <= 0) {
			rtn = 0;
		} else {
			// Mixing in the clock makes results depend on call timing; the modulo by num+1 makes
			// num itself a possible result.
			g_rand = g_rand * 63641L + (int) System.currentTimeMillis();
			if(g_rand<0)
				g_rand*=-1;
			rtn = (int) (g_rand % (num + 1));
		}
		return rtn;
	}
	
	public static int RandEX2(int num) {
		int rtn = 0;
		if (num <= 0) {
			rtn = 0;
		} else {
			g_rand = g_rand * 63641L + (int) System.currentTimeMillis();
			// Clearing the sign bit keeps the remainder non-negative, and unlike RandEX the range
			// is 0 to num-1.
			rtn = (int) ((g_rand & Long.MAX_VALUE) % (num ));
		}
		return rtn;
	}
	
	
	
	// 返回一个有范围的随机数
	public static int RandExC(int a, int b) {
		// Inclusive on both ends: RandExC(3,5) calls Rand(3) for 0..2 and returns 3..5; when b is
		// not above a, a is returned.
		if(b > a) return a + K_Tools.Rand(b + 1 - a);
		return a;
	}		
	// 返回一个有范围的随机数
	public static int RandExS(int a, int b) {
		if(b >a) return  a + K_Tools.Rand (b + 1 - a);
		return a;
	}
	// 返回一个有范围的随机数
	public static int RandEx (int a, int b) {
		if(b > a) return  a + K_Tools.Rand(b + 1 - a);
		return a;
	}
	// 返回一个 short的随机数
	public static short RandC(int a) {
		return (short)K_Tools.Rand (a );
	}		
	// 返回一个随机数
	public static int RandS(int a) {
		return K_Tools.Rand(a);
	}		
	
	
	
	//Font-------------------------------------------------------------------------------------------------------------------
	// 字符串的宽度
	public static int getStringWidth(String str) {
		return g.stringWidth(str);
	}

	// 子字符串的宽度
	public static int getSubStringWidth(String aString, int aOffset, int aLength) {
		// Assumes a fixed-width font: the substring length times GetFontWidth; offsets outside the
		// string make substring throw.
		int len = aString.substring(aOffset, aOffset + aLength).length();
		return len * K_Tools.g.GetFontWidth();
	}

	// 最大高度
	public static int getStringHight() {
		return K_Tools.FontH;
	}

	
	// 向上循环
	public static int UpLoop(int num, int sn, int en) {
		// Wraps past en back to sn, so UpLoop(5,0,5) gives 0; DownLoop mirrors this, so
		// DownLoop(0,0,5) gives 5.
		int t = num + 1;
		return t <= en ? t : sn;
	}
	
	// 向下循环
	public static int DownLoop(int num, int sn, int en) {
		int t = num - 1;
		return t >= sn ? t : en;
	}

	// 返回绝对值
	public static int Abs(int a) {
		return a < 0 ? -a : a;
	}

	// 返回最大值
	public static int Max(int a, int b) {
		return a <= b ? b : a;
	}

	// 返回最小值
	public static int Min(int a, int b) {
		return a >= b ? b : a;
	}
	
	
	public static Image CreateZoomImage(Image srcimg,int zoomw,int zoomh)
	{
		int sw=srcimg.getWidths();
		int sh=srcimg.getHeights();
		// Only a size change resamples; an equal size returns the very same Image.
		if((sw!=zoomw) || (sh!=zoomh))
		{
			int[] srcrgb=new int[sw*sh];
			srcimg.m_img.getPixels (srcrgb, 0, sw,0 ,0 ,sw ,sh );
			int w=zoomw;
			int h=zoomh;
	
			Image dstImg=Image.createImage(w, h);
			int[] dstrgb=new int[w*h];
			for(int i=0;i<h;i++)
			{
				for(int j=0;j<w;j++)
				{
					// Nearest-neighbour sampling: row i takes source row i*sh/h and column j takes
					// j*sw/w, both rounded down, so with sw 4 and w 8 column 5 reads source column
					// 2.
					int tmpidx=(i*sh*1000/h/1000)*sw+(j*sw*1000/w/1000);
			        // Source pixels with a zero alpha byte are written as 0, so transparent areas
			        // stay fully clear.
			        if((srcrgb[tmpidx]&0xff000000)!=0)
			        	dstrgb[i*w+j]=srcrgb[tmpidx];
			        else dstrgb[i*w+j]=0;
				}
			}
			Image tempImg2 = Image.createRGBImage(dstrgb, dstImg.getWidths(), dstImg.getHeights(),true); //把透明的颜色的像素点挖掉
			srcimg = tempImg2;
			return srcimg;
		}
		
		return srcimg;
	}
	
	
	 /*******************打印绘图方法****************************/
	public static void DrawStr(String str,int x,int y,int anchor)
	{
		K_Tools.g.drawString(str, x, y, anchor);
	}
	
	/**
	 * 创建一张用alpha通道分色的图像
	 * @param src 修改的图片
	 * @param alpha 修改的alpha的值
	 */
	public static Image CreatAlphaImage(Image src ,int alpha)
	{
		// The buffer is sized from getWidth and getHeight, which are divided by cs, while the
		// alpha rule touches only pixels that already have non-zero alpha.
		int[] RGB = new int[(int)(src.getWidth() * src.getHeight())];
		src.m_img.getPixels ( RGB , 0 , src.getWidth (),0,0, src.getWidth (), src.getHeight ());
		for (int i=0;i<RGB.length ;i++ )
		{
			if (((RGB[i] & 0XFF000000)>>24 & 0xFF)!= 0) // 只修改不透明的像素
			{
				int r = RGB[i]>>16 & 0XFF;
				int green = RGB[i]>>8 & 0XFF;
				int b = RGB[i] & 0XFF;
				byte a = (byte)(alpha & 0xFF);
				// Only the low 8 bits of alpha survive, since the byte's sign extension is shifted
				// out by <<24.
				RGB[i] = (int)(((int)a)<<24 | r<<16 | green<<8 | b);
			}
	
		}
		Image tmp = Image.createRGBImage ( RGB,src.getWidth (), src.getHeight (),true );
	
		return tmp;
	}
	
	
	
	/**
	 * 创建一张用alpha通道分色的图像,alpha取自像素的亮度
	 * @param src 修改的图片
	 * @param type 未使用
	 * @param addalpha 附加的alpha值
	 */
	public static Image CreatAlphaImage(Image src,int type, int addalpha)
	{
		int[] RGB = new int[(int)(src.getWidth() * src.getHeight())];
		src.m_img.getPixels ( RGB , 0 , src.getWidth (),0,0, src.getWidth (), src.getHeight ());
		for (int i=0;i<RGB.length ;i++ )
		{
			if (((RGB[i] & 0XFF000000)>>24 & 0xFF)!= 0) // 只修改不透明的像素
			{
				int r = RGB[i]>>16 & 0XFF;
				int green = RGB[i]>>8 & 0XFF;
				int b = RGB[i] & 0XFF;
	
				// Alpha is the mean of the three channels plus addalpha, kept to 8 bits, so it
				// wraps: r=g=b=200 with addalpha 100 gives 300 & 0xFF = 44.
				byte a = (byte)(((r + green + b)/3 + addalpha) & 0xFF);
	
				
				RGB[i] = (int)(((int)a)<<24 | r<<16 | green<<8 | b);
			}
	
		}
	
		Image tmp = Image.createRGBImage (RGB,src.getWidth (), src.getHeight (),true );
	
		return tmp;
	}
	
	
	
	/** 设置剪切区 */
	public static void SetClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}
	
	/** 重置剪切区 */
	public static void ResetClip() {
		// Restores the full-screen clip rather than any earlier clip, so nested clips are lost
		// after this call.
		g.setClip(0, 0, FullWidth,
				FullHeight);
	}
	
	public static void FillRect(int x, int y, int w, int h, int color){
		g.setColor (color);
		g.fillRect (x, y, w, h);
	}
	
	
	public static void DrawRect(int x, int y, int w, int h, int color){
		g.setColor (color);
		g.drawRect (x, y, w, h);
	}
	
	
	public static Image[] LoadSpriteImg(String imageName, int CountMax ){
		String name = null;
		String ext = null;
		int namelen = imageName.length();
		
		// Splits at the last dot, so "walk.png" with CountMax 3 loads walk0.png, walk1.png and
		// walk2.png; without a dot the index is simply appended.
		for (int i = namelen - 1; i >= 0; i--) {
			if (imageName.charAt(i) == '.') {
				ext = imageName.substring(i);
				name = imageName.substring(0, i);
				break;
			}
        	
		}

		if (ext == null) {
			name = imageName;
			ext = "";
		}
		
		Image[] tiles = new Image[CountMax];
		for (int i = 0; i < CountMax; i++) {
				String fullName = name + i + (ext);
				
				Image spriteImage = null;
				try{
					spriteImage = Image.createImage(fullName);
				}catch(Exception e)
				{
					// The slot stays null when loading throws, so the array can hold null entries.
					System.out.println ("can't load spx image Name "+fullName+"\n");
				}

				tiles[i] = spriteImage;
	            
		}
		
		return tiles;
	}
	
	
	//数学-----------------------------------------------------------------------------------------------------------------
	public static int Sin(int Radians){
	    // Folds any angle, negatives included, into 0..359: Sin(-30) becomes 330, lands in the
	    // last quadrant and returns -K_Sin[30] = -499.
	    Radians=((Radians%360)+360)%360;
		int Num=0;
		if((Radians>=0)&&(Radians<=90)){ 
         Num=K_Sin[Radians];
		}else if((Radians>90)&&(Radians<=180))
		{
			Num=K_Sin[180-Radians];	
		}else if((Radians>180)&&(Radians<=270))
		{
			Num=-K_Sin[Radians-180];	
		}else if((Radians> 270))
		{
			Num=-K_Sin[360-Radians];
		}
		return Num;
	}
	
	public static int Cos(int Radians){
		 // Same folding as Sin, read from the mirrored index: Cos(120) falls in the second
		 // quadrant and returns -K_Sin[30] = -499.
		 Radians=((Radians%360)+360)%360;
			int Num=0;
		if((Radians>=0)&&(Radians<=90)){ 
         Num=K_Sin[90-Radians];
		}else if((Radians>90)&&(Radians<=180))
		{
			Num=-K_Sin[Radians-90];	
		}else if((Radians>180)&&(Radians<=270))
		{
			Num=-K_Sin[270-Radians];	
		}else if((Radians> 270))
		{
			Num=K_Sin[Radians-270];
		}
		return Num;
	}
	
	
    public static void DrawNum(long num,int x,int y,int anchor,int alpha,int space,int imgW, boolean isAll ,Image [] img){
	long tmpNum2 = 10;
	int tmpNum = 1;
	// Counts digits while raising tmpNum2 to 10^digits: 345 gives 3 digits and 1000, and 0 gives 1
	// digit and 10, so a zero still draws one glyph.
	while (num>tmpNum2-1) {
		tmpNum2=tmpNum2*10;
		tmpNum++;
	}
	
	int tmpX = 0;
	// With bit 4 set x starts the full row width to the left, with bit 1 half of it; 3 digits of
	// imgW 10 and space 2 span 34.
	if ((anchor&4)==4){
		tmpX=-(tmpNum*imgW+(tmpNum-1)*space);
	}else if((anchor&1)==1){
		tmpX=-(tmpNum*imgW+(tmpNum-1)*space)/2;
	}
	
	// Keeps only the vertical anchor bit and pairs it with left alignment, because horizontal
	// placement is already in tmpX.
	int i = (anchor&0x20)==0x20?K_Tools.BL: 
		(anchor&2)==2?K_Tools.VL: K_Tools.TL;
	
    while (tmpNum2!=1) {
		tmpNum2=tmpNum2/10;
		// Peels digits from the left as tmpNum2 drops: 345 yields 3, 4, then 5, each indexing img,
		// which must hold glyphs for 0 through 9.
		int select= (int) (num/tmpNum2);
		K_Tools.DrawImg(img[select],x+tmpX, y, i ,alpha);
		num=(int)(num%tmpNum2);
		tmpX+=(imgW+space);
	}
}
    
    
    /*
	 * 绘制A-Z 的时候
	 */
	public static void DrawAbc(char abc, int x, int y, int anchor ,int alpha,int ImgW,Image img){
		// The sheet is a grid of ImgW-square cells, img.getWidth()/ImgW per row; with ImgW 16 and
		// width 128, 'K' is index 10, column 2 and row 1.
		int num = abc-'A';
		if ((anchor & 8) == 8){
			x -= ImgW;
		}else if((anchor & 1) == 1){
		
			x -= ImgW/2;
		
		}
		
		if ((anchor & 0x20) == 0x20){
			y -= ImgW;
		}else if((anchor & 2) == 2){
		
			y -= ImgW/2;
		
		}
		// Clips to one cell and moves the whole sheet so that cell lands at x,y; for 'K' above the
		// sheet is drawn at x-32, y-16.
		K_Tools.SetClip(x, y, ImgW, ImgW);
		K_Tools.DrawImg(img,x-(num)%(img.getWidth()/ImgW)*ImgW,y-(num/(img.getWidth()/ImgW))*ImgW,
				K_Tools.TL,alpha);
		K_Tools.ResetClip();
		
	}

}
