/*
 * Checks the main screen a newly signed-up woman lands on, with the device geocoder replaced so
 * every position resolves to one Seoul district. The single test seeds a popup notice and a GPS
 * fix, builds MainActivity from the intent sign-up started, and polls until three dialog intents
 * and the video price have appeared, collecting every started intent along the way. It then checks
 * the tabs, prices and dialog contents, reads the stored member profile back from the server to
 * confirm the location was saved, and ends with the two-step back press.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talkntalk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;

/** The main screen as a woman reaches it after sign-up. */
@Config(shadows = MainActivityTest.SeoulGeocoder.class)
public class MainActivityTest extends AppTestBase {

    /**
     * The device's geocoder: every place is in one Seoul district, with no street, as geocoders
     * often answer (Robolectric has no geocoder data).
     */
    @Implements(Geocoder.class)
    public static class SeoulGeocoder {
        /**
         * Ignores the coordinates and maxResults, so any position gives one address whose admin
         * area is 서울특별시 and locality 중구; the profile check near the end expects that admin area as
         * the saved location.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.KOREA);
            address.setAdminArea("서울특별시");
            address.setLocality("중구");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void mainScreenShowsTabsPricesNoticesAndKeepsTheLocation() throws Exception {
        // One popup notice with id 7 and image event7.png; the DialogNotice intent must carry both
        // as its ind and image extras.
        server.data().addPopupNotice("7", "event7.png", "");
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        here.setAccuracy(10);
        // A 10 m GPS fix at 37.5665, 126.978 is left as the last known location, and the latitude
        // later read from the application must match it as the string 37.5665.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent intent = startedActivity(signUp("꽃별이", true), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        List<Intent> started = new ArrayList<>();
        idleUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so every one is kept in the
            // list for the lookups after the wait instead of being read again.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; )
                started.add(next);
            return find(started, DialogNotice.class) != null && find(started, DialogNotice2.class) != null
                    && find(started, DialogLoginIntro.class) != null && "200".equals(main.videoPrice);
        });

        assertEquals(5, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("100", main.audioPrice);
        Intent notice = find(started, DialogNotice.class);
        assertEquals("7", notice.getStringExtra("ind"));
        assertEquals("event7.png", notice.getStringExtra("image"));
        DialogNotice2 event = Robolectric.buildActivity(DialogNotice2.class, find(started, DialogNotice2.class)).setup().get();
        assertTrue(((TextView) event.findViewById(R.id.tv_content)).getText().toString().startsWith("출석 이벤트"));
        DialogLoginIntro intro = Robolectric.buildActivity(DialogLoginIntro.class, find(started, DialogLoginIntro.class)).setup().get();
        assertEquals("300", ((TextView) intro.findViewById(R.id.tv_my_point)).getText().toString());

        JSONObject member = new JSONObject(post("accountProc.php", "type=get_profile_info&id=" + IxvaNorApplication.getMemberId()));
        assertEquals("서울특별시", member.getString("location"));
        assertEquals("37.5665", IxvaNorApplication.getLatitude());

        // The first back press only shows the back-pressed toast and leaves the activity running;
        // the second one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.backpressed_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first intent whose explicit component names the class, or null; intents with no
     * component are skipped.
     */
    static Intent find(List<Intent> intents, Class<?> activity) {
        for (Intent intent : intents)
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName()))
                return intent;
        return null;
    }
}
