/*
 * Runnable that writes a prepared countdown value into the dialog's count label; it must run on
 * the UI thread.
 */
package kr.ixvanor.activity;

class VideoIngCountdownTextUpdater implements Runnable {

    DialogVideoIng dialog;
    String nextText;

    VideoIngCountdownTextUpdater(DialogVideoIng dialog, String nextText) {
        this.dialog = dialog;
        this.nextText = nextText;
    }

    @Override
    public void run() {
        dialog.countText.setText(nextText);
    }
}
