package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class InputXSJAgentActivityTest extends ServerTest {

    private InputXSJAgentActivity submit(String wechat) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://input_xsj_agent"));
        InputXSJAgentActivity activity = Robolectric.buildActivity(InputXSJAgentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.pb_coupon)).setText(wechat);
        activity.findViewById(R.id.snackbar_text).performClick();
        return activity;
    }

    @Test
    public void anApplicationOpensTheIndexOnceReviewed() throws Exception {
        InputXSJAgentActivity activity = submit("wx_partner1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The main thread is busy until all the polls are answered.
        Await.until(() -> server.requests.contains(702));
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xsj://index", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyIdIsRefusedAndAServerErrorFreesTheButton() {
        InputXSJAgentActivity activity = submit("  ");
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) activity.findViewById(R.id.pb_coupon)).setText("1bad");
        activity.findViewById(R.id.snackbar_text).performClick();
        // The button is made unclickable while the request runs and clickable again when the error
        // answer arrives.
        assertFalse(activity.findViewById(R.id.snackbar_text).isClickable());
        Await.until(() -> "微信号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.snackbar_text).isClickable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
