/*
 * Runs one enemy that drops into view from above its spawn point, lands, patrols left and right
 * over tile floors and slopes, can be packed with snow, and rises off screen after it dies. RunMon
 * is the per-frame driver: HideMonStartType steps through the entry (0 falling in, 1 landing, 2
 * active), and after that MonState picks between falling (1), walking (2), death (4), turning (5)
 * and a landing pause (6). The movement code calls SetFrame, which turns an action and a frame
 * index into a ShowMonData row that DrawMon renders. Any positive SnowTime replaces the sprite
 * with a snow overlay and halts walking.
 */
package com.lanbevio.game_800;

public class HideMonster extends SnowMon{

	/**
	 * Holds the swFrame value captured during landing. The patrol lines widen to the full screen
	 * only if that value is above 18, and the -1 it is then set to keeps this from running again.
	 */
	int tmptime;

	/**
	 * SC has to be assigned before initMon, because initMon reads SC.SManage.
	 */
	public HideMonster(SnowCanvas sc, int type, int code) {
		SC = sc;
		actionCode = code;
		MonType = type;
		initMon();
	}
	void InitSpecial(int x, int y, int dir) {
	}
	/**
	 * SetFrame copies a row field by field into MonShowFrame through MonAlpha. Every row has the
	 * same offset and alpha, and rows differ only in tile and in a transform of 0 or 2.
	 */
	static public short[][] ShowMonData = new short[][]{
		{0, -16, -27, 0, 0,  0, 255},//0
		{0, -16, -27, 2, 0,  0, 255},//1
		{1, -16, -27, 0, 0,  0, 255},//2
		{2, -16, -27, 0, 0,  0, 255},//3
		{1, -16, -27, 2, 0,  0, 255},//4
		{2, -16, -27, 2, 0,  0, 255},//5
		{3, -16, -27, 0, 0,  0, 255},//6
		{3, -16, -27, 2, 0,  0, 255},//7
		{4, -16, -27, 0, 0,  0, 255},//8
		{5, -16, -27, 0, 0,  0, 255},//9
		{4, -16, -27, 2, 0,  0, 255},//10
		{5, -16, -27, 2, 0,  0, 255},//11
		{6, -16, -27, 0, 0,  0, 255},//12
	};

	/**
	 * Each entry lists the ShowMonData rows for one action. SetFrame wraps the frame index, so
	 * action 0 with frame 5 gives 5 % 4 = 1, which is row 2.
	 */
	static public byte[][] ShowMonSpirit = new byte[][]{
		{0, 2, 0, 3},//0:left
		{1, 4, 1, 5},//1:right
		{6},//2:drop left
		{7},//3:drop right
		{8, 9},//4:die left
		{10, 11},//5: die right
		{12},//6
		};
	/**
	 * The sprite set goes into slot 8 of SMonImageManage, so later instances reuse it and skip
	 * loading the file again. The 16×20 collision box matches GetTrueMonW and GetTrueMonH.
	 */
	void initMon() {
		MonTileCountMax = 20;
		if (SC.SManage.SMonImageManage[8] != null) {
			MonTiles = SC.SManage.SMonImageManage[8];
		}else {
			SC.SManage.SMonImageManage[8] = K_Tools.LoadSpriteImg("MonData/HideMon_.png", MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[8];
		}
		SetMonCSColl(-8, -20, 16, 20);;
	}

	void InitNormal(int x, int y, int dir) {
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		// The monster starts one screen height above y, and the 4-pixel drop in RunMon brings it
		// back down to about y.
		SetMonPosition(x, y - K_Tools.GameHeight / GlobalClass_800.cs);
		// Direction 0 gets a patrol span from 24 pixels left of the start to the start, and
		// direction 1 gets the span from the start to 24 pixels right.
		MonLline = Mondir == 0 ? MonX - 24 : MonX;
		MonRline = Mondir == 1 ? MonX + 24 : MonX;
	}

	void DrawMon() {
		if (!HideMonRun || (IsExistMon() & 0x2) == 0x2) return;
		// The overlay tile is 7 + tmpIndex. SnowTime up to 108 always uses tile 7, and higher
		// levels use HideMonType*3 plus 1, 2 or 3. For example, HideMonType 1 with SnowTime 230
		// gives 5, which draws tile 12.
		if (SnowTime > 0 && MonState != 4) {
			int tmpIndex = 0;
			int tmpY = MonY;
			if (SnowTime > 252) {
				tmpIndex = HideMonType * 3 + 3;
			}else if (SnowTime > 216) {
				tmpIndex = HideMonType * 3 + 2;
			}else if (SnowTime > 108) {
				tmpIndex = HideMonType * 3 + 1;
			}
			// When fully packed, the overlay bobs up one pixel on even, nonzero MonSnowShowFrame
			// values.
			if (SnowTime > 252) {
				if (MonSnowShowFrame != 0 && MonSnowShowFrame % 2 == 0)
					tmpY--;
			}
			K_Tools.DrawImg(MonTiles[tmpIndex + 7], MonX, tmpY + 6, 33, 0xff);
		} else {
			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY + StartY , 
					MonTransform, MonEffect, MonAlign, MonAlpha);
		}
	}

	void KeyMon() {
		
	}

	/**
	 * Returns 0 when the monster is inactive or bit 2 of IsExistMon is set, and 1 in every other
	 * case.
	 */
	int RunMon() {
		if (!HideMonRun) return 0;
		if ((IsExistMon() & 0x2) == 0x2) return 0;
		// Wraps the counter long before an int could overflow.
		if (MonFrame > 899999) {
			MonFrame = 0;
		}
		
		// Death: the monster rises 4 pixels per frame and alternates the two die frames. It stops
		// running once MonFrame*4 passes the screen height, and resetting HideMonStartType replays
		// the entry if it is run again.
		if (MonState == 4) {
			MonY-=4;
			if (MonFrame * 4> K_Tools.GameHeight / GlobalClass_800.cs) {
				HideMonStartType = 0;
				MonFrame = -1;
				HideMonRun = false;
			}
			SetFrame(Mondir == 0 ? 4 : 5, K_Tools.swFrame % 2);
			MonFrame++;
			return 1;
		}
		// Falls 4 pixels per frame. If GameHeight/cs is 160, this phase ends on the frame MonFrame
		// reaches 40.
		if (HideMonStartType == 0) {
			MonY += 4;
			if (MonFrame * 4 > K_Tools.GameHeight / GlobalClass_800.cs - 4) {
				HideMonStartType = 1;
				MonFrame = -1;
			}
			SetFrame(Mondir == 0 ? 2 : 3, 0);
		}else if (HideMonStartType == 1) {
			// Plays frame 1 and then frame 0 of the stand action. Setting MonUpState to 2 makes
			// the first floor contact enter the landing pause, state 6.
			if (MonFrame == 0) {
				SetFrame(Mondir == 0 ? 0 : 1, 1);
			}else if (MonFrame == 1) {
				SetFrame(Mondir == 0 ? 0 : 1, 0);
				HideMonStartType = 2;
				MonFrame = -1;
				MonUpState = 2;
			}
			tmptime = K_Tools.swFrame;
		}else {
			if (tmptime > 0 && tmptime > 18) {
				MonLline = 0;
				MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
				tmptime = -1;
			}
		}
		// During entry the counter advances here, and snow, gravity and walking are skipped.
		if (HideMonStartType < 2) {
			MonFrame++;
			return 1;
		}
		
		// Being set, ISRun skips one SnowWalkRun call and clears itself.
		if (SnowTime > 0) {
			CheckSnowToJump();
			if (SnowTime < 252) {
				if (MonSnowState != 0) MonSnowState = 0;
				if (SnowStartdownY != -1) SnowStartdownY = -1;
			}else {
				if (ISRun) ISRun = false;
				else SnowWalkRun();
			}
			// Snow wears off by 2 per frame. While it stays above 252, the monster skips gravity
			// and walking.
			SnowTime -= 2;
			if (SnowTime != 0) {
				if (SnowTime > 252) return 1;
			}
		}
		
		
		if ((MonState != 3 && SnowTime == 0) || (SnowTime > 0 && SnowTime < 252)) {
			// The value 100 is a pending landing marker and survives this step. Any other slope
			// type is saved and cleared, then detected again below.
			if (isDonwType != 100) {
				isDonwTypeUP = isDonwType;
				isDonwType = 0;
			}
			// Probes one pixel down, then reads the collision codes under the left and right feet,
			// which sit 7 pixels either side of MonX.
			MoveMon(0, 1);
			int tIndex_X = (MonX - 7) / SC.SMap.SingleMapWitdh;
			int tIndex_Xa = (MonX + 7) / SC.SMap.SingleMapWitdh;
			int tIndex_Y = MonY /  SC.SMap.SingleMapHeight;
			int NumLeft = SC.SMap.GetMapCollData(tIndex_X, tIndex_Y); //左边
			int NumRight = SC.SMap.GetMapCollData(tIndex_Xa, tIndex_Y);//右边
			boolean isWalk;
			if (NumLeft == 8 && NumRight == 9) {
				if (MonUpState == 2) {
					MonNextState = 6;
					MonUpState = -1;
				}
				if (MonUpState == 8) {
					MonNextState = 2;
					MonSnowState = 0;
					RollSnowUPConut = 0;
					SnowStartdownY = -1;
					MonUpState = -1;
				}
				if (SnowTime > 252) {
					if (SnowStartdownY != -1) {
						if (MonY - SnowStartdownY > 48) {
							SetSnowJump();
						}
					}
				}
				MonY = tIndex_Y * SC.SMap.SingleMapHeight;
			}else if (NumRight == 8 || (NumLeft == 8 && NumRight == 81) || NumRight == 82) {//向上
				isWalk = false;
				int H;
				H = SC.SMap.SingleMapWitdh - ( MonX + 7 - tIndex_Xa * SC.SMap.SingleMapWitdh);
				if (NumRight == 82) {
					tIndex_Y--;
					MoveMon(0, - ( MonX + 7 - tIndex_Xa * SC.SMap.SingleMapWitdh));
				}
				
				if (NumLeft == 8 && NumRight == 81) {
					if (Mondir == 1) {
						MoveMon(0, - ( MonX + 7 - tIndex_Xa * SC.SMap.SingleMapWitdh));
						tIndex_Y--;
					}else if (Mondir == 0) {
						MoveMon(0, - ( MonX - tIndex_Xa * SC.SMap.SingleMapWitdh));
						tIndex_Y--;
					}
					slopewalkUpstate = 0;
					
				}
				// Snaps to the slope when the monster is at or below that line, or when it was
				// grounded on the previous frame (slopewalkUpstate 1).
				if (MonY >= H + tIndex_Y * SC.SMap.SingleMapHeight || slopewalkUpstate == 1) {
					isWalk = true;
					isDonwType = 1;
					SetMonY( H + tIndex_Y * SC.SMap.SingleMapHeight);
				}
				if (isWalk) {
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
						// Marks the landing as slope type 1 so that state 6 can restore it at
						// frame 18.
						isDonwType = 100;
					}else if (MonState != 2) {
						MonNextState = 2;
						MonUpState = -1;
					}
					slopewalkUpstate = 0;
				}
			}else if (NumLeft == 9 || (NumRight == 9 && NumLeft == 91) || NumLeft == 92 ) {// 向右
				isWalk = false;
				int H;
				H = MonX - 7 - tIndex_X * SC.SMap.SingleMapWitdh;
				if (NumLeft == 92) {
					tIndex_Y--;
					MoveMon(0, MonX - 7 - tIndex_X * SC.SMap.SingleMapWitdh);
				}
				if (NumRight == 9 && NumLeft == 91) {
					if (Mondir == 1) {
						MoveMon(0, MonX - 7 - tIndex_X * SC.SMap.SingleMapWitdh);
						tIndex_Y--;
					}else if (Mondir == 0) {
						MoveMon(0, - ( MonY - tIndex_Y * SC.SMap.SingleMapHeight));
						tIndex_Y--;
					}
				}
				if (MonY >= H + tIndex_Y * SC.SMap.SingleMapHeight || slopewalkUpstate == 1) {
					isWalk = true;
					isDonwType = 2;
					SetMonY( H + tIndex_Y * SC.SMap.SingleMapHeight);
				}
				if (isWalk) {
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
					}else if (MonState != 2) {
						MonNextState = 2;
						MonUpState = -1;
					}
					slopewalkUpstate = 0;
				}
			}else {
				// The monster falls when neither foot can stand and it is more than 2 pixels off
				// the row top, unless slopewalkUpstate is 0. The first MoveMon undoes the probe.
				if ((!CheckMonDonwToWalk(NumLeft, MonX - 7) && !CheckMonDonwToWalk(NumRight, MonX + 7)
						|| K_Tools.Abs(MonY - tIndex_Y * SC.SMap.SingleMapHeight) > 2) && slopewalkUpstate != 0) {
					MoveMon(0, -1);
					if (MonState == 2) {
						MonNextState = 1;
						MonUpState = 2;
					}
					if (SnowTime > 0 && MonState != 1) {
						MonNextState = 1;
						MonUpState = 2;
					}
					// SnowStartdownY records where the fall began. Speed then ramps with the
					// distance fallen: for example, 20 pixels down gives 2 per frame, and past 48
					// it gives 4.
					if (SnowStartdownY == -1) {
						SnowStartdownY = MonY;
					}
					if (SnowStartdownY != -1) {
						int DonwTmpY = MonY - SnowStartdownY;
						if (DonwTmpY < 6) {
							MoveMon(0, 1);
						}else if (DonwTmpY < 18) {
							MoveMon(0, K_Tools.swFrame == 0 ? 1 : 2);
						}else if (DonwTmpY < 30) {
							MoveMon(0, 2);
						}else if (DonwTmpY < 36) {
							MoveMon(0, K_Tools.swFrame == 0 ? 2 : 3);
						}else if (DonwTmpY < 48) {
							MoveMon(0, 3);
						}else {
							MoveMon(0, 4);
						}
					}
					// Marks the monster as airborne for the next frame's floor check.
					slopewalkUpstate = 2;
				}else {
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
					}
					if (SnowTime <= 252 || SnowStartdownY == -1 || MonY - SnowStartdownY <= 48) {
						slopewalkUpstate = 1;
					}
					SnowStartdownY = -1;
					// Lands on the top of the current tile row.
					MonY = tIndex_Y * SC.SMap.SingleMapHeight;
				}
			}
		}
		// A monster that falls 32 pixels past the bottom reappears 32 pixels above the top.
		if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
			MonY = -32;
		}
		if (SnowTime > 0) {
			return 1;
		}
		CheckWalk();
		
		// A state change restarts both the animation frame and the per-state counter.
		if (MonNextState != -1) {
			MonState = MonNextState;
			MonNextState = -1;
			SpiritFrame[0] = 0;
			MonFrame = 0;
		}
		if (MonState == 1) {
			SetFrame(Mondir == 0 ? 2 : 3, 0);
		}else if (MonState ==6) {
			if (MonFrame == 0) {
				SetFrame(Mondir == 0 ? 0 : 1, 0);
			}else if (MonFrame <= 17) {
				SetFrame(6, 0);
			}else if (MonFrame == 18) {
				if (isDonwType == 100) {
					isDonwType = 1;
				}else if (isDonwType == 200) {
					isDonwType = 2;
				}
				MonNextState = 2;
			}
		}
		else if (MonState == 2) {
			if (isDonwType == 1) {
				if (K_Tools.swFrame % 3 == 1) {
					MoveMon(-1, 1);
				}
			}else if (isDonwType == 2) {
				if (K_Tools.swFrame % 3 == 1) {
					MoveMon(1, 1);
				}
			}
			int Speed;
			if (Mondir == 0) {
				Speed = -1;
			}else {
				Speed = 1;
			}
			MoveMon(Speed, isDonwType == 1 ? - Speed : (isDonwType == 2 ? Speed : 0));
			SetFrame(Mondir == 0 ? 0 : 1, SpiritFrame);
			if (MonFrame != 0 && MonFrame % 4 == 0) {
				SpiritFrame[0]++;
			}
		}else if (MonState == 5) {
			if (MonFrame < 8) {
				SetFrame(Mondir == 0 ? 1 : 0, SpiritFrame);
			}else {
				SetFrame(Mondir == 0 ? 0 : 1, SpiritFrame);
			}
			if (MonFrame != 0 && MonFrame % 4 == 0) {
				SpiritFrame[0]++;
			}
			if (MonFrame > 16) {
				MonNextState = 2;
			}
		}
		MonFrame++;
		return 1;
	}
	
	public boolean CheckStop() {
		// The monster stops when it is within 12 pixels of passing a patrol line. The value
		// returned is IsStop as read after CheckStopCollAllMon runs.
		IsStop = Mondir == 0 && MonX - 12 < MonLline || (Mondir == 1 && MonX + 12 > MonRline);
		if (!IsStop) {
			SC.SManage.CheckStopCollAllMon(actionCode);
		}
		return IsStop;
	}
	/**
	 * 检测是否移动<br />
	 * 左转右<br />
	 * 右转左<br/>
	 */
	public void CheckWalk() {
		// Only a walking monster can turn, and turning flips Mondir and enters state 5.
		if (MonState != 2) return;
		if (IsStop || CheckStop()) {
			MonNextState = 5;
			Mondir = 1 - Mondir;
			IsStop = false;
			return ;
		}
		// Probes the tile 6 pixels ahead, in the row just above the feet (MonY - 1).
		int tmpX = MonX + (Mondir == 0 ? - 6 : 6);
		int tmpTileX = tmpX / SC.SMap.SingleMapWitdh;
		int tmpTileY = (MonY - 1) / SC.SMap.SingleMapHeight;
		int TileIndex = SC.SMap.GetMapCollData(tmpTileX, tmpTileY);
		boolean isStop = false;
		// Codes 4 and 41 to 49 block only when the probe lands in the left half of the tile, and
		// codes 5 and 51 to 59 only in the right half.
		if (TileIndex == 4 || TileIndex > 40 && TileIndex < 50) {//只靠左的 或右的
			if (MonX + (Mondir == 0 ? - 6 : 6) > tmpTileX * SC.SMap.SingleMapWitdh
					&& MonX + (Mondir != 0 ? 6 : -6) < tmpTileX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2) {
				isStop = true;
			}
		}else if (TileIndex == 5 || TileIndex > 50 && TileIndex < 60) {// 上下的
			if (MonX + (Mondir == 0 ? - 6 : 6) > tmpTileX * SC.SMap.SingleMapWitdh  + SC.SMap.SingleMapWitdh / 2
					&& MonX + (Mondir != 0 ? 6 : -6) < tmpTileX * SC.SMap.SingleMapWitdh  + SC.SMap.SingleMapWitdh  ) {
				isStop = true;
			}
		}
	
		// Codes 2, 3, 7 and 83 always turn the monster.
		if (TileIndex == 2 || TileIndex == 3 || TileIndex == 7 || TileIndex == 83 || isStop) {
			MonNextState = 5;
			Mondir = 1 - Mondir;
		}
	}
	
	/**
	 * Always returns 0 and works only through side effects. When bit 1 of IsExistMon is set, it
	 * acts only if the hero is super and MonSnowState is not 7.
	 */
	int CheckKillHero( ) {
		if ((IsExistMon() & 0x1) == 0x1) {
			if ((SC.SManage.SHero.isSuper && MonSnowState != 7) == false)return 0;
		}
		if (!HideMonRun || 4 == MonState || !(SC.SManage.SHero.isSuper || SnowTime <= 0 ) || SC.SManage.SHero.isCheet(2) != 0
				|| SC.SManage.SHero.Hero_State == 3 || SC.SManage.SHero.Hero_State == 100 || HideMonStartType < 2) {
			return 0;
		}
		int[] CHDeath = new int[4];
		int[] CMDeath = new int[4];
		
		// A super hero gets a 48×48 box whose bottom edge is the hero's true Y. Otherwise the hero
		// gets a 12×12 box, and the monster uses a 12×14 box above its feet.
		if (SC.SManage.SHero.isSuper) {
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 24;
			CHDeath[1] = SC.SManage.SHero.GetHeroTrueY() - 48;
			CHDeath[2] = 48;
			CHDeath[3] = 48;
		} else {
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 6;
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - 12;
			CHDeath[2] = 12;
			CHDeath[3] = 12;
		}
		CMDeath[0] = GetTrueMonX() - 6;
		CMDeath[1] = MonY - 16;
		CMDeath[2] = 12;
		CMDeath[3] = 14;
		
		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			// A super hero turns a fully packed monster into a rolling snowball, adding one unless
			// bit 1 is set, and kills a less-packed one outright. A normal hero dies on contact
			// instead.
			if (SC.SManage.SHero.isSuper) {
				if (SnowTime > 252) {
					if ((IsExistMon() & 0x1) != 0x1) {
						SC.SManage.AddRollSnow(actionCode, SC.SManage.SHero.HeroID);
					}
					SetSnowDestroy();
				}else {
					SetDeath();
				}
			}else {
				SC.SManage.SHero.SetDeath(0);
			}
		}
		return 0;
	}
	public void SetFrame(int ActNum , int frame ) {
		if (frame < 0) return ;
		if (frame >= ShowMonSpirit[ActNum].length) {
			frame %= ShowMonSpirit[ActNum].length;
		}
		short[] tmpdata = ShowMonData[ShowMonSpirit[ActNum][frame]]; 
		MonShowFrame = 	tmpdata[0];
		MonOffsetX = 	tmpdata[1];
		MonOffsetY = 	tmpdata[2];
		MonTransform = 	tmpdata[3];
		MonEffect = 	tmpdata[4];
		MonAlign = 		tmpdata[5];
		MonAlpha = 		tmpdata[6];
	}
	/**
	 * Writes the wrapped index back into Frame[0], so SpiritFrame stays in range while it keeps
	 * counting up.
	 */
	public void SetFrame(int act ,  int[] Frame ) {
		if (Frame[0] < 0) return ;
		if (Frame[0] >= ShowMonSpirit[act].length) {
			Frame[0] %= ShowMonSpirit[act].length;
		}
		short[] tmpdata = ShowMonData[ShowMonSpirit[act][Frame[0]]]; 
		//{Frame, dx, dy, transform, effect, anchor, alph;}
		MonShowFrame = 	tmpdata[0];
		MonOffsetX = 	tmpdata[1];
		MonOffsetY = 	tmpdata[2];
		MonTransform = 	tmpdata[3];
		MonEffect = 	tmpdata[4];
		MonAlign = 		tmpdata[5];
		MonAlpha = 		tmpdata[6];
	}
	
	/**
	 * MonX and MonY mark the bottom center of the monster.
	 */
	int GetTrueMonX() {
		return  MonX;
	}
	int GetTrueMonY() {
		return  MonY;
	}
	
	int GetTrueMonW() {
		return  16;
	}
	
	int GetTrueMonH() {
		return  20;
	}
	@Override
	public void Destroy() {
	}
	@Override
	boolean SetMonSnowTimeUP(int AddTime) {
		if (HideMonStartType < 2 || !HideMonRun) return false;
		if (SnowTime < 252) SnowManage.ADDP1Score(10);
		if (SnowTime < 252 && SnowTime + AddTime > 252) {
			SnowTime += 192;
		}else {
			SnowTime += AddTime;
		}
		return true;
	}
	
	@Override
	public void AddBossHp(int add) {
	}
	
	/**
	 * lv and attackId are ignored. MonFrame = -1 makes the death branch see 0 after its increment.
	 */
	public void SetDeath(int lv, int attackId) {
		_Sound sound = K_Tools.g.sound; sound.szPlaySoundEFF(12);
		MonState = 4;
		MonFrame= -1;
	}
	
	public void SetDeath() {
		_Sound sound = K_Tools.g.sound; sound.szPlaySoundEFF(12);
		MonState = 4;
		MonFrame= -1;
	}
	
	/**
	 * Overlaps a 24×24 box ending at the other monster's bottom center (X - 12, Y - 24) against
	 * this monster's own 16×20 box, which is also anchored at its bottom center.
	 */
	public void CheckRollAttackMon(int code) {
		if (SC.SManage.SMon[code] == null) {
			return ;
		}
		int MonMainRollX, MonMainRollY;
		MonMainRollX = SC.SManage.SMon[code].GetTrueMonX();
		MonMainRollY = SC.SManage.SMon[code].GetTrueMonY();
		
		MonMainRollX -= 12;
		MonMainRollY -= 24;
		int subX, subY, subW, subH;
		subX = GetTrueMonX();
		subY = GetTrueMonY();
		subW = GetTrueMonW();
		subH = GetTrueMonH();
		
		subX -= subW >> 1;
		subY -= subH;
		
		if (K_Tools.CheckRect(MonMainRollX, MonMainRollY, 24, 24, subX, subY, subW, subH)) {
			SetDeath(9, code);
		}
	}
	
	/**
	 * Any snow at all counts as true.
	 */
	boolean IsEffectKillMon(){
		if (SnowTime > 0) {
			return true;
		}
		return false;
	}
}
