/*
 * Runs one snow-game monster: RunMon advances it one frame, and DrawMon draws whatever sprite and
 * snow overlay that frame left set. The constructor loads the sprites. InitNormal or InitSpecial
 * places the monster and picks its first state. Each RunMon pass handles the death flight (state
 * 4), the snow-cover timer, gravity and ground contact against map collision codes, then
 * CheckWalk. RunMon then applies any staged MonNextState in one place and runs the current state's
 * frame-counted motion script. Most logic communicates through shared fields (MonState,
 * MonNextState, MonUpState, MonFrame, SnowTime, isDonwType, slopewalkUpstate), so the order of
 * these steps inside RunMon matters.
 */
package com.lanbevio.game_800;

public class FloorBoss2Monster extends SnowMon {
    /**
     * Frames counted since InitSpecial reset it. RunMon increments it on every pass that reaches
     * its end, and once it exceeds 284 while the monster walks (state 2), the monster is sent to
     * state 51.
     */
    public int BlewTime;
    /**
     * Phase of state 51. Phase 0 plays action 8 or 9 for 64 frames and then switches to phase 1.
     * Phase 1 plays action 10 and, at frame 32, may drop an item and destroys the monster.
     */
    public int BlewType;
    /**
     * Spawn offsets added to the caller's point by InitSpecial, indexed by its dir argument 0 to
     * 5. The first three have negative x and, with dir below 3, face left; the last three mirror
     * them and face right.
     */
    public short[][] specialXY = new short[][] { { -75, -6 }, { -60, -56 }, { -33, -66 }, { 33, -66 }, { 60, -56 }, { 75, -6 } };
    /**
     * Each row is tile index, x offset, y offset, transform, effect, align and alpha, copied field
     * by field into the Mon* draw fields by SetFrame and SetMonDown.
     */
    public static short[][] ShowMonData = new short[][] { { 0, -16, -26, 0, 0, 0, 255 }, { 0, -16, -26, 2, 0, 0, 255 }, { 1, -16, -26, 0, 0, 0, 255 }, { 2, -16, -26, 0, 0, 0, 255 }, { 3, -16, -26, 0, 0, 0, 255 }, { 1, -16, -26, 2, 0, 0, 255 }, { 2, -16, -26, 2, 0, 0, 255 }, { 3, -16, -26, 2, 0, 0, 255 }, { 4, -16, -26, 0, 0, 0, 255 }, { 5, -16, -26, 0, 0, 0, 255 }, { 4, -16, -26, 2, 0, 0, 255 }, { 5, -16, -26, 2, 0, 0, 255 }, { 12, -16, -26, 0, 0, 0, 255 }, { 13, -16, -26, 0, 0, 0, 255 }, { 12, -16, -26, 2, 0, 0, 255 }, { 13, -16, -26, 2, 0, 0, 255 }, { 14, -16, -26, 0, 0, 0, 255 }, { 14, -16, -26, 2, 0, 0, 255 }, { 15, -16, -26, 0, 0, 0, 255 }, { 16, -16, -26, 0, 0, 0, 255 }, { 17, -16, -26, 0, 0, 0, 255 }, { 18, -16, -26, 0, 0, 0, 255 }, { 19, -16, -26, 0, 0, 0, 255 }, { 20, -16, -26, 0, 0, 0, 255 } };

    /**
     * Maps an action number to its sequence of ShowMonData rows. For example, action 2 is
     * {2,3,2,4}, so frame 5 wraps to index 1 and shows row 3.
     */
    public static byte[][] ShowMonSpirit = new byte[][] { { 0 }, { 1 }, { 2, 3, 2, 4 }, { 5, 6, 5, 7 }, { 8, 9 }, { 10, 11 }, { 12, 13 }, { 14, 15 }, { 0, 18, 0, 19 }, { 1, 18, 1, 19 }, { 20, 21, 22, 23 }, { 16 }, { 17 }, { 18, 19 } };

    /**
     * Stores the canvas, the action code used to identify this monster to SManage, and the type,
     * then loads the shared sprites.
     */
    public FloorBoss2Monster(SnowCanvas SC, int MonType, int code) {
        this.SC = SC;
        this.actionCode = code;
        this.MonType = MonType;
        initMon();
    }

    public void InitNormal(int x, int y, int dir) {
        this.Mondir = dir;
        this.MonInitX = x;
        this.MonInitY = y;
        // Starts in state 1 with a standing pose, so the gravity code in RunMon drops the monster
        // onto the ground before it walks.
        SetMonDown(this.Mondir);
        SetMonPosition(x, y);
        
        // The patrol bounds are 24 pixels wide on the facing side of the spawn point. For example,
        // with MonX 100 and dir 0, they are 76 and 100; CheckStop adds a 12-pixel margin to these
        // bounds when testing them.
        this.MonLline = (this.Mondir == 0) ? this.MonX - 24 : this.MonX;
        this.MonRline = (this.Mondir == 1) ? this.MonX + 24 : this.MonX;
        SetStart();
    }

    /**
     * Places the monster at one of six fixed offsets around (x, y) and starts the hop script of
     * state 20, whose path RunMon chooses from SpecialType.
     */
    void InitSpecial(int x, int y, int dir) {
        this.SpecialType = (byte)dir;
        // Indices 0 to 2 face left and 3 to 5 face right, which matches the sign of the x offsets
        // in specialXY.
        this.Mondir = (dir < 3) ? 0 : 1;
        this.MonInitX = this.specialXY[dir][0] + x;
        this.MonInitY = this.specialXY[dir][1] + y;
        this.MonState = 20;
        this.MonFrame = 0;
        SetMonPosition(this.MonInitX, this.MonInitY);
        // The bounds span the whole screen width in map units, so the bound test in CheckStop only
        // trips near the screen edges.
        this.MonLline = 0;
        this.MonRline = K_Tools.GameWidth / GlobalClass_800.cs;
        // Resetting this starts the countdown after which a walking monster enters state 51.
        this.BlewTime = 0;
    }

    public void initMon() {
        this.MonTileCountMax = 21;
        // All instances share the sprite array in slot 14 of SMonImageManage, so the image is
        // loaded at most once and later monsters reuse it.
        if (this.SC.SManage.SMonImageManage[14] != null) {
            this.MonTiles = this.SC.SManage.SMonImageManage[14];
        } else {
            this.SC.SManage.SMonImageManage[14] = K_Tools.LoadSpriteImg("FloorBoss/FloorBoss2Monster_.png", this.MonTileCountMax);
            this.MonTiles = this.SC.SManage.SMonImageManage[14];
        }
        // Uses the same 16 by 24 size that GetTrueMonW and GetTrueMonH return.
        SetMonCSColl(-8, -24, 16, 24);
    }

    void DrawMon() {
        // When bit 2 of IsExistMon is set, nothing is drawn; RunMon uses the same test to skip the
        // whole update.
        if ((IsExistMon() & 0x2) == 2)
            return;
        // When bit 4 is set, the body is drawn with no snow overlay, whatever SnowTime is.
        if ((IsExistMon() & 0x4) == 4) {
            K_Tools.DrawRegion(this.MonTiles[this.MonShowFrame], this.MonX + this.MonOffsetX, this.MonY + this.MonOffsetY + SnowMon.StartY, this.MonTransform, this.MonEffect, this.MonAlign, this.MonAlpha);
        } else {
            // The body is drawn only up to 252; above that, only the snow overlay is drawn over
            // it.
            if (SnowTime <= 252)
                K_Tools.DrawRegion(this.MonTiles[this.MonShowFrame], this.MonX + this.MonOffsetX, this.MonY + this.MonOffsetY + SnowMon.StartY, this.MonTransform, this.MonEffect, this.MonAlign, this.MonAlpha);
            if (SnowTime > 0) {
                // Overlay level is 0 up to 108, 1 up to 216 and 2 up to 252. Above 252 it is 3
                // plus an animation phase: for example, MonSnowShowFrame 9 gives (9-1)/4%4 = 2, so
                // lv is 5.
                int lv = 0;
                int darwSnowY = this.MonY;
                if (SnowTime > 252) {
                    lv = 3;
                    if (this.MonSnowShowFrame != 0)
                        lv += (this.MonSnowShowFrame - 1) / 4 % 4;
                } else if (SnowTime > 216) {
                    lv = 2;
                } else if (SnowTime > 108) {
                    lv = 1;
                }
                // Lifts the overlay 2 pixels in every animation phase except phase 2, which gives
                // the covered snowball a bob.
                if (SnowTime > 252 && this.MonSnowShowFrame != 0 && (this.MonSnowShowFrame - 1) / 4 % 4 != 2) {
                    darwSnowY -= 2;
                }
                K_Tools.DrawImg(this.SC.SManage.SnowImg[lv], this.MonX, darwSnowY + 6, 33, 255);
            }
        }
    }

    void KeyMon() {}

    /**
     * Returns 0 only when bit 2 of IsExistMon is set, and 1 otherwise. The order of the steps
     * below matters: death flight, snow timer, gravity, walking checks, state switch, then the
     * state script.
     */
    int RunMon() {
        if ((IsExistMon() & 0x2) == 2)
            return 0;
        // In state 4 the monster flies sideways at 4 pixels a frame, with vertical steps read from
        // Mon_Death_Y at DeathConut2. It returns before gravity and the other states run.
        if (4 == this.MonState) {
            int donwX;
            int donwY;
            int Num,donwX1,donwX2, NumLeft, NumRight;
            // Samples the tile 8 pixels ahead of the body in the facing direction and just below
            // its centre, to decide whether to bounce.
            donwX = (MonX + ((this.Mondir == 0) ? -8 : 8)) / this.SC.SMap.SingleMapWitdh;
            donwY = (this.MonY + 8) / this.SC.SMap.SingleMapHeight;
            Num = this.SC.SMap.GetMapCollData(donwX, donwY);
            // Landing is only tested once DeathType is 2 and DeathUpDistance is not positive.
            if (this.DeathType == 2 && this.DeathUpDistance <= 0) {
                donwX1 = (this.MonX - 7) / this.SC.SMap.SingleMapWitdh;
                donwX2 = (this.MonX + 7) / this.SC.SMap.SingleMapWitdh;
                NumLeft = this.SC.SMap.GetMapCollData(donwX1, donwY);
                NumRight = this.SC.SMap.GetMapCollData(donwX2, donwY);
                // When either foot, 7 pixels left or right of centre, is over ground and MonY is
                // within 8 pixels of that row's top, the monster snaps to the row top. It then
                // skips phase 0 of state 51 and goes straight to phase 1, with the snow cleared.
                if ((CheckMonDonwToWalk(NumLeft, this.MonX - 7) || CheckMonDonwToWalk(NumRight, this.MonX + 7) || (this.Mondir == 0 && NumLeft == 9) || (this.Mondir == 1 && NumRight == 8)) &&
                        K_Tools.Abs(this.MonY - this.SC.SMap.SingleMapHeight * donwY) <= 8) {
                    this.MonY = this.SC.SMap.SingleMapHeight * donwY;
                    this.MonState = 51;
                    this.MonNextState = -1;
                    this.BlewType = 1;
                    this.SnowTime = 0;
                    this.MonFrame = 0;
                    return 1;
                }
            }
            // Reverses at the map's left or right edge, with an 8-pixel margin, or when the tile
            // ahead has code 2, 4, 5 or 6.
            if ((this.Mondir == 0 && this.MonX <= 8) || (this.Mondir == 1 && this.MonX >= this.SC.SMap.SingleMapWitdh * this.SC.SMap.MapColumn - 8)) {
                this.Mondir = 1 - this.Mondir;
            } else if (Num == 2 || Num == 6) {
                this.Mondir = 1 - this.Mondir;
            } else if (Num == 4) {
                this.Mondir = 1 - this.Mondir;
            } else if (Num == 5) {
                this.Mondir = 1 - this.Mondir;
            }
            // When the body reaches the top of the screen before index 71, the index is mirrored
            // to 142 minus itself, which jumps to the later part of the Mon_Death_Y table. For
            // example, 40 becomes 102. During the first 18 frames the body is also pushed down 18
            // pixels.
            if (this.MonY <= 0 && this.DeathConut2 < 71) {
                this.DeathConut2 = 142 - this.DeathConut2;
                if (this.DeathConut < 18)
                    this.MonY += 18;
            }
            // Clamps the index at 141, the last entry used, and sets DeathType 2 so the landing
            // test above can run.
            if (this.DeathConut2 >= 141) {
                if (this.DeathType != 2)
                    this.DeathType = 2;
                this.DeathConut2 = 141;
            }
            MoveMon((this.Mondir == 0) ? -4 : 4, Mon_Death_Y[this.DeathConut2]);
            // For the first 18 frames, the animation index is DeathConut halved, and odd frames
            // add 2 more pixels of sideways push, so the body moves 6 pixels on odd frames instead
            // of 4.
            if (this.DeathConut < 18) {
                SetFrame(13, this.DeathConut >> 1);
                if (this.DeathConut % 2 == 1) {
                    MoveMon((this.Mondir == 0) ? -2 : 2, 0);
                }
            } else {
                SetFrame(13, (this.DeathConut >> 1) % 4);
            }
            this.DeathConut++;
            this.DeathConut2++;
            // Wraps vertically: once the body is 32 pixels below the screen bottom, it reappears
            // 32 pixels above the top.
            if (this.MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
                this.MonY = -32;
            }
            int i = 1;
            return i;
        }
        // Snow cover wears off 2 per frame. Below 252 the monster shows struggling frames that
        // alternate every 4 swFrame ticks, and its rolling state and fall start are cleared.
        if (this.SnowTime > 0) {
            CheckSnowToJump();
            if (this.SnowTime < 252) {
                SetFrame((this.Mondir == 0) ? 6 : 7, K_Tools.swFrame % 8 / 4);
                if (this.MonSnowState != 0)
                    this.MonSnowState = 0;
                if (this.SnowStartdownY != -1)
                    this.SnowStartdownY = -1;
            } else if (this.ISRun) {
                this.ISRun = false;
            } else {
                SnowWalkRun();
            }
            this.SnowTime -= 2;
            // Reaching exactly 0 sends the monster back to walking. While still above 252, it
            // returns here, so gravity and walking do not run and SnowWalkRun alone moves the
            // snowball.
            if (this.SnowTime == 0) {
                this.MonNextState = 2;
            } else if (this.SnowTime > 252) {
                return 1;
            }
        }
        // Gravity runs for every state except the hop (20) and state 51. It covers a monster that
        // is not jumping and has no snow, or one that is partly covered.
        if (this.MonState != 20 && this.MonState != 51 &&
                ((this.MonState != 3 && this.SnowTime == 0) || (this.SnowTime > 0 && this.SnowTime < 252))) {
            int donwX, donwX2, donwY, NumRight, NumLeft;
            // Value 100 is kept so that state 6 can later restore it to 1. Any other value is
            // saved into isDonwTypeUP and cleared, so it is set again only if a diagonal floor is
            // found this frame.
            if (this.isDonwType != 100) {
                this.isDonwTypeUP = this.isDonwType;
                this.isDonwType = 0;
            }
            // Probes 1 pixel down, then reads the tiles under the left and right feet, 7 pixels
            // either side of centre.
            MoveMon(0, 1);
            donwX = (this.MonX - 7) / this.SC.SMap.SingleMapWitdh;
            donwX2 = (this.MonX + 7) / this.SC.SMap.SingleMapWitdh;
            donwY = this.MonY / this.SC.SMap.SingleMapHeight;
            NumLeft = this.SC.SMap.GetMapCollData(donwX, donwY);
            NumRight = this.SC.SMap.GetMapCollData(donwX2, donwY);
            // A left code of 8 next to a right code of 9 is treated as level ground. The monster
            // snaps to the row top and ends any fall or rolling state that MonUpState records.
            if (NumLeft == 8 && NumRight == 9) {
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
                // A snowball that has fallen more than 48 pixels since SnowStartdownY bounces via
                // SetSnowJump.
                if (this.SnowTime > 252 && this.SnowStartdownY != -1 && this.MonY - this.SnowStartdownY > 48) {
                    SetSnowJump();
                }
                this.MonY = this.SC.SMap.SingleMapHeight * donwY;
            } else if (NumRight == 8 || (NumLeft == 8 && NumRight == 81) || NumRight == 82) {
                int tmpY, tmpX;
                // Code 82 moves the reference up one row and lifts the body by the foot offset, so
                // the surface continues from the tile above.
                if (NumRight == 82) {
                    donwY--;
                    tmpX = this.MonX + 7 - this.SC.SMap.SingleMapWitdh * donwX2;
                    MoveMon(0, -tmpX);
                } else {
                    tmpX = this.MonX + 7 - this.SC.SMap.SingleMapWitdh * donwX2;
                }
                // An 8 and 81 pair also steps up a row; the lift depends on the facing direction.
                // Clearing slopewalkUpstate means the snap below happens only if the body is
                // actually at or under the line.
                if (NumLeft == 8 && NumRight == 81) {
                    if (this.Mondir == 1) {
                        MoveMon(0, -tmpX);
                        donwY--;
                    } else if (this.Mondir == 0) {
                        MoveMon(0, -(this.MonX - this.SC.SMap.SingleMapWitdh * donwX2));
                        donwY--;
                    }
                    this.slopewalkUpstate = 0;
                }
                tmpY = this.SC.SMap.SingleMapHeight * donwY + this.SC.SMap.SingleMapWitdh - tmpX;
                // Snaps when the body is at or below the line, or when it was on the ground last
                // frame, so a walker keeps contact when going down the diagonal. isDonwType 1
                // makes state 2 add a matching vertical step.
                if (this.MonY >= tmpY || this.slopewalkUpstate == 1) {
                    this.isDonwType = 1;
                    SetMonY(tmpY);
                    // A monster landing from a fall pauses in state 6. isDonwType 100 survives the
                    // reset at the top of this block, and state 6 turns it back into 1.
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
            } else if (NumLeft == 9 || (NumRight == 9 && NumLeft == 91) || NumLeft == 92) {
                int tmpY, tmpX;
                tmpX = this.MonX - 7 - this.SC.SMap.SingleMapWitdh * donwX;
                if (NumLeft == 92) {
                    donwY--;
                    MoveMon(0, tmpX);
                }
                if (NumRight == 9 && NumLeft == 91) {
                    if (this.Mondir == 1) {
                        MoveMon(0, tmpX);
                        donwY--;
                    } else if (this.Mondir == 0) {
                        // Facing left, the body is first lifted back to its row top before the row
                        // index moves up.
                        int tmpYEx = this.MonY - this.SC.SMap.SingleMapHeight * donwY;
                        MoveMon(0, -tmpYEx);
                        donwY--;
                    }
                }
                tmpY = this.SC.SMap.SingleMapHeight * donwY + tmpX;
                if (this.MonY >= tmpY || this.slopewalkUpstate == 1) {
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
            } else if (((CheckMonDonwToWalk(NumLeft, this.MonX - 7) || CheckMonDonwToWalk(NumRight, this.MonX + 7)) && K_Tools.Abs(this.MonY - this.SC.SMap.SingleMapHeight * donwY) <= 2) || this.slopewalkUpstate == 0) {
                if (this.MonUpState == 2) {
                    this.MonNextState = 6;
                    this.MonUpState = -1;
                }
                // A snowball that fell more than 48 pixels is not marked as grounded, so the
                // bounce state stays available.
                if (this.SnowTime <= 252 || this.SnowStartdownY == -1 || this.MonY - this.SnowStartdownY <= 48) {
                    this.slopewalkUpstate = 1;
                }
                this.SnowStartdownY = -1;
                this.MonY = this.SC.SMap.SingleMapHeight * donwY;
            } else {
                int DonwTmpY;
                // Nothing underfoot, so the 1-pixel probe is undone. A walker, or a partly
                // snow-covered monster, switches to falling (state 1), and MonUpState 2 records
                // that the landing should lead into the state 6 pause.
                MoveMon(0, -1);
                if (this.MonState == 2) {
                    this.MonNextState = 1;
                    this.MonUpState = 2;
                }
                if (this.SnowTime > 0 && this.MonState != 1) {
                    this.MonNextState = 1;
                    this.MonUpState = 2;
                }
                if (this.SnowStartdownY == -1)
                    this.SnowStartdownY = this.MonY;
                if (this.SnowStartdownY != -1) {
                    // Fall speed grows with the distance fallen so far
                    DonwTmpY = this.MonY - this.SnowStartdownY;
                    // Fall speeds are 1 pixel up to 6 pixels fallen, alternating 1 and 2 up to 18,
                    // 2 up to 30, alternating 2 and 3 up to 36, 3 up to 48, then 4. For example,
                    // 20 pixels fallen gives 2 pixels a frame.
                    if (DonwTmpY < 6) {
                        MoveMon(0, 1);
                    } else if (DonwTmpY < 18) {
                        MoveMon(0, (K_Tools.swFrame == 0) ? 1 : 2);
                    } else if (DonwTmpY < 30) {
                        MoveMon(0, 2);
                    } else if (DonwTmpY < 36) {
                        MoveMon(0, (K_Tools.swFrame == 0) ? 2 : 3);
                    } else if (DonwTmpY < 48) {
                        MoveMon(0, 3);
                    } else {
                        MoveMon(0, 4);
                    }
                }
                // Value 2 marks the monster airborne, so next frame the diagonal branches snap
                // only when the body really reaches the line.
                this.slopewalkUpstate = 2;
            }
        }
        if (this.MonY >= K_Tools.GameHeight / GlobalClass_800.cs + 32) {
            this.MonY = -32;
        }
        // Any remaining snow stops walking, the state switch and the state scripts for this frame.
        if (this.SnowTime > 0)
            return 1;
        CheckWalk();
        // Staged state changes are applied here, in one place, and reset MonFrame and the walk
        // animation index, so each state's frame-counted script starts at 0.
        if (this.MonNextState != -1) {
            this.MonState = this.MonNextState;
            this.MonNextState = -1;
            this.SpiritFrame[0] = 0;
            this.MonFrame = 0;
        }
        // Hop paths after InitSpecial, mirrored by facing. Type 0 or 5 moves 42 pixels sideways
        // and rises 1 pixel on frames 4, 8 through 28, 7 pixels in all. Type 1 or 4 moves 44
        // pixels and rises a net 32. Type 2 or 3 moves 39 pixels and rises 76. Each then walks at
        // frame 28, 26 or 30.
        if (this.MonState == 20) {
            SetFrame((this.Mondir == 0) ? 11 : 12, 0);
            if (this.SpecialType == 0 || this.SpecialType == 5) {
                if (this.MonFrame < 14) {
                    MoveMon((this.Mondir == 0) ? -2 : 2, 0);
                } else if (this.MonFrame < 28) {
                    MoveMon((this.Mondir == 0) ? -1 : 1, 0);
                }
                if (this.MonFrame < 30 && this.MonFrame % 4 == 0 && this.MonFrame != 0)
                    MoveMon(0, -1);
                if (this.MonFrame == 28) {
                    this.MonNextState = 2;
                }
            } else if (this.SpecialType == 1 || this.SpecialType == 4) {
                if (this.MonFrame < 10) {
                    MoveMon((this.Mondir == 0) ? -2 : 2, 0);
                } else if (this.MonFrame < 26) {
                    MoveMon((this.Mondir == 0) ? -(this.MonFrame % 2 + 1) : (this.MonFrame % 2 + 1), 0);
                }
                if (this.MonFrame < 2) {
                    MoveMon(0, -4);
                } else if (this.MonFrame < 6) {
                    MoveMon(0, -3);
                } else if (this.MonFrame < 10) {
                    MoveMon(0, -2);
                } else if (this.MonFrame < 14) {
                    MoveMon(0, -(this.MonFrame % 2 + 1));
                } else if (this.MonFrame < 18) {
                    MoveMon(0, 1);
                } else if (this.MonFrame < 22) {
                    MoveMon(0, -(this.MonFrame % 2));
                }
                if (this.MonFrame == 26) {
                    this.MonNextState = 2;
                }
            } else if (this.SpecialType == 2 || this.SpecialType == 3) {
                if (this.MonFrame < 14) {
                    MoveMon((this.Mondir == 0) ? -(this.MonFrame % 2) : (this.MonFrame % 2), 0);
                } else if (this.MonFrame < 30) {
                    MoveMon((this.Mondir == 0) ? -2 : 2, 0);
                }
                if (this.MonFrame < 14) {
                    MoveMon(0, -4);
                } else if (this.MonFrame < 22) {
                    MoveMon(0, -2);
                } else if (this.MonFrame < 26) {
                    MoveMon(0, -1);
                }
                if (this.MonFrame == 30)
                    this.MonNextState = 2;
            }
        } else if (this.MonState == 1) {
            SetFrame((this.Mondir == 0) ? 4 : 5, this.MonFrame % 2);
        } else if (this.MonState == 6) {
            if (this.MonFrame == 0) {
                SetFrame((this.Mondir == 0) ? 0 : 1, 0);
            } else if (this.MonFrame <= 17) {
                SetFrame((this.Mondir == 0) ? 0 : 1, 0);
            } else if (this.MonFrame == 18) {
                if (this.MonUpState == 3) {
                    this.MonNextState = this.MonUpState;
                    this.MonUpState = -1;
                } else {
                    if (this.isDonwType == 100) {
                        this.isDonwType = 1;
                    } else if (this.isDonwType == 200) {
                        this.isDonwType = 2;
                    }
                    this.MonNextState = 2;
                }
            }
        } else if (this.MonState == 2) {
            int Speed;
            // On a diagonal floor, every third swFrame tick adds a 1-pixel drift along it.
            if (this.isDonwType == 1) {
                if (K_Tools.swFrame % 3 == 1)
                    MoveMon(-1, 1);
            } else if (this.isDonwType == 2 && K_Tools.swFrame % 3 == 1) {
                MoveMon(1, 1);
            }
            // Speed alternates 2 and 1 pixels a frame, 1.5 on average, unless SpeedMode is 1,
            // which keeps a steady 2.
            if (this.Mondir == 0) {
                if (this.SpeedMode == 1) {
                    Speed = -2;
                } else if (this.MonFrame % 2 == 1) {
                    Speed = -1;
                } else {
                    Speed = -2;
                }
            } else if (this.SpeedMode == 1) {
                Speed = 2;
            } else if (this.MonFrame % 2 == 1) {
                Speed = 1;
            } else {
                Speed = 2;
            }
            // The vertical step follows the floor type: on type 1 a left walker moves down, and on
            // type 2 it moves up.
            MoveMon(Speed, (this.isDonwType == 1) ? -Speed : ((this.isDonwType == 2) ? Speed : 0));
            SetFrame((this.Mondir == 0) ? 2 : 3, this.SpiritFrame);
            // The walk animation steps every 4 frames when IsStart is set and every 2 otherwise.
            // The array form of SetFrame wraps the index in place, so it stays bounded.
            if (this.IsStart) {
                if (this.MonFrame != 0 && this.MonFrame % 4 == 0)
                    this.SpiritFrame[0] = this.SpiritFrame[0] + 1;
            } else if (this.MonFrame != 0 && this.MonFrame % 2 == 0) {
                this.SpiritFrame[0] = this.SpiritFrame[0] + 1;
            }
        } else if (this.MonState == 5) {
            SetFrame((this.Mondir == 0) ? 0 : 1, 0);
            if (this.MonFrame == 12)
                this.MonNextState = 2;
        } else if (this.MonState == 3) {
            SetFrame((this.Mondir == 0) ? 4 : 5, this.MonFrame % 2);
            // Level 0, set when CheckWalk sees a target above, rises straight up 18 + 12 + 5 = 35
            // pixels, then falls at frame 32.
            if (this.JumpLevel == 0) {
                if (this.MonFrame < 9) {
                    MoveMon(0, -2);
                } else if (this.MonFrame < 21) {
                    MoveMon(0, -1);
                } else if (this.MonFrame < 32 && this.MonFrame % 2 == 0) {
                    MoveMon(0, -1);
                } else if (this.MonFrame == 32) {
                    this.MonNextState = 1;
                    this.MonUpState = 2;
                }
            } else if (this.JumpLevel == 1 || this.JumpLevel == 2) {
                if (this.MonFrame > 8 && this.MonFrame < 24 && this.MonFrame % 4 != 0)
                    MoveMon((this.Mondir == 0) ? -1 : 1, 0);
                if (this.MonFrame < 11) {
                    MoveMon(0, -1);
                } else if (this.MonFrame < 24 && this.MonFrame % 2 == 0) {
                    MoveMon(0, -1);
                } else if (this.MonFrame == 24) {
                    this.MonNextState = 1;
                    this.MonUpState = 2;
                }
            } else if (this.JumpLevel == 3 || this.JumpLevel == 4) {
                if (this.MonFrame > 17 && this.MonFrame < 30) {
                    int step;
                    if (this.MonFrame % 2 == 0) {
                        step = 1;
                    } else {
                        step = 1;
                    }
                    MoveMon((this.Mondir == 0) ? -step : step, 0);
                }
                if (this.MonFrame < 9) {
                    MoveMon(0, -2);
                } else if (this.MonFrame < 21) {
                    MoveMon(0, -1);
                } else if (this.MonFrame < 30 && this.MonFrame % 2 == 0) {
                    MoveMon(0, -1);
                } else if (this.MonFrame == 30) {
                    this.MonNextState = 1;
                    this.MonUpState = 2;
                }
            }
        } else if (this.MonState == 51) {
            // Setting MonFrame to -1 means the increment at the end of RunMon starts phase 1 at
            // frame 0.
            if (this.BlewType == 0) {
                SetFrame((this.Mondir == 0) ? 8 : 9, this.MonFrame);
                if (this.MonFrame == 64) {
                    this.BlewType = 1;
                    this.MonFrame = -1;
                }
            } else if (this.BlewType == 1) {
                SetFrame(10, this.MonFrame / 2);
                if (this.MonFrame == 32) {
                    // An item drops only when the monster died through SetDeath. A timed-out
                    // walker is destroyed without one.
                    if (this.isDeath)
                        this.SC.SManage.AddItem(K_Tools.Rand(10), MonX, MonY - (GetTrueMonH() >> 1));
                    this.isDestroy = true;
                }
            }
        }
        this.MonFrame++;
        this.BlewTime++;
        // Once BlewTime exceeds 284, a walking monster is staged into state 51.
        if (this.BlewTime > 284 && this.MonState == 2)
            this.MonNextState = 51;
        return 1;
    }

    /**
     * Applies a standing pose, row 2 facing left and row 3 facing right, and sets state 1.
     */
    public void SetMonDown(int dir) {
        short[] tmpdata = ShowMonData[(dir == 0) ? 2 : 3];
        this.MonShowFrame = tmpdata[0];
        this.MonOffsetX = tmpdata[1];
        this.MonOffsetY = tmpdata[2];
        this.MonTransform = tmpdata[3];
        this.MonEffect = tmpdata[4];
        this.MonAlign = tmpdata[5];
        this.MonAlpha = tmpdata[6];
        this.MonState = 1;
    }

    /**
     * Shows the given frame of an action, wrapping indexes past the end of the sequence. A
     * negative frame leaves the current pose unchanged.
     */
    public void SetFrame(int actNum, int frame) {
        if (frame >= 0) {
            if (frame >= (ShowMonSpirit[actNum]).length) {
                frame %= (ShowMonSpirit[actNum]).length;
            }
            short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame]];
            this.MonShowFrame = tmpdata[0];
            this.MonOffsetX = tmpdata[1];
            this.MonOffsetY = tmpdata[2];
            this.MonTransform = tmpdata[3];
            this.MonEffect = tmpdata[4];
            this.MonAlign = tmpdata[5];
            this.MonAlpha = tmpdata[6];
        }
    }

    /**
     * Same as the int form, but writes the wrapped index back into frame[0], so the caller's
     * counter stays in range.
     */
    public void SetFrame(int actNum, int[] frame) {
        if (frame[0] >= 0) {
            if (frame[0] >= (ShowMonSpirit[actNum]).length) {
                frame[0] = frame[0] % (ShowMonSpirit[actNum]).length;
            }
            short[] tmpdata = ShowMonData[ShowMonSpirit[actNum][frame[0]]];
            this.MonShowFrame = tmpdata[0];
            this.MonOffsetX = tmpdata[1];
            this.MonOffsetY = tmpdata[2];
            this.MonTransform = tmpdata[3];
            this.MonEffect = tmpdata[4];
            this.MonAlign = tmpdata[5];
            this.MonAlpha = tmpdata[6];
        }
    }

    public boolean CheckStop() {
        // Stops within 12 pixels of the patrol bound on the facing side. For example, with
        // MonLline 76, a left walker stops once MonX is below 88.
        this.IsStop = (this.Mondir == 0 && this.MonX - 12 < this.MonLline) || (this.Mondir == 1 && this.MonX + 12 > this.MonRline);
        if (!this.IsStop) {
            // Collision with other monsters may set IsStop
            this.SC.SManage.CheckStopCollAllMon(this.actionCode);
        }
        return this.IsStop;
    }

    /**
     * Runs only while walking. It stages a turn, a straight jump at a target above, or a climbing
     * jump over an obstacle.
     */
    public void CheckWalk() {
        int CWalkX, CWalkY, Num;
        if (this.MonState != 2)
            return;
        // A stop already flagged, for example by monster collision, or a reached bound, stages a
        // 12-frame pause and reverses direction at once. IsStop is then cleared.
        if (this.IsStop || CheckStop()) {
            this.MonNextState = 5;
            this.Mondir = 1 - this.Mondir;
            this.IsStop = false;
        } else {
            // Reads the tile one row above the body row at the body's centre. Only when CheckHero
            // returns 2 and that tile passes CheckMonDonwToWalk does the monster jump straight up.
            CWalkX = this.MonX / this.SC.SMap.SingleMapWitdh;
            CWalkY = (this.MonY - 1) / this.SC.SMap.SingleMapHeight;
            Num = this.SC.SMap.GetMapCollData(CWalkX, CWalkY - 1);
            if (CheckHero() == 2 && CheckMonDonwToWalk(Num, this.MonX)) {
                this.MonNextState = 6;
                this.MonUpState = 3;
                this.JumpLevel = 0;
            } else {
                // Reads the tile 6 pixels ahead of the body in its row.
                CWalkX = (this.MonX + ((this.Mondir == 0) ? -6 : 6)) / this.SC.SMap.SingleMapWitdh;
                CWalkY = (this.MonY - 1) / this.SC.SMap.SingleMapHeight;
                Num = this.SC.SMap.GetMapCollData(CWalkX, CWalkY);
                boolean isStop = false;
                // Codes 5 and 51 to 59 block only when the point ahead lies in the tile's right
                // half. Codes 4 and 41 to 49 block only when it lies in the left half.
                if (Num != 4 && (Num <= 40 || Num >= 50)) {
                    if (Num == 5 || (Num > 50 && Num < 60)) {
                        if (this.MonX + ((this.Mondir == 0) ? -6 : 6) > this.SC.SMap.SingleMapWitdh * CWalkX + this.SC.SMap.SingleMapWitdh / 2 && this.MonX + ((this.Mondir == 0) ? -6 : 6) < this.SC.SMap.SingleMapWitdh * CWalkX +
                                this.SC.SMap.SingleMapWitdh) {
                            isStop = true;
                        }
                    }
                } else if (this.MonX + ((this.Mondir == 0) ? -6 : 6) > this.SC.SMap.SingleMapWitdh * CWalkX && this.MonX + ((this.Mondir == 0) ? -6 : 6) < this.SC.SMap.SingleMapWitdh * CWalkX + this.SC.SMap.SingleMapWitdh / 2) {
                    isStop = true;
                }
                // On an obstacle, the monster jumps if the tile two rows above that point has code
                // 0, and otherwise turns back.
                if (Num == 2 || Num == 3 || Num == 7 || Num == 83 || isStop) {
                    if (this.SC.SMap.GetMapCollData(CWalkX, CWalkY - 2) == 0) {
                        this.MonNextState = 6;
                        this.MonUpState = 3;
                        this.JumpLevel = (this.Mondir == 0) ? 3 : 4;
                    } else {
                        this.MonNextState = 5;
                        this.Mondir = 1 - this.Mondir;
                    }
                }
            }
        }
    }

    int GetTrueMonX() {
        return this.MonX;
    }

    int GetTrueMonY() {
        // The reference point sits 6 pixels below MonY. CheckRollAttackMon treats it as the bottom
        // centre of a 16 by 24 box.
        return this.MonY + 6;
    }

    int GetTrueMonW() {
        return 16;
    }

    int GetTrueMonH() {
        return 24;
    }

    /**
     * Returns false, adding no snow, in state 51.
     */
    boolean SetMonSnowTimeUP(int AddTime) {
        if (51 == this.MonState)
            return false;
        // Each hit scores 10 while the monster is not yet fully covered.
        if (this.SnowTime < 252)
            SnowManage.ADDP1Score(10);
        // A hit that crosses 252 adds 192 instead of AddTime. For example, 200 plus 60 becomes
        // 392, which leaves a long time above 252.
        if (this.SnowTime < 252 && this.SnowTime + AddTime > 252) {
            this.SnowTime += 192;
        } else {
            this.SnowTime += AddTime;
        }
        // A hit during the hop ends it and switches to walking, so gravity applies from the next
        // frame.
        if (this.MonState == 20)
            this.MonState = 2;
        return true;
    }

    /**
     * Starts the death flight, lifting the body by half its height. The score id is 10 plus the
     * attacker's RollLv, capped at 18, or 18 whenever the attacker's DrawRollType is nonzero.
     */
    public void SetDeath(int lv, int attackId) {
        K_Tools.g.sound.szPlaySoundEFF(12);
        this.MonState = 4;
        this.isDeath = true;
        this.DeathConut = 0;
        this.DeathConut2 = 0;
        this.DeathType = 1;
        this.DeathUpDistance = 0;
        this.MonY -= GetTrueMonH() >> 1;
        this.DeathItemLv = lv;
        int tmpid = this.SC.SManage.SMon[attackId].RollLv;
        if (tmpid > 8 || (this.SC.SManage.SMon[attackId]).DrawRollType != 0)
            tmpid = 8;
        this.SC.SManage.AddScore(tmpid + 10, GetTrueMonX(), GetTrueMonY() - (GetTrueMonH() >> 1) + K_Tools.Rand(3));
        (this.SC.SManage.SMon[attackId]).RollLv++;
    }

    /**
     * Same flight as the other SetDeath, with score id 11 and no item level. CheckKillHero calls
     * it when a super hero touches an uncovered monster.
     */
    public void SetDeath() {
        K_Tools.g.sound.szPlaySoundEFF(12);
        this.MonState = 4;
        this.isDeath = true;
        this.DeathConut = 0;
        this.DeathConut2 = 0;
        this.DeathType = 1;
        this.DeathUpDistance = 0;
        this.MonY -= GetTrueMonH() >> 1;
        this.DeathItemLv = -1;
        this.SC.SManage.AddScore(11, GetTrueMonX(), GetTrueMonY() - (GetTrueMonH() >> 1) + K_Tools.Rand(3));
        // KickSnowballNum is also raised here.
        this.SC.SManage.KickSnowballNum++;
    }

    /**
     * Always returns 0. Its effect is the death of the hero or the monster on contact.
     */
    int CheckKillHero() {
        // Checks only while the monster is not in its death flight, the bit 2 flag is clear, the
        // hero is not in states 3 or 100, and isCheet(2) is 0. It also needs the monster to be
        // uncovered or the hero super. A super hero is also checked when bit 1 is set, unless
        // MonSnowState is 7.
        if ((((IsExistMon() & 0x1) != 1 || (this.SC.SManage.SHero.isSuper && this.MonSnowState != 7)) && (IsExistMon() & 0x2) != 2 && 4 != this.MonState) && (this.SC.SManage.SHero.isSuper || this.SnowTime <= 0) && this.SC.SManage.SHero.isCheet(2) == 0 && this.SC.SManage.SHero.Hero_State != 3 && this.SC.SManage.SHero.Hero_State != 100) {
            int[] CHDeath = new int[4];
            int[] CMDeath = new int[4];
            // A super hero uses a 48-pixel box standing on its true Y; a normal hero uses a
            // 12-pixel box ending at its Y.
            if (this.SC.SManage.SHero.isSuper) {
                CHDeath[0] = this.SC.SManage.SHero.GetHeroX() - 24;
                CHDeath[1] = this.SC.SManage.SHero.GetHeroTrueY() - 48;
                CHDeath[2] = 48;
                CHDeath[3] = 48;
            } else {
                CHDeath[0] = this.SC.SManage.SHero.GetHeroX() - 6;
                CHDeath[1] = this.SC.SManage.SHero.GetHeroY() - 12;
                CHDeath[2] = 12;
                CHDeath[3] = 12;
            }
            if (this.MonState == 20) {
                CMDeath[0] = this.MonX - 5;
                CMDeath[1] = this.MonY - 16;
                CMDeath[2] = 10;
                CMDeath[3] = 14;
            } else if (this.MonState == 51 && this.DeathType == 1) {
                CMDeath[0] = this.MonX - 16;
                CMDeath[1] = this.SC.SManage.SHero.GetHeroY() - 32;
                CMDeath[2] = 32;
                CMDeath[3] = 32;
            } else {
                CMDeath[0] = GetTrueMonX() - 6;
                CMDeath[1] = this.MonY - 16;
                CMDeath[2] = 12;
                CMDeath[3] = 14;
            }
            if (K_Tools.CheckRect(CHDeath, CMDeath))
                if (this.SC.SManage.SHero.isSuper) {
                    // A super hero turns a fully covered monster into a rolling snowball owned by
                    // the hero, unless bit 1 is set, and removes it. Any other touch kills the
                    // monster.
                    if (this.SnowTime > 252) {
                        if ((IsExistMon() & 0x1) != 1)
                            this.SC.SManage.AddRollSnow(this.actionCode, this.SC.SManage.SHero.HeroID);
                        SetSnowDestroy();
                        this.SC.SManage.KickSnowballNum++;
                    } else {
                        SetDeath();
                    }
                } else {
                    this.SC.SManage.SHero.SetDeath(0);
                }
        }
        return 0;
    }

    public void Destroy() {}

    public void AddBossHp(int add) {}

    /**
     * Any snow at all, not only full cover, makes this report true.
     */
    boolean IsEffectKillMon() {
        return (this.SnowTime > 0);
    }

    /**
     * Kills this monster with item level 9 when the given rolling monster's 24-pixel box overlaps
     * this monster's 16 by 24 box. Both boxes are built from the GetTrueMon values, and an empty
     * slot is ignored.
     */
    public void CheckRollAttackMon(int code) {
        int subX, subY, MainX, MainY, subW, subH;
        if (this.SC.SManage.SMon[code] == null)
            return;
        MainX = this.SC.SManage.SMon[code].GetTrueMonX();
        MainY = this.SC.SManage.SMon[code].GetTrueMonY();
        MainX -= 12;
        MainY -= 24;
        subX = GetTrueMonX();
        subY = GetTrueMonY();
        subW = GetTrueMonW();
        subH = GetTrueMonH();
        subX -= subW >> 1;
        subY -= subH;
        if (K_Tools.CheckRect(MainX, MainY, 24, 24, subX, subY, subW, subH))
            SetDeath(9, code);
    }
}
