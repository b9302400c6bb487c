/*
 * Butter Knife-style binding for ItemDetailActivity. The constructor fills thirty-eight view
 * fields of the activity by id. It then looks up the seven clickable views listed in CLICK_IDS and
 * gives each the same debouncing listener, which forwards the click to the activity's onClick.
 * unbind clears the target and removes those seven listeners, and a second unbind throws.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

/**
 * Binds the views of ItemDetailActivity and sends the clicks of its seven buttons to onClick. A
 * missing view or a wrong type fails at bind time.
 */
public class ItemDetailActivity_ViewBinding<T extends ItemDetailActivity> implements Unbinder {

    /**
     * The order only fixes where each view sits in clickViews; the listener passes the clicked
     * view itself, so onClick tells them apart by the view, not by this order.
     */
    private static final int[] CLICK_IDS = {R.id.tv_get_coupon, R.id.tv_jump_buy, R.id.tv_show_detail, R.id.ll_share, R.id.tv_copy_tkl, R.id.iv_back, R.id.tv_again};

    protected T target;

    /**
     * Sized from CLICK_IDS so the two stay in step when an id is added; keeps the looked-up views
     * so unbind can take their listeners off.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    /**
     * target is final so the anonymous listener below can capture it.
     */
    @UiThread
    public ItemDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.infinite_banner, "field 'banner'", InfiniteIndicatorLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.sdvShopRank = Utils.findRequiredViewAsType(source, R.id.sdv_shop_rank, "field 'sdvShopRank'", SimpleDraweeView.class);
        target.icStatus01 = Utils.findRequiredViewAsType(source, R.id.ic_status_01, "field 'icStatus01'", ImageView.class);
        target.tvDec01 = Utils.findRequiredViewAsType(source, R.id.tv_dec_01, "field 'tvDec01'", TextView.class);
        target.icStatus02 = Utils.findRequiredViewAsType(source, R.id.ic_status_02, "field 'icStatus02'", ImageView.class);
        target.tvDec02 = Utils.findRequiredViewAsType(source, R.id.tv_dec_02, "field 'tvDec02'", TextView.class);
        target.icStatus03 = Utils.findRequiredViewAsType(source, R.id.ic_status_03, "field 'icStatus03'", ImageView.class);
        target.tvDec03 = Utils.findRequiredViewAsType(source, R.id.tv_dec_03, "field 'tvDec03'", TextView.class);
        target.llShopScore = Utils.findRequiredViewAsType(source, R.id.ll_shop_score, "field 'llShopScore'", LinearLayout.class);
        target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_item_detail_image, "field 'llImages'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // tvShowDetail, tvJumpBuy, tvGetCoupon, llShare and tvCopyTkl are also in CLICK_IDS, so
        // each of these views gets both a field here and the click listener below.
        target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
        target.tvJumpBuy = Utils.findRequiredViewAsType(source, R.id.tv_jump_buy, "field 'tvJumpBuy'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_Sales, "field 'tvMonthSale'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        // Bound as the stub itself; once the stub is inflated it leaves the layout, so this field
        // no longer points at a shown view.
        target.vsCoupon = Utils.findRequiredViewAsType(source, R.id.vs_coupon, "field 'vsCoupon'", ViewStub.class);
        target.sdvFlag1 = Utils.findRequiredViewAsType(source, R.id.sdv_flag1, "field 'sdvFlag1'", SimpleDraweeView.class);
        target.sdvFlag2 = Utils.findRequiredViewAsType(source, R.id.sdv_flag2, "field 'sdvFlag2'", SimpleDraweeView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.llFloatView = Utils.findRequiredViewAsType(source, R.id.ll_float_view, "field 'llFloatView'", LinearLayout.class);
        target.tvFloatStr = Utils.findRequiredViewAsType(source, R.id.tv_float_str, "field 'tvFloatStr'", TextView.class);
        target.sdvFloatImg = Utils.findRequiredViewAsType(source, R.id.sdv_float_img, "field 'sdvFloatImg'", SimpleDraweeView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
        target.tvGetCoupon = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llShad = Utils.findRequiredViewAsType(source, R.id.ll_shad, "field 'llShad'", LinearLayout.class);
        target.tvCopyTkl = Utils.findRequiredViewAsType(source, R.id.tv_copy_tkl, "field 'tvCopyTkl'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.sliderBanner = Utils.findRequiredViewAsType(source, R.id.slider_banner, "field 'sliderBanner'", LinearLayout.class);
        target.rlCouponView = Utils.findRequiredViewAsType(source, R.id.rl_coupon_view, "field 'rlCouponView'", RelativeLayout.class);
        target.llRom = Utils.findRequiredViewAsType(source, R.id.ll_rom, "field 'llRom'", LinearLayout.class);
        target.tvRom = Utils.findRequiredViewAsType(source, R.id.tv_rom, "field 'tvRom'", TextView.class);
        // One listener serves all seven views; DebouncingOnClickListener drops repeat clicks that
        // arrive before it re-enables itself on the main thread's next turn, so a double tap does
        // not run onClick twice.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is handed through unchanged, which is how onClick learns which
                // of the seven was tapped.
                target.onClick(view);
            }
        };
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Throws if any of the seven ids is missing from the layout, naming the onClick method
            // in the message.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbind works only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Taking the listeners off breaks the path from these views to the listener, which holds
        // the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
    }
}
