/*
 * Keeps process-wide app state behind static accessors. onCreate saves the previous
 * uncaught-exception handler and installs a crash logger, then stores the instance and a
 * PrefManager and snapshots the audio mode, speakerphone and mic-mute state. Profile values are
 * written through Crypto.encrypt and read back through Crypto.decrypt from preferences, and some
 * keys use multi-process mode so that other processes see them. Because prefs is assigned only in
 * onCreate, every profile getter or setter needs onCreate to have run first. A synchronized
 * in-memory log list and a debug flag sit alongside.
 */
package kr.ixvanor;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.encrypt.Crypto;

public class IxvaNorApplication extends Application
{
    /**
     * Holds the handler that was in place before onCreate replaced it; CrashReportHandler forwards
     * to it after logging.
     */
    Thread.UncaughtExceptionHandler defaultHandler;
    private static IxvaNorApplication instance;
    private static PrefManager prefs;
    static String id = "";
    private static String pushKey = "";
    private static String nickname = "";
    private static String age = "";
    private static String level = "1";
    private static String location = "";
    private static String latitude = "";
    private static String longitude = "";
    private static String profileImageUrl = "";
    private static String city1 = "";
    private static String city2 = "";
    private static String point = "0";
    private static String sex = "m";
    private static String authKey = "";
    private static String giftAllow = "";
    private static String newVersion = "";
    public static ArrayList bannedWords = new ArrayList<>();
    private static ArrayList<String> logs = new ArrayList<>();
    public static int callDelaySeconds = 10;
    public static long lastTime = 0;
    public static int postDelaySeconds = 10;
    public static long lastPostTime = 0;
    /**
     * The app's own signature permission: a receiver registered with it gets only broadcasts from
     * this app (and apps signed with its key), not from any other installed app.
     */
    public static final String BROADCAST_PERMISSION = "com.talkntalk.permission.APP_BROADCAST";

    private static Boolean debugFlag = false;

    AudioManager audioManager;
    /**
     * MODE_INVALID marks "not yet captured"; onCreate overwrites it with the real mode.
     */
    int savedMode = AudioManager.MODE_INVALID;
    boolean savedSpeakerphone = false;
    boolean savedMicMute = false;


    @Override
    public void onCreate()
    {
        // The previous handler must be read before it is replaced, otherwise the chained call
        // would reach the crash logger itself instead of the earlier handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new kr.ixvanor.CrashReportHandler(this));

        instance = this;
        prefs = new PrefManager(getApplicationContext());

        audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // These are captured once here, and nothing else in this class writes the saved fields
        // again, so they reflect the audio state at process start.
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        savedMicMute = audioManager.isMicrophoneMute();

        super.onCreate();
    }

    /**
     * Calls setSpeakerphoneOn only when the current state differs, so asking for the state already
     * in effect makes no platform call.
     */
    void applySpeakerphone(boolean speakerOn) {
        if(audioManager.isSpeakerphoneOn() != speakerOn) audioManager.setSpeakerphoneOn(speakerOn);
    }

    void applyMicMute(boolean micMute) {
        if(audioManager.isMicrophoneMute() != micMute) audioManager.setMicrophoneMute(micMute);
    }

    /**
     * Prints each throwable of the cause chain in turn into one buffer and returns the text; a
     * null argument gives an empty string.
     */
    String stackTraceToString(Throwable e)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        while (e != null)
        {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        String s = sw.toString();
        pw.close();

        return s;
    }

    /**
     * Returns the live list without a copy and without the class lock. After clearLogs, a
     * reference returned earlier still holds the old entries, because clearLogs swaps in a new
     * list rather than emptying this one.
     */
    public static ArrayList<String> getLogs()
    {
        return logs;
    }

    public static void setDebugFlag(Boolean value)
    {
        debugFlag = value;
    }

    /**
     * Synchronized on the class so that addLog and clearLogs never interleave on the shared list.
     */
    public static synchronized void addLog(String value)
    {
        logs.add(value);
    }

    public static synchronized void clearLogs()
    {
    	logs = new ArrayList<>();
    }

    /**
     * Reads with MODE_MULTI_PROCESS, as the push key, nickname and profile image URL do, while the
     * remaining fields use plain getString and putString.
     */
    public static String getMemberId()
    {
        return Crypto.decrypt(prefs.getStringInMode("PREF_ID","", Context.MODE_MULTI_PROCESS));
    }

    public static synchronized void setPushKey(String value)
    {
        prefs.putStringInMode("PREF_PUSHKEY", Crypto.encrypt(value), Context.MODE_MULTI_PROCESS);
    }

    public static String getPushKey()
    {
        return Crypto.decrypt(prefs.getStringInMode("PREF_PUSHKEY","", Context.MODE_MULTI_PROCESS));
    }

    public static synchronized void setNickname(String value)
    {
        prefs.putStringInMode("PREF_NICKNAME", Crypto.encrypt(value), Context.MODE_MULTI_PROCESS);
    }

    public static String getNickname()
    {
        return Crypto.decrypt(prefs.getStringInMode("PREF_NICKNAME","", Context.MODE_MULTI_PROCESS));
    }

    public static synchronized void setLevel(String value)
    {
        prefs.putString("PREF_LEVEL", Crypto.encrypt(value));
    }

    /**
     * The fallback "1" goes through Crypto.decrypt like a stored value, so a missing key returns
     * whatever decrypt makes of that literal; the same holds for "0" in getPoint and "m" in
     * getSex.
     */
    public static String getLevel()
    {
        return Crypto.decrypt(prefs.getString("PREF_LEVEL","1"));
    }

    public static synchronized void setAge(String value)
    {
        prefs.putString("PREF_AGE", Crypto.encrypt(value));
    }

    public static String getAge()
    {
        return Crypto.decrypt(prefs.getString("PREF_AGE",""));
    }

    public static synchronized void setLocation(String value)
    {
        prefs.putString("PREF_LOCATION", Crypto.encrypt(value));
    }

    public static String getLocation()
    {
        return Crypto.decrypt(prefs.getString("PREF_LOCATION", ""));
    }

    public static synchronized void setLatitude(String value)
    {
        prefs.putString("PREF_LATITUDE", Crypto.encrypt(value));
    }

    public static String getLatitude()
    {
        return Crypto.decrypt(prefs.getString("PREF_LATITUDE", ""));
    }

    public static synchronized void setLongitude(String value)
    {
        prefs.putString("PREF_LONGITUDE", Crypto.encrypt(value));
    }

    public static String getLongitude()
    {
        return Crypto.decrypt(prefs.getString("PREF_LONGITUDE", ""));
    }

    public static String getProfileImageUrl()
    {
        return Crypto.decrypt(prefs.getStringInMode("PREF_PROFILEEIMGURL","", Context.MODE_MULTI_PROCESS));
    }

    public static String getCity1()
    {
        return Crypto.decrypt(prefs.getString("PREF_CITY1", ""));
    }

    public static String getCity2()
    {
        return Crypto.decrypt(prefs.getString("PREF_CITY2", ""));
    }

    public static synchronized void setPoint(String value)
    {
        prefs.putString("PREF_POINT", Crypto.encrypt(value));
    }

    public static String getPoint()
    {
        return Crypto.decrypt(prefs.getString("PREF_POINT","0"));
    }

    public static synchronized void setSex(String value)
    {
        prefs.putString("PREF_SEX", Crypto.encrypt(value));
    }

    public static String getSex()
    {
        return Crypto.decrypt(prefs.getString("PREF_SEX","m"));
    }

    public static Boolean getDebugFlag()
    {
        return debugFlag;
    }

    public static synchronized void setAuthKey(String value)
    {
        prefs.putString("PREF_AUTHKEY", Crypto.encrypt(value));
    }

    public static String getAuthKey()
    {
        return Crypto.decrypt(prefs.getString("PREF_AUTHKEY", ""));
    }

    public static void setGiftAllow(String value)
    {
        prefs.putString("PREF_GIFTALLOW", Crypto.encrypt(value));
    }

    public static String getGiftAllow()
    {
        return Crypto.decrypt(prefs.getString("PREF_GIFTALLOW", ""));
    }

    public static synchronized void setNewVersion(String value)
    {
        prefs.putString("PREF_NEW_VERSION", Crypto.encrypt(value));
    }

    /**
     * Declared as an inner class so that it can reach the enclosing instance's defaultHandler and
     * stackTraceToString.
     */
    public class CrashReportHandler implements Thread.UncaughtExceptionHandler
    {
        Context context;

        public CrashReportHandler(Context context)
        {
            this.context = context;
        }

        @Override
        public void uncaughtException(final Thread thread, final Throwable ex)
        {
            // Logs the whole cause chain under the tag "CrashReport" first, then delegates to the
            // saved handler so that the previous crash handling still runs.
            Log.e("CrashReport", stackTraceToString(ex));

            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
