package com.pribevan;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.pribevan.xsb_main.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the backend stand-in on this machine and waiting for async results. */
public final class TestSupport {

    public static NewsServer server() throws Exception {
        return NewsServer.start(8089);
    }

    /** The main screen as the launcher's splash opens it, showing bottom tab index. */
    public static MainActivity home(int tab) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.select(tab);
        return home;
    }

    /** The news home's channel page at position, shown, once the channels are loaded. */
    public static Fragment channel(MainActivity home, int position) throws InterruptedException {
        ViewPager pager = home.getSupportFragmentManager().findFragmentByTag("news").getView().findViewById(com.pribevan.xsb_news.R.id.mvp_news);
        waitFor(() -> pager.getAdapter() != null, 5000);
        pager.setCurrentItem(position, false);
        waitFor(() -> true, 0);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The backend stand-in's answer to GET path (below /api/); "" when it can't be read. */
    public static String get(String path) {
        try (Scanner in = new Scanner(new URL("http://localhost:8089/api/" + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            return "";
        }
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }
}
