package com.lanbevio.game_800;

/**
 * Fixed-width font: every character is 16x16 px.
 */
public class Font {

	static Font m_defaultFont = null;
	public static final int FACE_SYSTEM = 1;
	public static final int STYLE_PLAIN = 2;
	public static final int SIZE_SMALL = 3;
	public static final int SIZE_MEDIUM = 4;
	

	public int stringWidth(String str) {
		return str.length() * 16;
	}

	public int charWidth(char ch) {
		return 16;
	}

	public int getHeight() {
		return 16;
	}

	/**
	 * Arguments are ignored. Each call returns a new Font.
	 */
	public static Font getFont(int FACE_SYSTEM2, int STYLE_PLAIN2,
			int SIZE_MEDIUM2) {
		Font myfont = new Font();
		return myfont;
	}

	/**
	 * Created lazily on the first call and reused after that.
	 */
	public static Font getDefaultFont() {
		if (m_defaultFont == null) {
			m_defaultFont = new Font();
		}
		return m_defaultFont;
	}
}
