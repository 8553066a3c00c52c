/*
 * Timer step for the call dialog's countdown. It reads the shown number; at zero it cancels the
 * countdown, otherwise it asks for one less, turning "5" into "4".
 */
package kr.ixvanor.activity;

import java.util.TimerTask;

class VideoIngCountdownTask extends TimerTask {

    DialogVideoIng dialog;

    VideoIngCountdownTask(DialogVideoIng dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int shown = Integer.parseInt(dialog.countText.getText().toString());
        String nextText = (shown - 1) + "";
        if (shown == 0) {
            dialog.cancelCountdown();
        } else {
            dialog.updateCountdown(nextText);
        }
    }
}
