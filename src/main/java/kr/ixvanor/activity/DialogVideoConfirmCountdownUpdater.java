/*
 * Runnable that writes the given seconds into the DialogVideoConfirm countText view and then
 * decrements remainingSeconds; it touches a view, so it belongs on the UI thread.
 */
package kr.ixvanor.activity;

class DialogVideoConfirmCountdownUpdater implements Runnable {

	final DialogVideoConfirm dialog;
	final int seconds;

	DialogVideoConfirmCountdownUpdater(DialogVideoConfirm dialog, int seconds) {
		this.dialog = dialog;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		dialog.countText.setText(String.valueOf(seconds));
		dialog.remainingSeconds--;
	}
}
