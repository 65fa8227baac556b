/*
 * Robolectric test that starts the app as the launcher would and follows the chain of activities
 * until one stays open. It then waits up to five seconds for the home screen to show every
 * expected text and prints what it found. Next it renders the window into a 1080×1920 bitmap saved
 * as target/screen.png. It asserts only after that, so the picture is saved even when the check
 * fails.
 */
package com.pribevan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README's start command: launches the launcher activity, prints its texts, saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsTheAppScreen() throws Exception {
        // Starts the local test server on port 8089 before any screen loads data.
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Follows each activity that finishes itself and starts another, as the splash does in
        // onCreate; the loop ends at the first activity that is not finishing.
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The condition never holds, so this just runs the main looper for about 300 ms.
            TestSupport.waitFor(() -> false, 300);
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // 首页：底部栏目、服务端给的频道和第一个频道的新闻
        List<String> home = Arrays.asList("首页", "直播", "我的", "推荐", "本地", "全省推进城市更新行动，一批老旧小区完成改造");
        TestSupport.waitFor(() -> {
            // Cleared on each poll so texts holds only the latest scan.
            texts.clear();
            collectTexts(root, texts);
            return texts.containsAll(home);
        }, 5000);
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows: " + texts);
        // Measure and layout at exactly 1080×1920 so the tree has the bitmap's size before it is
        // drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot saved to " + out.getAbsolutePath());
        assertTrue(texts.toString(), texts.containsAll(home));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are not visible, and everything under them, are skipped, so only shown texts
        // count.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
