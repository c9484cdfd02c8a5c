package com.privetia.conference.dbmanager;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The app's local xUtils database (notes, notices). x.Ext.init must have run first.
 */
public class DBAccessManager {
    private static final DbManager.DaoConfig LOCAL = new DbManager.DaoConfig()
            .setDbName("tsnote_local.db")
            .setDbVersion(1)
            .setAllowTransaction(true);

    public static DbManager getDbManagerLocal() {
        return x.getDb(LOCAL);
    }
}
