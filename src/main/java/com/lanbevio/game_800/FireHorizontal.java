/*
 * Animates a fire bolt that flies horizontally, then plays a short fade and destroys itself. Each
 * tick, RunSnowEffect chooses an action row of ShowEffectSpirit and a step within it. SetFrame
 * copies the referenced ShowEffectData row into the inherited drawing fields, and DrawSnowEffect
 * renders them at the current position. effectState 0 is flight and 1 is the fade; CheckStop,
 * CheckKillHero and CheckKillAllMon switch to 1 and zero effectFrame so the fade starts at its
 * first step. InitNormalEffect must set position and direction before the first tick.
 */
package com.lanbevio.game_800;

public class FireHorizontal extends SnowEffect {

	/**
	 * Columns are tile, X offset, Y offset, transform, effect, align and alpha, in the order
	 * SetFrame copies them into the drawing fields.
	 */
	public static short[][] ShowEffectData = { { 0, 0, 0, 0, 0, 10, 255 }, // 00
			{ 1, 0, 0, 0, 0, 10, 255 }, // 01
			{ 2, 0, 0, 0, 0, 10, 255 }, // 02
			{ 3, 0, 0, 0, 0, 10, 255 }, // 03
			{ 4, 0, 0, 0, 0, 10, 255 }, // 04
			{ 0, 0, 0, 2, 0, 6, 255 }, // 05
			{ 1, 0, 0, 2, 0, 6, 255 }, // 06
			{ 2, 0, 0, 2, 0, 6, 255 }, // 07
			{ 3, 0, 0, 2, 0, 6, 255 }, // 08
			{ 4, 0, 0, 2, 0, 6, 255 }, // 09
			{ 5, 0, 0, 0, 0, 10, 255 }, // 10
			{ 6, 0, 0, 0, 0, 10, 255 }, // 11
			{ 7, 0, 0, 0, 0, 10, 255 }, // 12
			{ 8, 0, 0, 0, 0, 10, 255 }, // 13
			{ 5, 0, 0, 2, 0, 6, 255 }, // 14
			{ 6, 0, 0, 2, 0, 6, 255 }, // 15
			{ 7, 0, 0, 2, 0, 6, 255 }, // 16
			{ 8, 0, 0, 2, 0, 6, 255 }, // 17

	};

	/**
	 * Rows 0 and 1 are the eight-step flights to the left and right, and rows 2 and 3 are their
	 * four-step fades; each entry is a row index into ShowEffectData.
	 */
	public static byte[][] ShowEffectSpirit = { { 0, 1, 2, 3, 3, 4, 4, 4 }, // 左飞行 0
			{ 5, 6, 7, 8, 8, 9, 9, 9 }, // 右飞行 1
			{ 10, 11, 12, 13 }, // 左飞行消失 2
			{ 14, 15, 16, 17, }, // 右飞行消失 3
	};

	/**
	 * A step past the end wraps around, so step 9 of an eight-step action shows step 1; a negative
	 * step leaves the drawing fields unchanged.
	 */
	@Override
	public void SetFrame(int actNum, int frame) {
		if (frame < 0)
			return;
		if (frame >= ShowEffectSpirit[actNum].length)
			frame = frame % ShowEffectSpirit[actNum].length;
		short[] tmpdata = ShowEffectData[ShowEffectSpirit[actNum][frame]];
		EffectShowFrame = tmpdata[0];
		EffectOffsetX = tmpdata[1];
		EffectOffsetY = tmpdata[2];
		EffectTransform = tmpdata[3];
		EffectEffect = tmpdata[4];
		EffectAlign = tmpdata[5];
		EffectAlpha = tmpdata[6];
	}

	/**
	 * Same lookup as the int version, but the wrapped step is written back into frame[0] so the
	 * caller keeps the in-range value.
	 */
	public void SetFrame(int actNum, int[] frame) {
		if (frame[0] < 0)
			return;
		if (frame[0] >= ShowEffectSpirit[actNum].length)
			frame[0] = frame[0] % ShowEffectSpirit[actNum].length;
		short[] tmpdata = ShowEffectData[ShowEffectSpirit[actNum][frame[0]]];
		EffectShowFrame = tmpdata[0];
		EffectOffsetX = tmpdata[1];
		EffectOffsetY = tmpdata[2];
		EffectTransform = tmpdata[3];
		EffectEffect = tmpdata[4];
		EffectAlign = tmpdata[5];
		EffectAlpha = tmpdata[6];
	}

	public FireHorizontal(SnowCanvas SC, int Tpyeid) {
		this.SC = SC;
		effectId = Tpyeid;
		initEffect();
	}

	/**
	 * Loads the nine-tile sheet only when the shared EffectImg slot is empty, so all bolts with
	 * the same effectId reuse one image set.
	 */
	public void initEffect() {
		EffectTileCountMax = 9;
		if (SC.SManage.EffectImg[effectId] == null) {
			SC.SManage.EffectImg[effectId] = K_Tools.LoadSpriteImg(
					"Fire/Fire_.png", EffectTileCountMax);

		}
		isDestrey = false;

		effectFrame = 0;
	}

	public void DrawSnowEffect() {
		if (isDestrey)
			return;
		K_Tools.DrawRegion(SC.SManage.EffectImg[effectId][EffectShowFrame],
				effectX + EffectOffsetX, effectY + EffectOffsetY,
				EffectTransform, EffectEffect, EffectAlign, EffectAlpha);
	}

	public int RunSnowEffect() {
		if (isDestrey) {
			return 0;
		}
		if (effectState == 0) {
			if (effectFrame != 0 && effectFrame % 4 == 0)
				EffectShowFrame++;

			// Each animation step lasts four ticks, and the bolt moves 3 pixels per tick, to the
			// left when effectDir is 0.
			SetFrame(effectDir == 0 ? 0 : 1, effectFrame / 4);
			this.MoveEffect(effectDir == 0 ? -3 : 3, 0);
			// After 32 ticks, or 96 pixels, flight ends; returning here skips the increment so the
			// fade starts at effectFrame 0.
			if (effectFrame >= 31) {
				effectState = 1;
				effectFrame = 0;
				return 1;
			} else {
				CheckStop();
			}
		} else if (effectState == 1) {
			if (effectFrame != 0 && effectFrame % 4 == 0)
				EffectShowFrame++;
			// The fade runs from effectFrame 0 to 11, which gives steps 0 to 2, and then marks the
			// bolt destroyed so later calls draw nothing and return 0.
			SetFrame(effectDir == 0 ? 2 : 3, effectFrame / 4);
			if (effectFrame >= 11)
				isDestrey = true;
		}
		effectFrame++;
		return 1;
	}

	/**
	 * Returns 0 on every path; a hit shows only as SetDeath(1) on the hero and the switch to the
	 * fade. Heroes with isCheet nonzero or Hero_State 3 or 100 are ignored.
	 */
	public int CheckKillHero() {
		if (SC.SManage.SHero.isCheet() != 0
				|| SC.SManage.SHero.Hero_State == 3
				|| SC.SManage.SHero.Hero_State == 100)
			return 0;
		int[] CHDeath = new int[4];
		int[] CMDeath = new int[4];
		// The hero box is 16 by 16 with its bottom centre on the hero; the bolt box is 16 wide and
		// 28 tall, hanging above the hit point.
		CHDeath[0] = SC.SManage.SHero.GetHeroX() - 8;
		CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
		CHDeath[2] = 16;
		CHDeath[3] = 16;
		CMDeath[0] = this.GetEffectX() - 8;
		CMDeath[1] = this.GetEffectY() - 30;
		CMDeath[2] = 16;
		CMDeath[3] = 28;
		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			SC.SManage.SHero.SetDeath(1);
			effectState = 1;
			effectFrame = 0;
		}
		return 0;
	}

	public void InitNormalEffect(int x, int y, int dir) {
		effectX = x;
		effectY = y;
		effectDir = dir;
	}

	/**
	 * The hit point is 16 pixels ahead of effectX in the flight direction and 16 pixels below
	 * effectY.
	 */
	public int GetEffectX() {
		return effectX + (effectDir == 0 ? -16 : 16);
	}

	public int GetEffectY() {
		return effectY + 16;
	}

	/**
	 * Only a flying bolt can hit. It checks rolling snowballs before monsters, and the first
	 * overlap starts the fade and returns 1.
	 */
	public int CheckKillAllMon() {

		if (effectState == 0) {
			int[] CMDeath = new int[4];
			int[] CEDeath = new int[4];
			CEDeath[0] = this.GetEffectX() - 8;
			CEDeath[1] = this.GetEffectY() - 30;
			CEDeath[2] = 16;
			CEDeath[3] = 28;
			for (int idx = 0; idx < 20; idx++) {
				if (SC.SManage.RollSnowID[idx] == -1)
					continue;
				if ((SC.SManage.SMon[SC.SManage.RollSnowID[idx]].IsExistMon() & 4) == 4)
					continue;
				CMDeath[0] = SC.SManage.SMon[SC.SManage.RollSnowID[idx]].MonX
						- SnowMon.GetSnowCollW()/2;
				CMDeath[1] = SC.SManage.SMon[SC.SManage.RollSnowID[idx]].MonY
						- SnowMon.GetSnowCollH();
				CMDeath[2] = SnowMon.GetSnowCollW();
				CMDeath[3] = SnowMon.GetSnowCollH();
				if (K_Tools.CheckRect(CMDeath, CEDeath)) {
					effectState = 1;
					effectFrame = 0;
					return 1;
				}
			}
			for (int idx = 0; idx < 20; idx++) {
				if (SC.SManage.SMon[idx] == null)
					continue;
				if ((SC.SManage.SMon[idx].IsExistMon() & 1) == 1)
					continue;
				if (SC.SManage.SMon[idx].IsEffectKillMon()) {
					CMDeath[0] = SC.SManage.SMon[idx].GetTrueMonX()
							+ SC.SManage.SMon[idx].GetMonCSCollX();
					CMDeath[1] = SC.SManage.SMon[idx].MonY
							+ SC.SManage.SMon[idx].GetMonCSCollY();
					CMDeath[2] = SC.SManage.SMon[idx].GetMonCSCollW();
					CMDeath[3] = SC.SManage.SMon[idx].GetMonCSCollH();

					if (K_Tools.CheckRect(CMDeath, CEDeath)) {

						// SnowTime above 252 becomes 228, above 216 becomes 120, above 108 becomes
						// 12, and otherwise is unchanged; for example, 230 becomes 120.
						if (SC.SManage.SMon[idx].SnowTime > 21 * 12)
							SC.SManage.SMon[idx].SnowTime = 228;
						else if (SC.SManage.SMon[idx].SnowTime > 18 * 12)
							SC.SManage.SMon[idx].SnowTime = 120;
						else if (SC.SManage.SMon[idx].SnowTime > 9 * 12) {
							SC.SManage.SMon[idx].SnowTime = 12;
						}
						effectState = 1;
						effectFrame = 0;
						return 1;
					}
				}
			}
		}
		return 0;
	}

	public boolean CheckStop() {
		// Both checks amount to a 40-pixel margin: effectX under 40, or within 40 of the screen
		// width divided by GlobalClass_800.cs.
		if ((effectDir == 0 && effectX - 32 < 8)
				|| (effectDir == 1 && effectX + 32 > K_Tools.GameWidth
						/ GlobalClass_800.cs - 8)) {
			effectState = 1;
			effectFrame = 0;
			return true;
		}
		int tmpEffectX = effectX + (effectDir == 0 ? -27 : 27);
		int CWalkX = tmpEffectX / SC.SMap.SingleMapWitdh;
		int CWalkY = effectY / SC.SMap.SingleMapHeight;
		int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
		boolean isStop = false;

		// Values 4 and 41 to 49 block only the left half of the tile, and 5 and 51 to 59 only the
		// right half, probing 27 pixels ahead. With 16-pixel tiles at column 3, a probe at 50 lies
		// inside 48 to 56 and stops on value 4.
		if (Num == 4 || (Num > 40 && Num < 50))
			isStop = (tmpEffectX > CWalkX * SC.SMap.SingleMapWitdh && tmpEffectX < CWalkX
					* SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2);

		else if (Num == 5 || (Num > 50 && Num < 60))
			isStop = (tmpEffectX > CWalkX * SC.SMap.SingleMapWitdh
					+ SC.SMap.SingleMapWitdh / 2 && tmpEffectX < CWalkX
					* SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh);

		// Values 2, 3 and 7 block the whole tile.
		if (Num == 2 || Num == 3 || Num == 7 || isStop == true) {

			effectState = 1;
			effectFrame = 0;
			return true;
		}
		return false;
	}

	public boolean SetEffectSnowTimeUP(int x, int y, int w, int h, int power) {
		return false;
	}

	public void CheckRollAttackEff(int code) {
	}
}
