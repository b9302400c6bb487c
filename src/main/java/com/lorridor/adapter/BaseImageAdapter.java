/*
 * RecyclerView adapter that shows each image address of the list as a full-width square Fresco
 * image, one a row.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.utils.FrescoUtils;

import java.util.List;

/**
 * One image a row, the list's width and square.
 */
public class BaseImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> images;

    public BaseImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated, so the holder wraps just this one view.
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Aspect ratio 1 with a wrap_content height makes the image as tall as the list is wide.
        view.setAspectRatio(1f);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder above.
        FrescoUtils.loadSimpleDraweeView(images.get(position), (SimpleDraweeView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, since the constructor keeps the reference it was
        // given.
        return images.size();
    }
}
