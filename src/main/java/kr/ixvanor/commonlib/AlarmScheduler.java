package kr.ixvanor.commonlib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kr.ixvanor.IxvaNorApplication;

/**
 * 반복적으로 실행할 Pulse 브로드캐스트를 Alarm Manager로 스케줄링/해제 한다. 그 밖의 공용 유틸리티 메소드도 제공한다.
 */
public class AlarmScheduler {
	/**
	 * Email 필터
	 */
	public static InputFilter emailFilter = new EmailInputFilter();
	/**
	 * 영문 및 숫자 필터
	 */
	public static InputFilter alphanumericFilter = new AlphanumericInputFilter();
	/**
	 * 영문 필터
	 */
	public static InputFilter letterFilter = new LetterInputFilter();
	/**
	 * 정규식 문자 필터
	 */
	public static InputFilter restrictedCharFilter = new RestrictedCharInputFilter();
	/**
	 * 문자 및 숫자 필터
	 */
	public static InputFilter letterOrDigitFilter = new LetterOrDigitInputFilter();


	/** Get a preference stored as int */
	public static int getIntPreference(Context context, String key, int defaultValue) {
		// Reads from the private "Preferences" file (mode 0). Any exception, such as a stored
		// value under this key that is not an int, falls back to defaultValue.
		SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		int value = defaultValue;

		try {
			value = preferences.getInt(key, defaultValue);
		} catch (Exception e) {
		}
		return value;
	}

	public static Boolean isServiceRunning(Context context, String className) {

		Boolean isRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for every running service. The match is an exact comparison of
		// the full class name, and the loop stops at the first hit.
		List<RunningServiceInfo> l = am.getRunningServices(Integer.MAX_VALUE);
		Iterator<RunningServiceInfo> i = l.iterator();
		while (i.hasNext()) {
			RunningServiceInfo runningServiceInfo = i.next();

			if (runningServiceInfo.service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/** Starts the service of the given class name in this package */
	public static void startServiceByName(Context context, String className) {
		Intent serviceIntent = new Intent();
		serviceIntent.setClassName(context, className);
		context.startService(serviceIntent);
	}

	/** Arms the pulse alarm at the stored interval, as after boot; the update check re-arms it */
	public static void initAlarms(Context context) {
		cancelPulse(context);
		scheduleRepeatingPulse(context, getIntPreference(context, "c_delay_time", 7));
	}

	/** Prefix of file names made before sign-up: the device-derived member id */
	public static String getFilePrefix(Context context) {
		return ApiClient.APP_ID + getDeviceUuid(context);
	}

	/**
	 * Builds local time as yyyyMMddHHmmss. MONTH is 0-based, hence +1. HOUR runs 0-11, so 12 is
	 * added for PM: 3 PM gives HOUR 3 and writes "15".
	 */
	public static String getTimestamp() {
		DecimalFormat df = new DecimalFormat("00");
		Calendar c = Calendar.getInstance();
		String timeStamp = "";
		timeStamp = Integer.toString(c.get(Calendar.YEAR));
		timeStamp += df.format(c.get(Calendar.MONTH) + 1);
		timeStamp += df.format(c.get(Calendar.DATE));

		if (c.get(Calendar.AM_PM) == Calendar.PM)
			timeStamp += df.format(c.get(Calendar.HOUR) + 12);
		else
			timeStamp += df.format(c.get(Calendar.HOUR));

		timeStamp += df.format(c.get(Calendar.MINUTE));
		timeStamp += df.format(c.get(Calendar.SECOND));
		return timeStamp;
	}

	public static String getAppVersion(Context context) {
		// Stays null when the package lookup fails.
		String version = null;
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	public static void scheduleRepeatingPulse(Context context, int periodMinutes) {
		// The action, the extra, request code 0 and the flag must stay identical to cancelPulse,
		// or cancel will not match this PendingIntent. Scheduling again with an equal
		// PendingIntent replaces the earlier alarm.
		Intent pulseIntent = new Intent("common.pulse.Action");
		pulseIntent.putExtra("DATA", context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, pulseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		long firstTime = SystemClock.elapsedRealtime();

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Minutes to milliseconds: 15 gives 900000. The first pulse fires one interval from now on
		// elapsed time and wakes the device.
		long interval = periodMinutes * 60 * 1000;
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + interval, interval, pendingIntent);
	}

	/**
	 * 특정 액티비티가 Foreground에 있는지 확인한다.
	 * @param maxTask 감시하려는 액티비티 스택의 Depth
	 * @param activityClass 확인할 액티비티 클래스
	 * @return Foreground에 액티비티가 있을 경우 true, 아닌 경우 false
	 */
	public static  boolean isTopActivity(Context context, int maxTask, Class activityClass) {
		boolean ret = false;

		// A null class always yields false.
		if (activityClass == null)
			return ret;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rtask = am.getRunningTasks(maxTask + 1);
		// Only the first task's top activity is compared. The other entries requested through
		// maxTask are not inspected.
		ActivityManager.RunningTaskInfo ti = rtask.get(0);
		ComponentName cn = ti.topActivity;
		if (activityClass.getName().equals(cn.getClassName()))
			ret = true;

		return ret;
	}	
	
	/**
	 * 입력받은 문자열에서 특수기호를 제거한 뒤 IxvaNorApplication.bannedWords 의 단어가 포함되어 있으면 false 아니면 true를 반환한다.
	 */
	public static boolean isAllowedText(String text) {
		boolean ret = false;
		// Strips these symbols so a listed word split by them still matches, e.g. "a.b" contains
		// item "ab". The match is a case-sensitive substring test. With an empty bannedWords list the
		// result is always true, and text must not be null.
		String tmp = text.replace(".", "").replace("-", "").replace("_", "").replace("!", "").replace("@", "").replace("#", "").replace("$", "")
				.replace("%", "").replace("^", "").replace("&", "").replace("*", "").replace("(", "").replace(")", "");

		for (int i = 0; i < IxvaNorApplication.bannedWords.size(); i++) {
			if (tmp.indexOf((String) IxvaNorApplication.bannedWords.get(i)) != -1)
				return ret;
		}

		ret = true;
		return ret;
	}

	/**
	 * 특정 시간이 현재 시간과 얼마 만큼 차이가 나는지 계산 한다.
	 * 
	 * @param startDate 시작일시 문자열("yyyyMMddHHmmss" 형태여야 한다)
	 * @return 초 단위 값을 리턴한다
	 */
	@SuppressLint("SimpleDateFormat")
	public static int secondsSince(String startDate) {
		DecimalFormat df = new DecimalFormat("00");
		Calendar c = Calendar.getInstance();

		// Builds the current time in the same format as getTimestamp. Both strings are parsed by
		// one formatter, so both use the default time zone.
		String endDate = Integer.toString(c.get(Calendar.YEAR)) + df.format(c.get(Calendar.MONTH) + 1) + df.format(c.get(Calendar.DATE)) +
				( c.get(Calendar.AM_PM) == Calendar.PM ? df.format(c.get(Calendar.HOUR) + 12) : df.format(c.get(Calendar.HOUR)) ) +
				df.format(c.get(Calendar.MINUTE))  + df.format(c.get(Calendar.SECOND));

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date startDateT = null;
		Date endDateT = null;

		try {
			startDateT = formatter.parse(startDate);
			endDateT = formatter.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long diff = endDateT.getTime() - startDateT.getTime();
		// A start in the future clamps to 0. A start 90 seconds ago gives 90.
		return Integer.parseInt(diff / 1000 <= 0l ? "0" : diff / 1000 + "");
	}

	/** Identifier for a particular device */
	public static String getDeviceUuid(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// "" + turns a null result into the string "null", so hashCode below never sees null.
		final String tmDevice = "" + tm.getDeviceId();
		final String tmSerial = "" + tm.getSimSerialNumber();
		final String androidId = "" + android.provider.Settings.Secure
				.getString(context.getContentResolver(), 
				android.provider.Settings.Secure.ANDROID_ID);
		// The same three inputs always give the same UUID string.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	/**
	 * 외부저장소가 마운트 되었다면 외부저장소의 이미지 경로, 아닐 경우는 Application의 데이터 디렉토리 경로로 이미지 파일 경로를 만든다.
	 */
	public static String getImagePath(Context context, String fileName) {
		String path = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = android.os.Environment.getExternalStorageDirectory().getPath() + "/" + ".ixvanor/image/";
		} else {
			path = context.getApplicationInfo().dataDir + "/";
		}
		File dir = new File(path);
		// Creates the directory on each call. An existing directory is left as is.
		dir.mkdirs();
		return path + fileName + ".jpg";
	}

	@SuppressWarnings("deprecation")
	public static Bitmap decodeSampledBitmap(Context context, String photoPath) {
		// Get the dimensions of the display
		final Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int targetW = d.getWidth();
		final int targetH = d.getHeight();

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, bmOptions);
		// Integer division happens before the float conversion. A 4000x3000 photo on a 1080x1920
		// display gives 3 and 1.
		float photoW = bmOptions.outWidth / targetW;
		float photoH = bmOptions.outHeight / targetH;

		// Determine how much to scale down the image
		float scaleFactor = 1;
		if (photoW > photoH)
			scaleFactor = photoW;
		else
			scaleFactor = photoH;
		// Maps the larger ratio down to 8, 6, 4, 2 or 1. In the example above, 3 becomes an
		// inSampleSize of 2.
		if (scaleFactor >= 8)
			bmOptions.inSampleSize = 8;
		else if (scaleFactor >= 6)
			bmOptions.inSampleSize = 6;
		else if (scaleFactor >= 4)
			bmOptions.inSampleSize = 4;
		else if (scaleFactor >= 2)
			bmOptions.inSampleSize = 2;
		else
			bmOptions.inSampleSize = 1;

		// Decode the image file into a Bitmap with the chosen sample size
		bmOptions.inJustDecodeBounds = false;
		// The second pass decodes pixels at the chosen sample size in RGB_565, which uses 2 bytes
		// per pixel.
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
		return bitmap;
	}

	@SuppressWarnings("unused")
	@SuppressLint("SimpleDateFormat")
	public static String formatNow(String fPattern) {
		String result = "";
		Date d = Calendar.getInstance().getTime();

		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(fPattern);
		result = df.format(d);

		return result;
	}

	/** Check network connection */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only mobile and Wi-Fi are checked; other network types return false. A null NetworkInfo
		// means that type is absent.
		NetworkInfo ni1 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo ni2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (ni1 != null && ni1.isConnected())
			return true;
		if (ni2 != null && ni2.isConnected())
			return true;			
		return false;
	}
	
	/** Gets the phone number for this device */
	public static String getPhoneNumber(Context context) {
		String result = "";						
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm != null) {
			// May be null, and null is then returned as is.
			result = tm.getLine1Number();
			if (result != null && !result.equalsIgnoreCase("") && result.contains("+82")) {
				// Rewrites the country code to a leading 0, e.g. "+8210..." becomes "010...".
				// Every occurrence is replaced.
				result = result.replace("+82", "0");
			}
		} else {
			result = "";
		}
		
		return result;
	}

	public static String getGoogleAccountName(Context context) {
		String result = "";
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccounts();
		for (int i = 0; i < accounts.length; i++) {
			Account account = accounts[i];
			// Returns the first Google account's name, or "" when there is none.
			if (account.type.equals("com.google")) {
				result = account.name;
				break;
			}
		}
		return result;
	}
	
	public static void cancelPulse(Context context) {
		// Must build the same PendingIntent as scheduleRepeatingPulse, or the repeating alarm
		// stays active.
		Intent pulseIntent = new Intent("common.pulse.Action");
		pulseIntent.putExtra("DATA", context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, pulseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}
}
