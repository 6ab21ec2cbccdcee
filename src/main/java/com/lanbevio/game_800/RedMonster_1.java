/*
 * Runs one kind of snow monster: a table-driven sprite, a per-call state machine, a snow overlay,
 * a death arc and collision checks against the hero and against rolling snowballs. ShowMonData
 * holds the drawable frames, and ShowMonSpirit lists, for each action number, which frames it
 * cycles through; both SetFrame overloads copy one frame's fields into the inherited draw fields.
 * The constructor loads the sprite sheet through initMon, and InitNormal or InitSpecial then
 * places the monster. After that, each RunMon call moves the monster and advances its state, and
 * DrawMon draws the result. Most state, such as MonState, MonNextState, MonFrame and SnowTime,
 * belongs to SnowMon, and changes of state are queued in MonNextState and applied only inside
 * RunMon.
 */
package com.lanbevio.game_800;

public class RedMonster_1 extends SnowMon {
	// Each entry: frame, offsetX, offsetY, transform, effect, align, alpha
	public static short[][] ShowMonData={
		{0,-16,-26,0,0,0,0xFF},
		{0,-16,-26,2,0,0,0xFF},
		
		{6,-17,-26,0,0,0,0xFF},
		{6,-15,-26,2,0,0,0xFF},
		
		{4,-16,-26,0,0,0,0xFF},
		{4,-16,-26,2,0,0,0xFF},
		
		{5,-16,-26,0,0,0,0xFF},
		{5,-16,-26,2,0,0,0xFF},
		
		{1,-16,-26,0,0,0,0xFF},
		{2,-16,-26,0,0,0,0xFF},
		{3,-16,-26,0,0,0,0xFF},
		
		{1,-16,-26,2,0,0,0xFF},
		{2,-16,-26,2,0,0,0xFF},
		{3,-16,-26,2,0,0,0xFF},
		
		{7,-16,-26,0,0,0,0xFF},
		{7,-16,-26,2,0,0,0xFF},
		
		{9,-16,-26,0,0,0,0xFF},
		{10,-16,-26,0,0,0,0xFF},
		
		{9,-16,-26,2,0,0,0xFF},
		{10,-16,-26,2,0,0,0xFF},
		
		{11,-16,-26,0,0,0,0xFF},
		{12,-16,-26,0,0,0,0xFF},
		
		{11,-16,-26,2,0,0,0xFF},
		{12,-16,-26,2,0,0,0xFF},
		
		{13,0,-10,0,0,3,0xFF},
		{14,0,-10,0,0,3,0xFF},
		{15,0,-10,0,0,3,0xFF},
		{16,0,-10,0,0,3,0xFF},
		{17,0,-10,0,0,3,0xFF},
		{18,0,-10,0,0,3,0xFF},
		{19,0,-10,0,0,3,0xFF},
		{20,0,-10,0,0,3,0xFF},
		{21,0,-10,0,0,3,0xFF},
		{19,0,-10,2,0,3,0xFF},
		{20,0,-10,2,0,3,0xFF},
		{21,0,-10,2,0,3,0xFF},
		{22,0,-9,0,0,3,0xFF},
		{23,0,-10,0,0,3,0xFF},
		{22,0,-9,2,0,3,0xFF},
		{23,0,-9,2,0,3,0xFF}
	};
	// Frame sequences per action, indexing into ShowMonData
	public static byte[][] ShowMonSpirit={
		{0},
		{1},
		{2},
		{3},
		{8,4},
		{11,5},
		{1,6},
		{0,7},
		{8,9,8,10},
		{11,12,11,13},
		{14},
		{15},
		{16,17},
		{18,19},
		{20,21},
		{22,23},
		{26,26,24,25,24,25,24,25},
		{26,27,28,29},
		{30,31,32,32},
		{33,34,35,35},
		{36,37},
		{38,39}
	};
	/**
	 * SC must be assigned before initMon runs, because initMon reads the shared image cache
	 * through SC.SManage.
	 */
	public RedMonster_1(SnowCanvas SC,int MonType,int code) {
		this.SC=SC;
		this.actionCode=code;
		this.MonType=MonType;
		initMon();	
	}
	/**
	 * The patrol bounds come from MonX after positioning. Facing left (dir 0) with MonX at 100
	 * gives bounds [76,100], and facing right gives [100,124].
	 */
	public void InitNormal(int x,int y,int dir){
		Mondir=dir;
		MonInitX=x;
		MonInitY=y;
		SetMonDown(Mondir);		
		SetMonPosition(x, y);
		
		MonLline=(Mondir==0 ?MonX-24:MonX);
		MonRline=(Mondir==1 ?MonX+24:MonX);
		SetStart();	
	}
	/**
	 * MonUpState 2 makes the first landing in RunMon queue the crouch state 6. The bounds span the
	 * whole scaled screen width, so the monster turns only at walls.
	 */
	void InitSpecial(int x,int y,int dir){
		Mondir=dir;
		MonInitX=x;
		MonInitY=y;
		MonUpState=2;
		SetMonDown(Mondir);		
		SetMonPosition(x, y);
		
		MonLline=0;
		MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
		
	}
	/**
	 * All instances share the 24-tile sheet in image slot 20; it is loaded only while that slot is
	 * null and reused afterwards.
	 */
	public void initMon() {
		MonTileCountMax=24;
		if(SC.SManage.SMonImageManage[20]!=null){
			MonTiles=SC.SManage.SMonImageManage[20]; 
	    }else{
	    	SC.SManage.SMonImageManage[20]=K_Tools.LoadSpriteImg("MonData/RedMon1_.png", MonTileCountMax);
	    	MonTiles=SC.SManage.SMonImageManage[20]; 
	    }	
		SetMonCSColl(-8, -24, 16, 24);
	}
	/**
	 * Bit 2 of IsExistMon hides the monster and bit 4 draws only the body. Otherwise the body is
	 * drawn up to SnowTime 252, and above that only the snow is drawn. The overlay level follows
	 * SnowTime: 1..108 gives 0, 109..216 gives 1, 217..252 gives 2, and above 252 gives 3 or more.
	 * For example, SnowTime 200 draws SnowImg[1].
	 */
	void DrawMon() {
		if(((IsExistMon()&2)==2)){}
		else if(((IsExistMon()&4)==4)){
			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY+StartY, MonTransform, MonEffect, MonAlign,MonAlpha);
		}else{
			
			if(SnowTime<=252)K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY+StartY, MonTransform, MonEffect, MonAlign,MonAlpha);
			
			if(SnowTime>0){
				int lv=0;
				int darwSnowY=MonY;
				if(SnowTime>252) {
					lv=3;
					// When fully covered, the level cycles through 3..6, changing every 4 steps of
					// MonSnowShowFrame. For example, MonSnowShowFrame 9 gives (8/4)%4 = 2, so
					// level 5.
					lv=(MonSnowShowFrame ==0)?lv:lv+((MonSnowShowFrame-1)/4 % 4);
				}else if(SnowTime>216){
					lv=2;
				}else if(SnowTime>108){
					lv=1;
				}
				if(SnowTime>252){
					// The ball is raised 2 px except on frame 0 and phase 2, which makes it bob as
					// it cycles.
					if((MonSnowShowFrame ==0)||((MonSnowShowFrame-1)/4 % 4==2)){
						
					}else{
						darwSnowY-=2;
					}
				}
				// The overlay uses the same +6 vertical offset that GetTrueMonY adds to MonY.
				K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY+6, 33,255);
			}
			
		}
	}

	
	void KeyMon() {
		
		
	}
	
	/**
	 * Returns 0 only when bit 2 of IsExistMon is set, and 1 otherwise. The steps run in this
	 * order: death handling, the intro, wrapping at the bottom, falling while snowed, general
	 * gravity, then (only when not snowed) walking checks, applying the queued state and the
	 * per-state animation.
	 */
	int RunMon() {
		if((IsExistMon()&2)==2)return 0;
		// State 4 is death. DeathType 1 flies along the Mon_Death_Y curve, DeathType 2 begins once
		// that index saturates, and DeathType 3 is the landing, which lasts 32 calls before the
		// monster is destroyed.
		if(4==MonState){
			if(3==DeathType){
			
				// DeathConut/8 maps calls 0..31 onto the four entries of action 18 or 19. The item
				// drop at call 30 happens once, just before removal at 32.
				SetFrame(Mondir==0?18:19, DeathConut/8);
				DeathConut++;
				if(DeathConut>=32){
					isView = false;isDestroy = true;
				}else if(DeathConut==30){
					SC.SManage.AddItem(K_Tools.Rand(3*5), MonX, MonY-(GetTrueMonH()>>1));
				}
				return 1;
			}
			// Probes the tile 8 px ahead in the facing direction and 8 px below the feet, so the
			// flying body can bounce off walls.
			int CWalkX=(MonX+(Mondir==0 ?-8:8))/SC.SMap.SingleMapWitdh;
			int CWalkY=(MonY+8)/SC.SMap.SingleMapHeight;
			int Num=SC.SMap.GetMapCollData(CWalkX, CWalkY);
			// A landing is tested only in DeathType 2 with DeathUpDistance at or below 0. It needs
			// ground under either side and the body within 8 px of the tile top, and it snaps MonY
			// 2 px above that top.
			if(DeathType==2&&DeathUpDistance<=0){
				int CWalkX1=(MonX-7)/SC.SMap.SingleMapWitdh;
				int CWalkX2=(MonX+7)/SC.SMap.SingleMapWitdh;
				int Num1=SC.SMap.GetMapCollData(CWalkX1, CWalkY);
				int Num2=SC.SMap.GetMapCollData(CWalkX2, CWalkY);
				if((CheckMonDonwToWalk(Num1,MonX-7)||CheckMonDonwToWalk(Num2,MonX+7))||(Mondir==0&&Num1==9)||(Mondir==1&&Num2==8)){
					if(K_Tools.Abs(MonY-(CWalkY*SC.SMap.SingleMapHeight))<=8){
						MonY=(CWalkY*SC.SMap.SingleMapHeight)-2;
						DeathType=3;
						DeathConut=0;
						return 1;
						
					}
					
				}
						
			}
			// The body reverses 8 px from either map edge, and also when the tile ahead has code
			// 2, 4, 5 or 6.
			if((Mondir==0&&MonX<=8)||(Mondir==1&&MonX>=SC.SMap.SingleMapWitdh*SC.SMap.MapColumn-8)){
				Mondir=1-Mondir;
			}else{
				if(Num==2||Num==6){
					Mondir=1-Mondir;
				}else if(Num==4){
					Mondir=1-Mondir;
				}else if(Num==5){
					Mondir=1-Mondir;
				}
			}
			// When the top of the screen is reached in the first half of the curve, the index is
			// mirrored around 71. For example, 30 becomes 112.
			if(MonY<=0&&DeathConut2<71){
				DeathConut2=142-DeathConut2;
				if(DeathConut<18) MonY+=18;
			}
			// The index holds at 141 from then on, so Mon_Death_Y is never read past that entry.
			if(DeathConut2>=141){
				if(DeathType!=2) DeathType=2;
				DeathConut2=141;
			}
			

			
			// Moves 4 px sideways per call. During the first 18 calls odd calls add 2 px more,
			// giving 4, 6, 4, 6 and so on.
			MoveMon(Mondir==0 ?-4:4,Mon_Death_Y[DeathConut2]);
			if(DeathConut<18){
				SetFrame(16, DeathConut>>1);
				if(DeathConut%2==1){
					MoveMon(Mondir==0 ?-2:2,0);
				}
			}else{
				SetFrame(17, (DeathConut>>1)%4);
			}
			DeathConut++;
			DeathConut2++;
			// Falling off the bottom puts the body back above the top.
			if(MonY>=(K_Tools.GameHeight/GlobalClass_800.cs)+32)MonY=-32;
			return 1;
		}
		// Intro timing uses SnowMon's static StartSecondFrame, StartFrame and StartY, which every
		// monster sees. At StartSecondFrame+1 the crouch is queued, and at frame 240 the intro
		// ends and the bounds widen to the screen.
		if(IsStart){


			if(SnowMon.StartSecondFrame==0){
				if(SnowMon.StartY>=-8){
					SetFrame(Mondir==0 ? 10:11, 0);
				}			
			}else{
				if(SnowMon.StartFrame==(SnowMon.StartSecondFrame+1)){
					MonNextState=6;
				}else if(SnowMon.StartFrame==240){
					IsStart=false;
					MonLline=0;
					MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
				}
			}
		}
		
		// DonwNum is reset on wrap so the fall-speed timer starts again from its slowest band.
		if(MonY>=(K_Tools.GameHeight/GlobalClass_800.cs)+32){
			MonY=-32;
			DonwNum=0;
		}
		// Snowed branch. Ground is probed one pixel down at ±10 px. By Java precedence the landing
		// test reads ((left walkable || right walkable) && within 2 px of the tile top) ||
		// slopewalkUpstate == 0.
		if(SnowTime>0){
			CheckSnowToJump();
			MoveMon(0,1);
			int CWalkX=(MonX-10)/SC.SMap.SingleMapWitdh;
			int CWalkX2=(MonX+10)/SC.SMap.SingleMapWitdh;
			int CWalkY=MonY/SC.SMap.SingleMapHeight;
			int Num=SC.SMap.GetMapCollData(CWalkX, CWalkY);
			int Num2=SC.SMap.GetMapCollData(CWalkX2, CWalkY);
			

			if((CheckMonDonwToWalk(Num,MonX-7)||CheckMonDonwToWalk(Num2,MonX+7))&&K_Tools.Abs(MonY-(CWalkY*SC.SMap.SingleMapHeight))<=2||(slopewalkUpstate==0)){
				if(MonUpState==2){
					MonNextState=6;
					MonUpState=-1;
				}
				// slopewalkUpstate becomes 1 unless the monster is fully covered and has fallen
				// more than 48 px since SnowStartdownY.
				if(SnowTime<=252||SnowStartdownY==-1||MonY-SnowStartdownY<=48){
					slopewalkUpstate=1;
				}
				SnowStartdownY=-1;
				MonY=(CWalkY*SC.SMap.SingleMapHeight);
			}else{
				// Not grounded: the probe pixel is undone, the falling state 1 is queued with
				// MonUpState 2, and speed comes from the distance fallen. For example, 20 px
				// fallen falls 2 px per call, and 48 px or more falls 4 px.
				MoveMon(0,-1);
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
				if(SnowStartdownY==-1) SnowStartdownY=MonY;
				if(SnowStartdownY!=-1){
					// A negative distance means the monster is above where the fall began, for
					// example after wrapping to -32. In that case the speed comes from the DonwNum
					// timer, which saturates at 47.
					if(MonY-SnowStartdownY<0){
						if(DonwNum%48<6){
							MoveMon(0,1);
						}else if(DonwNum%48<12){
							MoveMon(0,(K_Tools.swFrame==0?1:2));
						}else if(DonwNum%48<30){MoveMon(0,2);
						}else if(DonwNum%48<36){MoveMon(0,3);
						}else if(DonwNum%48<48){MoveMon(0,4);}
					}else{
						
						if(MonY-SnowStartdownY<6){
							MoveMon(0,1);
						}else if(MonY-SnowStartdownY<18){
							MoveMon(0,(K_Tools.swFrame==0?1:2));
						}else if(MonY-SnowStartdownY<30){MoveMon(0,2);
						}else if(MonY-SnowStartdownY<36){MoveMon(0,(K_Tools.swFrame==0?2:3));
						}else if(MonY-SnowStartdownY<48){MoveMon(0,3);
						}else {MoveMon(0,4);}
					}
				}

			}
		
			// Partly covered monsters show the struggle frames, alternating every 4 swFrame ticks.
			// Fully covered ones call SnowWalkRun, except that a set ISRun skips one call and is
			// cleared.
			if(SnowTime<252){
				SetFrame(Mondir==0 ? 12:13, K_Tools.swFrame%8/4);
				if(MonSnowState!=0)MonSnowState=0;
				if(SnowStartdownY!=-1){
					SnowStartdownY=-1;
				}
				
			}else{
				if(ISRun){
					ISRun=false;
				}else{
					SnowWalkRun();
				}
			}
			// SnowTime drains by 2 per call, and the value 0 queues the recovery state 7. While
			// fully covered, the call returns here, so the general gravity below is skipped.
			SnowTime-=2;
			if(SnowTime==0){
				MonNextState=7;
			}else if(SnowTime>252){
				return 1;
			}

		}
		// Gravity applies when SnowTime is 0 and the state is not 3, 9 or 10 (jumping, charging or
		// shaking), or when the monster is partly snowed.
		if((MonState!=3&&SnowTime==0)&&(MonState!=9&&SnowTime==0)&&(MonState!=10&&SnowTime==0)||(SnowTime>0&&SnowTime<252)){
			// The slope type is moved into isDonwTypeUP and cleared unless it holds the value 100.
			if(isDonwType!=100){
				isDonwTypeUP=isDonwType;
				isDonwType=0;
			}
			
			MoveMon(0,1);
			int CWalkX=(MonX-10)/SC.SMap.SingleMapWitdh;
			int CWalkX2=(MonX+10)/SC.SMap.SingleMapWitdh;
			int CWalkY=MonY/SC.SMap.SingleMapHeight;
			int Num=SC.SMap.GetMapCollData(CWalkX, CWalkY);
			int Num2=SC.SMap.GetMapCollData(CWalkX2, CWalkY);

			if((CheckMonDonwToWalk(Num,MonX-7)||CheckMonDonwToWalk(Num2,MonX+7))&&K_Tools.Abs(MonY-(CWalkY*SC.SMap.SingleMapHeight))<=2||(slopewalkUpstate==0)){

				if(MonUpState==2){
					MonNextState=6;
					MonUpState=-1;
				}
				if(SnowTime<=252||SnowStartdownY==-1||MonY-SnowStartdownY<=48){
					slopewalkUpstate=1;
				}
				SnowStartdownY=-1;
				MonY=(CWalkY*SC.SMap.SingleMapHeight);
			}else{
				MoveMon(0,-1);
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
				if(SnowStartdownY==-1) SnowStartdownY=MonY;
				if(SnowStartdownY!=-1){
					// xx is the distance fallen since SnowStartdownY, and it picks the same speed
					// bands as the snowed branch.
					int xx=MonY-SnowStartdownY;
					if(xx<0){
						if(DonwNum%48<6){
							MoveMon(0,1);
						}else if(DonwNum%48<12){
							MoveMon(0,(K_Tools.swFrame==0?1:2));
						}else if(DonwNum%48<30){MoveMon(0,2);
						}else if(DonwNum%48<36){MoveMon(0,3);
						}else if(DonwNum%48<48){MoveMon(0,4);}
					}else{
						if(xx<6){
							MoveMon(0,1);
						}else if(xx<18){
							MoveMon(0,(K_Tools.swFrame==0?1:2));
						}else if(xx<30){MoveMon(0,2);
						}else if(xx<36){MoveMon(0,(K_Tools.swFrame==0?2:3));
						}else if(xx<48){MoveMon(0,3);
						}else {MoveMon(0,4);}
					}
				}

			}

		}

		// Any snowed monster stops here, so walking checks and state changes wait until SnowTime
		// reaches 0.
		if(SnowTime>0 )return 1;
		CheckWalk();
		// Applying a queued state resets MonFrame and the animation index, so each state's timing
		// counts from 0.
		if(MonNextState!=-1){
			MonState=MonNextState;
			MonNextState=-1;
			SpiritFrame[0]=0;
			MonFrame=0;
		}
		
		
		// State 1 holds the fall pose. State 7 shakes for 32 frames and then walks. State 6
		// crouches for 18 frames and then either jumps (when MonUpState is 3) or walks.
		if(MonState==1){
			SetFrame(Mondir==0 ?2:3, 0);
		}else if(MonState==7){
			
			SetFrame(Mondir==0 ?14:15, K_Tools.swFrame/4%2);
			if(MonFrame>31) MonNextState=2;
		}else if(MonState==6){
			if(MonFrame==0){
				SetFrame(Mondir==0 ?4:5, 0);
			}else if(MonFrame<=17){
				SetFrame(Mondir==0 ?4:5, 1);
			}else if(MonFrame==18){
				if(MonUpState==3){
					MonNextState=MonUpState;
					MonUpState=-1;
				}else{
					MonNextState=2;
					
				}
			}
		}else if(MonState==2){
			// Walk: SpeedMode 1 gives a steady 2 px per call, and other modes alternate 2 and 1
			// px. isDonwType 1 or 2 adds a matching vertical step for slopes. For example, facing
			// right at speed 2 with isDonwType 1 moves by (2,-2).
			AttackCheck();
			int Speed;
			if(Mondir==0){
				if(SpeedMode==1){
					Speed=-2;
				}else{
					if(MonFrame%2==1){
						Speed=-1;
					}else{
						Speed=-2;
					}
				}
			}else{
				if(SpeedMode==1){
					Speed=2;
				}else{
					if(MonFrame%2==1){
						Speed=1;
					}else{
						Speed=2;
					}
				}			}
			MoveMon(Speed,(isDonwType==1?-Speed:(isDonwType==2?Speed:0)));
			SetFrame(Mondir==0 ? 8:9, SpiritFrame);

			// The walk animation steps every 4 frames during the intro and every 2 frames
			// otherwise. The array overload of SetFrame wraps the index in place.
			if(IsStart){
				if(MonFrame!=0){
					if(MonFrame%4==0){
						SpiritFrame[0]++;
					}
				}
			}else{
				if(MonFrame!=0){
					if(MonFrame%2==0){
						SpiritFrame[0]++;
					}
				}
			}
			
		}else if(MonState==5){
			// Turning advances every 12 frames. At MonFrame 24 the index reaches 2, which queues
			// walking again.
			SetFrame(Mondir==0 ? 6:7, SpiritFrame);
			if(MonFrame!=0){
				if(MonFrame%12==0){
					SpiritFrame[0]++;
				}
			}
	 		if(SpiritFrame[0]==2){
	 			MonNextState=2;
	 		}
	 	}else if(MonState==3){

	 		// For JumpLevel 0 the monster rises 18 + 12 + 5 = 35 px straight up, and at frame 32
	 		// it queues the fall.
	 		SetFrame(Mondir==0 ? 10:11, 0);

	 		if(JumpLevel==0){
	 			if(MonFrame<9){
	 				MoveMon(0,-2);
	 			}else if(MonFrame<21){
	 				MoveMon(0,-1);
	 			}else if(MonFrame<32){
	 				if(MonFrame%2==0){
	 					MoveMon(0,-1);
	 				}
	 			}else if(MonFrame==32){
	 				MonNextState=1;
	 				MonUpState=2;
	 			}
	 		}else if(JumpLevel==1||JumpLevel==2){
	 			if(MonFrame>8&&MonFrame<24){
	 				if(MonFrame%4!=0){
	 					MoveMon(Mondir==0 ?-1:1,0);
	 					
	 				}
	 			}
	 			if(MonFrame<11){
	 				MoveMon(0,-1);
	 			}else if(MonFrame<24){
	 				if(MonFrame%2==0){
	 					MoveMon(0,-1);
	 				}
	 			}else if(MonFrame==24){
	 				MonNextState=1;
	 				MonUpState=2;
	 			}
	 			
	 		}else if(JumpLevel==3||JumpLevel==4){	
	 			if(MonFrame>17&&MonFrame<30){
	 					int Speed;
	 					Speed=(MonFrame%2==0?1:1);
	 					MoveMon(Mondir==0 ?-Speed:Speed,0);
	 				
	 			}
	 			if(MonFrame<9){MoveMon(0,-2);
	 			}else if(MonFrame<21){MoveMon(0,-1);
	 			}else if(MonFrame<30){if(MonFrame%2==0){MoveMon(0,-1);}}
	 				else if(MonFrame==30){MonNextState=1;MonUpState=2;}}
	 			
	 		}else if(MonState==9){
	 			
	 			// Charge: a 32-frame wind-up, then a dash of 3, 3 and 4 px repeating (10 px every
	 			// three calls) until AttackCheckStop reports a wall or bound.
	 			if(MonFrame<32){
	 				SetFrame(Mondir==0 ? 20:21, 0);
	 			
	 			}else{
	 				if(AttackCheckStop()){
	 					MonNextState=10;
	 					
	 				}else{
	 					SetFrame(Mondir==0 ? 20:21, 1);
		 	 			if(MonFrame%3==0){
	 	 					MoveMon(Mondir==0 ? -3:3,0);
	 	 				}else if(MonFrame%3==1){
	 	 					MoveMon(Mondir==0 ? -3:3,0);
	 	 				}else if(MonFrame%3==2){
	 	 					MoveMon(Mondir==0 ? -4:4,0);
	 	 				}
	 				}
	 			
	 			}

	 		}else if(MonState==10){
	 			// State 10 alternates 3 px up and 3 px down for 32 frames, so the net movement is
	 			// zero. It then checks the tile at the feet: code 1 or 7 recovers through state 7,
	 			// and any other code falls.
	 			SetFrame(Mondir==0 ? 20:21, 1);
	 			if(MonFrame<32){
		 			if(MonFrame%2==0){
	 					MoveMon(0,-3);
	 				}else if(MonFrame%2==1){
	 					MoveMon(0,3);
	 				}
	 				
	 			}else if(MonFrame==32){
	 				int CWalkX=(MonX)/SC.SMap.SingleMapWitdh;
					int CWalkY=(MonY-1+6)/SC.SMap.SingleMapHeight;
					int Num=SC.SMap.GetMapCollData(CWalkX, CWalkY);
					if(Num!=1&&Num!=7){
						MonNextState=1;
						MonUpState=2;
					}else{
						MonNextState=7;
					}
	 			}
	 		}
	 	
	 	// MonFrame counts calls only on the non-snowed path, and it drives all of the per-state
	 	// timing above.
	 	MonFrame++;
	 	// DonwNum stops at 47 so the fall timer's modulo stays on its last band.
	 	if(DonwNum<47)DonwNum++;
		return 1;
	}
	
	int DonwNum=0;
	/**
	 * Shows frame entry 2 or 3 and sets state 1 directly, without going through MonNextState.
	 */
	public void SetMonDown(int dir){
		short[] tmpdata=ShowMonData[dir==0 ?2:3];
		MonShowFrame=tmpdata[0];
		MonOffsetX	=tmpdata[1];
		MonOffsetY	=tmpdata[2];
		MonTransform	=tmpdata[3];
		MonEffect	=tmpdata[4];
		MonAlign	=tmpdata[5];
		MonAlpha	=tmpdata[6];
		MonState=1;
	}
	/**
	 * Negative frames are ignored, and larger ones wrap. For example, action 8 (length 4) with
	 * frame 6 uses index 2, which is data entry 8.
	 */
	public void SetFrame(int actNum,int frame){
		if(frame>=0){
			int i=frame>=ShowMonSpirit[actNum].length?frame%ShowMonSpirit[actNum].length:frame;
			short[] tmpdata=ShowMonData[ShowMonSpirit[actNum][i]];
			MonShowFrame=tmpdata[0];
			MonOffsetX	=tmpdata[1];
			MonOffsetY	=tmpdata[2];
			MonTransform	=tmpdata[3];
			MonEffect	=tmpdata[4];
			MonAlign	=tmpdata[5];
			MonAlpha	=tmpdata[6];
		}
	}
	/**
	 * Writes the wrapped index back into frame[0], so the caller's counter stays within the
	 * sequence length.
	 */
	public void SetFrame(int actNum,int[] frame){
		if(frame[0]>=0){
			if(frame[0]>=ShowMonSpirit[actNum].length) frame[0]=frame[0]%ShowMonSpirit[actNum].length;	
			short[] tmpdata=ShowMonData[ShowMonSpirit[actNum][frame[0]]];
			MonShowFrame=tmpdata[0];
			MonOffsetX	=tmpdata[1];
			MonOffsetY	=tmpdata[2];
			MonTransform	=tmpdata[3];
			MonEffect	=tmpdata[4];
			MonAlign	=tmpdata[5];
			MonAlpha	=tmpdata[6];
		}
	}
	
	/**
	 * The intro check uses a 6 px margin, tighter than the 14 px margin in CheckStop.
	 */
	public boolean IsStartCheckStop(){
		IsStop=(Mondir==0&&MonX-6<MonLline)||(Mondir==1&&MonX+6>MonRline);
		if(IsStop)return IsStop;
		return IsStop;
	}
	/**
	 * Inside the bounds it asks SManage to test this monster against all others, then returns
	 * IsStop as it stands after that call.
	 */
	public boolean CheckStop(){
		IsStop=(Mondir==0&&MonX-14<MonLline)||(Mondir==1&&MonX+14>MonRline);
		if(IsStop)return IsStop;
		SC.SManage.CheckStopCollAllMon(actionCode);
		return IsStop;
	}
	/**
	 * Probes 14 px ahead, one pixel above the feet. Codes 4 and 41..49 stop when the probe point
	 * lies in the tile's left half, and codes 5 and 51..59 when it lies in the right half. Codes
	 * 2, 3 and 7 always stop, and other codes fall back to the bound test.
	 */
	public boolean AttackCheckStop(){
		int CWalkX=(MonX+(Mondir==0 ?-14:14))/SC.SMap.SingleMapWitdh;
		int CWalkY=(MonY-1)/SC.SMap.SingleMapHeight;
		int Num=SC.SMap.GetMapCollData(CWalkX, CWalkY);
		boolean isStop=false;
		if(Num==4||(Num>40&&Num<50)){
			if(MonX+(Mondir==0 ?-14:14)>SC.SMap.SingleMapWitdh*CWalkX){
				if(MonX+(Mondir!=0 ?14:-14)<SC.SMap.SingleMapWitdh*CWalkX+(SC.SMap.SingleMapWitdh/2)){
					return true;
				}
			}
		}else if(Num==5||(Num>50&&Num<60)){
			if(MonX+(Mondir==0 ?-14:14)>SC.SMap.SingleMapWitdh*CWalkX+(SC.SMap.SingleMapWitdh/2)){
				if(MonX+(Mondir!=0 ?14:-14)<SC.SMap.SingleMapWitdh*CWalkX+SC.SMap.SingleMapWitdh){
					return true;
				}
			}
		}
		if(Num==2 ||Num==3||Num==7||isStop){
			isStop=true;
		}else{
			IsStop=(Mondir==0&&MonX-14<MonLline)||(Mondir==1&&MonX+14>MonRline);
			isStop=IsStop;
		}
		return isStop;
	}
	/**
	 * Outside the intro, the hero's tile row (HeroY-4) matching the monster's row (MonY-1) queues
	 * the charge state 9.
	 */
	public void AttackCheck(){
		if(!IsStart){
			int HeroCWalkX=(SC.SManage.SHero.HeroX+(SC.SManage.SHero.direction==0 ?-4:4))/SC.SMap.SingleMapWitdh;
			int HeroCWalkY=(SC.SManage.SHero.HeroY-4)/SC.SMap.SingleMapHeight;
			int MonCWalkX=(MonX+(Mondir==0 ?-6:6))/SC.SMap.SingleMapWitdh;
			int MonCWalkY=(MonY-1)/SC.SMap.SingleMapHeight;
			if(HeroCWalkY==MonCWalkY){
				MonNextState=9;
				MonUpState=1;
			}
		}

		
	}
	
	/**
	 * Acts only while walking. It turns at the bounds or when another monster blocks, and crouches
	 * to jump when CheckHero returns 2 and the tile above is walkable and not code 7. Otherwise it
	 * turns at walls 6 px ahead, using the same half-tile rule as AttackCheckStop plus code 83.
	 */
	public void CheckWalk(){
		if(MonState==2){
			if(IsStart){
				if(IsStop||IsStartCheckStop()){

					MonNextState=5;
					Mondir=1-Mondir;
					IsStop=false;
					return;
				}
			}else{
				if(IsStop||CheckStop()){
					MonNextState=5;
					Mondir=1-Mondir;
					IsStop=false;
					return;
				}
			}
			int CWalkX=(MonX)/SC.SMap.SingleMapWitdh;
			int CWalkY=(MonY-1)/SC.SMap.SingleMapHeight;
			int Num=SC.SMap.GetMapCollData(CWalkX, CWalkY-1);
			if(CheckHero()==2&&(CheckMonDonwToWalk(Num,MonX))){
				if(Num!=7){
					MonNextState=6;
					MonUpState=3;
					JumpLevel=0;
				}
			}else{
				int CWalkX2=(MonX+(Mondir==0 ?-6:6))/SC.SMap.SingleMapWitdh;
				int CWalkY2=(MonY-1)/SC.SMap.SingleMapHeight;
				Num=SC.SMap.GetMapCollData(CWalkX2, CWalkY2);
				boolean isStop=false;
				if(Num==4||(Num>40&&Num<50)){
					if(MonX+(Mondir==0 ?-6:6)>SC.SMap.SingleMapWitdh*CWalkX2){
						if(MonX+(Mondir!=0 ?6:-6)<SC.SMap.SingleMapWitdh*CWalkX2+(SC.SMap.SingleMapWitdh/2)){
							isStop=true;
						}
					}
				}else if(Num==5||(Num>50&&Num<60)){
					if(MonX+(Mondir==0 ?-6:6)>SC.SMap.SingleMapWitdh*CWalkX2+(SC.SMap.SingleMapWitdh/2)){
						if(MonX+(Mondir!=0 ?6:-6)<SC.SMap.SingleMapWitdh*CWalkX2+SC.SMap.SingleMapWitdh){
							isStop=true;
						}
					}
				}
				if(Num==2 ||Num==3||Num==7||Num==83||isStop){
					if(SC.SMap.GetMapCollData(CWalkX2, CWalkY2-1)==0){
						MonNextState=5;
						Mondir=1-Mondir;
					}else if(SC.SMap.GetMapCollData(CWalkX2, CWalkY2-2)==0){
						MonNextState=5;
						Mondir=1-Mondir;
					}else{
						MonNextState=5;
						Mondir=1-Mondir;
					}
				}
			}
		}
	}

	int GetTrueMonX() {
		return MonX;
	}

	/**
	 * The hit box is 16×24, centered on MonX, with its bottom at MonY+6.
	 */
	int GetTrueMonY() {
		return MonY+6;
	}
	int GetTrueMonW() {
		return 16;
	}

	int GetTrueMonH() {
		return 24;
	}
	/**
	 * Adds 10 points only while not fully covered. Crossing 252 from below adds 192 instead of
	 * AddTime, so 200 plus 80 becomes 392.
	 */
	boolean SetMonSnowTimeUP(int AddTime) {
		if(SnowTime<252)SnowManage.ADDP1Score(10);
		
		if(SnowTime<252&&SnowTime+AddTime>252){
			SnowTime=SnowTime+192;
		}else{
			SnowTime+=AddTime;
		}
		return true;
	}
	/**
	 * Starts the death flight and lifts the body by half its height. The score is the attacker's
	 * RollLv capped at 8 (or 8 whenever DrawRollType is nonzero) plus 10, and RollLv then grows.
	 * For example, RollLv 3 scores 13.
	 */
	public void SetDeath(int lv,int attackId) {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState=4;
		isDeath=true;
		DeathConut=0;
		DeathConut2=0;
		DeathType=1;
		DeathUpDistance=0;
		MonY	-=(GetTrueMonH()>>1);
		DeathItemLv=lv;
		int tmpid=SC.SManage.SMon[attackId].RollLv;
		if(tmpid>8||SC.SManage.SMon[attackId].DrawRollType!=0){
			tmpid=8;
		}
		SC.SManage.AddScore(tmpid+10,GetTrueMonX(),GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.SMon[attackId].RollLv++;

	}
	/**
	 * Same death start, with no attacker: a fixed score of 11, no item level, and one more kicked
	 * snowball.
	 */
	public void SetDeath() {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState=4;
		isDeath=true;
		DeathConut=0;
		DeathConut2=0;
		DeathType=1;
		DeathUpDistance=0;
		MonY	-=(GetTrueMonH()>>1);
		DeathItemLv=-1;
		SC.SManage.AddScore(11,GetTrueMonX(),GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.KickSnowballNum++;

	}
	/**
	 * Always returns 0, and acts through side effects. A super hero uses a 48×48 box and a normal
	 * hero a 12×12 box, tested against a 12×14 box above the monster's feet. On contact a super
	 * hero rolls away a fully covered monster or kills any other, and a normal hero dies.
	 */
	int CheckKillHero() {
		if(((IsExistMon()&1)!=1||(SC.SManage.SHero.isSuper&&MonSnowState!=7))&&((IsExistMon()&2)!=2)&&4!=MonState){
			if(SC.SManage.SHero.isSuper||SnowTime<=0){
				if(SC.SManage.SHero.isCheet(2)==0&&SC.SManage.SHero.Hero_State!=3&&SC.SManage.SHero.Hero_State!=100){
					int[] CHDeath=new int[4];
					int[] CMDeath=new int[4];
					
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
					CMDeath[0]=GetTrueMonX()-6;
					CMDeath[1]=MonY-16;
					CMDeath[2]=12;
					CMDeath[3]=14;
					if(K_Tools.CheckRect(CHDeath,CMDeath)){
						
						if(SC.SManage.SHero.isSuper){
							if(SnowTime>252){
								if(((IsExistMon()&1)!=1))SC.SManage.AddRollSnow(actionCode,SC.SManage.SHero.HeroID);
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
		}
		
		return 0;
	}

	boolean IsEffectKillMon() {
		return (SnowTime>0);
	}
	public void Destroy(){
	}
	public void AddBossHp(int add){}
	/**
	 * The roller's 24×24 box and this monster's 16×24 box are both bottom-centered on their true
	 * positions. Any overlap kills this monster with item level 9 and credits the roller.
	 */
	public void CheckRollAttackMon(int code){
		
		if(SC.SManage.SMon[code]!=null){
			int MainX, MainY,SubX, SubY,SubW, SubH,MB_W,MB_H;
			MainX=SC.SManage.SMon[code].GetTrueMonX();
			MainY=SC.SManage.SMon[code].GetTrueMonY();
			MB_W=24;
			MB_H=24;
			MainX=MainX-(MB_W>>1);
			MainY=MainY-MB_H;
			
			SubX=GetTrueMonX();
			SubY=GetTrueMonY();
			SubW=GetTrueMonW();
			SubH=GetTrueMonH();
			SubX=SubX-(SubW>>1);
			SubY=SubY-SubH;
			if(K_Tools.CheckRect(MainX, MainY, MB_W, MB_H, SubX, SubY, SubW, SubH)){
				SetDeath(9,code);
			}
		}
		
	}
}
