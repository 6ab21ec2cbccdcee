/*
 * Checks the level-select screen that the stage map opens. Each test stores progress with
 * Host.save, opens a stage through the MenuTest helpers, then taps screen points. It compares the
 * resource ids behind view backgrounds, the front activity and the game's static fields. The
 * assertions show that taps at x 750 and x 50 step the gallery right and left, (400, 250) is the
 * play button and (660, 30) toggles the sound panel.
 */
package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanbevio3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectTest {
	/**
	 * Base drawable ids of two digit sets: the picture for digit n is the base plus n, which is
	 * how the assertions compare them.
	 */
	static final int LEVEL_DIGIT = 0x7f020095, LIFE_DIGIT = 0x7f0200a0;

	/** The level select as the stage map opens it, from the saved progress. */
	static Host select(int stage, int... save) throws Exception {
		Host.save(save);
		Host host = MenuTest.tapStage(MenuTest.map(), MenuTest.NORMAL, stage).waitMs(100);
		assertTrue(host.front() instanceof SelectLvActivity);
		return host;
	}

	/**
	 * Reads the resource id Robolectric recorded when the background drawable was created, so it
	 * works only for backgrounds set from a resource.
	 */
	static int picture(Host host, int id) {
		return shadowOf(host.front().findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensOnTheStoredStageAndLevel() throws Exception {
		Host host = select(2, 0, 12, 44, 15);
		SelectLvActivity select = (SelectLvActivity) host.front();
		// Only the last digit of the gallery position is checked, 4 here, matching the digits 1
		// and 4 shown below.
		assertEquals(4, select.gallery.getSelectedItemPosition() % 10);
		assertEquals(LEVEL_DIGIT + 1, picture(host, R.id.num_b));
		assertEquals(LEVEL_DIGIT + 4, picture(host, R.id.num_b2));
		assertEquals(LIFE_DIGIT + 1, picture(host, R.id.leftmax));
		assertEquals(LIFE_DIGIT + 2, picture(host, R.id.leftmin));
		assertEquals(R.drawable.ui_00, picture(host, R.id.ui_0e));
		assertEquals(R.drawable.ui_0, picture(host, R.id.ui_0d));
		// The background spans the screen, and the gallery shows level 15's picture.
		assertEquals(800, select.imageViewBg_1.getWidth());
		// A pixel near the bottom-left corner must have the background colour, which holds only if
		// the background is drawn across the whole screen.
		assertTrue(host.shows(5, 470, 0xa9d6ee));
		assertEquals(R.drawable.level15, shadowOf(((android.widget.ImageView) select.gallery.getSelectedView()).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void choosingALevelMovesTheMarksAndSetsThePlayButton() throws Exception {
		int[] save = new int[] {44, 14, 72 + 11 * 4, 2};
		Host host = select(2, save);
		// Level 14 is the progress: playable.
		assertEquals(R.drawable.ui_3, picture(host, R.id.play));
		// One step right goes past the level the progress allows, so the play button changes from
		// ui_3 to ui_7 while the level digit stays 4.
		host.tap(750, 240).waitMs(1000);
		assertEquals(LEVEL_DIGIT + 4, picture(host, R.id.num_b2));
		assertEquals(R.drawable.ui_00, picture(host, R.id.ui_0e));
		assertEquals(R.drawable.ui_0, picture(host, R.id.ui_0d));
		assertEquals(R.drawable.ui_7, picture(host, R.id.play));
		// Three steps left land on an earlier level, whose play button shows star_2 instead.
		host.tap(50, 240).waitMs(1000).tap(50, 240).waitMs(1000).tap(50, 240).waitMs(1000);
		assertEquals(LEVEL_DIGIT + 1, picture(host, R.id.num_b2));
		assertEquals(R.drawable.star_2, picture(host, R.id.play));
	}

	@Test
	public void playStartsTheGameOnTheChosenLevelAndALockedOneOnlyClicks() throws Exception {
		Host host = select(1, 44, 2);
		// A step right past the saved progress; tapping play there must leave the select screen in
		// front.
		host.tap(750, 240).waitMs(1000);
		host.tap(400, 250);
		assertTrue(host.front() instanceof SelectLvActivity);
		// Back one step, play starts the game, and the chosen level reaches both the temporary
		// save file and SnowCanvas.GameLevel.
		host.tap(50, 240).waitMs(1000).tap(400, 250);
		assertTrue(host.front() instanceof MainActivity);
		assertEquals(2, Host.readInt("SonwBrosTemporary.sav", 0));
		assertEquals(2, SnowCanvas.GameLevel);
	}

	@Test
	public void advancedModePlaysFromItsOwnProgressAndStars() throws Exception {
		Host.save(44, 30, 276, 3, 48, 1, 280 + 4, 3);
		// The tap at (730, 430) switches the map to advanced mode before the stage is chosen, so
		// the digits and stars come from the advanced progress.
		Host host = MenuTest.map().tap(730, 430);
		MenuTest.tapStage(host, MenuTest.ADVANCED, 1).waitMs(100);
		assertEquals(LEVEL_DIGIT + 2, picture(host, R.id.num_b2));
		assertEquals(R.drawable.ui_3, picture(host, R.id.play));
		host.tap(50, 240).waitMs(1000);
		assertEquals(R.drawable.star_3, picture(host, R.id.play));
		host.tap(750, 240).waitMs(1000).tap(750, 240).waitMs(1000);
		assertEquals(R.drawable.ui_7, picture(host, R.id.play));
	}

	@Test
	public void soundPanelOpensTogglesAndCloses() throws Exception {
		Host host = select(1);
		SelectLvActivity select = (SelectLvActivity) host.front();
		// Inside the opened panel, (700, 110), (700, 180) and (700, 250) toggle music, effects and
		// vibration, as the snd_bmg, snd_eff and snd_vib pictures show.
		host.tap(660, 30);
		assertEquals(View.VISIBLE, select.imageViewSndBMG.getVisibility());
		host.tap(700, 110);
		assertEquals(0, GlobalClass_800.SndVolumeBMG);
		assertEquals(R.drawable.ui_14, picture(host, R.id.snd_bmg));
		host.tap(700, 110);
		// Turning music back on is checked through _Sound.g_PlaySoundBMG rather than the volume
		// field.
		assertEquals(39, _Sound.g_PlaySoundBMG);
		assertEquals(R.drawable.ui_11, picture(host, R.id.snd_bmg));
		host.tap(700, 180).tap(700, 250);
		assertEquals(R.drawable.ui_15, picture(host, R.id.snd_eff));
		assertEquals(R.drawable.ui_16, picture(host, R.id.snd_vib));
		assertEquals(0, GlobalClass_800.isVibrate);
		// While the panel is open, play does nothing.
		host.tap(400, 250);
		assertTrue(host.front() instanceof SelectLvActivity);
		host.tap(660, 30);
		assertEquals(View.INVISIBLE, select.imageViewSndBMG.getVisibility());
		assertFalse(K_Tools.isOption);
	}

	@Test
	public void backOnScreenOrByKeyReturnsToTheStageMap() throws Exception {
		Host host = select(1);
		// (760, 30) is the on-screen back button; the map comes back with SMainState 2.
		host.tap(760, 30);
		assertTrue(host.front() instanceof MainMenuActivity_800);
		assertEquals(2, GlobalClass_800.SMainState);
		// The Back key finishes the select screen instead of stacking the map on it, so exactly
		// one activity remains.
		MenuTest.tapStage(host, MenuTest.NORMAL, 1).back();
		assertTrue(host.front() instanceof MainMenuActivity_800);
		assertEquals(1, host.stack.size());
		// The Back key with the sound panel open: entered again, the panel is shut and Play works.
		MenuTest.tapStage(host, MenuTest.NORMAL, 1).waitMs(100).tap(660, 30).back();
		MenuTest.tapStage(host, MenuTest.NORMAL, 1).waitMs(100).tap(400, 250);
		assertTrue(host.front() instanceof MainActivity);
	}
}
