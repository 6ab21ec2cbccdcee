/*
 * Horizontal projectile effect. After InitNormalEffect sets its position and facing, each
 * RunSnowEffect call moves it 2 pixels forward and alternates its two sprite frames. It is
 * destroyed at a screen edge or a blocking map tile, and CheckKillHero destroys it and kills the
 * hero on contact. Its sprite strip is cached in SC.SManage.EffectImg under effectId, so darts
 * with the same id share one image.
 */
package com.lanbevio.game_800;

public class Dart extends SnowEffect {
	/**
	 * Frame data: frame, offsetX, offsetY, transform, effect, align, alpha
	 */
	static public short ShowEffectData[][] = { 
			{ 0, 0, -5, 0, 0, 24, (short) 255 },// 0
			{ 1, 0, -5, 0, 0, 24, (short) 255 },// 1
			
			{ 0, 0, -5, 2, 0, 20, (short) 255 },// 2
			{ 1, 0, -5, 2, 0, 20, (short) 255 },// 3
	};
	// Frame sequences per action: 0 = facing left, 1 = facing right
	static public byte[][] ShowEffectSpirit = { 
		{0, 1},
		{2, 3},
		
	};

	/**
	 * A negative frame leaves the current frame fields unchanged; a larger one wraps. For example,
	 * actNum 1 with frame 3 gives 3 % 2 = 1, then sequence entry 3, then data row 3: sprite 1,
	 * transform 2, align 20.
	 */
	@Override
	public void SetFrame(int actNum, int frame) {
		if (frame >= 0) {
			if (frame >= ShowEffectSpirit[actNum].length) {
				frame %= ShowEffectSpirit[actNum].length;
			}

			short tmpdata[] = ShowEffectData[ShowEffectSpirit[actNum][frame]];
			this.EffectShowFrame = tmpdata[0];
			this.EffectOffsetX = tmpdata[1];
			this.EffectOffsetY = tmpdata[2];
			this.EffectTransform = tmpdata[3];
			this.EffectEffect = tmpdata[4];
			this.EffectAlign = tmpdata[5];
			this.EffectAlpha = tmpdata[6];
		}
	}
	/**
	 * Same lookup, but the wrapped index is written back into the caller's array.
	 */
	public void SetFrame(int actNum, int frame[]) {
		if (frame[0] >= 0) {
			if (frame[0] >= ShowEffectSpirit[actNum].length) {
				frame[0] %= ShowEffectSpirit[actNum].length;
			}

			short tmpdata[] = ShowEffectData[ShowEffectSpirit[actNum][frame[0]]];
			this.EffectShowFrame = tmpdata[0];
			this.EffectOffsetX = tmpdata[1];
			this.EffectOffsetY = tmpdata[2];
			this.EffectTransform = tmpdata[3];
			this.EffectEffect = tmpdata[4];
			this.EffectAlign = tmpdata[5];
			this.EffectAlpha = tmpdata[6];
		}
	}
	public Dart(SnowCanvas SC,int Tpyeid){
		this.SC = SC;
		this.effectId = Tpyeid;
		initEffect();
	}
	public void initEffect(){
		EffectTileCountMax = 2;
		// The image is loaded only when that slot is empty, so later darts reuse it.
		if(SC.SManage.EffectImg[effectId] == null)
			SC.SManage.EffectImg[effectId] = K_Tools.LoadSpriteImg("Dart/Dart_.png",EffectTileCountMax);		
		isDestrey = false;
		effectFrame = 0;
	}
	@Override
	public void DrawSnowEffect(){
		if(!isDestrey){
			K_Tools.DrawRegion(SC.SManage.EffectImg[effectId][EffectShowFrame], effectX + EffectOffsetX,
					effectY + EffectOffsetY, EffectTransform, EffectEffect,
					EffectAlign, EffectAlpha);
		}
	}
	@Override
	public int RunSnowEffect(){
		int dataToSending = 0;
		if(!isDestrey){	
			if(effectState == 0){
				// effectFrame / 2 % 2 switches sprite every two updates: updates 0–1 use frame 0,
				// 2–3 use frame 1, then it repeats.
				SetFrame(effectDir == 0?0:1,effectFrame / 2% 2);
				MoveEffect(effectDir == 0?-2:2,0);
				if(CheckStop()){
					isDestrey = true;
					effectState = 1;
				}
			}
			effectFrame++;
			// This returns 1 for every call made while the dart is alive, including the call that
			// destroys it; after that it returns 0.
			dataToSending = 1;
		}
		return dataToSending;
	}
	@Override
	public int CheckKillHero(){
		// A nonzero cheat flag makes the hero immune.
		if (SC.SManage.SHero.isCheet() != 0)
			return 0;
		
		if(SC.SManage.SHero.Hero_State != 3 && SC.SManage.SHero.Hero_State != 100){
			int[] CHDeath = new int[4];
			int[] CMDeath = new int[4];
			// The hero box is 16×16, centred on the hero's x and extending 16 pixels up from the
			// hero's y.
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 8;
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
			CHDeath[2] = 16;
			CHDeath[3] = 16;
			
			// The dart box is 14×5, centred horizontally on the tip reported by GetEffectX and
			// ending at GetEffectY.
			CMDeath[0] = GetEffectX() - 7;
			CMDeath[1] = GetEffectY() - 5;
			CMDeath[2] = 14;
			CMDeath[3] = 5;
			if(K_Tools.CheckRect(CHDeath, CMDeath)){
				SC.SManage.SHero.SetDeath(1);
				effectState = 1;
				isDestrey = true;
			}
		}
		return 0;
	}
	@Override
	public void InitNormalEffect(int x,int y,int dir){
		effectX = x;
		effectY = y;
		effectDir = dir;
	}
	@Override
	public int GetEffectX() {
		// The tip lies 7 pixels ahead of effectX in the facing direction.
		return  effectX + (effectDir == 0?-7:7);
	}
	@Override
	public int GetEffectY(){
		return effectY + 5;
	}
	@Override
	public int CheckKillAllMon(){
		return 0;
	}
	
	public boolean CheckStop(){
		boolean isColl = false;
		// The edge test compares against the screen width divided by the scale factor cs, so
		// positions are in unscaled units. Here effectState is set but isDestrey is not;
		// RunSnowEffect sets isDestrey when this returns true.
		if((effectDir == 0 && effectX - 14 < 0) || (effectDir == 1 && effectX + 14 > K_Tools.GameWidth / GlobalClass_800.cs)){
			isColl = true;
			effectState = 1;
			effectFrame = 0;
		}else{
			// The probe point is 14 pixels ahead, converted to a map cell by integer division by
			// the tile size.
			int tmpEffectX = effectX + (effectDir == 0?-14:14);
			int CWalkX = tmpEffectX / SC.SMap.SingleMapWitdh;
			int CWalkY = effectY / SC.SMap.SingleMapHeight;
			int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
			boolean isStop = false;
			// Tile 4 and tiles 41–49 block only when the probe lies strictly inside the tile's
			// left half. For example, with 16-pixel tiles and CWalkX 3, that is x between 48 and
			// 56.
			if(Num != 4 && (Num <= 40 || Num >= 50)){
				
					
			}else{
				if(tmpEffectX > SC.SMap.SingleMapWitdh * CWalkX && tmpEffectX < SC.SMap.SingleMapWitdh * CWalkX + SC.SMap.SingleMapWitdh / 2)
					isStop = true;
			}
			// Tile 5 and tiles 51–59 block only in the tile's right half.
			if((Num == 5 ||(Num > 50 && Num < 60)) && tmpEffectX > SC.SMap.SingleMapWitdh * CWalkX + SC.SMap.SingleMapWitdh / 2 && tmpEffectX < SC.SMap.SingleMapWitdh * CWalkX + SC.SMap.SingleMapWitdh){
				isStop = true;
			}
			
			// These tile codes always stop the dart.
			if(Num == 2 ||
					Num == 3 || 
					Num == 7 || 
					isStop || 
					Num == 81 || 
					Num == 83 || 
					Num == 91){
				isColl = true;
				effectState = 1;
				isDestrey = true;
			}else
				isColl = false;
		}
		return isColl;
	}
	@Override
	public void CheckRollAttackEff(int code){
		
	}

	@Override
	public boolean SetEffectSnowTimeUP(int mx, int my, int scx, int scy,
			int snowLV) {
		return false;
	}

	
}
