/*
 * Checks the start of a level, the touch pad, jumping, throwing snow and the loading of each
 * stage. Each test plays a level through GameBase and steps the game by hand. Drawn pixels are
 * matched against the colour GameBase reads at 4,4 of an asset, and positions are read straight
 * from hero and monster fields.
 */
package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends GameBase {
	@Test
	public void levelStartsWithMapHeroMonstersHudAndPad() throws Exception {
		play(1);
		// The hero drops in from above and the monsters from a screen higher.
		assertEquals(SnowHero.HERO_ENTER, hero().Hero_State);
		assertTrue(hero().HeroY < 208);
		assertTrue(SnowMon.StartY < -400);
		intro();
		// Once the intro ends, the hero stands on the floor at Y 208 to 210.
		assertTrue(hero().HeroY >= 208 && hero().HeroY <= 210);
		// After 150 more steps the monsters' shared StartY offset has reached 0, so they have
		// dropped into place.
		step(150);
		assertEquals(0, SnowMon.StartY);
		// Each point checks one layer: background, floor tiles, HUD image, life icon, shop button,
		// pad and buttons. The last point expects a near-black colour at the left edge.
		host.draw();
		assertTrue(host.shows(400, 100, assetColor("hdpi/DataMap/1bg.png")));
		assertTrue(host.shows(150, 470, assetColor("hdpi/DataMap/1.png")));
		assertTrue(host.shows(450, 50, assetColor("hdpi/UI/UI_4.png")));
		assertTrue(host.shows(25, 18, assetColor("hdpi/UI/Life.png")));
		assertTrue(host.shows(545, 10, assetColor("hdpi/UI/UI_7.png")));
		assertTrue(host.shows(25, 345, assetColor("hdpi/touch/0.png")));
		assertTrue(host.shows(710, 300, assetColor("hdpi/touch/5.png")));
		assertTrue(host.shows(600, 370, assetColor("hdpi/touch/3.png")));
		assertTrue(host.shows(5, 200, 0x101010));
	}

	@Test
	public void padWalksTheHeroUntilTheWall() throws Exception {
		play(1);
		intro();
		// Holding the pad's left part at 40,400 walks the hero left. It is at X 84 after 10 steps
		// and rests at 22, against the wall, within 60 more.
		host.down(40, 400);
		step(10);
		assertEquals(84, hero().HeroX);
		step(60);
		assertEquals(22, hero().HeroX);
		// The right part at 120,400 walks it back. Twenty steps held and five after release leave
		// it at 62, so it stops when let go.
		host.up(40, 400).down(120, 400);
		step(20);
		host.up(120, 400);
		step(5);
		assertEquals(62, hero().HeroX);
		// Letting go of the pad's up sector after taking the super item leaves the hero still.
		host.down(120, 400).move(56, 300);
		// Item 14 is placed just above the hero, so it is picked up within two steps.
		game.SManage.AddItem(14, hero().HeroX, hero().HeroY - 8);
		step(2);
		assertTrue(hero().isSuper);
		host.up(56, 300);
		int y = hero().HeroY;
		step(20);
		assertEquals(y, hero().HeroY);
	}

	@Test
	public void jumpLandsOnThePlatformAbove() throws Exception {
		play(1);
		intro();
		host.down(40, 400);
		step(21);
		// Twenty-one steps left put the hero under a platform. The button at 740,330 jumps, and 40
		// steps later the hero walks again at Y 178, above the floor's 208.
		host.up(40, 400).tap(740, 330);
		assertEquals(SnowHero.HERO_JUMP, hero().Hero_State);
		step(40);
		assertEquals(SnowHero.HERO_WALK, hero().Hero_State);
		assertEquals(178, hero().HeroY);
	}

	@Test
	public void attackThrowsSnowThatFliesAndBursts() throws Exception {
		play(1);
		intro();
		// The button at 620,400 throws; the first shot takes slot AS[0].
		host.tap(620, 400);
		step(1);
		AttackSnow snow = hero().AS[0];
		assertEquals(1, snow.ViewState);
		int x = snow.x;
		step(10);
		// A flying shot moves more than 10 units in 10 steps. It bursts within 60 steps and is
		// free again 10 steps later.
		assertTrue(Math.abs(snow.x - x) > 10);
		for (int t = 0; t < 60 && snow.ViewState == 1; t++) step(1);
		assertEquals(2, snow.ViewState);
		step(10);
		assertEquals(0, snow.ViewState);
	}

	@Test
	public void eachStageLoadsItsMapAndMonsters() throws Exception {
		// Monster classes in the order the stage data picks them. Level L fills its first three
		// slots with entries (3L + k) mod 10; for example level 12 gives 6, 7 and 8: BirdMonster,
		// Unusual, HideMonster.
		String[] types = {"RedMonster", "GreenMonster", "YellowMonster", "BlueMonster", "WhiteMonster",
				"RedMonster_1", "BirdMonster", "Unusual", "HideMonster", "Pumpkin"};
		for (int level : new int[] {1, 12, 23, 34, 45}) {
			play(level);
			// Each of these five levels has these two collision cells set, so every stage's map
			// loads.
			assertEquals(1, game.SMap.MapCollData[13][3]);
			assertEquals(7, game.SMap.MapCollData[12][0]);
			for (int k = 0; k < 3; k++) {
				assertEquals(types[(level * 3 + k) % 10], game.SManage.SMon[k].getClass().getSimpleName());
			}
			// Slot 3 stays empty: these levels start with exactly three monsters.
			assertEquals(null, game.SManage.SMon[3]);
			host.front().finish();
		}
	}
}
