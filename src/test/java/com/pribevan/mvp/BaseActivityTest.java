package com.pribevan.mvp;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevan.loginregister.LoginMainActivity;
import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in route as NewsTitleView opens it (for a result), on the screen framework. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private ActivityController<LoginMainActivity> openSignIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(host, host.getString(R.string.loginregister_login_path), 102030);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(102030, started.requestCode);
        assertEquals(LoginMainActivity.class.getName(), host.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LoginMainActivity.class, started.intent).setup();
    }

    @Test
    public void screenGetsLayoutTitleBindingAndPresenterAndBackCloses() {
        ActivityController<LoginMainActivity> controller = openSignIn();
        LoginMainActivity screen = controller.get();
        assertEquals("登录", ((TextView) screen.titleView.findViewById(R.id.tv_title)).getText().toString());
        BasePresenter presenter = (BasePresenter) screen.presenter;
        assertSame(screen, presenter.v);

        screen.titleView.findViewById(R.id.tv_left_one).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        controller.pause().stop().destroy();
        assertNull(presenter.v);
    }

    @Test
    public void signInStoresTheAccountAndReturnsOk() {
        LoginMainActivity screen = openSignIn().get();
        ((EditText) screen.findViewById(R.id.et_nickName)).setText(" reader ");
        screen.findViewById(R.id.rtv_login).performClick();
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        assertEquals("reader", XSBCoreApplication.getInstance().getAccount().nick_name);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
