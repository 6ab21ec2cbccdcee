/*
 * A floating bubble for the boss floor that gets a random cargo when created, follows one of three
 * scripted drift paths chosen by effectNum, then climbs until it enters a band near the boss or
 * nears the top, and plays a short pop. effectNum is the link key: while something rides in this
 * bubble, the hero's BubbleID, a monster's MonNum or an item's ItemNum holds it, and the pop
 * resets those to -1. The collision checks (hero capture, attacks, rolling monsters, other
 * bubbles) only switch effectState to 1 or nudge the position. RunSnowEffect advances the
 * animation each tick, and DrawSnowEffect renders the pose values that SetFrame copies from the
 * two tables. The drift paths read effectDir, which InitNormalEffect sets together with the
 * position before the bubble moves.
 */
package com.lanbevio.game_800;

public class Bubble extends SnowEffect {
	/**
	 * Pop action currently shown; it stays -1 until the first even pop tick picks one of the
	 * actions RandExC(2, 5) returns.
	 */
	int num=-1;
	/**
	 * Action used on the previous pop tick, so the next pick can differ from it; both start at -1,
	 * so the first pick loops at least once.
	 */
	int numUP=-1;
	int SnowStartdownY;
	/**
	 * One row per pose: tile index into the loaded sheet, x and y draw offsets, transform, effect,
	 * align and alpha, in the order SetFrame copies them; rows 6 to 11 repeat tiles 0 to 5 with
	 * transform 2 instead of 0.
	 */
	public static short ShowEffectData[][]={
		{
			0,-16,-24,0,0,0,255
		},
		{
			1,-16,-24,0,0,0,255
		},
		{
			2,-16,-24,0,0,0,255
		},
		{
			3,-16,-24,0,0,0,255
		},
		{
			4,-16,-24,0,0,0,255
		},
		{
			5,-16,-24,0,0,0,255
		},
		{
			0,-16,-24,2,0,0,255
		},
		{
			1,-16,-24,2,0,0,255
		},
		{
			2,-16,-24,2,0,0,255
		},
		{
			3,-16,-24,2,0,0,255
		},
		{
			4,-16,-24,2,0,0,255
		},
		{
			5,-16,-24,2,0,0,255
		},
		{
			6,-16,-24,0,0,0,255
		},
		{
			6,-16,-24,2,0,0,255
		},
		{
			7,-16,-24,0,0,0,255
		},
		{
			7,-16,-24,2,0,0,255
		},
	};
	/**
	 * Maps an action to its sequence of ShowEffectData rows. Actions 0 and 1 are six-pose cycles
	 * with transform 0 and 2, picked by effectDir in the drift paths. Actions 2 to 5 hold one pose
	 * each and are used for the pop.
	 */
	public static byte ShowEffectSpirit[][]={
		{0,1,2,3,4,5},
		{6,7,8,9,10,11},
		{12},
		{13},
		{14},
		{15}
	};
	/**
	 * A negative frame leaves the current pose untouched, and frames past the end wrap: action 0
	 * frame 7 gives 7 % 6 = 1 and so row 1, while any frame of a one-pose action gives its single
	 * row.
	 */
	@Override
	public void SetFrame(int actNum,int frame){
		if (frame >= 0){
			if(frame>=ShowEffectSpirit[actNum].length)
				frame=frame%ShowEffectSpirit[actNum].length;	
			short tmpdata[]=ShowEffectData[ShowEffectSpirit[actNum][frame]];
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
	 * Same lookup as the int overload, but the wrapped index is written back into frame[0], so the
	 * caller's counter stays within the action's length.
	 */
	public void SetFrame(int actNum, int[] frame){
		if (frame[0] >= 0){
			if(frame[0]>=ShowEffectSpirit[actNum].length)
				frame[0]=frame[0]%ShowEffectSpirit[actNum].length;	
			short tmpdata[]=ShowEffectData[ShowEffectSpirit[actNum][frame[0]]];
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
	 * Stores the canvas, the sprite sheet slot and the effectNum link key; BubbleEmpty is cleared
	 * before initEffect, the only place that sets it.
	 */
	public Bubble(SnowCanvas SC,int Tpyeid, int Num){
		this.SC = SC;
		effectId = Tpyeid;
		effectNum=Num;
		BubbleEmpty=false;
		initEffect();
	}
	/**
	 * Tells whether falling onto a tile of the given code at pixel x is allowed. Code 0 refuses,
	 * the listed codes and any unlisted code allow it, and codes 42 and 52 allow it over only one
	 * half of the tile.
	 */
	public boolean CheckEffectDonwToWalk(int num,int x){
		switch(num){
		case 0:
			return false;
		case 1:
		case 7:
		case 51: 
		case 41:
			return true;
		case 42:{
			// tmpw is the left edge of the tile column holding x; with width 16 and x = 45, tmpw =
			// 32 and x lies past the midpoint 40, so 42 gives true.
			int tmpw=(x/SC.SMap.SingleMapWitdh) * SC.SMap.SingleMapWitdh;
			if(x>tmpw+SC.SMap.SingleMapWitdh/2&&x<=tmpw+SC.SMap.SingleMapWitdh)
				return true;			
			return false;			
		}
		// Mirror of 42: true from the tile's left edge up to but not including its midpoint, so x
		// = 35 with width 16 passes.
		case 52:{
			int tmpw=(x/SC.SMap.SingleMapWitdh) * SC.SMap.SingleMapWitdh;
			if(x>=tmpw&&x<tmpw+SC.SMap.SingleMapWitdh/2)
				return true;	
			return false;			
		}
		default:
			return true;
		}
	}
	/**
	 * Eight tiles match the tile indices 0 to 7 used in ShowEffectData.
	 */
	public void initEffect() {
		EffectTileCountMax = 8;
		// The sheet is cached per effectId in the shared manager, so only the first bubble of this
		// type loads it and later ones reuse it.
		if (SC.SManage.EffectImg[effectId] == null) {
			SC.SManage.EffectImg[effectId] = K_Tools.LoadSpriteImg(
					"FloorBoss/FloorBoss5Bubble_.png",
					EffectTileCountMax);
		}
		isDestrey = false;
		// SetEffectSnowTimeUP lowers this only while the hero is inside, so four such hits pop the
		// bubble.
		effectHp = 4;
		// The roll picks the cargo. Below 10 gives an item if fewer than two exist, 26 to 39 a
		// type 10 monster, and 51 to 59 a type 11 monster; other values add nothing. Each cargo is
		// tied to this bubble through effectNum.
		int RandNum = K_Tools.Rand(60);
		if (RandNum < 10) {
			if (SC.SManage.itemIndex < 2) {
				BubbleItem = true;
				SC.SManage.AddBubbleItem(effectNum);
			}
		} else if (RandNum > 25 && RandNum < 40) {
			// A monster inside sets BubbleEmpty, which stops CheckKillHero from capturing the
			// hero; an item leaves it false.
			BubbleEmpty = true;
			SC.SManage.AddMon(0, 0, 10, K_Tools.Rand(2), effectNum);
		} else if (RandNum > 50 && RandNum < 60) {
			BubbleEmpty = true;
			SC.SManage.AddMon(0, 0, 11, K_Tools.Rand(2), effectNum);
		}
	}
	/**
	 * Every row shifts the sprite by (-16, -24) from (effectX, effectY), and a destroyed bubble
	 * draws nothing.
	 */
	public void DrawSnowEffect() {
		if (!isDestrey) {
			K_Tools.DrawRegion(SC.SManage.EffectImg[effectId][EffectShowFrame],
					effectX + EffectOffsetX, effectY
							+ EffectOffsetY, EffectTransform,
					EffectEffect, EffectAlign,
					EffectAlpha);
		}
	}
	/**
	 * Returns 1 while the bubble lives and 0 once it is destroyed. effectState 0 plays a drift
	 * path chosen by effectNum, effectState 1 plays the pop, and effectFrame counts ticks within
	 * the current state.
	 */
	public int RunSnowEffect(){
		if(!isDestrey){
			if(effectState == 0){
				// effectDir 0 gives negative horizontal steps and any other value positive ones;
				// action 0 or 1 is chosen the same way, so the pose follows the direction.
				if(effectNum==2 || effectNum==5){
					// Each effectFrame range is one stage of a fixed path; the random vertical
					// steps in some stages vary the path between bubbles.
					if(effectFrame < 8){
						SetFrame((effectDir == 0 ? 0 : 1), 5);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -3 : 2), 2);
						else
							MoveEffect((effectDir == 0 ? -2 : 1), 1);
					}
					else if(effectFrame < 12){
						SetFrame((effectDir == 0 ? 0 : 1), 4);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -3 : 2), K_Tools.Rand(3));
						else
							MoveEffect((effectDir == 0 ? -2 : 1), K_Tools.Rand(3));
					}
					else if(effectFrame < 16){
						SetFrame((effectDir == 0 ? 0 : 1), 5);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -3 : 2), K_Tools.Rand(3));
						else
							MoveEffect((effectDir == 0 ? -2 : 1), K_Tools.Rand(3));
					}
					else if(effectFrame < 20){
						SetFrame((effectDir == 0 ? 0 : 1), 4);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -3 : 2), K_Tools.Rand(2));
						else
							MoveEffect((effectDir == 0 ? -2 : 1), 0);
					}
					else if(effectFrame < 24){
						SetFrame((effectDir == 0 ? 0 : 1), 5);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -K_Tools.RandExC(0, 1) : K_Tools.RandExC(1, 2)), 1);
						else
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame < 32){
						SetFrame((effectDir == 0 ? 0 : 1), 4);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -K_Tools.RandExC(0, 1) : K_Tools.RandExC(1, 2)), 1);
						else
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame < 40){
						SetFrame((effectDir == 0 ? 0 : 1), 2);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame < 48){
						SetFrame((effectDir == 0 ? 0 : 1), 3);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else
							MoveEffect((effectDir == 0 ? -1 : 1), 0);					
					}
					else if(effectFrame < 49){
						SetFrame((effectDir == 0 ? 0 : 1), 2);
					}
					else if(effectFrame < 51){
						SetFrame((effectDir == 0 ? 0 : 1), 2);							
						MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame < 53){
						SetFrame((effectDir == 0 ? 0 : 1), 2);							
						MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame < 54){
						SetFrame((effectDir == 0 ? 0 : 1), 2);						
					}
					else if(effectFrame < 55){
						SetFrame((effectDir == 0 ? 0 : 1), 2);							
						MoveEffect(0, 0);
					}
					else if(effectFrame < 58){
						SetFrame((effectDir == 0 ? 0 : 1), 2);							
						MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame >= 58){
						// After the scripted stages the bubble steps up one each tick and sideways
						// only every fourth tick. (effectFrame % 10) / 5 + 2 swaps poses 2 and 3
						// every five ticks: tick 63 gives 0 + 2 = 2 and tick 66 gives 1 + 2 = 3.
						SetFrame((effectDir == 0 ? 0 : 1), (effectFrame % 10) / 5+2);
						if(effectFrame % 4 == 0){
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						}
						else{
							MoveEffect(0, -1);
						}
					}		
					// The pop starts inside the band 60 < x < 195 at or above MonBossY + 137, or
					// once y is below 20. effectFrame becomes -1 because the increment at the end
					// of this method makes it 0 for the first pop tick.
					if((effectX  > 60 && effectX < 195) && (effectY <= SC.SMap.MonBossY+137)){
						effectState = 1;
						effectFrame = -1;
					}
					else if(effectY < 20){
						effectState = 1;
						effectFrame = -1;
					}
				}
				else if(effectNum==3 || effectNum==6){
					// Path for numbers 3 and 6: small steady moves. Ticks 12, 16, 20 and 24 only
					// change the pose, giving brief pauses.
					if(effectFrame < 1){
						SetFrame((effectDir == 0 ? 0 : 1), 5);							
					}
					else if(effectFrame < 2){
						SetFrame((effectDir == 0 ? 0 : 1), 5);		
						MoveEffect((effectDir == 0 ? -2 : 2), -1);
					}
					else if(effectFrame < 3){
						SetFrame((effectDir == 0 ? 0 : 1), 5);		
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 5){
						SetFrame((effectDir == 0 ? 0 : 1), 5);		
						MoveEffect((effectDir == 0 ? -2 : 2), -1);
					}
					else if(effectFrame < 6){
						SetFrame((effectDir == 0 ? 0 : 1), 5);		
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 8){
						SetFrame((effectDir == 0 ? 0 : 1), 5);		
						MoveEffect((effectDir == 0 ? -2 : 2), -1);
					}
					else if(effectFrame < 13){
						SetFrame((effectDir == 0 ? 0 : 1), 1);	
						if(effectFrame == 8)
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
						else if(effectFrame == 9)
							MoveEffect((effectDir == 0 ? -2 : 2), -1);
						else if(effectFrame == 10)
							MoveEffect((effectDir == 0 ? -2 : 2), -1);
						else if(effectFrame == 11)
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 16){
						SetFrame((effectDir == 0 ? 0 : 1), 5);	
						if(effectFrame == 13)
							MoveEffect((effectDir == 0 ? -2 : 2), -2);
						else if(effectFrame == 14)
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
						else if(effectFrame == 15)
							MoveEffect((effectDir == 0 ? -2 : 2), -1);
					}
					else if(effectFrame < 20){
						SetFrame((effectDir == 0 ? 0 : 1), 1);	
						if(effectFrame == 17)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else if(effectFrame == 18)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 19)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame < 24){
						SetFrame((effectDir == 0 ? 0 : 1), 5);	
						if(effectFrame == 21)
							MoveEffect((effectDir == 0 ? -2 : 2), -2);
						else if(effectFrame == 22)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else if(effectFrame == 23)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
					}
					else if(effectFrame < 32){
						SetFrame((effectDir == 0 ? 0 : 1), 1);	
						if(effectFrame == 25)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 26)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else if(effectFrame == 27)
							MoveEffect((effectDir == 0 ? -2 : 2), -1);
						else if(effectFrame == 28)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 29)
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
						else if(effectFrame == 30)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 31)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
					}
					else if(effectFrame > 31){
						// Same climb as the first path, but it cycles poses 0 and 1 instead of 2
						// and 3.
						SetFrame((effectDir == 0 ? 0 : 1), (effectFrame % 10) / 5);
						if(effectFrame % 4 == 0){
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						}
						else{
							MoveEffect(0, -1);
						}	
					}	
					if((effectX  > 60 && effectX < 195) && (effectY <= SC.SMap.MonBossY+137)){
						effectState = 1;
						effectFrame = -1;
					}
					else if(effectY < 20){
						effectState = 1;
						effectFrame = -1;
					}
				}
				else if(effectNum==4 || effectNum==7){
					// Path for numbers 4 and 7: moves only sideways until tick 38, then starts
					// rising; tick 40 only changes the pose.
					if(effectFrame < 8){
						SetFrame((effectDir == 0 ? 0 : 1), 5);
						if(effectFrame % 2 == 0)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 12){
						SetFrame((effectDir == 0 ? 0 : 1), 4);
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 16){
						SetFrame((effectDir == 0 ? 0 : 1), 5);
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 20){
						SetFrame((effectDir == 0 ? 0 : 1), 4);
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 24){
						SetFrame((effectDir == 0 ? 0 : 1), 5);
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 32){
						SetFrame((effectDir == 0 ? 0 : 1), 4);
						MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame < 38){
						SetFrame((effectDir == 0 ? 0 : 1), 2);
						MoveEffect((effectDir == 0 ? -1 : 1), 0);						
					}
					else if(effectFrame < 38){
						SetFrame((effectDir == 0 ? 0 : 1), 2);
						MoveEffect((effectDir == 0 ? -1 : 1), 0);							
					}
					else if(effectFrame < 40){
						SetFrame((effectDir == 0 ? 0 : 1), 2);	
						MoveEffect((effectDir == 0 ? -1 : 1), -1);						
					}
					else if(effectFrame < 48){
						SetFrame((effectDir == 0 ? 0 : 1), 3);	
						if(effectFrame == 41)
							MoveEffect((effectDir == 0 ? -2 : 2), -2);
						else if(effectFrame == 42)
							MoveEffect((effectDir == 0 ? -1 : 1), 0);
						else if(effectFrame == 43)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 44)
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
						else if(effectFrame == 45)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 46)
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						else if(effectFrame == 47)
							MoveEffect((effectDir == 0 ? -2 : 2), 0);
					}
					else if(effectFrame >= 48){
						SetFrame((effectDir == 0 ? 0 : 1), (effectFrame % 10) / 5);
						if(effectFrame % 4 == 0){
							MoveEffect((effectDir == 0 ? -1 : 1), -1);
						}
						else{
							MoveEffect(0, -1);
						}					
					}
					// Same pop trigger as the other two paths.
					if((effectX  > 60 && effectX < 195) && (effectY <= SC.SMap.MonBossY+137)){
						effectState = 1;
						effectFrame = -1;
					}
					else if(effectY < 20){
						effectState = 1;
						effectFrame = -1;
					}
				}
			}
			else if(effectState == 1){
				// A new pop pose is picked only on even ticks and must differ from the last one,
				// so the pose changes every two ticks.
				if (effectFrame % 2 == 0){
					while (num == numUP)
						num = K_Tools.RandExC(2, 5);
				}
				SetFrame(num, 0);
				numUP = num;				
				// Tick 6 is the seventh pop tick counting from 0; the bubble is destroyed and each
				// link holding its effectNum is reset.
				if(effectFrame==6){
					isDestrey=true;
					// The hero is released only if this bubble holds it, so a hero in another
					// bubble keeps its state.
					if(SC.SManage.SHero.BubbleID==effectNum){
						SC.SManage.SHero.isFollow=false;
						SC.SManage.SHero.BubbleID=-1;
					}
					// Monsters of types 10 and 11 that rode in this bubble get MonNum -1; the scan
					// covers a fixed 20 slots of SMon.
					for (int j = 0; j < 20; j++) {
						if (SC.SManage.SMon[j] != null) {
							if(SC.SManage.SMon[j].MonType==10){
								if(effectNum == SC.SManage.SMon[j].MonNum)
									SC.SManage.SMon[j].MonNum=-1;
							}
							else if(SC.SManage.SMon[j].MonType==11){
								if(effectNum == SC.SManage.SMon[j].MonNum)
									SC.SManage.SMon[j].MonNum=-1;								
							}
						}
					}	
					// Only the first itemIndex slots are scanned, the same counter initEffect
					// compares against 2.
					for (int j = 0; j < SC.SManage.itemIndex; j++) {
						if (effectNum == SC.SManage.Item[j].ItemNum) {
							SC.SManage.Item[j].ItemNum=-1;
						}					
					}							
				}				
			}
			// Runs in both states, so effectFrame counts ticks within whichever state is current.
			effectFrame++;
			return 1;
		}
		return 0;
	}
	/**
	 * Captures the hero when it touches a bubble with no monster inside. The check is skipped
	 * while isCheet() is non-zero or Hero_State is 3 or 100, and the result is always 0.
	 */
	public int CheckKillHero() {
		if((SC.SManage.SHero.isCheet())==0 &&
				SC.SManage.SHero.Hero_State!=3 &&
				SC.SManage.SHero.Hero_State!=100){
			int CHDeath[] = new int[4];
			int CMDeath[] = new int[4];
			if(!BubbleEmpty){
				// The hero box is 16 by 16 with its top-left at (x - 8, y - 16), so a hero at
				// (100, 200) covers (92, 184) to (108, 200); the bubble box is 10 by 10 from (ex -
				// 7, ey - 14).
				CHDeath[0] = SC.SManage.SHero.GetHeroX() - 8;
				CHDeath[1] = SC.SManage.SHero.GetHeroY() - 16;
				CHDeath[2] = 16;
				CHDeath[3] = 16;
	
				CMDeath[0] = GetEffectX() - 7;
				CMDeath[1] = GetEffectY() - 14;
				CMDeath[2] = 10;
				CMDeath[3] = 10;
				if (K_Tools.CheckRect(CHDeath, CMDeath)) {
					// A hero already inside another bubble keeps its BubbleID, so one bubble holds
					// it at a time.
					if(SC.SManage.SHero.BubbleID == -1){
						SC.SManage.SHero.isFollow=true;
						SC.SManage.SHero.BubbleID = effectNum;
					}
				}
			}
		}
		return 0;
	}
	public void InitNormalEffect(int x, int y, int dir) {
		effectX = x;
		effectY = y;		
		effectDir = dir;
	}
	public int GetEffectX() {
		return effectX;
	}
	public int GetEffectY() {
		return effectY;			
	}	
	/**
	 * Fixed 24 by 16 size used for the boxes in CheckKillAllMon and CheckRollAttackEff.
	 */
	public int GetEffectW() {
		return 24;
	}
	public int GetEffectH() {
		return 16;
	}
	/**
	 * Marks the bubble destroyed at once and ignores both arguments; unlike the tick-6 pop in
	 * RunSnowEffect, it resets no hero, monster or item links.
	 */
	public void SetDeath(int lv,int attackId){
		 this.isDestrey = true;
	}
	/**
	 * Pops once effectY + 28 passes 16 pixels above the scaled game height: with GameHeight / cs
	 * of 320, any effectY above 276 triggers it. effectFrame 0 begins the pop directly.
	 */
	public boolean CheckStop(){
		if(effectY + 28> K_Tools.GameHeight/GlobalClass_800.cs - 16){
			effectState = 1;
			effectFrame = 0;
			return true;
		}
		return false;
	}
	/**
	 * Returns 1 on the first touch with the live bubble holding the hero, after pushing this
	 * bubble 3 pixels against its travel direction, and returns 0 when nothing touches.
	 */
	public int CheckKillAllMon() {
		int CMDeath[] = new int[4];
	
		int CEDeath[] = new int[4];
		// This bubble's box is 20 by 16 above its anchor; the other bubble is measured with
		// GetEffectW and GetEffectH, 24 by 16, centred on its own x.
		CEDeath[0] = GetEffectX() - 10;
		CEDeath[1] = GetEffectY() - 16;
		CEDeath[2] = 20;
		CEDeath[3] = 16;
		for (int i = 0; i < 20; i++) {
			if (SC.SManage.SEffect[i] != null) {
				if (SC.SManage.SEffect[i].isDestrey)
					continue;
				// Skipping its own entry matters because this bubble may itself be the one holding
				// the hero.
				if(SC.SManage.SEffect[i].effectNum == effectNum)
					continue;													
				if(SC.SManage.SEffect[i].effectNum != SC.SManage.SHero.BubbleID)
					continue;
				CMDeath[0] = SC.SManage.SEffect[i].effectX	- GetEffectW() / 2;
				CMDeath[1] = SC.SManage.SEffect[i].effectY	- GetEffectH();
				CMDeath[2] = GetEffectW();
				CMDeath[3] = GetEffectH();
				// effectDir 1 moves right in RunSnowEffect, so -3 sends it back left, and +3
				// reverses a leftward drift.
				if (K_Tools.CheckRect(CMDeath, CEDeath)) {
					if(effectDir==1)
						effectX+=-3;
					else
						effectX+=3;
					return 1;
				}
			}
		}
		return 0;
	}	
	/**
	 * Tests an attack box (EX, EY, EW, EH) against this bubble's 24 by 20 box above its anchor and
	 * returns whether the CheckRect test passed; a hit lowers effectHp only while the hero is
	 * inside.
	 */
	public boolean SetEffectSnowTimeUP(int EX,int EY,int EW,int EH, int power){
		boolean SJ = true;
		int CMDeath[] = new int[4];
		int CEDeath[] = new int[4];
		CEDeath[0] = EX;
		CEDeath[1] = EY;
		CEDeath[2] = EW;
		CEDeath[3] = EH;
		
		CMDeath[0] = GetEffectX() - 12;
		CMDeath[1] = GetEffectY() - 20;
		CMDeath[2] = 24;
		CMDeath[3] = 20;
		if (K_Tools.CheckRect(CEDeath, CMDeath)) {
			if(SC.SManage.SHero.BubbleID==effectNum)
				effectHp--;
			// At 0 the pop begins, with effectFrame 0 as its first tick.
			if(effectHp==0){
				effectState = 1;
				effectFrame = 0;
			}
		}
		else {
			SJ = false;
		}
		return SJ;
	}
	/**
	 * Pops the bubble when the monster in slot code touches it, and turns that monster around: 1 -
	 * Mondir maps 0 to 1 and 1 to 0. A null slot or a bubble already popping is left alone.
	 */
	public void CheckRollAttackEff(int code) {
		if (SC.SManage.SMon[code] != null) {
			if(effectState == 1)
				return;
			int MainX = SC.SManage.SMon[code].GetTrueMonX();
			int MainY = SC.SManage.SMon[code].GetTrueMonY();
			// The monster box is 24 by 24 with its bottom centre on the monster's true position;
			// the bubble box is centred on effectX with its bottom at effectY.
			MainX = MainX-12;
			MainY = MainY-24;
			int subX,subY,subW,subH;
			subX = GetEffectX();
			subY = GetEffectY();
			subW = GetEffectW();
			subH = GetEffectH();
			subX-=(subW>>1);
			subY-=subH;
			if(K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH)){
				effectState = 1;
				effectFrame = 0;
				SC.SManage.SMon[code].Mondir=1-SC.SManage.SMon[code].Mondir;
			}
		}
	}
}
