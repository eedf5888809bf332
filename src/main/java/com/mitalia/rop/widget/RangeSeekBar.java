/*
 * Draws a track with two round thumbs and lets a drag move one of them. Thumb positions are kept
 * as fractions from 0 to 1, and the listener receives them scaled to the min/max range and rounded
 * to whole numbers. onDraw and onTouchEvent share the same track geometry, so a touch maps to the
 * point drawn under the finger.
 */
package com.mitalia.rop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitalia.rop.R;

/** The app's two-thumb range bar: a touch moves the nearer thumb; the range is reported in whole numbers. */
public class RangeSeekBar extends View {

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb radius is fixed at 10dp. Padding plus this radius is kept clear at each end so a
     * thumb at 0 or 1 is drawn fully.
     */
    private final float radius;
    private float minValue = 0;
    private float maxValue = 100;
    private float from = 0; // thumb positions as fractions of the track
    private float to = 1;
    private boolean draggingFrom;
    private OnRangeSeekbarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        // The line is half as thick as a thumb's radius: 5dp for a 10dp radius.
        paint.setStrokeWidth(radius / 2);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private float trackStart() {
        return getPaddingLeft() + radius;
    }

    private float trackWidth() {
        // The usable length between the two thumb centres at their extremes. A 300px view with no
        // padding and a 20px radius gives 300 − 0 − 20 − 20 = 260.
        return getWidth() - getPaddingRight() - radius - trackStart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // A fraction becomes a pixel position. With a start of 20, a width of 260 and from = 0.5,
        // the thumb sits at 150.
        float x1 = trackStart() + from * trackWidth();
        float x2 = trackStart() + to * trackWidth();
        paint.setColor(getContext().getColor(R.color.grey_100));
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(getContext().getColor(R.color.colorPrimary));
        canvas.drawLine(x1, y, x2, y, paint);
        canvas.drawCircle(x1, y, radius, paint);
        canvas.drawCircle(x2, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch's fraction along the track is clamped to 0..1, so dragging past either end
        // pins the thumb there.
        float f = Math.max(0, Math.min(1, (event.getX() - trackStart()) / trackWidth()));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The thumb to drag is chosen only on the down event, and later moves keep it. A touch
            // left of from always takes from. On equal distance, to is chosen, so with both thumbs
            // at 0.5 a touch at 0.7 drags to.
            draggingFrom = Math.abs(f - from) < Math.abs(f - to) || f < from;
            // Stops a scrolling parent from taking over the drag as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingFrom) {
            // A thumb cannot pass the other, so from ≤ to always holds. Dragging from beyond to
            // stops it at to.
            from = Math.min(f, to);
        } else {
            to = Math.max(f, from);
        }
        invalidate();
        if (listener != null) {
            // The listener runs on every touch event, not only when the finger lifts. With a min
            // of 1900, a max of 2020 and from = 0.5, it receives Math.round(1960.0) = 1960.
            listener.valueChanged(Math.round(minValue + from * (maxValue - minValue)),
                    Math.round(minValue + to * (maxValue - minValue)));
        }
        return true;
    }
}
