package com.lorridor;

import com.facebook.soloader.SoLoader;
import com.lorridor.database.dao.SqbOrderDao;

import java.lang.reflect.Field;

/**
 * The app as Robolectric hosts it: Fresco's SoLoader in its test mode, and the database helper
 * of the previous test's app dropped, as a new process would start without it.
 */
public class TestApp extends XsjApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field dao = SqbOrderDao.class.getDeclaredField("instance");
            dao.setAccessible(true);
            if (dao.get(null) != null) {
                ((SqbOrderDao) dao.get(null)).close();
            }
            dao.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
