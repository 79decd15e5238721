/*
 * The crop frame here is fixed, not dragged. getFrame works it out from the crop mode and the
 * bitmap size alone. onDraw maps that frame through the image matrix to dim the outside and draw
 * the border and thirds. getCroppedBitmap cuts the same frame from the held bitmap. The real
 * SimpleCropView lets the user move and resize the frame, and crops what they chose.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView: a working replacement that holds the image, turns it
 * by quarter turns and crops the largest centred frame of the chosen aspect ratio.
 */
public class CropImageView extends ImageView {

    /** Aspect ratio of the crop frame. FIT_IMAGE and FREE take the whole image. */
    public enum CropMode {
        RATIO_FIT_IMAGE, RATIO_4_3, RATIO_3_4, RATIO_1_1, RATIO_16_9, RATIO_9_16, RATIO_FREE, RATIO_CUSTOM, CIRCLE
    }

    /** Clockwise turn applied by rotateImage. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** When the guide lines of the frame are drawn. */
    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.RATIO_FREE;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private boolean touching;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xBB000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(1);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    /** Sets the x:y ratio and switches to RATIO_CUSTOM. Zero or negative parts are ignored. */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.RATIO_CUSTOM);
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public ShowMode getGuideShowMode() {
        return guideShowMode;
    }

    /** Turns the held image clockwise; the frame is fitted to the turned image. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Returns the part of the image inside the frame, in image pixels, or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        RectF frame = getFrame(bitmap.getWidth(), bitmap.getHeight());
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The largest centred frame of the mode's ratio inside an image of the given size. */
    private RectF getFrame(float width, float height) {
        float ratioX;
        float ratioY;
        switch (cropMode) {
            case RATIO_4_3:
                ratioX = 4;
                ratioY = 3;
                break;
            case RATIO_3_4:
                ratioX = 3;
                ratioY = 4;
                break;
            case RATIO_1_1:
            case CIRCLE:
                ratioX = 1;
                ratioY = 1;
                break;
            case RATIO_16_9:
                ratioX = 16;
                ratioY = 9;
                break;
            case RATIO_9_16:
                ratioX = 9;
                ratioY = 16;
                break;
            case RATIO_CUSTOM:
                ratioX = customRatioX;
                ratioY = customRatioY;
                break;
            default:
                return new RectF(0, 0, width, height);
        }
        // The frame is always the largest centred one of the ratio, never where a user put it. For
        // example, a 1000x600 image at RATIO_4_3 first tries 1000x750; 750 > 600, so the frame
        // becomes 800x600 at left 100, top 0.
        float frameWidth = width;
        float frameHeight = width * ratioY / ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratioX / ratioY;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Image and frame in view coordinates
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frame = getFrame(bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(frame);
        image.offset(getPaddingLeft(), getPaddingTop());
        frame.offset(getPaddingLeft(), getPaddingTop());

        // Dim what lies outside the frame
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            outside.addOval(frame, Path.Direction.CW);
        } else {
            outside.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(outside, overlayPaint);

        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }

        // Guide lines split the frame in thirds
        if (guideShowMode == ShowMode.SHOW_ALWAYS || (guideShowMode == ShowMode.SHOW_ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, guidePaint);
                canvas.drawLine(frame.left, y, frame.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch here only switches the SHOW_ON_TOUCH guide lines on and off, and the frame never
        // moves. In the real view, dragging moves the frame or resizes it by its corners.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        invalidate();
        return true;
    }
}
