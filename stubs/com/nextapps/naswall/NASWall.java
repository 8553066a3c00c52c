// Stand-in for com.nextapps.naswall.NASWall (offerwall ad SDK, shipped only as a vendor jar outside
// Maven Central). No ad server is reached: init() only notes the mode and open() shows nothing.
package com.nextapps.naswall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class NASWall {
    private static boolean testMode;

    public static void init(Context context, boolean testMode) {
        NASWall.testMode = testMode;
    }

    public static void open(Activity activity, String userData) {
        Log.d("NASWall", "offerwall not available (testMode=" + testMode + ")");
    }
}
