/*
 * Runnable that sets the DialogAudioIng count view to the given text; it changes a view, so it
 * belongs on the UI thread.
 */
package kr.ixvanor.activity;

class DialogAudioIngTextUpdater implements Runnable {

	final DialogAudioIng dialog;
	final String text;

	DialogAudioIngTextUpdater(DialogAudioIng dialog, String text) {
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public void run() {
		dialog.countView.setText(text);
	}
}
