/*
 * The first getInstance call lazily opens the lesy.db database, using App.getInstance() as the
 * context.
 */
package com.zenronor.lesy.data.db;

import com.litesuits.orm.LiteOrm;
import com.zenronor.lesy.base.App;

/**
 * Holds the app's one LiteOrm database.
 */
public class LiteOrmHelper {
    private static LiteOrm liteOrm;

    /**
     * synchronized, so two first calls cannot both see null and open two instances; later calls
     * return the cached one.
     */
    public static synchronized LiteOrm getInstance() {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(App.getInstance(), "lesy.db");
        }
        return liteOrm;
    }
}
