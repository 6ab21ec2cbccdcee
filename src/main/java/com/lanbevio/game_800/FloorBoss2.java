/*
 * Runs a floor boss as a frame-counted state machine. RunMon advances MonFrame on each update and,
 * depending on MonState, picks a pose through SetFrame, moves the boss between the ground line and
 * preset heights, and fires numbered nozzles that spawn FloorBoss2Monster minions. DrawMon renders
 * the pose plus overlays whose timers it counts down itself: hit flashing, bleed marks for lost
 * HP, six flames and four rotating snow tiles. Damage arrives through SetMonSnowTimeUP (1 HP) and
 * SetDeath from a rolled snowball (100 HP), and AddBossHp switches to death state 4 at zero HP.
 * States set MonFrame to -1 so that the closing increment starts the next state at 0.
 */
package com.lanbevio.game_800;

public class FloorBoss2 extends SnowMon{
	//动作数组
	public static short[][]ShowMonData=
	{
		/*0*/{0, -56, -64, 0, 0, 0, 255},
			/*1*/{1, -56, -64, 0, 0, 0, 255},
			/*2*/{2, -56, -64, 0, 0, 0, 255},
			/*3*/{3, -56, -64, 0, 0, 0, 255},
	};
	//动作动画数组
	public static byte [][] ShowMonSpirit= 
	{
		{0},
		{1},
		{2},
		{3},
	}; 
	//血、雪花、火焰图片数组
	Image[] blood;
	Image[] snow;
	Image[] fire;
	int fireframe;
	//0-3 为四个位置雪花的图片index
	int[] snowConut=new int[4];
	/**
	 * Per-nozzle countdown of remaining draws; DrawMon shows a flame only while it is positive and
	 * decrements it there, so duration counts draws, not updates.
	 */
	int[] fireConut=new int[6];//按编号喷火的图片展示
	//喷火顺序，-1的时候停止攻击
	int[] fireOpen=new int[7];
	//头的y位置
	byte BossDownY=8;
	byte BossDownY2=13;
	/**
	 * Row count picked by SetBossDonwY; GetBossDonwY scales it by the map tile height.
	 */
	byte BossSelectY;
	int BossSelectYindex=0;
	//到达某一位置的Y的值
	int BossUpReachY;
	//达到某高度的次数
	int BossUpConut;
	/**
	 * When state 53 ends on the ground line, an even value starts the stepped climb and an odd
	 * value a single climb.
	 */
	public int  JumpNum=0;
	//Boss受击展示的时间
	int HpDonwShowFrame=-1;
	
	
	/**
	 * SC must be assigned before initMon, which reads the shared image cache through it.
	 */
	public FloorBoss2(SnowCanvas SC) {
		this.SC =SC;
		initMon();
	}
	
	
	/**
	 * Fixed collision offset and size, independent of the current pose.
	 */
	@Override
	int GetMonCSCollX() {
		return -56;
	}

	@Override
	int GetMonCSCollY() {
		return -60;
	}

	@Override
	int GetMonCSCollW() {
		return 100;
	}

	@Override
	int GetMonCSCollH() {
		return 50;
	}

	@Override
	void initMon() {
		// The strip is cut into ten tiles: poses 0..3, death tiles 4 and 5, and hit tiles 6..9 as
		// used by DrawMon.
		MonTileCountMax=10;
		// Slot 13 of the shared cache is loaded once and reused by later instances.
		if(SC.SManage.SMonImageManage[13]!=null){
			MonTiles=(SC.SManage.SMonImageManage[13]);
		}else{
			SC.SManage.SMonImageManage[13]=(K_Tools.LoadSpriteImg("FloorBoss/Floor2Boss_.png", MonTileCountMax));
			MonTiles=(SC.SManage.SMonImageManage[13]);
		}	
		
		
		blood =new Image[4];
		snow =new Image[4];
		fire =new Image[6];
		//血和雪花
		for(int i=0;i<4;i++){
			blood[i]=K_Tools.LoadImg("Other/Other"+(i+35));
			snow[i]=K_Tools.LoadImg("Other/Other"+(i+39));
		}
		//火
		for(int j=0;j<6;j++){
			fire[j]=K_Tools.LoadImg("Other/Other"+(j+43));
		}
		
		
		// SetFireOpen never writes entry 6, so it stays -1 as an end marker after the six
		// configurable entries.
		fireOpen[6]=-1;
	}
	@Override
	void InitSpecial(int x, int y, int dir) {
	}
	@Override
	void InitNormal(int x, int y, int dir) {
		Mondir = dir;
		MonInitX = x;
		MonInitY = y;
		SetMonPosition(x, y);
		
		// Starts at 1 so the toggle in ChangBossDownY lands on 0, selecting BossDownY (8).
		BossSelectYindex=1;
		ChangBossDownY();
		BOSSHPMAX=2000;
		BossHP=BOSSHPMAX;
		// State 51 is the rising entrance.
		MonState=51;
		MonFrame=0;
		
	}

	@Override
	void DrawMon() {
		// Nothing is drawn for the first 72 game frames, matching the early return in RunMon.
		if(SC.GameFrame<72){
			return;
		}
		int ShowFrame=MonShowFrame;
		// Death uses the tiles after the four poses: pose 0 becomes tile 4 and pose 3 becomes tile
		// 5.
		if(MonState==4){
			ShowFrame+=(MonShowFrame==0)?4:2;
		}
		//受击时闪烁
		if(HpDonwShowFrame>=0&&HpDonwShowFrame%4!=0){
			// While the counter is non-negative, values not divisible by 4 swap in tile pose+6.
			// From idle -1, one snow hit adds 4 to give 3, so three draws flash, the draw at 0 is
			// normal, and the next draw reaches -1.
			ShowFrame=MonShowFrame+6;
		}
		K_Tools.DrawRegion(MonTiles[ShowFrame], MonX+MonOffsetX, MonY+MonOffsetY, MonTransform, MonEffect,
				MonAlign, MonAlpha);
		//按剩余血量显示流血
		if(MonState!=4){
			// With the 2000 maximum set in InitNormal, the marks appear at 1200 HP or less, 1000
			// or less, and 600 or less.
			if(BossHP<=BOSSHPMAX-800){
				// The image changes every two swFrame ticks; the +2 and +4 offsets put the other
				// marks one and two images ahead.
				K_Tools.DrawImg(blood[(K_Tools.swFrame>>1)%4], MonX, MonY-50, 33, 255);
			}
			if(BossHP<=BOSSHPMAX-1000){
				K_Tools.DrawImg(blood[((K_Tools.swFrame+2)>>1)%4], MonX-33, MonY-42, 33, 255);
			}
			if(BossHP<=BOSSHPMAX-1400){
				K_Tools.DrawImg(blood[((K_Tools.swFrame+4)>>1)%4], MonX+33, MonY-42, 33, 255);
			}
		}
		int snowY=MonY+16;
		// During the entrance and the final sink the snow sits at the screen bottom instead of
		// following the boss.
		if(MonState==51||(MonState==4&&DeathType==1)){
			snowY=K_Tools.GameHeight/GlobalClass_800.cs;
		}
		K_Tools.DrawImg(snow[snowConut[0]], MonX-64, snowY, 36, 255);
		K_Tools.DrawImg(snow[snowConut[1]], MonX-32, snowY, 36, 255);
		K_Tools.DrawImg(snow[snowConut[2]], MonX, snowY, 36, 255);
		K_Tools.DrawImg(snow[snowConut[3]], MonX+32, snowY, 36, 255);
		// Flashing switches the flames to the second set, fire[3..5].
		int tmpfire=0;
		if(HpDonwShowFrame>=0&&HpDonwShowFrame%4!=0){
			tmpfire=3;
		}
		if(fireConut[0]>0){
			// Left nozzles 0..2 mirror right nozzles 5..3, sharing images by height but using
			// transform 2 instead of 0.
			K_Tools.DrawRegion(fire[tmpfire+2], MonX-56, MonY, 2, 0, 40, 255);
			fireConut[0]--;
		}
		if(fireConut[1]>0){
			K_Tools.DrawRegion(fire[tmpfire+1], MonX-40, MonY-46, 2, 0, 40, 255);
			fireConut[1]--;
		}
		if(fireConut[2]>0){
			K_Tools.DrawRegion(fire[tmpfire+0], MonX-16, MonY-55, 2, 0, 40, 255);
			fireConut[2]--;
		}
		if(fireConut[3]>0){
			K_Tools.DrawRegion(fire[tmpfire+0], MonX+16, MonY-55, 0, 0, 36, 255);
			fireConut[3]--;
		}
		if(fireConut[4]>0){
			K_Tools.DrawRegion(fire[tmpfire+1], MonX+40, MonY-46, 0, 0, 36, 255);
			fireConut[4]--;
		}
		if(fireConut[5]>0){
			K_Tools.DrawRegion(fire[tmpfire+2], MonX+56, MonY, 0, 0, 36, 255);
			fireConut[5]--;
		}
		// Counts down once per draw and stops at -1.
		if(HpDonwShowFrame>=0){
			HpDonwShowFrame--;
		}
	}

	@Override
	void KeyMon() {
	}
	public int GetBossDonwY() {
		return  BossSelectY*SC.SMap.SingleMapHeight;
	}
	public void SetBossDonwY(int type) {
		BossSelectY = (type == 0 ? BossDownY : BossDownY2);
	}
	public void ChangBossDownY()
	{
		// Toggles between 0 and 1, alternating the two preset heights.
		BossSelectYindex = 1 - BossSelectYindex;
		SetBossDonwY(BossSelectYindex);
	}
	@Override
	int RunMon() {
		// Holds still for the first 72 game frames without advancing MonFrame.
		if (SC.GameFrame < 72)

	{

	return 0;

	}
		if(MonState==51){
			//出场升起
			if(MonFrame==96&&MonState==51){
			snowConut[0]=0;
			snowConut[1]=1;
			snowConut[2]=2;
			snowConut[3]=3;
			fireConut[0]=1;//图片展示时间
			fireConut[1]=1;//图片展示时间
			fireConut[2]=1;//图片展示时间
			fireConut[3]=1;//图片展示时间
			fireConut[4]=1;//图片展示时间
			fireConut[5]=1;//图片展示时间
			}
			// After that the boss rises one unit every second update.
			if(MonFrame>96){
				if(MonFrame%2==0){
				MonY--;
				}
			}
		SetFrame(0,0);
			// The entrance ends one map tile above the screen bottom; the first burst fires
			// nozzles 2, 3, 1 and 4, then state 54 climbs to 112 above the bottom.
			if(MonY<=K_Tools.GameHeight/GlobalClass_800.cs-SC.SMap.SingleMapHeight){
				MonY=(K_Tools.GameHeight/GlobalClass_800.cs-SC.SMap.SingleMapHeight);
				SetFireOpen(2,3,1,4,-1,-1);
				MonState=52;
				MonNextState=54;
				BossUpReachY=K_Tools.GameHeight/GlobalClass_800.cs-112;
				// -1 so the increment at the end of RunMon starts the next state at frame 0.
				MonFrame=-1;
				}	
		}
		else if (MonState == 52) {
			// 按fireOpen顺序喷火，结束后进入MonNextState
			if(MonFrame<18){
				SetFrame(1,0);
			}else if(MonFrame<61){
				SetFrame(2,0);
			}else if(MonFrame>=61&&MonFrame<97){
			// From frame 61, every seventh frame reads the next fireOpen entry (frames 61, 68 ...
			// 96 read entries 0..5) while alternating poses 2 and 3. A -1 entry jumps to frame 97
			// to end early; with 2,3,1,4,-1,-1 this happens at frame 89.
			if((MonFrame-61)%7==0){
				if(fireOpen[(MonFrame-61)/7]!=-1){
					SetFrame((((MonFrame-61)/7)%2 !=0)?(3):(2),0);
					SetOneFireTrue(fireOpen[(MonFrame-61)/7]);
				}else{
					MonFrame=97;
				}
			}
			}else if(MonFrame>=97&&MonFrame<114){
				SetFrame(1,0);
			}else 	if (MonFrame == 114){
				// Hands over to the queued state and sets the next one back to 52.
				MonState=MonNextState;
				MonNextState=52;
				MonFrame=-1;
			}
			
		} else if (MonState == 53) {
			// A long idle, then six single shots: nozzles 2, 4 and 0 seven frames apart, a pause,
			// then 1, 3 and 5.
			if(MonFrame<256){
				SetFrame(0,0);
			}else 	if(MonFrame<274){
				SetFrame(1,0);
			}else 	if(MonFrame<317){
				SetFrame(2,0);
			}else if(MonFrame==324){	
				SetOneFireTrue(2);
				SetFrame(2,0);
			}else if(MonFrame==331){
				SetOneFireTrue(4);
				SetFrame(3,0);
			}else 		if(MonFrame==338){
				SetOneFireTrue(0);
				SetFrame(2,0);
			}else if(MonFrame==395){		
				SetOneFireTrue(1);
				SetFrame(3,0);
			}else if(MonFrame==402){
				SetOneFireTrue(3);
				SetFrame(2,0);
			}else if(MonFrame==409){
				SetOneFireTrue(5);
				SetFrame(3,0);
			}else 	if(MonFrame>409&&MonFrame<427){
				SetFrame(1,0);
			}else if(MonFrame==427){//按当前高度选择下一状态
				// At frame 427 the height decides: on the ground line (bottom -16) JumpNum parity
				// picks the climb, and anywhere else the boss falls (55).
				MonState=(MonY==K_Tools.GameHeight/GlobalClass_800.cs-16 )?(((JumpNum%2==0)?(56):(54))):(55);
				if(MonState==54){
					BossUpReachY=(K_Tools.GameHeight/GlobalClass_800.cs-112);
					MonNextState=53;
				}else 					if(MonState==56){
					// Stepped climb: first rise to bottom -48, then run state 56 with BossUpConut
					// counting the steps.
					MonState=54;
					MonNextState=56;
					BossUpReachY=(K_Tools.GameHeight/GlobalClass_800.cs-16-(8*4));
					BossUpConut=0;
				}
				MonFrame=-1;
			} 
		} else if (MonState == 54) {
			//飞起
			SetFrame(0,0);
			// Moves one step every fourth frame, skipping frame 0 so each entry waits before
			// moving.
			if(MonFrame!=0&&MonFrame%4==0){
			 MoveMon(0, -1);
			}
			// On arrival the boss is clamped and a full six-nozzle burst is armed; state 53 is
			// queued after MonNextState.
			if (MonY <= BossUpReachY) {
				MonY =BossUpReachY;
				
				SetFireOpen(2,3,1,4,0,5);
				
				
				MonState = MonNextState;
				MonNextState = 53;
				MonFrame=-1;
			}	
		} else if (MonState == 55) {
			//下落
			SetFrame(0,0);
			if(MonFrame!=0&&MonFrame%4==0){
				MoveMon(0, 1);
			}
			// Landing on the ground line arms a six-nozzle burst (state 52) followed by state 53.
			if (MonY >= K_Tools.GameHeight/GlobalClass_800.cs-16) {
				MonY = K_Tools.GameHeight/GlobalClass_800.cs-16;
				
				SetFireOpen(2,3,1,4,0,5);
				
				MonState = 52;
				MonNextState = 53;
				MonFrame=-1;
			}	
		}else 	if (MonState == 56) {
			// Fires the two outer nozzles, 0 then 5, seven frames apart.
			if(MonFrame<18){
				SetFrame(1,0);
			}else if(MonFrame<61){
				SetFrame(2,0);
			}
			else if(MonFrame==68){	
				SetOneFireTrue(0);
				SetFrame(3,0);
			}
			else if(MonFrame==75){
				SetOneFireTrue(5);
				SetFrame(2,0);
			}else if(MonFrame>75&&MonFrame<93){
				SetFrame(1,0);
			}else if (MonFrame == 93){
				// Step 0 repeats state 56 in place, step 1 climbs to bottom -80, and step 2 climbs
				// to bottom -112, then bursts (52) before state 53. Each climb is 32 units: -16 to
				// -48, to -80, to -112.
				if(BossUpConut==0){
					MonState=56;
					MonNextState=53;
				}else if(BossUpConut==1){
					BossUpReachY=(K_Tools.GameHeight/GlobalClass_800.cs-16-(8*8));
					MonState=54;
					MonNextState=56;
				}else if(BossUpConut==2){
					MonState=(54);
					MonNextState=(52);
					BossUpReachY=(K_Tools.GameHeight/GlobalClass_800.cs-112);
				}
				BossUpConut++;
				MonFrame=-1;
			}
			
		}
		
		else if (MonState == 4) {
			//死亡掉落
			if(DeathType==0){
				// Death part one: tile 5, dropping one unit every second frame to the ground line.
				SetFrame(3,0);
				if(MonFrame%2==0&&MonFrame!=0){
					MonY++;
				}
				if (MonY >= K_Tools.GameHeight/GlobalClass_800.cs-16) {
					MonY =K_Tools.GameHeight/GlobalClass_800.cs-16;
					DeathType=1;
					MonFrame=-1;
					
				}	
			}else if(DeathType==1){
				// Part two: tile 4, sinking one unit every fourth frame; once it is 70 below the
				// screen bottom the boss is flagged for removal.
				SetFrame(0,0);
				if(MonFrame%4==0&&MonFrame!=0){
					MonY++;
				}
				if ((MonY > K_Tools.GameHeight/GlobalClass_800.cs + 70)) {
					isDestroy = true;
				}
			}	
		}

		
		//雪花图片轮换
		if((MonState!=51||MonFrame>=96)&&MonFrame%4==0){
		// Snow rotates every fourth frame, except before entrance frame 96 and during death, where
		// AddBossHp has left all four tiles on image 0.
		if(MonState!=4){
		for(int ki=0;ki<4;ki++){
		snowConut[ki]++;
		snowConut[ki]=snowConut[ki]%4;
		}
		}
		}
			
		
		
		MonFrame++;
		
		
		return 1;
	
	}
	public void SetDonw(){
		MonNextState=(1);
	}
	
	@Override
	int CheckKillHero() {
		// Contact kills the hero only when not cheating and not in states 3 or 100, and only while
		// the boss is neither dying nor entering.
		if (SC.SManage.SHero.isCheet() == 0&&SC.SManage.SHero.Hero_State!=3&&SC.SManage.SHero.Hero_State!=100&&MonState!=4&&MonState!=51) {
			int[] CHDeath = new int[4];// 英雄碰撞框
			int[] CMDeath = new int[4];// 怪物碰撞框
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 6;// x
			CHDeath[1] = (SC.SManage.SHero.GetHeroY()) - 12;// y
			CHDeath[2] = 12;// w
			CHDeath[3] = 12;// h
			
			// The boss box is 96 wide, starting 49 left of MonX, and 50 tall, ending at MonY; the
			// hero box is 12 by 12, centred on its x and above its y.
			CMDeath[0] = GetTrueMonX()-(GetTrueMonW()-2	) / 2;
			CMDeath[1] = (GetTrueMonY() )-GetTrueMonH();
			CMDeath[2] = GetTrueMonW() - 4;
			CMDeath[3] = GetTrueMonH();
			
			if (K_Tools.CheckRect(CHDeath, CMDeath)) {
				SC.SManage.SHero.SetDeath(0);
			}
		}
		// Always returns 0, whether or not there was contact.
		return 0;
	}

	/**
	 * The true box, 100 by 50, is centred on MonX and ends at MonY, as CheckKillHero and
	 * CheckRollAttackMon use it.
	 */
	@Override
	int GetTrueMonX() {
		return MonX;
	}

	@Override
	int GetTrueMonY() {
		return MonY;
	}

	@Override
	int GetTrueMonW() {
		return 100;
	}

	@Override
	int GetTrueMonH() {
		return 50;
	}
	
	
	@Override  
	boolean SetMonSnowTimeUP(int AddTime) {
		if(MonState==4){
			return false;
		}
		//HP-1
		if(SnowTime<252){
			// Each snow hit costs 1 HP and adds 4 flash draws; the 10 points are scored only while
			// SnowTime is below 252.
			SnowManage.ADDP1Score(10);
		}
			HpDonwShowFrame+=4;
		AddBossHp(-1);
		return true;
	}
	public void SetOneFireTrue(int index){
		_Sound sound=K_Tools.g.sound;
		_Sound.szPlaySoundEFF( 5);
		// The flame shows for eight draws; a minion spawns only if the manager reports a free
		// slot, where -1 means none.
		fireConut[index]=8;
		//生成喷出的小怪
		int AddNum=SC.SManage.GetBossAddMonsterIndex();
		if(AddNum!=-1){
		SC.SManage.SMon[AddNum]=new FloorBoss2Monster(SC,0,AddNum);
		// The nozzle index is passed as the dir argument.
		SC.SManage.SMon[AddNum].InitSpecial(MonX, MonY, index);
		}
	}
	@Override
	boolean IsEffectKillMon() {
		return   false;
	}
	@Override
	public void SetDeath(int lv,int attackId){
		// A rolled snowball adds 16 flash draws, is removed via SetSnowDestroy and costs 100 HP,
		// so 20 such hits empty 2000 HP.
		HpDonwShowFrame+=16;
		
		SC.SManage.SMon[attackId].SetSnowDestroy();
		AddBossHp(-100);
	}
	
	
	public void SetMonDown(int dir) { 
		MonState = 1; return ;   
	}
	@Override     
	public void SetFrame(int actNum,int frame){
		if(frame<0){
			return;
		}
		// Each action lists one sprite, so any frame wraps to entry 0; negative frames leave the
		// pose unchanged.
		int index = frame >= ShowMonSpirit[actNum].length ? frame % ShowMonSpirit[actNum].length : frame;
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
	public void SetFrame(int actNum,int[] frame){
		if(frame[0]<0){
			return; 
		}
		if (frame[0] >= ShowMonSpirit[actNum].length) {
			// The wrapped index is written back into the caller's array.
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
	public void Destroy(){
		
	}
	@Override
	public void AddBossHp(int add){
		// Damage is ignored once dying or with death queued, so the death setup runs once.
		if(MonState!=4&&MonNextState!=4){
		
		
		
		BossHP+=add;
		
		if(BossHP<=0){
			MonState=4;
			DeathType=0;
			// All snow tiles reset to image 0; rotation stops in state 4.
			snowConut[0]=0;
			snowConut[1]=0;
			snowConut[2]=0;
			snowConut[3]=0;
			
			//清除所有非Boss的怪物
			for(int i=0;i <20;i++){
				// Clears non-boss monsters in slots 0..19, calling Destroy before nulling each
				// slot.
				if((SC.SManage.SMon[i])!=null){
					if(!SC.SManage.SMon[i].isBoss){
						SC.SManage.SMon[i].Destroy();
						SC.SManage.SMon[i]=null;
					}
				}
			}
		}
		
		
		}
		
	}
	@Override
	public void CheckRollAttackMon(int code) {
		if(SC.SManage.SMon[code] != null){
			int MainX = SC.SManage.SMon[code]. GetTrueMonX();
			int MainY = SC.SManage.SMon[code]. GetTrueMonY();
			// The attacker's box is 24 by 24, centred on its x and above its y, and is tested
			// against the boss's true box.
			MainX-=12;	
			MainY-=24;
			int subX = GetTrueMonX();
			int subY = GetTrueMonY(); 
			int subW = GetTrueMonW(); 
			int subH = GetTrueMonH(); 
			subX-=subW>>1;
			subY -=subH;
			if (K_Tools.CheckRect(MainX,	MainY,24,24,
					subX, subY,
					subW, subH)){
				// Counted as a rolled snowball hit: 100 HP.
				SetDeath(9,code);
			}
		}
	}	
	public void SetFireOpen(int open0,int open1,int open2,int open3,int open4,int open5){
		// Fills entries 0..5 only; entry 6 keeps the -1 set in initMon.
		fireOpen[0]=open0;
		fireOpen[1]=open1;
		fireOpen[2]=open2;
		fireOpen[3]=open3;
		fireOpen[4]=open4;
		fireOpen[5]=open5;
	}
}
