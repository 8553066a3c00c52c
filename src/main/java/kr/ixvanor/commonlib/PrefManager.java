/*
 * Reads and writes app settings in one SharedPreferences file named after this class's canonical
 * name. Every instance shares the static appContext, which each constructor overwrites, so all
 * instances use the most recently passed context. Writes are committed immediately. Reads return
 * the given default when the value is missing or cannot be read as the requested type. The public
 * key fields name the stored entries, such as the PID written by ReferrerCallback.
 */
package kr.ixvanor.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager
{
	/**
	 * File name used by every read and write, so all the key constants below live in one file.
	 */
	private final String className = PrefManager.class.getCanonicalName();
	/**
	 * Static, so it holds whichever context the most recently constructed PrefManager received.
	 */
	static Context appContext = null;
	
	public final String keyAutoLogin = "PREF_ISAUTOLOGIN";
	public final String keyPid = "PREF_PID";
	public final String keyId = "PREF_ID";
	public final String keyPushKey = "PREF_PUSHKEY";
	public final String keyProfileImgUrl = "PREF_PROFILEEIMGURL";
	public final String keyNickname = "PREF_NICKNAME";
	public final String keyAge = "PREF_AGE";
	public final String keyPoint = "PREF_POINT";
	public final String keySex = "PREF_SEX";
	public final String keyLevel = "PREF_LEVEL";
	public final String keyLocation = "PREF_LOCATION";
	public final String keyCity1 = "PREF_CITY1";
	public final String keyCity2 = "PREF_CITY2";
	public final String keyLongitude = "PREF_LONGITUDE";
	public final String keyLatitude = "PREF_LATITUDE";
	public final String keyExpireDate = "PREF_EXPIREDATE";
	public final String keyAuthKey = "PREF_AUTHKEY";
	public final String keyGiftAllow = "PREF_GIFTALLOW";
	public final String keyNewVersion = "PREF_NEW_VERSION";
	public final String keyInstallFirst = "PREF_ISINSTALLFIRST";
	public final String keyChatRoomName = "PREF_CHAT_ROOM_NAME";
	public final String keyRtcServerInfo = "RTC_SERVER_INFO";
	public final String keyPushServerInfo = "PUSH_SERVER_INFO";
	public final String keyVideoCodec = "VIDEO_CODEC";
	public final String keyStunInfo = "STUN_INFO";
	public final String keyTurnInfo = "TURN_INFO";
	public final String keyTurnId = "TURN_ID";
	public final String keyTurnPw = "TURN_PW";
	public final String keyLastToday = "LAST_TODAY";

	public final String keyAlarmOn = "PREF_ISALARMON";
	public final String keyTermsVersion = "PREF_TERMS_VERSION";
	public final String keyTerms = "PREF_TERMS";
	public final String keyPrivacy = "PREF_PRIVACY";
    public final String keyFirstExecute = "FIRST_EXECUTE";

    // setting 메뉴
	public final String keySettingAutoFirstWord = "setting_menu_auto_first_word";
	public final String keySettingFontSize = "setting_menu_font_size";

	 /**
	  * Mode used by every method except the InMode variants.
	  */
	 int privateMode = Context.MODE_PRIVATE;

	
	public PrefManager(Context context)
	{
		appContext = context;
	}
	
	
	public void putBoolean(String strKey, Boolean bValue)
	{
		// Looked up on every call rather than cached, so a newly assigned appContext takes effect
		// at once.
		SharedPreferences pref = appContext.getSharedPreferences(className, privateMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(strKey, bValue);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.commit();
	}
	
	public void putString(String strKey, String strValue)
	{
		SharedPreferences pref = appContext.getSharedPreferences(className, privateMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(strKey, strValue);
		editor.commit();		
	}
	
	/**
	 * Uses the same file name as the other methods; only the mode passed to getSharedPreferences
	 * differs.
	 */
	public void putStringInMode(String strKey, String strValue, int mode)
	{
		SharedPreferences pref = appContext.getSharedPreferences( className, mode );
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(strKey, strValue);
		editor.commit();		
	}
	
	
	public Boolean getBoolean(String strKey, Boolean defaultValue)
	{
		Boolean returnedBoolean = defaultValue;
		SharedPreferences pref = appContext.getSharedPreferences(className, privateMode);
		try
		{
			// A value stored under strKey with another type, such as a String, makes getBoolean
			// throw; the empty catch then keeps defaultValue.
			returnedBoolean = pref.getBoolean(strKey, defaultValue);
		}
		catch(Exception e) {}
		return returnedBoolean;
	}
	
	public String getString(String strKey, String defaultValue)
	{		
		String strReturnText = defaultValue;
		SharedPreferences pref = appContext.getSharedPreferences(className, privateMode);
		try
		{
			strReturnText = pref.getString(strKey, defaultValue);
		}
		catch(Exception e) {}
		return strReturnText;
	}	
	
	public String getStringInMode(String strKey, String defaultValue, int mode)
	{		
		String strReturnText = defaultValue;
		SharedPreferences pref = appContext.getSharedPreferences(className, mode);
		try
		{
			strReturnText = pref.getString(strKey, defaultValue);
		}
		catch(Exception e) {}
		return strReturnText;
	}	
}
