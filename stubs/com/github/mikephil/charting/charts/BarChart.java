// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.charts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

/**
 * Draws the bars of its data grouped per x label, with a left (and optional right) value axis,
 * value labels, a legend and a description. When there are more x labels than the visible
 * maximum, the user drags sideways to scroll.
 */
public class BarChart extends View {

    private static final String TAG = "BarChart";

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private BarData data;
    private String description = "";
    private float descriptionX = Float.NaN;
    private float descriptionY;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** First visible x index, fractional while scrolling. */
    private float firstVisibleX;
    private float groupPixelWidth = 1f;
    private float lastTouchX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        firstVisibleX = 0f;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Puts the right end of the description's baseline at (x, y) in pixels. */
    public void setDescriptionPosition(float x, float y) {
        descriptionX = x;
        descriptionY = y;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** There is no animation engine: the bars are drawn at full height at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Scrolls back to the first x labels. */
    public void fitScreen() {
        firstVisibleX = 0f;
        invalidate();
    }

    /**
     * Renders the chart on white to a JPEG image in the gallery (MediaStore.Images).
     *
     * @return true when the image was stored
     */
    public boolean saveToGallery(String fileName, int quality) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        if (!fileName.endsWith(".jpg") && !fileName.endsWith(".jpeg")) {
            fileName += ".jpg";
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This always fills with white, whereas the library draws the view's background drawable
        // when one is set and uses white only when there is none.
        canvas.drawColor(Color.WHITE);
        draw(canvas);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // The image is stored only as a MediaStore entry. The library's saveToGallery writes a
            // file under the DCIM folder of external storage and then registers that file with
            // MediaStore.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A quality outside 0 to 100 makes compress throw, so the catch below returns
                // false. The library instead replaces such a quality with 50.
                if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    return true;
                }
            }
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            Log.e(TAG, "Could not save the chart to the gallery", e);
        }
        return false;
    }

    private int visibleXCount() {
        return (int) Math.max(1, Math.min(data.getXVals().size(), visibleXRangeMaximum));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only sideways dragging is handled, and only when there are more x labels than fit. The
        // library's chart also pinch-zooms, double-tap zooms, flings and highlights the touched
        // bar.
        if (data == null || data.getXVals().size() <= visibleXCount()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float maxFirst = data.getXVals().size() - visibleXCount();
            firstVisibleX += (lastTouchX - event.getX()) / groupPixelWidth;
            firstVisibleX = Math.max(0f, Math.min(maxFirst, firstVisibleX));
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        List<String> xVals = data.getXVals();
        List<IBarDataSet> dataSets = data.getDataSets();
        float pad = 8 * density;
        float smallText = 9 * density;
        float axisText = 10 * density;

        float yMax = axisLeft.getAxisMaxValue();
        if (Float.isNaN(yMax)) {
            yMax = data.getYMax() > 0 ? data.getYMax() * 1.1f : 1f;
        }
        float step = niceStep(yMax / 5);

        float left = pad + axisLabelWidth(axisLeft, yMax, step, axisText);
        float right = getWidth() - pad - axisLabelWidth(axisRight, yMax, step, axisText);
        paint.setTextSize(axisText);
        float xLabelHeight = axisText + pad / 2;
        float legendHeight = drawLegend(null, 0f, dataSets, smallText, pad);
        // Any x-axis position other than TOP puts the labels below the plot, whereas the library
        // can also place them on both sides or inside the plot.
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = pad + smallText + (xOnTop ? xLabelHeight : 0f);
        float bottom = getHeight() - pad - legendHeight - (xOnTop ? 0f : xLabelHeight);
        if (bottom <= top || right <= left) {
            return;
        }

        // Grid lines and y axis labels
        for (float v = 0f; v <= yMax + step / 1000; v += step) {
            float y = bottom - (bottom - top) * v / yMax;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            drawAxisLabel(canvas, axisLeft, v, left - pad / 2, y, Paint.Align.RIGHT, axisText);
            drawAxisLabel(canvas, axisRight, v, right + pad / 2, y, Paint.Align.LEFT, axisText);
        }

        // Bars, value labels and x labels, clipped to the plot width while scrolled
        int visible = visibleXCount();
        float groupSpace = data.getGroupSpace() / 100f;
        float groupSlots = dataSets.size() + groupSpace;
        float unit = (right - left) / (visible * groupSlots);
        groupPixelWidth = groupSlots * unit;
        canvas.save();
        canvas.clipRect(left, 0f, right, getHeight());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int j = 0; j < dataSets.size(); j++) {
            IBarDataSet dataSet = dataSets.get(j);
            float space = dataSet.getBarSpace();
            for (int k = 0; k < dataSet.getEntryCount(); k++) {
                BarEntry entry = dataSet.getEntryForIndex(k);
                float barLeft = left + ((entry.getXIndex() - firstVisibleX) * groupSlots + groupSpace / 2 + j + space / 2) * unit;
                float barRight = barLeft + (1 - space) * unit;
                float barTop = bottom - (bottom - top) * Math.min(entry.getVal(), yMax) / yMax;
                paint.setColor(dataSet.getColor());
                canvas.drawRect(barLeft, barTop, barRight, bottom, paint);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(smallText);
                canvas.drawText(formatValue(entry.getVal()), (barLeft + barRight) / 2, barTop - density * 2, paint);
            }
        }
        paint.setTextSize(axisText);
        float labelY = xOnTop ? top - smallText - pad / 2 : bottom + xLabelHeight;
        // Every x label is drawn however close together they are, whereas the library skips labels
        // that would overlap.
        for (int i = 0; i < xVals.size(); i++) {
            float center = left + (i - firstVisibleX + 0.5f) * groupPixelWidth;
            canvas.drawText(xVals.get(i), center, labelY, paint);
        }
        canvas.restore();
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        drawLegend(canvas, getHeight() - pad - legendHeight, dataSets, smallText, pad);

        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(smallText);
            paint.setColor(Color.DKGRAY);
            boolean custom = !Float.isNaN(descriptionX);
            canvas.drawText(description, custom ? descriptionX : right, custom ? descriptionY : bottom - pad / 2, paint);
        }
    }

    private float axisLabelWidth(YAxis axis, float yMax, float step, float defaultSize) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        paint.setTextSize(axis.getTextSize() > 0 ? axis.getTextSize() : defaultSize);
        float width = 0f;
        for (float v = 0f; v <= yMax + step / 1000; v += step) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width + 8 * density / 2;
    }

    private void drawAxisLabel(Canvas canvas, YAxis axis, float value, float x, float y, Paint.Align align, float defaultSize) {
        if (axis.isEnabled()) {
            float size = axis.getTextSize() > 0 ? axis.getTextSize() : defaultSize;
            paint.setTextSize(size);
            paint.setTextAlign(align);
            canvas.drawText(axis.getFormattedLabel(value), x, y + size / 3, paint);
        }
    }

    /**
     * Lays out a colour square and the label of each data set from the left, wrapping to a new
     * line when word wrap is on; draws them when a canvas is given.
     *
     * @return the height the legend takes
     */
    private float drawLegend(Canvas canvas, float top, List<IBarDataSet> dataSets, float textSize, float pad) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = textSize * 1.5f;
        float x = pad;
        float y = top;
        for (IBarDataSet dataSet : dataSets) {
            String label = dataSet.getLabel() == null ? "" : dataSet.getLabel();
            float itemWidth = textSize * 1.5f + paint.measureText(label);
            if (legend.isWordWrapEnabled() && x > pad && x + itemWidth > getWidth() - pad) {
                x = pad;
                y += lineHeight;
            }
            if (canvas != null) {
                paint.setColor(dataSet.getColor());
                canvas.drawRect(x, y + lineHeight / 2 - textSize / 2, x + textSize, y + lineHeight / 2 + textSize / 2, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, x + textSize * 1.5f, y + lineHeight / 2 + textSize / 3, paint);
            }
            x += itemWidth + textSize;
        }
        return dataSets.isEmpty() ? 0f : y - top + lineHeight;
    }

    /** A step of 1, 2 or 5 times a power of ten, at least the given raw step. */
    private static float niceStep(float raw) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float normalized = raw / magnitude;
        float nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    private static String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }
}
