/*
 * Stand-in for the InfiniteIndicator banner library, which no registry serves: its slides.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;

public abstract class BaseSliderView {

    public enum ScaleType {
        None
    }

    protected final Context mContext;
    protected String url;
    protected ScaleType scaleType;
    private int position;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The slide's view. */
    public abstract View getView();
}
