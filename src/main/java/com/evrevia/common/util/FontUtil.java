package com.evrevia.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Loads the application font from the assets and puts it in place of a system typeface.
 */
public class FontUtil {

    /**
     * Path of the application font inside the assets folder.
     */
    public static final String FONT_NAME = "fonts/DejaVuSans.ttf";

    private static final String TAG = "FontUtil";

    private static Typeface applicationTypeface;

    /**
     * Replaces the static Typeface field named staticTypefaceFieldName (for example "SANS_SERIF")
     * with the font read from the asset fontAssetName. Where the platform refuses the change, the
     * system typeface is kept and the refusal is logged.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            Log.w(TAG, "Could not replace typeface " + staticTypefaceFieldName, e);
        }
    }

    /**
     * The font named by FONT_NAME, read once and then shared.
     */
    public static Typeface getApplicationTypeFace(Context context) {
        if (applicationTypeface == null) {
            applicationTypeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME);
        }
        return applicationTypeface;
    }
}
