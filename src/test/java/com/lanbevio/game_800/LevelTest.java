/*
 * Checks play inside a level: covering and kicking monsters, items and snacks, the star screen,
 * losing lives, the pumpkin's ghost, pause, options and saved marks. Helpers set each case up by
 * moving monsters, emptying SMon slots or adding items directly in SnowManage. The game is then
 * stepped by hand through GameBase, and results are read from game fields, statics and the save
 * file.
 */
package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.lanbevio3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest extends GameBase {
	/** After the intro: the hero faces right, with the first monster 40 units in front. */
	SnowMon facingFirstMonster() {
		intro();
		// One step with the right pad held turns the hero right. The monster is then put 40 units
		// ahead so each throw hits it.
		host.down(120, 400);
		step(1);
		host.up(120, 400);
		SnowMon mon = game.SManage.SMon[0];
		mon.MonX = hero().HeroX + 40;
		return mon;
	}

	int throwsToBall(SnowMon mon) {
		int throwsMade = 0;
		// SnowTime above 252 counts here as a full snowball. Each throw gets 8 steps to fly and
		// hit, and 20 throws cap the loop; the count of throws made is returned.
		while (mon.SnowTime <= 252 && throwsMade < 20) {
			host.tap(620, 400);
			step(8);
			throwsMade++;
		}
		return throwsMade;
	}

	void clearLevel() {
		// With no monster left the level clears, and isStar turns true once the star screen
		// starts.
		java.util.Arrays.fill(game.SManage.SMon, null);
		for (int t = 0; t < 200 && !GlobalClass_800.isStar; t++) step(1);
		assertTrue(GlobalClass_800.isStar);
	}

	/** Steps and draws until the level strip has brought the next level in. */
	void transition() {
		// GRunState 1 means the next level is running; each step is also drawn so the level
		// strip's drawing runs.
		for (int t = 0; t < 400 && game.GRunState != 1; t++) {
			step(1);
			host.draw();
		}
		assertEquals(1, game.GRunState);
	}

	@Test
	public void snowCoversAMonsterStepByStepAndMeltsBack() throws Exception {
		play(1);
		SnowMon mon = facingFirstMonster();
		int score = SnowManage.P1Score;
		host.tap(620, 400);
		step(8);
		// One hit covers the monster only partly: SnowTime lands between 0 and 108, and the score
		// rises by 10.
		assertTrue(mon.SnowTime > 0 && mon.SnowTime < 108);
		assertEquals(score + 10, SnowManage.P1Score);
		// More than three further throws are needed to make a full ball.
		assertTrue(throwsToBall(mon) > 3);
		assertTrue(mon.SnowTime > 252);
		int x = mon.MonX;
		// Left alone, the cover melts back to SnowTime 0 within 1000 steps, and 150 steps later
		// the freed monster has moved.
		for (int t = 0; t < 1000 && mon.SnowTime > 0; t++) step(1);
		assertEquals(0, mon.SnowTime);
		step(150);
		assertNotEquals(x, mon.MonX);
	}

	@Test
	public void kickedBallRollsBouncesAndTakesTheMonstersItMeets() throws Exception {
		play(1);
		SnowMon ball = facingFirstMonster();
		SnowMon other = game.SManage.SMon[1];
		// Slot 2 is emptied and slot 1 is put at X 200, so the rolling ball meets that monster.
		game.SManage.SMon[2] = null;
		throwsToBall(ball);
		other.MonX = 200;
		// Twelve steps right bring the hero to the ball, and attacking then kicks it. Within two
		// steps the score rises by 500, and the ball rolls at least 10 units in two more.
		host.down(120, 400);
		step(12);
		host.up(120, 400);
		int score = SnowManage.P1Score;
		host.tap(620, 400);
		step(2);
		assertEquals(score + 500, SnowManage.P1Score);
		int x = ball.MonX;
		step(2);
		assertTrue(Math.abs(ball.MonX - x) >= 10);
		// Taking the other monster lifts the score to at least +1500 and shows a score pop-up. The
		// taken monster is in MonState 4 until it lands, empties its slot and leaves an item.
		for (int t = 0; t < 300 && SnowManage.P1Score < score + 1500; t++) step(1);
		assertTrue(SnowManage.P1Score >= score + 1500);
		assertTrue(game.SManage.scoreIndex > 0);
		assertEquals(4, other.MonState);
		// The taken monster lands and leaves an item behind.
		for (int t = 0; t < 600 && game.SManage.SMon[1] != null; t++) step(1);
		assertEquals(null, game.SManage.SMon[1]);
		assertTrue(game.SManage.itemIndex > 0);
	}

	@Test
	public void itemsAndSnacksAreTakenForTheirEffect() throws Exception {
		play(1);
		intro();
		SnowManage m = game.SManage;
		int score = SnowManage.P1Score;
		// Items 0 and 10 are placed just above the hero. Together they give +100 score, a speed-up
		// and a score pop-up.
		m.AddItem(0, hero().HeroX, hero().HeroY - 8);
		m.AddItem(10, hero().HeroX, hero().HeroY - 8);
		step(2);
		assertEquals(score + 100, SnowManage.P1Score);
		assertTrue(hero().SpeedUp);
		assertTrue(m.scoreIndex > 0);
		// A one-kick clear lets the snacks fall; each is worth 10000.
		java.util.Arrays.fill(m.SMon, null);
		// With no monster left, KickSnowballNum 1 makes the next step count as a one-kick clear.
		m.KickSnowballNum = 1;
		step(1);
		assertTrue(m.isOneKill);
		SuSi snack = m.Susi[0];
		assertTrue(snack.isExist);
		int y = snack.SuSiY;
		step(5);
		assertTrue(snack.SuSiY > y);
		// The hero is moved to the snack's X. Once the snack is taken, the total is at least the
		// earlier 100 plus 10000.
		hero().HeroX = snack.SuSiX;
		for (int t = 0; t < 100 && snack.isExist; t++) step(1);
		assertFalse(snack.isExist);
		assertTrue(SnowManage.P1Score >= score + 10100);
	}

	@Test
	public void clearedLevelShowsStarsSavesAndNextPlaysTheFollowingLevel() throws Exception {
		play(1);
		intro();
		clearLevel();
		// The star screen runs with GRunState 2. Level 1 earned 2 stars, kept in Score[0] and at
		// save offset 72, and progress at offset 44 moves to 2.
		assertEquals(2, game.GRunState);
		assertEquals(2, GlobalClass_800.Score[0]);
		assertEquals(2, Host.readInt("SonwBros.sav", 44));
		assertEquals(2, Host.readInt("SonwBros.sav", 72));
		// Thirty draws run before the button image is checked.
		for (int t = 0; t < 30; t++) host.draw();
		assertTrue(host.shows(160, 370, assetColor("hdpi/UI/Boutton_0.png")));
		// The button at 230,420 goes to the next level. Level 2 then loads with its own map and a
		// BirdMonster first.
		host.tap(230, 420);
		transition();
		assertEquals(2, SnowCanvas.GameLevel);
		assertEquals(1, game.SMap.MapCollData[7][1]);
		assertEquals("BirdMonster", game.SManage.SMon[0].getClass().getSimpleName());
	}

	@Test
	public void starScreenReplaysTheLevelOrReturnsToTheMenuThatShowsTheStars() throws Exception {
		play(1);
		intro();
		clearLevel();
		// The button at 570,420 replays level 1, running again with BlueMonster first.
		host.tap(570, 420);
		assertEquals(1, SnowCanvas.GameLevel);
		assertEquals(1, game.GRunState);
		assertEquals("BlueMonster", game.SManage.SMon[0].getClass().getSimpleName());
		clearLevel();
		// The button at 400,420 returns to the menu. There the level cell at 50,240 shows star_2
		// for two stars, picked as stars[Score[0] - 1].
		host.tap(400, 420);
		assertTrue(host.front() instanceof MainMenuActivity_800);
		MenuTest.tapStage(host, MenuTest.NORMAL, 1).waitMs(100);
		host.tap(50, 240).waitMs(1000);
		int[] stars = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3};
		assertEquals(stars[GlobalClass_800.Score[0] - 1], SelectTest.picture(host, R.id.play));
	}

	@Test
	public void touchingAMonsterCostsALifeAndGameOverOffersContinueAndMenu() throws Exception {
		// Save offset 0 is set to 1, overriding the three lives Host.save writes, so one touch
		// takes the last life.
		play(1, 0, 1);
		intro();
		step(100);
		SnowMon mon = game.SManage.SMon[0];
		mon.MonX = hero().HeroX;
		mon.MonY = hero().HeroY - 2;
		for (int t = 0; t < 300 && SnowManage.P1Life == 1; t++) step(1);
		assertEquals(0, SnowManage.P1Life);
		// While the hero dies and comes back, the monster is put back on it only when it walks
		// with CheetTime 0. The loop ends at game over, GRunState 5.
		for (int t = 0; t < 600 && game.GRunState != 5; t++) {
			step(1);
			if (hero().Hero_State == SnowHero.HERO_WALK && hero().CheetTime == 0) {
				mon.MonX = hero().HeroX;
				mon.MonY = hero().HeroY - 2;
			}
		}
		assertEquals(5, game.GRunState);
		// Continue at 270,415 restores 3 lives and play. SetGameOver then brings game over back so
		// the menu button at 535,415 can be tried.
		host.tap(270, 415);
		assertEquals(3, SnowManage.P1Life);
		assertEquals(1, game.GRunState);
		game.SetGameOver();
		host.tap(535, 415);
		assertTrue(host.front() instanceof MainMenuActivity_800);
	}

	@Test
	public void pumpkinSendsItsGhostAfterTheHero() throws Exception {
		play(3);
		intro();
		SnowManage m = game.SManage;
		assertEquals("Pumpkin", m.SMon[0].getClass().getSimpleName());
		assertTrue(m.SMon[0].isView);
		// The other monsters stay snowballs: they keep the level going but take no life.
		m.SMon[1].SnowTime = m.SMon[2].SnowTime = 20000;
		Ghost ghost = null;
		// Up to 8000 steps are allowed for the pumpkin to let a ghost out. CheetTime is set back
		// to 2 each step meanwhile.
		for (int t = 0; t < 8000 && ghost == null; t++) {
			hero().CheetTime = 2;
			step(1);
			for (Ghost g : m.ghost) if (g.ghostState != 0) ghost = g;
		}
		assertTrue(ghost != null);
		// The hero is moved to the other side from the ghost, X 30 or 226 split at 128, so the
		// ghost has ground to close.
		hero().HeroX = ghost.ghostX > 128 ? 30 : 226;
		for (int t = 0; t < 100 && ghost.ghostState == 1; t++) step(1);
		assertEquals(2, ghost.ghostState);
		// CheetTime 1000 lasts through the 20 steps, and the distance, measured as |dx| + |dy|,
		// must shrink.
		hero().CheetTime = 1000;
		int far = Math.abs(ghost.ghostX - hero().HeroX) + Math.abs(ghost.ghostY - hero().HeroY);
		step(20);
		assertTrue(Math.abs(ghost.ghostX - hero().HeroX) + Math.abs(ghost.ghostY - hero().HeroY) < far);
	}

	@Test
	public void pauseStopsTheGameAndAsksBeforeReturningToTheMenu() throws Exception {
		play(1);
		intro();
		// The button at 760,30 pauses: GameFrame stays put over 10 steps and the pause image is
		// drawn. A tap at 500,300 resumes.
		host.tap(760, 30);
		assertTrue(game.Pause);
		int frame = game.GameFrame;
		step(10);
		assertEquals(frame, game.GameFrame);
		host.draw();
		assertTrue(host.shows(302, 162, assetColor("hdpi/Pause/Pause_0.png")));
		host.tap(500, 300);
		assertFalse(game.Pause);
		// Pausing and then tapping 750,30 asks before leaving, and answering no resumes play.
		host.tap(760, 30).tap(750, 30);
		assertTrue(host.dialog().isShowing());
		host.dialog(false);
		assertFalse(game.Pause);
		// Pausing the activity itself also pauses the game.
		host.stack.get(0).pause();
		assertTrue(game.Pause);
		host.stack.get(0).resume();
		// A quick press whose key up also reaches the game still waits for the answer.
		MainActivity activity = (MainActivity) host.front();
		host.run(() -> {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		});
		// The activity must not finish even though the key up reached it too.
		host.follow();
		assertFalse(activity.isFinishing());
		host.dialog(false);
		// Back now pauses the game and asks; answering yes returns to the menu.
		host.back();
		assertTrue(game.Pause);
		host.dialog(true);
		assertTrue(host.front() instanceof MainMenuActivity_800);
	}

	@Test
	public void optionsToggleMusicEffectsAndVibration() throws Exception {
		play(1);
		intro();
		// The button at 680,30 opens options. The rows at 650,100, 650,170 and 650,230 switch
		// music, effects and vibration off, and the music row then shows the off colour at 592,80.
		host.tap(680, 30);
		assertTrue(game.isOption);
		host.tap(650, 100).tap(650, 170).tap(650, 230);
		assertEquals(0, GlobalClass_800.SndVolumeBMG);
		assertEquals(0, GlobalClass_800.SndVolumeEFF);
		assertEquals(0, GlobalClass_800.isVibrate);
		host.draw();
		assertTrue(host.shows(592, 80, 0x7a2a2a));
		host.tap(650, 100);
		assertEquals(1, GlobalClass_800.SndVolumeBMG);
		host.tap(680, 30);
		assertFalse(game.isOption);
	}

	@Test
	public void savedLifeUpMarksReachTheGame() throws Exception {
		// Save offset 20 set to 1 reaches the game as LifeUp[1], while LifeUp[0] stays 0.
		play(1, 20, 1);
		assertEquals(1, game.LifeUp[1]);
		assertEquals(0, game.LifeUp[0]);
	}

	@Test
	public void itemInABubbleFollowsThatBubble() throws Exception {
		play(1);
		intro();
		SnowManage m = game.SManage;
		// A bubble carrying an item is put in SEffect slot 5. AddBubbleItem is tried up to 20
		// times until an item is added at index 0.
		Bubble bubble = new Bubble(game, 9, 5);
		m.SEffect[5] = bubble;
		bubble.BubbleItem = true;
		bubble.effectX = 100;
		bubble.effectY = 120;
		m.itemIndex = 0;
		for (int i = 0; i < 20 && m.itemIndex == 0; i++) m.AddBubbleItem(5);
		// CheckItemFollow puts the item at the bubble's X and 3 above its Y: 100 and 117.
		m.CheckItemFollow(m.Item[0]);
		assertEquals(100, m.Item[0].ItemX);
		assertEquals(117, m.Item[0].ItemY);
	}
}
