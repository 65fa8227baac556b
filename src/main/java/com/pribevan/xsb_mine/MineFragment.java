/*
 * The Mine page. It shows the account row, opens three message lists, and fills a category list
 * from the presenter. The account text is refreshed in onResume, when the page is unhidden, and
 * when the login screen returns RESULT_OK, so it follows sign-in and sign-out. The category
 * request starts in initView, and its result comes back through getTagsAndChannelsSuccess, matched
 * by CODE_TAGS.
 */
package com.pribevan.xsb_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevan.multitype.MultiTypeAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_mine.category.CategoryChildBinder;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment<MineMessagePresenter> implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult recognise the return from the login screen.
     */
    private static final int REQUEST_LOGIN = 1;
    TextView rtv_account;
    MultiTypeAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_fragment_mine;
    }

    @Override
    public void initView(View root, MineMessagePresenter presenter) {
        rtv_account = root.findViewById(R.id.rtv_account);
        // All four rows share this fragment as their click listener, and onClick tells them apart
        // by view id.
        for (int id : new int[]{R.id.rtv_account, R.id.rtv_hot, R.id.rtv_reply, R.id.rtv_notice}) {
            root.findViewById(id).setOnClickListener(this);
        }
        RecyclerView rv = root.findViewById(R.id.rv_category);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter = new MultiTypeAdapter());
        // Only ChildrenBean items are registered, so the adapter list must hold those;
        // getTagsAndChannelsSuccess flattens the tags into them.
        mAdapter.register(TagsAndChannelsResponse.TagsBean.ChildrenBean.class, new CategoryChildBinder());
        showAccount();
        presenter.getTagsAndChannels();
    }

    private void showAccount() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Shows the nickname when signed in, and the login prompt otherwise.
        rtv_account.setText(account != null ? account.nick_name : getString(R.string.xsb_mine_login_prompt));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_account) {
            // Tapping the account row while signed in does nothing.
            if (!XSBCoreApplication.getInstance().isLogin()) {
                Intent intent = JumpUtils.createIntent(getContext(), getString(com.pribevan.mvp.R.string.loginregister_login_path));
                // When no intent can be built for the login path, the tap does nothing.
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
            }
        } else {
            //0 热点，1 我的回复，2 我的通知
            int type = v.getId() == R.id.rtv_reply ? 1 : (v.getId() == R.id.rtv_notice ? 2 : 0);
            startActivity(new Intent(getContext(), MineMessageActivity.class).putExtra("type", type));
        }
    }

    // 每次再显示时（切回本页、从别的页面返回）显示当前账号
    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    /**
     * Pages switched by show/hide in MainActivity don't get onResume, so becoming visible again
     * refreshes the account here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showAccount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login return refreshes the account; a cancelled login leaves the
        // prompt.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            showAccount();
        }
    }

    @MvpNetResult(netRequestCode = MineMessagePresenter.CODE_TAGS)
    public void getTagsAndChannelsSuccess(TagsAndChannelsResponse response) {
        // Merges the children of every tag into one list, skipping tags whose children are null.
        // For example, tags with 2, null and 1 children give 3 items. If tags is null, the list is
        // emptied.
        List<Object> items = new ArrayList<>();
        if (response.tags != null) {
            for (TagsAndChannelsResponse.TagsBean tag : response.tags) {
                if (tag.children != null) {
                    items.addAll(tag.children);
                }
            }
        }
        mAdapter.setItems(items);
    }
}
