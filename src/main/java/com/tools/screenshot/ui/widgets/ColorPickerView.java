/*
 * A fixed 400 by 400 pixel color wheel: a hue ring drawn with a sweep gradient around a filled
 * center circle that shows the current color. Dragging anywhere outside the center recolors the
 * circle with the gradient color at that angle. A press that starts in the center and is released
 * there reports the circle's color to the listener. Touch state lives in pressedInCenter and
 * centerHighlighted, which onDraw reads to draw a halo around the center.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.ui.dialogs.ColorPickerListener;

public class ColorPickerView extends View {
    /**
     * Center coordinates, also used as the half-size of the measured view and as the outer edge of
     * the ring.
     */
    private static final int CENTER_X = 200;
    private static final int CENTER_Y = 200;
    private static final int CENTER_RADIUS = 70;
    private static final float TWOPI = 6.283185f;

    private ColorPickerListener listener;
    private Paint centerPaint;
    private boolean centerHighlighted;
    private boolean pressedInCenter;
    /**
     * Seven stops that start and end with red, giving six equal segments around the ring; the
     * shader and colorAt both use this array.
     */
    private int[] colors;
    private Paint ringPaint;

    public ColorPickerView(final Context context) {
        super(context);
        init();
    }

    public ColorPickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Linear step from value1 toward value2: unit 0 gives value1 and unit 1 gives value2.
     */
    private int interpolate(final int value1, final int value2, final float unit) {
        return value1 + Math.round(unit * (value2 - value1));
    }

    /**
     * Maps unit 0..1 across the stops and clamps values outside that range. Example: unit 0.25
     * gives p = 1.5, so i = 1 and fraction = 0.5, between 0xFFFF00FF and 0xFF0000FF; red becomes
     * 255 + Math.round(-127.5) = 128 and blue stays 255, giving 0xFF8000FF.
     */
    private int colorAt(final int[] colors, final float unit) {
        int result;

        if (unit <= 0) {
            result = colors[0];
        } else if (unit >= 1) {
            result = colors[colors.length - 1];
        } else {
            final float p = unit * (colors.length - 1);
            final int i = (int) p;
            final float fraction = p - i;

            final int c0 = colors[i];
            final int c1 = colors[i + 1];
            final int a = interpolate(Color.alpha(c0), Color.alpha(c1), fraction);
            final int r = interpolate(Color.red(c0), Color.red(c1), fraction);
            final int g = interpolate(Color.green(c0), Color.green(c1), fraction);
            final int b = interpolate(Color.blue(c0), Color.blue(c1), fraction);

            result = Color.argb(a, r, g, b);
        }

        return result;
    }

    private void init() {
        colors = new int[] {
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
                0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00,
                0xFFFF0000
        };
        // Centered at the origin because onDraw translates the canvas to the view center before
        // drawing.
        final Shader shader = new SweepGradient(0, 0, colors, null);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(shader);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStrokeWidth(5);
    }

    public void setOnColorChangedListener(final ColorPickerListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        // The center circle's color, which is also what the listener receives on release.
        return centerPaint.getColor();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The 32-pixel stroke is centered on the ring's radius, so the radius is pulled in by half
        // the stroke to keep the ring inside the view: 200 - 16 = 184.
        final float r = CENTER_X - ringPaint.getStrokeWidth() * 0.5f;

        canvas.translate(CENTER_X, CENTER_Y);
        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
        canvas.drawCircle(0, 0, CENTER_RADIUS, centerPaint);

        // The halo reuses the same paint in stroke style, drawn at full alpha while the finger is
        // inside the center and half alpha once it has left. setAlpha changes the paint's color,
        // so the saved color and the fill style are restored afterwards.
        if (pressedInCenter) {
            final int color = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);

            if (centerHighlighted) {
                centerPaint.setAlpha(0xFF);
            } else {
                centerPaint.setAlpha(0x80);
            }
            // Halo radius is 70 + 5 = 75, just outside the filled circle.
            canvas.drawCircle(0, 0,
                    CENTER_RADIUS + centerPaint.getStrokeWidth(),
                    centerPaint);

            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Ignores the measure specs and always asks for 400 by 400.
        setMeasuredDimension(CENTER_X * 2, CENTER_Y * 2);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX() - CENTER_X;
        final float y = event.getY() - CENTER_Y;
        final double d = Math.sqrt(x * x + y * y);
        // Distance from the center decides the mode; the ring's inner edge is not checked, so any
        // point beyond radius 70 picks a color.
        final boolean inCenter = d <= CENTER_RADIUS;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedInCenter = inCenter;

                if (inCenter) {
                    centerHighlighted = true;
                    invalidate();
                    break;
                }
                // a press on the ring picks its color right away
            case MotionEvent.ACTION_MOVE:
                // After a center press, moving only toggles the highlight as the finger leaves or
                // reenters the circle, and redraws only when it changes.
                if (pressedInCenter) {
                    if (centerHighlighted != inCenter) {
                        centerHighlighted = inCenter;
                        invalidate();
                    }
                } else {
                    float angle = (float) Math.atan2(y, x);
                    // atan2 returns -π..π, and negative angles get 1 added, so -π/2 gives 0.75 and
                    // 0..π gives 0..0.5; the unit runs in the same direction as the sweep
                    // gradient.
                    final float unit = (angle < 0) ? (angle / TWOPI + 1) : angle / TWOPI;
                    centerPaint.setColor(colorAt(colors, unit));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedInCenter) {
                    // A release outside the circle ends the press without calling the listener.
                    if (inCenter && (listener != null)) {
                        listener.onColorSelected(centerPaint.getColor());
                    }
                    pressedInCenter = false;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so this view receives the rest of each gesture.
        return true;
    }

    /**
     * Sets the center color without notifying the listener.
     */
    public void setInitialColor(final int color) {
        centerPaint.setColor(color);
    }

}
