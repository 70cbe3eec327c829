// Stand-in for the com.flask.colorpicker library (not served by Maven Central):
// a circular wheel of colour dots; a touch picks the colour of the nearest dot.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** Colour wheel: hue by angle (0 degrees = red on the right), saturation by distance from the centre. */
public class ColorPickerView extends View {

    /** Wheel shapes. */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 12;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    /** Creates the wheel. */
    public ColorPickerView(Context context) {
        super(context);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Sets the number of rings and of samples per ring (at least 2). */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /** Sets the selected colour (ARGB). */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** @return the selected colour, ARGB */
    public int getSelectedColor() {
        return selectedColor;
    }

    /** Sets the listener told about each picked colour. */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = (int) (300 * getResources().getDisplayMetrics().density);
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? max : Math.min(MeasureSpec.getSize(widthMeasureSpec), max);
        setMeasuredDimension(size, size);
    }

    private float spacing() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    private float wheelRadius() {
        return spacing() * (density - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = wheelRadius();
        float dot = spacing() * 0.4f;
        for (int ring = 0; ring < density; ring++) {
            float sat = ring / (float) (density - 1);
            int samples = ring == 0 ? 1 : density;
            for (int i = 0; i < samples; i++) {
                float hue = 360f * i / density;
                double a = Math.toRadians(hue);
                fill.setColor(Color.HSVToColor(new float[] {hue, sat, 1f}));
                canvas.drawCircle(cx + (float) Math.cos(a) * sat * radius,
                        cy - (float) Math.sin(a) * sat * radius, dot, fill);
            }
        }
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double a = Math.toRadians(hsv[0]);
        float mx = cx + (float) Math.cos(a) * hsv[1] * radius;
        float my = cy - (float) Math.sin(a) * hsv[1] * radius;
        marker.setColor(Color.BLACK);
        canvas.drawCircle(mx, my, dot * 1.3f, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = getHeight() / 2f - event.getY();
        float step = 360f / density;
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        float hue = (Math.round(angle / step) * step + 360f) % 360f;
        float radius = wheelRadius();
        int ring = radius <= 0 ? 0 : Math.round((float) Math.hypot(dx, dy) / radius * (density - 1));
        float sat = Math.min(ring, density - 1) / (float) (density - 1);
        selectedColor = Color.HSVToColor(new float[] {hue, sat, 1f});
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
