/*
 * Static helpers that read and write whole byte arrays in the app's private internal storage, and
 * that pack and unpack little-endian numbers in a byte buffer. Each file method takes its Context
 * from a static activity field, so that activity must exist before the call. The read and write
 * codecs share a one-element int array as a cursor, which each call advances by the number of
 * bytes it handles. Because of that, records must be read back in the same order and widths they
 * were written.
 */
package com.lanbevio.game_800;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FILE {
	
	/**
	 * A missing file makes openFileInput throw, which yields false and prints a stack trace. A
	 * stream that is returned is non-null, so this reduces to "could the file be opened".
	 */
	public static boolean FileExist(String fileName){
		boolean isFile = false;
		try {
			   FileInputStream in = Graphics.m_activity.openFileInput(fileName);
			   
			   if (in != null)
				   isFile = true;
			   else
				   isFile = false;
			   if (in != null)
				   in.close();
		} catch (Exception e) {
			  e.printStackTrace();
		}
		return isFile;
		
	}
	
	public static void RemoveFile(String fileName){
		try {
				if(FileExist(fileName)){
	                Graphics.m_activity.deleteFile(fileName);
				}
		} catch (Exception e) {
	          e.printStackTrace();
		}
	}

	/**
	 * MODE_PRIVATE replaces any existing file. Failures are only logged, so the caller cannot tell
	 * that the write did not happen.
	 */
	public static void FileWrite(String fname,byte[] data){	
		try {
			FileOutputStream fos = Graphics.m_activity.openFileOutput(fname, Context.MODE_PRIVATE);
			fos.write(data);	
			fos.close();
		}catch (FileNotFoundException e) {
			MagicView.logout("write file failed1.");
		}catch(Exception e){
			MagicView.logout("write file failed2.");
		}
	}
	
	/**
	 * Sizes the buffer from available() and fills it with a single read(). It returns null both
	 * for a missing file and for any other error, so callers must check for null.
	 */
	public static byte[] FileRead(String fileName){
		try {
			FileInputStream in = Graphics.m_activity.openFileInput(fileName);

			byte[] buff = new byte[in.available()];
			
			in.read(buff);
			
			in.close();

			return buff;

		} catch (FileNotFoundException e)
		{
			return null;
		}catch (Exception e) 
		{
			return null;
		}
	}
	
	/**
	 * All these activities belong to the same app, so openFileOutput here resolves to the same
	 * private files directory as FileWrite.
	 */
	public static void FileWriteSel(String fname,byte[] data){
		try {
			FileOutputStream fos = SelectLvActivity.selectLvActivity.openFileOutput(fname, Context.MODE_PRIVATE);
			fos.write(data);	
			fos.close();
		}catch (FileNotFoundException e) {
			MagicView.logout("write file failed1.");
		}catch(Exception e){
			MagicView.logout("write file failed2.");
		}
	}
	
	public static byte[] FileReadSel(String fileName){
		try {
			FileInputStream in = SelectLvActivity.selectLvActivity.openFileInput(fileName);

			byte[] buff = new byte[in.available()];
			
			in.read(buff);
			
			in.close();

			return buff;

		} catch (FileNotFoundException e)
		{
			return null;
		}catch (Exception e) 
		{
			return null;
		}
	}

	public static void FileWriteMenu(String fname,byte[] data){	
		try {
			FileOutputStream fos = MainMenuActivity_800.mActivity.openFileOutput(fname, Context.MODE_PRIVATE);
			fos.write(data);	
			fos.close();
		}catch (FileNotFoundException e) {
			MagicView.logout("write file failed1.");
		}catch(Exception e){
			MagicView.logout("write file failed2.");
		}
	}
	
	public static byte[] FileReadMenu(String fileName){
		try {
			FileInputStream in = MainMenuActivity_800.mActivity.openFileInput(fileName);

			byte[] buff = new byte[in.available()];
			
			in.read(buff);
			
			in.close();

			return buff;

		} catch (FileNotFoundException e)
		{
			return null;
		}catch (Exception e) 
		{
			return null;
		}
	}

	/**
	 * Same code path as FileWriteMenu, also through MainMenuActivity_800.mActivity.
	 */
	public static void FileWriteOption(String fname,byte[] data){	
		try {
			FileOutputStream fos = MainMenuActivity_800.mActivity.openFileOutput(fname, Context.MODE_PRIVATE);
			fos.write(data);	
			fos.close();
		}catch (FileNotFoundException e) {
			MagicView.logout("write file failed1.");
		}catch(Exception e){
			MagicView.logout("write file failed2.");
		}
	}
	
	public static byte[] FileReadOption(String fileName){
		try {
			FileInputStream in = MainMenuActivity_800.mActivity.openFileInput(fileName);

			byte[] buff = new byte[in.available()];
			
			in.read(buff);
			
			in.close();

			return buff;

		} catch (FileNotFoundException e)
		{
			return null;
		}catch (Exception e) 
		{
			return null;
		}
	}
	
	
	/**
	 * The mask and cast back to byte leave the value signed, so 0xFF is returned as -1.
	 */
	public static byte readByte(byte[] src,int []offset){
        byte tmp = (byte)(src[offset[0]]&0xFF);   
        offset[0] +=1;
        return tmp;
    }
	/**
	 * Little-endian: bytes {0x78, 0x56, 0x34, 0x12} give 0x12345678. An offset too near the end
	 * throws before the cursor advances.
	 */
	public static int readInt(byte[] src,int []offset){
		int tmp = ((src[offset[0] + 3]&0xFF)<<24)| ((src[offset[0] + 2]&0xFF)<<16) | 
				((src[offset[0] + 1]&0xFF)<<8) | (src[offset[0]]&0xFF);
		offset[0] +=4;
        return tmp;
    }
	/**
	 * Bytes {0xFF, 0xFF} give -1 after the cast to short, while readChar returns 65535 for the
	 * same bytes.
	 */
	public static short readShort(byte[] src,int []offset){
        int tmp = (src[offset[0] + 1]&0xFF)<<8 | (src[offset[0]] & 0xFF);
        offset[0] +=2;
        return (short)tmp;
    }
	public static char readChar(byte[] src,int []offset){
        int tmp = (src[offset[0] + 1]&0xFF)<<8 | (src[offset[0]] & 0xFF);
        offset[0] +=2;
        return (char)tmp;
    }
	public static long readLong(byte[] src,int []offset){
		// Each byte is widened to long before shifting, because an int shift of 56 would wrap to
		// 24.
		long tmp = ( (long)(src[offset[0] + 7]  & 0xff) << 56)   |
				   ( (long)(src[offset[0] + 6]  & 0xff) << 48)   |
				   ( (long)(src[offset[0] + 5]  & 0xff) << 40)   |
				   ( (long)(src[offset[0] + 4]  & 0xff) << 32)   |
				   ( (long)(src[offset[0] + 3]& 0xff) << 24)     |
				   ( (long)(src[offset[0] + 2]& 0xff) << 16)     |
				   ( (long)(src[offset[0] + 1]& 0xff) << 8)      |
				   ( (long)(src[offset[0]]   & 0xff));
        
		offset[0] +=8;
        return tmp;
    }
	
	/**
	 * Only the low 8 bits are kept, so 300 is stored as 44.
	 */
	public static void writeByte(byte[] src,int [] offset,int tmpvalue){
        byte value = (byte)tmpvalue;
        src[offset[0]] = (byte)(value & 0xFF);
        offset[0] +=1;
    }
	/**
	 * Truncates to 16 bits, so 0x12345 is stored as bytes 0x45, 0x23. The higher index is written
	 * first, so a buffer that is too short throws before any byte changes.
	 */
	public static void writeShort(byte[] src,int []offset,int tmpvalue){
		short value = (short)tmpvalue;
		src[offset[0] + 1] = (byte)((value & 0xFF00) >> 8);
		src[offset[0]] = (byte)(value & 0xFF);
		offset[0] +=2;
	}
	public static void writeInt(byte[] src,int []offset,int value){
		// The byte cast keeps only the low 8 bits of each shifted value, whatever sign extension
		// the shift produced.
		src[offset[0]+3] = (byte)((value & 0xFF000000) >> 24);
		src[offset[0]+2] = (byte)((value & 0xFF0000) >> 16);
		src[offset[0]+1] = (byte)((value & 0xFF00) >> 8);
		src[offset[0]  ] = (byte)((value & 0xFF));
		offset[0] +=4;
	}
	
	public static void writeLong(byte[] src,int []offset,long value){
	    src[offset[0] + 7] = (byte)((value>> 56) & 0xFF); 
	    src[offset[0] + 6] = (byte)((value>> 48) & 0xFF);
	    src[offset[0] + 5] = (byte)((value>> 40) & 0xFF);
	    src[offset[0] + 4] = (byte)((value>> 32) & 0xFF);
	    src[offset[0] + 3] = (byte)((value>> 24) & 0xFF);
	    src[offset[0] + 2] = (byte)((value>> 16) & 0xFF);
	    src[offset[0] + 1] = (byte)((value>>  8) & 0xFF);
	    src[offset[0] + 0] = (byte)((value>>  0) & 0xFF);
	    offset[0] +=8;
	}
	public static void writeByteArray(byte[] src,int []offset,byte[] value){
		// Throws IndexOutOfBoundsException if value does not fit after offset, and in that case
		// the cursor is left unchanged.
		System.arraycopy(value, 0, src, offset[0], value.length);
		offset[0] +=value.length;
	}
	
	/**
	 * Same little-endian decoding as readInt, but at a fixed position with no cursor to advance.
	 */
	public static int szByteToInt(byte[] src,int offset){
		return (((src[offset + 3]&0xFF)<<24)| ((src[offset + 2]&0xFF)<<16) | 
				((src[offset + 1]&0xFF)<<8) | (src[offset]&0xFF));
	}
	
	/**
	 * Mirror of szByteToInt; it writes four bytes at offset and leaves any cursor untouched.
	 */
	public static void szIntToBytes(byte[] src,int offset,int value){
		src[offset+3] = (byte)((value & 0xFF000000) >> 24);
		src[offset+2] = (byte)((value & 0xFF0000) >> 16);
		src[offset+1] = (byte)((value & 0xFF00) >> 8);
		src[offset  ] = (byte)((value & 0xFF));
	}
}
