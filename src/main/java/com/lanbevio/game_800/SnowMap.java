/*
 * Loads a level's tile sheet, background and binary tile and collision grids, then draws them and
 * answers collision queries against them. LoadMapData fills the grid sizes and arrays that
 * MapDataToBuff and both GetMapCollData overloads read, so it must run before drawing or collision
 * checks. MapX and MapY, set by SetMapX, SetMapY or MoveMap, are the shared screen offset for
 * drawing and for turning screen points into cells. Level 50 also loads boss and Rani images, and
 * DrawMap and DrawRani read frame counters from SnowCanvas to animate them.
 */
package com.lanbevio.game_800;

public class SnowMap
{
	SnowCanvas SC;
	
	int MapColumn = 0; /* 列 */
	int MapRow = 0; /* 行 */
	int SingleMapWitdh = 0; /* 宽 */
	int SingleMapHeight = 0; /* 高 */
	int MapX = 0; /* 地图X坐标 */
	int MapY = 0; /* 地图Y坐标 */
	int MapChangY = 0; /*过渡层方向Y坐标*/
	short MapData[][]; /* 地图映射数组 */
	short MapCollData[][]; /* 地图碰撞层 */
	short MapData2[][]; /*过渡层*/
	short MapCollData2[][]; /*过渡层碰撞层*/
	Image MapImg = null; /* 地图图片 */
	Image BgImg = null; /* 地图图片 */
	Image MapImg2 = null; /* 地图图片 */
	Image BgImg2 = null; /* 地图图片 */
	Image[] RaniImg = null;
	Image MonBoss = null;
	
	/**
	 * Sway offset that DrawRani steps between -2 and 2, with flag choosing the direction.
	 */
	int Count = -2;
	boolean flag = false;
	int RaniType =0;
	int HelpTime = 0;
	/**
	 * Boss image y, which DrawMap raises by 1 toward 10 from this start.
	 */
	int MonBossY = -72;
	
	public SnowMap(SnowCanvas SC)
	{
		this.SC = SC;
	}

	public void LoadMapImg(int lv)
	{
		// Level 50 alone loads the 15 Rani frames and the boss image that DrawMap and DrawRani
		// use.
		if(lv == 50)
		{
			RaniImg = new Image[15];
			for(int i = 0; i < RaniImg.length; i++)
			{
				RaniImg[i] = K_Tools.LoadImg("Rani/" + i);
			}
			MonBoss = K_Tools.LoadImg("FloorBoss/FloorBoss5_3");
			MapImg = K_Tools.LoadImg("DataMap/5_boss");
			BgImg = K_Tools.LoadImg("DataMap/" + lv + "bg");
		}
		else
		{
			// The sheet number is (lv - 1) / 10 + 1, and levels 4-6 and 7-9 add "_2" or "_3". For
			// example lv 5 gives "DataMap/1_2", lv 10 gives "DataMap/1" and lv 25 gives
			// "DataMap/3".
			if(lv < 4)
			{
				MapImg = K_Tools.LoadImg("DataMap/" + ((lv - 1) / 10 + 1));
			}
			else if(lv < 7)
			{
				MapImg = K_Tools.LoadImg("DataMap/" + ((lv - 1) / 10 + 1) + "_2");
			}
			else if(lv < 10)
			{
				MapImg = K_Tools.LoadImg("DataMap/" + ((lv - 1) / 10 + 1) + "_3");
			}
			else
			{
				MapImg = K_Tools.LoadImg("DataMap/" + ((lv - 1) / 10 + 1));
			}
			
			BgImg = K_Tools.LoadImg("DataMap/" + lv + "bg");
		} 
	}

	public int LoadMapData(int lv, int LoadType)
	{
		try
		{
			// Layout: cell width, cell height, rows and columns as single bytes, one byte that is
			// read and ignored, then rows x columns shorts of tile ids, then the same count of
			// collision shorts.
			byte[] buf = Graphics.loadBinary("hdpi/DataMap/" + lv + ".kad");
			int[] index = new int[1];

			// These size fields are overwritten for both load types, so loading layer 1 also
			// changes the grid size that drawing and collision use.
			SingleMapWitdh = FILE.readByte(buf, index);
			SingleMapHeight = FILE.readByte(buf, index);

			MapRow = FILE.readByte(buf, index);
			MapColumn = FILE.readByte(buf, index);

			FILE.readByte(buf, index);

			short LMData[][] = new short[MapRow][MapColumn]; /* 读取当前选择地图的原始数据 */
			short LMCData[][] = new short[MapRow][MapColumn];

			int i, j;
			for(j = 0; j < MapRow; j++)
			{
				for(i = 0; i < MapColumn; i++)
				{
					LMData[j][i] = FILE.readShort(buf, index);
				}
			}

			for(j = 0; j < MapRow; j++)
			{
				for(i = 0; i < MapColumn; i++)
				{
					LMCData[j][i] = FILE.readShort(buf, index);
				}
			}

			if(LoadType == 0)
			{
				if(MapData != null)
				{
					MapData = null;
				}
				if(MapCollData != null)
				{
					MapCollData = null;
				}

				MapData = new short[MapRow][MapColumn];
				MapCollData = new short[MapRow][MapColumn];

				// arraycopy on the outer array copies row references, so MapData ends up holding
				// LMData's rows.
				System.arraycopy(LMData, 0, MapData, 0, MapRow); /* 将地图数据复制到主地图映射数组MapData中 */
				System.arraycopy(LMCData, 0, MapCollData, 0, MapRow); /* 将当前地图碰撞层数据保存到主地图碰撞层数据MapCollData中 */
				return 0;
			}

			else if(LoadType == 1) /* 过度层 */
			{
				if(MapData2 != null)
				{
					MapData2 = null;
				}
				if(MapCollData2 != null)
				{
					MapCollData2 = null;
				}

				MapData2 = new short[MapRow][MapColumn];
				MapCollData2 = new short[MapRow][MapColumn];

				System.arraycopy(LMData, 0, MapData2, 0, MapRow); /* 将地图数据复制到过渡地图映射数组MapData2中 */
				System.arraycopy(LMCData, 0, MapCollData2, 0, MapRow); /* 将当前地图碰撞层数据保存到过度地图碰撞层数据MapCollData2中 */
			}
		}
		catch(Exception e)
		{
			// On a read failure the stack trace is printed and 0 is still returned, so callers
			// cannot tell that the load failed.
			e.printStackTrace();
		}
		return 0;
	}

	public void DrawMap()
	{
		boolean isHide = false;
		if(SnowCanvas.GameLevel == 50)
		{
			if(SC.GameFrame <= 182)
			{
				K_Tools.DrawImg(BgImg, MapX, MapY + 16, 20, 255);
				MapDataToBuff(K_Tools.g, MapX, MapY, this.MapData, MapImg);
			}
			else
			{
				K_Tools.DrawImg(BgImg, MapX, MapY+16, 20, 255);
				MapDataToBuff(K_Tools.g, MapX, MapY, this.MapData, MapImg);
				// Once GameFrame passes 182, the boss moves down 1 pixel every 100th swFrame until
				// its y reaches 10, starting from -72.
				if(K_Tools.swFrame % 100 == 0 && MonBossY < 10)
				{
					MonBossY += 1;
					
				}
				K_Tools.DrawImg(MonBoss, 0, MonBossY, 20, 255);
			}
		}
		else
		{
			if(SnowCanvas.GameLevel != 0 && SnowCanvas.GameLevel % 10 == 0)
			{
				if(SC.GameFrame > 222 || (SC.GameFrame > 176 && ((SC.GameFrame / 4) % 2) == 1))
				{
					isHide = true;
				}
			}
			else if(SC.SManage.isHideTrue)
			{
				isHide = true;
			}
			if(isHide == true)
			{
				K_Tools.DrawImg(BgImg, MapX, MapY+16, 20, 255);
				MapDataToBuff(K_Tools.g, MapX, MapY, this.MapData, MapImg);
			}
			else
			{
				K_Tools.DrawImg(BgImg, MapX, MapY+16, 20, 255);
				MapDataToBuff(K_Tools.g, MapX, MapY, this.MapData, MapImg);
			}
		}
	}

	public void DrawChangMap()
	{
		K_Tools.DrawImg(SC.UIImg[7], MapX - SC.changTime, MapY + 16, 20, 255);
	}

	/**
	 * Tile id 0 means empty, and id n draws cell n-1 of the sheet, counted row by row. For
	 * example, with 16-pixel cells, a 128-pixel-wide sheet (dx 8) and id 11, DrawNum 10 is column
	 * 2, row 1, so the sheet is drawn 32 left and 16 up, clipped to the target cell. The loop
	 * bounds come from MapRow and MapColumn, not from DMData.
	 */
	public void MapDataToBuff(Graphics g, int x, int y, short[][] DMData, Image MapImg)
	{
		for(int j = 0; j < this.MapRow; j++)
		{
			for(int i = 0; i < this.MapColumn; i++)
			{
				if(DMData[j][i] != 0)
				{
					g.setClip(SingleMapWitdh * i + x, SingleMapHeight * j + y, SingleMapWitdh, SingleMapHeight);
					int DrawNum = DMData[j][i] - 1;
					int dx = MapImg.getWidth() / SingleMapWitdh;
					g.drawImage(MapImg, SingleMapWitdh * i + x - (DrawNum % dx) * SingleMapWitdh, SingleMapHeight * j + y - (DrawNum / dx) * SingleMapHeight, 20);
					// Restore the full-screen clip so later drawing is not confined to the last
					// cell.
					g.setClip(0, 0, K_Tools.FullWidth, K_Tools.FullHeight);
				}
			}
		}
	}

	public void SetMapX(int x){
		MapX = x;
	}

	public void SetMapY(int y){
		MapY = y;	
	}

	public void MoveMap(int x, int y)
	{
		MapX += x;
		MapY += y;
	}

	/**
	 * w is the column and r the row. Out-of-range indexes return -1 to -4 to show which bound
	 * failed, and otherwise the stored collision value is returned.
	 */
	public int GetMapCollData(int w, int r)
	{
		if(w < 0)
		{
			return -1;
		}
		if(r < 0)
		{
			return -2;
		}
		if(w >= MapCollData[0].length)
		{
			return -3;
		}
		if(r >= MapCollData.length)
		{
			return -4;
		}
		return (int)MapCollData[r][w];
	}

    public int GetMapCollDataLsy(int w, int r)
	{
		if(w < 0)
		{
			return -1;
		}
		if(r < 0)
		{
			return -2;
		}
		if(w >= MapCollData[0].length)
		{
			return -3;
		}
		if(r >= MapCollData.length)
		{
			return -4;
		}
		return (int)MapCollData[r][w];
	}     

	/**
	 * Tests the four corners of the box, with x + w and y + h included. Corners outside the map
	 * are skipped, and each remaining corner is mapped to a cell. lv 0 counts any nonzero cell as
	 * a hit, and any other lv besides 1 never hits.
	 */
	public boolean GetMapCollData(int x, int y, int w, int h, int lv)
	{
		int pointX[] =
		{
			x, x + w, x, x + w
		};
		int pointY[] =
		{
			y, y, y + h, y + h
		};
		for(int i = 0; i < pointX.length; i++)
		{
			if(pointX[i] >= MapX + 0 && pointY[i] >= MapY + 0 && pointX[i] < MapX + SingleMapWitdh * MapColumn && pointY[i] < MapY + SingleMapHeight * MapRow)
			{
				int W = (pointX[i] - MapX) / SingleMapWitdh;
				int R = (pointY[i] - MapY) / SingleMapHeight;

				int num = MapCollData[R][W];

				switch(lv)
				{
				case 0:
					if(num != 0)
					{
						return true;
					}
					break;
				// For example, with 16-pixel cells and W 2, the midpoint is 40. A type-4 cell hits
				// at local x 40 but not at 41, and a type-5 cell hits at 40 but not at 39.
				case 1:
					/* 4、5 为半格碰撞块：只在格子的一半内生效 */
					if((num != 0) && (!((num == 4) && (pointX[i] - MapX > SingleMapWitdh * W + SingleMapWitdh / 2)) && !((num == 5) && (pointX[i] - MapX < SingleMapWitdh * W + SingleMapWitdh / 2))))
					{
						return true;
					}
					break;

				default:
					break;
				}
			}
		}
		return false;
	}

	public void DrawRani()
	{
		if(RaniImg != null)
		{
			// Every fourth frame Count moves one step toward 2 or -2 and reverses at each end.
			// Pausing stops the stepping but still lets flag flip.
			if(SC.GameFrame % 4 == 0)
			{
				if((Count > -2) && (flag))
				{
					if(!SC.Pause)
					{
						Count--;
					}
				}
				else
				{
					if(Count == -2)
					{
						flag = false;
					}
				}

				if((Count < 2) && (!flag))
				{
					if(!SC.Pause)
					{
						Count++;
					}
				}
				else
				{
					if(Count == 2)
					{
						flag = true;
					}
				}
			}
			if(SC.DeathTime > 0)
			{
				K_Tools.DrawImg(RaniImg[2], K_Tools.GameWidth / GlobalClass_800.cs / 2 - 60 + Count, -RaniImg[2].getHeight() + 65 + 10, 17, 255);
				K_Tools.DrawImg(RaniImg[0], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 60 + Count, -RaniImg[0].getHeight() + 65 + 10, 17, 255);
				K_Tools.DrawImg(RaniImg[4], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 0 + Count, -RaniImg[4].getHeight() + 65 + 10, 17, 255);
			}
			else
			{
				if(SC.GameFrame < 257)
				{
					// The two figures slide down one pixel per frame. At frame 257 the offset is
					// 257 - 176 - 6 = 75, which matches their resting y in the later branches.
					K_Tools.DrawImg(RaniImg[1], K_Tools.GameWidth / GlobalClass_800.cs / 2 - 60 - 2, -RaniImg[1].getHeight() + SC.GameFrame - 176 - 6, 17, 255);
					K_Tools.DrawImg(RaniImg[3], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 60 - 2, -RaniImg[3].getHeight() + SC.GameFrame - 176 - 6, 17, 255);
				}
				else
				{
					// Every 70th unpaused frame picks a pose and a countdown in frames. While the
					// countdown is at least 0 the pose is shown, and after that the default pair
					// is drawn.
					if(SC.GameFrame % 70 == 0 && !SC.Pause)
					{
						RaniType = K_Tools.Rand(2);
						HelpTime = K_Tools.RandExC(5, 20);
					}
					HelpTime--;
					if(HelpTime >= 0)
					{
						switch(RaniType)
						{
							case 0:
								K_Tools.DrawImg(RaniImg[0], K_Tools.GameWidth / GlobalClass_800.cs / 2 - 60 + Count, -RaniImg[2].getHeight() + 75, 17, 255);
								K_Tools.DrawImg(RaniImg[5], K_Tools.GameWidth / GlobalClass_800.cs / 2 - 100 + Count, -RaniImg[4].getHeight() + 65, 17, 255);
								K_Tools.DrawImg(RaniImg[3], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 60 + Count, -RaniImg[3].getHeight() + 75, 17, 255);
								break;
							case 1:
								K_Tools.DrawImg(RaniImg[2], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 60 + Count, -RaniImg[3].getHeight() + 75, 17, 255);
								K_Tools.DrawImg(RaniImg[5], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 100 + Count, -RaniImg[5].getHeight() + 65, 17, 255);
								K_Tools.DrawImg(RaniImg[1], K_Tools.GameWidth / GlobalClass_800.cs / 2 - 60 + Count, -RaniImg[1].getHeight() + 75, 17, 255);
								break;
						}
					}
					else
					{
						K_Tools.DrawImg(RaniImg[1], K_Tools.GameWidth / GlobalClass_800.cs / 2 - 60 + Count, -RaniImg[1].getHeight() + 75, 17, 255);
						K_Tools.DrawImg(RaniImg[3], K_Tools.GameWidth / GlobalClass_800.cs / 2 + 60 + Count, -RaniImg[3].getHeight() + 75, 17, 255);
					}
				}
			}
		}
	}
}
