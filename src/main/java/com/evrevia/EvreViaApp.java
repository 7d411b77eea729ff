/*
 * On startup, stores the application context in a static field and passes FontUtil.FONT_NAME to
 * FontUtil.setDefaultFont for the SANS_SERIF slot.
 */
package com.evrevia;

import android.app.Application;
import android.content.Context;

import com.evrevia.common.util.FontUtil;

public class EvreViaApp extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FontUtil.setDefaultFont(this, "SANS_SERIF", FontUtil.FONT_NAME);
    }
}
