/*
 * Runs a fireball projectile that arcs through the air, falls onto flat or sloped map tiles, then
 * plays a long explosion animation before destroying itself. Each RunSnowEffect tick advances
 * effectFrame: state 0 shapes the flight and tests tile collisions, state 1 picks explosion
 * frames, and state 2 marks it finished. SetFrame resolves an action and frame through
 * ShowEffectSpirit into a ShowEffectData row and copies it into the inherited render fields that
 * DrawSnowEffect reads. While exploding, CheckKillAllMon lowers nearby monsters' SnowTime under a
 * cooldown, and CheckKillHero kills an overlapping hero in either state.
 */
package com.lanbevio.game_800;

public class FireBall extends SnowEffect{
	/**
	 * Each row holds sprite tile, X offset, Y offset, transform, effect, align and alpha, copied
	 * in that order by SetFrame; rows 8-13 repeat rows 2-7 with transform 2.
	 */
	public static short [][] ShowEffectData = {
		{0, -16, -24, 0, 0, 0, 255, },	//飞行帧
		{0, -16, -24, 2, 0, 0, 255, },
		{1, -16, -26, 0, 0, 0, 255, },	//爆炸帧
		{2, -16, -26, 0, 0, 0, 255, },
		{3, -16, -26, 0, 0, 0, 255, },
		{4, -16, -26, 0, 0, 0, 255, },
		{5, -16, -26, 0, 0, 0, 255, },
		{6, -16, -26, 0, 0, 0, 255, },
		{1, -16, -26, 2, 0, 0, 255, },	//爆炸帧（翻转）
		{2, -16, -26, 2, 0, 0, 255, },
		{3, -16, -26, 2, 0, 0, 255, },
		{4, -16, -26, 2, 0, 0, 255, },
		{5, -16, -26, 2, 0, 0, 255, },
		{6, -16, -26, 2, 0, 0, 255, },
	};
	
	/**
	 * Actions 0 and 1 hold a single flight row each, while actions 2 and 3 hold six explosion rows
	 * each; RunSnowEffect picks 0 or 2 when effectDir is 0, and 1 or 3 otherwise.
	 */
	public static byte [][] ShowEffectSpirit = {
			{0}, {1}, {2,3,4,5,6,7 }, {8,9,10,11,12,13},
	};
	/**
	 * Stays -1 until the first free-fall tick, then keeps that Y so the fall speed can grow with
	 * the distance fallen.
	 */
	int SnowStartdownY = -1; 
	/**
	 * Code 0 is never landable, while codes 1, 7, 41, 51 and every unlisted code always are. Code
	 * 42 counts only in the right half of its tile and 52 only in the left half. Example with
	 * width 16 and Polar 27: tmpw is 16, so 42 accepts (27 > 24) and 52 rejects (27 is not below
	 * 24).
	 */
	public boolean CheckEffectDonwToWalk(int num, int Polar) {
		boolean isWalk = false;
		switch(num){
		case 0:
			isWalk = false;
			break;
		case 1:
		case 7:
		case 41:
		case 51:
			//整块砖移动
			isWalk = true;
			break;
		case 42:
			//右半移动
			int tmpw = Polar/SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
			if(Polar > tmpw + (SC.SMap.SingleMapWitdh/2) && Polar <= tmpw +SC.SMap.SingleMapWitdh ){
				isWalk = true;
			}
			break;
		case 52:
			//左半移动
			tmpw = Polar/SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
			if(Polar >= tmpw && Polar < tmpw + (SC.SMap.SingleMapWitdh/2) ){
				isWalk = true;
			}
			break;
		default:
			isWalk = true;
			break;
		}
		return isWalk;
	}
	/**
	 * A negative frame leaves the render fields unchanged, and a larger frame wraps: frame 8 on
	 * action 2 becomes 2, selecting row 4.
	 */
	public void SetFrame(int actNum, int frame) {
		if (frame >= 0){
			if (frame >= ShowEffectSpirit[actNum].length){
				frame = frame % ShowEffectSpirit[actNum].length; 
			}
			short[] tmpdata = ShowEffectData[ShowEffectSpirit[actNum][frame]] ; 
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
	 * Also writes the wrapped index back into frame[0], which keeps the caller's counter in range.
	 */
	public void SetFrame(int actNum, int[] frame) {
		if (frame[0] >= 0){
			if (frame[0] >= ShowEffectSpirit[actNum].length){
				frame[0] = frame[0] % ShowEffectSpirit[actNum].length; 
			}
			short[] tmpdata = ShowEffectData[ShowEffectSpirit[actNum][frame[0]]] ; 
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
	 * Set to 16 on a monster hit and lowered by one each tick; no monster is hit while it is
	 * nonzero.
	 */
	int fireballtime ;	//命中怪物后的冷却时间
	/**
	 * initEffect reads SC and effectId, so both must be assigned first.
	 */
	public FireBall(SnowCanvas SC, int Tpyeid) {
		this.SC = SC;
		effectId = Tpyeid ;
		initEffect();
	}
	
	/**
	 * The seven-tile sheet is loaded once per effectId slot and shared. Type 8 starts exploding at
	 * frame 16, skipping the two opening explosion frames.
	 */
	public void initEffect() {
		EffectTileCountMax = 7;
		if(SC.SManage.EffectImg[effectId] == null)
			SC.SManage.EffectImg[effectId] = K_Tools.LoadSpriteImg("Fire/FireBall_.png", EffectTileCountMax);
		isDestrey = false;
		if (effectId == 8) {
			effectState = 1;
			effectFrame = 16;
		}else{
			effectFrame = 0;
		}

	}

	/**
	 * Position is the effect point plus the offsets last set by SetFrame.
	 */
	public void DrawSnowEffect() {
		if (!isDestrey)	
			K_Tools.DrawRegion(SC.SManage.EffectImg[effectId][EffectShowFrame],
					effectX + EffectOffsetX,
					effectY + EffectOffsetY,
					EffectTransform, EffectEffect, 
					EffectAlign, EffectAlpha);
	}
	
	public int RunSnowEffect() {
		if (isDestrey)	return 0;
		if (effectState == 0) {
			
			SetFrame((effectDir==0? 0: 1),0);	//飞行帧，按方向选择
			// X steps one pixel toward effectDir on frames 2-8, 10-24 and 26; frames 9 and 25
			// pause it.
			if (effectFrame >= 2 ) {
				if (effectFrame < 9) {
					MoveEffect((effectDir==0?-1:1),0);  
				} else if(effectFrame >= 10){
					if (effectFrame < 25) {
						MoveEffect((effectDir==0?-1:1),0);  
					} else if(effectFrame >= 26 && effectFrame < 27){
						//固定移动
						MoveEffect((effectDir==0?-1:1),0);
					}
				}
			}
			
			//先上升后下落
			if (effectFrame >= 2 ) {
				// The Y step is -4 on frames 2-4, -1 on 5-9, none on 10-19, +1 on 20-23 and +2 on
				// 24-27.
				if (effectFrame < 5) {
					MoveEffect(0,-4);
				} else if(effectFrame < 10){
					MoveEffect(0,-1);  
				} else if(effectFrame >= 20){
					if (effectFrame < 24) {
						MoveEffect(0,1);  
					} else if(effectFrame < 28){
						//固定移动
						MoveEffect(0,2);
					}
				}
			}
			
			//检测碰撞地图
			if (effectFrame >= 28) {
				// From frame 28 on, the tiles under points 6 px left and right of the centre are
				// probed. Example with width 16 and effectX 37: donwX is 1 and donwX2 is 2.
				MoveEffect(0,1);
				int donwX = (effectX - 6)/SC.SMap.SingleMapWitdh;	//左下角格子索引
				int donwX2 = (effectX + 6)/SC.SMap.SingleMapWitdh;	//右下角格子索引
				int donwY = (effectY)/SC.SMap.SingleMapHeight;		//脚碰撞格子索引
				int NumLeft = SC.SMap.GetMapCollData(donwX	,donwY) ;	//下左
				int NumRight = SC.SMap.GetMapCollData(donwX2,donwY);	//下右
				
				// A left 8 beside a right 9 matches no branch, so this tick only the +1 step above
				// applies.
				if((NumLeft == 8
						&& NumRight == 9) ){
				} else if (NumRight == 8 || (NumLeft == 8 && NumRight == 81) || (NumRight == 82) 
						){	//屋顶碰撞检测(下右， 下左81+下右)
						
					// tmpX is how far effectX+7 lies into the right probe's tile, and the slope
					// surface is tile top plus width minus tmpX. Example with width 16, height 16,
					// effectX 37 and donwY 3: tmpX is 12, so tmpY is 48 + 4 = 52.
					int tmpX = effectX + 7 - SC.SMap.SingleMapWitdh * donwX2;	// 距离左下角X坐标尺
					// For 82 the surface belongs to the tile row above, so donwY moves up one row.
					if (NumRight == 82) {
						donwY -= 1;		//找上方的可碰撞格子
						MoveEffect(0,-tmpX);
					}
					// A direction other than 0 or 1 leaves donwY unchanged here.
					if (NumLeft == 8 && NumRight == 81) {
						if (effectDir == 1) {
							//右方向
							MoveEffect(0,-tmpX);
							donwY -= 1;		//找上方的可碰撞格子
						} else if(effectDir == 0){
							//左方向
							MoveEffect(0,-(effectX - SC.SMap.SingleMapWitdh * donwX2));
							donwY -= 1;		//找上方的可碰撞格子
						}
					}
					//距离顶部格子
					int tmpY = SC.SMap.SingleMapHeight * donwY + (SC.SMap.SingleMapWitdh - tmpX); 
					// Frame -1 becomes 0 after the increment at the end of the tick, so the
					// explosion starts at its first frame.
					if(effectY >= tmpY){	//到达屋顶格子顶部
						effectState = 1;
						effectFrame = -1;
					}
				} else if (NumLeft == 9 || (NumRight == 9 && NumLeft == 91) || (NumLeft == 92) ){	//屋顶碰撞检测 (下左,下左91+下右)
					//X方向的格子长度			    
					int tmpX = effectX - 7 - SC.SMap.SingleMapWitdh * donwX;	//左下角格子已走的Y坐标尺
					if (NumLeft == 92) {
						donwY -= 1;		//找上方的可碰撞格子
						MoveEffect(0,tmpX);
					}
					if (NumRight == 9 && NumLeft == 91) {
						if (effectDir == 1) {
							//右方向
							MoveEffect(0,tmpX);
							donwY -= 1;		//找上方的可碰撞格子
						} else if(effectDir == 0){
							//左方向
							MoveEffect(0,-(effectY - SC.SMap.SingleMapHeight * donwY));
							donwY -= 1;		//找上方的可碰撞格子
						}
					}
					int tmpY = SC.SMap.SingleMapHeight * donwY + tmpX; //屋顶格子可移动高度
					if(effectY >= tmpY){	//到达屋顶格子顶部
						effectState = 1;
						effectFrame = -1;
					}
				} else if ((CheckEffectDonwToWalk(NumLeft, effectX - 6) 
						|| CheckEffectDonwToWalk(NumRight, effectX + 6))
				&& (effectY - SC.SMap.SingleMapHeight * donwY > 0)
				&& K_Tools.Abs(effectY - SC.SMap.SingleMapHeight * donwY) <= 7) {
					//落到可站立格子，开始爆炸
					effectState = 1;
					effectFrame = -1;
				} else {
					//落下坐标移动	
					MoveEffect(0,-1);

					if (SnowStartdownY == -1)
						SnowStartdownY = effectY ;
					if (SnowStartdownY != -1) {
						int DonwTmpY = effectY - SnowStartdownY;
						if (DonwTmpY < 6)  
							MoveEffect(0,1);
						else if (DonwTmpY < 18)
							MoveEffect(0,(K_Tools.swFrame == 0) ? 1 : 2 );
						else if (DonwTmpY < 30)
							MoveEffect(0,2);
						else if (DonwTmpY < 36)
							MoveEffect(0,(K_Tools.swFrame == 0) ? 2 : 3 );
						else if (DonwTmpY < 48)
							MoveEffect(0,3);
						else 
							MoveEffect(0,4);

					}
				}
			}
		} else if (effectState == 1) {	 //爆炸帧
			// Ticks 0-15 show indices 0 then 1, and ticks 16-415 loop indices 2-5 at 4 ticks each
			// (tick 30 gives (14/4)%4+2 = 5). Ticks 416-431 step back to indices 1 and 0, and tick
			// 431 ends the effect.
			if (effectFrame < 16 ) {
				SetFrame((effectDir==0? 2: 3),effectFrame/8);
			}else if (effectFrame < 416 ) {
				SetFrame((effectDir==0? 2: 3),((effectFrame - 16)/4)%4 + 2);
			} else if (effectFrame < 424 ) {
				SetFrame((effectDir==0? 2: 3),1);
			} else if (effectFrame < 432 ) {
				SetFrame((effectDir==0? 2: 3),0);
				if (effectFrame == 431) {
					isDestrey = true ; 
					effectState = 2; //火球爆炸完成
				}
			}
		}
		effectFrame += 1;
		if (fireballtime > 0) {
			fireballtime -- ; 
		}
		// While exploding, the effect is destroyed within 8 px of the side edges or more than 32
		// px below the bottom, using screen size divided by GlobalClass_800.cs.
		if (effectState == 1) {
			//检测左
			if (effectX < 8) isDestrey = true;
			//检测右
			if (effectX > K_Tools.GameWidth/GlobalClass_800.cs - 8) isDestrey = true;
			//下边界
			if (effectY > K_Tools.GameHeight/GlobalClass_800.cs + 32) isDestrey = true;
		}
		return 1 ; 
	}



	public void CheckRollAttackEff(int code) {
		
	}

	/**
	 * Boxes are {x, y, w, h} above each foot point: the hero's is 16x16, and the effect's is 14x24
	 * in state 0 and 20x24 otherwise. SetDeath gets 0 for a flight hit and 1 otherwise; the method
	 * always returns 0.
	 */
	public int CheckKillHero() {
		if (SC.SManage.SHero.isCheet() == 0) {
			if (SC.SManage.SHero.Hero_State != 3 &&
					SC.SManage.SHero.Hero_State != 100)
			{
				int[] CHDeath = new int[4] ;
				int[] CMDeath = new int[4] ;
				
	        	CHDeath[0] = SC.SManage.SHero.GetHeroX() - 8 ;
	        	CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
	        	CHDeath[2] = 16 ;
	        	CHDeath[3] = 16 ;
	        	if (effectState == 0) {
		        	CMDeath[0] = GetEffectX() - 7;
		        	CMDeath[1] = GetEffectY() - 24;
		        	CMDeath[2] = 14;
		        	CMDeath[3] = 24 ;
	        	} else {
		        	CMDeath[0] = GetEffectX() - 10;
		        	CMDeath[1] = GetEffectY() - 24;
		        	CMDeath[2] = 20;
		        	CMDeath[3] = 24 ;
	        	}
	        	if (K_Tools.CheckRect(CHDeath,CMDeath)) {
		        	if (effectState == 0) {

 						SC.SManage.SHero.SetDeath(0);
		        	} else {
 						SC.SManage.SHero.SetDeath(1);
		        	}
	        	}
	        }
		}
		return 0;
	}

	public void InitNormalEffect(int x, int y, int dir ) {
		effectX = x; 
		effectY = y ; 
		effectDir = dir ; 
	}
	
	
	public int GetEffectX() {
		return effectX ; 
	}


	public int GetEffectY() {
		return effectY ; 
	}


	/**
	 * 检查所有的怪物
	 * 检查特效和怪物的碰撞设置怪物冰冻阶段
	 * */
	public int CheckKillAllMon() {
		if (effectState == 1) {
			if (fireballtime != 0) return 0;
			int CMDeath [] = new int[4];
			int CEDeath [] = new int[4];
			CEDeath[0] = GetEffectX() - 12;
			CEDeath[1] = GetEffectY() - 28;
			CEDeath[2] = 24;
			CEDeath[3] = 28 ;
			boolean isAttact = false;
			// Only occupied slots among the first 20 are tested, and only when IsExistMon bit 0 is
			// clear and IsEffectKillMon is true. A hit lowers SnowTime by band: above 252 to 228,
			// 217-252 to 120, and 109-216 to 12.
			for (int i = 0; i < 20; i++) {
	        	if (SC.SManage.SMon[i] != null ) {
	        		if ((SC.SManage.SMon[i].IsExistMon()&1) != 1) {
	        			if (SC.SManage.SMon[i].IsEffectKillMon()) {
	        				CMDeath[0] = SC.SManage.SMon[i].GetTrueMonX() + SC.SManage.SMon[i].GetMonCSCollX() ;
	        				CMDeath[1] = SC.SManage.SMon[i].MonY + SC.SManage.SMon[i].GetMonCSCollY() ;
	        				CMDeath[2] = SC.SManage.SMon[i].GetMonCSCollW() ;
	        				CMDeath[3] = SC.SManage.SMon[i].GetMonCSCollH() ;
							if (K_Tools.CheckRect(CMDeath,CEDeath)) {
								if (SC.SManage.SMon[i].SnowTime > 252) {
									SC.SManage.SMon[i].SnowTime = 228;
								} else if (SC.SManage.SMon[i].SnowTime > 216) {
									SC.SManage.SMon[i].SnowTime = 120;
								} else if (SC.SManage.SMon[i].SnowTime > 108) {
									SC.SManage.SMon[i].SnowTime = 12;
								}
								isAttact = true;
							}
	        			}
	        		}
	        	}
			}
			if (isAttact) {	//命中后进入冷却
				fireballtime = 16 ;
			}
		}
		return 0;
	}
	/**
	 * The caller's {x, y, w, h} box is tested against a 24x20 box above the effect point, and only
	 * during the explosion.
	 */
	public boolean SetEffectSnowTimeUP(int x, int y, int w, int h, int power) {
		boolean hit = false ;
		if (effectState == 1) {
			int CEDeath [] = new int[4];
			int CMDeath [] = new int[4];
			CMDeath[0] = x;
        	CMDeath[1] = y ;
        	CMDeath[2] = w ;
        	CMDeath[3] = h ;
			CEDeath[0] = GetEffectX() - 12;
			CEDeath[1] = GetEffectY() - 20;
			CEDeath[2] = 24;
			CEDeath[3] = 20 ;
			if (K_Tools.CheckRect(CMDeath,CEDeath)) {
				hit = true;
			}
		}
		
		return hit;
		
	}
	/**
	 * Once effectY+28 passes 16 px above the scaled screen bottom, the explosion restarts at frame
	 * 0 and true is returned.
	 */
	public boolean CheckStop(){
		boolean ret = false ;
		//火球落地
		if (effectY + 28 > K_Tools.GameHeight/GlobalClass_800.cs - 16 ) {
			effectState = 1;
			effectFrame = 0;
			ret = true ; 
		}
		return ret;
	}
}
