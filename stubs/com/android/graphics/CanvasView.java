package com.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the drawing view com.android.graphics.CanvasView: a working replacement that shows a
 * bitmap and draws the user's strokes, shapes and text over it, with undo and redo.
 */
public class CanvasView extends View {

    /** What a touch does: draw with the current drawer, place the text, or erase drawn strokes. */
    public enum Mode {
        DRAW, TEXT, ERASER
    }

    /** Shape drawn in DRAW mode. The bezier drawers take one drag for the line and one per control point. */
    public enum Drawer {
        PEN, LINE, RECTANGLE, CIRCLE, ELLIPSE, QUADRATIC_BEZIER, QUBIC_BEZIER
    }

    /** One stroke, shape or text with the paint it was drawn with. */
    private static class Item {
        final Paint paint;
        final Drawer drawer;
        final String text;
        final Path path = new Path();
        final float startX;
        final float startY;
        float endX;
        float endY;
        final float[] controls = new float[4];
        int controlCount;

        Item(Paint paint, Drawer drawer, String text, float x, float y) {
            this.paint = paint;
            this.drawer = drawer;
            this.text = text;
            startX = endX = x;
            startY = endY = y;
            path.moveTo(x, y);
        }

        /** True once a bezier has all its control points. */
        boolean isComplete() {
            return controlCount == (drawer == Drawer.QUADRATIC_BEZIER ? 1 : 2);
        }

        void draw(Canvas canvas) {
            if (text != null) {
                canvas.drawText(text, endX, endY, paint);
                return;
            }
            RectF bounds = new RectF(Math.min(startX, endX), Math.min(startY, endY),
                    Math.max(startX, endX), Math.max(startY, endY));
            switch (drawer) {
                case LINE:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    break;
                case RECTANGLE:
                    canvas.drawRect(bounds, paint);
                    break;
                case CIRCLE:
                    canvas.drawCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), paint);
                    break;
                case ELLIPSE:
                    canvas.drawOval(bounds, paint);
                    break;
                case QUADRATIC_BEZIER:
                case QUBIC_BEZIER:
                    Path curve = new Path();
                    curve.moveTo(startX, startY);
                    if (controlCount == 0) {
                        curve.lineTo(endX, endY);
                    } else if (drawer == Drawer.QUADRATIC_BEZIER) {
                        curve.quadTo(controls[0], controls[1], endX, endY);
                    } else {
                        int second = controlCount == 2 ? 2 : 0;
                        curve.cubicTo(controls[0], controls[1], controls[second], controls[second + 1], endX, endY);
                    }
                    canvas.drawPath(curve, paint);
                    break;
                default:
                    canvas.drawPath(path, paint);
                    break;
            }
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final List<Item> undoneItems = new ArrayList<>();
    /** Bezier still waiting for a control point, or null. */
    private Item openCurve;
    private Item touchedItem;
    private Bitmap bitmap;
    private Mode mode = Mode.DRAW;
    private Drawer drawer = Drawer.PEN;
    private String text = "";
    private int baseColor = Color.WHITE;
    private int paintStrokeColor = Color.BLACK;
    private int paintFillColor = Color.BLACK;
    private float paintStrokeWidth = 3F;
    private int opacity = 255;
    private float blur = 0F;
    private float fontSize = 32F;

    public CanvasView(Context context) {
        this(context, null);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blur mask filters and the eraser's clear mode are drawn in software
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(baseColor);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The drawing has its own layer, so the eraser clears strokes and leaves the image
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Item item : items) {
            item.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                onActionMove(x, y);
                if (openCurve != null && openCurve.isComplete()) {
                    openCurve = null;
                }
                touchedItem = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void onActionDown(float x, float y) {
        if (openCurve != null) {
            // A further drag on an open bezier places its next control point
            openCurve.controlCount++;
            touchedItem = openCurve;
            onActionMove(x, y);
            return;
        }
        Drawer itemDrawer = mode == Mode.DRAW ? drawer : Drawer.PEN;
        touchedItem = new Item(createPaint(), itemDrawer, mode == Mode.TEXT ? text : null, x, y);
        items.add(touchedItem);
        undoneItems.clear();
        if (mode == Mode.DRAW && (drawer == Drawer.QUADRATIC_BEZIER || drawer == Drawer.QUBIC_BEZIER)) {
            openCurve = touchedItem;
        }
    }

    private void onActionMove(float x, float y) {
        Item item = touchedItem;
        if (item == null) {
            return;
        }
        if (item.controlCount > 0) {
            int index = (item.controlCount - 1) * 2;
            item.controls[index] = x;
            item.controls[index + 1] = y;
        } else {
            item.endX = x;
            item.endY = y;
            item.path.lineTo(x, y);
        }
    }

    private Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mode == Mode.TEXT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(paintFillColor);
            paint.setTextSize(fontSize);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(paintStrokeColor);
            paint.setStrokeWidth(paintStrokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        paint.setAlpha(opacity);
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == Mode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    /** Removes the last drawn item; false when there is none. */
    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        undoneItems.add(items.remove(items.size() - 1));
        openCurve = null;
        invalidate();
        return true;
    }

    /** Brings back the last undone item; false when there is none. */
    public boolean redo() {
        if (undoneItems.isEmpty()) {
            return false;
        }
        items.add(undoneItems.remove(undoneItems.size() - 1));
        invalidate();
        return true;
    }

    /** Removes every drawn item and the undo history; the image stays. */
    public void clear() {
        items.clear();
        undoneItems.clear();
        openCurve = null;
        invalidate();
    }

    /** True while anything is drawn over the image. */
    public boolean hasChanges() {
        return !items.isEmpty();
    }

    /** Shows the bitmap under the drawing, at its own size from the top left corner. */
    public void drawBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Snapshot of the whole view: image and drawing. */
    public Bitmap getBitmap() {
        Bitmap snapshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(snapshot));
        return snapshot;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        openCurve = null;
    }

    public Drawer getDrawer() {
        return drawer;
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
        openCurve = null;
    }

    /** Text placed by a touch in TEXT mode. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPaintStrokeColor() {
        return paintStrokeColor;
    }

    public void setPaintStrokeColor(int color) {
        paintStrokeColor = color;
    }

    public int getPaintFillColor() {
        return paintFillColor;
    }

    public void setPaintFillColor(int color) {
        paintFillColor = color;
    }

    public float getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    public void setPaintStrokeWidth(float width) {
        paintStrokeWidth = width;
    }

    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    /** Alpha of new items, 0 to 255. */
    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }
}
