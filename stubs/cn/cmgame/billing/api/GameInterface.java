package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the billing SDK, which can't be had: only the members the game calls. It has no
 * payment service, so every purchase ends as one the user did not complete, and nothing is ever
 * activated.
 */
public class GameInterface
{
	public interface GameExitCallback
	{
		void onConfirmExit();
		void onCancelExit();
	}

	public interface IPayCallback
	{
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** Result codes as the callers read them: 1 paid, 2 failed, anything else cancelled. */
	static final int PAID = 1;
	static final int CANCELLED = 3;

	/** Only test code sets this: there is no way to pay here. */
	static boolean paid;
	static final Set<String> bought = new HashSet<String>();

	public static boolean isMusicEnabled()
	{
		return true;
	}

	public static void initializeApp(Activity activity)
	{
	}

	public static void viewMoreGames(Context context)
	{
		Log.i("GameInterface", "more games asked: no page to show");
	}

	public static void exit(Activity activity, final GameExitCallback callback)
	{
		new AlertDialog.Builder(activity)
				.setTitle("Exit the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	public static boolean getActivateFlag(String billingIndex)
	{
		synchronized (bought) {
			return bought.contains(billingIndex);
		}
	}

	/** Answers on the main thread, some time after the call returns, as the SDK does. */
	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			final String billingIndex, String cpParam, final IPayCallback callback)
	{
		final int result = paid ? PAID : CANCELLED;
		if (result == PAID) {
			synchronized (bought) {
				bought.add(billingIndex);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result, billingIndex, String.valueOf(result));
			}
		});
	}
}
