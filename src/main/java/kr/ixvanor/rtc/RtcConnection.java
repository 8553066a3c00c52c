package kr.ixvanor.rtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * The sound of a call: start() puts the audio in call mode, through the speaker or, when one is
 * plugged in, the wired headset; stop() gives back the state it found. onStateChange runs whenever
 * a headset is plugged in or out.
 */
public class RtcConnection {
	private final Context context;
	private final Runnable onStateChange;
	private final AudioManager audioManager;
	private BroadcastReceiver headsetReceiver;
	private int savedMode;
	private boolean savedSpeakerphone;
	private boolean savedMicMute;
	private boolean started = false;

	private RtcConnection(Context context, Runnable onStateChange) {
		this.context = context;
		this.onStateChange = onStateChange;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static RtcConnection create(Context context, Runnable onStateChange) {
		return new RtcConnection(context, onStateChange);
	}

	/**
	 * The state found here is saved before anything changes, so stop can put it back. started
	 * makes a second start or stop do nothing. It also keeps unregisterReceiver from running on a
	 * receiver that was never registered.
	 */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		savedMode = audioManager.getMode();
		savedSpeakerphone = audioManager.isSpeakerphoneOn();
		savedMicMute = audioManager.isMicrophoneMute();

		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setMicrophoneMute(false);
		// The speaker is used only when no wired headset is plugged in.
		audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());

		headsetReceiver = new HeadsetReceiver();
		// ACTION_HEADSET_PLUG is a sticky broadcast, so onReceive runs right away with the current
		// state, and onStateChange runs with it.
		context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	public void stop() {
		if (!started) {
			return;
		}
		started = false;
		context.unregisterReceiver(headsetReceiver);
		headsetReceiver = null;

		audioManager.setSpeakerphoneOn(savedSpeakerphone);
		audioManager.setMicrophoneMute(savedMicMute);
		audioManager.setMode(savedMode);
	}

	private class HeadsetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// state 1: plugged in, 0: out.
			audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
			if (onStateChange != null) {
				onStateChange.run();
			}
		}
	}
}
