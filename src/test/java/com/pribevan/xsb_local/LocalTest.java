/*
 * Robolectric tests for the local-news channel page, hosted at position 1 of MainActivity's news
 * pager, and for the city chooser activity it opens. Each test starts the local server and sets
 * the device location through the shadow LocationManager. A shadowed Geocoder takes its locality
 * from a static field. The test then waits for the page to reach a state that shows() checks.
 * Saved city choices go through NewsFragmentPresenter's cache. Activities a test starts are
 * recorded so tearDown can destroy them.
 */
package com.pribevan.xsb_local;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local news hosted in a plain activity as the news home hosts it, and the city chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalTest.CityGeocoder.class)
public class LocalTest {
    /** The address lookup answers with this city. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so fix() can set it for the shadow; every lookup returns a single address with
         * this locality.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Latitude and longitude are ignored; only the locality is set.
            Address a = new Address(Locale.CHINA);
            a.setLocality(city);
            return Collections.singletonList(a);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each controller this class builds is added here so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Reset before each test, since the field is static and outlives a test.
        LocationUtils.newLocation = null;
        // Only coarse location is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Runs the lifecycle down in order so each test's screens are stopped and destroyed before
        // the next test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    // 新闻首页的本地频道
    private LocalFragment open() throws InterruptedException {
        // setup() runs create through resume, so the news fragment and its pager exist before
        // channel() looks them up.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return (LocalFragment) TestSupport.channel(c.get(), 1);
    }

    /** The device is at (lat, lng), in city. */
    private void fix(double lat, double lng, String city) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Hands the fix to the shadow LocationManager so location queries in the app can see it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        CityGeocoder.city = city;
    }

    private static NewsTab city(String id, String name) {
        NewsTab t = new NewsTab();
        t.id = id;
        t.name = name;
        return t;
    }

    /** A shown text view with exactly this text under root, or null. */
    private static TextView text(View root, String s) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches ignoring case and by containment, so the loop then keeps only
        // a TextView whose text equals s exactly.
        root.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        return null;
    }

    /** Shown city page: the news tab page in the pager has this city's tab and its news rows, the city button its name. */
    private static boolean shows(LocalFragment f, String id, String name) {
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            // Finds the tab page by its tab id; the first matching child decides the result.
            if (child instanceof NewsTabFragment && id.equals(((NewsTabFragment) child).getTab().id)) {
                // Rows, the city name somewhere in the page, and the loading view gone must all
                // hold at once.
                return hasRows(child) && text(f.getView(), name) != null && f.getView().findViewById(R.id.lv_loading).getVisibility() == View.GONE;
            }
        }
        return false;
    }

    /** Whether the page, or a second-level page in it, shows news rows. */
    private static boolean hasRows(Fragment page) {
        XRecyclerView rows = page.getView() == null ? null : page.getView().findViewById(R.id.xrv_news_tab);
        // Counts only rows beyond the header views, so a list holding just its headers reads as
        // empty; e.g. 2 items with 2 headers is false.
        boolean shown = rows != null && rows.getAdapter().getItemCount() > rows.getheaderViews().size();
        // Recurses into child fragments, so rows on a second-level tab page count too.
        for (Fragment inner : page.getChildFragmentManager().getFragments()) shown |= hasRows(inner);
        return shown;
    }

    @Test
    public void fixFarAwayLoadsNearestCityByCoordinatesWithMessage() throws Exception {
        // Located in a city with no local channel; the page is expected to fall back to 330100.
        fix(39.90, 116.40, "北京市");
        LocalFragment f = open();
        assertTrue(TestSupport.waitFor(() -> shows(f, "330100", "杭州"), 10000));
        // The request still carries the device latitude, with 39.90 formatted as "39.9".
        assertEquals("39.9", ((LocalFragmentRequest) f.getRequest()).latitude);
        assertEquals("330100", NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheLocalCityKey).id);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(text(popup.getContentView(), "您所在的地区暂未开通本地频道，已为您切换到杭州") != null && popup.isShowing());
        // Advances the main looper by 3.6 s; the popup is expected to have closed by then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(popup.isShowing());

        // the city button opens the chooser, whose header names the located city
        f.getView().findViewById(R.id.title_right).performClick();
        // The chooser is started for a result; the test then builds it from a copy of that intent.
        Intent chooser = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        ActivityController<LocalChangeCityActivity> c = Robolectric.buildActivity(LocalChangeCityActivity.class, new Intent(chooser)).setup();
        started.add(c);
        // The header should name the city the geocoder reported, not the city that was loaded.
        assertTrue(text(c.get().getWindow().getDecorView(), "北京市") != null);
    }

    @Test
    public void otherDetectedCityAsksAndRefusalIsRemembered() throws Exception {
        // The saved city differs from the one the geocoder will report, so the page is expected to
        // ask about switching.
        NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheLocalCityKey, city("330200", "宁波"));
        fix(30.27, 120.16, "杭州市");
        LocalFragment f = open();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(f, "330200", "宁波"), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.getWindow().getDecorView();
        assertTrue(text(box, "检测到您现在在杭州\n是否要切换城市？") != null);
        // Refusing keeps the saved city and records it under the no-change key, which is checked
        // below.
        text(box, "取消").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("330200", NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheNoChangeLocalCityKey).id);

        // opened again with the same fix: the kept city loads by id without asking
        LocalFragment again = open();
        assertTrue(TestSupport.waitFor(() -> shows(again, "330200", "宁波"), 10000));
        assertEquals("330200", again.getRequest().area_id);
        // The same dialog object is still the latest, so no new dialog was shown the second time.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noFixNoCityChoosesCityThenKnownCityReloadsOn50010() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off no fix can arrive, so the page is expected to show the
        // choose-city prompt.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocalFragment f = open();
        assertTrue(TestSupport.waitFor(() -> text(f.getView(), LocalFragment.chooseCityText) != null, 10000));

        // tap: the chooser opens by its route; its header says no fix; a tapped city is saved and returned
        text(f.getView(), LocalFragment.chooseCityText).performClick();
        Activity host = f.getActivity();
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        // The chooser is reached by its route string in the intent data, not by class name.
        assertEquals("jinsha://local_change_city", chooser.getDataString());
        ActivityController<LocalChangeCityActivity> c = Robolectric.buildActivity(LocalChangeCityActivity.class, new Intent(chooser)).setup();
        started.add(c);
        LocalChangeCityActivity lcca = c.get();
        assertTrue(text(lcca.getWindow().getDecorView(), "暂时无法定位") != null);
        // The city list fills in later, so the test waits before tapping.
        assertTrue(TestSupport.waitFor(() -> text(lcca.getWindow().getDecorView(), "温州") != null, 10000));
        text(lcca.getWindow().getDecorView(), "温州").performClick();
        // A tapped city sets RESULT_OK, finishes the chooser and saves the city id to the cache
        // before the host hears anything.
        assertEquals(Activity.RESULT_OK, shadowOf(lcca).getResultCode());
        assertTrue(lcca.isFinishing());
        assertEquals("330300", NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheLocalCityKey).id);
        // Robolectric does not deliver results by itself; this hands RESULT_OK to the host as if
        // the chooser had returned.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> shows(f, "330300", "温州"), 10000));

        // a request with neither coordinates nor id gets 50010: the known city reloads by id
        f.changeCity(null, null, null);
        // Right after changeCity with all nulls the request has no id; the page is expected to
        // fill it in from the saved city after the 50010 error.
        assertNull(f.getRequest().area_id);
        assertTrue(TestSupport.waitFor(() -> "330300".equals(f.getRequest().area_id) && shows(f, "330300", "温州"), 10000));

        // a chosen city the backend doesn't know gets 50010 for its own id: the error shows, no reload loop
        f.getView().findViewById(R.id.title_right).performClick();
        // Saved after the chooser is opened but before its result arrives, so the page reads a
        // city the server does not know.
        NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheLocalCityKey, city("339900", "旧城"));
        // Delivers the result for the chooser that the tap just started.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> text(f.getView(), "没有相关城市信息") != null, 10000));
    }
}
