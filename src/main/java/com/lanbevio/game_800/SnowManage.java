/*
 * Runs one level of a snowball platform game: the monsters in SMon, the kicked snowballs listed in
 * RollSnowID, collectable items, floating score popups, falling snacks (Susi), effects (SEffect)
 * and chasing ghosts. ChangInit loads the level's monsters, snacks and images. Each frame
 * RunManage moves the hero first, then rolling snowballs, items, score popups, monsters and
 * effects, then decides whether the level is cleared, and runs ghosts, the hide phase and the
 * level-40 spawner before it removes destroyed monsters. DrawManage paints the same objects in
 * layers with the hero on top. Items, score popups and snacks live in fixed pools whose live
 * entries are packed into the front of the array; the Check*Death methods move dead entries past
 * the end and shrink the count. Player score, lives and high score are static, so every instance
 * shares them.
 */
package com.lanbevio.game_800;

import android.content.Intent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.lanbevio3.R;

public class SnowManage {
	SnowCanvas SC;
	/**
	 * Raised by ADDP1Score whenever P1Score passes it; it is never lowered here.
	 */
	public static int HighScore;
	/**
	 * Frames an item may live: CheckItemDeath drops items whose ItemTime is above this, and
	 * DrawItem starts fading them after 356, so the fade takes the last 50 frames.
	 */
	public final short ITEM_EXISTTIEM	= 406;
	/**
	 * Pool of 20 Item objects made once in the constructor and reused; live entries sit in
	 * Item[0..itemIndex) and AddItem writes the next one at itemIndex.
	 */
	Item[] Item = new Item[20];
	/**
	 * Snack pool; LoadSUSI fills Susi[0..SusiIndex) from the level file and CheckSusiDeath packs
	 * it.
	 */
	SuSi[] Susi = new SuSi[20];
	int SusiIndex;
	/**
	 * Frames a snack may rest on the floor before CheckSusiDeath removes it; DrawSusi starts
	 * blinking it after 30.
	 */
	public final byte SUSI_EXISTTIEM	= 50;
	
	/**
	 * Capacity of SMon and the bound of every monster scan; bosses go in the last two slots, 18
	 * and 19.
	 */
	static final byte SNOWMONMAX = 20;
	/**
	 * RunManage only gives end-of-level stars and calls SetGRun_Chang while one of these is set.
	 */
	public static boolean P2Control,P1Control;
	public static int P1Score;
	public static long P2Score;
	public static int P1Life;//玩家生命
	public static int P2Life;//玩家二生命
	/**
	 * Counts score toward the next bonus: once it goes above 10000, ADDP1Score sets isP1ScoreBig
	 * and takes 10000 off, keeping the remainder.
	 */
	static int P1ScoreUp;//玩家一分数增加
	/**
	 * In RunManage only the value 0 counts stars and any value below 100 sets isStar; this class
	 * never changes it.
	 */
	public int P1Score10000Time;//10000分显示
	public static boolean P1Score10000;
	public static boolean isP1Life;
	public static boolean isP1ScoreBig;
	
	public static int P1ScoreBigTime;
	
	/**
	 * Matches the 40 entries of the Score pool.
	 */
	public final byte SCOREMAX	= 20*2;
	/**
	 * Score popups reuse the Item class: ItemID selects the picture and point value and ItemTime
	 * drives the grow and fade; live entries are Score[0..scoreIndex).
	 */
	Item[]	Score		= new Item[40];
	byte	CheckSusiNum;
	
	/**
	 * Per-frame activity counters, zeroed at the start of RunManage; a level counts as cleared
	 * only when all of them stay zero.
	 */
	byte	CheckRunMonNum,CheckRunItemNum,CheckScoreNum,CheckRollSnowNum;
	
	//对象
	SnowHero SHero;
	/**
	 * Recreated by LoadMon for each level; a null slot means no monster, and CheckMonsterDestroy
	 * nulls slots whose monster is marked isDestroy.
	 */
	SnowMon[] SMon;
	static final byte MAX_ROLLSNOWID = 20;
	/**
	 * Each entry is an SMon index of a kicked, rolling snowball, or -1 when the slot is free.
	 */
	int[] RollSnowID = new int[MAX_ROLLSNOWID];
	
	//雪球管理
	public static final short SNOWEFFECTMAX = 20;
	/**
	 * Number of non-null SEffect slots: ADDSEffect raises it and CheckSEffectDeath lowers it when
	 * it nulls a destroyed effect.
	 */
	public byte SEffectNum;
	SnowEffect[] SEffect = new SnowEffect[SNOWEFFECTMAX];
	byte	CheckEffectNum;
	//图片对象
	Image[] ItemImg,ScoreImg,DeathImg,SnowImg,ghostImg,SnowEffectImg;
	/**
	 * Sized 30, but ChangInit clears only its first SNOWMONMAX (20) entries.
	 */
	Image[][] SMonImageManage = new Image[30][];
	static final byte ITEM_MAX = 20;
	
	/**
	 * ItemID ranges: DrawItem, RunItem and AddScore treat IDs below 10 as point items, 10 to 14 as
	 * power-ups with two animation frames, and 15 as the 10000-point item.
	 */
	public static final byte ITEMID_SCORELV = 0;
	public static final byte ITEMID_ITEM = 10;
	public static final byte ITEMID_SCOREMAX = 15;
	
	public static final byte LEFT_CHECK	= 0;	//左侧
	public static final byte RIEHGT_CHECK	= 1;	//右侧
	public static final byte ALL_CHECK	= 2;	//全部
	
	public final byte EFFECT_MAX = 20;
	/**
	 * Cleared by ChangInit at each level start.
	 */
	Image[][]		EffectImg	= new Image[EFFECT_MAX][];
	
	public boolean isSend = false;
	
	/**
	 * Six ghost slots, created lazily by ResetGhost; ghostState 0 marks a free slot.
	 */
	Ghost[]			ghost	= new Ghost[6];
	
	public static final byte ADDLIFEMAX = 3;
	
	/**
	 * Level-40 spawn cooldown shared by all three spawn slots: after any spawn no new monster
	 * appears for 64 frames.
	 */
	int Level40Time2;
	/**
	 * Per-slot countdowns for SMon[0..2] on level 40; a slot can receive a new FloorBoss4Monster2
	 * only when its countdown is 0.
	 */
	int[] Level40Time = {64, 64, 128};
	int Zoom = 0;
	
	//构造
	public SnowManage(SnowCanvas SC) {
		// All pool objects are made here once, so level changes only reset their flags and indices
		// and never reallocate them.
		this.SC = SC;	
		for(int i=0; i<20;i++){
			Item[i] = new Item();
			Susi[i] = new SuSi();
		}
		
		for(int i=0; i<40;i++){
			Score[i] = new Item();
		}
	}
	
	
	//处理管理
	public void ChangInit(){
		//初始化数据
		for (int i = 0; i < MAX_ROLLSNOWID; i++) {
			// Frees every rolling-snowball slot so indices from the previous level cannot reach
			// the new SMon array.
			RollSnowID[i] = -1;
		}
		
		for (int i = 0; i < SNOWMONMAX; i++) {
			SMonImageManage[i] = null;
		}
		
		for (int i = 0; i < SNOWMONMAX; i++) {
			// Drops every effect before LoadMon runs, because LoadMon adds the two fire effects of
			// level 50 into these slots; SEffectNum is zeroed below to match.
			SEffect[i] = null;
		}
		
		for (int i = 0; i < SNOWEFFECTMAX; i++) {
			EffectImg[i] = null;
		}
		
		SEffectNum = 0;	
		
		for(int i = 0; i < ITEM_MAX; i++){
			Item[i].isExist = false;
			Score[i].isExist = false;//分数
		}
		
		//Item
		itemIndex = 0;
		// With both counts at zero the run, draw and compaction loops see no old items or popups,
		// whatever their isExist flags say.
		scoreIndex = 0;	
		
		// Monsters must load before snacks and ghosts are reset; on boss levels LoadMon also adds
		// effects, which is why SEffect is cleared above first.
		LoadMon(SC.GameLevel);
		LoadSUSI(SC.GameLevel);

		// Creates the ghost objects on the first call; DrawGhost and RunGhost index all six
		// without null checks.
		ResetGhost();
		
		// Resets the one-kill bonus state: isOneKill lets snacks appear, isAHL blocks that bonus,
		// and KickSnowballNum counts kicks in this level.
		isOneKill = false;
		KickSnowballNum = 0;
		isAHL = false;
		// Each image set loads only while its array is still null, so the images stay loaded
		// across levels; for example DeathImg takes the pictures numbered 27 to 30 of the "Other"
		// set.
		if(DeathImg == null){
			DeathImg = new Image[4];
			for(int i = 0; i < 4; i++){
				DeathImg[i] = K_Tools.LoadImg("Other/" + "Other" + (i + 27));
			}
		}
		
		
		// Fifteen snowball pictures, numbered 8 to 22 of the "Other" set.
		if(SnowImg == null){
			SnowImg = new Image[15];
			for(int i = 0; i < 15; i++){
				SnowImg[i] = K_Tools.LoadImg("Other/" + "Other" + (i + 8));
			}
		}
		
		if(SnowEffectImg == null){
			SnowEffectImg = new Image[4];
			for(int i = 0; i < 4; i++){
				SnowEffectImg[i] = K_Tools.LoadImg("Other/" + "Other" + (i + 23));
			}
		}
		
		// Twenty-two item pictures: indices 0 to 9 point items, 10 to 19 two frames each for the
		// five power-ups, 20 the 10000-point item, and 21 the snack drawn by DrawSusi.
		if(ItemImg == null){
			ItemImg = new Image[22];
			for(int i = 0; i < 22; i++){
				ItemImg[i] = K_Tools.LoadImg("Item/" + "Item" + (i + 0));
			}
		}			
		
		if(ScoreImg == null){
			ScoreImg = new Image[21];
			for(int i = 0; i < 21; i++){
				ScoreImg[i] = K_Tools.LoadImg("Score/" + "Score" + (i + 0));
			
			}
		}	
		
		// Ten ghost frames: RunGhost uses 0 to 1 while chasing and 2 to 9 while the ghost enters.
		if(ghostImg == null){
			ghostImg = new Image[10];
			for(int i = 0; i < 10; i++){
				ghostImg[i] = K_Tools.LoadImg("Ghost/" + "Ghost" + (i + 0));
			}
		}
		
	}
	
	public void DrawManage(){
		//被雪球包住的怪物
		for(int i = 0; i < MAX_ROLLSNOWID; i++){
			// Rolling snowballs are drawn first so that monsters and everything else paint over
			// them.
			if(RollSnowID[i] != -1 && SMon[RollSnowID[i]] != null)
				SMon[RollSnowID[i]].DrawRollSnow();
		}
		
		for(int i = 0; i < SNOWMONMAX; i++){
			// First pass draws monsters fully wrapped in snow (SnowTime above 252) and marks them
			// isDrawMon so the second pass skips them; only monsters whose IsExistMon bit 0 is
			// clear are drawn.
			if(SMon[i] != null && (SMon[i].IsExistMon() & 1) != 1)
			if(SMon[i].SnowTime > 252){
				SMon[i].DrawMon();
				SMon[i].isDrawMon = true;
			}			
		}
		
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null)
			if((SMon[i].IsExistMon() & 1) != 1)
			if(!SMon[i].isDrawMon)
			SMon[i].DrawMon();
			// The flag is cleared for every non-null monster, including ones not drawn, so the
			// next frame starts with all flags false.
			if(SMon[i] != null)
			SMon[i].isDrawMon = false;
		}
		
		for(int i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null && !SEffect[i].isDestrey){
				SEffect[i].DrawSnowEffect();
			}
		}
		
		// Items, snacks, ghosts and popups follow in that order, and the hero is drawn last so
		// nothing covers it.
		for(int i = 0; i < itemIndex; i++){
			DrawItem(Item[i]);
		}	
		
		DrawSusi();
		DrawGhost();
		//分数
		for(int i = 0; i < scoreIndex; i++){
				DrawScore(Score[i]);
		}
		
		
		//人物
		SHero.DrawHero();
		
	}
	
	public void KeyPrManage(){
		SHero.KeyPrHero();
	}
	
	public void KeyReManage(int keyCode){
		SHero.KeyReHero(keyCode);
	}
	
	public void RunManage(){
		int i,j,k;
		
		// The hero moves and its snowball hits are checked before monsters run, so monsters react
		// to this frame's shots.
		SHero.RunHero();
		SHero.CheckAttackSnow();
		CheckRollSnowNum = CheckRunMonNum = CheckRunItemNum = CheckScoreNum = CheckSusiNum = CheckEffectNum = 0;
		// A slot whose monster was destroyed is freed; a snowball with IsExistMon bit 2 (value 4)
		// set stays listed but neither runs nor counts toward CheckRollSnowNum.
		for(i = 0; i < MAX_ROLLSNOWID; i++){
			if(RollSnowID[i] != -1){			
				if(SMon[RollSnowID[i]] == null)
					RollSnowID[i] = -1;	
				else if((SMon[RollSnowID[i]].IsExistMon() & 4)  != 4){
					SMon[RollSnowID[i]].RunRollSnow();
					CheckRollSnowNum++;					
				}						
			}
		}
		
		for(i = 0; i < itemIndex; i++){
			RunItem(Item[i]);
		}
		
		for(i = 0; i < scoreIndex; i++){//分数运行
			
				RunScore(Score[i]);
		}
		
		// Every non-null monster checks its contact with the hero before any monster moves this
		// frame.
		for(i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null){
				SMon[i].CheckKillHero();
			}
		}
		RunSusi();
		
		int pumkindex = 0;
		boolean isPumpkinExits = false;
		for(i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null && (SMon[i].IsExistMon() & 1) != 1){
				// During the hide phase only MonType 8 monsters or those in MonState 4 run, and
				// nothing adds to CheckRunMonNum, so the count stays 0.
				if(isHideTrue){
					if(SMon[i].MonType == 8 || SMon[i].MonState == 4){
						SMon[i].RunMon();
					}
					continue;
				}
				// RunMon's return value is added to the count of active monsters that blocks
				// clearing the level.
				int tmp = SMon[i].RunMon();//怪物运行	
				CheckRunMonNum += tmp;
				// RunMon can null its own slot, so the slot is tested again before the pumpkin
				// check.
				if(SMon[i] != null){
					if(SMon[i].MonType == 9){
						if(SMon[i].isView){
							pumkindex = i;
							isPumpkinExits = true;
						}
					}
				}
			}	
		}
		
		for(i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null && !SEffect[i].isDestrey){
				SEffect[i].RunSnowEffect();
			}
		}
		
		// A visible pumpkin (MonType 9) is hidden once nothing else counts as running; otherwise
		// the count is forced to -120 so it stays non-zero and the clear and ghost checks keep
		// seeing monsters.
		if(isPumpkinExits){
			if(CheckRunMonNum == 0){
				SMon[pumkindex].isView = false;
			}else{
				CheckRunMonNum = -120;
			}
		}

		// CheckItemDeath returns -1 when it removed an item while a live ItemID 20 item was
		// present; the first such frame sets isAHL, which blocks the one-kill bonus for the rest
		// of the level.
		CheckRunItemNum += CheckItemDeath(CheckRunMonNum);//删除已不存在的物品			
		if(CheckRunItemNum == -1 && !isAHL) {
			isAHL = true;
		}
		CheckScoreNum += CheckScoreDeath();//删除已不存在的分数
							
		//清一关判断
		if(CheckRollSnowNum == 0 && CheckRunMonNum == 0 &&
				!isOneKill && !isAHL && KickSnowballNum == 1
			  && !isHideTrue){
			// One-kill bonus: no rolling snowball and no active monster remain after exactly one
			// counted kick, with no hide phase and no isAHL; this enables the snack drop in
			// DrawSusi, RunSusi and CheckSusiDeath.
			isOneKill = true;
		}
		
		
		CheckSusiNum += CheckSusiDeath();//删除已不存在的零食
		
		// Destroyed effects are removed first, and only the remaining effects then test hits on
		// the hero and all monsters.
		CheckEffectNum += CheckSEffectDeath();
		for(i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null && !SEffect[i].isDestrey){
				SEffect[i].CheckKillHero();
				SEffect[i].CheckKillAllMon();
			}
		}
		// Boss levels (10, 20, 30, 40, 50) end when the bosses are gone and the hero is not
		// rolling, not through the normal all-clear test below.
		if(SC.GameLevel != 0 && SC.GameLevel % 10 == 0){
			// Level 10 advances once neither slot 18 nor slot 19 holds a monster flagged isBoss.
			if(SC.GameLevel == 10 && !SHero.isRolling){
				if((SMon[19] != null && SMon[19].isBoss) || (SMon[18] != null && SMon[18].isBoss))
					;
				else{
					// When LvButton is false, the stars of this boss level are stored in
					// Score[level - 1] and the previous nine levels are checked; any entry below 3
					// just starts the next level. Example for level 20: StarNum goes to Score[19],
					// Score[10..18] are checked, and if all are 3 or more Difficulty[1] becomes 1.
					if (!GlobalClass_800.LvButton) {
						GlobalClass_800.Score[SC.GameLevel - 1] = GlobalClass_800.StarNum;

						for (int f = SC.GameLevel - 10; f < SC.GameLevel - 1; f++) {
							if (GlobalClass_800.Score[f] < 3) {
								SC.GameLevel++;
								SC.SetGameStart();
								return;
							}
						}
						System.out.println("GlobalClass.Difficulty================"+GlobalClass_800.Difficulty);
						GlobalClass_800.Difficulty[(SC.GameLevel - 1) / 10] = 1;					
						GlobalClass_800.LvButtonTime = true;
					}
					SC.GameLevel++;
					SC.SetGameStart();
				}				
			}else if(SC.GameLevel == 20 && !SHero.isRolling){
				if((SMon[19] != null && SMon[19].isBoss) || (SMon[18] != null && SMon[18].isBoss))
					;
				else{

					if (!GlobalClass_800.LvButton) {
						GlobalClass_800.Score[SC.GameLevel - 1] = GlobalClass_800.StarNum;

						for (int f = SC.GameLevel - 10; f < SC.GameLevel - 1; f++) {
							if (GlobalClass_800.Score[f] < 3) {
								SC.GameLevel++;
								SC.SetGameStart();
								return;
							}
						}
						System.out.println("GlobalClass.GameLeve2================"+GlobalClass_800.GameLevel);
						GlobalClass_800.Difficulty[(SC.GameLevel - 1) / 10] = 1;					
						GlobalClass_800.LvButtonTime = true;
					}					
					SC.GameLevel++;
					SC.SetGameStart();
				}				
			}else if(SC.GameLevel == 30 && !SHero.isRolling){
				if((SMon[19] != null && SMon[19].isBoss) || (SMon[18] != null && SMon[18].isBoss))
					;
				else{
					if (!GlobalClass_800.LvButton) {
						GlobalClass_800.Score[SC.GameLevel - 1] = GlobalClass_800.StarNum;

						for (int f = SC.GameLevel - 10; f < SC.GameLevel - 1; f++) {
							if (GlobalClass_800.Score[f] < 3) {
								SC.GameLevel++;
								SC.SetGameStart();
								return;
							}
						}
						System.out.println("GlobalClass.GameLeve3================"+GlobalClass_800.GameLevel);
						GlobalClass_800.Difficulty[(SC.GameLevel - 1) / 10] = 1;					
						GlobalClass_800.LvButtonTime = true;
					}
					
					SC.GameLevel++;
					SC.SetGameStart();
				}				
			}else if(SC.GameLevel == 40 && !SHero.isRolling){
				if((SMon[19] != null && SMon[19].isBoss) || (SMon[18] != null && SMon[18].isBoss))
					;
				else{
					if (!GlobalClass_800.LvButton) {
						GlobalClass_800.Score[SC.GameLevel - 1] = GlobalClass_800.StarNum;

						for (int f = SC.GameLevel - 10; f < SC.GameLevel - 1; f++) {
							if (GlobalClass_800.Score[f] < 3) {
								SC.GameLevel++;
								SC.SetGameStart();
								return;
							}
						}
						System.out.println("GlobalClass.GameLeve4================"+GlobalClass_800.GameLevel);
						GlobalClass_800.Difficulty[(SC.GameLevel - 1) / 10] = 1;					
						GlobalClass_800.LvButtonTime = true;
					}
					SC.GameLevel++;
					SC.SetGameStart();
				}				
			}else if(SC.GameLevel == 50 && !SHero.isRolling){
				// Level 50 ends when each boss slot is either in MonState 4 or not a boss; effects
				// and items are cleared, results are saved and SMainState becomes 3 instead of
				// loading a level 51.
				if((SMon[19].MonState == 4 || !SMon[19].isBoss) && (SMon[18].MonState == 4 || !SMon[18].isBoss)){	
					for(k=0;k<SNOWEFFECTMAX;k++){
						if(SEffect[k]!=null)
							SEffect[k] = null;
					}
					for(j=0;j<ITEM_MAX;j++){
						if(Item[j]!=null)
							Item[j].isExist = false;
					}
						
					if (!GlobalClass_800.LvButton) {
						GlobalClass_800.Score[SC.GameLevel - 1] = GlobalClass_800.StarNum;
						for (int f = SC.GameLevel - 10; f < SC.GameLevel - 1; f++) {
							if (GlobalClass_800.Score[f] < 3) {
								// On level 50 a stored entry below 3 in Score[40..48] sets isPass
								// to 1, saves and leaves before Difficulty is marked.
								GlobalClass_800.isPass = 1;
								SC.saveGame();
								SC.SMainState = 3;
								return;
							}
						}
						System.out.println("GlobalClass.GameLeve5================"+GlobalClass_800.GameLevel);
						GlobalClass_800.Difficulty[(SC.GameLevel - 1) / 10] = 1;					
						GlobalClass_800.LvButtonTime = true;
					} else {
						GlobalClass_800.isPassLv = 1;
					}

					SC.saveGame();
					SC.SMainState = 3;
				}				
			}
		}else if(CheckRollSnowNum == 0 && CheckRunMonNum == 0 && CheckRunItemNum == 0 && CheckScoreNum == 0 && CheckEffectNum == 0 && CheckSusiNum == 0 && !isHideTrue){
			// Normal level clear: every counter is zero and no hide phase is running. A
			// super-state hero first has SuperConut raised to at least 348.
			if(SHero.isSuper){
				if(SHero.SuperConut < 348)
					SHero.SuperConut = 348;
			}else{
				if(SHero.Hero_State == 3)
			          ;
				else if(P1Control || P2Control){
					if(P1Score10000Time  < 100){//10000分显示
						if(P1Score10000Time == 0){
							// On level 3, while GameInterface reports the "001" flag as not set,
							// the view pauses and a billing request opens; returning here skips
							// star counting and SetGRun_Chang for this frame.
							if(!(GameInterface.getActivateFlag("001"))					
									&& SC.GameLevel == 3){
								MainActivity.mActivity.m_View.Pause();
								GameInterface.doBilling(MainActivity.mActivity,true,false, "001", null,new GameInterface.IPayCallback() {
								public void onResult(int resultCode, String billingIndex, Object obj)
									{
										String result = "";
										// Result 1 resumes the paused view, 2 only shows a toast,
										// and any other code returns to the main menu activity and
										// finishes this one.
										switch (resultCode) {
										case 1:
											result = "购买道具：[" + billingIndex + "] 成功！";
											MainActivity.mActivity.m_View.Resume();
											break;
										case 2:
											result = "购买道具：[" + billingIndex + "] 失败！";
											break;
										default:
											result = "购买道具：[" + billingIndex + "] 取消！";
											Intent intent = new Intent();
											intent.setClass(MainActivity.mActivity, MainMenuActivity_800.class);
											MainActivity.mActivity.startActivity(intent);
											MainActivity.mActivity.finish();
											break;
										}
										Toast.makeText(MainActivity.mActivity, result, Toast.LENGTH_SHORT).show();
									}
								});
								return;
							}
							// At most two stars are added here: one if a 10000-point pickup was
							// taken this level, one if isP1Life is still false.
							if(P1Score10000){//10000分时加星
								System.out.println("第"+GlobalClass_800.StarNum+"个星星。。。。。。。。。。。。");
								GlobalClass_800.StarNum++;
							}										
							if(!isP1Life){
								System.out.println("三个星星。。。。。。。。。。。。");
								GlobalClass_800.StarNum++;
							}
						}
						GlobalClass_800.isStar = true;
					}
					
					// Called on every frame that reaches this branch, not only the first.
					SC.SetGRun_Chang();
				}
			}
			
			
		}
		
		// RunGhost runs even when the level is cleared, but it returns at once while
		// CheckRunMonNum is 0.
		RunGhost();
			
		// The hide phase ends after 405 frames, killing any MonType 8 monster still running, or
		// earlier once none is running. Either way the level's track returns, as at its start:
		// boss levels below 50 use 40, then below 10 and 20 to 29 use 35, 10 to 19 and 30 to 39
		// use 36, 41 to 49 use 39, and 50 uses 44.
		if(isHideTrue){
			if(HideTrueTime > 405){
				// When time runs out, every hidden monster still running is killed through
				// SetDeath.
				for(i = 0; i < SNOWMONMAX; i++){
					if(SMon[i] != null && SMon[i].MonType == 8 && SMon[i].MonState != 4 
						&& SMon[i].HideMonRun){	
						SMon[i].SetDeath(0, 0);
					}
				}	
				isHideTrue = false;
				if((SC.GameLevel % 10 == 0) && (SC.GameLevel < 50)){
					K_Tools.g.sound.szPlaySound(40, true);
				}else if(SC.GameLevel < 10){
					K_Tools.g.sound.szPlaySound(35,true);
				}else if(SC.GameLevel < 20){
					K_Tools.g.sound.szPlaySound(36,true);
				}
				else if(SC.GameLevel < 30){
					K_Tools.g.sound.szPlaySound(35, true);
				}
				else if(SC.GameLevel < 40){
					K_Tools.g.sound.szPlaySound(36, true);
				}else if(SC.GameLevel < 50){
					K_Tools.g.sound.szPlaySound(39, true);
				}else if(SC.GameLevel == 50){
					K_Tools.g.sound.szPlaySound(44, true);
				}
			}else{
				// The loop breaks at the first hidden monster still running, so reaching
				// SNOWMONMAX means none is left and the phase can end early.
				for(i = 0; i < SNOWMONMAX; i++){
					if(SMon[i] != null && SMon[i].MonType == 8 && SMon[i].MonState != 4 
							&& SMon[i].HideMonRun){	
						break;
					}
				}	
				if(i == SNOWMONMAX){				
					isHideTrue = false;
					if((SC.GameLevel % 10 == 0) && (SC.GameLevel < 50)){
						K_Tools.g.sound.szPlaySound(40, true);
					}else if(SC.GameLevel < 10){
						K_Tools.g.sound.szPlaySound(35, true);
					}else if(SC.GameLevel < 20){
						K_Tools.g.sound.szPlaySound(36, true);
					}
					else if(SC.GameLevel < 30){
						K_Tools.g.sound.szPlaySound(35, true);
					}
					else if(SC.GameLevel < 40){
						K_Tools.g.sound.szPlaySound(36, true);
					}else if(SC.GameLevel < 50){
						K_Tools.g.sound.szPlaySound(39, true);
					}else if(SC.GameLevel == 50){
						K_Tools.g.sound.szPlaySound(44, true);
					}
				}
			}
			// Counts frames since SetChangHide set it to 0, including the frame on which the phase
			// ends.
			HideTrueTime++;
		}

		// Level 40 spawns FloorBoss4Monster2 minions into SMon slots 0 to 2, controlled by the
		// per-slot countdowns and the shared cooldown.
		if(SC.GameLevel == 40){
			if(Level40Time2 == 0){
				// A pair spawns at x 48 and 208 when slots 0 and 1 are both empty, one of their
				// countdowns has reached 0 and the two differ by less than 40; for example
				// countdowns {0, 30} differ by 30, so both appear and all three timers go back to
				// 64.
				if(SMon[0] == null && SMon[1] == null && (Level40Time[0] == 0 || Level40Time[1] == 0) && K_Tools.Abs(Level40Time[0] - Level40Time[1]) < 40){				
					SMon[0] = new FloorBoss4Monster2(SC, 19, 0);
					SMon[0].InitSpecial(48, 0, 1);
					SMon[1] = new FloorBoss4Monster2(SC, 19, 1);
					SMon[1].InitSpecial(208, 0, 0);
					Level40Time[0] = 64;
					Level40Time[1] = 64;
					Level40Time2 = 64;
				}else if(SMon[0] != null && SMon[1] != null && SMon[2] != null){
					;
				}else{
					int Randdir ;
					// Otherwise the first empty slot whose countdown is 0 receives one minion:
					// Randdir 1 places it at x 48 and Randdir 0 at x 208, with Randdir also passed
					// as its direction.
					for(i = 0; i < 3; i++){
						if(Level40Time[i] == 0 && SMon[i] == null){
							Randdir = 1 - K_Tools.Rand(2);
							SMon[i] = new FloorBoss4Monster2(SC, 19, i);
							SMon[i].InitSpecial(Randdir == 0 ? 208 : 48, 0, Randdir);
							Level40Time2 = 64;
							break;
						}
					}
				}
			}
			// Countdowns fall by one per frame and stop at 0.
			if(Level40Time2 > 0)
				Level40Time2--;
			for(i = 0; i < 3; i++){
				if(Level40Time[i] > 0)
					Level40Time[i]--;
			}		
		}
		// Destroyed monsters are removed last, after every loop above has finished with them for
		// this frame.
		CheckMonsterDestroy();
		
		// Entrance slide: after frame 7 StartY rises by 4 each frame until it is exactly 0, and
		// the frame at that moment is stored in StartSecondFrame, which ends the slide.
		if(SnowMon.StartSecondFrame == 0){
			if(SnowMon.StartFrame > 7){
				SnowMon.StartY += 4;
			}
			if(SnowMon.StartY == 0)
				SnowMon.StartSecondFrame = SnowMon.StartFrame;
		}
		SnowMon.StartFrame++;
	}
	
	//从下入场
	public void InitStart(){
		// Sets up the hero's entrance and restarts the shared entrance counters that RunManage
		// advances.
		SHero.Set_Enter();
		SnowMon.StartSecondFrame = 0;
		SnowMon.StartFrame = 0;
		SC.GameFrame = 0;
		// The ten score digits load once and are kept in SC.
		if(SC.PinkNum == null){
			SC.PinkNum = new Image[10];
			for(int i = 0; i < SC.PinkNum.length; i++){
				SC.PinkNum[i] = K_Tools.LoadImg("UI/Score_" + i);
			}
		}		
		
		// Picks four nearby level pictures, as offsets from R.drawable.level1, that wrap within
		// the current group of ten: level 11 gives 19, 10, 11, 12; level 19 gives 17, 18, 19, 10;
		// level 20 gives 18, 19, 10, 11; level 25 gives 23, 24, 25, 26.
		if(SC.GameLevel % 10 == 1){
			SC.UIImg[6] = K_Tools.LoadImg(R.drawable.level1 + 9 + SC.GameLevel / 10 * 10, 0);
			SC.UIImg[7] = K_Tools.LoadImg(SC.GameLevel - 1 + R.drawable.level1, 0);
			SC.UIImg[8] = K_Tools.LoadImg(SC.GameLevel + R.drawable.level1, 0);
			SC.UIImg[9] = K_Tools.LoadImg(SC.GameLevel + 1 + R.drawable.level1, 0);
		}else if((SC.GameLevel + 1) % 10 == 0){
			SC.UIImg[6] = K_Tools.LoadImg(SC.GameLevel - 2 + R.drawable.level1, 0);
			SC.UIImg[7] = K_Tools.LoadImg(SC.GameLevel - 1 + R.drawable.level1, 0);
			SC.UIImg[8] = K_Tools.LoadImg(SC.GameLevel + R.drawable.level1, 0);
			SC.UIImg[9] = K_Tools.LoadImg(SC.GameLevel - 9 + R.drawable.level1, 0);
		}else if((SC.GameLevel ) % 10 == 0){
			SC.UIImg[6] = K_Tools.LoadImg(SC.GameLevel - 2 + R.drawable.level1, 0);
			SC.UIImg[7] = K_Tools.LoadImg(SC.GameLevel - 1 + R.drawable.level1, 0);
			SC.UIImg[8] = K_Tools.LoadImg(SC.GameLevel - 10 + R.drawable.level1, 0);
			SC.UIImg[9] = K_Tools.LoadImg(SC.GameLevel - 10 + 1 + R.drawable.level1, 0);
		}else{
			SC.UIImg[6] = K_Tools.LoadImg(SC.GameLevel - 2 + R.drawable.level1, 0);
			SC.UIImg[7] = K_Tools.LoadImg(SC.GameLevel - 1 + R.drawable.level1, 0);
			SC.UIImg[8] = K_Tools.LoadImg(SC.GameLevel + R.drawable.level1, 0);
			SC.UIImg[9] = K_Tools.LoadImg(SC.GameLevel + 1 + R.drawable.level1, 0);
		}
	}
	
	//检测怪物是否触碰到其他所有怪物（不用雪球）
	public void CheckStopCollAllMon(int code){
		int MainX,MainY,MainW,MainH;
		int subX,subY,subW,subH;
		boolean isStop;
		
		// Box for monster code: half its width, shifted half a width toward the side it faces
		// (Mondir 0 to the left), spanning its full height above its feet at GetTrueMonY.
		MainX = SMon[code].GetTrueMonX() + (SMon[code].Mondir == 0 ? -SMon[code].GetTrueMonW()/2 : SMon[code].GetTrueMonW()/2);
		MainY = SMon[code].GetTrueMonY() - SMon[code].GetTrueMonH();
		MainW = SMon[code].GetTrueMonW()/2;
		MainH = SMon[code].GetTrueMonH();
		
		
		//首先检测是否碰到怪物
		for(int i = 0; i < SNOWMONMAX; i++){
			// Skips empty slots, monsters not existing, those fully in snow (SnowTime above 252),
			// itself, pumpkins, and unsnowed monsters in MonState 1 or 3.
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime <= 252
				 && i != code
				 && SMon[i].MonType != 9
				 && ((SMon[i].SnowTime == 0 && (SMon[i].MonState == 1 || SMon[i].MonState == 3)) ? false : true)){
				// Bosses, partly snowed, non-walking or already stopped monsters use a full-width
				// box and can only stop monster code; a walking normal monster uses the half-width
				// front box and may be stopped itself.
				if(SMon[i].isBoss || SMon[i].SnowTime > 0 || SMon[i].MonState != 2 || SMon[i].IsStop){
					subX = SMon[i].GetTrueMonX() - SMon[i].GetTrueMonW() / 2;
					subY = SMon[i].GetTrueMonY() - SMon[i].GetTrueMonH();
					subW = SMon[i].GetTrueMonW();
					subH = SMon[i].GetTrueMonH();
					isStop = false;
				}else{				
					subX = SMon[i].GetTrueMonX() + (SMon[i].Mondir == 0 ? -SMon[i].GetTrueMonW() / 2 : SMon[i].GetTrueMonW() / 2);
					subY = SMon[i].GetTrueMonY() - SMon[i].GetTrueMonH();
					subW = SMon[i].GetTrueMonW() / 2;
					subH = SMon[i].GetTrueMonH();
					isStop = true;
				}
				
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){	
					// A walking neighbour is stopped unless it faces the same way and is already
					// ahead of monster code, so it is moving away.
					if(!SMon[i].isBoss && isStop){
						if(SMon[i].Mondir == 0 && SMon[code].Mondir == 0
								&& (SMon[i].GetTrueMonX() < SMon[code].GetTrueMonX())){
							//不做处理
						}else if(SMon[i].Mondir == 1 && SMon[code].Mondir == 1
								&& (SMon[i].GetTrueMonX() > SMon[code].GetTrueMonX())){
							//不做处理
						}else{
						SMon[i].IsStop = true;
						}
					}else{
						// Monster code stops unless its leading edge is already past the other's
						// edge on the side it faces, so it is walking away from the other.
						if(SMon[code].Mondir == 0 && 
								(SMon[code].GetTrueMonX() - SMon[code].GetTrueMonW()/2 < SMon[i].GetTrueMonX() - SMon[i].GetTrueMonW()/2)){
							//不做处理
						}else if(SMon[code].Mondir == 1 
								&& (SMon[code].GetTrueMonX() + SMon[code].GetTrueMonW()/2 > SMon[i].GetTrueMonX() + SMon[i].GetTrueMonW()/2)){
							//不做处理
						}else
							SMon[code].IsStop = true;
					}
				}
			}
		}
	}
	
	/**
	 * 怪物碰撞检测,只检测雪人
	 * @param code 检测该下标怪物
	 * @param CheckType 检测方向， 0左，1右
	 * @param isMoveNextMon 是否能移动下一个怪物的位置
	 * @return 0该方向无怪物，1该方向有阻挡，2检测到怪物被移动
	 */
	public int CheckStopCollAllMonEx(int code, int CheckType, boolean isMoveNextMon){
		// A snowball moving past the right edge of the map (MapColumn times SingleMapWitdh) or the
		// left edge at 0 counts as blocked (1).
		if(SMon[code].SnowJumpDir == 1 &&
				SMon[code].GetTrueMonX() +(SMon[code].GetTrueMonW() >> 1) > SC.SMap.MapColumn * SC.SMap.SingleMapWitdh)
			return 1;
		else if(SMon[code].SnowJumpDir == 0 &&
				SMon[code].GetTrueMonX() - (SMon[code].GetTrueMonW() >> 1) < 0)
			return 1;
	
		int LGelx;//地图元素列
		// Map probe: the tile column 6 pixels ahead in the checked direction and the tile row 7
		// pixels above the feet; with a tile width of 16, x 100 checked to the right gives column
		// 106 / 16 = 6.
		LGelx = (SMon[code].GetTrueMonX() + (CheckType == 0 ? -6 : 6)) / SC.SMap.SingleMapWitdh;
		int LGely;//地图元素行
		
		LGely = (SMon[code].GetTrueMonY() - 7) / SC.SMap.SingleMapHeight;
		
		//地图碰撞处理
		int Num = SC.SMap.GetMapCollData(LGelx, LGely);
		
		// A true result from CheckMonMoveToStop counts as blocked here and returns 1 before any
		// snowball is checked.
		if(CheckMonMoveToStop(Num, SMon[code].GetTrueMonX() + (CheckType == 0 ? -6 : 6))){		
			return 1;
		}
					
		int MainX,MainY,MainW,MainH;
		int subX,subY,subW,subH;
		
		// Snowball boxes are GetSnowCollW wide and GetSnowCollH tall, centred on the x position
		// and standing on the y position.
		MainX = SMon[code].GetTrueMonX();
		MainY = SMon[code].GetTrueMonY();		
		MainW = SnowMon.GetSnowCollW();
		MainH = SnowMon.GetSnowCollH();
		MainX -= MainW >> 1;
		MainY -= MainH ;
		
		//首先检测是否碰到怪物
		int i = 0;
		for(i = 0; i < SNOWMONMAX; i++){
			// Only other monsters fully in snow (SnowTime at least 252) are tested; an overlapping
			// snowball on the side not being checked is ignored and the scan goes on.
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime >= 252
				 && i != code){
				subX = SMon[i].GetTrueMonX();
				subY = SMon[i].GetTrueMonY();
				subW = SnowMon.GetSnowCollW();
				subH = SnowMon.GetSnowCollH();
				subX -= subW >> 1;
				subY -= subH ;
				
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){	
					// Another snowball on the left: with isMoveNextMon, state 0 gets
					// SetSnowMove(2), states 3 and 4 get SetSnowMove(0), and 1 and 2 are left as
					// they are; each case marks monster code ISRun and returns 2.
					if(CheckType == 0 && 
							(subX < MainX)){
						//移动下一个怪物
						if(isMoveNextMon){
							if(SMon[i].MonSnowState == 0){
								SMon[i].SetSnowMove(2);
								SMon[code].ISRun = true;
								return 2;
							}else if(SMon[i].MonSnowState == 3 || SMon[i].MonSnowState == 4){
								SMon[i].SetSnowMove(0);
								SMon[code].ISRun = true;
								return 2;
							}else if(SMon[i].MonSnowState == 1 || SMon[i].MonSnowState == 2){
								SMon[code].ISRun = true;
								return 2;
							}
						}
						
						// Reached when moving is not allowed, or the other snowball's MonSnowState
						// is outside 0 to 4.
						return 1;							
					}else if(CheckType == 1 
							&& (subX > MainX)){
						//移动下一个怪物
						if(isMoveNextMon){
							// Mirror of the left case: state 0 gets SetSnowMove(4), states 1 and 2
							// get SetSnowMove(0), and 3 and 4 are left as they are.
							if(SMon[i].MonSnowState == 0){
								SMon[i].SetSnowMove(4);
								SMon[code].ISRun = true;
								return 2;
							}else if(SMon[i].MonSnowState == 1 || SMon[i].MonSnowState == 2){
								SMon[i].SetSnowMove(0);
								SMon[code].ISRun = true;
								return 2;
							}else if(SMon[i].MonSnowState == 3 || SMon[i].MonSnowState == 4){
								SMon[code].ISRun = true;
								return 2;
							}
						}
						
						return 1;
					}						
				}
			}
		}
		
		// Neither the map nor any snowball blocks that side.
		return 0;
	}
	
	/**
	 * 怪物碰撞检测,只检测雪人
	 * @param code 检测该下标怪物
	 * @param CheckType 检测方向， 0左，1右
	 * @param isMoveNextMon 是否能移动下一个怪物的位置
	 * @return -1该方向无怪物，其他碰到的怪物下标
	 */
	public int CheckStopCollAllMonEx2(int code, int CheckType, boolean isMoveNextMon){	
		int LGelx;//地图元素列
		// Same probe as CheckStopCollAllMonEx, but without the map-edge test, and it returns the
		// index of the touched snowball instead of a code.
		LGelx = (SMon[code].GetTrueMonX() + (CheckType == 0 ? -6 : 6)) / SC.SMap.SingleMapWitdh;
		int LGely;//地图元素行
		
		LGely = (SMon[code].GetTrueMonY() - 7) / SC.SMap.SingleMapHeight;
		
		//地图碰撞处理
		int Num = SC.SMap.GetMapCollData(LGelx, LGely);
		
		// A map block returns -1, the same value as a free path, so callers cannot tell the two
		// apart from this result.
		if(CheckMonMoveToStop(Num, SMon[code].GetTrueMonX() + (CheckType == 0 ? -6 : 6))){		
			return -1;
		}
					
		int MainX,MainY,MainW,MainH;
		int subX,subY,subW,subH;
		
		MainX = SMon[code].GetTrueMonX();
		MainY = SMon[code].GetTrueMonY();		
		MainW = SnowMon.GetSnowCollW();
		MainH = SnowMon.GetSnowCollH();
		MainX -= MainW >> 1;
		MainY -= MainH ;
		
		//首先检测是否碰到怪物
		int i = 0;
		for(i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime >= 252
				 && i != code){
				
					subX = SMon[i].GetTrueMonX();

					subY = SMon[i].GetTrueMonY();

				
				subW = SnowMon.GetSnowCollW();
				subH = SnowMon.GetSnowCollH();
				subX -= subW >> 1;
				subY -= subH ;
			
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){	
					if(CheckType == 0 && 
							(subX < MainX)){
						//移动下一个怪物
						if(isMoveNextMon){
							if(SMon[i].MonSnowState == 0){
								SMon[i].SetSnowMove(2);
								SMon[code].ISRun = true;
								return i;
							}else if(SMon[i].MonSnowState == 3 || SMon[i].MonSnowState == 4){
								SMon[i].SetSnowMove(0);
								SMon[code].ISRun = true;
								return i;
							}else if(SMon[i].MonSnowState == 1 || SMon[i].MonSnowState == 2){
								SMon[code].ISRun = true;
								return i;
							}
						}
						
						// A snowball that blocks but could not be moved also returns -1.
						return -1;							
					}else if(CheckType == 1 
							&& (subX > MainX)){
						//移动下一个怪物
						if(isMoveNextMon){
							if(SMon[i].MonSnowState == 0){
								SMon[i].SetSnowMove(4);
								SMon[code].ISRun = true;
								return i;
							}else if(SMon[i].MonSnowState == 1 || SMon[i].MonSnowState == 2){
								SMon[i].SetSnowMove(0);
								SMon[code].ISRun = true;
								return i;
							}else if(SMon[i].MonSnowState == 3 || SMon[i].MonSnowState == 4){
								SMon[code].ISRun = true;
								return i;
							}
						}
						
						return -1;
					}						
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 怪物碰撞检测3,只检测雪人
	 * @param code 检测该下标怪物
	 *  @return -1没有碰到怪物，其他碰到的怪物动作码
	 */
	public int CheckStopCollAllMonEx3(int code){	
	
					
		int MainX,MainY;	
		MainX = SMon[code].GetTrueMonX();
		MainY = SMon[code].GetTrueMonY();		
		// Fixed 24 by 24 boxes centred on x and standing on y, used for both snowballs instead of
		// the SnowMon sizes.
		MainX -= 24>> 1;
		MainY -= 24 ;
		
		//首先检测是否碰到怪物
		int i = 0;
		for(i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime >= 252
				 && i != code){
				
				int	subX = SMon[i].GetTrueMonX();
				int	subY = SMon[i].GetTrueMonY();
				
								
				subX -= 24>> 1;
				subY -= 24 ;
				if(K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, 24, 24)){	
					// Returns the actionCode of the first overlapping snowball, scanning from slot
					// 0.
					return SMon[i].actionCode;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 检测雪球中的怪物攻击其他怪物
	 * @param code 滚动雪球的怪物序号
	 */
	public void CheckRollAttackMon(int code){
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null 
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime <= 252
				 && i != code){
				// Each existing, not fully snowed monster other than the roller runs its own hit
				// test against rolling monster code.
				SMon[i].CheckRollAttackMon(code);						
			}
		}
	}
	/**
	 * 检测滚动的雪球攻击特效
	 * @param code 该滚动的雪球下标
	 */
	public void CheckRollAttackEff(int code){
		for(int i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null
				&& !SEffect[i].isDestrey
				&& i != code
				){
				// Each live effect except slot code runs its own hit test against code.
				SEffect[i].CheckRollAttackEff(code);						
			}
		}
		
	}
	/**
	 * 检测雪球中的怪物攻击人物
	 * @param code 滚动雪球的怪物序号
	 */
	public void CheckRollAttackHero(int code){
		// A nonzero result from isCheet(8) makes the hero immune to rolling snowballs, and
		// Hero_State 4 also skips the test.
		if(SC.SManage.SHero.isCheet(8) != 0)
			return;
		if(SHero.Hero_State == 4 )
			;
		else{
			int MainX,MainY,MainW,MainH;
			int subX,subY,subW,subH;
			// Only snowballs whose RollConut has reached 10 can pick up the hero.
			if(SMon[code] != null && SMon[code].RollConut >= 10){
				// The snowball box is 16 by 16, with its bottom 6 pixels above MonY.
				MainX = SMon[code].GetTrueMonX();
				MainY = SMon[code].MonY - 6;		
				MainW = 16;
				MainH = 16;
				MainX -= MainW >> 1;
				MainY -= MainH ;
				
				// The hero box is also 16 by 16, with its bottom 3 pixels above the hero's y.
				subX = SHero.GetHeroX();
				subY = SHero.GetHeroY() - 3;		
				subW = 16;
				subH = 16;
				subX -= subW >> 1;
				subY -= subH ;
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){	
					// SetRolling attaches the hero to snowball code.
					SHero.SetRolling(code);				
				}
			}
		}	
	}

	/**
	 * 检测雪球与其他雪球碰撞，设置移动方向
	 * @param code 检测的怪物序号
	 */
	public void CheckMonAtAll(int code){
		int MainX,MainY,MainW,MainH;
		int subX,subY,subW,subH;
		
		MainX = SMon[code].GetTrueMonX();
		MainY = SMon[code].GetTrueMonY();		
		MainW = SnowMon.GetSnowCollW();
		MainH = SnowMon.GetSnowCollH();
		MainX -= MainW >> 1;
		MainY -= MainH ;
		
		// When two fully snowed monsters overlap, monster code is pushed away from the other;
		// boxes at the same x leave it where it is.
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime >= 252
				 && i != code){
				
				subX = SMon[i].GetTrueMonX();
				subY = SMon[i].GetTrueMonY();		
				subW = SnowMon.GetSnowCollW();
				subH = SnowMon.GetSnowCollH();
				subX -= subW >> 1;
				subY -= subH ;
				
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){	
					// SetSnowMove(4) pushes right and SetSnowMove(2) pushes left, matching their
					// use for the right and left sides in CheckStopCollAllMonEx.
					if(subX < MainX){
						SMon[code].SetSnowMove(4);
					}else if(subX > MainX){
						SMon[code].SetSnowMove(2);
					}
				}
			}
		}
	}
	
	/**
	 * 检测玩家与雪球碰撞，并推动雪球
	 * @return 碰到雪球返回true，朝雪球方向时返回false
	 */
	public boolean CheckHeroWalkAll(){
		int MainX,MainY,MainW,MainH;
		int subX,subY,subW,subH;
		
		// Hero box from GetHeroW and GetHeroH, centred on x and standing on y; each snowball box
		// is 12 wide, with x offset by 6.
		MainX = SHero.GetHeroX();
		MainY = SHero.GetHeroY();		
		MainW = SHero.GetHeroW();
		MainH = SHero.GetHeroH();
		MainX -= MainW >> 1;
		MainY -= MainH ;
		boolean is = false;
		//首先检测是否碰到怪物
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime >= 252
				 ){			
				
				subX = SMon[i].GetTrueMonX();
				subY = SMon[i].GetTrueMonY();		
				subW = 12;
				subH = SnowMon.GetSnowCollH();
				subX -= 6;
				subY -= subH ;
				
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){	
					is = true;
					// The snowball is pushed away from the hero in every overlap; false returns at
					// once only when the hero faces away from it (direction 0 is left, 1 is
					// right), so later snowballs are not pushed on that frame.
					if(MainX < subX){
						SMon[i].SetSnowMove(4);
						if(SHero.direction == 0){
							return false;
						}
					}else if(subX < MainX){
						SMon[i].SetSnowMove(2);
						if(SHero.direction == 1){
							return false;
						}
					}

				}
			}
		}	
		
		// True if the hero overlapped at least one snowball and was facing toward each one it
		// touched.
		return is;
	}
	
	/**
	 * Counts kicks in the current level, plus each item 13 added by AddItem; the one-kill bonus
	 * needs exactly 1.
	 */
	public byte KickSnowballNum;
	/**
	 * isOneKill turns the snack drop on; isAHL, set once an item 20 has been seen, keeps it off.
	 */
	boolean isOneKill,isAHL;
	public boolean isKickSnowBall(){
		int MainX,MainY,MainW,MainH;
		int subX,subY,subW,subH;
		boolean is = false;
		// Kick box 16 by 19 on the side the hero faces: direction 1 starts at the hero's x,
		// direction 0 ends there.
		MainX = SHero.GetHeroX();
		MainY = SHero.GetHeroY();		
		MainW = 16 ;
		MainH = 19;
		MainX -= (SHero.direction == 1) ? 0 : 16;
		MainY -= MainH ;

		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null
				&& SMon[i].IsExistMon() == 0
				&& SMon[i].SnowTime >= 252
					){
				
				// Snowball target box 14 by 30, centred on its x and standing on its y.
				subX = SMon[i].GetTrueMonX();
				subY = SMon[i].GetTrueMonY();		
				subW = 14;
				subH = 30;
				subX -= subW >> 1;
				subY -= subH ;
				
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, subX, subY, subW, subH)){		
					is = true;
					// Every overlapping snowball is kicked on the same call, and each one counts
					// as a kick.
					KickSnowballNum++;
					AddRollSnow(SMon[i].actionCode, SHero.HeroID);
					// Popup 10 awards 500 points; the popup's height varies by Rand(3).
					AddScore(10, SMon[i].GetTrueMonX(), SMon[i].GetTrueMonY() - 15 + K_Tools.Rand(3));
					// Each kicked hidden monster marks its HideMonType; once all four types are
					// marked the player gains a life (capped at 999), the marks clear and the game
					// is saved.
					if(SMon[i].MonType == 8){
						//四种隐藏怪都踢到后加一条命
						SC.LifeUp[SMon[i].HideMonType] = 1;
						if(SC.LifeUp[0] != 0 && SC.LifeUp[1] != 0 && SC.LifeUp[2] != 0 && SC.LifeUp[3] != 0){
							if(P1Life < 999)
								P1Life++;
							SC.LifeUp[0] = 0;
							SC.LifeUp[1] = 0;
							SC.LifeUp[2] = 0;
							SC.LifeUp[3] = 0;
							SC.saveGame();
						}
					}
				}
			}
		}	
		return is;
		
	}
	
	/**
	 * 获取一个空的滚雪球id位置
	 * @return 空位下标，没有空位返回-1
	 */
	public int GetRollSnow(){
		// A slot is reusable when it is -1 or its monster has already been removed.
		for(int i = 0; i < MAX_ROLLSNOWID; i++){
			if(RollSnowID[i] == -1 || SMon[RollSnowID[i]] == null)
				return i;
		}
		return -1;
	}
	/**
	 * 加入一个滚动的雪球
	 * @param id 加入的雪人ID
	 * @param HeroID 加入产生的踢雪球的人ID
	 */
	public void AddRollSnow(int id, int HeroID)
	{
		// With all 20 slots taken the kick is ignored and the monster is not set rolling.
		int index = GetRollSnow();
		if(index != -1){
			int dir = SHero.direction;
			// The roll takes the hero's current facing, and RollLv starts at 1.
			SMon[id].SetRollState(dir);
			RollSnowID[index] = id;	
			SMon[id].KickRollHeroID = HeroID;
			SMon[id].RollLv = 1;
		}
	}
	
	public void AddRollSnowEx(int id, int dir)
	{
		int index = GetRollSnow();
		if(index != -1){
			SMon[id].SetRollState(dir);
			RollSnowID[index] = id;
			// RollSnowID[index] was just set to id, so this reads the monster's own RollLv and
			// keeps it, where AddRollSnow resets it to 1.
			SMon[id].RollLv = SMon[RollSnowID[index]].RollLv;
		}
	}
	//道具
	public void DrawItem(Item Item){
		if(Item.isExist){
			int drawId = 0;
			// Picture index: point items use their ID, power-up n (10 to 14) uses 10 + 2(n - 10)
			// plus 1 on alternate 4-frame steps, and ID 15 uses 20; for example ID 12 at ItemTime
			// 4 draws 14 + 1 = 15. Other IDs, such as 20, draw picture 0.
			if(Item.ItemID <  10)
				drawId = Item.ItemID ;
			else if(Item.ItemID <   15){
				drawId = 10 + (Item.ItemID - 10) * 2;
				if(((Item.ItemTime >> 2) % 2) == 1)
					drawId++;
			}else if(Item.ItemID ==   15)
				drawId = 20;

			// Beyond 356 frames the alpha cycles every six frames through 224, 224, 160, 160, 128,
			// 128 as a fade-out blink.
			if(Item.ItemTime > 356){			
				if(Item.ItemTime % (5 + 1) < 2)
					K_Tools.DrawImg(ItemImg[drawId], Item.ItemX, Item.ItemY, 3, 224);
				else if(Item.ItemTime % (5 + 1) < 4)
					K_Tools.DrawImg(ItemImg[drawId], Item.ItemX, Item.ItemY, 3, 160);
				else if(Item.ItemTime % (5 + 1) < 6)
					K_Tools.DrawImg(ItemImg[drawId], Item.ItemX, Item.ItemY, 3, 128);
			}else
				K_Tools.DrawImg(ItemImg[drawId], Item.ItemX, Item.ItemY, 3, 255);
			// ItemTime advances here while drawing, so an item's lifetime counts frames on which
			// it was drawn.
			Item.ItemTime++;
		}
	}
	
	
	public void RunItem(Item Item){
		// Bubble items follow their bubble first, and the hero can take one only while its
		// BubbleID equals the item's ItemNum.
		CheckItemFollow(Item);
		if(Item.isBubbleItem == true && SC.SManage.SHero.BubbleID != Item.ItemNum){
			return;
		}
		int MainX,MainY,MainW,MainH;
		
		MainX = SHero.GetHeroX();
		MainY = SHero.GetHeroY();		
		MainW = SHero.GetHeroW();
		MainH = SHero.GetHeroH();
		MainX -= MainW >> 1;
		MainY -= MainH ;
		// Pickup box is 16 by 16 centred on the item, tested against the hero's body box.
		if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, Item.ItemX - 8, Item.ItemY - 8, 16, 16)){
			_Sound.szPlaySoundEFF(13);
			// Point items add their ID's score, so ID 3 gives 400.
			if(Item.ItemID <  10)
				AddScore(Item.ItemID, Item.ItemX, Item.ItemY);
			else if(Item.ItemID <   15){
				switch(Item.ItemID - 10){
				case 0:
					// The first pickup turns the power-up on; up to three more stack it and reset
					// ItemTimeGet; after that each pickup gives a 1000-point popup (ID 19). Radius
					// and power follow the same rule.
					if(!SHero.SpeedUp){
						SHero.SpeedUp = true;
					}else{				
						if(SHero.SpeedUpNum < 3){
							SHero.ItemTimeGet = 0;
							SHero.SpeedUpNum++;
						}else
							AddScore(19, Item.ItemX, Item.ItemY);
					}
					break;
				case 1:
					if(!SHero.RadiusUp){
						SHero.RadiusUp = true;
					}else{
						if(SHero.RadiusUpNum < 3){
							SHero.ItemTimeGet = 0;
							SHero.RadiusUpNum++;
						}else
						AddScore(19, Item.ItemX, Item.ItemY);
					}
					break;
				case 2:
					if(!SHero.PowerUp){
						SHero.PowerUp = true;
					}else{
						if(SHero.PowerUpNum < 3){
							SHero.ItemTimeGet = 0;
							SHero.PowerUpNum++;
						}else
						AddScore(19, Item.ItemX, Item.ItemY);
					}
					break;
				case 3:
					// Power-up 13 starts the hide phase through SetChangHide.
					SC.SManage.SetChangHide();
					break;
				case 4:
					SHero.SetSuper();
					break;
				}
		
			}
			else if(Item.ItemID ==   15){
				// The big item gives popup 20: 10000 points, and it sets P1Score10000 for the star
				// check.
				AddScore(20, Item.ItemX, Item.ItemY);
			}	
			Item.isExist = false;
		}
	}
	
	public int GetBubbleEffectX(int num)
	{
		// Reads the position of the effect in slot num; the slot must hold a non-null effect.
		return SC.SManage.SEffect[num].effectX;
	}
	
	public int GetBubbleEffectY(int num)
	{
		return SC.SManage.SEffect[num].effectY;
	}
	
	public int ItemType = 0;
	public int BubbleNum = 0;
	public void AddBubbleItem(int effectNum)
	{
		
		// Rand(4) picks 0 to 2 for a speed, radius or power item; 3 adds nothing. The item starts
		// at -100, -100 until CheckItemFollow places it on the bubble.
		ItemType = K_Tools.Rand(4);
		BubbleNum = effectNum;
		
		switch (ItemType) {
		case 0:
			SC.SManage.AddItem(ITEMID_ITEM, -100,-100);
			break;
		case 1:
			SC.SManage.AddItem(ITEMID_ITEM+1, -100,-100);
			break;
		case 2:
			SC.SManage.AddItem(ITEMID_ITEM+2, -100,-100);
			break;
		default:
			break;
		}
		// The item just added follows the bubble in this SEffect slot.
		if (ItemType < 3) {
			Item[itemIndex - 1].ItemNum = BubbleNum;
		}
	}	
	
	/**
	 * 冰泡内的物品跟泡泡移动
	 */
	public void CheckItemFollow(Item Item) {
		if(!Item.isExist)
			return;
		for(int i=0; i < SNOWEFFECTMAX; i++){
			// Only bubble effects (effectId 9) marked as holding an item are considered, and the
			// scan stops completely at the first such bubble that is destroyed.
			if(SC.SManage.SEffect[i] != null && SC.SManage.SEffect[i].effectId == 9 && SC.SManage.SEffect[i].BubbleItem){
				if(SC.SManage.SEffect[i].isDestrey){
					break;
				}
				// The item's ItemNum is used both to match effectNum and as the SEffect slot whose
				// position it copies, 3 pixels higher.
				if(Item.ItemNum == SC.SManage.SEffect[i].effectNum){
					Item.isBubbleItem = true;
					Item.ItemX = GetBubbleEffectX(Item.ItemNum);
					Item.ItemY = GetBubbleEffectY(Item.ItemNum) - 3;
				}			
			}
		}
	}
	public void AddItem(int Id, int ItemX, int ItemY){
		// Item 14 is never added on boss levels; elsewhere adding it plays a sound.
		if(SC.GameLevel % 10 == 0 && Id == 14){
			;//不产生金币
		}else{
			if(Id == 14)
				_Sound.szPlaySoundEFF(14);
			// Adding item 13 counts as a kick toward the one-kill test.
			if(Id == 13)
				KickSnowballNum++;
			// The ID is stored as a byte and the position as shorts.
			Item[itemIndex].ItemID = (byte)Id;
			Item[itemIndex].ItemX = (short)ItemX;
			Item[itemIndex].ItemY = (short)ItemY;
			Item[itemIndex].ItemTime = 0;
			Item[itemIndex].isExist = true;	
			itemIndex++;
		}
	}
	int itemIndex,scoreIndex;
	//检测道具是否存在，not exist
	public int	CheckItemDeath(int CheckMonNum){
		// Removes dead or expired items and packs the live ones into the front of the pool; it
		// returns the new count, or -1 when something was removed while a live ItemID 20 item was
		// seen.
		boolean isID20 = false;
		int i, j, tmplen = 0;// 用于统计不符合条件的数组元素个数
		for (i = 0; i < itemIndex; i++) {
			// When no monster is active, any item 14 is removed in the same pass.
			if(Item[i].ItemID == 14 
				&& Item[i].isExist
				&& CheckMonNum == 0){
				Item[i].isExist = false;
			}
			if(Item[i].ItemID == 20 
				&& Item[i].isExist){
				isID20 = true;
			}
			// At the first dead item the rest of the pool is packed once and the method returns;
			// when nothing is removed the count returns unchanged, even if a live item 20 exists.
			if (!Item[i].isExist || Item[i].ItemTime > ITEM_EXISTTIEM ) {
				Item[i].isExist = false;
				tmplen++;
				// A dead last entry needs no packing: the count just drops by one.
				if(i == itemIndex - 1){
					itemIndex--;
					if(!isID20)
						return itemIndex;
					return -1;
				}
				
				// Trace for three items [A live, B expired, C live]: B is counted at i = 1, C is
				// swapped into slot 1, i moves to 2, and the count becomes 3 - 1 = 2 with B parked
				// past the end.
				for (j = i + 1; j < itemIndex; j++) {
					if(Item[j].ItemID == 14 
							&& Item[j].isExist
							&& CheckMonNum == 0){
							Item[j].isExist = false;
						}
					if(Item[j].ItemID == 20 
							&& Item[j].isExist){
							isID20 = true;
						}
					if (Item[j].isExist && Item[j].ItemTime <= ITEM_EXISTTIEM ) {
						Item temp;
						temp = Item[i];
						Item[i] = Item[j];
						Item[j] = temp;
						i++;
					} else{						
						Item[j].isExist = false;
						tmplen++;
					}
				}
	
				// tmplen counts every dead entry found, including the first one.
				itemIndex -= tmplen;
				if(!isID20)
					return itemIndex;
				return -1;
			}
		}

		return itemIndex;
	}
	
	//Score
	public void DrawScore(Item Score){
		// The popup grows from double size (frames 0 to 8) to triple size (9 to 27), then draws
		// half transparent at triple size until frame 45; after that nothing is drawn until
		// CheckScoreDeath removes it.
		switch(Score.ItemTime){
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			K_Tools.DrawImageStretch(ScoreImg[Score.ItemID], Score.ItemX, Score.ItemY, ScoreImg[Score.ItemID].getWidth() * 2,ScoreImg[Score.ItemID].getHeight() * 2,0, 3, 255);
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:		
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:		
		case 25:
		case 26:
		case 27:			
			K_Tools.DrawImageStretch(ScoreImg[Score.ItemID], Score.ItemX, Score.ItemY,ScoreImg[Score.ItemID].getWidth() * 3,ScoreImg[Score.ItemID].getHeight() * 3,0, 3, 255);
			break;
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:	
			K_Tools.DrawImageStretch(ScoreImg[Score.ItemID], Score.ItemX, Score.ItemY,ScoreImg[Score.ItemID].getWidth() * 3,ScoreImg[Score.ItemID].getHeight() * 3,0, 3, 128);
			break;
		}
	}
	
	public static void ADDP1Score(int score){
		// Adds to both the score and the bonus counter; for example a counter of 9800 plus 500 is
		// 10300, which sets isP1ScoreBig and leaves 300. Exactly 10000 does not trigger it.
		P1ScoreUp += score;		
		P1Score += score;
		
		if(P1ScoreUp > 10000){
			isP1ScoreBig = true;
			P1ScoreUp -= 10000;
		}

		if(P1Score > HighScore)
			HighScore = P1Score;
	}
	
	public void AddScore(int Id, int ScoreX, int ScoreY){	
		// Points per popup ID: 0 to 9 give 100 to 2000 in steps, 10 gives 500, 11 to 18 give (Id -
		// 10) × 1000, 19 gives 1000, and 20 gives 10000.
		switch(Id){
		case 0:
			ADDP1Score(100);
			break;
		case 1:
			ADDP1Score(200);
			break;
		case 2:
			ADDP1Score(300);
			break;
		case 3:
			ADDP1Score(400);
			break;
		case 4:
			ADDP1Score(600);
			break;
		case 5:
			ADDP1Score(800);
			break;
		case 6:
			ADDP1Score(1000);
			break;
		case 7:
			ADDP1Score(1200);
			break;
		case 8:
			ADDP1Score(1500);
			break;
		case 9:
			ADDP1Score(2000);
			break;
		case 10:
			ADDP1Score(500);
			break;
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
			// For example Id 13 gives (13 - 11 + 1) × 1000 = 3000.
			ADDP1Score((Id - 11 + 1) * 1000);
			break;
		case 19:
			ADDP1Score(1000);
			break;
		case 20:
			ADDP1Score(10000);
			P1Score10000 = true;
			break;
		}
		
	
		// Every call adds a popup at scoreIndex, even for IDs that award no points.
		Score[scoreIndex].ItemID = (byte)Id;
		Score[scoreIndex].ItemX = (short)ScoreX;
		Score[scoreIndex].ItemY = (short)ScoreY;
		Score[scoreIndex].ItemTime = 0;
		Score[scoreIndex].isExist = true;
		scoreIndex++;

	}
	public void RunScore(Item Score){
		// Point popups (below 10) and the 1000-point popup (19) rise one pixel every other frame;
		// the others stay in place.
		if(Score.ItemID < 10 || Score.ItemID == 19)//分数上飘
		if(Score.ItemTime % 2 == 1)
			Score.ItemY--;
		Score.ItemTime++;
	}
	
	//检测分数是否存在，not exist
	public int	CheckScoreDeath(){
		int i,j,tmplen = 0; // 用于统计不符合条件的数组元素个数
		// Lifetimes by ID: below 10 last 68 frames, 10 to 18 last 156, 19 lasts 68, and 20 lasts
		// 87; IDs below 10 hit the 68-frame limit before the 156 one.
		for (i = 0; i < scoreIndex; i++) {
			if ( !Score[i].isExist ||
					(Score[i].ItemID < 10 && Score[i].ItemTime > SCORE_EXISTTIEM_LV0) ||
					(Score[i].ItemID < 19 && Score[i].ItemTime > SCORE_EXISTTIEM_LV1) ||
					(Score[i].ItemID == 19 && Score[i].ItemTime > SCORE_EXISTTIEM_LV2) ||
					(Score[i].ItemID == 20 && Score[i].ItemTime > SCORE_EXISTTIEM_LV3)
					) {
				Score[i].isExist = false;
				tmplen++;
				if(i == scoreIndex - 1){
					scoreIndex--;
					return scoreIndex;
				}
				
				for (j = i + 1; j < scoreIndex; j++) {				
					// The keep test is the exact negation of the removal test above, applied to
					// the entries after the first dead one.
					if (Score[j].isExist && 
							(Score[j].ItemID >= 10 || Score[j].ItemTime <= SCORE_EXISTTIEM_LV0) &&
							(Score[j].ItemID >= 19 || Score[j].ItemTime <= SCORE_EXISTTIEM_LV1) &&
							(Score[j].ItemID != 19 || Score[j].ItemTime <= SCORE_EXISTTIEM_LV2) &&
							(Score[j].ItemID != 20 || Score[j].ItemTime <= SCORE_EXISTTIEM_LV3) ) {
						Item temp;
						temp = Score[i];
						Score[i] = Score[j];
						Score[j] = temp;
						i++;
					} else{						
						Score[j].isExist = false;
						tmplen++;
					}
				}
	
				// Same packing as CheckItemDeath: live entries move down, dead ones stay past the
				// new count.
				scoreIndex -= tmplen;
				return scoreIndex;
			}
		}
		
		return scoreIndex;
	}
	
	
	//根据地图碰撞值检测该位置是否阻挡移动
	public boolean CheckMonMoveToStop(int num, int heroX){
		// Returns true for tile values 2, 3 and 7, and for the slope tiles when x is inside the
		// matching half; every other value returns false. Callers treat true as blocked.
		boolean passable = true;
		if(num == 3 || num == 2
			|| num == 7
			)
			;
		else if((num == 4 || (num > 40 && num < 50))){
			// Tile 4 or 41 to 49: true only when x is strictly inside the left half of its tile;
			// with width 16, x 37 is in tile 32 to 47 and 37 is between 32 and 40, so it is true.
			int tmpx = heroX / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh ;
			if(heroX > tmpx && heroX < tmpx + SC.SMap.SingleMapWitdh / 2){
				;
			}else{
				passable = false;			
			}
		}else if(num == 5 ||(num > 50 && num < 60)){
			// Tile 5 or 51 to 59: true only when x is strictly past the tile's midpoint and inside
			// the tile; for the same x 37 the midpoint is 40, so it is false.
			int tmpx = heroX / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2;
			if(heroX > tmpx && heroX < tmpx + SC.SMap.SingleMapWitdh){
				;
			}else
				passable = false;
			
		}
		else {
			passable = false;
		}
		
		return passable;
	}
	
	public	int LoadMon(int lv){
		// Old monsters are dropped first; a new array is created afterwards in both branches.
		if(SMon != null){
			for(int i = 0; i < SNOWMONMAX; i++){
				SMon[i] = null;
			}
		}
		// Boss levels build their monsters in code, placing bosses in slots 19 and 18 and flagging
		// them isBoss, which the level-end checks in RunManage look for.
		if(lv % 10 == 0 && lv != 0){
			SMon = new SnowMon[SNOWMONMAX];
			
			switch(lv){
				case 10:
					
					SMon[SNOWMONMAX - 1] = new FloorBoss1(SC);
					SMon[SNOWMONMAX - 1].InitNormal(K_Tools.GameWidth/GlobalClass_800.cs - 50, 0, 0);	
					SMon[SNOWMONMAX - 1].isBoss = true;
					break;
				case 20:
					SMon[SNOWMONMAX - 1] = new FloorBoss2(SC);
					SMon[SNOWMONMAX - 1].InitNormal(K_Tools.GameWidth/(GlobalClass_800.cs*2), K_Tools.GameHeight/GlobalClass_800.cs + 64 + 20, 0);	
					
					SMon[SNOWMONMAX - 1].isBoss = true;
					break;
				case 30:
					SMon[SNOWMONMAX - 1] = new FloorBoss3(SC);
					SMon[SNOWMONMAX - 1].InitNormal(K_Tools.GameWidth/GlobalClass_800.cs - 15, -24, 0);	
					
					SMon[SNOWMONMAX - 1].isBoss = true;
					SMon[SNOWMONMAX - 2] = new FloorBoss3(SC);
					SMon[SNOWMONMAX - 2].InitNormal(15, -24, 1);
					SMon[SNOWMONMAX - 2].isBoss = true;
					break;
				case 40:
					SMon[SNOWMONMAX - 1] = new FloorBoss4(SC);
					SMon[SNOWMONMAX - 1].InitNormal(16, 0, 1);	
					SMon[SNOWMONMAX - 1].isBoss = true;
					SMon[SNOWMONMAX - 2] = new FloorBoss4(SC);
					SMon[SNOWMONMAX - 2].InitNormal(238, 0, 0);						
					SMon[SNOWMONMAX - 2].isBoss = true;
					
					break;
				case 50:
					SMon[SNOWMONMAX - 1] = new FloorBoss5(SC);
					SMon[SNOWMONMAX - 1].InitNormal(24, 172, 1);
					SMon[SNOWMONMAX - 1].isBoss = true;
					SMon[SNOWMONMAX - 2] = new FloorBoss5(SC);
					SMon[SNOWMONMAX - 2].InitNormal(232, 172, 0);						
					SMon[SNOWMONMAX - 2].isBoss = true;
					// Level 50 also starts two boss-fire effects (type 10) at x 48 and 208, on the
					// floor line GameHeight / cs.
					SC.SManage.ADDSEffect(10, 48, K_Tools.GameHeight/GlobalClass_800.cs, 0);
					SC.SManage.ADDSEffect(10, 208, K_Tools.GameHeight/GlobalClass_800.cs, 1);
					break;
			}
		}else{
			try{ 		
				byte[] buf;
				if (!GlobalClass_800.LvButton) {
					// The "s.kmd" file is read while LvButton is false, and the ".kmd" file
					// otherwise.
					buf = Graphics.loadBinary("hdpi/DataMap/" + lv + "s.kmd");
				} else {

					buf = Graphics.loadBinary("hdpi/DataMap/" + lv + ".kmd");

				}
				                                                                                                                       
				//读取怪
				int[] index = new int[1];
				// The header holds four byte counts, which are added together; the total must fit
				// the 20 slots.
				int normallength = FILE.readByte(buf, index); 
				int unusuallength = FILE.readByte(buf, index); 
				int hidelength = FILE.readByte(buf, index); 
				int pumpkinlength = FILE.readByte(buf, index); 
				int SMonMax = normallength + unusuallength + hidelength + pumpkinlength;
				if(SMon != null){
					for(int i = 0; i < SNOWMONMAX; i++){
						SMon[i] = null;
					}
				}
				SMon = new SnowMon[SNOWMONMAX];
				for(int i = 0; i < SMonMax; i++){
					// Each monster record is two shorts for position, then an image ID, a byte
					// that is skipped, a behaviour byte and a direction byte.
					short TmpX = FILE.readShort(buf, index);
					short TmpY = FILE.readShort(buf, index);
					byte TmpImgID = FILE.readByte(buf, index);
					FILE.readByte(buf, index);
					byte TmpAL = FILE.readByte(buf, index);
					System.out.println("TmpAL_"+i+"================"+TmpAL);
					byte TmpDir = FILE.readByte(buf, index);
					
					if(SMon[i] != null){
						SMon[i] = null;
					}
				
					switch(TmpImgID){
					case 0:
						SMon[i] = new RedMonster(SC, TmpImgID, i);
						break;
					case 1:
						SMon[i] = new GreenMonster(SC, TmpImgID, i);
						// A green monster whose behaviour byte is 2 gets phenomenon 1.
						if(TmpAL == 2){
							SMon[i].phenomenon = 1;
						}
						break;
					case 2:
						SMon[i] = new YellowMonster(SC, TmpImgID, i);
						break;
					case 3:
						SMon[i] = new BlueMonster(SC, TmpImgID, i);
						break;
					case 4:
						SMon[i] = new WhiteMonster(SC, TmpImgID, i);
						break;
					case 5:
						SMon[i] = new RedMonster_1(SC, TmpImgID, i);
						break;
					case 6:
						SMon[i] = new BirdMonster(SC, TmpImgID, i);
						break;
					case 7:
						SMon[i] = new Unusual(SC, TmpImgID, i);
						break;
					case 8:
						SMon[i] = new HideMonster(SC, TmpImgID, i);
						break;
					case 9:
						SMon[i] = new Pumpkin(SC, TmpImgID, i);
						break;
					}	
					
					
					// Monsters are placed in slot order 0, 1, 2 and so on, matching their order in
					// the file.
					SMon[i].InitNormal(TmpX, TmpY, TmpDir);					
				}
			}catch(Exception e){
				// A read failure is printed and the level keeps whatever monsters were created
				// before it.
				e.printStackTrace();
			}
		}
		return 0;
	}	
	
	public void AddMon(int x, int y, int id, int dir, int effectNum){
		// Allocates the array if no level has loaded yet.
		if(SMon == null){
			SMon = new SnowMon[SNOWMONMAX];		
		}
		
		int j;
		
		int TmpX = x;
		int TmpY = y;
		int TmpImgID = id;
		int TmpDir = dir;			
		// Uses the first empty slot; with all 20 full the monster is not added.
		for(j = 0; j < SNOWMONMAX; j++){
			if(SMon[j] == null){
				switch(TmpImgID){
				case 10:
					SMon[j] = new FloorBoss5Mon_1(SC, TmpImgID, j, effectNum);
					break;
				case 11:
					SMon[j] = new FloorBoss5Mon_2(SC, TmpImgID, j, effectNum);
					break;
				}						
				// Only IDs 10 and 11 create a monster; effectNum is passed on to it.
				SMon[j].InitNormal(TmpX, TmpY, TmpDir);			
				break;
			}					
		}									
	}
	
	public int	LoadSUSI(int lv){
		// Snacks exist only on non-boss levels; on boss levels this leaves SusiIndex as it was.
		if(lv % 10 != 0)
			try{ 
				byte[] buf;
				buf = Graphics.loadBinary("hdpi/DataMap/" + lv + ".kokd");
				//读取零食
				int[] index = new int[1];
				int SuSiMax = FILE.readByte(buf, index);
				for(SusiIndex = 0; SusiIndex < SuSiMax; SusiIndex++){
					Susi[SusiIndex].SuSiX= FILE.readShort(buf, index);
					// Y is moved up by one screen height, so RunSusi drops each snack down from
					// above the screen.
					Susi[SusiIndex].SuSiY = (short)(FILE.readShort(buf, index) - K_Tools.GameHeight/GlobalClass_800.cs);
					Susi[SusiIndex].isExist = true;
					Susi[SusiIndex].SuSiTime = 0;
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		return 0;
	}
	
	public boolean CheckAddGhost(){
		// True if any of the six ghost slots is free.
		for(byte i = 0; i < 6; i++){
			if(ghost[i].ghostState == 0){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean AddGhost(int dir, int X, int Y){
		for(int i = 0; i < 6; i++){
			if(ghost[i].ghostState == 0){
				
				// A new ghost appears 14 pixels ahead in the given direction and 9 pixels up, in
				// the entering state (1).
				ghost[i].ghostX = (short)(X + (dir == 0 ? -14 : 14));
				ghost[i].ghostY = (short)(Y - 9);
				ghost[i].ghostDir = (byte)dir;
				ghost[i].ghostState = 1;
				ghost[i].ghostFrame = 0;
				return true;
			}
		}
		
		
		return false;
	}
	
	public void DrawGhost(){	
			
		// Ghosts are neither drawn nor moved while no monster is active.
		if(CheckRunMonNum == 0)
			return;
		for(int i = 0; i < 6; i++){
			if(ghost[i].ghostState != 0){
				
				// While chasing (2) or circling (3) the ghost is skipped on even frames, which
				// makes it flicker.
				if(ghost[i].ghostFrame % 2 == 0 && (ghost[i].ghostState == 2 || ghost[i].ghostState == 3))
					;
				else{					
					K_Tools.DrawRegion(ghostImg[ghost[i].ShowFrame],ghost[i].ghostX, ghost[i].ghostY,
					 ghost[i].ghostDir == 0 ? 0 : 2, 0, 3, 255);
				}
			}
		}
	}
	
	public void RunGhost(){
		if(CheckRunMonNum == 0)
			return;
		for(int i = 0; i < 6; i++){
			if(ghost[i].ghostState != 0){
				// Contact with the hero is checked before the ghost moves.
				CheckKillHero(ghost[i]);
				//进入状态
				if(ghost[i].ghostState == 1){			
					// Entering ghosts move 1 then 2 pixels in turn, 3 pixels every two frames, for
					// 32 frames, showing pictures 2 to 9 (frame / 4 + 2).
					int stepX = ghost[i].ghostFrame % 2 == 0 ? (ghost[i].ghostDir == 0 ? -1 : 1) : (ghost[i].ghostDir == 0 ? -2 : 2);
					ghost[i].ghostX += stepX;
						
					ghost[i].ShowFrame = (byte)(ghost[i].ghostFrame / 4 + 2);
					ghost[i].ghostFrame++;
					if(ghost[i].ghostFrame == 16 * 2){
						ghost[i].ghostState = 2;
						ghost[i].ghostFrame = 0;
					}
				}else if(ghost[i].ghostState == 2){
					// Chasing uses pictures 0 and 1, four frames each, and turns the ghost toward
					// the hero.
					ghost[i].ShowFrame = (byte)(ghost[i].ghostFrame / 4 % 2);	
					if(ghost[i].ghostX > SHero.GetHeroX())
						ghost[i].ghostDir = 0;
					else
						ghost[i].ghostDir = 1;
					float k;//斜率
					int destinationX = SHero.GetHeroX();
					int destinationY = SHero.GetHeroTrueY() - 16;
					// The target is 16 pixels above the hero's true y; k is the slope of the line
					// to it, set to 0 when the ghost is straight above or below.
					if(ghost[i].ghostX - destinationX == 0)
						k = 0;
					else
						k = (float)(ghost[i].ghostY * 1.0-  destinationY) / (ghost[i].ghostX - destinationX);
					int GhostMoveType;
					// The ghost steps one pixel along the longer axis, and the other coordinate is
					// worked out from the line so that it keeps heading to the target.
					if(K_Tools.Abs(ghost[i].ghostY - destinationY) > K_Tools.Abs(ghost[i].ghostX - destinationX))
						GhostMoveType = 1;
					else
						GhostMoveType = 0;
					
					if(GhostMoveType == 0){
		
						ghost[i].ghostX += (ghost[i].ghostDir == 0 ? -1 : 1);
						// Example: ghost at (100, 50) and target at (110, 40): x becomes 101, k =
						// 10 / -10 = -1, and y = (101 - 110) × -1 + 40 + 0.5 = 49.5, stored as 49.
						ghost[i].ghostY = (short)((ghost[i].ghostX - destinationX) * k + destinationY + 0.5);
					}else if(GhostMoveType == 1){
					
						// When the ghost is straight above or below, only y moves and x stays the
						// same.
						ghost[i].ghostY += (ghost[i].ghostY > destinationY ? -1 : 1);
						if(ghost[i].ghostX - destinationX != 0)
							ghost[i].ghostX = (short) ((ghost[i].ghostY  / k - destinationY / k + destinationX + 0.5));
					}

					
					ghost[i].ghostFrame++;
					// The ghost starts circling only when it lands exactly on the target point.
					if(ghost[i].ghostX == destinationX && ghost[i].ghostY == destinationY){
						ghost[i].ghostFrame = 0;
						ghost[i].ghostState = 3;
						// A random side (0 to 3) and radius (20 to 24) place the circle's centre
						// so that the ghost already lies on it: side 0 puts the centre radius
						// pixels to the left with the angle at 0.
						ghost[i].angleType = (byte)K_Tools.Rand(4);
						ghost[i].radius = (short)(K_Tools.Rand(5) + 20);
						if(ghost[i].angleType == 0){
							ghost[i].centreX = (short)(ghost[i].ghostX - ghost[i].radius);					
							ghost[i].centreY = ghost[i].ghostY;
							ghost[i].angle = 0;
						}else if(ghost[i].angleType == 1){
							ghost[i].centreX = (short)(ghost[i].ghostX + ghost[i].radius);
							ghost[i].centreY = ghost[i].ghostY;
							ghost[i].angle = 180;
						}else if(ghost[i].angleType == 2){
							ghost[i].centreX = ghost[i].ghostX;
							ghost[i].centreY = (short)(ghost[i].ghostY - ghost[i].radius);	
							ghost[i].angle = 270;
						}else if(ghost[i].angleType == 3){
							ghost[i].centreX = ghost[i].ghostX;
							ghost[i].centreY = (short)(ghost[i].ghostY + ghost[i].radius);
							ghost[i].angle = 90;
						}
						
						
					}
				}else if(ghost[i].ghostState == 3){
					int destinationX = SHero.GetHeroX();
					int destinationY = SHero.GetHeroTrueY() - 16;
					// Compares squared distances to avoid a square root: the ghost leaves the
					// circle once the target is more than radius + 16 from its centre.
					int X2 =(ghost[i].centreX - destinationX) * (ghost[i].centreX - destinationX);
					int Y2 = (ghost[i].centreY - destinationY) * (ghost[i].centreY - destinationY);
					int R2 = (ghost[i].radius + 16) *  (ghost[i].radius + 16);
					
					if(X2 + Y2 > R2){
						ghost[i].ghostState = 2;
						// This return ends the whole method, so ghosts in later slots do not move
						// on this frame.
						return;
					}				
				
						// The ghost faces left for angles 0 to 179 and right otherwise.
						if(ghost[i].angle >= 0 && ghost[i].angle < 180)
							ghost[i].ghostDir = 0;
						else
							ghost[i].ghostDir = 1;
						
						// Three degrees per frame; y is taken from the centre minus the sine, so
						// the ghost turns counter-clockwise on screen. The division by 1000 shows
						// that Cos and Sin return values scaled by 1000.
						ghost[i].angle += 3;
						ghost[i].ghostX = (short) (ghost[i].centreX +
							 ghost[i].radius * K_Tools.Cos(ghost[i].angle)/1000);
						ghost[i].ghostY = (short) (ghost[i].centreY- 
							 ghost[i].radius * K_Tools.Sin(ghost[i].angle)/1000);
					
					// The angle is kept in the range 0 to 359.
					ghost[i].angle = (short) (ghost[i].angle % 360);
					ghost[i].ghostFrame++;
				}
				
			}
		}
	}
	
	int CheckKillHero(Ghost ghost){
		// A super hero, or one in Hero_State 3 or 100, cannot be hurt by ghosts.
		if(SC.SManage.SHero.isSuper || SC.SManage.SHero.Hero_State == 3 || SC.SManage.SHero.Hero_State == 100)
			return 0;
		int[] CHDeath = new int[4];
		int[] CMDeath = new int[4];		
		
		// The hero's hit box is 12 by 12, up and to the left of its anchor.
		CHDeath[0] = SC.SManage.SHero.GetHeroX() - 12;
		CHDeath[1] = SC.SManage.SHero.GetHeroY() - 24;
		CHDeath[2] = 12;
		CHDeath[3] = 12;
		
		// The ghost's hit box is 32 by 32, ending at the ghost's position.
		CMDeath[0] = (ghost.ghostX - 32);
		CMDeath[1] = (ghost.ghostY -32);
		CMDeath[2] = 32;
		CMDeath[3] = 32;
		
		if(K_Tools.CheckRect(CHDeath, CMDeath)){
			SC.SManage.SHero.SetDeath(0);
			return 0;
		}
		
		// The return value is 0 in every case; a hit shows only through SetDeath.
		return 0;
	}
	
	public void DeathGhost(){
		// Frees every ghost slot and, if any pumpkin is present, restarts the shared
		// Pumpkin.PumpkinTime.
		for(int i = 0; i < ghost.length; i++){
			ghost[i].ghostState = 0;
		}
		
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null 
					&& SMon[i].MonType == 9){
				Pumpkin.PumpkinTime = 0;
			}
		}
	}
	
	public void ResetGhost(){
		for(int i = 0; i < ghost.length; i++){
			// Ghost objects are created only once and reused afterwards.
			if(ghost[i] == null)
				ghost[i] =new  Ghost();
			ghost[i].ghostState = 0;
		}
	}
	
	public void DrawSusi(){
		// Snacks are drawn only after the one-kill bonus, and every Susi entry is scanned, not
		// just the first SusiIndex.
		if(!isOneKill)
			return;
		for(int i = 0; i < Susi.length; i++){
			if(Susi[i].isExist){
				// After 30 frames on the floor the snack switches alpha between 224 and 160 every
				// four frames.
				if(Susi[i].SuSiTime > 30){					
					if(((Susi[i].SuSiTime >> 2) % 2) == 1)
						K_Tools.DrawImg(ItemImg[21], 
								Susi[i].SuSiX,  Susi[i].SuSiY - 16, 3, 224);
					else
						K_Tools.DrawImg(ItemImg[21],
								Susi[i].SuSiX,  Susi[i].SuSiY- 16, 3, 160);
				}else
					K_Tools.DrawImg(ItemImg[21], Susi[i].SuSiX, Susi[i].SuSiY - 16, 3, 255);
			}
		}
	}
	
	public void RunSusi(){
		// Snacks fall and can be collected only after the one-kill bonus has been earned.
		if(!isOneKill)
			return;
		for(int i = 0; i < SusiIndex; i++){
			if(Susi[i].isExist){
				int MainX,MainY,MainW,MainH;
				
				MainX = SHero.GetHeroX();
				MainY = SHero.GetHeroY();		
				MainW = SHero.GetHeroW();
				MainH = SHero.GetHeroH();
				MainX -= MainW >> 1;
				MainY -= MainH ;
				// The pickup box is 16 by 16, centred 16 pixels above the snack's stored y, where
				// it is drawn.
				if(K_Tools.CheckRect(MainX, MainY, MainW, MainH, Susi[i].SuSiX - 8, Susi[i].SuSiY - 8 - 16, 16, 16)){
					_Sound.szPlaySoundEFF(11);
					Susi[i].isExist = false;
					// Each snack gives popup 20: 10000 points, and it sets P1Score10000.
					AddScore(20, Susi[i].SuSiX, Susi[i].SuSiY - 16);//加分
				}else{
					// A snack falls 3 pixels per frame until it sits 16 above the bottom of the
					// screen, and only then does its floor time count.
					if(Susi[i].SuSiY >= K_Tools.GameHeight/GlobalClass_800.cs - 16){
						Susi[i].SuSiY = (short) (K_Tools.GameHeight/GlobalClass_800.cs - 16);
						Susi[i].SuSiTime++;
					}else
						Susi[i].SuSiY += 3;
				}
			}
		}
	}
	
	public int	CheckSusiDeath(){
		// Returns 0 and leaves the pool alone before the bonus; after it, the same packing as
		// CheckItemDeath is used.
		if(!isOneKill)
			return 0;
		int i, j, tmplen = 0; // 用于统计不符合条件的数组元素个数
		for (i = 0; i < SusiIndex; i++) {
			if (!Susi[i].isExist || Susi[i].SuSiTime > SUSI_EXISTTIEM ) {
				Susi[i].isExist = false;
				tmplen++;
				if(i == SusiIndex - 1){
					SusiIndex--;
					return SusiIndex;
				}
				
				for (j = i + 1; j < SusiIndex; j++) {
					
					if (Susi[j].isExist && Susi[j].SuSiTime <= SUSI_EXISTTIEM ) {
						SuSi temp;
						temp = Susi[i];
						Susi[i] = Susi[j];
						Susi[j] = temp;
						i++;
					} else{						
						Susi[j].isExist = false;
						tmplen++;
					}
				}
	
				SusiIndex -= tmplen;
				return SusiIndex;
			}
		}
		
		return SusiIndex;		
	}
	
	int HideTrueTime;
	boolean isHideTrue;
	public void SetChangHide(){
		// Gives each hidden monster (MonType 8) a different type from 0 to 3 by drawing from the
		// shrinking list of unused types; up to four hidden monsters are handled.
		byte[] rand = new byte[4];
		for(byte i = 0; i < rand.length; i++){
			rand[i] = i;
		}
		
		
		int randindex = 0;
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null && SMon[i].MonType == 8){
				int ran = K_Tools.Rand(4 - randindex);
				SMon[i].HideMonType = rand[ran];
				// The drawn type is replaced by the last unused one: with {0,1,2,3} and Rand(4) =
				// 1 the type is 1 and the list becomes {0,3,2,…}, so the next Rand(3) = 1 gives 3.
				rand[ran] = rand[3 - randindex];
				SMon[i].HideMonRun = true;
				randindex++;
			}
		}		
		// Starts the phase that RunManage times with HideTrueTime and ends after 405 frames at
		// most.
		isHideTrue = true;
		HideTrueTime = 0;
		_Sound.szPlaySoundBMG(45);
	}
	
	
	/**
	 * Frame lifetimes of score popups used by CheckScoreDeath: LV0 for IDs below 10, LV1 for 10 to
	 * 18, LV2 for 19, and LV3 for 20.
	 */
	public final short SCORE_EXISTTIEM_LV0 = 68;
	public final short SCORE_EXISTTIEM_LV1 = 156;
	public final short SCORE_EXISTTIEM_LV2 = 68;
	public final short SCORE_EXISTTIEM_LV3 = 87;
	
	public boolean ADDSEffect(int Type, int x, int y, int dir){
		// Uses the first empty slot; when all 20 are taken it returns false and adds nothing.
		if(SEffectNum <= SNOWEFFECTMAX){
			int	i;
			for(i = 0; i < SNOWEFFECTMAX; i++){
				if(SEffect[i] == null){
					break;
				}
			}
			
			if(i < SNOWEFFECTMAX){
				switch(Type){
				case 0:
					SEffect[i] = new FireHorizontal(SC, Type);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;				
				case 1:
					SEffect[i] = new Dart(SC, Type);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;				
				case 2:
					SEffect[i] = new FireVertical(SC, Type);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;
				case 3:
				case 4:
				case 5:
				case 6:
					// Types 3 to 6 all create a fire ring, with effectType 0 to 3 telling them
					// apart.
					SEffect[i] = new FireRing(SC, 3);
					SEffect[i].InitNormalEffect(x, y, dir);
					SEffect[i].effectType = Type - 3;
					break;			
				case 7:
					SEffect[i] = new FireBall(SC, Type);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;
				case 8:
					SEffect[i] = new FireBall(SC, Type);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;	
				case 9:
					// A bubble is given its own slot index, which CheckItemFollow and
					// GetBubbleEffectX use to find it again.
					SEffect[i] = new Bubble(SC, Type,i);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;	
				case 10:
					SEffect[i] = new FloorBoss5Fire(SC, Type);
					SEffect[i].InitNormalEffect(x, y, dir);
					break;	
				}
				
				// The count rises for every slot filled here and falls again in CheckSEffectDeath.
				SEffectNum++;
				return true;
			}	
		}
		
		return false;
	}
	
	public void DrawSEffect(){
		// Does nothing when no effect is present.
		if(SEffectNum == 0)
			return;
		for(int i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null && !SEffect[i].isDestrey){
				SEffect[i].DrawSnowEffect();
			}
		}
	}
	
	
	public int CheckSEffectDeath(){
		// Nulls destroyed effects and returns how many live ones remain, which RunManage adds to
		// CheckEffectNum.
		if(SEffectNum == 0)
			return 0;
		int tmp = 0;
		for(int i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null ){
				if(SEffect[i].isDestrey){
					SEffect[i] = null;
					SEffectNum--;
				}else
					tmp++;
			}
		}
			
		return tmp;		
	}

	public void RunSEffect(){
		if(SEffectNum == 0)
			return;
		for(int i = 0; i < SNOWEFFECTMAX; i++){
			if(SEffect[i] != null && !SEffect[i].isDestrey){
				SEffect[i].RunSnowEffect();
			}
		}
	}
	
	public int GetBossAddMonsterIndex(){		
		// Returns the first empty monster slot, or -1 when all 20 are taken.
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] == null)
				return i;
		}		
		
		return -1;
	}
	
	//删除所有死亡怪物
	public void CheckMonsterDestroy(){
		for(int i = 0; i < SNOWMONMAX; i++){
			if(SMon[i] != null){
				// Destroy runs before the slot is nulled; on the next frame RunManage frees any
				// RollSnowID entry that still points at the empty slot.
				if(SMon[i].isDestroy){
					SMon[i].Destroy();
					SMon[i] = null;
				}
			}
		}
	}
}
