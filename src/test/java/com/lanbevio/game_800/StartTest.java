package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void launcherOpensTheMenuOnItsTitle() {
		Host host = new Host(System.out).start();
		assertTrue(host.front() instanceof MainMenuActivity_800);
		assertEquals(1, host.stack.size());
		assertEquals(800, GlobalClass_800.deviceWidth);
		assertEquals(1, GlobalClass_800.SndVolumeBMG);
		host.waitMs(200);
		assertEquals(0, GlobalClass_800.SMainState);
		// The title picture fills the screen.
		assertTrue(host.shows(20, 20, 0x2b5fa8));
	}
}
