package com.evrevia;

import com.evrevia.common.util.DatabaseUtil;

import java.lang.reflect.Field;

/**
 * The app as the manifest names it, for tests: each test gets a new application and data folder,
 * so the database helper that DatabaseUtil keeps for the process is dropped first.
 */
public class TestEvreViaApp extends EvreViaApp {

    @Override
    public void onCreate() {
        try {
            Field helper = DatabaseUtil.class.getDeclaredField("evreViaDB");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
