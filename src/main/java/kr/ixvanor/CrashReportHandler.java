package kr.ixvanor;

import kr.ixvanor.commonlib.ApiClient;

/**
 * Sends a crash log, restores the saved speaker, mute and audio mode, then hands off to the
 * previous default handler, which ends the process.
 */
class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    final IxvaNorApplication application;

    CrashReportHandler(IxvaNorApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ApiClient apiClient = new ApiClient(application.getApplicationContext(), "");
        apiClient.sendCrashLog(IxvaNorApplication.id, application.stackTraceToString(e), new EmptyCallback(this));

        // 스피커, 음소거, 오디오 모드 복원
        application.applySpeakerphone(application.savedSpeakerphone);
        application.applyMicMute(application.savedMicMute);
        application.audioManager.setMode(application.savedMode);
        application.audioManager.abandonAudioFocus(null);

        // The audio restore runs first, as the default handler ends the process.
        application.defaultHandler.uncaughtException(t, e);
    }
}
