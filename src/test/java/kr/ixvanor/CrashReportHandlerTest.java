package kr.ixvanor;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The process-wide crash handler: the audio a call changed is put back before the process ends. */
public class CrashReportHandlerTest extends AppTestBase {

    @Test
    public void audioIsRestoredBeforeThePlatformHandlerEndsTheProcess() {
        IxvaNorApplication app = (IxvaNorApplication) RuntimeEnvironment.getApplication();
        // Both are moved away from the saved values, so only a restore can bring them back.
        app.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        app.audioManager.setMicrophoneMute(!app.savedMicMute);
        int[] modeAtExit = new int[1];
        boolean[] muteAtExit = new boolean[1];
        // The platform's handler ends the process: nothing after it runs.
        app.defaultHandler = (thread, error) -> {
            modeAtExit[0] = app.audioManager.getMode();
            muteAtExit[0] = app.audioManager.isMicrophoneMute();
        };
        new CrashReportHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertEquals(app.savedMode, modeAtExit[0]);
        assertEquals(app.savedMicMute, muteAtExit[0]);
    }
}
