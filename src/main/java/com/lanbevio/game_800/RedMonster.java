/*
 * RedMonster is a tile-map enemy driven once per frame by RunMon, a state machine whose states are
 * coded as 1 down or falling, 2 walking, 3 jumping, 4 dying, 5 turning, 6 getting up and 7
 * reviving. Transitions are staged in MonNextState and committed together after CheckWalk, and
 * committing resets MonFrame and SpiritFrame. Gravity and slope snapping read collision codes from
 * SC.SMap at both feet, 7 px either side of MonX. SnowTime tracks snow cover and suspends walking
 * while it is above zero. SetFrame copies a row of ShowMonData into the Mon* drawing fields, which
 * DrawMon then renders with an optional snow overlay.
 */
package com.lanbevio.game_800;

public class RedMonster extends SnowMon {//红宝
	/**
	 * SC must be assigned before initMon runs, because initMon reads the shared sprite cache
	 * through SC.SManage.
	 */
	public RedMonster(SnowCanvas Sc, int type, int actionCode) {
		this.SC = Sc;
		this.actionCode = actionCode;
		MonType = type;
		initMon();
	}

	@Override
	public void InitNormal(int initX, int initY, int direction) {
		Mondir = direction;
		MonInitX = initX;
		MonInitY = initY;
		SetMonDown(Mondir);
		SetMonPosition(MonInitX, MonInitY);
		MonLline = (Mondir == 0) ? MonX - 24 : MonX;
		MonRline = (Mondir == 1) ? MonX + 24 : MonX;
		SetStart();
	}

	@Override
	void InitSpecial(int initX, int initY, int direction) {
		Mondir = direction;
		MonInitX = initX;
		MonInitY = initY;
		MonUpState = 2;
		SetMonDown(Mondir);
		SetMonPosition(MonInitX, MonInitY);
		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
	}

	@Override
	public void initMon() {
		MonTileCountMax = 28;
		if (SC.SManage.SMonImageManage[0] != null) {
			MonTiles = SC.SManage.SMonImageManage[0];
		} else {
			SC.SManage.SMonImageManage[0] = K_Tools.LoadSpriteImg(
					"MonData/RedMon_.png", MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[0];
		}
		SetMonCSColl(-8, -24, 16, 24);
	}

	@Override
	void DrawMon() {
		// Bit 2 of IsExistMon means nothing is drawn, and bit 4 draws the body with no snow
		// overlay.
		if ((IsExistMon() & 2) == 2) {
			return;// 不存在
		}
		if ((IsExistMon() & 4) == 4) {
			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX,
					MonY + MonOffsetY + StartY, MonTransform, MonEffect,
					MonAlign, MonAlpha);
			return;
		}
		// At or above 253 the body is hidden and only the snowball overlay shows.
		if (SnowTime <= 252) {
			K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX,
					MonY + MonOffsetY + StartY, MonTransform, MonEffect,
					MonAlign, MonAlpha);
		}
		// Overlay level is 0 up to 108, 1 up to 216 and 2 up to 252. Above that it is 3 plus a
		// phase of MonSnowShowFrame, for example frame 9 gives (8/4)%4 = 2 and so level 5.
		if (SnowTime > 0) {// 雪的覆盖程度
			int lv = 0;
			int darwSnowY = MonY;
			if (SnowTime > 252) {
				lv = 3;
				if (MonSnowShowFrame != 0) {
					lv += (MonSnowShowFrame - 1) / 4 % 4;
				}
			} else if (SnowTime > 216) {
				lv = 2;
			} else if (SnowTime > 108) {
				lv = 1;
			}
			// The full snowball is lifted 2 px in every roll phase except phase 2, which gives it
			// a bob.
			if (SnowTime > 252 && MonSnowShowFrame != 0
					&& (MonSnowShowFrame - 1) / 4 % 4 != 2) {
				darwSnowY -= 2;
			}
			K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY + 6, 33,
					255);
		}
	}

	@Override
	void KeyMon() {

	}

	@Override
	int RunMon() {
		if ((IsExistMon() & 2) == 2) {
			return 0;// 不存在
		}
		if (4 == MonState) { // 如果死亡
			// DeathType 3 is the landing after the death arc. It plays four images, one per 8
			// ticks, drops a random item at tick 30 and destroys the monster at tick 32.
			if (3 == DeathType) {
				SetFrame(Mondir == 0 ? 18 : 19, DeathConut / 8);
				++DeathConut;
				if (DeathConut >= 32) {
					isView = false;
					isDestroy = true;
				} else if (DeathConut == 30) {
					SC.SManage.AddItem(K_Tools.Rand(15), MonX,
							MonY - GetTrueMonH() / 2);
				}
				return 1;
			}
			// Probes the tile 8 px ahead and 8 px below so the flying body can bounce off walls.
			int X = MonX + (Mondir == 0 ? -8 : 8);
			int Y = MonY + 8;
			int donwX = X / SC.SMap.SingleMapWitdh;
			int donwY = Y / SC.SMap.SingleMapHeight;
			int Num = SC.SMap.GetMapCollData(donwX, donwY);
			// Once the arc has ended (DeathType 2), the body lands when either foot is on a
			// walkable or valley tile within 8 px of the tile top, and it is then snapped 2 px
			// above it.
			if (DeathType == 2 && DeathUpDistance <= 0) {
				donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
				int donwX_2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
				int Num_2 = SC.SMap.GetMapCollData(donwX, donwY);
				int Num_3 = SC.SMap.GetMapCollData(donwX_2, donwY);
				if ((CheckMonDonwToWalk(Num_2, MonX - 7)
						|| CheckMonDonwToWalk(Num_3, MonX + 7)
						|| (Mondir == 0 && Num_2 == 9) || (Mondir == 1 && Num_3 == 8))
						&& K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) <= 8) {
					MonY = SC.SMap.SingleMapHeight * donwY - 2;
					DeathType = 3;
					DeathConut = 0;
					return 1;
				}
			}
			if ((Mondir == 0 && MonX <= 8)
					|| (Mondir == 1 && MonX >= SC.SMap.SingleMapWitdh
							* SC.SMap.MapColumn - 8)) {
				Mondir = 1 - Mondir;
			} else if (Num == 2 || Num == 6) {
				Mondir = 1 - Mondir;
			} else if (Num == 4) {
				Mondir = 1 - Mondir;
			} else if (Num == 5) {
				Mondir = 1 - Mondir;
			}
			// Leaving the top of the screen early in the arc mirrors the counter to skip ahead,
			// for example 40 becomes 102.
			if (MonY <= 0 && DeathConut2 < 71) {
				DeathConut2 = 142 - DeathConut2;
				if (DeathConut < 18)
					MonY += 18;
			}
			// Clamping at 141 fixes the Mon_Death_Y index and marks the arc as finished, which
			// enables the landing check above.
			if (DeathConut2 >= 141) {
				if (DeathType != 2) {
					DeathType = 2;
				}
				DeathConut2 = 141;
			}
			MoveMon(Mondir == 0 ? -4 : 4, Mon_Death_Y[DeathConut2]);
			if (DeathConut < 18) {
				SetFrame(16, DeathConut >> 1);
				if (DeathConut % 2 == 1) {
					MoveMon(Mondir == 0 ? -2 : 2, 0);
				}
			} else {
				SetFrame(17, (DeathConut >> 1) % 4);
			}
			++DeathConut;
			DeathConut2++;
			// Falling more than 32 px below the screen wraps the body to 32 px above it.
			if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
				MonY = -32;
			}
			return 1;
		}
		if (IsStart) {// 已经启动
			// With StartSecondFrame 0 it holds the jump pose while StartY is at or below -8.
			// Otherwise it gets up at StartSecondFrame+1, and at StartFrame 240 the start ends and
			// the patrol window widens to the full screen.
			if (StartSecondFrame == 0) {
				if (StartY >= -8) {
					SetFrame(Mondir == 0 ? 10 : 11, 0);
				}
			} else {
				if (StartFrame == StartSecondFrame + 1) {
					MonNextState = 6;
				} else if (StartFrame == 240)// 已经启动完毕
				{
					IsStart = false;
					MonLline = 0;
					MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
				}
			}
		}
		// SnowTime drops 2 per frame. Below 252 the monster struggles and any roll state is
		// cleared. At or above 252 it is a snowball: a set ISRun skips SnowWalkRun for that one
		// frame and is cleared.
		if (SnowTime > 0) {
			CheckSnowToJump();
			if (SnowTime < 252) {
				SetFrame(Mondir == 0 ? 12 : 13, K_Tools.swFrame % 8 / 4);
				if (MonSnowState != 0) {
					MonSnowState = 0;
				}
				if (SnowStartdownY != -1) {
					SnowStartdownY = -1;
				}
			} else {
				if (ISRun) {
					ISRun = false;
				} else {
					SnowWalkRun();
				}
			}
			SnowTime -= 2;
			// When the cover melts to zero the revive state follows. A full snowball returns early
			// and skips all ground handling below.
			if (SnowTime == 0) {
				MonNextState = 7;
			} else if (SnowTime > 252) {
				return 1;
			}
		}
		// Ground handling runs when the monster is not jumping and is snow-free, or when it is
		// partly covered. It first moves 1 px down as a probe.
		if ((MonState != 3 && SnowTime == 0)
				|| (SnowTime > 0 && SnowTime < 252)) {// 如果不是在跳跃
														// 检测会不会掉落
			if (isDonwType != 100) {
				isDonwTypeUP = isDonwType;
				isDonwType = 0;
			}
			MoveMon(0, 1);
			int donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
			int donwX_2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
			int donwY = MonY / SC.SMap.SingleMapHeight;
			int Num = SC.SMap.GetMapCollData(donwX, donwY);
			int Num_2 = SC.SMap.GetMapCollData(donwX_2, donwY);
			// Codes 8 under the left foot and 9 under the right form a valley, so the monster
			// stands on the tile top. A snowball that has fallen more than 48 px bounces through
			// SetSnowJump.
			if (Num == 8 && Num_2 == 9) {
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
				if (SnowTime > 252 && SnowStartdownY != -1
						&& MonY - SnowStartdownY > 48) {
					SetSnowJump();
				}
				MonY = SC.SMap.SingleMapHeight * donwY;
			} else if (Num_2 == 8 || (Num == 8 && Num_2 == 81) || Num_2 == 82) {// 右下
				// The surface height comes from the foot's offset within the tile. The tile top
				// plus (width - offset) gives the height, so with width 16 and offset 5 the
				// surface is 11 px below the top. Codes 81 and 82 take the row above.
				int tmpX = (MonX + 7) - SC.SMap.SingleMapWitdh * donwX_2;
				if (Num_2 == 82) {
					donwY--;
					MoveMon(0, -tmpX);
				}
				if (Num == 8 && Num_2 == 81) {
					if (Mondir == 1) {
						MoveMon(0, -tmpX);
						donwY--;
					} else if (Mondir == 0) {
						int tmpY = MonX - SC.SMap.SingleMapWitdh * donwX_2;
						MoveMon(0, -tmpY);
						donwY--;
					}
					slopewalkUpstate = 0;
				}
				int tmpY = (SC.SMap.SingleMapWitdh - tmpX)
						+ SC.SMap.SingleMapHeight * donwY;
				// slopewalkUpstate 1 means the monster was grounded last frame, so it keeps
				// sticking to a descending slope instead of falling off it.
				if (MonY >= tmpY || slopewalkUpstate == 1) {
					isDonwType = 1;
					SetMonY(tmpY);
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
						// The value 100 survives the reset at the top of the ground block and
						// becomes 1 again when the get-up finishes.
						isDonwType = 100;
					} else {
						if (MonState != 2) {
							MonNextState = 2;
							MonUpState = -1;
						}
					}
					slopewalkUpstate = 0;
				}
			} else if (Num == 9 || (Num_2 == 9 && Num == 91) || Num == 92) {// 左下
				// Mirrors the right case: the surface is the tile top plus the foot's offset into
				// the tile.
				int tmpX = (MonX - 7) - SC.SMap.SingleMapWitdh * donwX;
				if (Num == 92) {
					donwY--;
					MoveMon(0, tmpX);
				}
				if (Num_2 == 9 && Num == 91) {
					if (Mondir == 1) {
						MoveMon(0, tmpX);
						donwY--;
					} else if (Mondir == 0) {
						int tmpY = MonY - SC.SMap.SingleMapHeight * donwY;
						MoveMon(0, -tmpY);
						donwY--;
					}
				}
				int tmpY = tmpX + SC.SMap.SingleMapHeight * donwY;

				if (MonY >= tmpY || slopewalkUpstate == 1) {
					isDonwType = 2;
					SetMonY(tmpY);
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;
					} else {
						if (MonState != 2) {
							MonNextState = 2;
							MonUpState = -1;
						}
					}
					slopewalkUpstate = 0;
				}
			} else if (((CheckMonDonwToWalk(Num, MonX - 7) || CheckMonDonwToWalk(
					Num_2, MonX + 7))
					&& K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) <= 2)
					|| slopewalkUpstate == 0) {// 落地
				if (MonUpState == 2) {
					MonNextState = 6;
					MonUpState = -1;
				}
				// A snowball landing after a fall of more than 48 px does not mark the monster
				// grounded.
				if (SnowTime <= 252 || SnowStartdownY == -1
						|| MonY - SnowStartdownY <= 48) {
					slopewalkUpstate = 1;
				}
				SnowStartdownY = -1;
				MonY = SC.SMap.SingleMapHeight * donwY;
			} else {
				// Airborne: the probe is undone and the state changes to falling. The fall speed
				// then rises with the distance from SnowStartdownY, through 1, 1–2, 2, 2–3, 3 and
				// finally 4 px per frame past 48 px.
				MoveMon(0, -1);
				if (MonState == 2) {
					MonNextState = 1;
					MonUpState = 2;
				}
				if (SnowTime > 0 && MonState != 1) {
					MonNextState = 1;
					MonUpState = 2;
				}
				if (SnowStartdownY == -1) {
					SnowStartdownY = MonY;
				}
				if (SnowStartdownY != -1) {
					int DonwTmpY = MonY - SnowStartdownY;
					if (DonwTmpY < 6) {
						MoveMon(0, 1);
					} else if (DonwTmpY < 18) {
						MoveMon(0, (K_Tools.swFrame == 0 ? 1 : 2));
					} else if (DonwTmpY < 30) {
						MoveMon(0, 2);
					} else if (DonwTmpY < 36) {
						MoveMon(0, (K_Tools.swFrame == 0 ? 2 : 3));
					} else if (DonwTmpY < 48) {
						MoveMon(0, 3);
					} else {
						MoveMon(0, 4);
					}
				}
				slopewalkUpstate = 2;
			}
		}
		if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
			MonY = -32;
		}
		// While snowed, the walking checks and the state commit are skipped, so staged states such
		// as revive wait until SnowTime reaches 0.
		if (SnowTime > 0) {
			return 1;
		}
		CheckWalk();
		// Because CheckWalk runs first, anything it stages takes effect in the same frame.
		if (MonNextState != -1) {
			MonState = MonNextState;
			MonNextState = -1;
			SpiritFrame[0] = 0;
			MonFrame = 0;
		}
		if (MonState == 1) { // 倒地或掉落
			SetFrame(Mondir == 0 ? 2 : 3, 0);
		} else if (MonState == 7) {// 复活
			SetFrame(Mondir == 0 ? 14 : 15, K_Tools.swFrame / 4 % 2);
			// The revive lasts 32 frames and then walking resumes.
			if (MonFrame > 31) {
				MonNextState = 2;
			}
		} else if (MonState == 6) { // 起来
			// The get-up shows one frame of pose 0 and then pose 1 until frame 17. At frame 18 it
			// jumps if MonUpState is 3, or else walks.
			if (MonFrame == 0) {
				SetFrame(Mondir == 0 ? 4 : 5, 0);
			} else if (MonFrame <= 17) {
				SetFrame(Mondir == 0 ? 4 : 5, 1);
			} else if (MonFrame == 18) {
				if (MonUpState == 3) {
					MonNextState = MonUpState;
					MonUpState = -1;
				} else {
					if (isDonwType == 100) {
						isDonwType = 1;// 右下
					} else if (isDonwType == 200) {
						isDonwType = 2;// 左下
					}
					MonNextState = 2;
				}
			}
		} else if (MonState == 2) { // 走路
			// On slopes, every third frame adds a 1 px drift downhill.
			if (isDonwType == 1) {
				if (K_Tools.swFrame % 3 == 1) {
					MoveMon(-1, 1);
				}
			} else if (isDonwType == 2) {
				if (K_Tools.swFrame % 3 == 1) {
					MoveMon(1, 1);
				}
			}
			// With SpeedMode 1 the speed is a constant 2 px per frame. Otherwise it alternates
			// between 2 and 1, which averages 1.5.
			int Speed;
			if (Mondir == 0) {
				if (SpeedMode == 1) {
					Speed = -2;
				} else {
					Speed = (MonFrame % 2 == 1 ? -1 : -2);
				}
			} else {
				if (SpeedMode == 1) {
					Speed = 2;
				} else {
					Speed = (MonFrame % 2 == 1 ? 1 : 2);
				}
			}
			// On slope 1 the vertical step is -Speed, so moving right by 2 also raises the monster
			// by 2. On slope 2 the sign is reversed.
			MoveMon(Speed, isDonwType == 1 ? -Speed : (isDonwType == 2 ? Speed
					: 0));
			SetFrame(Mondir == 0 ? 8 : 9, SpiritFrame);
			// During the start sequence the walk cycle advances every 4 frames instead of every 2.
			if (IsStart) {
				if (MonFrame != 0 && MonFrame % 4 == 0) {
					++SpiritFrame[0];
				}
			} else {
				if (MonFrame != 0 && MonFrame % 2 == 0) {
					++SpiritFrame[0];
				}
			}
		} else if (MonState == 5) {
			// The turn pause shows two images for 12 frames each and then walks again.
			SetFrame(Mondir == 0 ? 6 : 7, SpiritFrame);
			if (MonFrame != 0 && MonFrame % 12 == 0) {
				++SpiritFrame[0];
			}
			if (SpiritFrame[0] == 2) {
				MonNextState = 2;
			}
		} else if (MonState == 3) {
			SetFrame(Mondir == 0 ? 10 : 11, 0);
			// Level 0 is a straight hop that rises 18+12+5 = 35 px before falling at frame 32.
			if (JumpLevel == 0) {
				if (MonFrame < 9) {
					MoveMon(0, -2);
				} else if (MonFrame < 21) {
					MoveMon(0, -1);
				} else if (MonFrame < 32) {
					if (MonFrame % 2 == 0) {
						MoveMon(0, -1);
					}
				} else if (MonFrame == 32) {
					MonNextState = 1;
					MonUpState = 2;
				}
			} else if (JumpLevel == 1 || JumpLevel == 2) {
				if (MonFrame > 8 && MonFrame < 24) {
					if (MonFrame % 4 != 0) {
						MoveMon(Mondir == 0 ? -1 : 1, 0);
					}
				}
				if (MonFrame < 11) {
					MoveMon(0, -1);
				} else if (MonFrame < 24) {
					if (MonFrame % 2 == 0) {
						MoveMon(0, -1);
					}
				} else if (MonFrame == 24) {
					MonNextState = 1;
					MonUpState = 2;
				}
			} else if (JumpLevel == 3 || JumpLevel == 4) {
				if (MonFrame > 17 && MonFrame < 30) {
					if (MonFrame % 2 == 0) {
						MoveMon(Mondir == 0 ? -1 : 1, 0);
					} else {
						MoveMon(Mondir == 0 ? -1 : 1, 0);
					}
				}
				if (MonFrame < 9) {
					MoveMon(0, -2);
				} else if (MonFrame < 21) {
					MoveMon(0, -1);
				} else if (MonFrame < 30) {
					if (MonFrame % 2 == 0) {
						MoveMon(0, -1);
					}
				} else if (MonFrame == 30) {
					MonNextState = 1;
					MonUpState = 2;
				}
			}
		}
		MonFrame++;
		return 1;
	}

	@Override
	int GetTrueMonX() {
		return MonX;
	}

	@Override
	int GetTrueMonY() {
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

	/**
	 * Unlike SetFrame, this also sets MonState to 1 directly, bypassing MonNextState.
	 */
	public void SetMonDown(int Dir) {
		short[] tmpdata = ShowMonData[Dir == 0 ? 2 : 3];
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
	public void SetFrame(int actNum, int frame) {
		if (frame < 0)
			return;
		int i = (frame >= ShowMonSpirit[actNum].length ? frame
				% ShowMonSpirit[actNum].length : frame);
		short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][i]];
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
		if (frame[0] < 0)
			return;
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

	public boolean CheckStop() {
		// The 8 px margin is half the 16 px body width. Inside the window the manager checks for
		// collisions with other monsters using actionCode, and the field is returned as it stands
		// after that call.
		IsStop = ((Mondir == 0 && MonX - 8 < MonLline) || (Mondir == 1 && MonX
				+ 8 > MonRline));
		if (!IsStop) {
			SC.SManage.CheckStopCollAllMon(actionCode);
		}
		return IsStop;
	}

	public void CheckWalk() {
		// Acts only while walking. At a patrol limit, when K_Tools.Rand(10) gives 1 and the tile
		// above is code 1 with code 0 above that, it hops up. Every other stop turns it around.
		if (MonState == 2) {
			if (IsStop || CheckStop()) {
				if ((Mondir == 0 && MonX - 8 < MonLline)
						|| (Mondir == 1 && MonX + 8 > MonRline)) {
					if (K_Tools.Rand(10) % 10 == 1) {
						int CWalkX = MonX / SC.SMap.SingleMapWitdh;
						int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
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
				} else {
					MonNextState = 5;
					Mondir = 1 - Mondir;
				}
				IsStop = false;
			} else {
				int CWalkX = MonX / SC.SMap.SingleMapWitdh;
				int CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
				int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY - 1);
				// When CheckHero reports 2 and the tile above is walkable, it hops straight up.
				if (CheckHero() == 2 && CheckMonDonwToWalk(Num, MonX)) {// 怪物见到了Hero
					// 跳过去
					MonNextState = 6;
					MonUpState = 3;
					JumpLevel = 0;
				} else {
					// Probes 6 px ahead. Codes 4 and 41–49 block only in the left half of a tile,
					// and codes 5 and 51–59 only in the right half.
					CWalkX = (MonX + (Mondir == 0 ? -6 : 6))
							/ SC.SMap.SingleMapWitdh;
					CWalkY = (MonY - 1) / SC.SMap.SingleMapHeight;
					Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
					boolean isStop = false;
					if (Num == 4
							|| (Num > 40 && Num < 50)) {
						if (MonX + (Mondir == 0 ? -6 : 6) > SC.SMap.SingleMapWitdh
								* CWalkX
								&& MonX
										+ (Mondir == 0 ? -6 : 6) < SC.SMap.SingleMapWitdh
										* CWalkX + SC.SMap.SingleMapWitdh / 2) {
							isStop = true;
						}
					} else if (Num == 5 || (Num > 50 && Num < 60)) {
						if (MonX + (Mondir == 0 ? -6 : 6) > SC.SMap.SingleMapWitdh
								* CWalkX + SC.SMap.SingleMapWitdh / 2
								&& MonX + (Mondir == 0 ? -6 : 6) < SC.SMap.SingleMapWitdh
										* CWalkX + SC.SMap.SingleMapWitdh) {
							isStop = true;
						}
					}
					// At a block, one free tile above gives jump level 1 or 2, two free tiles give
					// 3 or 4, and otherwise it turns.
					if (Num == 2 || Num == 3 || Num == 7 || Num == 83 || isStop) {
						if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 0) {
							MonNextState = 6;
							MonUpState = 3;
							JumpLevel = Mondir == 0 ? 1 : 2;
						} else if (SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0) {
							MonNextState = 6;
							MonUpState = 3;
							JumpLevel = (Mondir == 0 ? 3 : 4);
						} else {
							MonNextState = 5;
							Mondir = 1 - Mondir;
						}
					}
				}
			}
		}
	}

	@Override
	boolean SetMonSnowTimeUP(int AddTime) {
		if (SnowTime < 252) {
			SnowManage.ADDP1Score(10);
		}
		if (SnowTime < 252 && SnowTime + AddTime > 252) {
			SnowTime += 192;
		} else {
			SnowTime += AddTime;
		}
		return true;
	}

	@Override
	public void SetDeath(int lv, int attackId) {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY -= GetTrueMonH() / 2;
		DeathItemLv = lv;
		int tmpid = SC.SManage.SMon[attackId].RollLv;
		if (tmpid > 8 || SC.SManage.SMon[attackId].DrawRollType != 0) {
			tmpid = 8;
		}
		SC.SManage.AddScore(tmpid + 10, GetTrueMonX(), GetTrueMonY()
				- GetTrueMonH() / 2 + K_Tools.Rand(3));
		SC.SManage.SMon[attackId].RollLv++;
	}

	/**
	 * Death with no attacker scores a flat 11, sets DeathItemLv to -1 and counts a kick.
	 */
	public void SetDeath() {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY -= GetTrueMonH() / 2;
		DeathItemLv = -1;
		SC.SManage.AddScore(11, GetTrueMonX(), GetTrueMonY() - GetTrueMonH()
				/ 2 + K_Tools.Rand(3));
		SC.SManage.KickSnowballNum++;
	}

	@Override
	int CheckKillHero() {
		if (((((IsExistMon() & 1) == 1) && !(SC.SManage.SHero.isSuper && MonSnowState != 7)) || ((IsExistMon() & 2) == 2)
				|| (4 == MonState)) || ((SC.SManage.SHero.isSuper != true) && (SnowTime > 0)) || (SC.SManage.SHero.isCheet(2) != 0) || (SC.SManage.SHero.Hero_State == 3) || (SC.SManage.SHero.Hero_State == 100)) {
			return 0;
		}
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
		CMDeath[0] = GetTrueMonX() - 6;
		CMDeath[1] = MonY - 16;
		CMDeath[2] = 12;
		CMDeath[3] = 14;

		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			// A super hero destroys a full snowball, which becomes a roll unless bit 1 is set, and
			// kills an uncovered monster. Otherwise the hero dies.
			if (SC.SManage.SHero.isSuper) {
				if (SnowTime > 252) {
					if ((IsExistMon() & 1) != 1) {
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
		return 0;
	}

	@Override
	boolean IsEffectKillMon() {
		return SnowTime > 0;
	}

	@Override
	public void CheckRollAttackMon(int rollActionCode) {
		// The roller's box is 24×24, centred horizontally on its true X with its bottom at its
		// true Y, and an overlap kills this monster with level 9.
		if (SC.SManage.SMon[rollActionCode] == null) {
			return;
		}
		int MainX = SC.SManage.SMon[rollActionCode].GetTrueMonX();
		int MainY = SC.SManage.SMon[rollActionCode].GetTrueMonY();
		MainX -= 12;
		MainY -= 24;
		int subX = GetTrueMonX();
		int subY = GetTrueMonY();
		int subW = GetTrueMonW();
		int subH = GetTrueMonH();
		subX -= subW >> 1;
		subY -= subH;
		if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH)) {
			SetDeath(9, rollActionCode);
		}
	}

	@Override
	public void Destroy() {
	}

	@Override
	public void AddBossHp(int hplost) {
	}

	/**
	 * Transform 2 marks mirrored rows. ShowMonSpirit holds sequences of indexes into these rows,
	 * with even acts for Mondir 0 and odd acts for Mondir 1. For example, act 8 walks through rows
	 * 8, 9, 8 and 10.
	 */
	public static short ShowMonData[][] = {
			// 对应精灵ID，偏移X，偏移Y，变形，效果绘制类型，对齐方式，透明度
			{ 0, -16, -26, 0, 0, 0, 255 }, { 0, -16, -26, 2, 0, 0, 255 },
			{ 6, -16, -26, 0, 0, 0, 255 }, { 6, -16, -26, 2, 0, 0, 255 },
			{ 4, -16, -26, 0, 0, 0, 255 }, { 4, -16, -26, 2, 0, 0, 255 },
			{ 5, -16, -26, 0, 0, 0, 255 }, { 5, -16, -26, 2, 0, 0, 255 },
			{ 1, -16, -26, 0, 0, 0, 255 }, { 2, -16, -26, 0, 0, 0, 255 },
			{ 3, -16, -26, 0, 0, 0, 255 }, { 1, -16, -26, 2, 0, 0, 255 },
			{ 2, -16, -26, 2, 0, 0, 255 }, { 3, -16, -26, 2, 0, 0, 255 },
			{ 7, -16, -26, 0, 0, 0, 255 }, { 7, -16, -26, 2, 0, 0, 255 },
			{ 9, -16, -26, 0, 0, 0, 255 }, { 10, -16, -26, 0, 0, 0, 255 },
			{ 9, -16, -26, 2, 0, 0, 255 }, { 10, -16, -26, 2, 0, 0, 255 },
			{ 11, -16, -26, 0, 0, 0, 255 }, { 12, -16, -26, 0, 0, 0, 255 },
			{ 11, -16, -26, 2, 0, 0, 255 }, { 12, -16, -26, 2, 0, 0, 255 },
			{ 13, 0, -10, 0, 0, 3, 255 }, { 14, 0, -10, 0, 0, 3, 255 },
			{ 15, 0, -10, 0, 0, 3, 255 }, { 16, 0, -10, 0, 0, 3, 255 },
			{ 17, 0, -10, 0, 0, 3, 255 }, { 18, 0, -10, 0, 0, 3, 255 },
			{ 19, 0, -10, 0, 0, 3, 255 }, { 20, 0, -10, 0, 0, 3, 255 },
			{ 21, 0, -10, 0, 0, 3, 255 }, { 19, 0, -10, 2, 0, 3, 255 },
			{ 20, 0, -10, 2, 0, 3, 255 }, { 21, 0, -10, 2, 0, 3, 255 } };
	// 怪物动画帧
	public static byte ShowMonSpirit[][] = { { 0 }, { 1 }, { 2 }, { 3 },
{ 8, 4 }, { 11, 5 }, { 1, 6 }, { 0, 7 },
{ 8, 9, 8, 10 }, { 11, 12, 11, 13 }, { 14 }, { 15 },
{ 16, 17 }, { 18, 19 }, { 20, 21 }, { 22, 23 },
{ 26, 26, 24, 25, 24, 25, 24, 25 }, { 26, 27, 28, 29 }, { 30, 31, 32, 32 }, { 33, 34, 35, 35 }
	};
}
