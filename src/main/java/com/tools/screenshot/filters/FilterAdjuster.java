/*
 * Turns a slider value from 0 to 100 into a setting on one GPUImage filter instance. The
 * constructor looks up the filter's FilterType once. hasAdjuster reports whether that type has a
 * parameter to tune, and adjust maps the value linearly through range, then casts the filter to
 * its class and calls the matching setter. The casts hold only if FilterUtils returns the type
 * whose class matches the instance. A null filter leaves the adjuster with nothing to do.
 */
package com.tools.screenshot.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Maps a slider position from 0 to 100 onto the main parameter of one filter, for the filter types
 * that have such a parameter.
 */
public class FilterAdjuster {

    /**
     * Kept so adjust can change it in place, and the caller's own reference sees each change.
     */
    private final GPUImageFilter filter;
    private final FilterType filterType;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
        // A null filter gives a null type, which hasAdjuster turns into false, so adjust never
        // touches the filter.
        this.filterType = filter != null ? FilterUtils.getFilterType(filter) : null;
    }

    /**
     * False for unknown filters and for the types without a parameter.
     */
    public boolean hasAdjuster() {
        if (filterType == null) {
            return false;
        }
        switch (filterType) {
            // These five types have no setter in adjust, so they report no adjuster.
            case GRAYSCALE:
            case INVERT:
            case LAPLACIAN:
            case SKETCH:
            case CGA_COLORSPACE:
                return false;
            default:
                // Every type not listed above reports true, so each such type needs a case in
                // adjust, or the slider will move without any effect.
                return true;
        }
    }

    /**
     * Sets the parameter to the point at percentage (0 to 100) of its range. Does nothing when
     * hasAdjuster() is false.
     */
    public void adjust(int percentage) {
        // Guards the casts below: the switch is reached only with a known type that can be
        // adjusted.
        if (!hasAdjuster()) {
            return;
        }
        switch (filterType) {
            // The range is 0 to 2, so 50 gives 1.0, the middle.
            case CONTRAST:
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
                break;
            // A centred range: 0 gives -1, 50 gives 0 and 100 gives 1.
            case BRIGHTNESS:
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
                break;
            case SATURATION:
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
                break;
            // The span is 20, so each step of the slider moves exposure by 0.2.
            case EXPOSURE:
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
                break;
            case GAMMA:
                ((GPUImageGammaFilter) filter).setGamma(range(percentage, 0.0f, 3.0f));
                break;
            // The span is 0 to 360, so 25 gives 90.
            case HUE:
                ((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
                break;
            // Only shadows follow the slider; highlights keep whatever value the filter already
            // has.
            case HIGHLIGHT_SHADOW:
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0.0f, 1.0f));
                break;
            // Temperature runs from 2000 to 8000, so 50 gives 5000.
            case WHITE_BALANCE:
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000.0f, 8000.0f));
                break;
            // Low percentages give negative sharpness, and 50 gives 0.
            case SHARPEN:
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
                break;
            case GAUSSIAN_BLUR:
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
                break;
            // Intensity goes up to 2, so 50 gives 1.
            case SEPIA:
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
                break;
            case MONOCHROME:
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
                break;
            case OPACITY:
                ((GPUImageOpacityFilter) filter).setOpacity(range(percentage, 0.0f, 1.0f));
                break;
            // The level count must be a whole number, so the float is rounded: 50 gives 25.5,
            // which Math.round turns into 26.
            case POSTERIZE:
                ((GPUImagePosterizeFilter) filter).setColorLevels(Math.round(range(percentage, 1.0f, 50.0f)));
                break;
            // 0 gives 1, so the pixel size never drops below 1, and 100 gives 100.
            case PIXELATION:
                ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1.0f, 100.0f));
                break;
            case VIGNETTE:
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
                break;
            // A narrow span around zero: 50 gives 0 and 100 gives 0.3.
            case HAZE:
                ((GPUImageHazeFilter) filter).setDistance(range(percentage, -0.3f, 0.3f));
                break;
            // Intensity runs from 0 to 4, so 25 gives 1.
            case EMBOSS:
                ((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
                break;
            case SOBEL_EDGE_DETECTION:
                ((GPUImageSobelEdgeDetection) filter).setLineSize(range(percentage, 0.0f, 5.0f));
                break;
            case TOON:
                ((GPUImageToonFilter) filter).setThreshold(range(percentage, 0.0f, 1.0f));
                break;
            // Spacing stays between 0.01 and 0.06, so 50 gives 0.035.
            case CROSSHATCH:
                ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing(range(percentage, 0.01f, 0.06f));
                break;
            case SWIRL:
                ((GPUImageSwirlFilter) filter).setAngle(range(percentage, 0.0f, 2.0f));
                break;
            case BULGE_DISTORTION:
                ((GPUImageBulgeDistortionFilter) filter).setScale(range(percentage, -1.0f, 1.0f));
                break;
            case GLASS_SPHERE:
                ((GPUImageGlassSphereFilter) filter).setRadius(range(percentage, 0.0f, 1.0f));
                break;
            // Reached only by a type with no case above, and hasAdjuster already stops the five it
            // lists.
            default:
                break;
        }
    }

    /**
     * A linear map of percentage onto start through end, with no clamping: 150 on 0 to 2 gives 3,
     * and -50 gives -1.
     */
    private static float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
