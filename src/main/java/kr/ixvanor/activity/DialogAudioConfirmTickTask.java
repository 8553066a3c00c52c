package kr.ixvanor.activity;

import java.util.TimerTask;

class DialogAudioConfirmTickTask extends TimerTask {

	final DialogAudioConfirm dialog;

	DialogAudioConfirmTickTask(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {

		// the countdown itself is decremented by the view updater
		int remaining = dialog.countdown - 1;
		if(remaining<=0){
			dialog.stopTimer();
		}else{
			dialog.updateCountdown(remaining);
		}

	}
}
