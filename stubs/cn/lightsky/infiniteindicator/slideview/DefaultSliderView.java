/*
 * Stand-in for the InfiniteIndicator banner library, which no registry serves: its slides.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/** A slide showing its image, loaded by Fresco. */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        view.setImageURI(url);
        return view;
    }
}
