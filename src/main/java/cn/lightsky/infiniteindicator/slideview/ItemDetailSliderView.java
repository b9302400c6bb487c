package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;

/**
 * A slide of the item page's banner.
 */
public class ItemDetailSliderView extends DefaultSliderView {

    public ItemDetailSliderView(Context context) {
        super(context);
    }
}
