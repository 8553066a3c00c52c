package kr.ixvanor.activity;

/**
 * Posted to the UI thread so the label is written there rather than from the timer thread.
 */
class VideoIngCountdownTextUpdater implements Runnable {

    DialogVideoIng dialog;
    String nextText;

    VideoIngCountdownTextUpdater(DialogVideoIng supedDialog, String newNextText) {
        this.dialog = supedDialog;
        this.nextText = newNextText;
    }

    @Override
    public void run() {
        dialog.countText.setText(nextText);
    }
}
