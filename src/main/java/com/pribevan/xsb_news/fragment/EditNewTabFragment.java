/*
 * Shows a dialog where the user edits which news tabs are subscribed. initView lays the tabs out
 * in a grid and asks the presenter for the tab lists. Results for request code 1 arrive in
 * getTabSuccess or newsTabFail. The dialog closes on a tab click, the right button, or a fast
 * downward fling. On dismiss it hands the listener the subscribed and unsubscribed lists, the
 * failure flag and the selected position. show() must be used so that listener and currentPos are
 * set. Page-stay time is measured from onPageStart to onPause.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.BaseDialogFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditTabDismissListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.List;

public class EditNewTabFragment extends BaseDialogFragment<NewsFragmentPresenter> implements LoadingView.OnReloadListener, EditNewsTabAdapter.OnTabClickListener {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.rlv_tabs)
    RecyclerView rlv_tabs;
    protected EditNewsTabAdapter mAdapter;
    /**
     * Headers span all 4 columns and each tab spans 1, so tabs sit four to a row under each
     * header.
     */
    public static final int spanCount = 4;
    @BindView(R2.id.v_viewDrag)
    ViewDragHelperView v_viewDrag;
    /**
     * Index of the selected tab in the subscribed list. It is set by show, overwritten by onClick,
     * and re-located by onDismiss when the list was reordered.
     */
    public int currentPos;
    EditTabDismissListener listener;
    /**
     * Tab found at currentPos after a successful load. onDismiss searches for it again to find its
     * index after editing.
     */
    public NewsTab currentTab;
    /**
     * True when the dismiss came from a tab click, so onDismiss keeps the clicked position instead
     * of re-locating currentTab. It is reset after every dismiss.
     */
    public boolean isClickDiss = false;
    /**
     * Starts true, so a dismiss before any successful load reports a failure to the listener.
     */
    public boolean isFail = true;
    StatisticsBuilder builder = CommonUtils.createStatisticsBuilder("管理频道停留时长", "A0010", "PageStay", "管理频道页");
    /**
     * Timestamp of the latest onPageStart, used by onPause to report stay time.
     */
    long start;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.APP_CUSTOM_ANIM_down_top);
    }

    @Override
    public void initView(View view, final NewsFragmentPresenter presenter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets content draw under the status bar; the light status bar icons are set further
            // down.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take the full width. For example, a header at position 0 returns 4
                // and a tab at position 1 returns 1.
                int type = mAdapter.getItemViewType(position);
                boolean isHeader = type == EditNewsTabAdapter.TYPE_MY_CHANNEL_HEADER || type == EditNewsTabAdapter.TYPE_REC_CHANNEL_HEADER;
                return isHeader ? layoutManager.getSpanCount() : 1;
            }
        });
        // setNewsTabResponse may already have created and filled the adapter, so an existing one
        // is reused to keep that data.
        if (mAdapter == null) {
            mAdapter = new EditNewsTabAdapter(this);
        }
        // Only issues the request; the lists reach the adapter later through getTabSuccess.
        getNewsTab();
        rlv_tabs.setAdapter(
                mAdapter.setRecyclerView(rlv_tabs).setCurrentPos(currentPos)
        );
        rlv_tabs.setLayoutManager(layoutManager);
        v_viewDrag.setDragListener(new ViewDragHelperView.OnDragListener() {
            @Override
            public boolean onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean next = true;
                // A downward release faster than 2000 closes the dialog and returns false to the
                // drag view instead of true.
                if (yvel > 2000) {
                    dismiss();
                    next = false;
                }
                return next;
            }
        }).setViewGroup(rlv_tabs);
        StatusBarUtils.setAndroidNativeLightStatusBar(getDialog().getWindow(), true);
        lv_loading.setListener(this);
        onPageStart();
    }

    /**
     * Fills the adapter directly, creating it on first use, even before the view exists. It does
     * not notify the adapter.
     */
    public void setNewsTabResponse(List<NewsTab> subScribes, List<NewsTab> unSubScribes) {
        if (mAdapter == null) {
            mAdapter = new EditNewsTabAdapter(this);
        }
        mAdapter.setData(subScribes, unSubScribes);
    }

    public void getNewsTab() {
        presenter.getNewsTab();
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(NewsTabResponse response) {
        isFail = false;
        disMissProgress();
        mAdapter.setData(response.focus, response.unFocus);
        mAdapter.notifyDataSetChanged();
        // Bounds check. With 3 focus tabs, currentPos 5 or -1 leaves currentTab as it was.
        if (currentPos >= 0 && currentPos < CommonUtils.getSize(response.focus)) {
            currentTab = response.focus.get(currentPos);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String msg, int requestCode) {
        isFail = true;
        disMissProgress();
        // The failure view is shown only when the adapter holds neither list, so previously shown
        // tabs stay on screen after a failed reload.
        if (mAdapter.getSubscribeTabs() == null && mAdapter.getNoSubscribeTabs() == null) {
            CommonUtils.showLoadingFail(lv_loading, requestCode);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            List<NewsTab> tabs = CommonUtils.copyList(mAdapter.getSubscribeTabs());
            // After drag edits, the previously current tab may have moved. If it moved from 2 to
            // 0, currentPos becomes 0. If it is gone (index -1), currentPos keeps its old value.
            // Any exception from the lookup is swallowed and currentPos is unchanged.
            if (currentTab != null && !isClickDiss) {
                try {
                    int index = tabs.indexOf(currentTab);
                    if (index != -1) {
                        currentPos = index;
                    }
                } catch (Exception e) {
                }
            }
            // The listener gets the lists and the failure flag first, then the final position.
            listener.onEditFragmentDismiss(tabs, CommonUtils.copyList(mAdapter.getNoSubscribeTabs()), isFail);
            listener.onEditFragmentDismiss(currentPos);
        }
        isClickDiss = false;
    }

    public void show(FragmentManager manager, EditTabDismissListener listener, int currentPos) {
        // A dialog that is already added is dismissed first so it can be shown again under the tag
        // "addTab".
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        super.show(manager, "addTab");
        // Assigned after super.show. DialogFragment.show commits its transaction asynchronously,
        // so these values are in place when initView passes currentPos to the adapter.
        this.listener = listener;
        this.currentPos = currentPos;
    }

    @Override
    public void onClick(int position, NewsTab tab) {
        // Records the clicked position and marks the dismiss as click-driven, which skips the
        // re-lookup in onDismiss.
        this.currentPos = position;
        isClickDiss = true;
        dismiss();
    }

    @Override
    protected void onRightOneClick(View v) {
        dismiss();
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public boolean reLoad(View view) {
        // The retry from the loading view re-requests the tabs; returning true reports it as
        // handled.
        getNewsTab();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the stay timer on every resume, pairing with the report in onPause.
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.reportPageStay(builder, start);
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        CommonUtils.startPageStay(builder);
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_edit_tab;
    }
}
