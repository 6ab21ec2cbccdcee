package com.lanbevio.game_800;

/**
 * A snack that falls after a one-kick clear.
 */
public class SuSi
{
	short SuSiX;
	short SuSiY;
	boolean isExist;
	int SuSiTime;
}
