/*
 * Checks the main menu through a Host: the title, the stage map in normal and advanced mode, the
 * options overlay, help, about, the more-games button, back and exit, and the sound table. Most
 * tests write a save with Host.save, open the menu on its map and tap screen points. They then
 * check SMainState, saved values, the activity in front or pixel colours.
 */
package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/**
	 * Top-left corners of the stage buttons on each map. tapStage taps 60 units in from the
	 * corner, and the pixel checks read 5 units in.
	 */
	static final int[][] NORMAL = {{493, 275}, {515, 86}, {310, 70}, {129, 135}, {210, 315}};
	static final int[][] ADVANCED = {{640, 67}, {467, 188}, {290, 110}, {103, 160}, {235, 310}};
	/**
	 * Colours a stage button shows when unlocked and when locked.
	 */
	static final int UNLOCKED = 0x43a047, LOCKED = 0x757575;

	/** The menu as it opens again after the level select: on the stage map. */
	static Host map() {
		Host host = new Host(System.out);
		// Setting SMainState to 2 before start makes the menu open on the map.
		GlobalClass_800.SMainState = 2;
		return host.start().waitMs(100);
	}

	static Host tapStage(Host host, int[][] coord, int stage) {
		return host.tap(coord[stage - 1][0] + 60, coord[stage - 1][1] + 60);
	}

	static int temporaryLevel() throws Exception {
		// The first int of the temporary save is the level that the level select is opened with.
		return Host.readInt("SonwBrosTemporary.sav", 0);
	}

	@Test
	public void titleTapOpensTheMapOnlyAfterTheTitleHasShown() {
		Host host = new Host(System.out).start().waitMs(1000);
		// A tap at 1000 ms is ignored and SMainState stays 0. After 1800 ms more, a tap opens the
		// map.
		host.tap(400, 240);
		assertEquals(0, GlobalClass_800.SMainState);
		host.waitMs(1800).tap(400, 240);
		assertEquals(2, GlobalClass_800.SMainState);
		host.waitMs(100);
		assertTrue(host.shows(NORMAL[0][0] + 5, NORMAL[0][1] + 5, UNLOCKED));
	}

	@Test
	public void unlockedStageOpensTheLevelSelectAndLockedOnlyClicks() throws Exception {
		// Progress at level 15 unlocks stages 1 and 2. Tapping locked stage 3 keeps the menu in
		// front, while stage 2 writes 15 as the temporary level and opens the level select.
		Host.save(44, 15);
		Host host = map();
		tapStage(host, NORMAL, 3);
		assertTrue(host.front() instanceof MainMenuActivity_800);
		tapStage(host, NORMAL, 2);
		assertEquals(15, temporaryLevel());
		assertTrue(host.front() instanceof SelectLvActivity);
	}

	@Test
	public void stagesUnlockFromTheProgressOfEachMode() throws Exception {
		// Normal progress 25 unlocks normal stages 1 to 3. With offset 276 at 5 and offsets 48 and
		// 52 set, advanced stages 1 and 2 show unlocked.
		Host.save(44, 25, 276, 5, 48, 1, 52, 1);
		Host host = map();
		for (int i = 0; i < 5; i++) {
			assertTrue(host.shows(NORMAL[i][0] + 5, NORMAL[i][1] + 5, i < 3 ? UNLOCKED : LOCKED));
		}
		host.tap(730, 430).waitMs(100);
		for (int i = 0; i < 5; i++) {
			assertTrue(host.shows(ADVANCED[i][0] + 5, ADVANCED[i][1] + 5, i < 2 ? UNLOCKED : LOCKED));
		}
	}

	@Test
	public void modeButtonSwitchesToAdvancedAndBack() throws Exception {
		Host.save(44, 25, 276, 5);
		Host host = map();
		// The button at 730,430 switches to advanced: GameLevel becomes 5 from offset 276 and the
		// header colour changes. The button at 60,440 switches back to normal, with GameLevel 25.
		host.tap(730, 430).waitMs(100);
		assertTrue(GlobalClass_800.LvButton);
		assertEquals(5, GlobalClass_800.GameLevel);
		assertTrue(host.shows(300, 10, 0xb9a3e3));
		host.tap(60, 440).waitMs(100);
		assertFalse(GlobalClass_800.LvButton);
		assertEquals(25, GlobalClass_800.GameLevel);
		assertTrue(host.shows(300, 10, 0x9fd3f0));
	}

	@Test
	public void advancedStagesOpenTheirOwnLevels() throws Exception {
		// Advanced stage 1 opens the level select at level 1. A fresh menu is needed, because that
		// tap left the level select in front; its stage 5 opens at the saved 45.
		Host.save(276, 45, 48, 1, 64, 1);
		Host host = map();
		host.tap(730, 430);
		// Stage 1 asks Difficulty of the progress' stage (5 here), and opens stage 1's levels.
		tapStage(host, ADVANCED, 1);
		assertEquals(1, temporaryLevel());
		Host again = map();
		again.tap(730, 430);
		tapStage(again, ADVANCED, 5);
		assertEquals(45, temporaryLevel());
		assertTrue(again.front() instanceof SelectLvActivity);
	}

	@Test
	public void optionsToggleMusicEffectsAndVibration() {
		Host host = map();
		// The button at 50,60 opens the options overlay. The music row at 50,150 turns music off
		// and shows the off colour at 19,150, and a second tap turns it on and plays music id 37.
		host.tap(50, 60).waitMs(100);
		assertTrue(host.shows(19, 150, 0x2e9e4f));
		host.tap(50, 150).waitMs(100);
		assertEquals(0, GlobalClass_800.SndVolumeBMG);
		assertTrue(host.shows(19, 150, 0x7a2a2a));
		host.tap(50, 150);
		assertEquals(1, GlobalClass_800.SndVolumeBMG);
		assertEquals(37, _Sound.g_PlaySoundBMG);
		// The effects row at 50,230 and the vibration row at 50,310 turn both off. Turning
		// vibration on again vibrates for 300 ms.
		host.tap(50, 230).tap(50, 310).waitMs(100);
		assertEquals(0, GlobalClass_800.SndVolumeEFF);
		assertEquals(0, GlobalClass_800.isVibrate);
		assertTrue(host.shows(19, 240, 0x7a2a2a));
		assertTrue(host.shows(19, 320, 0x7a2a2a));
		host.tap(50, 310);
		Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		// The options button closes the overlay; stages can be tapped again.
		host.tap(50, 60);
		tapStage(host, NORMAL, 1);
		assertTrue(host.front() instanceof SelectLvActivity);
	}

	@Test
	public void helpFlipsItsTwoPages() {
		Host host = map();
		// The button at 160,60 opens help with SMainState 4. Each tap flips MenuIndex between 0
		// and 1, and the button at 550,370 returns to the map.
		host.tap(160, 60);
		assertEquals(4, GlobalClass_800.SMainState);
		MainMenuView view = ((MainMenuActivity_800) host.front()).mView;
		host.tap(400, 200);
		assertEquals(1, view.MenuIndex);
		host.tap(400, 200);
		assertEquals(0, view.MenuIndex);
		host.tap(550, 370);
		assertEquals(2, GlobalClass_800.SMainState);
	}

	@Test
	public void aboutCyclesThreePagesOfText() {
		Host host = map();
		host.tap(270, 60);
		assertEquals(5, GlobalClass_800.SMainState);
		MainMenuView view = ((MainMenuActivity_800) host.front()).mView;
		host.waitMs(100);
		// Saves a 600 by 180 area of the first about page at 100,60. After three taps cycle back
		// to page 0 the area must match again, and the next page must differ.
		int[] pixels = new int[600 * 180];
		host.screen.getPixels(pixels, 0, 600, 100, 60, 600, 180);
		host.tap(400, 200).tap(400, 200);
		assertEquals(2, view.MenuIndex);
		host.tap(400, 200);
		assertEquals(0, view.MenuIndex);
		host.waitMs(100);
		int[] again = new int[600 * 180];
		host.screen.getPixels(again, 0, 600, 100, 60, 600, 180);
		assertTrue(java.util.Arrays.equals(pixels, again));
		host.tap(400, 200).waitMs(100);
		host.screen.getPixels(again, 0, 600, 100, 60, 600, 180);
		assertFalse(java.util.Arrays.equals(pixels, again));
		host.tap(550, 370);
		assertEquals(2, GlobalClass_800.SMainState);
	}

	@Test
	public void moreGamesReachesTheBillingSdk() {
		Host host = map();
		// The button at 740,20 logs one line under the GameInterface tag and leaves the menu on
		// the map.
		host.tap(740, 20);
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
		assertEquals(2, GlobalClass_800.SMainState);
	}

	@Test
	public void backLeavesHelpAndAsksBeforeExit() {
		Host host = map();
		// Back leaves help for the map without a dialog, while back on the map asks first.
		// Answering no keeps the menu, and answering yes ends the process.
		host.tap(160, 60).back();
		assertEquals(2, GlobalClass_800.SMainState);
		assertNull(host.dialog());
		host.back();
		assertTrue(host.dialog().isShowing());
		host.dialog(false);
		assertFalse(host.ended);
		assertTrue(host.front() instanceof MainMenuActivity_800);
		host.back().dialog(true);
		assertTrue(host.ended);
	}

	@Test
	public void soundTableIsIndexedBySoundId() {
		// filenames[id][0] is snow followed by the id in three digits. Each listed id must name a
		// raw resource in the com.lanbevio package.
		assertEquals("snow027", _Sound.filenames[27][0]);
		assertEquals("snow029", _Sound.filenames[29][0]);
		assertEquals("snow031", _Sound.filenames[31][0]);
		assertEquals("snow033", _Sound.filenames[33][0]);
		assertEquals("snow046", _Sound.filenames[46][0]);
		assertEquals("snow047", _Sound.filenames[47][0]);
		for (int id : new int[] {4, 5, 8, 10, 11, 12, 13, 14, 17, 19, 27, 29, 31, 33, 35, 36, 37, 39, 40, 44, 45, 46}) {
			assertNotEquals("sound " + id, "", _Sound.filenames[id][0]);
			assertTrue(RuntimeEnvironment.getApplication().getResources().getIdentifier(
					_Sound.filenames[id][0], "raw", "com.lanbevio") != 0);
		}
	}
}
