/*
 * A boss-floor minion that is drawn from a shared 13-tile sprite sheet and advanced once per tick
 * by RunMon. RunMon first handles the death fall and vanish, the entry sequence and the
 * snow-encasement countdown. It then applies gravity and snaps the monster to the ground using the
 * map's collision codes under two probe points, and finally runs the walk, turn, jump or slide-in
 * state. States are queued in MonNextState and take effect after CheckWalk, which also resets the
 * per-state counters. Touching the hero kills the hero, unless the hero is super, in which case
 * the monster dies or is rolled away as a snowball.
 */
package com.lanbevio.game_800;

public class FloorBoss4Monster1 extends SnowMon
{
  // frame, offsetX, offsetY, transform, effect, align, alpha
  public static short[][] ShowMonData = {{0, -16, -26, 0, 0, 0, 255}, 
      {1, -16, -26, 0, 0, 0, 255}, 
      {0, -16, -26, 2, 0, 0, 255}, 
      {1, -16, -26, 2, 0, 0, 255}, 
      {5, -16, -26, 0, 0, 0, 255}, 
      {6, -16, -26, 0, 0, 0, 255}, 
      {5, -16, -26, 2, 0, 0, 255}, 
      {6, -16, -26, 2, 0, 0, 255}, 
      {2, -16, -26, 0, 0, 0, 255}, 
      {2, -16, -26, 2, 0, 0, 255}, 
      {0, -16, -26, 0, 0, 0, 255}, 
      {1, -16, -26, 0, 0, 0, 255}, 
      {2, -16, -26, 0, 0, 0, 255}, 
      {0, -16, -26, 2, 0, 0, 255}, 
      {1, -16, -26, 2, 0, 0, 255}, 
      {2, -16, -26, 2, 0, 0, 255}, 
      {3, -16, -26, 0, 0, 0, 255}, 
      {4, -16, -26, 0, 0, 0, 255}, 
      {3, -16, -26, 2, 0, 0, 255}, 
      {4, -16, -26, 2, 0, 0, 255}, 
      {7, -16, -26, 0, 0, 0, 255}, 
      {8, -16, -26, 0, 0, 0, 255}, 
      {9, -16, -24, 0, 0, 0, 255}, 
      {10, -16, -24, 0, 0, 0, 255}, 
      {11, -16, -24, 0, 0, 0, 255}, 
      {12, -16, -24, 0, 0, 0, 255}, 
      {9, -16, -24, 2, 0, 0, 255}, 
      {10, -16, -24, 2, 0, 0, 255}, 
      {11, -16, -24, 2, 0, 0, 255}, 
      {12, -16, -24, 2, 0, 0, 255}};
  /**
   * Each row is one action and lists the ShowMonData rows for its animation steps. Callers use the
   * even action for Mondir 0 and the odd one for Mondir 1. For example, action 6 at step 1 gives
   * row 11, which is tile 1.
   */
  public static byte[][] ShowMonSpirit = {{0, 2}, {1, 3}, {4, 5}, {6, 7}, {0, 1}, {2, 3}, {10, 11, 12, 11}, {13, 14, 15, 14}, {16, 17}, {18, 19}, {4, 20, 5, 21}, {6, 20, 7, 21}, {22, 23, 24, 25}, {26, 27, 28, 29}};
  /**
   * Extra vertical draw offset while walking; it steps by 3 between 0 and -6 and is added only in
   * the normal draw path.
   */
  int showWalkY;
  /**
   * Direction of the walk bob: 0 moves up toward -6, 1 moves back down to 0.
   */
  int showWalkType;
  /**
   * Ticks counted at the end of RunMon while the monster is not snowed; reaching 300 calls
   * SetDeath.
   */
  public int BlewTime;

  public FloorBoss4Monster1(SnowCanvas SC, int MonType, int code)
  {
    this.showWalkY = 0;
    this.showWalkType = 0;

    // SC must be stored before initMon, which reads the shared image manager through it.
    this.SC = SC;
    this.actionCode = code;
    this.MonType = MonType;
    initMon();
  }

  @Override
  public void InitNormal(int x, int y, int dir)
  {
    this.Mondir = dir;
    this.MonInitX = x;
    this.MonInitY = y;

    SetMonDown(this.Mondir);
    SetMonPosition(x, y);
    // Patrol bounds extend 24 px behind the spawn point only on the facing side; for dir 0 at MonX
    // 100 this gives Lline 76 and Rline 100.
    this.MonLline = (this.Mondir == 0 ? this.MonX - 24 : this.MonX);
    this.MonRline = (this.Mondir == 1 ? this.MonX + 24 : this.MonX);
    SetStart();
  }

  @Override
  void InitSpecial(int x, int y, int dir) {
    this.Mondir = dir;
    this.MonInitX = x;
    this.MonInitY = y;
    // State 20 is the slide-in branch of RunMon; the bounds then cover the whole screen width in
    // map units.
    this.MonState = 20;

    SetMonPosition(x, y);
    this.MonLline = 0;
    this.MonRline = (K_Tools.GameWidth / GlobalClass_800.cs);
  }

  @Override
  public void initMon()
  {
    this.MonTileCountMax = 13;
    // Slot 18 of the shared image cache holds this sheet, so the first instance loads the PNG and
    // later instances reuse the same tiles.
    if (this.SC.SManage.SMonImageManage[18] != null)
      this.MonTiles = this.SC.SManage.SMonImageManage[18];
    else {
      this.SC.SManage.SMonImageManage[18] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss4Monster1_.png", this.MonTileCountMax);
      this.MonTiles = this.SC.SManage.SMonImageManage[18];
    }

    // Matches the 16x24 box reported by GetTrueMonW and GetTrueMonH.
    SetMonCSColl(-8, -24, 16, 24);
  }

  @Override
  void DrawMon()
  {
    // Bit 0x2 of IsExistMon hides the monster; RunMon also stops on the same bit.
    if ((IsExistMon() & 0x2) == 2)
      return;
    int lv;
    int darwSnowY;
    // With bit 0x4 set, the body is drawn without the walk bob and without any snow overlay.
    if ((IsExistMon() & 0x4) == 4) {
      K_Tools.DrawRegion(this.MonTiles[this.MonShowFrame], this.MonX + this.MonOffsetX, this.MonY + this.MonOffsetY + StartY, this.MonTransform, this.MonEffect, this.MonAlign, this.MonAlpha);
    }
    else
    {
      // Above 252 the body is hidden and only the snow image shows.
      if (this.SnowTime <= 252) {
        K_Tools.DrawRegion(this.MonTiles[this.MonShowFrame], this.MonX + this.MonOffsetX, this.MonY + this.MonOffsetY + StartY + this.showWalkY, this.MonTransform, this.MonEffect, this.MonAlign, this.MonAlpha);
      }
      if (this.SnowTime > 0) {
        lv = 0;
        darwSnowY = this.MonY;
        // Snow level: above 252 gives 3 plus an animated 0 to 3, above 216 gives 2, above 108
        // gives 1, otherwise 0. For example, SnowTime 300 with MonSnowShowFrame 9 gives 3 +
        // (8/4)%4 = 5.
        if (this.SnowTime > 252) {
          lv = 3;
          if (this.MonSnowShowFrame != 0)
            lv += (this.MonSnowShowFrame - 1) / 4 % 4;
        }
        else if (this.SnowTime > 216) {
          lv = 2;
        }
        else if (this.SnowTime > 108) {
          lv = 1;
        }

        // Lifts the full snowball by 2 px on every animation step except step 2, so it bounces.
        if ((this.SnowTime > 252) && (this.MonSnowShowFrame != 0) && ((this.MonSnowShowFrame - 1) / 4 % 4 != 2))
          darwSnowY -= 2;

        K_Tools.DrawImg(this.SC.SManage.SnowImg[lv], this.MonX, darwSnowY + 6, 33, 255);
      }
    }
  }

  @Override
  void KeyMon()
  {
  }

  @Override
  int RunMon()
  {
    if ((IsExistMon() & 0x2) == 2)
      return 0;
    // Death has two phases: DeathType 0 falls with the same ground checks as normal movement, and
    // DeathType 1 animates in place until it is destroyed. The early return skips all other logic.
    if (4 == this.MonState) {
      if (this.DeathType == 0) {
        SetFrame(this.Mondir == 0 ? 2 : 3, K_Tools.swFrame / 4 % 2);
        // Value 100 is held so that state 6 can turn it back into 1; otherwise last tick's value
        // is kept in isDonwTypeUP and cleared.
        if (this.isDonwType != 100) {
          this.isDonwTypeUP = this.isDonwType;
          this.isDonwType = 0;
        }
        // Gravity of 1 px is applied before probing the tiles 7 px left and right of MonX in the
        // row containing MonY.
        MoveMon(0, 1);
        int donwX = (this.MonX - 7) / this.SC.SMap.SingleMapWitdh;
        int donwX2 = (this.MonX + 7) / this.SC.SMap.SingleMapWitdh;
        int donwY = this.MonY / this.SC.SMap.SingleMapHeight;
        int NumLeft = this.SC.SMap.GetMapCollData(donwX, donwY);
        int NumRight = this.SC.SMap.GetMapCollData(donwX2, donwY);
        if ((NumLeft == 8) && (NumRight == 9)) {
          if (this.MonUpState == 2) {
            this.MonNextState = 6;
            this.MonUpState = -1;
          }
          if (this.MonUpState == 8) {
            this.MonNextState = 2;
            this.MonSnowState = 0;
            this.RollSnowUPConut = 0;
            this.SnowStartdownY = -1;
            this.MonUpState = -1;
          }

          // An encased monster that has dropped more than 48 px since the fall began bounces via
          // SetSnowJump.
          if ((this.SnowTime > 252) && (this.SnowStartdownY != -1) && (this.MonY - this.SnowStartdownY > 48)) {
            SetSnowJump();
          }
          this.MonY = (this.SC.SMap.SingleMapHeight * donwY);
        }
        else if ((NumRight == 8) || ((NumLeft == 8) && (NumRight == 81)) || (NumRight == 82))
        {
          // tmpX is how far the right probe sits inside its tile.
          int tmpX = this.MonX + 7 - this.SC.SMap.SingleMapWitdh * donwX2;
          if (NumRight == 82) {
            donwY--;
            MoveMon(0, -tmpX);
          }
          if ((NumLeft == 8) && (NumRight == 81)) {
            if (this.Mondir == 1) {
              MoveMon(0, -tmpX);
              donwY--;
            } else if (this.Mondir == 0)
            {
              MoveMon(0, -(this.MonX - this.SC.SMap.SingleMapWitdh * donwX2));
              donwY--;
            }

            this.slopewalkUpstate = 0;
          }

          // The ground line is the tile top plus (tile width - tmpX), so it rises one pixel for
          // each pixel to the right. With 16x16 tiles, donwY 5 and tmpX 4, this gives tmpY = 80 +
          // 12 = 92.
          int tmpY = this.SC.SMap.SingleMapHeight * donwY + (this.SC.SMap.SingleMapWitdh - tmpX);
          // Snap when at or below the line, or when slopewalkUpstate is 1 from standing last tick,
          // so that walking downhill does not leave the ground.
          if ((this.MonY >= tmpY) || (this.slopewalkUpstate == 1)) {
            this.isDonwType = 1;
            SetMonY(tmpY);

            if (this.MonUpState == 2) {
              this.MonNextState = 6;
              this.MonUpState = -1;
              this.isDonwType = 100;
            } else if (this.MonState != 2) {
              this.MonNextState = 2;
              this.MonUpState = -1;
            }

            this.slopewalkUpstate = 0;
          }
        } else if ((NumLeft == 9) || ((NumRight == 9) && (NumLeft == 91)) || (NumLeft == 92))
        {
          // Mirror of the right-probe case: here the ground line is the tile top plus tmpX, so it
          // rises toward the left.
          int tmpX = this.MonX - 7 - this.SC.SMap.SingleMapWitdh * donwX;
          if (NumLeft == 92) {
            donwY--;
            MoveMon(0, tmpX);
          }
          if ((NumRight == 9) && (NumLeft == 91)) {
            if (this.Mondir == 1) {
              MoveMon(0, tmpX);
              donwY--;
            } else if (this.Mondir == 0)
            {
              MoveMon(0, -(this.MonY - this.SC.SMap.SingleMapHeight * donwY));
              donwY--;
            }
          }

          int tmpY = this.SC.SMap.SingleMapHeight * donwY + tmpX;
          if ((this.MonY >= tmpY) || (this.slopewalkUpstate == 1)) {
            this.isDonwType = 2;
            SetMonY(tmpY);

            if (this.MonUpState == 2) {
              this.MonNextState = 6;
              this.MonUpState = -1;
            } else if (this.MonState != 2) {
              this.MonNextState = 2;
              this.MonUpState = -1;
            }

            this.slopewalkUpstate = 0;
          }
        }
        else if ((((!CheckMonDonwToWalk(NumLeft, this.MonX - 7)) && (!CheckMonDonwToWalk(NumRight, this.MonX + 7))) || (K_Tools.Abs(this.MonY - this.SC.SMap.SingleMapHeight * donwY) > 5)) && (this.slopewalkUpstate != 0))
        {
          // Undo the 1 px probe step, then fall faster the farther the monster has dropped since
          // SnowStartdownY: under 6 px gives 1, under 18 gives 1 or 2, under 30 gives 2, under 36
          // gives 2 or 3, under 48 gives 3, otherwise 4. A 20 px drop moves 2 px per tick.
          MoveMon(0, -1);
          if (this.SnowStartdownY == -1) {
            this.SnowStartdownY = this.MonY;
          }
          if (this.SnowStartdownY != -1) {
            int DonwTmpY;
            if ((DonwTmpY = this.MonY - this.SnowStartdownY) < 6)
              MoveMon(0, 1);
            else if (DonwTmpY < 18)
              MoveMon(0, K_Tools.swFrame == 0 ? 1 : 2);
            else if (DonwTmpY < 30)
              MoveMon(0, 2);
            else if (DonwTmpY < 36)
              MoveMon(0, K_Tools.swFrame == 0 ? 2 : 3);
            else if (DonwTmpY < 48)
              MoveMon(0, 3);
            else {
              MoveMon(0, 4);
            }
          }
          this.slopewalkUpstate = 2;
        }
        else
        {
          this.SnowStartdownY = -1;
          this.MonY = (this.SC.SMap.SingleMapHeight * donwY);
          this.DeathType = 1;
          // Set to -1 so the increment below makes it 0 for the first DeathType 1 tick.
          this.MonFrame = -1;
        }
      } else if (this.DeathType == 1) {
        SetFrame(this.Mondir == 0 ? 10 : 11, K_Tools.swFrame % 4);

        // After 32 ticks of spinning, the monster is destroyed and effect 8 is spawned at its
        // position.
        if (this.MonFrame == 32) {
          this.DeathType = 3;
          this.isDestroy = true;
          this.isView = false;
          this.SC.SManage.ADDSEffect(8, this.MonX, this.MonY, this.Mondir);
        }
      }
      this.MonFrame += 1;
      return 1;
    }

    if (this.IsStart) {
      // Entry sequence timed by the base class counters: show a still frame once StartY reaches
      // -8, queue state 6 one tick after StartSecondFrame, and at 240 end the entry and widen the
      // bounds to the screen.
      if (StartSecondFrame == 0) {
        if (StartY >= -8)
          SetFrame(this.Mondir == 0 ? 10 : 11, 0);
      }
      else if (StartFrame == StartSecondFrame + 1)
        this.MonNextState = 6;
      else if (StartFrame == 240) {
        this.IsStart = false;
        this.MonLline = 0;
        this.MonRline = (K_Tools.GameWidth / GlobalClass_800.cs);
      }

    }

    // While snowed, a partly encased monster shows the struggle action and drops roll state. A
    // full one runs SnowWalkRun, except on a tick where ISRun is set, which only clears the flag.
    if (this.SnowTime > 0) {
      CheckSnowToJump();
      if (this.SnowTime < 252) {
        SetFrame(this.Mondir == 0 ? 12 : 13, K_Tools.swFrame % 8 / 4);
        if (this.MonSnowState != 0)
          this.MonSnowState = 0;
        if (this.SnowStartdownY != -1)
          this.SnowStartdownY = -1;
      }
      else if (this.ISRun) {
        this.ISRun = false;
      } else {
        SnowWalkRun();
      }
      // The timer drops 2 per tick; reaching exactly 0 queues state 7. While still above 252, the
      // monster skips ground checks entirely.
      this.SnowTime -= 2;
      if (this.SnowTime == 0)
        this.MonNextState = 7;
      else if (this.SnowTime > 252) {
        return 1;
      }

    }

    // Ground handling runs unless the monster is sliding in, and only when it is unsnowed and not
    // jumping, or partly snowed (1 to 251).
    if ((this.MonState != 20) && (((this.MonState != 3) && (this.SnowTime == 0)) || ((this.SnowTime > 0) && (this.SnowTime < 252)))) {
      if (this.isDonwType != 100) {
        this.isDonwTypeUP = this.isDonwType;
        this.isDonwType = 0;
      }
      MoveMon(0, 1);
      int donwX = (this.MonX - 7) / this.SC.SMap.SingleMapWitdh;
      int donwX2 = (this.MonX + 7) / this.SC.SMap.SingleMapWitdh;
      int donwY = this.MonY / this.SC.SMap.SingleMapHeight;
      int NumLeft = this.SC.SMap.GetMapCollData(donwX, donwY);
      int NumRight = this.SC.SMap.GetMapCollData(donwX2, donwY);
      if ((NumLeft == 8) && (NumRight == 9)) {
        if (this.MonUpState == 2) {
          this.MonNextState = 6;
          this.MonUpState = -1;
        }
        if (this.MonUpState == 8) {
          this.MonNextState = 2;
          this.MonSnowState = 0;
          this.RollSnowUPConut = 0;
          this.SnowStartdownY = -1;
          this.MonUpState = -1;
        }

        if ((this.SnowTime > 252) && (this.SnowStartdownY != -1) && (this.MonY - this.SnowStartdownY > 48)) {
          SetSnowJump();
        }
        this.MonY = (this.SC.SMap.SingleMapHeight * donwY);
      }
      else if ((NumRight == 8) || ((NumLeft == 8) && (NumRight == 81)) || (NumRight == 82))
      {
        int tmpX = this.MonX + 7 - this.SC.SMap.SingleMapWitdh * donwX2;
        if (NumRight == 82) {
          donwY--;
          MoveMon(0, -tmpX);
        }
        if ((NumLeft == 8) && (NumRight == 81)) {
          if (this.Mondir == 1) {
            MoveMon(0, -tmpX);
            donwY--;
          } else if (this.Mondir == 0)
          {
            MoveMon(0, -(this.MonX - this.SC.SMap.SingleMapWitdh * donwX2));
            donwY--;
          }

          this.slopewalkUpstate = 0;
        }

        int tmpY = this.SC.SMap.SingleMapHeight * donwY + (this.SC.SMap.SingleMapWitdh - tmpX);
        if ((this.MonY >= tmpY) || (this.slopewalkUpstate == 1)) {
          this.isDonwType = 1;
          SetMonY(tmpY);

          if (this.MonUpState == 2) {
            this.MonNextState = 6;
            this.MonUpState = -1;
            this.isDonwType = 100;
          } else if (this.MonState != 2) {
            this.MonNextState = 2;
            this.MonUpState = -1;
          }

          this.slopewalkUpstate = 0;
        }
      } else if ((NumLeft == 9) || ((NumRight == 9) && (NumLeft == 91)) || (NumLeft == 92))
      {
        int tmpX = this.MonX - 7 - this.SC.SMap.SingleMapWitdh * donwX;
        if (NumLeft == 92) {
          donwY--;
          MoveMon(0, tmpX);
        }
        if ((NumRight == 9) && (NumLeft == 91)) {
          if (this.Mondir == 1) {
            MoveMon(0, tmpX);
            donwY--;
          } else if (this.Mondir == 0)
          {
            MoveMon(0, -(this.MonY - this.SC.SMap.SingleMapHeight * donwY));
            donwY--;
          }
        }

        int tmpY = this.SC.SMap.SingleMapHeight * donwY + tmpX;
        if ((this.MonY >= tmpY) || (this.slopewalkUpstate == 1)) {
          this.isDonwType = 2;
          SetMonY(tmpY);

          if (this.MonUpState == 2) {
            this.MonNextState = 6;
            this.MonUpState = -1;
          } else if (this.MonState != 2) {
            this.MonNextState = 2;
            this.MonUpState = -1;
          }

          this.slopewalkUpstate = 0;
        }
      }
      else if ((((!CheckMonDonwToWalk(NumLeft, this.MonX - 7)) && (!CheckMonDonwToWalk(NumRight, this.MonX + 7))) || (K_Tools.Abs(this.MonY - this.SC.SMap.SingleMapHeight * donwY) > 4)) && (this.slopewalkUpstate != 0))
      {
        // Walking off an edge switches to state 1 with MonUpState 2, so landing later queues state
        // 6 and then walking again.
        MoveMon(0, -1);

        if (this.MonState == 2) {
          this.MonNextState = 1;
          this.MonUpState = 2;
        }
        if ((this.SnowTime > 0) && (this.MonState != 1)) {
          this.MonNextState = 1;
          this.MonUpState = 2;
        }
        if (this.SnowStartdownY == -1) {
          this.SnowStartdownY = this.MonY;
        }
        if (this.SnowStartdownY != -1) {
          int DonwTmpY;
          if ((DonwTmpY = this.MonY - this.SnowStartdownY) < 6)
            MoveMon(0, 1);
          else if (DonwTmpY < 18)
            MoveMon(0, K_Tools.swFrame == 0 ? 1 : 2);
          else if (DonwTmpY < 30)
            MoveMon(0, 2);
          else if (DonwTmpY < 36)
            MoveMon(0, K_Tools.swFrame == 0 ? 2 : 3);
          else if (DonwTmpY < 48)
            MoveMon(0, 3);
          else {
            MoveMon(0, 4);
          }
        }
        this.slopewalkUpstate = 2;
      } else {
        if (this.MonUpState == 2) {
          this.MonNextState = 6;
          this.MonUpState = -1;
        }
        // Mark the monster as grounded for the next tick, except after an encased drop of more
        // than 48 px.
        if ((this.SnowTime <= 252) || (this.SnowStartdownY == -1) || (this.MonY - this.SnowStartdownY <= 48))
        {
          this.slopewalkUpstate = 1;
        }
        this.SnowStartdownY = -1;
        this.MonY = (this.SC.SMap.SingleMapHeight * donwY);
      }

    }

    // A monster that falls 32 px past the screen bottom reappears 32 px above the top.
    if (this.MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32)
      this.MonY = -32;
    int Speed;
    // Snowed monsters skip the state machine and do not advance BlewTime.
    if (this.SnowTime > 0) {
      return 1;
    }
    CheckWalk();

    // A state queued earlier this tick, including by CheckWalk, takes effect here with fresh
    // frame, step and bob counters.
    if (this.MonNextState != -1) {
      this.MonState = this.MonNextState;
      this.MonNextState = -1;
      this.SpiritFrame[0] = 0;
      this.MonFrame = 0;
      this.showWalkY = 0;
      this.showWalkType = 0;
    }

    if (this.MonState == 1) {
      SetFrame(this.Mondir == 0 ? 2 : 3, K_Tools.swFrame / 4 % 2);
    }
    else if (this.MonState == 6) {
      // Landing pause of 16 ticks, then either the queued jump (state 3) or walking, restoring the
      // held isDonwType 100 or 200 to 1 or 2.
      SetFrame(this.Mondir == 0 ? 4 : 5, K_Tools.swFrame / 4 % 2);
      if (this.MonFrame == 16) {
        if (this.MonUpState == 3) {
          this.MonNextState = this.MonUpState;
          this.MonUpState = -1;
        }
        else {
          if (this.isDonwType == 100) {
            this.isDonwType = 1;
          } else if (this.isDonwType == 200) {
            this.isDonwType = 2;
          }
          this.MonNextState = 2;
          this.MonUpState = -1;
        }
      }
    }
    else if (this.MonState == 2) {
      // On sloped ground, every third tick adds a 1 px nudge of its own.
      if (this.isDonwType == 1) {
        if (K_Tools.swFrame % 3 == 1)
          MoveMon(-1, 1);
      }
      else if ((this.isDonwType == 2) && 
        (K_Tools.swFrame % 3 == 1)) {
        MoveMon(1, 1);
      }

      Speed = this.Mondir == 0 ? -2 : 2;

      // Vertical speed follows the ground direction; for dir 0 with isDonwType 1, Speed -2 gives
      // MoveMon(-2, 2).
      MoveMon(Speed, this.isDonwType == 1 ? -Speed : this.isDonwType == 2 ? Speed : 0);

      SetFrame(this.Mondir == 0 ? 6 : 7, this.SpiritFrame);
      // bob the sprite up and down while walking
      if (((this.SpiritFrame[0] == 0) || (this.SpiritFrame[0] == 2)) && (this.MonFrame % 2 == 1))
      {
        if (this.showWalkType == 0) {
          this.showWalkY -= 3;
          if (this.showWalkY <= -6)
            this.showWalkType = 1;
        }
        else if (this.showWalkType == 1) {
          this.showWalkY += 3;
          if (this.showWalkY >= 0) {
            this.showWalkType = 0;
          }
        }
      }

      // The walk step advances every 2 ticks, and SetFrame(int[]) wraps it within the 4-step
      // action.
      if ((this.MonFrame != 0) && (this.MonFrame % 2 == 0))
        this.SpiritFrame[0] += 1; 
    }
    else if (this.MonState == 5) {
      // Turn state: Mondir is already flipped, so the swapped action shows the old facing for 28
      // ticks before walking resumes.
      SetFrame(this.Mondir == 0 ? 7 : 6, K_Tools.swFrame / 2 % 4);
      if (this.MonFrame == 28)
        this.MonState = 2;
    }
    else if (this.MonState == 20) {
      // Slide-in moves 3 px per tick for 3 ticks, then 2 px per tick for 24 ticks, dropping 1 px
      // per tick in the last 8. That is 57 px across and 8 down, after which the monster falls.
      if (this.MonFrame < 3)
      {
        SetFrame(this.Mondir == 0 ? 12 : 13, 0);
        MoveMon(this.Mondir == 0 ? -3 : 3, 0);
      }
      else if (this.MonFrame < 27) {
        SetFrame(this.Mondir == 0 ? 12 : 13, (this.MonFrame - 3) / 8 % 3 + 1);

        if (this.MonFrame < 11)
          MoveMon(this.Mondir == 0 ? -2 : 2, 0);
        else if (this.MonFrame < 19)
          MoveMon(this.Mondir == 0 ? -2 : 2, 0);
        else if (this.MonFrame < 27)
          MoveMon(this.Mondir == 0 ? -2 : 2, 1);
      }
      else if (this.MonFrame == 27) {
        this.MonNextState = 1;
        this.MonUpState = 2;
      }
    }
    else if (this.MonState == 3) {
      SetFrame(this.Mondir == 0 ? 8 : 9, K_Tools.swFrame / 4 % 2);
      // Rises 18 px over ticks 0 to 8, 12 px over ticks 9 to 20, and 5 px on even ticks 22 to 30,
      // for 35 px in total, then falls at tick 32.
      if (this.JumpLevel == 0) {
        if (this.MonFrame < 9)
          MoveMon(0, -2);
        else if (this.MonFrame < 21)
          MoveMon(0, -1);
        else if ((this.MonFrame < 32) && (this.MonFrame % 2 == 0))
          MoveMon(0, -1);
        else if (this.MonFrame == 32)
        {
          this.MonNextState = 1;
          this.MonUpState = 2;
        }
      }
    }
    this.MonFrame += 1;
    this.BlewTime += 1;

    if (this.BlewTime >= 300) {
      SetDeath();
    }
    return 1;
  }

  /**
   * Picks row 2 for dir 0 and row 3 for dir 1, and starts in falling state 1 so that gravity
   * places it on the ground.
   */
  public void SetMonDown(int dir) {
    short[] tmpdata = ShowMonData[(dir == 0 ? 2 : 3)];
    this.MonShowFrame = tmpdata[0];
    this.MonOffsetX = tmpdata[1];
    this.MonOffsetY = tmpdata[2];
    this.MonTransform = tmpdata[3];
    this.MonEffect = tmpdata[4];
    this.MonAlign = tmpdata[5];
    this.MonAlpha = tmpdata[6];

    this.MonState = 1;
  }

  @Override
  public void SetFrame(int actNum, int frame)
  {
    // Negative steps are ignored, and steps past the end wrap; action 8 at step 5 becomes step 1,
    // which is row 17.
    if (frame < 0)
      return;
    if (frame >= ShowMonSpirit[actNum].length)
      frame %= ShowMonSpirit[actNum].length;
    short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame]];
    this.MonShowFrame = tmpdata[0];
    this.MonOffsetX = tmpdata[1];
    this.MonOffsetY = tmpdata[2];
    this.MonTransform = tmpdata[3];
    this.MonEffect = tmpdata[4];
    this.MonAlign = tmpdata[5];
    this.MonAlpha = tmpdata[6];
  }

  @Override
  public void SetFrame(int actNum, int[] frame)
  {
    // Unlike the int overload, this writes the wrapped step back into the array, keeping
    // SpiritFrame in range.
    if (frame[0] < 0)
      return;
    if (frame[0] >= ShowMonSpirit[actNum].length)
      frame[0] %= ShowMonSpirit[actNum].length;
    short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];

    this.MonShowFrame = tmpdata[0];
    this.MonOffsetX = tmpdata[1];
    this.MonOffsetY = tmpdata[2];
    this.MonTransform = tmpdata[3];
    this.MonEffect = tmpdata[4];
    this.MonAlign = tmpdata[5];
    this.MonAlpha = tmpdata[6];
  }

  public boolean CheckStop() {
    // Stop when the front edge, 12 px ahead, passes the bound on the facing side; for dir 1, MonX
    // 90 and Rline 100 give 102 > 100.
    this.IsStop = (((this.Mondir == 0) && (this.MonX - 12 < this.MonLline)) || ((this.Mondir == 1) && (this.MonX + 12 > this.MonRline)));

    return this.IsStop ? true : this.IsStop;
  }

  public void CheckWalk()
  {
    // Only walking monsters check ahead.
    if (this.MonState != 2) {
      return;
    }
    int CWalkX = 0; int CWalkY = 0; int Num = 0;
    int leftOffset = -6;
    // A stop flag left from the last call short-circuits CheckStop and falls through to the turn
    // branch, which clears it.
    if ((!this.IsStop) && (!CheckStop()))
    {
      CWalkX = this.MonX / this.SC.SMap.SingleMapWitdh;

      CWalkY = (this.MonY - 1) / this.SC.SMap.SingleMapHeight;
      // Checks the tile one row above; if CheckHero reports 2 and that tile is walkable, the
      // monster queues a landing pause followed by a jump.
      Num = this.SC.SMap.GetMapCollData(CWalkX, CWalkY - 1);
      if ((CheckHero() == 2) && (CheckMonDonwToWalk(Num, this.MonX))) {
        this.MonNextState = 6;

        this.MonUpState = 3;
        this.JumpLevel = 0;
        return;
      }
      // Probe 6 px ahead in the walking direction, in the row just above the feet.
      CWalkX = (this.MonX + (this.Mondir == 0 ? -6 : 6)) / this.SC.SMap.SingleMapWitdh;
      CWalkY = (this.MonY - 1) / this.SC.SMap.SingleMapHeight;
      Num = this.SC.SMap.GetMapCollData(CWalkX, CWalkY);
      boolean stop = false;

      // Codes 4 and 41 to 49 block only the left half of the tile, and codes 5 and 51 to 59 only
      // the right half, judged by where the probe falls.
      if ((Num == 4) || ((Num > 40) && (Num < 50)))
      {
        if (this.MonX + (this.Mondir == 0 ? -6 : 6) > this.SC.SMap.SingleMapWitdh * CWalkX) {
          if (this.MonX + (this.Mondir != 0 ? 6 : leftOffset) < this.SC.SMap.SingleMapWitdh * CWalkX + this.SC.SMap.SingleMapWitdh / 2)
            stop = true;
        }
      }
      else if ((Num == 5) || ((Num > 50) && (Num < 60))) {
        if (this.MonX + (this.Mondir == 0 ? -6 : 6) > this.SC.SMap.SingleMapWitdh * CWalkX + this.SC.SMap.SingleMapWitdh / 2) {
          if (this.MonX + (this.Mondir != 0 ? 6 : leftOffset) < this.SC.SMap.SingleMapWitdh * CWalkX + this.SC.SMap.SingleMapWitdh)
            stop = true;
        }
      }
      // Blocking codes or a blocked half-tile turn the monster around through state 5.
      if ((Num == 2) || (Num == 3) || (Num == 7) || (Num == 83) || (stop)) {
        this.MonNextState = 5;
        this.Mondir = (1 - this.Mondir);
      }
    }
    else {
      this.MonNextState = 5;
      this.Mondir = (1 - this.Mondir);
      this.IsStop = false;
    }
  }

  @Override
  int GetTrueMonX()
  {
    return this.MonX;
  }

  @Override
  int GetTrueMonY() {
    // The reported point is 6 px below MonY; CheckRollAttackMon treats it as the bottom centre of
    // a 16x24 box.
    return this.MonY + 6;
  }

  @Override
  int GetTrueMonW() {
    return 16;
  }

  @Override
  int GetTrueMonH() {
    return 24;
  }

  @Override
  boolean SetMonSnowTimeUP(int AddTime)
  {
    // Instead of adding snow time, any snow hit kills the monster outright unless it is sliding in
    // or already dying. The call reports success in every case.
    if ((this.MonState != 20) && (this.MonState != 4)) {
      SetDeath();
    }

    return true;
  }

  @Override
  public void SetDeath(int lv, int attackId)
  {
    _Sound.szPlaySoundEFF(12);
    SetDeath();
  }

  public void SetDeath() {
    // Death cannot restart or interrupt the slide-in, because states 20 and 4 are left alone.
    if ((this.MonState != 20) && (this.MonState != 4)) {
      this.DeathType = 0;

      this.MonState = 4;
      this.showWalkY = 0;
    }
  }

  @Override
  int CheckKillHero()
  {
    // Each early exit means no contact check; the method returns 0 on every path.
    if (((IsExistMon() & 0x1) == 1) && ((!this.SC.SManage.SHero.isSuper) || (this.MonSnowState == 7)))
      return 0;
    if ((IsExistMon() & 0x2) == 2)
      return 0;
    if (4 == this.MonState)
      return 0;
    if ((!this.SC.SManage.SHero.isSuper) && (this.SnowTime > 0))
      return 0;
    if (this.SC.SManage.SHero.isCheet(2) != 0)
      return 0;
    if (this.SC.SManage.SHero.Hero_State == 3)
      return 0;
    if (this.SC.SManage.SHero.Hero_State == 100) {
      return 0;
    }

    int[] CHDeath = new int[4];
    int[] CMDeath = new int[4];

    // A super hero uses a 48x48 box centred on its x and ending at its true y; otherwise a 12x12
    // box is used.
    if (this.SC.SManage.SHero.isSuper) {
      CHDeath[0] = (this.SC.SManage.SHero.GetHeroX() - 24);
      CHDeath[1] = (this.SC.SManage.SHero.GetHeroTrueY() - 48);
      CHDeath[2] = 48;
      CHDeath[3] = 48;
    } else {
      CHDeath[0] = (this.SC.SManage.SHero.GetHeroX() - 6);
      CHDeath[1] = (this.SC.SManage.SHero.GetHeroY() - 12);
      CHDeath[2] = 12;
      CHDeath[3] = 12;
    }

    // While sliding in, the monster's box is wider and shorter (26x16) than its normal 14x24 box.
    if (this.MonState == 20) {
      CMDeath[0] = (GetTrueMonX() - 13);
      CMDeath[1] = (this.MonY - 20 + 2);
      CMDeath[2] = 26;
      CMDeath[3] = 16;
    } else {
      CMDeath[0] = (GetTrueMonX() - 7);
      CMDeath[1] = (this.MonY - 24);
      CMDeath[2] = 14;
      CMDeath[3] = 24;
    }
    if (K_Tools.CheckRect(CHDeath, CMDeath)) {
      // A super hero kicks a fully encased monster away as a rolled snowball (rolled only when bit
      // 0x1 is clear), or otherwise kills it. Either way the kick count rises; a normal hero dies.
      if (this.SC.SManage.SHero.isSuper) {
        if (this.SnowTime > 252) {
          if ((IsExistMon() & 0x1) != 1) {
            this.SC.SManage.AddRollSnow(this.actionCode, this.SC.SManage.SHero.HeroID);
          }
          SetSnowDestroy();
        } else {
          SetDeath();
        }
        this.SC.SManage.KickSnowballNum += 1;
      } else {
        this.SC.SManage.SHero.SetDeath(0);
      }
    }
    return 0;
  }

  @Override
  boolean IsEffectKillMon() {
    return this.SnowTime > 0;
  }

  @Override
  public void Destroy()
  {
  }

  @Override
  public void AddBossHp(int add) {
  }

  @Override
  public void CheckRollAttackMon(int code) {
    // The other monster's 24x24 box spans 12 px left of its true x and 24 px above its true y.
    // This monster's box is centred on its true x, with its bottom at its true y; an overlap kills
    // it through SetDeath with the death sound.
    if (this.SC.SManage.SMon[code] != null) {
      int MainX = this.SC.SManage.SMon[code].GetTrueMonX();
      int MainY = this.SC.SManage.SMon[code].GetTrueMonY();
      MainX -= 12;
      MainY -= 24;
      int subX = GetTrueMonX();
      int subY = GetTrueMonY();
      int subW = GetTrueMonW();
      int subH = GetTrueMonH();
      subX -= subW >> 1;
      subY -= subH;
      if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH))
        SetDeath(9, code);
    }
  }
}
