/*
 * Base type for game effects. It holds position, state, frame, hit points and drawing parameters,
 * and leaves running, drawing, frame setup and kill checks to subclasses. It supplies position
 * helpers and a test of where an effect of a given type may walk.
 */
package com.lanbevio.game_800;

public abstract class SnowEffect
{

	final public byte EFFECT_STATE_ZERO = 0;
	final public byte EFFECT_STATE_ONE = 1;
	final public byte EFFECT_STATE_TWO = 2;
	final public byte EFEECT_STATE_THREE = 3;
	final public byte EFFECT_STATE_FOUR = 4;

	boolean BubbleItem;
	boolean BubbleMove;
	boolean BubbleEmpty;

	int effectId;
	int effectX;
	int effectY;
	int effectState;
	int effectType;
	int effectNum;
	int effectFrame;// 帧
	int effectDir;

	int effectHp;
	int effectHpMix;
	boolean isAttect;
	boolean isDestrey;

	int EffectOffsetX;
	int EffectOffsetY;
	int EffectEffect;
	int EffectAlpha;
	int EffectTransform;
	int EffectAlign;
	int EffectTileCountMax;
	int EffectShowFrame;
	SnowCanvas SC;

	public abstract int RunSnowEffect();

	public abstract void DrawSnowEffect();

	public abstract boolean SetEffectSnowTimeUP(int time, int minx, int miny,
	        int count, int type);

	public void SetEffectX(int x)
	{
		effectX = x;
	}

	public void SetEffectY(int y)
	{
		effectY = y;
	}

	public abstract int GetEffectX();

	public abstract int GetEffectY();

	public void MoveEffect(int addX, int addY)
	{
		effectX += addX;
		effectY += addY;
	}

	public void SetEffectPosition(int x, int y)
	{
		effectX = x;
		effectY = y;
	}

	public abstract void InitNormalEffect(int type, int x, int y);

	public abstract void SetFrame(int type, int frame);

	/**
	 * Types 1, 7, 41 and 51 always qualify, and types other than 42 and 52 return false. For 42
	 * and 52 the result depends on which half of its screen segment x falls in. With a width of
	 * 480 and x at 1200, mapcx is 960 and the midpoint is 1200, so 42 needs x above 1200 and 52
	 * needs x below it; x exactly at the midpoint fails both.
	 */
	public boolean CheckEffectDonwToWalk(int type, int x)
	{
		switch (type)
		{
		case 1:
		case 7:
		case 41:
		case 51:
			return true;
		case 42:
			// right half of the current map screen
			int mapcx = x / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;
			if (x > (mapcx + (SC.SMap.SingleMapWitdh / 2))
			        && x <= (mapcx + SC.SMap.SingleMapWitdh))
			{
				return true;
			}
			break;
		case 52:
			// left half of the current map screen
			mapcx = x / SC.SMap.SingleMapWitdh * SC.SMap.SingleMapWitdh;

			if (x >= mapcx
			        && x < (mapcx + (SC.SMap.SingleMapWitdh / 2)))
			{
				return true;
			}
			break;

		}
		return false;
	}

	public abstract void CheckRollAttackEff(int x);

	public abstract int CheckKillHero();

	public abstract int CheckKillAllMon();

}
