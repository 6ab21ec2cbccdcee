/*
 * Drives a boss monster with 1100 HP that starts acting only once SC.GameFrame reaches 182. RunMon
 * steps it through states keyed on MonFrame: state 51 waits, and state 52 rises 16 px, launches up
 * to three effect-9 shots, then sinks back. AddBossHp, SetDeath and SetMonSnowTimeUP take HP off
 * and load the flash counters that DrawMon counts down. Blood overlays build up as HP falls. At
 * zero HP the boss plays a rise-and-settle death, and once its partner in monster slot 18 or 19 is
 * also down, every other non-boss monster is cleared.
 */
package com.lanbevio.game_800;

public class FloorBoss5 extends SnowMon{
	int BossAIType;
	float slope = 0;
	int BossUpReachY, BossUpConut, DestinationX, DestinationY;
	int TmonsterX, TmonsterY;
	int GhostMoveType = 0;
	byte Ddir;
	int BossStateType;
	/**
	 * Frames of hit flash left from snow hits; starts at -1 so the first +4 leaves 3, which shows
	 * the alternate tile for three frames and the normal tile on the fourth.
	 */
	int HpDonwShowFrame = -1;
	/**
	 * Longer flash from rolled-snowball hits, 32 frames each; while positive it takes precedence
	 * over HpDonwShowFrame, which still counts down alongside it.
	 */
	int HpDonwShowFrame2 = -1;
	/**
	 * Map row selected by SetBossDonwY, either BossDownY (8) or BossDownY2 (13).
	 */
	byte BossSelectY;
	byte BossDownY = 8;
	byte BossDownY2 = 13;
	Image[] blood ;
	int fireframe;
	/**
	 * Each row holds tile index, x offset, y offset, transform, effect, align and alpha, copied
	 * into the Mon* draw fields by SetFrame; rows 0/1 and 2/3 are the same tile with and without
	 * transform 2.
	 */
	public static short ShowMonData[][] = { 
		{ 0, -24, -60, 0, 0, 0, 0xff},
		{ 0, -24, -60, 2, 0, 0, 0xff},
		{ 2, -24, -45, 0, 0, 0, 0xff},
		{ 2, -24, -45, 2, 0, 0, 0xff},
		{ 3, 0, 0, 0, 0, 0, 0xff},
	};

	/**
	 * Animation type N maps to the single ShowMonData row N, so every type is one still frame.
	 */
	public static byte[][] ShowMonSpirit = { {0}, {1}, {2}, {3}, {4}};

	public FloorBoss5(SnowCanvas sc) {
		SC = sc;
		initMon();
	}
	
	public void Destroy() {
	}
	
	/**
	 * The sprite strip is cached in image slot 22 so a second boss of this kind reuses it instead
	 * of loading it again.
	 */
	void initMon() {
		MonTileCountMax = 4;
		if (SC.SManage.SMonImageManage[22] != null) {
			MonTiles = SC.SManage.SMonImageManage[22];
		} else {
			SC.SManage.SMonImageManage[22] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss5_.png", MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[22];
		}
		blood = new Image[4];
		for (int i=0;i<4;i++)
			blood[i]=K_Tools.LoadImg("Other/Other"+(i+35));
	
		MonLline = 0;
		MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
	}

	void InitSpecial(int x, int y, int Dir) {
	}

	/**
	 * Dir sets both the facing and BossAIType, so direction 1 also selects the later-starting
	 * attack timing in RunMon.
	 */
	void InitNormal(int iMonX, int iMonY, int Dir) {
		Mondir = Dir;
		MonInitX = iMonX;
		MonInitY = iMonY;
		SetMonPosition(MonInitX, MonInitY);

		BOSSHPMAX = 1100;
		BossHP = BOSSHPMAX;
		MonState = 51;
		MonFrame = 0;
		BossAIType = Dir;
	}

	/**
	 * Draws nothing until the intro ends; while hit counters run, three of every four frames show
	 * the tile after MonShowFrame, e.g. tile 0 flashes to tile 1.
	 */
	void DrawMon() {
		if (SC.GameFrame < 182)
			return;

		int realFrame = MonShowFrame;
		if (MonState == 4) {

		} else {
			// Rolled-snowball flash: frames where the counter is a multiple of 4 fall back to the
			// base tile.
			if (HpDonwShowFrame2 > 0) {
				if (HpDonwShowFrame2%4 != 0)
					realFrame = MonShowFrame + 1;
				else
					realFrame = MonShowFrame;
				HpDonwShowFrame2--;
				if(HpDonwShowFrame>=0)
				HpDonwShowFrame--;
			} else {
				if (HpDonwShowFrame >= 0) {
					if (HpDonwShowFrame % 4 != 0)
						realFrame = MonShowFrame + 1;
					HpDonwShowFrame--;
				}
			}
		}

		// Only tiles 0 to 3 exist, so any computed index of 4 or more is reported and skipped.
		if (realFrame >= MonTileCountMax) {
			System.out.println("Out");
		} else {
			K_Tools.DrawRegion(MonTiles[realFrame], MonX+MonOffsetX, MonY+MonOffsetY, MonTransform, MonEffect,
					MonAlign, MonAlpha);
			if (MonState != 4)
			{
				// Blood overlays stack as HP drops: one below 601, two below 401, three below 201,
				// and they cycle through the four images every two swFrame ticks and mirror with
				// the facing.
				if(BossHP<=600)
				K_Tools.DrawRegion(blood[(K_Tools.swFrame>>1)%4], MonX, MonY-35,
						Mondir == 0 ? 0 : 2, 0, 33, 0xFF);
				
				if(BossHP<=400)
				K_Tools.DrawRegion(blood[(K_Tools.swFrame>>1)%4], MonX, MonY,
						Mondir == 0 ? 0 : 2, 0, 33, 0xFF);
				
				if(BossHP<=200)
					K_Tools.DrawRegion(blood[(K_Tools.swFrame>>1)%4], MonX, MonY+30,
						Mondir == 0 ? 0 : 2, 0, 33, 0xFF);
			}
		}
	}

	/**
	 * Converts the selected map row into a pixel Y by multiplying by the map's single-tile height.
	 */
	public int GetBossDonwY() {
		return (BossSelectY * SC.SMap.SingleMapHeight);
	}

	public void SetBossDonwY(int dir) {
		BossSelectY = (byte) ((dir == 0) ? BossDownY : BossDownY2);
	}

	void KeyMon() {

	}

	/**
	 * Returns 1 while the intro frames run and 0 afterwards; MonFrame is incremented once at the
	 * end, so setting it to -1 makes the next tick start at 0.
	 */
	int RunMon() {
		if (SC.GameFrame < 182)
			return 1;

		if (MonState == 51) {
			SetFrame(Mondir == 0 ? 0 : 1, 0);

			if (BossAIType == 0) {
				// Type 0 waits 128 frames; type 1 first waits 172, and later, after resuming at
				// 44, also 128, so two bosses with different types stay offset by 44 frames.
				if (MonFrame == 128) {
					MonState = 52;
					MonFrame = -1;
				}
			} else if (BossAIType == 1) {
				if (MonFrame == 172) {
					MonState = 52;
					MonFrame = -1;
				}
			}
		} else if (MonState == 52) {
			SetFrame(Mondir == 0 ? 0 : 1, 0);

			// Frames 0–31 move up one pixel on each odd frame (16 px), 32–59 hold, and 60–91 move
			// down 16 px, returning the boss exactly to its start height.
			if (MonFrame < 32) {
				MoveMon(0, MonFrame % 2 == 0 ? 0 : -1);
			}
			 else if (MonFrame >= 30 * 2) {
				if (MonFrame < 92) {
					MoveMon(0, MonFrame % 2 == 0 ? 0 : 1);
				} else if (MonFrame == 92) {
					if (BossAIType == 0)
						MonFrame = -1;
					else if (BossAIType == 1)
						MonFrame = 43;
					MonState = 51;
				}
			}

			// Shots fire at frames 32, 50 and 62 at slightly different x offsets; each is skipped
			// when K_Tools.Rand(20) returns 0.
			if (BossAIType == 0) {
				if (MonFrame == 32) {
					int f = K_Tools.Rand(20);
					if (f > 0)
						SC.SManage.ADDSEffect(9, MonX + (Mondir == 0 ? -15 : 15), MonY + 18, Mondir);
				}

				if (MonFrame == 50) {
					int f = K_Tools.Rand(20);
					if (f > 0)
						SC.SManage.ADDSEffect(9, MonX + (Mondir == 0 ? -17 : 17), MonY + 18 + 2, Mondir);
				}

				if (MonFrame == 50 + 12) {
					int f = K_Tools.Rand(20);
					if (f > 0)
						SC.SManage.ADDSEffect(9, MonX + (Mondir == 0 ? -10 : 10), MonY + 18 + 2, Mondir);
				}
			}

			if (BossAIType == 1) {
				if (MonFrame == 32) {
					int f = K_Tools.Rand(20);
					if (f > 0)
						SC.SManage.ADDSEffect(9, MonX + (Mondir == 0 ? -15 : 15), MonY + 18, Mondir);
				}

				if (MonFrame == 50) {
					int f = K_Tools.Rand(20);
					if (f > 0)
						SC.SManage.ADDSEffect(9, MonX + (Mondir == 0 ? -17 : 17), MonY + 18 + 2, Mondir);
				}

				if (MonFrame == 50 + 12) {
					int f = K_Tools.Rand(20);
					if (f > 0)
						SC.SManage.ADDSEffect(9, MonX + (Mondir == 0 ? -10 : 10), MonY + 18 + 2, Mondir);
				}
			}

		} else if (MonState == 4) {
			// Death sequence: rise one pixel per frame to Y 156, then sink to Y 172 and hold; the
			// equality checks mean it only advances when MonY lands exactly on those values.
			SetFrame(Mondir == 0 ? 2 : 3, 0);
			if (BossStateType == 0) {
				if (DeathType == 0) {
					if (MonY > 156) {
						MoveMon(0, -1);
					} else if (MonY == 156){
						DeathType = 1;
					}
				} else if (DeathType == 1) {
					if (MonY < 172) {
						MoveMon(0, 1);
					} else if (MonY == 172){
						BossStateType = 1;
					}
				}
			} else if (BossStateType == 1) {
				SetFrame(Mondir == 0 ? 2 : 3, 0);
			}
		}

		MonFrame++;
		return 0;
	}

	/**
	 * Kills the hero anywhere in the fixed zone 60 < x < 195 at or above MonBossY + 137, and
	 * separately on contact between a 12×12 hero box and the 40×48 boss box whose bottom is MonY.
	 */
	int CheckKillHero() {
		if (SC.SManage.SHero.isCheet() != 0)
			return 0;

		// States 3 and 100 exempt the hero, and a dying boss no longer hurts.
		if (!(SC.SManage.SHero.Hero_State == 3 || SC.SManage.SHero.Hero_State == 100) && MonState != 4) {
			if (SC.SManage.SHero.GetHeroX() > 60 && SC.SManage.SHero.GetHeroX() < 195
					&& SC.SManage.SHero.GetHeroY() - 12 <= (SC.SMap.MonBossY + 137)) {
				SC.SManage.SHero.SetDeath(0);
			}

			int CHDeath[] = new int[4];
			int CMDeath[] = new int[4];

			CHDeath[0] = SC.SManage.SHero.GetHeroX() - (12 / 2);
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - 12;
			CHDeath[2] = 12;
			CHDeath[3] = 12;

			CMDeath[0] = GetTrueMonX() - GetTrueMonW() / 2;
			CMDeath[1] = MonY - GetTrueMonH();
			CMDeath[2] = GetTrueMonW();
			CMDeath[3] = GetTrueMonH();

			if (K_Tools.CheckRect(CHDeath, CMDeath))
				SC.SManage.SHero.SetDeath(0);
		}
		return 0;
	}

	/**
	 * Negative frames are ignored and larger ones wrap modulo the sequence length; with one-entry
	 * sequences every valid frame resolves to row AType.
	 */
	public void SetFrame(int AType, int iFrame) {
		if (iFrame < 0)
			return;

		if (iFrame >= ShowMonSpirit[AType].length)
			iFrame = iFrame % ShowMonSpirit[AType].length;

		short xdata[] = ShowMonData[ShowMonSpirit[AType][iFrame]];

		MonShowFrame = xdata[0];
		MonOffsetX = xdata[1];
		MonOffsetY = xdata[2];
		MonTransform = xdata[3];
		MonEffect = xdata[4];
		MonAlign = xdata[5];
		MonAlpha = xdata[6];

	}

	/**
	 * Same as the int version, but the wrapped frame is written back into the caller's array.
	 */
	public void SetFrame(int AType, int iFrame[]) {
		if (iFrame[0] < 0)
			return;

		if (iFrame[0] >= ShowMonSpirit[AType].length)
			iFrame[0] = iFrame[0] % ShowMonSpirit[AType].length;

		short xdata[] = ShowMonData[ShowMonSpirit[AType][iFrame[0]]];

		MonShowFrame = xdata[0];
		MonOffsetX = xdata[1];
		MonOffsetY = xdata[2];
		MonTransform = xdata[3];
		MonEffect = xdata[4];
		MonAlign = xdata[5];
		MonAlpha = xdata[6];
	}

	int GetTrueMonX() {
		return MonX;
	}

	int GetTrueMonY() {
		return MonY;
	}

	int GetTrueMonW() {
		return 40;
	}

	int GetTrueMonH() {
		return 48;
	}

	/**
	 * Snow collision box relative to the boss position: 44 wide, 140 tall, starting 24 px left and
	 * 70 px up.
	 */
	int GetMonCSCollW() {
		return 44;
	}

	int GetMonCSCollH() {
		return 140;
	}

	int GetMonCSCollX() {
		return -24;
	}

	int GetMonCSCollY() {
		return -70;
	}

	boolean IsEffectKillMon() {
		return false;
	}

	/**
	 * Ignored once the boss is dying or about to be; the first call that brings HP to zero or
	 * below starts the death state with its counters reset.
	 */
	public void AddBossHp(int hp) {
		if (MonState == 4 || MonNextState == 4)
			return;
		
		BossHP += hp;
		if (BossHP <= 0) {
			MonState = 4;
			DeathType = 0;
			BossStateType = 0;
			MonFrame = 0;

			// The two bosses sit in slots 18 and 19; an actionCode of 19 means the partner is in
			// slot 18, otherwise in slot 19.
			boolean cleer = false;
			if (actionCode == 19) {
				if (SC.SManage.SMon[18] == null || SC.SManage.SMon[18].MonState == 4)
					cleer = true;
			} else {
				if (SC.SManage.SMon[19] == null || SC.SManage.SMon[19].MonState == 4)
					cleer = true;
			}

			// Scans slots 0–19 and destroys and nulls every monster not flagged as a boss.
			if (cleer) {
				for (int i = 0; i < 20; i++) {
					if (SC.SManage.SMon[i] != null && !SC.SManage.SMon[i].isBoss) {
						SC.SManage.SMon[i].Destroy();
						SC.SManage.SMon[i] = null;
					}
				}
			}
		}
	}

	/**
	 * A rolled-snowball hit: the snowball in slot mid is destroyed and the boss loses 100 HP, so
	 * 1100 HP takes 11 such hits; AddScore is not used here.
	 */
	public void SetDeath(int AddScore, int mid) {
		HpDonwShowFrame2 += 32;
		SC.SManage.SMon[mid].SetSnowDestroy();
		AddBossHp(-100);
	}

	public void CheckRollAttackMon(int mid) {
		if (SC.SManage.SMon[mid] == null)
			return;

		int MainX = SC.SManage.SMon[mid].GetTrueMonX();
		int MainY = SC.SManage.SMon[mid].GetTrueMonY();

		MainX = MainX - (24 / 2);
		MainY = MainY - 24;

		int SubX = GetTrueMonX();
		// The boss box's bottom edge is the screen height in map units rather than MonY, so the
		// 40×48 box covers the bottom strip of the screen under the boss's x.
		int SubY = K_Tools.GameHeight / GlobalClass_800.cs;
		int SubW = GetTrueMonW();
		int SubH = GetTrueMonH();

		SubX = SubX - (SubW >> 1);
		SubY = SubY - SubH;

		if (K_Tools.CheckRect(MainX, MainY, 24, 24, SubX, SubY, SubW, SubH))
			SetDeath(9, mid);
	}

	/**
	 * Each snow hit costs 1 HP and 4 flash frames, and scores 10 points while SnowTime is below
	 * 252; returns false so a dying boss takes no snow.
	 */
	boolean SetMonSnowTimeUP(int Time) {
		if (MonState == 4)
			return false;

		if (SnowTime < 252) {
			SnowManage.ADDP1Score(10);
		}

		HpDonwShowFrame += 4;

		AddBossHp(-1);

		return true;
	}
}
