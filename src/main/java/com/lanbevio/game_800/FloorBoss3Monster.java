/*
 * Drives one enemy type. It loads and caches its sprite sheet, picks display poses from two lookup
 * tables, and advances movement once per tick in RunMon. RunMon first handles the snow timer
 * SnowTime, then tile-based ground and slope snapping. It then applies any queued MonNextState and
 * runs the current state: 20 is a scripted entry arc, 51 a landing animation and 2 walking.
 * DrawMon renders the sprite plus a snow overlay chosen from SnowTime, while the hit tests report
 * score, items and deaths back through SC.SManage.
 */
package com.lanbevio.game_800;

public class FloorBoss3Monster extends SnowMon{
	
	public int BlewTime;
	public int BlewType;
	
	/**
	 * actionCode stores this monster's slot index, later passed to the manager in CheckStop and
	 * CheckRollAttackMon's caller paths; initMon must run after SC is set because it reads
	 * SC.SManage.
	 */
	public FloorBoss3Monster(SnowCanvas SC,int MonType,int index){
		
		this.SC=SC;
		actionCode=index;
		this.MonType=MonType;
		initMon();
	}
	/**
	 * Patrol bounds span 24 px on the facing side of the start: facing left (0) at x=100 gives
	 * MonLline 76 and MonRline 100, facing right gives 100 and 124.
	 */
	public void InitNormal(int x,int y,int direction)
	{
		Mondir=direction;//原始资料，1向右,0向左
		MonInitX=x;
		MonInitY=y;
		SetMonDown(Mondir);
		SetMonPosition(x, y);
		MonLline=(Mondir==0)?(MonX-24):(MonX);
		MonRline=(Mondir==1)?(MonX+24):(MonX);
		SetStart();
	}
	/**
	 * Starts the state-20 entry arc at frame 0; the bounds cover the whole screen width, GameWidth
	 * divided by GlobalClass_800.cs.
	 */
	void InitSpecial(int x,int y,int direction){
		Mondir=direction;//原始资料，1向右,0向左
		MonInitX=x;
		MonInitY=y;
		MonState = 20;
		MonFrame = 0;
		SetMonPosition(MonInitX, MonInitY);
		MonLline=0;
		MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
	}
	
	
	/**
	 * Each row is one drawable pose; SetFrame copies its seven columns into the Mon* display
	 * fields. Rows 3-5, 8-9 and 14-17 repeat earlier sprite frames with Transform 2.
	 */
	public static short ShowMonData[][]={
//		0		 1	           2		      3	         4	   5		  6
//		FrameNum, OffsetX,     OffsetY,       Transform, Effect,  Align,    Alpha
		{0,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{1,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{2,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{0,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{1,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{2,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{3,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{4,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{3,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{4,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{5,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{6,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{7,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{8,       (byte)-16,   (byte)-26,     0,         0,       0,   0xFF},
		{5,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{6,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{7,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF},
		{8,       (byte)-16,   (byte)-26,     2,         0,       0,   0xFF}
	};
	
	/**
	 * Index is an action, entries are ShowMonData rows. Even actions are used when Mondir is 0 and
	 * odd ones when it is 1: 0/1 walking, 2/3 while partly snowed, 4/5 entry arc and landing.
	 */
	public static byte ShowMonSpirit[][]={
		{ 0 , 1 ,  0 , 2} ,
		{3, 4,  3 , 5} ,
		{6,  7} ,
		{8,  9} ,
		{10,  11, 12 ,  13} ,
		{14,  15, 16 ,  17} ,
	};
	void DrawMon() {
		
		// Bit 2 of IsExistMon suppresses all drawing; bit 4 draws the plain sprite with no snow
		// overlay.
		if((IsExistMon()&2)!=2){
			
			if((IsExistMon()&4)==4){
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+StartY, MonTransform, MonEffect, MonAlign,MonAlpha);
			}else{
				
				// Above 252 the monster is fully covered, so only the snowball image is drawn.
				if(SnowTime<=252){
					K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+StartY, MonTransform, MonEffect, MonAlign,MonAlpha);
				}
				if(SnowTime>0){

					int lv=0;
					int darwSnowY=MonY;
					// Overlay level is 0 up to 108, 1 up to 216, 2 up to 252, then 3 plus a
					// rolling phase 0-3 from MonSnowShowFrame in steps of 4; MonSnowShowFrame 9
					// gives (8/4)%4 = 2, so lv 5.
					if(SnowTime>252){
						lv=3;
						if(MonSnowShowFrame!=0){
							lv+=((MonSnowShowFrame-1)/4)%4;
						}
					}else if(SnowTime>216){
						lv=2;
					}else if(SnowTime>108){
						lv=1;
					}
					// Every rolling phase except 2 lifts the snowball 2 px.
					if(SnowTime>252&&MonSnowShowFrame!=0){

						
						if(((MonSnowShowFrame-1)/4)%4!=2){
							darwSnowY-=2;
						}
					}
					K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY+6, 33, 0xFF);
				}
			}
			
			
		}
	}
	void KeyMon() {
		
	}
	
	int RunMon() {
		// Returns 0 without any update when bit 2 of IsExistMon is set; every other path returns
		// 1.
		if((IsExistMon()&2)==2) return 0;
		
		if(SnowTime>0){
			CheckSnowToJump();	
			// Partly snowed: shows the stuck pose, flipping between its two frames every 4 swFrame
			// ticks (swFrame%8/4 is 0 or 1), and clears the rolling state.
			if(SnowTime<252){
				SetFrame(Mondir==0?2:3, K_Tools.swFrame%8/4);
				
				if(MonSnowState!=0){
					
					MonSnowState=0;
				}
				if(SnowStartdownY!=-1){
					SnowStartdownY=-1;
				}
			}else if(ISRun){
				ISRun=false;
			}else{
				SnowWalkRun();
			}
			// Snow melts 2 per tick; reaching exactly 0 queues walking, and a fully covered
			// monster returns here so the ground code below does not touch it.
			SnowTime-=2;
			if(SnowTime==0){
				MonNextState=2;
			}else if(SnowTime>252){
				return 1;
			}
		}
		// Ground handling runs only while partly snowed and not in the entry arc; isDonwType 100
		// is kept across ticks, any other value moves to isDonwTypeUP and is reset to 0.
		if(MonState!=20&&SnowTime>0&&SnowTime<252){

			if(isDonwType!=100){

				isDonwTypeUP=isDonwType;
				isDonwType=0;
			}
			// Nudges down 1 px as a probe, then samples the collision codes under both feet, 7 px
			// left and right of MonX.
			MoveMon(0, 1);
			int donwX=(MonX-7)/SC.SMap.SingleMapWitdh;
			int donwX2=(MonX +7)/SC.SMap.SingleMapWitdh;
			int donwY=(MonY/SC.SMap.SingleMapHeight);
			int NumLeft=SC.SMap.GetMapCollData(donwX, donwY);
			int NumRight=SC.SMap.GetMapCollData(donwX2, donwY);
			// Codes 8 on the left and 9 on the right: snap to the tile row top and turn a pending
			// MonUpState into a state change.
			if((NumLeft ==8)&&(NumRight ==9)){
				if(MonUpState==2){
					MonNextState=6;
					MonUpState=-1;
				}
				if(MonUpState==8){
					MonNextState=2;
					MonSnowState = 0;
					RollSnowUPConut=0;
					SnowStartdownY=-1;
					MonUpState=-1;
				}
				if(SnowTime>252&&SnowStartdownY!=-1&&MonY-SnowStartdownY>48){
					SetSnowJump();
				}
				MonY=donwY*SC.SMap.SingleMapHeight;
			}else if((NumRight ==8)||((NumLeft ==8)&&(NumRight ==81))||NumRight ==82){
				int tmpX=(MonX + 7 - (donwX2*SC.SMap.SingleMapWitdh));
					if(NumRight==82){
						donwY--;
						MoveMon(0, -tmpX);
					}
					if((NumLeft ==8)&&(NumRight ==81)){
						if(Mondir==1){
							MoveMon(0, -tmpX);
							donwY--;
						}else if(Mondir==0){
							MoveMon(0, -(MonX-(donwX2*SC.SMap.SingleMapWitdh)));
							donwY--;
						}
						slopewalkUpstate=0;
					}

					tmpX=donwY*SC.SMap.SingleMapHeight+(SC.SMap.SingleMapWitdh-tmpX);
					// Snaps only when at or below the surface, or when the previous tick ended
					// grounded (slopewalkUpstate 1); isDonwType 1 makes state-2 walking move
					// diagonally.
					if(MonY>=tmpX||slopewalkUpstate==1){
						isDonwType=1;
						SetMonY(tmpX);
						if(MonUpState==2){
							MonNextState=6;
							MonUpState=-1;
							isDonwType=100;
						}else  if(MonState!=2){
							MonNextState=2;
							MonUpState=-1;
						}
						
						slopewalkUpstate=0;
					}
					
			}else if((NumLeft==9)||((NumRight==9)&&(NumLeft==91))||NumLeft==92){
				// Mirror case for the left foot: the surface is the row top plus the left foot's
				// offset into its tile.
				int tmpX=(MonX - 7 - (donwX*SC.SMap.SingleMapWitdh));
					if(NumLeft==92){
						donwY--;
						MoveMon(0, tmpX);
					}
					if((NumRight ==9)&&(NumLeft==91)){
						if(Mondir==1){
							MoveMon(0, tmpX);
							donwY--;
						}else if(Mondir==0){
							MoveMon(0, -(MonY-(donwY*SC.SMap.SingleMapHeight)));
							donwY--;
						}
					}
					tmpX=donwY*SC.SMap.SingleMapHeight+tmpX;
					if(MonY>=tmpX||slopewalkUpstate==1){
						isDonwType=2;
						SetMonY(tmpX);
						if(MonUpState==2){
							MonNextState=6;
							MonUpState=-1;
						}else  if(MonState!=2){
							MonNextState=2;
							MonUpState=-1;
						}
						
						slopewalkUpstate=0;
					}
			}else {

				// Falls when neither foot is on walkable ground or MonY is more than 2 px from the
				// row top, but not while slopewalkUpstate is 0, which ramp entry sets so the next
				// tick snaps instead.
				if(((!CheckMonDonwToWalk(NumLeft, MonX-7)&&!CheckMonDonwToWalk(NumRight, MonX+7))||K_Tools.Abs(MonY-(donwY*SC.SMap.SingleMapHeight))>2)&&slopewalkUpstate!=0){
					
					// Undoes the 1 px probe nudge before applying the real fall step.
					MoveMon(0, -1);
					if(MonState==2){
						MonNextState=1;
						MonUpState=2;
					}
					
					
					if(SnowTime>0&&MonState!=1){
						
						MonNextState=1;
						MonUpState=2;
					}			
					// SnowStartdownY records where the fall began; the distance fallen picks the
					// step size below.
					if(SnowStartdownY==-1){	
						SnowStartdownY=MonY;
					}
					
					// fall faster the longer the drop
					if(SnowStartdownY!=-1){
						// Example: 20 px fallen gives 2 px per tick; from 48 px on the step caps
						// at 4.
						int DonwTmpY=MonY-SnowStartdownY;
						if(DonwTmpY<6){
							MoveMon(0, 1);
						}else if(DonwTmpY<18){
							MoveMon(0, (K_Tools.swFrame==0)?1:2);
						}else if(DonwTmpY<30){
							MoveMon(0, 2);
						}else if(DonwTmpY<36){
							MoveMon(0, (K_Tools.swFrame==0)?2:3);
						}else if(DonwTmpY<48){
							MoveMon(0, 3);
						}else{
							MoveMon(0, 4);
						}
					}
					slopewalkUpstate=2;
					
				}else{
					// On landing, marks grounded, clears the fall origin and snaps MonY to the
					// tile row top.
					if(SnowTime<=252||SnowStartdownY==-1||MonY-SnowStartdownY<=48){
						slopewalkUpstate=1;
					}
					SnowStartdownY=-1;
					MonY=donwY*SC.SMap.SingleMapHeight;
				}
				
			}
		}
		// Falling 32 px past the bottom edge wraps the monster to 32 px above the top.
		if(MonY>=K_Tools.GameHeight/GlobalClass_800.cs+32){
			MonY=-32;
		}
		// While any snow remains, state changes, walking and despawning are skipped.
		if(SnowTime>0) return 1;
		CheckWalk();
		
		// A queued state takes effect here and restarts MonFrame and the walk frame counter at 0.
		if(MonNextState!=-1){
			MonState=MonNextState;
			MonNextState=-1;
			SpiritFrame[0]=0;
			MonFrame=0;
		}
		// SpecialType, set outside this class, chooses one of three curves where horizontal speed
		// falls and vertical speed rises with MonFrame; swFrame parity alternates the steps, so
		// SpecialType 0 moves 2 or 3 px sideways for frames 0-5.
		if(MonState==20)
		{
			SetFrame(Mondir==0?4:5, 0);
			if(SpecialType==0){
				if(MonFrame<6)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%2+2):(K_Tools.swFrame%2+2), 0);
				else if(MonFrame<14)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%2+1):(K_Tools.swFrame%2+1), 0);
				else if(MonFrame<30)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%2):(K_Tools.swFrame%2), 0);
				else if(MonFrame<46)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%4==3?1:0):(K_Tools.swFrame%4==3?1:0), 0);
				
				
				
				if(MonFrame<9){
					MoveMon(0,K_Tools.swFrame%3==0?1:0);
				}
				else if(MonFrame<15)
					MoveMon(0,K_Tools.swFrame%2);
				else if(MonFrame<23)
					MoveMon(0,1);
				else if(MonFrame<37)
					MoveMon(0,K_Tools.swFrame%2+1);
				else if(MonFrame<46)
					MoveMon(0,2);
				// The end of each curve hands over to free fall (SpecialType 4).
				if(MonFrame==46){
					SpecialType=4;
				}
			}else if(SpecialType==1){
				if(MonFrame<6)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%2+1):(K_Tools.swFrame%2+1), 0);
				else if(MonFrame<14)
					MoveMon((Mondir==0)?-(1):(1), 0);
				else if(MonFrame<28)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%2):(K_Tools.swFrame%2), 0);
				else if(MonFrame<48)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%4==0?1:0):(K_Tools.swFrame%4==0?1:0), 0);
				if(MonFrame<38){
					MoveMon(0,(K_Tools.swFrame%2+1));
				}
				else if(MonFrame<48){
					MoveMon(0,2);
				}
				if(MonFrame==48){
					SpecialType=4;
				}
			}else if(SpecialType==2){
				if(MonFrame<12)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%2):(K_Tools.swFrame%2), 0);
				else if(MonFrame<20)
					MoveMon((Mondir==0)?-(K_Tools.swFrame%4==3?1:0):(K_Tools.swFrame%4==0?1:0), 0);
				else if(MonFrame==26)
					MoveMon((Mondir==0)?-(1):(1), 0);
				else if(MonFrame==34)
					MoveMon((Mondir==0)?-(1):(1), 0);
				if(MonFrame<36){
					MoveMon(0,(K_Tools.swFrame%4==3?3:2));
				}
				else if(MonFrame<38){
					MoveMon(0,2);
				}
				else if(MonFrame<46){
					MoveMon(0,3);
				}
				if(MonFrame==46){
					SpecialType=4;
				}
			}else if(SpecialType==4){
				// Falls 4 px per tick until the tile under MonX is walkable, then snaps to its top
				// and queues landing (51).
				int donwX=(MonX)/SC.SMap.SingleMapWitdh;
				int donwY=(MonY)/SC.SMap.SingleMapHeight;
				int NumLeft=SC.SMap.GetMapCollData(donwX, donwY);
				if(CheckMonDonwToWalk(NumLeft, MonX)){
					SnowStartdownY=-1;
					MonY=donwY*SC.SMap.SingleMapHeight;
					MonNextState=51;
				}
				else{
					MoveMon(0,4);
				}
			}
		}
		else if(MonState==51)
		{
			// Landing shows the four frames of action 4/5 for 4 ticks each and queues walking once
			// MonFrame reaches 16.
			SetFrame(Mondir==0?4:5, MonFrame/4);
			if(MonFrame>=16){
				MonNextState=2;
			}
		}
		else if(MonState==2){//run 向右—向左
			// SpeedMode 1 walks 2 px per tick; otherwise the step alternates 2 and 1 on MonFrame
			// parity, averaging 1.5.
			int Speed=0;
			if(Mondir==0){//向左
				if(SpeedMode==1)Speed = -2;
				else if(MonFrame%2==1) Speed=-1;
				else Speed=-2;
			}else{
				if(SpeedMode==1)Speed = 2;
				else if(MonFrame%2==1) Speed=1;
				else Speed=2;
			}
			// On ramps the vertical step equals the horizontal one, negated for isDonwType 1, so
			// the monster follows the slope; the second move bobs +1 then -1 over each 4 swFrame
			// ticks for no net drift.
			MoveMon(Speed, isDonwType==1?-Speed:isDonwType==2?Speed:0);
			MoveMon(0, (K_Tools.swFrame%4==1)?1:((K_Tools.swFrame%4==3)?-1:0));
			SetFrame(Mondir==0?0:1, SpiritFrame);
			// The walk frame advances every second tick; the int[] SetFrame overload wraps
			// SpiritFrame[0] in place.
			if(MonFrame!=0&&MonFrame%2==0){
				SpiritFrame[0]++;

			}
		}
		
		
		// Leaving the screen by more than 20 px on either side removes the monster.
		if(MonX<-20||MonX>(K_Tools.GameWidth/GlobalClass_800.cs)+20){
			
			isDestroy=true;
			isView=false;
		}
		
		MonFrame++;
		return 1;
	}
	/**
	 * Uses row 2 of ShowMonData when facing left (0) and row 3 otherwise, and sets MonState to 1.
	 */
	public void SetMonDown(int direction) {
		
		short tmpdata[] = ShowMonData[direction==0?2:3];
		MonShowFrame   = (short)tmpdata[0];
		MonOffsetX     = (short)tmpdata[1];
		MonOffsetY     = (short)tmpdata[2];
		MonTransform   = (short)tmpdata[3];
		MonEffect      = (short)tmpdata[4];
		MonAlign       = (short)tmpdata[5];
		MonAlpha       = (short)tmpdata[6];
		MonState       = 1;
		
		
	}
	/**
	 * The 9-tile sprite sheet is loaded once into shared slot 16 of SMonImageManage and reused by
	 * every later instance.
	 */
	public void initMon() {
		
		MonTileCountMax = 9;
		
		if(SC.SManage.SMonImageManage[16]!=null){
			MonTiles=SC.SManage.SMonImageManage[16];
		}else{
			SC.SManage.SMonImageManage[16]=K_Tools.LoadSpriteImg("FloorBoss/FloorBoss3Monster_.png", MonTileCountMax);
			MonTiles=SC.SManage.SMonImageManage[16];
		}
		// Collision box at offset (-8,-24) with size 16x24.
		SetMonCSColl(-8, -24, 16, 24);
		
	}
	/**
	 * Negative frames are ignored; larger ones wrap modulo the sequence length, so action 4 frame
	 * 6 uses entry 2, row 12.
	 */
	public void SetFrame(int actNum, int frame) {
		if(frame>=0){
			if(frame>=ShowMonSpirit[actNum].length) frame=frame%ShowMonSpirit[actNum].length;
			short tmpdata[] = ShowMonData[ShowMonSpirit[actNum][frame]];
			MonShowFrame   = (short)tmpdata[0];
			MonOffsetX     = (short)tmpdata[1];
			MonOffsetY     = (short)tmpdata[2];
			MonTransform   = (short)tmpdata[3];
			MonEffect      = (short)tmpdata[4];
			MonAlign       = (short)tmpdata[5];
			MonAlpha       = (short)tmpdata[6];
		}
		
		
	}
	/**
	 * Same as the int overload but writes the wrapped index back into frame[0], so a counter
	 * incremented every tick stays within its sequence.
	 */
	public void SetFrame(int actNum, int[] frame) {
		if(frame[0]>=0){
			if(frame[0]>=ShowMonSpirit[actNum].length) frame[0]=frame[0]%ShowMonSpirit[actNum].length;
			short tmpdata[] = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
			MonShowFrame   = (short)tmpdata[0];
			MonOffsetX     = (short)tmpdata[1];
			MonOffsetY     = (short)tmpdata[2];
			MonTransform   = (short)tmpdata[3];
			MonEffect      = (short)tmpdata[4];
			MonAlign       = (short)tmpdata[5];
			MonAlpha       = (short)tmpdata[6];
		}
		
		
	}
	/**
	 * Stops when the point 12 px ahead of MonX passes the patrol line in the facing direction;
	 * otherwise asks the manager to test against the other monsters and returns the IsStop field
	 * afterwards.
	 */
	public boolean CheckStop() {
		IsStop = (Mondir == 0 && MonX -12 < MonLline) ||
				 (Mondir == 1 && MonX +12 > MonRline);
		
				 
		if(IsStop){
			
		}else{
			
			SC.SManage.CheckStopCollAllMon(actionCode);
		}
		return IsStop;
	}
	
	public void CheckWalk() {
		
	}
	
	
	/**
	 * X is the box center and Y its bottom at MonY+6; with width 16 and height 24 the box spans
	 * MonX-8..MonX+8 and MonY-18..MonY+6.
	 */
	int GetTrueMonX(){
		return  MonX;
	
	}
	int GetTrueMonY(){
		return  MonY+6;
	}
	int GetTrueMonW(){
		return  16;
	}
	int GetTrueMonH(){
		return  24;
	}
	/**
	 * Refused (false) in states 51 and 20. Each accepted hit before full cover scores 10; a hit
	 * that pushes SnowTime past 252 adds 192 instead, so 240 with AddTime 20 becomes 432.
	 */
	boolean SetMonSnowTimeUP(int AddTime){
		if(51!=MonState&&MonState!=20){
		if(SnowTime<252){
			SnowManage.ADDP1Score(10);
		}
		if(SnowTime<252&&(SnowTime+AddTime)>252){
			SnowTime+=192;
		}else{
			
			SnowTime+=AddTime;
		}
		if(MonState==20){
			MonState=2;
		}
		return true;
		
		}
		return false;
	}
	/**
	 * Killed by the rolling monster DeathID: its RollLv, capped at 8 (or 8 when its DrawRollType
	 * is non-zero), plus 10 goes to AddScore, so RollLv 2 gives 12. RollLv then rises, so the next
	 * kill by the same roller passes a larger value until the cap.
	 */
	public void SetDeath(int DeathItemLv,int DeathID) {
		_Sound sound = K_Tools.g.sound;
		sound.szPlaySoundEFF(12);
		isView = false;
		isDestroy = true;
		this.DeathItemLv=DeathItemLv;
		
		int tmpid=SC.SManage.SMon[DeathID].RollLv;
		if(tmpid>8||SC.SManage.SMon[DeathID].DrawRollType!=0){
		tmpid=8;
		}
		SC.SManage.AddScore((tmpid+10), GetTrueMonX(), GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.AddItem(K_Tools.Rand(10),MonX,MonY-(GetTrueMonH()>>1));
		SC.SManage.SMon[DeathID].RollLv++;
	}
	/**
	 * Kill without a roller: fixed score value 11, one more kicked snowball, and a random item
	 * from Rand(10).
	 */
	public void SetDeath() {
		_Sound sound = K_Tools.g.sound;
		sound.szPlaySoundEFF(12);
		isView = false;
		isDestroy = true;
		DeathItemLv=-1;
		
		SC.SManage.AddScore(11, GetTrueMonX(), GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.KickSnowballNum++;
		SC.SManage.AddItem(K_Tools.Rand(10),MonX,MonY-(GetTrueMonH()>>1));
	}
	/**
	 * Always returns 0; contact effects happen inside. The hero is exempt in hero states 3 and 100
	 * and when isCheet(2) is non-zero, and a snowed monster can be touched only by a super hero.
	 */
	int CheckKillHero(){
		if((IsExistMon()&1)==1&&!(SC.SManage.SHero.isSuper&&MonSnowState!=7)) return 0;
		if((IsExistMon()&2)!=2&&4!=MonState&&(SC.SManage.SHero.isSuper||SnowTime<=0)&&SC.SManage.SHero.isCheet(2)==0){
			if(SC.SManage.SHero.Hero_State==3||SC.SManage.SHero.Hero_State==100) return 0;
			int CHDeath[]=new int[4];
			int CMDeath[]=new int[4];
			// A super hero uses a 48x48 box above its true Y; otherwise a 12x12 box around its
			// position is used.
			if(SC.SManage.SHero.isSuper){
			CHDeath[0]=SC.SManage.SHero.GetHeroX()-(24);
			CHDeath[1]=SC.SManage.SHero.GetHeroTrueY()-(48);
			CHDeath[2]=(48);
			CHDeath[3]=(48);
	}else{
			CHDeath[0]=SC.SManage.SHero.GetHeroX()-(6);
			CHDeath[1]=SC.SManage.SHero.GetHeroY()-(12);
			CHDeath[2]=(12);
			CHDeath[3]=(12);
			}
			// The monster box shrinks to 10x14 in the entry arc and grows to 32x32 when landing
			// with DeathType 1.
			if(MonState==20){
			CMDeath[0]=MonX-5;
			CMDeath[1]=MonY-16;
			CMDeath[2]=10;
			CMDeath[3]=14;
			}else if(MonState==51&&DeathType==1){
			CMDeath[0]=MonX -16;
			CMDeath[1]=MonY -32;
			CMDeath[2]=(32);
			CMDeath[3]=(32);
			}else{
			CMDeath[0]=GetTrueMonX()-(6);
			CMDeath[1]=MonY-(16);
			CMDeath[2]=(12);
			CMDeath[3]=(14);
			}
			if(K_Tools.CheckRect(CHDeath,CMDeath)){
		// A super hero kicks away a fully covered monster, adding a roller unless bit 4 is set,
		// and kills any other; a normal hero dies instead.
		if(SC.SManage.SHero.isSuper){
			if(SnowTime>252){
			if((IsExistMon()&4)!=4){
			SC.SManage.AddRollSnow(actionCode,SC.SManage.SHero.HeroID);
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
		return 0;
	}
	
	boolean IsEffectKillMon(){
	return SnowTime>0;
	}
	
	public void Destroy() {
		
	}
	public void AddBossHp(int add) {
		
	}
	
	
	/**
	 * Tests a 24x24 box whose bottom center is the other monster's true position against this
	 * monster's hit box; overlap kills this monster with item level 9 and credits the roller, and
	 * a null slot is ignored.
	 */
	public void CheckRollAttackMon(int subIndex){
	
	if(SC.SManage.SMon[subIndex] != null) {
	int MainX = 0 ,MainY = 0;
	int subX = 0 ,subY = 0 ,subW = 0 ,subH = 0;
	
	
	MainX = SC.SManage.SMon[subIndex].GetTrueMonX();
	MainY = SC.SManage.SMon[subIndex].GetTrueMonY();
	MainX=MainX-12;
	MainY=MainY-24;
	//修正中心
	
	
	subX = GetTrueMonX();
	subY = GetTrueMonY();
	subW = GetTrueMonW();
	subH = GetTrueMonH();
	
	subX -= subW>>1;
	subY -= subH;
	
	
	if(K_Tools.CheckRect(MainX, MainY, 24,24 ,subX, subY, subW, subH)) {
	
	//物品掉落
	SetDeath(9,subIndex);
	}
	
	}
	
	}

}
