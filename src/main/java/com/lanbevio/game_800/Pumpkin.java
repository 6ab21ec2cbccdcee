/*
 * Runs a pumpkin enemy that stays hidden for PUMPKINTIMEMAX frames, drops in from above the
 * screen, plays two entrance animations, then walks platforms under gravity, turns at walls and
 * edges, jumps up toward the hero and sometimes spawns ghosts. RunMon drives each frame: it
 * advances counters, steps the entrance sequence, then applies gravity against map collision
 * codes, calls CheckWalk to pick a pending MonNextState, commits it and plays that state. SetFrame
 * turns an action and step into a ShowMonData row that DrawMon draws. PumpkinTime and
 * PumpkinStartType are static, so every pumpkin instance shares them.
 */
package com.lanbevio.game_800;

public class Pumpkin extends SnowMon {
	/**
	 * 45 * 52 = 2340 frames of delay before the pumpkin is drawn or moves.
	 */
	public final short PUMPKINTIMEMAX = 45 * 52;
	/** 南瓜的初始化类型 **/
	static public int PumpkinStartType;
	/** 南瓜的计算帧 **/
	static public short PumpkinTime;
	/** 南瓜的Y坐标 **/
	public int PumpkinStartY;

	/**
	 * Eight x,y spawn points; the dying state picks one with K_Tools.Rand(8) and teleports there.
	 */
	public final short[][] ResetPosition = { { 80, 56 }, { 192, 56 }, { 32, 104 },
			{ 160, 104 }, { 32, 152 }, { 160, 152 }, { 96, 200 }, { 192, 200 } };

	/**
	 * Row layout: image index, x offset, y offset, transform, effect, align, alpha, copied in that
	 * order by SetFrame.
	 */
	public static short[][] ShowMonData = {// 正常状态
			{ 0, -16, -26, 0, 0, 0, 255 },
			{ 1, -16, -26, 0, 0, 0, 255 },
			{ 0, -16, -26, 2, 0, 0, 255 },
			{ 1, -16, -26, 2, 0, 0, 255 },

			{ 2, -16, -26, 0, 0, 0, 255 },
			{ 3, -16, -26, 0, 0, 0, 255 },
			{ 2, -16, -26, 2, 0, 0, 255 },
			{ 3, -16, -26, 2, 0, 0, 255 },

			{ 4, -16, -26, 0, 0, 0, 255 },
			{ 4, -16, -26, 2, 0, 0, 255 },
			{ 5, -16, -26, 0, 0, 0, 255 },
			{ 5, -16, -26, 2, 0, 0, 255 },

			{ 6, -16, -26, 0, 0, 0, 255 },
			{ 7, -16, -26, 0, 0, 0, 255 },
			{ 8, -16, -26, 0, 0, 0, 255 },
			{ 9, -16, -26, 0, 0, 0, 255 },
			{ 10, -16, -26, 0, 0, 0, 255 },
			{ 11, -16, -26, 0, 0, 0, 255 },
			{ 12, -16, -26, 0, 0, 0, 255 },
			{ 13, -16, -26, 0, 0, 0, 255 } };
	/**
	 * One row per action number, listing ShowMonData rows per animation step; e.g. action 7 has 16
	 * steps, so MonFrame / 4 % 16 spans 64 frames, and action 8 has one step, so any frame shows
	 * row 19.
	 */
	public static byte[][] ShowMonSpirit = { { 0, 1 }, { 2, 3 }, { 4, 5 },
			{ 6, 7 }, { 0, 8 }, { 2, 9 }, { 10, 11 },
			{ 12, 12, 12, 12, 13, 13, 14, 14, 15, 15, 16, 16, 17, 17, 18, 18 },
			{ 19 }, { 2, 19 }, { 0, 19 },

	};

	public final int ATTACKTIMEMAX = 80;
	/**
	 * Frames since the last ghost attempt; CheckWalk needs more than ATTACKTIMEMAX.
	 */
	public int AttackTime;

	public Pumpkin(SnowCanvas SC, int MonType, int code) {
		this.SC = SC;
		this.MonType = MonType;
		actionCode = code;
		// Only loads images and collision; position and bounds come later from InitNormal.
		initMon();
	}

	@Override
	void initMon() {
		MonTileCountMax = 14;
		// Slot 9 of the manager's image cache is shared, so the 14-tile sheet loads once and later
		// pumpkins reuse it.
		if (SC.SManage.SMonImageManage[9] != null) {
			MonTiles = SC.SManage.SMonImageManage[9];
		} else {
			SC.SManage.SMonImageManage[9] = K_Tools
					.LoadSpriteImg("MonData/Pumpkin_.png",
							MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[9];
		}
		// Matches GetTrueMonW/H: 20 wide, 32 tall, centred on MonX with its bottom at MonY.
		SetMonCSColl(-10, -32, 20, 32);
	}

	@Override
	void InitNormal(int x, int y, int dir) {
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		SetMonPosition(x, y);
		MonLline = 0;
		// Right walking bound in map units; CheckWalk turns within 12 px of it, or within 8 px of
		// the left bound 0.
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
		MonFrame = 0;
		PumpkinTime = 0;
	}

	@Override
	int GetTrueMonX() {
		return MonX;
	}

	@Override
	int GetTrueMonY() {
		return MonY;
	}

	@Override
	void DrawMon() {
		if (isView) {
			// Setting IsFlicker skips one draw, so setting it every other frame makes the sprite
			// blink.
			if (IsFlicker) {
				IsFlicker = false;
			} else {
				if (PumpkinTime >= PUMPKINTIMEMAX) {
					K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX
							+ MonOffsetX, MonY + MonOffsetY + PumpkinStartY,
							MonTransform, MonEffect, MonAlign, MonAlpha);
				}
			}
		}
	}

	@Override
	public void AddBossHp(int addhp) {

	}

	@Override
	public void SetDeath(int Grade, int Enum) {

		// Both arguments are ignored; it only requests state 100, which teleports rather than
		// removes.
		if (PumpkinStartType >= 3 && MonState != 100) {
			MonNextState = 100;
		}
		
	}

	@Override
	public void SetFrame(int actNum, int frame) {
		if (frame < 0) {
			return;
		}
		// Wraps out-of-range steps; e.g. action 6 has 2 entries, so frame 5 shows index 1.
		int index = frame >= ShowMonSpirit[actNum].length ? frame
				% ShowMonSpirit[actNum].length : frame;
		short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][index]];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];
		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];
	}

	@Override
	public void SetFrame(int actNum, int[] frame) {
		if (frame[0] < 0) {
			return;
		}
		// Writes the wrapped value back, so a caller's counter such as SpiritFrame stays in range;
		// e.g. 2 on action 0 becomes 0.
		if (frame[0] >= ShowMonSpirit[actNum].length) {
			frame[0] = frame[0] % ShowMonSpirit[actNum].length;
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
	void KeyMon() {


	}

	@Override
	int RunMon() {
		// Nothing advances off-view; the return value is always 0.
		if (isView) {

			PumpkinTime ++;
			// Counters are held below the short limit; PumpkinTime wraps to 2341, past
			// PUMPKINTIMEMAX, so the exact-match start below never fires again and the entrance
			// never replays.
			if (PumpkinTime > 29999) {
				PumpkinTime = 2341;
			}
			if (AttackTime > 29999) {
				AttackTime = 0;
			}
			if (MonFrame > 29999) {
				MonFrame = 0;
			}

			// 初始化动画
			if (PumpkinTime < PUMPKINTIMEMAX) {
				PumpkinStartType = 0;
			} else {

				if (PumpkinTime == PUMPKINTIMEMAX) {
					PumpkinStartType = 0;
					PumpkinStartY = -K_Tools.GameHeight / GlobalClass_800.cs;
				} else if (PumpkinStartType == 0) {
					// The fall-in takes |start offset| / 4 frames; e.g. -320 reaches 0 after 80
					// frames.
					PumpkinStartY += 4;
					SetFrame(6, K_Tools.swFrame / 4 % 2);
					if (PumpkinStartY >= 0) {
						PumpkinStartType = 1;
						MonFrame = 0;
					}
				} else if (PumpkinStartType == 1) {
					// Ends after 64 frames, exactly one pass through action 7's 16 steps of 4
					// frames.
					SetFrame(7, MonFrame / 4 % 16);
					if (K_Tools.swFrame % 2 == 1) {
						IsFlicker = true;
					}
					if (MonFrame >= 64) {
						MonFrame = 0;
						PumpkinStartType = 2;
					}
				} else if (PumpkinStartType == 2) {
					SetFrame(8, MonFrame / 4);
					if (K_Tools.swFrame % 2 == 1) {
						IsFlicker = true;
					}
					// After 72 frames the pumpkin becomes active and starts walking (state 2).
					if (MonFrame >= 72) {
						MonFrame = 0;
						PumpkinStartType = 3;
						MonState = 2;
					}
				}
				if (PumpkinStartType < 3) {
					// During the entrance, MonFrame advances only here; in active play it advances
					// after the state logic.
					MonFrame++;
				} else {
					// Gravity runs except while dying or rising in state 3, but a pending death
					// request still lets it run.
					if (MonState != 100 && MonState != 3 || MonNextState == 100) {
						// 重力系统
						if (isDonwType != 100) {
							// Remembers the last surface type and clears it; 100 is kept so the
							// landing state 6 can turn it back into 1.
							isDonwTypeUP = isDonwType;
							isDonwType = 0;
						}
						// Probes one pixel down, then reads the collision codes under each foot, 7
						// px either side of MonX, on the row MonY falls in.
						MoveMon(0, 1);
						int donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
						int donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
						int donwY = (MonY) / SC.SMap.SingleMapHeight;
						int NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
						int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);
						// With code 8 under the left foot and 9 under the right, MonY snaps to the
						// row top; MonUpState 2 (set when a fall began) turns the landing into
						// state 6.
						if (NumLeft == 8 && NumRight == 9) {// 凹型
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

							// After SnowTime passes 252, a fall of more than 48 px from
							// SnowStartdownY triggers SetSnowJump.
							if (SnowTime > 252 && SnowStartdownY != -1) {
								if ((MonY - SnowStartdownY) > 48) {
									SetSnowJump();
								}
							}

							MonY = SC.SMap.SingleMapHeight * donwY;
						} else if (NumRight == 8 || NumLeft == 8
								&& NumRight == 81 || NumRight == 82) {// 右边下落
							// tmpX is the right foot's x inside its tile; the surface is row top
							// plus tile width minus tmpX, so it rises to the right; e.g. width 16,
							// tmpX 4 gives 12 below the row top.
							int tmpX = (MonX + 7) - SC.SMap.SingleMapWitdh
									* donwX2;
							if (NumRight == 82) {
								donwY -= 1;
								MoveMon(0, -tmpX);
							}
							if (NumLeft == 8 && NumRight == 81) {
								if (Mondir == 1) {
									MoveMon(0, -tmpX);
									donwY -= 1;
								} else if (Mondir == 0) {
									MoveMon(0, -(MonX - SC.SMap.SingleMapWitdh
											* donwX2));
									donwY -= 1;
								}
								slopewalkUpstate = 0;
							}
							int tmpY = SC.SMap.SingleMapHeight * donwY
									+ (SC.SMap.SingleMapWitdh - tmpX);
							// Snaps when at or below the surface, or when the last frame was on
							// ground (slopewalkUpstate 1), so a walker stays on the surface.
							if (MonY >= tmpY || slopewalkUpstate == 1) {
								isDonwType = 1;
								SetMonY(tmpY);
								// 落地动作
								if (MonUpState == 2) {
									MonNextState = 6;
									MonUpState = -1;
									// 100 marks this landing; the state 6 handler restores it to 1
									// at frame 18.
									isDonwType = 100;
								} else if (MonState != 2) {
									MonNextState = 2;
									MonUpState = -1;
								}
								slopewalkUpstate = 0;
							}
						} else if (NumLeft == 9 || NumRight == 9
								&& NumLeft == 91 || NumLeft == 92) {// 左边下落
							int tmpX = (MonX - 7) - SC.SMap.SingleMapWitdh
									* donwX;
							if (NumLeft == 92) {
								donwY -= 1;
								MoveMon(0, tmpX);
							}
							if (NumRight == 9 && NumLeft == 91) {
								if (Mondir == 1) {
									MoveMon(0, tmpX);
									donwY -= 1;
								} else if (Mondir == 0) {
									MoveMon(0, -(MonY - SC.SMap.SingleMapHeight
											* donwY));
									donwY -= 1;
								}
							}

							// Mirror case: the surface is row top plus tmpX, so it rises to the
							// left.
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
						} else if ((CheckMonDonwToWalk(NumLeft, MonX - 7)
								|| CheckMonDonwToWalk(NumRight, MonX + 7))
								&& K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) <= 2
								|| slopewalkUpstate == 0) {
							// Ground branch: a walkable tile under either foot within 2 px of the
							// row top, or slopewalkUpstate still 0.
							if (MonUpState == 2) {
								MonNextState = 6;
								MonUpState = -1;
							}
							slopewalkUpstate = 1;
							// 正常走路
							SnowStartdownY = -1;
							MonY = SC.SMap.SingleMapHeight * donwY;

						} else {
							// Airborne: undoes the probe pixel, marks the fall as started, then
							// speeds up with distance fallen; e.g. 20 px fallen gives 2 per frame,
							// 48 or more gives 4.
							MoveMon(0, -1);
							if (MonState == 2) {
								MonNextState = 1;
								MonUpState = 2;
							}
							if (SnowStartdownY == -1) {
								SnowStartdownY = MonY - 1;
							}
							if (SnowStartdownY != -1) {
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

					// Falling 32 px past the screen bottom wraps the pumpkin to just above the
					// top.
					if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
						MonY = -32;
					}
					// 运行动作
					// 检查走路
					CheckWalk();

					// Committing a pending state resets SpiritFrame, MonFrame and the ledge flag,
					// so each state's timing and animation start from 0.
					if (MonNextState != -1) {
						if (MonNextState == 5) {
							CheckWalkStopConut = 1;
						}
						MonState = MonNextState;
						MonNextState = -1;
						SpiritFrame[0] = 0;
						MonFrame = 0;
						isCheckWalkStop = false;
					}
					if (MonState == 1) {
						SetFrame(Mondir == 0 ? 2 : 3, 0);
					} else if (MonState == 6) {
						SetFrame(Mondir == 0 ? 0 : 1, 0);
						// The crouch lasts 18 frames, then starts the jump queued by CheckWalk
						// (MonUpState 3) or resumes walking.
						if (MonFrame == 18) {
							if (MonUpState == 3) {
								MonNextState = MonUpState;
								MonUpState = -1;
							} else {
								if (isDonwType == 100) {
									isDonwType = 1;
								} else if (isDonwType == 200) {
									isDonwType = 2;
								}
								MonNextState = 2;
							}
							
						}

					} else if (MonState == 3) {
						SetFrame(Mondir == 0 ? 2 : 3, 0);
						// Rises toward SuperJumpEndY, slowing near it: more than 34 px left moves
						// 4 per frame, under 11 alternates 1 and 0; at the target it falls with
						// MonUpState 2.
						if (MonY > SuperJumpEndY) {
							int TmpY = MonY - SuperJumpEndY;
							int Speed;
							if (TmpY < 11) {
								if (K_Tools.swFrame % 2 == 0)
									Speed = -1;
								else
									Speed = 0;
							} else if (TmpY < 19) {
								Speed = -1;
							} else if (TmpY < 34) {
								Speed = -2;
							} else {
								Speed = -4;
							}
							MoveMon(0, Speed);
						} else {
							MonNextState = 1;
							MonUpState = 2;
						}
					} else if (MonState == 2) {
						// On sloped surface types, an extra diagonal pixel every third frame.
						if (isDonwType == 1) {
							if (K_Tools.swFrame % 3 == 1) {
								MoveMon(-1, 1);
							}
						} else if (isDonwType == 2) {
							if (K_Tools.swFrame % 3 == 1) {
								MoveMon(1, 1);
							}
						}
						int Speed;
						// Speed is 3 in SpeedMode 1, otherwise it alternates 2 and 3 by MonFrame
						// parity; it is negative when Mondir is 0.
						if (Mondir == 0) {
							if (SpeedMode == 1) {
								Speed = -3;
							} else {
								if (MonFrame % 2 == 1)
									Speed = -2;
								else
									Speed = -3;
							}
						} else {
							if (SpeedMode == 1) {
								Speed = 3;
							} else {
								if (MonFrame % 2 == 1)
									Speed = 2;
								else
									Speed = 3;
							}
						}
						// Vertical motion follows the surface: -Speed on type 1, +Speed on type 2,
						// none on flat ground.
						MoveMon(Speed, isDonwType == 1 ? -Speed
								: isDonwType == 2 ? Speed : 0);
						SetFrame(Mondir == 0 ? 0 : 1, SpiritFrame);
						if (K_Tools.swFrame % 4 == 0) {
							SpiritFrame[0]++;
						}
					} else if (MonState == 5) {
						// Turning: a step every 12 frames; at step 2 (frame 24) walking resumes.
						SetFrame(Mondir == 0 ? 9 : 10, SpiritFrame);
						if (MonFrame != 0 && MonFrame % 12 == 0) {
							SpiritFrame[0]++;
						}
						if (SpiritFrame[0] == 2) {
							MonNextState = 2;
						}
					} else if (MonState == 9) {
						// Ghost attack: AddGhost at frame 12 with direction and position, walking
						// resumes at 36.
						SetFrame(Mondir == 0 ? 4 : 5, MonFrame % 2);
						if (MonFrame == 12) {

							SC.SManage
									.AddGhost(Mondir, MonX, MonY);
						} else if (MonFrame == 36) {
							MonNextState = 2;
						}
					} else if (MonState == 100) {// 死亡
						// Dying blinks on even frames, teleports at frame 36 and sets MonState to
						// 2 directly at frame 92.
						SetFrame(Mondir == 0 ? 2 : 3, MonFrame % 2);
						if (MonFrame != 0 && MonFrame % 2 == 0) {
							IsFlicker = true;
						}
						if (MonFrame == 36) {
							int rand = K_Tools.Rand(8);
							SetMonPosition(ResetPosition[rand][0], ResetPosition[rand][1]);
						} else if (MonFrame == 92) {
							MonState = 2;
						}
					}

					AttackTime++;
					MonFrame++;
				}

			}

		}
		return 0;
	}

	@Override
	public boolean SetMonSnowTimeUP(int Add) {
		if (PumpkinStartType >= 3 && MonState != 100) {
			MonNextState = 100;
			for (int i = 0; i < 6; i++) {
				SC.SManage.ghost[i].ghostState = 0;
			}
			return true;
		}
		return false;
	}
	/**
	 * Chooses the next state only while walking with no death pending; checks run in order: ghost
	 * attack, screen bounds, jump toward the hero, wall ahead, ledge.
	 */
	public void CheckWalk() {

		if (MonState == 2 && (MonState != 2 || MonNextState != 1)
				&& MonNextState != 100) {
			
			// AttackTime resets whenever the manager allows a ghost, so a failed 50% roll waits
			// another 80 frames.
			if (AttackTime > ATTACKTIMEMAX && SC.SManage.CheckAddGhost()) {
				AttackTime = 0;
				if (K_Tools.Rand(100) < 50) {
					MonNextState = 9;
					return;
				}
			}
			
			if (Mondir == 0 && MonX - 8 < MonLline || Mondir == 1
					&& MonX + 12 > MonRline) {
				MonNextState = 5;
				Mondir = 1 - Mondir;
			} else {
				int CWalkX = MonX / SC.SMap.SingleMapWitdh;
				int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
				int Num;

				// 发现勇者
				if (CheckHero() == 2) {
					// 向上检查是否有处快
					int Y = 1;
					while (true) {
						Num = SC.SMap.GetMapCollData(CWalkX, CWalkY - Y);
						if (Num >= 0) {
							if (CheckMonDonwToWalk(Num, MonX)) {//地图准许
								MonNextState = 6;
								MonUpState = 3;
								JumpLevel = 0;
								SuperJumpEndY = (CWalkY - Y)
										* SC.SMap.SingleMapHeight;
								return;
							}
						} else {
							break;
						}
						Y++;
					}
				}

				// Wall probe: 6 px ahead, 4 px above the feet.
				CWalkX = (MonX + (Mondir == 0 ? -6 : +6))
						/ SC.SMap.SingleMapWitdh;
				CWalkY = (MonY - 4) / SC.SMap.SingleMapHeight;
				Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
				// Codes 4 and 41 to 49 turn the pumpkin only when the probe lies in the tile's
				// left half; codes 5 and 51 to 59 only in the right half.
				if (Num == 4 || Num > 40 && Num < 50) {
					if (MonX + (Mondir == 0 ? -6 : 6) > CWalkX
							* SC.SMap.SingleMapWitdh
							&& MonX
									+ (Mondir == 0 ? -6
											: 6) < CWalkX
									* SC.SMap.SingleMapWitdh
									+ SC.SMap.SingleMapWitdh / 2) {
						MonNextState = 5;
						Mondir = 1 - Mondir;
					}
				} else if (Num == 5 || Num > 50 && Num < 60) {
					if (MonX + (Mondir == 0 ? -6 : 6) > CWalkX
							* SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh
							/ 2
							&& MonX
									+ (Mondir == 0 ? -6
											: 6) < CWalkX
									* SC.SMap.SingleMapWitdh
									+ SC.SMap.SingleMapWitdh) {
						MonNextState = 5;
						Mondir = 1 - Mondir;
					}
				} else if (Num == 2 || Num == 3 || Num == 83) {
					MonNextState = 5;
					Mondir = 1 - Mondir;
				} else {
					// Ledge probe: Num is the next tile in the walking direction; code 0 there,
					// with no 8 or 9 at the foot tile, gives a 50% turn, otherwise isCheckWalkStop
					// skips the roll until the next state commit.
					CWalkX = (MonX + (Mondir == 0 ? 8 : -8))
							/ SC.SMap.SingleMapWitdh;
					CWalkY = MonY / SC.SMap.SingleMapHeight;
					Num = SC.SMap.GetMapCollData(CWalkX
							+ (Mondir == 0 ? -1 : 1), CWalkY);
					int Num2 = SC.SMap.GetMapCollData(CWalkX, CWalkY);
					if (!isCheckWalkStop && Num == 0 && Num2 != 9 && Num2 != 8) {
						if (K_Tools.Rand(100) < 50) {
							MonNextState = 5;
							Mondir = 1 - Mondir;
							if (CheckWalkStopConut > 0) {
								CheckWalkStopConut--;
							}
						} else {
							isCheckWalkStop = true;
						}

					}
				}

			}

		}
		
		
	}


	@Override
	public void Destroy() {

	}


	@Override
	public void CheckRollAttackMon(int code) {
		// The other monster's box is 24 by 24, with its right edge 12 px and its top 24 px past
		// that monster's point, tested against this pumpkin's 20 by 32 box.
		if (PumpkinStartType >= 3 && MonState != 100) {
			if (SC.SManage.SMon[code] != null) {
				int MainX = SC.SManage.SMon[code].GetTrueMonX();
				int MainY = SC.SManage.SMon[code].GetTrueMonY();
				MainX -= 12;
				MainY -= 24;
				int subX = GetTrueMonX();
				int subY = GetTrueMonY();
				int subW = GetTrueMonW();
				int subH = GetTrueMonH();
				subX -= subW >> 1;
				subY -= subH;

				if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY,
						subW, subH)) {
					System.out.println("1111111111111111111111111");
					SetDeath(9, code);
				}
			}
		}
	}

	


	
	@Override
	int CheckKillHero() {
		if (isView && PumpkinStartType >= 3 && MonState != 100) {
			// Needs bit 2 of IsExistMon clear, the state not 4, and the hero passing the isCheet
			// and Hero_State tests.
			if ((IsExistMon() & 2) != 2 && 4 != MonState) {
				if (SC.SManage.SHero.isCheet(2) == 0
					&& SC.SManage.SHero.Hero_State != 3
					&& SC.SManage.SHero.Hero_State != 100) {
					
					if(!SC.SManage.SHero.isSuper){
						// Hero box 12 by 12 with its bottom at the hero's y; monster box 12 by 14
						// with its bottom 2 px above MonY; both are centred on their x.
						int CHDeath[] = new int[4];
						int CMDeath[] = new int[4];
						CHDeath[0] = SC.SManage.SHero.GetHeroX() - 6;
						CHDeath[1] = SC.SManage.SHero.GetHeroY() - 12;
						CHDeath[2] = 12;
						CHDeath[3] = 12;
						CMDeath[0] = GetTrueMonX() - 6;
						CMDeath[1] = MonY - 16;
						CMDeath[2] = 12;
						CMDeath[3] = 14;
	
						if (K_Tools.CheckRect(CHDeath, CMDeath)) {
							SC.SManage.SHero.SetDeath(0);
						}
					}
				}
			}
		}
		return 0;
	}

	@Override
	int GetTrueMonW() {
		return 20;
	}

	@Override
	int GetTrueMonH() {
		return 32;
	}

	@Override
	boolean IsEffectKillMon() {
		return false;
	}

	@Override
	void InitSpecial(int x, int y, int dir) {

	}
}
