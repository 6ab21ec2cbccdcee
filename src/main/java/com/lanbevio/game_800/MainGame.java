package com.lanbevio.game_800;

/**
 * The game that a Graphics view runs: its thread calls Update, onDraw calls Render, and the view
 * and the activity hand on touches, pauses and the end of the game.
 */
public interface MainGame
{
	void Update();
	void Render();
	void OnPause();
	void OnResume();
	void OnBack();
	void onDestroy();
	void pointerPressed(int x, int y);
	void pointerReleased(int x, int y);
	void pointerMove(int x, int y);
	void keyPressed(int keyCode);
	void UpdateSound(int Volum);
	void StopAllSound();
	int GetGameSpeed();
	void onMenu();
	void OnPauseNoSound();
	void OnResumeNoSound();
}
