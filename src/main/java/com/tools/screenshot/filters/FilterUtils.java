package com.tools.screenshot.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Creates the filter of a FilterType and finds the FilterType of a filter.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    /**
     * Returns the type whose filter class is exactly the filter's class, or null for any other filter.
     */
    public static FilterType getFilterType(GPUImageFilter filter) {
        for (FilterType filterType : FilterType.values()) {
            if (filterType.getFilterClass() == filter.getClass()) {
                return filterType;
            }
        }
        return null;
    }

    /**
     * Returns a new filter of the type with the library's default settings.
     */
    public static GPUImageFilter createFilter(Context context, FilterType filterType) {
        try {
            return filterType.getFilterClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create filter " + filterType, e);
        }
    }
}
