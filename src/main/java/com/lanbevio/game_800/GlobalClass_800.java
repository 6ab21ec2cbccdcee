/*
 * Game-wide static state: lives, upgrades, scores, level progress, difficulty and settings.
 * saveGame packs part of it as 4-byte ints at fixed offsets of a 1024-byte buffer using FILE
 * helpers, and loadGame reads the same offsets back. When the read returns null, loadGame applies
 * defaults, then picks GameLevel from one of two level fields by LvButton. A separate 4-byte file
 * holds a temporary level.
 */
package com.lanbevio.game_800;

public class GlobalClass_800 {
	public final static int MAIN_TITLE = 0X00, MAIN_MENU = 0X01, MAIN_START = 0X02,
		MAIN_OPTION = 0X03, MAIN_HELP = 0X04, MAIN_ABOUT = 0X05, MAIN_EXIT = 0X06;
	public static int deviceWidth = 800;
	public static int deviceHeight = 480;
	public static int SMainState = -1;
	public static int HeroLife;
	public static boolean SpeedUp;
	public static boolean PowerUp;
	public static boolean RadiusUp;
	public static int P1Score;
	public static int[] Score = new int[50];

	public static int[] LifeUp = new int[4];

	public static boolean Score10000;
	public static int[] LvScore = new int[50];

	public static int GameLevel;

	public static int isPass;

	public static int isPassLv;
	public static boolean LvButton;

	public static boolean LvButtonTime;
	public static int[] Difficulty = new int[5];
	/**
	 * FloorBoss5Mon_2 divides K_Tools.GameWidth and GameHeight by this to get its right bound and
	 * the row where it is removed.
	 */
	public static int cs = 2;
	public static int isDifficulty = 0;
	public static boolean isStar = false;
	public static int StarNum = 1;
	public static boolean isBossPass = false;

	public static int SndVolumeBMG;

	public static int SndVolumeEFF;

	public static int isVibrate;

	public static int GameTemporaryLevel;

	public static int LvGameLevel_1;

	public static int LvGameLevel_2;

	public static void saveGame() {

		byte[] sDat = new byte[1024];

		FILE.szIntToBytes(sDat, 0, HeroLife);

		// Flags are stored inverted: true as 0, false as 1.
		FILE.szIntToBytes(sDat, 4, SpeedUp ? 0 : 1);
		FILE.szIntToBytes(sDat, 8, PowerUp ? 0 : 1);
		FILE.szIntToBytes(sDat, 12, RadiusUp ? 0 : 1);
		FILE.szIntToBytes(sDat, 16, LifeUp[0]);
		FILE.szIntToBytes(sDat, 20, LifeUp[1]);
		FILE.szIntToBytes(sDat, 24, LifeUp[2]);
		FILE.szIntToBytes(sDat, 28, LifeUp[3]);

		FILE.szIntToBytes(sDat, 32, P1Score);

	
		FILE.szIntToBytes(sDat, 36, isPass);
		FILE.szIntToBytes(sDat, 40, isPassLv);
		FILE.szIntToBytes(sDat, 44, LvGameLevel_1);

		// Difficulty fills bytes 48 to 67 and Score bytes 72 to 271, with 50 entries at 4 bytes
		// each.
		for (int i = 0; i < 5; i++) {
			FILE.szIntToBytes(sDat, 48 + i * 4, Difficulty[i]);

		}
		for (int i = 0; i < Score.length; i++) {
			FILE.szIntToBytes(sDat, 72 + i * 4, Score[i]);
		}
		
		// Offset 276 follows Score; LvScore then fills bytes 280 to 479.
		FILE.szIntToBytes(sDat, 276, LvGameLevel_2);


			for (int i = 0; i < LvScore.length; i++) {
			FILE.szIntToBytes(sDat, 280 + i * 4, LvScore[i]);
		}

		FILE.FileWrite("SonwBros.sav", sDat);
		sDat = null;

	}

	public static void loadGame(int type) {

		String buf = "SonwBros.sav";

		byte[] fdata;

		// Type 0 reads through FileReadMenu, type 1 through FileReadSel, any other through
		// FileRead.
		if (type == 0) {
			fdata = FILE.FileReadMenu(buf);
		} else if (type == 1) {
			fdata = FILE.FileReadSel(buf);

		} else {
			fdata = FILE.FileRead(buf);

		}

		if (fdata == null) {
			GlobalClass_800.HeroLife = 3;
			GlobalClass_800.SpeedUp = false;
			GlobalClass_800.PowerUp = false;
			GlobalClass_800.RadiusUp = false;
			GlobalClass_800.LifeUp[0] = 0;
			GlobalClass_800.LifeUp[1] = 0;
			GlobalClass_800.LifeUp[2] = 0;
			GlobalClass_800.LifeUp[3] = 0;
			GlobalClass_800.P1Score = 0;
	
			GlobalClass_800.isPass = 0;
			GlobalClass_800.isPassLv = 0;
			GlobalClass_800.LvGameLevel_1 = 1;
			GlobalClass_800.LvGameLevel_2 = 1;

			for (int i = 0; i < 5; i++) {
				GlobalClass_800.Difficulty[i] = 0;
			}

			for (int i = 0; i < GlobalClass_800.Score.length; i++) {
				GlobalClass_800.Score[i] = 0;
			}
			for (int i = 0; i < GlobalClass_800.LvScore.length; i++) {
				GlobalClass_800.LvScore[i] = 0;
			}

		} else {

			GlobalClass_800.HeroLife = FILE.szByteToInt(fdata, 0);
			int SpeedUpk = FILE.szByteToInt(fdata, 4);

			// Only a stored 1 clears a flag; any other value sets it.
			if (SpeedUpk == 1) {
				GlobalClass_800.SpeedUp = false;
			} else {
				GlobalClass_800.SpeedUp = true;
			}

			int PowerUpk = FILE.szByteToInt(fdata, 8);

			if (PowerUpk == 1) {
				GlobalClass_800.PowerUp = false;
			} else {
				GlobalClass_800.PowerUp = true;
			}

			int RadiusUpk = FILE.szByteToInt(fdata, 12);

			if (RadiusUpk == 1) {
				GlobalClass_800.RadiusUp = false;
			} else {
				GlobalClass_800.RadiusUp = true;
			}

			GlobalClass_800.LifeUp[0] = FILE.szByteToInt(fdata, 16);
			GlobalClass_800.LifeUp[1] = FILE.szByteToInt(fdata, 20);
			GlobalClass_800.LifeUp[2] = FILE.szByteToInt(fdata, 24);
			GlobalClass_800.LifeUp[3] = FILE.szByteToInt(fdata, 28);
			GlobalClass_800.P1Score = FILE.szByteToInt(fdata, 32);
			GlobalClass_800.isPass = FILE.szByteToInt(fdata, 36);
			GlobalClass_800.isPassLv = FILE.szByteToInt(fdata, 40);
			GlobalClass_800.LvGameLevel_1 = FILE.szByteToInt(fdata, 44);

			for (int i = 0; i < 5; i++) {
				GlobalClass_800.Difficulty[i] = FILE.szByteToInt(fdata, 48 + i
						* 4);
			}

			for (int i = 0; i < GlobalClass_800.Score.length; i++) {
				GlobalClass_800.Score[i] = FILE.szByteToInt(fdata, 72 + i * 4);

			}

			GlobalClass_800.LvGameLevel_2 = FILE.szByteToInt(fdata, 276);
			
			for (int i = 0; i < GlobalClass_800.LvScore.length; i++) {
				GlobalClass_800.LvScore[i] = FILE.szByteToInt(fdata,
						280 + i * 4);

			}
		}

		// GameLevel is taken from LvGameLevel_2 when LvButton is set, else from LvGameLevel_1.
		if (!GlobalClass_800.LvButton) {
			GlobalClass_800.GameLevel = GlobalClass_800.LvGameLevel_1;
		} else {
			GlobalClass_800.GameLevel = GlobalClass_800.LvGameLevel_2;
		}

	}

	/**
	 * Writes through FileWriteSel, while loadTemporaryLV reads with FileRead and falls back to
	 * level 1.
	 */
	public static void saveTemporaryLV(int lv) {
		byte[] sDat = new byte[4];
		FILE.szIntToBytes(sDat, 0, lv);
		FILE.FileWriteSel("SonwBrosTemporary.sav", sDat);
		sDat = null;

	}

	public static void loadTemporaryLV() {

		String buf = "SonwBrosTemporary.sav";

		byte[] fdata = FILE.FileRead(buf);
		if (fdata == null) {
			GlobalClass_800.GameTemporaryLevel = 1;
		} else {
			GlobalClass_800.GameTemporaryLevel = FILE
					.szByteToInt(fdata, 0);

		}
	}
}
