package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorridor.Await;
import com.lorridor.R;
import com.lorridor.ServerTest;
import com.lorridor.XsjApp;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.network.bean.ActiveResp;

@RunWith(RobolectricTestRunner.class)
public class InputCodeActivityTest extends ServerTest {

    private InputCodeActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://input_code"));
        return Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
    }

    /**
     * Types the code into ll_input_info exactly as given, spaces included, and clicks btn_submit.
     */
    private void submit(InputCodeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.ll_input_info)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * The click on et_agent_account starts the scanner, whose Intent is taken from the activity's
     * queue. receiveResult then answers that Intent with result code 161 and the text under
     * qr_scan_result, so the activity gets the scan through onActivityResult.
     */
    private void scan(InputCodeActivity activity, String text) {
        activity.findViewById(R.id.et_agent_account).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(scanner, 161, new Intent().putExtra("qr_scan_result", text));
    }

    @Test
    public void bindsAKnownCodeThenRefreshesTheFlags() {
        XsjApp app = XsjApp.getInstance();
        // A token in the user preferences makes this user signed in. Without it, as in the next
        // test, level and fee flag are expected to stay at 0 and false.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        InputCodeActivity activity = open();
        // The padded input checks trimming: the stored code is XSJ888 without the spaces.
        submit(activity, " XSJ888 ");
        Await.until(activity::isFinishing);
        assertEquals("省钱口令绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("XSJ888", SqbOrderDao.getInstance().getSqbData().getCode());
        assertEquals("mm_101_7_9", app.getSqbInfo().getPid());
        // get(0) requires sqb_init to be the first broadcast of the test, with the app id 101 and
        // the code in its bundle_sqb_cookie Bundle.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("sqb_init", broadcast.getAction());
        Bundle bundle = broadcast.getBundleExtra("bundle_sqb_cookie");
        assertEquals(101, bundle.getInt("sqb_appid"));
        assertEquals("XSJ888", bundle.getString("sqb_code"));
        assertEquals("xsj://index", shadowOf(activity).getNextStartedActivity().getDataString());
        // Level and fee flag arrive after the activity has already finished, so they are awaited
        // separately.
        Await.until(() -> app.getLevel() == 2);
        assertTrue(app.isShowFee());
        assertEquals(1, SqbOrderDao.getInstance().getSqbData().getScoreStatus());
    }

    @Test
    public void withoutSignInTheUserFlagsStay() {
        InputCodeActivity activity = open();
        submit(activity, "SAVE66");
        Await.until(activity::isFinishing);
        ActiveResp bound = XsjApp.getInstance().getSqbInfo();
        // getSqbInfo is replaced again after the activity finishes. The test waits for a different
        // object before reading the code from it.
        Await.until(() -> XsjApp.getInstance().getSqbInfo() != bound);
        assertEquals("SAVE66", XsjApp.getInstance().getSqbInfo().getCode());
        assertEquals(0, XsjApp.getInstance().getLevel());
        assertFalse(XsjApp.getInstance().isShowFee());
    }

    @Test
    public void aBlankCodeIsRefusedAndAnUnknownOneShowsTheServersMessage() {
        InputCodeActivity activity = open();
        // A blank code is refused at once. shownToastCount of 1 shows that no other toast came
        // before it.
        submit(activity, "   ");
        assertEquals("口令不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        submit(activity, "NOPE");
        // The unknown code reaches the server, and its message is shown. The activity stays open
        // and SqbOrderDao holds no data.
        Await.until(() -> "省钱口令不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(SqbOrderDao.getInstance().getSqbData());
    }

    @Test
    public void aScanBindsTheSqbklOfItsUriOnly() {
        InputCodeActivity activity = open();
        // A URI without sqbkl gives the login_taobao_text2 toast and an empty text gives
        // share_copy_tkl. Only the third scan, with sqbkl=SAVE66, binds and finishes.
        scan(activity, "http://www.app-host.example/s?id=1");
        assertEquals(activity.getString(R.string.login_taobao_text2), ShadowToast.getTextOfLatestToast());
        scan(activity, "");
        assertEquals(activity.getString(R.string.share_copy_tkl), ShadowToast.getTextOfLatestToast());
        scan(activity, "http://www.app-host.example/s?sqbkl=SAVE66");
        Await.until(activity::isFinishing);
        assertEquals("SAVE66", XsjApp.getInstance().getSqbInfo().getCode());
    }

    @Test
    public void backAsksFirstAndOnlyTheLeftButtonLeaves() {
        InputCodeActivity activity = open();
        activity.onBackPressed();
        // tv_right only closes the dialog. A second back press then shows it again, and tv_left
        // finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
