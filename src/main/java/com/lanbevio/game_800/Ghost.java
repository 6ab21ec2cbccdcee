package com.lanbevio.game_800;

/**
 * A ghost that a pumpkin lets out: 0 free, 1 emerging, 2 chasing, 3 circling.
 */
public class Ghost
{
	int ghostState;
	short ghostX;
	short ghostY;
	byte ghostDir;
	int ghostFrame;
	byte ShowFrame;
	byte angleType;
	short radius;
	short centreX;
	short centreY;
	short angle;
}
