/*
 * Stand-in for the InfiniteIndicator banner library, which no registry serves: a small working
 * replacement, a ViewPager of slides that can scroll on its own, with a position indicator.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the indicator is a text label reading current/total, such as "2/5", not the
 * library's page dots, and infinite mode only lets auto-scroll wrap from the last slide to the
 * first; manual swiping stops at both ends.
 */
public class InfiniteIndicatorLayout extends FrameLayout {

    public enum IndicatorPosition {
        Center_Bottom
    }

    private static final long INTERVAL = 3000;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private final TextView indicator;
    private boolean infinite;
    private boolean autoScroll;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int item = pager.getCurrentItem() + 1;
            if (item < sliders.size() || infinite) {
                pager.setCurrentItem(item % sliders.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = sliders.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
        indicator = new TextView(context);
        addView(pager);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllSliders() {
        sliders.clear();
        notifyDataChange();
    }

    public void addSliders(List<? extends BaseSliderView> sliderViews) {
        sliders.addAll(sliderViews);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * This stub ignores the argument and always puts the indicator at bottom center, whereas the
     * library places it at the chosen position.
     */
    public void setIndicatorPosition(IndicatorPosition position) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indicator.requestLayout();
    }

    public void notifyDataChange() {
        pager.getAdapter().notifyDataSetChanged();
        showIndicator();
    }

    public void startAutoScroll() {
        removeCallbacks(next);
        if (autoScroll && sliders.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    private void showIndicator() {
        indicator.setText(sliders.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + sliders.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
