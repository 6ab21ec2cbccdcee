/*
 * Runs one play session of a level-based snowball game. It holds the map, the manager and the
 * hero, and saves and loads progress through GlobalClass_800. Update reaches Main_Run, which moves
 * counters and the manager forward only while no pause, options or shop overlay is open. Render
 * translates by (72, 16) for Main_Paint and then draws the screen-space HUD and overlays in
 * DrawUI. SMainState chooses play (2) or the closing cartoon (3); inside play, GRunState moves
 * between playing (1), the scrolling level change (2) and game over (5), entered through
 * SetGameStart, SetGRun_Chang and SetGameOver. Touches go first to the shop, then options, then
 * pause, then the play screen; shop buttons start billing, and its callback grants the items.
 */
package com.lanbevio.game_800;

import android.content.Intent;
import android.graphics.Matrix;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.lanbevio3.R;

/**
 * The host drives this class only through the MainGame callbacks. Main_Paint also changes state:
 * it moves the hero, counts changTime and steps the cartoon counters. The speed of the level
 * change and of the closing cartoon therefore follows how often Render is called, not Update.
 */
public class SnowCanvas
  implements MainGame
{
  public static final boolean MUTEKI = false;
  public static int flushconut;
  /**
   * Counted up by Main_Run only while SMainState is 3; Main_Paint does not read it.
   */
  public int AniMationFrame;
  /**
   * Play sub-state, one of the GRUN_* values. It stays -1 until SetGameStart, called from the
   * constructor, sets it to 1.
   */
  public int GRunState = -1;
  /**
   * Ticks spent in the current sub-state. It is reset to 0 on each state change (to -1 in
   * SetGameStart), so checks such as GameFrame == 5 in Main_Run fire once per level change. It
   * wraps to 10000 rather than 0 so those early-frame checks cannot match again.
   */
  public int GameFrame;
  Image Main_BuffCanvas;
  Image Main_BuffCanvas_gameOver;
  public int SMainState = -1;
  SnowManage SManage;
  SnowMap SMap;
  /**
   * While true, Main_Run freezes every counter, DrawUI shows the pause panel, and pointerPressed
   * only tests the pause panel's regions. Set by OnPause/OnPauseNoSound and cleared by the
   * OnResume pair.
   */
  public boolean Pause;
  Image[] Life;
  Image[] PinkNum;
  Image[] button;
  Image[] img_Pause;
  Matrix mMatrix = new Matrix();
  Image[] img_Score;
  /**
   * Which of the three result stars is animating, 0 to 2. DrawStar draws stars before it as
   * finished and never moves it past GlobalClass_800.StarNum - 1.
   */
  int Num = 0;
  Image[] img_Star;
  /**
   * Animation frame (0 to 2) of the star at Num. DrawStar resets it to 0 each time Num advances.
   */
  int StarIndex = 0;
  int StarIndex_over = 0;
  Image[] UIImg;
  /**
   * Ring of ten slots for the celebration sprites on the boss-clear overlay. victory_index is the
   * slot DrawBossPass tries to fill next, and a slot is set back to null when its sprite finishes.
   */
  Victory[] victory = new Victory[10];
  int victory_index = 0;
  
  Image[] PinkNumBig;
  Image[] YellBlueNum;
  public final byte GOSVIEWMONTIME = 86;
  int selLvMax = 0;
  int selLvMin = 0;
  String RankinName = "SnowRanking.Save";
  int DeathTime = 0;
  boolean DeathType = false;
  int GameOverCartoonTime = 0;
  int GameOverTime = 0;
  Image[] gameoverImg;
  static int GameLevel;
  /**
   * Field initializers run before the constructor body. This value therefore uses
   * K_Tools.FullWidth as it stood when the object was created, not the 800 assigned in the
   * constructor; with 800 it would be (800 - 512) / 2 = 144.
   */
  public int RangeWidth = (K_Tools.FullWidth - 512) / 2;
  int UpHeight = 0;
  /**
   * Closing-cartoon state: sunMove is how many pixels the sun has risen, heroX is the walker's
   * offset from centre (-20 to 20), and heroDir is 0 when walking left and 1 when walking right.
   */
  int sunMove = 0;
  int Walkframe = 0;
  int heroX = 0;
  int heroDir = 0;
  /**
   * Pixels scrolled during a level change, counted up by 4 in Main_Paint. DrawUI also subtracts it
   * from the x of three top-bar strips, so they slide left together with the map.
   */
  int changTime = 0;
  
  public final byte GOSTIME1 = 8;
  public final byte GOSTIME2 = 15;
  public final byte GOSTIME3 = 22;
  public final byte GOSTIME4 = 29;
  public final byte GOSTIME5 = 36;
  public final byte GOSTIME6 = 43;
  public final byte GOSTIME7 = 50;
  public final byte GOSTIME8 = 57;
  
  public final byte GRUN_BOSSCHANG = 6;
  
  /**
   * Values of GRunState. Main_Paint, Main_Run, Main_Key and keyReleased test the literals 1, 2, 4
   * and 5 rather than these names, so a renumbering has to change both.
   */
  public final byte GRUN_CHANGE = 2;
  public final byte GRUN_GAMEOVER = 5;
  public final byte GRUN_HIH = 1;
  public final byte GRUN_INPUT = 4;
  public final byte GRUN_SATRT = 0;
  public final byte GRUN_WIN = 3;
  
  /**
   * Values of SMainState. The constructor sets MAIN_GRUN, and only 2 and 3 have branches in
   * Main_Paint and Main_Run.
   */
  public final byte MAIN_LOGO = 0;
  public final byte MAIN_MENU = 1;
  public final byte MAIN_GRUN = 2;
  public final byte MAIN_ANIMATION = 3;
  
  
  boolean m_IsQuit = false;
  /**
   * Four flags copied to and from GlobalClass_800.LifeUp by saveGame and loadGame. DrawUI shows
   * UIImg[i + 2] for each nonzero entry i while playing or changing level.
   */
  int[] LifeUp = new int[4];
  
  /**
   * Loads the fourteen pause images. DrawUI uses 0 to 9 as level digits, 10 to 12 as panel parts,
   * and 13 as the tile laid in rows under overlays. It must run before the first DrawUI, which the
   * constructor ensures.
   */
  public void initPause()
    {
      img_Pause = new Image[14];
      for (int i = 0; i < img_Pause.length; i++) {
          img_Pause[i] = K_Tools.LoadImg("Pause/Pause_" + i);
      }
    }
  /**
   * Loads the ten digit images DrawNum uses for the score on the result panels, and the five
   * star-panel images: DrawStar uses 0 to 3, DrawBossPass uses 3 and 4.
   */
  public void initStar()
  {
      this.img_Score = new Image[10];
      int i;
      for (i = 0; i < this.img_Score.length; i++) {
          this.img_Score[i] = K_Tools.LoadImg("Star/Score_" + i);
      }
      this.img_Star = new Image[5];
      for (i = 0; i < this.img_Star.length; i++) {
          this.img_Star[i] = K_Tools.LoadImg("Star/" + i);
      }
  }
  
  /**
   * Fixes the K_Tools screen globals, builds the map, manager, hero and touch handler, and then
   * starts the saved level. The order matters: the hero has to exist before loadGame writes
   * upgrade flags into it, and the pause and star images before anything is drawn.
   */
  public SnowCanvas(Graphics _g)
  {
    K_Tools.FullWidth = 800;
    K_Tools.FullHeight = 480;
    K_Tools.GameWidth = GlobalClass_800.cs * 256;
    K_Tools.GameHeight = GlobalClass_800.cs * 224;
    K_Tools.OffSetX = 0;
    K_Tools.OffSetY = 0;
    K_Tools.g = _g;
    this.SMap = new SnowMap(this);
    this.SManage = new SnowManage(this);
    // loadGame below writes SpeedUp, PowerUp and RadiusUp into this hero, so it must be created
    // first.
    this.SManage.SHero = new SnowHero(this, 1);
    this.touch = new Touch(K_Tools.g, this);
    SnowManage.P1Control = true;
    SMainState = MAIN_GRUN;
    	initPause();
        initStar();
    // SetGameStart begins with saveGame, so the values just loaded are written straight back
    // before the level starts.
    loadGame();
    SetGameStart();
  }
  
  /**
   * Draws the game area in coordinates already shifted by paint's translate(72, 16), so positions
   * here are relative to the play field, not the screen. Depending on state it draws normal play,
   * the level-change scroll with the result panel, the game-over panel, or the closing cartoon.
   */
  public void Main_Paint()
  {
    switch (this.SMainState)
    {
    case 2: 
      if (this.GRunState == 1)
      {
        this.SMap.DrawMap();
        this.SManage.DrawManage();
        // Level 50 gets an extra DrawRani layer over the manager's sprites; other levels skip it.
        if (GameLevel == 50) {
          this.SMap.DrawRani();
        }
        // The boss-clear overlay is drawn on top of normal play while the global flag is set;
        // DrawBossPass also spawns its own sprites.
        if ((GlobalClass_800.isBossPass) ){
            DrawBossPass();
      	}
        
      }
      else if (this.GRunState == 2)
      {
        // The hero rises 4 pixels on each paint during the change, whether or not the scroll
        // counter below is counting.
        this.SManage.SHero.MoveHero(0, -4);
        // changTime counts only after Main_Run has driven MapChangY below zero, and stops while
        // any overlay or the result panel is up. The result panel therefore holds the transition
        // until the player picks a button.
        if ((SMap.MapChangY < 0 && !Pause && !isOption && !(isBuyOption) && !(GlobalClass_800.isStar)))
        {
          changTime += 4;
        }
        // changTime grows by exactly 4 from 0, so equality is reached after 66 counted paints (66
        // * 4 = 264). A step that does not divide 264 would skip past this test.
        if ((this.changTime == 264)&&(!(GlobalClass_800.isStar)))
        {
          // The map prepared for the next level in the second buffers becomes current, and the
          // second references are cleared so the next change loads fresh data into them.
          this.SMap.MapData = null;
          this.SMap.MapData = this.SMap.MapData2;
          this.SMap.MapData2 = null;
          this.SMap.MapCollData = null;
          this.SMap.MapCollData = this.SMap.MapCollData2;
          this.SMap.MapCollData2 = null;
          // GameLevel was already raised by SetGRun_Chang, so these images and the music below
          // belong to the new level.
          this.SMap.LoadMapImg(GameLevel);
          this.SManage.InitStart();
          this.GRunState = GRUN_HIH;
          this.changTime = 0;
          this.GameFrame = 0;
          // Music by level: boss levels 10, 20, 30 and 40 use track 40; 1 to 9 and 21 to 29 use
          // 35; 11 to 19 and 31 to 39 use 36; 41 to 49 use 39; 50 uses 44. For example, level 23
          // plays 35 and level 20 plays 40.
          if ((GameLevel % 10 == 0) && (GameLevel < 50))
          {
            K_Tools.g.sound.szPlaySound(40, true);//背景音樂
          }
          else if (GameLevel < 10)
          {
            K_Tools.g.sound.szPlaySound(35, true); //背景音樂
          }
          else if (GameLevel < 20)
          {
            K_Tools.g.sound.szPlaySound(36, true);//背景音樂
          }
          else if (GameLevel < 30)
          {
            K_Tools.g.sound.szPlaySound(35, true);//背景音樂
          }
          else if (GameLevel < 40)
          {
            K_Tools.g.sound.szPlaySound(36, true);//背景音樂
          }
          else if (GameLevel<50){ 
              K_Tools.g.sound.szPlaySound(39, true);//背景音樂
          }else if (GameLevel==50)
          {
            K_Tools.g.sound.szPlaySound(44, true);//背景音樂
          }
        }
        // The transition map and the hero are drawn on every paint of the change, and the result
        // panel over them while it is showing.
        this.SMap.DrawChangMap();
        this.SManage.SHero.DrawHero();
        if (GlobalClass_800.isStar)
        {
          DrawStar();
        }
      }
      else if (this.GRunState == 5)
      {
        // Game-over panel: fixed parts at indexes 8, 11, 12 and 13, and four animated parts drawn
        // from pairs of images.
        K_Tools.DrawImg(this.gameoverImg[11], K_Tools.GameWidth / 4, K_Tools.GameHeight / 4 + 7, 3, 255);
        
        K_Tools.DrawImg(this.gameoverImg[8], K_Tools.GameWidth / 4 + 10, K_Tools.GameHeight / 4 - 45, 3, 255);
        
        // GameFrame / 8 % 2 switches between 0 and 1 every 8 ticks, choosing one image of each
        // pair (0/1, 2/3, 4/5, 6/7). For example, GameFrame 13 gives 1, so images 1, 3, 5 and 7
        // are shown.
        K_Tools.DrawRegion(this.gameoverImg[(this.GameFrame / 8 % 2)], K_Tools.GameWidth / 4 - 53, K_Tools.GameHeight / 4 + 50, 2, 0, 33, 255);
        
        K_Tools.DrawRegion(this.gameoverImg[(this.GameFrame / 8 % 2 + 2)], K_Tools.GameWidth / 4 - 21, K_Tools.GameHeight / 4 + 50, 2, 0, 33, 255);
        
        K_Tools.DrawImg(this.gameoverImg[(this.GameFrame / 8 % 2 + 4)], K_Tools.GameWidth / 4 + 16, K_Tools.GameHeight / 4 + 50, 33, 255);
        
        K_Tools.DrawImg(this.gameoverImg[(this.GameFrame / 8 % 2 + 6)], K_Tools.GameWidth / 4 + 48, K_Tools.GameHeight / 4 + 50, 33, 255);
        
        K_Tools.DrawImg(this.gameoverImg[12], K_Tools.GameWidth / 4 + 10 - 60, K_Tools.GameHeight / 4 + 75, 3, 255);
        
        K_Tools.DrawImg(this.gameoverImg[13], K_Tools.GameWidth / 4 + 10 + 50, K_Tools.GameHeight / 4 + 75, 3, 255);
        
        break;
      }
      break;
    case 3: 
      // ending animation: rising sun, walking hero and two jumping figures
      K_Tools.g.drawImage(this.SMap.RaniImg[13], 0, 16, 0);
      // Once the rising sun's top would sit above y 150, the finished image 14 is drawn in its
      // place; from then on the cartoon waits for GameOverCartoonTime to reach 2000.
      if ((K_Tools.GameHeight / GlobalClass_800.cs - this.SMap.RaniImg[12].getHeight() / 2 + 52 - this.sunMove < 150))
      {
        K_Tools.g.drawImage(this.SMap.RaniImg[14], (K_Tools.GameWidth / GlobalClass_800.cs - this.SMap.RaniImg[14].getWidth()) / 2, (K_Tools.GameHeight / GlobalClass_800.cs - this.SMap.RaniImg[14].getHeight()) / 2 + 52 - this.sunMove, 0);
        // This check is inside the branch above, so the return to the menu happens only after the
        // sun has finished rising and the counter hits exactly 2000.
        if (this.GameOverCartoonTime == 2000)
        {
          OnBackMenu();
        }
      }
      else
      {
        // The sun starts rising only after tick 198 and then moves 1 pixel every 16 ticks; the
        // first step is at tick 208, the first multiple of 16 past 198.
        if (((this.GameOverCartoonTime % 16 == 0) && (this.GameOverCartoonTime >= 198)))
        {
          this.sunMove += 1;
        }
        // The clip height grows with sunMove (20 + sunMove), and its top moves up with the image,
        // so more of the sun shows above the horizon as it rises.
        K_Tools.g.setClip((K_Tools.GameWidth / 2 - this.SMap.RaniImg[12].getWidth()) / 2, (K_Tools.FullHeight / 2 - this.SMap.RaniImg[12].getHeight()) / 2 + 52 - this.sunMove, 108, 20 + this.sunMove);
        
        K_Tools.g.drawImage(this.SMap.RaniImg[12], (K_Tools.GameWidth / 2 - this.SMap.RaniImg[12].getWidth()) / 2, (K_Tools.FullHeight / 2 - this.SMap.RaniImg[12].getHeight()) / 2 + 52 - this.sunMove, 0);
        
        // Restores the game-area clip for the rest of the cartoon; DrawUI later widens it to the
        // full screen.
        K_Tools.g.setClip(0, 0, K_Tools.GameWidth, K_Tools.GameHeight);
      }
      // Pre-increment, then modulo, cycles Walkframe through 0, 1, 2, advancing on every second
      // swFrame.
      if (K_Tools.swFrame % 2 == 0) {
        this.Walkframe = (++this.Walkframe % 3);
      }
      // The walker paces between 20 pixels left and 20 pixels right of centre. It moves 1 pixel
      // per paint until heroX reaches -20 or 20, then heroDir flips between 0 and 1.
      if (this.heroDir == 0)
      {
        if (K_Tools.GameWidth / 2 / GlobalClass_800.cs + this.heroX > K_Tools.GameWidth / 2 / GlobalClass_800.cs - 20)
        {
          this.heroX -= 1;
        }
        else
        {
          this.heroDir = (1 - this.heroDir);
        }
      }
      else if (K_Tools.GameWidth / 2 / GlobalClass_800.cs + this.heroX < K_Tools.GameWidth / 2 / GlobalClass_800.cs + 20)
      {
        this.heroX += 1;
      }
      else
      {
        this.heroDir = (1 - this.heroDir);
      }
      // Uses hero tiles 14 to 16 for the walk cycle, mirrored with the transform flag 2 when
      // heading right.
      K_Tools.DrawRegion(this.SManage.SHero.tiles[(this.Walkframe + 14)], K_Tools.GameWidth / 2 / GlobalClass_800.cs + this.heroX, -this.SMap
        .RaniImg[8].getHeight() + 95 + 120, 
        this.heroDir == 0 ? 0 : 2, 0, 3, 255);
      
      // Both figures fall 1 pixel per tick from above the field. Before y 136 they show frames 6
      // and 7, until y 165 frame 11, and then they stand on frame 8 until tick 198.
      if (-this.SMap.RaniImg[6].getHeight() + 75 + this.GameOverCartoonTime - 60 < 136)
      {
        // GameOverCartoonTime % 16 < 8 swaps the two falling frames every 8 ticks.
        if (this.GameOverCartoonTime % 16 < 8)
        {
          K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[6]
            .getHeight() + 75 + this.GameOverCartoonTime - 60, 17);
          
          K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[6]
            .getHeight() + 75 + this.GameOverCartoonTime - 60, 17);
        }
        else
        {
          K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[7]
            .getHeight() + 75 + this.GameOverCartoonTime - 60, 17);
          
          K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[7]
            .getHeight() + 75 + this.GameOverCartoonTime - 60, 17);
        }
      }
      else if (-this.SMap.RaniImg[6].getHeight() + 75 + this.GameOverCartoonTime - 60 < 165)
      {
        K_Tools.g.drawImage(this.SMap.RaniImg[11], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[11]
          .getHeight() + 75 + this.GameOverCartoonTime - 60, 17);
        
        K_Tools.g.drawImage(this.SMap.RaniImg[11], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[11]
          .getHeight() + 75 + this.GameOverCartoonTime - 60, 17);
      }
      else if (this.GameOverCartoonTime < 198)
      {
        // Standing pose held at the fixed ground line (-height + 195) until the jumping phase
        // begins at tick 198.
        K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[8]
          .getHeight() + 75 + 120, 17);
        
        K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[8]
          .getHeight() + 75 + 120, 17);
      }
      else
      {
        // the right figure jumps during the first half, the left one during the second
        if (this.GameOverTime < 64)
        {
          // Ticks 0 and 1 are the crouch before the jump. At tick 0 frames 8 and 7 are both drawn,
          // with 7 on top.
          if (this.GameOverTime < 1) {
            K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[8]
              .getHeight() + 75 + 120, 17);
          }
          if (this.GameOverTime < 2)
          {
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120, 17);
          }
          else if (this.GameOverTime < 9)
          {
            // Rising phase: ticks 2 to 16 each lift the figure 2 pixels, 15 ticks for 30 pixels.
            // Ticks 18 to 47 lower it 1 pixel each, 30 ticks for 30 pixels, so UpHeight is back at
            // 0 before the other figure starts.
            this.UpHeight -= 2;
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 17)
          {
            this.UpHeight -= 2;
            K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[6]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 18)
          {
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 25)
          {
            // The descent takes twice as long as the ascent because it moves 1 pixel per tick
            // instead of 2; the frames alternate between 7 and 6 every 7 or 8 ticks.
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 33)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[6]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 40)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 48)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[6]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime >= 48)
          {
            K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[8]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          // During the first 64 ticks the left figure stands still while the right one jumps.
          K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[8]
            .getHeight() + 75 + 120, 17);
        }
        else
        {
          // The second half repeats the same offsets shifted by 64 (crouch at 64 and 65, rise
          // until 80, fall from 82 to 111) for the left figure.
          if (this.GameOverTime < 65) {
            K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[8]
              .getHeight() + 75 + 120, 17);
          }
          if (this.GameOverTime < 66)
          {
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120, 17);
          }
          else if (this.GameOverTime < 73)
          {
            this.UpHeight -= 2;
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 81)
          {
            this.UpHeight -= 2;
            K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[6]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 82)
          {
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 89)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 97)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[6]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 104)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[7], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[7]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime < 112)
          {
            this.UpHeight += 1;
            K_Tools.g.drawImage(this.SMap.RaniImg[6], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[6]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
          }
          else if (this.GameOverTime >= 112)
          {
            K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs - 60, -this.SMap.RaniImg[8]
              .getHeight() + 75 + 120 + this.UpHeight, 17);
            // At 128 the counter is set to -1, and the increment below makes it 0, so the two
            // jumps repeat in turn for the rest of the cartoon.
            if (this.GameOverTime == 128) {
              this.GameOverTime = -1;
            }
          }
          K_Tools.g.drawImage(this.SMap.RaniImg[8], K_Tools.GameWidth / 2 / GlobalClass_800.cs + 60, -this.SMap.RaniImg[8]
            .getHeight() + 75 + 120, 17);
        }
        // GameOverTime only moves during the jumping phase, so it is 0 when tick 198 is first
        // reached.
        this.GameOverTime += 1;
      }
      // GameOverCartoonTime grows once per paint and drives every timed step of the cartoon above.
      this.GameOverCartoonTime += 1;
      
      break;
    }
  }
  
  /**
   * Key presses reach the manager only during normal play; during the level change, game over and
   * the cartoon they are dropped.
   */
  public void Main_Key()
  {
    switch (this.SMainState)
    {
    case 2: 
      if (this.GRunState == 1) {
        this.SManage.KeyPrManage();
      }
      break;
    }
  }
  
  /**
   * Advances one logic tick. Nothing moves while Pause, the options panel or the shop panel is
   * open, which is how these overlays freeze the game.
   */
  public void Main_Run()
  {
    if ((!Pause && !isOption && !isBuyOption))
    {
      K_Tools.swFrame += 1;
      // Wraps back to 0 after 999999 so the counter cannot overflow; code using swFrame % n sees
      // at most one uneven step at the wrap.
      if (K_Tools.swFrame > 999999) {
        K_Tools.swFrame = 0;
      }
      if (this.GameFrame > 999999) {
        this.GameFrame = 10000;
      }
      // While DeathType is set, 1000 unpaused ticks lead to SetGameOver; SetGameOver sets
      // DeathTime back to 0.
      if (this.DeathType)
      {
        this.DeathTime += 1;
        if (this.DeathTime == 1000) {
          SetGameOver();
        }
      }
      switch (this.SMainState)
      {
      case 2: 
        if (this.GRunState == 1)
        {
          this.SManage.RunManage();
          this.GameFrame += 1;
        }
        else if (this.GRunState == 2)
        {
          // During the change, MapChangY falls by 2 per tick from the hero's Y set in
          // SetGRun_Chang. Main_Paint starts scrolling once it is negative.
          this.SManage.SHero.RunHero();
          this.SMap.MapChangY -= 2;
          if (this.GameFrame == 5)
          {
            _Sound.szStopSoundBMG();
            // GameLevel already holds the next level, so 33 plays when the level about to start is
            // a multiple of 10 and 29 otherwise; for example, clearing level 9 plays 33. The
            // background music is stopped first.
            if (GameLevel % 10 == 0) {
              K_Tools.g.sound.szPlaySound(33, false);
            } else {
              K_Tools.g.sound.szPlaySound(29, false);
            }
          }
          this.GameFrame += 1;
        }
        else if (this.GRunState == 4)
        {
          // State 4 runs the manager without counting GameFrame; no code here sets GRunState to 4.
          this.SManage.RunManage();
        }
        else if (this.GRunState == 5)
        {
          this.GameFrame += 1;
        }
        break;
      case 3: 
        this.AniMationFrame += 1;
      }
    }
  }
  
  @Override
  public void keyPressed(int keyCode)
  {
    // K_Tools.keyCode is the channel the manager reads. It is filled only while Main_Key runs and
    // cleared afterwards, so a second press that arrives while one is being handled is dropped.
    if (K_Tools.keyCode == 0)
    {
      K_Tools.keyCode = keyCode;
      Main_Key();
      K_Tools.keyCode = 0;
    }
  }
  
  /**
   * Releases go to the manager only during normal play, like presses, but are passed as an
   * argument instead of through K_Tools.keyCode.
   */
  public void keyReleased(int keyReCode)
  {
    switch (this.SMainState)
    {
    case 2: 
      if (this.GRunState == 1) {
        this.SManage.KeyReManage(keyReCode);
      }
      break;
    }
  }
  
  public void Flush() {}
  
  public void run()
  {
    Main_Run();
  }
  
  /**
   * Loads the hero and the current level's map images and data (layer 0), then calls ChangInit.
   * SetGameStart calls InitStart after this.
   */
  public void StartLevel()
  {
    this.SManage.SHero.LoadHero();
    this.SMap.LoadMapImg(GameLevel);
    this.SMap.LoadMapData(GameLevel, 0);
    this.SManage.ChangInit();
  }
  
  /**
   * Copies the session into GlobalClass_800 and persists it. Only one progress slot can change,
   * chosen by LvButton, and only upward. For example, with LvButton false, LvGameLevel_1 = 12 and
   * GameLevel = 15, the slot becomes 15; with GameLevel = 10 it stays 12.
   */
  public void saveGame()
    {
      if (GlobalClass_800.LvButton) {
        if (GlobalClass_800.LvGameLevel_2 < GameLevel)
        {
          GlobalClass_800.LvGameLevel_2 = GameLevel;
          GlobalClass_800.LvGameLevel_1 = GlobalClass_800.LvGameLevel_1;
        }
        else
        {
          GlobalClass_800.LvGameLevel_1 = GlobalClass_800.LvGameLevel_1;
          GlobalClass_800.LvGameLevel_2 = GlobalClass_800.LvGameLevel_2;
        }
      } else if (GlobalClass_800.LvGameLevel_1 < GameLevel){
          GlobalClass_800.LvGameLevel_1 = GameLevel;
          GlobalClass_800.LvGameLevel_2 = GlobalClass_800.LvGameLevel_2;
      }else
      {
        GlobalClass_800.LvGameLevel_1 = GlobalClass_800.LvGameLevel_1;
        GlobalClass_800.LvGameLevel_2 = GlobalClass_800.LvGameLevel_2;
      }
      // Upgrades, lives, the LifeUp flags and both score fields are copied every time, not just
      // when a new record is set.
      GlobalClass_800.Score10000 = SnowManage.P1Score10000;
      
      GlobalClass_800.SpeedUp = SManage.SHero.SpeedUp;
      GlobalClass_800.PowerUp = SManage.SHero.PowerUp;
      GlobalClass_800.RadiusUp = SManage.SHero.RadiusUp;
      GlobalClass_800.HeroLife = SnowManage.P1Life;
      GlobalClass_800.LifeUp[0] = LifeUp[0];
      GlobalClass_800.LifeUp[1] = LifeUp[1];
      GlobalClass_800.LifeUp[2] = LifeUp[2];
      GlobalClass_800.LifeUp[3] = LifeUp[3];
      GlobalClass_800.P1Score = SnowManage.P1Score;
      // Nothing is stored until this call; the assignments above only change GlobalClass_800's
      // fields.
      GlobalClass_800.saveGame();
    }
  
  /**
   * Reverse of saveGame: reads saved data through GlobalClass_800 and takes GameLevel from
   * GameTemporaryLevel rather than from either progress slot.
   */
  public void loadGame()
  {
    GlobalClass_800.loadGame(2);
    GlobalClass_800.loadTemporaryLV();
    GameLevel = GlobalClass_800.GameTemporaryLevel;
    
    SnowManage.P1Score10000 = GlobalClass_800.Score10000;
    SManage.SHero.SpeedUp = GlobalClass_800.SpeedUp;
    SManage.SHero.PowerUp = GlobalClass_800.PowerUp;
    SManage.SHero.RadiusUp = GlobalClass_800.RadiusUp;
    SnowManage.P1Life = GlobalClass_800.HeroLife;
    LifeUp[0] = GlobalClass_800.LifeUp[0];
    LifeUp[1] = GlobalClass_800.LifeUp[1];
    LifeUp[2] = GlobalClass_800.LifeUp[2];
    LifeUp[3] = GlobalClass_800.LifeUp[3];
    SnowManage.P1Score = GlobalClass_800.P1Score;
  }
  
  /**
   * Starts or restarts the current level. It saves, lazily loads the HUD, builds the level, resets
   * the manager, enters play state 1 and starts the level music.
   */
  public void SetGameStart()
  {
    saveGame();
    LoadUI();
    StartLevel();
    this.SManage.InitStart();
    this.GRunState = 1;
    // Main_Run raises GameFrame after RunManage, so the first manage tick sees -1 and the second
    // sees 0.
    this.GameFrame = -1;
    // Same level-to-track table as in Main_Paint, with level 50 tested earlier; the results are
    // identical.
    if ((GameLevel % 10 == 0)&&(GameLevel < 50)){
        K_Tools.g.sound.szPlaySound(40, true);
    }else if (GameLevel == 50){
        K_Tools.g.sound.szPlaySound(44, true);       
    }else if (GameLevel < 10)
    {
      K_Tools.g.sound.szPlaySound(35, true);
    }
    else if (GameLevel < 20)
    {
      K_Tools.g.sound.szPlaySound(36, true);
    }
    else if (GameLevel < 30)
    {
      K_Tools.g.sound.szPlaySound(35, true);
    }
    else if (GameLevel < 40)
    {
      K_Tools.g.sound.szPlaySound(36, true);
    }
    else if (GameLevel < 50)
    {
      K_Tools.g.sound.szPlaySound(39, true);
    }
  }
  
  /**
   * Called when a level is cleared. It records the star count, may unlock a difficulty, moves
   * GameLevel on, saves, and starts the scrolling change to the next level (GRunState 2).
   */
  public void SetGRun_Chang()
  {
    System.out.println("GameLevel ===================" + GameLevel);
    if (!(GlobalClass_800.LvButton))
    {
      // A level's stars are overwritten only while the stored value is below 3, so a 3 stays once
      // earned. For example, clearing level 7 with StarNum 2 stores 2 in Score[6] if it held 0 or
      // 1.
      if (GlobalClass_800.Score[(GameLevel - 1)] < 3)
      {
        GlobalClass_800.Score[(GameLevel - 1)] = GlobalClass_800.StarNum;
        if (GameLevel <= 10)
        {
          // The block of ten levels holding the cleared level unlocks its Difficulty entry when
          // its first nine levels hold 3 and its tenth holds exactly 4. Level 17, for example,
          // checks Score[10] to Score[19] and sets Difficulty[1].
          if ((GlobalClass_800.Score[0] == 3) && (GlobalClass_800.Score[1] == 3) && (GlobalClass_800.Score[2] == 3) && (GlobalClass_800.Score[3] == 3) && (GlobalClass_800.Score[4] == 3) && (GlobalClass_800.Score[5] == 3) && (GlobalClass_800.Score[6] == 3) && (GlobalClass_800.Score[7] == 3) && (GlobalClass_800.Score[8] == 3) && (GlobalClass_800.Score[9] == 4))
          {
            GlobalClass_800.Difficulty[0] = 1;
            GlobalClass_800.LvButtonTime = true;
          }
        }
        else if (GameLevel <= 20)
        {
          if ((GlobalClass_800.Score[10] == 3) && (GlobalClass_800.Score[11] == 3) && (GlobalClass_800.Score[12] == 3) && (GlobalClass_800.Score[13] == 3) && (GlobalClass_800.Score[14] == 3) && (GlobalClass_800.Score[15] == 3) && (GlobalClass_800.Score[16] == 3) && (GlobalClass_800.Score[17] == 3) && (GlobalClass_800.Score[18] == 3) && (GlobalClass_800.Score[19] == 4))
          {
            GlobalClass_800.Difficulty[1] = 1;
            GlobalClass_800.LvButtonTime = true;
          }
        }
        else if (GameLevel <= 30)
        {
          if ((GlobalClass_800.Score[20] == 3) && (GlobalClass_800.Score[21] == 3) && (GlobalClass_800.Score[22] == 3) && (GlobalClass_800.Score[23] == 3) && (GlobalClass_800.Score[24] == 3) && (GlobalClass_800.Score[25] == 3) && (GlobalClass_800.Score[26] == 3) && (GlobalClass_800.Score[27] == 3) && (GlobalClass_800.Score[28] == 3) && (GlobalClass_800.Score[29] == 4))
          {
            GlobalClass_800.Difficulty[2] = 1;
            GlobalClass_800.LvButtonTime = true;
          }
        }
        else if (GameLevel <= 40)
        {
          if ((GlobalClass_800.Score[30] == 3) && (GlobalClass_800.Score[31] == 3) && (GlobalClass_800.Score[32] == 3) && (GlobalClass_800.Score[33] == 3) && (GlobalClass_800.Score[34] == 3) && (GlobalClass_800.Score[35] == 3) && (GlobalClass_800.Score[36] == 3) && (GlobalClass_800.Score[37] == 3) && (GlobalClass_800.Score[38] == 3) && (GlobalClass_800.Score[39] == 4))
          {
            GlobalClass_800.Difficulty[3] = 1;
            GlobalClass_800.LvButtonTime = true;
          }
        }
        else if (GameLevel <= 50) {
          if ((GlobalClass_800.Score[40] == 3) && (GlobalClass_800.Score[41] == 3) && (GlobalClass_800.Score[42] == 3) && (GlobalClass_800.Score[43] == 3) && (GlobalClass_800.Score[44] == 3) && (GlobalClass_800.Score[45] == 3) && (GlobalClass_800.Score[46] == 3) && (GlobalClass_800.Score[47] == 3) && (GlobalClass_800.Score[48] == 3) && (GlobalClass_800.Score[49] == 4))
          {
            GlobalClass_800.Difficulty[4] = 1;
            GlobalClass_800.LvButtonTime = true;
          }
        }
      }
    }
    else if (GlobalClass_800.LvScore[(GameLevel - 1)] < 3) {
        // With LvButton set, stars go to LvScore under the same below-3 rule, and no unlock check
        // is made.
        GlobalClass_800.LvScore[(GameLevel - 1)] = GlobalClass_800.StarNum;
    }
    // GameLevel is raised before saving, so the saved progress and everything the change loads
    // refer to the next level.
    GameLevel += 1;
    
    saveGame();
    this.SManage.SHero.SetLevelChang();
    this.GRunState = 2;
    this.GameFrame = 0;
    int i = 0;
    // The scroll starts at the hero's current height; Main_Run lowers this by 2 per tick until
    // Main_Paint's counter can begin.
    this.SMap.MapChangY = this.SManage.SHero.HeroY;
    // hide all of the hero's snowballs
    for (; i < 20; i++) {
        this.SManage.SHero.AS[i].ViewState = 0;
    }
  }
  
  /**
   * Switches to the game-over panel, starting looped sound 46 and lazily loading the fourteen
   * panel images on the first use only.
   */
  public void SetGameOver()
  {
    K_Tools.g.sound.szPlaySound(46, true);
    // The images stay loaded after the first game over, so later game overs reuse them until
    // release.
    if (this.gameoverImg == null)
    {
      this.gameoverImg = new Image[14];
      for (int i = 0; i < 14; i++) {
          this.gameoverImg[i] = K_Tools.LoadImg("GameOver/GameOver_" + i);
      }
    }
    this.DeathTime = 0;
    this.GameFrame = 0;
    this.GRunState = 5;
  }
  
  /**
   * Draws in screen coordinates after paint undoes the translation: the top bar, lives and score,
   * LifeUp icons, then whichever overlay is active, and the touch controls last when nothing
   * covers them.
   */
  public void DrawUI()
  {
    // Main_Paint may leave the clip limited to the game area (the cartoon does this), so the full
    // screen is opened again first.
    K_Tools.g.setClip(0, 0, K_Tools.FullWidth, K_Tools.FullHeight);
    // These three strips are placed by subtracting changTime, so during a level change they slide
    // left at the same rate the map scrolls.
    K_Tools.g.drawImage(this.UIImg[6], -188 - this.changTime, 32);
    
    K_Tools.g.drawImage(this.UIImg[8], 332 - this.changTime, 32);
    
    K_Tools.g.drawImage(this.UIImg[9], 592 - this.changTime, 32);
    int i;
    // Two rows of 18 tiles, the second starting at x 328, drawn under the top bar except while
    // paused or changing level.
    if ((!Pause) && (this.GRunState != GRUN_CHANGE)) {
      for (i = 0; i < 18; i++) {
          K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i, 0, 0, 255);
      }
      for (i = 0; i < 18; i++) {
        K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i + 328, 0, 0, 255);
      }
    }
    
    K_Tools.DrawImg(this.UIImg[0], 0, 0, 0, 255);
    // The top-bar buttons sit where pointerPressed looks for them: options around x 320 to 360,
    // and the shop between x 239 and 319.
    if (!GlobalClass_800.isStar)
    {
      K_Tools.DrawImg(this.UIImg[18], K_Tools.FullWidth / 2 - 81, 1, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[19], 378, 16, 3, 255);
      
      K_Tools.DrawImg(this.UIImg[20], K_Tools.FullWidth / 2 - 81 - 50, 1, 0, 255);
    }
    K_Tools.DrawImg(this.Life[0], 10, 7, 20, 255);
    
    // The lives number is placed to the right of the life icon at x = 2 * iconWidth + 34.
    K_Tools.DrawNum(SnowManage.P1Life, this.Life[0].getWidth() + 5 + this.Life[0].getWidth() + 29, 10, 20, 255, 0, 11, false, this.YellBlueNum);
    
    K_Tools.DrawNum(SnowManage.P1Score, 150, 18, 10, 255, 0, 13, false, this.PinkNum);
    
    // Each nonzero LifeUp entry i shows its icon UIImg[i + 2], spaced by the icon width plus 2,
    // starting at x 77.
    if ((this.SMainState == 2) && ((this.GRunState == GRUN_HIH) || (this.GRunState == GRUN_CHANGE)))
    {
      for (i = 0; i < 4; i++) {
        if (this.LifeUp[i] != 0) {
          K_Tools.DrawImg(this.UIImg[(i + 2)], (this.UIImg[(i + 2)].getWidth() + 2) * i + 72 + 5, K_Tools.GameHeight / GlobalClass_800.cs, 0, 255);
        }
      }
    }
    // With the result panel up, the tiling is clipped to start at y 32, so the top 32 pixels stay
    // uncovered.
    if (GlobalClass_800.isStar)
    {
      K_Tools.g.setClip(0, 32, K_Tools.FullWidth, K_Tools.FullHeight);
      for (i = 0; i < 18; i++) {
          K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i, 0, 0, 255);
      }
      for (i = 0; i < 18; i++) {
          K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i + 328, 0, 0, 255);
      }
    }
    // The pause panel lays 100 tiles across the screen, then the pause title and the level number.
    if (Pause)
    {
      for (i = 0; i < 100; i++) {
        K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i, 0, 0, 255);
      }
      K_Tools.DrawImg(this.UIImg[10], 378, 16, 3, 255);
      
      // Splits the level into two digit indexes for img_Pause: level 23 gives 2 and 2, and level
      // 10 gives 0 and 9.
      int MaxLv = (GameLevel - 1) / 10;
      int MinLv = (GameLevel - 1) % 10;
      K_Tools.DrawImg(this.img_Pause[MaxLv], K_Tools.GameWidth / 4 + 72 - 40, K_Tools.GameHeight / 4 + 7 - 40, 17, 255);
      
      K_Tools.DrawImg(this.img_Pause[10], K_Tools.GameWidth / 4 + 72, K_Tools.GameHeight / 4 + 15 - 45, 17, 255);
      
      K_Tools.DrawImg(this.img_Pause[MinLv], K_Tools.GameWidth / 4 + 72 + 40, K_Tools.GameHeight / 4 + 7 - 40, 17, 255);
      
      K_Tools.DrawImg(this.img_Pause[11], K_Tools.GameWidth / 4 + 72 - 50, K_Tools.GameHeight / 4 + 15, 17, 255);
      
      K_Tools.DrawImg(this.img_Pause[12], K_Tools.GameWidth / 4 + 72 + 10, K_Tools.GameHeight / 4 + 15, 17, 255);
    }
    // The shop grid matches pointerPressed row by row: y 55 holds codes 002 to 004, y 105 holds
    // 005 to 007, y 155 holds 008 to 010, and y 205 holds 011 and 012.
    if (isBuyOption)
    {
      for (i = 0; i < 100; i++) {
          K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i, 0, 0, 255);
      }
      K_Tools.DrawImg(this.UIImg[20], K_Tools.FullWidth / 2 - 81 - 50, 1, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[21], K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10, 55, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[22], K_Tools.GameWidth / 4 + 5, 55, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[23], K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 10 + 10, 55, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[24], K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10, 105, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[25], K_Tools.GameWidth / 4 + 5, 105, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[26], K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 10 + 10, 105, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[27], K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10, 155, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[28], K_Tools.GameWidth / 4 + 5, 155, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[29], K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 10 + 10, 155, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[30], K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10, 205, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[31], K_Tools.GameWidth / 4 + 5, 205, 0, 255);
    }
    // The options panel shows one row per setting, 32 pixels apart at y 37, 69 and 101. Each row
    // uses its on image when the global flag is 1 and its off image otherwise, and the rows line
    // up with the tap bands in pointerPressed.
    if (isOption)
    {
      for (i = 0; i < 100; i++) {
          K_Tools.DrawImg(this.img_Pause[13], this.img_Pause[13].getWidth() * i, 0, 0, 255);
      }
      K_Tools.DrawImg(this.UIImg[11], K_Tools.FullWidth / 2 - 60 - 17, 5, 0, 255);
      
      K_Tools.DrawImg(this.UIImg[18], K_Tools.FullWidth / 2 - 81, 1, 0, 255);
      if (GlobalClass_800.SndVolumeBMG == 1) {
          K_Tools.DrawImg(this.UIImg[12], K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 3 * 2, 37, 0, 255);
      } else {
          K_Tools.DrawImg(this.UIImg[15], K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 3 * 2, 37, 0, 255);
      }
      if (GlobalClass_800.SndVolumeEFF == 1) {
          K_Tools.DrawImg(this.UIImg[13], K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 3 * 2, 69, 0, 255);
      } else {
          K_Tools.DrawImg(this.UIImg[16], K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 3 * 2, 69, 0, 255);
      }
      if (GlobalClass_800.isVibrate == 1) {
          K_Tools.DrawImg(this.UIImg[14], K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 3 * 2, 101, 0, 255);
      } else {
          K_Tools.DrawImg(this.UIImg[17], K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 3 * 2, 101, 0, 255);
      }
      
    }
    // Touch controls appear under the same conditions in which pointerPressed and pointerMove
    // forward input to touch.
    if ((this.GRunState != 5) && (!Pause) && (!isOption) && (!isBuyOption) && (!GlobalClass_800.isStar)) {
        this.touch.DrawTouch();
    }
  }
  
  /**
   * Loads each HUD image group only when its array is still null, so SetGameStart can run on every
   * start without loading twice.
   */
  public void LoadUI()
  {
    if (this.Life == null)
    {
      this.Life = new Image[2];
      this.Life[0] = K_Tools.LoadImg("UI/Life");
    }
    if (this.UIImg == null)
    {
      // UIImg has 32 slots: 0 to 5 and 19 to 31 come from asset paths, and 10 to 18 from drawable
      // resource ids.
      this.UIImg = new Image[32];
      this.UIImg[0] = K_Tools.LoadImg("UI/UI_4");
      this.UIImg[1] = K_Tools.LoadImg("UI/UI_5");
      this.UIImg[2] = K_Tools.LoadImg("UI/UI_0");
      this.UIImg[3] = K_Tools.LoadImg("UI/UI_1");
      this.UIImg[4] = K_Tools.LoadImg("UI/UI_2");
      this.UIImg[5] = K_Tools.LoadImg("UI/UI_3");
      
      this.UIImg[10] = K_Tools.LoadImg(R.drawable.ui_5);
      this.UIImg[11] = K_Tools.LoadImg(R.drawable.ui_10);
      this.UIImg[12] = K_Tools.LoadImg(R.drawable.ui_11);
      this.UIImg[13] = K_Tools.LoadImg(R.drawable.ui_12);
      this.UIImg[14] = K_Tools.LoadImg(R.drawable.ui_13);
      this.UIImg[15] = K_Tools.LoadImg(R.drawable.ui_14);
      this.UIImg[16] = K_Tools.LoadImg(R.drawable.ui_15);
      this.UIImg[17] = K_Tools.LoadImg(R.drawable.ui_16);
      this.UIImg[18] = K_Tools.LoadImg(R.drawable.ui_9);
      
      this.UIImg[19] = K_Tools.LoadImg("UI/UI_6");
      this.UIImg[20] = K_Tools.LoadImg("UI/UI_7");
      
      this.UIImg[21] = K_Tools.LoadImg("UI/UI_8");
      this.UIImg[22] = K_Tools.LoadImg("UI/UI_9");
      this.UIImg[23] = K_Tools.LoadImg("UI/UI_10");
      
      this.UIImg[24] = K_Tools.LoadImg("UI/UI_11");
      this.UIImg[25] = K_Tools.LoadImg("UI/UI_12");
      this.UIImg[26] = K_Tools.LoadImg("UI/UI_13");
      
      this.UIImg[27] = K_Tools.LoadImg("UI/UI_14");
      this.UIImg[28] = K_Tools.LoadImg("UI/UI_15");
      this.UIImg[29] = K_Tools.LoadImg("UI/UI_16");
      
      this.UIImg[30] = K_Tools.LoadImg("UI/UI_17");
      this.UIImg[31] = K_Tools.LoadImg("UI/UI_18");
      
    }
    int i;
    if (this.YellBlueNum == null)
    {
      this.YellBlueNum = new Image[10];
      for (i = 0; i < 10; i++) {
        this.YellBlueNum[i] = K_Tools.LoadImg("UI/Life_" + i);
      }
    }
    if (this.PinkNum == null)
    {
      this.PinkNum = new Image[10];
      for (i = 0; i < 10; i++) {
        this.PinkNum[i] = K_Tools.LoadImg("UI/Score_" + i);
      }
    }
    if (this.button == null)
    {
      this.button = new Image[3];
      this.button[0] = K_Tools.LoadImg("UI/Boutton_0");
      this.button[1] = K_Tools.LoadImg("UI/Boutton_1");
      this.button[2] = K_Tools.LoadImg("UI/Boutton_2");
    }
  }
  
  /**
   * Draws the level-clear panel: a title with the score, three empty stars, the animated star fill
   * and three buttons. While not paused it also moves the star animation forward on
   * P1Score10000Time.
   */
  public void DrawStar()
  {
    K_Tools.DrawImg(this.img_Star[3], K_Tools.GameWidth / 4, K_Tools.GameHeight / 4 - 20, 3, 255);
    
    K_Tools.DrawImg(this.img_Star[0], K_Tools.GameWidth / 4 - 5 - this.img_Star[0].getWidth(), K_Tools.GameHeight / 4, 3, 255);
    
    K_Tools.DrawImg(this.img_Star[0], K_Tools.GameWidth / 4, K_Tools.GameHeight / 4, 3, 255);
    
    K_Tools.DrawImg(this.img_Star[0], K_Tools.GameWidth / 4 + 5 + this.img_Star[0].getWidth(), K_Tools.GameHeight / 4, 3, 255);
    
    K_Tools.DrawNum(SnowManage.P1Score, K_Tools.GameWidth / 4, K_Tools.GameHeight / 4 - 20, 3, 255, 0, 8, false, this.img_Score);
    // Stars before Num are drawn full (img_Star[2]); the star at Num shows its current frame
    // StarIndex.
    switch (this.Num)
    {
    case 0: 
      K_Tools.DrawImg(this.img_Star[this.StarIndex], K_Tools.GameWidth / 4 - 5 - this.img_Star[0].getWidth(), K_Tools.GameHeight / 4, 3, 255);
      
      break;
    case 1: 
      K_Tools.DrawImg(this.img_Star[2], K_Tools.GameWidth / 4 - 5 - this.img_Star[1].getWidth(), K_Tools.GameHeight / 4, 3, 255);
      
      K_Tools.DrawImg(this.img_Star[this.StarIndex], K_Tools.GameWidth / 4 - 5 - this.img_Star[0].getWidth() + (this.img_Star[0]
        .getWidth() + 5), K_Tools.GameHeight / 4, 3, 255);
      
      break;
    case 2: 
      K_Tools.DrawImg(this.img_Star[2], K_Tools.GameWidth / 4 - 5 - this.img_Star[1].getWidth(), K_Tools.GameHeight / 4, 3, 255);
      
      K_Tools.DrawImg(this.img_Star[2], K_Tools.GameWidth / 4 - 5 - this.img_Star[1].getWidth() + (this.img_Star[1]
        .getWidth() + 5), K_Tools.GameHeight / 4, 3, 255);
      
      K_Tools.DrawImg(this.img_Star[this.StarIndex], K_Tools.GameWidth / 4 - 5 - this.img_Star[0].getWidth() + (this.img_Star[0]
        .getWidth() + 5) * 2, K_Tools.GameHeight / 4, 3, 255);
    }
    // On even ticks StarIndex climbs to 2; then, if more stars are earned, Num moves to the next
    // star. For example, with StarNum 3, star 0 fills on ticks 0 to 2, star 1 on ticks 4 to 8 and
    // star 2 on ticks 10 to 14.
    if (!Pause)
    {
      if (SManage.P1Score10000Time % 2 == 0) {
        if (this.StarIndex < 2)
        {
          this.StarIndex += 1;
        }
        else if (this.Num < GlobalClass_800.StarNum - 1)
        {
          this.Num += 1;
          this.StarIndex = 0;
        }
      }
      // Num has reached its final value by tick 20, so one chime plays per earned star at ticks
      // 20, 41 and 62. StarNum 2, for example, chimes at 20 and 41.
      if ((this.Num == 2) && ((SManage.P1Score10000Time == 20) || (SManage.P1Score10000Time == 41) || (SManage.P1Score10000Time == 62)))
      {
        _Sound.szPlaySoundEFF(11);
      }
      else if ((this.Num == 1) && ((SManage.P1Score10000Time == 20) || (SManage.P1Score10000Time == 41)))
      {
        _Sound.szPlaySoundEFF(11);
      }
      else if ((this.Num == 0) && (SManage.P1Score10000Time == 20))
      {
        _Sound.szPlaySoundEFF(11);
      }
      // The counter stops at 120, well after the last chime.
      if (SManage.P1Score10000Time < 120) {
        SManage.P1Score10000Time += 1;
      }
    }
    // Left, middle and right buttons. pointerPressed finds them in thirds of GameWidth / 2
    // starting at x 72, the horizontal paint offset.
    K_Tools.DrawImg(this.button[0], K_Tools.GameWidth / 4 - 5 - this.button[0].getWidth(), K_Tools.GameHeight / 4 + 70, 3, 255);
    
    K_Tools.DrawImg(this.button[1], K_Tools.GameWidth / 4, K_Tools.GameHeight / 4 + 70, 3, 255);
    
    K_Tools.DrawImg(this.button[2], K_Tools.GameWidth / 4 + 5 + this.button[0].getWidth(), K_Tools.GameHeight / 4 + 70, 3, 255);
  }
  
  /**
   * Boss-clear overlay: the score title and a banner, with celebration sprites spawned at random
   * and dropped once their animation ends.
   */
  public void DrawBossPass()
  {
    K_Tools.DrawImg(this.img_Star[3], K_Tools.GameWidth / 4, K_Tools.GameHeight / 4 - 20, 3, 255);
    
    K_Tools.DrawNum(SnowManage.P1Score, K_Tools.GameWidth / 4, K_Tools.GameHeight / 4 - 20, 3, 255, 0, 8, false, this.img_Score);
    
    K_Tools.DrawImg(this.img_Star[4], K_Tools.GameWidth / 4, K_Tools.GameHeight / 4, 3, 255);
    // Unlike DrawStar, this counter has no upper limit.
    if (!Pause)
    {
        SManage.P1Score10000Time += 1;
    }
    // When the roll hits 3, an empty current slot gets a new sprite. An occupied slot only moves
    // victory_index to the next slot (mod 10), so nothing spawns on that frame.
    if(K_Tools.RandExC(0, 10)==3){
       if(victory[victory_index]==null){
           victory[victory_index] = new Victory();
       }else{
           victory_index = (victory_index + 1) % victory.length;
       }
    }
    // Every live sprite draws and advances once per paint; its slot is cleared as soon as its
    // index reaches 3.
    for(int i=0;i<victory.length;i++){
       if(victory[i] != null){
           victory[i].DarwVictory();
           if(victory[i].index==3){
           victory[i] =null;
           }
       }
    }
  }
  
  @Override
  public void UpdateSound(int Volum) {}
  
  @Override
  public void Update()
  {
    // Each host update becomes exactly one Main_Run tick.
    run();
  }
  
  @Override
  public void Render()
  {
    paint();
  }
  
  /**
   * The game area is drawn shifted by (72, 16) and the shift is undone before DrawUI. Screen hit
   * tests for game-area items therefore add 72, as the result-panel buttons in pointerPressed do.
   */
  public void paint()
  {
    // Nothing is drawn until K_Tools.g is set; the constructor sets it from its argument.
    if (K_Tools.g != null)
    {
      K_Tools.g.translate(72, 16);
      Main_Paint();
      K_Tools.g.translate(-72, -16);
      DrawUI();
    }
  }
  
  @Override
  public void StopAllSound() {}
  
 
  /**
   * Touch handler; pointerPressed and pointerMove forward to it only in plain play with no
   * overlay, pointerReleased in every case.
   */
  Touch touch;
  /**
   * Open flags for the options and shop overlays. Main_Run freezes on either, and pointerPressed
   * checks the shop first.
   */
  boolean isOption = false;
  boolean isBuyOption = false;
  /**
   * Billing result handler. Result 1 grants the item for the billing code, result 2 only reports
   * failure, and any other result reports a cancel. Each outcome ends with a short toast.
   */
  GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback()
  {
      public void onResult(int resultCode, String billingIndex, Object obj)
      {
          String result = "";
          switch (resultCode)
          {
          case 1: 
              // Both branches of result 1 apply the same grants; only the toast text differs,
              // chosen by obj's string being "10".
              if ("10".equals(obj.toString()))
              {
                  result = "短信计费超时";
                  if (billingIndex.equals("002")) {
                      // Upgrades are set both in GlobalClass_800 and on the live hero, so the next
                      // saveGame and the current level agree.
                      GlobalClass_800.SpeedUp = true;
                      SnowCanvas.this.SManage.SHero.SpeedUp = true;
                  }else if (billingIndex.equals("003")) {
                      GlobalClass_800.RadiusUp = true;
                      SnowCanvas.this.SManage.SHero.RadiusUp = true;
                  }else if (billingIndex.equals("004")) {
                      GlobalClass_800.PowerUp = true;
                      SnowCanvas.this.SManage.SHero.PowerUp = true;
                  }else if (billingIndex.equals("005")) {
                      SnowCanvas.this.SManage.SHero.SetSuper();
                  }else if (billingIndex.equals("006")) {
                	  // Life packs add to the shared life count: 006 adds 2, 007 adds 5, 008 adds
                	  // 8, 009 adds 12, 010 adds 16, 011 adds 40, 012 adds 25.
                	  SnowManage.P1Life += 2;
                  }else if (billingIndex.equals("007")) {
                	  SnowManage.P1Life += 5;
                  }else if (billingIndex.equals("008")) {
                	  SnowManage.P1Life += 8;
                  }else if (billingIndex.equals("009")) {
                	  SnowManage.P1Life += 12;
                  }else if (billingIndex.equals("010")) {
                	  SnowManage.P1Life += 16;
                  }else if (billingIndex.equals("011")) {
                	  SnowManage.P1Life += 40;
                  }else if (billingIndex.equals("012")) {
                      SnowManage.P1Life += 25;
                  }
              }
              else
              {
                  result = "购买道具：[" + billingIndex + "] 成功！";
                  if (billingIndex.equals("002")) {
                      GlobalClass_800.SpeedUp = true;
                      SnowCanvas.this.SManage.SHero.SpeedUp = true;
                  }else if (billingIndex.equals("003")) {
                      GlobalClass_800.RadiusUp = true;
                      SnowCanvas.this.SManage.SHero.RadiusUp = true;
                  }else if (billingIndex.equals("004")) {
                      GlobalClass_800.PowerUp = true;
                      SnowCanvas.this.SManage.SHero.PowerUp = true;
                  }else if (billingIndex.equals("005")) {
                      SnowCanvas.this.SManage.SHero.SetSuper();
                  }else if (billingIndex.equals("006")) {
                	  SnowManage.P1Life += 2;
                  }else if (billingIndex.equals("007")) {
                	  SnowManage.P1Life += 5;
                  }else if (billingIndex.equals("008")) {
                	  SnowManage.P1Life += 8;
                  }else if (billingIndex.equals("009")) {
                	  SnowManage.P1Life += 12;
                  }else if (billingIndex.equals("010")) {
                	  SnowManage.P1Life += 16;
                  }else if (billingIndex.equals("011")) {
                	  SnowManage.P1Life += 40;
                  }else if (billingIndex.equals("012")) {
                      SnowManage.P1Life += 25;
                  }
              }
              break;
          case 2: 
              result = "购买道具：[" + billingIndex + "] 失败！";
              break;
          default: 
              result = "购买道具：[" + billingIndex + "] 取消！";
          }
          // A duration of 0 equals Toast.LENGTH_SHORT.
          Toast.makeText(MainActivity.mActivity, result, 0).show();
      }
  };
  
  /**
   * Routes a tap by priority: the shop panel, then options, then pause, then the play screen. On
   * the play screen, the result buttons, game-over buttons and top-bar buttons are tested before
   * the tap reaches the touch controls.
   */
  @Override
  public void pointerPressed(int x, int y)
  {
      // This if has no braces, so the whole chain below is skipped during the closing cartoon.
      if (SMainState != SnowCanvas.this.MAIN_ANIMATION)
          if(isBuyOption){
        	   // The shop's close region is the same box as the button that opens it in the top
        	   // bar.
        	   if ((x > K_Tools.FullWidth / 2 - 81 - 80) && (x < K_Tools.FullWidth / 2 - 81) && (y > 0) && (y < 40))
               {
                   _Sound.szPlaySoundEFF(13);
                   if (isBuyOption) {
                       isBuyOption = false;
                   }
               }
               else if ((x > K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10) && (x < K_Tools.GameWidth / 4 + 10) && (y > 55) && (y < 55 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   // Grid hit boxes mirror DrawUI's layout. The first and second columns overlap
                   // between GameWidth / 4 + 5 and + 10, and there the earlier branch, the left
                   // column, wins.
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "002", null, this.payCallback);
               }
               else if ((x > K_Tools.GameWidth / 4 + 5) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 5) && (y > 55) && (y < 55 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "003", null, this.payCallback);
               }
               else if ((x > K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 10) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() * 2 + 10) && (y > 55) && (y < 55 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "004", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10) && (x < K_Tools.GameWidth / 4 + 10) && (y > 105) && (y < 105 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "005", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 + 5) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 5) && (y > 105) && (y < 105 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "006", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 10) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() * 2 + 10) && (y > 105) && (y < 105 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "007", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10) && (x < K_Tools.GameWidth / 4 + 10) && (y > 155) && (y < 155 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "008", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 + 5) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 5) && (y > 155) && (y < 155 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "009", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 10) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() * 2 + 10) && (y > 155) && (y < 155 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "010", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 - this.UIImg[21].getWidth() - 10) && (x < K_Tools.GameWidth / 4 + 10) && (y > 205) && (y < 205 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "011", null, this.payCallback);
               }else if ((x > K_Tools.GameWidth / 4 + 5) && (x < K_Tools.GameWidth / 4 + this.UIImg[21].getWidth() + 5) && (y > 205) && (y < 205 + this.UIImg[21].getHeight()))
               {
                   _Sound.szPlaySoundEFF(13);
                   GameInterface.doBilling(MainActivity.mActivity, true, true, "012", null, this.payCallback);
               }
           }else if(isOption){
        	   // The options panel closes from the same box that opens it (x 320 to 360 at full
        	   // width 800).
        	   if ((x > K_Tools.FullWidth / 2 - 40 - 40) && (x < K_Tools.FullWidth / 2 - 40) && (y > 0) && (y < 40))
               {
                   _Sound.szPlaySoundEFF(13);
                   if (isOption) {
                       isOption = false;
                   }
               }
               else if ((x > K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 2) && (x < K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - 2) && (y > 37) && (y < 69))
               {
                   // XOR with 1 flips between 0 and 1. Turning music on restarts the level track
                   // from the same table used elsewhere; turning it off stops it.
                   GlobalClass_800.SndVolumeBMG ^= 1;
                   if (GlobalClass_800.SndVolumeBMG == 1)
                   {
                       if ((GameLevel % 10 == 0) && (GameLevel < 50))
                       {
                         K_Tools.g.sound.szPlaySound(40, true);
                       }else if (GameLevel == 50)
                       {
                         K_Tools.g.sound.szPlaySound(44, true);
                       }else if (GameLevel < 10)
                       {
                         K_Tools.g.sound.szPlaySound(35, true);
                       }
                       else if (GameLevel < 20)
                       {
                         K_Tools.g.sound.szPlaySound(36, true);
                       }
                       else if (GameLevel < 30)
                       {
                         K_Tools.g.sound.szPlaySound(35, true);
                       }
                       else if (GameLevel < 40)
                       {
                         K_Tools.g.sound.szPlaySound(36, true);
                       }
                       else if (GameLevel < 50)
                       {
                         K_Tools.g.sound.szPlaySound(39, true);
                       }
                   }
                   else
                   {
                       _Sound.szStopSoundBMG();
                   }
               }
               else if ((x > K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 2) && (x < K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - 2) && (y > 69) && (y < 101))
               {
                   GlobalClass_800.SndVolumeEFF ^= 1;
                   if (GlobalClass_800.SndVolumeEFF == 1) {
                       // Enabling effects plays the click as immediate feedback.
                       _Sound.szPlaySoundEFF(13);
                   }
                   else {
                       _Sound.szStopSoundEFF();
                   }
               }
               else if ((x > K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - this.UIImg[11].getWidth() - 2) && (x < K_Tools.FullWidth / 2 - this.UIImg[10].getWidth() - 2) && (y > 101) && (y < 133))
               {
                   GlobalClass_800.isVibrate ^= 1;
                   if (GlobalClass_800.isVibrate == 1) {
                       // Turning vibration on gives a 300 ms buzz as confirmation; turning it off
                       // does nothing more.
                       K_Tools.g.SetVibrator(300L);
                   }
               }

           }else if (Pause)
          {
            // Tapping the panel centre resumes play and, if music is enabled, restarts its music
            // through OnResume.
            if ((x > K_Tools.GameWidth / 2 - this.img_Pause[12].getWidth()) && (x < K_Tools.GameWidth / 2 + this.img_Pause[12].getWidth() + 10) && (y > K_Tools.GameHeight / 4) && (y < K_Tools.GameHeight / 4 + 30 + this.img_Pause[12].getHeight())) {
                OnResume();
            } else if ((x > K_Tools.FullWidth / 2 - 75) && (x < K_Tools.FullWidth / 2) && (y > 0) && (y < 40)) {
              // The region just left of screen centre opens the activity's dialog 0.
              Graphics.m_activity.showDialog(0);
            }
          }
          else if (SMainState == MAIN_GRUN)
          {
            // Result-panel buttons, offset by 72 for the paint translation. The left button needs
            // y below GameHeight / 4 + 50, while the other two accept from + 30.
            if (GlobalClass_800.isStar) {
              // Left button: clears the result state and loads the current GameLevel's data into
              // layer 1. Main_Paint's level change, which waits for the panel to go, then finishes
              // the scroll and swaps that data in.
              if ((x > 72) && (x < 72 + K_Tools.GameWidth / 2 / 3) && (y > K_Tools.GameHeight / 4 + 50) && (y < K_Tools.GameHeight))
              {
                this.StarIndex = 0;
                this.Num = 0;
                GlobalClass_800.isStar = false;
                GlobalClass_800.StarNum = 1;
                SnowManage.isP1Life = false;
                SnowManage.P1Score10000 = false;
                SManage.P1Score10000Time = 0;
                this.SMap.LoadMapData(GameLevel, 1);
                this.SManage.ChangInit();
              }
              else if ((x > 72 + K_Tools.GameWidth / 2 / 3) && (x < 72 + K_Tools.GameWidth / 2 / 3 * 2) && (y > K_Tools.GameHeight / 4 + 30) && (y < K_Tools.GameHeight))
              {
                  // Middle button leaves for the main menu straight away.
                  OnBackMenu();
              }else if ((x > 72 + K_Tools.GameWidth / 2 / 3 * 2) && (x < 72 + K_Tools.GameWidth / 2 / 3 * 3) && (y > K_Tools.GameHeight / 4 + 30) && (y < K_Tools.GameHeight))
              {
            	// Right button: SetGRun_Chang raised GameLevel on the clear, so stepping back
            	// replays that level. It saves, resets the star state, restarts the manager and
            	// returns to play state 1 without the map swap.
            	GameLevel--;
                saveGame();
                this.StarIndex = 0;
                this.Num = 0;
                GlobalClass_800.isStar = false;
                SManage.P1Score10000Time = 0;
                GlobalClass_800.StarNum = 1;
                SnowManage.isP1Life = false;
                SnowManage.P1Score10000 = false;
                this.SManage.ChangInit();
                this.SManage.InitStart();
                this.GRunState = GRUN_HIH;
                this.DeathType = false;
                this.DeathTime = 0;
                this.GameFrame = 0;
                
                SnowManage.P1Control = true;
                if ((GameLevel % 10 == 0) && (GameLevel < 50)){
                    K_Tools.g.sound.szPlaySound(40, true);
                }else if (GameLevel == 50){
                    K_Tools.g.sound.szPlaySound(44, true);
                }
                else if (GameLevel < 10)
                {
                  K_Tools.g.sound.szPlaySound(35, true);
                }
                else if (GameLevel < 20)
                {
                  K_Tools.g.sound.szPlaySound(36, true);
                }
                else if (GameLevel < 30)
                {
                  K_Tools.g.sound.szPlaySound(35, true);
                }
                else if (GameLevel < 40)
                {
                  K_Tools.g.sound.szPlaySound(36, true);
                }
                else if (GameLevel < 50)
                {
                  K_Tools.g.sound.szPlaySound(39, true);
                }
              }
            }
            else if (this.GRunState == 5)
            {
              // Game-over retry box: refills to 3 lives and restarts the level in place.
              if ((x > 100) && (x < 170) && (y > 190) && (y < 225))
              {
                SnowManage.P1Life = 3;
                this.SManage.ChangInit();
                this.SManage.InitStart();
                this.GRunState = GRUN_HIH;
                this.DeathType = false;
                this.DeathTime = 0;
                this.GameFrame = 0;
                SnowManage.P1Control = true;
                if ((GameLevel % 10 == 0) && (GameLevel < 50)){
                    K_Tools.g.sound.szPlaySound(40, true);
                }else if (GameLevel == 50){
                    K_Tools.g.sound.szPlaySound(44, true);
                }else if (GameLevel < 10){
                    K_Tools.g.sound.szPlaySound(35, true);
                }else if (GameLevel < 20){
                    K_Tools.g.sound.szPlaySound(36, true);
                }else if (GameLevel < 30){
                    K_Tools.g.sound.szPlaySound(35, true);
                }else if (GameLevel < 40){
                    K_Tools.g.sound.szPlaySound(36, true);
                }else if (GameLevel < 50){
                    K_Tools.g.sound.szPlaySound(39, true);
                }
              }if ((x > 235) && (x < 300) && (y > 190) && (y < 225))
              {
                // This box has its own if, not an else-if; the two boxes do not overlap, so one
                // tap triggers at most one of them.
                SnowManage.P1Life = 3;
                this.DeathType = false;
                this.DeathTime = 0;
                this.GameFrame = 0;
                OnBackMenu();
              }
            }
            else if ((x > K_Tools.FullWidth / 2 - 40) && (x < K_Tools.FullWidth / 2) && (y > 0) && (y < 40))
            {
              // Top-bar buttons around screen centre: pause at x 360 to 400, options at 320 to
              // 360, and the shop at 239 to 319 (at full width 800).
              OnPause();
            }
            else if ((x > K_Tools.FullWidth / 2 - 40 - 40) && (x < K_Tools.FullWidth / 2 - 40) && (y > 0) && (y < 40))
            {
              _Sound.szPlaySoundEFF(13);
              if (!isOption) {
                  isOption = true;
              }
            }else if ((x > K_Tools.FullWidth / 2 - 81 - 80) && (x < K_Tools.FullWidth / 2 - 81) && (y > 0) && (y < 40))
            {
                _Sound.szPlaySoundEFF(13);
                if (!isBuyOption) {
                    isBuyOption = true;
                }
            }
            else if ((this.GRunState != 5) && (!Pause) && (!isOption) && (!GlobalClass_800.isStar)) {
                // A tap anywhere else goes to the touch controls, unless the game is over, paused,
                // showing options or showing the result panel.
                this.touch.TouchPress(x, y);
            }
          }
      
  }
  
  @Override
  public void pointerReleased(int x, int y)
  {
      // Releases are forwarded in every state, so the touch handler can clear a press that started
      // before an overlay opened.
      this.touch.TouchRelease(x, y);
  }
  
  @Override
  public void pointerMove(int x, int y)
  {
    // Drags follow the same gate as presses.
    if ((this.GRunState != 5) && (!Pause) && (!isOption) && (!GlobalClass_800.isStar)) {
        this.touch.TouchDrag(x, y);
    }
  }
  
  /**
   * Frees images by recycling each image's m_img unless it is already recycled, then drops the
   * references. Map images go first, then the HUD, game-over, manager, hero and touch images.
   */
  public void release()
  {
    int i;
    if (this.SMap != null)
    {
      if (this.SMap.MapImg != null)
      {
        // Checking isRecycled first lets release run on images some other path has already freed.
        if (!this.SMap.MapImg.m_img.isRecycled()) {
            this.SMap.MapImg.m_img.recycle();
        }
        this.SMap.MapImg = null;
      }
      if (this.SMap.BgImg != null)
      {
        if (!this.SMap.BgImg.m_img.isRecycled()) {
            this.SMap.BgImg.m_img.recycle();
        }
        this.SMap.BgImg = null;
      }
      if (this.SMap.MapImg2 != null)
      {
        if (!this.SMap.MapImg2.m_img.isRecycled()) {
            this.SMap.MapImg2.m_img.recycle();
        }
        this.SMap.MapImg2 = null;
      }
      if (this.SMap.BgImg2 != null)
      {
        if (!this.SMap.BgImg2.m_img.isRecycled()) {
            this.SMap.BgImg2.m_img.recycle();
        }
        this.SMap.BgImg2 = null;
      }
      if (this.SMap.RaniImg != null)
      {
        for (i = 0; i < this.SMap.RaniImg.length; i++) {
          if (!this.SMap.RaniImg[i].m_img.isRecycled()) {
              this.SMap.RaniImg[i].m_img.recycle();
          }
        }
        this.SMap.RaniImg = null;
      }
      if (this.SMap.MonBoss != null)
      {
        if (!this.SMap.MonBoss.m_img.isRecycled()) {
            this.SMap.MonBoss.m_img.recycle();
        }
        this.SMap.MonBoss = null;
      }
      this.SMap.MapData = null;
      this.SMap.MapCollData = null;
      this.SMap.MapData2 = null;
      this.SMap.MapCollData2 = null;
      this.SMap = null;
    }
    if (this.UIImg != null)
    {
      for (i = 0; i < this.UIImg.length; i++) {
        if (!this.UIImg[i].m_img.isRecycled()) {
            this.UIImg[i].m_img.recycle();
        }
      }
      this.UIImg = null;
    }
    // Star images are nulled slot by slot; the array itself is kept.
    for (i = 0; i < this.img_Star.length; i++) {
      if (this.img_Star[i] != null)
      {
        if (!this.img_Star[i].m_img.isRecycled()) {
            this.img_Star[i].m_img.recycle();
        }
        this.img_Star[i] = null;
      }
    }
    if (this.img_Pause != null)
    {
      for (i = 0; i < this.img_Pause.length; i++) {
        if (!this.img_Pause[i].m_img.isRecycled()) {
            this.img_Pause[i].m_img.recycle();
        }
      }
      this.img_Pause = null;
    }
    for (i = 0; i < this.PinkNum.length; i++) {
      if (this.PinkNum[i] != null)
      {
        if (!this.PinkNum[i].m_img.isRecycled()) {
            this.PinkNum[i].m_img.recycle();
        }
        this.PinkNum[i] = null;
      }
    }
    for (i = 0; i < this.Life.length; i++) {
      if (this.Life[i] != null)
      {
        if (!this.Life[i].m_img.isRecycled()) {
            this.Life[i].m_img.recycle();
        }
        this.Life[i] = null;
      }
    }
    if (this.YellBlueNum != null)
    {
      for (i = 0; i < this.YellBlueNum.length; i++) {
        if (!this.YellBlueNum[i].m_img.isRecycled()) {
            this.YellBlueNum[i].m_img.recycle();
        }
      }
      this.YellBlueNum = null;
    }
    if (this.gameoverImg != null)
    {
      for (i = 0; i < this.gameoverImg.length; i++) {
        if (!this.gameoverImg[i].m_img.isRecycled()) {
            this.gameoverImg[i].m_img.recycle();
        }
      }
      this.gameoverImg = null;
    }
    // The manager's per-slot arrays are cleared for a fixed 20 entries.
    if (this.SManage != null)
    {
      for (i = 0; i < 20; i++) {
          this.SManage.RollSnowID[i] = -1;
      }
      for (i = 0; i < 20; i++) {
          this.SManage.SEffect[i] = null;
      }
      for (i = 0; i < 20; i++) {
          this.SManage.SMonImageManage[i] = null;
      }
      for (i = 0; i < 20; i++) {
          this.SManage.EffectImg[i] = null;
      }
      if (this.SManage.ScoreImg != null)
      {
        for (i = 0; i < this.SManage.ScoreImg.length; i++) {
          if (!this.SManage.ScoreImg[i].m_img.isRecycled()) {
              this.SManage.ScoreImg[i].m_img.recycle();
          }
        }
        this.SManage.ScoreImg = null;
      }
      if (this.SManage.DeathImg != null)
      {
        for (i = 0; i < this.SManage.DeathImg.length; i++) {
          if (!this.SManage.DeathImg[i].m_img.isRecycled()) {
              this.SManage.DeathImg[i].m_img.recycle();
          }
        }
        this.SManage.DeathImg = null;
      }
      if (this.SManage.SnowEffectImg != null)
      {
        for (i = 0; i < this.SManage.SnowEffectImg.length; i++) {
          if (!this.SManage.SnowEffectImg[i].m_img.isRecycled()) {
              this.SManage.SnowEffectImg[i].m_img.recycle();
          }
        }
        this.SManage.SnowEffectImg = null;
      }
      if (this.SManage.ItemImg != null)
      {
        for (i = 0; i < this.SManage.ItemImg.length; i++) {
          if (!this.SManage.ItemImg[i].m_img.isRecycled()) {
              this.SManage.ItemImg[i].m_img.recycle();
          }
        }
        this.SManage.ItemImg = null;
      }
      if (this.SManage.ghostImg != null)
      {
        for (i = 0; i < this.SManage.ghostImg.length; i++) {
          if (!this.SManage.ghostImg[i].m_img.isRecycled()) {
              this.SManage.ghostImg[i].m_img.recycle();
          }
        }
        this.SManage.ghostImg = null;
      }
      if (this.SManage.SnowImg != null)
      {
        for (i = 0; i < this.SManage.SnowImg.length; i++) {
          if (!this.SManage.SnowImg[i].m_img.isRecycled()) {
              this.SManage.SnowImg[i].m_img.recycle();
          }
        }
        this.SManage.SnowImg = null;
      }
      // The hero's images are freed here, before the reference to SHero is dropped below.
      if (this.SManage.SHero.ASImg != null)
      {
        for (i = 0; i < this.SManage.SHero.ASImg.length; i++) {
          if (!this.SManage.SHero.ASImg[i].m_img.isRecycled()) {
              this.SManage.SHero.ASImg[i].m_img.recycle();
          }
        }
        this.SManage.SHero.ASImg = null;
      }
      if (this.SManage.SHero.tiles != null)
      {
        for (i = 0; i < this.SManage.SHero.tiles.length; i++) {
          if (!this.SManage.SHero.tiles[i].m_img.isRecycled()) {
              this.SManage.SHero.tiles[i].m_img.recycle();
          }
        }
        this.SManage.SHero.tiles = null;
      }
      if (this.SManage.Score != null)
      {
        for (i = 0; i < this.SManage.Score.length; i++) {
            this.SManage.Score[i] = null;
        }
        this.SManage.Score = null;
      }
      if (this.SManage.SHero != null) {
          this.SManage.SHero = null;
      }
      if (this.SManage.SMon != null) {
          this.SManage.SMon = null;
      }
    }
    // Touch images are freed and nulled slot by slot; the touch object itself is kept.
    if (this.touch != null)
    {
      for (i = 0; i < this.touch.touchimg.length; i++) {
        if (this.touch.touchimg[i] != null)
        {
          if (!this.touch.touchimg[i].m_img.isRecycled()) {
              this.touch.touchimg[i].m_img.recycle();
          }
          this.touch.touchimg[i] = null;
        }
      }
    }
  }
  
  /**
   * Pausing stops both sound channels. OnResume restarts only the music, and only if music is
   * enabled.
   */
  @Override
  public void OnPause()
  {
    this.Pause = true;
    _Sound.szStopSoundEFF();
    _Sound.szStopSoundBMG();
  }
  
  /**
   * Leaves the session by stopping sounds, starting the menu activity with a fade, and finishing
   * the current activity.
   */
  public void OnBackMenu()
  {
    _Sound.szStopSoundEFF();
    _Sound.szStopSoundBMG();
    Intent intent = new Intent();
    intent.setClass(MainActivity.mActivity, MainMenuActivity_800.class);
    MainActivity.mActivity.startActivity(intent);
    MainActivity.mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    
    MainActivity.mActivity.finish();
  }
    
  /**
   * Clears the pause and, if music is on, restarts the track for the current level.
   */
  @Override
  public void OnResume()
  {
    this.Pause = false;
    if (GlobalClass_800.SndVolumeBMG == 1) {
      if ((GameLevel % 10 == 0) && (GameLevel < 50)){
          K_Tools.g.sound.szPlaySound(40, true);
      }else if (GameLevel == 50){
          K_Tools.g.sound.szPlaySound(44, true);
      }else if (GameLevel < 10){
          K_Tools.g.sound.szPlaySound(35, true);
      }else if (GameLevel < 20){
          K_Tools.g.sound.szPlaySound(36, true);
      }else if (GameLevel < 30){
          K_Tools.g.sound.szPlaySound(35, true);
      }else if (GameLevel < 40){
          K_Tools.g.sound.szPlaySound(36, true);
      }else if (GameLevel < 50){
          K_Tools.g.sound.szPlaySound(39, true);
      }
    }
  }
  
  @Override
  public void OnBack() {}
  /**
   * saveGame must run before release, because saveGame reads SManage.SHero and release sets it to
   * null.
   */
  @Override
  public void onDestroy()
  {
    saveGame();
    release();
    // The result-panel state lives in shared globals, so it is reset here to keep a later session
    // from starting with the panel showing.
    this.StarIndex = 0;
    this.Num = 0;
    GlobalClass_800.isStar = false;
    SManage.P1Score10000Time = 0;
    GlobalClass_800.StarNum = 1;
    SnowManage.isP1Life = false;
    SnowManage.P1Score10000 = false;
  }
  
  @Override
  public int GetGameSpeed()
  {
    return 0;
  }
  
  @Override
  public void onMenu() {}
  
  /**
   * Pause and resume variants that only flip the flag and leave sound alone.
   */
  @Override
  public void OnPauseNoSound()
  {
    this.Pause = true;
  }
  
  @Override
  public void OnResumeNoSound()
  {
    this.Pause = false;
  }
  
  /**
   * One celebration sprite for the boss-clear overlay. It is placed at random and plays four
   * frames timed by its own counter.
   */
  class Victory
  {
        Image[] img_Victory = new Image[4];
        int index;
        int time;
        /**
         * Rolled positions are halved when drawn, so the sprite lands between x 100 and 225 and y
         * 80 and 160 of the game area.
         */
        int x = K_Tools.RandExC(200, 450);
        int y = K_Tools.RandExC(160, 320);
       /**
        * Each new sprite loads its own four images.
        */
       Victory(){
           for(int i=0;i<img_Victory.length;i++){
               img_Victory[i] = K_Tools.LoadImg("Star/victory_"+i);
           }
       }
      /**
       * Draws the current frame, then counts time and picks the next frame: 0 until time 5, then 1
       * until 10, 2 until 12, 3 until 14. The index first becomes 3 on the twelfth call, and
       * DrawBossPass then clears the slot.
       */
      public void DarwVictory(){
           K_Tools.DrawImg(img_Victory[this.index], this.x/2, this.y/2, 3, 255);
           time++;
           if(time<5){
               this.index = 0;
           }else if(time<10){
               this.index = 1;
           }else if(time<12){
               this.index = 2;
           }else if(time<14){
               this.index = 3;
           }
       }
  }
}
