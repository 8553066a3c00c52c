/*
 * Runnable that writes the given seconds into the DialogAudioConfirm count view and then
 * decrements its countdown field; it touches a view, so it belongs on the UI thread.
 */
package kr.ixvanor.activity;

class DialogAudioConfirmCountdownUpdater implements Runnable {

	final DialogAudioConfirm dialog;
	final int seconds;

	DialogAudioConfirmCountdownUpdater(DialogAudioConfirm dialog, int seconds) {
		this.dialog = dialog;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		dialog.countView.setText(String.valueOf(seconds));
		dialog.countdown--;
	}
}
