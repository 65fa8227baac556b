package com.pribevan.xsb_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.activity.MineMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page in a host activity: account line and sign-in, message-centre entries, category rows. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsAccountOpensMessageCentreAndListsCategories() throws Exception {
        TestSupport.server();
        XSBCoreApplication.getInstance().setAccount(null);
        MainActivity host = TestSupport.home(4);
        MineFragment mine = (MineFragment) host.getSupportFragmentManager().findFragmentByTag("mine");

        TextView account = mine.getView().findViewById(R.id.rtv_account);
        assertEquals(host.getString(R.string.xsb_mine_login_prompt), account.getText().toString());
        account.performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("jinsha://login", login.intent.getDataString());
        Account reader = new Account();
        reader.nick_name = "reader";
        XSBCoreApplication.getInstance().setAccount(reader);
        // The account is set before the result, so the page can read the nick name when RESULT_OK
        // arrives.
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("reader", account.getText().toString());
        // Switching to tab 0 and back, with the account cleared in between, shows the prompt
        // again; the page refreshes when it is shown, not only on the login result.
        host.select(0);
        XSBCoreApplication.getInstance().setAccount(null); // signed out elsewhere
        host.select(4);
        assertEquals(host.getString(R.string.xsb_mine_login_prompt), account.getText().toString());

        mine.getView().findViewById(R.id.rtv_reply).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MineMessageActivity.class.getName(), open.getComponent().getClassName());
        // The reply entry asks for start tab 1, which the message centre reads from the int extra
        // "type".
        assertEquals(1, open.getIntExtra("type", -1));

        RecyclerView rv = mine.getView().findViewById(R.id.rv_category);
        // Categories load asynchronously; once position 4 is bound, at least five rows are
        // present.
        assertTrue(TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(4) != null, 3000));
        assertEquals("时政", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text)).getText().toString());
        assertEquals("生活", ((TextView) rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text)).getText().toString());
        // Cleared so the account does not leak into other tests.
        XSBCoreApplication.getInstance().setAccount(null);
    }
}
