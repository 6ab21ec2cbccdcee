/*
 * Runs a floor boss that drops in from above, lands, summons pairs of minions, then walks a fixed
 * tile-by-tile route of walks, falls, rises and turns until its 1100 HP run out. RunMon advances a
 * per-frame state machine keyed on MonState and MonFrame: 51 entry fall, 52 landing summon, 53
 * walk, 54 turn and summon, 55 rise, 56 fall and 4 death. Each state picks a sprite through
 * SetFrame, which maps an action and frame through ShowMonSpirit to a ShowMonData row. Damage from
 * SetMonSnowTimeUP, SetDeath and CheckRollAttackMon all goes through AddBossHp, and each hit also
 * arms a flash counter that DrawMon reads to offset the drawn tile. Nothing runs or draws before
 * SC.GameFrame reaches 182.
 */
package com.lanbevio.game_800;

public class FloorBoss4 extends SnowMon {

	/**
	 * Each row is one pose: tile index into MonTiles, X and Y offset, transform, effect, align and
	 * alpha, copied field by field into the Mon* fields by SetFrame. Tile indexes step by 4 so
	 * DrawMon can add 1 to 3 for damage and flash variants; row 0 draws tile 0, its hit flash tile
	 * 1, and at 200 HP or less tiles 2 and 3.
	 */
	public static short ShowMonData[][] = { 
		{ 0, -24, -45, 0, 0, 0, 255  }, 
		{ 4, -24, -45, 0, 0, 0, 255  }, 
		{ 0, -24, -45, 2, 0, 0, 255  }, 
		{ 4, -24, -45, 2, 0, 0, 255  }, 
		{ 8, -24, -44, 0, 0, 0, 255  }, 
		{ 0, -24, -45, 0, 0, 0, 255  }, 
		{ 8, -24, -44, 2, 0, 0, 255  }, 
		{ 0, -24, -45, 2, 0, 0, 255  }, 
		{ 12, -24, -60, 0, 0, 0, 255  }, 
		{ 16, -24, -60, 0, 0, 0, 255  }, 
		{ 20, -24, -60, 0, 0, 0, 255  }, 
		{ 24, -24, -60, 0, 0, 0, 255  }, 
		{ 12, -24, -60, 2, 0, 0, 255  }, 
		{ 16, -24, -60, 2, 0, 0, 255  }, 
		{ 20, -24, -60, 2, 0, 0, 255  }, 
		{ 24, -24, -60, 2, 0, 0, 255  }, 
		{ 28, -24, -63, 0, 0, 0, 255  }, 
		{ 28, -24, -63, 2, 0, 0, 255  }, 
		{ 28, -24, -45, 0, 0, 0, 255  }, 
		{ 28, -24, -45, 2, 0, 0, 255  }, 
		{ 32, -24, -45, 0, 0, 0, 255  }, 
		{ 33, -24, -45, 0, 0, 0, 255  }, 
		{ 32, -24, -45, 2, 0, 0, 255  }, 
		{ 33, -24, -45, 2, 0, 0, 255  }, 
	};

	/**
	 * Indexed by action number; each inner array lists the ShowMonData rows for that action's
	 * frames. Even actions serve Mondir 0 and odd ones Mondir 1, so callers pass Mondir == 0 ? n :
	 * n+1; for example action 7 frame 2 resolves to row 14, tile 20.
	 */
	public static byte ShowMonSpirit[][] = {
			{ 0 },
			{ 2 },
			{ 0, 1, },
			{ 2, 3, },
			{ 4, 5, },
			{ 6, 7, },
			{ 8, 9, 10, 11 },
			{ 12, 13, 14, 15, },
			{ 16, },
			{ 17, },
			{ 18, },
			{ 19, },
			{ 20, 21, },
			{ 22, 23, }
	 };
	
	/**
	 * Row counts, not pixels: SetBossDonwY copies one of these into BossSelectY and GetBossDonwY
	 * multiplies it by the map row height.
	 */
	byte BossDownY = 8;//下滑Y
	byte BossDownY2 = 13;//下滑Y
	
	byte BossSelectY;//下滑Y
	
	 int BossStateType;//BOSS状态
	 float slope = 0; 
	 
	/**
	 * Set from the spawn direction in InitNormal; 1 follows the Turn_1/MonStateNext_1 route and
	 * spawns minions into slots 5 and 6, 0 follows Turn_2/MonStateNext and uses slots 3 and 4.
	 */
	int BossAIType; //0 分支1 ，1 分支2
	
	int GhostMoveType = 0; 
	
	//两条路线各自的转向计数
	int Turn_1 = 0;
	/**
	 * Each counter rises only at the first frame of state 54 for its own BossAIType, and the route
	 * tables in state 53 rewind it at the loop end (Turn_1 to -1, Turn_2 to 3).
	 */
	int Turn_2 = 0;
	int Drop = 0;
	
	int BossUpConut; 
	int BossUpReachY; 
	
	int DestinationX, DestinationY;
	byte Ddir;
	/**
	 * Label stored with each route waypoint; it is read only by the probe-tile test at the top of
	 * its route, never to choose the next state.
	 */
	int MonStateNext = 0;
	int MonStateNext_1 = 0;
	
	int TmonsterX, TmonsterY;
	
	int fireframe;
	
	public int JumpNum = 0;
	
	/**
	 * Hit flash counters, -1 when idle. From idle a snow hit leaves 3 and a roll hit leaves 31;
	 * DrawMon counts them down by one per draw.
	 */
	int HpDonwShowFrame = -1;
	int HpDonwShowFrame2 = -1;
	
	public FloorBoss4(SnowCanvas SC) {
		this.SC = SC;
		initMon();
	}
	
	/**
	 * Offsets and size of a 24 by 44 box starting 12 left and 46 up, separate from the 24 by 30
	 * GetTrueMonW/H box used by the hit checks in this class.
	 */
	int GetMonCSCollX() {
		return -12;
	}

	int GetMonCSCollY() {
		return -46;
	}

	int GetMonCSCollW() {
		return 24;
	}

	int GetMonCSCollH() {
		return 44;
	}
	
	void initMon() {
		MonTileCountMax = 34;
		// Slot 17 of the shared image cache holds the 34-tile sheet, so only the first boss loads
		// it and later instances reuse the same tiles.
		if (SC.SManage.SMonImageManage[17] != null) 
		{
			MonTiles = SC.SManage.SMonImageManage[17];
		} else 
		{
			SC.SManage.SMonImageManage[17] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss4_.png", MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[17];
		}
		// CheckStop turns the boss when its point 20 px ahead crosses these bounds.
		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
	}

	/**
	 * dir sets both the facing and BossAIType, so it also picks which route and minion slots this
	 * boss uses. Starting in state 51 makes RunMon first drop it onto the floor.
	 */
	void InitNormal(int x, int y, int dir) {
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		SetMonPosition(x, y);
		BOSSHPMAX = 1100;
		BossHP = BOSSHPMAX;
		MonState = 51;
	    MonFrame = 0;
	    BossAIType = dir;
		
	}

	void InitSpecial(int x, int y, int dir) {
		
		
	}

	void KeyMon() {
	}

	void DrawMon() 
	{	
		// Before frame 182 nothing is drawn, matching the early return in RunMon.
		if(SC.GameFrame >=182)
		{
			int ShowFrame = MonShowFrame;
			// In the death state the pose tile is drawn unchanged; otherwise low HP shifts it by
			// +1 at 400 or less and +2 at 200 or less.
			if(MonState != 4 )
			{
				if(BossHP <= 200)
				{
					ShowFrame = MonShowFrame + 2;
				}else if(BossHP <= 400)
				{
					ShowFrame = MonShowFrame + 1;
				}
				// The roll-hit counter takes priority over the snow-hit counter and drains it too.
				// On three of every four counts the tile moves one further, e.g. HP 350 with
				// counter 31 draws base+2, and at 28 draws base+1.
				if(HpDonwShowFrame2 > 0)
				{
					if(HpDonwShowFrame2 % 4 != 0)
					{
						if(BossHP <= 200)
						{
							ShowFrame = MonShowFrame + 3;
						}else if(BossHP <= 400)
						{
							ShowFrame = MonShowFrame + 2;
						}else
						{
							ShowFrame = MonShowFrame + 1;
						}
					}else
					{
						if(BossHP <= 200)
						{
							ShowFrame = MonShowFrame + 2;
						}else if(BossHP <= 400)
						{
							ShowFrame = MonShowFrame + 1;
						}else
						{
							ShowFrame = MonShowFrame ;
						}
					}
					HpDonwShowFrame2--;
					if(HpDonwShowFrame >= 0)
					{
						HpDonwShowFrame--;
					}
				}else if(HpDonwShowFrame >= 0)
				{
					// Snow-hit flash: from 3 it draws the variant at 3, 2 and 1 and the plain tile
					// at 0, then stops at -1.
					if(HpDonwShowFrame % 4 != 0)
					{
						if(BossHP <= 200)
						{
							ShowFrame = MonShowFrame + 3;
						}else if(BossHP <= 400)
						{
							ShowFrame = MonShowFrame + 2;
						}else
						{
							ShowFrame = MonShowFrame + 1;
						}
					}else
					{
						if(BossHP <= 200)
						{
							ShowFrame = MonShowFrame + 2;
						}else if(BossHP <= 400)
						{
							ShowFrame = MonShowFrame + 1;
						}
					}
					HpDonwShowFrame--;
				}
			}
			// An index at or past the 34 loaded tiles is skipped with a console line instead of
			// being drawn.
			if(ShowFrame >= MonTileCountMax)
			{
				System.out.println("Out");
			}else
			{
				K_Tools.DrawRegion(MonTiles[ShowFrame], MonX+MonOffsetX, MonY+MonOffsetY, MonTransform, MonEffect, MonAlign,MonAlpha);
			}
		}
	}

	int CheckKillHero() {
		// Contact kills only when the hero is not in cheat mode and not in state 3 or 100, and the
		// boss is neither dying nor still dropping in.
		if(SC.SManage.SHero.isCheet() == 0 && SC.SManage.SHero.Hero_State != 3 && SC.SManage.SHero.Hero_State != 100 && MonState != 4 && MonState != 51)
		{
			int ChertH[] ={1,1,1,1};
			int ChertM[] ={1,1,1,1};
			ChertH[0] =  SC.SManage.SHero.GetHeroX() - 6;
			ChertH[1] = SC.SManage.SHero.GetHeroY() - 12;
			ChertH[2] = 12;
			ChertH[3] = 12;
			// Minus binds before shift, so the body box runs from MonX - 11 to MonX + 9 and 30 px
			// up from MonY; the hero box is 12 by 12, centred on the hero's X just above its Y.
			ChertM[0] =  GetTrueMonX() - (GetTrueMonW()-2 >> 1);
			ChertM[1] = MonY  - GetTrueMonH();
			ChertM[2] = GetTrueMonW()-4;
			ChertM[3] = GetTrueMonH();
			if(K_Tools.CheckRect(ChertH, ChertM))
			{
				SC.SManage.SHero.SetDeath(0);
			}
		}
		// Always 0; the kill itself happens through SetDeath on the hero.
		return 0;
	}

	int GetTrueMonX() {
		return MonX;
	}

	int GetTrueMonY() {
		return MonY;
	}

	int GetTrueMonW() {
		return 24;
	}

	int GetTrueMonH() {
		return 30;
	}

	boolean SetMonSnowTimeUP(int AddTime) {
		if (MonState != 4 && MonState != 51)
		{
			// Score of 10 only while SnowTime is under 252 (21 * 12); the 1 HP loss and the flash
			// apply either way.
			if(SnowTime < 21 * 12  )
			{
				SnowManage.ADDP1Score(10);
			}
			HpDonwShowFrame += 4;
			AddBossHp(-1);
			return true;
		}
		return false;
	}

	
	/**
	 * Despite the name this damages the boss: a 32-count flash, the attacker's snow destroyed and
	 * 100 HP off, so eleven such hits alone empty the 1100 HP. lv is ignored.
	 */
	public void SetDeath(int lv,int attackId) {
		HpDonwShowFrame2 += 32;
		SC.SManage.SMon[attackId].SetSnowDestroy();
		AddBossHp(-100);
	}

	int RunMon() {
		// Returns 1 during the first 182 game frames so the boss stays frozen; every other path
		// returns 0.
		if(SC.GameFrame < 182)
		{
			return 1;
		}
		//初始化状态
		if(MonState == 51)
		{
			SetFrame(Mondir == 0?0:1,0);
			
			// Moves down 1 as a probe, then tests the collision tiles under MonX - 7 and MonX + 7
			// in MonY's row; either edge finding floor is enough.
			MoveMon(0,1);
			
			int txx = (MonX - 7) / SC.SMap.SingleMapWitdh;
			int txx2 = (MonX+7)/ SC.SMap.SingleMapWitdh;
			int ttY = (MonY  )/ SC.SMap.SingleMapHeight;
			
			int ttxD = SC.SMap.GetMapCollData(txx, ttY);
			int ttxD2 = SC.SMap.GetMapCollData(txx2, ttY);
			
			// Lands only within 5 px below a row top. A miss undoes the probe and drops 4 px, and
			// since 4 is smaller than the 6-pixel window (0 to 5) the fall cannot step over that
			// window.
			if((CheckMonDonwToWalk(ttxD, MonX - 7) || CheckMonDonwToWalk(ttxD2, MonX + 7) ) && K_Tools.Abs(MonY - ttY* SC.SMap.SingleMapHeight) <= 5)
			{
				// Snaps to the exact row top before switching, so state 52 starts with MonY on the
				// floor.
				MonY = ttY*SC.SMap.SingleMapHeight;
				MonState = 52;
		        // -1 because MonFrame++ at the end of RunMon makes the new state start at frame 0.
		        MonFrame = -1;
		        
				
			}else
			{
				MoveMon(0,-1);
				if(SnowStartdownY == -1)
		    	{
		    		SnowStartdownY = MonY;
		    	}
		    	if(SnowStartdownY != -1)
		    	{
		    		MoveMon(0,4);
		    	}
			}
		}
		//落地后召唤两只小怪
		else if(MonState == 52)
		{
			// Frames 0-19 keep the falling pose; then action 6/7 plays frames 0, 1 and 2, holds 3
			// from 80 to 227, plays 2, 1, 0 back, and switches to state 53 at 288.
			if(MonFrame < 20)
		    {
				
			}else if(MonFrame < 28)
		    {
		    	SetFrame(Mondir == 0?6:7,0);
			}else if(MonFrame < 72)
			{
				SetFrame(Mondir == 0?6:7,1);
			}else if(MonFrame < 80)
			{
				SetFrame(Mondir == 0?6:7,2);
			}else if(MonFrame < 228)
			{
				SetFrame(Mondir == 0?6:7,3);
	                
				// Two minions appear during the hold pose, at frames 136 and 184, 10 px ahead of
				// the boss in its facing and 20 px up; any minion already in the slot is replaced.
				if(MonFrame == 228 -92)
				{
					if(BossAIType == 0)
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[3] != null) 
						{
		            		SC.SManage.SMon[3] = null;
		            	}
						SC.SManage.SMon[3] = new FloorBoss4Monster1(SC, 18,3 );
		            	SC.SManage.SMon[3].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}else
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[5] != null) 
						{
		            		SC.SManage.SMon[5] = null;
		            	}
						SC.SManage.SMon[5] = new FloorBoss4Monster1(SC, 18,5 );
		            	SC.SManage.SMon[5].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}
				}else if(MonFrame == 184)
				{
					if(BossAIType == 0)
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[4] != null) 
						{
		            		SC.SManage.SMon[4] = null;
		            	}
						SC.SManage.SMon[4] = new FloorBoss4Monster1(SC, 18,4 );
		            	SC.SManage.SMon[4].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}else
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[6] != null) 
						{
		            		SC.SManage.SMon[6] = null;
		            	}
						SC.SManage.SMon[6] = new FloorBoss4Monster1(SC, 18,6 );
		            	SC.SManage.SMon[6].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}
				}
			}else if(MonFrame < 236)
			{
				SetFrame(Mondir == 0?6:7,2);
			}else if(MonFrame < 280)
			{
				SetFrame(Mondir == 0?6:7,1);
			}else if(MonFrame < 288)
			{
				SetFrame(Mondir == 0?6:7,0);
			}else if(MonFrame == 288)
			{
				MonState = 53;
		        MonFrame = -1;
			}
		}
		
		
		//走到平地状态
		else if(MonState == 53)
		{
			// Within 20 px of the edge it faces, the boss turns (state 54) before any route check.
			if(CheckStop())
			{
				MonState = 54;
				MonFrame = -1;
				return 0;
			}
			
			int way = 1;
			
			int TxM = 0;
			int TyM = 0;
			if(BossAIType == 1)
			{
				
				// Chooses the probe tile: normally a point 20 px behind the boss, opposite its
				// walking direction, but its own tile from the fourth turn on, except at Turn_1 9
				// when the last waypoint stored 56.
				if(Turn_1 > 3 && (Turn_1 != 9 || MonStateNext_1 != 56 ))
				{
					
					TxM = (MonX)/ SC.SMap.SingleMapWitdh;
					TyM = (MonY)/ SC.SMap.SingleMapHeight;
					
				}else
				{
					TxM =  (MonX +(Mondir == 0 ?20:-20))/ SC.SMap.SingleMapWitdh;
					TyM = (MonY  )/ SC.SMap.SingleMapHeight;
				}
				SC.SMap.GetMapCollData(TxM + (Mondir == 0 ?-1:1), TyM );
				
				// Waypoints come in pairs: at Turn_1 0 the probe reaching tile (5,5) starts a
				// fall; back in state 53 with the same count the probe lands on (5,7), which
				// starts a turn and raises Turn_1 to 1.
				if(TxM== 5 && TyM == 5 && Turn_1 == 0 )
				{
					MonState = 56;
					MonStateNext_1 = 54;
					MonFrame = -1;
					
				}else if(TxM== 5 && TyM == 7 && Turn_1 == 0 )
				{
					MonState = 54;
					MonStateNext_1 = 56;
					MonFrame = -1;
					
				}else if(TxM== 3 && TyM == 7 && Turn_1 == 1 )
				{
					MonState = 56;
					MonStateNext_1 = 56;
					MonFrame = -1;
					
				}else if(TxM== 5 && TyM == 9 && Turn_1 == 2 )
				{
					MonState = 56;
					MonStateNext_1 = 54;
					MonFrame = -1;
					
				}else if(TxM== 5 && TyM == 11 && Turn_1 == 2 )
				{
					MonState = 54;
					MonStateNext_1 = 56;
					MonFrame = -1;
					
					
				}else if(TxM== 3 && TyM == 11 && Turn_1 == 3 )
				{
					MonState = 56;
					MonStateNext_1 = 55;
					MonFrame = -1;
					
				}
				else if(TxM== 11 && TyM == 13 && Turn_1 == 5 )
				{
					MonState = 55;
					MonStateNext_1 = 54;
					MonFrame = -1;
					
				}
				else if(TxM== 10 && TyM == 11 && Turn_1 == 5 )
				{
					MonState = 54;
					MonStateNext_1 = 55;
					MonFrame = -1;
					
				}
				else if(TxM== 10 && TyM == 11 && Turn_1 == 6 )
				{
					MonState = 55;
					MonStateNext_1 = 55;
					MonFrame = -1;
					
				}
				else if(TxM== 11 && TyM == 9 && Turn_1 == 7 )
				{
					MonState = 55;
					MonStateNext_1 = 54;
					MonFrame = -1;
					
				}else if(TxM== 10 && TyM == 7 && Turn_1 == 7 )
				{
					MonState = 54;
					MonStateNext_1 = 55;
					MonFrame = -1;
					
				}else if(TxM== 10 && TyM == 7 && Turn_1 == 8 )
				{
					MonState = 55;
					MonStateNext_1 = 56;
					MonFrame = -1;
					
				}else if(TxM== 10 && TyM == 5 && Turn_1 == 9 )
				{
					MonState = 56;
					MonStateNext_1 = 55;
					MonFrame = -1;
					
				}else if(TxM== 4 && TyM == 7 && Turn_1 == 9 )
				{
					MonState = 55;
					MonStateNext_1 = 56;
					MonFrame = -1;
					// Loop end: rise and set Turn_1 to -1, so the next turn brings it to 0 and the
					// route repeats from its first waypoint.
					Turn_1 = -1;
					
				}
				else
				{
					// No waypoint hit: one walk cycle is 31 frames, standing on 0-17, then 2 px at
					// 18, 1 px at 19 and 1 px on each even frame 20-28, 8 px in all, restarting at
					// 30.
					if(MonFrame < 18)
				    {
						SetFrame(Mondir == 0?2:3,0);
					}else if(MonFrame < 19)
					{//走1
						SetFrame(Mondir == 0?2:3,1);
						MoveMon(Mondir == 0?-2:2,0);
					}else if(MonFrame < 20)
					{//走2
						SetFrame(Mondir == 0?2:3,1);
						MoveMon(Mondir == 0?-way:way,0);
					}else if(MonFrame < 30)
					{//走2/	
						SetFrame(Mondir == 0?2:3,1);
						if(MonFrame % 2 == 0)
						{
							MoveMon(Mondir == 0?-way:way,0);
						}
					}else if(MonFrame == 30)
					{//走动判断	
						MonFrame = -1;
					}
				}
			}
			
			
			if(BossAIType == 0)
			{
				
				// Same probe choice as the other route: the boss's own tile at Turn_2 2 after 54
				// or 55, and at the listed Turn_2 counts when the last waypoint stored a rise
				// (55).
				if((Turn_2 == 2 &&(MonStateNext == 54 || MonStateNext == 55)  ) || ((Turn_2 == 3 ) && (MonStateNext == 55) )|| ((Turn_2 == 4 ) && (MonStateNext == 55) )|| ((Turn_2 == 5 ) && (MonStateNext == 55) )|| ((Turn_2 == 10 ) && (MonStateNext == 55) )|| ((Turn_2 == 11 ) && (MonStateNext == 55) )|| ((Turn_2 == 13 ) && (MonStateNext == 55) ))
				{
					TxM = (MonX)/ SC.SMap.SingleMapWitdh;
					TyM = (MonY)/ SC.SMap.SingleMapHeight;
					
				}else
				{
					TxM =  (MonX +(Mondir == 0 ?20:-20))/ SC.SMap.SingleMapWitdh;
					TyM = (MonY  )/ SC.SMap.SingleMapHeight;
				}
				SC.SMap.GetMapCollData(TxM + (Mondir == 0 ?-1:1), TyM );
				
				if(TxM== 10 && TyM == 5 && Turn_2 == 0 )
				{
					MonState = 56;
					MonStateNext = 54;
					MonFrame = -1;
					
				}else if(TxM== 10 && TyM == 7 && Turn_2 == 0 )
				{
					MonState = 54;
					MonStateNext = 56;
					MonFrame = -1;
					
				}else if(TxM== 12 && TyM == 7 && Turn_2 == 1 )
				{
					MonState = 56;
					MonStateNext = 55;
					MonFrame = -1;
					
				}else if(TxM== 11 && TyM == 9 && Turn_2 == 2 )
				{
					MonState = 55;
					MonStateNext = 54;
					MonFrame = -1;
					
				}else if(TxM== 10 && TyM == 7 && Turn_2 == 2 )
				{
					MonState = 54;
					MonStateNext = 55;
					MonFrame = -1;
					
					
				}else if(TxM== 10 && TyM == 7 && Turn_2 == 3 )
				{
					MonState = 55;
					MonStateNext = 56;
					MonFrame = -1;
					
				}
				else if(TxM== 10 && TyM == 5 && Turn_2 == 4 )
				{
					MonState = 56;
					MonStateNext = 55;
					MonFrame = -1;
					
				}
				else if(TxM== 4 && TyM == 7 && Turn_2 == 4 )
				{
					MonState = 55;
					MonStateNext = 56;
					MonFrame = -1;
					
				}
				else if(TxM== 5 && TyM == 5 && Turn_2 == 5 )
				{
					MonState = 56;
					MonStateNext = 54;
					MonFrame = -1;
					
				}
				else if(TxM== 5 &&TyM == 7 && Turn_2 == 5 )
				{
					MonState = 54;
					MonStateNext = 56;
					MonFrame = -1;
					
				}else if(TxM== 3 && TyM == 7 && Turn_2 == 6 )
				{
					MonState = 56;
					MonStateNext = 56;
					MonFrame = -1;
					
				}else if(TxM== 5 && TyM == 9 && Turn_2 == 7 )
				{
					MonState = 56;
					MonStateNext = 54;
					MonFrame = -1;
					
				}else if(TxM== 5 && TyM == 11 && Turn_2 == 7 )
				{
					MonState = 54;
					MonStateNext = 56;
					MonFrame = -1;
					
				}else if(TxM== 3 && TyM == 11 && Turn_2 == 8 )
				{
					MonState = 56;
					MonStateNext = 55;
					MonFrame = -1;
					
				}
				else if(TxM== 3 && TyM == 11 && Turn_2 == 8 )
				{
					MonState = 56;
					MonStateNext = 55;
					MonFrame = -1;
					
				}
				else if(TxM== 12 && TyM == 13 && Turn_2 == 10 )
				{
					MonState = 55;
					MonStateNext = 54;
					MonFrame = -1;
					
				}else if(TxM== 11 && TyM == 11 && Turn_2 == 10)
				{
					MonState = 54;
					MonStateNext = 55;
					MonFrame = -1;
					
				}else if(TxM== 11 && TyM == 11 && Turn_2 == 11 )
				{
					MonState = 55;
					MonStateNext = 55;
					MonFrame = -1;
					
				}else if(TxM== 12 && TyM == 9 && Turn_2 == 12)
				{
					MonState = 55;
					MonStateNext = 54;
					MonFrame = -1;
					
				}else if(TxM== 11 && TyM == 7 && Turn_2 == 12 )
				{
					MonState = 54;
					MonStateNext = 55;
					MonFrame = -1;
					
				}else if(TxM== 11 && TyM == 7 && Turn_2 == 13 )
				{
					MonState = 55;
					MonStateNext = 54;
					MonFrame = -1;
					// Loop end: Turn_2 goes to 3, so the next turn makes it 4 and the route
					// repeats from the Turn_2 4 waypoints, not from the start.
					Turn_2 = 3;
					
				}
				else
				{
					// Same 31-frame, 8-pixel walk cycle as the other route.
					if(MonFrame < 18)
				    {
						SetFrame(Mondir == 0?2:3,0);
					}else if(MonFrame < 19)
					{//走1
						SetFrame(Mondir == 0?2:3,1);
						MoveMon(Mondir == 0?-2:2,0);
					}else if(MonFrame < 20)
					{//走2
						SetFrame(Mondir == 0?2:3,1);
						MoveMon(Mondir == 0?-way:way,0);
					}else if(MonFrame < 30)
					{//走2/	
						SetFrame(Mondir == 0?2:3,1);
						if(MonFrame % 2 == 0)
						{
							MoveMon(Mondir == 0?-way:way,0);
						}
					}else if(MonFrame == 30)
					{//走动判断	
						MonFrame = -1;
					}
				}
			}
			
		}else if(MonState == 54)
		{
			if(MonFrame == 0 )
			{//转向
				// Frame 0 only flips the facing and counts the turn; the pose changes from frame
				// 1, so the summon poses and minion offsets use the new facing.
				Mondir = 1-Mondir;
				if(BossAIType == 1)
				{
					Turn_1++;
				}
				if(BossAIType == 0)
				{
					Turn_2++;
				}
			}else if(MonFrame < 22)
			{
				SetFrame(Mondir == 0?4:5,0);
			}else if(MonFrame < 38)
			{
				SetFrame(Mondir == 0?4:5,1);
			}else if(MonFrame < 46)
			{
				SetFrame(Mondir == 0?6:7,0);
			}else if(MonFrame < 90)
			{
				SetFrame(Mondir == 0?6:7,1);
			}else if(MonFrame < 98)
			{
				SetFrame(Mondir == 0?6:7,2);
			}else if(MonFrame < 246)
			{
				SetFrame(Mondir == 0?6:7,3);
	                
				// Minions appear at frames 154 and 202 in the same two slots as the landing
				// summon, replacing what is there; state 53 resumes at frame 306.
				if(MonFrame == 154)
				{
					if(BossAIType == 0)
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[3] != null) 
						{
		            		SC.SManage.SMon[3] = null;
		            	}
						SC.SManage.SMon[3] = new FloorBoss4Monster1(SC, 18,3 );
		            	SC.SManage.SMon[3].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}else
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[5] != null) 
						{
		            		SC.SManage.SMon[5] = null;
		            	}
						SC.SManage.SMon[5] = new FloorBoss4Monster1(SC, 18,5 );
		            	SC.SManage.SMon[5].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}
				}else if(MonFrame == 202)
				{
					if(BossAIType == 0)
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[4] != null) 
						{
		            		SC.SManage.SMon[4] = null;
		            	}
						SC.SManage.SMon[4] = new FloorBoss4Monster1(SC, 18,4 );
		            	SC.SManage.SMon[4].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}else
					{
						K_Tools.g.sound.szPlaySoundEFF(5);
						if (SC.SManage.SMon[6] != null) 
						{
		            		SC.SManage.SMon[6] = null;
		            	}
						SC.SManage.SMon[6] = new FloorBoss4Monster1(SC, 18,6 );
		            	SC.SManage.SMon[6].InitSpecial(MonX + (Mondir == 0?-10:10), MonY - 20,  Mondir);
					}
				}
			}else if(MonFrame < 254)
			{
				SetFrame(Mondir == 0?6:7,2);
			}else if(MonFrame < 298)
			{
				SetFrame(Mondir == 0?6:7,1);
			}else if(MonFrame < 306)
			{
				SetFrame(Mondir == 0?6:7,0);
			}else if(MonFrame == 306)
			{
				MonState = 53;
		        MonFrame = -1;
			}
			
		
		
		}else if(MonState == 55)
		{//上升
			
			
			SetFrame(Mondir == 0?10:11,0);
			// Rises 2 px on frames 0-15, 32 px in all, then walks again at frame 16.
			if(MonFrame < 16)
			{
				MoveMon(0,-2);
			}else if(MonFrame == 16)
			{
				MonState = 53;
		        MonFrame = -1;
			}	
		}else if(MonState == 56)
		{//下落
			
			
			SetFrame(Mondir == 0?8:9,0);
			
			
			// Same landing test as the entry fall, but only under MonX and with a 2 px drop per
			// miss, still inside the 6-pixel window.
			MoveMon(0,1);
			
			int txx = (MonX)/ SC.SMap.SingleMapWitdh;
			int ttY = (MonY  )/ SC.SMap.SingleMapHeight;
			
			int ttxD = SC.SMap.GetMapCollData(txx, ttY);
			
			if(CheckMonDonwToWalk(ttxD, MonX) && K_Tools.Abs(MonY - ttY* SC.SMap.SingleMapHeight) <= 5)
			{
				MonY = ttY*SC.SMap.SingleMapHeight;
				MonState = 53;
		        MonFrame = -1;
			}else
			{
				MoveMon(0,-1);
				if(SnowStartdownY == -1)
		    	{
		    		SnowStartdownY = MonY;
		    	}
		    	if(SnowStartdownY != -1)
		    	{
		    		MoveMon(0,2);
		    	}
			}	
		}else if(MonState == 4)
		{
			// Death: rise 2 px for 17 frames, then drop 4 px per frame until MonY reaches
			// FullHeight / 2 + 45, when isDestroy is set.
			if(MonFrame < 17)
		    {
				SetFrame(Mondir == 0?12:13,0);
				MonY -=2;
			}else if(MonY < K_Tools.FullHeight / 2+45)
			{
				SetFrame(Mondir == 0?12:13,1);
				MonY += 4;
			}else
			{
				isDestroy = true;
			}
		}
		
		// One increment serves all states; states reset MonFrame to -1 so their next frame reads
		// 0.
		MonFrame++;
		return 0;
		
	}
	public int GetBossDonwY()
	{
		// Pixel Y of the chosen row: BossSelectY rows times the map row height.
		return BossSelectY * SC.SMap.SingleMapHeight;
	}
	public void SetBossDonwY(int type)
	{
		BossSelectY = type==0?BossDownY:BossDownY2;
	}
	public void SetDonw()
	{
		MonNextState = 1;
	}
	public void SetMonDown(int dir) {
		MonState = 1;
	}

	public void SetFrame(int actNum, int frame) {
		// A negative frame leaves the pose unchanged; a frame past the action's length wraps, so
		// action 6 frame 5 shows its frame 1.
		if (frame >= 0) {
			if(frame >= ShowMonSpirit[actNum].length)
        	{
        		frame %= ShowMonSpirit[actNum].length;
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
	}
	/**
	 * Same lookup, but the wrapped index is written back into frame[0] so the caller's counter
	 * stays in range.
	 */
	public void SetFrame(int actNum, int[] frame) {
		if (frame[0] >= 0) {
			if(frame[0] >= ShowMonSpirit[actNum].length)
        	{
        		frame[0] %= ShowMonSpirit[actNum].length;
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
	}

	
	boolean IsEffectKillMon() {
		return false;
	}

	public void Destroy() {
		
	}

	public void AddBossHp(int add)
	{
		// No change once dying or queued to die, so hits after death are ignored.
		if(MonState != 4 && MonNextState != 4)
		{
			BossHP += add;
			if (BossHP <= 0) 
			{
				MonState = 4;
				DeathType = 0;
				BossStateType  =0;
				MonFrame = 0;
				
				// On death the field is cleared only when the other of slots 18 and 19 is empty or
				// dying: slot 18 when actionCode is 19, otherwise slot 19.
				boolean cleer = false;
				if(actionCode == 19)
				{
					 if(SC.SManage.SMon[18] == null || SC.SManage.SMon[18].MonState == 4)
					{
						 cleer = true;
					}
				}else
				{
					if(SC.SManage.SMon[19] == null || SC.SManage.SMon[19].MonState == 4)
					{
						cleer = true;
					}
				}
				
				if(cleer)
				{
					// Clearing flags and drops the first 20 effect slots, then destroys and nulls
					// each non-boss monster in slots 0 to 19.
					for(int i=0;i<20;i++)
					{
						if(SC.SManage.SEffect[i] != null)
						{
							SC.SManage.SEffect[i].isDestrey = true;
							SC.SManage.SEffect[i] = null;
						}
					}
				}
				if(cleer)
				{
					
					for(int i=0;i<20;i++)
					{
						if(SC.SManage.SMon[i] != null && !SC.SManage.SMon[i].isBoss)
						{
							SC.SManage.SMon[i].Destroy();
							SC.SManage.SMon[i] = null;
						}
					}
				}
			}
		}
	}
	
	public void CheckRollAttackMon(int code) {
		// Unlike snow hits, this check does not skip entry state 51.
		if (SC.SManage.SMon[code] != null && MonState != 4)
		{
			int MainX = SC.SManage.SMon[code].GetTrueMonX();
			int MainY = SC.SManage.SMon[code].GetTrueMonY();
			// The attacker box is 24 by 24, bottom-centred on its true position; the boss box is
			// 24 by 30, bottom-centred on MonX and MonY, wider than the 20 px contact-kill box.
			MainX -= 12;MainY -= 24;
			int subX = GetTrueMonX();
			int subY = GetTrueMonY() ;
			int subW = GetTrueMonW();
			int subH = GetTrueMonH();
			subX -= (subW>>1);subY	-= subH;
			if (K_Tools.CheckRect(MainX, MainY,24,24, subX, subY , subW, subH)) 
			{
				SetDeath(9, code);
			}
		}
	}
	public boolean CheckStop()
	{
		// Sets the IsStop field as well as returning it: true when facing left with MonX - 20 past
		// MonLline, or facing right with MonX + 20 past MonRline.
		IsStop = (((Mondir == 0) && (MonX-20 < MonLline)) || ((Mondir == 1) && (MonX + 20 > MonRline)));
		return IsStop;
	}
}
