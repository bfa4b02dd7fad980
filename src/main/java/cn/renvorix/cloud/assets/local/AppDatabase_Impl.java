/*
 * Supplies the concrete database for the two inventory tables. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the InventorySheet and
 * InventoryAssetProfile tables. RoomOpenHelper calls that delegate when the file is created,
 * opened or upgraded. Both tables are registered with the invalidation tracker so observers hear
 * of writes. Each DAO getter lazily builds one DAO per database object. The table definitions are
 * written twice, as SQL in createAllTables and as TableInfo in validateMigration, and both must
 * change together with the identity hash.
 */
package cn.renvorix.cloud.assets.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import cn.renvorix.cloud.assets.local.dao.InventorySheetDaoImpl;
import cn.renvorix.cloud.assets.local.dao.InventoryAssetProfileDao;
import cn.renvorix.cloud.assets.local.dao.InventoryAssetProfileDao2;
import cn.renvorix.cloud.assets.local.dao.InventorySheetDao;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Both DAO fields stay null until their getter first runs. volatile lets the unlocked null
     * check in the getters see a DAO that another thread has fully published.
     */
    private volatile InventoryAssetProfileDao inventoryAssetProfileDao;
    private volatile InventorySheetDao inventorySheetDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2 is passed to RoomOpenHelper, which compares it with the file's stored
        // version to decide between create, open and upgrade.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `InventorySheet`");
                _db.execSQL("DROP TABLE IF EXISTS `InventoryAssetProfile`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The primary key `id` is declared exactly INTEGER, so SQLite treats it as the
                // rowid. Inserting NULL there makes SQLite assign the next rowid instead of
                // failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InventorySheet` (`id` INTEGER, `inventoryName` TEXT, `inventoryUserIdsJson` TEXT, `inventoryUserName` TEXT, `createrId` INTEGER, `createrName` TEXT, `inventoryStatus` INTEGER, `inventoryStatusName` TEXT, `planInventoryTimeStart` TEXT, `planInventoryTimeEnd` TEXT, `cdate` TEXT, `mdate` TEXT, `remark` TEXT, `offlineInventory` INTEGER, PRIMARY KEY(`id`))");
                // The primary key is inventorySheetDetailId, not id. Two rows may share an id as
                // long as their detail ids differ. Only id, currentLevel and isDisable reject
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAssetProfile` (`id` INTEGER NOT NULL, `name` TEXT, `currentLevel` INTEGER NOT NULL, `assetCode` TEXT, `assetName` TEXT, `adminId` INTEGER, `adminName` TEXT, `assetStatus` INTEGER, `assetStatusString` TEXT, `categoryId` INTEGER, `categoryName` TEXT, `storeLocationId` INTEGER, `storeLocation` TEXT, `deviceCode` TEXT, `deviceBrand` TEXT, `deviceModel` TEXT, `userId` INTEGER, `userName` TEXT, `useCompanyId` INTEGER, `useCompanyName` TEXT, `useDepartmentId` INTEGER, `useDepartmentName` TEXT, `expectReturnDate` TEXT, `assetInventoryStatus` INTEGER, `assetInventoryStatusDesc` TEXT, `inventorySheetDetailId` INTEGER, `inventorySheetId` INTEGER, `inventoryTimeDesc` TEXT, `inventoryUserName` TEXT, `dealStatus` TEXT, `dealStatusDesc` TEXT, `dealUserName` TEXT, `dealTimeDesc` TEXT, `auditStatus` INTEGER, `isComplete` INTEGER, `isUploadError` INTEGER, `uploadError` TEXT, `isDisable` INTEGER NOT NULL, PRIMARY KEY(`inventorySheetDetailId`))");
                // Room keeps the schema identity hash in this table. RoomOpenHelper reads it on
                // open to check that the file matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed row id leaves exactly one hash row, even when
                // tables are recreated.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4a785f5fd478f5fe9b8eb1fc8e0e3b80\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned first, so it is already set when internalInitInvalidationTracker(_db) and the registered
                // callbacks run.
                AppDatabase_Impl.this.mDatabase = _db;
                // Sets up the tracking the invalidation tracker needs for the tables named in
                // createInvalidationTracker, before any callback can run a query.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // mCallbacks is null when the builder registered no callbacks, so the loop is
                // skipped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        (AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            // RoomOpenHelper calls this only for a newly created file, after createAllTables, so
            // callbacks can seed data into existing tables.
            @SuppressWarnings({"unchecked", "deprecation"})
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Same null guard and loop as above, but calls onCreate on each callback instead of onOpen.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        (AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            // Runs after migrations have been applied to an existing file. It builds the expected
            // shape of each table and compares it with what the file really holds. Each Column
            // carries name, type, not-null flag and primary-key position.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsInventorySheet = new HashMap(14);
                // The final 1 is this column's position in the primary key, matching PRIMARY
                // KEY(`id`). Columns outside the key use 0.
                _columnsInventorySheet.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsInventorySheet.put("inventoryName", new TableInfo.Column("inventoryName", "TEXT", false, 0));
                _columnsInventorySheet.put("inventoryUserIdsJson", new TableInfo.Column("inventoryUserIdsJson", "TEXT", false, 0));
                _columnsInventorySheet.put("inventoryUserName", new TableInfo.Column("inventoryUserName", "TEXT", false, 0));
                _columnsInventorySheet.put("createrId", new TableInfo.Column("createrId", "INTEGER", false, 0));
                _columnsInventorySheet.put("createrName", new TableInfo.Column("createrName", "TEXT", false, 0));
                _columnsInventorySheet.put("inventoryStatus", new TableInfo.Column("inventoryStatus", "INTEGER", false, 0));
                _columnsInventorySheet.put("inventoryStatusName", new TableInfo.Column("inventoryStatusName", "TEXT", false, 0));
                _columnsInventorySheet.put("planInventoryTimeStart", new TableInfo.Column("planInventoryTimeStart", "TEXT", false, 0));
                _columnsInventorySheet.put("planInventoryTimeEnd", new TableInfo.Column("planInventoryTimeEnd", "TEXT", false, 0));
                _columnsInventorySheet.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0));
                _columnsInventorySheet.put("mdate", new TableInfo.Column("mdate", "TEXT", false, 0));
                _columnsInventorySheet.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
                _columnsInventorySheet.put("offlineInventory", new TableInfo.Column("offlineInventory", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysInventorySheet = new HashSet(0);
                HashSet<TableInfo.Index> _indicesInventorySheet = new HashSet(0);
                TableInfo _infoInventorySheet = new TableInfo("InventorySheet", _columnsInventorySheet, _foreignKeysInventorySheet, _indicesInventorySheet);
                // Reads the table's actual columns, foreign keys and indices from the migrated
                // file.
                TableInfo _existingInventorySheet = TableInfo.read(_db, "InventorySheet");
                // A mismatch throws with both shapes in the message. InventoryAssetProfile is
                // checked only once InventorySheet matches, so a broken file reports only the
                // first bad table.
                if (!_infoInventorySheet.equals(_existingInventorySheet)) {
                    throw new IllegalStateException("Migration didn't properly handle InventorySheet(cn.renvorix.cloud.assets.entity.inventory.InventorySheet).\n Expected:\n" + _infoInventorySheet + "\n Found:\n" + _existingInventorySheet);
                } else {
                    HashMap<String, TableInfo.Column> _columnsInventoryAssetProfile = new HashMap(38);
                    // Not-null true must agree with the NOT NULL in createAllTables. Otherwise a
                    // freshly created file would fail this same check after a migration.
                    _columnsInventoryAssetProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                    _columnsInventoryAssetProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("currentLevel", new TableInfo.Column("currentLevel", "INTEGER", true, 0));
                    _columnsInventoryAssetProfile.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("adminId", new TableInfo.Column("adminId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("adminName", new TableInfo.Column("adminName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("assetStatus", new TableInfo.Column("assetStatus", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("assetStatusString", new TableInfo.Column("assetStatusString", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("storeLocationId", new TableInfo.Column("storeLocationId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("storeLocation", new TableInfo.Column("storeLocation", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("deviceBrand", new TableInfo.Column("deviceBrand", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("useCompanyId", new TableInfo.Column("useCompanyId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("useCompanyName", new TableInfo.Column("useCompanyName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("useDepartmentId", new TableInfo.Column("useDepartmentId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("useDepartmentName", new TableInfo.Column("useDepartmentName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("expectReturnDate", new TableInfo.Column("expectReturnDate", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("assetInventoryStatus", new TableInfo.Column("assetInventoryStatus", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("assetInventoryStatusDesc", new TableInfo.Column("assetInventoryStatusDesc", "TEXT", false, 0));
                    // inventorySheetDetailId is key position 1, which makes it the table's sole
                    // primary key, as in createAllTables.
                    _columnsInventoryAssetProfile.put("inventorySheetDetailId", new TableInfo.Column("inventorySheetDetailId", "INTEGER", false, 1));
                    _columnsInventoryAssetProfile.put("inventorySheetId", new TableInfo.Column("inventorySheetId", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("inventoryTimeDesc", new TableInfo.Column("inventoryTimeDesc", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("inventoryUserName", new TableInfo.Column("inventoryUserName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("dealStatus", new TableInfo.Column("dealStatus", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("dealStatusDesc", new TableInfo.Column("dealStatusDesc", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("dealUserName", new TableInfo.Column("dealUserName", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("dealTimeDesc", new TableInfo.Column("dealTimeDesc", "TEXT", false, 0));
                    _columnsInventoryAssetProfile.put("auditStatus", new TableInfo.Column("auditStatus", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("isUploadError", new TableInfo.Column("isUploadError", "INTEGER", false, 0));
                    _columnsInventoryAssetProfile.put("uploadError", new TableInfo.Column("uploadError", "TEXT", false, 0));
                    // isDisable is the last of the three not-null columns; any other column added
                    // as NOT NULL must be flagged here too.
                    _columnsInventoryAssetProfile.put("isDisable", new TableInfo.Column("isDisable", "INTEGER", true, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAssetProfile = new HashSet(0);
                    HashSet<TableInfo.Index> _indicesInventoryAssetProfile = new HashSet(0);
                    TableInfo _infoInventoryAssetProfile = new TableInfo("InventoryAssetProfile", _columnsInventoryAssetProfile, _foreignKeysInventoryAssetProfile, _indicesInventoryAssetProfile);
                    TableInfo _existingInventoryAssetProfile = TableInfo.read(_db, "InventoryAssetProfile");
                    if (!_infoInventoryAssetProfile.equals(_existingInventoryAssetProfile)) {
                        throw new IllegalStateException("Migration didn't properly handle InventoryAssetProfile(cn.renvorix.cloud.assets.entity.inventory.InventoryAssetProfile).\n Expected:\n" + _infoInventoryAssetProfile + "\n Found:\n" + _existingInventoryAssetProfile);
                    }
                }
            }
        }, "4a785f5fd478f5fe9b8eb1fc8e0e3b80", "09e19b156a4cf5dd4f46b57f873206d3");
        // The helper opens the file named in the configuration and sends its create, open and
        // upgrade events through _openCallback to the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The SQLite implementation comes from the configured factory, so this method never opens
        // the database itself.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers registered on these table names are told after writes touch them. A new table
        // must be added here as well as in the SQL above.
        return new InvalidationTracker(this, "InventorySheet", "InventoryAssetProfile");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM below can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, if one
            // throws, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `InventorySheet`");
            _db.execSQL("DELETE FROM `InventoryAssetProfile`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed even when a DELETE
            // throws. The cleanup after it runs on both paths.
            super.endTransaction();
            // A full WAL checkpoint moves the committed deletes into the main file. The returned
            // cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InventoryAssetProfileDao getInventoryAssetProfileDao() {
        // The fast path avoids the lock once the DAO exists. The second null check inside the lock
        // stops two threads from each building one.
        if (inventoryAssetProfileDao != null) {
            return inventoryAssetProfileDao;
        } else {
            synchronized(this) {
                if(inventoryAssetProfileDao == null) {
                    // The profile DAO is an InventoryAssetProfileDao2 built over this database.
                    // Every later call returns this same object.
                    inventoryAssetProfileDao = new InventoryAssetProfileDao2(this);
                }
                return inventoryAssetProfileDao;
            }
        }
    }

    @Override
    public InventorySheetDao getInventorySheetDao() {
        // Same lazy, lock-guarded creation, yielding one InventorySheetDaoImpl per database
        // object.
        if (inventorySheetDao != null) {
            return inventorySheetDao;
        } else {
            synchronized(this) {
                if(inventorySheetDao == null) {
                    inventorySheetDao = new InventorySheetDaoImpl(this);
                }
                return inventorySheetDao;
            }
        }
    }
}
