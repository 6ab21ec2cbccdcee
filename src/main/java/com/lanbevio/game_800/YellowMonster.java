/*
 * Runs one snow-monster type: RunMon is the per-tick update, DrawMon draws the result, and the
 * collision methods react to the hero and to rolling snowballs. RunMon branches on whether the
 * monster is dying, encased in snow, or in normal movement. A shared floor pass reads SC.SMap
 * collision codes under both feet to fall, land or follow slopes. Most state changes are queued in
 * MonNextState and applied at the start of the normal phase, which resets MonFrame and
 * SpiritFrame[0]. SetFrame turns an animation number and frame into display fields by way of
 * ShowMonSpirit and ShowMonData, and DrawMon reads those fields.
 */
package com.lanbevio.game_800;

public class YellowMonster extends SnowMon
{
	/**
	 * Each row holds seven shorts that SetFrame copies in order into MonShowFrame (index into
	 * MonTiles), MonOffsetX, MonOffsetY, MonTransform, MonEffect, MonAlign and MonAlpha. Rows 24
	 * to 35 use offset (0,-10) and align 3, while every other row uses (-16,-26) and align 0.
	 */
	public static short[][] ShowMonData = {
		/*0*/ 	{0, 				-16, -26, 0,	  0, 0, 255},
		/*1*/	{0, 				-16, -26, 2,	  0, 0, 255},
		/*2*/	{0 + 6, 			-16, -26, 0,	  0, 0, 255},
		/*3*/	{0 + 6, 			-16, -26, 2,	  0, 0, 255},
		/*4*/	{0 + 4, 			-16, -26, 0,	  0, 0, 255},
		/*5*/	{0 + 4, 			-16, -26, 2,	  0, 0, 255},
		/*6*/	{0 + 5, 			-16, -26, 0,	  0, 0, 255},
		/*7*/	{0 + 5, 			-16, -26, 2,	  0, 0, 255},
		/*8*/	{0 + 1, 			-16, -26, 0,	  0, 0, 255},
		/*9*/	{0 + 2, 			-16, -26, 0,	  0, 0, 255},	
		/*10*/	{0 + 3,				-16, -26, 0,	  0, 0, 255},	
		/*11*/	{0 + 1,				-16, -26, 2,	  0, 0, 255},	
		/*12*/	{0 + 2, 			-16, -26, 2,	  0, 0, 255},	
		/*13*/	{0 + 3,				-16, -26, 2,	  0, 0, 255},	
		/*14*/	{0 + 7, 			-16, -26, 0,	  0, 0, 255},
		/*15*/	{0 + 7, 			-16, -26, 2,	  0, 0, 255},
		/*16*/	{0 + 9, 			-16, -26, 0,	  0, 0, 255},
		/*17*/	{0 + 10,			-16, -26, 0,	  0, 0, 255},
		/*18*/	{0 + 9,				-16, -26, 2,	  0, 0, 255},
		/*19*/	{0 + 10,			-16, -26, 2,	  0, 0, 255},
		/*20*/	{0 + 11,			-16, -26, 0,	  0, 0, 255},
		/*21*/	{0 + 12,			-16, -26, 0,	  0, 0, 255},
		/*22*/	{0 + 11,			-16, -26, 2,	  0, 0, 255},
		/*23*/	{0 + 12,			-16, -26, 2,	  0, 0, 255},
		/*24*/	{0 + 13,			  0, -10, 0,	  0, 3, 255},
		/*25*/	{0 + 14,			  0, -10, 0,	  0, 3, 255},
		/*26*/	{0 + 15,			  0, -10, 0,	  0, 3, 255},
		/*27*/	{0 + 16,			  0, -10, 0,	  0, 3, 255},
		/*28*/	{0 + 17,			  0, -10, 0,	  0, 3, 255},
		/*29*/	{0 + 18,			  0, -10, 0,	  0, 3, 255},
		/*30*/	{0 + 19,			  0, -10, 0,	  0, 3, 255},
		/*31*/	{0 + 20,			  0, -10, 0,	  0, 3, 255},
		/*32*/	{0 + 21,			  0, -10, 0,	  0, 3, 255},
		/*33*/	{0 + 19,			  0, -10, 2,	  0, 3, 255},
		/*34*/	{0 + 20,			  0, -10, 2,	  0, 3, 255},	
		/*35*/	{0 + 21,			  0, -10, 2,	  0, 3, 255},	
		/*36*/	{0 + 22,			-16, -26, 0,	  0, 0, 255},	
		/*37*/	{0 + 27,			-16, -26, 0,	  0, 0, 255},
		/*38*/	{0 + 26,			-16, -26, 0,	  0, 0, 255},	
		/*39*/	{0 + 23,			-16, -26, 0,	  0, 0, 255},	
		/*40*/	{0 + 8,				-16, -26, 0,	  0, 0, 255},	
		/*41*/	{0 + 22,			-16, -26, 2,	  0, 0, 255},
		/*42*/	{0 + 27,			-16, -26, 2,	  0, 0, 255},
		/*43*/	{0 + 26,			-16, -26, 2,	  0, 0, 255},	
		/*44*/	{0 + 23,			-16, -26, 2,	  0, 0, 255},
		/*45*/	{0 + 8,				-16, -26, 2,	  0, 0, 255},
		/*46*/	{0 + 23,			-16, -26, 0,	  0, 0, 255},
		/*47*/	{0 + 23,			-16, -26, 2,	  0, 0, 255},
		/*48*/	{0 + 24,			-16, -26, 0,	  0, 0, 255},
		/*49*/	{0 + 25,			-16, -26, 0,	  0, 0, 255},
		/*50*/	{0 + 4,				-16, -26, 0,	  0, 0, 255},
		/*51*/	{0 + 23,			-16, -26, 2,	  0, 0, 255},
		/*52*/	{0 + 23,			-16, -26, 0,	  0, 0, 255},
		/*53*/	{0 + 24,			-16, -26, 2,	  0, 0, 255},
		/*54*/	{0 + 25,			-16, -26, 2,	  0, 0, 255},
		/*55*/	{0 + 4,				-16, -26, 2,	  0, 0, 255},	
	};
	/**
	 * Each row is one animation, addressed by the actNum passed to SetFrame, and lists ShowMonData
	 * row indices. Callers pick the even row for Mondir 0 and the odd row for Mondir 1. For
	 * example, actNum 8 = {8,9,8,10}: frame 5 wraps to index 1, which is row 9 and tile 2.
	 */
	public static byte ShowMonSpirit[][] = {
								{0},
								{1},
								{2},
								{3},
								{8,4},
								{11,5},
								{1,6},
								{0,7},
								{8,9,8,10},
								{11,12,11,13},
								{14},
								{15},
								{16,17},
								{18,19},
								{20,21},
								{22,23},
								{26,26,24,25,24,25,24,25},
								{26,27,28,29},
								{30,31,32,32},
								{33,34,35,35},
								{6,0,6,1,6,0,6},
								{7,1,7,0,7,1,7},
								{36,14,37,38,39,40},
								{41,15,42,43,44,45},
								{46,47,48,49,50},	
								{51,52,53,54,55},
		};
	
	/**
	 * 黄色怪物的构造函数
	 */
	public YellowMonster(SnowCanvas SC, int MonType, int code)
	{
		// SC must be assigned before initMon, because initMon reads SC.SManage.
		this.SC = SC;
		actionCode = code;
		this.MonType = MonType;
		initMon();
	}

	//怪物自身的东东
	@Override
	void initMon()
	{
		MonTileCountMax = 29;
		// Slot 2 of the manager's image cache is shared by every instance: the first one loads the
		// sheet and later ones reuse it.
		if(SC.SManage.SMonImageManage[2] != null)MonTiles = SC.SManage.SMonImageManage[2];
		else
		{
			SC.SManage.SMonImageManage[2] = K_Tools.LoadSpriteImg("MonData/YellowMon_.png",MonTileCountMax);
			MonTiles = SC.SManage.SMonImageManage[2];
		}
		// The collision box is 16 wide and 24 tall, spanning x-8..x+8 and ending at the foot
		// point; it matches GetTrueMonW and GetTrueMonH.
		SetMonCSColl(0 - 8, 0 - 24, 8 * 2, 24);
	}
	/**
	 * 怪物的普通(插件)初始化
	 * @param x 怪物的左右位置
	 * @param y 怪物的上下位置
	 * @param dir 怪物左右方向
	 */
	@Override
	void InitNormal(int x, int y, int dir)
	{
		Mondir = dir;//怪物方向
		MonInitX = x;//怪物起始位置X
		MonInitY = y;//怪物起始位置Y
		// SetMonDown sets the pose and puts MonState at 1 directly, bypassing MonNextState.
		SetMonDown(Mondir);	
		SetMonPosition(x, y);
		//怪物站立的左右范围
		MonLline = (Mondir == 0)?MonX-24:MonX;
		MonRline = (Mondir == 1)?MonX+24:MonX;
		SetStart();
	}
	/**
	 * 重写帧数据
	 * @param actNum 帧帧号 
	 * @param frame 动画数据帧数
	 */
	@Override
	public void SetFrame(int actNum, int frame)
	{
		if(frame >= 0)
		{
			// Frames past the row length wrap by modulo, so frame 6 on a 4-entry row gives index
			// 2. A negative frame leaves the previous display data in place.
			int index = (frame >= ShowMonSpirit[actNum].length)?(frame%ShowMonSpirit[actNum].length):frame;
			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][index]];
			MonShowFrame = tmpdata[0];
			MonOffsetX = tmpdata[1];
			MonOffsetY = tmpdata[2];
			MonTransform = tmpdata[3];
			MonEffect = tmpdata[4];
			MonAlign = tmpdata[5];
			MonAlpha = tmpdata[6];
		}
	}
	
	@Override
	public void SetFrame(int actNum, int[] frame)
	{
		if(frame[0] >= 0)
		{
			// The wrapped value is written back into the caller's array, so SpiritFrame[0] stays
			// within the row length instead of growing without bound.
			if(frame[0] >= ShowMonSpirit[actNum].length)frame[0] %= ShowMonSpirit[actNum].length;
			short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
			MonShowFrame = tmpdata[0];
			MonOffsetX = tmpdata[1];
			MonOffsetY = tmpdata[2];
			MonTransform = tmpdata[3];
			MonEffect = tmpdata[4];
			MonAlign = tmpdata[5];
			MonAlpha = tmpdata[6];
		}
	}
	@Override
	public void Destroy()
	{
	}
	@Override
	int GetTrueMonX()
	{
		return MonX;	
	}
	@Override
	int GetTrueMonY()
	{
		// The reported Y is 6 px below MonY. CheckRollAttackMon subtracts the height from it to
		// get the box top.
		return MonY + 6;	
	}
	@Override
	int GetTrueMonW()
	{
		return 8*2;	
	}
	
	@Override
	int GetTrueMonH()
	{
		return 24;	
	}
	/**
	 * 怪物的绘制
	 */
	@Override
	void DrawMon()
	{
		// Bit 2 hides the monster completely. Bit 4 draws only the body, with no snowball overlay.
		if((IsExistMon() & 2) == 2)return;//被掉进台阶的判断
		if((IsExistMon() & 4) == 4)
		{
			K_Tools.DrawRegion(MonTiles[MonShowFrame], 
					MonX + MonOffsetX, 
					MonY + MonOffsetY + StartY, 
					MonTransform, MonEffect, MonAlign,MonAlpha);
			return;
		}
		//怪物的绘制
		if(SnowTime <= 252) 
		K_Tools.DrawRegion(MonTiles[MonShowFrame], 
				MonX + MonOffsetX, 
				MonY + MonOffsetY + StartY, 
				MonTransform, MonEffect, MonAlign,MonAlpha);
		//雪球的绘制
		if(SnowTime <= 0)return;
		// lv selects SnowImg. SnowTime 1..108 gives 0, 109..216 gives 1, 217..252 gives 2, and
		// above 252 gives 3 plus a rolling phase ((MonSnowShowFrame-1)/4)%4, so 3..6. For example,
		// MonSnowShowFrame 9 gives phase 2 and lv 5.
		int lv = 0;
		int darwSnowY = MonY;
		if(SnowTime > 252) 
		{
			lv = 3;
			if(MonSnowShowFrame != 0)
			{
				lv += ((((MonSnowShowFrame - 1)/4)%4));
			}
		}		
		else if(SnowTime > 216)lv = 2;
		else if(SnowTime > 108)lv = 1;
		if(SnowTime > 252 && MonSnowShowFrame != 0)
		{		
			// The ball is lifted 2 px in every rolling phase except phase 2.
			if((((MonSnowShowFrame - 1)/4)%4) != 2)darwSnowY -= 2;
		}
		K_Tools.DrawImg(SC.SManage.SnowImg[lv], 
				MonX, darwSnowY + 6 , 33, 255);
	}

	@Override
	void KeyMon()
	{

	}
	
	@Override
	int RunMon()
	{
		// Returns 0 only when IsExistMon bit 2 is set; every other path returns 1.
		int ret = 0;
		if((IsExistMon() & 2) == 2)return ret;//被掉进台阶的判断
		if(4 == MonState)//被打到死亡
        {
			// DeathType 3 is the landed stage. It plays animation 18/19 at DeathConut/8, drops a
			// random item at tick 30, and is flagged for destruction at tick 32.
			if(3 == DeathType)
			{
				SetFrame((Mondir == 0)?18:19, DeathConut/8);
		        DeathConut++;
		        if(DeathConut >= 32){isView = false;isDestroy = true;}
		        else if(DeathConut == 30)SC.SManage.AddItem(K_Tools.Rand(15),MonX, MonY - (GetTrueMonH() >> 1));
	        	return 1;
			}
			// Probes the tile 8 px ahead in the facing direction, 8 px below MonY, to decide
			// whether to bounce.
			int x = MonX + ((Mondir == 0)?-8:8);
        	int donwX = x / SC.SMap.SingleMapWitdh;
        	int donwY = (MonY+8)/SC.SMap.SingleMapHeight;
        	int Num = SC.SMap.GetMapCollData(donwX, donwY);
        	// Checks for landing only in the falling stage, DeathType 2. It lands when either foot
        	// is over walkable ground, or over slope code 9/8 on the facing side, and is within 8
        	// px of a row top. It then snaps 2 px above that row and starts the landing animation.
        	if(DeathType == 2 && DeathUpDistance <= 0)//从台阶落下判断落地
        	{
        		int donwX1,donwX2;
                donwX1 = (MonX - 7) / SC.SMap.SingleMapWitdh;
        		donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
        		int NumLeft = SC.SMap.GetMapCollData(donwX1, donwY);
                int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);
                if(((CheckMonDonwToWalk(NumLeft,MonX - 7) || 
                		CheckMonDonwToWalk(NumRight,MonX + 7)) ||
                		(Mondir == 0 && NumLeft == 9)||(Mondir == 1 && NumRight == 8)) &&
                		K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) <= 8
                		)
                {
                	MonY = SC.SMap.SingleMapHeight * donwY - 2;
                	DeathType = 3;
                	DeathConut = 0;
                	return 1;
                } 
        	}
        	// The tumbling body reverses at the map edges (8 px margin) and off tile codes 2, 4, 5
        	// and 6.
        	if((Mondir == 0 && (MonX <= 8)) || 
        	   (Mondir == 1 && (MonX >= (SC.SMap.SingleMapWitdh * SC.SMap.MapColumn - 8))))
           	{
        		Mondir = 1 - Mondir;
        	}
        	else if(Num == 2 || Num == 6)
        	{
	   			Mondir = 1 - Mondir;
        	}
        	else if(Num == 4)
        	{
        		Mondir = 1 - Mondir;
        	}
        	else if(Num == 5)
        	{
        		Mondir = 1 - Mondir;
        	}
        	// DeathConut2 indexes the Mon_Death_Y arc. If the body reaches the top of the screen
        	// before index 71, the index is mirrored about 71 (for example, 30 becomes 112) so it
        	// starts descending at once.
        	if(MonY <= 0 && DeathConut2 < 71)
        	{
        		DeathConut2 = 142 - DeathConut2;
        		if(DeathConut < 18)MonY += 18;
        	}
        	
        	// The index is held at 141, so Mon_Death_Y needs at least 142 entries. Reaching it
        	// switches to DeathType 2, which enables the landing check above.
        	if(DeathConut2 >= 141)
        	{
        		if(DeathType != 2)DeathType = 2;
        		DeathConut2 = 141;
        	}
        	
        	MoveMon((Mondir == 0)?-4:4, Mon_Death_Y[DeathConut2]);
        	// For the first 18 ticks the spin animation 16 advances every 2 ticks, and odd ticks
        	// add 2 px of sideways drift. After that, animation 17 loops.
        	if(DeathConut < 18)
        	{
           		SetFrame(16, DeathConut>>1);
           		if(DeathConut%2 == 1)MoveMon((Mondir == 0)?-2:2, 0);
        	}
        	else
        	{
           		SetFrame(17, (DeathConut>>1)%4);
        	}
	        DeathConut++;
	        DeathConut2++;
	        // Falling past GameHeight+32 wraps the body to the top, at -32.
	        if(MonY >= K_Tools.GameHeight + 32)MonY = -32;
	        return 1;
        }
	
		if(IsStart)
		{
			// StartFrame is not advanced here; these stages only react to its value. The jump pose
			// appears once StartY reaches -8.
			if(StartSecondFrame == 0)//测试阶段
			{
				if(StartY >= -8)
				{
					SetFrame((Mondir == 0)?10:11, 0);
				}
			}
			else if(StartFrame == StartSecondFrame+1)//地图抖动阶段
			{
				MonNextState = 6;
			}
			else if(StartFrame == 240)//跳到地面站立阶段
			{
				// When the intro ends, the standing range widens to
				// 0..GameWidth/GlobalClass_800.cs.
				IsStart = false;
				MonLline = 0;
				MonRline = K_Tools.GameWidth/GlobalClass_800.cs;				
			}
		}
		
		if(SnowTime > 0)//雪球运动阶段
		{
			// SnowTime falls by 2 each tick. Below 252 the monster struggles (animation 12/13,
			// switching every 4 swFrame ticks) and any roll state is cleared. At 252 or above,
			// SnowWalkRun runs, but a set ISRun flag skips exactly one tick.
			CheckSnowToJump();
			if(SnowTime < 252)
			{
				SetFrame((Mondir == 0)?12:13, K_Tools.swFrame%8/4);
				if(MonSnowState != 0)MonSnowState = 0;
				if(SnowStartdownY != -1)SnowStartdownY = -1;
			}
			else
			{
				if(ISRun)ISRun = false;
				else SnowWalkRun();
			}
			SnowTime -= 2;
			// Melting to exactly 0 queues state 7. A ball still above 252 returns here and skips
			// the floor pass.
			if(SnowTime == 0)MonNextState = 7;
			else if(SnowTime > 252)return 1;
			
		}
		
		// By operator precedence, the floor pass runs when the monster has no snow and is not
		// jumping, or when it is partly snowed in any state.
		if(MonState != 3 && SnowTime == 0 || (SnowTime > 0 && SnowTime < 252) )
		{
			// The slope marker is saved and reset every tick so that the branches below can set it
			// again. The value 100 is kept as a landing sentinel.
			if(isDonwType != 100)
			{
				isDonwTypeUP = isDonwType;
				isDonwType = 0;
			}
			// The monster is moved down 1 px first, then the tiles under the left foot (x-7) and
			// the right foot (x+7) decide whether it stands, slides or falls.
			MoveMon(0, 1);
        	int donwX1,donwX2,donwY;
           	donwX1 = (MonX - 7) / SC.SMap.SingleMapWitdh;
    		donwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;
    		donwY = MonY/SC.SMap.SingleMapHeight;
    		int NumLeft = SC.SMap.GetMapCollData(donwX1, donwY);
            int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);
            if((NumLeft == 8) && (NumRight == 9))//站在地面上
            {
            	// Landing from a fall (MonUpState 2) queues state 6. MonUpState 8 queues walking
            	// and clears the roll-snow fields.
            	if(MonUpState == 2)
            	{
            		MonNextState = 6;
					MonUpState = -1;
            	}
            	if(MonUpState == 8)
            	{
            		MonNextState = 2;
                	MonSnowState = 0;
                	RollSnowUPConut = 0;
                	SnowStartdownY = -1;
					MonUpState = -1;
            	}
            			
    			if(SnowTime > 252)
        		{			
    				// An encased ball that has dropped more than 48 px since SnowStartdownY
    				// bounces via SetSnowJump.
    				if(SnowStartdownY != -1 && (MonY - SnowStartdownY) > 48)
    				{
    					SetSnowJump();
    				}
        		}
    			MonY = donwY *SC.SMap.SingleMapHeight;
            }
            else if((NumRight == 8)  || ((NumLeft == 8 ) && (NumRight == 81)) || (NumRight == 82))//左脚在上面
            {
            	// On this slope the surface is row*H + (W - tmpX), where tmpX is the right foot's
            	// offset inside its tile, so the surface drops 1 px for each px to the right.
            	// Codes 82, and 81 with 8 on the left, use the row above after nudging MonY up.
            	int tmpY = donwY *SC.SMap.SingleMapHeight;
            	int tmpdonwY = donwY;
            	int tmpX = (MonX + 7) - donwX2*SC.SMap.SingleMapWitdh;
            	if(NumRight == 82)
            	{
            		tmpdonwY = donwY - 1;
            		MoveMon(0,0 - tmpX);
            	}
            	if((NumLeft == 8 ) && (NumRight == 81))
        		{
            		if(Mondir == 1)
            		{
            			MoveMon(0,0 - tmpX);
            			tmpdonwY = donwY - 1;
            		}
            		else if(Mondir == 0)
            		{
            			MoveMon(0,0 - (MonX - donwX2*SC.SMap.SingleMapWitdh));
            			tmpdonwY = donwY - 1;
            		}
            		slopewalkUpstate = 0;
        		}
        		tmpY = tmpdonwY * SC.SMap.SingleMapHeight + (SC.SMap.SingleMapWitdh-tmpX);
            	
            	// The monster snaps when at or below the surface, or when it was grounded last
            	// tick (slopewalkUpstate 1), so it sticks to a downhill slope instead of falling.
            	// While landing, the marker is parked at 100 until state 6 restores it.
            	if(MonY >= tmpY || slopewalkUpstate == 1) 
            	{
            		isDonwType = 1;
                	SetMonY(tmpY);
                	if(MonUpState == 2)
                	{
                		MonNextState = 6;
    					MonUpState = -1;
    					isDonwType = 100;
                	}
                	else if(MonState != 2)
                	{
                		MonNextState = 2;
    					MonUpState = -1;
                	}
            	slopewalkUpstate = 0;
            	}
            }
            else if((NumLeft == 9   )  || ((NumRight == 9) && (NumLeft == 91)) || (NumLeft == 92))//右脚在上面
            {
            	int tmpY = donwY *SC.SMap.SingleMapHeight;
            	int tmpdonwY = donwY;
            	// This is the mirror slope: the surface is row*H + tmpX, measured from the left
            	// foot, and isDonwType 2 marks it.
            	int tmpX = (MonX - 7) - donwX1*SC.SMap.SingleMapWitdh;
            	if(NumLeft == 92)
            	{
            		MoveMon(0,tmpX );
            		tmpdonwY = donwY - 1;
            	}
            	if(NumRight == 9 && (NumLeft == 91))
        		{
            		if(Mondir == 1)
            		{
            			MoveMon(0,tmpX);
            			tmpdonwY = donwY - 1;
            		}
            		else if(Mondir == 0)
            		{
            			// Facing left on code 91, MonY is first raised back to its row top before
            			// the row above is used.
            			tmpY = (MonY - tmpdonwY * SC.SMap.SingleMapHeight);
            			MoveMon(0,-tmpY);
            			tmpdonwY = donwY - 1; 
            		}
        		}
            	tmpY = tmpdonwY * SC.SMap.SingleMapHeight + (tmpX);
            	if(MonY >= tmpY || slopewalkUpstate == 1) 
            	{
            		isDonwType = 2;
                	SetMonY(tmpY);
                	if(MonUpState == 2)
                	{
                		MonNextState = 6;
    					MonUpState = -1;
                	}
                	else if(MonState != 2)
                	{
                		MonNextState = 2;
    					MonUpState = -1;
                	}
            	slopewalkUpstate = 0;
            	}

            }

            else if(((!CheckMonDonwToWalk(NumLeft, MonX - 7)) && 
            		(!CheckMonDonwToWalk(NumRight, MonX + 7)) || K_Tools.Abs(MonY - SC.SMap.SingleMapHeight * donwY) > 2) && slopewalkUpstate != 0)
            {
            	// Airborne, so the probe step is undone. Walking or snowed monsters switch to
            	// state 1 with MonUpState 2, so the landing later queues state 6.
            	// CheckWalkStopConut arms the random turn after the next attack.
            	MoveMon(0,-1);								
				if(MonState == 2)
				{
					MonNextState = 1;
					MonUpState = 2;
					CheckWalkStopConut = 1;
				}
            	if(SnowTime > 0 && MonState != 1)
	 			{
	 				MonNextState = 1;
	 				MonUpState = 2;
	 			}
            	
            	// Fall speed grows with the distance since SnowStartdownY. A fall of under 6 px
            	// moves 1 px per tick, and 20 px moves 2 px per tick. From 48 px on it moves 4 px
            	// per tick; swFrame 0 picks the slower value in the mixed bands.
            	if(SnowStartdownY == -1)	SnowStartdownY = MonY;
            	if(SnowStartdownY != -1)
				{
					int DonwTmpY = MonY - SnowStartdownY;
					if(DonwTmpY < 6)MoveMon(0, 1);
					else if(DonwTmpY < 18 )MoveMon(0, (K_Tools.swFrame == 0)?1:2);
					else if(DonwTmpY < 30 )MoveMon(0, 2);
					else if(DonwTmpY < 36 )MoveMon(0, (K_Tools.swFrame == 0)?2:3);
					else if(DonwTmpY < 48 )MoveMon(0, 3);
					else MoveMon(0, 4);
				}	
            	
            slopewalkUpstate = 2;	 
        	}
            else
            {  
        		// On flat walkable ground: a pending landing queues state 6, the fall start is
        		// cleared, and MonY snaps to the row top.
        		if(MonUpState == 2)
                {
                	MonNextState = 6;
					MonUpState = -1;
                }				
				if(SnowTime <= 252 || SnowStartdownY == -1 || (MonY - SnowStartdownY) <= 48) 
        		{		
        			slopewalkUpstate = 1;
        		}
				
				SnowStartdownY = -1;
	 			MonY = donwY *SC.SMap.SingleMapHeight;
            }
		}
		
        if(MonY >= K_Tools.GameHeight + 32)
        	MonY = -32;

				
		if(SnowTime > 0)
		{
			// While any snow remains, normal movement and CheckWalk are skipped.
			ret = 1;
		}
		else //怪物普通运动阶段
		{
			CheckWalk();
			if(MonNextState != -1)
			{
				// Applying a queued state restarts both the state timer and the animation index.
				MonState = MonNextState;
				MonNextState = -1;
				SpiritFrame[0] = 0;
				MonFrame = 0;
			}
			if(MonState == 1)
			{
				// State 1 holds a single pose. Its position is driven only by the floor pass.
				SetFrame((Mondir == 0)?2:3, 0);
			}
			else if(MonState == 7)
			{
				// After melting, the shake pose alternates every 4 swFrame ticks; at MonFrame 32
				// the monster walks again.
				SetFrame((Mondir == 0)?14:15, (K_Tools.swFrame/4)%2);
				if(MonFrame > 31)MonNextState = 2;
			}
			else if(MonState == 6)//准备运动
			{
				if(MonFrame == 0)
				{
					SetFrame((Mondir == 0)?4:5, 0);
				}
				else if(MonFrame <= 17)
				{
					SetFrame((Mondir == 0)?4:5, 1);
				}
				else if(MonFrame == 18)
				{
					// At frame 18 the wind-up resolves. MonUpState 3 goes to the jump queued by
					// CheckWalk. Otherwise the monster attacks if CheckHero is non-zero, or else
					// turns toward the hero and walks.
					if(MonUpState == 3)
					{
						MonNextState = MonUpState;
						MonUpState = -1;
					}
					else
					{
						// Restores the slope markers that were parked at 100 or 200 while landing.
						if(isDonwType == 100)isDonwType = 1;
						else if(isDonwType == 200)isDonwType = 2;
						int CH = CheckHero();
						if(CH != 0)
						{
							MonNextState = 20;//怪物攻击
							if(CheckWalkStopConut == 1)
							{
								isCheckWalkStop = true;
								CheckWalkStopConut = 0;
							}
						}
						else
						{
							if(MonX > SC.SManage.SHero.HeroX)Mondir = 0;
							else Mondir = 1;
							MonNextState = 2;
						}
					}
				}
				
			}
			
			else if(MonState == 2)//运动中
			{
				// On a slope, every third swFrame tick adds an extra 1 px diagonal step.
				if(isDonwType == 1)
				{
					if(K_Tools.swFrame%3 == 1)MoveMon(-1, 1);
				}
				else if(isDonwType == 2)
				{
					if(K_Tools.swFrame%3 == 1)MoveMon(1, 1);
				}
					
				int Speed;
				// SpeedMode 1 moves 3 px every tick. Otherwise the step alternates 3 and 2 px (odd
				// MonFrame moves 2), an average of 2.5.
				if(Mondir == 0)
				{
					if(SpeedMode == 1)Speed = -3;
					else if((MonFrame % 2) == 1)Speed = -2;
					else Speed = -3;
				}
				else
				{
					if(SpeedMode == 1)Speed = 3;
					else if((MonFrame % 2) == 1)Speed = 2;
					else Speed = 3;
				}
				// On a slope the vertical step is -Speed for type 1 and Speed for type 2, giving
				// 45-degree movement.
				MoveMon(Speed, (isDonwType == 1)?-Speed:(isDonwType == 2)?Speed:0);
				
				SetFrame((Mondir == 0)?8:9, SpiritFrame);
				// During the intro the walk animation advances every 4 frames instead of every 2.
				if(IsStart)//开始阶段动画间隔大一些
				{
					if(MonFrame != 0 && MonFrame % 4 == 0)
					{
						SpiritFrame[0]++;
					}
				}
				else 
				{
					if(MonFrame != 0 && MonFrame % 2 == 0)
					{
						SpiritFrame[0]++;
					}
				}
			}
			else if(MonState == 5)//站立
			{
				SetFrame((Mondir == 0)?6:7, SpiritFrame);
				// The stand animation advances every 12 frames; reaching index 2 at frame 24
				// resumes walking.
				if(MonFrame != 0 && MonFrame % 12 == 0)SpiritFrame[0]++;
				if(SpiritFrame[0] == 2)MonNextState = 2;
			}
			else if(MonState == 3)//跳跃
			{
				SetFrame((Mondir == 0)?10:11, 0);
				// JumpLevel 0 rises straight up: 9×2 + 12×1 + 5 (even frames 22..30) = 35 px. At
				// frame 32 it goes to state 1, so the floor pass handles the descent.
				if(JumpLevel == 0)
				{
					if(MonFrame < 9)MoveMon(0,-2);
					else if(MonFrame < 21)MoveMon(0,-1);
					else if(MonFrame < 32)
					{
						if(MonFrame % 2 ==0)MoveMon(0,-1);
					}
					else if(MonFrame == 32)
					{
						MonNextState = 1;
						MonUpState = 2;
					}
				}
				else if(JumpLevel == 1 ||JumpLevel == 2)//跳8格
				{
					// Levels 1/2 shift 12 px forward on frames 9..23 that are not multiples of 4,
					// and rise 11 + 6 = 17 px. They end at frame 24.
					if(MonFrame > 8  && MonFrame < 24 && MonFrame%4 != 0)
					{
						MoveMon((Mondir == 0)?-1:1, 0);
					}
					if(MonFrame < 11)MoveMon(0,-1);
					else if(MonFrame < 24)
					{
						if(MonFrame % 2 ==0)MoveMon(0,-1);
					}
					else if(MonFrame == 24)
					{
						MonNextState = 1;
						MonUpState = 2;
					}
				}
				else if(JumpLevel == 3 ||JumpLevel == 4)
				{
					// Levels 3/4 shift 12 px forward on frames 18..29 and rise 18 + 12 + 4 = 34
					// px. They end at frame 30.
					if(MonFrame > 17  && MonFrame < 30)//前后运动
					{
						int step; 
						if(MonFrame % 2 ==0)step = 1;
						else step = 1;
						MoveMon((Mondir == 0)?-step:step, 0);
					}
					if(MonFrame < 9)MoveMon(0,-2);
					else if(MonFrame < 21)MoveMon(0,-1);
					else if(MonFrame < 30)
					{
						if(MonFrame % 2 ==0)MoveMon(0,-1);
					}
					else if(MonFrame == 30)
					{
						MonNextState = 1;
						MonUpState = 2;
					}
				}
				else if(JumpLevel == 5 ||JumpLevel == 6)
				{
					// Levels 5/6 follow a scripted climb that nets 51 px up and 4 px forward, with
					// animation 22/23 stepping through indexes 0..5. Frames 104..107 keep the last
					// pose, and frame 108 hands over to state 1.
					if(MonFrame < 16)
					{
						SetFrame((Mondir == 0)?22:23, 0);
					}
					else if(MonFrame < 18)
					{
						SetFrame((Mondir == 0)?22:23, 1);
						MoveMon(0,-2);
					}
					else if(MonFrame < 22)
					{
						SetFrame((Mondir == 0)?22:23, 1);
						if(MonFrame % 2 ==0)MoveMon(0,-1);
						else MoveMon(0,-2);
					}
					else if(MonFrame < 30)
					{
						SetFrame((Mondir == 0)?22:23, 1);
						MoveMon(0,-1);
					}
					else if(MonFrame < 46)
					{
						SetFrame((Mondir == 0)?22:23, 1);
						if(MonFrame % 2!= 0)MoveMon(0,-1);
					}
					else if(MonFrame < 50)//空中
					{
						SetFrame((Mondir == 0)?22:23, 1);
					}
					else if(MonFrame < 58)
					{
						SetFrame((Mondir == 0)?22:23, 2);
						MoveMon(0,-2);
					}
					else if(MonFrame < 65)//空中
					{
						SetFrame((Mondir == 0)?22:23, 3);
					}
					else if(MonFrame < 69)
					{
						SetFrame((Mondir == 0)?22:23, 3);
						MoveMon(0,2);
					}
					else if(MonFrame < 73)//空中
					{
						SetFrame((Mondir == 0)?22:23, 2);
					}
					else if(MonFrame < 77)
					{
						SetFrame((Mondir == 0)?22:23, 2);
						MoveMon(0,-2);
					}
					else if(MonFrame < 87)//空中
					{
						SetFrame((Mondir == 0)?22:23, 3);
					}
					else if(MonFrame < 91)
					{
						SetFrame((Mondir == 0)?22:23, 3);
						MoveMon(0,-2);
					}
					else if(MonFrame < 99)
					{
						SetFrame((Mondir == 0)?22:23, 4);
					}
					else if(MonFrame < 100)
					{
						SetFrame((Mondir == 0)?22:23, 4);
						MoveMon((Mondir == 0)?-4:4, -1);
					}
					else if(MonFrame < 104)//空中
					{
						SetFrame((Mondir == 0)?22:23, 5);
					}
					else if(MonFrame == 108)
					{
						MonNextState = 1;
						MonUpState = 2;
					}
					
					
				}
			}
			else if(MonState == 20)
			{
				// The attack animation shows one of its 7 entries every 8 frames; at frame 55 the
				// monster walks again.
				SetFrame((Mondir == 0)?20:21, MonFrame / 8);
				if(MonFrame >= 55)MonNextState = 2;
			}
			
			// MonFrame counts only ticks of the normal phase; the snow and death phases leave it
			// untouched.
			MonFrame++;
			ret = 1;
			
		}
        return ret;
	}
	@Override
	int CheckKillHero()
	{
		// No contact while flagged bit 1 (unless the hero is super and MonSnowState is not 7),
		// hidden, dying, snowed against a normal hero, while isCheet(2) is non-zero, or while
		// Hero_State is 3 or 100.
		if(((IsExistMon() & 1) == 1 && !(SC.SManage.SHero.isSuper && MonSnowState != 7)) || 
				(IsExistMon() & 2) == 2 || 
				4 == MonState ||
				(!SC.SManage.SHero.isSuper && SnowTime > 0) ||
				SC.SManage.SHero.isCheet(2) != 0 ||
				SC.SManage.SHero.Hero_State == 3 || SC.SManage.SHero.Hero_State == 100)return 0;
		// A super hero uses a 48×48 box above its true Y, and a normal hero a 12×12 box. The
		// monster uses 12×14 above MonY.
		int CHDeath[] = new int[4];
		int CMDeath[] = new int[4];

		if(SC.SManage.SHero.isSuper)
		{
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 24;
			CHDeath[1] = SC.SManage.SHero.GetHeroTrueY()- 48;
			CHDeath[2] = 48;
			CHDeath[3] = 48;
		}
		else
		{
			CHDeath[0] = SC.SManage.SHero.GetHeroX() - 6;
			CHDeath[1] = SC.SManage.SHero.GetHeroY() - 12 ;
			CHDeath[2] = 12;
			CHDeath[3] = 12;
		}
		CMDeath[0] = GetTrueMonX() - 6;
		CMDeath[1] = MonY - 16;
		CMDeath[2] = 12;
		CMDeath[3] = 14;
		if(K_Tools.CheckRect(CHDeath, CMDeath))
		{
			// A super hero kicks an encased ball, which spawns a rolling snowball unless bit 1 is
			// set. A super hero kills a partly snowed or free monster outright. A normal hero dies
			// on contact. The return value is 0 in every case.
			if(SC.SManage.SHero.isSuper)
			{
				if(SnowTime > 252)
				{
	    			if((IsExistMon() & 1) != 1)SC.SManage.AddRollSnow(actionCode, SC.SManage.SHero.HeroID);
	    			SetSnowDestroy();
	    			SC.SManage.KickSnowballNum ++;
				}					
    			else SetDeath();
			}
			else SC.SManage.SHero.SetDeath(0);
		}
		return 0;
	}
	@Override
	public void AddBossHp(int add)
	{
		
	}
	/**
	 * 检测被滚雪球的方法
	 * 
	 */
	@Override
	public void CheckRollAttackMon(int code)
	{
		// The roller is a 24×24 box centred on its true X and ending at its true Y. It is tested
		// against this monster's true box.
		if(SC.SManage.SMon[code] == null)return;
		
		//获得己方的怪物的矩形
		int MainX = SC.SManage.SMon[code].GetTrueMonX();
		int MainY = SC.SManage.SMon[code].GetTrueMonY();
		MainX -= 24 / 2; 
		MainY -= 24;
		//获得对方的怪物的矩形
		int subX = GetTrueMonX();
		int subY = GetTrueMonY();
		int subW = GetTrueMonW();
		int subH = GetTrueMonH();
		subX -= subW >> 1; 
		subY -= subH;

		if(K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY ,subW, subH))
		{
			SetDeath(9, code);
		}
	}
	/**
	 * 怪物死亡的状态
	 * @param lv 等级
	 */
	@Override
	public void SetDeath(int lv, int attackId)
	{
		// Shared death setup: state 4, cleared counters, the tumble stage, and MonY raised by half
		// the height (12 px).
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY -= GetTrueMonH() >> 1;
		DeathItemLv = lv;
		
		// The score grows with the roller's kill chain: RollLv 3 gives AddScore(13), the next kill
		// gives 14, capped at 18. A non-zero DrawRollType also forces the cap. SMon[attackId] must
		// be non-null.
		int tmpid = SC.SManage.SMon[attackId].RollLv;
		if(tmpid > 8 || SC.SManage.SMon[attackId].DrawRollType != 0)tmpid = 8;
		SC.SManage.AddScore(tmpid+10, GetTrueMonX(), GetTrueMonY() - (GetTrueMonH() >> 1)+K_Tools.Rand(3));
		SC.SManage.SMon[attackId].RollLv++;
	}
	public void SetDeath()
	{
		MonState = 4;
		isDeath = true;
		DeathConut = 0;
		DeathConut2 = 0;
		DeathType = 1;
		DeathUpDistance = 0;
		MonY -= GetTrueMonH() >> 1;
		// A death by kick gives fixed score 11 and DeathItemLv -1, and counts as a kicked
		// snowball.
		DeathItemLv = -1;
		SC.SManage.AddScore(11, GetTrueMonX(), GetTrueMonY() - (GetTrueMonH() >> 1)+K_Tools.Rand(3));
		SC.SManage.KickSnowballNum ++;
	}
	public boolean CheckStop()
	{
		// Stops when the next 8 px would leave the standing range. Otherwise the manager's
		// all-monster collision check runs, and IsStop is returned as it stands after that call.
		IsStop = (Mondir == 0 && (MonX - 8 < MonLline) || ((Mondir == 1 && MonX + 8 > MonRline)));
		if(IsStop)	return IsStop;
		//怪物的碰撞判断
		SC.SManage.CheckStopCollAllMon(actionCode);		
		return IsStop;
	}
	
	public void CheckWalk()
	{
		// Runs only while walking, and only queues MonNextState, MonUpState and JumpLevel for
		// RunMon to apply.
		if(MonState == 2)
		{
			
			int CWalkX,CWalkY,Num;
			CWalkX = MonX / SC.SMap.SingleMapWitdh;
			CWalkY = (MonY-1) / SC.SMap.SingleMapHeight;
			// By precedence, an existing stop over solid ground short-circuits the CheckStop call.
			if(SC.SMap.GetMapCollData(CWalkX, CWalkY+1) != 0 && IsStop || CheckStop())
			{
				// At a range edge, when Rand(10)%10 is 1, the monster hops onto a code-1 tile
				// above with free space over it (not during the intro). In every other case it
				// turns and stands.
				if((Mondir == 0 && (MonX - 8 < MonLline) || ((Mondir == 1 && MonX + 8 > MonRline))) && K_Tools.Rand(10)%10 == 1)
				{
					if(SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 1 && SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0 && !IsStart)
					{
						MonNextState = 6;
						MonUpState = 3;
						JumpLevel = 0;
					}
					else
					{
						MonNextState = 5;
						Mondir = 1 - Mondir;
					}

				}
				else
				{
					MonNextState = 5;
					Mondir = 1 - Mondir;
				}
				IsStop = false;
				return;
			}
			CWalkX = MonX / SC.SMap.SingleMapWitdh;
			CWalkY = (MonY-1) / SC.SMap.SingleMapHeight;
			Num = SC.SMap.GetMapCollData(CWalkX, CWalkY-1);
			// When CheckHero returns 2 and the tile above is walkable, a small straight jump is
			// queued.
			if(CheckHero() == 2 && CheckMonDonwToWalk(Num,MonX))
			{
				MonNextState = 6;
				MonUpState = 3;	
				JumpLevel = 0;
			}
			else
			{
				CWalkX = (MonX + ((Mondir == 0)?-6:6)) / SC.SMap.SingleMapWitdh;
				CWalkY = (MonY-1) / SC.SMap.SingleMapHeight;
				Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);
				// This random check queues the long climb (levels 5/6). It requires a solid
				// non-slope tile two rows up ahead, an empty tile three rows up, and an empty tile
				// behind at two rows up.
				if
				(
					K_Tools.Rand(5) == 0 &&
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 0 &&
					
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 8 && 
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 9 &&
					
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 81 && 
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 82 &&
					
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 91 && 
					SC.SMap.GetMapCollData(CWalkX, CWalkY-2) != 92 &&

					SC.SMap.GetMapCollData(CWalkX, CWalkY-3) == 0 &&
					(
						(
						Mondir == 0 && 
						SC.SMap.GetMapCollData(CWalkX+1, CWalkY-2) == 0
						)
						 || 
						(Mondir == 1 && 
						SC.SMap.GetMapCollData(CWalkX-1, CWalkY-2) == 0 
					   )
					)
				)
				{
					MonNextState = 6;
					MonUpState = 3;
					JumpLevel = (Mondir == 0)?5:6;
				}
				else
				{
					boolean isStop = false;
					// Codes 4 and 41..49 block only in the left half of a tile, and 5 and 51..59
					// only in the right half, measured at the point 6 px ahead.
					if(Num == 4 || (Num > 40 && Num < 50))
					{
						if((MonX + ((Mondir == 0)?-6:6)) > (CWalkX)*SC.SMap.SingleMapWitdh &&
							(MonX + ((Mondir == 0)?-6:6)) < (CWalkX)*SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh/2 )isStop = true;
					}
					else if(Num == 5 || (Num > 50 && Num < 60))
					{
						if((MonX + ((Mondir == 0)?-6:6)) > (CWalkX)*SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh/2 &&
								(MonX + ((Mondir == 0)?-6:6)) < (CWalkX)*SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh)isStop = true;	
					}
					if(Num == 2 || Num == 3 || Num == 7 || Num == 83 || isStop)
					{
						// Blocked: jump one row if the tile above is free, two rows if the tile
						// two rows up is free, otherwise turn.
						if(SC.SMap.GetMapCollData(CWalkX, CWalkY - 1) == 0)//跳8未
						{
							MonNextState = 6;
							MonUpState = 3;
							JumpLevel = (Mondir == 0)?1:2;
						}
						else if(SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0)//跳8未
						{
							MonNextState = 6;
							MonUpState = 3;
							JumpLevel = (Mondir == 0)?3:4;
						}
						else
						{
							MonNextState = 5;
							Mondir = 1 - Mondir;
						}
					}
					else
					{
						// The tile one column past the probe must be empty, and isCheckWalkStop
						// must be armed, before a random turn; the turn consumes the flag.
						CWalkX = (MonX + ((Mondir != 0)?-6:6)) / SC.SMap.SingleMapWitdh;
						CWalkY = MonY / SC.SMap.SingleMapHeight;
						Num = SC.SMap.GetMapCollData(CWalkX + ((Mondir == 0)?-1:1), CWalkY);
						if(K_Tools.Rand(10) == 0 && isCheckWalkStop && Num == 0)
						{
							MonNextState = 5;
							Mondir = 1 - Mondir;
							isCheckWalkStop = false;
						}
					}
				}
			}
		}
	}
	/**
	 * 设置怪物向下的数据
	 */
	public void SetMonDown(int dir)
	{
		short[] tmpdata = ShowMonData[(dir==0)?2:3];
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
	void InitSpecial(int x, int y, int dir) {
		
	}
	@Override
	boolean SetMonSnowTimeUP(int AddTime)
	{
		// Each hit while not fully encased adds 10 to player one's score. A hit that crosses 252
		// adds a flat 192 instead of AddTime: SnowTime 200 with AddTime 100 becomes 392, not 300.
		// The method always returns true.
		if(SnowTime < 252)
		{
			SnowManage.ADDP1Score(10);
		}
		if(SnowTime < 252 && (SnowTime + AddTime) > 252) 
		{
			SnowTime += 192;
		}
		else 
		{
			SnowTime += AddTime;
		}

		return true;
	}
	@Override
	boolean IsEffectKillMon()
	{
		// Any remaining snow counts, not only full encasement.
		return (SnowTime > 0);
	}
	

}
