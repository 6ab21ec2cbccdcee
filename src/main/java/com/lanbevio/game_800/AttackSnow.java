package com.lanbevio.game_800;

/**
 * One of the hero's snow shots: 0 free, 1 flying, 2 bursting.
 */
public class AttackSnow
{
	int ViewState;
	int x;
	int y;
	int dir;
	int power;
	int Lv;
	int fream;

	/** Ends the burst and frees the slot. */
	public void Clear()
	{
		ViewState = 0;
		fream = 0;
	}
}
