/*
 * Abstract base for the game's monsters: it holds their position, state codes and collision boxes,
 * and runs the snowball behaviour on the tile map. While a monster is an unkicked snowball,
 * SnowWalkRun follows ground, slopes and falls using tile codes from SC.SMap, and applies the
 * one-step push stored by SetSnowMove. After SetRollState, RunRollSnow drives the ball instead: it
 * moves it, calls CheckSnowRun for wall and tile reactions, and asks SC.SManage about monsters and
 * heroes it hits. SetSnowDestroy starts a burst that RunRollSnow animates and DrawRollSnow draws
 * until the monster is flagged dead and destroyed. Subclasses supply initialisation, per-call
 * logic, drawing and true bounds.
 */
package com.lanbevio.game_800;

public abstract class SnowMon
{
	/**
	 * Body-state codes, stored in MonNextState and MonUpState by the snowball code. MON_STAND has
	 * the value 0, the same as MON_SNOWNONE, so a snow state compared with MON_STAND also matches
	 * MON_SNOWNONE.
	 */
	public static final byte MON_STAND = 0;
	public static final byte MON_DOWN = 1;
	public static final byte MON_WALK = 2;
	public static final byte MON_N_JUMP = 3; // 普通跳
	public static final byte MON_DEATH = 4;
	public static final byte MON_STOP = 5;
	public static final byte MON_DONWSTOP = 6;
	public static final byte MON_FLOUNDER = 7;
	public static final byte MON_ATTACK = 9;
	public static final byte MON_ATTACKSTOP = 10;
	public static final byte MON_FLY = 11;
	public static final byte MON_DROP = 12;
	public static final byte MON_SPECIAL = 20; //特殊动作分类
	public static final byte MON_CRAWL = 21; //爬
	public static final byte MON_CRAWL_DONW = 22; //爬
	public static final byte MON_CRAWL_DONWS = 23; //爬
	/**
	 * Snow-state codes held in MonSnowState. The LEFT/RIGHT values are one-step push commands:
	 * SnowWalkRun applies one of them once and then drops back to 0.
	 */
	public static final byte MON_SNOWNONE = 0; //雪状态
	public static final byte MON_SNOWLEFT = 1; //慢速左滚雪球
	public static final byte MON_SNOWLEFTPOWER = 2; //加速左滚雪球
	public static final byte MON_SNOWRIGHT = 3; //慢速右滚雪球
	public static final byte MON_SNOWRIGHTPOWER = 4; //加速右滚雪球
	public static final byte MON_SNOWUP = 5; //雪球跳起
	public static final byte MON_SNOWRUN = 6; //雪球滚动
	public static final byte MON_SNOWDESTROY = 7; //雪球破碎
	public static final byte MON_SNOWJUMP = 8; //雪球跳跃结束标记
	/**
	 * Values of SnowJumpDir. Because they are 0 and 1, the expression 1 - SnowJumpDir reverses the
	 * direction.
	 */
	public static final byte SNOWJUMPLEFT = 0;
	public static final byte SNOWJUMPRIGHT = 1;
	public static final byte SNOWUNUSUAL = 7;
	/**
	 * Values of SnowWalkRunDir. SnowWalkRun uses them to choose how to climb entry tiles 81 and
	 * 91.
	 */
	public static final byte SNOWWALKRUNNONE = 0;
	public static final byte SNOWWALKRUNLEFT = 1;
	public static final byte SNOWWALKRUNRIGHT = 2;

	public static final byte MON_BOSS1 = 51; //BOSS1
	public static final byte MON_BOSS2 = 52; //BOSS2
	public static final byte MON_BOSS3 = 53; //BOSS3
	public static final byte MON_BOSS4 = 54; //BOSS4
	public static final byte MON_BOSS5 = 55; //BOSS5
	public static final byte MON_BOSS6 = 56; //BOSS6
	public static final byte MON_BOSS7 = 57; //BOSS7
	public static final byte MON_BOSS8 = 58; //BOSS8

	public static final byte FIREMONID = 18;
	public static final byte PUMPKINID = 9;

	public static final byte MON_PUMPRESET = 100;
	public static final byte DEATH_DONW = 2; //摔落死亡
	public static final byte DEATH_UP = 1; //向上跳死亡
	public static final byte DEATH_EFFECT = 3;

	/**
	 * Powers of two, so IsExistMon can OR several of them into one result and callers can test
	 * each bit with a mask.
	 */
	public static final byte EXIST_NULL = 0;
	public static final byte EXIST_ROLL = 1;
	public static final byte EXIST_VIEW = 2;
	public static final byte EXIST_DEATH = 4;

	public static final byte[] Mon_Death_Y = {-3, -4, -3, -3, -3, -3, -3, -3,
											  -3, -3, -3, -3, -3, -2, -3, -3,
											  -2, -3, -2, -3, -2, -2, -3, -2,
											  -2, -2, -3, -2, -2, -2, -1, -2,
											  -2, -2, -2, -1, -2, -2, -1, -2,
											  -1, -2, -1, -1, -2, -1, -1, -1,
											  -1, -1, -1, -1, -1, -1, -1, 0,
											  -1, -1, 0, -1, 0, -1, 0, -1,
											  0, 0, -1, 0, 0, 0, 0, 0,
											  0, 0, 0, 0, 1, 0, 0, 1,
											  0, 1, 0, 1, 0, 1, 1, 0,
											  1, 1, 1, 1, 1, 1, 1, 1,
											  1, 1, 2, 1, 1, 2, 1, 2,
											  1, 2, 2, 1, 2, 2, 2, 2,
											  1, 2, 2, 2, 3, 2, 2, 2,
											  3, 2, 2, 3, 2, 3, 2, 3,
											  3, 2, 3, 3, 3, 3, 3, 3,
											  3, 3, 3, 3, 3, 4,
	};
	static int SnowColl[] =
					{
					-10, -24, 16, 24 //X位移位置，Y位移位置，宽，高
			};

	/**
	 * SnowTime is compared with SNOWMAX to allow ground bounces and hero-triggered jumps. By
	 * integer arithmetic SNOWLV1 = 756 / 7 = 108 and SNOWLV2 = 1512 / 7 = 216.
	 */
	public static final int SNOWMAX = 252; //滚球数时间值
	public static final int SNOWLV1 = SNOWMAX * 3 / 7;
	public static final int SNOWLV2 = SNOWMAX * 6 / 7;

	/**
	 * Returns the width entry of SnowColl; GetSnowCollH returns the height entry.
	 */
	public static int GetSnowCollW()
	{
		return SnowColl[2];
	}

	public static int GetSnowCollH()
	{
		return SnowColl[3];
	}

	public Image[]	MonTiles;	//美工图片文件

	int MonTileCountMax;
	public int	MonType;	//怪物种类
	public int	MonNum;	//在关卡中出现在第几个位置
	public int	MonState;	//怪物状态
	public byte	DeathType;	//死亡类型
	public byte	SpecialType;
    /**
     * Index of this monster in SC.SManage. It is passed to the manager's collision checks,
     * compared with the hero's RollingId and used to index Level40Time.
     */
    public int	actionCode = -1;	//行动符号
	/**
	 * -1 means no state is queued. SnowWalkRun queues MON_WALK or MON_DONWSTOP here when a
	 * snowball lands or ends a jump.
	 */
	public int	MonNextState = -1;	//下一次怪物状态
	/**
	 * -1 means unset. MON_WALK or MON_SNOWJUMP marks what the ball was doing before it landed,
	 * which picks the state queued on landing.
	 */
	public int	MonUpState = -1;	//雪球上一状态

	//怪物主角正中心点
	public int MonX, MonY;
	public int MonAlpha;
	public int MonEffect;
    public int MonOffsetX;
	public int MonOffsetY;
	/**
	 * 0 moves left and 1 moves right, as shown by the -4/+4 probes in CheckSnowRun. It is flipped
	 * with 1 - Mondir on every bounce.
	 */
	public int	Mondir;

	boolean IsFlicker; //是否闪烁
	boolean IsStop;
	int	MonFrame;
    //目前动画效果的循环帧数
    public int MonShowFrame;
	/**
	 * RollLv goes up once for each monster a rolling ball knocks. RollConut counts RunRollSnow
	 * calls since SetRollState; it gates tile bursts until it reaches 10 and selects the rolling
	 * sprite frame.
	 */
	public int RollLv = 0;
	public int RollConut = 0;

	int[]	SpiritFrame = new int[1];

	public int MonTransform;
	/////////////////////////////////////////////////////////////////////////////////////////////
	//雪球效果
	public int	MonSnowState;	//雪球状态 
    //目前动画效果的循环帧数
    public int MonSnowShowFrame;
	public int	MonSnowFrame;
	public int	MonSnowState_Up;	//雪球上一状态
	public int	SnowWalkRunDir;	//雪球爬坡动态方向
	public int	SnowJumpDir;	//雪球跳跃动态方向
	/**
	 * Must exceed SNOWMAX (or reach it, in CheckSnowToJump) before a snowball may bounce after a
	 * long fall or jump at the hero.
	 */
	int	SnowTime;	//雪球颜色时间值
	/**
	 * Counts calls since a jump began. It drives the rise schedules in SnowWalkRun and RunRollSnow
	 * and is cleared by SetSnowJump.
	 */
	int	RollSnowUPConut;	//雪球跳起计数
	/**
	 * Set during a rolling ball's jump. It raises the horizontal speed to 7/8 and lets tiles 2 and
	 * 3 be passed in the matching direction.
	 */
	boolean	isRollSnowUP;	//滚动中的雪球正在跳起
    boolean	ISRun, SnowISRun;	//雪球可以滚动状态
    public int SuperJumpEndY;
	public boolean	isView = true;	//是不是可表现
	public boolean	isSnowJump = true; //雪球是否跳跃主角
	boolean	HideMonRun;
	byte	HideMonStartType;
	byte	HideMonType;
	boolean	IsStart = false;
    public int	CheckWalkStopConut; // 角色走后检查是否停止
	boolean	isDrawMon;	//是否画角色
	public boolean	isCheckWalkStop; //检测走路是否停止
	public int	MonAlign;	//怪物朝向
	public int	JumpLevel;	//怪物跳跃难度
	public int	SpeedMode;	//采用的移动速度
	/**
	 * -1 means the ball is not falling. The first falling call records MonY here, and MonY minus
	 * this value is the fall distance that sets fall speed and the bounce threshold of 48.
	 */
	public int	SnowStartdownY = -1; //下坡初始线
    /**
     * isDonwType is 0 on flat ground or in the air, 1 on an up-slope and 2 on a down-slope; 100 is
     * left untouched by SnowWalkRun. isDonwTypeUP keeps the value from before the reset.
     */
    int isDonwType, isDonwTypeUP;

	/**
	 * Static, so SetStart on any monster changes this one value for all of them.
	 */
	static int StartY;
	public static int StartFrame, StartSecondFrame;

	public int	MonLline, MonRline;	//怪物左极限，右极限

    public int DeathConut, DeathConut2;

	public int	MonInitX, MonInitY;	///////怪物初始位置

	/**
	 * Bounce counter, cleared by SetRollState and raised on every wall, tile or monster rebound. A
	 * rolling ball bursts once it reaches ANTIMISSILEMAX (15).
	 */
	public byte	antimissile; //反弹次数

	public final byte SLOPE_UP_SLOPE = 0;
	public final byte SLOPE_UP_WALK = 1;
	public final byte SLOPE_UP_DONW = 2; 
	/**
	 * Holds one of the SLOPE_UP_* values. Only the fall branches set SLOPE_UP_DONW. SLOPE_UP_WALK
	 * lets the next slope probe snap the ball onto the slope surface even from above it.
	 */
	public int slopewalkUpstate; //0在坡上 1在平地 2下落
	//////////////////////////////////////////////////////////////////////////////////////////////
	public final byte ANTIMISSILEMAX = 15; //反弹次数上限
	public short DeathUpDistance = 0;
	public final short DEATHUPDISTANCEMAX = 128;
	/**
	 * When this ball knocks another monster, the other monster takes this value as both its
	 * KickRollHeroID and its DrawRollType, so the kicker's colouring spreads down the chain.
	 */
	public int KickRollHeroID = 0; //踢到它的主角id
	public int DrawRollType; //rolltype
	public boolean isRoll;	//被主角踢出后处于滚动状态

	//boss专有
	public boolean isBoss;
	public int BossHP;
	public int BOSSHPMAX; //boss最大生命
	public int phenomenon; //现象

	public int DeathItemLv; //掉落情况

	public boolean isDeath;
	public boolean isDestroy;

	public int	isEventX;

//雪球死亡效果
	public int	SnowDesR = 0;
	public int	SnowDesRadians = 0;
	public int	SnowDesState = 0;

	/**
	 * Gives access to the tile map (SMap) and the monster/hero manager (SManage). It must be set
	 * before any snowball method runs.
	 */
	SnowCanvas	SC;

	/**
	 * Two rectangles, each stored as x, y, width, height by the setters below.
	 */
	int[] MonACTColl = new int[4];
	int[] MonCSColl = new int[4];

	public void	SetMonACTColl(int x, int y, int col_w, int col_h)
    {
        MonACTColl[0] = x;
        MonACTColl[1] = y;
        MonACTColl[2] = col_w;
        MonACTColl[3] = col_h;
	}

	public void	SetMonCSColl(int x, int y, int col_w, int col_h)
    {
        MonCSColl[0] = x;
        MonCSColl[1] = y;
        MonCSColl[2] = col_w;
        MonCSColl[3] = col_h;
	}

	int GetMonCSCollX()
	{
		return MonCSColl[0];
	}

	int GetMonCSCollY()
	{
		return MonCSColl[1];
	}

	int GetMonCSCollW()
	{
		return MonCSColl[2];
	}

	int GetMonCSCollH()
	{
		return MonCSColl[3];
	}

	abstract void InitNormal(int type, int x, int y);

	abstract void InitSpecial(int type, int x, int y); //特殊初始

	public void	SetMonX(int monX)
    {
        MonX = monX;
    }

	public void	SetMonY(int monY)
    {
        MonY = monY;
    }

	public void	SetMonPosition(int monX, int monY)
    {
        MonX = monX;
        MonY = monY;
    }

	/**
	 * Relative move. Every snowball step goes through this, so the x and y deltas add up within
	 * one call.
	 */
	public void	MoveMon(int x, int y)
    {
        MonX += x;
        MonY += y;
	}

	abstract int GetTrueMonX();

	abstract int GetTrueMonY();

	abstract int GetTrueMonW();

	abstract int GetTrueMonH();

	// 怪物初始化
	abstract void initMon();

	// 更新怪物出来动画
	public void SetStart()
    {
        StartY = -K_Tools.GameHeight;
        IsStart = true;
	}

	abstract boolean IsEffectKillMon();

	abstract int RunMon();

    abstract void KeyMon();

    abstract void DrawMon();
    
	/**
	 * Stores a snow state. A LEFT/RIGHT push is applied for only one step: SnowWalkRun resets the
	 * state to MON_STAND afterwards, so a sustained push must be re-issued before each call.
	 */
	public void	SetSnowMove(int type)
    {
        MonSnowState = type;
	}

	// 雪球爬坡，上坡，
	public void	SnowWalkRun()
    {
        int NumLeft, donwX, NumRight;
        int donwX2, donwY;
        int tmpX, tmpY;
        // Ground following is skipped during a jump until RollSnowUPConut passes 14, so the rise
        // and the hover at counts 13 and 14 are not pulled down.
        if (MonSnowState == MON_SNOWUP && RollSnowUPConut > 14
         || MonSnowState != MON_SNOWUP)
        {
            // isDonwType is recomputed from scratch on each call; only the value 100 is kept
            // across calls.
            if (isDonwType != 100)
            {
                isDonwTypeUP = isDonwType;
                isDonwType = 0;
            }

            // Pushing the ball 1 px down first makes the probe rows below read the tile under its
            // feet; branches that do not snap or fall leave that pixel, so the ball sinks 1 px per
            // call.
            MoveMon(0, 1); //强制往下移动

            donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
            donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
            donwY = (MonY / SC.SMap.SingleMapHeight);
            NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
            NumRight = SC.SMap.GetMapCollData(donwX2, donwY);

            // Left code 8 with right code 9 is treated as flat. Landing from a walk queues
            // MON_DONWSTOP; landing after a jump queues MON_WALK and clears the jump.
            if (NumLeft == 8 && NumRight == 9) //平地
            {
                if (MonUpState == MON_WALK)
                {
                    MonNextState = MON_DONWSTOP;
                    MonUpState = -1;
                }
                if (MonUpState == MON_SNOWJUMP) //跳跃结束时立刻转向
                {
                    MonNextState = MON_WALK;
                    MonSnowState = MON_SNOWNONE;
                    RollSnowUPConut = 0;
                    SnowStartdownY = -1;
                    MonUpState = -1;
                }

                // A landing after falling more than 48 px with SnowTime above SNOWMAX turns into a
                // new jump instead of a rest.
                if ((SnowTime > SNOWMAX) && SnowStartdownY != -1) {
                    if ((MonY - SnowStartdownY) > 48) { //超过下落距离
                        SetSnowJump();
                    }
                }
                MonY = donwY * SC.SMap.SingleMapHeight; //直接贴平地
            }
            else if (NumRight == 8 || NumLeft == 8 && NumRight == 81 || NumRight == 82) //上坡
            {
                // tmpX is the right probe's offset inside its tile, and the surface y is the row
                // top plus (tile width - tmpX), so it rises to the right. For example, with a 16
                // px tile and MonX 37: probe 44, column 2, tmpX 12, surface 4 px below the row
                // top.
                tmpX = MonX + 7 - donwX2 * SC.SMap.SingleMapWitdh;
                //上面入口方块特殊处理
                if (NumRight == 82) {
                    donwY--;
                    MoveMon(0, -tmpX);
                }
                if (NumLeft == 8 && NumRight == 81) {
                    if (SnowWalkRunDir == SNOWWALKRUNRIGHT) {
                        MoveMon(0, -tmpX);
                        donwY--;
                    } else if (SnowWalkRunDir == SNOWWALKRUNLEFT || SnowWalkRunDir == SNOWWALKRUNNONE) {
                        MoveMon(0, -(MonX - donwX2 * SC.SMap.SingleMapWitdh));
                        donwY--;
                    }
                }
                tmpY = donwY * SC.SMap.SingleMapHeight + (SC.SMap.SingleMapWitdh - tmpX);
                // The ball snaps only when it is at or under the surface, or when it came off flat
                // ground; a ball above the slope for any other reason keeps its 1 px forced drop.
                if (MonY >= tmpY
                 || slopewalkUpstate == SLOPE_UP_WALK) {
                    isDonwType = 1;
                    SetMonY(tmpY);
                    slopewalkUpstate = SLOPE_UP_SLOPE;
                }

            } else if (NumLeft == 9 || NumRight == 9 && NumLeft == 91 || NumLeft == 92) //下坡
            {
                tmpX = MonX - 7 - donwX * SC.SMap.SingleMapWitdh;
                //下面入口方块特殊处理
                if (NumLeft == 92) {
                    donwY--;
                    MoveMon(0, tmpX);
                }
                if (NumRight == 9 && NumLeft == 91) {
                    if (SnowWalkRunDir == SNOWWALKRUNLEFT || SnowWalkRunDir == SNOWWALKRUNNONE) {
                        MoveMon(0, tmpX);
                        donwY--;
                    } else if (SnowWalkRunDir == SNOWWALKRUNRIGHT) {
                        int MonTemp = MonY - donwY * SC.SMap.SingleMapHeight;
                        MoveMon(0, -MonTemp);
                        donwY--;
                    }
                }
                tmpY = donwY * SC.SMap.SingleMapHeight + tmpX;
                if (MonY >= tmpY
                 || slopewalkUpstate == SLOPE_UP_WALK) {
                    isDonwType = 2; //触发下坡
                    SetMonY(tmpY);
                    slopewalkUpstate = SLOPE_UP_SLOPE;
                }

            } else
            {
                // The ball falls when neither probe stands on supporting ground, or when it is
                // more than 4 px from the row top (8 px once it has fallen over 36 px), unless it
                // is already on a slope.
                if ((!CheckMonDonwToWalk(NumLeft, MonX - 7) && !CheckMonDonwToWalk(NumRight, MonX + 7)
                 || K_Tools.Abs(MonY - donwY * SC.SMap.SingleMapHeight)
                 > (MonY - SnowStartdownY > 36 ? 8 : 4))
                 && slopewalkUpstate != SLOPE_UP_SLOPE) //下落
                {
                    // Cancels the forced pixel, then adds speed by fall distance: 1 px under 6, 1
                    // or 2 under 18, 2 under 30, 2 or 3 under 36, 3 under 48, then 4. The higher
                    // value is used when K_Tools.swFrame is not 0.
                    MoveMon(0, -1);
                    if (SnowStartdownY == -1) {
                        SnowStartdownY = MonY;
                    }
                    if (SnowStartdownY != -1) {
                        int dostartY = MonY - SnowStartdownY;
                        if (dostartY < 6)
                        {
                            MoveMon(0, 1);
                        } else if (dostartY < 18) {
                            MoveMon(0, K_Tools.swFrame == 0 ? 1 : 2);
                        } else if (dostartY < 30) {
                            MoveMon(0, 2);
                        } else if (dostartY < 36) {
                            MoveMon(0, K_Tools.swFrame == 0 ? 2 : 3);
                        } else if (dostartY < 48) {
                            MoveMon(0, 3);
                        } else {
                            MoveMon(0, 4);
                        }
                    }
                    slopewalkUpstate = SLOPE_UP_DONW; //下落
                } else {
                    // Landing on supporting ground: a finished jump queues MON_WALK, a long fall
                    // may bounce, otherwise the ball is marked as walking flat, and MonY snaps to
                    // the row top.
                    if (MonUpState == MON_SNOWJUMP) //跳跃结束时立刻转向
                    {
                        MonNextState = MON_WALK;
                        MonSnowState = MON_SNOWNONE;
                        MonUpState = 0;
                        RollSnowUPConut = 0;
                        MonUpState = -1;
                    }
                    if ((SnowTime > SNOWMAX)
                     && SnowStartdownY != -1
                     && (MonY - SnowStartdownY) > 48) { //超过下落距离
                        SetSnowJump();
                    } else {
                        slopewalkUpstate = SLOPE_UP_WALK;
                    }
                    SnowStartdownY = -1;
                    MonY = donwY * SC.SMap.SingleMapHeight; //直接贴平地
                }
                // Only the fall path above leaves slopewalkUpstate at SLOPE_UP_DONW.
            }
        }

        //////////////////////////移动的在下面///////////////////////////////////////////////
        if (isDonwType == 1) {
            if (K_Tools.swFrame % 3 == 1) {
                MoveMon(-1, 1);
            }
        } else if (isDonwType == 2) {
            if (K_Tools.swFrame % 3 == 1) {
                MoveMon(1, 1);
            }
        }

        // Resting ball (also MON_SNOWNONE, since both are 0). The manager checks other monsters
        // against it, and the walk animation resets only after MonSnowFrame has counted down to 0.
        if (MonSnowState == MON_STAND)
        {
            SC.SManage.CheckMonAtAll(actionCode);

            // Example: a push sets MonSnowFrame to 1. The next idle call sees 1, skips the reset
            // and decrements to 0, and the call after that clears MonSnowShowFrame. So one idle
            // call does not restart the animation.
            if (MonSnowFrame == 0)	//正常
            {
                MonSnowShowFrame = 0;
                SnowWalkRunDir = SNOWWALKRUNNONE;
            }

            if (MonSnowFrame > 0) {
                MonSnowFrame--;
            }
        } else {
            if (MonSnowState == MON_SNOWLEFT
             || MonSnowState == MON_SNOWLEFTPOWER) //左
            {
                // Before a left push is applied, the manager checks collisions with other monsters
                // in that direction. Any non-zero result cancels the push, and 2 also keeps the
                // animation alive for one more call.
                int StartDir = SC.SManage.CheckStopCollAllMonEx(actionCode, SNOWJUMPLEFT,
                 true);

                if (StartDir == 2)
                {
                    MonSnowFrame = 1;
                }
                if (StartDir != 0) //停下
                {
                    MonSnowState_Up = MonSnowState;
                    MonSnowState = MON_STAND;
                }
                SnowJumpDir = SNOWJUMPLEFT;
                SnowWalkRunDir = SNOWWALKRUNLEFT;

            } else if (MonSnowState == MON_SNOWRIGHT
             || MonSnowState == MON_SNOWRIGHTPOWER) //右
            {
                int StartDir = SC.SManage.CheckStopCollAllMonEx(actionCode, SNOWJUMPRIGHT,
                 true);

                if (StartDir == 2)
                {
                    MonSnowFrame = 1;
                }
                if (StartDir != 0) //停下
                {
                    MonSnowState_Up = MonSnowState;
                    MonSnowState = MON_STAND;
                }
                SnowJumpDir = SNOWJUMPRIGHT;
                SnowWalkRunDir = SNOWWALKRUNRIGHT;
            }

            // Jump rise: 4 px at count 0, 3 px for counts 1 to 4 and 2 px for counts 5 to 12, 32
            // px in total, with 1 px sideways on every call.
            if (MonSnowState == MON_SNOWUP) { //跳跃
                if (RollSnowUPConut < 1) {
                    MoveMon(0, -4);
                } else if (RollSnowUPConut < 5) {
                    MoveMon(0, -3);
                } else if (RollSnowUPConut < 13) {
                    MoveMon(0, -2);
                } else {
                    // From count 13 the jump is marked finished. If the ball already stands on a
                    // slope, it ends at once with MON_WALK queued.
                    MonUpState = MON_SNOWJUMP;
                    if (isDonwType != 0) {
                        if (MonUpState == MON_SNOWJUMP) {// 跳跃结束时立刻转向
                            MonNextState = MON_WALK;
                            MonSnowState = MON_SNOWNONE;
                            MonUpState = 0;
                            RollSnowUPConut = 0;
                            MonUpState = -1;
                        }
                    }
                }
                MoveMon(SnowJumpDir == SNOWJUMPLEFT ? -1 : 1, 0);

                // Reverses the jump when the true bounds would pass the left map edge or come
                // within 8 px of the right edge. Otherwise it probes the tile 6 px ahead at
                // mid-height, and the manager decides whether that tile blocks.
                if (SnowJumpDir == SNOWJUMPLEFT
                 && GetTrueMonX() - (GetTrueMonW() >> 1) < 0
                 || SnowJumpDir == SNOWJUMPRIGHT
                 && GetTrueMonX() + (GetTrueMonW() >> 1) > SC.SMap.MapColumn * SC.SMap.SingleMapWitdh - 8) {
                    //跳在空中碰到地图边缘时转向
                    SnowJumpDir = 1 - SnowJumpDir;
                } else {
                    int _specialMoveX = SnowJumpDir == SNOWJUMPLEFT ? -6 : 6;
                    int CWalkX = (GetTrueMonX() + _specialMoveX) / SC.SMap.SingleMapWitdh;
                    int CWalkY = (GetTrueMonY() - 1 - 6) / SC.SMap.SingleMapHeight;
                    int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY); //取中间层的Y的值
                    if (SC.SManage.CheckMonMoveToStop(Num,
                     SnowJumpDir == SNOWJUMPLEFT ? GetTrueMonX() - 6 : GetTrueMonX() + 6)) {
                        SnowJumpDir = 1 - SnowJumpDir;
                    }
                }
                RollSnowUPConut++;
            } else if (MonSnowState == MON_SNOWRIGHT
             || MonSnowState == MON_SNOWRIGHTPOWER) //右
            {
                MonSnowFrame = 1;

                // A slow push moves 1 px only when swFrame is odd; a power push moves 1 px on
                // every call.
                int MonTemp = 1;
                if (MonSnowState == MON_SNOWRIGHT) {
                    if (K_Tools.swFrame % 2 == 0) {
                        MonTemp = 0;
                    }
                }
                // Vertical step follows the slope so the ball keeps to its surface: up on an
                // up-slope (isDonwType 1), down on a down-slope (2), none on flat ground.
                MoveMon(MonTemp, isDonwType == 1 ? -MonTemp :
                 (isDonwType == 2 ? MonTemp : 0));

                MonSnowShowFrame++;
                MonSnowState_Up = MonSnowState;
                MonSnowState = MON_STAND;
                SnowJumpDir = SNOWJUMPRIGHT;
                SnowWalkRunDir = SNOWWALKRUNRIGHT;
            } else if (MonSnowState == MON_SNOWLEFT
             || MonSnowState == MON_SNOWLEFTPOWER) //左
            {
                MonSnowFrame = 1;

                int MonTemp = -1;
                if (MonSnowState == MON_SNOWLEFT) {
                    if (K_Tools.swFrame % 2 == 0) {
                        MonTemp = 0;
                    }
                }

                MoveMon(MonTemp, isDonwType == 1 ? -MonTemp : (isDonwType == 2 ? MonTemp : 0));
                MonSnowShowFrame++;
                MonSnowState_Up = MonSnowState;
                MonSnowState = MON_STAND;
                SnowJumpDir = SNOWJUMPLEFT;
                SnowWalkRunDir = SNOWWALKRUNLEFT;
            } else {
                if (MonSnowState == MON_SNOWNONE)	//正常
                {
                    if (MonSnowFrame == 0) {
                        MonSnowShowFrame = 0;
                        SnowWalkRunDir = SNOWWALKRUNNONE;
                    }

                    if (MonSnowFrame > 0) {
                        MonSnowFrame--;
                    }
                }
            }
        }
	}

	/**
	 * Existence flags with nothing masked out.
	 */
	public int	IsExistMon()
    {
        return IsExistMon(0);
	}

	/**
	 * ORs EXIST_ROLL, EXIST_VIEW and EXIST_DEATH from isRoll, !isView and isDeath, then clears the
	 * bits named in IgnoreExist. Example: a rolling, dead monster gives 1 | 4 = 5; with
	 * IgnoreExist = EXIST_DEATH, 5 ^ (4 & 5) = 1.
	 */
	public int	IsExistMon(int IgnoreExist)
    {
        int Exist = EXIST_NULL;
        if (isRoll)  //被踢出滚动中
        {
            Exist |= EXIST_ROLL;
        }
        if (!isView)	//不可视状态
        {
            Exist |= EXIST_VIEW;
        }
        if (isDeath) //怪物死亡动画状态
        {
            Exist |= EXIST_DEATH;
        }

        if (IgnoreExist != EXIST_NULL)//处理忽略Exist
        {
            int index = IgnoreExist & Exist;
            Exist = Exist ^ index;
        }

        return Exist;
	}

	/**
	 * Wall and tile reactions for a rolling ball. Bounces flip Mondir, play effect 17 and count
	 * toward antimissile. Burst tiles call SetSnowDestroy. Every path returns false.
	 */
	public boolean	CheckSnowRun()
    {
        int CRunX = 0, NumEx;
        int CRunX2;
        int CRunY;
        int Num;

        // Within 10 px of the map edge while heading out, the ball bounces. If it has been rolling
        // on flat ground for more than 10 calls and the tile at its centre is a burst code, it
        // bursts.
        if (Mondir == 0 && MonX < 10
         || Mondir == 1
         && MonX > (SC.SMap.MapColumn * SC.SMap.SingleMapWitdh) - 10) {
            Mondir = 1 - Mondir;
            K_Tools.g.sound.szPlaySoundEFF(17); //撞击音
            antimissile++;
            if (slopewalkUpstate == SLOPE_UP_WALK && RollConut > 10) { //在平地上滚动
                CRunX = MonX / SC.SMap.SingleMapWitdh;
                CRunY = (MonY - 1 - 7) / SC.SMap.SingleMapHeight;
                int index = SC.SMap.GetMapCollData(CRunX, CRunY);
                if (index == 6 || index == 61 || index == 62 || index == 83) {
                    SetSnowDestroy();
                }
            }

        } else {
            // Two look-ahead probes, 4 px and 12 px ahead, on the row 8 px above MonY.
            CRunX = (MonX + (Mondir == 0 ? -4 : 4))
             / SC.SMap.SingleMapWitdh;
            CRunX2 = (MonX + (Mondir == 0 ? -12 : 12))
             / SC.SMap.SingleMapWitdh;
            CRunY = (MonY - 1 - 7) / SC.SMap.SingleMapHeight;
            Num = SC.SMap.GetMapCollData(CRunX, CRunY);
            NumEx = SC.SMap.GetMapCollData(CRunX2, CRunY); //取中间层的Y的值

            if (Num == 7 || NumEx == 7) {
                Mondir = 1 - Mondir;
                K_Tools.g.sound.szPlaySoundEFF(17);//撞击音
                antimissile++;
            } else if ((Num == 6 || Num == 61 || Num == 62 || Num == 83)
             && MonSnowState != MON_SNOWUP) {
                if (RollConut >= 10) { //避免雪球直接爆了
                    if (Num == 61) {
                        if (MonX + (Mondir == 0 ? -4 : 4) > CRunX
                         * SC.SMap.SingleMapWitdh
                         && MonX + (Mondir == 0 ? -4 : 4)
                         < CRunX * SC.SMap.SingleMapWitdh
                         + SC.SMap.SingleMapWitdh / 2) {
                            SetSnowDestroy();
                            return false;
                        }
                    }
                    if (Num == 62) {
                        if (MonX + (Mondir == 0 ? -4 : 4) > CRunX
                         * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2
                         && MonX + (Mondir == 0 ? -4 : 4)
                         < CRunX * SC.SMap.SingleMapWitdh
                         + SC.SMap.SingleMapWitdh) {
                            SetSnowDestroy();
                            return false;
                        }
                    }

                    if (Num == 6 || Num == 83) {
                        SetSnowDestroy();
                    }
                }
            } else if (Num == 2 || Num == 3 || NumEx == 2
             || NumEx == 3) {
                if (!isRollSnowUP
                 || !((Num == 2 && Mondir == 0)
                 || (Num == 3 && Mondir == 1)
                 || (NumEx == 2 && Mondir == 0)
                 || (NumEx == 3 && Mondir == 1))) {
                    Mondir = 1 - Mondir;
                    K_Tools.g.sound.szPlaySoundEFF(17); //撞击音
                    antimissile++;
                }
            } else if (Num == 4 || Num > 40 && Num < 50 || NumEx == 4
             || NumEx > 40 && NumEx < 50) {
                int MonTemp;

                if (Num == 4 || Num > 40 && Num < 50) {
                    MonTemp = MonX + (Mondir == 0 ? -4 : 4);
                } else {
                    MonTemp = MonX + (Mondir == 0 ? -12 : 12);
                }
                if (MonTemp > CRunX * SC.SMap.SingleMapWitdh
                 && MonTemp < CRunX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2) {
                    Mondir = 1 - Mondir;
                    K_Tools.g.sound.szPlaySoundEFF(17);//撞击音
                    antimissile++;
                }

            } else if (Num == 5 || Num > 50 && Num < 60 || NumEx == 5
             || NumEx > 50 && NumEx < 60) {
                int MonTemp;
                if (Num == 5 || Num > 50 && Num < 60) {
                    MonTemp = MonX + (Mondir == 0 ? -4 : 4);
                } else {
                    MonTemp = MonX + (Mondir == 0 ? -12 : 12);
                }
                if (MonTemp > CRunX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2
                 && MonTemp < CRunX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh) {
                    Mondir = 1 - Mondir;
                    K_Tools.g.sound.szPlaySoundEFF(17); //撞击音
                    antimissile++;
                }
            }
        }

        return false;
	}

	/**
	 * Plays effect 19, vibrates and starts the burst at radius 8. A hero rolling with this ball is
	 * thrown into a jump in its current direction and released, with CheetTime set to 96.
	 */
	public void	SetSnowDestroy()
    {
        K_Tools.g.sound.szPlaySoundEFF(19); //音效

        K_Tools.g.SetVibrator(300L); //震动

        MonSnowState = MON_SNOWDESTROY;
        SnowDesState = 0;
        SnowDesR = 8;

        if (SC.SManage.SHero.isRolling && SC.SManage.SHero.RollingId == actionCode) {
            SC.SManage.SHero.SetJump(SC.SManage.SHero.direction);	//保持跳
            SC.SManage.SHero.isRolling = false;
            SC.SManage.SHero.CheetTime = 48 * 2;
        }
	}

	/**
	 * Nothing is drawn once EXIST_DEATH is set. During a burst, eight pieces circle the point
	 * (MonX, true Y - 16) at 45-unit steps. Otherwise one of four rolling frames is drawn 5 px
	 * below MonY.
	 */
	public void	DrawRollSnow()
    {
        if ((IsExistMon() & EXIST_DEATH) != EXIST_DEATH) {
            if (MonSnowState == MON_SNOWDESTROY) {
                int DX;
                int DY;
                // Each trig result is multiplied by SnowDesR and divided by 1000 to give the pixel
                // offset. The four effect images repeat in the order 3, 2, 1, 0 around the circle.
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 135)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 135)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[3], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 90)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 90)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[2], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 45)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 45)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[1], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 0)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 0)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[0], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 315)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 315)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[3], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 270)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 270)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[2], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 225)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 225)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[1], DX, DY, 3, 255);
                DX = MonX + (SnowDesR
                 * K_Tools.Cos(SnowDesRadians + 180)) / 1000;
                DY = GetTrueMonY() - 16
                 + (SnowDesR * K_Tools.Sin(SnowDesRadians + 180)) / 1000;
                K_Tools.DrawImg(SC.SManage.SnowEffectImg[0], DX, DY, 3, 255);
            } else {
                if (DrawRollType == 0) {
                    // % binds before >>, so (RollConut % 8) >> 1 gives 0 to 3 and changes every
                    // two calls. For example, RollConut 13 gives 5 >> 1 = 2, so image 5 for type
                    // 0. Types 1 and 2 use images 7 to 10 and 11 to 14; other types draw nothing.
                    K_Tools.DrawImg(
                     SC.SManage.SnowImg[(RollConut % 8 >> 1) + 3],
                     MonX, MonY + 5,
                     33, 255);
                } else if (DrawRollType == 1) {
                    K_Tools.DrawImg(
                     SC.SManage.SnowImg[(RollConut % 8 >> 1) + 7],
                     MonX, MonY + 5,
                     33, 255);
                } else if (DrawRollType == 2)
                {
                    K_Tools.DrawImg(
                     SC.SManage.SnowImg[(RollConut % 8 >> 1) + 11],
                     MonX, MonY + 5,
                     33, 255);
                }
            }
        }
	}

	/**
	 * One update of a kicked ball: either the burst animation, or ground following, jump, movement
	 * and hit checks. It is the rolling counterpart of SnowWalkRun and is started by SetRollState.
	 */
	public void	RunRollSnow()
    {
        if (MonSnowState == MON_SNOWDESTROY) {
            // On even swFrame calls the radius shrinks from 8 to 0 while the pieces spin 30 units
            // per step. It then grows to 24, at which point the monster is marked dead, hidden and
            // destroyed.
            if (SnowDesState == 0) {
                if (K_Tools.swFrame % 2 == 0) {
                    SnowDesR--;
                    SnowDesRadians += 30;
                }
                if (SnowDesR <= 0) {
                    SnowDesState = 1;
                }
            } else if (SnowDesState == 1) {
                if (K_Tools.swFrame % 2 == 0) {
                    SnowDesR++;
                    SnowDesRadians += 30;
                }
                if (SnowDesR >= 24) {
                    isDeath = true;
                    isView = false;
                    isDestroy = true;
                    // For MonType 19 the manager's Level40Time slot for this monster is set to 128
                    // when the burst ends.
                    if (MonType == 19) {
                        SC.SManage.Level40Time[actionCode] = 128;
                    }
                }
            }
        } else {
            isDonwTypeUP = isDonwType;
            isDonwType = 0;
            int donwX, donwX2, donwY, NumLeft, NumRight;
            int tmpX, tmpY;
            // Slopes and falls are ignored during a rolling jump; the jump block below handles
            // landing instead.
            if (MonSnowState != MON_SNOWUP) { //跳起时不受上坡下坡影响
                MoveMon(0, 1); //强制往下移动

                donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
                donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
                donwY = (MonY / SC.SMap.SingleMapHeight);
                NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
                NumRight = SC.SMap.GetMapCollData(donwX2, donwY);

                // Flat ground sets the ball 4 px below the row top and keeps it in MON_SNOWRUN.
                if (NumLeft == 8 && NumRight == 9) {
                    MonSnowState = MON_SNOWRUN;
                    SnowStartdownY = -1;
                    MonY = donwY * SC.SMap.SingleMapHeight + 3 + 1; //直接贴平地
                } else if (NumRight == 8 || NumLeft == 8 && NumRight == 81 || NumRight == 82) {	//上坡
                    tmpX = MonX + 7 - donwX2 * SC.SMap.SingleMapWitdh;

                    //上面入口方块特殊处理
                    if (NumRight == 82) {
                        MoveMon(0, -tmpX);
                        donwY--;
                    }
                    if (NumLeft == 8 && NumRight == 81) {
                        // Same up-slope snapping as SnowWalkRun, but Mondir chooses the entry-tile
                        // rule instead of SnowWalkRunDir.
                        if (Mondir == 1) {
                            MoveMon(0, -tmpX);
                            donwY--;
                        } else if (Mondir == 0) {
                            MoveMon(0, -(MonX - donwX2 * SC.SMap.SingleMapWitdh));
                            donwY--;
                        }
                    }
                    tmpY = donwY * SC.SMap.SingleMapHeight + (SC.SMap.SingleMapWitdh - tmpX);
                    if (MonY >= tmpY
                     || slopewalkUpstate == SLOPE_UP_WALK) {
                        SetMonY(tmpY);
                        isDonwType = 1;
                        MonSnowState = MON_SNOWRUN;
                        slopewalkUpstate = SLOPE_UP_SLOPE;
                        SnowStartdownY = -1;
                    }

                } else if (NumLeft == 9 || NumRight == 9 && NumLeft == 91 || NumLeft == 92) {	//下坡
                    tmpX = MonX - 7 - donwX * SC.SMap.SingleMapWitdh;

                    //下面入口方块特殊处理
                    if (NumLeft == 92) {
                        MoveMon(0, tmpX);
                        donwY--;
                    }
                    if (NumRight == 9 && NumLeft == 91) {
                        if (Mondir == 1) {
                            MoveMon(0, tmpX);
                            donwY--;
                        } else if (Mondir == 0) {
                            MoveMon(0, -(MonY - donwY * SC.SMap.SingleMapHeight));
                            donwY--;
                        }
                    }

                    tmpY = donwY * SC.SMap.SingleMapHeight + tmpX;
                    if (MonY >= tmpY || slopewalkUpstate == SLOPE_UP_WALK) {
                        SetMonY(tmpY);
                        isDonwType = 2;
                        MonSnowState = MON_SNOWRUN;
                        slopewalkUpstate = SLOPE_UP_SLOPE;
                        SnowStartdownY = -1;
                    }
                } else {
                    // By precedence this is (both probes unsupported) OR ((above the row top, or
                    // more than 8 px below it, or 14 px after a fall over 36 px) AND not on a
                    // slope). So an unsupported ball falls even in the slope state.
                    if (!CheckMonDonwToWalk(NumLeft, MonX - 7)
                     && !CheckMonDonwToWalk(NumRight, MonX + 7)
                     || (MonY - donwY * SC.SMap.SingleMapHeight < 0
                     || MonY - donwY * SC.SMap.SingleMapHeight
                     > (MonY - SnowStartdownY > 36 ? 14 : 8))
                     && slopewalkUpstate != SLOPE_UP_SLOPE) { //下落
                        int dostartY;
                        // Cancels the forced pixel, then falls faster than a resting ball: 4 px
                        // under 6, 4 or 5 under 18, 5 under 30, 5 or 6 under 36, 6 under 48, then
                        // 7.
                        MoveMon(0, -1);
                        if (SnowStartdownY == -1) {
                            SnowStartdownY = MonY;
                        }
                        if (SnowStartdownY != -1) {
                            dostartY = MonY - SnowStartdownY;
                            if (dostartY < 6)
                                MoveMon(0, 4);
                            else if (dostartY < 18) {
                                MoveMon(0, K_Tools.swFrame == 0 ? 4 : 5);
                            } else if (dostartY < 30) {
                                MoveMon(0, 5);
                            } else if (dostartY < 36) {
                                MoveMon(0, K_Tools.swFrame == 0 ? 5 : 6);
                            } else if (dostartY < 48) {
                                MoveMon(0, 6);
                            } else {
                                MoveMon(0, 7);
                            }
                        }
                        slopewalkUpstate = SLOPE_UP_DONW; //设置平地下落
                    } else {
                        // A long fall bounces into a new jump only if SnowTime exceeds SNOWMAX,
                        // the drop exceeds 48 px and isSnowJump is set. Either way the ball lands
                        // 1 px above the row top.
                        if ((SnowTime > SNOWMAX)
                         && SnowStartdownY != -1
                         && (MonY - SnowStartdownY) > 48
                         && isSnowJump) { //超过下落距离
                            SnowStartdownY = -1;
                            MonSnowState = MON_SNOWUP;
                            RollSnowUPConut = 0;
                        } else {
                            MonSnowState = MON_SNOWRUN;
                            SnowStartdownY = -1;
                            slopewalkUpstate = SLOPE_UP_WALK; //落到平地
                        }
                        MonY = donwY * SC.SMap.SingleMapHeight - 1;
                    }
                }
            }

            // A ball that falls more than 32 px below the scaled screen height reappears 32 px
            // above the top.
            if (MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
                MonY = -32;
            }

            //////////////////////////移动的在下面///////////////////////////////////////////////
            if (MonSnowState == MON_SNOWUP) {	//滚动的雪球跳起
                isRollSnowUP = true;
                if (RollSnowUPConut < 6) {
                    MoveMon(0, -3);
                } else if (RollSnowUPConut < 12) {
                    MoveMon(0, -2);
                } else {
                    MoveMon(0, -1);
                }
                CheckSnowRun();
                donwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
                donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
                donwY = (MonY / SC.SMap.SingleMapHeight);
                NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
                NumRight = SC.SMap.GetMapCollData(donwX2, donwY);

                // Probes the slope surface the same way as the ground code. Reaching it ends the
                // jump early and marks the ball as coming off flat ground, so the next call snaps
                // it onto the slope.
                if (NumRight == 8 || NumLeft == 8 && NumRight == 81 || NumRight == 82) {
                    tmpX = MonX + 7 - donwX2 * SC.SMap.SingleMapWitdh;

                    if (NumRight == 82) {
                        donwY--;
                    }
                    if (NumLeft == 8 && NumRight == 81) {
                        donwY--;
                    }

                    tmpY = donwY * SC.SMap.SingleMapHeight + (SC.SMap.SingleMapWitdh - tmpX);
                    if (MonY >= tmpY) {
                        slopewalkUpstate = SLOPE_UP_WALK;
                        MonSnowState = MON_SNOWRUN;
                    }
                } else if (NumLeft == 9 || NumRight == 9 && NumLeft == 91
                 || NumLeft == 92) {	//下坡
                    tmpX = MonX - 7 - donwX * SC.SMap.SingleMapWitdh;

                    if (NumLeft == 92) {
                        donwY--;
                    }
                    if (NumRight == 9 && NumLeft == 91) {
                        donwY--;
                    }
                    tmpY = donwY * SC.SMap.SingleMapHeight + tmpX;
                    if (MonY >= tmpY) {
                        slopewalkUpstate = SLOPE_UP_WALK;
                        MonSnowState = MON_SNOWRUN;
                    }
                }
                if (RollSnowUPConut > 15) {
                    isRollSnowUP = false;
                    MonSnowState = MON_SNOWRUN;
                }
                RollSnowUPConut++;
            }

            if (MonSnowState == MON_SNOWRUN
             || isRollSnowUP) //isRollSnowUP是为了平移
            {
                int MonTemp, MonTempEx;
                // Speed is 5 or 6 px on alternate calls, or 7 or 8 while isRollSnowUP is set.
                if (K_Tools.swFrame % 2 == 0) {
                    MonTemp = 5;
                } else {
                    MonTemp = 6;
                }

                if (isRollSnowUP) {
                    if (K_Tools.swFrame % 2 == 0) {
                        MonTemp = 7;
                    } else {
                        MonTemp = 8;
                    }
                }

                // The vertical step matches the slope so the ball stays on it. For example, Mondir
                // 1 on an up-slope with speed 6 moves (6, -6); on flat ground the vertical step is
                // 0.
                MonTempEx = Mondir == 0 ? -MonTemp : MonTemp;
                if (Mondir == 0) {
                    if (isDonwType == 2) {
                        MonTemp = -MonTemp;
                    } else if (isDonwType != 1) {
                        MonTemp = 0;
                    }
                } else
                {
                    if (isDonwType == 1) {
                        MonTemp = -MonTemp;
                    } else if (isDonwType != 2) {
                        MonTemp = 0;
                    }
                }

                MoveMon(MonTempEx, MonTemp);

                CheckSnowRun();

                int id;
                // A hit monster is turned into a rolling ball in this ball's direction and
                // inherits the kicker id. This ball rebounds, scores 11 at the victim and counts a
                // bounce.
                id = SC.SManage.CheckStopCollAllMonEx3(actionCode);	// 与怪物发生碰撞时返回怪物的符号
                if (id != -1) {
                    SC.SManage.AddRollSnowEx(id, Mondir);
                    SC.SManage.SMon[id].DrawRollType = KickRollHeroID;
                    SC.SManage.SMon[id].KickRollHeroID = KickRollHeroID;

                    Mondir = 1 - Mondir;
                    K_Tools.g.sound.szPlaySoundEFF(17); //撞击音

                    SC.SManage.AddScore(11, SC.SManage.SMon[id].MonX,
                     SC.SManage.SMon[id].MonY);

                    RollLv++;
                    antimissile++;
                }
                // The fifteenth bounce bursts the ball; the state check keeps an already-bursting
                // ball from restarting.
                if ((antimissile >= ANTIMISSILEMAX) && MonSnowState != MON_SNOWDESTROY) { //反弹次数
                    SetSnowDestroy();
                }

                // Lets the manager apply this ball's hits to effects, monsters and heroes after
                // each movement step.
                SC.SManage.CheckRollAttackEff(actionCode);
                SC.SManage.CheckRollAttackMon(actionCode);
                SC.SManage.CheckRollAttackHero(actionCode);
            }

            RollConut++;
        }
	}

	/**
	 * Turns the monster into a kicked ball heading in dir. Clearing RollConut delays tile bursts
	 * for 10 calls, and clearing antimissile restarts the bounce limit.
	 */
	public void	SetRollState(int dir)
    {
        isRoll = true;
        Mondir = dir;
        SetSnowMove(MON_SNOWRUN);
        RollConut = 0; //滚动次数
        antimissile = 0; //设置弹回数
	}

	/**
	 * Whether tile code Num supports a point at x HeroX. Codes 1, 7, 41, 51 and 83 always do.
	 * Codes 12 and 42 support only the right half of their tile, and 11 and 52 only the left half;
	 * any other code returns false.
	 */
	public boolean	CheckMonDonwToWalk(int Num, int HeroX)
    {
        boolean tmp = false;
        switch (Num)
        {
            case 1:
            {
                tmp = true;
            }
            break;
            case 12:
            case 42:
            {
                // tmpw is the left edge of the tile under HeroX. With a 16 px tile, x 40 gives
                // tmpw 32 and fails (needs x > 40), while x 41 passes.
                int tmpw = HeroX / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
                if ((HeroX > tmpw + SC.SMap.SingleMapWitdh / 2)
                 && HeroX <= tmpw + (SC.SMap.SingleMapWitdh))	//格子右半部分
                {
                    tmp = true;
                }
            }
            break;
            case 11:
            case 52:
            {
                int tmpw = HeroX / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
                if (HeroX >= tmpw
                 && HeroX < (tmpw + SC.SMap.SingleMapWitdh / 2))	//格子左半部分
                {
                    tmp = true;
                }
            }
            break;
            case 7:
            case 51://平地
            {
                tmp = true;
            }
            break;
            case 41:
            {
                tmp = true;
            }
            break;
            case 83:
            {
                tmp = true;
            }
            break;
        }
        return tmp;
	}

	/**
	 * Starts a jump from the ground: the fall record is cleared so the rise schedule begins at
	 * count 0.
	 */
	public void	SetSnowJump()
    {
        MonSnowState = MON_SNOWUP;
        SnowStartdownY = -1;
        RollSnowUPConut = 0;
	}

	/**
	 * An unkicked ball whose SnowTime has reached SNOWMAX jumps away from a hero standing on it,
	 * unless a jump younger than 18 calls is under way.
	 */
	public void	CheckSnowToJump()
    {
        if (isRoll == false && SnowTime >= SNOWMAX) {
            if (MonSnowState != MON_SNOWUP
             || MonSnowState == MON_SNOWUP && RollSnowUPConut >= 18) {
                // HY - MY reduces to the hero's true Y - MonY - 2, so the test needs the hero's
                // true Y 3 to 6 px below MonY and within 8 px horizontally. A hero at or left of
                // the ball sends it right.
                int HY = SC.SManage.SHero.GetHeroTrueY() - 16;
                int MY = MonY + 2 - 16;
                if (K_Tools.Abs(SC.SManage.SHero.GetHeroX() - GetTrueMonX()) < 9
                 && (HY - MY) > 0 && (HY - MY < 5)) {
                    SetSnowJump();
                    if (SC.SManage.SHero.GetHeroX() - GetTrueMonX() <= 0) {
                        SnowJumpDir = SNOWJUMPRIGHT;
                    } else {
                        SnowJumpDir = SNOWJUMPLEFT;
                    }
                    if (SC.SManage.SHero.Hero_State != 4) {
                        SC.SManage.SHero.SetFrame(
                         SC.SManage.SHero.direction == 0 ? 26 : 27, 0);//向左,向右跳
                    }
                }
            }
        }
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	abstract int CheckKillHero();

	/**
	 * Compares tile rows: -1 while starting, 0 if the monster's row (from MonY - 1) equals the
	 * hero's (from HeroY - 4), 1 if the monster's row index is smaller, 2 if larger.
	 */
	public int	CheckHero()
    {
        int donwHY, MonDY, Action = -1;
        if (!IsStart) {
            MonDY = (MonY - 1) / SC.SMap.SingleMapWitdh;
            donwHY = (SC.SManage.SHero.HeroY - 4)
             / SC.SMap.SingleMapHeight;
            if (MonDY == donwHY) {
                Action = 0;
            } else if (MonDY < donwHY) {
                Action = 1;
            } else if (MonDY > donwHY) {
                Action = 2;
            }
        }
        return Action;
	}

	/**
	 * Same row comparison as CheckHero, but against the monster's initial Y instead of the hero.
	 */
	public int	CheckOrigin()
    {
        int OriginY, MonDY, Action = -1;
        if (!IsStart) {
            MonDY = (MonY - 1) / SC.SMap.SingleMapWitdh;
            OriginY = ((MonInitY) - 4) / SC.SMap.SingleMapHeight;
            if (MonDY == OriginY) {
                Action = 0;
            } else if (MonDY < OriginY) {
                Action = 1;
            } else if (MonDY > OriginY) {
                Action = 2;
            }
        }
        return Action;
	}

	abstract void SetFrame(int frame, int DrawTime);

	abstract void SetFrame(int frame, int[] FrameCount);

    public abstract void Destroy();

    abstract boolean SetMonSnowTimeUP(int Max);

    public abstract void AddBossHp(int addHP);

    public abstract void SetDeath(int deathType, int FrameCount);

    public abstract void CheckRollAttackMon(int id);
}
