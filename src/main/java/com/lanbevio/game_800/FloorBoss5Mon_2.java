/*
 * A falling monster that uses the seven-frame strip "Fire/FireBall_.png", loaded once into slot 24
 * of the shared image manager. Each RunMon tick first snaps it to a matching bubble effect. It
 * then probes the tile collision codes under two foot points to land on flat ground or slopes, or
 * to keep falling, and removes it once it passes below the screen. After moving, a queued
 * MonNextState becomes MonState and MonFrame drives the animation through SetFrame, which maps an
 * action through ShowMonSpirit to a ShowMonData row. DrawMon and CheckKillHero read the same
 * SnowTime and IsExistMon() bits to decide drawing and hero contact.
 */
package com.lanbevio.game_800;

public class FloorBoss5Mon_2 extends SnowMon {

	public FloorBoss5Mon_2(SnowCanvas SC, int MonType, int code, int effectNum) {
		this.SC = SC;
		this.actionCode = code;
		this.MonType = MonType;
		this.MonNum = effectNum;
		initMon();
	}

	/**
	 * Display rows copied by SetMonDown and SetFrame, in order, into MonShowFrame, MonOffsetX,
	 * MonOffsetY, MonTransform, MonEffect, MonAlign and MonAlpha.
	 */
	static public short ShowMonData[][] = { { 0, -16, -26, 0, 0, 0, 255 },
			{ 1, -16, -26, 0, 0, 0, 255 },
			{ 2, -16, -26, 0, 0, 0, 255 },
			{ 3, -16, -26, 0, 0, 0, 255 },
			{ 4, -16, -26, 0, 0, 0, 255 },
			{ 5, -16, -26, 0, 0, 0, 255 },
			{ 6, -16, -26, 0, 0, 0, 255 },
	};
	/**
	 * Action 0 uses row 0, action 1 rows 1 to 2, action 2 rows 3 to 6; RunMon shows action 0 in
	 * state 1 and actions 1 and 2 in state 2.
	 */
	static public byte ShowMonSpirit[][] = { { 0 }, { 1, 2, }, { 3, 4, 5, 6 },

	};

	/**
	 * MonUpState 2 makes the first landing in RunMon queue state 6; InitSpecial does the same
	 * steps.
	 */
	public void InitNormal(int x, int y, int dir) {
		Mondir = dir;

		MonInitX = x;
		MonInitY = y;
		MonUpState = 2;// 初始化动作为下落
		SetMonDown(Mondir);
		SetMonPosition(x, y);

		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;

	}

	void InitSpecial(int x, int y, int dir) {
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		MonUpState = 2;// 初始化动作为下落
		SetMonDown(Mondir);
		SetMonPosition(x, y);

		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;

	}

	/**
	 * The strip is loaded only when slot 24 is empty, so later instances reuse it; the collision
	 * box matches the 16 by 24 size from GetTrueMonW and GetTrueMonH.
	 */
	public void initMon() {
		MonTileCountMax = 7;

		if (SC.SManage.SMonImageManage[24] != null) {
			MonTiles = SC.SManage.SMonImageManage[24];

		} else {
			SC.SManage.SMonImageManage[24] = K_Tools.LoadSpriteImg(
					"Fire/FireBall_.png", MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[24];
		}

		SetMonCSColl(-8, -24, 16, 24);

	}

	void DrawMon() {

		if ((IsExistMon() & (1 << 1)) != (1 << 1)) {

			if ((IsExistMon() & (1 << 2)) == (1 << 2)) {
				K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX + MonOffsetX,
						MonY + MonOffsetY + StartY, MonTransform, MonEffect,
						MonAlign, MonAlpha);
			} else {
				if (SnowTime <= 252) {
					K_Tools.DrawRegion(MonTiles[MonShowFrame], MonX
							+ MonOffsetX, MonY + MonOffsetY + StartY,
							MonTransform, MonEffect, MonAlign, MonAlpha);
				}
				if (SnowTime > 0) {
					// Overlay level: SnowTime 1 to 108 gives 0, 109 to 216 gives 1, 217 to 252
					// gives 2, above 252 gives 3 plus a four-step cycle; e.g. MonSnowShowFrame 9
					// gives (8/4)%4 = 2, level 5, which is also the one step not raised 2 pixels
					// below.
					int lv = 0;
					int darwSnowY = MonY;
					if (SnowTime > 252) {
						lv = 3;
						if (MonSnowShowFrame != 0)
							lv += ((MonSnowShowFrame - 1) / 4 % 4);
					} else if (SnowTime > 216) {
						lv = 2;
					} else if (SnowTime > 108) {
						lv = 1;
					}

					
					if(SnowTime > 252) {
					
						if(MonSnowShowFrame!=0 && (( (MonSnowShowFrame - 1) / 4) % 4)!=2){	
							darwSnowY -=2;	
						}
					}

					K_Tools.DrawImg(SC.SManage.SnowImg[lv], MonX, darwSnowY
							+ 6, 33, 255);
				}

			}

		}

	}

	void KeyMon() {

	}

	int RunMon() {

		if ((IsExistMon() & (1 << 1)) != (1 << 1)) {

			// 跟随泡泡特效的位置
			CheckFFollow();

			// By Java precedence this is (MonState != 3 and SnowTime == 0) or SnowTime from 1 to
			// 251, so at 252 and above, or with negative SnowTime, the ground handling is skipped.
			if (MonState != 3 && SnowTime == 0 || SnowTime > 0
					&& SnowTime < 252) { // III不移动

				if (isDonwType != 100) {
					isDonwTypeUP = isDonwType;
					isDonwType = 0;
				}

				// Probe one pixel down, then test the tiles under both feet (MonX-7 and MonX+7).
				MoveMon(0, 1);
				int donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
				int donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
				int donwY = MonY / SC.SMap.SingleMapHeight;

				int NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
				int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);

				// Codes 8 left and 9 right count as flat ground; landing with MonUpState 2 queues
				// state 6, with MonUpState 8 queues state 2 and clears the roll fields.
				if (NumLeft == 8 && NumRight == 9) {

					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;

					}

					if (MonUpState == 8) { // 动作是弹跳
						MonNextState = 2;
						MonSnowState = 0;
						RollSnowUPConut=0;
						SnowStartdownY = -1;
						MonUpState = -1;

					}

					if (SnowTime > 252 && SnowStartdownY != -1
							&& MonY - SnowStartdownY > 48) {

						SetSnowJump();

					}

					// Snaps to the row top; e.g. with 16-pixel rows, MonY 37 gives donwY 2 and
					// MonY 32.
					MonY = SC.SMap.SingleMapHeight * donwY;

				}
				else if (
				// 判断右方的多变形是否是、
				NumRight == 8 || NumLeft == 8 && NumRight == 81 ||
						// 是否在右方移动到海岸的多边形
						NumRight == 82) {

					// Depth of the right foot into its tile; e.g. width 16 and MonX 100 put the
					// foot at 107 in tile 6, so tmpX is 11.
					int tmpX = MonX + 7
							- (SC.SMap.SingleMapWitdh * donwX2);
					if (NumRight == 82) {

						donwY--;
						MoveMon(0, -tmpX);
					}

					if (NumLeft == 8 && NumRight == 81) {

						if (Mondir == 1) {
							MoveMon(0, -tmpX);
							donwY--;
						} else if (Mondir == 0) {

							MoveMon(0, -(MonX - (SC.SMap.SingleMapWitdh * donwX2)));
							donwY--;
						}

						slopewalkUpstate = 0;
					}

					// The example gives row top plus 5; surface y shrinks as tmpX grows, and the
					// monster lands once it reaches it or while slopewalkUpstate is 1.
					int tmpY = SC.SMap.SingleMapHeight * donwY
							+ ((SC.SMap.SingleMapWitdh) - tmpX);
					if (MonY >= tmpY || slopewalkUpstate == 1) {
						isDonwType = 1;
						SetMonY(tmpY);
						// 恢复原来的动作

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

				} // 判断左方的多变形是否是、
				else if (NumLeft == 9 || NumRight == 9 && NumLeft == 91
						||
						// 是否在左方移动到海岸的多边形
						NumLeft == 92) {

					// Mirror case for the left foot; tmpY adds tmpX itself, so the surface y grows
					// toward the tile's right.
					int tmpX = MonX - 7
							- (SC.SMap.SingleMapWitdh * donwX);
					if (NumLeft == 92) {

						donwY--;
						MoveMon(0, tmpX);
					}

					if (NumRight == 9 && NumLeft == 91) {

						if (Mondir == 1) {
							MoveMon(0, tmpX);
							donwY--;
						} else if (Mondir == 0) {

							MoveMon(0, -(MonY - (SC.SMap.SingleMapHeight * donwY)));
							donwY--;
						}

					}

					int tmpY = SC.SMap.SingleMapHeight * donwY + tmpX;
					if (MonY >= tmpY || slopewalkUpstate == 1) {
						isDonwType = 2;
						SetMonY(tmpY);
						// 恢复原来的动作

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
				else
				// 人物是否在悬崖状态
				if ((CheckMonDonwToWalk(NumLeft, MonX - 7)
						|| CheckMonDonwToWalk(NumRight, MonX + 7))
						&& K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) <= 2
						|| slopewalkUpstate == 0)

				{
					if (MonUpState == 2) {
						MonNextState = 6;
						MonUpState = -1;

					}
					if (SnowTime <= 252 || SnowStartdownY == -1 ||

					MonY - SnowStartdownY <= 48) {
						slopewalkUpstate = 1;
					}
					SnowStartdownY = -1;
					MonY = SC.SMap.SingleMapHeight * donwY;

				} else {
					// 如果角色高于位置 则减位置坐标
					MoveMon(0, -1);

					if (MonState == 2) {

						MonNextState = 1;
						MonUpState = 2;
					}

					// 如果移动出可移动范围 变成下落状态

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

						int yy = (MonY - SnowStartdownY);

						MoveMon(0, 3);

					}

					slopewalkUpstate = 2;

				}

			}

			// The monster is removed once MonY reaches or passes this row below the screen
			// bottom.
			if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
				SetDeath();
			}

			// While SnowTime is positive the queued state is not applied and MonFrame stops.
			if (SnowTime > 0) { // 被滚雪球 有类似恢复得动作

			} else {
				// 判断下一个动作不为-1
				if (MonNextState != -1) {

					MonState = MonNextState;
					MonNextState = -1;
					SpiritFrame[0] = 0;
					MonFrame = 0;

				}
				// 根据不同种类 改变帧率
				if (MonState == 1) {
					SetFrame(0, 0);
				} else if (MonState == 6) {
					// State 6 only queues state 2, which the next tick applies with MonFrame reset
					// to 0.
					MonNextState = 2;
				} else if (MonState == 2) {
					// State 2 runs 332 ticks: action 1, then action 2 cycling indices 2, 3, 0, 1,
					// then action 1 backwards, ending in isDestroy; e.g. MonFrame 24 gives
					// (8/4)%4+2 = 4, wrapped to index 0, row 3.
					if (MonFrame < 16) {
						SetFrame(1, MonFrame / 8);
					} else if (MonFrame < 316) {
						SetFrame(2, ((MonFrame - 16) / 4) % 4 + 2);
					} else if (MonFrame < 324) {
						SetFrame(1, 1);
					} else if (MonFrame < 332) {
						SetFrame(1, 0);
						if (MonFrame == 331) {
							isDestroy = true;
						}
					}

				}

				MonFrame++;
			}

			return 1;
		}
		return 0;

	}

	/**
	 * Row 2 for dir 0, row 3 otherwise; MonState is set directly, not queued.
	 */
	public void SetMonDown(int dir) {
		short tmpdata[] = null;
		if (dir == 0) {
			tmpdata = ShowMonData[2];
		} else {
			tmpdata = ShowMonData[3];
		}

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
	 * A negative frame keeps the current display; a frame past the action's length wraps by
	 * modulo.
	 */
	public void SetFrame(int actNum, int frame) {

		if (frame < 0)
			return;
		if (frame >= ShowMonSpirit[actNum].length)
			frame = frame % ShowMonSpirit[actNum].length;

		short tmpdata[] = ShowMonData[ShowMonSpirit[actNum][frame]];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];

		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];

	}

	public void SetFrame(int actNum, int[] frame) {

		if (frame[0] < 0)
			return;
		if (frame[0] >= ShowMonSpirit[actNum].length)
			frame[0] = frame[0] % ShowMonSpirit[actNum].length;

		short tmpdata[] = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
		MonShowFrame = tmpdata[0];
		MonOffsetX = tmpdata[1];
		MonOffsetY = tmpdata[2];

		MonTransform = tmpdata[3];
		MonEffect = tmpdata[4];
		MonAlign = tmpdata[5];
		MonAlpha = tmpdata[6];
	}

	int GetTrueMonX() {

		return MonX;
	}

	int GetTrueMonY() {

		return MonY + 6;
	}

	int GetTrueMonW() {
		return 16;
	}

	int GetTrueMonH() {
		return 24;
	}

	// 设置怪物被雪球时间 +
	boolean SetMonSnowTimeUP(int AddTime) {

		return true;
	}

	// 设置怪物死亡
	public void SetDeath(int lv, int attackId) {
		K_Tools.g.sound.szPlaySoundEFF(12);
		MonState = 4;

		isDeath = true;

		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY -= (GetTrueMonH() >> 1);
		DeathItemLv = lv;
		int tmpid = SC.SManage.SMon[attackId].RollLv;

		if (tmpid > 8)
			tmpid = 8;

		if (SC.SManage.SMon[attackId].DrawRollType != 0)
			tmpid = 8;

		SC.SManage.AddScore(tmpid + 10, GetTrueMonX(), GetTrueMonY()
				- (GetTrueMonH() >> 1) + K_Tools.Rand(3));
		SC.SManage.SMon[attackId].RollLv++;

	}

	// 设置直接消失
	public void SetDeath() {
		K_Tools.g.sound.szPlaySoundEFF(12);
		isDestroy = true;

	}

	int CheckKillHero() {

		if ((IsExistMon() & (1 << 1)) == (1 << 1)) { // 怪物被冻结时 不互相撞击

		} else {

			// 判断怪物和人物是否碰撞
			if ((IsExistMon() & (1 << 0)) != (1 << 0) || SC.SManage.SHero.isSuper && MonSnowState != 7) {

				if ((IsExistMon() & (1 << 1)) != (1 << 1) && 4 != MonState) { // 不存在怪物被冻结或怪物处于死亡状态
					// Contact counts only when the hero is super or SnowTime is not positive,
					// isCheet(2) is 0, Hero_State is neither 3 nor 100, MonNum is -1 and the
					// hero's BubbleID is -1.
					if ((SC.SManage.SHero.isSuper || SnowTime <= 0) // 无敌 或者
																	// 无雪状态

							&& SC.SManage.SHero.isCheet(2) == 0
							&&

							SC.SManage.SHero.Hero_State != 3
							&& SC.SManage.SHero.Hero_State != 100

							&& MonNum == -1

							&& SC.SManage.SHero.BubbleID == -1) {

						int[] CHDeath = new int[4], CMDeath = new int[4];

						// 如果是无敌状态 碰撞体积扩大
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

						if (K_Tools.CheckRect(CHDeath, CMDeath)) { // 碰撞成功
							// 如果是无敌状态
							if (SC.SManage.SHero.isSuper) {

								// A super hero removes a heavily snowed monster with
								// SetSnowDestroy, first adding a roll snow when bit 0 of
								// IsExistMon() is clear, or otherwise with SetDeath().
								if (SnowTime > 252) {
									if ((IsExistMon() & (1 << 0)) != (1 << 0)) {
										SC.SManage.AddRollSnow(actionCode,
												SC.SManage.SHero.HeroID);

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
					}

				}
			}
		}
		return 0;

	}

	boolean IsEffectKillMon() {
		if (SnowTime > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void Destroy() {

	}

	public void AddBossHp(int add) {

	}

	public void CheckRollAttackMon(int code) {

	}

	public boolean CheckFFollow() {

		// Scans 20 effect slots for effect 9 numbered MonNum, then reads the position with MonNum
		// as the slot index.
		for (int i = 0; i < 20; i++) {

			if (SC.SManage.SEffect[i] != null
					&& SC.SManage.SEffect[i].effectId == 9
					&& SC.SManage.SEffect[i].effectNum == MonNum) {

				MonX = GetBubbleEffectX(MonNum);
				MonY = GetBubbleEffectY(MonNum) - 3;

				return true;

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
}
