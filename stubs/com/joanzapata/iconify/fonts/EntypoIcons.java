// Stand-in for the Iconify Entypo set (android-iconify-entypo, not served here): only the icons the
// app names, each mapped to a similar character of the stand-in font that EntypoModule registers.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

/**
 * Icons of the Entypo stand-in, keyed like Iconify's own sets ("entypo-images").
 */
public enum EntypoIcons implements Icon {
    /** Stack of pictures, drawn as the Material font's photo library glyph. */
    entypo_images('\ue413');

    private final char character;

    EntypoIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
