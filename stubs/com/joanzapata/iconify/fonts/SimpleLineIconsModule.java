// Stand-in for the Iconify Simple Line Icons module (android-iconify-simplelineicons, not served
// here). Its font asset, assets/iconify/simple-line-icons-standin.ttf, is a copy of DejaVu Sans
// Mono, which has a character for every icon in SimpleLineIconsIcons.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Font descriptor to register with Iconify.with(...) so SimpleLineIconsIcons can be drawn.
 */
public class SimpleLineIconsModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/simple-line-icons-standin.ttf";
    }

    @Override
    public Icon[] characters() {
        return SimpleLineIconsIcons.values();
    }
}
