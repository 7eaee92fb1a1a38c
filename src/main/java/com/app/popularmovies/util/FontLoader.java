/*
 * Caches each Typeface in a static array after its first load, so later calls with any Context
 * return the same object; font must be 0 or 1, or the array access throws.
 */
package com.app.popularmovies.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the app's fonts from assets once each: 0 is the title font, 1 the body font.
 */
public class FontLoader {

    private static final String[] FONTS = {"fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSans.ttf"};
    private static final Typeface[] typefaces = new Typeface[FONTS.length];

    public static Typeface getTypeface(Context context, int font) {
        if (typefaces[font] == null) {
            typefaces[font] = Typeface.createFromAsset(context.getAssets(), FONTS[font]);
        }
        return typefaces[font];
    }
}
