package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

// Replacement for AutoScrollViewPager (pzienowicz): a ViewPager that moves one page to the right each interval,
// wrapping at the end when cycling (animated at the border when borderAnimation is on). With the slide border mode
// TO_PARENT, a person's swipe past the first or last page is left to the parent view.
public class AutoScrollViewPager extends ViewPager {

    public enum Direction { RIGHT }

    public enum SlideBorderMode { TO_PARENT }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroll = this::scrollOnce;
    private long interval = 1500;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private SlideBorderMode slideBorderMode;
    private float downX;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The direction argument is ignored and pages always move right, while the library's Direction
     * also has LEFT, which scrolls the other way.
     */
    public void setDirection(Direction direction) {
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setSlideBorderMode(SlideBorderMode slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle && count > 1) {
            setCurrentItem(0, borderAnimation);
        }
        handler.postDelayed(scroll, interval);
    }

    /**
     * A touch never pauses the timer here, unlike the library, which by default stops
     * auto-scrolling while the pager is touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
        int item = getCurrentItem();
        boolean pastBorder = last > 0 && (item == 0 && ev.getX() > downX || item == last && ev.getX() < downX);
        boolean handled = super.dispatchTouchEvent(ev);
        if (pastBorder && slideBorderMode == SlideBorderMode.TO_PARENT) getParent().requestDisallowInterceptTouchEvent(false);
        return handled;
    }
}
