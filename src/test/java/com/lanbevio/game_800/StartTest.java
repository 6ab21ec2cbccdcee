/*
 * Checks the two ways the game starts. A Host launch must land on the menu title with the screen
 * width and music volume set. The logo view, drawn frame by frame into an 800x480 bitmap, must
 * show two logo colours in turn and then start MainActivity.
 */
package com.lanbevio.game_800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanbevio.LogoActivity;
import com.lanbevio.LogoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		// After 200 ms the menu must be in state 0 with its title picture on screen.
		host.waitMs(200);
		assertEquals(0, GlobalClass_800.SMainState);
		// The title picture fills the screen.
		assertTrue(host.shows(20, 20, 0x2b5fa8));
	}

	@Test
	public void logoViewShowsBothLogosThenOpensTheGame() {
		LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).create().get();
		// Drops any start queued while the activity was created, so the check after the loop sees
		// only what the view itself started.
		shadowOf(activity).getNextStartedActivity();
		LogoView view = new LogoView(activity);
		Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		// Each draw counts as one frame: frames 20 and 75 are checked for the two logo colours,
		// and by frame 101 the view must have asked for MainActivity.
		for (int count = 1; count <= 101; count++) {
			view.draw(canvas);
			if (count == 20)
				assertEquals(0x1f5fbf, frame.getPixel(100, 60) & 0xffffff);
			if (count == 75)
				assertEquals(0xd9731a, frame.getPixel(100, 60) & 0xffffff);
		}
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		view.exit();
	}
}
