package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for GPUImage's renderer, GPUImageRenderer, which draws the filtered image through
 * OpenGL ES on the GL thread; there is no OpenGL host here. It draws nothing and runs the work
 * queued for the GL thread at once, so the rest of GPUImage (the view, its filters and capture)
 * runs unchanged; a capture then reads back no pixels.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer {

    /** Corners of the full-screen quad, read by GPUImageFilterGroup. */
    static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    public GPUImageRenderer(GPUImageFilter filter) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    /**
     * The bitmap is ignored and never recycled, unlike GPUImage, which uploads it as a texture and
     * recycles it when recycle is true.
     */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
    }

    protected void runOnDrawEnd(Runnable runnable) {
        runnable.run();
    }
}
