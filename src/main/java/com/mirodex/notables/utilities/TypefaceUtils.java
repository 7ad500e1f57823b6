package com.mirodex.notables.utilities;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fonts of assets/fonts once and keeps them, since every createFromAsset builds a new
 * Typeface.
 */
public class TypefaceUtils {

    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * @param name file name under assets/fonts, e.g. "SourceSansPro-Regular.ttf"
     */
    public static Typeface get(Context context, String name) {
        synchronized (cache) {
            Typeface typeface = cache.get(name);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
                cache.put(name, typeface);
            }
            return typeface;
        }
    }
}
