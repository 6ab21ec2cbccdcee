/*
 * Checks boss levels, the buy menu and the level-three gate. Each test plays a level through
 * GameBase and steps the game by hand. Boss stages check the boss classes in the last SMon slots.
 * A level is then cleared by emptying the ordinary slots and dropping each boss's isBoss flag, and
 * progress is read back from the save file. Each Host starts with billing answering unpaid, so the
 * paid tests call Billing.answerPaid(true) before acting.
 */
package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.Billing;
import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossTest extends GameBase {
	/**
	 * Expected boss classes for each stage. Stages 1 and 2 have one boss, and stages 3 to 5 have
	 * two of the same class. Entry k is checked against slot 19 - k, so a second boss sits in slot
	 * 18.
	 */
	static final String[][] BOSSES = {{"FloorBoss1"}, {"FloorBoss2"}, {"FloorBoss3", "FloorBoss3"},
			{"FloorBoss4", "FloorBoss4"}, {"FloorBoss5", "FloorBoss5"}};

	/** Three stars on the nine levels before the boss, as saved pairs. */
	static int[] threeStars(int boss) {
		// The save keeps level L's stars at offset 72 + 4 * (L - 1), which is where LevelTest
		// reads two stars after clearing level 1. For boss 20 the loop writes 3 at offsets 112
		// through 144, which are levels 11 to 19.
		int[] pairs = new int[18];
		for (int i = 0; i < 9; i++) {
			pairs[2 * i] = 72 + (boss - 10 + i) * 4;
			pairs[2 * i + 1] = 3;
		}
		return pairs;
	}

	/**
	 * Beats every boss at once. Slots 18 and 19 keep their monsters but lose isBoss, and slots 0
	 * to 17 are emptied. The null check covers stages whose only boss is in slot 19.
	 */
	void beatBosses() {
		SnowMon[] mon = game.SManage.SMon;
		for (int k = 18; k < 20; k++) {
			if (mon[k] != null) mon[k].isBoss = false;
		}
		for (int k = 0; k < 18; k++) mon[k] = null;
	}

	@Test
	public void bossLevelsBuildTheirBossesThatEnterAndFight() throws Exception {
		// Plays boss levels 10 to 50 in turn, each from a fresh menu and host that play opens.
		for (int stage = 1; stage <= 5; stage++) {
			play(stage * 10);
			SnowMon[] mon = game.SManage.SMon;
			for (int k = 0; k < BOSSES[stage - 1].length; k++) {
				assertEquals(BOSSES[stage - 1][k], mon[19 - k].getClass().getSimpleName());
				assertTrue(mon[19 - k].isBoss);
			}
			// CheetTime is set back to 2 before every step, so it never runs out during the 400
			// steps of boss entry and fighting. Every fourth step is drawn so the bosses' drawing
			// runs too, and at the end the level must not have moved on.
			for (int t = 0; t < 400; t++) {
				hero().CheetTime = 2;
				step(1);
				if (t % 4 == 0) host.draw();
			}
			assertEquals(stage * 10, SnowCanvas.GameLevel);
			// Finishes the level's activity and gives the host time to tear it down before the
			// next stage is played.
			host.front().finish();
			host.waitMs(50);
		}
	}

	@Test
	public void bossLevelClearsOnlyWhenEveryBossIsBeaten() throws Exception {
		// Covers levels 10 to 40 only, since beating boss 50 starts the ending instead of level
		// 51.
		for (int level = 10; level <= 40; level += 10) {
			play(level);
			intro();
			SnowMon[] mon = game.SManage.SMon;
			// With only the bosses left, the level must still not clear after two steps.
			java.util.Arrays.fill(mon, 0, 18, null);
			step(2);
			assertEquals(level, SnowCanvas.GameLevel);
			// Two-boss stages only: beating the boss in slot 19 alone leaves slot 18's boss, so
			// the level still holds.
			if (mon[18] != null) {
				mon[19].isBoss = false;
				step(2);
				assertEquals(level, SnowCanvas.GameLevel);
			}
			// Once every boss is beaten, two steps move GameLevel on by exactly one.
			beatBosses();
			step(2);
			assertEquals(level + 1, SnowCanvas.GameLevel);
			host.front().finish();
			host.waitMs(50);
		}
	}

	@Test
	public void beatenBossGoesOnAndUnlocksTheStageAfterThreeStars() throws Exception {
		play(20, threeStars(20));
		intro();
		beatBosses();
		step(2);
		assertEquals(21, SnowCanvas.GameLevel);
		// With three stars on levels 11 to 19, beating boss 20 sets Difficulty[1] and LvButtonTime
		// and writes 1 at save offset 52. Level 21 then starts straight away with GRunState 1.
		assertEquals(1, GlobalClass_800.Difficulty[1]);
		assertTrue(GlobalClass_800.LvButtonTime);
		assertEquals(1, game.GRunState);
		assertEquals(1, Host.readInt("SonwBros.sav", 52));
		host.front().finish();
		host.waitMs(50);
		// A new menu on the map, switched to advanced mode by the button at 730,430, must show
		// advanced stage 2 in the unlocked colour.
		Host menu = MenuTest.map().tap(730, 430).waitMs(100);
		assertTrue(menu.shows(MenuTest.ADVANCED[1][0] + 5, MenuTest.ADVANCED[1][1] + 5, MenuTest.UNLOCKED));
		// Without three stars everywhere the game goes on, but the stage stays locked.
		menu.front().finish();
		// Here only level 1 has three stars, so after boss 10 level 11 starts but Difficulty[0]
		// stays 0.
		play(10, 72, 3);
		intro();
		beatBosses();
		step(2);
		assertEquals(11, SnowCanvas.GameLevel);
		assertEquals(0, GlobalClass_800.Difficulty[0]);
	}

	@Test
	public void levelFiftyEndsWithTheEndingAndReturnsToTheMenu() throws Exception {
		play(50, threeStars(50));
		intro();
		beatBosses();
		step(2);
		// Beating boss 50 sets SMainState to 3 and writes 1 at save offset 64, rather than
		// starting a further level.
		assertEquals(3, game.SMainState);
		assertEquals(1, Host.readInt("SonwBros.sav", 64));
		// The ending needs steps, drawing and tasks posted to the main looper. Up to 2100 steps
		// are allowed for it to finish MainActivity and bring the menu back.
		for (int t = 0; t < 2100 && host.front() instanceof MainActivity; t++) {
			step(1);
			host.draw();
			Host.runDue();
		}
		host.waitMs(50);
		assertTrue(host.front() instanceof MainMenuActivity_800);
	}

	@Test
	public void shopAsksForEachItemAndGrantsNothingUnpaid() throws Exception {
		play(1);
		intro();
		// The button at 545,10 toggles the buy menu open here and closed again at the end.
		host.tap(545, 10);
		assertTrue(game.isBuyOption);
		// Unpaid, tapping the first cell gives exactly one toast, carrying item code [002] and the
		// text checked below, and the hero gets no speed-up.
		host.tap(200, 150).waitMs(50);
		assertEquals(1, host.toasts.size());
		assertTrue(host.toasts.get(0).contains("[002]"));
		assertTrue(host.toasts.get(0).contains("取消"));
		assertFalse(hero().SpeedUp);
		host.tap(545, 10);
		assertFalse(game.isBuyOption);
	}

	@Test
	public void paidShopItemsGrantTheirEffect() throws Exception {
		play(1);
		intro();
		Billing.answerPaid(true);
		host.tap(545, 10);
		// The eleven buy cells in row order. Cell i asks for item code i + 2, so the first asks
		// for [002] and the last for [012].
		int[][] cells = {{200, 150}, {330, 150}, {460, 150}, {200, 250}, {330, 250}, {460, 250},
				{200, 350}, {330, 350}, {460, 350}, {200, 450}, {330, 450}};
		// Lives each cell adds. For example, the fifth cell at 330,250 adds 2 and its toast
		// carries [006].
		int[] lives = {0, 0, 0, 0, 2, 5, 8, 12, 16, 40, 25};
		for (int i = 0; i < cells.length; i++) {
			int life = SnowManage.P1Life;
			host.tap(cells[i][0], cells[i][1]).waitMs(50);
			// Each tap adds one toast, so toast i belongs to cell i; the assertion message prints
			// it if the code is wrong.
			assertTrue(host.toasts.get(i), host.toasts.get(i).contains(String.format("[%03d]", i + 2)));
			assertEquals(life + lives[i], SnowManage.P1Life);
		}
		// After all eleven purchases the speed, radius and power flags are set both globally and
		// on the hero, and the hero is super.
		assertTrue(GlobalClass_800.SpeedUp && hero().SpeedUp);
		assertTrue(GlobalClass_800.RadiusUp && hero().RadiusUp);
		assertTrue(GlobalClass_800.PowerUp && hero().PowerUp);
		assertTrue(hero().isSuper);
	}

	@Test
	public void levelThreeGateReturnsToTheMenuUnpaid() throws Exception {
		play(3);
		intro();
		// Emptying every monster slot clears level 3 within its next steps.
		java.util.Arrays.fill(game.SManage.SMon, null);
		// The gate answers through the main looper, so posted tasks run after each step. The loop
		// ends when MainActivity leaves the front or after 200 steps.
		for (int t = 0; t < 200 && host.front() instanceof MainActivity; t++) {
			step(1);
			Host.runDue();
			host.waitMs(0);
		}
		host.waitMs(50);
		// Unpaid, activation "001" stays off, the menu comes back, and progress at save offset 44
		// stays at 3.
		assertFalse(GameInterface.getActivateFlag("001"));
		assertTrue(host.front() instanceof MainMenuActivity_800);
		assertEquals(3, Host.readInt("SonwBros.sav", 44));
	}

	@Test
	public void levelThreeGateLetsAPaidGameGoOn() throws Exception {
		play(3);
		intro();
		Billing.answerPaid(true);
		java.util.Arrays.fill(game.SManage.SMon, null);
		// Paid, the loop ends once the star screen is up. By then the activation is on, level 4 is
		// current, and save offset 44 has reached 4.
		for (int t = 0; t < 200 && !GlobalClass_800.isStar; t++) {
			step(1);
			Host.runDue();
		}
		assertTrue(GameInterface.getActivateFlag("001"));
		assertTrue(GlobalClass_800.isStar);
		assertEquals(4, SnowCanvas.GameLevel);
		assertEquals(4, Host.readInt("SonwBros.sav", 44));
	}
}
