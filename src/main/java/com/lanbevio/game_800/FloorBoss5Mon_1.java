/*
 * Runs one walking enemy of a floor boss stage. RunMon is called once per tick: it first snaps the
 * enemy to a bubble effect that holds it, then counts down its snow cover, probes the collision
 * map under its feet to land, follow a slope or fall, and lets CheckWalk pick turns and jumps.
 * States are queued in MonNextState and only applied after those checks, and applying one resets
 * the frame counters. DrawMon draws the sprite chosen by SetFrame plus a snow overlay picked from
 * SnowTime. The hit helpers share one box anchored at the feet.
 */
package com.lanbevio.game_800;

public class FloorBoss5Mon_1 extends SnowMon {

	/**
	 * Each row is {tile, offset x, offset y, transform, effect, align, alpha}, copied field by
	 * field into the Mon* draw fields. Rows come in pairs for tiles 0 to 6; the second row of each
	 * pair differs only in transform value 2.
	 */
	public static short ShowMonData[][] = { { 0, -16, -26, 0, 0, 0, 255 }, { 0, -16, -26, 2, 0, 0, 255 },
			{ 1, -16, -26, 0, 0, 0, 255 }, { 1, -16, -26, 2, 0, 0, 255 }, { 2, -16, -26, 0, 0, 0, 255 },
			{ 2, -16, -26, 2, 0, 0, 255 }, { 3, -16, -26, 0, 0, 0, 255 }, { 3, -16, -26, 2, 0, 0, 255 },
			{ 4, -16, -26, 0, 0, 0, 255 }, { 4, -16, -26, 2, 0, 0, 255 }, { 5, -16, -26, 0, 0, 0, 255 },
			{ 5, -16, -26, 2, 0, 0, 255 }, { 6, -16, -26, 0, 0, 0, 255 }, { 6, -16, -26, 2, 0, 0, 255 } };

	/**
	 * Animation sequences of ShowMonData row indices, used in pairs: the even entry when Mondir is
	 * 0 and the odd one when Mondir is 1. Entries 0/1 are single frames, 2/3 have four frames and
	 * 4/5 have three.
	 */
	public static byte ShowMonSpirit[][] = { { 0 }, { 1 }, { 0, 2, 4, 6 }, { 1, 3, 5, 7 }, { 8, 10, 12 }, { 9, 11, 13 } };

	public FloorBoss5Mon_1(SnowCanvas SC, int MonType, int code, int effectNum) {
		this.SC = SC;
		this.actionCode = code;
		this.MonType = MonType;
		// effectNum is kept as MonNum, which CheckFFollow matches against bubble effects and
		// CheckKillHero tests against -1.
		this.MonNum = effectNum;
		initMon();
	}

	public void InitNormal(int x, int y, int dir) {
		Mondir = dir;
		this.MonInitX = x;
		this.MonInitY = y;
		// MonUpState 2 marks the enemy as airborne, so the first landing in RunMon queues state 6.
		MonUpState = 2;
		SetMonDown(Mondir);
		SetMonPosition(x, y);
		MonLline = 0;
		// Walk limits in game units: from 0 to the screen width divided by cs, checked by
		// CheckStop.
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
	}

	void InitSpecial(int x, int y, int dir) {
		Mondir = dir;
		this.MonInitX = x;
		this.MonInitY = y;
		MonUpState = 2;
		SetMonDown(Mondir);
		SetMonPosition(x, y);
		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
	}

	public void initMon() {

		this.MonTileCountMax = 7;
		// Sprite slot 23 is a cache in the shared manager, so the sheet of 7 tiles is loaded once
		// and reused by every later instance.
		if (SC.SManage.SMonImageManage[23] != null) {

			MonTiles = SC.SManage.SMonImageManage[23];

		} else {
			SC.SManage.SMonImageManage[23] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss5Monster1_.png",
					MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[23];
		}

		SetMonCSColl(-8, -24, 16, 24);

	}

	void KeyMon() {

	}

	int RunMon() {

		// Bit 2 of IsExistMon stops all updating; DrawMon tests the same bit and skips drawing.
		if ((IsExistMon() & 2) == 2) {
			return 0;
		}
		CheckFFollow();

		// SnowTime drops by 2 per tick. Below 252 the enemy is partly covered and shakes in place;
		// above 252 it is a full snowball, moved by SnowWalkRun, and it returns early before any
		// ground checks.
		if (SnowTime > 0) {

			CheckSnowToJump();

			if (SnowTime < 252) {

				// swFrame % 8 / 4 gives 0 for four ticks, then 1 for four ticks, which makes the
				// shake.
				SetFrame(Mondir == 0 ? 2 : 3, K_Tools.swFrame % 8 / 4);

				if (MonSnowState != 0) {
					MonSnowState = 0;
				}

				if (SnowStartdownY != -1) {
					SnowStartdownY = -1;
				}

			} else {

				// ISRun skips SnowWalkRun for one tick and is cleared as it is used.
				if (ISRun) {
					ISRun = false;
				} else {
					SnowWalkRun();
				}
			}

			SnowTime -= 2;
			if (SnowTime == 0) {
				MonNextState = 7;
			} else {
				if (SnowTime > 252) {
					return 1;
				}
			}
		}

		// Ground handling runs when the enemy is unsnowed and not in state 3, or while it is
		// partly covered. At exactly 252 after the decrement neither holds, so that tick skips it.
		if ((MonState != 3 && SnowTime == 0) || (SnowTime > 0 && SnowTime < 252)) {

			// isDonwType is reset here and set again only when a slope is found, so a value of 1
			// or 2 lasts one tick. The value 100 set on a slope landing is kept.
			if (isDonwType != 100) {
				isDonwTypeUP = isDonwType;
				isDonwType = 0;
			}

			// probe one pixel below
			MoveMon(0, 1);

			// Both feet are probed 7 pixels either side of centre.
			int donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
			int donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
			int donwY = MonY / SC.SMap.SingleMapHeight;

			// Collision codes under each foot pick the branch below: 8 with 9 is a flat peak,
			// 8/81/82 and 9/91/92 are the two slope families, and anything else is tested as
			// ground or falls through to the fall branch.
			int NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
			int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);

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

					if (SnowStartdownY != -1 && MonY - SnowStartdownY > 48) {
						SetSnowJump();
					}

				}

				// Snaps the feet to the top of the tile row being probed.
				MonY = SC.SMap.SingleMapHeight * donwY;

			} else if (NumRight == 8 || (NumLeft == 8 && NumRight == 81) || (NumRight == 82)) {

				// slope rising to the left
				int tmpX = (MonX + 7) - (SC.SMap.SingleMapWitdh * donwX2);
				if (NumRight == 82) {
					donwY--;
					MoveMon(0, -tmpX);
				}

				if (NumLeft == 8 && NumRight == 81) {
					if (Mondir == 1) {
						MoveMon(0, -tmpX);
						donwY--;
					} else if (Mondir == 0) {
						MoveMon(0, -(MonX - SC.SMap.SingleMapWitdh * donwX2));

						donwY--;
					}
					slopewalkUpstate = 0;
				}

				// Surface height on this slope: with 16-pixel tiles, donwY 10 and the right foot 4
				// pixels into its tile, tmpY = 160 + (16 - 4) = 172, so the surface rises one
				// pixel for each pixel moved right.
				int tmpY = SC.SMap.SingleMapHeight * donwY + (SC.SMap.SingleMapWitdh - tmpX);

				if (MonY >= tmpY || slopewalkUpstate == 1) {

					// isDonwType 1 makes the walk step in state 2 move y by -Speed, so the enemy
					// follows this slope.
					isDonwType = 1;

					SetMonY(tmpY);

					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
						isDonwType = 100;
					} else if (MonState != 2) {
						MonNextState = 2;
						MonUpState = -1;
					}

					slopewalkUpstate = 0;
				}

			} else if (NumLeft == 9 || (NumRight == 9 && NumLeft == 91) || (NumLeft == 92)) {

				// slope rising to the right
				int tmpX = (MonX - 7) - (SC.SMap.SingleMapWitdh * donwX);
				if (NumLeft == 92) {
					donwY--;
					MoveMon(0, tmpX);
				}

				if (NumRight == 9 && NumLeft == 91) {
					if (Mondir == 1) {
						MoveMon(0, tmpX);
						donwY--;
					} else if (Mondir == 0) {
						MoveMon(0, -(MonY - SC.SMap.SingleMapHeight * donwY));

						donwY--;
					}
				}

				// On this slope the surface depends on the left foot: an offset of 4 into the tile
				// gives tmpY = 16 * donwY + 4. isDonwType 2 then moves y by +Speed while walking.
				int tmpY = SC.SMap.SingleMapHeight * donwY + tmpX;

				if (MonY >= tmpY || slopewalkUpstate == 1) {

					isDonwType = 2;

					SetMonY(tmpY);

					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
					} else if (MonState != 2) {
						MonNextState = 2;
						MonUpState = -1;
					}
					slopewalkUpstate = 0;
				}

			}

			else if (((CheckMonDonwToWalk(NumLeft, MonX - 7) || CheckMonDonwToWalk(NumRight, MonX + 7))
					&& K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) <= 2) || slopewalkUpstate == 0) {

				// standing on flat ground
				if (MonUpState == 2) {

					MonNextState = 6;
					MonUpState = -1;
				}

				// slopewalkUpstate becomes 1 except when a full snowball lands after falling more
				// than 48 pixels since SnowStartdownY.
				if (!(SnowTime > 252 && SnowStartdownY != -1 && MonY - SnowStartdownY > 48)) {
					slopewalkUpstate = 1;
				}

				SnowStartdownY = -1;

				MonY = SC.SMap.SingleMapHeight * donwY;

			} else {

				// nothing below: undo the probe and fall
				MoveMon(0, -1);

				// A walking enemy that loses the ground switches to state 1. Setting MonUpState to
				// 2 makes the next landing play state 6.
				if (MonState == 2) {
					MonNextState = 1;
					MonUpState = 2;
				}

				if (SnowTime > 0 && MonState != 1) {

					MonNextState = 1;
					MonUpState = 2;
				}

				// SnowStartdownY records the height where the fall began. The landing branches
				// compare against it for the 48-pixel test and reset it to -1.
				if (SnowStartdownY == -1) {
					SnowStartdownY = MonY;
				}

				if (SnowStartdownY != -1) {

					int slideDist = (MonY - SnowStartdownY);

					// After the one-pixel probe is undone, the fall moves 3 pixels per tick.
					MoveMon(0, 3);

				}

				slopewalkUpstate = 2;

			}

		}

		// Removal happens once MonY reaches this value, 32 pixels below the screen height in
		// game units.
		if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
			this.SetDeath();
		}

		// A snowed enemy never reaches CheckWalk or the state animations.
		if (!(SnowTime > 0)) {

			CheckWalk();
		} else {

			return 1;
		}

		// Applying the queued state restarts both MonFrame and the walk cycle counter, so each new
		// state animates from its first frame.
		if (MonNextState != -1) {

			MonState = MonNextState;
			MonNextState = -1;
			SpiritFrame[0] = 0;
			MonFrame = 0;
		}

		if (MonState == 1) {

			SetFrame(Mondir == 0 ? 0 : 1, 0);

		} else if (MonState == 7) {

			// State 7 follows the end of the snow cover. It holds frame 3 of the shake pose until
			// MonFrame passes 4, which is 5 ticks, then walks.
			SetFrame(Mondir == 0 ? 2 : 3, 3);

			if (MonFrame > 4) {

				MonNextState = 2;
			}

		} else if (MonState == 6) {

			// The landing animation shows frames 0 to 3 for 8 ticks each; at tick 32 it queues
			// walking.
			if (MonFrame < 32) {

				SetFrame(Mondir == 0 ? 2 : 3, MonFrame / 8);

			} else {
				if (MonFrame == 32) {
					MonNextState = 2;
				}
			}

		} else if (MonState == 2) {

			// SpeedMode 1 gives 2 pixels per tick. Any other value alternates 2 on even and 1 on
			// odd MonFrame, an average of 1.5.
			int Speed;

			if (Mondir == 0) {
				if (SpeedMode == 1) {

					Speed = -2;

				} else {
					if (MonFrame % 2 == 1) {
						Speed = -1;
					} else {
						Speed = -2;
					}

				}

			} else {
				if (SpeedMode == 1) {

					Speed = 2;
				} else {
					if (MonFrame % 2 == 1) {
						Speed = 1;
					} else {
						Speed = 2;
					}

				}
			}

			MoveMon(Speed, isDonwType == 1 ? -Speed : isDonwType == 2 ? Speed : 0);

			// Passes the SpiritFrame array, so the int[] overload wraps the walk counter in place
			// and keeps it between 0 and 2.
			SetFrame(Mondir == 0 ? 4 : 5, SpiritFrame);

			// With IsStart the walk cycle advances every 4 ticks, otherwise every 2.
			if (IsStart) {
				if (MonFrame != 0 && MonFrame % 4 == 0) {
					SpiritFrame[0]++;
				}
			} else {
				if (MonFrame != 0 && MonFrame % 2 == 0) {
					SpiritFrame[0]++;
				}
			}
		}
		MonFrame++;

		return 1;

	}

	/**
	 * Sets the airborne pose (tile 1, facing from dir) and puts the enemy in state 1.
	 */
	public void SetMonDown(int dir) {

		short tmpdata[] = ShowMonData[dir == 0 ? 2 : 3];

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
	 * Frames past the sequence length wrap, e.g. action 2 (length 4) with frame 5 uses index 1,
	 * row 2. A negative frame leaves the current sprite unchanged.
	 */
	public void SetFrame(int actNum, int frame) {

		if (frame >= 0) {

			if (frame >= ShowMonSpirit[actNum].length) {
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
	 * Same lookup as SetFrame(int, int), but the wrapped index is written back into frame[0], so a
	 * counter of 3 on a three-frame walk becomes 0.
	 */
	public void SetFrame(int actNum, int[] frame) {

		if (frame[0] >= 0) {

			if (frame[0] >= ShowMonSpirit[actNum].length) {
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

	public boolean CheckStop() {
		// Stops 12 pixels before the walk limit in the facing direction. Only when that fails is
		// the manager asked to check collisions with the other monsters; IsStop is read again
		// afterwards, so the result is whatever that call leaves in it.
		IsStop = ((Mondir == 0 && (MonX - 12) < MonLline) || (Mondir == 1 && (MonX + 12) > MonRline));

		if (IsStop) {
			return IsStop;
		}
		SC.SManage.CheckStopCollAllMon(actionCode);

		return IsStop;
	}

	public void CheckWalk() {
		if (MonState == 2) {

			if (IsStop || CheckStop()) {

				// Within 8 pixels of the limit, and only when K_Tools.Rand(10) % 10 equals 1, the
				// enemy may jump level 0 instead of turning. It needs code 1 directly above its
				// head tile, code 0 above that, and IsStart false.
				if (((Mondir == 0 && (MonX - 8) < MonLline) || (Mondir == 1 && (MonX + 8) > MonRline))
						&& K_Tools.Rand(10) % 10 == 1) {
					int CWalkX = MonX / SC.SMap.SingleMapWitdh;
					int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;

					if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 1 && SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0
							&& !IsStart) {
						MonNextState = 6;
						MonUpState = 3;

						JumpLevel = 0;
					}

					else {

						MonNextState = 6;

						Mondir = 1 - Mondir;
					}
				} else {
					MonNextState = 6;

					Mondir = 1 - Mondir;
				}
				IsStop = false;

			} else {

				int CWalkX = MonX / SC.SMap.SingleMapWitdh;
				int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;

				int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY - 1);
				// When CheckHero returns 2 and the tile above the head passes CheckMonDonwToWalk,
				// the enemy jumps at level 0 and skips the obstacle check this tick.
				if (CheckHero() == 2) {

					if (CheckMonDonwToWalk(Num, MonX)) {

						MonNextState = 6;
						MonUpState = 3;
						JumpLevel = 0;
						return;
					}
				}

				// Probes 6 pixels ahead, in the tile row just above the feet.
				CWalkX = (MonX + (Mondir == 0 ? -6 : 6)) / SC.SMap.SingleMapWitdh;
				CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
				Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
				// half-tile blocks count as obstacles only within their solid half
				boolean inStart = false;
				// Codes 4 and 41 to 49 block only in the left half of the tile; codes 5 and 51 to
				// 59 block only in the right half.
				if (Num == 4 || (Num > 40 && Num < 50)) {
					inStart = (MonX + (Mondir == 0 ? -6 : 6)) > SC.SMap.SingleMapWitdh * CWalkX
							&& (MonX + (Mondir != 0 ? 6 : -6)) < SC.SMap.SingleMapWitdh * CWalkX
									+ SC.SMap.SingleMapWitdh / 2;
				}

				else if (Num == 5 || (Num > 50 && Num < 60)) {
					inStart = (MonX + (Mondir == 0 ? -6 : 6)) > SC.SMap.SingleMapWitdh * CWalkX
							+ SC.SMap.SingleMapWitdh / 2
							&& (MonX + (Mondir != 0 ? 6 : -6)) < SC.SMap.SingleMapWitdh * CWalkX
									+ SC.SMap.SingleMapWitdh;
				}

				// Against an obstacle, the enemy jumps if the tile above it is free (level 1 or 2)
				// or if the tile two above is free (level 3 or 4), with the level chosen by
				// direction. Otherwise it turns around.
				if (Num == 2 || Num == 3 || Num == 7 || Num == 83 || inStart) {

					if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 0) {

						MonNextState = 6;
						MonUpState = 3;

						JumpLevel = Mondir == 0 ? 1 : 2;

					} else if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0) {

						MonNextState = 6;
						MonUpState = 3;

						JumpLevel = Mondir == 0 ? 3 : 4;

					} else {

						MonNextState = 6;

						Mondir = 1 - Mondir;

					}

				}

			}

		}

	}

	int GetTrueMonX() {
		return MonX;
	}

	/**
	 * The hit box is anchored bottom-centre 6 pixels below MonY, 16 wide and 24 high.
	 * CheckRollAttackMon uses it.
	 */
	int GetTrueMonY() {
		return MonY + 6;
	}

	int GetTrueMonW() {
		return 16;
	}

	int GetTrueMonH() {
		return 24;

	}

	/**
	 * Returns false, with no change, while a bubble holds the enemy. Each hit before full cover
	 * scores 10.
	 */
	boolean SetMonSnowTimeUP(int AddTime) {

		if (CheckFFollow()) {
			return false;
		}

		if ((SnowTime < 252)) {
			SnowManage.ADDP1Score(10);
		}

		// A hit that would push SnowTime past 252 adds a fixed 192 instead, e.g. 200 with AddTime
		// 60 becomes 392, not 260.
		if ((SnowTime < 252) && (SnowTime + AddTime) > 252) {
			SnowTime += 192;
		} else {
			SnowTime += AddTime;
		}
		return true;
	}

	/**
	 * lv and attackId are ignored; both overloads play sound effect 12 and mark the enemy for
	 * removal.
	 */
	public void SetDeath(int lv, int attackId) {

		K_Tools.g.sound.szPlaySoundEFF(12);
		isDestroy = true;

	}

	public void SetDeath() {
		K_Tools.g.sound.szPlaySoundEFF(12);
		isDestroy = true;
	}

	void DrawMon() {

		if ((IsExistMon() & 2) == 2) {
			return;
		}

		// Bit 4 of IsExistMon draws the plain sprite with no snow overlay. Otherwise the sprite is
		// hidden once the enemy is a full snowball.
		if ((IsExistMon() & 4) == 4) {

			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY + SnowMon.StartY,
					MonTransform, MonEffect, MonAlign, MonAlpha);

		} else {

			if (SnowTime <= 252) {

				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY + SnowMon.StartY,
						MonTransform, MonEffect, MonAlign, MonAlpha);
			}

			if (SnowTime > 0) {
				// Overlay level: 0 up to 108, 1 up to 216, 2 up to 252. Above 252 it is 3 plus a
				// four-step cycle, e.g. MonSnowShowFrame 9 gives (8 / 4) % 4 = 2, so level 5.
				int lv = 0;
				int darwSnowY = MonY;
				if (SnowTime > 252) {

					lv = 3;
					if (MonSnowShowFrame != 0) {
						lv += (((MonSnowShowFrame - 1) / 4) % 4);
					}

				} else if (SnowTime > 216) {

					lv = 2;
				}

				else if (SnowTime > 108) {
					lv = 1;
				}

				// The snowball is lifted 2 pixels on every step of that cycle except step 2, which
				// gives it a bounce.
				if (SnowTime > 252 && MonSnowShowFrame != 0
						&& (((MonSnowShowFrame - 1) / 4) % 4) != 2) {

					darwSnowY -= 2;

				}

				// The overlay is drawn at MonY + 6, the same foot line used by GetTrueMonY.
				K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY + 6, 33, 255);
			}

		}

	}

	public void CheckRollAttackMon(int code) {

		if (SC.SManage.SMon[code] != null) {

			int MainX = SC.SManage.SMon[code].GetTrueMonX();

			int MainY = SC.SManage.SMon[code].GetTrueMonY();

			// The other monster's box is 24 by 24, placed bottom-centre on its true position.
			MainX -= 12;
			MainY -= 24;

			int subX, subY, subW, subH;

			subX = this.GetTrueMonX();
			subY = this.GetTrueMonY();
			subW = this.GetTrueMonW();
			subH = this.GetTrueMonH();
			// convert to the top-left corner of the collision box
			subX -= subW >> 1;
			subY -= subH;

			if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH)) {

				SetDeath();

			}

		}

	}

	/**
	 * Scans the first 20 effect slots for a type-9 effect whose effectNum equals MonNum. The
	 * position itself is read through GetBubbleEffectX/Y, which index the effect array by MonNum,
	 * and is placed 3 pixels above the effect's y.
	 */
	public boolean CheckFFollow() {

		for (int i = 0; i < 20; i++) {
			if (SC.SManage.SEffect[i] != null && SC.SManage.SEffect[i].effectId == 9) {

				if (SC.SManage.SEffect[i].effectNum == MonNum) {
					MonX = GetBubbleEffectX(MonNum);
					MonY = GetBubbleEffectY(MonNum) - 3;
					return true;

				}

			}
		}

		return false;
	}

	public int GetBubbleEffectX(int num) {

		return SC.SManage.SEffect[num].effectX;
	}

	public int GetBubbleEffectY(int num) {

		return SC.SManage.SEffect[num].effectY;

	}

	/**
	 * Always returns 0; any effect happens through SetDeath, SetSnowDestroy or the hero's
	 * SetDeath. Contact is ignored while the enemy is snowed (unless the hero is super), while it
	 * is held by an effect (MonNum not -1), while the hero is in a bubble, and in the other listed
	 * cases.
	 */
	int CheckKillHero() {
		if (((IsExistMon() & 1) == 1 && !(SC.SManage.SHero.isSuper && MonSnowState != 7))
				|| ((IsExistMon() & 2) == 2) || (4 == MonState)
				|| ((!SC.SManage.SHero.isSuper && SnowTime > 0))
				|| SC.SManage.SHero.isCheet(2) != 0
				|| (SC.SManage.SHero.Hero_State == 3)
				|| (SC.SManage.SHero.Hero_State == 100))
			return 0;

		if (MonNum != -1) {
			return 0;
		}

		if (SC.SManage.SHero.BubbleID != -1) {
			return 0;
		}

		int CHDeath[] = new int[4];
		int CMDeath[] = new int[4];

		// A super hero gets a 48 by 48 box above its true y. Otherwise the hero's box is 12 by 12,
		// and the enemy's own box is 12 wide and 14 high.
		if (SC.SManage.SHero.isSuper == true) {
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 24;
			CHDeath[1] = SC.SManage.SHero.GetHeroTrueY() - 48;
			CHDeath[2] = 48;
			CHDeath[3] = 48;

		} else {
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 6;
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - (12);

			CHDeath[2] = 12;
			CHDeath[3] = 12;
		}

		CMDeath[0] = GetTrueMonX() - 6;
		CMDeath[1] = MonY - 16;

		CMDeath[2] = 6 << 1;
		CMDeath[3] = (7 << 1);

		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			// A super hero breaks a full snowball, first adding a rolling snowball unless bit 1 of
			// IsExistMon is set, or kills a partly covered or bare enemy. Either way
			// KickSnowballNum goes up. Without super the hero dies.
			if (SC.SManage.SHero.isSuper) {

				if (SnowTime > 252) {

					if ((IsExistMon() & 1) != 1) {
						SC.SManage.AddRollSnow(this.actionCode, SC.SManage.SHero.HeroID);
					}
					SetSnowDestroy();

				} else {
					SetDeath();
				}
				SC.SManage.KickSnowballNum++;

			} else {

				SC.SManage.SHero.SetDeath(0);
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

}
