/*
 * Runs a falling fire effect. initEffect loads a nine-tile sprite strip once per effectId. Each
 * RunSnowEffect tick picks a row through SetFrame, calls MoveEffect(0, 3) and checks the bottom
 * edge, while DrawSnowEffect draws the selected tile. A hit on the hero or a monster, or reaching
 * the bottom, switches effectState from 0 to 1 and resets effectFrame. The short ending sequence
 * that follows then sets isDestrey, after which RunSnowEffect returns 0.
 */
package com.lanbevio.game_800;

public class FireVertical extends SnowEffect {
	/**
	 * Row layout, copied in order by SetFrame: tile index, x offset, y offset, transform, effect,
	 * align, alpha.
	 */
	public static short ShowEffectData[][] = new short[][] {
		{ 0, 0, 0, 0, 0, 17, (short) 255}, { 1, 0, 0, 0, 0, 17, (short) 255}, { 2, 0, 0, 0, 0, 17, (short) 255},
		{ 3, 0, 0, 0, 0, 17, (short) 255}, { 4, 0, 0, 0, 0, 17, (short) 255}, { 0, 0, 0, 2, 0, 17, (short) 255},
		{ 1, 0, 0, 2, 0, 17, (short) 255}, { 2, 0, 0, 2, 0, 17, (short) 255}, { 3, 0, 0, 2, 0, 17, (short) 255},
		{ 4, 0, 0, 2, 0, 17, (short) 255}, { 5, 0, 0, 0, 0, 17, (short) 255}, { 6, 0, 0, 0, 0, 17, (short) 255},
		{ 7, 0, 0, 0, 0, 17, (short) 255}, { 8, 0, 0, 0, 0, 17, (short) 255}, { 5, 0, 0, 2, 0, 17, (short) 255},
		{ 6, 0, 0, 2, 0, 17, (short) 255}, { 7, 0, 0, 2, 0, 17, (short) 255}, { 8, 0, 0, 2, 0, 17, (short) 255}
	};

	/**
	 * Each action lists row indexes into ShowEffectData; actions 0 and 1 are the falling loop (by
	 * effectDir), 2 and 3 the ending.
	 */
	public static byte ShowEffectSpirit[][] = new byte[][] {
		{ 5, 6, 7, 8, 8, 9, 9, 9,
		}, { 0, 1, 2, 3, 3, 4, 4, 4,
		}, { 14, 15, 16, 17,
		}, { 10, 11, 12, 13,
		}
	};

	/**
	 * A negative frame leaves every field unchanged; a frame past the end wraps, e.g. action 2
	 * (length 4) frame 5 becomes 1, giving row 15.
	 */
	public void SetFrame(int actNum, int frame) {

		if (frame >= 0) {
			if (frame >= ShowEffectSpirit[actNum].length) {
				frame = frame % ShowEffectSpirit[actNum].length;
			}
			short tmpdata[] = ShowEffectData[ShowEffectSpirit[actNum][frame]];
			EffectShowFrame = tmpdata[0];
			EffectOffsetX = tmpdata[1];
			EffectOffsetY = tmpdata[2];
			EffectTransform = tmpdata[3];
			EffectEffect = tmpdata[4];
			EffectAlign = tmpdata[5];
			EffectAlpha = tmpdata[6];
		}

	}

	/**
	 * Same as the int overload, but writes the wrapped index back into frame[0], so the caller's
	 * counter stays in range.
	 */
	public void SetFrame(int actNum, int frame[]) {

		if (frame[0] >= 0) {
			if (frame[0] >= ShowEffectSpirit[actNum].length) {
				frame[0] = frame[0] % ShowEffectSpirit[actNum].length;
			}
			short tmpdata[] = ShowEffectData[ShowEffectSpirit[actNum][frame[0]]];
			EffectShowFrame = tmpdata[0];
			EffectOffsetX = tmpdata[1];
			EffectOffsetY = tmpdata[2];
			EffectTransform = tmpdata[3];
			EffectEffect = tmpdata[4];
			EffectAlign = tmpdata[5];
			EffectAlpha = tmpdata[6];

		}

	};

	public FireVertical(SnowCanvas SC, int id) {
		this.SC = SC;
		effectId = id;
		initEffect();
	}

	public void initEffect() {

		EffectTileCountMax = 9;
		// The image slot is shared in SManage, so only the first effect with this id loads it.
		if (SC.SManage.EffectImg[effectId] == null)
			SC.SManage.EffectImg[effectId] = K_Tools
					.LoadSpriteImg("Fire/FireV_.png", EffectTileCountMax);
		isDestrey = false;
		effectFrame = 0;
	}

	public void DrawSnowEffect() {

		if (isDestrey == false)
			K_Tools.DrawRegion(SC.SManage.EffectImg[effectId][EffectShowFrame],
					effectX + EffectOffsetX, effectY + EffectOffsetY,
					EffectTransform, EffectEffect, EffectAlign, EffectAlpha);
	}

	public int RunSnowEffect() {
		if (isDestrey == false) {
			if (effectState == 0) {
				if (effectFrame != 0 && effectFrame % 4 == 0)
					EffectShowFrame++;
				// Frames 0 to 27 map to indexes 0 to 6; later frames hold index 6, e.g. action 0
				// gives row 9: tile 4 with transform 2.
				if (effectFrame < 28) {
					SetFrame(effectDir == 0 ? 0 : 1, effectFrame / 4);
				} else
					SetFrame(effectDir == 0 ? 0 : 1, 6);

				MoveEffect(0, 3);
				CheckStop();

			} else if (effectState == 1) {
				if (effectFrame != 0 && effectFrame % 4 == 0)
					EffectShowFrame++;
				// Ending frames 0 to 11 give indexes 0 to 2; at frame 11 the effect is flagged
				// destroyed.
				SetFrame(effectDir == 0 ? 2 : 3, effectFrame / 4);
				if (effectFrame >= 11)
					isDestrey = true;
			}
			effectFrame++;
			return 1;
		} else
			return 0;
	}

	public int CheckKillHero() {
		// Skipped when isCheet() is non-zero or the hero state is 3 or 100.
		if (SC.SManage.SHero.isCheet() == 0
				&& (SC.SManage.SHero.Hero_State != 3 && SC.SManage.SHero.Hero_State != 100)) {

			int CHDeath[] = new int[4]; // first hero, last effect
			int CMDeath[] = new int[4];
			// Hero box is 16 by 16, centred on the hero x and ending at the hero y; the effect box
			// is 16 wide and 28 tall from effectY down.
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 8;
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
			CHDeath[2] = 16;
			CHDeath[3] = 16;

			CMDeath[0] = GetEffectX() - 8;
			CMDeath[1] = GetEffectY();
			CMDeath[2] = 16;
			CMDeath[3] = 28;
			if (K_Tools.CheckRect(CHDeath, CMDeath)) {

				SC.SManage.SHero.SetDeath(1);
				effectState = 1;
				effectFrame = 0;
			}

		}

		// Returns 0 whether or not the hero was hit.
		return 0;
	}

	public void InitNormalEffect(int x, int y, int direct) {

		effectX = x;
		effectY = y;
		effectDir = direct;

	}

	public int GetEffectX() {
		return effectX;
	}

	public int GetEffectY() {
		return effectY;
	}

	public int CheckKillAllMon() {
		int CMDeath[] = new int[4]; // first mon, last effect
		// Only a falling effect can hit monsters; the first hit ends the effect and returns 1.
		if (effectState == 0) {
			int CEDeath[] = { GetEffectX() - 8, GetEffectY(), 16, 28 };

			for (int i = 0; i < 20; i++) {
				// -1 marks an empty rolling-snow slot; monsters with bit 4 of IsExistMon set are
				// skipped.
				if (SC.SManage.RollSnowID[i] != -1) {

					if ((SC.SManage.SMon[SC.SManage.RollSnowID[i]]
							.IsExistMon() & 4) != 4) {
						CMDeath[0] = SC.SManage.SMon[SC.SManage.RollSnowID[i]].MonX
								- SnowMon.GetSnowCollW() / 2;
						CMDeath[1] = SC.SManage.SMon[SC.SManage.RollSnowID[i]].MonY
								- SnowMon.GetSnowCollH();
						CMDeath[2] = SnowMon.GetSnowCollW();
						CMDeath[3] = SnowMon.GetSnowCollH();
						if (K_Tools.CheckRect(CMDeath, CEDeath)) {
							effectState = 1;
							effectFrame = 0;
							return 1;
						}
					}
				}
			}

			for (int i = 0; i < 20; i++) {
				if (SC.SManage.SMon[i] != null
						&& (SC.SManage.SMon[i].IsExistMon() & 1) != 1) {
					if (SC.SManage.SMon[i].IsEffectKillMon()) {
						CMDeath[0] = SC.SManage.SMon[i].GetTrueMonX()
								+ SC.SManage.SMon[i].GetMonCSCollX();
						CMDeath[1] = SC.SManage.SMon[i].MonY + SC.SManage.SMon[i].GetMonCSCollY();
						CMDeath[2] = SC.SManage.SMon[i].GetMonCSCollW();
						CMDeath[3] = SC.SManage.SMon[i].GetMonCSCollH();
						if (K_Tools.CheckRect(CMDeath, CEDeath)) {

							// Steps SnowTime down a band, e.g. 240 (above 216) becomes 120, and
							// 150 (above 108) becomes 12.
							if (SC.SManage.SMon[i].SnowTime > 252)
								SC.SManage.SMon[i].SnowTime = 228;
							else if (SC.SManage.SMon[i].SnowTime > (252 - 36))
								SC.SManage.SMon[i].SnowTime = 120;
							else if (SC.SManage.SMon[i].SnowTime > (120 - 12))
								SC.SManage.SMon[i].SnowTime = 12;

							effectState = 1;
							effectFrame = 0;
							return 1;
						}
					}
				}

			}

		}
		return 0;
	}

	public void CheckRollAttackEff(int attackid) {
	}

	public boolean SetEffectSnowTimeUP(int x, int y, int w, int h, int power) {
		return false;
	}

	public boolean CheckStop() {
		boolean iscollision = true;
		// The effect bottom (effectY + 28) is compared with the screen height divided by cs, less
		// 16; the method returns true only when it switches to ending.
		if ((effectY + 28) > ((K_Tools.GameHeight / GlobalClass_800.cs) - 16)) {
			effectState = 1;
			effectFrame = 0;
		} else
			iscollision = false;
		return iscollision;
	}

}
