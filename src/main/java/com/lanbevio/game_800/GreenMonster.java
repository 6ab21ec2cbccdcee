/*
 * Runs one green snow monster. Each tick, RunMon advances a state machine: 1 falling, 2 walking, 3
 * jumping, 4 dying, 5 turning, 6 landing or crouching, 7 shaking off snow, 9 attacking. It reads
 * map collision codes at probe points near the feet and sides. DrawMon paints the current pose and
 * a snow overlay, and CheckKillHero and CheckRollAttackMon settle contact with the hero and with
 * rolling snowballs. States are queued in MonNextState and committed only in RunMon's walking
 * section, which also resets MonFrame and SpiritFrame. SnowTime is raised by SetMonSnowTimeUP and
 * drops by 2 per tick; while it is positive it replaces walking.
 */
package com.lanbevio.game_800;

public class GreenMonster extends SnowMon {

	/**
	 * initMon runs last because it reaches the shared tile cache through SC, so SC must already be
	 * set.
	 */
	public GreenMonster(SnowCanvas sc, int mp, int index) {
		SC = sc;
		actionCode = index;
		MonType = mp;
		initMon();
	}

	@Override
	public void InitNormal(int x, int y, int dir) {
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		SetMonDown(Mondir);
		SetMonPosition(x,y);
		MonLline = (Mondir==0)?MonX - 24:MonX;
		MonRline = (Mondir==1)?MonX+ 24:MonX;
		SetStart();
	}

	/**
	 * The tile array is loaded once into manager slot 1 and shared. Every later green monster
	 * reuses the cached array instead of reloading the image.
	 */
	@Override
	public void initMon() {
		MonTileCountMax = 26;
		if (SC.SManage.SMonImageManage[1] != null) {
			MonTiles = SC.SManage.SMonImageManage[1];
		} else {
			SC.SManage.SMonImageManage[1] = K_Tools.LoadSpriteImg("MonData/GreenMon_.png",MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[1];
		}
		SetMonCSColl(-8, -24, 16, 24);
	}
	
	/**
	 * Bit 2 of IsExistMon hides the monster entirely, and bit 4 draws the body without snow.
	 * Otherwise the body is skipped once SnowTime exceeds 252, so the snow sprite stands in for a
	 * fully covered monster.
	 */
	@Override
	void DrawMon() {
		if((IsExistMon()&2)!=2){
			if((IsExistMon()&4)==4){
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY
						+ MonOffsetY + StartY, MonTransform, MonEffect, MonAlign,
						MonAlpha);
			}else{
				if(SnowTime<=252){
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY
						+ MonOffsetY + StartY, MonTransform, MonEffect, MonAlign,
						MonAlpha);
				}
				if(SnowTime>0){
					int lv = 0;
					int darwSnowY = MonY;
					// Level 0..2 grows with SnowTime. Above 252 the level cycles from 3 using
					// MonSnowShowFrame: for example, MonSnowShowFrame 9 gives (8/4)%4 = 2, so lv =
					// 5.
					if(SnowTime>252){
						lv = 3;
						if(MonSnowShowFrame!=0){
							lv+=((MonSnowShowFrame-1)/4)%4;
						}
					}else if(SnowTime>216){
						lv = 2;
					}else if(SnowTime>108){
						lv = 1;
					}
					// The snowball is lifted 2 px on every rolling phase except phase 2, which
					// gives it a bobbing look.
					if(SnowTime>252&&MonSnowShowFrame!=0&&((MonSnowShowFrame-1)/4)%4!=2){
						darwSnowY-=2;
					}
					K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY+6, 33, 255);
				}
			}
		}
	}

	@Override
	void KeyMon() {
		
	}

	/**
	 * Returns 0 only when bit 2 of IsExistMon is set; every other path returns 1.
	 */
	@Override
	int RunMon() {
		if((IsExistMon()&2)==2){
			return 0;
		}else{
//========================================================死亡运行状态
			if(4 == MonState ){
				// DeathType 3 is the landed death. The frame advances every 8 ticks, an item drops
				// at tick 30, and the monster is hidden and flagged for destruction at tick 32.
				if(3 == DeathType){
					SetFrame(Mondir==0?18:19, DeathConut/8);
					DeathConut++;
					if(DeathConut>=32){
						isView = false;
						isDestroy = true;
					}else if(DeathConut == 30){
						SC.SManage.AddItem(K_Tools.Rand(15), MonX , MonY-(GetTrueMonH()>>1));
					}
				}else{
					// Samples the tile 8 px ahead of the body and 8 px below it. Solid or
					// half-wall codes there reverse the flight below.
					int CWalkX = (MonX + ((Mondir==0)?-8:8))/SC.SMap.SingleMapWitdh;
					int CWalkY = (MonY + 8)/SC.SMap.SingleMapHeight;
					int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
					// Only a descending body (DeathType 2) can land. Either foot over walkable
					// ground, or a slope edge on the facing side, ends the flight if the body is
					// within 8 px of the tile row top.
					if(2 == DeathType&&DeathUpDistance<=0){
						int F_X = (MonX -7)/SC.SMap.SingleMapWitdh;
						int B_X = (MonX +7)/SC.SMap.SingleMapWitdh;
						int F_Num = SC.SMap.GetMapCollData(F_X, CWalkY);
						int B_Num = SC.SMap.GetMapCollData(B_X, CWalkY);
						if(CheckMonDonwToWalk(F_Num,MonX-7)||CheckMonDonwToWalk(B_Num,MonX+7)||(Mondir==0&&F_Num==9)||(Mondir==1&&B_Num==8)){
							if(K_Tools.Abs(MonY-CWalkY*SC.SMap.SingleMapHeight)<=8){
								MonY=CWalkY*SC.SMap.SingleMapHeight-2;
								DeathType = 3;
								DeathConut = 0;
								return 1;
							}
						}
					}
					// Bounces off the map's outer columns and off wall codes 2, 4, 5 and 6, so the
					// flying body never leaves the level sideways.
					if((Mondir == 0&&MonX<=8)||(Mondir == 1&&MonX>=(SC.SMap.SingleMapWitdh*SC.SMap.MapColumn - 8))){
						Mondir = 1-Mondir;
					}else if(Num==2||Num==6){
						Mondir = 1-Mondir;
					}else if(Num == 4){
						Mondir = 1-Mondir;
					}else if(Num==5){
						Mondir = 1-Mondir;
					}
					// Hitting the top during the rising half mirrors the arc index. For example,
					// DeathConut2 30 becomes 112, switching the body to the matching descending
					// part of Mon_Death_Y.
					if(MonY<=0&&DeathConut2<71){
						DeathConut2 = 142-DeathConut2;
						if(DeathConut<18){
							MonY+=18;
						}
					}
					// Past index 141 the arc is held at its last step and the body is marked as
					// descending, which allows the landing test above.
					if(DeathConut2>=141){
						if(2 != DeathType){
							DeathType = 2;
						}
						DeathConut2 = 141;
					}
					int SpeedX = (Mondir == 0)?-4:4;
					MoveMon(SpeedX, Mon_Death_Y[DeathConut2]);
					// For the first 18 ticks the spin frames play at half rate, and odd ticks add
					// 2 px sideways.
					if(DeathConut<18){
						SetFrame(16, DeathConut>>1);
						if(DeathConut%2 == 1)MoveMon((Mondir==0)?-2:2, 0);
					}else{
						SetFrame(17, (DeathConut>>1)%4);
					}
					DeathConut++;
					DeathConut2++;
					// Falling below the screen wraps the body to 32 px above the top.
					if(MonY>=K_Tools.GameHeight/GlobalClass_800.cs+32){
						MonY=-32;
					}
				}
				return 1;
			}else{
				// Intro sequence. At StartFrame 180 the walk lines widen to the full screen width,
				// so the monster can roam after the intro.
				if(IsStart){
					if(StartSecondFrame==0){
						if(StartY>=-8){
							SetFrame(Mondir==0?10:11, 0);
						}
					}else if(StartFrame==StartSecondFrame+1){
						MonNextState = 6;
					}else if(StartFrame==180){
						IsStart=false;
						MonLline = 0;
						MonRline = K_Tools.GameWidth/GlobalClass_800.cs;
					}
				}
				
//========================================================堆雪运行状态
				if(SnowTime>0){
					CheckSnowToJump();
					if(SnowTime<252){
						SetFrame(Mondir==0?12:13, K_Tools.swFrame%8/4);
						if(MonSnowState!=0)MonSnowState = 0;
						if(SnowStartdownY!=-1)SnowStartdownY = -1;
					}else{
						// ISRun alternates, so SnowWalkRun runs on every second tick only.
						if(ISRun){
							ISRun = false;
						}else{
							SnowWalkRun();
						}
					}
					// SnowTime reaching exactly 0 queues the shake-off state 7. A fully covered
					// ball (still above 252) returns here and skips gravity.
					SnowTime-=2;
					if(SnowTime==0){
						MonNextState = 7;
					}else if(SnowTime>252){
						return 1;
					}
				}
				
				// && binds tighter than ||. Gravity therefore applies either when there is no snow
				// and the monster is not jumping, or when it is partly snowed (1..251).
				if(3 != MonState&&SnowTime==0||(SnowTime<252&&SnowTime>0)){
					// The slope type from the last tick is saved and cleared. The value 100 is
					// preserved because state 6 later turns it back into 1.
					if(isDonwType != 100){
						isDonwTypeUP = isDonwType;
						isDonwType = 0;
						}
					// A 1 px downward probe; every branch below either snaps Y to the ground or
					// takes the step back.
					MoveMon(0, 1);
					int F_X = (MonX -7)/SC.SMap.SingleMapWitdh;
					int B_X = (MonX +7)/SC.SMap.SingleMapWitdh;
					int CWalkY = MonY/SC.SMap.SingleMapHeight;
					int F_Num = SC.SMap.GetMapCollData(F_X, CWalkY);
					int B_Num = SC.SMap.GetMapCollData(B_X, CWalkY);
					// Code 8 under the rear foot and 9 under the front foot is a valley between
					// two slopes, so the body snaps to the row top.
					if(F_Num==8&&B_Num==9){
						if(MonUpState==2){
							MonNextState = 6;
							MonUpState = -1;
						}
						if(MonUpState==8){
							MonNextState = 2;
							MonSnowState = 0;
							RollSnowUPConut = 0;
							SnowStartdownY = -1;
							MonUpState = -1;
						}
						
						// A covered ball that has fallen more than 48 px since SnowStartdownY
						// bounces with SetSnowJump.
						if(SnowTime>252&&SnowStartdownY!=-1&&(MonY-SnowStartdownY)>48){
							SetSnowJump();
						}
						MonY = CWalkY*SC.SMap.SingleMapHeight;
					}else if(B_Num==8||(F_Num==8&&B_Num==81)||B_Num==82){
						//右斜坡
						int tmpX = MonX + 7 - B_X*SC.SMap.SingleMapWitdh;
						// tmpX is how far the rear foot sits inside its tile. Codes 82 and 81 lift
						// the reference row one tile for stacked slope pieces.
						if(B_Num==82){
							CWalkY-=1;
							MoveMon(0, -tmpX);
						}
						if(F_Num==8&&B_Num==81){
							if(Mondir==1){
								MoveMon(0, -tmpX);
								CWalkY-=1;
							}else if(Mondir==0){
								MoveMon(0, -(MonX - B_X*SC.SMap.SingleMapWitdh));
								CWalkY-=1;
						}
							slopewalkUpstate = 0;
						}
						// Slope height falls as tmpX grows. For example, with 16 px tiles and tmpX
						// 5, the ground is 11 px below the row top.
						int tmpY = CWalkY*SC.SMap.SingleMapHeight+(SC.SMap.SingleMapWitdh-tmpX);
						// slopewalkUpstate 1 (grounded last tick) makes the body follow the slope
						// upward as well as downward. isDonwType 1 then tilts walking moves.
						if(MonY>=tmpY||slopewalkUpstate==1){
							isDonwType = 1;
							SetMonY(tmpY);
							if(MonUpState==2){
								MonNextState = 6;
								MonUpState = -1;
								isDonwType = 100;
							}else if(2 != MonState){
								MonNextState = 2;
								MonUpState = -1;
							}
							slopewalkUpstate = 0;
						}
					}else if(F_Num==9||(B_Num==9&&F_Num==91)||F_Num==92){
						//左边斜坡
						int tmpX = MonX - 7 - F_X*SC.SMap.SingleMapWitdh;
						// Mirror of the rear-foot case for code 9, 91 and 92 tiles, measured from
						// the front foot.
						if(F_Num==92){
							CWalkY-=1;
							MoveMon(0, tmpX);
						}
						if(B_Num==9&&F_Num==91){
							if(Mondir==1){
								MoveMon(0, tmpX);
								CWalkY-=1;
							}else if(Mondir==0){
								int tmpYEx = MonY - CWalkY*SC.SMap.SingleMapHeight;
						
								MoveMon(0, -tmpYEx);
								CWalkY-=1;
							}
						}
						// Here the height rises with tmpX. For example, tmpX 5 puts the ground 5
						// px below the row top; isDonwType becomes 2.
						int tmpY = CWalkY*SC.SMap.SingleMapHeight + tmpX;
						if(MonY>=tmpY||slopewalkUpstate==1){
							isDonwType = 2;
							SetMonY(tmpY);
							if(MonUpState==2){
								MonNextState = 6;
								MonUpState = -1;
								
							}else if(2 != MonState){
								MonNextState = 2;
								MonUpState = -1;
							}
							slopewalkUpstate = 0;
						}
					}else if((CheckMonDonwToWalk(F_Num,MonX-7)||CheckMonDonwToWalk(B_Num,MonX+7))&&K_Tools.Abs(MonY-CWalkY*SC.SMap.SingleMapHeight)<=2||slopewalkUpstate==0){
						if(MonUpState==2){
							MonNextState = 6;
							MonUpState = -1;
						}
						// A covered ball that fell over 48 px is not marked grounded, so its slope
						// handling next tick differs from a normal landing.
						if(SnowTime<=252||SnowStartdownY==-1||(MonY-SnowStartdownY)<=48){
							slopewalkUpstate=1;
						}
						SnowStartdownY = -1;
						MonY = CWalkY*SC.SMap.SingleMapHeight;
					}else{
						// Airborne: the probe step is undone. Walking or snowed monsters switch to
						// falling, and MonUpState 2 makes the next landing play state 6.
						MoveMon(0, -1);
						if(2 ==MonState){
							MonNextState = 1;
							MonUpState = 2;
							CheckWalkStopConut=1;
						}	
						if(SnowTime>0&&1 !=MonState){
							MonNextState = 1;
							MonUpState = 2;
						}
						// SnowStartdownY marks where the fall began, so fall distance can be
						// measured.
						if(SnowStartdownY==-1){
							SnowStartdownY = MonY;
						}
						// Fall speed rises with distance fallen. For example, 20 px fallen moves 2
						// px per tick; 48 px or more moves 4 px per tick. The swFrame checks
						// alternate between the two speeds.
						if(SnowStartdownY!=-1){
							int DonwTmpY = MonY-SnowStartdownY;
							if(DonwTmpY<6){
								MoveMon(0, 1);
							}else if(DonwTmpY<18){
								MoveMon(0, (K_Tools.swFrame==0?1:2));
							}else if(DonwTmpY<30){
								MoveMon(0, 2);
							}else if(DonwTmpY<36){
								MoveMon(0, (K_Tools.swFrame==0?2:3));
							}else if(DonwTmpY<48){
								MoveMon(0, 3);
							}else{
								MoveMon(0, 4);
							}
						}
						slopewalkUpstate=2;
					}
				}
				// Same bottom-to-top wrap as for dying bodies.
				if(MonY>=K_Tools.GameHeight/GlobalClass_800.cs+32){
					MonY=-32;
				}
//========================================================走动状态
				if(SnowTime>0){
					return 1;
				}else{					
					// Any snow ends the tick before walking logic. phenomenon 1 selects the
					// variant that also attacks when the hero is directly overhead or underfoot.
					if(phenomenon == 1){
						CheckWalkVertical();
					}else{
						CheckWalk();
					}
					// Queued states are committed only here. Clearing MonFrame and SpiritFrame
					// restarts each state's timing from zero.
					if(MonNextState!=-1){
						MonState = MonNextState;
						MonNextState = -1;
						SpiritFrame[0] = 0;
						MonFrame=0;
					}
					if(1 == MonState){
						SetFrame(Mondir==0?2:3, 0);
					}else if(7 == MonState){
						SetFrame(Mondir==0?14:15, K_Tools.swFrame/4%2);
						if(MonFrame>31){
							MonNextState = 2;
						}
					}else if(6 == MonState){
						// The crouch pose holds for ticks 1..17. At tick 18 it either launches a
						// queued jump (MonUpState 3) or resumes walking.
						if(MonFrame==0){
							SetFrame(Mondir==0?4:5, 0);
						}else if(MonFrame<=17){
							SetFrame(Mondir==0?4:5, 1);
						}else if(MonFrame==18){
							if(MonUpState==3){
								MonNextState = MonUpState;
								MonUpState = -1;
							}else{
								if(isDonwType==100)isDonwType = 1;
								else if(isDonwType==200)isDonwType = 2;
								MonNextState = 2;
								// CheckWalkStopConut was set when walking off a ledge. After the
								// intro, that enables one ledge check in the walk helpers.
								if(!IsStart&&CheckWalkStopConut==1){
									isCheckWalkStop = true;
									CheckWalkStopConut = 0;
								}
							}
						}
					}else if(2 == MonState){
						// On slopes, every third swFrame slides the body 1 px downhill.
						if(isDonwType==1){
							if(K_Tools.swFrame%3==1)	MoveMon(-1, 1);
						}else if(isDonwType==2){
							if(K_Tools.swFrame%3==1)	MoveMon(1, 1);
						}
						// SpeedMode 1 walks a steady 2 px per tick; otherwise 1 and 2 alternate,
						// averaging 1.5.
						int Speed = 0;
						if(Mondir==0){
							if(SpeedMode == 1){
								Speed = -2;
							}else{
								Speed =MonFrame%2==1?-1:-2;
							}
						}else{
							if(SpeedMode == 1){
								Speed = 2;
							}else{
								Speed = MonFrame%2==1?1:2;
							}
						}
						// The vertical step follows the slope. For example, walking right (Speed
						// 2) on type 1 moves up 2 px, and on type 2 moves down 2 px.
						MoveMon(Speed, (isDonwType==1)?-Speed:((isDonwType==2)?Speed:0));
						SetFrame(Mondir==0?8:9, SpiritFrame);
						// Walk animation advances every 4 ticks during the intro and every 2
						// afterward.
						if(IsStart){
							if(MonFrame!=0&&MonFrame%4==0){
								SpiritFrame[0]++;
							}
						}else{
							if(MonFrame!=0&&MonFrame%2==0){
								SpiritFrame[0]++;
							}
						}
					}else if(5 == MonState){
						SetFrame(Mondir==0?6:7, SpiritFrame);
						if(MonFrame!=0&&MonFrame%12==0){
							SpiritFrame[0]++;
						}
						// SpiritFrame[0] hits 2 at tick 24 and is tested before SetFrame wraps it
						// to 0 on the next tick. After the intro, the turn leads into attack state
						// 9.
						if(SpiritFrame[0]==2){
							if(phenomenon == 1){
								MonNextState = 2;
							}else{
								if(!IsStart) MonNextState = 9;
								else{
								MonNextState = 2;
							}
							}
						}
					}else if(3 == MonState){
						// Level 0 rises 18+12+5 = 35 px over 32 ticks, then falls.
						SetFrame(Mondir==0?10:11, 0);
						if(JumpLevel==0){
							if(MonFrame<9){
								MoveMon(0, -2);
							}else if(MonFrame<21){
								MoveMon(0, -1);
							}else if(MonFrame<32&&MonFrame%2==0){
								MoveMon(0, -1);
							}else if(MonFrame==32){
								MonNextState = 1;
								MonUpState = 2;
							}
						}else if(JumpLevel==1||JumpLevel==2){
							// Levels 1 and 2 move forward 12 px and rise 11+6 = 17 px, then fall
							// at tick 24.
							if(MonFrame>8&&MonFrame<24&&MonFrame%4!=0){
								MoveMon(Mondir==0?-1:1, 0);
							}
							if(MonFrame<11){
								MoveMon(0, -1);
							}else if(MonFrame<24&&MonFrame%2==0){
								MoveMon(0, -1);
							}else if(MonFrame==24){
								MonNextState = 1;
								MonUpState = 2;
							}
						}else if(JumpLevel==3||JumpLevel==4){
							// Levels 3 and 4 move forward 12 px on ticks 18..29 and rise 34 px
							// before falling at tick 30.
							if(MonFrame>17&&MonFrame<30){
								MoveMon(Mondir==0?(MonFrame%2==0?-1:-1):(MonFrame%2==0?1:1), 0);
							}
							if(MonFrame<9){
								MoveMon(0, -2);
							}else if(MonFrame<21){
								MoveMon(0, -1);
							}else if(MonFrame<30&&MonFrame%2==0){
								MoveMon(0, -1);
							}else if(MonFrame==30){
								MonNextState = 1;
								MonUpState = 2;
							}
						}
					}else if(9 == MonState){
						// phenomenon 1 spawns effect 2 at tick 15 and walks again at 64. Otherwise
						// effect 0 spawns at tick 12, 14 px above the feet, and walking resumes at
						// 40.
						if(phenomenon == 1){
							if(MonFrame<64){
								if(MonFrame<15){
									SetFrame(22,0);
								}else{
									SetFrame(22,1);
								}
								if(MonFrame==15){
									SC.SManage.ADDSEffect(2, MonX, MonY, Mondir);
								}								
							}else if(MonFrame==64){
								MonNextState = 2;
							}
						}else{
							if(MonFrame<40){
								SetFrame(Mondir==0?20:21, 0);
								if(MonFrame==12){									
									SC.SManage.ADDSEffect(0, MonX, MonY-14, Mondir);
								}
							}else if(MonFrame==40){
								MonNextState = 2;
							}
						}
					}
					// MonFrame counts ticks within the current state; every timed branch above
					// reads it.
					MonFrame++;
					return 1;
				}
			}
		}
	}
	/**
	 * Skipped for dying or snowed monsters, except when the hero is super. A super hero kicks or
	 * kills the monster; a normal hero dies on contact. Always returns 0.
	 */
	@Override
	int CheckKillHero() {
		if((IsExistMon()&1) != 1||(SC.SManage.SHero.isSuper&&MonSnowState!=7)){
			if((IsExistMon()&2) != 2&&4 != MonState&&(SC.SManage.SHero.isSuper||SnowTime<=0)&&SC.SManage.SHero.isCheet(2)==0&&SC.SManage.SHero.Hero_State!=3&&SC.SManage.SHero.Hero_State!=100){
				int[] CHDeath = new int[4];
				int[] CMDeath = new int[4];
				// A super hero uses a 48x48 box ending at its true Y. A normal hero uses a 12x12
				// box; the monster box is 12x14 above its feet.
				if(SC.SManage.SHero.isSuper){
					CHDeath[0] =  SC.SManage.SHero.GetHeroX()-24;
					CHDeath[1] =  SC.SManage.SHero.GetHeroTrueY() - 48;
					CHDeath[2] = 48;
					CHDeath[3] = 48;
					
				}else{
					CHDeath[0] =  SC.SManage.SHero.GetHeroX()-6;
					CHDeath[1] =  SC.SManage.SHero.GetHeroY() -12;
					CHDeath[2] = 12;
					CHDeath[3] = 12;
				}
				CMDeath[0] = GetTrueMonX() - 6;
				CMDeath[1] = MonY - 16;
				CMDeath[2] = 12;
				CMDeath[3] = 14;
				if(K_Tools.CheckRect(CHDeath, CMDeath)){
					if(SC.SManage.SHero.isSuper){
						// A covered ball kicked by a super hero becomes a rolling snowball owned
						// by that hero, unless bit 1 is set. A less covered monster simply dies.
						if(SnowTime>252){
							if((IsExistMon()&1) != 1){
								SC.SManage.AddRollSnow(actionCode, SC.SManage.SHero.HeroID);
							}
							SetSnowDestroy();
							SC.SManage.KickSnowballNum++;
						}else{
							SetDeath();
						}
					}else{
						SC.SManage.SHero.SetDeath(0);
					}
				}
			}
				
		}
		return 0;
	}
	/**
	 * Picks the falling pose 2 or 3 by direction and forces state 1.
	 */
	public void SetMonDown(int x){
		short[] tmpdata = ShowMonData[(x==0?2:3)];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];
		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];
		MonState = 1;
	}
	/**
	 * Frames past the sequence end wrap around. For example, action 8 (length 4) with frame 6
	 * shows ShowMonData[8]. Negative frames leave the pose unchanged.
	 */
	@Override
	public void SetFrame(int actNum ,int frame ){
		 if(frame >= 0){
			 int index = frame>=ShowMonSpirit[actNum].length?frame%ShowMonSpirit[actNum].length:frame;
			 short[] tmpdata = ShowMonData[ShowMonSpirit[actNum ][index]];
			 MonShowFrame = tmpdata[0];
			 MonOffsetX = tmpdata[1];
			 MonOffsetY = tmpdata[2];
			 MonTransform = tmpdata[3];
			 MonEffect = tmpdata[4];
			 MonAlign = tmpdata[5];
			 MonAlpha = tmpdata[6];
		 }
	 }
	 /**
	  * The wrapped index is written back into frame[0], which keeps SpiritFrame counters within
	  * the sequence length.
	  */
	 @Override
	 public void SetFrame(int actNum, int[] frame ){
		 if(frame[0] >= 0){
			 if(frame[0]>=ShowMonSpirit[actNum].length)frame[0] = frame[0]%ShowMonSpirit[actNum].length;
			 short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
			 MonShowFrame = tmpdata[0];
			 MonOffsetX = tmpdata[1];
			 MonOffsetY = tmpdata[2];
			 MonTransform = tmpdata[3];
			 MonEffect = tmpdata[4];
			 MonAlign = tmpdata[5];
			 MonAlpha = tmpdata[6];
		 }
	 }
	@Override
	public void Destroy() {
		
	}
	/**
	 * The hit box is 16x24, centred on MonX, with its bottom 6 px below MonY.
	 */
	@Override
	int GetTrueMonX() {
		return MonX;
	}

	@Override
	int GetTrueMonY() {
		return MonY+6;
	}

	@Override
	int GetTrueMonW() {
		return 16;
	}

	@Override
	int GetTrueMonH() {
		return 24;
	}
	// frame data: tile, offsetX, offsetY, transform, effect, align, alpha
	public static short[][] ShowMonData=new short[][]{
		new short[]{0,-16,-26,0,0,0,255},
		new short[]{0,-16,-26,2,0,0,255},
		new short[]{6,-16,-26,0,0,0,255},
		new short[]{6,-16,-26,2,0,0,255},
		new short[]{4,-16,-26,0,0,0,255},
		new short[]{4,-16,-26,2,0,0,255},
		new short[]{5,-16,-26,0,0,0,255},
		new short[]{5,-16,-26,2,0,0,255},
		new short[]{1,-16,-26,0,0,0,255},
		new short[]{2,-16,-26,0,0,0,255},
		new short[]{3,-16,-26,0,0,0,255},
		new short[]{1,-16,-26,2,0,0,255},
		new short[]{2,-16,-26,2,0,0,255},
		new short[]{3,-16,-26,2,0,0,255},
		new short[]{7,-16,-26,0,0,0,255},
		new short[]{7,-16,-26,2,0,0,255},
		new short[]{9,-16,-26,0,0,0,255},
		new short[]{10,-16,-26,0,0,0,255},
		new short[]{9,-16,-26,2,0,0,255},
		new short[]{10,-16,-26,2,0,0,255},
		new short[]{11,-16,-26,0,0,0,255},
		new short[]{12,-16,-26,0,0,0,255},
		new short[]{11,-16,-26,2,0,0,255},
		new short[]{12,-16,-26,2,0,0,255},
		new short[]{13,0,-10,0,0,3,255},
		new short[]{14,0,-10,0,0,3,255},
		new short[]{15,0,-10,0,0,3,255},
		new short[]{16,0,-10,0,0,3,255},
		new short[]{17,0,-10,0,0,3,255},
		new short[]{18,0,-10,0,0,3,255},
		new short[]{19,0,-10,0,0,3,255},
		new short[]{20,0,-10,0,0,3,255},
		new short[]{21,0,-10,0,0,3,255},
		new short[]{19,0,-10,2,0,3,255},
		new short[]{20,0,-10,2,0,3,255},
		new short[]{21,0,-10,2,0,3,255},
		new short[]{22,-16,-26,0,0,0,255},
		new short[]{22,-16,-26,2,0,0,255},
		new short[]{23,-16,-26,0,0,0,255},
		new short[]{23,-16,-26,2,0,0,255},
		new short[]{24,-16,-26,0,0,0,255},
		new short[]{25,-16,-26,0,0,0,255},
		};
	// frame sequences per action, indexing ShowMonData
	public static byte[][] ShowMonSpirit ={
		new byte[]{0},
		new byte[]{1},
		new byte[]{2},
		new byte[]{3},
		new byte[]{8,4},
		new byte[]{11,5},
		new byte[]{37,6},
		new byte[]{36,7},
		new byte[]{8,9,8,10},
		new byte[]{11,12,11,13},
		new byte[]{14},
		new byte[]{15},
		new byte[]{16,17},
		new byte[]{18,19},
		new byte[]{20,21},
		new byte[]{22,23},
		new byte[]{26,26,24,25,24,25,24,25},
		new byte[]{26,27,28,29},
		new byte[]{30,31,32,32},
		new byte[]{33,34,35,35},
		new byte[]{38},
		new byte[]{39},
		new byte[]{40,41},
		};
	/**
	 * Score 10 is added only before full cover. Crossing 252 jumps by 192 instead of AddTime: for
	 * example, 200 plus 60 becomes 392.
	 */
	@Override
	boolean SetMonSnowTimeUP(int AddTime) {
		if(SnowTime<252)SnowManage.ADDP1Score(10);
		if(SnowTime<252&&(SnowTime+AddTime)>252){
			SnowTime+=192;
		}else{
			SnowTime+=AddTime;
		}
		return true;
	}
	/**
	 * Flying death caused by a rolling ball. The score index is 10 plus the ball's RollLv, capped
	 * at 18; RollLv then grows. For example, RollLv 3 scores 13 and leaves 4.
	 */
	@Override
	public void SetDeath(int lv,int attackId){
		_Sound sound = K_Tools.g.sound;
		sound.szPlaySoundEFF(12);
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2=0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY-=GetTrueMonH()>>1;
		DeathItemLv = lv;
		int tmpid = SC.SManage.SMon[attackId].RollLv;
		if(tmpid>8||SC.SManage.SMon[attackId].DrawRollType!=0){
			tmpid = 8;
		}
		SC.SManage.AddScore(tmpid+10, GetTrueMonX(), GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.SMon[attackId].RollLv++;
	}
	/**
	 * Direct kill by a super hero: no item level, fixed score index 11, and the kick counter is
	 * raised.
	 */
	public void SetDeath(){
		_Sound sound = K_Tools.g.sound;
		sound.szPlaySoundEFF(12);
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2=0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY-=GetTrueMonH()>>1;
		DeathItemLv = -1;
		SC.SManage.AddScore(11, GetTrueMonX(), GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.KickSnowballNum++;
	}
	@Override
	void InitSpecial(int x, int y, int dir) {
		
	}

	@Override
	public void AddBossHp(int add) {
		
	}
	/**
	 * The right bound is tested at MonX+12, the left at MonX-8. Only when neither bound stops the
	 * monster does the manager's monster collision check run.
	 */
	public boolean CheckStop(){
		IsStop = (Mondir==0&&(MonX-8)<MonLline)||(Mondir==1&&(MonX+12)>MonRline);
		if(!IsStop){
			// other monsters may set IsStop on collision
			SC.SManage.CheckStopCollAllMon(actionCode);
		}
		return IsStop;
	}
	/**
	 * Runs only while walking. It turns at bounds or walls, attacks when the hero is within 8 px
	 * horizontally, jumps when walkable ground is overhead, and may turn at ledges.
	 */
	public void CheckWalkVertical(){
		if(MonState == 2){
			if(IsStop||CheckStop()){
				if((Mondir==0&&(MonX-8)<MonLline)||(Mondir==1&&(MonX+8)>MonRline)){
					int walkX = MonX/SC.SMap.SingleMapWitdh ;
					int walkY = (MonY-1)/SC.SMap.SingleMapHeight ;
					MonNextState = 5;
					Mondir = 1-Mondir;
				}else{
					MonNextState = 5;
					Mondir = 1-Mondir;
				}
				IsStop = false;
			}else if(K_Tools.Abs(SC.SManage.SHero.GetHeroX()-GetTrueMonX())<8){
				MonNextState = 9;
			}else{
				int CWalkX = MonX/SC.SMap.SingleMapWitdh ;
				int CWalkY = (MonY-1)/SC.SMap.SingleMapHeight ;
				int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY-1);
				if(CheckMonDonwToWalk(Num,MonX)){
					MonNextState = 6;
					MonUpState = 3;
					JumpLevel = 0;
				}else{
					CWalkX = (MonX + ((Mondir==0)?-6:6))/SC.SMap.SingleMapWitdh;
					CWalkY = (MonY-1)/SC.SMap.SingleMapHeight;
					Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
					boolean isStop = false;
					// Codes 4 and 41..49 block only the left half of a tile; codes 5 and 51..59
					// block only the right half. This tests the probe 6 px ahead against that
					// half.
					if(Num==4||(Num>40&&Num<50)){
						if(MonX+((Mondir==0)?-6:6)>CWalkX*SC.SMap.SingleMapWitdh&&MonX+((Mondir==0)?-6:6)<CWalkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh/2){
							isStop = true;
						}
					}else if(Num==5||(Num>50&&Num<60)){
						if(MonX+((Mondir==0)?-6:6)>CWalkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh/2&&MonX+((Mondir==0)?-6:6)<CWalkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh){
							isStop = true;
						}
					}
					if(Num==2 || Num==3 || Num==7 || Num==83 || isStop){
						MonNextState = 5;
						Mondir = 1-Mondir;
					}else{
						// Looks at the column just past the body's leading edge. An empty tile (0)
						// there is a ledge.
						CWalkX = (MonX + ((Mondir!=0)?-6:6))/SC.SMap.SingleMapWitdh;
						CWalkY = MonY/SC.SMap.SingleMapHeight;
						Num = SC.SMap.GetMapCollData(CWalkX+((Mondir==0)?-1:1), CWalkY);
						// Here the flag is cleared only when the monster does not turn.
						if(isCheckWalkStop){
							if(Num==0){
								if(K_Tools.Rand(100)>5){
									MonNextState = 5;
									Mondir = 1-Mondir;
								}else{
									isCheckWalkStop = false;
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Same as CheckWalkVertical without the hero-overhead attack. The jump to overhead ground also
	 * requires CheckOrigin() to return 2.
	 */
	public void CheckWalk(){
		if(MonState == 2){
			if(IsStop||CheckStop()){
				if((Mondir==0&&(MonX-8)<MonLline)||(Mondir==1&&(MonX+8)>MonRline)){
					int walkX = MonX/SC.SMap.SingleMapWitdh ;
					int walkY = (MonY-1)/SC.SMap.SingleMapHeight ;
					MonNextState = 5;
					Mondir = 1-Mondir;
				}else{
					MonNextState = 5;
					Mondir = 1-Mondir;
				}
				IsStop = false;
			}else{
				int CWalkX = MonX/SC.SMap.SingleMapWitdh ;
				int CWalkY = (MonY-1)/SC.SMap.SingleMapHeight ;
				int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY-1);
				if(CheckOrigin()==2&&CheckMonDonwToWalk(Num,MonX)){
					MonNextState = 6;
					MonUpState = 3;
					JumpLevel = 0;
				}else{
					CWalkX = (MonX + ((Mondir==0)?-6:6))/SC.SMap.SingleMapWitdh;
					CWalkY = (MonY-1)/SC.SMap.SingleMapHeight;
					Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
					boolean isStop = false;
					if(Num==4||(Num>40&&Num<50)){
						if(MonX+((Mondir==0)?-6:6)>CWalkX*SC.SMap.SingleMapWitdh&&MonX+((Mondir==0)?-6:6)<CWalkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh/2){
							isStop = true;
						}
					}else if(Num==5||(Num>50&&Num<60)){
						if(MonX+((Mondir==0)?-6:6)>CWalkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh/2&&MonX+((Mondir==0)?-6:6)<CWalkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh){
							isStop = true;
						}
					}
					if(Num==2 || Num==3 || Num==7 || Num==83 || isStop){
						MonNextState = 5;
						Mondir = 1-Mondir;
					}else{
						CWalkX = (MonX + ((Mondir!=0)?-6:6))/SC.SMap.SingleMapWitdh;
						CWalkY = MonY/SC.SMap.SingleMapHeight;
						Num = SC.SMap.GetMapCollData(CWalkX+((Mondir==0)?-1:1), CWalkY);
						// One ledge check per landing: the flag is cleared whether or not the
						// monster turned.
						if(isCheckWalkStop){
							if(Num==0){
								if(K_Tools.Rand(100)>5){
									MonNextState = 5;
									Mondir = 1-Mondir;
								}
								isCheckWalkStop = false;
								
								
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Any snow on the monster counts as an effect kill.
	 */
	@Override
	boolean IsEffectKillMon() {
		return SnowTime>0?true:false;
	}

	/**
	 * The attacker's box is 24x24, centred on its true X and ending at its true Y. Overlap with
	 * this monster's hit box kills it with item level 9, credited to the attacker.
	 */
	@Override
	public void CheckRollAttackMon(int code) {
		if(SC.SManage.SMon[code]!=null){
			int MainX = SC.SManage.SMon[code].GetTrueMonX();
			int MainY = SC.SManage.SMon[code].GetTrueMonY();
			MainX-=12;
			MainY-=24;
			
			int subX = GetTrueMonX();
			int subY = GetTrueMonY();
			int subW = GetTrueMonW();
			int subH = GetTrueMonH();
			
			subX-=(subW>>1);
			subY-=subH;
			
			if(K_Tools.CheckRect(MainX, MainY, 24, 24,subX, subY, subW, subH)){
				SetDeath(9,code);
			}
		}
	}
}
