/*
 * Runs a floor boss that jumps between two platform heights, rows 8 and 13 times the map tile
 * height. It loops through falling (state 1), standing (2), swaying (51) or bobbing (52), and
 * jumping (3), and summons minions after each jump. RunMon drives the states through MonNextState,
 * which takes effect at the start of the next tick and resets MonFrame. Snowball hits lower BossHP
 * through AddBossHp. Reaching zero starts a death sequence that ends with isDestroy. DrawMon
 * flashes the sprite after hits and draws more flames as HP falls.
 */
package com.lanbevio.game_800;

public class FloorBoss1 extends SnowMon{

	/**
	 * Each row is {tile, offsetX, offsetY, transform, effect, align, alpha}, copied into the Mon
	 * fields by SetFrame; rows 5 to 7 sit 31 px higher than the others.
	 */
	static public short[][] ShowMonData={{0,-56,-77,0,0,0,255},{1,-56,-77,0,0,0,255},{2,-56,-77,0,0,0,255},{3,-56,-77,0,0,0,255},{4,-56,-77,0,0,0,255},{5,-56,-108,0,0,0,255},{6,-56,-108,0,0,0,255},{7,-56,-108,0,0,0,255}};

	/**
	 * Maps an action number to the ShowMonData rows it cycles through; action 3 plays rows
	 * 0,1,2,1,0 for the sway.
	 */
	static public byte[][] ShowMonSpirit={{0},{3},{4},{0,1,2,1,0},{5},{6},{7}};
	
	byte BossDownY=8;//第一个BOSS下落的起点Y
	byte BossDownY2=13;//第二个BOSS下落的起点Y
	/**
	 * Current landing row, either BossDownY or BossDownY2; it is multiplied by the tile height in
	 * GetBossDonwY.
	 */
	byte BossSelectY;
	/**
	 * Index 0 selects the upper row and 1 the lower; ChangBossDownY flips it.
	 */
	int BossSelectYindex=0;
	
	/**
	 * Counts jumps and picks the idle behaviour, the sideways drift and the summon pattern; RunMon
	 * resets it from 9 back to -1, so the pattern repeats.
	 */
	public int JumpNum=-1;
	/**
	 * Stays -1 until the first SetJump; after that it counts ticks since the last jump, and
	 * minions spawn at set counts.
	 */
	public int jumpAddMonframe =-1;
	/**
	 * Ticks of hit flash left; a snowball adds 4 and a rolling snowball adds 16. Starting from -1,
	 * one snowball gives 3,2,1,0: three highlighted frames and one normal.
	 */
	int HpDonwShowFrame=-1;
		
	public FloorBoss1(SnowCanvas SC){
		
		this.SC=SC;
		
		initMon();
		
	}
	
	/**
	 * Tile 6 is the flattened death pose, so the collision box becomes 100 wide by 30 high instead
	 * of 52 by 70.
	 */
	int GetMonCSCollX() {
		int Num;
		
		if(MonShowFrame==6){
			Num=-44;
		}else{
			Num=-26;			
		}
		
		return Num;
	}
	
	int GetMonCSCollY() {
		
		int Num;
		
		if(MonShowFrame==6){
			Num=-30;
		}else{
			Num=-70;			
		}
		
		return Num;
	}
	
	int GetMonCSCollW() {
		
		int Num;
		
		if(MonShowFrame==6){
			Num=100;
		}else{
			Num=52;			
		}
		
		return Num;
	}
	
	int GetMonCSCollH() {
		
		int Num;
		
		if(MonShowFrame==6){
			Num=30;
		}else{
			Num=70;			
		}
		
		return Num;
	}	
	
    void initMon() {
       
        MonTileCountMax=15;

        // The sprite sheet is cached in manager slot 11, so later instances reuse the loaded
        // images.
        if(SC.SManage.SMonImageManage[11]!=null){
        	MonTiles=SC.SManage.SMonImageManage[11];
        }else{
        	SC.SManage.SMonImageManage[11]=K_Tools.LoadSpriteImg("FloorBoss/Floor1Boss_.png",MonTileCountMax);
        	MonTiles=SC.SManage.SMonImageManage[11];
        }
        blood = new Image[4];
		// Loads four flame frames, Other35 to Other38, which are cycled over the boss in DrawMon.
		for(int i=0;i<4;i++){
			blood[i] = K_Tools.LoadImg("Other/Other"+(i+35));
	    }
    }
    
    void InitNormal(int x,int y,int dir){
    	
    	Mondir=dir;
    	MonInitX=x;
    	MonInitY=y;
    	SetMonDown(Mondir);
        SetMonPosition(x,y);
        // Set to 1 so that the flip below makes 0, which means the first fall lands on the upper
        // row 8.
        BossSelectYindex=1;
    	ChangBossDownY();
        BOSSHPMAX=1400;//此BOSS的血量
        BossHP=BOSSHPMAX;
    	SetStart();
    	
    }
    Image[]blood;
    void DrawMon() {
		int ShowFrame=MonShowFrame;
		// While flashing, three of every four frames use the tile 8 higher, which should hold the
		// highlighted version of each pose.
		if(HpDonwShowFrame>=0){
			if(HpDonwShowFrame%4==0){
				ShowFrame=MonShowFrame;
			}else{
				ShowFrame=MonShowFrame+8;
			}
			HpDonwShowFrame--;
		}else if(ShowFrame==6){
			if(MonFrame>=135){
				ShowFrame=7;
			}			
		}

		K_Tools.DrawRegion(MonTiles[ShowFrame],MonX+MonOffsetX,MonY+MonOffsetY-32,MonTransform,MonEffect,MonAlign,MonAlpha);
		if(MonState!=4){
			if(BossHP<=600){//当血量小于黄线就开始出火
				// Each flame's frame is (swFrame+k)>>1 mod 4, so it changes every 2 ticks; the
				// offsets 0, 2 and 4 keep the three flames one image apart.
				K_Tools.DrawImg(blood[((K_Tools.swFrame+0)>>1)%4],MonX-6,MonY-42-32, 33 ,255);
			}
			if(BossHP<=400){//超过橙线再增加一个
				K_Tools.DrawImg(blood[((K_Tools.swFrame+2)>>1)%4],MonX+14,MonY-28-32, 33 ,255);
			}
			if(BossHP<=200){//超过红线火势加大
				K_Tools.DrawImg(blood[((K_Tools.swFrame+4)>>1)%4],MonX+6,MonY-32, 33 ,255);
			}
		}
    }
    
    
    void KeyMon() {
    }
    
    //梯形下落时的Y坐标
    public int GetBossDonwY(){
    	return BossSelectY*SC.SMap.SingleMapHeight;
    }
    
    //设置当前需要下落的BOSS
    public void SetBossDonwY(int type){
    	BossSelectY=type==0?BossDownY:BossDownY2;
    }
    
    //换另个BOSS下落
    public void ChangBossDownY(){
    	BossSelectYindex=1-BossSelectYindex;
    	SetBossDonwY(BossSelectYindex);
    }
    
    //MonState 1:正在下落 2:正常状态
    //MonState 3:跳起
    //MonState 51:播放左右晃动动画
    //MonState 52:上下晃动
    //MonState 4:死亡
    int RunMon() {
		// Before GameFrame 176 the boss neither moves nor counts frames and returns 0.
		if(SC.GameFrame<176){//Boss出场前不运行
				return 0;
		}
    	//		规定时间到了，Boss出场
		
		if(MonState==1){//正在下来中
			// Falls 4 px per tick, then snaps to the platform and stands; a pending death (4) is
			// kept instead.
			if (MonY < GetBossDonwY()) {//坐标不在范围内
				MoveMon(0, 4);
			} else if (MonY >= GetBossDonwY()) {//人vy>=平台时
				MonY = GetBossDonwY();//赋值最大是平台的Y
				if(MonNextState!=4)MonNextState=2;//对应的next状态为2
			}
		}
		
		if(MonNextState!=-1){
			MonState=MonNextState;
			MonNextState=-1;
			SpiritFrame[0]=0;
			MonFrame=0;
		}

//------------------怪物状态----------------------
		if(MonState==4){//死亡状态时，继续下落，同时头上出火
			// A pause of 30 ticks, then the boss drops 2 px per tick to the target. AddBossHp has
			// already forced the lower row for this target.
			if(DeathType==0){//第一步：下落
				
				if(MonFrame>30){
					MoveMon(0,2);
					if (MonY >= GetBossDonwY()) {//人vy>=平台时
						MonY = GetBossDonwY();//赋值最大是平台的Y
						DeathType=1;//死亡状态为1
						// Set to -1 because the increment at the end of the tick makes it 0.
						MonFrame=-1;
					}
				}else if (MonY >= GetBossDonwY()) {//人vy>=平台时
					MonY = GetBossDonwY();//赋值最大是平台的Y
				}
				SetFrame(2,0);
			}else if(DeathType==1){//第二步：停留
				if(MonFrame<35){
					SetFrame(2,0);
					// On tick 34 the sprite moves 32 px down and 56 px left to line up the
					// collapse tile. Action 4 shows tile 5 until tick 84, then action 5 shows tile
					// 6 until tick 379.
					if(MonFrame==34){
						MonY=GetBossDonwY()+32;
						MonX-=56;
						SetFrame(4,0);
					}
				}else if(MonFrame<85){
					SetFrame(4,0);
				}else if(MonFrame<380){
					SetFrame(5,0);
				}
				if(MonFrame>=380){
					isDestroy =true;
				}
			}
		}else if(MonState==1){//正在下落状态
			// Pose depends on distance to the landing line: more than 40 px above uses action 2,
			// 40 to 17 px uses action 1, closer uses action 0.
			if(MonY<GetBossDonwY()-40){//离平台还有40以上时
				SetFrame(2,0);
			}else if(MonY>=GetBossDonwY()-40 && MonY<GetBossDonwY()-16){//离平台40到16之间
				SetFrame(1,0);
			}else{
				SetFrame(0,0);
			}
		}else if(MonState==2){//正常状态
			SetFrame(0,0);
			// After 9 ticks JumpNum picks the next move: -1,1,3,6,8 sway; 0,5,7,9 bob; 2 and 4
			// wait until tick 36 and jump straight away.
			if(MonFrame>=9){
				if(JumpNum==-1 
						|| JumpNum==1|| JumpNum==3|| JumpNum==6||JumpNum==8){
					MonNextState=51;
				}else if(JumpNum==0|| JumpNum==5|| JumpNum==7||JumpNum==9){
					MonNextState=52;
				}else{
					if(MonFrame>=36){
						SetJump();
					}
				}
			}
		}else if(MonState==51){//播放左右晃动动画
			// Each of the 5 sway poses lasts 9 ticks, a 45-tick loop; the jump comes on tick 181.
			SetFrame(3,(MonFrame / 9) % 5);
			if(MonFrame>180){
				SetJump();
			}
		}else if(MonState==52){//每18帧上下晃动一次
			// 18 ticks up by 2 px, then 18 down by 2 px. Each 36-tick cycle nets zero, so after
			// MonFrame 107 (three cycles) Y is back where it started.
			if(MonFrame/18% 2 ==0){
				MoveMon(0,-2);
			}else{
				MoveMon(0,2);
			}
			if (MonY >= GetBossDonwY() - 40 && MonY < GetBossDonwY() - 16) {
				SetFrame(1, 0);
			} else {
				SetFrame(0, 0);
			}
			if(MonFrame>=107){
				// After the bob at JumpNum 9 the boss stands again without jumping, and the -1
				// starts the eleven-step pattern over.
				if(JumpNum==9){
					JumpNum=-1;
					MonNextState=2;
				}else{
					SetJump();
				}
			}
		}else if(MonState==3){//跳起状态
			// SetJump has already flipped the index, so 0 means heading for the upper row. The
			// boss climbs 33 ticks × 3 px = 99 px for that, and 22 × 3 = 66 px for the lower row.
			if(BossSelectYindex==0){
				if(MonFrame<11){
					SetFrame(1,0);
					MoveMon(0, -3);
				}else if(MonFrame<33){
					SetFrame(2,0);
					MoveMon(0, -3);
				}else{
					SetDonw();
				}				
			}else{
				if(MonFrame<11){
					SetFrame(1,0);
					MoveMon(0, -3);
				}else if(MonFrame<22){
					SetFrame(2,0);
					MoveMon(0, -3);
				}else{
					SetDonw();
				}
			}
		}
		
		//跳起或下落时，单数次跳跃要横向移动
		if(MonState==3 || MonState==1){
			// Odd jumps drift 1 px every third tick: left on jumps 1 and 3, right on 7 and 9, and
			// not at all on 5.
			if (JumpNum % 2 == 1) {
				if(JumpNum<4){
					if (MonFrame != 0 && MonFrame % 3 == 0) {
						MoveMon(-1, 0);
					}
				}else{
					if(JumpNum!=5 && MonFrame != 0 && MonFrame % 3 == 0){
						MoveMon(1, 0);
					}
				}
			}
		}
//------------------------召唤小怪----------------------------------
		if (jumpAddMonframe != -1) {//表示可以放怪了
			jumpAddMonframe++;
			// Jumps 6 to 9 spawn three minions, earlier jumps two or three. Minions from the
			// upper-row pattern get direction 1 and lower ones 0, each 30 px left of the boss at
			// fixed heights.
			if (JumpNum > 5) {
				if (BossSelectYindex == 0) {
					if (jumpAddMonframe == 8) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						// A -1 from the manager means no free slot, so this minion is skipped; the
						// sound has already played.
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 149 ,1);
						}
					} else if (jumpAddMonframe == 28) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 69 ,1);
						}
					} else if (jumpAddMonframe == 40) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 22, 1);
						}
					}
				} else {
					if (jumpAddMonframe == 26) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 30 ,0);
						}
					} else if (jumpAddMonframe == 50) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 109, 0);
						}
					} else if (jumpAddMonframe == 61) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 148, 0);
						}
					}
				}
			}else{//小招
				if (BossSelectYindex == 0) {// 在上層落下
					if (jumpAddMonframe == 12) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 134 ,1);
						}
					} else if (jumpAddMonframe == 23) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 90 ,1);
						}
					} else if (jumpAddMonframe == 34) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 22, 1);
						}
					}
				} else {
					if (jumpAddMonframe == 3) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 89 ,0);
						}
					} else if (jumpAddMonframe == 14) {
						K_Tools.g.sound.szPlaySound(4,false);
						int AddNum=SC.SManage.GetBossAddMonsterIndex();
						if(AddNum!=-1){
							SC.SManage.SMon[AddNum] = new FloorBoss1Monster(SC,0,AddNum);
							SC.SManage.SMon[AddNum].InitSpecial(MonX - 30, 45, 0);
						}
					}
				}
			}
		}
		MonFrame++;
		
		return 1;
    }
    
    /**
     * 跳起，并把上层与下层的落点对调
     */
	public void SetJump(){
		// The target flips before state 3 begins, so the jump height and the landing row both use
		// the new index.
		JumpNum++;
		jumpAddMonframe = 0;
		ChangBossDownY();
		MonNextState=3;
    }
    public void SetDonw(){
    	MonNextState=1;
    }
    
    int CheckKillHero(){
    	// The hero is killed only when isCheet() returns 0 and Hero_State is neither 3 nor 100.
    	// The hero's 12x12 box sits just above its point; the boss box is 46 wide, centred, and 65
    	// tall above MonY. It always returns 0.
    	if(SC.SManage.SHero.isCheet()==0){
			if (SC.SManage.SHero.Hero_State != 3 && SC.SManage.SHero.Hero_State !=100) {
					//怪物死亡時不作傷害
					if(MonState!=4){
						int CHDeath[] = new int[4];
						int CMDeath[] = new int[4];
						CHDeath[0]=SC.SManage.SHero.GetHeroX()-6;
						CHDeath[1]=SC.SManage.SHero.GetHeroY()-12;
						CHDeath[2]=12;
						CHDeath[3]=12;

						CMDeath[0]=GetTrueMonX()-(GetTrueMonW()-2)/2;
						CMDeath[1]=MonY-GetTrueMonH();
						CMDeath[2]=GetTrueMonW()-4;
						CMDeath[3]=GetTrueMonH();
						
						if(K_Tools.CheckRect(CHDeath, CMDeath)){
							SC.SManage.SHero.SetDeath(0);
						}
					}
			}
    	}
    	
		return 0;
    }
	int GetTrueMonX(){
		return MonX;
	}
 	int GetTrueMonY(){
 		return MonY;
	}
	int GetTrueMonW(){
		// The body box is fixed at 50x65 with MonX as the horizontal centre and MonY as the feet.
		return 50;
	}
	int GetTrueMonH(){
		return 65;		
	}
	//雪球对怪物的伤害
	boolean SetMonSnowTimeUP(int AddTime){
		boolean Hit=true;
		
		if(MonState==4){//怪物已经死了，不再受伤害
			return false;
		}else{
			// Each snowball costs 1 HP. Score is added only while SnowTime is below 252. The
			// result is false only once the boss is dead.
			if (SnowTime < 252) {
				SnowManage.ADDP1Score(10);
			}
			HpDonwShowFrame+=4;
			AddBossHp(-1);//扣1点血
		}
		
		return Hit;
		
	}
	
    boolean IsEffectKillMon() {
		return false;
	}
    
    public void SetDeath(int lv,int attackId){
		// Removes the rolling snowball in slot attackId and deals 200 damage, so 1400 HP falls in
		// 7 such hits.
		HpDonwShowFrame+=16;
		SC.SManage.SMon[attackId].SetSnowDestroy();
    	AddBossHp(-200);//被滚动的雪球打到扣200
    }
    
    public void SetMonDown(int dir){
        MonState=1;
    }
    
	public void SetFrame(int actNum,int frame){//设置BOSS帧动画
		// Negative frames are ignored and larger ones wrap, so for action 3 frame 7 becomes 7 % 5
		// = 2.
		if(frame>=0){
			if(frame>=ShowMonSpirit[actNum].length){
				frame=frame%ShowMonSpirit[actNum].length;
			}
			short[] tmpdata;
			tmpdata=ShowMonData[ShowMonSpirit[actNum][frame]];
			MonShowFrame=tmpdata[0];
			MonOffsetX=tmpdata[1];
			MonOffsetY=tmpdata[2];
			MonTransform=tmpdata[3];
			MonEffect=tmpdata[4];
			MonAlign=tmpdata[5];
			MonAlpha=tmpdata[6];			
		}
    }
    public void SetFrame(int actNum,int[] frame){//设置BOSS帧动画
    	if(frame[0]>=0){
    		// The wrapped index is written back into the caller's array.
    		if(frame[0]>=ShowMonSpirit[actNum].length)frame[0]=frame[0]%ShowMonSpirit[actNum].length;
    		short[] tmpdata;
    		tmpdata=ShowMonData[ShowMonSpirit[actNum][frame[0]]];
    		MonShowFrame=tmpdata[0];
    		MonOffsetX=tmpdata[1];
    		MonOffsetY=tmpdata[2];
    		MonTransform=tmpdata[3];
    		MonEffect=tmpdata[4];
    		MonAlign=tmpdata[5];
    		MonAlpha=tmpdata[6];			
    	}
    }
    void InitSpecial(int x,int y,int dir){}
    public void Destroy() {}
    
    //滚动的雪球撞到Boss时
    public void CheckRollAttackMon(int code) {
		if (SC.SManage.SMon[code] != null) {
			int MainX=SC.SManage.SMon[code].GetTrueMonX();
			int MainY=SC.SManage.SMon[code].GetTrueMonY();
			// Builds the snowball's 24x24 box, centred on its X with its bottom at its Y.
			MainX -= 12;
			MainY -= 24;
			int subX=GetTrueMonX();
			int subY= GetTrueMonY();
			int subW= GetTrueMonW();
			int subH= GetTrueMonH() ;
			subX-=(subW >> 1);//取得左上角X
			subY-=subH;//取得左上角Y
			if (K_Tools.CheckRect(MainX,MainY,24,24, subX, subY,subW, subH)) {
				SetDeath(9, code);
			}
		}
	}
    
    /**
	 * 增加Boss血量
	 * 
	 * @param add
	 *            正数为加血，负数为扣血
	 */
	public void AddBossHp(int add) {
		// The check on the pending state stops a second hit in the same tick from starting death
		// twice.
		if ((MonState != 4) && (MonNextState != 4)) {// 怪物未死
			BossHP += add;
			if (BossHP <= 0) {
				MonNextState = 4;
				DeathType = 0;
				// The death fall always targets the lower row 13, whichever platform the boss was
				// on.
				SetBossDonwY(1);
				// 把其他非Boss的怪物删光
				for (int i = 0; i < 20; i ++) {
					if (SC.SManage.SMon[i] != null) {
						if (!SC.SManage.SMon[i].isBoss) {
							SC.SManage.SMon[i].Destroy();
							SC.SManage.SMon[i] = null;
						} 
					} 
				} 
			} 
		} 
	}
	
	
	
}
