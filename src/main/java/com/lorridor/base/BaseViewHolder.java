package com.lorridor.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A list row whose itemView is the given layout, inflated into its parent.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, ViewGroup parent, int layout) {
        super(LayoutInflater.from(context).inflate(layout, parent, false));
    }
}
