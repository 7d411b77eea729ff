/*
 * Lets the user pick a sub-range of [absoluteMinValue, absoluteMaxValue] with two thumbs, keeping
 * the selection as two fractions from 0 to 1. Drawing maps those fractions to x positions on a
 * track inset by one thumb radius at each end, and touches map x back to a fraction. On
 * ACTION_DOWN the nearer thumb is chosen, and later events move it without letting it cross the
 * other. Each move sends the listener values converted back to T. setRangeValues must be called
 * first: until then touches are refused, and setSelectedMinValue or setSelectedMaxValue would
 * dereference null bounds.
 */
package com.evrevia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs that select a range within [min, max]. The user drags the thumb
 * nearest to the touch; each change is reported to the listener. Values set in code are not
 * reported.
 */
public class EvreViaRangeSeekBar<T extends Number> extends View {

    /**
     * Called while the user drags a thumb, with the selected minimum and maximum.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * bar is the view that changed; both values are rebuilt by normalizedToValue, so they have
         * the runtime type of the minimum passed to setRangeValues.
         */
        void onRangeSeekBarValuesChanged(EvreViaRangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * One Paint serves every draw call, and onDraw switches its colour between steps.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten density-independent pixels, so 20 px at density 2. It sizes the thumbs and also insets
     * the track at both ends, so a thumb at 0 or 1 is drawn inside the view.
     */
    private final float thumbRadius;
    private final float lineHeight;
    /**
     * Resolved once from the theme's colorAccent and used for the selected segment and both
     * thumbs.
     */
    private final int activeColor;

    /**
     * Both bounds stay null until setRangeValues. The class of absoluteMinValue alone picks the
     * number type that normalizedToValue returns.
     */
    private T absoluteMinValue;
    private T absoluteMaxValue;
    // Selected values as fractions of the range, 0 at min and 1 at max.
    private double normalizedMinValue = 0d;
    /**
     * setRangeValues, the two setters and trackTouch keep 0 <= normalizedMinValue <=
     * normalizedMaxValue <= 1.
     */
    private double normalizedMaxValue = 1d;
    // The thumb being dragged: true for the minimum, false for the maximum, null for none.
    private Boolean draggingMinThumb;
    /**
     * While this is null, drags change the selection without reporting it.
     */
    private OnRangeSeekBarChangeListener<T> listener;

    public EvreViaRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp sizes below into pixels for this screen.
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 4 * density;
        TypedValue accent = new TypedValue();
        // Passing true resolves theme references, so accent.data holds the final colour value.
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true);
        activeColor = accent.data;
    }

    /**
     * Sets the range and selects all of it.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        // A new range always starts fully selected, whatever was selected before.
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // The value is clamped so it never passes the maximum thumb. For example, with range
        // 0..100 and the maximum at 0.6, passing 80 gives 0.8, which is cut to 0.6. No listener
        // call is made.
        normalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value), normalizedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // This mirrors the minimum setter: the result stays between the minimum thumb and 1.
        normalizedMaxValue = Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // This is a linear map, so with range 0..200 the value 50 gives 0.25. Equal bounds return
        // 0 so that no division by zero takes place. Values outside the range give results below 0
        // or above 1, which the callers clamp.
        return max == min ? 0d : (value.doubleValue() - min) / (max - min);
    }

    /**
     * Turns a fraction of the range back into a value of the range's number type.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        // This is the inverse of valueToNormalized. Integer and Long are rounded to the nearest
        // whole number, so on range 0..100 the fraction 0.805 gives 80.5, which becomes 81. Float
        // is narrowed, and any other type comes back as a Double.
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private float lineStart() {
        // The track begins one thumb radius after the left padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        // The result is at least 1, so xToNormalized never divides by zero before layout. For
        // example, width 400, no padding and radius 20 give 400 - 20 - 20 = 360.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - lineStart());
    }

    private float normalizedToX(double normalized) {
        // With the 360-pixel track above, 0.5 maps to 20 + 180 = 200.
        return (float) (lineStart() + normalized * lineWidth());
    }

    private double xToNormalized(float x) {
        // Touches left of the track clamp to 0 and touches right of it clamp to 1.
        return Math.max(0d, Math.min(1d, (x - lineStart()) / lineWidth()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gets 20 radii. Any other mode takes the offered size as it is. The
        // height asks for 4 radii plus padding, resolved against its spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (20 * thumbRadius) : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (4 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the vertical centre of the area inside the padding, where the track and thumbs
        // are centred.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = normalizedToX(normalizedMinValue);
        float maxX = normalizedToX(normalizedMaxValue);

        // The grey full track is drawn first. The accent segment and thumbs drawn after it cover
        // it, so this order matters.
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(lineStart(), centerY - lineHeight / 2, lineStart() + lineWidth(), centerY + lineHeight / 2, paint);
        paint.setColor(activeColor);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or before setRangeValues means no later events of the
        // gesture reach the view.
        if (!isEnabled() || absoluteMinValue == null) {
            return false;
        }
        // Each action handled below uses this one clamped fraction.
        double touched = xToNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit together, the side of the touch decides.
                double toMin = Math.abs(touched - normalizedMinValue);
                double toMax = Math.abs(touched - normalizedMaxValue);
                // For example, with both thumbs at 0.5, a touch at 0.3 takes the minimum thumb and
                // a touch at 0.7 takes the maximum thumb.
                draggingMinThumb = toMin < toMax || (toMin == toMax && touched < normalizedMinValue);
                setPressed(true);
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over the drag. endDrag gives the
                    // gesture back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The thumb jumps to the touch at once, and the listener is told.
                trackTouch(touched);
                break;
            case MotionEvent.ACTION_MOVE:
            // ACTION_UP falls through to the same code, so the last position is applied before
            // endDrag clears the drag state.
            case MotionEvent.ACTION_UP:
                trackTouch(touched);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endDrag();
                }
                break;
            // A cancelled gesture only ends the drag and applies no new position.
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    private void trackTouch(double touched) {
        // Moves with no thumb chosen, such as after ACTION_CANCEL, change nothing.
        if (draggingMinThumb == null) {
            return;
        }
        if (draggingMinThumb) {
            // Each thumb stops at the other one instead of crossing it.
            normalizedMinValue = Math.min(touched, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(touched, normalizedMinValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, normalizedToValue(normalizedMinValue), normalizedToValue(normalizedMaxValue));
        }
    }

    private void endDrag() {
        // Ends what ACTION_DOWN started: the thumb choice, the pressed state and the parent's
        // intercept block.
        draggingMinThumb = null;
        setPressed(false);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }
}
