/*
 * A monster that spawns with a 32-frame blink, then patrols a walkable span and turns at walls,
 * bounds and ledges. Every 81st walking frame it stops to attack, showing a fire-ring overlay and
 * spawning effects. When killed it blinks out and leaves an item. RunMon is the per-frame driver:
 * it waits until StartFrame reaches 180, applies gravity and slope snapping from map collision
 * codes, lets CheckWalk turn the monster or queue an attack, then commits the queued MonNextState
 * before animating that state. SetFrame fills the draw fields that DrawMon reads, and SetDeath and
 * SetMonSnowTimeUP both lead into the dying state 4.
 */
package com.lanbevio.game_800;

public class Unusual extends SnowMon {

    /**
     * Each row holds seven values that SetFrame copies in order into MonShowFrame, MonOffsetX,
     * MonOffsetY, MonTransform, MonEffect, MonAlign and MonAlpha; rows 2 and 3 reuse tiles 0 and 1
     * with transform 2.
     */
    static public short ShowMonData[][] = {
        {0, -16, -32, 0, 0, 0, 255,},
        {1, -16, -32, 0, 0, 0, 255,},
        {0, -16, -32, 2, 0, 0, 255,},
        {1, -16, -32, 2, 0, 0, 255,},
        {2, -16, -32, 0, 0, 0, 255,},
        {3, -16, -32, 0, 0, 0, 255,}
    };
    /**
     * Indexed by action: 0 and 1 are the walk cycles chosen by Mondir and alternate two
     * ShowMonData rows, while 2 and 3 are the single-row attack poses.
     */
    static public byte ShowMonSpirit[][] = {
        {0, 1},
        {2, 3},
        {4},
        {5}
    };
    public int PumpkinStartY, PumpkinStartType;
    public short PumpkinTime;
    /**
     * Set during the first 50 frames of state 9 and cleared at frame 50 or on death; DrawMon draws
     * the fire ring only while it is true.
     */
    boolean isShowEffect;

    public final short PUMPKINTIMEMAX = 2340;
    public int AttackTime;
    /**
     * CheckWalk counts walking frames in AttackTime and queues state 9 once the count passes 80.
     */
    public final int ATTACKTIMEMAX = 80;

    /**
     * SC must be stored before initMon runs, because initMon reads the shared image slots through
     * it.
     */
    public Unusual(SnowCanvas SC, int MonType, int ActionCode) {
        this.SC = SC;
        this.MonType = MonType;
        this.actionCode = ActionCode;
        initMon();
    }

    /**
     * Loads the 4-tile monster sheet into SManage slot 7 and the 4-tile fire-ring sheet into
     * EffectImg slot 3 only when empty, so all instances share one copy; DrawMon indexes the ring
     * with MonFrame % 4.
     */
    void initMon() {
        MonTileCountMax = 4;
        if (SC.SManage.SMonImageManage[7] != null) {
            MonTiles = SC.SManage.SMonImageManage[7];
        } else {
            SC.SManage.SMonImageManage[7] = K_Tools.LoadSpriteImg("MonData/Unusual_.png", MonTileCountMax);
            MonTiles = SC.SManage.SMonImageManage[7];
        }
        int EffectTileCountMax = 4;
        if (SC.SManage.EffectImg[3] == null) {
            SC.SManage.EffectImg[3] = K_Tools.LoadSpriteImg("Fire/FireRing_.png", EffectTileCountMax);
        }

        SetMonCSColl(-28, -32, 28, 32);

    }

    /**
     * Patrol bounds run from 0 to the screen width divided by GlobalClass_800.cs, and every
     * monster starts in state 20, the spawn blink.
     */
    void InitNormal(int MonX, int MonY, int MonDir) {
        Mondir = MonDir;
        MonInitX = MonX;
        MonInitY = MonY;
        SetMonPosition(MonX, MonY);
        MonLline = 0;
        MonRline = (K_Tools.GameWidth / GlobalClass_800.cs);
        {
            MonState = 20;
            MonFrame = 0;
        }
    }

    void InitSpecial(int MonX, int MonY, int MonDir) {
    }

    /**
     * A frame with IsFlicker set draws nothing and clears the flag, so setting it on odd frames
     * makes the sprite blink. The ring is drawn at MonX, MonY without the sprite offsets.
     */
    void DrawMon() {
        if (isView) {
            switch (MonState) {
                default:
                    if (IsFlicker) {
                        IsFlicker = false;
                    } else {
                        K_Tools.DrawRegion(MonTiles[MonShowFrame],
                                MonX + MonOffsetX, MonY + MonOffsetY,
                                MonTransform,
                                MonEffect,
                                MonAlign, MonAlpha);
                        if (isShowEffect) {
                            K_Tools.DrawImg(SC.SManage.EffectImg[3][MonFrame % 4],
                                    MonX, MonY, (33), 255);
                        }
                    }
                    break;
            }
        }

    }

    void KeyMon() {
    }

    int RunMon() {
        // Until StartFrame reaches 180 the monster neither moves nor animates; StartFrame is
        // advanced outside this method.
        if (StartFrame < 180) {
            return 0;
        }
        switch (MonState) {
            case 4:
                // dying: blink, then leave an item behind
                if (MonFrame % 2 == 1) {
                    IsFlicker = true;
                } else {
                    SetFrame(Mondir == 0 ? 0 : 1, 0);
                }
                // After 16 blinks, item 15 drops half the box height above the feet (MonY - 14,
                // since GetTrueMonH is 28), and the monster is removed.
                if (MonFrame == 32) {
                    SC.SManage.AddItem(15,
                            MonX, MonY - (GetTrueMonH() >> 1));
                    isDestroy = true;
                    isDeath = true;
                    isView = false;
                }
                MonFrame++;
                break;
            default:
                // gravity and slope handling, skipped while attacking
                if (MonState != 9) {
                    // The slope flag from the previous frame is saved and reset, so each frame
                    // recomputes it. The value 100, set when landing on a slope from state 2,
                    // suppresses this reset.
                    if (isDonwType != 100) {
                        isDonwTypeUP = isDonwType;
                        isDonwType = 0;
                    }

                    // The monster is pushed 1 px down first; then the tiles under x-7 and x+7 in
                    // the feet row are sampled.
                    MoveMon(0, 1);

                    int DonwX = (MonX - 7) / SC.SMap.SingleMapWitdh;
                    int DonwX2 = (MonX + 7) / SC.SMap.SingleMapWitdh;

                    int DonwY = (MonY) / SC.SMap.SingleMapHeight;
                    int NumL = SC.SMap.GetMapCollData(DonwX, DonwY);
                    int NumR = SC.SMap.GetMapCollData(DonwX2, DonwY);

                    // Code 8 on the left with 9 on the right means both probes sit where two
                    // slopes meet, so the monster is snapped to the row top.
                    if (NumL == 8 && NumR == 9) {
                        if (MonUpState == 2) {
                            MonNextState = 6;
                            MonUpState = -1;
                        }

                        if (MonUpState == 8) {
                            MonNextState = 2;
                            MonSnowState = 0;
                            RollSnowUPConut = 0;
                            SnowStartdownY = -1;
                            MonUpState = -1;
                        }
                        if (SnowTime > 252 && SnowStartdownY != -1 && MonY - SnowStartdownY > 48) {
                            SetSnowJump();
                        }
                        MonY = DonwY * SC.SMap.SingleMapHeight;
                    } else if (NumR == 8 || (NumL == 8 && NumR == 81) || NumR == 82) {
                        int LastCoordinateA = (MonX + 7) - (SC.SMap.SingleMapWitdh * DonwX2);
                        if (NumR == 82) {
                            DonwY--;
                            MoveMon(0, -LastCoordinateA);
                        }

                        if (NumL == 8 && NumR == 81) {
                            if (Mondir == 1) {
                                MoveMon(0, -LastCoordinateA);
                                DonwY--;
                            } else if (Mondir == 0) {
                                MoveMon(0, -(MonX - (SC.SMap.SingleMapWitdh * DonwX2)));
                                DonwY--;
                            }
                            slopewalkUpstate = 0;
                        }

                        LastCoordinateA = SC.SMap.SingleMapHeight * DonwY + (SC.SMap.SingleMapWitdh - LastCoordinateA);

                        // The monster is snapped only once the feet reach the surface, or while
                        // slopewalkUpstate is 1. isDonwType 1 makes the walking state add vertical
                        // motion along the slope.
                        if (MonY >= LastCoordinateA || slopewalkUpstate == 1) {
                            isDonwType = 1;
                            SetMonY(LastCoordinateA);
                            if (MonUpState == 2) {
                                MonNextState = 6;
                                MonUpState = -1;
                                isDonwType = 100;
                            } else if (MonState != 2) {
                                MonNextState = 2;
                                MonUpState = -1;
                            }
                            slopewalkUpstate = 0;
                        }

                    } else if (NumL == 9 || (NumR == 9 && NumL == 91) || NumL == 92) {
                        int LastCoordinateA = (MonX - 7) - (SC.SMap.SingleMapWitdh * DonwX);

                        if (NumL == 92) {
                            DonwY--;
                            MoveMon(0, LastCoordinateA);
                        }

                        if (NumR == 9 && NumL == 91) {
                            if (Mondir == 1) {
                                MoveMon(0, LastCoordinateA);
                                DonwY--;
                            } else if (Mondir == 0) {
                                MoveMon(0, -(MonY - (SC.SMap.SingleMapHeight * DonwY)));
                                DonwY--;
                            }
                        }

                        LastCoordinateA = SC.SMap.SingleMapHeight * DonwY + (LastCoordinateA);
                        if (MonY >= LastCoordinateA || slopewalkUpstate == 1) {
                            isDonwType = 2;
                            SetMonY(LastCoordinateA);
                            if (MonUpState == 2) {
                                MonNextState = 6;
                                MonUpState = -1;
                            } else if (MonState != 2) {
                                MonNextState = 2;
                                MonUpState = -1;
                            }
                            slopewalkUpstate = 0;
                        }
                    } else if (((!CheckMonDonwToWalk(NumL, MonX - 7)
                            && !CheckMonDonwToWalk(NumR, MonX + 7))
                            || K_Tools.Abs(MonY - (DonwY * SC.SMap.SingleMapHeight)) > 4)
                            && slopewalkUpstate != 1) {
                        MoveMon(0, -1);
                        if (MonState == 2) {
                            MonNextState = 1;
                            MonUpState = 2;
                            CheckWalkStopConut = 1;
                        }
                        if (SnowTime > 0 && MonState != 1) {
                            MonNextState = 1;
                            MonUpState = 2;
                        }
                        if (SnowStartdownY == -1) {
                            SnowStartdownY = MonY;
                        }
                        // Fall speed depends on the distance fallen: 1 px below 6, then 1 or 2 by
                        // swFrame below 18, 2 below 30, 2 or 3 below 36, 3 below 48, then 4.
                        // Example: after 20 px the monster falls 2 px per frame.
                        if (SnowStartdownY != -1) {
                            int DonwTmpY = MonY - SnowStartdownY;
                            if (DonwTmpY < 6) {
                                MoveMon(0, 1);
                            } else if (DonwTmpY < 18) {
                                MoveMon(0, ((K_Tools.swFrame == 0) ? 1 : 2));
                            } else if (DonwTmpY < 30) {
                                MoveMon(0, 2);
                            } else if (DonwTmpY < 36) {
                                MoveMon(0, ((K_Tools.swFrame == 0) ? 2 : 3));
                            } else if (DonwTmpY < 48) {
                                MoveMon(0, (3));
                            } else {
                                MoveMon(0, (4));
                            }
                        }
                        slopewalkUpstate = 2;
                    } else {
                        // On landing the fall start is cleared and the feet are set 3 px below the
                        // row top.
                        SnowStartdownY = -1;
                        MonY = (DonwY * SC.SMap.SingleMapHeight) + 3;
                        if (MonState != 2) {
                            MonNextState = 2;
                        }
                    }
                }
                // Runs every frame, but CheckWalk itself returns unless the monster is walking.
                CheckWalk();
                // A state queued by gravity or CheckWalk is committed here, so it animates this
                // same frame from MonFrame 0 with the walk cycle reset.
                if (MonNextState != -1) {
                    MonState = MonNextState;
                    MonNextState = -1;
                    SpiritFrame[0] = 0;
                    MonFrame = 0;
                }
                switch (MonState) {
                    // The spawn blink mirrors the death blink, and after 32 frames walking is
                    // queued.
                    case 20:
                        if (MonFrame % 2 == 1) {
                            IsFlicker = true;
                        } else {
                            SetFrame(Mondir == 0 ? 0 : 1, 0);
                        }
                        if (MonFrame == 32) {

                            MonFrame = -1;
                            MonNextState = 2;
                        }
                        break;
                    // On a slope, an extra diagonal down-slope step is added whenever swFrame % 3
                    // is 1. The main step is 1 px in the facing direction, plus ±1 vertically
                    // along the slope.
                    case 2: {
                        if (isDonwType == 1) {
                            if (K_Tools.swFrame % 3 == 1) {
                                MoveMon(-1, 1);
                            }
                        } else if (isDonwType == 2) {
                            if (K_Tools.swFrame % 3 == 1) {
                                MoveMon(1, 1);
                            }
                        }
                        int Speed = Mondir == 0 ? -1 : 1;
                        MoveMon(Speed, isDonwType == 1 ? -Speed : isDonwType == 2 ? Speed : 0);
                        SetFrame(Mondir == 0 ? 0 : 1, SpiritFrame);
                        // The walk pose advances every 8 frames; SetFrame wraps SpiritFrame[0]
                        // back into range.
                        if (MonFrame != 0 && MonFrame % 8 == 0) {
                            SpiritFrame[0]++;
                        }
                    }
                    break;
                    // Gravity is skipped in this state. Frames 0 to 49 hold pose 2 with the ring,
                    // frames 50 to 54 hold pose 3, and frame 55 queues walking again.
                    case 9:
                        if (MonFrame < 50) {
                            SetFrame(2, 0);
                            isShowEffect = true;
                        } else if (MonFrame < 55) {
                            isShowEffect = false;
                            if (MonFrame == 50) {
                                SC.SManage.ADDSEffect(3, MonX, MonY, 0);
                                SC.SManage.ADDSEffect(6, MonX, MonY, 1);
                                // Two independent 50% rolls give: both effects 4 and 5 with 50%
                                // chance, only 4 with 25%, and only 5 with 25%.
                                if (K_Tools.Rand(100) < 50) {
                                    SC.SManage.ADDSEffect(4, MonX, MonY, 0);
                                    SC.SManage.ADDSEffect(5, MonX, MonY, 1);
                                } else if (K_Tools.Rand(100) < 50) {
                                    SC.SManage.ADDSEffect(4, MonX, MonY, 0);
                                } else {
                                    SC.SManage.ADDSEffect(5, MonX, MonY, 1);
                                }
                            }
                            SetFrame(3, 0);
                        } else if (MonFrame == 55) {
                            MonNextState = 2;
                        }
                        break;
                    default:
                        break;

                }
                MonFrame++;
                break;
        }
        return 0;
    }

    /**
     * A negative Frame leaves the draw fields unchanged. A larger one wraps, for example action 0
     * with frame 3 gives 3 % 2 = 1, which selects row 1.
     */
    public void SetFrame(int Action, int Frame) {
        if (Frame >= 0) {
            if (Frame >= ShowMonSpirit[Action].length) {
                Frame = Frame % ShowMonSpirit[Action].length;
            }
            short art[] = ShowMonData[ShowMonSpirit[Action][Frame]];
            MonShowFrame = art[0];
            MonOffsetX = art[1];
            MonOffsetY = art[2];
            MonTransform = art[3];
            MonEffect = art[4];
            MonAlign = art[5];
            MonAlpha = art[6];
        }
    }

    /**
     * Writes the wrapped index back into Frame[0], so the caller's counter (SpiritFrame) stays
     * within the action's row count.
     */
    public void SetFrame(int Action, int[] Frame) {
        if (Frame[0] >= 0) {
            if (Frame[0] >= ShowMonSpirit[Action].length) {
                Frame[0] = Frame[0] % ShowMonSpirit[Action].length;
            }
            short art[] = ShowMonData[ShowMonSpirit[Action][Frame[0]]];
            MonShowFrame = art[0];
            MonOffsetX = art[1];
            MonOffsetY = art[2];
            MonTransform = art[3];
            MonEffect = art[4];
            MonAlign = art[5];
            MonAlpha = art[6];
        }
    }

    int GetTrueMonX() {
        return MonX;
    }

    int GetTrueMonY() {
        return MonY;
    }

    /**
     * A fixed 28x28 box used by CheckRollAttackMon and the item drop height.
     */
    int GetTrueMonW() {
        return 28;
    }

    int GetTrueMonH() {
        return 28;
    }

    boolean IsEffectKillMon() {
        return false;
    }

    /**
     * Type and ET are not used. The method plays effect sound 12 and restarts MonFrame so the
     * death blink runs from the start.
     */
    public void SetDeath(int Type, int ET) {
        K_Tools.g.sound.szPlaySoundEFF(12);

        MonState = 4;
        MonFrame = 0;
        isShowEffect = false;
    }

    /**
     * Always returns 0 and acts only through side effects. It returns early when IsExistMon bit 1
     * is set (unless the hero is super and MonSnowState is not 7), when bit 2 is set, while dying,
     * or under the listed hero conditions.
     */
    int CheckKillHero() {
        if ((IsExistMon() & 1) == 1
                && !(SC.SManage.SHero.isSuper && MonSnowState != 7)) {
            return 0;
        }
        if ((IsExistMon() & 2) == 2) {
            return 0;
        }
        if (4 == MonState) {
            return 0;
        }
        if ((!SC.SManage.SHero.isSuper && SnowTime > 0)
                || SC.SManage.SHero.isCheet(2) != 0
                || SC.SManage.SHero.Hero_State == 3
                || SC.SManage.SHero.Hero_State == 100) {
            return 0;
        }

        // A super hero tests a 48x48 box above its true feet and a normal hero a 12x12 box. The
        // monster's box is 12x14, ending 2 px above MonY.
        int ChX[] = new int[4];
        int MoX[] = new int[4];
        if (SC.SManage.SHero.isSuper) {
            ChX[0] = SC.SManage.SHero.GetHeroX() - 24;
            ChX[1] = SC.SManage.SHero.GetHeroTrueY() - 48;
            ChX[2] = 48;
            ChX[3] = 48;
        } else {
            ChX[0] = (SC.SManage.SHero.GetHeroX() - 6);
            ChX[1] = (SC.SManage.SHero.GetHeroY() - 12);
            ChX[2] = 12;
            ChX[3] = 12;
        }
        MoX[0] = (GetTrueMonX() - 6);
        MoX[1] = MonY - 16;
        MoX[2] = 12;
        MoX[3] = 14;

        // On overlap, a super hero kills the monster (or snow-destroys it above 252 SnowTime) and
        // counts a kick; otherwise the hero dies.
        if (K_Tools.CheckRect(ChX, MoX)) {
            if (SC.SManage.SHero.isSuper) {
                if (SnowTime > 252) {
                    if ((IsExistMon() & 1) != 1) {
                        SC.SManage.AddRollSnow(actionCode, SC.SManage.SHero.HeroID);
                    }
                    SetSnowDestroy();
                } else {
                    SetDeath(0, 0);
                }
                SC.SManage.KickSnowballNum++;
            } else {
                SC.SManage.SHero.SetDeath(0);
            }
        }
        return 0;
    }

    /**
     * Tests a 24x24 box above the other monster's point against this monster's 28x28 box. Example:
     * MonX 100, MonY 200 gives x 86 to 114 and y 172 to 200. Any overlap kills this monster.
     */
    public void CheckRollAttackMon(int MonCode) {
        if (SC.SManage.SMon[MonCode] != null) {
            int ChX[] = new int[4];
            int MoX[] = new int[4];
            ChX[0] = SC.SManage.SMon[MonCode].GetTrueMonX();
            ChX[1] = SC.SManage.SMon[MonCode].GetTrueMonY();
            ChX[0] -= 12;
            ChX[1] -= 24;
            ChX[2] = 24;
            ChX[3] = 24;
            MoX[0] = GetTrueMonX();
            MoX[1] = GetTrueMonY();
            MoX[2] = GetTrueMonW();
            MoX[3] = GetTrueMonH();
            MoX[0] -= MoX[2] >> 1;
            MoX[1] -= MoX[3];
            if (K_Tools.CheckRect(ChX[0], ChX[1], ChX[2], ChX[3], MoX[0], MoX[1], MoX[2], MoX[3])) {
                SetDeath(9, MonCode);
            }
        }
    }

    public void CheckWalk() {

        // Acts only while walking, with neither state 1 nor 100 pending.
        if (!(MonState == 2 && !(MonNextState == 1)) || MonNextState == 100) {
            return;
        }

        // AttackTime keeps counting across turns, so the attack interval does not depend on
        // turning.
        AttackTime++;
        if (AttackTime > ATTACKTIMEMAX) {
            AttackTime = 0;
            MonNextState = 9;
            return;
        }

        // The monster turns 8 px before either patrol bound.
        if ((Mondir == 0 && MonX - (8) < MonLline)
                || (Mondir == 1 && MonX + (8) > MonRline)) {
            Mondir = (short) (1 - Mondir);
            return;
        }

        int DonwX = MonX / SC.SMap.SingleMapWitdh;

        int DonwY = (MonY - (1)) / SC.SMap.SingleMapHeight;

        int CWalkX = (MonX + (Mondir == 0 ? -(6) : (6)));
        CWalkX = CWalkX / SC.SMap.SingleMapWitdh;

        int CWalkY = (MonY - (4)) / SC.SMap.SingleMapHeight;

        int Num = SC.SMap.GetMapCollData(CWalkX, CWalkY);

        // Codes 4 and 41 to 49 block the left half of a tile and codes 5 and 51 to 59 the right
        // half; the monster turns only if the probe point 6 px ahead lies strictly inside the
        // blocked half.
        if (Num == 4 || (Num > 40 && Num < 50)) {
            if ((MonX + (Mondir == 0 ? -(6) : (6)))
                    > (CWalkX * SC.SMap.SingleMapWitdh)
                    && (MonX + (Mondir != 0 ? (6) : -(6)))
                    < (CWalkX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2)) {
                Mondir = (short) (1 - Mondir);
            }
            return;
        } else if (Num == 5 || (Num > 50 && Num < 60)) {
            if ((MonX + (Mondir == 0 ? -(6) : (6)))
                    > (CWalkX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh / 2)
                    && (MonX + (Mondir != 0 ? (6) : -(6)))
                    < (CWalkX * SC.SMap.SingleMapWitdh + SC.SMap.SingleMapWitdh)) {
                Mondir = (short) (1 - Mondir);
            }
            return;
        } else if (Num == 2 || Num == 3 || Num == 83) {
            Mondir = (short) (1 - Mondir);
            return;
        }

        // The ledge check starts 8 px opposite the facing side, then samples one column ahead of
        // that. The monster turns only when that tile is 0 and the current tile is not slope 8 or
        // 9.
        CWalkX = (MonX + (Mondir == 0 ? (8) : -(8)));
        CWalkX = CWalkX / SC.SMap.SingleMapWitdh;

        CWalkY = (MonY / SC.SMap.SingleMapHeight);

        Num = SC.SMap.GetMapCollData(CWalkX + (Mondir == 0 ? -1 : 1), CWalkY);
        int Num2 = SC.SMap.GetMapCollData(CWalkX, CWalkY);

        if (Num != 0 || Num2 == 9 || Num2 == 8) {
            return;
        }

        Mondir = (short) (1 - Mondir);
    }

    public void AddBossHp(int Add) {
    }

    /**
     * After the 180-frame start, any snow hit kills the monster outright and reports true; earlier
     * hits are ignored and report false.
     */
    boolean SetMonSnowTimeUP(int AddTime) {
        if (StartFrame >= 180) {
            SetDeath(0, 0);
            return true;
        }
        return false;
    }

    public void Destroy() {
    }
}
