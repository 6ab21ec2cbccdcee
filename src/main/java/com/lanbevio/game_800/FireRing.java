/*
 * Animates a spinning fire ring that arcs up, then falls, and is destroyed once it leaves the
 * screen or touches the hero, a rolling snowball or a monster. RunSnowEffect cycles four images
 * through SetFrame, which copies a ShowEffectData row into the inherited drawing fields, and moves
 * the ring along a path chosen by effectType. There is no fade state: every stop sets isDestrey,
 * after which DrawSnowEffect draws nothing and RunSnowEffect returns 0.
 */
package com.lanbevio.game_800;

public class FireRing extends SnowEffect {

	/**
	 * Columns follow the order SetFrame copies them; every image is raised 5 pixels, and the last
	 * two are drawn with transform 2.
	 */
	public static short[][] ShowEffectData = { 
			{ 0, 0, -5, 0, 0, 33, 255 }, // 00
			{ 1, 0, -5, 0, 0, 33, 255 }, // 01
			{ 2, 0, -5, 2, 0, 33, 255 }, // 02
			{ 3, 0, -5, 2, 0, 33, 255 }, // 03
	};

	public static byte[][] ShowEffectSpirit = { 
		{ 0, 1, 2, 3}, // 旋转 0
	};

	/**
	 * Steps beyond four wrap back into range, and a negative step leaves the drawing fields
	 * unchanged.
	 */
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

	public FireRing(SnowCanvas SC, int Tpyeid) {
		this.SC = SC;
		effectId = Tpyeid;
		initEffect();
	}

	/**
	 * Loads the four-tile sheet only when the shared EffectImg slot is empty.
	 */
	public void initEffect() {
		EffectTileCountMax = 4;
		if (SC.SManage.EffectImg[effectId] == null) {
			SC.SManage.EffectImg[effectId] = K_Tools.LoadSpriteImg(
					"Fire/FireRing_.png", EffectTileCountMax);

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
			// Each image shows for two ticks, so the spin repeats every eight ticks.
			SetFrame(0, (effectFrame / 2) % 4);
			
			// Types 0 and 3 move 2 pixels sideways per tick, to the left for type 0. They rise for
			// 12 ticks and sink for 12, then fall 4 pixels per tick. For example, after 24 ticks a
			// type 3 ring is 48 pixels right of its start, at its start height.
			if (effectType == 0 || effectType == 3) {
				
				if (effectFrame < 12)
					this.MoveEffect(effectType == 0 ? -2 : 2, -1);
				else if (effectFrame < 24)
					this.MoveEffect(effectType == 0 ? -2 : 2, 1);
				else
					this.MoveEffect(effectType == 0 ? -2 : 2, 4);
			}else if(effectType == 1||effectType == 2 ){
				
				// Types 1 and 2 move 1 pixel sideways per tick, to the left for type 1, on an arc
				// half as long; any other type does not move.
				if (effectFrame < 6)
					this.MoveEffect(effectType == 1 ? -1 : 1, -1);
				else if (effectFrame < 12)
					this.MoveEffect(effectType == 1 ? -1 : 1, 1);
				else
					this.MoveEffect(effectType == 1 ? -1 : 1, 4);
			}
			CheckStop();
		}
		effectFrame++;
		return 1;
	}

	/**
	 * Returns 0 on every path. The ring is destroyed on touching the hero, whose 16 by 16 box is
	 * tested against the ring's box, 14 wide and 12 tall, above its position.
	 */
	public int CheckKillHero() {
		if (SC.SManage.SHero.isCheet() != 0
				|| SC.SManage.SHero.Hero_State == 3
				|| SC.SManage.SHero.Hero_State == 100)
			return 0;
		int[] CHDeath = new int[4];
		int[] CMDeath = new int[4];
		CHDeath[0] = SC.SManage.SHero.GetHeroX() - 8;
		CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
		CHDeath[2] = 16;
		CHDeath[3] = 16;
		CMDeath[0] = this.GetEffectX() - 7;
		CMDeath[1] = this.GetEffectY() - 14;
		CMDeath[2] = 14;
		CMDeath[3] = 12;
		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			SC.SManage.SHero.SetDeath(1);
			effectState = 1;
			isDestrey = true;
		}
		return 0;
	}

	/**
	 * Resets effectState to 0, the only state in which RunSnowEffect moves the ring.
	 */
	public void InitNormalEffect(int x, int y, int dir) {
		effectX = x;
		effectY = y;
		effectDir = dir;
		effectState = 0;
	}

	public int GetEffectX() {
		return effectX;
	}

	public int GetEffectY() {
		return effectY;
	}

	/**
	 * Tests a 16 by 16 box above the position, first against rolling snowballs and then against
	 * monsters; the first overlap destroys the ring and returns 1.
	 */
	public int CheckKillAllMon() {

		if (effectState == 0) {
			int[] CMDeath = new int[4];
			int[] CEDeath = new int[4];
			CEDeath[0] = this.GetEffectX() - 8;
			CEDeath[1] = this.GetEffectY() - 16;
			CEDeath[2] = 16;
			CEDeath[3] = 16;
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
					isDestrey = true;
					effectState = 0;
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

						// SnowTime above 252 drops to 228, above 216 to 120, and above 108 to 12.
						if (SC.SManage.SMon[idx].SnowTime > 21 * 12)
							SC.SManage.SMon[idx].SnowTime = 228;
						else if (SC.SManage.SMon[idx].SnowTime > 18 * 12)
							SC.SManage.SMon[idx].SnowTime = 120;
						else if (SC.SManage.SMon[idx].SnowTime > 9 * 12) {
							SC.SManage.SMon[idx].SnowTime = 12;
						}
						isDestrey = true;
						effectState = 0;
						return 1;
					}
				}
			}
		}
		return 0;
	}

	public boolean CheckStop() {
		// Destroys the ring when effectX is under 16, more than 16 beyond the scaled width, or
		// effectY is more than 32 below the scaled height. Rising off the top is not checked, and
		// false is returned on every path.
		if (effectX < 16 || effectX > K_Tools.GameWidth / GlobalClass_800.cs
				+ 16 || effectY > K_Tools.GameHeight / GlobalClass_800.cs + 32) {
			isDestrey = true;
			effectState = 0;

		}
		return false;
	}

	public boolean SetEffectSnowTimeUP(int x, int y, int w, int h, int power) {
		return false;
	}

	public void CheckRollAttackEff(int code) {
	}
}
