/*
 * A snow-throwing game's flying bird monster: table-driven animation, drawing under a growing snow
 * shell, and a per-tick state machine. RunMon is the per-tick driver. It handles the death tumble
 * first, then the intro stand-and-walk, then gravity and slopes while snow covers it, and finally
 * the stand/fly cycle through CheckFly and the MonNextState commit. Every animation change goes
 * through SetFrame, which copies one ShowMonData row into the Mon* drawing fields that DrawMon
 * reads. MonFrame counts ticks within the current state and restarts at 0 whenever a queued
 * MonNextState is committed.
 */
package com.lanbevio.game_800;

public class BirdMonster extends SnowMon
{										
	/**
	 * Each right-facing row equals the left-facing row before it except for transform 2. SetFrame
	 * and SetMonDown copy a whole row into MonShowFrame through MonAlpha.
	 */
	public static short [][]ShowMonData={
		//帧编号,动画偏移x，动画偏移y，动画Transform，动画Effect，动画Align,斑点图Alpha			
		/*======0非翻滚向左，1非翻滚向右=====*/					        					
		   {0 ,-15,-25,0,0,0,0xff,},
		   {0 ,-15,-25,2,0,0,0xff,},
		  
		   {1 ,-15,-25,0,0,0,0xff,}, 	
		   {2 ,-15,-25,0,0,0,0xff,},
		   {1 ,-15,-25,2,0,0,0xff,},
		   {2 ,-15,-25,2,0,0,0xff,},
	       {5 ,-15,-25,0,0,0,0xff,},
		   {5 ,-15,-25,2,0,0,0xff,},
		   
		   
		/*======2左走，3右走=====*/	
		  {1 ,-15,-25,0,0,0,0xff,},
		  {2 ,-15,-25,0,0,0,0xff,},
		  {3 ,-15,-25,0,0,0,0xff,},
		  
		  {1 ,-15,-25,2,0,0,0xff,},
		  {2 ,-15,-25,2,0,0,0xff,},
		  {3 ,-15,-25,2,0,0,0xff,},
		  
		  {7 ,-15,-25,0,0,0,0xff,},
		  {7 ,-15,-25,2,0,0,0xff,},
		 
		  {9 ,-15,-25,0,0,0,0xff,},
		  {10 ,-15,-25,0,0,0,0xff,},  	  
		  {9 ,-15,-25,2,0,0,0xff,},
		  {10 ,-15,-25,2,0,0,0xff,},		

	    //攻击上
		  {11 ,-17,-25,0,0,0,0xff,},
		  {12 ,-15,-25,0,0,0,0xff,},  
		  {11 ,-17,-25,2,0,0,0xff,},
		  {12 ,-15,-25,2,0,0,0xff,},
	
		 /*====4 翻滚结束向左，5为翻滚结束向右=====*/
          {3 ,0,-10,0,0,3,0xff,},
		  {4 ,0,-10,0,0,3,0xff,},
		  {1 ,0,-10,0,0,3,0xff,},
		  {1 ,0,-10,2,0,3,0xff,},
		  {11 ,0,-10,0,0,3,0xff,},
		  {11 ,0,-10,2,0,3,0xff,},

		   /*====6 向左翻滚，7为向右翻滚=====*/ 
		  {5 ,0,-10,0,0,3,0xff,},
		  {6 ,0,-10,0,0,3,0xff,},
		  {7 ,0,-10,0,0,3,0xff,},
		  {5 ,0,-10,2,0,3,0xff,},
		  {6 ,0,-10,2,0,3,0xff,},
		  {7 ,0,-10,2,0,3,0xff,},
		
	   };
	/**
	 * Each action is a list of row indices into ShowMonData, and SetFrame wraps the frame number
	 * over the list's length. For example, action 8 = {8,9,8,10} with frame 5 gives 5%4=1, so row
	 * 9 is used.
	 */
	public static byte[][] ShowMonSpirit=
		 {
		    {0},                          //[0]站立左
			{1},			              //[1]站立右
			{2,3},						  //[2]走左 	
			{4,5},						  //[3]走右 
			{8,4},						  //[4]攻击左 
			{11,5},						  //[5]攻击右 
			{1,6},						  //[6]结束翻滚向左						
			{0,7},                        //[7]结束翻滚向右
			{8,9,8,10},					  //[8]翻滚向左
			{11,12,11,13},                //[9]翻滚向右
			{14},                         //[10]摔趴向左
			{15},                         //[11]摔趴向右
			{16,17},                      //[12]从正左边推
		    {18,19},                      //[13]从正右边推

			{20,21},                      //[14]从正左边推
			{22,23},                      //[15]从正右边推

			{26,26,24,25,24,25,24,25},    //[16]被推翻滚向左边
			{26,27,28,29},                //[17]被推翻滚向右边
			{30,31,32,32},                //[18]滚动站立左
			{33,34,35,35},                //[19]滚动站立右
		};

    /**
     * When 1, the standing phase flips Mondir every 8 ticks. It is set only when the monster
     * starts standing while facing left.
     */
    int StandTurn=0;
	/**
	 * 0 while the flight climbs (vertical steps of -1) and 1 while it descends (+1). The flight
	 * bands and CheckFly switch it.
	 */
	int FlyType=0;
	/**
	 * Indexes the fall ramp used while a snowed monster is above its recorded fall start. It is
	 * reset when the monster wraps from below the screen to the top.
	 */
	int DonwNum=0;
	public BirdMonster(SnowCanvas SC,int MonType,int code){
		this.SC=SC;
		this.actionCode=code;
		this.MonType=MonType;
		// The sprite cache must be filled before any frame is drawn, so initMon runs last.
		initMon();
	}
	@Override
    public void InitNormal(int x,int y,int dir){
    	 
		Mondir=dir;
		MonInitX=x;
		MonInitY=y;
		// Sets state 1 and a left or right pose before the position is applied.
		SetMonDown(Mondir);
		SetMonPosition(x, y);
		// Left and right flight bounds are both 0 here; InitSpecial and the end of the intro widen
		// the right bound to the screen width in map units.
		MonLline=0;
		MonRline=0;
		SetStart();
	}
	@Override
	void InitSpecial(int x,int y,int dir){
	  
	 	Mondir=dir;
		MonInitX=x;
		MonInitY=y;
		// MonUpState 2 makes the first landing in RunMon queue state 6, which then leads into
		// standing.
		MonUpState=2;
		SetMonDown(Mondir);
		SetMonPosition(x, y);		 	
		MonLline=0;
		MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
		
	} 
	@Override
	public void initMon(){
		MonTileCountMax=12;
		// Slot 21 of the shared image table holds this sprite set, so only the first bird loads
		// the 12-frame sheet and later birds reuse it.
		if(SC.SManage.SMonImageManage[21]!=null){
		   MonTiles=SC.SManage.SMonImageManage[21];			
		}else{
		   MonTiles=K_Tools.LoadSpriteImg("MonData/BirdMon_.png", MonTileCountMax);
		   SC.SManage.SMonImageManage[21]=MonTiles;			
		}
		SetMonCSColl(-8, -24, 16, 24);
	}

	@Override
	void DrawMon(){
		// Bit 2 of IsExistMon means nothing is drawn; bit 4 means only the sprite is drawn, with
		// no snow overlay.
		if((IsExistMon()&2)!=2){
			if((IsExistMon()&4)==4){
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+SnowMon.StartY,
				MonTransform, MonEffect, MonAlign, MonAlpha);
			}else{
				// Once SnowTime passes 252 the body is no longer drawn and only the snow image
				// shows.
				if(SnowTime<=252){
					K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+SnowMon.StartY,
					MonTransform, MonEffect, MonAlign, MonAlpha);
				}
				if(SnowTime>0){
					int lv=0;
					int darwSnowY=MonY;
					// The overlay level rises with SnowTime: above 108 it is 1, above 216 it is 2,
					// and above 252 it is 3 plus a phase from MonSnowShowFrame. For example,
					// MonSnowShowFrame 5 gives (4/4)%4=1, so level 4.
					if(SnowTime>252){
						lv=3;
						if(MonSnowShowFrame!=0){
							lv+=(MonSnowShowFrame-1)/4%4;
						}
					}else if(SnowTime>216){
						lv=2;
					}else if(SnowTime>108){
						lv=1;
					}
					if(SnowTime>252&&MonSnowShowFrame!=0){
						// The overlay is lifted 2 px in every phase except phase 2, so it bobs
						// while the shell rolls.
						if((MonSnowShowFrame-1)/4%4==2){	
						}else{
						   darwSnowY-=2;	
						}
					}
					K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX,darwSnowY+6, 33,0xff);
				}
			}
		}
	}
	@Override
	void KeyMon(){}
	@Override
	int RunMon(){

		// Returns 0 only when the monster no longer exists; every other path returns 1.
		if((IsExistMon()&2)==2){//不存在
			return 0;
		}
		if(4==MonState){//闪
			// Final death stage: action 18/19 advances one picture per 8 ticks. An item drops at
			// tick 30, and at tick 32 the monster is hidden and flagged for removal.
			if(3==DeathType){
				SetFrame((Mondir==0)?18:19, DeathConut/8);
				DeathConut++;
				if(DeathConut>=32){
					isView=false;
					isDestroy=true;
				}else if(DeathConut==30){
					SC.SManage.AddItem(K_Tools.Rand(15),MonX, MonY-(GetTrueMonH()>>1));
				}
				return 1;
			}		
			
			// Samples the tile 8 px ahead in the facing direction and 8 px below, to decide
			// whether the tumble bounces.
			int donwX=((MonX+((Mondir==0)?-8:8))/SC.SMap.SingleMapWitdh);
			int donwY=((MonY+8)/SC.SMap.SingleMapHeight);
		
			int Num=SC.SMap.GetMapCollData(donwX,donwY);
				
			if(DeathType==2){//碰上升
				// After the arc has finished, the monster settles once there is ground or a slope
				// edge under either side and it is within 8 px of the tile top. It is then placed
				// 2 px above the tile top and the final stage starts.
				if(DeathUpDistance<=0){
					int donwX1=((MonX-7)/SC.SMap.SingleMapWitdh);
					int donwX2=((MonX+7)/SC.SMap.SingleMapWitdh);
					int NumLeft=SC.SMap.GetMapCollData(donwX1,donwY);
					int NumRight=SC.SMap.GetMapCollData(donwX2,donwY);
					if(CheckMonDonwToWalk(NumLeft,MonX-7)||CheckMonDonwToWalk(NumRight,MonX+7)
							||(Mondir==0&&NumLeft==9)||(Mondir==1&&NumRight==8)){
					    if(K_Tools.Abs(MonY-(SC.SMap.SingleMapHeight*donwY))<=8){
						   MonY=SC.SMap.SingleMapHeight*donwY-2;
						   DeathType=3;
						   DeathConut=0;
						   return 1;
					    }
					}
				}
			}
				
			// The tumble reverses at the map edges, with an 8 px margin, and on tile codes 2, 4, 5
			// and 6.
			if((Mondir==0&&MonX<=8)||(Mondir==1&&MonX>=(SC.SMap.SingleMapWitdh*SC.SMap.MapColumn-8))){
				Mondir=1-Mondir;
			}
			else if(2==Num||6==Num){
				Mondir=1-Mondir;
			}else if(4==Num){//下上
				Mondir=1-Mondir;			
			}else if(5==Num){//下下
				Mondir=1-Mondir;
			}
			// Hitting the top of the screen in the first half of the arc mirrors the arc index.
			// For example, 30 becomes 112, so the vertical motion from Mon_Death_Y continues from
			// the mirrored point of the arc.
			if(MonY<=0&&DeathConut2<(142>>1)){
				DeathConut2=142-DeathConut2;
				if(DeathConut<18){
				   MonY+=18;
				}
			}
			// The index is held at 141 so Mon_Death_Y is never read past that entry. Reaching it
			// switches to DeathType 2, which allows landing.
			if(DeathConut2>=141){
				if(DeathType!=2){
					DeathType=2;
				}
				DeathConut2=141;
			}
			MoveMon((Mondir==0)?-4:4,Mon_Death_Y[DeathConut2]);
			// For the first 18 ticks the side-tumble pictures play and odd ticks add 2 px, so the
			// horizontal speed averages 5 px per tick; after that the vertical tumble loop plays.
			if(DeathConut<18){	//左右
				SetFrame(16, DeathConut>>1);
				if(DeathConut%2==1){
				  MoveMon((Mondir==0)?-2:2,0);
				}
			}else{				//上下
				SetFrame(17, (DeathConut>>1)%4);
			}
			DeathConut++;
			DeathConut2++;
			if(MonY>=(K_Tools.GameHeight/GlobalClass_800.cs)+32){
				MonY=-32;
			}
			return 1;
		}
				
		if(IsStart){
			// Without a second start phase, the monster only shows its standing pose once the
			// shared StartY has come within 8 px.
			if(SnowMon.StartSecondFrame==0){
				if(SnowMon.StartY>=-8)
				  SetFrame((Mondir==0)?0:1,0);
			}else{
				// The tick right after the start phase resets MonFrame, so the timings below count
				// from it.
				if(SnowMon.StartFrame==(SnowMon.StartSecondFrame+1)){
					MonFrame=0;
					if(Mondir==0){
						StandTurn=1;
					}
				}else if(MonFrame<64+(actionCode*40)){//站立
				  if(StandTurn==1){
					 if(MonFrame%8==0){
						Mondir=1-Mondir;
					 }
				  }
				  SetFrame((Mondir==0)?0:1,0);

				}else if(MonFrame<96+(actionCode*40)){
					SetFrame((Mondir==0)?2:3,MonFrame/4%2);
				}else if(MonFrame==96+(actionCode*40)){
					IsStart=false;
						MonLline=0;
						MonRline=K_Tools.GameWidth/GlobalClass_800.cs;
					MonNextState=11;//飞
					StandTurn=0;
					
				
				}

			}
		}
		
	// A monster that falls 32 px past the screen bottom reappears 32 px above the top.
	if(MonY>=(K_Tools.GameHeight/GlobalClass_800.cs)+32){
			MonY=-32;
			DonwNum=0;
	}//暂时，跳出屏幕
	
	 if(SnowTime>0){
			CheckSnowToJump();
			// Moves down 1 px to probe for ground under the snowed monster. The probe is undone
			// below if it finds none.
			MoveMon(0, 1);
			int donwX=((MonX-10)/SC.SMap.SingleMapWitdh);
			int donwX2=((MonX+10)/SC.SMap.SingleMapWitdh);
			int donwY=((MonY)/SC.SMap.SingleMapHeight);
			int NumLeft=SC.SMap.GetMapCollData(donwX,donwY);
			int NumRight=SC.SMap.GetMapCollData(donwX2,donwY);
			
			// Airborne when neither side stands on walkable ground or the monster is more than 2
			// px from the tile top, unless slopewalkUpstate is 0.
			if((!CheckMonDonwToWalk(NumLeft,MonX-7)&&!CheckMonDonwToWalk(NumRight,MonX+7)||
					K_Tools.Abs(MonY-(SC.SMap.SingleMapHeight*donwY))>2)&&slopewalkUpstate!=0){
					
				
				MoveMon(0, -1);					
				if(MonState==2){
					MonNextState=1;
					MonUpState=2;
				}
				
				if(SnowTime>0 && MonState!=1){
					MonNextState=1;
					MonUpState=2;
				}
				
					// The first airborne tick records the fall start, and later ticks accelerate
					// according to the distance fallen since then.
					if(SnowStartdownY==-1){
						SnowStartdownY=MonY;
					}
					if(SnowStartdownY!=-1){						
						int DonwTmpY=MonY-SnowStartdownY;	
						// A negative distance means the monster wrapped to the top after its fall
						// started. The speed then comes from DonwNum in bands of 6/12/30/36/48
						// ticks, instead of from the distance.
						if(DonwTmpY<0){
							if(DonwNum%48<6){
								MoveMon(0, 1);								
							}else if(DonwNum%48<12){
								
							  MoveMon(0, (K_Tools.swFrame==0)?1:2);
							}else if(DonwNum%48<30){
							  MoveMon(0, 2);	
							}else if(DonwNum%48<36){
							  MoveMon(0, 3);	
							}else if(DonwNum%48<48){
							  MoveMon(0, 4);
							}		
						}else{
							// Speed by distance fallen: under 6 px it moves 1 px per tick and
							// under 18 px it moves 1 or 2, depending on K_Tools.swFrame. It moves
							// 2 px under 30, 2 or 3 under 36, 3 under 48 and 4 beyond. For
							// example, after 20 px it falls 2 px per tick.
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
					}
					
			}else	{
				if(MonUpState==2){
					MonNextState=6;//走
					MonUpState=-1;
				}				
						
				// Slope following is enabled only if the shell was not full or the fall was 48 px
				// or less. Longer falls of a full shell leave it as it was.
				if(SnowTime<=252||SnowStartdownY==-1||(MonY-SnowStartdownY)<=48){				
					slopewalkUpstate=1;
				}	
				SnowStartdownY=-1;	
				MonY=(SC.SMap.SingleMapHeight*donwY);
			}
			// A partly covered monster plays its struggle pose. Full shells are moved by
			// SnowWalkRun, which is skipped for one tick whenever ISRun is set and clears the
			// flag.
			if(SnowTime<252){
				SetFrame((Mondir==0)?12:13, (K_Tools.swFrame%8)/4);
				if(MonSnowState!=0){
					MonSnowState=0;
				}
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
			// The snow melts by 2 per tick. Reaching 0 queues the standing state, and a full shell
			// ends the tick early.
			SnowTime-=2;
			if(SnowTime==0){
				MonNextState=0;
				if(Mondir==0){
					StandTurn=1;
				}
			}else if(SnowTime>252){
			  return 1;
			}
		}
		  
			// Ground handling applies when the monster has no snow and is not flying, or when it
			// is partly covered (SnowTime between 1 and 251).
			if(MonState!=11&&SnowTime==0||SnowTime>0&&SnowTime<252){
				  // Keeps the previous slope type unless it was the marker 100 set by a landing on
				  // a rising slope, then clears the current type.
				  if(isDonwType!=100){
				       isDonwTypeUP=isDonwType;
			           isDonwType=0;
				  }
				  					
				MoveMon(0, 1);
				int donwX=((MonX-7)/SC.SMap.SingleMapWitdh);
				int donwX2=((MonX+7)/SC.SMap.SingleMapWitdh);
				int donwY=((MonY)/SC.SMap.SingleMapHeight);
				int NumLeft=SC.SMap.GetMapCollData(donwX,donwY);
				int NumRight=SC.SMap.GetMapCollData(donwX2,donwY);
	
				
				// Tile codes 8 on the left and 9 on the right are treated as level ground at the
				// tile top.
				if(NumLeft==8&&NumRight==9){
					if(MonUpState==2){
						   MonNextState=6;
						   MonUpState=-1;
					}				
					if(MonUpState==8){
						
						   MonNextState=2;
						   MonSnowState=0;
						   RollSnowUPConut=0;
						   SnowStartdownY=-1;
						   MonUpState=-1;
					}				
					// A full shell that fell more than 48 px bounces when it lands.
					if(SnowTime>252&&SnowStartdownY!=-1&&(MonY-SnowStartdownY)>48){
					  SetSnowJump();
					}
					MonY=(SC.SMap.SingleMapHeight*donwY);
				}else if(NumRight==8||(NumLeft==8&&NumRight==81)||NumRight==82){//下上
					// On a rising slope the surface height comes from how far the right probe is
					// into its tile: target = tile top + width − tmpX, so the surface rises 1 px
					// for each px moved right. Codes 81 and 82 move the probe up one tile row.
					int tmpX=MonX+7-(SC.SMap.SingleMapWitdh*donwX2);
					if(NumRight==82){
						donwY--;
						MoveMon(0, -tmpX);
					}
					if(NumLeft==8&&NumRight==81){
						if(Mondir==1){//右面
							MoveMon(0, -tmpX);
							donwY--;
						}else if(Mondir==0){
							MoveMon(0, -(MonX-(SC.SMap.SingleMapWitdh*donwX2)));
							donwY--;
						}
					slopewalkUpstate=0;
					}
					tmpX=SC.SMap.SingleMapWitdh-tmpX;
					int tmpY=(SC.SMap.SingleMapHeight*donwY)+tmpX;
					// The monster snaps onto the slope when it is at or below the surface, or when
					// it was walking, so that it follows the slope downward instead of falling.
					if(MonY>=tmpY||slopewalkUpstate==1){
						isDonwType=1;
						SetMonY(tmpY);
						if(MonUpState==2){
							   MonNextState=6;
							   MonUpState=-1;
							   isDonwType=100;
						}else if(MonState!=2){

					          MonNextState=2;
					          MonUpState=-1;
						}
						slopewalkUpstate=0;
					}
				}else if(NumLeft==9||(NumRight==9&&NumLeft==91)||NumLeft==92){//下下
					// A falling slope uses the left probe's offset directly, so the target is tile
					// top + tmpX and drops as X grows.
					int tmpX=MonX-7-(SC.SMap.SingleMapWitdh*donwX);
					if(NumLeft==92){
						donwY--;
						MoveMon(0, tmpX);
					}	
					if(NumRight==9&&NumLeft==91){
						if(Mondir==1){
							MoveMon(0, tmpX);
							donwY--;
						}else if(Mondir==0){
							MoveMon(0, -(MonY-(SC.SMap.SingleMapHeight*donwY)));
							donwY--;
						}
					}
					
					int tmpY=(SC.SMap.SingleMapHeight*donwY)+tmpX;
					if(MonY>=tmpY||slopewalkUpstate==1){
						isDonwType=2;
						SetMonY(tmpY);
						if(MonUpState==2){
							   MonNextState=6;
							   MonUpState=-1;
						}else if(MonState!=2){

							MonNextState=2;
							MonUpState=-1;
						}
						slopewalkUpstate=0;
					}
				}else{
					// Level ground: the monster snaps when it is within 4 px of a tile top that
					// either side can walk on, or when slopewalkUpstate is 0. Otherwise it falls
					// using the same distance ramp.
					if((CheckMonDonwToWalk(NumLeft,MonX-7)||CheckMonDonwToWalk(NumRight,MonX+7))
							&&K_Tools.Abs(MonY-(SC.SMap.SingleMapHeight*donwY))<=4
									||slopewalkUpstate==0){
						if(MonUpState==2){
							MonNextState=6;
							MonUpState=-1;
						}				
								
						if(SnowTime<=252||SnowStartdownY==-1||(MonY-SnowStartdownY)<=48){
							slopewalkUpstate=1;	
						}		
						SnowStartdownY=-1;
						MonY=(SC.SMap.SingleMapHeight*donwY);
					}else {
						MoveMon(0, -1);
						if(MonState==2){
							MonNextState=1;
							MonUpState=2;
						}
						if(SnowTime>0 && MonState!=1){
							MonNextState=1;
							MonUpState=2;
						}
						
						if(SnowStartdownY==-1){
							SnowStartdownY=MonY;
						}
						if(SnowStartdownY!=-1){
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
						// State 2 marks a fall begun from walking, so the next ground contact
						// snaps even if the monster is slightly off the tile top.
						slopewalkUpstate=2;
					}
				}	
		 	}
			
		// A snowed monster never runs the fly/stand AI.
		if(SnowTime>0){
			return 1;
		}
		
		
		CheckFly();		
	    // Committing a queued state restarts both the animation index and MonFrame, so each
	    // state's timing bands start from 0.
	    if(MonNextState!=-1){
		    MonState=MonNextState;
		    MonNextState=-1;
		    SpiritFrame[0]=0;
		    MonFrame=0;
	    }
	    
	    System.out.println("MonState ================"+MonState);
	    if(MonState==1){
			SetFrame((Mondir==0)?0:1,0);

	    }else if(MonState==6){
		    // State 6 lasts one tick and only queues standing, turning StandTurn on when facing
		    // left.
		    MonNextState=0;
			if(Mondir==0){
				StandTurn=1;
			}
	    }
        
		 else if(MonState==0){
						
			// Stands for 64 ticks and walks for 32; at tick 96 it queues flight.
			if(MonFrame<64){//站立
			  if(StandTurn==1){
				 if(MonFrame%8==0){
					Mondir=1-Mondir;
				 }
			  }
			  SetFrame((Mondir==0)?0:1,0);

			}else if(MonFrame<96){
				SetFrame((Mondir==0)?2:3,MonFrame/4%2);
			}else if(MonFrame==96){
			    MonNextState=11;//飞
				StandTurn=0;
			}
		
		}else if(MonState==11){//飞
			System.out.println("FlyType ============"+FlyType);
			if(MonFrame<48){
				// While climbing, the flap changes every 8 ticks; while descending, every 4.
				SetFrame((Mondir==0)?2:3,(FlyType==0)?(MonFrame/8%2):(MonFrame/4%2));
			    // Horizontal speed is 2 px on every fourth tick and 1 px otherwise, so 5 px per 4
			    // ticks. In this first band the vertical step applies on every tick.
			    if(MonFrame%4==0){
				  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			   }else{
				  MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);

			   }
			 
			}else if(MonFrame<80){
				if(FlyType==1){
				  SetFrame((Mondir==0)?2:3,MonFrame/4%2);
			    }else{
				  SetFrame((Mondir==0)?2:3,MonFrame/8%2);

			    }
			   // From tick 48 on, the vertical step happens only on even ticks, which halves the
			   // climb or descent to 2 px per 4 ticks.
			   if(MonFrame%4==0){
				  if(MonFrame%2==0){
					  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
		           }else{
			          MoveMon((Mondir==0)?-2:2,0);
		           }
			   }else{
				  if(MonFrame%2==0){
				  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
			       }else{
				    MoveMon((Mondir==0)?-1:1,0);
			       }
			   }
			}else if(MonFrame<84){
				  SetFrame((Mondir==0)?2:3,1);
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
			}else if(MonFrame<100){
				if(FlyType==1){
					  SetFrame((Mondir==0)?2:3,MonFrame/4%2);
	            }else{
				      SetFrame((Mondir==0)?2:3,1);
	           }
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
				
				
			}else if(MonFrame<104){
				  SetFrame((Mondir==0)?2:3,1);
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
			}else if(MonFrame<=108){
				if(FlyType==1){
					  SetFrame((Mondir==0)?2:3,MonFrame/4%2);
	            }else{
				      SetFrame((Mondir==0)?2:3,0);
	           }
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
			}else if(MonFrame<=116){
				  if(FlyType==1){
					  SetFrame((Mondir==0)?2:3,MonFrame/4%2);
			       }else{
				      SetFrame((Mondir==0)?2:3,1);
                  }
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
			}else if(MonFrame<=136){
				 if(FlyType==1){
					  SetFrame((Mondir==0)?2:3,MonFrame/4%2);
				  }else{
					  SetFrame((Mondir==0)?2:3,1);
			     }
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,0);
			           }else{
				          MoveMon((Mondir==0)?-2:2,(FlyType==0)?-1:1);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,0);
				       }else{
					    MoveMon((Mondir==0)?-1:1,(FlyType==0)?-1:1);
				       }
				 }
			}else if(MonFrame<=140){
				 SetFrame((Mondir==0)?2:3,0);
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,(FlyType==0)?0:0);
			           }else{
				          MoveMon((Mondir==0)?-2:2,(FlyType==0)?0:0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,(FlyType==0)?0:0);
				       }else{
					    MoveMon((Mondir==0)?-1:1,(FlyType==0)?0:0);
				       }
				 }
			}else if(MonFrame<=144){
				 // Flight is forced to descend from here on, whatever the climb reached.
				 FlyType=1;
				 SetFrame((Mondir==0)?2:3,1);
				  if(MonFrame%4==0){
				          MoveMon((Mondir==0)?-2:2,0);
			           
				 }else{
				     MoveMon((Mondir==0)?-1:1,0);
				       
				 }
			}else if(MonFrame<=204){
				 SetFrame((Mondir==0)?2:3,MonFrame/4%2);
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
			}else if(MonFrame>204){
				SetFrame((Mondir==0)?2:3,MonFrame/4%2);
				  if(MonFrame%4==0){
					  if(MonFrame%2==0){
						  MoveMon((Mondir==0)?-2:2,1);
			           }else{
				          MoveMon((Mondir==0)?-2:2,0);
			           }
				 }else{
					  if(MonFrame%2==0){
					  	MoveMon((Mondir==0)?-1:1,1);
				       }else{
					    MoveMon((Mondir==0)?-1:1,0);
				       }
				 }
				FlyType=1;
			}
		}
		   
		MonFrame++;
		// DonwNum stops at 47 so the modulo-48 fall ramp stays on its last band.
		if(DonwNum<47){
			DonwNum++;
		}
		return 1;
	}
	
	public void SetMonDown(int dir) {//按下
		// Reads ShowMonData rows 2 or 3 directly rather than through ShowMonSpirit, and also sets
		// state 1.
		short[] tmpdata = ShowMonData[dir==0?2:3];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];
		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];
		MonState = 1;
	}


	@Override
	public void SetFrame(int actNum, int frame) {//帧数(包括左右)
		// Negative frames leave the current pose unchanged. Frames past the end wrap, for example
		// 5 over a two-entry action gives entry 1.
		if (frame >= 0) {
			if (frame >= ShowMonSpirit[actNum].length){
				frame %= ShowMonSpirit[actNum].length;
			}
				
			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame]];	
			MonShowFrame  = tmpdata[0];
			MonOffsetX    = tmpdata[1];
			MonOffsetY    = tmpdata[2];
			MonTransform  = tmpdata[3];
			MonEffect     = tmpdata[4];
			MonAlign      = tmpdata[5];
			MonAlpha      = tmpdata[6];		
		}		
	}
	
	@Override
	public void SetFrame(int actNum, int[] frame) {//帧数
		// Works like the int version, but also writes the wrapped index back into the caller's
		// array.
		if (frame[0] >= 0) {

			if (frame[0] >= ShowMonSpirit[actNum].length)
				frame[0] %= ShowMonSpirit[actNum].length;
			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];	
			MonShowFrame  = tmpdata[0];
			MonOffsetX    = tmpdata[1];
			MonOffsetY    = tmpdata[2];
			MonTransform  = tmpdata[3];
			MonEffect     = tmpdata[4];
			MonAlign      = tmpdata[5];
			MonAlpha      = tmpdata[6];

		}	
	}
	public void CheckFly(){
		if(MonState==11){
		  // Turning at a flight bound, 8 px before it, re-queues state 11, so the flight pattern
		  // restarts at band 0 in the new direction.
		  if((Mondir==0&&((MonX-8)<MonLline))||(Mondir==1&&((MonX+8)>MonRline))){
		    MonNextState=11;
		    Mondir=1-Mondir;
		  }
		  
		  if(FlyType==0){
		    // A climb that rises above this height switches the flight to descending and restarts
		    // it.
		    if((MonY+8)<256-(K_Tools.GameHeight/GlobalClass_800.cs)){
			  MonNextState=11;
			  FlyType=1;
		    }
		  }else if(FlyType==1){
			  // A descending bird that falls 16 px past the screen bottom wraps to the top and
			  // keeps descending.
			  if(MonY>=(K_Tools.GameHeight/GlobalClass_800.cs)+16){//暂时
			      MonY=0;
				  MonNextState=11;
			      FlyType=1;
			  }
		  }
		  
		  
		  
		// Both probes sample the same column at MonX+8.
		int donwX=((MonX+8)/SC.SMap.SingleMapWitdh);
		int donwX2=((MonX+8)/SC.SMap.SingleMapWitdh);
		int donwY=((MonY)/SC.SMap.SingleMapHeight);			
		int NumLeft=SC.SMap.GetMapCollData(donwX,donwY);
		int NumRight=SC.SMap.GetMapCollData(donwX2,donwY);
		
		// A descending bird lands when walkable ground lies within 4 px of a tile top. It then
		// queues standing and resets FlyType to climbing for the next flight.
		if(FlyType==1&&(CheckMonDonwToWalk(NumLeft,MonX)||CheckMonDonwToWalk(NumRight,MonX))){
		    if(K_Tools.Abs(MonY-(SC.SMap.SingleMapHeight*donwY))<=4){
		        MonNextState=0;//站立
				if(Mondir==0){
					StandTurn=1;
				}
				FlyType=0;
			}
		}
		  
		 
		}		
	}
	@Override
	int GetTrueMonX(){//临时的
		return MonX;
	}
	@Override
	int GetTrueMonY(){
		// The reference point sits 6 px below MonY, which matches the offset at which DrawMon
		// places the snow image.
		return MonY+6;
	}
	@Override
	int GetTrueMonW(){
		return 32;
	}
	@Override
	int GetTrueMonH(){
		return 32;
	}
	@Override
	boolean SetMonSnowTimeUP(int AddTime) //雪球变大
	{
		// Snow added while the shell is not yet full scores 10.
		if(this.SnowTime<252)
		{
			SnowManage.ADDP1Score(10);
		}
		// Crossing 252 from below adds 192 instead of AddTime. For example, 200+60 would pass 252,
		// so the result is 392; 100+60 gives 160.
		if(this.SnowTime<252&&(this.SnowTime+AddTime)>252){
			this.SnowTime+=192;
		}else{
		    this.SnowTime+=AddTime;
		}
		return true;
	}
	@Override
	public void SetDeath(int lv,int attackId) {
		  K_Tools.g.sound.szPlaySoundEFF(12);
	      MonState = 4;
	      isDeath = true;
	      DeathConut = 0;
	      DeathConut2=0;
	      DeathType=1;
	      DeathUpDistance=0;
	      // Lifts the monster by half its height (16 px) before the tumble starts.
	      MonY-=(GetTrueMonH()>>1);
	      DeathItemLv=lv;
	    
	      // Scores 10 plus the attacker's RollLv, capped at 8 or forced to 8 when DrawRollType is
	      // set. The attacker's RollLv then increases, so for example RollLv 3 scores 13 and the
	      // next kill by the same roller scores 14.
	      int tmpid=SC.SManage.SMon[attackId].RollLv;
	      if(tmpid>8||SC.SManage.SMon[attackId].DrawRollType!=0){
	    	  tmpid=8;
	      }
	   
	     
	      SC.SManage.AddScore(tmpid+10,GetTrueMonX(), GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
	      SC.SManage.SMon[attackId].RollLv++;
	  }

	public void SetDeath() {//死亡
		   K_Tools.g.sound.szPlaySoundEFF(12); 
	      MonState = 4;
	      isDeath = true;
	      DeathConut = 0;
	      DeathConut2=0;
	      DeathType=1;
	      DeathUpDistance=0;
	      MonY-=(GetTrueMonH()>>1);
	      // Unlike the attacked version, no item level is recorded (-1) and a fixed score code 11
	      // is used.
	      DeathItemLv=-1;	 	       
	      SC.SManage.AddScore(11,GetTrueMonX(), GetTrueMonY()-(GetTrueMonH()>>1)+K_Tools.Rand(3));
	      SC.SManage.KickSnowballNum++;
	  }
	@Override
	int CheckKillHero(){
		// Exits without a hit when the monster is absent, already dying, or flagged by bit 1,
		// unless in the last case a super hero meets MonSnowState 7.
		if((((IsExistMon()&1)==1&&!SC.SManage.SHero.isSuper)
				||((IsExistMon()&1)==1&&SC.SManage.SHero.isSuper&&MonSnowState==7))
				||(IsExistMon()&2)==2||(4==MonState)){
		  return 0;
		}
		// A normal hero can only be hurt by a monster with no snow; a super hero checks any
		// monster.
		if((SC.SManage.SHero.isSuper||SnowTime<=0)
				&&SC.SManage.SHero.isCheet(2)==0&&SC.SManage.SHero.Hero_State!=3&&SC.SManage.SHero.Hero_State!=100){ 
		  int[] CHDeath = new int[4];
		  int[] CMDeath = new int[4];
		  // A super hero's box is 48×48, centred on its X and ending at its true Y; a normal hero
		  // uses 12×12.
		  if(SC.SManage.SHero.isSuper){
			  CHDeath[0] = SC.SManage.SHero.GetHeroX()-24;
			  CHDeath[1] = SC.SManage.SHero.GetHeroTrueY()-48;
			  CHDeath[2] = 48;
			  CHDeath[3] =  48;
		  }else{
			  CHDeath[0]= SC.SManage.SHero.GetHeroX()-6;
			  CHDeath[1] = SC.SManage.SHero.GetHeroY()-12;
			  CHDeath[2] = 12;
			  CHDeath[3] = 12;
		  }
		  
		   CMDeath[0]= GetTrueMonX()-6;
		   CMDeath[1] = MonY-16;
		   CMDeath[2] = 12;
		   CMDeath[3] = 14;
				   
		  if(K_Tools.CheckRect(CHDeath, CMDeath)){		
			 // A super hero breaks a full shell (starting a rolling snowball if bit 1 is clear) or
			 // kills a partly covered or uncovered monster; otherwise the hero dies.
			 if(SC.SManage.SHero.isSuper){                
				  if(SnowTime>252){
					  if((IsExistMon()&1)!=1){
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
		// Always returns 0; the hit is handled entirely through the calls above.
		return 0;
	}
	@Override
	boolean IsEffectKillMon(){
		// Any amount of snow counts, not only a full shell.
		if(SnowTime>0){
			return true;
		}
		return false;
	}
	
	@Override
	public void Destroy() {}

	@Override
 	public void  AddBossHp(int add) {}

	@Override
	public void  CheckRollAttackMon(int code){
		if(SC.SManage.SMon[code]!=null){
			int MainX=SC.SManage.SMon[code].GetTrueMonX();
			int MainY=SC.SManage.SMon[code].GetTrueMonY();
	
			// The roller's box is 24×24 above its reference point and this monster's box is 32×32
			// above its own, both centred horizontally. Overlap kills this monster with item level
			// 9 and scores it through the roller.
			MainX-=12;
			MainY-=24;
			int subX=this.GetTrueMonX();
			int subY=this.GetTrueMonY();
			int subW=this.GetTrueMonW();
			int subH=this.GetTrueMonH();
			subX-=(subW>>1);
			subY-=subH;
			if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW,subH)){
				this.SetDeath(9,code);
			}
		}
	}
}
