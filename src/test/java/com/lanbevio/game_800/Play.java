/*
 * Runs a scripted session against the game under Robolectric on an 800x480 landscape screen. It
 * reads a step file, can seed the app's files directory from a folder, and then starts a Host. It
 * drives the Host one step per line and prints the front activity after each step. At the end it
 * copies the app's files back out, so the folder carries saved state into and out of a run.
 */
package com.lanbevio.game_800;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn -q test -Dtest=Play -Dplay=FILE [-Dplay.files=DIR]. Plays FILE one step a line
 * (tap, down, move, up X Y; key back; wait MS; dialog yes|no; shot NAME).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		// The script path comes from the play system property; without it the File constructor
		// gets null and the test fails before anything runs.
		List<String> steps = Files.readAllLines(new File(System.getProperty("play")).toPath());
		String dir = System.getProperty("play.files", "");
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Seeding runs before the Host starts, so the game finds these files at launch, and only
		// when the folder already exists.
		if (!dir.isEmpty() && new File(dir).isDirectory()) {
			for (File f : new File(dir).listFiles()) {
				Files.copy(f.toPath(), new File(files, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Host host = new Host(System.out).start();
		for (String line : steps) {
			String[] w = line.trim().split("\\s+");
			// A blank line splits into one empty word and is skipped, as is any # line; once the
			// game has ended, the remaining lines are read but ignored.
			if (w[0].isEmpty() || w[0].startsWith("#") || host.ended) continue;
			switch (w[0]) {
				case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "down": host.down(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "move": host.move(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "up": host.up(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "key": host.back(); break;
				case "wait": host.waitMs(Long.parseLong(w[1])); break;
				// Any word other than yes answers no.
				case "dialog": host.dialog(w[1].equals("yes")); break;
				case "shot": host.shot(w[1]); break;
				default: throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line.trim() + " -> " + (host.front() == null ? "(none)" : host.front().getClass().getSimpleName()));
		}
		// Unlike seeding, this needs only a non-empty name: the folder is created if needed and
		// each regular file is written back, so a later run can start from this one's state.
		if (!dir.isEmpty()) {
			new File(dir).mkdirs();
			for (File f : files.listFiles()) {
				if (f.isFile()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
