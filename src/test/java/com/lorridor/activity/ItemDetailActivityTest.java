package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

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
import com.lorridor.network.bean.ActiveResp;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest extends ServerTest {

    static ItemDetailActivity open(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://item_detail?" + query));
        ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // Loading has ended when llShad is gone (an item was bound) or llEmpty is visible (the
        // item is unknown), so callers read settled views.
        Await.until(() -> activity.llShad.getVisibility() == View.GONE || activity.llEmpty.getVisibility() == View.VISIBLE);
        return activity;
    }

    static String clipboard(ItemDetailActivity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** A tap, then the main looper's due tasks: ButterKnife takes the next tap only after them. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts a new ActiveResp carrying only scoreStatus, plus the fee flag, on XsjApp. Call it
     * before open, since the page reads both when it binds.
     */
    private static void sqbInfo(int scoreStatus, boolean showFee) {
        ActiveResp sqbInfo = new ActiveResp();
        sqbInfo.setScoreStatus(scoreStatus);
        XsjApp.getInstance().setSqbInfo(sqbInfo);
        XsjApp.getInstance().setShowFee(showFee);
    }

    @Test
    public void showsAnItemAndItsActions() {
        sqbInfo(1, true);
        ItemDetailActivity activity = open("itemId=1001&activityId=a1001");
        assertEquals("夏季冰丝防晒衣", activity.tvTitle.getText().toString());
        assertEquals("69.90", activity.tvOriginPrice.getText().toString());
        assertTrue((activity.tvOriginPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("月销1200件", activity.tvMonthSale.getText().toString());
        assertEquals("10", activity.tvCouponPrice.getText().toString());
        // With showFee true the score shows as a commission amount. The next test shows that
        // hiding fees turns it into points or hides it.
        assertEquals("¥1.5佣金", activity.tvScore.getText().toString());
        assertEquals(View.VISIBLE, activity.sdvFlag2.getVisibility());
        assertEquals("服务4.7", activity.tvDec02.getText().toString());
        // getCreatedFromResId tells which drawable was set, so the down and up arrows beside the
        // shop scores can be checked.
        assertEquals(R.drawable.ic_down, shadowOf(activity.icStatus02.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_up, shadowOf(activity.icStatus03.getDrawable()).getCreatedFromResId());

        tap(activity.tvJumpBuy);
        assertEquals("http://detail.app-host.example/item?id=1001", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity.tvCopyTkl);
        assertEquals("￥AbC123xyz￥", clipboard(activity));
        assertEquals("淘口令已复制", ShadowToast.getTextOfLatestToast());
        // The long click opens an AlertDialog. performItemClick on list position 0 copies tvRom's
        // text.
        activity.tvRom.performLongClick();
        AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
        copy.getListView().performItemClick(null, 0, 0);
        assertEquals("轻薄透气，出门防晒必备", clipboard(activity));
        tap(activity.tvShowDetail);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // tvFloatStr changes over time, so the test waits for this entry instead of reading the
        // view once.
        Await.until(() -> "阿丽 3分钟前购买了此商品".equals(activity.tvFloatStr.getText().toString()));

        tap(activity.llShare);
        Intent[] share = new Intent[1];
        // The share start follows asynchronous requests 682 and 668, so the queue is polled.
        // getNextStartedActivity removes what it returns, so the array keeps the Intent the lambda
        // read.
        Await.until(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("xsj://sqb_share", share[0].getDataString());
        assertEquals(2, share[0].getStringArrayListExtra("imgUrl").size());
        assertEquals("￥AbC123xyz￥", share[0].getStringExtra("tkl"));
        assertTrue(server.requests.containsAll(Arrays.asList(682, 668)));
    }

    @Test
    public void withFeesHiddenTheScoreShowsOnlyForScoreStatus1() {
        sqbInfo(1, false);
        // scoreStatus 1 gives "+ 30积分", while scoreStatus 0 hides tvScore entirely.
        assertEquals("+ 30积分", open("itemId=1001").tvScore.getText().toString());
        sqbInfo(0, false);
        assertEquals(View.GONE, open("itemId=1001").tvScore.getVisibility());
    }

    @Test
    public void superItemsUseTheirOwnApisAndUnknownItemsShowTheEmptyState() {
        // isSuper=1 hides llRom and llShopScore, and the share goes through requests 686 and 687
        // instead of 682 and 668.
        ItemDetailActivity activity = open("itemId=1002&activityId=a1002&isSuper=1");
        assertEquals(View.GONE, activity.llRom.getVisibility());
        assertEquals(View.GONE, activity.llShopScore.getVisibility());
        tap(activity.llShare);
        Await.until(() -> shadowOf(activity).getNextStartedActivity() != null);
        assertTrue(server.requests.containsAll(Arrays.asList(686, 687)));
        assertFalse(server.requests.contains(682) || server.requests.contains(668));
        // itemId 9999 is unknown to the server, so open stops waiting once llEmpty is visible.
        assertEquals(View.VISIBLE, open("itemId=9999").llEmpty.getVisibility());
    }

    @Test
    public void aPageClosedBeforeItsAnswerStartsNoUserFeed() throws Exception {
        ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://item_detail?itemId=1001"))).create().destroy().get();
        Await.until(() -> activity.llShad.getVisibility() == View.GONE);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.llFloatView.getVisibility());
    }
}
