/*
 * An enemy that can be covered in snow, rolled up as a snowball, pushed off its feet and knocked
 * off the map. RunMon is the per-tick driver and works in a fixed order: the death flight (state
 * 4), the start-up emergence, snow-cover countdown, gravity and slope landing, and the walk and
 * turn state machine. States change only through MonNextState, which is applied once per tick and
 * resets MonFrame and SpiritFrame. SetFrame maps an action from ShowMonSpirit to a row of
 * ShowMonData, and DrawMon draws that row plus a snowball sized by SnowTime. SnowStartdownY uses
 * -1 to mean "not falling", and slopewalkUpstate carries the ground contact from one tick to the
 * next.
 */
package com.lanbevio.game_800;

//卷雪怪
public class FloorBoss4Monster2 extends SnowMon{

	public FloorBoss4Monster2(SnowCanvas SC,int MonType,int code) {
		this.SC=SC;
		actionCode=code;
		
		this.MonType=MonType;
		// initMon reads SC.SManage, so it has to run after SC is assigned.
		initMon();
	}

	
	////////////////////////////图片数据
		public static short[][] ShowMonData= {
			{ 0, -16,-26, 0, 0, 0,255 },
			{ 0, -16,-26, 2, 0, 0,255 },
			{ 6, -16,-26, 0, 0, 0,255 },
			{ 6, -16,-26, 2, 0, 0,255 },
			{ 4, -16,-26, 0, 0, 0,255 },
			{ 4, -16,-26, 2, 0, 0,255 },
			{ 5, -16,-26, 0, 0, 0,255 },
			{ 5, -16,-26, 2, 0, 0,255 },
			{ 1, -16,-26, 0, 0, 0,255 },
			{ 2, -16,-26, 0, 0, 0,255 },
			{ 3, -16,-26, 0, 0, 0,255 },
			{ 1, -16,-26, 2, 0, 0,255 },
			{ 2, -16,-26, 2, 0, 0,255 },
			{ 3, -16,-26, 2, 0, 0,255 },
			{ 7, -16,-26, 0, 0, 0,255 },
			{ 7, -16,-26, 2, 0, 0,255 },
			{ 9, -16,-26, 0, 0, 0,255 },
			{ 10, -16,-26, 0, 0, 0,255 },
			{ 9, -16,-26, 2, 0, 0,255 },
			{ 10, -16,-26, 2, 0, 0,255 },
			{ 11, -16,-26, 0, 0, 0,255 },
			{ 12, -16,-26, 0, 0, 0,255 },
			{ 11, -16,-26, 2, 0, 0,255 },
			{ 12, -16,-26, 2, 0, 0,255 },
			{ 13,0, -10, 0, 0, 3, 255},
			{ 14,0, -10, 0, 0, 3, 255},
			{ 15,0, -10, 0, 0, 3, 255},
			{ 16,0, -10, 0, 0, 3, 255},
			{ 17,0, -10, 0, 0, 3, 255},
			{ 18,0, -10, 0, 0, 3, 255},
			{ 19,0, -10, 0, 0, 3, 255},
			{ 20,0, -10, 0, 0, 3, 255},
			{ 21,0, -10, 0, 0, 3, 255},
			{ 19,0, -10, 2, 0, 3, 255},
			{ 20,0, -10, 2, 0, 3, 255},
			{ 21,0, -10, 2, 0, 3, 255},
			
		};
		//角色运动的帧编号
		public static byte[][] ShowMonSpirit = {
				{ 0 },//向左边站  0
				{ 1 },//向右边站  1
				{ 2 },//向左边移动 2
				{ 3 },//向右边移动 3
				{ 8,4 },//向左打  4
				{ 11,5 },//向右打 5
				{ 1,6 },//向左推 6
				{ 0,7 },//向右推 7
				{ 8,9,8,10 },//向左跑  8
				{ 11,12,11,13 },//向右跑 9
				{ 14 },//向左出现 10
				{ 15 },//向右出现11
				{ 16,17 },//向左滚 12
				{ 18,19 },//向右滚 13
				{ 20,21 },//向右攻击 14
				{ 22,23 },//向左攻击 15
				{ 26,26,24,25,24,25,24,25 },//雪球死亡状态 16
				{ 26,27,28,29 }, //向左死亡 17
				{ 30,31,32,32 },//向右死亡 18
				{ 33,34,35,35 },//向右死亡1 19
		};
		
		/**
		 * Patrol bounds are set after SetMonPosition, so they use the final MonX. For example,
		 * facing left (dir 0) at MonX 100 gives bounds 76..100, and facing right gives 100..124.
		 * CheckStop turns the monster 12 px before either bound.
		 */
		@Override
		public void InitNormal(int x, int y, int dir) {
			this.Mondir=dir;
			MonInitX=x;
			MonInitY=y;
			SetMonDown(Mondir);
			SetMonPosition(x, y);
			MonLline=Mondir==0?MonX-24:MonX;
			MonRline=Mondir==1?MonX+24:MonX;
			SetStart();
		}

		
		/**
		 * State 20 is a free drop. The gravity block handles it at 4 px per tick, and on landing
		 * it sets MonUpState 20, so state 6 ends in a walk without turning. The bounds span the
		 * whole screen width in map units.
		 */
		@Override
		void InitSpecial(int x, int y, int dir) {
			this.Mondir=dir;
			MonInitX=x;
			MonInitY=y;
			MonState=20;
			SetMonPosition(x, y);
			MonLline=0;
			MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
			
		}

		@Override
		public void initMon() {
			// Each tile set is loaded only once and kept in slot 19 of the shared image manager,
			// so later monsters of this type reuse it.
			this.MonTileCountMax=22;
			if(SC.SManage.SMonImageManage[19]!=null){
				MonTiles=SC.SManage.SMonImageManage[19];
			}else{
				SC.SManage.SMonImageManage[19] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss4Monster2_.png",MonTileCountMax);
				MonTiles=SC.SManage.SMonImageManage[19];
			}
			
			SetMonCSColl(-8,-24,16,24);
		
			
		}

		//绘制精灵
		@Override
		 void DrawMon() {
			// Bit 2 of IsExistMon hides the monster entirely, and RunMon also skips updates for
			// this bit.
			if((IsExistMon()&2)==2){
				return;
			}
			if((IsExistMon()&4)==4){
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+StartY, MonTransform, MonEffect, MonAlign, MonAlpha);
			}else{
			
				// Once SnowTime passes 252 the monster is fully covered, so only the snowball is
				// drawn and not the body.
				if(SnowTime<=252)
				//绘制滚动动画
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+StartY, MonTransform, MonEffect, MonAlign, MonAlpha);
	
				if(SnowTime>0){
					int lv=0;
					int darwSnowY=MonY;
				
					//雪球大小
					if(SnowTime>252){
						
						lv=3;
						if(MonSnowShowFrame!=0){
							// For a full snowball the size steps 3..6 follow the roll animation.
							// For example, MonSnowShowFrame 9 gives (9-1)/4%4 = 2, so lv 5. Lower
							// SnowTime bands map to lv 2 (217..252), lv 1 (109..216) and lv 0
							// (1..108).
							lv+=(MonSnowShowFrame-1)/4%4;
						}
						
					}else if(SnowTime>216){
						
						lv=2;
					}else if(SnowTime>108){
						lv=1;
					}
					if(SnowTime>252){
						//只有跳状态下会变换高度 中间
						if(MonSnowShowFrame!=0){
							// The ball is drawn 2 px higher in every roll phase except phase 2,
							// which gives it a bounce.
							if((MonSnowShowFrame-1)/4%4!=2){
								darwSnowY-=2;
							}
						}
						
					}
					K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY+6, 33, 0xFF);
				}
				
			
			}
			
		}

		@Override
		void KeyMon() {
			
		}

		@Override
		 int RunMon() {
			if((IsExistMon()&2)==2){
				return 0;
			}
			
			//死亡状态
			 if(4==MonState){
				 
				 //传送状态
					if(3==DeathType){
						// In the final death phase, frames 18 and 19 advance every 8 ticks. The
						// phase runs 32 ticks (18*2-4). An item drops at tick 30, and at tick 32
						// the monster is removed and its Level40Time slot is set to 128.
						SetFrame(Mondir==0?18:19, DeathConut/8);
						DeathConut++;
						if(DeathConut>=18*2-4){
							isView=false;
							isDestroy=true;
							SC.SManage.Level40Time[actionCode]=128;
						}else if(DeathConut==(18*2-4)-2){
							SC.SManage.AddItem(K_Tools.Rand(10), MonX, MonY-(GetTrueMonH()>>1));
						}
				
						return 1;
					}
			
					// This samples the tile 8 px ahead in the facing direction and 8 px below
					// MonY, and uses it for the wall bounces below.
					int curX=MonX;
					int donwX=(curX+(Mondir==0?-8:8))/SC.SMap.SingleMapWitdh;
					int donwY=(MonY+8)/SC.SMap.SingleMapHeight;
					int Num=SC.SMap.GetMapCollData(donwX, donwY);
					
					// DeathType 2 is reached only after the arc table hits its end at 141. Because
					// DeathUpDistance is zeroed in SetDeath, this check runs on every later tick
					// until a floor is found.
					if( DeathType==2 && DeathUpDistance<=0){
						int donwX1=(MonX-7)/SC.SMap.SingleMapWitdh;
						int donwX2=(MonX+7)/SC.SMap.SingleMapWitdh;
						int NumLeft=SC.SMap.GetMapCollData(donwX1, donwY);
						int NumRight=SC.SMap.GetMapCollData(donwX2, donwY);
						//下方为平地 直接传送
						if(CheckMonDonwToWalk(NumLeft, MonX-7) || CheckMonDonwToWalk(NumRight, MonX+7) 
								|| (Mondir==0 && NumLeft==9) || (Mondir==1 && NumRight==8)){
								// The monster settles only when it is within 8 px of the row top.
								// It snaps to 2 px above the row top and enters the final phase.
								if(K_Tools.Abs(MonY-donwY*SC.SMap.SingleMapHeight)>8){
									
								}else{
									MonY=donwY*SC.SMap.SingleMapHeight-2;
									DeathType=3;
									DeathConut=0;
									return 1;
								}
						}
					}
					// The death flight reverses at the map edges and on tiles 2, 6, 4 and 5.
					if   (	(Mondir==0 && MonX<=8)//检测到左边 或者右边
							|| (Mondir==1 && MonX>=SC.SMap.SingleMapWitdh*SC.SMap.MapColumn-8)){
						Mondir=1-Mondir;
					}else if(Num==2 || Num==6){
						Mondir=1-Mondir;
					}else if(Num==4){
						Mondir=1-Mondir;
					}else if(Num==5){
						Mondir=1-Mondir;
					}
					
					
					//落地模拟抛物线
					if(MonY<=0 && DeathConut2<71){
						//计算落点
						DeathConut2=142-DeathConut2;
						if(DeathConut<18)
							MonY+=18;//强行抬高
					}
					if(DeathConut2>=141){
						if(DeathType!=2)
							DeathType=2;
						DeathConut2=141;
					}
					// Each tick moves 4 px sideways plus the vertical step from Mon_Death_Y for
					// the current arc index.
					MoveMon((Mondir==0?-4:4), Mon_Death_Y[DeathConut2]);
				
					
					// During the first 18 ticks the tumble frames run, and odd ticks add 2 more px
					// sideways. After that, frame 17 cycles every 2 ticks.
					if(DeathConut<18)
					{
						SetFrame(16, DeathConut>>1);
						if(DeathConut%2==1){
							MoveMon((Mondir==0?-2:2), 0);
						}
					}
					else
						SetFrame(17, (DeathConut>>1)%4);
					DeathConut++;
					DeathConut2++;
					
					
				// Dropping below the screen wraps the monster back to above the top.
				if(MonY >= K_Tools.GameHeight/GlobalClass_800.cs+32)
					{
						// 出了屏幕 回到顶部
						MonY =  -32;
					}
				
				
				return	 1;
			 }
			 
			//初始化 起点 缩回去
								if(IsStart){

									// Without a second start frame, the appear pose is shown once
									// StartY has risen to -8 or higher.
									if(StartSecondFrame==0){
										if(StartY>=-8){
											SetFrame(Mondir==0?10:11, 0);
										}
									
									}else{
										// With a second start frame, reaching it triggers the
										// state 6 emerge pose. At 240 the start ends and the
										// bounds widen to the full screen.
										if(StartFrame==StartSecondFrame+1){
											MonNextState=6;
										}else if(StartFrame==240){
											IsStart=false;
											MonLline=0;
											MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
											
										}
									
									}
									
									
								}
			 
			 
			if(SnowTime>0){
	
					CheckSnowToJump();
					if(SnowTime<252){
						// While partly covered, the roll frames alternate every 4 ticks, and the
						// snowball fields are cleared so a later full cover starts fresh.
						SetFrame(Mondir==0?12:13, K_Tools.swFrame%8/4);
						if(MonSnowState!=0){
							MonSnowState=0;
						}
						if(SnowStartdownY!=-1){
							SnowStartdownY=-1;
						}
					}else{
						// A pending ISRun flag is used up on this tick instead of calling
						// SnowWalkRun.
						if(ISRun){
							ISRun=false;
						}else{
							SnowWalkRun();
						}
					}
						
					
					// Snow decays 2 per tick. Reaching exactly 0 starts the shake-off state 7. A
					// full snowball returns here, so the gravity code below does not move it.
					SnowTime-=2;
					if(SnowTime==0){
						MonNextState=7;
					}else if(SnowTime>252){
						return 1;
					}
					
					
				
			}
		
				
					
				// Gravity runs when the monster is uncovered and not in state 3, when it is partly
				// covered, or when it is in the state 20 drop.
				if((MonState!=3 && SnowTime==0) || (SnowTime>0 && SnowTime<252) || MonState==20){//重力下落
							
							
						
							// The slope type is reset every tick unless it holds the marker 100.
							// That marker keeps a slope through the state 6 pause, and state 6
							// turns it back into 1.
							if(isDonwType!=100){
						
									isDonwTypeUP=isDonwType;
									isDonwType=0;
								
							}
							
							//检测向下走坐标
							 MoveMon(0,1);
							
							
							 int donwX=(MonX-7)/SC.SMap.SingleMapWitdh;
							 int donwX2=(MonX+7)/SC.SMap.SingleMapWitdh;
							 int donwY=MonY/SC.SMap.SingleMapHeight;

							 // After a 1 px probe downward, the tiles under both body edges (±7
							 // px) decide whether the monster is on flat ground, a slope or
							 // nothing.
							 int NumLeft=SC.SMap.GetMapCollData(donwX, donwY);
							 int NumRight=SC.SMap.GetMapCollData(donwX2, donwY);
								
							 // Tile 8 on the left edge with 9 on the right is treated as flat
							 // ground, and the monster is snapped to the row top. MonUpState 2
							 // ends a fall with the emerge pose, and MonUpState 8 resumes walking
							 // and resets the snowball jump counters.
							 if( (NumLeft==8 && NumRight==9)){
								 	//起跳
								 	if(MonUpState==2){
											MonNextState=6;
											MonUpState=-1;
										
										}
									if(MonUpState==8){
										
										MonNextState=2;
										
										MonSnowState=0;
										RollSnowUPConut=0;//跳跃计数  跳跃高头 由这个控制
										
										
										SnowStartdownY=-1;
										
										MonUpState=-1;
									}
								
									//雪球处理 离地高
									if(SnowTime>252){
										//离地高度大于48 跳跃 
										if(SnowStartdownY!=-1){
											// A full snowball that has fallen more than 48 px
											// since SnowStartdownY bounces up through SetSnowJump.
											if(MonY-SnowStartdownY>48){
												SetSnowJump();
											}
											
										}
									}
									MonY=SC.SMap.SingleMapHeight*donwY;
									
							 }else if((NumRight==8) || (NumLeft==8 && NumRight==81)|| (NumRight==82)){//右边是斜坡
									
								// The surface height comes from the right edge's offset inside its
								// tile. For example, with 16 px tiles and MonX 37, the edge is at
								// 44, donwX2 is 2, the offset is 12 and h is 4, so the surface
								// rises toward the right. Codes 82 and 81 continue the slope into
								// the row above.
								int donwXABS=MonX+7-(SC.SMap.SingleMapWitdh)*donwX2;
								
								if(NumRight==82){
									donwY--;
									MoveMon(0,-donwXABS);
								}
								
								if(NumLeft==8 && NumRight==81){
									
									if(Mondir==1){
										MoveMon(0,-donwXABS);
										donwY--;
									}else if(Mondir==0){
										//拉到初位
										MoveMon(0,-(MonX-(SC.SMap.SingleMapWitdh)*donwX2));
										donwY--;
									}
									slopewalkUpstate=0;
										
									
								}
								

								 
								 int Y=SC.SMap.SingleMapHeight*donwY;
								 int h=(SC.SMap.SingleMapWitdh-donwXABS);
								 
				 	
								 // The monster lands when it reaches the surface, or when it was
								 // grounded last tick (slopewalkUpstate 1) so it stays stuck to
								 // the slope. isDonwType 1 makes the walk step add -Speed
								 // vertically, which moves it up when going right.
								 if((MonY >= Y+h) || (slopewalkUpstate==1)){
									 		isDonwType=1;
										 
								 			SetMonY(Y+h);
								 		
								 			if(MonUpState==2){//起跳完成
												MonNextState=6;
												MonUpState=-1;
												// The marker 100 survives the reset at the top of
												// the gravity block until state 6 ends.
												isDonwType=100;
											
											}else if(MonState!=2){
												MonNextState=2;
												MonUpState=-1;
											}
								 			slopewalkUpstate=0;
								 
								 }
								 
							 
							 }else if( (NumLeft==9) || (NumRight==9 && NumLeft==91)|| (NumLeft==92)){
								 //左边是斜坡 

								int donwXABS=MonX-7-(SC.SMap.SingleMapWitdh)*donwX;
								
								if(NumLeft==92){
									donwY--;
									MoveMon(0,donwXABS);
								}
								
								if(NumRight==9 && NumLeft==91){
									
									if(Mondir==1){
										
										MoveMon(0,donwXABS);
										donwY--;
									}else if(Mondir==0){
										//拉到初位
										MoveMon(0,-(MonY-(SC.SMap.SingleMapHeight)*donwY));
										donwY--;
									}
										
									
								}

								
								 // On a left slope h equals the left edge's offset, so the surface
								 // drops toward the right. isDonwType 2 makes the walk add +Speed
								 // vertically.
								 int Y=SC.SMap.SingleMapHeight*donwY;
								 int h=donwXABS;
								
								 if((MonY >= Y+h) || (slopewalkUpstate==1)){
							 		
									 isDonwType=2;
									 			SetMonY(Y+h);

									 			if(MonUpState==2){
													MonNextState=6;
													MonUpState=-1;
												
												}else if(MonState!=2){
													MonNextState=2;
													MonUpState=-1;
												}
									 			
									 			slopewalkUpstate=0;
								 }
							 }else{//没地方站了
							 
							
									// The monster snaps to the row top when a walkable floor is
									// under either edge within 4 px, or when it has just come off
									// a slope (slopewalkUpstate 0).
									if(((CheckMonDonwToWalk(NumLeft,MonX-7) || CheckMonDonwToWalk(NumRight,MonX+7)) && K_Tools.Abs(MonY-donwY*SC.SMap.SingleMapHeight)<=4 ) || slopewalkUpstate==0){
											if(MonUpState==2){
												MonNextState=6;
												MonUpState=-1;
												
											}
											if(MonState==20){
												MonUpState=20;
												MonNextState=6;
											}
								
								

												// After a drop of more than 48 px a full snowball
												// does not set the grounded flag. This keeps it from
												// sticking to a slope on that tick.
												if(SnowTime<=252 || SnowStartdownY==-1 || MonY-SnowStartdownY<=48){
													slopewalkUpstate=1;
												}
											
											SnowStartdownY=-1;
											
			
										MonY=SC.SMap.SingleMapHeight*donwY;
			
									}else if(slopewalkUpstate!=0){
										//悬空下落
									
										MoveMon(0,-1);
							
										if(MonState==20){
											MoveMon(0,4);
										}else{
											 	if(MonState==2){
													MonNextState=1;
													MonUpState=2;
											}
										 	if(SnowTime>0){
										 		if(MonState!=1){
										 			MonNextState=1;
										 			MonUpState=2;
										 		}
										 	}
										 	
										 	
												//记录开始下落的高度
											if(SnowStartdownY==-1){
												SnowStartdownY=MonY;
											}
											
								
											if(SnowStartdownY!=-1){
												// Fall speed grows with the distance fallen since
												// SnowStartdownY: 1 px per tick under 6, 1–2 under
												// 18, 2 under 30, 2–3 under 36, 3 under 48, and 4
												// after that.
												int DonwTmpY=MonY-SnowStartdownY;
												if(DonwTmpY<6)
													MoveMon(0,1);
												else if(DonwTmpY<18)
													MoveMon(0,K_Tools.swFrame==0?1:2);//1.5
												else if(DonwTmpY<30)
													MoveMon(0,2);
												else if(DonwTmpY<36)
													MoveMon(0,K_Tools.swFrame==0?2:3);//1.5
												else if(DonwTmpY<48)
													MoveMon(0,3);
												else
													MoveMon(0,4);
											}
											// The value 2 marks the monster as airborne, so the
											// next tick cannot snap it down through the "just left
											// slope" case.
											slopewalkUpstate=2;
										}
									}
							 		
						
							 }
							
					}

					if(MonY >= K_Tools.GameHeight/GlobalClass_800.cs+32)
					{
						// 出了屏幕 回到顶部
						MonY = -32;
					}
					
					// A covered monster skips walking and the state machine.
					if(SnowTime>0){
						return 1;
					}
			
			// CheckWalk runs before the pending state is applied, so a turn it requests takes
			// effect on this same tick.
			CheckWalk();
			
			// 状态执行 一般为下一桢要改变的状态

			 if(MonNextState!=-1){
				 MonState=MonNextState;
				 MonNextState=-1;
				 SpiritFrame[0] = 0;
				 MonFrame=0;
			}
			if(MonState==1){///普通站立
				 SetFrame(Mondir==0 ? 2 : 3, 0);

			}else if(MonState==7){//起跳
				// State 7 flickers frames 14 and 15 every 4 ticks for 32 ticks, then walks.
				SetFrame(Mondir==0 ? 14 : 15, K_Tools.swFrame/4%2);
				if(MonFrame>32-1)
					MonNextState=2;
			
				
			}else if(MonState==6){//缩回 出现状态
				// State 6 shows pose 0 on tick 0 and pose 1 for ticks 1..17, then decides on tick
				// 18. MonUpState 3 passes straight through as the next state. Otherwise the
				// monster turns in place (state 5), or walks on after a state 20 landing.
				if(MonFrame==0){
					SetFrame(Mondir==0 ? 4 : 5, 0);
				}else if(MonFrame<=9*2-1){
					SetFrame(Mondir==0 ? 4 : 5, 1);
				}else if(MonFrame==9*2){
					
					if(MonUpState==3){
						
						MonNextState=MonUpState;
						MonUpState=-1;
						
					}else{
						 //恢复斜坡类型
						if(isDonwType==100)
							isDonwType=1;
						else if(isDonwType==200)
							isDonwType=2;
						
						 if(MonUpState!=20){
							 MonNextState=5;
							 
							 Mondir=1-Mondir;
	
						}else{
							MonNextState=2;
							MonUpState=-1;
						}
						 
					}
				
					
					
				}
				
			}else if(MonState==2){//向前走
				// On slopes, every third tick adds an extra 1 px nudge on top of the diagonal
				// step.
				if(isDonwType==1){
					
					if(K_Tools.swFrame%3==1)
						MoveMon(-1,1);
				}
				else if(isDonwType==2)
				{
					
					if(K_Tools.swFrame%3==1)
						MoveMon(1,1);
				}
				int Speed=Mondir==0 ? -2 : 2;
				
				MoveMon(Speed, (isDonwType==1?-Speed:0)+(isDonwType==2?Speed:0));
				SetFrame(Mondir==0 ? 8 : 9, SpiritFrame);
				// During start-up the walk animation advances every 4 ticks, and afterwards every
				// 2 ticks.
				if(IsStart){
					if(MonFrame!=0 && MonFrame%4==0)
						SpiritFrame[0]++;
				}else{
					if(MonFrame!=0 && MonFrame%2==0)
						SpiritFrame[0]++;
				}
				
			}else if(MonState==5){//不移动的转身
				SetFrame(Mondir==0 ? 6 : 7, SpiritFrame);
				if(MonFrame!=0 && MonFrame%12==0)
					SpiritFrame[0]++;
				
				// SpiritFrame reaches 2 after its second advance (24 ticks), before SetFrame would
				// wrap it. State 5 then hands over to walking.
				if(SpiritFrame[0]==2)
				MonNextState=2;

			}else if(MonState==20){
			
				SetFrame(Mondir==0 ? 2 : 3, 0);
			}
			
			// Moving more than 5 px past either screen side removes the monster the same way the
			// end of a death does.
			if(MonX >K_Tools.GameWidth/GlobalClass_800.cs+5 || MonX < -5) 
			{//出屏以外
				isView=false;
				isDestroy=true;
				SC.SManage.Level40Time[actionCode]=128;
			}
			
			MonFrame++;
			
			return 1;
		}
		
		//设置朝向对应的初始帧
		public void SetMonDown(int dir){

			// Rows 2 and 3 are the left and right walk poses. The monster also starts in state 1.
			short tmpdata[] = ShowMonData[dir==0?2:3];
			MonShowFrame = tmpdata[0];
			MonOffsetX = tmpdata[1];
			MonOffsetY = tmpdata[2];
			MonTransform = tmpdata[3];
			MonEffect = tmpdata[4];
			MonAlign = tmpdata[5];
			MonAlpha = tmpdata[6];

			MonState=1;
		}
		
		/**
		 * The index wraps without changing the caller's counter. For example, action 8 {8,9,8,10}
		 * with frame 6 uses index 2, which is ShowMonData row 8. A negative frame leaves the
		 * current pose unchanged.
		 */
		@Override
		public void SetFrame(int actNum,int frame){
			
			//容错
			if(frame >=0){
				
				
				int index;
				
				if(frame >= ShowMonSpirit[actNum].length){
					index = frame%ShowMonSpirit[actNum].length;
				}else{
					index = frame;
				}
				
				short tmpdata[] = ShowMonData[ShowMonSpirit[actNum][index]];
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
		 * The wrapped index is written back into frame[0], so SpiritFrame keeps cycling and never
		 * outgrows the sequence.
		 */
		@Override
		public void SetFrame(int actNum,int[] frame){
			if(frame[0] >=0){//容错
				if(frame[0] >= ShowMonSpirit[actNum].length){
					frame[0] = frame[0]%ShowMonSpirit[actNum].length;
				}
				short tmpdata[] = ShowMonData[ShowMonSpirit[actNum][ frame[0]]];
				MonShowFrame = tmpdata[0];
				MonOffsetX = tmpdata[1];
				MonOffsetY = tmpdata[2];
				MonTransform = tmpdata[3];
				MonEffect = tmpdata[4];
				MonAlign = tmpdata[5];
				MonAlpha = tmpdata[6];
				
		
					
			}
			
	
		}

		public boolean CheckStop(){
			
			//x>0 x<地图宽头部
			int CWalkY=(MonY-1)/SC.SMap.SingleMapHeight;
			// The monster stops when its edge, 12 px ahead, passes the patrol bound in the facing
			// direction, except while it stands in map row 12. The value returned is IsStop as it
			// stands after the collision call.
			IsStop=((Mondir==0 && (MonX-12)<MonLline) || ((Mondir==1) && (MonX+12)>MonRline)) && CWalkY!=12;
			if(!IsStop){
			//与其他怪品碰撞检测
				 SC.SManage.CheckStopCollAllMon(actionCode);
			}
			return IsStop;
		}

		public void CheckWalk(){
			
			// A stop that is already flagged skips a new CheckStop. Only a walking monster turns,
			// through state 5.
			if((MonState==2) && (IsStop || CheckStop())){
				//转身
				MonNextState=5;
				Mondir=1-Mondir;
				IsStop=false;
			}
		}
		

		@Override
		int GetTrueMonX() {
			return MonX;
		}
		@Override
		int GetTrueMonY() {
			// The reported Y is 6 px below MonY. The hit boxes below subtract the height from this
			// point.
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
		@Override
		boolean SetMonSnowTimeUP(int AddTime) {
			//暴雪增加 不能增加大雪球时间
			if(SnowTime<252){
				SnowManage.ADDP1Score(10);
			}
			// Crossing 252 from below adds a fixed 192 instead of AddTime. For example, 200 plus
			// 60 gives 392, not 260.
			if(SnowTime<252 && SnowTime+AddTime>252 ){
				SnowTime+=192;
			}else{
				SnowTime+=AddTime;
			}
			
			return true;
		}
		@Override
		public void SetDeath(int lv,int attackId) {
			_Sound sound = K_Tools.g.sound;
			// Sound effect 12 plays, the arc counters reset and the death flight starts at
			// DeathType 1. MonY is raised by half the body height.
			sound.szPlaySoundEFF(12);
			MonState=4;
			isDeath=true;
			DeathConut=0;
			DeathConut2=0;
			DeathType=1;
			DeathUpDistance=0;
			MonY=MonY-(GetTrueMonH()>>1);//与四角有关 基准点不在中心点
			 DeathItemLv=lv;
			 
			 // The score is 10 plus the attacker's RollLv, capped at 8 or forced to 8 when
			 // DrawRollType is set, so it ranges over 10..18. For example, RollLv 3 scores 13. The
			 // attacker's RollLv then grows, so chained kills by the same snowball score more.
			 // attackId must index a non-null monster.
			 int tmpid=SC.SManage.SMon[attackId].RollLv;
			 if(tmpid>8 || SC.SManage.SMon[attackId].DrawRollType!=0){
				 tmpid=8;
			 }
			 
			 SC.SManage.AddScore(10+tmpid,GetTrueMonX(),GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
			 SC.SManage.SMon[attackId].RollLv++;
		}
		
		public void SetDeath() {
			_Sound sound = K_Tools.g.sound;
			sound.szPlaySoundEFF(12);
			MonState=4;
			isDeath=true;
			DeathConut=0;
			DeathConut2=0;
			DeathType=1;
			DeathUpDistance=0;
			MonY=MonY-(GetTrueMonH()>>1);//与四角有关 基准点不在中心点
			 // A death without an attacker drops no item level (-1), scores a flat 11 and counts
			 // one kicked snowball.
			 DeathItemLv=-1;
			SC.SManage.AddScore(11,GetTrueMonX(),GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
			SC.SManage.KickSnowballNum++;
		}
		@Override
		 int CheckKillHero() {
			
			//查看自身状态
			if( ((IsExistMon()&1)==1 && !(SC.SManage.SHero.isSuper && MonSnowState!=7)) 
					|| (IsExistMon()&2)==2 || 4==MonState){
				return 0;
			}
			
			// A normal hero can touch a monster with any snow on it without being hurt.
			if( !SC.SManage.SHero.isSuper && SnowTime>0){
				return 0;
			}
			
			//无敌状态
			if(SC.SManage.SHero.isCheet(2)!=0){
				return 0;
			}
			
			//死亡状态
			if(SC.SManage.SHero.Hero_State==3 || SC.SManage.SHero.Hero_State==100){
				return 0;
			}
			
			int CHDeath[]=new int[4];
			int CMDeath[]=new int[4];
			
			// A super hero uses a 48x48 box rising from its true Y. A normal hero uses a 12x12 box
			// above its Y, against the monster's 12x14 body box.
			if(SC.SManage.SHero.isSuper){
				CHDeath[0]=SC.SManage.SHero.GetHeroX()-24;
				CHDeath[1]=SC.SManage.SHero.GetHeroTrueY()-48;
				CHDeath[2]=48;
				CHDeath[3]=48;
			}else{
				CHDeath[0]=SC.SManage.SHero.GetHeroX()-6;
				CHDeath[1]=SC.SManage.SHero.GetHeroY()-12;
				CHDeath[2]=12;
				CHDeath[3]=12;
			}
			
			
			//直接判断本体
			//查看是否重叠
			CMDeath[0]=GetTrueMonX()-6;
			CMDeath[1]=MonY-16;
			CMDeath[2]=12;
			CMDeath[3]=14;
			
			if(K_Tools.CheckRect(CHDeath, CMDeath)){
				if(SC.SManage.SHero.isSuper){
					//先加球 再mon死
					if(SnowTime>252){
						if((IsExistMon()&1)!=1){
							SC.SManage.AddRollSnow(actionCode,SC.SManage.SHero.HeroID);
						}
						this.SetSnowDestroy();
						SC.SManage.KickSnowballNum++;
					}else{
						this.SetDeath();
					}
				
					
				}else{
					SC.SManage.SHero.SetDeath(0);
				}
				
			}
		
			
			return 0;
		}
		
		@Override
		boolean IsEffectKillMon() {
			//被雪覆盖时
			return this.SnowTime>0;
		}

		@Override
		public void Destroy() {
			
		}

		@Override
		public void AddBossHp(int add) {
			
		}



		@Override
		public void CheckRollAttackMon(int code) {
			
			if(SC.SManage.SMon[code] !=null){
				
				// The attacking monster's box is 24x24 and bottom-centred on its true point. This
				// monster's box is 16x24, and any overlap kills it with item level 9.
				int MainX,MainY,MainW=24,MainH=24;
				
				MainX = SC.SManage.SMon[code].GetTrueMonX();
				MainY = SC.SManage.SMon[code].GetTrueMonY();
				

				MainX = MainX-(MainW>>1);
				MainY = MainY-(MainH);
				
				int subX,subY,subW=GetTrueMonW(),subH=GetTrueMonH();
				
				subX = GetTrueMonX();
				subY = GetTrueMonY();
				subX = subX-(subW>>1);
				subY = subY-(subH);

				
				if( K_Tools.CheckRect(MainX, MainY,  MainW,  MainH, 
										 subX, subY, subW, subH) )
				{
					SetDeath(9,code);
				}
			}
		}
		

		
}
