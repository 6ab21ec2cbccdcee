/*
 * Drives the player character: reads key presses into a held-key bitmask, advances a per-tick
 * state machine (entering, walking, falling, jumping, dying, plus bubble-riding, rolling and super
 * modes), and draws the chosen sprite together with its thrown snow shots. Key handlers only set
 * heroKey, direction and the start of an action, while RunHero applies movement, gravity and tile
 * collision every tick. Every visual state goes through SetFrame, which turns an action row of
 * ShowHeroSpirit into one ShowHeroData entry copied into the Show* and Offset* fields that
 * DrawHero uses. Thrown shots live in the fixed AS pool: AddAS fills a slot, CheckAttackSnow moves
 * and explodes them, and DrawHero renders them. LoadHero must run before the first draw, since it
 * creates the pool and loads the images.
 */
package com.lanbevio.game_800;

public class SnowHero
{
  
  /**
   * Bit flags combined by isCheet: timed invulnerability 1, super 2, rolling 4.
   */
  public final static byte CHEET_NULL = 0;
  public final static byte CHEET_MUTEKI = 8;
  public final static byte CHEET_ROLLING = 4;
  public final static byte CHEET_SUPER = 2;
  public final static byte CHEETT_TIME = 1;
  /**
   * Value loaded into CheetTime after entering the stage or leaving a ride. RunHero lowers it by
   * one each tick, and DrawHero skips the hero on even values, so the hero blinks until it reaches
   * 0.
   */
  public final static byte CHEETIMEMAX = 96;
  
  public final static byte HERO_ENTER = 100;
  public final static byte HERO_STAND = 0;
  public final static byte HERO_DOWN = 1;
  public final static byte HERO_WALK = 2;
  public final static byte HERO_DEATH = 3;
  public final static byte HERO_JUMP = 4;
  public final static byte HERO_SHOVE = 5;
  public final static byte HERO_ATTACK = 5;
  /**
   * The HERO_* codes are stored here. HERO_DEATH and HERO_ENTER bypass the normal movement code in
   * RunHero.
   */
  public int HeroID;
  public int Hero_State;
  public int HeroX;
  public int HeroY;
  public int SpeedMax;
  /**
   * HeroDesR and HeroDesRadians give the radius and angle of the four death images that orbit the
   * hero while DeathType is 2.
   */
  public int HeroDesR;
  public int HeroDesRadians;
  public byte DeathIndex;
  int tileCountMax = 73;
  Image[] tiles;
  public int OffsetX;
  public int OffsetY;
  public int ShowFrame;
  public int ShowTransform;
  public int ShowEffect;
  public int ShowAlign;
  public int ShowAlpha;
  public int IsDown;
  /**
   * DeathType 0 or 1 picks the first death animation; both switch to 2, the orbit phase.
   * DeathType2 is 0 while the orbit radius grows and 1 while it shrinks.
   */
  public int DeathType;
  public int DeathType2;
  public int direction;
  public int slopewalkUpstate;
  public int deathframe;
  /**
   * Ticks of remaining invulnerability. It is nonzero only after entering or after leaving a
   * rolling ride, and SetSuper and SetLevelChang clear it.
   */
  public int CheetTime;
  boolean IsLevelChang;
  public boolean PowerUp;
  public boolean SpeedUp;
  public int SpeedUpNum;
  public int PowerUpNum;
  public boolean RadiusUp;
  public int RadiusUpNum;
  public int frame;
  public int pushsnowframe;
  public int SuperNum;
  public int RollingId;
  public int ItemTimeGet;
  public boolean isFollow;
  public boolean isRolling;
  public boolean isSuper;
  public int SuperConut;
  public int Superlv;
  public int isDonwType;
  /**
   * Thresholds on SuperConut: transform frames play below LV1, the hero blinks from LV2 up to LV3,
   * the transform plays in reverse from LV3, and super mode ends at LV4.
   */
  public final short SUPERTIMELV1 = 32;
  public final short SUPERTIMELV2 = 348;
  public final short SUPERTIMELV3 = 464;
  public final short SUPERTIMELV4 = 496;
  
  /**
   * Each row holds seven values, copied in order by SetFrame into ShowFrame (tile index), OffsetX,
   * OffsetY, ShowTransform, ShowEffect, ShowAlign and ShowAlpha.
   */
  public final short[][] ShowHeroData = {
      
      {0, -16, -29, 0, 0, 0, 255},
      {0, -16, -29, 2, 0, 0, 255},
      {7, -16, -29, 0, 0, 0, 255},
      {7, -16, -29, 2, 0, 0, 255},
      {1, -16, -29, 0, 0, 0, 255},
      {2, -16, -29, 0, 0, 0, 255},
      {3, -16, -29, 0, 0, 0, 255},
      {1, -16, -29, 2, 0, 0, 255},
      {2, -16, -29, 2, 0, 0, 255},
      {3, -16, -29, 2, 0, 0, 255},
      {14, -16, -29, 0, 0, 0, 255},
      {15, -16, -29, 0, 0, 0, 255},
      {16, -16, -29, 0, 0, 0, 255},
      {14, -16, -29, 2, 0, 0, 255},
      {15, -16, -29, 2, 0, 0, 255},
      {16, -16, -29, 2, 0, 0, 255},
      {8, -16, -29, 0, 0, 0, 255},
      {9, -16, -29, 0, 0, 0, 255},
      {10, -16, -29, 0, 0, 0, 255},
      {11, -16, -29, 0, 0, 0, 255},
      {12, -16, -29, 0, 0, 0, 255},
      {13, -16, -29, 0, 0, 0, 255},
      {8, -16, -29, 2, 0, 0, 255},
      {9, -16, -29, 2, 0, 0, 255},
      {10, -16, -29, 2, 0, 0, 255},
      {11, -16, -29, 2, 0, 0, 255},
      {12, -16, -29, 2, 0, 0, 255},
      {13, -16, -29, 2, 0, 0, 255},
      {56, -24, -44, 0, 0, 0, 255},
      {57, -24, -44, 0, 0, 0, 255},
      {58, -24, -44, 0, 0, 0, 255},
      {59, -24, -44, 0, 0, 0, 255},
      {60, -24, -44, 0, 0, 0, 255},
      {61, -24, -44, 0, 0, 0, 255},
      {62, -24, -44, 0, 0, 0, 255},
      {59, -24, -44, 0, 0, 0, 255},
      {60, -24, -44, 0, 0, 0, 255},
      {61, -24, -44, 0, 0, 0, 255},
      {62, -24, -44, 0, 0, 0, 255},
      {52, -16, -29, 0, 0, 0, 255},
      {53, -16, -29, 0, 0, 0, 255},
      {54, -16, -29, 0, 0, 0, 255},
      {55, -16, -29, 0, 0, 0, 255},
      {20, -16, -29, 0, 0, 0, 255},
      {21, -16, -29, 0, 0, 0, 255},
      {22, -16, -29, 0, 0, 0, 255},
      {23, -16, -29, 0, 0, 0, 255},
      {20, -16, -29, 2, 0, 0, 255},
      {21, -16, -29, 2, 0, 0, 255},
      {22, -16, -29, 2, 0, 0, 255},
      {23, -16, -29, 2, 0, 0, 255},
      {20, -16, -29, 0, 0, 0, 255},
      {24, -16, -29, 0, 0, 0, 255},
      {25, -16, -29, 0, 0, 0, 255},
      {26, -16, -29, 0, 0, 0, 255},
      {27, -16, -29, 0, 0, 0, 255},
      {24, -16, -29, 2, 0, 0, 255},
      {25, -16, -29, 2, 0, 0, 255},
      {26, -16, -29, 2, 0, 0, 255},
      {27, -16, -29, 2, 0, 0, 255},
      {4, -16, -29, 0, 0, 0, 255},
      {5, -16, -29, 0, 0, 0, 255},
      {6, -16, -29, 0, 0, 0, 255},
      {4, -16, -29, 2, 0, 0, 255},
      {5, -16, -29, 2, 0, 0, 255},
      {6, -16, -29, 2, 0, 0, 255},
      {17, -16, -29, 0, 0, 0, 255},
      {18, -16, -29, 0, 0, 0, 255},
      {19, -16, -29, 0, 0, 0, 255},
      {17, -16, -29, 2, 0, 0, 255},
      {18, -16, -29, 2, 0, 0, 255},
      {19, -16, -29, 2, 0, 0, 255},
      {31, -16, -29, 0, 0, 0, 255},
      {28, -16, -29, 0, 0, 0, 255},
      {29, -16, -29, 0, 0, 0, 255},
      {31, -16, -29, 2, 0, 0, 255},
      {28, -16, -29, 2, 0, 0, 255},
      {29, -16, -29, 2, 0, 0, 255},
      {65, -16, -29, 0, 0, 0, 255},
      {66, -16, -29, 0, 0, 0, 255},
      {63, -24, -35, 0, 0, 0, 255},
      {64, -24, -35, 0, 0, 0, 255},
      {65, -16, -29, 2, 0, 0, 255},
      {66, -16, -29, 2, 0, 0, 255},
      {63, -24, -35, 2, 0, 0, 255},
      {64, -24, -35, 2, 0, 0, 255},
      {48, -24, -35, 0, 0, 0, 255},
      {49, -24, -35, 0, 0, 0, 255},
      {50, -24, -35, 0, 0, 0, 255},
      {51, -24, -35, 0, 0, 0, 255},
      {50, -24, -35, 2, 0, 0, 255},
      {51, -24, -35, 2, 0, 0, 255},
      {67, -16, -29, 0, 0, 0, 255},
      {67, -16, -29, 2, 0, 0, 255},
      {44, -16, -27, 0, 0, 0, 255},
      {45, -16, -27, 0, 0, 0, 255},
      {44, -16, -27, 2, 0, 0, 255},
      {45, -16, -27, 2, 0, 0, 255},
      {46, -16, -29, 0, 0, 0, 255},
      {47, -16, -29, 0, 0, 0, 255},
      {32, -16, -29, 0, 0, 0, 255},
      {33, -16, -29, 0, 0, 0, 255},
      {34, -16, -37, 0, 0, 0, 255},
      {35, -16, -37, 0, 0, 0, 255},
      {36, -16, -37, 0, 0, 0, 255},
      {37, -16, -37, 0, 0, 0, 255},
      {38, -16, -37, 0, 0, 0, 255},
      {39, -16, -29, 0, 0, 0, 255},
      {40, -16, -29, 0, 0, 0, 255},
      {41, -16, -29, 0, 0, 0, 255},
      {42, -16, -29, 0, 0, 0, 255},
      {43, -16, -29, 0, 0, 0, 255},
      {39, -16, -29, 2, 0, 0, 255},
      {40, -16, -29, 2, 0, 0, 255},
      {41, -16, -29, 2, 0, 0, 255},
      {42, -16, -29, 2, 0, 0, 255},
      {43, -16, -29, 2, 0, 0, 255},
      {68, -16, -44, 2, 0, 0, 255},
      {69, -16, -44, 2, 0, 0, 255},
      {70, -16, -44, 2, 0, 0, 255},
      {71, -16, -44, 2, 0, 0, 255},
      {72, -16, -44, 2, 0, 0, 255},};
  
  /**
   * One row per action. Each entry is an index into ShowHeroData and gives one animation step;
   * SetFrame wraps any step past the row's length.
   */
  public final byte[][] ShowHeroSpirit = {
      {0},
      {1},
      {2},
      {3},
      {4, 5, 4, 6},
      {7, 8, 7, 9},
      {10, 11, 12, 11},
      {13, 14, 15, 14},
      {2, 2, 16, 17, 18, 19, 20, 21},
      {3, 3, 22, 23, 24, 25, 26, 27},
      {30, 28, 28, 28, 29, 29, 29, 29, 30, 30, 30, 30, 31, 31, 31, 31, 32, 32, 32, 32, 33, 33, 33, 33, 34, 34, 34, 34, 35, 35, 35, 35, 36, 36, 36, 36, 37, 37, 37, 37, 38, 38, 38, 38,
          39, 0, 40, 0, 41, 0, 42, 39, 0, 40, 0, 41, 0, 42, 39, 0, 40, 0, 41, 0, 42, 39, 0, 40, 0, 41, 0, 42,
          39, 0, 40, 0, 41, 0, 42, 39, 0, 40, 0, 41, 0, 42, 39, 0, 40, 0, 41, 0, 42, 39, 0, 40, 0, 41, 0, 42},
      {43, 44, 45, 46},
      {47, 48, 49, 50},
      {51, 53, 54, 55},
      {56, 57, 58, 59},
      {60, 61, 60, 62},
      {63, 64, 63, 65},
      {66, 67, 68, 67},
      {69, 70, 71, 70},
      {43, 72, 73, 74},
      {47, 75, 76, 77},
      {78, 78, 79, 79, 80, 80, 81, 81},
      {82, 82, 83, 83, 84, 84, 85, 85},
      {86, 87},
      {88, 89},
      {90, 91},
      {92},
      {93},
      {94, 95},
      {96, 97},
      {98, 99},
      {100, 101},
      {102, 103, 104, 105, 106, 106},
      {107, 107, 108, 108, 108, 109, 109, 109, 110, 110, 111, 111},
      {117, 118, 119, 120, 121},
      
  };
  /**
   * ASImg holds the eight shot images. Flight uses indexes 0 to 3 and the burst uses 4 to 7, as
   * picked by AttackSnowSpirit in DrawHero.
   */
  Image[] ASImg = new Image[8];
  public final int ATTACKSNOWMAX = 20;
  /**
   * Fixed pool of shot objects. A slot is free while its ViewState is 0, flying at 1 and bursting
   * at 2.
   */
  public AttackSnow[] AS = new AttackSnow[ATTACKSNOWMAX];
  /**
   * Row 0 gives a 0 or 1 flight image per flight frame, with DrawHero adding 2 for powered shots.
   * Row 1 gives the burst images.
   */
  public byte[][] AttackSnowSpirit = {
      
      {0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1},
      {4, 5, 6, 7, 4, 5, 6},
      
  };
  
  public byte[][] ASColl = {{-5, -5, 7, 11}, {-2, -5, 7, 11}, {-4, -5, 14, 16}};
  
  /**
   * Per-frame {dx, dy} steps for a shot with Lv 1, indexed by the shot's frame counter from 0 to
   * 31. Summed over all 32 frames, the shot travels 57 px forward and 35 px down, after rising 5
   * px in the first frames.
   */
  public byte[][] SnowData_0 = {
      {8, 0}, {4, -1}, {5, -2}, {4, -1}, {3, -1}, {4, 0}, {3, 0}, {4, 0},
      {2, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 1}, {2, 1}, {1, 1}, {2, 1},
      {1, 1}, {1, 1}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2},
      {0, 2}, {0, 3}, {0, 2}, {0, 3}, {0, 3}, {0, 3}, {0, 3}, {0, 0}};
  /**
   * Steps for Lv 2 shots. The first eight frames each advance 8 px, so the full path covers 92 px
   * forward instead of 57.
   */
  public byte[][] SnowData_1 = {
      {8, 0}, {8, -1}, {8, -1}, {8, -1}, {8, -1}, {8, 0}, {8, 0}, {8, 0},
      {3, 1}, {3, 2}, {3, 1}, {3, 2}, {1, 1}, {2, 1}, {1, 1}, {2, 1},
      {1, 1}, {1, 2}, {1, 1}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2},
      {0, 2}, {1, 3}, {0, 2}, {1, 3}, {0, 3}, {0, 3}, {0, 3}, {0, 0}};
  /**
   * Index of the effect in SC.SManage.SEffect that the hero rides while isFollow is set. -1 means
   * none.
   */
  public int BubbleID = -1;
  int heroKey = 0;
  public final byte SLOPE_UP_SLOPE = 0;
  public final byte SLOPE_UP_WALK = 1;
  public final byte SLOPE_UP_DONW = 2;
  /**
   * Y where the current fall began, or -1 when the hero is not falling. RunHero uses the distance
   * from it to choose the fall speed.
   */
  public int HeroDownStartY;
  /**
   * One-element arrays so that SetFrame(int, int[]) can wrap the counter in place, which keeps the
   * walk and jump counters inside the row length.
   */
  int[] Walkframe = new int[1];
  int[] Jumpframe = new int[1];
  /**
   * Enterframe is the step through the landing animation (row 10). Battleframe counts an attack
   * down from 3 to 0 and is -1 when no attack is running.
   */
  public int Enterframe = 0;
  public int Battleframe = -1;
  
  /**
   * Decided when an attack reaches step 3: true if SManage reports a snowball kick, in which case
   * no shot is thrown and the kick frames play.
   */
  boolean IsKick;
  public final byte LEFTMOVE = 0;
  public final byte RIGHTMOVE = 1;
  public final byte LEFTDASH = 2;
  public final byte RIGHTDASH = 3;
  SnowCanvas SC;
  
  /**
   * Keeps the canvas, through which the map (SC.SMap) and the monster and effect manager
   * (SC.SManage) are reached. No state is set up until LoadHero runs.
   */
  public SnowHero(SnowCanvas sc, int id) {
    this.SC = sc;
    HeroID = id;
  }
  
  /**
   * Prepares the hero for a stage. Existing shot objects are reused by clearing their ViewState,
   * and images load only when still missing, so calling this again after the first time only
   * resets state. The hero ends in the walk state facing left. Returns 0 in every case.
   */
  public int LoadHero() {
    int i;
    for (i = 0; i < ATTACKSNOWMAX; i++) {
      if (AS[i] == null) {
        AS[i] = new AttackSnow();
      } else {
        AS[i].ViewState = 0;
      }
    }
    for (i = 0; i < 8; i++) {
      if (ASImg[i] == null) {
        ASImg[i] = K_Tools.LoadImg("Other/Other" + i);
      }
    }
    if (tiles == null) {
      tiles = K_Tools.LoadSpriteImg("Hero/Hero.png", tileCountMax);
    }
    // InitInfo must run before SetWalk because it resets the fall marker and the speed that
    // walking uses.
    InitInfo();
    SetWalk(LEFTMOVE);
    return 0;
  }
  
  /**
   * Walk speed of 2 px per tick, doubled when dashing, and no fall in progress.
   */
  public void InitInfo() {
    SpeedMax = 2;
    HeroDownStartY = -1;
  }
  
  /**
   * Draws nothing unless player 1 has control. During the orbit phase of death only the four
   * orbiting images are drawn; otherwise the live shots are drawn first, then the hero sprite over
   * them.
   */
  public void DrawHero() {
    if (SnowManage.P1Control) {
      if (Hero_State == HERO_DEATH && DeathType == 2) {
        // The four images sit 90 degrees apart on a circle of radius HeroDesR around a point 16 px
        // above the feet. Dividing by 1000 rescales the K_Tools trig result to pixels. Each image
        // takes the next of the four DeathImg entries, starting at DeathIndex mod 4.
        int DX = HeroX + HeroDesR * K_Tools.Cos(HeroDesRadians + 0) / 1000;
        int DY = HeroY - 16 + HeroDesR * K_Tools.Sin(HeroDesRadians + 0) / 1000;
        K_Tools.DrawImg(SC.SManage.DeathImg[DeathIndex % 4], DX, DY, 3, 255);
        
        DX = HeroX + HeroDesR * K_Tools.Cos(HeroDesRadians + 90) / 1000;
        DY = HeroY - 16 + HeroDesR * K_Tools.Sin(HeroDesRadians + 90) / 1000;
        K_Tools.DrawImg(SC.SManage.DeathImg[(DeathIndex + 1) % 4], DX, DY, 3, 255);
        
        DX = HeroX + HeroDesR * K_Tools.Cos(HeroDesRadians + 180) / 1000;
        DY = HeroY - 16 + HeroDesR * K_Tools.Sin(HeroDesRadians + 180) / 1000;
        K_Tools.DrawImg(SC.SManage.DeathImg[(DeathIndex + 2) % 4], DX, DY, 3, 255);
        
        DX = HeroX + HeroDesR * K_Tools.Cos(HeroDesRadians + 270) / 1000;
        DY = HeroY - 16 + HeroDesR * K_Tools.Sin(HeroDesRadians + 270) / 1000;
        K_Tools.DrawImg(SC.SManage.DeathImg[(DeathIndex + 3) % 4], DX, DY, 3, 255);
      } else {
        for (int i = 0; i < ATTACKSNOWMAX; i++) {
          if (AS[i].ViewState != 0) {
            // Example: flight frame 1 gives image 1, and a shot with power 2 adds 2, so ASImg[3]
            // is drawn. The burst replaces this with row 1, which picks images 4 to 7.
            int ASconut = AttackSnowSpirit[0][AS[i].fream] + (AS[i].power != 1 ? 2 : 0);
            if (AS[i].ViewState == 2) {
              ASconut = AttackSnowSpirit[1][AS[i].fream];
            }
            K_Tools.DrawRegion(ASImg[ASconut], AS[i].x, AS[i].y, (AS[i].dir == 0 ? 0 : 2), 0, 3, 255);
          }
        }
        // Skipping the hero draw on even counter values makes it blink, both in the late super
        // window (SuperConut 348 to 463) and while invulnerability time is left. The shots above
        // are still drawn in those ticks.
        if ((isSuper && (SuperConut >= SUPERTIMELV2 && SuperConut < SUPERTIMELV3 && SuperConut % 2 == 0)) || (CheetTime != 0 && CheetTime % 2 == 0))
          return;
        // OffsetX and OffsetY are negative in the frame data, so the sprite is drawn up and to the
        // left of HeroX, HeroY, which mark the feet position.
        K_Tools.DrawRegion(tiles[ShowFrame], HeroX + OffsetX, HeroY + OffsetY, ShowTransform, ShowEffect, ShowAlign, ShowAlpha);
      }
    }
  }
  
  /**
   * Handles one key press from K_Tools.keyCode. No input is taken while entering. While rolling,
   * only key 56 is read, to jump off. Otherwise held left and right bits are recorded, and the
   * current state decides whether the press starts a walk, a jump or an attack. Movement itself is
   * applied later by RunHero.
   */
  public void KeyPrHero() {
    if (SnowManage.P1Control) {
      boolean isKeyDown = false;
      if (Hero_State == HERO_ENTER)
        return;
      if (isRolling) {
        // Jumping off a rolling ball grants a full invulnerability period, the same as at the end
        // of the rolling branch in RunHero.
        if (K_Tools.keyCode == 56) {
          SetJump(direction);
          isRolling = false;
          CheetTime = CHEETIMEMAX;
        }
      } else {
        // heroKey bits: 2 left, 4 right, 8 up, 16 down
        if (((heroKey & 2) != 2) && (K_Tools.keyCode == -3 || K_Tools.keyCode == 52)) {
          // A bit is only set when it is clear, so key repeat does not count as a new press.
          // Direction changes only when the opposite key is not held, so holding both keys keeps
          // the earlier facing.
          heroKey = heroKey | 2;
          if ((heroKey & 4) != 4)
            direction = 0;
          isKeyDown = true;
        }
        if (((heroKey & 4) != 4) && (K_Tools.keyCode == -4 || K_Tools.keyCode == 54)) {
          heroKey = heroKey | 4;
          if ((heroKey & 2) != 2)
            direction = 1;
          isKeyDown = true;
        }
        // In super mode left and right were recorded above, and this adds vertical bits for
        // RunHero's free flight. No state actions are started.
        if (isSuper) {
          System.out.println("KeyPrHero heroKey ==================" + heroKey);
          if (K_Tools.keyCode == -1 || K_Tools.keyCode == 50) {
            heroKey = heroKey | 8;
          } else if (K_Tools.keyCode == -2 || K_Tools.keyCode == 56) {
            heroKey = heroKey | 16;
          }
        } else {
          switch (Hero_State) {
          
            // While falling, a new horizontal press only refreshes the falling frame for the new
            // facing. Key 55 starts an attack in the air.
            case HERO_DOWN:
              if (isKeyDown) {
                SetDown(direction);
              }
              if (K_Tools.keyCode == 55) {
                SetBattle(direction);
              }
              break;
            case HERO_WALK:
              if (isKeyDown) {
                SetWalk(direction);
              }
              if (K_Tools.keyCode == 56) {
                SetJump(direction);
                
              }
              if (K_Tools.keyCode == 55) {
                SetBattle(direction);
              }
              break;
            // An attack started mid-jump marks Hero_State_up, so RunHero shows a still jump frame
            // instead of the jump animation while the throw plays.
            case HERO_JUMP:
              if (K_Tools.keyCode == 55) {
                SetBattle(direction);
                Hero_State_up = HERO_JUMP;
              }
              break;
          
            default:
              break;
          }
        }
        
      }
    }
  }
  
  /**
   * Handles a key release. Left and right bits are cleared; in super mode the vertical bits are
   * cleared too. Otherwise, when a horizontal key was released while the other stays held, the
   * facing turns to the key still held, and the frame for the current state is refreshed.
   */
  public void KeyReHero(int keyCode) {
    if (SnowManage.P1Control) {
      boolean isKeyUp = false;
      if (((heroKey & 2) == 2) && (keyCode == -3 || keyCode == 52)) {
        // XOR clears the bit only because the test above makes sure it was set.
        heroKey = heroKey ^ 2;
        isKeyUp = true;
      }
      if (((heroKey & 4) == 4) && (keyCode == -4 || keyCode == 54)) {
        heroKey = heroKey ^ 4;
        isKeyUp = true;
      }
      
      if (isSuper) {
        System.out.println("KeyReHero heroKey ==================" + heroKey);
        if (keyCode == -1 || keyCode == 50) {
          heroKey = heroKey & ~8;
        } else if (keyCode == -2 || keyCode == 56) {
          heroKey = heroKey & ~16;
        }
      } else {
        switch (Hero_State) {
        
          case HERO_DOWN:
            // When both keys were held before the release, exactly one bit remains, so the facing
            // flips to it. Example: releasing left while right is held leaves heroKey bit 4, so
            // direction becomes 1.
            if (isKeyUp && ((heroKey & 6) != 6)) {
              if ((heroKey & 2) == 2) {
                direction = 0;
                SetDown(direction);
              } else if ((heroKey & 4) == 4) {
                direction = 1;
                SetDown(direction);
              }
            }
            break;
          case HERO_WALK:
            // The frame is refreshed after any release, even with no key left held, so SetWalk can
            // choose the stand frame when heroKey is 0.
            if (isKeyUp) {
              if ((heroKey & 6) != 6) {
                if ((heroKey & 2) == 2) {
                  direction = 0;
                } else if ((heroKey & 4) == 4) {
                  direction = 1;
                }
              }
              SetWalk(direction);
            }
            break;
          case HERO_JUMP:
            if (isKeyUp) {
              if ((heroKey & 6) != 6) {
                if ((heroKey & 2) == 2) {
                  direction = 0;
                } else if ((heroKey & 4) == 4) {
                  direction = 1;
                }
              }
              // SetJump during a jump only redraws the jump frame for the new direction; it does
              // not restart the jump.
              SetJump(direction);
            }
            break;
          
          default:
            break;
        }
      }
    }
  }
  
  /**
   * Per-tick update. Its branches are exclusive and checked in this order: stage-clear pose,
   * death, then (after counting down invulnerability) riding a bubble effect, rolling on a ball,
   * super mode, entering, and finally normal play with gravity, tile collision, walking, jumping
   * and attacks. Does nothing while player 1 has no control.
   */
  public void RunHero() {
    if (SnowManage.P1Control) {
      // Between SetLevelChang and the next Set_Enter the hero only alternates between the two row
      // 30 frames, switching every four ticks.
      if (IsLevelChang) {
        SetFrame(30, (K_Tools.swFrame / 4) % 2);
      } else if (Hero_State == HERO_DEATH) {
        // deathframe advances by 4 each tick (see the end of this branch), so a threshold of 16 is
        // four ticks.
        int DeathTime = 16;
        if (DeathType == 2) {
          // In the orbit phase deathframe runs 0, 4, 8 and so on, so both modulo tests below pass
          // on every tick after the first. Each such tick the images rotate 16 degrees, shift to
          // the next image, and the radius changes by one.
          HeroDesRadians += 16;
          if (deathframe % 2 == 0 && deathframe != 0) {
            // DeathIndex is a byte and is only used mod 4 in DrawHero, so wrapping at 99 keeps it
            // from overflowing.
            if ((++DeathIndex) > 99) {
              DeathIndex = 0;
            }
          }
          if (deathframe % 4 == 0 && deathframe != 0) {
            if (DeathType2 == 0) {
              HeroDesR++;
              // The radius grows to 18, then shrinks back. The phase ends once it reaches 0 while
              // shrinking.
              if (HeroDesR >= 18) {
                DeathType2 = 1;
              }
            } else {
              HeroDesR--;
            }
          }
          if (DeathType2 == 1 && HeroDesR <= 0) {
            heroKey = 0;
            // Out of lives: control is dropped and the score cleared. Game over is skipped while a
            // rolling ride is still flagged, and stage 50 sets SC.DeathType instead of calling
            // SetGameOver. With lives left, one is spent, the game is saved and the hero drops in
            // again.
            if (SnowManage.P1Life <= 0) {
              SnowManage.P1Control = false;
              SnowManage.P1Score = 0;
              if (!isRolling) {
                if (SnowCanvas.GameLevel == 50) {
                  SC.DeathType = true;
                } else
                  SC.SetGameOver();
              }
              return;
            } else {
              SnowManage.P1Life--;
              SC.saveGame();
              Set_Enter();
            }
          }
        } else {
          // The first four ticks show row 31, step 0, for both death types. deathframe is always a
          // multiple of 4, so (deathframe / 2) % 2 is always 0.
          if (deathframe < DeathTime) {
            SetFrame(31, (deathframe / 2) % 2);
          } else if (DeathType == 0) {
            // Type 0 timeline in deathframe units: 16 rises 2 px for one tick, 20 to 39 alternate
            // the row 31 frames every tick, 40 to 63 play steps 0 to 5 of row 32, and at 64 the
            // orbit starts.
            if (deathframe < DeathTime + 4) {
              SetFrame(31, (deathframe / 2) % 2);
              MoveHero(0, -2);
            } else if (deathframe < DeathTime + 24) {
              SetFrame(31, (deathframe / 4) % 2);
            } else if (deathframe < DeathTime + 48) {
              SetFrame(32, ((deathframe - (DeathTime + 24)) / 4));
            } else if (deathframe == DeathTime + 48) {
              DeathType = 2;
              // Setting -4 makes the += 4 below bring deathframe to 0, so the orbit starts from
              // frame 0, where the modulo tests do not yet fire.
              deathframe = -4;
              DeathType2 = 0;
              HeroY -= 8;
            }
          } else if (DeathType == 1) {
            // Type 1 plays steps 0 to 8 of row 33 over deathframe 16 to 51, then starts the orbit
            // at 52 with the centre moved 8 px down rather than up.
            if (deathframe < DeathTime + 36) {
              SetFrame(33, ((deathframe - DeathTime) / 4));
            } else if (deathframe == DeathTime + 36) {
              DeathType = 2;
              deathframe = -4;
              DeathType2 = 0;
              HeroY += 8;
            }
          }
        }
        deathframe += 4;
      } else {
        if (CheetTime > 0) {
          CheetTime--;
        }
        // While riding a bubble, the hero is placed on the effect 5 px below its anchor each tick,
        // and left or right input moves the effect itself. It moves 1 px every third tick, or 2 px
        // with SpeedUp.
        if (isFollow) {
          HeroX = SC.SManage.SEffect[BubbleID].effectX;
          HeroY = SC.SManage.SEffect[BubbleID].effectY + 5;
          // With SpeedUp the walk step advances every second tick, otherwise every eighth.
          // Example: swFrame values 0 to 7 advance the slow walk only once.
          if (SpeedUp) {
            if (K_Tools.swFrame % 2 == 0)
              Walkframe[0] = (Walkframe[0] + 1) % 4;
            SetFrame(direction == LEFTMOVE ? 6 : 7, Walkframe);
          } else {
            if (K_Tools.swFrame % 8 == 0)
              Walkframe[0] = (Walkframe[0] + 1) % 4;
            SetFrame(direction == LEFTMOVE ? 4 : 5, Walkframe);
          }
          if ((heroKey & 2) == 2) {
            if (direction != LEFTMOVE) {
              direction = LEFTMOVE;
              SC.SManage.SEffect[BubbleID].effectDir = LEFTMOVE;
            }
            if (SpeedUp) {
              if (K_Tools.swFrame % 3 == 1) {
                SC.SManage.SEffect[BubbleID].effectX -= 2;
              }
            } else {
              if (K_Tools.swFrame % 3 == 1) {
                SC.SManage.SEffect[BubbleID].effectX -= 1;
              }
            }
          } else if ((heroKey & 4) == 4) {
            if (direction != RIGHTMOVE) {
              direction = RIGHTMOVE;
              SC.SManage.SEffect[BubbleID].effectDir = RIGHTMOVE;
            }
            if (SpeedUp) {
              if (K_Tools.swFrame % 3 == 1) {
                SC.SManage.SEffect[BubbleID].effectX += 2;
              }
            } else {
              if (K_Tools.swFrame % 3 == 1) {
                SC.SManage.SEffect[BubbleID].effectX += 1;
              }
            }
          } else if (K_Tools.keyCode == 55) {
            // Attack is checked in the else branch, so on the bubble it only starts when no
            // horizontal key is held.
            SetBattle(direction);
          }
          // Step 3 is the first attack tick, and it decides once between a kick and a new shot.
          // Steps 3 down to 0 show animation steps 0 to 3, and the counter ends at -1, which
          // allows SetBattle again.
          if (Battleframe != -1) {
            if (Battleframe == 3) {
              IsKick = SC.SManage.isKickSnowBall();
              if (!IsKick) {
                AddAS();
              }
            }
            if (IsKick) {
              SetFrame(direction == LEFTMOVE ? 19 : 20, 3 - Battleframe);
            } else {
              SetFrame(direction == LEFTMOVE ? 11 : 12, 3 - Battleframe);
            }
            Battleframe--;
          }
        } else if (isRolling) {
          // A missing ball ends the ride with a jump and full invulnerability. Otherwise the hero
          // sits 3 px behind the ball's facing and moves with it, alternating two frames every
          // four ticks.
          if (SC.SManage.SMon[RollingId] == null) {
            SetJump(SC.SManage.SHero.direction);
            isRolling = false;
            CheetTime = CHEETIMEMAX;
          } else {
            int monX = SC.SManage.SMon[RollingId].MonX;
            int targetX = monX + (SC.SManage.SMon[RollingId].Mondir == LEFTMOVE ? 3 : -3);
            SetHeroPosition(targetX, SC.SManage.SMon[RollingId].MonY);
            SetFrame(direction == LEFTMOVE ? 28 : 29, (K_Tools.swFrame / 4) % 2);
          }
        } else if (isSuper) {
          // Super mode moves 3 px per tick in any held direction, without tile collision. The
          // position is clamped to the left half of the game width and between y = 32 and half the
          // game height plus the vertical offset.
          System.out.println("RunHero heroKey ==================" + heroKey);
          if (heroKey == 0 || (heroKey & 6) == 6) {
            SetFrame(23, (SuperConut / 4) % 2);
          } else {
            if ((heroKey & 2) == 2) {
              if (direction != LEFTMOVE) {
                direction = LEFTMOVE;
              }
              MoveHero(-3, 0);
              // Example: HeroX 25 moving left becomes 22 and is clamped back to 24.
              if (HeroX < 24) {
                HeroX = 24;
              }
              SetFrame(24, (SuperConut / 4) % 2);
            } else if ((heroKey & 4) == 4) {
              if (direction != RIGHTMOVE) {
                direction = RIGHTMOVE;
              }
              MoveHero(3, 0);
              if (HeroX > K_Tools.GameWidth / 2 - 24) {
                HeroX = K_Tools.GameWidth / 2 - 24;
              }
              SetFrame(25, (SuperConut / 4) % 2);
            } else {
              SetFrame(23, (SuperConut / 4) % 2);
            }
          }
          if ((heroKey & 8) == 8) {
            MoveHero(0, -3);
            if (HeroY < 32) {
              HeroY = 32;
            }
          } else if ((heroKey & 16) == 16) {
            MoveHero(0, 3);
            if (HeroY > K_Tools.GameHeight / 2 - 16 + K_Tools.OffSetY) {
              HeroY = K_Tools.GameHeight / 2 - 16 + K_Tools.OffSetY;
            }
          }
          // During the first 32 counts the transform sequence overrides the flight frame, stepping
          // every four counts. From 464 the same row plays backwards: (496 - 464) / 4 = 8, down to
          // step 1 at 495.
          if (SuperConut < 32) {
            SetFrame(direction == LEFTMOVE ? 21 : 22, SuperConut / 4);
          }
          if (SuperConut >= SUPERTIMELV3) {
            SetFrame(direction == LEFTMOVE ? 21 : 22, (SUPERTIMELV4 - SuperConut) / 4);
          }
          // SuperConut still increments after this, so it ends one past SUPERTIMELV4. It is only
          // reset by SetSuper.
          if (SuperConut >= SUPERTIMELV4) {
            isSuper = false;
          }
          SuperConut++;
        } else if (Hero_State == HERO_ENTER) {
          // The drop-in falls 12 px per tick until the feet are 16 px above the bottom of the
          // scaled screen height. The sprite step depends on height: step 0 above y 40, step 1
          // above y 68, step 2 lower.
          if (GetHeroY() < K_Tools.GameHeight / GlobalClass_800.cs - 16) {
            if (GetHeroY() < 16) {
              SetFrame(34, 0);
            } else if (GetHeroY() < 28) {
              SetFrame(34, 0);
            } else if (GetHeroY() < 40) {
              SetFrame(34, 0);
            } else if (GetHeroY() < 56) {
              SetFrame(34, 1);
            } else if (GetHeroY() < 68) {
              SetFrame(34, 1);
            } else {
              SetFrame(34, 2);
            }
            MoveHero(0, 12);
          } else {
            // Vibration fires only on the first landed tick, while Enterframe is still 0.
            if (Enterframe == 0) {
              K_Tools.g.SetVibrator(300);
            }
            Enterframe++;
            // The landing animation runs to the end of row 10. Control then returns in the walk
            // state with a full invulnerability period.
            if (Enterframe < ShowHeroSpirit[10].length) {
              SetFrame(10, Enterframe);
            } else {
              SetWalk(direction, false);
              CheetTime = CHEETIMEMAX;
            }
          }
        } else {
          // Outside a jump, gravity is probed by moving 1 px down first. Each landing case below
          // then undoes the probe or snaps to a surface, and only falling adds more speed.
          if (Hero_State != HERO_JUMP) {
            MoveHero(0, 1);
            isDonwType = 0;
            boolean isdonw = false;
            for (int i = 0; i < 20; i++) {
              // A ball counts as ground once its SnowTime is above 252. The hero stands on it when
              // within 6 px of its centre and in the 24 px above its Y. Stepping back 1 px undoes
              // the probe, and the tile checks are skipped for this tick.
              if (SC.SManage.SMon[i] != null && SC.SManage.SMon[i].IsExistMon() == 0 && SC.SManage.SMon[i].SnowTime > 252) {
                int monx = SC.SManage.SMon[i].GetTrueMonX();
                int mony = SC.SManage.SMon[i].GetTrueMonY();
                int donw = 6;
                if (HeroX > monx - donw && HeroX < monx + donw && HeroY > mony - 24 && HeroY < mony) {
                  HeroY--;
                  isdonw = true;
                  if (Hero_State == HERO_DOWN)
                    SetWalk(direction, false);
                  break;
                }
              }
              
            }
            // Runs at most once: every path ends in a break, so the loop only gives the landing
            // cases an exit.
            while (!isdonw) {
              // Tiles are sampled at x - 4 and x + 4, in the row of GetHeroTrueY, which is 3 px
              // above HeroY.
              int donwX = (HeroX - 4) / SC.SMap.SingleMapWitdh;
              int donwX2 = (HeroX + 4) / SC.SMap.SingleMapWitdh;
              int donwY = GetHeroTrueY() / SC.SMap.SingleMapHeight;
              int NumLeft = SC.SMap.GetMapCollData(donwX, donwY);
              int NumRight = SC.SMap.GetMapCollData(donwX2, donwY);
              // With code 8 under the left sample and 9 under the right one, the hero is set to 4
              // px below the top of that row.
              if (NumLeft == 8 && NumRight == 9) {
                if (Hero_State == HERO_DOWN)
                  SetWalk(direction, false);
                HeroY = SC.SMap.SingleMapHeight * donwY + 3 + 1;
                break;
              } else if (NumRight == 8
                  || ((NumLeft == 8 && NumRight == 81) || (NumRight == 82 && HeroY - 3 - SC.SMap.SingleMapHeight * donwY <= 3))) {
                // Diagonal surface whose height rises toward the right. Example with a tile width
                // and height of 16, HeroX 37 and row 2: donwX2 = 41 / 16 = 2, tmpX = 44 - 32 = 12,
                // tmpY = 32 + 3 + 4 = 39. Codes 81 and 82 take the surface from the row above,
                // after lifting the hero 1 px.
                int tmpX = HeroX + 7 - SC.SMap.SingleMapWitdh * donwX2;
                if (NumLeft == 8 && NumRight == 81 || NumRight == 82) {
                  donwY--;
                  MoveHero(0, -1);
                }
                int tmpY = SC.SMap.SingleMapHeight * donwY + 3 + (SC.SMap.SingleMapWitdh - tmpX);
                // Above the surface the hero sinks 1 px per tick, unless it has just walked off
                // flat ground (SLOPE_UP_WALK). Otherwise it snaps onto the surface, and isDonwType
                // makes walking slide along it.
                if (HeroY < tmpY && slopewalkUpstate != SLOPE_UP_WALK) {
                  HeroY++;
                } else {
                  SetHeroY(tmpY);
                  isDonwType = 1;
                  if (Hero_State == HERO_DOWN)
                    SetWalk(direction, false);
                  slopewalkUpstate = 0;
                }
                break;
              } else if (NumLeft == 9
                  || ((NumRight == 9 && NumLeft == 91) || (NumLeft == 92 && HeroY - 3 - SC.SMap.SingleMapHeight * donwY <= 3))) {
                // Mirror of the case above: the surface height rises toward the left, with tmpY =
                // row top + 3 + tmpX. Codes 91 and 92 use the row above.
                int tmpX = HeroX - 7 - SC.SMap.SingleMapWitdh * donwX;
                if (NumRight == 9 && NumLeft == 91 || NumLeft == 92) {
                  donwY--;
                  MoveHero(0, -1);
                }
                int tmpY = SC.SMap.SingleMapHeight * donwY + 3 + tmpX;
                if (HeroY < tmpY && slopewalkUpstate != SLOPE_UP_WALK) {
                  HeroY++;
                } else {
                  SetHeroY(tmpY);
                  isDonwType = 2;
                  if (Hero_State == HERO_DOWN)
                    SetWalk(direction, false);
                  slopewalkUpstate = 0;
                }
                break;
              } else if (CheckHeroDonwToWalk(NumLeft, HeroX - 7) || CheckHeroDonwToWalk(NumRight, HeroX + 7)) {
                // Edge tiles tested by CheckHeroDonwToWalk at x ± 7 only catch the hero when it is
                // within 4 px of the row top plus 3. Further below, it keeps falling. When
                // landing, the feet go to the row top plus 2 and the fall marker is cleared.
                if (HeroY - 3 - SC.SMap.SingleMapHeight * donwY > 4) {
                  MoveHero(0, -1);
                  SetDown(direction);
                  if (HeroDownStartY == -1)
                    HeroDownStartY = HeroY;
                  slopewalkUpstate = SLOPE_UP_DONW;
                } else {
                  if (Hero_State == HERO_DOWN)
                    SetWalk(direction, false);
                  HeroY = SC.SMap.SingleMapHeight * donwY + 3;
                  HeroY--;
                  slopewalkUpstate = SLOPE_UP_WALK;
                  HeroDownStartY = -1;
                  break;
                }
              } else {
                // Nothing solid under either sample: the probe is undone and the hero falls, with
                // the fall start recorded on the first such tick.
                MoveHero(0, -1);
                SetDown(direction);
                if (HeroDownStartY == -1)
                  HeroDownStartY = HeroY;
                slopewalkUpstate = SLOPE_UP_DONW;
              }
              
              // fall speed grows with the distance from where the fall started
              if (HeroDownStartY != -1) {
                // Fall speed in px per tick grows with distance fallen: below 6 px it is 1, below
                // 18 it is 1 or 2, below 30 it is 2, below 36 it is 2 or 3, below 48 it is 3, then
                // 4. In the split bands the lower value applies only when swFrame is 0. Example:
                // 20 px fallen gives 2 px per tick.
                int DonwTmpY = HeroY - HeroDownStartY;
                // The distance is negative when HeroY is above the fall start, for example after
                // the wrap to 0 at the end of this method. Those bands run from 1 px per tick
                // below -204 up to 4 px above -158; (int)(-42.5 * 4) is -170.
                if (DonwTmpY < 0) {
                  if (DonwTmpY < -51 * 4) {
                    MoveHero(0, 1);
                  } else if (DonwTmpY < -48 * 4) {
                    MoveHero(0, K_Tools.swFrame == 0 ? 1 : 2);
                  } else if (DonwTmpY < -45 * 4) {
                    MoveHero(0, 2);
                  } else if (DonwTmpY < (int) (-42.5 * 4)) {
                    MoveHero(0, K_Tools.swFrame == 0 ? 2 : 3);
                  } else if (DonwTmpY < -158) {
                    MoveHero(0, 3);
                  } else {
                    MoveHero(0, 4);
                  }
                } else {
                  if (DonwTmpY < 6) {
                    MoveHero(0, 1);
                  } else if (DonwTmpY < 6 * 3) {
                    MoveHero(0, K_Tools.swFrame == 0 ? 1 : 2);
                  } else if (DonwTmpY < 6 * 5) {
                    MoveHero(0, 2);
                  } else if (DonwTmpY < (6 * 6)) {
                    MoveHero(0, K_Tools.swFrame == 0 ? 2 : 3);
                  } else if (DonwTmpY < 6 * 8) {
                    MoveHero(0, 3);
                  } else {
                    MoveHero(0, 4);
                  }
                }
              }
              break;
            }
          }
          
          // While falling, one held horizontal key steers at walk speed, provided SManage reports
          // no block and the tile ahead allows movement. Holding both keys steers nowhere.
          if (Hero_State == HERO_DOWN) {
            if (heroKey != 0 && (heroKey & 6) != 6) {
              if ((heroKey & 2) == 2) {
                if (direction != LEFTMOVE) {
                  direction = LEFTMOVE;
                  SetDown(direction);
                }
                if (!SC.SManage.CheckHeroWalkAll()) {
                  if (IsWalkMove(LEFTMOVE)) {
                    MoveHero(-SpeedMax, 0);
                  }
                }
              } else if ((heroKey & 4) == 4) {
                if (direction != RIGHTMOVE) {
                  direction = RIGHTMOVE;
                  SetDown(direction);
                }
                if (!SC.SManage.CheckHeroWalkAll()) {
                  if (IsWalkMove(RIGHTMOVE)) {
                    MoveHero(SpeedMax, 0);
                  }
                }
              }
            }
          } else if (Hero_State == HERO_WALK) {
            // After landing on a diagonal surface the hero slides 1 px sideways and 1 px down
            // every third tick, toward the lower side.
            if (isDonwType == 1) {
              if (K_Tools.swFrame % 3 == 1) {
                MoveHero(-1, 1);
              }
            } else if (isDonwType == 2) {
              if (K_Tools.swFrame % 3 == 1) {
                MoveHero(1, 1);
              }
            }
            // No horizontal key, or both keys held, counts as idle. With SpeedUp the dash frames
            // keep cycling; otherwise the stand frame is shown.
            if (heroKey == 0 || (heroKey & 6) == 6) {
              if (SpeedUp) {
                if (K_Tools.swFrame % 2 == 0)
                  Walkframe[0] = (Walkframe[0] + 1) % 4;
                SetFrame(direction == LEFTMOVE ? 6 : 7, Walkframe);
              } else {
                SetFrame(direction == LEFTMOVE ? 0 : 1, 0);
              }
            } else {
              if ((heroKey & 2) == 2) {
                if (direction != LEFTMOVE) {
                  direction = LEFTMOVE;
                }
                if (SpeedUp) {
                  if (K_Tools.swFrame % 2 == 0)
                    Walkframe[0] = (Walkframe[0] + 1) % 4;
                  // A ball touching the hero's left side is pushed. pushsnowframe = 2 keeps the
                  // push pose for the next tick too. If SManage reports it blocked, the chain of
                  // touching balls is followed with CheckStopCollAllMonEx2 until it returns -1,
                  // and the last ball found is set rolling. Otherwise this ball rolls and the hero
                  // follows it.
                  int snowindex = CheckSnowBoll(LEFTMOVE);
                  if (snowindex != -1) {
                    SC.SManage.SMon[snowindex].SetSnowMove(2);
                    pushsnowframe = 2;
                    SetFrame(17, Walkframe);
                    if (SC.SManage.CheckStopCollAllMonEx(snowindex, LEFTMOVE, true) != 0) {
                      while (snowindex != -1) {
                        int tmp = snowindex;
                        // The loop only ends through the break, once the next index is -1; tmp
                        // then holds the last ball found in the chain.
                        snowindex = SC.SManage.CheckStopCollAllMonEx2(snowindex, LEFTMOVE, true);
                        if (snowindex == -1) {
                          SC.SManage.SMon[tmp].SnowWalkRun();
                          break;
                        }
                      }
                      
                    } else {
                      SC.SManage.SMon[snowindex].ISRun = true;
                      SC.SManage.SMon[snowindex].SnowWalkRun();
                      if (IsWalkMove(LEFTDASH))
                        MoveHero(-SpeedMax, isDonwType == 1 ? SpeedMax : isDonwType == 2 ? -SpeedMax : 0);
                    }
                  }
                  // pushsnowframe is 1 only on the tick after the last push, which holds the push
                  // pose. At 0 the hero walks normally, dashing at twice SpeedMax.
                  if (pushsnowframe == 1) {
                    SetFrame(17, Walkframe);
                  } else if (pushsnowframe == 0) {
                    if (IsWalkMove(LEFTDASH))
                      MoveHero(-SpeedMax * 2, isDonwType == 1 ? SpeedMax * 2 : isDonwType == 2 ? -SpeedMax * 2 : 0);
                    SetFrame(6, Walkframe);
                  }
                } else {
                  if (K_Tools.swFrame % 8 == 0)
                    Walkframe[0] = (Walkframe[0] + 1) % 4;
                  int snowindex = CheckSnowBoll(LEFTMOVE);
                  if (snowindex != -1) {
                    SC.SManage.SMon[snowindex].SetSnowMove(1);
                    pushsnowframe = 2;
                    SetFrame(15, Walkframe);
                    
                    if (SC.SManage.CheckStopCollAllMonEx(snowindex, LEFTMOVE, true) != 0) {
                      while (snowindex != -1) {
                        int tmp = snowindex;
                        snowindex = SC.SManage.CheckStopCollAllMonEx2(snowindex, LEFTMOVE, true);
                        if (snowindex == -1) {
                          SC.SManage.SMon[tmp].SnowWalkRun();
                          break;
                        }
                      }
                      
                    } else {
                      SC.SManage.SMon[snowindex].ISRun = true;
                      SC.SManage.SMon[snowindex].SnowWalkRun();
                      // Without SpeedUp, the hero moves after the pushed ball only when
                      // CheckSnowBoll(LEFTMOVE, snowindex) returns false.
                      if (!CheckSnowBoll(LEFTMOVE, snowindex))
                        MoveHero(-SpeedMax, isDonwType == 1 ? SpeedMax : isDonwType == 2 ? -SpeedMax : 0);
                    }
                  }
                  if (pushsnowframe == 1) {
                    SetFrame(15, Walkframe);
                  } else if (pushsnowframe == 0) {
                    if (IsWalkMove(LEFTMOVE))
                      MoveHero(-SpeedMax, isDonwType == 1 ? SpeedMax : isDonwType == 2 ? -SpeedMax : 0);
                    SetFrame(4, Walkframe);
                  }
                }
              } else if ((heroKey & 4) == 4) {
                if (direction != RIGHTMOVE) {
                  direction = RIGHTMOVE;
                }
                // Right-hand mirror of the left push and walk code, with the step signs reversed
                // for diagonal surfaces.
                if (SpeedUp) {
                  if (K_Tools.swFrame % 2 == 0)
                    Walkframe[0] = (Walkframe[0] + 1) % 4;
                  int snowindex = CheckSnowBoll(RIGHTMOVE);
                  if (snowindex != -1) {
                    SC.SManage.SMon[snowindex].SetSnowMove(4);
                    pushsnowframe = 2;
                    SetFrame(18, Walkframe);
                    if (SC.SManage.CheckStopCollAllMonEx(snowindex, RIGHTMOVE, true) != 0) {
                      while (snowindex != -1) {
                        int tmp = snowindex;
                        snowindex = SC.SManage.CheckStopCollAllMonEx2(snowindex, RIGHTMOVE, true);
                        if (snowindex == -1) {
                          SC.SManage.SMon[tmp].SnowWalkRun();
                          break;
                        }
                      }
                      
                    } else {
                      SC.SManage.SMon[snowindex].ISRun = true;
                      SC.SManage.SMon[snowindex].SnowWalkRun();
                      if (IsWalkMove(RIGHTDASH))
                        MoveHero(SpeedMax, isDonwType == 1 ? -SpeedMax : isDonwType == 2 ? SpeedMax : 0);
                    }
                  }
                  if (pushsnowframe == 1) {
                    SetFrame(18, Walkframe);
                  } else if (pushsnowframe == 0) {
                    if (IsWalkMove(RIGHTDASH))
                      MoveHero(SpeedMax * 2, isDonwType == 1 ? -SpeedMax * 2 : isDonwType == 2 ? SpeedMax * 2 : 0);
                    SetFrame(7, Walkframe);
                  }
                } else {
                  if (K_Tools.swFrame % 8 == 0)
                    Walkframe[0] = (Walkframe[0] + 1) % 4;
                  int snowindex = CheckSnowBoll(RIGHTMOVE);
                  if (snowindex != -1) {
                    SC.SManage.SMon[snowindex].SetSnowMove(3);
                    pushsnowframe = 2;
                    SetFrame(16, Walkframe);
                    if (SC.SManage.CheckStopCollAllMonEx(snowindex, RIGHTMOVE, true) != 0) {
                      while (snowindex != -1) {
                        int tmp = snowindex;
                        snowindex = SC.SManage.CheckStopCollAllMonEx2(snowindex, RIGHTMOVE, true);
                        if (snowindex == -1) {
                          SC.SManage.SMon[tmp].SnowWalkRun();
                          break;
                        }
                      }
                    } else {
                      SC.SManage.SMon[snowindex].ISRun = true;
                      SC.SManage.SMon[snowindex].SnowWalkRun();
                      if (!CheckSnowBoll(RIGHTMOVE, snowindex))
                        MoveHero(SpeedMax, isDonwType == 1 ? -SpeedMax : isDonwType == 2 ? SpeedMax : 0);
                    }
                  }
                  if (pushsnowframe == 1) {
                    SetFrame(16, Walkframe);
                  } else if (pushsnowframe == 0) {
                    if (IsWalkMove(RIGHTMOVE))
                      MoveHero(SpeedMax, isDonwType == 1 ? -SpeedMax : isDonwType == 2 ? SpeedMax : 0);
                    SetFrame(5, Walkframe);
                  }
                }
              }
            }
          } else if (Hero_State == HERO_JUMP) {
            // Horizontal control during a jump is the same as in walking, but without diagonal
            // surfaces or pushing.
            if (heroKey != 0 && (heroKey & 6) != 6) {
              if ((heroKey & 2) == 2) {
                if (SpeedUp) {
                  if (IsWalkMove(LEFTDASH))
                    MoveHero(-SpeedMax * 2, 0);
                } else {
                  if (IsWalkMove(LEFTMOVE))
                    MoveHero(-SpeedMax, 0);
                }
              } else if ((heroKey & 4) == 4) {
                if (SpeedUp) {
                  if (IsWalkMove(RIGHTDASH))
                    MoveHero(SpeedMax * 2, 0);
                } else {
                  if (IsWalkMove(RIGHTMOVE))
                    MoveHero(SpeedMax, 0);
                }
              }
            }
            // Rise per tick by jumpConut. With SpeedUp: 4 px for ticks 0-3, 3 for 4-5, 2 for 6-8,
            // 1 for 9-14. Without it: 2 for 0-8, 1 for 9-19, then 1 on odd ticks up to 31. Gravity
            // does not run in this state, so the hero only rises.
            if (SpeedUp) {
              if (jumpConut < 4) {
                MoveHero(0, -4);
              } else if (jumpConut < 6) {
                MoveHero(0, -3);
              } else if (jumpConut < 9) {
                MoveHero(0, -2);
              } else if (jumpConut < 15) {
                MoveHero(0, -1);
              }
            } else {
              if (jumpConut < 9) {
                MoveHero(0, -2);
              } else if (jumpConut < 20) {
                MoveHero(0, -1);
              } else if (jumpConut < 32) {
                if (jumpConut % 2 == 1) {
                  MoveHero(0, -1);
                }
              }
            }
            if (SpeedUp) {
              if (K_Tools.swFrame % 2 == 0)
                Jumpframe[0] += 2;
            } else {
              if (K_Tools.swFrame % 2 == 0)
                Jumpframe[0]++;
            }
            
            // The jump ends once the jump step passes 7. That takes about 8 ticks with SpeedUp,
            // which adds 2 every second tick, and about 16 without. The hero then falls, and the
            // mid-air attack mark is cleared.
            if (Jumpframe[0] > 7) {
              SetDown(direction);
              Hero_State_up = -1;
            } else if (Hero_State_up != HERO_JUMP) {
              SetFrame(direction == LEFTMOVE ? 8 : 9, Jumpframe);
            } else {
              SetFrame(direction == LEFTMOVE ? 2 : 3, 0);
            }
            jumpConut++;
          }
          // Same attack sequence as on the bubble, but thrown in the air it uses the air frames,
          // and a fall that ends the throw returns to the plain falling frame.
          if (Battleframe != -1) {
            if (Battleframe == 3) {
              IsKick = SC.SManage.isKickSnowBall();
              if (!IsKick) {
                AddAS();
              }
            }
            if (IsKick) {
              SetFrame(direction == LEFTMOVE ? 19 : 20, 3 - Battleframe);
            } else {
              if (Hero_State == HERO_JUMP || Hero_State == HERO_DOWN) {
                SetFrame(direction == LEFTMOVE ? 13 : 14, 3 - Battleframe);
                if (Battleframe == 0) {
                  if (Hero_State == HERO_DOWN) {
                    SetFrame(direction == LEFTMOVE ? 2 : 3, 0);
                  }
                }
              } else if (Hero_State == HERO_WALK) {
                SetFrame(direction == LEFTMOVE ? 11 : 12, 3 - Battleframe);
              }
            }
            Battleframe--;
          }
          // Counts down the push hold set while pushing a ball (see the push code above).
          if (pushsnowframe > 0) {
            pushsnowframe--;
          }
          // Falling more than 16 px below the scaled screen bottom, measured from the sprite
          // centre, wraps the hero to the top at y 0.
          if (HeroY - 16 > K_Tools.GameHeight / GlobalClass_800.cs + 16) {
            HeroY = 0;
          }
          
          frame++;
        }
      }
    }
  }
  
  public int GetHeroX() {
    return HeroX;
  }
  
  public int GetHeroY() {
    return HeroY;
  }
  
  /**
   * Y used for tile row lookups, 3 px above the feet.
   */
  public int GetHeroTrueY() {
    return HeroY - 3;
  }
  
  /**
   * Fixed hero size in px: 16 wide and 19 tall.
   */
  public int GetHeroW() {
    return 16;
  }
  
  public int GetHeroH() {
    return 19;
  }
  
  public void SetHeroX(int x) {
    this.HeroX = x;
  }
  
  public void SetHeroY(int y) {
    this.HeroY = y;
  }
  
  public void SetHeroPosition(int x, int y) {
    HeroX = x;
    HeroY = y;
  }
  
  /**
   * Adds the offsets with no collision or bounds check; callers check with IsWalkMove or clamp the
   * result themselves.
   */
  public void MoveHero(int dx, int dy) {
    HeroX += dx;
    HeroY += dy;
  }
  
  /**
   * Stand frame for the given facing. Without SpeedUp it indexes ShowHeroData with 0 or 1
   * directly; with SpeedUp it uses the first dash frame.
   */
  public void SetStand(int dir) {
    direction = dir;
    Hero_State = HERO_STAND;
    short[] tmpdata = null;
    if (!SpeedUp) {
      tmpdata = ShowHeroData[direction == LEFTMOVE ? (HERO_STAND) : (HERO_STAND + 1)];
    } else {
      tmpdata = ShowHeroData[ShowHeroSpirit[direction == LEFTMOVE ? 6 : 7][0]];
    }
    ShowFrame = tmpdata[0];
    OffsetX = tmpdata[1];
    OffsetY = tmpdata[2];
    ShowTransform = tmpdata[3];
    ShowEffect = tmpdata[4];
    ShowAlign = tmpdata[5];
    ShowAlpha = tmpdata[6];
  }
  
  /**
   * Switches to the falling state and its frame, with the facing taken from direction.
   */
  public void SetDown(int dir) {
    SetFrame(direction == LEFTMOVE ? 2 : 3, 0);
    Hero_State = HERO_DOWN;
  }
  
  public void SetWalk(int dir) {
    SetWalk(dir, true);
  }
  
  /**
   * Walk state. The frame is the stand frame when idle (no key or both keys), the first walk frame
   * when one key is held, and the first dash frame with SpeedUp.
   */
  public void SetWalk(int dir, boolean isMove) {
    direction = dir;
    if (!SpeedUp) {
      if (heroKey == 0 || (heroKey & 6) == 6) {
        SetFrame(direction == LEFTMOVE ? 0 : 1, 0);
      } else {
        SetFrame(direction == LEFTMOVE ? 4 : 5, 0);
      }
    } else {
      SetFrame(direction == LEFTMOVE ? 6 : 7, 0);
    }
    Hero_State = HERO_WALK;
  }
  
  public void SetJump(int dir) {
    SetJump(dir, true);
  }
  
  /**
   * Set to HERO_JUMP when an attack starts mid-jump, making RunHero show a still frame. Reset to
   * -1 when the jump ends.
   */
  public int Hero_State_up = -1;
  /**
   * Ticks since the jump started; it selects the rise per tick in RunHero.
   */
  int jumpConut;
  
  public void SetJump(int dir, boolean isMove) {
    // Calling this again mid-jump does not reset the counters, so repeated input cannot keep a
    // jump rising. A new jump lifts 4 px when isMove is set and clears both counters.
    if (Hero_State == HERO_JUMP) {
      SetFrame(direction == LEFTMOVE ? 8 : 9, Jumpframe);
    } else {
      SetFrame(direction == LEFTMOVE ? 8 : 9, 0);
      if (isMove)
        MoveHero(0, -4);
      Jumpframe[0] = 0;
      jumpConut = 0;
      Hero_State = HERO_JUMP;
    }
  }
  
  /**
   * Restarts the hero above the screen at (104, -20) in the drop-in state. The stage-clear pose is
   * cleared, and the orbit image index is reset.
   */
  public void Set_Enter() {
    IsLevelChang = false;
    SetHeroPosition(104, -20);
    Enterframe = 0;
    SetFrame(10, Enterframe);
    Hero_State = HERO_ENTER;
    _Sound.szPlaySoundEFF(10);
    DeathIndex = 0;
  }
  
  public void SetBattle(int dir) {
    // Ignored while an attack runs. IsKick is cleared so step 3 in RunHero decides kick or throw
    // anew.
    if (Battleframe == -1) {
      if (IsKick) {
        IsKick = false;
      }
      Battleframe = 3;
    }
    
  }
  
  /**
   * Takes the first free slot and spawns a shot 4 px ahead of the hero and 12 px above its feet.
   * Power and level come from PowerUp and RadiusUp. Returns 1, or 0 when all 20 slots are busy, in
   * which case no shot appears.
   */
  public int AddAS() {
    for (int i = 0; i < ATTACKSNOWMAX; i++) {
      if (AS[i].ViewState == 0) {
        AS[i].x = HeroX + (direction == 0 ? -4 : 4);
        AS[i].y = HeroY - 12;
        AS[i].dir = direction;
        AS[i].ViewState = 1;
        AS[i].power = (PowerUp ? 2 : 1);
        AS[i].Lv = (!RadiusUp ? 1 : 2);
        AS[i].fream = 0;
        return 1;
      }
    }
    return 0;
  }
  
  /**
   * Negative steps are ignored. A step past the row length is reduced modulo the length in the
   * caller's array, so walk and jump counters never grow unbounded. Example: step 5 in row 4
   * (length 4) becomes 1, which picks ShowHeroData[5].
   */
  public void SetFrame(int actNum, int[] frame) {
    if (frame[0] >= 0) {
      if (frame[0] >= ShowHeroSpirit[actNum].length) {
        frame[0] = frame[0] % ShowHeroSpirit[actNum].length;
      }
      short[] tmpdata = ShowHeroData[ShowHeroSpirit[actNum][frame[0]]];
      ShowFrame = tmpdata[0];
      OffsetX = tmpdata[1];
      OffsetY = tmpdata[2];
      ShowTransform = tmpdata[3];
      ShowEffect = tmpdata[4];
      ShowAlign = tmpdata[5];
      ShowAlpha = tmpdata[6];
    }
  }
  
  /**
   * Same lookup as the array version, but the caller's counter is not changed; a step past the end
   * is reduced modulo the row length only for this lookup.
   */
  public void SetFrame(int actNum, int frame) {
    int i = 0;
    if (frame >= 0) {
      if (frame >= ShowHeroSpirit[actNum].length) {
        i = frame % ShowHeroSpirit[actNum].length;
      } else {
        i = frame;
      }
      short[] tmpdata = ShowHeroData[ShowHeroSpirit[actNum][i]];
      ShowFrame = tmpdata[0];
      OffsetX = tmpdata[1];
      OffsetY = tmpdata[2];
      ShowTransform = tmpdata[3];
      ShowEffect = tmpdata[4];
      ShowAlign = tmpdata[5];
      ShowAlpha = tmpdata[6];
    }
  }
  
  /**
   * Checks whether the hero may step in the given direction. It looks at the tile at head height
   * (14 px above the feet) in the column 7 px ahead. Dash and walk probe the same point. Map edges
   * 20 px in from either side also stop movement in the facing direction.
   */
  public boolean IsWalkMove(int Type) {
    int donwX = 0;
    int donwX2 = 0;
    int donwY = (HeroY - 14) / SC.SMap.SingleMapHeight;
    int num = 0;
    switch (Type) {
      case LEFTMOVE:
        donwX2 = HeroX - 7;
        donwX = donwX2 / SC.SMap.SingleMapWitdh;
        break;
      case RIGHTMOVE:
        donwX2 = HeroX + 7;
        donwX = donwX2 / SC.SMap.SingleMapWitdh;
        break;
      case LEFTDASH:
        donwX2 = HeroX - 7;
        donwX = donwX2 / SC.SMap.SingleMapWitdh;
        break;
      case RIGHTDASH:
        donwX2 = HeroX + 7;
        donwX = donwX2 / SC.SMap.SingleMapWitdh;
        break;
    }
    
    num = SC.SMap.GetMapCollData(donwX, donwY);
    // Codes 2, 3, 7, 81, 82, 83, 91 and 92 block the whole tile.
    if (!(num == 3 || ((num == 2 || num == 7)) || (num == 81)
        || (num == 82) || (num == 83) || (num == 91) || (num == 92))) {
      // Code 4 and codes 41-49 block only when the probe is strictly inside the tile's left half;
      // code 5 and codes 51-59 only inside its right half. Example with a tile width of 16: HeroX
      // 40 moving left probes x 33 in column 2, which lies between 32 and 40, so code 4 blocks.
      if (num == 4 || (num > 40 && num < 50)) {
        if (donwX2 > SC.SMap.SingleMapWitdh * donwX && donwX2 < SC.SMap.SingleMapWitdh * donwX + SC.SMap.SingleMapWitdh / 2) {
          return false;
        }
      } else if (num == 5 || (num > 50 && num < 60)) {
        if (donwX2 > SC.SMap.SingleMapWitdh * donwX + SC.SMap.SingleMapWitdh / 2 && donwX2 < SC.SMap.SingleMapWitdh * donwX + SC.SMap.SingleMapWitdh) {
          return false;
        }
      }
    } else {
      return false;
    }
    // In the air, code 8 blocks leftward movement and code 9 rightward.
    if (Hero_State == HERO_JUMP) {
      if (num == 8 && (Type == LEFTMOVE || Type == LEFTDASH)) {
        return false;
      } else if (num == 9 && (Type == RIGHTMOVE || Type == RIGHTDASH)) {
        return false;
      }
    }
    if (direction == LEFTMOVE) {
      if (HeroX < 20) {
        return false;
      }
    } else if (direction == RIGHTMOVE) {
      if (HeroX > SC.SMap.SingleMapWitdh * SC.SMap.MapColumn - 20) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Tests a shot against monsters first, then effects, and stops at the first target that reports
   * true. A bursting shot uses a 16x16 box centred on it; a flying shot uses 8x12, or 12x14 when
   * powered. A hit adds 36 snow time, or 96 for a powered shot. Returns whether any target
   * accepted the hit.
   */
  public boolean CheckHeroAttack(AttackSnow as) {
    int monx, mony, monw, monh;
    int ax, ay, aw, ah;
    boolean isBool = false;
    if (as.ViewState == 2) {
      ax = as.x - 8;
      ay = as.y - 8;
      aw = 16;
      ah = 16;
    } else {
      ax = as.x + (as.power == 1 ? -4 : -6);
      ay = as.y + (as.power == 1 ? -5 : -7);
      aw = (as.power == 1 ? 8 : 12);
      ah = (as.power == 1 ? 12 : 14);
    }
    for (int i = 0; i < 20; i++) {
      if (SC.SManage.SMon[i] != null && SC.SManage.SMon[i].IsExistMon() == 0) {
        // Monsters already snowed over (SnowTime above 252) are hit through a flat 24x8 box from
        // 10 px above their Y. Other monsters use their own collision box.
        if (SC.SManage.SMon[i].SnowTime > 252) {
          monx = SC.SManage.SMon[i].GetTrueMonX() - 12;
          mony = SC.SManage.SMon[i].MonY + 2 - 12;
          monw = 24;
          monh = 8;
        } else {
          monx = SC.SManage.SMon[i].GetTrueMonX() + SC.SManage.SMon[i].GetMonCSCollX();
          mony = SC.SManage.SMon[i].MonY + SC.SManage.SMon[i].GetMonCSCollY();
          monw = SC.SManage.SMon[i].GetMonCSCollW();
          monh = SC.SManage.SMon[i].GetMonCSCollH();
        }
        if (K_Tools.CheckRect(monx, mony, monw, monh, ax, ay, aw, ah)) {
          // A monster with no snow yet has MonSnowState_Up reset before its first snow is added.
          if (SC.SManage.SMon[i].SnowTime == 0) {
            SC.SManage.SMon[i].MonSnowState_Up = 0;
          }
          isBool = SC.SManage.SMon[i].SetMonSnowTimeUP(as.power == 1 ? 36 : 96);
          if (isBool) {
            break;
          }
        }
      }
    }
    if (!isBool) {
      for (int i = 0; i < 20; i++) {
        if (SC.SManage.SEffect[i] != null) {
          isBool = SC.SManage.SEffect[i].SetEffectSnowTimeUP(ax, ay, aw, ah, as.power == 1 ? 36 : 96);
          if (isBool) {
            break;
          }
        }
      }
    }
    return isBool;
  }
  
  /**
   * Finds a snowball touching the hero's side. The hero's probe is a 4x19 strip just left (x - 8)
   * or right (x + 4) of it. The ball's probe is a 4x24 strip on its near side, at MonX ± 6.
   * Returns the first matching index from 0 to 19, or -1.
   */
  int CheckSnowBoll(int type) {
    int HX = 0;
    int HY = HeroY - 19;
    int HW = 4;
    int HH = 19;
    if (type == LEFTMOVE) {
      HX = HeroX - 8;
    } else if (type == RIGHTMOVE) {
      HX = HeroX + 4;
    }
    int i = 0;
    int mx = 0;
    for (i = 0; i < 20; i++) {
      // A ball qualifies at SnowTime 252 or more, while standing on one needs more than 252. Balls
      // with MonSnowState 5 count only once RollSnowUPConut reaches 18.
      if (SC.SManage.SMon[i] != null && SC.SManage.SMon[i].IsExistMon() == 0 && SC.SManage.SMon[i].SnowTime >= 252 && (SC.SManage.SMon[i].MonSnowState != 5 || SC.SManage.SMon[i].RollSnowUPConut >= 18)) {
        if (type == LEFTMOVE) {
          
          mx = SC.SManage.SMon[i].MonX + 6;
        } else if (type == RIGHTMOVE) {
          mx = SC.SManage.SMon[i].MonX - 6;
        }
        int my = SC.SManage.SMon[i].MonY - 24;
        int mw = 4;
        int mh = 24;
        if (K_Tools.CheckRect(HX, HY, HW, HH, mx, my, mw, mh)) {
          return i;
        }
      }
    }
    return -1;
  }
  
  /**
   * Returns false when the given monster is not present or has too little snow; otherwise the
   * result of the K_Tools.CheckRect call below.
   */
  boolean CheckSnowBoll(int type, int id) {
    boolean ok = true;
    int x = 0;
    int y = HeroY - 16;
    if (type == LEFTMOVE) {
      x = HeroX - 4;
    } else if (type == RIGHTMOVE) {
      x = HeroX + 4;
    }
    int mx = 0;
    if (SC.SManage.SMon[id].IsExistMon() == 0 && SC.SManage.SMon[id].SnowTime >= 252) {
      if (type == LEFTMOVE) {
        mx = SC.SManage.SMon[id].MonX + 6;
      } else if (type == RIGHTMOVE) {
        mx = SC.SManage.SMon[id].MonX - 6;
      }
      int my = SC.SManage.SMon[id].MonY - 24;
      int mw = 4;
      int mh = 24;
      ok = K_Tools.CheckRect(x, y, mx, my, mw, mh);
    } else {
      ok = false;
    }
    return ok;
  }
  
  public int isCheet() {
    return isCheet(CHEET_NULL);
  }
  
  /**
   * Returns the active protection flags, minus any bits in ignore. Example: remaining time plus
   * rolling gives 1 | 4 = 5, and isCheet(CHEET_ROLLING) then returns 1.
   */
  public int isCheet(int ignore) {
    int cheet = CHEET_NULL;
    if (CheetTime > 0)
      cheet = cheet | CHEETT_TIME;
    if (isSuper)
      cheet = cheet | CHEET_SUPER;
    if (isRolling)
      cheet = cheet | CHEET_ROLLING;
    if (ignore != CHEET_NULL) {
      int tmpignore = (cheet & ignore);
      cheet = cheet ^ tmpignore;
    }
    return cheet;
  }
  
  public void SetRolling(int MonCode) {
    isRolling = true;
    RollingId = MonCode;
  }
  
  /**
   * Starts the super timeline from 0 and clears remaining invulnerability, so the time-based blink
   * stops.
   */
  public void SetSuper() {
    isSuper = true;
    SuperConut = 0;
    Superlv = 1;
    if (CheetTime != 0)
      CheetTime = 0;
  }
  
  /**
   * Enters the death state: power-ups are dropped, the game is saved, the life flag is set in
   * SManage, and vibration and sound 8 play. RunHero then plays the animation for the given type,
   * 0 or 1.
   */
  public void SetDeath(int type) {
    Hero_State = HERO_DEATH;
    SpeedUp = PowerUp = RadiusUp = false;
    SC.saveGame();
    SC.SManage.isP1Life = true;
    K_Tools.g.SetVibrator(300);
    _Sound.szPlaySoundEFF(8);
    DeathType = type;
    deathframe = 0;
    SC.SManage.DeathGhost();
  }
  
  /**
   * Tells whether the tile code is solid at the given x. Codes 11 and 52 are solid from the tile's
   * left edge up to its middle. Codes 12 and 42 are solid past the middle. Codes 1, 7, 41, 51 and
   * 83 are solid across the tile. Any other code returns false.
   */
  public boolean CheckHeroDonwToWalk(int num, int heroX) {
    switch (num) {
      case 11:
      case 52:
        int tmpw1 = heroX / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
        if (heroX >= tmpw1 && heroX < tmpw1 + SC.SMap.SingleMapWitdh / 2)
          return true;
        break;
      case 12:
      case 42:
        int tmpw = heroX / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
        if (heroX > tmpw + SC.SMap.SingleMapWitdh / 2 && heroX <= tmpw + SC.SMap.SingleMapWitdh)
          return true;
        break;
      case 1:
      case 7:
      case 41:
      case 51:
      case 83:
        return true;
      
    }
    return false;
  }
  
  /**
   * Freezes play in the stage-clear pose and drops every mode and held key, so the next stage
   * starts clean once Set_Enter runs.
   */
  public void SetLevelChang() {
    IsLevelChang = true;
    CheetTime = 0;
    isSuper = false;
    isRolling = false;
    heroKey = 0;
  }
  
  /**
   * Advances every live shot by one tick. A flying shot is tested against targets and then against
   * tiles. It bursts on a hit, or when the tile tests fire, or when its 32 flight frames run out.
   * A burst shows six frames, then frees the slot.
   */
  public void CheckAttackSnow() {
    for (int i = 0; i < ATTACKSNOWMAX; i++) {
      if (AS[i].ViewState != 0) {
        boolean isBoom = false;
        if (AS[i].ViewState == 1) {
          isBoom = CheckHeroAttack(AS[i]);
          // Tile tests use positions relative to the map origin MapX, MapY. First the tile at the
          // shot's centre, then the tiles 5 px below and 5 px above.
          int tmpW = (AS[i].x - SC.SMap.MapX) / SC.SMap.SingleMapWitdh;
          int tmpR = (AS[i].y - SC.SMap.MapY) / SC.SMap.SingleMapHeight;
          if (!isBoom) {
            if (SC.SMap.GetMapCollData(tmpW, tmpR) != 0) {
              if ((AS[i].dir == 0 && AS[i].x < SC.SMap.SingleMapWitdh * tmpW + SC.SMap.SingleMapWitdh * 2) || (AS[i].dir == 1 && AS[i].x > SC.SMap.SingleMapWitdh * tmpW)) {
                isBoom = true;
              }
            }
          }
          if (!isBoom) {
            tmpW = (AS[i].x - SC.SMap.MapX) / SC.SMap.SingleMapWitdh;
            tmpR = (AS[i].y + 5 - SC.SMap.MapY) / SC.SMap.SingleMapHeight;
            int num = SC.SMap.GetMapCollData(tmpW, tmpR);
            // Code 1 stops a shot only within the top 5 px of the tile row, and code 3 stops it
            // anywhere. A shot also bursts when the tile below is nonzero and differs from the
            // tile above.
            if ((num == 1 && (AS[i].y + 5 > SC.SMap.SingleMapHeight * tmpR && AS[i].y + 5 < SC.SMap.SingleMapHeight * tmpR + 5)) || num == 3) {
              isBoom = true;
            }
            tmpW = (AS[i].x - SC.SMap.MapX) / SC.SMap.SingleMapWitdh;
            tmpR = (AS[i].y - 5 - SC.SMap.MapY) / SC.SMap.SingleMapHeight;
            int num2 = SC.SMap.GetMapCollData(tmpW, tmpR);
            if ((num2 == 1 && (AS[i].y - 5 > SC.SMap.SingleMapHeight * tmpR && AS[i].y - 5 < SC.SMap.SingleMapHeight * tmpR + 5)) || num2 == 3 || ((num != 0 && num != num2))) {
              isBoom = true;
            }
          }
          if (isBoom) {
            AS[i].ViewState = 2;
            AS[i].fream = 0;
          }
        }
        int dx = 0;
        int dy = 0;
        if (AS[i].ViewState == 1) {
          // The step is taken from the frame's current index, mirrored horizontally for shots
          // flying left (dir 0).
          dx = (AS[i].Lv != 1 ? SnowData_1[AS[i].fream][0] : SnowData_0[AS[i].fream][0]);
          dy = (AS[i].Lv != 1 ? SnowData_1[AS[i].fream][1] : SnowData_0[AS[i].fream][1]);
          AS[i].x += (AS[i].dir == 0 ? -dx : dx);
          AS[i].y += dy;
        }
        
        // Burst frames 0 to 5 play first; the slot is cleared at 6 and can be reused.
        if (AS[i].ViewState == 2 && AS[i].fream >= 6) {
          AS[i].Clear();
        }
        // A shot that flew all 32 frames bursts where it is and gets one final hit test. fream is
        // set to -1 so the increment below makes the burst start at frame 0.
        if (AS[i].ViewState == 1 && AS[i].fream >= 31) {
          AS[i].ViewState = 2;
          AS[i].fream = -1;
          CheckHeroAttack(AS[i]);
        }
        AS[i].fream++;
      }
    }
  }
}
