/*
 * Wraps an Android Bitmap in m_img and offers two size views: the raw pixel size (getWidths,
 * getTrueWidth) and a size divided by the shared Graphics' cs factor (getWidth). The static
 * createImage factories fill m_img through Graphics helpers, a resource id or Bitmap.createBitmap.
 * SetGraphic must run before getWidth, getHeight or createImage(int) is used, because they read
 * the static m_grp.
 */
package com.lanbevio.game_800;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Image {
	static Graphics m_grp = null;
	public Bitmap m_img; 
	
	static void SetGraphic(Graphics grp)
	{
		m_grp = grp;
	}
	
	public int getWidths()
	{
		return m_img != null ? m_img.getWidth() : 0;
	}
	public int getHeights()
	{
		return m_img != null ? m_img.getHeight() : 0;
	}
	
	//真实的宽度 = 宽度 / m_grp.cs
	//真实的高度 = 高度 / m_grp.cs
	public int getWidth() 
	{
		return m_img != null ? (m_img.getWidth() / m_grp.cs) : 0;
	}
	public int getHeight()
	{
		return m_img != null ? (m_img.getHeight() / m_grp.cs) : 0;
	}
	
	//长和宽不缩的时候的值
    public int getTrueWidth()
    {
	    return m_img != null ? m_img.getWidth() : 0;
    }
    public int getTrueHeight()
    {
	    return m_img != null ? m_img.getHeight() : 0;
    }
	
	
	public static Image createImage(byte[] colors, int offset, int length)
	{
		Image image = new Image();
		image.m_img = Graphics.createImage(colors, offset, length);
		return image;
	}
	
	//创建一个原始图像图形的修改version
	public static Image createImage(Image source, int w, int h,Matrix matrix) {
		Image srcImage = new Image();
		
		srcImage.m_img = Graphics.createImage(source.m_img,w,h,matrix); 
		
		return srcImage;
	}
	
	public static Image createImage(String fileName)   
	{
		Image image = new Image();
		if (GlobalClass_800.deviceWidth == 480)
		{
			image.m_img = Graphics.loadImage(fileName);
		}
		else
		{
			image.m_img = Graphics.loadImage(fileName);		
		}
		return image;
	}
	public static Image createImage(int width, int height)
	{
		Image image = new Image();
		image.m_img = Graphics.createImage(width, height);
		return image;
	}
	
	/**
	 * Reads the bitmap through m_grp, so SetGraphic must already have been called.
	 */
	public static Image createImage(int resID)
	{
		Image image = new Image();
		image.m_img = m_grp.readBitMap(resID);
		return image;
	}
	
	public void Release()
	{
		// The recycled check lets Release be called more than once without recycling a bitmap
		// twice.
		if ((this.m_img != null) && !this.m_img.isRecycled())
		{
			this.m_img.recycle();
		}
	}
	//create rgb image
	public static Image createRGBImage(int[] rgb,int width,int height,boolean hasAlpha)
	{
		Image image = new Image();
		image.m_img = Bitmap.createBitmap(rgb,width,height,Bitmap.Config.ARGB_4444);
		
		return image;
	}
	
}
