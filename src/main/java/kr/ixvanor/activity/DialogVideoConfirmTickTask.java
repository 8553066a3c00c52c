package kr.ixvanor.activity;

import java.util.TimerTask;

class DialogVideoConfirmTickTask extends TimerTask {

	final DialogVideoConfirm dialog;

	DialogVideoConfirmTickTask(DialogVideoConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// the countdown itself is decremented by the view updater
		int remaining = dialog.remainingSeconds - 1;
		if(remaining<=0){
			dialog.cancelCountdown();
		}else{
			dialog.updateCountdown(remaining);
		}

	}
}
