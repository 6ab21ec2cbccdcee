/*
 * Runs one boss enemy. It falls in, then loops through four phases: rising to a hover height,
 * spawning up to three FloorBoss3Monster minions, diving along a straight line to a random ground
 * point, and resting. When its HP runs out it flies off screen. RunMon advances a state machine
 * once per tick, with MonState as the phase, BossStateType as a sub-phase and MonFrame as a tick
 * counter that transitions reset to -1 so the closing increment makes it 0. SetFrame resolves an
 * action and step into draw fields, and DrawMon shifts the tile by HP band and hit flashes. Damage
 * from SetMonSnowTimeUP (1 HP) and from SetDeath through CheckRollAttackMon (200 HP) both go
 * through AddBossHp.
 */
package com.lanbevio.game_800;

public class FloorBoss3 extends SnowMon {
	
	/**
	 * Each row is {tile index, offset X, offset Y, transform, effect, align, alpha}, copied into
	 * the Mon* draw fields by SetFrame.
	 */
	public static short ShowMonData[][] = {
		{ 0, -24, -45, 0, 0, 0, 255},
		{ 1, -24, -45, 0, 0, 0, 255},
		{ 2, -24, -45, 0, 0, 0, 255},
		{ 3, -24, -45, 0, 0, 0, 255},
		{ 4, -24, -45, 0, 0, 0, 255},
		{ 5, -24, -45, 0, 0, 0, 255},
		{ 6, -24, -45, 0, 0, 0, 255},
		{ 7, -24, -45, 0, 0, 0, 255},
		{ 8, -24, -45, 0, 0, 0, 255},
		{ 9, -24, -45, 0, 0, 0, 255},
		{ 8, -24, -45, 2, 0, 0, 255},
		{ 9, -24, -45, 2, 0, 0, 255},
		{ 10, -24, -45, 0, 0, 0, 255},
		{ 11, -24, -45, 0, 0, 0, 255},
		{ 12, -24, -45, 0, 0, 0, 255},
		{ 13, -24, -45, 0, 0, 0, 255},
		{ 14, -24, -45, 0, 0, 0, 255},
	};
	
	/**
	 * Each row is one action: a list of row indices into ShowMonData that SetFrame cycles through,
	 * for example action 6 alternates rows 6 and 14.
	 */
	public static byte ShowMonSpirit[][] = {
		{ 0, 1, 2, 3, 4, 5} ,
		{ 5} ,
		{ 6, 7},
		{ 8, 9},
		{ 10, 11},
		{ 12, 13},
		{ 6, 14},
		{ 15, 16},
	};
	
	/**
	 * Map rows, not pixels; GetBossDonwY multiplies the selected one by the map row height.
	 */
	byte BossDownY = 8;
	byte BossDownY2 = 13;
	byte BossSelectY;

	
	int BossAIType;
	int BossUpConut;
	int BossUpReachY;
	int BossStateType;

	/**
	 * Dive line state, set at tick 0 of state 54 and reused on every later tick of that dive.
	 */
	float slope=0;
	int TmonsterX;

	int TmonsterY;

	public int JumpNum=0;
	
	// 0/2: step along X (left/right), 1/3: step along Y (up/down)
	int GhostMoveType=0;
	/**
	 * Facing snapshot taken when a dive starts and reused in state 4 for the exit direction; the
	 * dive's wall test uses this instead of the live Mondir.
	 */
	byte Ddir;
	int DestinationX,DestinationY;
	
	/**
	 * Countdown for the small-hit flash; each 1-HP hit adds 4, so from -1 it runs 3, 2, 1, 0.
	 */
	int HpDonwShowFrame=-1;
	
	/**
	 * Countdown for the big-hit flash; each 200-HP hit adds 16, so from -1 it runs 15 down to 0.
	 */
	int HpDonwShowFrame2=-1;
	
	int fireframe;
	
	public FloorBoss3(SnowCanvas SC) 
	{
		this.SC = SC;
		initMon();
	}
	
	/**
	 * Collision box relative to the foot point: 24 wide, from 46 to 2 pixels above MonY.
	 */
	int GetMonCSCollX(){ return -12; }
	int GetMonCSCollY(){ return -46; }
	int GetMonCSCollW(){ return 24;  }
	int GetMonCSCollH(){ return 44;  }
	
	void initMon()
	{
		MonTileCountMax = 34;

		// The sprite sheet is cached in shared slot 15, so later instances reuse the tiles loaded
		// by the first.
		if(SC.SManage.SMonImageManage[15] != null){
			MonTiles = SC.SManage.SMonImageManage[15];
		}else{
			SC.SManage.SMonImageManage[15] = K_Tools.LoadSpriteImg("FloorBoss/Floor3Boss_.png",MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[15];
			
		}

	}
	
	void InitNormal( int x, int y, int dir)
	{
		
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;

		SetMonPosition(x , y);

		BOSSHPMAX = 600;

		BossHP = BOSSHPMAX;

		MonState = 51;
		MonFrame = 0;

		// The spawn direction doubles as the AI variant, which only selects the start delays in
		// DrawMon (72 or 172) and RunMon (220 or 320).
		BossAIType = dir;

	    
	}

	void InitSpecial( int x,  int y,  int dir) {
		return;
	}
	
	void DrawMon()
	{
		if (SC.GameFrame >= (BossAIType == 0 ? 72: 172)) {
			int ShowFrame = MonShowFrame;

			
			// Alive frames are shifted by HP band: above 400 uses base tiles, 201 to 400 adds 10,
			// and 200 or below adds 17.
			if (MonState != 4) 
			{
				if(BossHP <= 200){
					ShowFrame = MonShowFrame + 17;
				}else if(BossHP <= 400){
					ShowFrame = MonShowFrame + 10;
				}
				
				// Big-hit flicker: on multiples of 4 the previous band's tiles show, for example
				// after 600 drops to 400 the ticks 12, 8 and 4 show base tiles instead of the +10
				// set.
				if(HpDonwShowFrame2 >0 ){
					if(HpDonwShowFrame2%4!=0){
						if(BossHP <= 200){
							ShowFrame = MonShowFrame + 17;
						}else if(BossHP <= 400){
							ShowFrame = MonShowFrame + 10;
						}
					}else{
						if(BossHP <= 200){
							ShowFrame = MonShowFrame + 10;
						}else if(BossHP <= 400){
							ShowFrame = MonShowFrame ;
						}
					}
					HpDonwShowFrame2 --;
					if(HpDonwShowFrame >= 0)
					HpDonwShowFrame --;
				}else{
				// Small-hit flicker: on ticks 3, 2 and 1 a set further along (+10, +17 or +24)
				// shows, and on tick 0 the lower set shows.
				if(HpDonwShowFrame>=0){
					if(HpDonwShowFrame%4!=0){
						if(BossHP <= 200){
							ShowFrame = MonShowFrame + 24;
						}else if(BossHP <= 400){
							ShowFrame = MonShowFrame + 17;
						}else {
							ShowFrame = MonShowFrame + 10;	
						}
					}else{
						if(BossHP <= 200){
							ShowFrame = MonShowFrame + 10;
						}else if(BossHP <= 400){
							ShowFrame = MonShowFrame ;
						}
					}
					HpDonwShowFrame --;	
				}
				}
				
			}else{
				// While dying, tile 6 is replaced by tile 23, so action 6 flashes between tiles 23
				// and 12.
				if(MonShowFrame==6){
					ShowFrame = 23;
				}
			}

			// Shifted indices can pass the 34 loaded tiles, for example tile 14 plus 24 gives 38,
			// and then nothing is drawn this tick.
			if (ShowFrame >= MonTileCountMax) {
				System.out.println("Out");
				return;
			}
			
			K_Tools.DrawRegion(
							MonTiles[ShowFrame],
			 				(MonX)+MonOffsetX,
							 (MonY+MonOffsetY),
							 MonTransform,MonEffect,
							 MonAlign,
							 MonAlpha);
			
		}
	}
	
	void KeyMon()
	{
	}
	
	/**
	 * Converts the selected row count into pixels using the map's row height.
	 */
	public int GetBossDonwY(){
		return BossSelectY*SC.SMap.SingleMapHeight;	
	}
	
	public void SetBossDonwY(int type){
		BossSelectY = (byte) (type == 0 ? BossDownY : BossDownY2);
		
	}
	
	int RunMon() {
		
		// Nothing moves, not even MonFrame, until the variant's start frame is reached.
		if (SC.GameFrame >= (BossAIType == 0 ? 220 : 320)) {

		if (MonState == 51) {
			if (BossStateType == 0) {
				SetFrame(0, 0);

				MoveMon(0, 4);

				if (MonY >= K_Tools.GameHeight
						/ GlobalClass_800.cs - 16) {
					MonY = K_Tools.GameHeight
							/ GlobalClass_800.cs - 16;
					BossStateType = 1;
					MonFrame = -1;

				}

			} else if (BossStateType == 1) {
				// MonFrame runs 0 to 25, giving steps 1 to 6; step 6 wraps to 0 in SetFrame.
				SetFrame(0, (int) (MonFrame / 5 +1));
				if (MonFrame > 24) {
					MonState = 52;
					MonFrame = -1;
				}
			}
		} else if (MonState == 52) {
			// In every 12-tick cycle the boss climbs 1 or 2 pixels, alternating, for 10 ticks,
			// then pauses for 2.
			if(MonFrame%12<10){
				MoveMon(0, -(MonFrame%2+1));
				SetFrame(2, 0);
			}else{
				SetFrame(2, 1);
			}
			
			// Hover height is 146 above the screen bottom; overshoot is clamped before spawning
			// starts.
			if (MonY < K_Tools.GameHeight
						/ GlobalClass_800.cs - 146) {
					MonY = K_Tools.GameHeight
							/ GlobalClass_800.cs - 146;
					MonState = 53;
					MonFrame = -1;
				}
			
		} else if (MonState == 53) {
			
			if(MonFrame<2){
				SetFrame(2, 1);
			}else if(MonFrame<42){
				SetFrame(Mondir == 0 ? 3 : 4, (int) (MonFrame / 5 %2));
				if(MonFrame!=2){
					// Spawns happen at ticks 12, 22 and 32, each with a lower Y offset (6, 15, 29)
					// and SpecialType 0, 1 or 2, and only when the manager reports a free slot.
					if((MonFrame -2)%10 == 0){
						int AddNum = SC.SManage.GetBossAddMonsterIndex();
						if((MonFrame -2)/10 == 1){
							if(AddNum != -1){
								K_Tools.g.sound.szPlaySoundEFF(4);
								SC.SManage.SMon[AddNum] = new FloorBoss3Monster(this.SC,0,AddNum);
								SC.SManage.SMon[AddNum].InitSpecial( MonX,MonY + 6, Mondir);
								((SnowMon)SC.SManage.SMon[AddNum]).SpecialType = 0;
							}
						}else if((MonFrame -2)/10 == 2){
							if(AddNum != -1){
								K_Tools.g.sound.szPlaySoundEFF(4);
								SC.SManage.SMon[AddNum] = new FloorBoss3Monster(this.SC,0,AddNum);
								SC.SManage.SMon[AddNum].InitSpecial( MonX,MonY + 15, Mondir);
								((SnowMon)SC.SManage.SMon[AddNum]).SpecialType = 1;
							}
						}
						if((MonFrame -2)/10 == 3){
							if(AddNum != -1){
								K_Tools.g.sound.szPlaySoundEFF(4);
								SC.SManage.SMon[AddNum] = new FloorBoss3Monster(this.SC,0,AddNum);
								SC.SManage.SMon[AddNum].InitSpecial( MonX,MonY + 29, Mondir);
								((SnowMon)SC.SManage.SMon[AddNum]).SpecialType = 2;
							}
						}
					}
				}
			}else{
				if(MonFrame == 42){
					MonFrame = -1;
					MonState = 54;
				}
			}
			
		} else if (MonState == 54) {
			SetFrame(Mondir == 0 ? 3 : 4, (int) (MonFrame / 5 %2));
			if (MonFrame == 0) {
				if (Mondir == 0) {
					
					// Facing left: a 20% chance of a point up to a screen width past the left
					// edge, otherwise a random X left of the boss; facing right mirrors this.
					DestinationX=K_Tools.Rand(100)<20 ?-K_Tools.Rand(K_Tools.GameWidth/GlobalClass_800.cs-30):K_Tools.Rand(MonX-30);
					
				} else {
					DestinationX=K_Tools.Rand(100)<20 ?(K_Tools.GameWidth/GlobalClass_800.cs+
							K_Tools.Rand(K_Tools.GameWidth/GlobalClass_800.cs-30)):K_Tools.GameWidth/GlobalClass_800.cs-K_Tools.Rand((K_Tools.GameWidth/GlobalClass_800.cs-MonX-30));
				}
				DestinationY=K_Tools.GameHeight/GlobalClass_800.cs - 16;	
				
			TmonsterX=MonX;
			TmonsterY=MonY;
			// Slope of the line from the boss to the target; a vertical line stores 0 and then
			// leaves X unchanged.
			if((TmonsterX-DestinationX)!=0)
				slope=(float)((TmonsterY*1.0-DestinationY))/(TmonsterX-DestinationX);
			else
				slope=0;
			// The axis with the larger distance is stepped 2 pixels per tick and the other is
			// solved from the line, so the boss never moves more than 2 on its main axis; for
			// example from (100, 78) to (40, 224) Y steps to 80 and X solves to 99.
			if(K_Tools.Abs(TmonsterY -DestinationY)>K_Tools.Abs(TmonsterX-DestinationX)){
				GhostMoveType=0;
				if((TmonsterY-DestinationY)<=0)
					GhostMoveType+=2;
				GhostMoveType+=1;
			}else{
				GhostMoveType=0;
				if((TmonsterX-DestinationX)<=0)
					GhostMoveType+=2;
				GhostMoveType+=0;
			}
			
			Ddir=(byte) Mondir;
			}
			
			int speedMAX = 2;
			if(GhostMoveType==0||GhostMoveType==2)
			{
				int tmpX = TmonsterX;
				int tmpY = TmonsterY;
				
				TmonsterX=TmonsterX+((GhostMoveType==0)?-speedMAX:speedMAX);
				TmonsterY=(int) (slope*(TmonsterX-DestinationX)+DestinationY+0.5);
				
				// Near a side wall, Mondir turns inward and the step is applied mirrored, while
				// TmonsterX keeps following the line.
				if((Ddir != 1 && TmonsterX < 20)
						|| (Ddir != 0
								&& TmonsterX > K_Tools.GameWidth
										/ GlobalClass_800.cs - 20))
				{
					Mondir = TmonsterX < 20 ? 1 : 0;
					MoveMon(-(TmonsterX - tmpX), 0);
				}
				else {
					MoveMon((TmonsterX - tmpX), 0);
				}
				MonY = TmonsterY;
			}else if(GhostMoveType==1||GhostMoveType==3)
			{
				TmonsterY=TmonsterY+((GhostMoveType==1)?-speedMAX:speedMAX);
				if(slope!=0)
					TmonsterX=(int) (TmonsterY/slope - DestinationY/slope + DestinationX + 0.5);
				MonX = TmonsterX;
				MonY = TmonsterY;
			}
			
			// Arrival within 3 pixels on both axes snaps to the ground, turns around, and
			// overrides the direction to point inward when within 60 pixels of a side.
			if(K_Tools.Abs(TmonsterX -DestinationX)<3&&K_Tools.Abs(TmonsterY -DestinationY)<3)
			{
				
				MonY=DestinationY;
				DestinationX=-1;
				DestinationY=-1;
				MonState = 55;
				MonFrame = -1;
				Mondir = 1 - Mondir;

				if(MonX < 60){
					Mondir = 1;
				}else if(MonX > K_Tools.GameWidth/GlobalClass_800.cs-60){
					Mondir = 0;
				}

			}
		} else if (MonState == 55) {
			// Rests on the ground for 32 ticks, then rises again, which closes the attack loop.
			SetFrame(1, 0);
			if (MonFrame == 32) {
				MonFrame = -1;
				MonState = 52;
				
			}
		}else if (MonState == 56) {
			// Knocked out of a dive by CheckRollAttackMon: sinks 1 pixel per tick to the ground,
			// then rests.
			SetFrame(5, (int) (MonFrame / 5 % 2));
			MonY ++;
			
			if (MonY >= K_Tools.GameHeight
					/ GlobalClass_800.cs - 16) {
				MonFrame = -1;
				MonState = 55;
			}
			
		} else if (MonState == 4) {
			// Death phase 0 flashes for 121 ticks, then heads toward the far side: Ddir 0 (right
			// half) moves left.
			if (BossStateType == 0) {
				SetFrame(6, (int) (MonFrame / 3 % 2));
				if (MonFrame > 120) {
					BossStateType = 1;
					MonFrame = -1;
					Ddir = (byte) ((MonX >= (K_Tools.GameWidth/GlobalClass_800.cs >>1)) ? 0
							: 1);
				}
			} else if (BossStateType == 1) {

				SetFrame(7, (int) (MonFrame / 3 % 2));

				// Drifts 2 pixels sideways while rising 0, 1 or 2 pixels per tick until within 24
				// of the far edge.
				MoveMon(Ddir==0?-2:2, -(MonFrame%3));
				if ((Ddir==0 && MonX < 24) || (Ddir==1 && MonX > K_Tools.GameWidth/GlobalClass_800.cs-24)) {
					BossStateType = 2;
					MonFrame = -1;
				}

			} else if (BossStateType == 2) {
				SetFrame(7, (int) (MonFrame / 3 % 2));

				// Reverses direction and climbs 4 to 5 pixels per tick; once above -100 the
				// manager's isDestroy flag is set.
				if (MonFrame % 2 == 0){
					MoveMon(Ddir==1?-3:3, -5);
				}
				else{ 
					MoveMon(Ddir==1?-4:4, -4);
				}

				if (MonY < -100) {
					isDestroy = true;
					BossStateType = 3;
				}

			}

		}
		MonFrame++;
		}
		return 0;
	}
	
	public void SetDonw(){
		MonNextState =  1;
	}
	
	/**
	 * Always returns 0; a touch only triggers the hero's SetDeath. It is skipped while the hero is
	 * in state 3 or 100 or has the cheat on, and while the boss is entering or dying.
	 */
	int CheckKillHero() {
		
		if (SC.SManage.SHero.isCheet() != 0)
			return 0;
		if (SC.SManage.SHero.Hero_State == 3
				|| SC.SManage.SHero.Hero_State == 100
				|| MonState==4
				|| MonState==51)
			return 0;

		int[] CHDeath = new int[4];

		int[] CMDeath = new int[4];

		CHDeath[0] = SC.SManage.SHero.GetHeroX() - 6;
		CHDeath[1] = SC.SManage.SHero.GetHeroY() - 12;
		CHDeath[2] = 12;
		CHDeath[3] = 12;

		// Boss box is 20 wide, roughly centred on MonX, and 48 tall above MonY; the hero box is 12
		// by 12 above the hero's foot point.
		CMDeath[0] = GetTrueMonX() - ((GetTrueMonW() - 2) / 2);
		CMDeath[1] = MonY - GetTrueMonH();
		CMDeath[2] = GetTrueMonW() - 4;
		CMDeath[3] = GetTrueMonH();

		if (K_Tools.CheckRect(CHDeath, CMDeath)) {
			SC.SManage.SHero.SetDeath(0);
		}
		
		return 0;
	}
	
	int GetTrueMonX() {
		return (MonX );
	}

	int GetTrueMonY() {
		return (MonY );

	}

	int GetTrueMonW() {
		return (24);
	}

	int GetTrueMonH() {
		return 48;
	}
	
	/**
	 * A snow hit costs 1 HP and starts a 4-tick flash; the 10 points are only given while SnowTime
	 * is below 252.
	 */
	boolean SetMonSnowTimeUP(int AddTime)
	{
		if (MonState == 4 || MonState==51)
			return false;
			if(SnowTime<252)
				SnowManage.ADDP1Score(10);
			
			HpDonwShowFrame += 4;
			AddBossHp(-1);
			
			return true;
	}
	
	boolean IsEffectKillMon(){
		return false;
	}
	
	/**
	 * lv is not read; the rolling snowball in slot attackId is consumed and 200 HP is removed, so
	 * three such hits empty the 600 HP.
	 */
	public void SetDeath(int lv,int attackId) {
		
		
		
		
		HpDonwShowFrame2 += 16;
		SC.SManage.SMon[attackId].SetSnowDestroy();
		AddBossHp(-200);
		
		


	}
	
	public void SetMonDown(int dir)
	{	
		MonState=1;
		
	}
	
	public void SetFrame(int actNum, int frame)
	{
		if (frame < 0)
			return;
		
		// Steps past the end wrap around, for example step 6 of the six-step action 0 becomes 0;
		// negative steps leave the frame unchanged.
		if (frame >= ShowMonSpirit[actNum].length)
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
	
	/**
	 * Same lookup as the int version, but the wrapped step is written back into frame[0].
	 */
	public void SetFrame(int actNum, int[] frame)
	{
		if (frame[0] < 0)
			return ;
		
		if (frame[0] >= ShowMonSpirit[actNum].length)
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

	public void Destroy() {
		
	}
	
	public void AddBossHp(int add){
		
		// Damage is ignored once dying or about to die, so HP changes and the death setup happen
		// only once.
		if(MonState!=4&&MonNextState!=4){
		BossHP+=add;
		if(BossHP<=0){
			MonState=4;
			DeathType=0;
			BossStateType=0;
			MonFrame=0;
			
			boolean cleer = false;
			
			// The partner checked is the boss in slot 18 or 19, whichever this one is not; the
			// level is cleared only when that partner is missing or already dying.
			if(actionCode == 19){
				
				if(SC.SManage.SMon[18]==null|| SC.SManage.SMon[18].MonState==4)
					cleer=true;
				
			}else{
				if(SC.SManage.SMon[19]==null|| SC.SManage.SMon[19].MonState==4)
					cleer=true;
			}
			
			if(cleer){
				// Clears every non-boss monster in slots 0 to 19, including spawned minions.
				for(int i=0;i<20;i++){
					if(SC.SManage.SMon[i]!=null&&!SC.SManage.SMon[i].isBoss){
						SC.SManage.SMon[i].Destroy();
						SC.SManage.SMon[i]=null;
					}
				}
			}
			
		}
		
		}
	}
	
	public void CheckRollAttackMon(int code){
		if(SC.SManage.SMon[code]!=null&&MonState!=4){
			
			int MainX = SC.SManage.SMon[code].GetTrueMonX();
			int MainY = SC.SManage.SMon[code].GetTrueMonY();
			
			// The attacking monster's position is treated as the bottom centre of a 24 by 24 box.
			MainX -= 12;
			MainY -= 24;
			
			int SubX = GetTrueMonX();
			int SubY = GetTrueMonY();
			int SubW = GetTrueMonW();
			int SubH = GetTrueMonH();
			
			SubX -= SubW>>1;
			SubY -= SubH;
			
			if(K_Tools.CheckRect(MainX, MainY, 24, 24, SubX, SubY, SubW, SubH)){
				SetDeath(9,code);
				// SetDeath runs first, so a killing hit has already set state 4 and skips this
				// knock-down; a non-killing hit during a dive switches to the sinking state 56.
				if(MonState==54){
					MonState=56;
					MonFrame=0;
					
					Mondir = 1 - Mondir;

					if(MonX < 60){
						Mondir = 1;
					}else if(MonX > K_Tools.GameWidth/GlobalClass_800.cs-60){
						Mondir = 0;
					}
				}
			}
			
		}
	}
}
