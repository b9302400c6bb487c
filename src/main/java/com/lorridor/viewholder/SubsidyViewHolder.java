/*
 * Builds a subsidy list row from the item_subsidy layout and fills its three text views with a
 * SubsidyBean's name, time and amount.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.SubsidyBean;

public class SubsidyViewHolder extends BaseViewHolder {
    @BindView(R.id.open_auth_btn_cancel)
    public TextView tvName;
    @BindView(R.id.tv_subsidy_date)
    public TextView tvDate;
    @BindView(R.id.et_order_num)
    public TextView tvMoney;

    public SubsidyViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_subsidy);
        // Looks up the annotated views inside itemView, so it must run after the super call and
        // before bindData is used.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each call replaces whatever text the previous item left in the row.
     */
    public void bindData(SubsidyBean info){
        tvName.setText(info.getName());
        tvDate.setText(info.getTime());
        tvMoney.setText(info.getAmount());
    }
}
