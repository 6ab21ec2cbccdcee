package com.lanbevio.game_800;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanbevio.LogoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, as a device does it: starts the launcher activity, follows each activity that
 * the app starts and finishes, hands on touches and keys, lets time pass and draws the activity
 * in front. The app's own threads run for real.
 */
public class Host {
	public final List<ActivityController<?>> stack = new ArrayList<>();
	public final List<String> toasts = new ArrayList<>();
	public boolean ended;
	public Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	PrintStream out;
	Dialog lastDialog;
	long downTime;

	static class ExitException extends SecurityException {
	}

	@SuppressWarnings("removal")
	public Host(PrintStream out) {
		this.out = out;
		// A fresh process starts with the statics at their defaults.
		GlobalClass_800.SMainState = -1;
		GlobalClass_800.LvButton = false;
		GlobalClass_800.LvButtonTime = false;
		GlobalClass_800.isStar = false;
		K_Tools.isOption = false;
		cn.cmgame.billing.api.Billing.answerPaid(false);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					if (e.getClassName().startsWith("com.lanbevio.") && !e.getClassName().startsWith(Host.class.getName())) {
						throw new ExitException();
					}
				}
			}
		});
	}

	/**
	 * Writes the progress save as the game does: 3 lives, levels 1, then the given pairs of byte
	 * offset and int value.
	 */
	public static void save(int... offsetValue) throws Exception {
		byte[] data = new byte[1024];
		FILE.szIntToBytes(data, 0, 3);
		for (int offset : new int[] {4, 8, 12, 44, 276}) FILE.szIntToBytes(data, offset, 1);
		for (int i = 0; i < offsetValue.length; i += 2) FILE.szIntToBytes(data, offsetValue[i], offsetValue[i + 1]);
		try (java.io.OutputStream o = RuntimeEnvironment.getApplication().openFileOutput("SonwBros.sav", 0)) {
			o.write(data);
		}
	}

	public static int readInt(String file, int offset) throws Exception {
		try (java.io.InputStream in = RuntimeEnvironment.getApplication().openFileInput(file)) {
			return FILE.szByteToInt(in.readAllBytes(), offset);
		}
	}

	/** Starts the app as the launcher does. */
	public Host start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), LogoActivity.class);
		return open(intent);
	}

	/** Starts one activity as another activity of the app would. */
	public Host open(Intent intent) {
		run(() -> {
			stack.add(Robolectric.buildActivity(classOf(intent), intent).setup());
		});
		follow();
		return this;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity front() {
		return stack.isEmpty() ? null : (Activity) stack.get(stack.size() - 1).get();
	}

	/** Runs the activities that the app started and ends those it finished. */
	void follow() {
		for (int guard = 0; guard < 20 && !ended; guard++) {
			run(Host::runDue);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ActivityController<?> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			if (next != null) {
				run(() -> {
					if (top != null) top.pause();
					stack.add(Robolectric.buildActivity(classOf(next), next).setup());
					if (top != null) top.stop();
				});
				continue;
			}
			boolean changed = false;
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<?> c = stack.get(i);
				if (c.get().isFinishing()) {
					stack.remove(i);
					boolean wasTop = i == stack.size();
					run(() -> {
						// An activity under the top one was stopped when the next one started.
						if (wasTop) c.pause().stop();
						c.destroy();
						if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
					});
					changed = true;
				}
			}
			if (!changed) break;
		}
		if (stack.isEmpty() && !ended) {
			ended = true;
			out.println("app: no activity left");
		}
		report();
	}

	/** Runs what the main looper has due now; a task that posts itself again runs once a turn. */
	static void runDue() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 500 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
	}

	void run(Runnable r) {
		try {
			r.run();
		} catch (ExitException e) {
			ended = true;
			out.println("app: ended its process");
		}
	}

	void report() {
		while (toasts.size() < ShadowToast.shownToastCount()) {
			String text = ShadowToast.getTextOfLatestToast();
			toasts.add(text);
			out.println("toast: " + text);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			out.println("dialog: " + shadowOf(d).getTitle());
		}
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	void touch(int action, int x, int y) {
		if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		Activity a = front();
		run(() -> a.dispatchTouchEvent(e));
		follow();
	}

	public Host down(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		return this;
	}

	public Host move(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		return this;
	}

	public Host up(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
		return this;
	}

	public Host tap(int x, int y) {
		return down(x, y).up(x, y);
	}

	/** Back goes to the window in front: the key up reaches a dialog that the key down opened. */
	public Host back() {
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			Dialog d = dialog();
			run(() -> {
				if (d != null) d.dispatchKeyEvent(e);
				else if (front() != null) front().dispatchKeyEvent(e);
			});
			follow();
		}
		return this;
	}

	public Host dialog(boolean yes) {
		AlertDialog d = (AlertDialog) dialog();
		if (d == null) {
			out.println("dialog: none on screen");
			return this;
		}
		run(() -> d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick());
		follow();
		return this;
	}

	/** Lets ms pass: the app's threads run, the main looper runs, the front is drawn every 50 ms. */
	public Host waitMs(long ms) {
		for (long t = 0; t < ms && !ended; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
			run(Host::runDue);
			draw();
			follow();
		}
		return this;
	}

	public Bitmap draw() {
		Activity a = front();
		if (a != null) {
			screen.eraseColor(0xff000000);
			run(() -> a.getWindow().getDecorView().draw(new Canvas(screen)));
		}
		return screen;
	}

	/** Whether the screen shows about this colour at x,y (pictures are decoded as RGB 565). */
	public boolean shows(int x, int y, int rgb) {
		int c = screen.getPixel(x, y);
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs(((c >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 8) return false;
		}
		return true;
	}

	public Host shot(String name) throws Exception {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			draw().compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return this;
	}
}
