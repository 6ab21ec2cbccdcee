/*
 * A snow-game monster that is stepped once per tick by RunMon, drawn by DrawMon and tested against
 * the hero by CheckKillHero. RunMon first plays a death arc while MonState is 4, then counts down
 * SnowTime, applies gravity and slope snapping against map collision codes, and for an uncovered
 * monster lets CheckWalk queue a state in MonNextState. A queued state is committed before the
 * per-state animation runs, which resets MonFrame and SpiritFrame[0]. Every animation goes through
 * SetFrame, which maps an action number and frame index through ShowMonSpirit into a ShowMonData
 * row. SetDeath starts the arc and CheckRollAttackMon calls it on overlap with another monster.
 */
package com.lanbevio.game_800;

public class WhiteMonster extends SnowMon {
	/**
	 * Each row holds seven values that SetFrame and SetMonDown copy, in order, into MonShowFrame,
	 * MonOffsetX, MonOffsetY, MonTransform, MonEffect, MonAlign and MonAlpha. The first value
	 * indexes MonTiles, so it must stay below MonTileCountMax (30); the largest used is 29. Paired
	 * rows differ only in the transform value 0x02, and rows 24 to 35 use offset (0, -10) with
	 * align 3 instead of (-16, -26) with align 0.
	 */
	public static short[][] ShowMonData = {
	/* 0 */{ 0, -16, -26, 0, 0, 0, 0xFF },
	/* 1 */{ 0, -16, -26, 0x02, 0, 0, 0xFF },
	/* 2 */{ 6, -16, -26, 0, 0, 0, 0xFF },
	/* 3 */{ 6, -16, -26, 0x02, 0, 0, 0xFF },
	/* 4 */{ 4, -16, -26, 0, 0, 0, 0xFF },
	/* 5 */{ 4, -16, -26, 0x02, 0, 0, 0xFF },
	/* 6 */{ 5, -16, -26, 0, 0, 0, 0xFF },
	/* 7 */{ 5, -16, -26, 0x02, 0, 0, 0xFF },

	/* 8 */{ 1, -16, -26, 0, 0, 0, 0xFF },
	/* 9 */{ 2, -16, -26, 0, 0, 0, 0xFF },
	/* 10 */{ 3, -16, -26, 0, 0, 0, 0xFF },
	/* 11 */{ 1, -16, -26, 0x02, 0, 0, 0xFF },
	/* 12 */{ 2, -16, -26, 0x02, 0, 0, 0xFF },
	/* 13 */{ 3, -16, -26, 0x02, 0, 0, 0xFF },
	/* 14 */{ 7, -16, -26, 0, 0, 0, 0xFF },
	/* 15 */{ 7, -16, -26, 0x02, 0, 0, 0xFF },

	/* 16 */{ 9, -16, -26, 0, 0, 0, 0xFF },
	/* 17 */{ 10, -16, -26, 0, 0, 0, 0xFF },
	/* 18 */{ 9, -16, -26, 0x02, 0, 0, 0xFF },
	/* 19 */{ 10, -16, -26, 0x02, 0, 0, 0xFF },
	/* 20 */{ 11, -16, -26, 0, 0, 0, 0xFF },
	/* 21 */{ 12, -16, -26, 0, 0, 0, 0xFF },
	/* 22 */{ 11, -16, -26, 0x02, 0, 0, 0xFF },
	/* 23 */{ 12, -16, -26, 0x02, 0, 0, 0xFF },

	/* 24 */{ 13, 0, -10, 0, 0, 0x03, 0xFF },
	/* 25 */{ 14, 0, -10, 0, 0, 0x03, 0xFF },
	/* 26 */{ 15, 0, -10, 0, 0, 0x03, 0xFF },
	/* 27 */{ 16, 0, -10, 0, 0, 0x03, 0xFF },
	/* 28 */{ 17, 0, -10, 0, 0, 0x03, 0xFF },
	/* 29 */{ 18, 0, -10, 0, 0, 0x03, 0xFF },
	/* 30 */{ 19, 0, -10, 0, 0, 0x03, 0xFF },
	/* 31 */{ 20, 0, -10, 0, 0, 0x03, 0xFF },
	/* 32 */{ 21, 0, -10, 0, 0, 0x03, 0xFF },
	/* 33 */{ 19, 0, -10, 0x02, 0, 0x03, 0xFF },
	/* 34 */{ 20, 0, -10, 0x02, 0, 0x03, 0xFF },
	/* 35 */{ 21, 0, -10, 0x02, 0, 0x03, 0xFF },

	/* 36 */{ 23, -16, -26, 0, 0, 0, 0xFF },
	/* 37 */{ 24, -16, -26, 0, 0, 0, 0xFF },
	/* 38 */{ 25, -16, -26, 0, 0, 0, 0xFF },
	/* 39 */{ 23, -16, -26, 0x02, 0, 0, 0xFF },
	/* 40 */{ 24, -16, -26, 0x02, 0, 0, 0xFF },
	/* 41 */{ 25, -16, -26, 0x02, 0, 0, 0xFF },
	/* 42 */{ 26, -16, -26, 0, 0, 0, 0xFF },
	/* 43 */{ 27, -16, -26, 0, 0, 0, 0xFF },
	/* 44 */{ 26, -16, -26, 0x02, 0, 0, 0xFF },
	/* 45 */{ 27, -16, -26, 0x02, 0, 0, 0xFF },
	/* 46 */{ 28, -16, -26, 0, 0, 0, 0xFF },
	/* 47 */{ 29, -16, -26, 0, 0, 0, 0xFF },
	/* 48 */{ 28, -16, -26, 0x02, 0, 0, 0xFF },
	/* 49 */{ 29, -16, -26, 0x02, 0, 0, 0xFF },

	};
	/**
	 * Each row is one action's frame sequence of ShowMonData row numbers. Callers pick the even
	 * action for Mondir 0 and the odd one for Mondir 1. SetFrame wraps the frame index by row
	 * length: action 8 at frame 5 gives 5 % 4 = 1, then row 9, then tile 2.
	 */
	public static byte ShowMonSpirit[][] = {
	/* 0 */{ 0x0 },
	/* 1 */{ 0x01 },
	/* 2 */{ 0x02 },
	/* 3 */{ 0x03 },
	/* 4 */{ 0x08, 0x04 },
	/* 5 */{ 0x0b, 0x05 },
	/* 6 */{ 0x01, 0x06 },
	/* 7 */{ 0x0, 0x07 },
	/* 8 */{ 0x08, 0x09, 0x08, 0x0a },
	/* 9 */{ 0x0b, 0x0c, 0x0b, 0x0d },
	/* 10 */{ 0x0e },
	/* 11 */{ 0x0f },
	/* 12 */{ 0x10, 0x11 },
	/* 13 */{ 0x12, 0x13 },
	/* 14 */{ 0x14, 0x15 },
	/* 15 */{ 0x16, 0x17 },
	/* 16 */{ 0x1a, 0x1a, 0x18, 0x19, 0x18, 0x19, 0x18, 0x19 },
	/* 17 */{ 0x1a, 0x1b, 0x1c, 0x1d },
	/* 18 */{ 0x1e, 0x1f, 0x20, 0x20 },
	/* 19 */{ 0x21, 0x22, 0x23, 0x23 },
	/* 20 */{ 0x2e, 0x2f },
	/* 21 */{ 0x30, 0x31 },
	/* 22 */{ 0x0e, 0x2a, 0x2b, 0x24 },
	/* 23 */{ 0x0f, 0x2c, 0x2d, 0x27 },
	/* 24 */{ 0x24, 0x25, 0x26 },
	/* 25 */{ 0x27, 0x28, 0x29 },

	};
	/**
	 * Loaded per instance in initMon and drawn by DrawMon beside the monster during state 9 before
	 * MonFrame 39.
	 */
	Image fireBallfalse;

	/**
	 * SC must be assigned before initMon runs, because initMon reads SC.SManage.
	 */
	public WhiteMonster(SnowCanvas s, int montype, int aCode) {
		SC = s;
		actionCode = aCode;
		MonType = montype;
		initMon();
	}

	void initMon() {
		MonTileCountMax = 30;

		// Slot 4 of the shared image table is filled by the first WhiteMonster and reused by later
		// ones, so the sheet is loaded once. The fireball image below is loaded again for every
		// instance.
		if (SC.SManage.SMonImageManage[4] != null) {
			MonTiles = SC.SManage.SMonImageManage[4];
		} else {
			SC.SManage.SMonImageManage[4] = K_Tools.LoadSpriteImg("MonData/WhiteMon_.png",
					MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[4];
		}
		fireBallfalse = K_Tools.LoadImg("Fire/FireBall_0");
		SetMonCSColl(-8, -24, 16, 24);
	}

	void InitNormal(int aX, int aY, int Dir) {
		Mondir = Dir;
		MonInitX = aX;
		MonInitY = aY;
		SetMonDown(Mondir);
		SetMonPosition(aX, aY);

		// Patrol bounds span 24 px on the facing side: Mondir 0 at MonX 100 gives MonLline 76 and
		// MonRline 100. They read MonX, so they must follow SetMonPosition.
		MonLline = Mondir == 0 ? MonX - 24 : MonX;
		MonRline = Mondir == 1 ? MonX + 24 : MonX;
		SetStart();
	}

	void InitSpecial(int aX, int aY, int Dir) {
	}

	void DrawMon() {
		// Bit 2 of IsExistMon hides the monster entirely, and bit 4 draws only the sprite with no
		// snow overlay.
		if ((IsExistMon() & 2) != 2) {
			if ((IsExistMon() & 4) == 4) {
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY
						+ StartY, MonTransform, MonEffect, MonAlign, MonAlpha);
			} else {
				// At SnowTime above 252 only the snow image is drawn, with the sprite hidden under
				// it.
				if (SnowTime <= 252)
				{
					// Drawn before the sprite so the sprite covers it; it appears only while the
					// throw in state 9 has not yet released (MonFrame below 39) and no snow is on
					// the monster.
					if (MonState == 9 && MonFrame < 39 && SnowTime == 0) {
						K_Tools.DrawImg(
								fireBallfalse,
								MonX + (Mondir == 0 ? -13 : 13),
								MonY + 4,
								33, 255);
					}
					K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX, MonY + MonOffsetY
							+ StartY, MonTransform, MonEffect, MonAlign, MonAlpha);
				}
				if (SnowTime > 0) {
					int lv = 0, darwSnowY = MonY;

					// Overlay level rises with SnowTime: above 108 gives 1, above 216 gives 2,
					// above 252 gives 3 plus a four-step cycle. For example, SnowTime 300 with
					// MonSnowShowFrame 9 gives (8 / 4) % 4 = 2, so lv 5; SnowImg is read up to
					// index 6.
					if (SnowTime > 252) {
						lv = 3;
						if (MonSnowShowFrame != 0)
							lv += (((MonSnowShowFrame - 1) / 4) % 4);
					} else if (SnowTime > 216)
						lv = 2;
					else if (SnowTime > 108)
						lv = 1;

					// The overlay is lifted 2 px in every cycle phase except 2.
					if (SnowTime > 252) {
						if (MonSnowShowFrame != 0)
							if ((((MonSnowShowFrame - 1) / 4) % 4) != 2)
								darwSnowY -= 2;
					}
					K_Tools.DrawImg(SC.SManage.SnowImg[lv], +MonX, darwSnowY + 6, 33, 255);
				}
			}
		}

		return;
	}

	void KeyMon() {
		return;
	}

	/**
	 * Returns 0 when the monster is hidden and 1 otherwise.
	 */
	int RunMon() {
		int Speed = 1;
		if ((IsExistMon() & 2) == 2)
			return 0;

		if (4 == MonState) {
			// Landed death: action 18/19 advances one frame per 8 ticks, an item drops at count 30
			// and the monster is destroyed at 32.
			if (3 == DeathType) {
				SetFrame(Mondir == 0 ? 18 : 19, DeathConut / 8);
				DeathConut++;
				if (DeathConut >= 32) {
					isView = false;
					isDestroy = true;
				} else if (DeathConut == 30) {
					SC.SManage.AddItem(K_Tools.Rand(15), MonX,
							MonY - (GetTrueMonH() >> 1));
				}
				return 1;
			}

			// Tile 8 px ahead of and below the feet, used further down to reverse direction.
			int DonwX = (Mondir == 0 ? MonX - 8 : MonX + 8)
					/ SC.SMap.SingleMapWitdh;
			int DonwY = (MonY + 8) / SC.SMap.SingleMapHeight;
			int Num = SC.SMap.GetMapCollData(DonwX, DonwY);

			/* 判断定岸 */
			if (DeathType == 2 && DeathUpDistance <= 0) {
				// This landing test needs DeathType 2, which is set once the arc index has reached
				// 141, and DeathUpDistance of 0 or less. Both foot corners at MonX ± 7 are probed,
				// and a walkable tile within 8 px snaps MonY to 2 px above its top.
				DonwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
				int ThisDonwX = (MonX + 7) / SC.SMap.SingleMapWitdh;
				int DonwNum = SC.SMap.GetMapCollData(DonwX, DonwY);
				int ThisDonwNum = SC.SMap.GetMapCollData(ThisDonwX, DonwY);
				if (((CheckMonDonwToWalk(DonwNum, MonX - 7)
						|| CheckMonDonwToWalk(ThisDonwNum, MonX + 7)
						|| (Mondir == 0 && DonwNum == 9) || (Mondir == 1 && ThisDonwNum == 8)))
						&& K_Tools.Abs(MonY - DonwY
								* SC.SMap.SingleMapHeight) <= 8) {
					MonY = DonwY * SC.SMap.SingleMapHeight - 2;
					DeathType = 3;
					DeathConut = 0;
					return 1;
				}
			}
			// Reverses at either world edge, with an 8 px margin on a world width of tile width
			// times MapColumn, or when the tile ahead has code 2, 4, 5 or 6.
			if ((Mondir == 0 && MonX <= 8)
					|| (Mondir == 1 && MonX >= SC.SMap.SingleMapWitdh
							* SC.SMap.MapColumn - 8))
				Mondir = 1 - Mondir;
			else
			{
				if (Num == 2 || Num == 6)
					Mondir = 1 - Mondir;
				else if (Num == 4)
					Mondir = 1 - Mondir;
				else if (Num == 5)
					Mondir = 1 - Mondir;
			}

			/* 计算高度 */
			{
				// DeathConut2 indexes Mon_Death_Y. At the top of the screen, an index below 71 is
				// mirrored to 142 minus itself (30 becomes 112). The cap below keeps every read at
				// 141 or less.
				if (MonY <= 0 && DeathConut2 < 71) {
					DeathConut2 = 142 - DeathConut2;
					if (DeathConut < 18)
						MonY += 18;
				}

				if (DeathConut2 >= 141) {
					if (DeathType != 2)
						DeathType = 2;
					DeathConut2 = 141;
				}

				MoveMon((Mondir == 0 ? -Speed * 4 : Speed * 4),
						Mon_Death_Y[DeathConut2]);
			}
			// For the first 18 ticks, action 16 is stepped every second tick with an extra 2 px
			// drift on odd ticks; after that, action 17 cycles.
			if (DeathConut < 18) {
				SetFrame(16, DeathConut >> 1);

				if (DeathConut % 2 == 1) {
					MoveMon((Mondir == 0 ? -2 : 2), 0);
				}
			} else
				SetFrame(17, (DeathConut >> 1) % 4);

			DeathConut++;
			DeathConut2++;
			// Leaving the bottom by 32 px re-enters from above the top.
			if (MonY >= K_Tools.GameHeight + 32)
				MonY = -32;

			return 1;
		}

		if (IsStart) {
			// With a second start frame set, state 6 is queued one tick after it. At StartFrame
			// 240 the intro ends and the patrol bounds widen to the whole screen width in tiles.
			if (StartSecondFrame != 0) {
				if (StartFrame == StartSecondFrame + 1)
					MonNextState = 6;
				else if (StartFrame == 240) {
					IsStart = false;
					MonLline = 0;
					MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
				}
			} else {
				if (StartY >= -8)
					SetFrame(Mondir == 0 ? 10 : 11, 0);
			}
		}

		if (SnowTime > 0) {
			// Below 252 the covered pose 12/13 toggles every 4 ticks and the snow state is
			// cleared. At 252 or above, ISRun skips SnowWalkRun for a single tick.
			CheckSnowToJump();

			if (SnowTime < 252) {
				SetFrame(Mondir == 0 ? 12 : 13, ((K_Tools.swFrame % 8) / 4));
				if (MonSnowState != 0)
					MonSnowState = 0;

				if (SnowStartdownY != -1)
					SnowStartdownY = -1;
			} else {
				if (ISRun) {
					ISRun = false;
				} else {
					SnowWalkRun();
				}
			}

			// The count drops by 2 per tick. Reaching 0 queues state 7, while above 252 the
			// gravity, walk and state code is skipped. At exactly 252 both later tests fail, so
			// gravity is skipped too.
			SnowTime -= 2;
			if (SnowTime == 0)
				MonNextState = 7;
			else if (SnowTime > 252)
				return 1;
		}

		// Gravity runs for an uncovered monster that is not jumping, or for a partly covered one.
		// State 3 moves itself, so gravity is left out of its timeline.
		if ((MonState != 3 && SnowTime == 0)
				|| (SnowTime > 0 && SnowTime < 252)) {
			// 100 marks a pending slope type that state 6 restores at frame 18, so it survives
			// this reset.
			if (isDonwType != 100) {
				isDonwTypeUP = isDonwType;
				isDonwType = 0;
			}

			// Probe 1 px down, then read the tile under each foot corner at MonX ± 7.
			this.MoveMon(0, 1);

			int DonwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
			int ThisDonwX = (MonX + 7) / SC.SMap.SingleMapWitdh;
			int DonwY = MonY / SC.SMap.SingleMapHeight;
			int DonwNum = SC.SMap.GetMapCollData(DonwX, DonwY);
			int ThisDonwNum = SC.SMap.GetMapCollData(ThisDonwX, DonwY);

			// Code 8 under the left foot with 9 under the right snaps to the row top. A covered
			// fall of more than 48 px from SnowStartdownY triggers SetSnowJump first.
			if (DonwNum == 8 && ThisDonwNum == 9) {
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

				if (SnowTime > 252 && SnowStartdownY != -1) {
					if ((MonY - SnowStartdownY) > 48)
						SetSnowJump();
				}

				MonY = DonwY * SC.SMap.SingleMapHeight;
			}
			else if ((ThisDonwNum != 8)
					&& (DonwNum != 8 || ThisDonwNum != 81)
					&& (ThisDonwNum != 82)) {
				// This branch excludes the right-foot codes 8, 81 and 82, and the inner test also
				// excludes the left-foot codes 9, 91 and 92, which leaves flat ground or open air.
				if ((DonwNum != 9)
						&& (ThisDonwNum != 9 || DonwNum != 91)
						&& (DonwNum != 92)) {

					// The monster lands on a walkable tile within 2 px of its top, or whenever
					// slopewalkUpstate is 0.
					if (((CheckMonDonwToWalk(DonwNum, MonX - 7)
							|| CheckMonDonwToWalk(ThisDonwNum, MonX + 7)) && K_Tools
							.Abs(MonY - DonwY * SC.SMap.SingleMapHeight) <= 2)
							|| slopewalkUpstate == 0) {

						if (MonUpState == 2) {
							MonNextState = 6;
							MonUpState = -1;
						}

						// A covered fall of more than 48 px leaves slopewalkUpstate unchanged;
						// otherwise it is set to 1.
						if (SnowTime <= 252 || SnowStartdownY == -1
								|| (MonY - SnowStartdownY) <= 48)
							slopewalkUpstate = 1;
						SnowStartdownY = -1;

						MonY = DonwY * SC.SMap.SingleMapHeight;
					} else {
						// No ground: the probe pixel is undone and the fall continues.
						this.MoveMon(0, -1);
						// A walker that loses ground goes to state 1. MonUpState 2 then makes
						// landing pass through state 6, and the counter set here arms
						// isCheckWalkStop there.
						if (MonState == 2) {
							MonNextState = 1;
							MonUpState = 2;
							CheckWalkStopConut = 1;
						}
						if (SnowTime > 0 && MonState != 1) {
							MonNextState = 1;
							MonUpState = 2;
						}
						// -1 means no fall in progress; the first airborne tick records the start
						// height.
						if (SnowStartdownY == -1)
							SnowStartdownY = MonY;

						if (SnowStartdownY != -1) {

							// Fall speed grows with distance: below 6 px it is 1 px per tick,
							// below 18 it is 1 or 2, below 30 it is 2, below 36 it is 2 or 3,
							// below 48 it is 3, and after that 4. A fall of 20 px so far moves 2
							// px.
							int DonwTmpY = MonY - SnowStartdownY;
							if (DonwTmpY < 6) {
								this.MoveMon(0, 1);
							} else if (DonwTmpY < 18) {
								this.MoveMon(0, (K_Tools.swFrame == 0 ? 1 : 2));
							} else if (DonwTmpY < 30) {
								this.MoveMon(0, 2);
							} else if (DonwTmpY < 36) {
								this.MoveMon(0, (K_Tools.swFrame == 0 ? 2 : 3));
							} else if (DonwTmpY < 48) {
								this.MoveMon(0, 3);
							} else {
								this.MoveMon(0, 4);
							}
						}

						slopewalkUpstate = 2;
					}

				} else {
					// Left-foot slope: the surface sits NewWalkY px below the row top, where
					// NewWalkY is the foot's offset into its tile column. A foot 5 px into the
					// column lands 5 px down. Code 92 measures from the row above.
					int NewWalkY = (MonX - 7) - DonwX * SC.SMap.SingleMapWitdh;
					if (DonwNum == 92) {
						DonwY -= 1;
						this.MoveMon(0, NewWalkY);
					}

					if (ThisDonwNum == 9 && DonwNum == 91) {
						if (Mondir == 1) {
							this.MoveMon(0, NewWalkY);
							DonwY -= 1;
						} else if (Mondir == 0) {
							int TMPNewWalkY = MonY - DonwY
									* SC.SMap.SingleMapHeight;
							this.MoveMon(0, -TMPNewWalkY);
							DonwY -= 1;
						}
					}

					// Landing on this slope sets isDonwType 2, so walking in state 2 also adds
					// Speed to Y and steps (1, 1) every third tick.
					if (MonY >= (DonwY * SC.SMap.SingleMapHeight + (NewWalkY))
							|| slopewalkUpstate == 1) {
						isDonwType = 2;
						SetMonY((DonwY * SC.SMap.SingleMapHeight + (NewWalkY)));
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
			} else {
				// Right-foot slope mirrors the left one: the surface is tile width minus the
				// offset below the row top, so it rises as the foot moves right.
				int NewWalkY = (MonX + 7) - ThisDonwX * SC.SMap.SingleMapWitdh;
				if (ThisDonwNum == 82) {
					DonwY -= 1;
					this.MoveMon(0, -NewWalkY);
				}

				if (DonwNum == 8 && ThisDonwNum == 81) {
					if (Mondir == 1) {
						this.MoveMon(0, -NewWalkY);
						DonwY -= 1;
					} else if (Mondir == 0) {
						int TMPNewWalkY = MonX - ThisDonwX
								* SC.SMap.SingleMapWitdh;
						this.MoveMon(0, -TMPNewWalkY);
						DonwY -= 1;
					}
					slopewalkUpstate = 0;
				}

				if (MonY >= (DonwY * SC.SMap.SingleMapHeight + (SC.SMap.SingleMapWitdh - NewWalkY))
						|| slopewalkUpstate == 1) {
					isDonwType = 1;
					SetMonY((DonwY * SC.SMap.SingleMapHeight + (SC.SMap.SingleMapWitdh - NewWalkY)));
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
						// 100 defers the slope type until state 6 finishes, because the gravity
						// reset keeps it and frame 18 turns it back into 1.
						isDonwType = 100;
					} else if (MonState != 2) {
						MonNextState = 2;
						MonUpState = -1;
					}
					slopewalkUpstate = 0;
				}
			}
		}

		if (MonY >= K_Tools.GameHeight + 32)
			MonY = -32;

		// A covered monster neither decides nor animates here.
		if (SnowTime > 0) {
			return 1;
		}

		CheckWalk();
		// -1 means nothing is queued. Committing resets both counters, so each state's timeline
		// starts at MonFrame 0.
		if (MonNextState != -1) {
			MonState = MonNextState;
			MonNextState = -1;
			SpiritFrame[0] = 0;
			MonFrame = 0;
		}

		if (MonState == 1) {
			SetFrame(Mondir == 0 ? 2 : 3, 0);
		} else if (MonState == 7) {
			// After the snow wears off, the pose toggles every 4 ticks and walking resumes after
			// 32 ticks.
			SetFrame(Mondir == 0 ? 14 : 15, (K_Tools.swFrame / 4) % 2);

			if (MonFrame > 31)
				MonNextState = 2;
		} else if (MonState == 6) {
			// Frame 0 shows pose frame 0 and frames 1 to 17 show frame 1. At frame 18 the state
			// queued by MonUpState, or a next state, is chosen.
			if (MonFrame == 0) {
				SetFrame(Mondir == 0 ? 4 : 5, 0);
			} else if (MonFrame <= 17)
			{
				SetFrame(Mondir == 0 ? 4 : 5, 1);
			} else if (MonFrame == 18) {
				// MonUpState 3 is queued by CheckWalk together with a JumpLevel, so this enters
				// the jump in state 3.
				if (MonUpState == 3) {
					MonNextState = MonUpState;
					MonUpState = -1;
				} else {
					if (isDonwType == 100)
						isDonwType = 1;
					else if (isDonwType == 200)
						isDonwType = 2;

					// When CheckHero is non-zero there is a 1 in 10 chance to throw (state 9);
					// otherwise the monster walks.
					int Rand = K_Tools.Rand(10);

					if (CheckHero() != 0) {
						if (Rand == 0) {
							MonNextState = 9;
							if (CheckWalkStopConut == 1) {
								isCheckWalkStop = true;
								CheckWalkStopConut = 0;
							}
						} else
							MonNextState = 2;
					} else
						MonNextState = 2;
				}
			}
		} else if (MonState == 2) {
			if (isDonwType == 1) {
				if (K_Tools.swFrame % 3 == 1)
					MoveMon(-1, 1);
			} else if (isDonwType == 2) {
				if (K_Tools.swFrame % 3 == 1)
					MoveMon(1, 1);
			}

			// SpeedMode 1 gives a steady 3 px; otherwise the step alternates 2 and 3 px, 2.5 on
			// average. The Y component follows the slope type.
			if (Mondir == 0) {
				if (SpeedMode == 1) {
					Speed = -3;
				} else {
					Speed = (MonFrame % 2 == 1 ? -2 : -3);
				}
			} else {
				if (SpeedMode == 1) {
					Speed = 3;
				} else {
					Speed = (MonFrame % 2 == 1 ? 2 : 3);
				}
			}

			MoveMon(Speed, (isDonwType == 1 ? -Speed
					: (isDonwType == 2 ? Speed : 0)));

			// The array form of SetFrame wraps SpiritFrame[0] in place, so the counter stays
			// within the four frames of action 8/9.
			SetFrame(Mondir == 0 ? 8 : 9, SpiritFrame);
			// The walk cycle advances every 4 ticks during the intro and every 2 ticks otherwise.
			if (IsStart) {
				if (MonFrame != 0 && MonFrame % 4 == 0)
					SpiritFrame[0]++;
			} else {
				if (MonFrame != 0 && MonFrame % 2 == 0)
					SpiritFrame[0]++;
			}

		} else if (MonState == 5) {
			// Turning holds each of two frames for 12 ticks. At MonFrame 24 the counter reaches 2
			// and walking is queued before any wrap.
			SetFrame(Mondir == 0 ? 6 : 7, SpiritFrame);
			if (MonFrame != 0 && MonFrame % 12 == 0)
				SpiritFrame[0]++;

			if (SpiritFrame[0] == 2)
				MonNextState = 2;
		}/* 跳 */
		else if (MonState == 3) {
			SetFrame(Mondir == 0 ? 10 : 11, 0);

			// Level 0 rises straight up: 9 ticks at 2 px, 12 at 1 px and five even ticks at 1 px,
			// 35 px in total. At frame 32 it falls with MonUpState 2.
			if (JumpLevel == 0) {
				if (MonFrame < 9)
					this.MoveMon(0, -2);
				else if (MonFrame < 21)
					this.MoveMon(0, -1);
				else if (MonFrame < 32) {
					if (MonFrame % 2 == 0)
						this.MoveMon(0, -1);
				} else if (MonFrame == 32) {
					MonNextState = 1;
					MonUpState = 2;
				}
			} else if (JumpLevel == 1 || JumpLevel == 2) {
				// Levels 1 and 2 drift 1 px sideways on frames 9 to 23 except 12, 16 and 20, 12 px
				// in total, while rising 11 + 6 = 17 px. Frame 24 ends the jump.
				if (MonFrame > 8 && MonFrame < 24) {
					if (MonFrame % 4 == 0) {
					} else {
						this.MoveMon((Mondir == 0 ? -1 : 1), 0);
					}
				}

				if (MonFrame < 11)
					this.MoveMon(0, -1);
				else if (MonFrame < 24) {
					if (MonFrame % 2 == 0)
						this.MoveMon(0, -1);
				} else if (MonFrame == 24) {
					MonNextState = 1;
					MonUpState = 2;
				}
			} else if (JumpLevel == 3 || JumpLevel == 4) {
				// Levels 3 and 4 drift 12 px sideways on frames 18 to 29 (both branches move the
				// same way) and rise 18 + 12 + 4 = 34 px. Frame 30 ends the jump.
				if (MonFrame > 17 && MonFrame < 30) {
					if (MonFrame % 2 == 0)
						this.MoveMon((Mondir == 0 ? -1
								: 1), 0);
					else
						this.MoveMon((Mondir == 0 ? -1
								: 1), 0);
				}

				if (MonFrame < 9)
					this.MoveMon(0, -2);
				else if (MonFrame < 21)
					this.MoveMon(0, -1);
				else if (MonFrame < 30) {
					if (MonFrame % 2 == 0)
						this.MoveMon(0, -1);
				} else if (MonFrame == 30) {
					MonNextState = 1;
					MonUpState = 2;
				}
			}
			else if (JumpLevel == 5 || JumpLevel == 6) {
				// Levels 5 and 6 play the four frames of action 22/23 and rise 4, 6, 8, 8, 8, 12
				// and 1 px across the stages, 47 px in total. Frame 62 adds a 2 px sideways step,
				// and 63 ends the jump.
				if (MonFrame < 2) {
					SetFrame(Mondir == 0 ? 22 : 23, 0);
					this.MoveMon(0, -2);
				} else if (MonFrame < 6) {
					SetFrame(Mondir == 0 ? 22 : 23, 0);
					if (MonFrame % 2 == 0)
						this.MoveMon(0, -1);
					else
						this.MoveMon(0, -2);
				} else if (MonFrame < 14) {
					SetFrame(Mondir == 0 ? 22 : 23, 0);
					this.MoveMon(0, -1);
				} else if (MonFrame < 30) {
					SetFrame(Mondir == 0 ? 22 : 23, 0);

					if (MonFrame % 2 == 0)
						this.MoveMon(0, 0);
					else
						this.MoveMon(0, -1);
				} else if (MonFrame < 34) {
					SetFrame(Mondir == 0 ? 22 : 23, 0);
				} else if (MonFrame < 38) {
					SetFrame(Mondir == 0 ? 22 : 23, 1);
					this.MoveMon(0, -2);
				} else if (MonFrame < 42) {
					SetFrame(Mondir == 0 ? 22 : 23, 1);
				} else if (MonFrame < 46) {
					SetFrame(Mondir == 0 ? 22 : 23, 2);
				} else if (MonFrame < 50) {
					SetFrame(Mondir == 0 ? 22 : 23, 2);
					this.MoveMon(0, -3);
				} else if (MonFrame < 62) {
					SetFrame(Mondir == 0 ? 22 : 23, 3);
				} else if (MonFrame < 63) {
					SetFrame(Mondir == 0 ? 22 : 23, 3);
					this.MoveMon(Mondir == 0 ? -2 : 2, -1);
				} else if (MonFrame == 63) {
					MonNextState = 1;
					MonUpState = 2;
				}
			}
		}/* 投球 */
		else if (MonState == 9) {

			// The windup lasts 39 ticks. Effect 7 spawns once at frame 39, 13 px to the facing
			// side, and walking resumes at frame 64.
			if (MonFrame < 39) {
				SetFrame(Mondir == 0 ? 20 : 21, 0);
			} else {
				if (MonFrame == 39)
					SC.SManage.ADDSEffect(7, MonX + (Mondir == 0 ? -13 : 13),
							MonY - 8, Mondir);

				SetFrame(Mondir == 0 ? 20 : 21, 1);
			}

			if (MonFrame >= 64) {
				MonNextState = 2;
			}
		}

		// MonFrame counts ticks spent in the current state.
		MonFrame++;

		return 1;
	}

	public void Destroy() {
		return;
	}

	int CheckKillHero() {
		// Every path returns 0; contact is acted on through side effects. With bit 1 of IsExistMon
		// set, the test continues only for a super hero while MonSnowState is not 7.
		if (((IsExistMon() & 1) == 1)
				&& !(SC.SManage.SHero.isSuper && MonSnowState != 7))
			return 0;

		if ((IsExistMon() & 2) == 2)
			return 0;

		if (4 == MonState)
			return 0;

		// A hero that is not super is unaffected by a monster with any snow, so past this point a
		// harmful contact means SnowTime is 0.
		if (!SC.SManage.SHero.isSuper && SnowTime > 0)
			return 0;

		if (SC.SManage.SHero.isCheet(2) != 0)
			return 0;

		if (SC.SManage.SHero.Hero_State == 3
				|| SC.SManage.SHero.Hero_State == 100) {
			return 0;
		}

		// Boxes are x, y, width, height: the hero gets 12 x 12, or 48 x 48 above its true Y when
		// super, and the monster gets 12 x 14 ending 2 px above MonY.
		int[] CHDeath = new int[4];
		int[] CMDeath = new int[4];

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
		CMDeath[0] = this.GetTrueMonX() - 6;
		CMDeath[1] = this.MonY - 16;
		CMDeath[2] = 12;
		CMDeath[3] = 14;

		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			if (SC.SManage.SHero.isSuper) {
				// A super hero kicks a fully covered monster into a rolling snowball (unless bit 1
				// is set) and kills a partly covered or uncovered one; otherwise the hero dies.
				if (SnowTime > 252) {
					if ((IsExistMon() & 1) != 1)
						SC.SManage.AddRollSnow(actionCode,
								SC.SManage.SHero.HeroID);

					SetSnowDestroy();
					SC.SManage.KickSnowballNum++;
				} else
					SetDeath();
			} else {
				SC.SManage.SHero.SetDeath(0);
			}
		}

		return 0;
	}

	/**
	 * A negative frame leaves the current frame unchanged, and a frame past the end wraps, so 9 on
	 * a four-frame action gives 1.
	 */
	public void SetFrame(int actNum, int frame) {
		if (frame >= 0) {
			if (frame >= ShowMonSpirit[actNum].length)
				frame = frame % ShowMonSpirit[actNum].length;

			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame]];
			MonShowFrame = tmpdata[0];
			MonOffsetX = tmpdata[1];
			MonOffsetY = tmpdata[2];
			MonTransform = tmpdata[3];
			MonEffect = tmpdata[4];
			MonAlign = tmpdata[5];
			MonAlpha = tmpdata[6];
		}
		return;
	}

	/**
	 * Same as the int form, but writes the wrapped index back so the caller's counter stays in
	 * range.
	 */
	public void SetFrame(int actNum, int[] frame) {
		if (frame[0] >= 0) {
			if (frame[0] >= ShowMonSpirit[actNum].length)
				frame[0] = frame[0] % ShowMonSpirit[actNum].length;

			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
			MonShowFrame = tmpdata[0];
			MonOffsetX = tmpdata[1];
			MonOffsetY = tmpdata[2];
			MonTransform = tmpdata[3];
			MonEffect = tmpdata[4];
			MonAlign = tmpdata[5];
			MonAlpha = tmpdata[6];
		}
		return;
	}

	int GetTrueMonX() {
		return MonX;
	}

	/**
	 * The box reference sits 6 px below MonY and spans 16 x 24, matching the collision box set in
	 * initMon.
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
	 * The score of 10 is added only while below 252. A hit that would cross 252 adds 192 instead
	 * of AddTime, so 200 plus 60 becomes 392, not 260.
	 */
	boolean SetMonSnowTimeUP(int AddTime) {
		if (SnowTime < 252)
			SnowManage.ADDP1Score(10);

		if (SnowTime < 252 && (SnowTime + AddTime) > 252)
			SnowTime += 192;
		else
			SnowTime += AddTime;

		return true;
	}

	boolean IsEffectKillMon() {
		return SnowTime > 0;
	}

	/**
	 * Starts the death arc from a hit by monster ActionCode. Death type 1 is set here, and the arc
	 * code later promotes it to 2 and 3.
	 */
	public void SetDeath(int Lv, int ActionCode) {
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;

		// Raising MonY by half the 24 px height starts the arc from the body's middle.
		MonY -= (GetTrueMonH() >> 1);

		DeathItemLv = Lv;
		// RollLv of the hitting monster counts its kills: RollLv 2 scores id 12, and it then
		// becomes 3. The id is capped at 18, and a non-zero DrawRollType forces 18.
		int tmpid = SC.SManage.SMon[ActionCode].RollLv;
		if (tmpid > 8 || SC.SManage.SMon[ActionCode].DrawRollType != 0)
			tmpid = 8;
		SC.SManage.AddScore(tmpid + 10, GetTrueMonX(),
				GetTrueMonY() - (GetTrueMonH() >> 1) + K_Tools.Rand(3));
		SC.SManage.SMon[ActionCode].RollLv++;
	}

	public void SetDeath() {
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;

		MonY -= (GetTrueMonH() >> 1);

		DeathItemLv = -1;

		// Death with no item level and the fixed score id 11; it also counts toward
		// KickSnowballNum.
		SC.SManage.AddScore(11, GetTrueMonX(),
				GetTrueMonY() - (GetTrueMonH() >> 1) + K_Tools.Rand(3));
		SC.SManage.KickSnowballNum++;
	}

	public void CheckRollAttackMon(int code) {
		if (SC.SManage.SMon[code] != null) {
			int MainX = SC.SManage.SMon[code].GetTrueMonX();
			int MainY = SC.SManage.SMon[code].GetTrueMonY();
			// The other monster's box is 24 x 24, centred on its true X and ending at its true Y.
			// This monster's 16 x 24 box is placed the same way, and overlap kills it with item
			// level 9.
			MainX = MainX - 12;
			MainY = MainY - 24;

			int subX = this.GetTrueMonX(), subY = this.GetTrueMonY();
			int subW = this.GetTrueMonW(), subH = GetTrueMonH();

			subX = subX - (subW >> 1);
			subY = subY - subH;

			if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY,
					subW, subH)) {
				SetDeath(9, code);
			}
		}

		return;
	}

	public void AddBossHp(int add) {
		return;
	}

	public boolean CheckStop() {
		// The lead edge, 8 px ahead of MonX, past a patrol bound sets IsStop. Otherwise the result
		// is whatever IsStop holds after CheckStopCollAllMon runs.
		IsStop = (((Mondir == 0 && MonX - 8 < MonLline) || (Mondir == 1 && MonX
				+ 8 > MonRline)));
		if (IsStop)
			return IsStop;

		SC.SManage.CheckStopCollAllMon(actionCode);

		return IsStop;
	}

	/**
	 * Acts only in walking state 2. Each outcome queues either a turn (state 5) or state 6 with
	 * MonUpState 3 and a JumpLevel that state 3 plays once state 6 ends.
	 */
	public void CheckWalk() {
		int DonwStepY = 1;
		int WalkStepY2 = 6;
		/* 行走修正 */
		if (MonState == 2) {
			// MonY minus 1 makes feet resting on a row top read the row above, the one the body
			// occupies.
			int CWalkX = MonX / SC.SMap.SingleMapWitdh;
			int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;

			if ((SC.SMap.GetMapCollData(CWalkX, CWalkY + 1) != 0 && IsStop)
					|| CheckStop()) {
				// Blocked at a patrol bound, a 1 in 10 chance tries a one-tile climb outside the
				// intro, which needs code 1 above and empty space above that. Any other blocked
				// case turns around.
				if (((Mondir == 0 && MonX - 8 < MonLline) || (Mondir == 1 && MonX
						+ 8 > MonRline))
						&& K_Tools.Rand(10) % 10 == 1) {
					if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 1
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0
							&& !IsStart) {
						MonNextState = 6;
						MonUpState = 3;
						JumpLevel = 0;
					} else {
						MonNextState = 5;
						Mondir = 1 - Mondir;
					}
				} else {
					MonNextState = 5;
					Mondir = 1 - Mondir;
				}

				IsStop = false;
			} else {
				CWalkX = MonX / SC.SMap.SingleMapWitdh;
				CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
				int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY - 1);

				// CheckHero returning 2 with a walkable tile overhead starts the straight jump,
				// level 0.
				if (CheckHero() == 2
						&& CheckMonDonwToWalk(Num, MonX)) {
					MonNextState = 6;
					MonUpState = 3;
					JumpLevel = 0;
				} else {
					CWalkX = (MonX + (Mondir == 0 ? -WalkStepY2 : WalkStepY2))
							/ SC.SMap.SingleMapWitdh;
					CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;

					// Num is the tile 6 px ahead at body height. A 1 in 5 chance starts the tall
					// jump 5/6 when the tile two rows up ahead is solid and not a slope code,
					// three rows up is empty, and the next column toward the monster is empty two
					// rows up.
					Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);

					/* 跳起来 */
					if (K_Tools.Rand(5) == 0
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 0
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 8
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 9
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 81
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 82
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 91
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) != 92
							&& SC.SMap.GetMapCollData(CWalkX, CWalkY - 3) == 0
							&& ((Mondir == 0 && SC.SMap.GetMapCollData(
									CWalkX + 1, CWalkY - 2) == 0) || (Mondir == 1 && SC.SMap
									.GetMapCollData(CWalkX - 1, CWalkY - 2) == 0))) {
						MonNextState = 6;
						MonUpState = 3;
						JumpLevel = (Mondir == 0 ? 5 : 6);
					} else {
						boolean isStop = false;
						// Codes 4 and 41 to 49 block only in the tile's left half, and codes 5 and
						// 51 to 59 only in the right half.
						if (Num == 4 || (Num > 40 && Num < 50)) {
							if ((MonX + (Mondir == 0 ? -WalkStepY2 : WalkStepY2)) > (SC.SMap.SingleMapWitdh * CWalkX)
									&& (MonX + (Mondir == 0 ? -WalkStepY2
											: WalkStepY2)) < (SC.SMap.SingleMapWitdh
											* CWalkX + SC.SMap.SingleMapWitdh / 2)) {
								isStop = true;
							}
						} else if (Num == 5 || (Num > 50 && Num < 60)) {
							if ((MonX + (Mondir == 0 ? -WalkStepY2 : WalkStepY2)) > (SC.SMap.SingleMapWitdh
									* CWalkX + SC.SMap.SingleMapWitdh / 2)
									&& (MonX + (Mondir == 0 ? -WalkStepY2
											: WalkStepY2)) < (SC.SMap.SingleMapWitdh * CWalkX + SC.SMap.SingleMapWitdh)) {
								isStop = true;
							}
						}
						// A wall ahead starts jump 1/2 if one row up is open, or 3/4 if only two
						// rows up is open, and otherwise turns the monster around.
						if (Num == 2 || Num == 3 || Num == 7 || Num == 83
								|| isStop) {
							if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 0) {
								MonNextState = 6;
								MonUpState = 3;
								JumpLevel = (Mondir == 0 ? 1 : 2);
							} else
							{
								if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0) {
									MonNextState = 6;
									MonUpState = 3;
									JumpLevel = (Mondir == 0 ? 3 : 4);
								} else {
									MonNextState = 5;
									Mondir = 1 - Mondir;
								}
							}
						} else {
							// With no wall, a check on the monster's own row may turn it around.
							// This needs an empty tile, isCheckWalkStop armed from a previous fall
							// and a 1 in 10 chance, and it disarms the flag.
							CWalkX = (MonX + (Mondir == 0 ? WalkStepY2
									: -WalkStepY2))
									/ SC.SMap.SingleMapWitdh;
							CWalkY = MonY / SC.SMap.SingleMapHeight;
							Num = SC.SMap.GetMapCollData(
									CWalkX
											+ (Mondir == 0 ? -DonwStepY
													: DonwStepY), CWalkY);
							if (K_Tools.Rand(10) == 0 && isCheckWalkStop
									&& Num == 0) {
								MonNextState = 5;
								Mondir = 1 - Mondir;
								isCheckWalkStop = false;
							}
						}
					}
				}
			}

		}
		return;
	}

	/**
	 * Sets the pose directly from ShowMonData row 2 or 3, bypassing ShowMonSpirit, and puts the
	 * monster in state 1 so gravity settles it.
	 */
	public void SetMonDown(int dir) {
		short[] tmpdata = ShowMonData[dir == 0 ? 2 : 3];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];
		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];
		MonState = 1;
	}

}
