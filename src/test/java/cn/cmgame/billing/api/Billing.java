package cn.cmgame.billing.api;

/** Test code alone makes the billing stand-in answer paid. */
public class Billing {
	public static void answerPaid(boolean paid) {
		GameInterface.paid = paid;
		synchronized (GameInterface.bought) {
			GameInterface.bought.clear();
		}
	}
}
