package com.pribevan.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The shared widgets' rules: list paging, retry tap, dialog buttons, height animation end. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements XRecyclerView.DataAdapter<String> {
        final List<String> data = new ArrayList<>();

        public List<String> getData() {
            return data;
        }

        public int getItemCount() {
            return data.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
            return new RecyclerView.ViewHolder(tv) {};
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }
    }

    private static List<String> page(int from) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < from + 20; i++) list.add("row" + i);
        return list;
    }

    private void scrollToEnd(XRecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesReplaceAppendAndLoadMoreAtTheEnd() {
        XRecyclerView rv = new XRecyclerView(a);
        Rows rows = new Rows();
        int[] more = {0};
        rv.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            public void onFlash() {
            }

            public void loadMore() {
                more[0]++;
            }
        }).setAdapter(rows);
        rv.addHeaderView(new TextView(a));
        a.setContentView(rv);
        rv.notifyComplete(LoadMode.LOAD, page(0), true);
        rv.notifyComplete(LoadMode.MORE, page(20), true);
        assertEquals(40, rows.data.size());
        scrollToEnd(rv);
        assertEquals(1, more[0]);
        assertEquals("row39", ((TextView) rv.getLayoutManager().findViewByPosition(40)).getText().toString());

        rv.notifyComplete(LoadMode.FLASH, page(100), false);
        assertEquals(Arrays.asList("row100", "row119"), Arrays.asList(rows.data.get(0), rows.data.get(19)));
        assertEquals(20, rows.data.size());
        rv.scrollToPosition(0);
        scrollToEnd(rv);
        assertEquals(1, more[0]);
    }

    private static View withText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    @Test
    public void stateTapReloadsWithItsText() {
        LoadingView lv = new LoadingView(a);
        View[] tapped = {null};
        lv.setListener((LoadingView.ReloadListener) v -> {
            tapped[0] = v;
            return true;
        });
        CommonUtils.showLoadingStatus(lv, 506);
        View text = withText(lv, "该频道暂未开放");
        text.performClick();
        assertSame(text, tapped[0]);
    }

    @Test
    public void dialogRightIsTrueLeftIsFalse() {
        List<Boolean> got = new ArrayList<>();
        XSBDialog dialog = XSBDialog.createDialog(a, "检测到您现在在杭州", null, "取消", "切换")
                .setOnDialogClickListener((d, status) -> got.add(status));
        dialog.show();
        withText(dialog.getWindow().getDecorView(), "切换").performClick();
        withText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertEquals(Arrays.asList(true, false), got);
    }

    @Test
    public void heightAnimationEndsOnTarget() {
        View v = new View(a);
        a.setContentView(v, new ViewGroup.LayoutParams(-1, 100));
        int[] last = {-1, -1};
        AnimUtils.animateHeight(v, 2, 100, 0, 250, (type, current, target) -> {
            last[0] = current;
            last[1] = target;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(last[0], last[1], v.getLayoutParams().height));
    }
}
