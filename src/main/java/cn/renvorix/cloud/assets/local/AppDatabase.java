/*
 * Holds one process-wide database file, "epd.db", built on the first call to getInstance, and
 * declares the two DAO getters that the concrete subclass supplies.
 */
package cn.renvorix.cloud.assets.local;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import cn.renvorix.cloud.assets.local.dao.InventoryAssetProfileDao;
import cn.renvorix.cloud.assets.local.dao.InventorySheetDao;

public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    private static AppDatabase buildDatabase(Context context) {
        // When the schema version changes and no migration is given, Room drops and recreates
        // every table, losing local rows. The first caller's context is the one kept.
        return Room.databaseBuilder(context, AppDatabase.class, "epd.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public abstract InventoryAssetProfileDao getInventoryAssetProfileDao();

    public abstract InventorySheetDao getInventorySheetDao();

}
