/*
 * Animates a boss shot that cycles four frames from a shared sprite strip and checks the hero and
 * snow against its position. RunSnowEffect advances effectFrame and picks the frame. CheckKillHero
 * tests the hero against a hitbox whose width and death type depend on effectState.
 * SetEffectSnowTimeUP reports a snow hit only in state 1.
 */
package com.lanbevio.game_800;

public class FloorBoss5Fire extends SnowEffect{
	int SnowStartdownY;
	public static short[][] ShowEffectData = { 
		{ 0, -16, -26, 0, 0, 0, 255 },
		{ 1, -16, -26, 0, 0, 0, 255 },
		{ 2, -16, -26, 0, 0, 0, 255 } ,
		{ 3, -16, -26, 0, 0, 0, 255 } };

	public static byte[][] ShowEffectSpirit = { { 0, 1, 2, 3 } };
	
	public FloorBoss5Fire(SnowCanvas sc, int ExplodeId) {
		SC = sc;
		effectId = ExplodeId;
		initEffect();
	}

	/**
	 * The sprite strip is loaded once per effectId slot and shared by every instance with that id.
	 */
	public void initEffect() {
		EffectTileCountMax = 4;
		if (SC.SManage.EffectImg[effectId] == null) {
			SC.SManage.EffectImg[effectId] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss5Fire_.png", EffectTileCountMax);
		}
	}

	public void DrawSnowEffect() {
		K_Tools.DrawRegion(SC.SManage.EffectImg[effectId][EffectShowFrame], effectX + EffectOffsetX, effectY
				+ EffectOffsetY, EffectTransform, EffectEffect, EffectAlign, EffectAlpha);
	}

	public int RunSnowEffect() {
		// From effectFrame 16 the tiles run 2, 3, 0, 1, four ticks each (frame 24: 2 + 2 = 4 wraps
		// to 0). Earlier, Java's truncating / and % give negatives on some ticks (frame 1: -15/4 =
		// -3, -3%4 = -3, +2 = -1), which SetFrame ignores, keeping the previous tile.
		SetFrame(0, (effectFrame - 16) / 4 % 4 + 2);
		effectFrame++;
		return 1;
	}

	/**
	 * Negative frames leave the current frame unchanged; others wrap modulo the sequence length.
	 */
	public void SetFrame(int SpiritNumUp, int iFrame) {
		if (iFrame < 0)
			return;

		if (iFrame >= ShowEffectSpirit[SpiritNumUp].length)
			iFrame = iFrame % ShowEffectSpirit[SpiritNumUp].length;

		short xdata[] = ShowEffectData[ShowEffectSpirit[SpiritNumUp][iFrame]];

		EffectShowFrame = xdata[0];
		EffectOffsetX = xdata[1];
		EffectOffsetY = xdata[2];
		EffectTransform = xdata[3];
		EffectEffect = xdata[4];
		EffectAlign = xdata[5];
		EffectAlpha = xdata[6];
	}

	/**
	 * Array version, which also writes the wrapped frame back to the caller.
	 */
	public void SetFrame(int SpiritNumUp, int iFrame[]) {
		if (iFrame[0] < 0)
			return;

		if (iFrame[0] >= ShowEffectSpirit[SpiritNumUp].length)
			iFrame[0] = iFrame[0] % ShowEffectSpirit[SpiritNumUp].length;

		short xdata[] = ShowEffectData[ShowEffectSpirit[SpiritNumUp][iFrame[0]]];

		EffectShowFrame = xdata[0];
		EffectOffsetX = xdata[1];
		EffectOffsetY = xdata[2];
		EffectTransform = xdata[3];
		EffectEffect = xdata[4];
		EffectAlign = xdata[5];
		EffectAlpha = xdata[6];
	}

	/**
	 * Tests a 16×16 hero box, bottom-centred on the hero, against a 24-tall box above the effect's
	 * point; hero states 3 and 100 are exempt.
	 */
	public int CheckKillHero() {
		if (SC.SManage.SHero.isCheet() != 0)
			return 0;

		if (!(SC.SManage.SHero.Hero_State == 3 || SC.SManage.SHero.Hero_State == 100)) {
			int CHDeath[] = new int[4];
			int CMDeath[] = new int[4];

			CHDeath[0] = SC.SManage.SHero.GetHeroX() - (16 / 2);
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
			CHDeath[2] = 16;
			CHDeath[3] = 16;

			// State 0 uses a 14-wide box, any other state a 20-wide one.
			if (effectState == 0) {
				CMDeath[0] = GetEffectX() - 7;
				CMDeath[1] = GetEffectY() - 24;
				CMDeath[2] = 14;
				CMDeath[3] = 24;
			} else {
				CMDeath[0] = GetEffectX() - 10;
				CMDeath[1] = GetEffectY() - 24;
				CMDeath[2] = 20;
				CMDeath[3] = 24;
			}

			// The effect state also chooses the death type passed to the hero: 0 for state 0 and 1
			// otherwise.
			if (K_Tools.CheckRect(CHDeath, CMDeath)) {
				if (effectState == 0)
					SC.SManage.SHero.SetDeath(0);
				else
					SC.SManage.SHero.SetDeath(1);
			}
		}
		return 0;
	}

	public void InitNormalEffect(int iEffectX, int iEffectY, int EffectDir) {
		effectX = iEffectX;
		effectY = iEffectY;
		effectDir = EffectDir;
	}

	public int GetEffectX() {
		return effectX;
	}

	public int GetEffectY() {
		return effectY;
	}

	/**
	 * Only in state 1 can snow reach the effect: the given rectangle is tested against a 24×20 box
	 * bottom-centred on the effect, and true reports the hit.
	 */
	public boolean SetEffectSnowTimeUP(int EffectX, int EffectY, int EffectW, int EffectH,
			int Power) {
		if (effectState == 1) {
			int CEDeath[] = new int[4];
			int CMDeath[] = { EffectX, EffectY, EffectW, EffectH };

			CEDeath[0] = GetEffectX() - (24 / 2);
			CEDeath[1] = GetEffectY() - 20;
			CEDeath[2] = 24;
			CEDeath[3] = 20;

			if (K_Tools.CheckRect(CMDeath, CEDeath))
				return true;
		}
		return false;
	}
	
	public void CheckRollAttackEff(int tid) {

	}

	public int CheckKillAllMon() {
		return 0;
	}
}
