/*
 * Holds a menu state and byte ids for six menu screens (main, start, option, help, about, exit).
 * The three dispatchers switch on SMenuState, but each switch has only a default branch that
 * returns, and initMenu and every per-screen Init, Paint and Key method have empty bodies. Because
 * of this, nothing in the class draws, handles keys or changes SMenuState.
 */
package com.lanbevio.game_800;

public class SonwMenu
{
	/**
	 * Never assigned here, so it keeps its default of 0, the same value as MENU_MAIN.
	 */
	int SMenuState;
	
	public final byte MENU_MAIN = 0;
	public final byte MENU_START = 1;
	public final byte MENU_OPTION = 2;
	public final byte MENU_HELP = 3;
	public final byte MENU_ABOUT = 4;
	public final byte MENU_EXITGAME = 5;
	
	public SonwMenu() 
	{
		initMenu();
	}
	
	public void initMenu()
	{
		
	}
	
	public void Paint_Menu()
	{
		switch(SMenuState)
		{
		default:
			return;
		}
	}
	
	public void Init_Menu()
	{
		switch(SMenuState)
		{
		default:
			return;
		}
	}
	
	public void Key_Menu()
	{
		switch(SMenuState)
		{
		default:
			return;
		}
	}
	
	public void MENU_MAIN_Init()
	{
		
	}
	
	public void MENU_MAIN_Paint()
	{
		
	}
	
	public void MENU_MAIN_Key()
	{
		
	}
	
	public void MENU_START_Init()
	{
		
	}
	
	public void MENU_START_Paint()
	{
		
	}
	
	public void MENU_START_Key()
	{
		
	}
	
	public void MENU_OPTION_Init()
	{
		
	}
	
	public void MENU_OPTION_Paint()
	{
		
	}
	
	public void MENU_OPTION_Key()
	{
		
	}
	
	public void MENU_HELP_Init()
	{
		
	}
	
	public void MENU_HELP_Paint()
	{
		
	}
	
	public void MENU_HELP_Key()
	{
		
	}
	
	public void MENU_ABOUT_Init()
	{
		
	}
	
	public void MENU_ABOUT_Paint()
	{
		
	}
	
	public void MENU_ABOUT_Key()
	{
		
	}
	
	public void MENU_EXITGAME_Init()
	{
				
	}
	
	public void MENU_EXITGAME_Paint()
	{
		
	}
	
	public void MENU_EXITGAME_Key()
	{
		
	}	
}
