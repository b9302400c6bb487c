/*
 * Launches MainActivity as the launcher would and tests the GenderFragment pages that
 * HomeIndexFragment keeps in its view_pager. The tests cover the first category's grid, the entry
 * buttons, sort taps, pull to refresh, paging at the end of the list and the empty tip of another
 * category. Pages are looked up by the tag FragmentPagerAdapter gives them. Each read waits with
 * Await.until because the lists fill from server answers.
 */
package com.lorridor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lorridor.Await;
import com.lorridor.R;
import com.lorridor.ServerTest;
import com.lorridor.activity.MainActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class HomeIndexTest extends ServerTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // Each test starts only after page 0 exists and has an adapter.
        Await.until(() -> page(0) != null && page(0).adapter != null);
    }

    private GenderFragment page(int position) {
        HomeIndexFragment home = (HomeIndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // android:switcher:<pager id>:<position> is FragmentPagerAdapter's tag format, so this
        // returns null until that page has been created.
        return (GenderFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private String cellText(int position, int id) {
        RecyclerView list = page(0).recyclerView;
        // A holder exists only once its row is laid out, so the read waits for it.
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void sortBy(int id, String firstTitle) {
        page(0).rootView.findViewById(id).performClick();
        // The expected first title shows that the reload in the new order has been bound, not just
        // requested.
        Await.until(() -> firstTitle.equals(cellText(0, R.id.tv_coupon_title)));
    }

    @Test
    public void showsTheEntriesAndTheFirstCategorysGrid() {
        assertEquals("夏季冰丝防晒衣", cellText(0, R.id.tv_coupon_title));
        assertEquals("¥129.00", cellText(1, R.id.tv_coupon_price));
        assertEquals("30元券", cellText(1, R.id.tv_coupon_amount));
        activity.findViewById(R.id.tv_input_code).performClick();
        assertEquals("xsj://input_code", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.tv_agent_invited).performClick();
        assertEquals("xsj://agent_invited", shadowOf(activity).getNextStartedActivity().getDataString());
        page(0).recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("xsj://item_detail?itemId=1002&activityId=a1002", detail.getDataString());
        assertEquals("coupon_wall", detail.getStringExtra("from_type"));
    }

    @Test
    public void sortTapsReloadInTheServersOrderAndPullToRefreshKeepsIt() {
        View discount = page(0).rootView.findViewById(R.id.tv_discount);
        sortBy(R.id.tv_discount, "加厚羽绒服");
        // A second tap on tv_discount changes its tag from "3" to "2" and changes the list's
        // order.
        assertEquals("3", discount.getTag());
        sortBy(R.id.tv_discount, "儿童保暖袜5双");
        assertEquals("2", discount.getTag());
        sortBy(R.id.tv_price, "抽纸24包");
        sortBy(R.id.tv_new, "加厚羽绒服");
        // The current adapter is kept so the refresh can be awaited as a new adapter appearing.
        // The row checked afterwards comes from that reload.
        Object shown = page(0).adapter;
        page(0).ptrClassicFrameLayout.autoRefresh();
        Await.until(() -> page(0).adapter != shown);
        assertEquals("运动跑鞋", cellText(1, R.id.tv_coupon_title));
    }

    @Test
    public void pullToRefreshWhileAPageLoadsEnds() {
        PtrClassicFrameLayout ptr = page(0).ptrClassicFrameLayout;
        // The scroll starts a page load, so the refresh begins while it runs. The test passes once
        // the refresh has ended.
        page(0).recyclerView.scrollBy(0, 10000);
        ptr.autoRefresh(true);
        Await.until(() -> !ptr.isRefreshing());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheEnd() {
        RecyclerView list = page(0).recyclerView;
        // The first pass pages in the initial order and the second after a discount sort, so
        // paging must work again after a reload.
        for (String first : new String[] {null, "加厚羽绒服"}) {
            if (first != null) {
                sortBy(R.id.tv_discount, first);
            }
            // Each scroll to the last row loads one more page, bringing the count to 13, then to
            // 15, after which isEnd is set.
            for (int count : new int[] {13, 15}) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Await.until(() -> list.getAdapter().getItemCount() == count);
            }
            Await.until(() -> page(0).isEnd);
        }
        list.scrollToPosition(14);
        Await.until(() -> list.findViewHolderForAdapterPosition(14) != null);
        // Row 14 is the footer, whose text 没有更多了 marks the end of the list.
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(14).itemView).getText().toString());
    }

    @Test
    public void anEmptyCategoryShowsItsTip() {
        pager.setCurrentItem(3);
        // Page 3 may not exist, or may have no rootView, right after setCurrentItem, hence the
        // null checks before its ll_no_message_tip is read.
        Await.until(() -> page(3) != null && page(3).rootView != null
                && page(3).rootView.findViewById(R.id.ll_no_message_tip).getVisibility() == View.VISIBLE);
    }
}
