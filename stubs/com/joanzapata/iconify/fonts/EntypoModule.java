// Stand-in for the Iconify Entypo module (android-iconify-entypo, not served here). Its font asset,
// assets/iconify/entypo-stand-in.ttf, is a copy of the Material icon font of android-iconify-material
// 2.2.2, which has a picture-library glyph for every icon in EntypoIcons.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Font descriptor to register with Iconify.with(...) so EntypoIcons can be drawn.
 */
public class EntypoModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/entypo-stand-in.ttf";
    }

    @Override
    public Icon[] characters() {
        return EntypoIcons.values();
    }
}
