/*
 * Timer tick that reads the current number back from the count view. It stops the timer once the
 * view shows 0, and otherwise asks the dialog to show one less.
 */
package kr.ixvanor.activity;

import java.util.TimerTask;

class DialogAudioIngTickTask extends TimerTask {

	final DialogAudioIng dialog;

	DialogAudioIngTickTask(DialogAudioIng dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {

		int countInt = Integer.parseInt(dialog.countView.getText().toString());
		String countdown = (countInt - 1) + "";
		// Zero is checked on the value read, not the decremented one: a view showing "1" is told
		// to show "0", and only the next tick stops the timer.
		if(countInt==0){
			dialog.stopTimer();
		}else{
			dialog.updateCountdown(countdown);
		}

	}
}
