/*
 * Runs one snow-covered-able enemy as a tick-driven state machine on MonState: RunMon handles, in
 * order, the death flight, the entry sequence, snow coverage, ground and slope snapping,
 * CheckWalk's decisions and then per-state motion and animation. Transitions are written to
 * MonNextState and committed after CheckWalk, which resets MonFrame and SpiritFrame[0], so a state
 * set late in a tick starts on the next one. Every pose goes through SetFrame, which maps an
 * action number via ShowMonSpirit to a ShowMonData row. DrawMon draws that pose plus a snow
 * overlay chosen from SnowTime. CheckKillHero and CheckRollAttackMon test contact and can lead to
 * SetDeath, whose state 4 flight RunMon animates until isDestroy is set.
 */
package com.lanbevio.game_800;

public class BlueMonster extends SnowMon
{
	/**
	 * Each row is one pose; SetFrame and SetMonDown copy its seven entries in order into
	 * MonShowFrame (an index into MonTiles), MonOffsetX, MonOffsetY, MonTransform, MonEffect,
	 * MonAlign and MonAlpha.
	 */
	public static short[][] ShowMonData = new short[][]{{0,-16,-26,0,0,0,255},{0,-16,-26,2,0,0,255},{6,-16,-26,0,0,0,255},{6,-16,-26,2,0,0,255},{4,-16,-26,0,0,0,255},{4,-16,-26,2,0,0,255},{5,-16,-26,0,0,0,255},{5,-16,-26,2,0,0,255},{1,-16,-26,0,0,0,255},{2,-16,-26,0,0,0,255},{3,-16,-26,0,0,0,255},{1,-16,-26,2,0,0,255},{2,-16,-26,2,0,0,255},{3,-16,-26,2,0,0,255},{7,-16,-26,0,0,0,255},{7,-16,-26,2,0,0,255},{9,-16,-26,0,0,0,255},{10,-16,-26,0,0,0,255},{9,-16,-26,2,0,0,255},{10,-16,-26,2,0,0,255},{11,-16,-26,0,0,0,255},{12,-16,-26,0,0,0,255},{11,-16,-26,2,0,0,255},{12,-16,-26,2,0,0,255},{13,0,-10,0,0,3,255},{14,0,-10,0,0,3,255},{15,0,-10,0,0,3,255},{16,0,-10,0,0,3,255},{17,0,-10,0,0,3,255},{18,0,-10,0,0,3,255},{19,0,-10,0,0,3,255},{20,0,-10,0,0,3,255},{21,0,-10,0,0,3,255},{19,0,-10,2,0,3,255},{20,0,-10,2,0,3,255},{21,0,-10,2,0,3,255},{22,-16,-26,0,0,0,255},{22,-16,-26,2,0,0,255},{23,-16,-26,0,0,0,255},{24,-16,-26,0,0,0,255},{23,-16,-26,2,0,0,255},{24,-16,-26,2,0,0,255},{25,-16,-26,0,0,0,255},{26,-16,-26,0,0,0,255},{27,-16,-26,0,0,0,255},{28,-16,-26,0,0,0,255},{29,-16,-26,0,0,0,255},{30,-16,-26,0,0,0,255},{31,-16,-26,0,0,0,255},{32,-16,-26,0,0,0,255}};

	/**
	 * Indexed by action number; each entry lists ShowMonData rows played in sequence, and SetFrame
	 * wraps the frame by the list length, so action 8 {8,9,8,10} at frame 5 shows row 9.
	 */
	public static byte[][] ShowMonSpirit = new byte[][]{{0},{1},{2},{3},{8,4},{11,5},{37,6},{36,7},{8,9,8,10},{11,12,11,13},{14},{15},{16,17},{18,19},{20,21},{22,23},{26,26,24,25,24,25,24,25},{26,27,28,29},{30,31,32,32},{33,34,35,35},{38,39},{40,41},{42,43,44,45},{46,42,47,43,48,44,48,49},{46,47,48,49}};
	/**
	 * Phase of state 20: 0 wind-up, 1 chase toward the hero for 208 ticks, 2 wind-down; each phase
	 * change sets MonFrame to -1 so the end-of-tick increment restarts it at 0.
	 */
	public int SpecialStateType;
	/**
	 * Ticks since the last wrap from screen bottom to top, capped at 47 at the end of RunMon; only
	 * the fall speed after such a wrap reads it.
	 */
	int DonwNum = 0;
	
	public BlueMonster(SnowCanvas SC, int MonType, int actionCode)
	{
		this.SC = SC;
		this.actionCode = actionCode;
		this.MonType = MonType;
		// Needs SC assigned first, since initMon reaches the shared image cache through it.
		initMon();
	}
	
	@Override
	void initMon()
	{
		MonTileCountMax = 33;
		// The tile set is loaded once into slot 3 of the manager's cache and reused by every later
		// instance.
		if(SC.SManage.SMonImageManage[3] != null)
		{
			MonTiles = SC.SManage.SMonImageManage[3];
		}else{
			SC.SManage.SMonImageManage[3] = K_Tools.LoadSpriteImg("MonData/BlueMon_.png", MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[3];
		}
		
		SetMonCSColl(-8,-24,16,24);
	}

	@Override
	void InitNormal(int x, int y, int dir)
	{
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		// Sets the row 2 or 3 pose directly and puts the monster in state 1, the in-air state.
		SetMonDown(Mondir);
		SetMonPosition(x,y);
		// The first patrol span is 24 pixels ahead of the start; facing left from x 100 gives
		// bounds 76..100, and CheckStop halts it once MonX - 12 < 76, i.e. below 88.
		MonLline = (Mondir == 0 ? MonX -24 : MonX);
		MonRline = (Mondir == 1 ? MonX +24 : MonX);
		// CheckWalk rolls for a random action whenever the monster is 32 or more pixels from this
		// mark, then moves the mark.
		isEventX = x;
		SetStart();
		
	}

	@Override
	void InitSpecial(int x, int y, int dir)
	{
	}

	@Override
	void DrawMon()
	{
		// Bit 2 of IsExistMon hides the monster completely; bit 4 draws the plain sprite without
		// snow.
		if((IsExistMon() & 2) == 2)
		{
		}else if((IsExistMon() & 4) == 4)
		{
			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+StartY,MonTransform, MonEffect, MonAlign, MonAlpha);
		}else{
			// Above 252 only the snow image is drawn, not the sprite.
			if(SnowTime <=252)
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX+MonOffsetX, MonY+MonOffsetY+StartY,MonTransform, MonEffect, MonAlign, MonAlpha);
			if(SnowTime > 0)
			{
				// Snow image level by SnowTime: up to 108 is 0, up to 216 is 1, up to 252 is 2;
				// above that 3 plus ((MonSnowShowFrame-1)/4)%4, e.g. frame 9 gives 3 + 2 = 5.
				int lv = 0;
				int darwSnowY = MonY;
				if(SnowTime > 252)
				{
					lv = 3;
					if(MonSnowShowFrame != 0)lv += ((MonSnowShowFrame-1)/4) % 4;
				}else if(SnowTime > 216)
				{
					lv = 2;
				}else if (SnowTime > 108){
					lv = 1;
				}
				if(SnowTime > 252)
				{
					// Raises the snow image 2 pixels on every step of that 4-step cycle except
					// step 2, and not when MonSnowShowFrame is 0.
					if(MonSnowShowFrame != 0 && ((MonSnowShowFrame-1)/4) % 4 != 2)
					{
						darwSnowY -= 2;
					}
				}
				K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY+6, 33, 255);
			}
		}
	}

	@Override
	void KeyMon()
	{
		
	}

	@Override
	int RunMon()
	{
		// RunMon returns 0 only when bit 2 of IsExistMon is set; every other path returns 1.
		int rv = 0;
		if((IsExistMon() & 2) == 2)
			return rv;
		if(MonState == 4){
			// DeathType 3 is the final animation after the body lands.
			if(DeathType == 3){
				// Actions 18 and 19 have four poses and DeathConut/8 walks them over 32 ticks;
				// when the counter reaches 30 a random item drops at the body's middle, and at 32
				// the monster is hidden and marked for destruction.
				int SetNum = (Mondir == 1) ?18 :19;			
				SetFrame(SetNum, DeathConut/8);
				DeathConut++;
				if(DeathConut >= 32)
				{
					isView = false;
					isDestroy = true;
				}else if(DeathConut==30){
					SC.SManage.AddItem(K_Tools.Rand(15), MonX, MonY-(GetTrueMonH()>>1));
				}
				rv = 1;
				return rv;
			}
			// Tiles are sampled 8 pixels ahead of the body and 8 below MonY to decide bounces and
			// landing.
			int checkX = MonX +((Mondir==0) ?-8 : 8);
			int checkXM = checkX / SC.SMap.SingleMapWitdh;
			int checkYM = (MonY+8)/SC.SMap.SingleMapHeight;
			
			int checkNum = SC.SMap.GetMapCollData(checkXM, checkYM);
			// Landing is possible only once the flight index has hit its cap (DeathType 2): a
			// walkable tile under either edge, or slope code 9 on the left when moving left or 8
			// on the right when moving right, within 8 pixels of the row top ends the flight 2
			// pixels above that top.
			if(DeathType == 2 && DeathUpDistance <=0)
			{
				int checkX2 = MonX - 7;
				int checkXM2 = checkX2 / SC.SMap.SingleMapWitdh;			
				int checkNum2 = SC.SMap.GetMapCollData(checkXM2, checkYM);
				checkX2 = MonX + 7;
				checkXM2 = checkX2 / SC.SMap.SingleMapWitdh;			
				int checkNum3 = SC.SMap.GetMapCollData(checkXM2, checkYM);
				if(CheckMonDonwToWalk(checkNum2, MonX - 7) ||
						CheckMonDonwToWalk(checkNum3, MonX + 7) || 
						(Mondir == 0 && checkNum2 == 9) || (Mondir ==1 && checkNum3 == 8))
				{
					if(K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * checkYM) <= 8)
					{
						MonY = SC.SMap.SingleMapHeight * checkYM -2;
						DeathType = 3;
						DeathConut = 0;
						return 1;
					}
				} 
			}
			// Reverses 8 pixels from either map edge, or when the tile ahead has code 2, 4, 5 or
			// 6.
			if(((Mondir == 0 && MonX <=8) ||(Mondir ==1 && MonX >= SC.SMap.SingleMapWitdh * SC.SMap.MapColumn-8)))
				Mondir = 1- Mondir;
			else if(checkNum == 2 || checkNum == 6)
			{
				Mondir = 1- Mondir;
			}else if(checkNum == 4){				
				Mondir = 1- Mondir;
			}else if(checkNum == 5){
				Mondir = 1- Mondir;
			}
			// Touching the top early mirrors the Mon_Death_Y index around 71 (40 becomes 102), so
			// the vertical step continues from entry 142 - n; in the first 18 ticks the body is
			// also pushed 18 down.
			if(MonY <= 0 && DeathConut2 < 71){
				DeathConut2 = 142 - DeathConut2 ;
				if(DeathConut < 18)
					MonY +=18;
			}
			// The index is held at 141, the highest entry read, and reaching it switches to
			// DeathType 2.
			if(DeathConut2 >= 141){
				if(DeathType != 2){
					DeathType = 2;
				}
				DeathConut2 = 141;
			}
			MoveMon(Mondir == 0 ?-4:4, Mon_Death_Y[DeathConut2]);
			// Action 16 has eight poses, so DeathConut>>1 runs through them in 16 ticks and wraps
			// to pose 0 at ticks 16 and 17; odd ticks add 2 extra pixels of travel.
			if(DeathConut < 18)
			{
				SetFrame(16,  DeathConut>>1);
				if(DeathConut %2 == 1)
				{
					MoveMon(Mondir == 0 ?-2:2, 0);
				}				
			}
			else
				SetFrame(17,  (DeathConut>>1) %4 );
			DeathConut ++;
			DeathConut2 ++;
			if(MonY >= K_Tools.GameHeight/GlobalClass_800.cs  +32)
				MonY = -32;
			rv = 1;
			return rv;
		}
		if(MonState != 4){
			// Entry sequence: StartFrame and StartSecondFrame drive it, with a crouch into state 6
			// and, at StartFrame 240, patrol bounds widened to the whole screen width.
			if(IsStart)
			{
				if(StartSecondFrame == 0){
					if(StartY >= -8)
						SetFrame(Mondir ==0 ?10:11, 0);
				}else if(StartFrame == (StartSecondFrame+1)){
					MonNextState = 6;
				}else if(StartFrame == 240){
					IsStart = false;
					MonLline = 0;
					MonRline = K_Tools.GameWidth/GlobalClass_800.cs;
				}
			}
		}
		// Falling off the bottom re-enters 32 pixels above the top and restarts DonwNum.
		if(MonY >= K_Tools.GameHeight/GlobalClass_800.cs  +32)
		{
			MonY = -32;
			DonwNum = 0;
		}
		if(SnowTime > 0)
		{
			// Probe one pixel down; if no ground is found the else branch undoes it with
			// MoveMon(0, -1).
			CheckSnowToJump();
			MoveMon(0, 1);
			int checkX = MonX - 10;
			int checkXM = checkX / SC.SMap.SingleMapWitdh;
			int checkYM = MonY/SC.SMap.SingleMapHeight;
			int checkXxx = MonX + 10;
			int checkMXXX = checkXxx/SC.SMap.SingleMapWitdh;
			int checkNum = SC.SMap.GetMapCollData(checkXM, checkYM);
			int checkNum2 = SC.SMap.GetMapCollData(checkMXXX, checkYM);
			// Counts as grounded if a walkable tile lies under either side with feet within 2
			// pixels of the row top, or if slopewalkUpstate is 0, which slope snapping sets after
			// placing the feet.
			if(((CheckMonDonwToWalk(checkNum, MonX - 7) ||
					CheckMonDonwToWalk(checkNum2, MonX + 7)) && 
					K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * checkYM) <= 2) ||
					slopewalkUpstate == 0)
			{
				if(MonUpState == 2)
				{
					MonNextState = 6;
					MonUpState = -1;
					
				}
				// A snowball that dropped more than 48 pixels keeps its slopewalkUpstate; the drop
				// start is cleared either way.
				if(SnowTime <= 252 || SnowStartdownY == -1 || MonY - SnowStartdownY <= 48)
					slopewalkUpstate = 1;
				SnowStartdownY = -1;
				MonY =  SC.SMap.SingleMapHeight * checkYM;
			}else{
				// not standing on ground: fall, faster the longer the drop
				MoveMon(0, -1);
				// Leaving the ground switches to state 1 with MonUpState 2, so the next landing
				// plays the state 6 crouch.
				if(MonState == 2)		
				{
					MonNextState = 1;
					MonUpState = 2;
				}
				if(SnowTime > 0 && MonState!= 1)
				{
					MonNextState = 1;
					MonUpState = 2;
				}
				if(SnowStartdownY == -1)
					SnowStartdownY = MonY;
				if(SnowStartdownY!=-1)		
				{
					int y2 = MonY - SnowStartdownY;				
					// A negative distance means the monster wrapped to the top after the fall
					// started. Speed then follows DonwNum, which counts up to 47 and is reset on
					// wrap.
					if(y2<0)
					{
						if(DonwNum%48 < 6)
							MoveMon(0, 1);
						else if(DonwNum%48 < 12)
							MoveMon(0, K_Tools.swFrame ==0 ? 1:2);
						else if(DonwNum%48 < 30)
						{	
							MoveMon(0, 2);
						}
						else if(DonwNum%48 < 36)
						{
							MoveMon(0, 3);
						}
						else if(DonwNum%48 < 48)
							MoveMon(0, 4);
					}else if(y2<6)
					{
						// Fall speed grows with drop distance: 1 below 6 pixels, then 1 or 2 (1
						// only when swFrame is 0) to 18, 2 to 30, 2 or 3 to 36, 3 to 48, then 4
						// per tick.
						MoveMon(0, 1);
					}else if(y2<18){						
						MoveMon(0, K_Tools.swFrame ==0 ? 1:2);
					}
					else if(y2<30){
						MoveMon(0, 2);
					}
					else if(y2<36){
						MoveMon(0, K_Tools.swFrame ==0 ? 2:3);
					}						
					else if(y2<48){
						MoveMon(0, 3);
					}
					else{
						MoveMon(0, 4);
					}
				}	
			}
			// Below 252 the snow is shaking loose: action 12/13 alternates every 4 swFrame ticks
			// and MonSnowState and SnowStartdownY are reset; above it, a set ISRun skips one
			// SnowWalkRun call.
			if(SnowTime < 252)		
			{
				SetFrame((Mondir == 0 ? 12 : 13), K_Tools.swFrame %8 / 4 );
				if(MonSnowState != 0)
					MonSnowState = 0;
				if(SnowStartdownY != -1)
					SnowStartdownY = -1;
			}
			else if(ISRun)
			{
				ISRun = false;
			}
			else
				SnowWalkRun();
			// SnowTime drops by 2 per tick, so 392 stays above 252 for 70 ticks, during which the
			// rest of RunMon is skipped; hitting exactly 0 starts state 7.
			SnowTime -=2;
			if(SnowTime == 0)
				MonNextState = 7;
			else if(SnowTime > 252)
			{
				return 1;
			}
		}
	 // Ground and slope handling runs when not jumping and snow-free, or while the snow is shaking
	 // loose, but never in states 9 or 20.
	 if((MonState !=3 && SnowTime == 0 || SnowTime > 0 && SnowTime<252) && MonState !=9 &&MonState !=20)
		{
			// The previous slope type is saved and cleared each tick, except the pending value 100
			// set by a slope landing.
			if(isDonwType !=100)
			{
				isDonwTypeUP = isDonwType;
				isDonwType=0;
			}
			MoveMon(0, 1);
			int checkX = MonX - 7;
			int checkXM = checkX / SC.SMap.SingleMapWitdh;
			int checkYM = MonY/SC.SMap.SingleMapHeight;
			int checkXxx = MonX + 7;
			int checkMXXX = checkXxx/SC.SMap.SingleMapWitdh;
			int checkNum = SC.SMap.GetMapCollData(checkXM, checkYM);
			int checkNum2 = SC.SMap.GetMapCollData(checkMXXX, checkYM);
			
			// Slope 8 on the left and 9 on the right form a peak, treated as flat ground at the
			// row top.
			if(checkNum == 8 && checkNum2 == 9)//^
				{
					if(MonUpState == 2)
					{
						
						MonNextState = 6;
						MonUpState = -1;						
					}
					if(MonUpState == 8)
					{
						
						MonNextState = 2;
						MonSnowState = 0;
						RollSnowUPConut = 0;
						SnowStartdownY = -1;
						MonUpState = -1;
					}
					// A snowball that fell more than 48 pixels onto the peak bounces via
					// SetSnowJump.
					if(SnowTime > 252 && SnowStartdownY!=-1)
					{						
						if(MonY - SnowStartdownY>48)
						{
							SetSnowJump();
						}
					}
					MonY =  SC.SMap.SingleMapHeight * checkYM;
				}								
		     else if(checkNum2 == 8 || checkNum == 8 && checkNum2 == 81 || checkNum2 == 82)
			{   
		    	 // y2 is the right probe's offset inside its tile and the surface lies tile width
		    	 // minus y2 below the row top, rising to the right; with width 16 and offset 4 the
		    	 // surface is row top + 12.
		    	 int y2 = MonX +7 - SC.SMap.SingleMapWitdh *checkMXXX;
			       checkYM  = checkNum2 == 82 ? checkYM-1:checkYM;
			     
			       // Code 82 takes its surface from the row above and lifts the body by the
			       // offset.
			       if(checkNum2 == 82)
			    	   MoveMon(0, -(y2));
			       
					// Slope 8 meeting code 81 on the right lifts the body by a direction-dependent
					// amount and moves to the row above.
					if(checkNum == 8 && checkNum2 == 81)
					{
						if(Mondir == 1)
						{
						   MoveMon(0, -(y2));
						   checkYM -=1;
						}
						else if (Mondir == 0)
						{
							
							int y222 = MonX - SC.SMap.SingleMapWitdh *checkMXXX;
							MoveMon(0, -(y222));
							checkYM -=1;
						}
						slopewalkUpstate = 0;
					} 
			     y2 =  SC.SMap.SingleMapHeight * checkYM + (SC.SMap.SingleMapWitdh - y2);
			      // Snaps to the surface if at or below it, or if already following ground
			      // (slopewalkUpstate 1).
			      if(MonY >= y2 || slopewalkUpstate ==1)
			      {
			    	  isDonwType = 1;
			    	  SetMonY(y2); 
			    	  if(MonUpState == 2)
						{
							
							MonNextState = 6;
							MonUpState = -1;
							// 100 marks the slope as pending during the landing crouch; state 6
							// turns it back into 1 at frame 18.
							isDonwType = 100;
						}
			    	  else if(MonState !=2)
			    	  {
			    		  MonNextState = 2;
			    		  MonUpState = -1;
			    	  }
			    	  slopewalkUpstate = 0;
			      }
			}else if(checkNum == 9 || checkNum2 == 9 && checkNum == 91 || checkNum == 92 )//------\							
		     {	
		    	 
		    	 
			     // Mirror of slope 8: y2 is the left probe's offset and the surface lies y2 below
			     // the row top, falling to the right.
			     int y2 = MonX -7 - SC.SMap.SingleMapWitdh *checkXM;
			     checkYM = checkNum == 92 ? checkYM-1:checkYM;
				     	if(checkNum == 92)
				     		MoveMon(0, y2);
				     	if(checkNum2 == 9 && checkNum == 91){
		     			if(Mondir == 1)
		     			{
		     			   MoveMon(0, y2);
		     			  checkYM-=1;
		     			}
		     			else if (Mondir == 0)
		     			{
		     				
		     				int y222 = MonY - SC.SMap.SingleMapHeight *checkYM;
		     				MoveMon(0, -(y222));
		     				checkYM-=1;
		     			}
		     	}
			      y2 = SC.SMap.SingleMapHeight * checkYM + y2;
			      if(MonY >= y2 || slopewalkUpstate ==1)
			      {
			    	  isDonwType = 2;
			    	  SetMonY(y2);  
			    	  if(MonUpState == 2)
			    	  {
			    		  MonNextState = 6;
			    		  MonUpState = -1;
			    		 
			    	  }
			    	  else if(MonState !=2)
			    	  {
			    		  MonNextState = 2;
			    		  MonUpState = -1;
			    	  }
			    	  slopewalkUpstate =0;
			      }
		     }else if((!CheckMonDonwToWalk(checkNum, MonX - 7) &&
						!CheckMonDonwToWalk(checkNum2, MonX + 7) || 
						K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * checkYM) > 2) &&
						slopewalkUpstate !=0)
			{
				// not standing on ground: fall, faster the longer the drop
				MoveMon(0, -1);
				if(MonState == 2)		
				{
					MonNextState = 1;
					MonUpState = 2;
					// Walking off a ledge sets CheckWalkStopConut; after the landing crouch it
					// arms isCheckWalkStop, so CheckWalk turns back at the next drop instead of
					// walking off again.
					CheckWalkStopConut =1;
				}
				if(SnowTime > 0 && MonState!= 1)
				{
					MonNextState = 1;
					MonUpState = 2;
				}
				if(SnowStartdownY == -1)
					SnowStartdownY = MonY;
				if(SnowStartdownY!=-1)		
				{
					int y2 = MonY - SnowStartdownY;				
					if(y2<6)
					{
						MoveMon(0, 1);
					}else if(y2<18){						
						MoveMon(0, K_Tools.swFrame ==0 ? 1:2);
					}
					else if(y2<30){
						MoveMon(0, 2);
					}
					else if(y2<36){
						MoveMon(0, K_Tools.swFrame ==0 ? 2:3);
					}						
					else if(y2<48){
						MoveMon(0, 3);
					}
					else{
						MoveMon(0, 4);
					}
				}	
				// 2 marks airborne, so the grounded check above no longer passes through
				// slopewalkUpstate.
				slopewalkUpstate = 2;
			}
			else{
				if(MonUpState == 2)
				{
					MonNextState = 6;
					MonUpState = -1;					
				}
				if(SnowTime <= 252 || SnowStartdownY == -1 || MonY - SnowStartdownY <= 48)
					slopewalkUpstate =1;
				SnowStartdownY = -1;
				MonY =  SC.SMap.SingleMapHeight * checkYM;
			}		
		}	
		// Snow-covered monsters stop here, with no CheckWalk and no state commit.
		if(SnowTime > 0)
		{
			rv = 1;
		 return rv;
		}
		CheckWalk();
		// Commits the pending state and restarts its frame counters.
		if(MonNextState != -1)
		{
			MonState = MonNextState;
			MonNextState = -1;
			SpiritFrame[0] =0;
			MonFrame = 0;
		}		
		// State 1 holds a single in-air pose.
		if(MonState == 1)
		{
			SetFrame(Mondir ==0 ? 2:3, 0);
		}else if (MonState == 7) {
			SetFrame(Mondir ==0 ? 14:15, K_Tools.swFrame /4 %2);
			if(MonFrame>31)
			{
				MonNextState = 2;
			}
		}else if (MonState == 6) {
			// State 6 crouches for 19 ticks; at frame 18 it starts a pending jump (MonUpState 3)
			// or returns to walking and restores the pending slope type.
			if(MonFrame == 0)
			{
				SetFrame(Mondir ==0 ? 4:5, 0 );
			}else if(MonFrame <=17){
				SetFrame(Mondir ==0 ? 4:5, 1 );
			}else if(MonFrame ==18){
				if(MonUpState ==3)
				{
					MonNextState = MonUpState;					
					MonUpState = -1;
				}else{
					if(isDonwType == 100)			
						isDonwType = 1;				
					else if(isDonwType == 200)			
						isDonwType = 2;
					MonNextState = 2;
					if(!IsStart && CheckWalkStopConut ==1)
					{
						isCheckWalkStop = true;
						CheckWalkStopConut =0;
					}
				}
			}
		}else if(MonState == 2){			
			// On slopes an extra diagonal step every third swFrame tick moves toward the lower
			// side.
			if(isDonwType ==1)
			{
				if(K_Tools.swFrame %3 ==1)
					MoveMon(-1, +1);
			}
			else if(isDonwType ==2)
			{
				if(K_Tools.swFrame %3 ==1)
					MoveMon(+1, +1);
			}
			// SpeedMode 1 walks 2 pixels per tick; otherwise odd and even MonFrame alternate 1 and
			// 2, averaging 1.5.
			int disX = Mondir == 0 ? 
					(SpeedMode == 1 ? -2 :(MonFrame %2 == 1 ? -1 : -2)) :
						(SpeedMode == 1 ? 2 : (MonFrame %2 == 1 ? 1 : 2));
			// The slope sets vertical travel: on type 1, moving left by 2 also moves 2 down; on
			// type 2, moving right goes down.
			int disY =isDonwType ==1 ?-disX :(isDonwType ==2 ?disX :0);
			MoveMon(disX, disY);
			SetFrame(Mondir ==0 ? 8 : 9,SpiritFrame);			
			// During the entry sequence the walk pose advances every 4 ticks instead of every 2;
			// SetFrame wraps the counter in place.
			if(IsStart)
			{
				if(MonFrame !=0 && MonFrame %4 ==0)
					SpiritFrame[0]++;
			}				
			else if(MonFrame !=0 && MonFrame %2 ==0)
				SpiritFrame[0]++;
		}else if(MonState == 5)
		{
			// Turning: actions 6/7 have two poses; SpiritFrame[0] reaches 1 at MonFrame 12 and 2
			// at 24, which returns to walking.
			SetFrame(Mondir ==0 ? 6:7,SpiritFrame);	
			if(MonFrame !=0 && MonFrame %12 ==0)
				SpiritFrame[0]++;
			if(SpiritFrame[0] == 2)
				MonNextState = 2;
		}
		else if(MonState == 3){
			// Vertical jump: 2 pixels up for frames 0-8, 1 for 9-20, 1 on even frames 22-30, 36
			// pixels total, then falling from frame 32.
			SetFrame(Mondir ==0 ? 10:11, 0 );
			if(JumpLevel ==0)
			{
				if(MonFrame < 9)
				{
					MoveMon(0, -2);
				}
				else if(MonFrame < 21)
				{
					MoveMon(0, -1);
					
				}else if(MonFrame < 32)	
				{
					if(MonFrame%2 == 0)
					  MoveMon(0, -1);
				}
				else if(MonFrame ==32)	
				{
					MonNextState = 1;
					MonUpState = 2;
				}
			}
			else if(JumpLevel ==1 || JumpLevel ==2)
			{
				// Step-up hop: 17 pixels up over frames 0-22 and 1 pixel forward on frames 9-23
				// except multiples of 4 (12 pixels), falling from frame 24.
				if(MonFrame > 8 && MonFrame < 24)
				{
					if(MonFrame %4 != 0 )
							MoveMon(Mondir == 0 ? -1 : 1, 0);						
				}
			if(MonFrame < 11)
				{
					MoveMon(0, -1);
				}
			else if(MonFrame < 24)
			{
				if(MonFrame%2 == 0)
					MoveMon(0, -1);
			}
				else if(MonFrame ==24)
				{
					MonNextState = 1;
					MonUpState = 2;
				}
				
			}
			else if(JumpLevel ==3 || JumpLevel ==4)
			{
				
				// Rises 34 pixels and moves 12 forward on frames 18-29; speed is 1 on both
				// parities.
				if(MonFrame > 17 && MonFrame < 30)
				{
					int speed = 1;
					if(MonFrame%2 == 0)
						speed = 1;
					MoveMon(Mondir == 0 ? -speed : speed, 0);
				}
				if(MonFrame < 9)
				{
					MoveMon(0, -2);
				}else if(MonFrame < 21)
				{
					MoveMon(0, -1);
				}
					else if(MonFrame < 30)
					{
						if(MonFrame%2 ==0)
						  MoveMon(0, -1);
					}else if(MonFrame == 30){
						MonNextState = 1;
						MonUpState = 2;
					}
			}
		}else if(MonState == 9){
			// Holds pose 0 for 40 ticks, shows pose 1 and spawns effect 1 16 pixels ahead at frame
			// 41, and walks again at 64.
			if(MonFrame<40){
				SetFrame(Mondir ==0 ? 20 : 21,0);
			}else if(MonFrame<64){
				SetFrame(Mondir ==0 ? 20 : 21,1);
				if(MonFrame==41){
					SC.SManage.ADDSEffect(1,MonX+(Mondir ==0 ? -16 : 16),MonY-10,Mondir);
				}
			}else if(MonFrame==64)
				MonNextState = 2;
				
		}else if(MonState == 20){
			if(SpecialStateType ==0){
				if(MonFrame<120){
					int frameTime =1;
					if(MonFrame<32){
						frameTime = 8;
					}else if(MonFrame<64){
						frameTime = 4;
					}else if(MonFrame<88){
						frameTime = 2;
					}else if(MonFrame<120){
						frameTime = 1;
					}					
					// Frames per pose shrink 8, 4, 2, 1 so the four poses of action 22 cycle
					// faster; MonFrame 40 gives index 10, shown as pose 2.
					SetFrame(22, MonFrame/frameTime);
				}else if(MonFrame<128){
					SetFrame(23, MonFrame-120);
				}else if(MonFrame==128){
					SpecialStateType =1;
					MonFrame =-1;
				}
			}else if(SpecialStateType ==1){
				if(MonFrame<208){
					SetFrame(24, MonFrame%4);
					// move along the straight line towards the hero
					int destinationX = SC.SManage.SHero.GetHeroX();
					int destinationY = SC.SManage.SHero.HeroY;
					int TmonsterX = GetTrueMonX();
					int TmonsterY = MonY+5;
					// Moves along the line from the monster (feet 5 below MonY) to the hero,
					// stepping 1 pixel on the longer axis and solving the other from the line.
					// From (100, 55) toward (140, 70): slope 0.25, X becomes 101 and MonY
					// (int)(-9.75 + 70.5) - 5 = 55.
					float slope = 0;
					if((TmonsterX - destinationX) !=0)
						slope =(float) (1.0*(TmonsterY*1.0) - destinationY) / (TmonsterX - destinationX);
					// 1 when vertical distance is greater; with equal X the slope stays 0 and only
					// Y moves.
					int GhostMoveType = K_Tools.Abs(TmonsterY - destinationY) > K_Tools.Abs(TmonsterX - destinationX) ? 1 : 0;					
					if(GhostMoveType == 0)
					{
						MoveMon(TmonsterX > destinationX ? -1 :1, 0);
						MonY = (int)((GetTrueMonX() - destinationX)*slope+destinationY+0.5)-5;
					}
					else if(GhostMoveType == 1)
					{
						MoveMon(0, TmonsterY > destinationY ? -1 :1);
						if((TmonsterX - destinationX) !=0)
							MonX = (int)((MonY+5)/slope - destinationY/slope+destinationX+0.5);
					}
				}else{
					SpecialStateType =2;
					MonFrame =-1;
				}
			}else if(SpecialStateType ==2){
				// Reverse of phase 0: action 23 for 8 ticks, then action 22 slowing down, and at
				// 128 back to phase 0 in state 1 with MonUpState 2.
				if(MonFrame<8){
					SetFrame(23, MonFrame);
				}else if(MonFrame<128){
					int frameTime =8;
					if(MonFrame<8){
						frameTime = 1;
					}else if(MonFrame<40){
						frameTime = 2;
					}else if(MonFrame<64){
						frameTime = 4;
					}else if(MonFrame<96){
						frameTime = 8;
					}			
					SetFrame(22, MonFrame/frameTime);
				}else if(MonFrame==128){
					SpecialStateType =0;
					MonFrame =-1;
					MonUpState = 2;
					MonNextState = 1;
				}
			}
			
		}
		// DonwNum saturates at 47, matching the largest bucket its fall speed reads.
		MonFrame++;
		if(DonwNum < 47)
			DonwNum ++;
		rv = 1;
		return rv;
	}

	@Override
	int CheckKillHero()
	{
		int MonSize = 12;
		// Contact counts only if the monster isn't dying or hidden, snow blocks it unless the hero
		// is super, cheat 2 is off and the hero is not in states 3 or 100.
		if(((IsExistMon() & 1) != 1 || SC.SManage.SHero.isSuper && MonSnowState != 7) 
				&& (IsExistMon() & 2) != 2 && MonState != 4 
				&& (SC.SManage.SHero.isSuper || SnowTime <=0)
				&& SC.SManage.SHero.isCheet(2) == 0
				&& SC.SManage.SHero.Hero_State != 3 && SC.SManage.SHero.Hero_State != 100)
		{
			int[] CHDeath = new int[4];
			int[] CMDeath = new int[4];		
	
			// A super hero uses a 48 by 48 box; otherwise a 12 by 12 box at the hero's feet. The
			// monster box is 12 by 14 ending 2 pixels above MonY.
			if(SC.SManage.SHero.isSuper)
			{
					CHDeath[0] = SC.SManage.SHero.GetHeroX()-24;
					CHDeath[1] = SC.SManage.SHero.GetHeroTrueY() -48;
					CHDeath[2] = 24*2;
					CHDeath[3] = 24*2;
			}else
			{
				CHDeath[0] = SC.SManage.SHero.GetHeroX()-MonSize/2;
				CHDeath[1] = SC.SManage.SHero.GetHeroY() -MonSize;
				CHDeath[2] = MonSize;
				CHDeath[3] = MonSize;
			}
			CMDeath[0] = GetTrueMonX()-6;
			CMDeath[1] = MonY-16;
			CMDeath[2] = 6*2;
			CMDeath[3] = 7*2;
			
			if(K_Tools.CheckRect(CHDeath, CMDeath))
			{
				// A super hero kicks a snowball (SnowTime above 252) or kills the monster
				// outright, except during the chase phase; a normal hero dies. The method returns
				// 0 in every case.
				if(SC.SManage.SHero.isSuper)
				{	
						if(MonState !=20 || SpecialStateType !=1){
							if(SnowTime > 252)
							{
								if((IsExistMon() & 1) != 1)
									SC.SManage.AddRollSnow(actionCode, SC.SManage.SHero.HeroID);
								SC.SManage.KickSnowballNum ++;
								SetSnowDestroy();								
							}								
							else
								SetDeath();
						}
				}						
				else
					SC.SManage.SHero.SetDeath(0);
			}	  
		}
		return 0;
	}

	@Override
	public void SetFrame(int actNum, int frame)
	{
		if(frame < 0)
			return;
	
		// Out-of-range frames wrap by the action's pose count; negative frames leave the pose
		// unchanged.
		if(frame >= ShowMonSpirit[actNum].length)
		{
			frame = frame%ShowMonSpirit[actNum].length;
		}
		
        short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame]];
        MonShowFrame = tmpdata[0];
        MonOffsetX = tmpdata[1];
        MonOffsetY = tmpdata[2];
        MonTransform = tmpdata[3];
        MonEffect = tmpdata[4];
        MonAlign = tmpdata[5];
        MonAlpha = tmpdata[6];
	}
	
	@Override
	public void SetFrame(int actNum, int[] frame)
	{
		// Unlike the int overload, this writes the wrapped index back, keeping callers' counters
		// such as SpiritFrame bounded.
		if(frame[0] < 0)
			return;
		if(frame[0] >= ShowMonSpirit[actNum].length)
		{
			frame[0] = frame[0]%ShowMonSpirit[actNum].length;
		}
		
		short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];
		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];
	}

	@Override
	int GetTrueMonX() {
		return MonX;
	}

	@Override
	int GetTrueMonY() {
		// The true Y sits 6 pixels below MonY and is the bottom edge used by CheckRollAttackMon.
		return MonY + 6;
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
		// The chase phase ignores snow and returns false.
		if(MonState ==20 && SpecialStateType ==1){
			return false;
		}
		if(SnowTime<252)
			SnowManage.ADDP1Score(10);
		if(MonState ==20 && SpecialStateType ==1){
			return false;
		}
		// Crossing 252 from below adds 192 instead of AddTime: 200 plus 60 becomes 392. Any state
		// 20 falls back to walking.
		if(SnowTime<252 && SnowTime+AddTime >252)
			SnowTime +=192;
		else
			SnowTime +=AddTime;
		if(MonState == 20)MonState = 2;
		return true;
	}

	@Override
	boolean IsEffectKillMon() {
		return SnowTime >0;
	}

	@Override
	public void Destroy() {
		
	}

	@Override
	public void SetDeath(int deathMode ,int RollMonId) {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState =4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		
		DeathType = 1;
		DeathUpDistance = 0;
		// Lifts the body by half its 24-pixel height before the death flight.
		MonY -=GetTrueMonH()>>1;
		DeathItemLv = deathMode;
		// Score is 10 plus the snowball's RollLv, capped at 8 or forced to 8 when DrawRollType is
		// set; RollLv then rises, so the same snowball's kills score 13, 14 and so on.
		int tmpid = SC.SManage.SMon[RollMonId].RollLv;
		if(tmpid > 8 || SC.SManage.SMon[RollMonId].DrawRollType !=0)
			tmpid = 8;
		SC.SManage.AddScore(10+tmpid , GetTrueMonX(), GetTrueMonY() -(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.SMon[RollMonId].RollLv++;
		
	}
	/**
	 * Death from a super hero's kick: a fixed score of 11 and DeathItemLv -1.
	 */
	public void SetDeath() {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState =4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		
		DeathType = 1;
		DeathUpDistance = 0;
		MonY -=GetTrueMonH()>>1;
		DeathItemLv = -1;
		SC.SManage.AddScore(10+1 , GetTrueMonX(), GetTrueMonY() -(GetTrueMonH()>>1)+K_Tools.Rand(3));
		SC.SManage.KickSnowballNum ++;
	}

	@Override
	public void AddBossHp(int add) {
		
	}
	public void SetMonDown(int dir)
	{
		short []tmpdata = ShowMonData[dir ==0 ?2:3];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];
		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
        MonAlign = tmpdata[5];
        MonAlpha = tmpdata[6];
        MonState = 1;
	}
	public boolean CheckStop()
	{		
		// Stops within 12 pixels of the patrol bound; otherwise returns the field after the
		// manager's check, so any change that call makes to IsStop is seen.
		IsStop = (Mondir == 0 && MonX-12 < MonLline) || (Mondir ==1 && MonX+12> MonRline); 
				
		if(IsStop)
			return IsStop;		
		else{	
			SC.SManage.CheckStopCollAllMon(actionCode);			
		}	
		return IsStop;
		
	}
	public void CheckWalk()
	{		
		// Only walking monsters decide here; results take effect through MonNextState.
		if(MonState ==2)
		{		
			if(!IsStop && !CheckStop())
			{
				int checkX = MonX / SC.SMap.SingleMapWitdh;
				int checkY = (MonY-1)/SC.SMap.SingleMapHeight;
				
				checkY = SC.SMap.GetMapCollData(checkX, checkY-1);
				
				// Probes 6 pixels ahead in the row the body occupies.
				int checkXggg = MonX + (Mondir ==0 ? -6 : 6 );
				checkX = checkXggg/SC.SMap.SingleMapWitdh;
				checkY = (MonY-1)/SC.SMap.SingleMapHeight;
				int checkslopY = SC.SMap.GetMapCollData(checkX, checkY);
				// a slope tile blocks only on its raised half
				boolean isHalfMap = false;
				if(checkslopY == 4 || checkslopY > 40 && checkslopY<50)
				{
					if(checkXggg > checkX*SC.SMap.SingleMapWitdh && 
					  (checkXggg < checkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh/2))
						isHalfMap = true;
				}
				else if(checkslopY ==5 || checkslopY >50 && checkslopY<60 )
				{
					if(checkXggg > checkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh/2 && 
							(checkXggg < checkX*SC.SMap.SingleMapWitdh+SC.SMap.SingleMapWitdh))
						isHalfMap = true;
				}
				
				// A blocking tile with an empty tile above triggers a hop (crouch, then jump level
				// 1 or 2); a blocked tile above makes it turn.
				if((checkslopY == 2 || checkslopY == 3 ||  checkslopY == 7|| checkslopY == 83) || isHalfMap)
				{
					if(SC.SMap.GetMapCollData(checkX, checkY-1) ==0)
					{
						MonNextState = 6; 
						MonUpState = 3;
						JumpLevel = (Mondir ==0 ? 1 : 2);
					}else{
					MonNextState = 5;
					Mondir = 1-Mondir;
				   }	
				}else{
					// With isCheckWalkStop armed, an empty tile below and ahead makes the monster
					// turn back at the ledge.
					checkX = (MonX + (Mondir ==0 ? 6 : -6 ))/SC.SMap.SingleMapWitdh;
					checkY = MonY/SC.SMap.SingleMapHeight;
					if(SC.SMap.GetMapCollData(checkX+(Mondir ==0 ? -1 : 1 ), checkY) == 0)
					{	
						if( isCheckWalkStop)
						{
							MonNextState = 5;
							Mondir = 1-Mondir;
							isCheckWalkStop = false;
						}
					}
				}
				// Every 32 pixels of travel: Rand(100) below 15 picks state 9, 15-39 state 20, and
				// 40-69 a vertical jump if the tile above allows it.
				if(K_Tools.Abs(isEventX - MonX)>=32)
				{
					int threshold = K_Tools.Rand(100);
					if(threshold <15)
					{
						MonNextState = 9;
					}else if(threshold >=15 && threshold <40)
						SetSpecail();
					else{
						int checkXB = MonX/SC.SMap.SingleMapWitdh;			
						int checkYB = (MonY-1)/SC.SMap.SingleMapHeight;
						int checkMB = SC.SMap.GetMapCollData(checkXB, checkYB-1);
						if((threshold >=40 && threshold <70) && CheckMonDonwToWalk(checkMB,MonX))
						{						
							MonNextState = 6; 
							MonUpState = 3;
							JumpLevel = 0;
						}
					}
					isEventX = MonX;
				}
			}else{
				// At a patrol bound, Rand(10) % 10 == 1 gives a chance to jump onto a ledge of
				// code 1 with space above; otherwise, and for any other stop, it turns.
				if((Mondir ==0 && MonX-8<MonLline) || (Mondir ==1 && MonX+8>MonRline))
				{
					if(K_Tools.Rand(10) %10 ==1)
					{
						int checkX = MonX/SC.SMap.SingleMapWitdh;
						int checkY = (MonY-1)/SC.SMap.SingleMapHeight;
						if(SC.SMap.GetMapCollData(checkX, checkY-1) ==1 && 
								SC.SMap.GetMapCollData(checkX, checkY-2) ==0 && !IsStart)
						{
							MonNextState = 6; 
							MonUpState = 3;
							JumpLevel = 0;
						}else{
							MonNextState = 5;
							Mondir = 1-Mondir;
						}
					}else{
						MonNextState = 5;
						Mondir = 1-Mondir;
					}
				}
				else{
					MonNextState = 5;
					Mondir = 1-Mondir;					
				}
				IsStop = false;
			}
		}	
	}
	/**
	 * Starts state 20 at phase 0.
	 */
	public void SetSpecail(){
		MonNextState = 20;
		SpecialStateType =0;
	}
	@Override
	public void CheckRollAttackMon(int code) {
		// The rolling snowball's box is 24 by 24, reaching 12 left of and 24 above its true
		// position; this monster's box is 16 by 24 centred on MonX, ending at the true Y. Overlap
		// kills with mode 9, except during the chase phase.
		if(SC.SManage.SMon[code] == null)return ;
		if(MonState !=20 || SpecialStateType !=1)
		{
			int MainX = SC.SManage.SMon[code].GetTrueMonX();
			int MainY = SC.SManage.SMon[code].GetTrueMonY();
			MainX-=12;
			MainY-=24;
			int subX = GetTrueMonX();
			int subY = GetTrueMonY();
			int subW = GetTrueMonW();
			int subH = GetTrueMonH();
			subX -=subW>>1;
			subY -=subH;
			if(K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH))
			{
					SetDeath(9,code);
			}
		}
		
	}
}
