package kr.ixvanor.commonlib;

import android.util.Log;

/**
 * 디버깅 / 릴리스 코드를 분리하기 위한 클래스. 디버그 모드일 때만 로그를 출력한다.
 */
public class Logger
{
	/**
	 * When false, log() prints nothing at all.
	 */
	public static final boolean debugEnabled = DebugFlags.DEBUG_MODE;
	
	public static void log(String tag, String message)
	{
		// A null tag or message is skipped silently.
		if (debugEnabled && tag != null && message != null)
		{
			Log.d(tag, message);
		}
	}
}
