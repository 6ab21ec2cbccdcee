/*
 * Wraps an Android bitmap in a drawing surface with anchor-based calls for images, image regions,
 * digit strips, text and simple shapes. All output goes into the private canvas built over the
 * Image given to the constructor, not into the Canvas this class extends. Most methods take
 * logical coordinates and multiply them by the scale factor cs before drawing. Anchored calls
 * first run the offset helpers, which leave their result in m_x_offset and m_y_offset for the draw
 * that follows. Effect-numbered calls switch the shared paint's transfer mode or colour filter and
 * reset them after drawing. Effect 2 applies the colour filter cf, which in this class only
 * drawImageAph255 and drawImageAph assign, so one of them must run first for that filter to exist.
 */
package com.lanbevio.game_800;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

/**
 * The base Canvas is built without a bitmap, so inherited Canvas methods called directly on an
 * instance do not reach the back buffer; only the methods here, which use m_canvas, do.
 */
public class MGraphics extends Canvas {

	/**
	 * Anchor bits are HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32 and BASELINE 64.
	 * The image offset code tests the raw bits 1, 8, 2 and 32. LEFT and TOP cause no shift because
	 * they are the default placement, and BASELINE is never tested.
	 */
	public static final int BASELINE = 1<<6;
	public static final int LEFT = 1<<2;
	public static final int TOP = 1<<4;
	static final int TL = TOP|LEFT;
	public static final int BOTTOM = 1<<5;
	public static final int RIGHT = 1<<3;
	public static final int HCENTER = 1;
	public static final int VCENTER = 1<<1;
	static final int VCHC = VCENTER|HCENTER;
	static final int VCL = VCENTER|LEFT;
	static final int THC = TOP|HCENTER;
	static final int VCR = VCENTER|RIGHT;
	static final int TR = TOP|RIGHT;
	static final int BHC = BOTTOM|HCENTER;
	static final int BL = BOTTOM|LEFT;
	static final int BR = BOTTOM|RIGHT;
	
	ColorMatrix cm;
	public Paint m_AnimPaint_h;
	Paint m_AnimPaint_c;
	
	ColorMatrix cm1;
	
	ColorMatrixColorFilter cf;
	ColorMatrixColorFilter cf1;

	/**
	 * Copied from GlobalClass_800.cs when the object is built, so later changes to the global
	 * value do not reach an existing instance. Logical values are multiplied by it: with cs 2,
	 * fillRect(10, 5, 20, 4) covers pixels 20 to 60 across and 10 to 18 down.
	 */
	int cs = GlobalClass_800.cs;
	
	Image m_BackBuffer;
	private Canvas m_canvas;
	
	/**
	 * Result slots written by _set_JavaType and _set_GnexType and read by the draw that comes
	 * right after. Any call that recomputes them in between would move the image.
	 */
	int m_x_offset;
	int m_y_offset;
	
	public Paint paint;
	PorterDuffXfermode m_xfermode;
	Rect BackBufferSrc;
	Rect BackBufferDst;
	Paint m_BackBufferpaint;
	
	Canvas m_LocalCanvas;
	
	//创建绘制图片所需的矩阵对象
    Matrix m_matrix = new Matrix();
    
	//创建绘制图片所需的矩形对象
    Rect rect_src = new Rect();
    /**
     * Like rect_src and m_matrix, this is a scratch object that the region and flip methods
     * overwrite on every call.
     */
    Rect rect_dst = new Rect(); 
    
    Matrix localM = new Matrix();
    
    /**
     * Inside method bodies the name Rect refers to this RectF field, not to the Rect class,
     * because Java resolves a variable name before a type name in an expression. It holds the
     * bounds for the round-rect methods.
     */
    RectF Rect = new RectF();
	
	public static final int SOLID  = 0;
	public static final int DOTTED = 1;

	
	/**
	 * Builds the drawing canvas on img's bitmap, so img and its bitmap must be non-null. The clip
	 * is set to the whole bitmap and saved; setClip and drawRegionOverLay later replace it. Text
	 * size 26 is in pixels and is not multiplied by cs.
	 */
	public MGraphics(Image img){
		
		m_BackBuffer = img;
					
		m_canvas = new Canvas(m_BackBuffer.m_img);
		
		
		m_canvas.clipRect(0, 0, m_BackBuffer.m_img.getWidth(), m_BackBuffer.m_img.getHeight());
		m_canvas.save(Canvas.CLIP_SAVE_FLAG);
		
		paint = new Paint();
		paint.setTextSize(26);
		
	}
	
	/**
	 * Splits the ARGB int into channels. An alpha byte of 0 is taken as fully opaque, so plain
	 * 0xRRGGBB values work: 0x00FF0000 and 0xFFFF0000 both give opaque red, and a fully
	 * transparent colour cannot be set this way.
	 */
	public void setColor(int nColor){
		int nA = nColor>>>24&0xFF;
		int nR = nColor>>>16&0xFF;
		int nG = nColor>>>8&0xFF;
		int nB = nColor&0xFF;
		if(nA==0)
		{
			setColorAlpha(255, nR, nG, nB);
		}
		else
		{
			setColorAlpha(nA, nR, nG, nB);
		}
	}
	protected final void setColorAlpha(int nA,int nR,int nG,int nB){
		paint.setARGB(nA, nR, nG, nB);
	}
	/**
	 * Switches the shared paint to FILL and leaves it there, so later calls that use the paint's
	 * current style, such as fillRoundRect, also fill.
	 */
	public void fillRect(int nLeft, int nTop, int nWidth, int nHeight){
		
		nLeft *= cs;
    	nTop *= cs;
    	nWidth *= cs;
    	nHeight *= cs;
		paint.setStyle(Paint.Style.FILL);		
		m_canvas.drawRect(nLeft, nTop, nLeft+nWidth, nTop+nHeight, paint);
		
	}
	
	/**
	 * Draws with a fresh Paint, so the colour from setColor is ignored. A new Paint is black, so
	 * this covers the area in black at the given alpha, from 0 to 255.
	 */
	public void fillRect(int x, int y, int w, int h, int alpha)
	{
		x *= cs;
    	y *= cs;
    	w *= cs;
    	h *= cs;
    	Paint m_paint = new Paint();
    	m_paint.setStyle(Paint.Style.FILL);
    	
    	m_paint.setAlpha(alpha);
    	m_canvas.drawRect(x, y, x+w, y+h, m_paint);
	}
	
	/**
	 * Switches the paint to STROKE only for this draw and then restores the earlier style, so the
	 * fill mode seen by other calls does not change. Scaling the sums gives the same pixels as
	 * scaling each term.
	 */
	public void drawRect(int nLeft, int nTop, int nWidth, int nHeight){
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		m_canvas.drawRect(nLeft*cs, nTop*cs, (nLeft+nWidth)*cs, (nTop+nHeight)*cs, paint);
		paint.setStyle(style);
	}	
	
	public void setColor(int nR,int nG,int nB){
		paint.setARGB(255, nR, nG, nB);
	}	
	
    public void drawLine(int x1, int y1, int x2, int y2) {
    	
    	x1 *= cs;
    	y1 *= cs;
    	x2 *= cs;
    	y2 *= cs;
    	
    	m_canvas.drawLine(x1, y1, x2, y2, paint);    	
    }
    
    /**
     * Region.Op.REPLACE discards the current clip, including the bitmap-sized clip from the
     * constructor. This area alone then limits all later drawing until another REPLACE clip is
     * set.
     */
    public void setClip(int x, int y, int wid, int hei){
    	
    	x *= cs;
    	y *= cs;
    	wid *= cs;
    	hei *= cs;
    	
    	if(m_canvas==null){
    		Log.d("Graphics","m_canvas null");
    	}
    	else{

    		
    		m_canvas.clipRect(x, y, x+wid, y+hei, Region.Op.REPLACE);

    	}
    }
    
   	//获取偏移量的方法   	
	public void _set_JavaType(Image img,int x,int y,int anc){
		
		// x and y arrive already scaled. HCENTER shifts left by half the true width, otherwise
		// RIGHT shifts by the whole width; VCENTER and BOTTOM work the same way on the height.
		// Example: anc THC, x 200 and true width 60 give m_x_offset 170.
		m_x_offset = x;
		m_y_offset = y;

		if ((anc & 1) > 0) {
			m_x_offset -= img.getTrueWidth() / 2;
		} else if ((anc & 1 << 3) > 0) {
			m_x_offset -= img.getTrueWidth();
		}
		if ((anc & 1 << 1) > 0) {
			m_y_offset -= img.getTrueHeight() / 2;
		} else if ((anc & 1 << 5) > 0) {
			m_y_offset -= img.getTrueHeight();
		}	
		
	}
	
	//图片镜像翻转偏移量获取方法
	void _set_GnexType(Image img, int x, int y, int type) {
		// Moves the origin to the far edge along each flipped axis, because drawFlipImage scales
		// by -1 about the origin and the image then extends back from it. Example: height 40 at y
		// 100 with type 1 gives y 140, and the flipped rows span 140 back to 100, filling the
		// unflipped box. Other types leave the offsets unchanged.
		m_x_offset = x;
		m_y_offset = y;

		switch (type) {
		case 1:// 绕X轴翻转
			m_y_offset += img.getTrueHeight();
			break;
		case 2:// 绕y轴翻转
			m_x_offset += img.getTrueWidth();
			break;
		case 3:
			m_x_offset += img.getTrueWidth();
			m_y_offset += img.getTrueHeight();
			break;
		}
	}
        
    /**
     * A null image draws nothing. The anchored offsets are already scaled, and the Bitmap overload
     * does not scale, so they pass through unchanged. That overload draws with no paint, so the
     * paint's colour and effects have no influence here.
     */
    public void drawImage(Image img, int x, int y, int anc){
    	
    	x *= cs;
    	y *= cs;
    	
    	if(img == null){
    		
    	}else{
    		_set_JavaType(img, x, y, anc);
    		drawImage(img.m_img, m_x_offset, m_y_offset);
    	}		
    }
   
    //绘制图片的方法
	public void drawImage(Image img, int x, int y, int anc, int Effect) {

		// Effect 1 sets the transfer mode to m_xfermode and effect 2 sets the colour filter cf;
		// any other value draws plainly. Both are cleared afterwards so later users of paint are
		// unaffected. A null bitmap inside img skips only the draw.
		x *= cs;
		y *= cs;

		if (img == null) {

		}
		else 
		{
			_set_JavaType(img, x, y, anc);//获取偏移量
			if (Effect == 1)// 质感剥离
				paint.setXfermode(m_xfermode);
			else if (Effect == 2) // 换色处理
				paint.setColorFilter(cf);

			if(img.m_img != null)
			{
				m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, paint);
			}
				
			paint.setXfermode(null);
			paint.setColorFilter(null);
				
		}
	}
    
	/**
	 * The colour matrix scales each RGB channel by alpha/255, adds the tint channel weighted by 1
	 * - alpha/255, and keeps the image's alpha. Alpha 255 gives scale 1 and offset 0, so the image
	 * is drawn unchanged. cm1, cf1 and the filter on m_AnimPaint_c stay set after the call.
	 */
	public void drawImage(Image img, int x, int y,int anc ,int alpha, int color){

    	x *= cs;
    	y *= cs;
		if (img == null) {
		} 
		else
		{
			_set_JavaType(img, x, y, anc);    			
			float alp = (float)alpha/255;
			float alp2 = 1-alp;
			
			int nR = (color>>>16)&0xFF;
			int nG = (color>>>8)&0xFF;
			int nB = (color)&0xFF;
			
			float red = (float)nR/255;
			float green = (float)nG/255;
			float blue = (float)nB/255;	

			cm1.set(new float[] {alp,0,0,alp2*red,0,
					0,alp,0,alp2*green,0,
					0,0,alp,alp2*blue,0,
					0,0,0,1f,0
			});
				
			cf1 = new ColorMatrixColorFilter(cm1);
			m_AnimPaint_c.setColorFilter(cf1);
				
			if(img.m_img != null)
			{
				m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset,m_AnimPaint_c);
			}	
				
			paint.setXfermode(null);
			paint.setColorFilter(null);
		}
	}
    
    
    /**
     * Scales here and passes the pixel position to the Bitmap overload, which draws at the
     * top-left corner with no anchor.
     */
    public void drawImage(Image img, int x, int y) {
		x *= cs;
		y *= cs;
    	if(img == null){
    	}else{
    		drawImage(img.m_img , x ,y );
    	}	
	}
    
    /**
     * Takes pixel coordinates, not logical ones, and draws without a paint.
     */
    public void drawImage(Bitmap img, int x, int y) {
		if(img == null){
		}else{
			m_canvas.drawBitmap(img, x, y, null);
		}	
	}
    
	//绘制Alpha图片
	public void drawAlphaImage(Image img, int x, int y, int Alpha) {

		// Replaces the whole colour of the shared paint with the Alpha int and does not restore
		// it, so text and shapes drawn later use that value as their colour until setColor runs
		// again.
		x *= cs;
		y *= cs;
		if (img == null || img.m_img == null) {
		}
		else
		{		
			paint.setColor(Alpha);
			m_canvas.drawBitmap(img.m_img, x, y, paint);
		}
	}
    
    
    /**
     * Same anchor rules as _set_JavaType, but measured with the bitmap's own width and height and
     * applied to unscaled pixel coordinates. The shared offsets are not touched.
     */
    public void drawImage(Bitmap img, int x, int y, int anc){
    	
    	if(img == null){
    	}else{    		
    		if ((anc & 1) > 0) {
    			x -= img.getWidth() / 2;
    		} else if ((anc & 1 << 3) > 0) {
    			x -= img.getWidth();
    		}
    		if ((anc & 1 << 1) > 0) {
    			y -= img.getHeight() / 2;
    		} else if ((anc & 1 << 5) > 0) {
    			y -= img.getHeight();
    		}
    		m_canvas.drawBitmap(img, x, y, null);
    	}		
	}
      
    
    //绘制翻转图片的方法   
    public void drawFlipImage(Bitmap img,int x, int y,int flp) {   
    	
        // flp 1 mirrors top to bottom, 2 mirrors left to right and 3 does both. Each maps the
        // bitmap about the origin and then moves it to x, y, so the image lies above or left of
        // that point; drawFlip shifts the point with _set_GnexType beforehand for this reason. Any
        // other value draws unmirrored at x, y. Coordinates are pixels.
        switch (flp) {   
        default:// 不镜像   
        	m_canvas.drawBitmap(img, x, y, null);
            break;   
        case 1:// 绕X轴翻转   
            m_matrix.setScale(1, -1);   
            m_matrix.postTranslate(x, y);   
            m_canvas.drawBitmap(img, m_matrix, null);   
            break;   
        case 2:// 绕y轴翻转                   
            m_matrix.setScale(-1, 1);   
            m_matrix.postTranslate(x, y);   
            m_canvas.drawBitmap(img, m_matrix, null);   
            break;   
        case 3:// 绕x，Y轴翻转   
            m_matrix.setScale(-1, -1);   
            m_matrix.postTranslate(x, y);   
            m_canvas.drawBitmap(img, m_matrix, null);   
            break;   
        }  
    }   
    
    /**
     * Uses w and h as both the source size and the destination size, so the region is copied
     * without resizing. A null paint makes the canvas draw with default settings.
     */
    public void drawRegion(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc)
    {
    	if(img != null)
    	{
    		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc ,null);
    	}
    }
    
    /**
     * Draws through m_AnimPaint_h with the colour filter cf, both built by drawImageAph255 or
     * drawImageAph, and leaves that filter attached to the paint.
     */
    public void drawRegion1(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc)
    {
    	if(img != null)
    	{
    		m_AnimPaint_h.setColorFilter(cf);
    		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc ,m_AnimPaint_h);
    	}
    }
    
    /**
     * Draws the same region through the shared paint with m_xfermode. Only the transfer mode is
     * reset afterwards.
     */
    public void drawRegionOverLay(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc)
    {
    	if(img != null)
    	{
    		paint.setXfermode(m_xfermode);
    		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc ,paint);
    		paint.setXfermode(null);
    	}
    }
    
    /**
     * Instead of cutting out a source rectangle, this clips to the destination box and draws the
     * whole bitmap shifted so that source point (Srcx, Srcy) lands on (DstX, DstY). The clip trims
     * everything outside the w by h box.
     */
    public void drawRegionOverLay(Bitmap img,int DstX,int DstY,int w,int h,int Srcx,int Srcy,int Flip, int Effect){
    	
    	if(img != null){
    		DstX = DstX*cs;
        	DstY = DstY*cs;
        	w = w*cs;
        	h = h*cs;
        	Srcx = Srcx*cs;
        	Srcy = Srcy*cs;
        	
	        if(Effect==1)
	        	paint.setXfermode(m_xfermode);
	        else
	        	if(Effect==2){
	        		paint.setColorFilter(cf);
	        	}
	        
	        // REPLACE drops any clip set by setClip. At the end the clip is set by REPLACE to a
	        // fixed 1024 by 600 pixel area, not to the earlier clip.
	        m_canvas.clipRect(DstX, DstY, DstX+w,DstY+h, Region.Op.REPLACE);
	        switch(Flip){
		        default:
		        	m_canvas.drawBitmap(img, DstX-Srcx, DstY-Srcy, paint);
		        	break;
		        	
		        case 1://原点在左上角的镜像
		        	// Mirrors left to right: scale -1 on x, then a shift of DstX + Srcx + w, maps
		        	// source column Srcx to DstX + w and Srcx + w to DstX. Example: DstX 10, Srcx
		        	// 20 and w 30 give a shift of 60, so column 20 lands at 40 and column 50 at
		        	// 10. Here 1 is left to right, while in drawFlipImage it is top to bottom.
		        	DstX = (DstX+Srcx)+w;
		        	DstY = DstY-Srcy;
		            m_matrix.setScale(-1, 1);   
		            m_matrix.postTranslate(DstX, DstY);   
		            m_canvas.drawBitmap(img, m_matrix, paint);  
		            
		            break;
		            
		        case 2://原点在左下角的镜像
		        	// Mirrors top to bottom in the same way: row Srcy lands on DstY + h and row
		        	// Srcy + h on DstY.
		        	DstX = DstX-Srcx;
		        	DstY = (DstY+Srcy)+h;
		            m_matrix.setScale(1, -1);   
		            m_matrix.postTranslate(DstX, DstY);   
		            m_canvas.drawBitmap(img, m_matrix, paint);
		            
		        	break;
		        	
		        case 3:
		        	// Mirrors on both axes, combining the two shifts above.
		        	DstX = (DstX+Srcx)+w;
		        	DstY = (DstY+Srcy)+h;
		            m_matrix.setScale(-1, -1);   
		            m_matrix.postTranslate(DstX, DstY);   
		            m_canvas.drawBitmap(img, m_matrix, paint); 
		         
		        	break;	        	
	        }	
	        
	        // Clears both effects so the shared paint is plain for later calls.
	        paint.setXfermode(null);
	        paint.setColorFilter(null);
	        m_canvas.clipRect(0, 0, 1024, 600, Region.Op.REPLACE);
    	}
    }
    
    // 绘制图片区域方法
    // 参数：img       源图
    //      sx,sy     源图的起始绘制地址
    //      w，h      图片区域的大小
    //     mode      绘制模式
    //     x，y      绘制在Canvas上的位置
    //     sw，sh    源图区域的大小
    //     align     对齐方式   
    public void drawRegion(Bitmap img, int sx, int sy, int w, int h,
			int mode, int x, int y, int sw, int sh, int align, Paint paint) {   
    	
    	// All eight values are logical and are scaled here, so callers must not scale them first.
    	// The paint parameter hides the field of the same name and may be null.
    	sx = sx*cs;
    	sy = sy*cs;
    	w = w*cs;
    	h = h*cs;
    	x = x*cs;
    	y = y*cs;
    	sw = sw*cs;
    	sh = sh*cs;
    	
    	
        m_matrix.reset(); // 清空矩阵中的操作，将其置为单位矩阵   
        
        // Alignment uses the region size w and h.
        if ((align & 1) > 0) {           
            // Example: HCENTER with x 200 and w 60 moves x to 170. Both rectangles below use the
            // adjusted x and y.
            x = x - w / 2;   
        } else if ((align & (1 << 3)) > 0) {
            x = x - w;   
        }
        if ((align & (1 << 1)) > 0) {
            y = y - h / 2;
        } else if ((align & (1 << 5)) > 0) {
            y = y - h;
        }
        
        // The source uses sw and sh while the destination uses w and h, so unequal sizes stretch
        // the region to fit the box.
        rect_src.left = sx;   
        rect_src.right = sx + sw;   
        rect_src.top = sy;   
        rect_src.bottom = sy + sh;   
  
        rect_dst.left = x;   
        rect_dst.right = x + w;   
        rect_dst.top = y;   
        rect_dst.bottom = y + h;   
        // 根据不同的mode值来对图片进行矩阵效果处理   
        switch (mode) {   
        // Each transform below is concatenated between save and restore so that it affects only
        // this draw; without the restore it would build up on m_canvas for all later calls. Modes
        // other than 0 to 7 draw nothing.
        case 0:// 不镜像   
        	m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
            break;   
        case 1:// 绕X轴翻转   
        	m_canvas.save();
            // Scaling about the horizontal centre line y + h/2 mirrors the image in place inside
            // the destination box. The pivot x has no effect because the x scale is 1.
            m_matrix.setScale(1, -1, x, y + h/2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
            m_canvas.restore();
            break;   
        case 2:// 绕y轴翻转    
        	m_canvas.save();
            m_matrix.setScale(-1, 1, x + w / 2, y);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);            
            m_canvas.restore();
            break;   
        case 3:// 绕x，Y轴翻转  
        	m_canvas.save();
            // Scaling by -1, -1 about the box centre is the same as a 180 degree turn in place.
            m_matrix.setScale(-1, -1, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);

            m_canvas.restore();
            
            break;   
        case 4:// 逆时针旋转90度并沿Y轴翻转   
        	m_canvas.save();
            m_matrix.setScale(1, -1, x, y + h / 2);
            // The scale is applied first and the 90 degree turn about the centre second. For a box
            // that is not square, the result covers a box with width and height swapped around the
            // same centre.
            m_matrix.postRotate(90, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
            m_canvas.restore();
            break;   
        case 5:// 顺时针旋转90度   
        	m_canvas.save();
            // Rotates about the box centre, so a box that is not square changes shape. Example: a
            // 60 by 20 box centred on (100, 100), which spans x 70 to 130 and y 90 to 110, ends up
            // covering x 90 to 110 and y 70 to 130.
            m_matrix.setRotate(90, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
            m_canvas.restore();
            break;   
        case 6:// 顺时针旋转270度   
        	m_canvas.save();
            m_matrix.setRotate(270, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
            m_canvas.restore();
            break;   
        case 7:// 逆时针旋转90度并沿X轴翻转   
        	m_canvas.save();
            m_matrix.setScale(1, -1, x, y + h / 2);    
            m_matrix.postRotate(270, x + w / 2, y + h / 2);
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paint);
            m_canvas.restore();
            break;   
        }   
    }
    
    /**
     * Draws at the given alpha, from 0 (transparent) to 255 (opaque), and otherwise behaves like
     * the nine-argument overload.
     */
    public void drawRegion(Image img, int x1, int y1, int w, int h, int flp, int x, int y, int anc,int alpha)//绘制渐变图
    {
    	if(img != null)
    	{
    		drawRegion(img.m_img, x1, y1, w, h, flp, x, y, w, h, anc ,alpha);
    	}
    }
    
    // 绘制图片区域方法
    // 参数：img       源图
    //      sx,sy     源图的起始绘制地址
    //      w，h      图片区域的大小
    //     mode      绘制模式
    //     x，y      绘制在Canvas上的位置
    //     sw，sh    源图区域的大小
    //     align     对齐方式   
    //     alpha     透明度
    public void drawRegion(Bitmap img, int sx, int sy, int w, int h,
			int mode, int x, int y, int sw, int sh, int align, int alpha) {   
    	
    	// Repeats the steps of the Paint overload. The one difference is a new Paint for each call
    	// that carries only the alpha, so colour, filters and transfer mode on the shared paint
    	// are not used.
    	sx = sx*cs;
    	sy = sy*cs;
    	w = w*cs;
    	h = h*cs;
    	x = x*cs;
    	y = y*cs;
    	sw = sw*cs;
    	sh = sh*cs;
    	
    	
        m_matrix.reset(); // 清空矩阵中的操作，将其置为单位矩阵   
        
        if ((align & 1) > 0) {           
            x = x - w / 2;   
        } else if ((align & (1 << 3)) > 0) {
            x = x - w;   
        }
        if ((align & (1 << 1)) > 0) {
            y = y - h / 2;
        } else if ((align & (1 << 5)) > 0) {
            y = y - h;
        }
        
        rect_src.left = sx;   
        rect_src.right = sx + sw;   
        rect_src.top = sy;   
        rect_src.bottom = sy + sh;   
  
        rect_dst.left = x;   
        rect_dst.right = x + w;   
        rect_dst.top = y;   
        rect_dst.bottom = y + h;   
        
        Paint paints = new Paint();
        
        paints.setAlpha(alpha);
        
        // 根据不同的mode值来对图片进行矩阵效果处理   
        switch (mode) {   
        case 0:// 不镜像   
        	m_canvas.drawBitmap(img, rect_src, rect_dst, paints);
            break;   
        case 1:// 绕X轴翻转   
        	m_canvas.save();
            m_matrix.setScale(1, -1, x, y + h/2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);
            m_canvas.restore();
            break;   
        case 2:// 绕y轴翻转    
        	m_canvas.save();
            m_matrix.setScale(-1, 1, x + w / 2, y);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);            
            m_canvas.restore();
            break;   
        case 3:// 绕x，Y轴翻转  
        	m_canvas.save();
            m_matrix.setScale(-1, -1, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);

            m_canvas.restore();
            
            break;   
        case 4:// 逆时针旋转90度并沿Y轴翻转   
        	m_canvas.save();
            m_matrix.setScale(1, -1, x, y + h / 2);
            m_matrix.postRotate(90, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);
            m_canvas.restore();
            break;   
        case 5:// 顺时针旋转90度   
        	m_canvas.save();
            m_matrix.setRotate(90, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);
            m_canvas.restore();
            break;   
        case 6:// 顺时针旋转270度   
        	m_canvas.save();
            m_matrix.setRotate(270, x + w / 2, y + h / 2);   
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);
            m_canvas.restore();
            break;   
        case 7:// 逆时针旋转90度并沿X轴翻转   
        	m_canvas.save();
            m_matrix.setScale(1, -1, x, y + h / 2);    
            m_matrix.postRotate(270, x + w / 2, y + h / 2);
            m_canvas.concat(m_matrix);
            m_canvas.drawBitmap(img, rect_src, rect_dst, paints);
            m_canvas.restore();
            break;   
        }
        
       
    }
    
    /**
     * Reorders the arguments for the Bitmap overload, which does the scaling.
     */
    public void drawRegionOverLay(int DstX,int DstY,int w,int h,Image img,int Srcx,int Srcy,int Flip, int Effect)
    {
    	if(img != null)
    	{
    		drawRegionOverLay(img.m_img, DstX, DstY, w, h, Srcx, Srcy, Flip, Effect);
    	}
    }
    
    /**
     * Copies a w by h block from (Srcx, Srcy) to (DstX, DstY) with no resizing or mirroring, using
     * the same effect numbers as drawImage, and clears both effects afterwards. Nothing is drawn
     * unless both img and its bitmap are non-null.
     */
    public void drawSimpleRegion(int DstX,int DstY,int w,int h,Image img,int Srcx,int Srcy,int Flip, int Effect)
    {
    	if(img != null && img.m_img != null)
    	{
    		if(Effect==1)
	        	paint.setXfermode(m_xfermode);
	        else
	        	if(Effect==2){
	        		paint.setColorFilter(cf);
	        	}
    		
    		DstX = DstX*cs;
	        DstY = DstY*cs;
	        w = w*cs;
	        h = h*cs;
	        Srcx = Srcx*cs;
	        Srcy = Srcy*cs;
	        
	        rect_src.left = Srcx;   
	        rect_src.top = Srcy;   
	        rect_src.right = Srcx + w;   
	        rect_src.bottom = Srcy + h;
	  
	        rect_dst.left = DstX;        	
	        rect_dst.top = DstY;   
	        rect_dst.right = DstX +w;   
	        rect_dst.bottom = DstY + h;  
    		m_canvas.drawBitmap(img.m_img, rect_src, rect_dst, paint);
    		paint.setXfermode(null);
    		paint.setColorFilter(null);
    	}
    }
    
   /**
    * Same as drawSimpleRegion, but also logs the scaled destination, size and source position on
    * every call.
    */
   public void drawSimpleRegion2(int DstX,int DstY,int w,int h,Image img,int Srcx,int Srcy,int Flip, int Effect)
   {
    	if(img != null && img.m_img != null)
    	{
    		if(Effect==1)
	        	paint.setXfermode(m_xfermode);
	        else
	        	if(Effect==2){
	        		paint.setColorFilter(cf);
	        	}
    		
    		DstX = DstX*cs;
	        DstY = DstY*cs;
	        w = w*cs;
	        h = h*cs;
	        Srcx = Srcx*cs;
	        Srcy = Srcy*cs;
	        
	        Log.d("drawSimpleRegion2", "DstX "+DstX+"DstY "+DstY);
	        Log.d("drawSimpleRegion2", "w "+w+"h "+h);
	        Log.d("drawSimpleRegion2", "Srcx "+Srcx+"Srcy "+Srcy);
	        
	        rect_src.left = Srcx;   
	        rect_src.top = Srcy;   
	        rect_src.right = Srcx + w;   
	        rect_src.bottom = Srcy + h;
	  
	        rect_dst.left = DstX;        	
	        rect_dst.top = DstY;   
	        rect_dst.right = DstX +w;   
	        rect_dst.bottom = DstY + h;  
    		m_canvas.drawBitmap(img.m_img, rect_src, rect_dst, paint);
    		paint.setXfermode(null);
    		paint.setColorFilter(null);
    	}
	}   
	
    /**
     * Applies the anchor first and the flip shift second, so the flipped image covers the same box
     * the unflipped anchored image would. _set_GnexType receives the anchored offsets as arguments
     * before it overwrites them.
     */
    public void drawFlip(Image img,int x,int y,int flp, int anc){    
    	
    	if(img != null){

    		x *= cs;
    		y *= cs;
    		
    		_set_JavaType(img, x, y, anc);
    		_set_GnexType(img, m_x_offset, m_y_offset, flp);

    		drawFlipImage(img.m_img, m_x_offset, m_y_offset, flp);
    		
    	}
    }
    
    /**
     * Always centres on the scaled point using the true size, with no anchor argument, and draws
     * through m_xfermode.
     */
    public void drawOverLay(int x,int y,Image img){
    	if(img == null || img.m_img == null){
    	}else{
    		
    		x = x*cs;
        	y = y*cs;
    		x = x - (img.getTrueWidth() / 2);
    		y = y - (img.getTrueHeight() / 2);
    		paint.setXfermode(m_xfermode);
    		
    		m_canvas.drawBitmap(img.m_img, x, y, paint);
    		
    		paint.setXfermode(null);
    	}		
    }
    
    /**
     * Works like the centred version above, but places the image by anc through _set_JavaType.
     */
    public void drawOverLay(Image img, int x, int y,int anc){
    	if((img == null)||(img.m_img == null))
    	{
    	}else{
    		
    		_set_JavaType(img, x*cs, y*cs, anc);
    		
    		paint.setXfermode(m_xfermode);
    		
    		m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, paint);
    		
    		paint.setXfermode(null);
    		
    		
    	}		
    }
    
    /**
	 * 调用画图函数，画图片数字
	 * 
	 */ 
	public int DrawImgNumber(int dx, int dy, Image lpImg, int num, int align, int nCharGap)
	{
		// lpImg is a strip of ten equal glyphs for the digits 0 to 9, left to right, and digit d
		// is cut from x = d * nCharW. The method returns the total width, or returns 0 and draws
		// nothing if align is not 1 (left), 2 (centre) or 3 (right).
		int i;
		char    number[] = new char[10];	
		int nImgW;
		int nImgH;
		int nCharW;
		int nNumW;
		// ItoA fills number with the digits and returns them as a string. Only the string's length
		// is used here; the characters are read from the array.
		int nCipher = ItoA(num, number, 10).length();
	
		nImgW = lpImg.getWidth();
		nImgH = lpImg.getHeight();
	
		nCharW = nImgW/10;
		// Width of all glyphs plus the gaps between them, with no gap after the last. Example: 305
		// with glyph width 12 and gap 2 gives 3 * 14 - 2 = 40. Align 2 then starts 20 left of dx,
		// and align 3 starts 39 left of dx so the last pixel sits on dx.
		nNumW = (nCharW + nCharGap)*nCipher - nCharGap;
	
		switch(align)
		{
		case 1:
		break;
		case 2:
			dx = dx - (nNumW >> 1);
			break;
		case 3:
			
			dx = dx - (nNumW - 1);
		break;
		default:
			return 0;
		}
		
		for(i = 0; i < nCipher; i++)
		{
			try
			{			
				// Digit 3 is taken from source x 3 * nCharW. drawSimpleRegion multiplies these
				// values by cs. A failing draw is printed and the loop continues with the next
				// digit.
				drawSimpleRegion(dx + (nCharW + nCharGap)*i ,dy ,nCharW ,nImgH, lpImg, (number[i] - '0')*nCharW, 0, 0, 0);
			}
			catch(Exception e)
			{
				System.out.println("DrawImgNumber Error!");
			}
		}
		
		return nNumW;
	}
	
	//数字转化为字符串
	String ItoA(int nValue, char []pcString, int nRadix)
	{
		// Writes digits into pcString starting with the least significant, adds '-' for a negative
		// value, writes a terminating '\0', then reverses the first nLoopCnt characters in place.
		// Remainders above 9 become letters from 'A'. Example: -42 in radix 10 fills '2', '4', '-'
		// and reverses to "-42"; 0 gives "0". The array must have room for the digits, the sign
		// and the terminator.
		int nTempVal, nRemain, nLoop1, nLoopCnt  = 0;
		char cTemp;
		boolean bSign = false;
		String aaa;
	
		
		nLoop1 = 0;
		nTempVal = nValue;
	
		/* 处理符号. */
		if (nTempVal < 0)
		{
			nTempVal *= -1;
			bSign = true;
		}
	
		/* 进行转换. */
		if (nTempVal != 0)
		{
			while (nTempVal > 0)
			{
				
				nRemain = nTempVal % nRadix;
	
				pcString[nLoopCnt++] = (char)(nRemain > 9 ? nRemain + 55 : nRemain + 48);
				nTempVal /= nRadix;
			}
	
			if (bSign)
			{
				pcString[nLoopCnt++] = '-';
			}
		}
		else
			pcString[nLoopCnt++] = '0';
	
		pcString[nLoopCnt] = '\0';
	
		/* 倒序排列. */
		for(nLoop1 = 0 ; nLoop1 < (nLoopCnt >> 1) ; nLoop1++)
		{
			cTemp = pcString[nLoop1];
			pcString[nLoop1] = pcString[nLoopCnt-nLoop1-1];
			pcString[nLoopCnt-nLoop1-1] = cTemp;			
		}
		aaa = new String(pcString);
		// The substring drops the terminator and any characters left in the array from earlier
		// use.
		return aaa.substring(0,nLoopCnt);
	}

	/**
	 * Fills or strokes according to the paint's current style, which this method does not set. The
	 * box is scaled, but rx and ry are passed on as given.
	 */
	public void fillRoundRect(int x, int y, int w, int h,int rx,int ry){
    	
		x *= cs;
    	y *= cs;
    	w *= cs;
    	h *= cs;
		
    	Rect.top = y;
    	Rect.left = x;
    	Rect.bottom = y + h;
    	Rect.right = x +w;
    	
    	m_canvas.drawRoundRect(Rect, rx, ry, paint);
	}
	
	
   /**
    * This version scales the corner radii too, and forces STROKE only for the draw, restoring the
    * earlier style afterwards.
    */
   public void drawRoundRect(int x, int y, int w, int h,int rx,int ry){
    	
		x *= cs;
    	y *= cs;
    	w *= cs;
    	h *= cs;
    	rx *= cs;
    	ry *= cs;
    	
    	Rect.top = y;
    	Rect.left = x;
    	Rect.bottom = y + h;
    	Rect.right = x +w;
    	
    	Paint.Style style = paint.getStyle();
    	paint.setStyle(Paint.Style.STROKE);
    	
    	m_canvas.drawRoundRect(Rect, rx, ry, paint);
    	
    	paint.setStyle(style);
    	
	}
    
   /**
    * Shifts m_canvas by the scaled amount. The shift adds up across calls and is not undone here,
    * so later drawing stays offset until the caller translates back.
    */
   public void translate(int x, int y){
	   
	   x *= cs;
   	   y *= cs;
   	   
   	   m_canvas.translate(x, y);
   	   
   }
   
   public int GetLcdWid(){
	   
	   return 480;
   }
   
   public int GetLcdHei(){
	   return 800;
   }
 
   /**
    * Canvas.drawText treats y as the text baseline; every anchor adds 12 logical units to y, and
    * only TOP|RIGHT also adds the text size. The alignment set here stays on the shared paint, and
    * an anchor outside these six cases keeps whatever alignment was last set. Example: cs 2, y 10
    * and TOP|LEFT put the baseline at 44.
    */
   public void drawString(String str, int x, int y, int anc){
	   
	   x *= cs;
	   y *= cs;
   	
	   y += (12 * cs);
   	
	   switch(anc){
   	
	   case TOP | HCENTER:
		   paint.setTextAlign(Paint.Align.CENTER);
		   break;
   	
	   case TOP | LEFT:
		   paint.setTextAlign(Paint.Align.LEFT);
		   break;
   	
	   case TOP | RIGHT:
		   y += paint.getTextSize();
		   paint.setTextAlign(Paint.Align.RIGHT);
		   break;
   	
	   case BOTTOM | HCENTER:
		   paint.setTextAlign(Paint.Align.CENTER);
		   break;
   	
	   case BOTTOM | LEFT :
		   paint.setTextAlign(Paint.Align.LEFT);
		   break;
   	
	   case  BOTTOM | RIGHT:
		   paint.setTextAlign(Paint.Align.RIGHT);
		   break;
	   default:
		   break;
	   }
   	
	   m_canvas.drawText(str, x, y, paint);   	
   }
   
   /**
    * Draws a full circle outline of radius r1 around (x, y) and restores the paint style
    * afterwards.
    */
   public void drawArc(int x, int y, int r1){
	   
	   x *= cs;
	   y *= cs;
	   r1 *= cs;

	   
	   Paint.Style style = paint.getStyle();   	
	   paint.setStyle(Paint.Style.STROKE);
   	
	   m_canvas.drawCircle(x, y, r1, paint);   	

	   paint.setStyle(style); 	
   }
   
   public int getColor(){   	
  	  return paint.getColor();
   }
    
   /**
    * Matches the text size 26 set in the constructor and is not scaled by cs.
    */
   public int GetFontWidth(){   	
  	  return 26;
   }
   
   /**
    * Adds up the per-character pixel widths from the shared paint, so its current text size and
    * typeface decide the result. The compound += turns each running float sum back into an int and
    * drops its fraction: widths 5.6 and 5.6 give 5, then 10. The total is divided by cs to return
    * logical units.
    */
   public int stringWidth(String str){   	
		float[] data = new float[str.length()];
		
		paint.getTextWidths(str,data);
		
		int wid = 0;
		
		for(int idx = 0;idx<data.length;idx++){			
			wid += data[idx];
		}
  	  return wid/cs;
   }
   
   /**
    * Builds a path through the three scaled points. When drawn with FILL the path is closed back
    * to its start, so no explicit close is needed. The paint is left in FILL style.
    */
   public void fillTriangle(int x, int y, int x1, int y1, int x2, int y2){   	
	   
	   	x *= cs;
		y *= cs;
		x1 *= cs;
		y1 *= cs;
		x2 *= cs;
		y2 *= cs;

		paint.setStyle(Paint.Style.FILL);
		
		Path path = new Path();  			
		path.moveTo(x, y);   			
		path.lineTo(x, y);   
		path.lineTo(x1, y1);   
		path.lineTo(x2, y2);   			

		m_canvas.drawPath(path, paint);  
   }
    
 
   /**
    * Wraps the pixel array as an ARGB_8888 bitmap; rgb must hold at least width * height values.
    */
   public static Bitmap createRGBImage(int[] rgb, int width, int height, boolean processAlpha) 
   {
        return Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
   }
   
   /**
    * Copies the given area out of the image's bitmap, in pixels without scaling; the area must lie
    * inside the bitmap.
    */
   public static Bitmap createImage(Image image, int x, int y, int width, int height,int transform)
   {
        return Bitmap.createBitmap(image.m_img, x, y, width, height);
   }
   
   /**
    * Draws with saturation 1 - alpha/255, so 0 keeps full colour, 255 gives grey and 128 gives
    * about 0.5. It replaces the fields m_AnimPaint_h, cm and cf, which drawRegion1 and the effect
    * 2 paths of drawImage, drawRegionOverLay and drawSimpleRegion reuse later.
    */
   public void drawImageAph255(Image img, int x, int y, int anc, int alpha) {

    	x *= cs;
    	y *= cs;
    	
    	if(img == null){
    	}else{
    		_set_JavaType(img, x, y, anc);
    		m_AnimPaint_h = new Paint();
    		cm = new ColorMatrix();    		
    		cm.setSaturation(1f-((float)alpha)/255);
    		cf = new ColorMatrixColorFilter(cm);
    		
            m_AnimPaint_h.setColorFilter(cf);
    		
    		m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_AnimPaint_h);
    		    		
    	}		
 }
   
    /**
     * Applies the same desaturation on a 0 to 10 scale, with saturation 1 - alpha/10: alpha 5
     * gives 0.5 and 10 gives grey. It also replaces m_AnimPaint_h, cm and cf.
     */
    public void drawImageAph(Image img,int x,int y,int anc ,int alpha){
	   
    	x *= cs;
    	y *= cs;
    	
    	if(img == null){
    	}else{
    		_set_JavaType(img, x, y, anc);
    		m_AnimPaint_h = new Paint();
    		cm = new ColorMatrix();
    		
    		cm.setSaturation(1-alpha/10f);
    		cf = new ColorMatrixColorFilter(cm);
    		
            m_AnimPaint_h.setColorFilter(cf);
    		
    		m_canvas.drawBitmap(img.m_img, m_x_offset, m_y_offset, m_AnimPaint_h);
    		
    	}		
    }
    
}
