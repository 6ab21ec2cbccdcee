/*
 * A monster that falls, walks and turns on a tile map, and can be frozen into a rolling snowball.
 * The constructor loads the shared sprite tiles; InitNormal or InitSpecial then places the monster
 * and picks its starting state. Each tick, RunMon first counts down the freeze time (SnowTime). It
 * then probes the collision codes under both feet to snap onto flat or sloped ground or to fall.
 * Last, it runs a state machine: 1 falls, 20 is an ejected arc, 6 jumps, 2 walks and 5 turns. A
 * state queued in MonNextState only takes effect at the start of that machine. DrawMon renders the
 * ShowMonSpirit/ShowMonData frame that SetFrame chose, plus a snow overlay.
 */
package com.lanbevio.game_800;

public class FloorBoss1Monster extends SnowMon {
	/**
	 * Set from the direction in InitSpecial; values 0 and 1 select the two ejection arcs in state
	 * 20.
	 */
	public byte SpecialType;

	/**
	 * initMon runs last because it reads SC to reach the shared image table.
	 */
	public FloorBoss1Monster(SnowCanvas pSC, int monType, int actioncode) {
		SC = pSC;
		actionCode = actioncode;
		MonType = monType;
		initMon();
	}

	/**
	 * Starts falling through SetMonDown, with a 24-unit patrol range behind the start. For
	 * example, MonX 100 facing 0 gives MonLline 76 and MonRline 100.
	 */
	public void InitNormal(int Px, int Py, int DirX) {
		Mondir = DirX;
		MonInitX = Px;
		MonInitY = Py;
		SetMonDown(Mondir);
		SetMonPosition(Px, Py);
		MonLline = (Mondir == 0 ? (MonX - 3 * 8) : MonX);
		MonRline = (Mondir == 1 ? (MonX + 3 * 8) : MonX);
		SetStart();
	}

	/**
	 * The direction doubles as SpecialType, and the queued state 20 is applied on the first RunMon
	 * pass. The patrol limits span the whole screen width, which is the same bound RunMon uses to
	 * remove the monster.
	 */
	void InitSpecial(int Px, int Py, int DirX) {
		Mondir = DirX;
		MonInitX = Px;
		MonInitY = Py;
		SpecialType = (byte) Mondir;
		MonNextState = 20;
		SetMonPosition(Px, Py);
		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
		isSnowJump = false;
	}

	/**
	 * Tiles are cached in slot 12 of SMonImageManage, so only the first instance loads the image
	 * file and later ones share it.
	 */
	public void initMon() {
		MonTileCountMax = 7;
		if (SC.SManage.SMonImageManage[12] != null) {
			MonTiles = SC.SManage.SMonImageManage[12];
		} else {
			SC.SManage.SMonImageManage[12] = K_Tools
					.LoadSpriteImg("FloorBoss/FloorBoss1Monster_.png",
							MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[12];
		}
		SetMonCSColl(-8, -24, 16, 24);
	}

	void DrawMon() {
		// Bit 2 of IsExistMon hides the monster, and RunMon also returns early on it.
		if ((IsExistMon() & 2) == 2) {
			return;
		}
		// Once SnowTime passes 252 only the snowball image is drawn.
		if (SnowTime <= 252) {
			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX,
					MonY + MonOffsetY, MonTransform, MonEffect, MonAlign,
					MonAlpha);
		}
		if (SnowTime > 0) {
			// 雪层等级随冰冻时间变化
			int lv = 0;
			int darwSnowY = MonY;
			// Snow level is 0 for 1..108, 1 for 109..216, 2 for 217..252, and 3 plus a rolling
			// offset above 252. For example, MonSnowShowFrame 9 gives (8/4)%4 = 2, so level 5 and
			// no 2-unit lift.
			if (SnowTime > 252) {
				lv = 3;
				if (MonSnowShowFrame != 0) {
					lv += ((MonSnowShowFrame - 1) / 4) % 4;
				}
			} else if (SnowTime > 216) {
				lv = 2;
			} else if (SnowTime > 108) {
				lv = 1;
			}
			if (SnowTime > 252 && MonSnowShowFrame != 0
					&& ((MonSnowShowFrame - 1) / 4) % 4 != 2) {
				darwSnowY -= 2;
			}
			K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY + 6, 33,
					255);
		}
	}

	void KeyMon() {
	}

	int RunMon() {
		// Returns 0 while hidden and 1 otherwise.
		if ((IsExistMon() & 2) == 2) {
			return 0;
		}
		// While partly frozen (below 252) the monster shows struggle frames 8/9, switching every 4
		// swFrame ticks, and clears roll state. At 252 or more it rolls, except that a set ISRun
		// flag uses up one tick without rolling.
		if (SnowTime > 0) {
			CheckSnowToJump();
			if (SnowTime < 252) {
				SetFrame(Mondir == 0 ? 8 : 9, (K_Tools.swFrame % 8) / 4);
				if (MonSnowState != 0) {
					MonSnowState = 0;
				}
				if (SnowStartdownY != -1) {
					SnowStartdownY = -1;
				}
			} else {// 让雪球开始滚动
				if (ISRun) {
					ISRun = false;
				} else {
					SnowWalkRun();
				}
			}
			// SnowTime falls by 2 per tick. Reaching exactly 0 queues walking, while a value above
			// 252 returns early and skips ground physics for the rolling ball.
			SnowTime -= 2;
			if (SnowTime == 0) {
				MonNextState = 2;
			} else if (SnowTime > 252) {
				return 1;
			}
		}
		// 正常走路 部分摔死掉落效果一样
		if (MonState == 20 && (SnowTime <= 0 || SnowTime >= 252)) {

		} else {
			// The 100 marker (set by a forced jump) survives across ticks; any other slope type is
			// saved in isDonwTypeUP and cleared, to be set again by the slope checks below.
			if (isDonwType != 100) {
				isDonwTypeUP = isDonwType;
				isDonwType = 0;
			}
			// Probes one unit down, then reads the collision codes at the left and right foot
			// points (±7) in the row at MonY.
			MoveMon(0, 1);
			int donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
			int donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
			int donwY = (MonY) / SC.SMap.SingleMapHeight;
			int NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
			int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);

			// Codes 8 and 9 side by side form a flat seam between slopes, so the Y snaps to the
			// row top. A snowball that has dropped more than 48 since SnowStartdownY bounces via
			// SetSnowJump.
			if ((NumLeft == 8 && NumRight == 9)) {
				if (MonUpState == 2) {// 强制跳跃时让其跳跃
					MonNextState = 6;
					MonUpState = -1;
				}
				if (MonUpState == 8) {// 强制下爬
					MonNextState = 2;
					MonSnowState = 0;
					RollSnowUPConut = 0;
					SnowStartdownY = -1;
					MonUpState = -1;
				}

				if (SnowTime > 252 && SnowStartdownY != -1
						&& MonY - SnowStartdownY > 48) {
					SetSnowJump();
				}

				MonY = donwY * SC.SMap.SingleMapHeight;

			} else if ((NumRight == 8) || (NumLeft == 8 && NumRight == 81)
					|| (NumRight == 82)) {

				// Slope rising to the right: the surface is the row top plus (tile width −
				// right-foot offset). With a 16-wide tile and an offset of 5, tmpY = row top + 11.
				int tmpX = (MonX + 7) - SC.SMap.SingleMapWitdh * donwX2;
				// Code 82, and the 8/81 pair, measure against the row above.
				if (NumRight == 82) {
					donwY = donwY - 1;
					MoveMon(0, -tmpX);// 强制修正下Y以免出现计算错误
				}
				if (NumLeft == 8 && NumRight == 81) {// 这个地方很晕。。还是做的稳一些
					if (Mondir == 1) {
						MoveMon(0, -tmpX);
						donwY = donwY - 1;
					} else if (Mondir == 0) {//匹配不同方向坡的高度
						MoveMon(0, -(MonX - SC.SMap.SingleMapWitdh * donwX2));
						donwY = donwY - 1;
					}
					slopewalkUpstate = 0;
				}

				int tmpY = donwY * SC.SMap.SingleMapHeight
						+ (SC.SMap.SingleMapWitdh - tmpX);

				// Snaps only when at or below the surface, or when slopewalkUpstate 1 (set after
				// flat-ground contact) allows one step up. A forced jump becomes state 6 with
				// marker 100; otherwise walking is queued unless the monster is already walking.
				if (MonY >= tmpY || slopewalkUpstate == 1) {// 允许在斜坡上运动过程出现高一个单位高差
					isDonwType = 1;
					SetMonY(tmpY);
					if (MonUpState == 2) {// 强制跳跃时让其跳跃
						MonNextState = 6;
						MonUpState = -1;
						isDonwType = 100;
					} else {
						if (MonState != 2) {
							MonNextState = 2;// 走动坐标
							MonUpState = -1;
						}
					}
					slopewalkUpstate = 0;
				}
			} else if ((NumLeft == 9) || (NumRight == 9 && NumLeft == 91)
					|| (NumLeft == 92)) {
				// Mirror case for a slope rising to the left: the surface is the row top plus the
				// left-foot offset, and the slope type is 2.
				int tmpX = (MonX - 7) - SC.SMap.SingleMapWitdh * donwX;
				if (NumLeft == 92) {
					donwY = donwY - 1;
					MoveMon(0, tmpX);
				}
				if (NumRight == 9 && NumLeft == 91) {// 这个地方很晕。。还是做的稳一些
					if (Mondir == 1) {
						MoveMon(0, tmpX);
						donwY = donwY - 1;
					} else if (Mondir == 0) {
						MoveMon(0, -(MonY - SC.SMap.SingleMapHeight * donwY));
						donwY = donwY - 1;
					}
				}
				int tmpY = donwY * SC.SMap.SingleMapHeight + (tmpX);
				if (MonY >= tmpY || slopewalkUpstate == 1) {// 允许在斜坡上运动过程出现高一个单位高差
					isDonwType = 2;
					SetMonY(tmpY);

					if (MonUpState == 2) {// 强制跳跃时让其跳跃
						MonNextState = 6;
						MonUpState = -1;
					} else {
						if (MonState != 2) {
							MonNextState = 2;// 走动坐标
							MonUpState = -1;
						}
					}
					slopewalkUpstate = 0;
				}
			} else if ((CheckMonDonwToWalk(NumLeft, MonX - 7)
					|| CheckMonDonwToWalk(NumRight, MonX + 7))
					&& (MonY - donwY * SC.SMap.SingleMapHeight >= 0)
					&& (MonY - donwY * SC.SMap.SingleMapHeight <= (MonY - SnowStartdownY > 3 * 12 ? 8
							: 5))) {
				// Reached on walkable flat ground when MonY sits 0 to 5 units below the row top,
				// or 0 to 8 after falling more than 36. The Y snaps to the row top and the fall
				// start is cleared.
				if (MonUpState == 2) {
					MonNextState = 6;
					MonUpState = -1;
				}
				if (!(SnowTime > 252 && SnowStartdownY != -1
						&& MonY - SnowStartdownY > 48)) {
					// This permits the one-step lift onto a following slope, but not after a long
					// snowball drop that should bounce.
					slopewalkUpstate = 1;
				}
				SnowStartdownY = -1;
				MonY = donwY * SC.SMap.SingleMapHeight;
			} else {
				// No ground: the probe step is undone and falling is queued with MonUpState 2, so
				// landing turns into a jump (state 6). The fall start is recorded once.
				MoveMon(0, -1);
				if (MonState == 2) {
					MonNextState = 1;
					MonUpState = 2;
				}
				if (SnowTime > 0) {
					if (MonState != 1) {
						MonNextState = 1;
						MonUpState = 2;
					}
				}
				if (SnowStartdownY == -1) {
					SnowStartdownY = MonY;
				}
				if (SnowStartdownY != -1) {
					// Fall speed grows with the distance fallen: 1, then 1–2, 2, 2–3, 3 and
					// finally 4 units per tick. For example, a monster 20 below its start drops 2
					// per tick.
					int DonwTmpY = MonY - SnowStartdownY;
					if (DonwTmpY < 6) {
						MoveMon(0, 1);
					} else if (DonwTmpY < 18) {
						MoveMon(0, K_Tools.swFrame == 0 ? 1 : 2);
					} else if (DonwTmpY < 30) {
						MoveMon(0, 2);
					} else if (DonwTmpY < 36) {
						MoveMon(0, K_Tools.swFrame == 0 ? 2 : 3);
					} else if (DonwTmpY < 48) {
						MoveMon(0, 3);
					} else {
						MoveMon(0, 4);
					}
				}
				slopewalkUpstate = 2;
			}
		}

		// A frozen monster skips turning and the state machine.
		if (SnowTime > 0) {
			return 1;
		}
		// CheckWalk may queue a turn. The queued state is applied here and resets MonFrame and
		// SpiritFrame, so every state starts at frame 0.
		CheckWalk();// 检测转身
		if (MonNextState != -1) {
			MonState = MonNextState;
			MonNextState = -1;
			SpiritFrame[0] = 0;
			MonFrame = 0;
		}
		if (MonState == 1) {// 掉落状态
			SetFrame(Mondir == 0 ? 0 : 1, 0);
		} else if (MonState == 20) {// 喷出方式
			SetFrame(Mondir == 0 ? 0 : 1, 0);
			// A leftward drift that slows 3, 2, 1 per frame, then 1 on odd frames, for 56 units in
			// total while sinking. At frame 44 it switches to falling.
			if (SpecialType == 0) {
				if (MonFrame < 6) {
					MonX -= 3;
				} else if (MonFrame < 14) {
					MonX -= 2;
				} else if (MonFrame < 29) {
					MonX -= 1;
				} else if (MonFrame < 43) {
					if (MonFrame % 2 == 1)
						MonX -= 1;
				}
				if (MonFrame < 6) {
					if (MonFrame % 2 == 0)
						MonY += 1;
				} else if (MonFrame != 15 && MonFrame != 19 && MonFrame != 22
						&& MonFrame != 24 && MonFrame != 25) {
					if (MonFrame > 25 && MonFrame < 35) {
						if (MonFrame % 2 == 0)
							MonY += 1;
						else
							MonY += 2;
					} else if (MonFrame >= 35) {
						MonY += 2;
					}
				} else {
					MonY += 1;
				}
				if (MonFrame >= 44) {
					MonUpState = 2;
					MonNextState = 1;
				}
			} else if (SpecialType == 1) {
				// 0 + 10 + 24 + 12 + 8 + 4
				if (MonFrame < 10) {
					// Drift of 10×4 + 24×3 + 12×2 + 8×1 = 144 units left, then falling from frame
					// 54.
					MonX -= 4;
				} else if (MonFrame < 34) {
					MonX -= 3;
				} else if (MonFrame < 46) {
					MonX -= 2;
				} else if (MonFrame < 54) {
					MonX -= 1;
				}
				if (MonFrame < 2) {
					MonY += 1;
				} else if ((MonFrame - 5) % 4 == 0 && MonFrame < 49) {
					MonY += 1;
				} else if ((MonFrame - 49) % 2 == 0 && MonFrame < 55) {
					MonY += 1;
				} else if ((MonFrame - 55) >= 55 && MonFrame < 49) {
					MonY += 1;
				}

				if (MonFrame >= 54) {
					MonUpState = 2;
					MonNextState = 1;
				}
			}
		} else if (MonState == 6) {// 丢出雪球后的跳起
			// Four poses, changing every 8 frames. After 31 frames the 100/200 markers become
			// slope types 1/2 and walking resumes.
			SetFrame(Mondir == 0 ? 2 : 3, (MonFrame / 8) % 4);
			if (MonFrame >= 31) {
				if (isDonwType == 100) {
					isDonwType = 1;
				} else if (isDonwType == 200) {
					isDonwType = 2;
				}
				MonNextState = 2;
			}
		} else if (MonState == 2) {// 走动
			// On slopes an extra diagonal nudge comes every third swFrame tick.
			if (isDonwType == 1) {
				if (K_Tools.swFrame % 3 == 1) {
					MoveMon(-1, 1);
				}
			} else if (isDonwType == 2) {
				if (K_Tools.swFrame % 3 == 1) {
					MoveMon(1, 1);
				}
			}
			int tmpx = 0, tmpy = 0;
			tmpx = (Mondir == 0 ? -2 : 2);
			// The Y step follows the slope: on type 1 moving right (+2) the Y changes by −2,
			// climbing.
			tmpy = (isDonwType == 1 ? -tmpx : (isDonwType == 2 ? tmpx : 0));
			MoveMon(tmpx, tmpy);
			SetFrame(Mondir == 0 ? 6 : 7, SpiritFrame);
			// The walk animation advances every 4 frames once IsStart is set, and every 2 frames
			// before that.
			if (IsStart) {
				if (MonFrame != 0 && MonFrame % 4 == 0) {
					SpiritFrame[0]++;
				}
			} else {
				if (MonFrame != 0 && MonFrame % 2 == 0) {
					SpiritFrame[0]++;
				}
			}

		} else if (MonState == 5) {// 转身
			// Three poses changing every 4 frames, then walking from frame 11.
			SetFrame(Mondir == 0 ? 4 : 5, (MonFrame / 4) % 3);
			if (MonFrame >= 11) {
				MonNextState = 2;
			}
		}
		MonFrame++;
		// Drifting more than 5 units past either screen edge removes the monster.
		if (MonX > K_Tools.GameWidth / GlobalClass_800.cs + 5 || MonX < -5) {
			isView = false;
			isDestroy = true;
		}
		return 1;
	}

	/**
	 * Always uses frame row 0, whatever Dir is, and sets falling.
	 */
	public void SetMonDown(int Dir) {
		short[] tmpdata = ShowMonData[0];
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
	 * Indexes at or past the length wrap around. Smaller ones are taken modulo (length + Frame),
	 * which leaves them unchanged: with a length of 4, 6 becomes 2 and 3 stays 3.
	 */
	public void SetFrame(int actNum, int Frame) {
		if (Frame >= 0) {
			Frame %= (Frame >= ShowMonSpirit[actNum].length ? ShowMonSpirit[actNum].length
					: (ShowMonSpirit[actNum].length + Frame));
			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][Frame]];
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
	 * Writes the wrapped index back, so the caller's counter stays in range.
	 */
	public void SetFrame(int actNum, int[] Frame) {
		if (Frame[0] >= 0) {
			Frame[0] = (Frame[0] >= ShowMonSpirit[actNum].length ? Frame[0]
					% ShowMonSpirit[actNum].length : Frame[0]);
			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][Frame[0]]];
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
	 * Turns 12 units before a patrol line; row 12 ignores these lines. CheckStopCollAllMon reports
	 * back through the IsStop field, which is read after the call.
	 */
	public boolean CheckStop() {
		int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
		IsStop = (Mondir == 0 && (MonX - 3 * 4) < MonLline)
				|| (Mondir == 1 && (MonX + 3 * 4) > MonRline);
		if (CWalkY == 12) {// 最高层的移动忽略
			IsStop = false;
		}
		if (IsStop) {
			return IsStop;
		}
		SC.SManage.CheckStopCollAllMon(actionCode);
		return IsStop;
	}

	public void CheckWalk() {
		if (MonState == 2) {
			if (IsStop || CheckStop()) {
				MonNextState = 5;
				Mondir = 1 - Mondir;
				IsStop = false;
			} else {
				// Samples the tile 6 units ahead in the row above the feet.
				int CWalkX = (MonX + (Mondir == 0 ? -6 : 6))
						/ SC.SMap.SingleMapWitdh;
				int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
				int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
				boolean isStop = false;
				// 部分地形判定
				if (Num == 4 || (Num > 40 && Num < 50)) {// 边沿
					// For edge codes 4 and 41–49, the monster stops when the probe point lies
					// inside the tile's left half; the codes below check the right half.
					if ((MonX + (Mondir == 0 ? -6 : 6)) > SC.SMap.SingleMapWitdh
							* CWalkX
							&& (MonX + (Mondir != 0 ? 6 : -6)) < SC.SMap.SingleMapWitdh
									* CWalkX + SC.SMap.SingleMapWitdh / 2) {
						isStop = true;
					}
				} else if (Num == 5 || Num > 50 && Num < 60) {
					if ((MonX + (Mondir == 0 ? -6 : 6)) > SC.SMap.SingleMapWitdh
							* CWalkX + SC.SMap.SingleMapWitdh / 2
							&& (MonX + (Mondir != 0 ? 6 : -6)) < SC.SMap.SingleMapWitdh
									* CWalkX + SC.SMap.SingleMapWitdh) {
						isStop = true;
					}
				}
				// Codes 2, 3, 7 and 83 always cause a turn.
				if (Num==2||Num==3||Num==7||Num==83||isStop) {
					MonNextState = 5;
					Mondir = 1 - Mondir;
				}
			}
		}
	}

	int GetTrueMonX() {
		return MonX;
	}

	int GetTrueMonY() {
		// The true anchor sits 6 below MonY, for a 16×24 box.
		return MonY + 6;
	}

	int GetTrueMonW() {
		return 16;
	}

	int GetTrueMonH() {
		return 24;
	}

	/**
	 * Each hit scores 10 until the monster is fully frozen. Crossing 252 adds 192 instead of
	 * AddTime: 100 + 200 crosses, so SnowTime becomes 292. An ejected monster switches to falling.
	 */
	boolean SetMonSnowTimeUP(int AddTime) {
		if (SnowTime < 252) {
			SnowManage.ADDP1Score(10);
		}
		if (SnowTime < 252 && SnowTime + AddTime > 252) {
			SnowTime += 192;
		} else {// 保证cycle时间
			SnowTime += AddTime;
		}
		if (MonState == 20) {
			MonState = 1;
		}
		return true;
	}

	/**
	 * Scores 10 + the shooter's RollLv, capped at 18, or 18 when the shooter's DrawRollType is
	 * nonzero. It then raises that RollLv, so a chain of kills scores more: RollLv 3 gives 13.
	 */
	public void SetDeath(int RollLv, int Shooter) {
		K_Tools.g.sound.szPlaySoundEFF(12);
		isView = false;
		isDestroy = true;
		DeathItemLv = RollLv;
		int tmpid = SC.SManage.SMon[Shooter].RollLv;
		if (tmpid > 8 || SC.SManage.SMon[Shooter].DrawRollType != 0) {
			tmpid = 8;
		}
		SC.SManage.AddScore((10 + tmpid),
				GetTrueMonX(),
				GetTrueMonY() - (GetTrueMonH() >> 1) + K_Tools.Rand(3));
		SC.SManage.AddItem(K_Tools.Rand(10), MonX,
				MonY - (GetTrueMonH() >> 1));
		SC.SManage.SMon[Shooter].RollLv++;
	}

	/**
	 * A kick kill scores a fixed 11 and increments KickSnowballNum.
	 */
	public void SetDeath() {
		K_Tools.g.sound.szPlaySoundEFF(12);
		isView = false;
		isDestroy = true;
		DeathItemLv = -1;
		SC.SManage.AddScore(11, GetTrueMonX(),
				GetTrueMonY() - (GetTrueMonH() >> 1) + K_Tools.Rand(3));
		SC.SManage.KickSnowballNum++;
		SC.SManage.AddItem(K_Tools.Rand(10), MonX,
				MonY - (GetTrueMonH() >> 1));
	}

	/**
	 * Always returns 0; any effect comes through side effects. Contact counts only when the hero
	 * is super or the monster is unfrozen. A super hero uses a 48-square box; a normal hero uses
	 * 12×12.
	 */
	int CheckKillHero() {
		if (((IsExistMon() & 1) == 1 && !(SC.SManage.SHero.isSuper && MonSnowState != 7))// 相同模式不碰撞
				|| (IsExistMon() & 2) == 2 || 4 == MonState) {
			return 0;
		}
		if ((SC.SManage.SHero.isSuper || SnowTime <= 0)
				&& SC.SManage.SHero.isCheet(2) == 0
				&& SC.SManage.SHero.Hero_State != 3
				&& SC.SManage.SHero.Hero_State != 100) {
			int CHDeath[] = new int[4], CMDeath[] = new int[4];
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
			CMDeath[0] = (GetTrueMonX() - 6);
			CMDeath[1] = (MonY - 16);
			CMDeath[2] = 12;
			CMDeath[3] = 14;
			if (K_Tools.CheckRect(CHDeath, CMDeath)) {
				if (SC.SManage.SHero.isSuper) {
					// A super hero sets a fully frozen ball rolling (unless bit 1 is set) and
					// clears it; a monster that is not fully frozen dies instead.
					if (SnowTime > 252) {
						if (!((IsExistMon() & 1) == 1)) {
							SC.SManage.AddRollSnow(actionCode,
									SC.SManage.SHero.HeroID);
						}
						SetSnowDestroy();
						SC.SManage.KickSnowballNum++;
					} else {
						SetDeath();
					}
				} else {
					SC.SManage.SHero.SetDeath(0);
				}
			}
		}
		return 0;
	}

	boolean IsEffectKillMon() {
		return SnowTime > 0;
	}

	public void Destroy() {

	}

	public void AddBossHp(int add) {
	}

	/**
	 * The roller's 24×24 box is centred on its anchor with its bottom at true Y; a hit kills with
	 * DeathItemLv 9.
	 */
	public void CheckRollAttackMon(int actionCodeS) {
		if (SC.SManage.SMon[actionCodeS] == null) {
			return;
		}
		int MainX = SC.SManage.SMon[actionCodeS].GetTrueMonX();
		int MainY = SC.SManage.SMon[actionCodeS].GetTrueMonY();
		MainX -= 12;
		MainY -= 24;
		int subX = GetTrueMonX();
		int subY = GetTrueMonY();
		int subW = GetTrueMonW();
		int subH = GetTrueMonH();
		subX -= (subW >> 1);
		subY -= subH;
		if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH)) {
			SetDeath(9, actionCodeS);
		}
	}

	// 移动帧动画
	public static short ShowMonData[][] = {
			{ 0, -16, -26, 0, 0, 0, 255 },// 0
			{ 0, -16, -26, 2, 0, 0, 255 },// 1
			{ 1, -16, -26, 0, 0, 0, 255 },// 2
			{ 2, -16, -26, 0, 0, 0, 255 },// 3
			{ 3, -16, -26, 0, 0, 0, 255 },// 4
			{ 1, -16, -26, 2, 0, 0, 255 },// 5
			{ 2, -16, -26, 2, 0, 0, 255 },// 6
			{ 3, -16, -26, 2, 0, 0, 255 },// 7
			{ 4, -16, -26, 0, 0, 0, 255 },// 8
			{ 5, -16, -26, 0, 0, 0, 255 },// 9
			{ 6, -16, -26, 0, 0, 0, 255 },// 10
			{ 4, -16, -26, 2, 0, 0, 255 },// 11
			{ 5, -16, -26, 2, 0, 0, 255 },// 12
			{ 6, -16, -26, 2, 0, 0, 255 }, // 13

	};

	/**
	 * Each sequence lists rows of ShowMonData: tile index, x/y offset, transform (0 or 2), effect,
	 * align and alpha. RunMon uses 0/1 for falling, 2/3 for jumping, 4/5 for turning, 6/7 for
	 * walking and 8/9 for frozen struggling.
	 */
	public static byte ShowMonSpirit[][] = {
			{ 0 },// 左下的帧动画
			{ 1 },// 右下的帧动画
			{ 0, 2, 3, 4 },// 左转向右 0
			{ 1, 5, 6, 7 },// 右转向左 1
			{ 1, 2, 3, 4 },// 向下 2
			{ 0, 5, 6, 7 },// 向上 3
			{ 9, 8, 9, 10 },// 左走动 4
			{ 12, 11, 12, 13 },// 右走动 5
			{ 2, 3, 2, 3 },// 左走动雪球时 6
			{ 6, 7, 6, 7 },// 右走动雪球时 7

	};}
