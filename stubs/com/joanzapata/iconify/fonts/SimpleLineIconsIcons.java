// Stand-in for the Iconify Simple Line Icons set (android-iconify-simplelineicons, not served
// here): only the icons the app names, each mapped to a similar character of the stand-in font
// that SimpleLineIconsModule registers.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

/**
 * Icons of the Simple Line Icons stand-in, keyed like Iconify's own sets ("icon-control-start").
 */
public enum SimpleLineIconsIcons implements Icon {
    /** Skip-to-start control, drawn as LEFTWARDS ARROW TO BAR. */
    icon_control_start('\u21e4');

    private final char character;

    SimpleLineIconsIcons(char character) {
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
