package com.lorridor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.bean.CouponItem;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon cells (view type 2) and, last, a footer that shows loading or the end.
 */
public class CouponWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;
    public static final int TYPE_COUPON = 2;

    private final Context context;
    /**
     * The adapter's own list: the setters copy elements out of the lists passed in, so later
     * changes to those lists don't show here.
     */
    private final List<CouponItem> couponItems = new ArrayList<>();
    private boolean end;

    public CouponWallAdapter(Context context) {
        this.context = context;
    }

    public void setCouponItems(List<CouponItem> items) {
        couponItems.clear();
        couponItems.addAll(items);
    }

    public void addCouponItems(List<CouponItem> items) {
        couponItems.addAll(items);
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 coupons, positions 0 to 2 are coupons and position 3 is the footer.
        return position < couponItems.size() ? TYPE_COUPON : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one row.
        return couponItems.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_COUPON ? R.layout.item_coupon : R.layout.item_coupon_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view).setText(end ? R.string.list_end : R.string.list_loading);
            return;
        }
        CouponItem item = couponItems.get(position);
        FrescoUtils.loadSimpleDraweeView(item.getImage(), (SimpleDraweeView) view.findViewById(R.id.sdv_coupon_image));
        ((TextView) view.findViewById(R.id.tv_coupon_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_coupon_price)).setText("¥" + item.getPrice());
        ((TextView) view.findViewById(R.id.tv_coupon_amount)).setText(item.getAmount() + "券");
        // Set again on every bind because holders are reused for other positions.
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("from_type", "coupon_wall");
            // The from_type extra "coupon_wall" travels in the bundle alongside the URI.
            UIHelper.startActivity(context, "xsj://item_detail?itemId=" + item.getItemId()
                    + "&activityId=" + item.getActivityId(), bundle);
        });
    }
}
