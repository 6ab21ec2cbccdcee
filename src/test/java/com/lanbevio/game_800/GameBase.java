package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

/** Plays levels as the app starts them, with the game thread stood still and stepped here. */
public abstract class GameBase {
	Host host;
	SnowCanvas game;

	/** Plays the level that the saved progress has reached, from the menu's stage map and the
	 * level select, with the game thread stood still. */
	SnowCanvas play(int level, int... save) throws Exception {
		int[] pairs = java.util.Arrays.copyOf(save, save.length + 2);
		pairs[save.length] = 44;
		pairs[save.length + 1] = level;
		Host.save(pairs);
		host = MenuTest.tapStage(MenuTest.map(), MenuTest.NORMAL, (level - 1) / 10 + 1);
		host.tap(400, 250);
		Graphics view = ((MainActivity) host.front()).m_View;
		view.m_IsQuit = true;
		Thread.sleep(100);
		game = (SnowCanvas) view.m_MainGame;
		return game;
	}

	void step(int n) {
		for (int i = 0; i < n; i++) {
			game.Update();
		}
	}

	SnowHero hero() {
		return game.SManage.SHero;
	}

	/** Runs the intro until the hero walks. */
	void intro() {
		for (int t = 0; t < 200 && hero().Hero_State != SnowHero.HERO_WALK; t++) step(1);
		assertEquals(SnowHero.HERO_WALK, hero().Hero_State);
	}

	static int assetColor(String path) throws Exception {
		try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return android.graphics.BitmapFactory.decodeStream(in).getPixel(4, 4) & 0xffffff;
		}
	}

}
