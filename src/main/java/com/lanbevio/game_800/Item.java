package com.lanbevio.game_800;

/**
 * An item on the field, or a score pop-up.
 */
public class Item
{
	byte ItemID;
	int ItemX;
	int ItemY;
	int ItemTime;
	boolean isExist;
	boolean isBubbleItem;
	/** The SEffect slot of the bubble that carries the item, -1 for none. */
	int ItemNum = -1;
}
