/*
 * Lists the GPUImage filters the picker offers, each tied to a string resource for its label and
 * to the filter class it stands for. Declaration order matters, because values() sets the picker
 * order and getNames builds labels by index, so the index the picker returns maps straight back to
 * values()[index]. Labels are resolved through a Context on each call, so they follow the current
 * locale. The filter class is readable only within the filters package.
 */
package com.tools.screenshot.filters;

import android.content.Context;

import com.tools.screenshot_pro.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The GPUImage filters offered by the filter picker, in picker order, each with its display name
 * and the filter class it creates.
 */
public enum FilterType {
    /**
     * Adding, removing or reordering constants shifts the indices the picker uses, and any new
     * type that FilterAdjuster does not list as fixed needs a case in its adjust.
     */
    CONTRAST(R.string.filter_contrast, GPUImageContrastFilter.class),
    BRIGHTNESS(R.string.filter_brightness, GPUImageBrightnessFilter.class),
    SATURATION(R.string.filter_saturation, GPUImageSaturationFilter.class),
    EXPOSURE(R.string.filter_exposure, GPUImageExposureFilter.class),
    GAMMA(R.string.filter_gamma, GPUImageGammaFilter.class),
    HUE(R.string.filter_hue, GPUImageHueFilter.class),
    HIGHLIGHT_SHADOW(R.string.filter_highlight_shadow, GPUImageHighlightShadowFilter.class),
    WHITE_BALANCE(R.string.filter_white_balance, GPUImageWhiteBalanceFilter.class),
    SHARPEN(R.string.filter_sharpen, GPUImageSharpenFilter.class),
    GAUSSIAN_BLUR(R.string.filter_gaussian_blur, GPUImageGaussianBlurFilter.class),
    /**
     * Grayscale, invert, Laplacian, sketch and CGA colorspace get no slider in FilterAdjuster.
     */
    GRAYSCALE(R.string.filter_grayscale, GPUImageGrayscaleFilter.class),
    SEPIA(R.string.filter_sepia, GPUImageSepiaFilter.class),
    MONOCHROME(R.string.filter_monochrome, GPUImageMonochromeFilter.class),
    INVERT(R.string.filter_invert, GPUImageColorInvertFilter.class),
    OPACITY(R.string.filter_opacity, GPUImageOpacityFilter.class),
    POSTERIZE(R.string.filter_posterize, GPUImagePosterizeFilter.class),
    PIXELATION(R.string.filter_pixelation, GPUImagePixelationFilter.class),
    VIGNETTE(R.string.filter_vignette, GPUImageVignetteFilter.class),
    HAZE(R.string.filter_haze, GPUImageHazeFilter.class),
    EMBOSS(R.string.filter_emboss, GPUImageEmbossFilter.class),
    SOBEL_EDGE_DETECTION(R.string.filter_sobel_edge_detection, GPUImageSobelEdgeDetection.class),
    LAPLACIAN(R.string.filter_laplacian, GPUImageLaplacianFilter.class),
    SKETCH(R.string.filter_sketch, GPUImageSketchFilter.class),
    TOON(R.string.filter_toon, GPUImageToonFilter.class),
    CROSSHATCH(R.string.filter_crosshatch, GPUImageCrosshatchFilter.class),
    CGA_COLORSPACE(R.string.filter_cga_colorspace, GPUImageCGAColorspaceFilter.class),
    SWIRL(R.string.filter_swirl, GPUImageSwirlFilter.class),
    BULGE_DISTORTION(R.string.filter_bulge_distortion, GPUImageBulgeDistortionFilter.class),
    GLASS_SPHERE(R.string.filter_glass_sphere, GPUImageGlassSphereFilter.class);

    /**
     * A string resource id, turned into text only when a Context is given.
     */
    private final int nameId;
    /**
     * The bounded wildcard lets only GPUImageFilter subclasses be stored.
     */
    private final Class<? extends GPUImageFilter> filterClass;

    /**
     * Enum constructors are private, so each constant sets its label id and class once, at class
     * load.
     */
    FilterType(int nameId, Class<? extends GPUImageFilter> filterClass) {
        this.nameId = nameId;
        this.filterClass = filterClass;
    }

    /**
     * Package-private, so only code in the filters package reads the class.
     */
    Class<? extends GPUImageFilter> getFilterClass() {
        return filterClass;
    }

    public static String getDisplayName(Context context, FilterType filterType) {
        // A null filterType throws a NullPointerException, and the label follows the context's
        // current locale.
        return context.getString(filterType.nameId);
    }

    /**
     * Display names in values() order, so index i of the result names values()[i].
     */
    public static String[] getNames(Context context) {
        // values() returns a new array on each call, so it is fetched once for the loop.
        final FilterType[] types = values();
        final String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each name goes to the same index as its constant; CONTRAST is declared first, so
            // names[0] is its label.
            names[i] = getDisplayName(context, types[i]);
        }
        return names;
    }
}
