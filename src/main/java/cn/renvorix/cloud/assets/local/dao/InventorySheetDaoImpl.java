/*
 * Implements InventorySheetDao over a Room database with hand-written SQL against the
 * InventorySheet table. Writes go through helpers built once in the constructor, and each write
 * runs inside its own transaction. Reads acquire a pooled RoomSQLiteQuery, bind arguments by
 * position, walk the cursor and copy each column into InventorySheet fields. They then close the
 * cursor and release the query in finally. Nullable numeric columns are read through isNull
 * checks, so SQL NULL stays null in the boxed fields.
 */
package cn.renvorix.cloud.assets.local.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据列表数据dao
 *
 */
public class InventorySheetDaoImpl implements InventorySheetDao {
    /**
     * The database that every query, statement and transaction in this class goes through.
     */
    private final RoomDatabase __db;
    /**
     * Writes a full row with INSERT OR REPLACE, so inserting a sheet whose id already exists
     * overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfInventorySheet;
    /**
     * Binds only the entity's id into a delete by primary key.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInventorySheet;
    /**
     * Compiled statements are lent out through acquire and must come back through release in a
     * finally block; otherwise the shared statement stays taken.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Every helper is built once here against the same __db and reused by every call. Each
     * anonymous subclass only supplies its SQL through createQuery().
     */
    public InventorySheetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInventorySheet = new EntityInsertionAdapter<InventorySheet>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the positions used in bind below, with id at 1 through
                // offlineInventory at 14. Adding a column means changing this list, the
                // placeholder count and bind together.
                return "INSERT OR REPLACE INTO `InventorySheet`(`id`,`inventoryName`,`inventoryUserIdsJson`,`inventoryUserName`,`createrId`,`createrName`,`inventoryStatus`,`inventoryStatusName`,`planInventoryTimeStart`,`planInventoryTimeEnd`,`cdate`,`mdate`,`remark`,`offlineInventory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InventorySheet value) {
                // Each field is bound by position, with bindNull for null values, because bindLong
                // takes a primitive and unboxing a null Long would throw.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.inventoryName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.inventoryName);
                }
                if (value.inventoryUserIdsJson == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.inventoryUserIdsJson);
                }
                if (value.inventoryUserName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.inventoryUserName);
                }
                if (value.createrId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.createrId);
                }
                if (value.createrName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.createrName);
                }
                if (value.inventoryStatus == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.inventoryStatus);
                }
                if (value.inventoryStatusName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.inventoryStatusName);
                }
                if (value.planInventoryTimeStart == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.planInventoryTimeStart);
                }
                if (value.planInventoryTimeEnd == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.planInventoryTimeEnd);
                }
                if (value.cdate == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.cdate);
                }
                if (value.mdate == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.mdate);
                }
                if (value.remark == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.remark);
                }
                if (value.offlineInventory == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.offlineInventory);
                }
            }
        };
        this.__deletionAdapterOfInventorySheet = new EntityDeletionOrUpdateAdapter<InventorySheet>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `InventorySheet` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InventorySheet value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The lowercase table name still reaches the InventorySheet table, because SQLite
                // table names are case-insensitive.
                final String _query = "delete from inventorysheet where id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so executing this statement removes every sheet row.
                final String _query = "delete from inventorysheet";
                return _query;
            }
        };
    }

    @Override
    public InventorySheet findById(Long id) {
        final String _sql = "select * from inventorysheet where id = ?";
        // acquire hands out a pooled query object sized for one argument; the finally block
        // releases it so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL matches no row, so the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, before any row is read. getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks a column, even when no row
            // matches.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfInventoryName = _cursor.getColumnIndexOrThrow("inventoryName");
            final int _cursorIndexOfInventoryUserIdsJson = _cursor.getColumnIndexOrThrow("inventoryUserIdsJson");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfCreaterId = _cursor.getColumnIndexOrThrow("createrId");
            final int _cursorIndexOfCreaterName = _cursor.getColumnIndexOrThrow("createrName");
            final int _cursorIndexOfInventoryStatus = _cursor.getColumnIndexOrThrow("inventoryStatus");
            final int _cursorIndexOfInventoryStatusName = _cursor.getColumnIndexOrThrow("inventoryStatusName");
            final int _cursorIndexOfPlanInventoryTimeStart = _cursor.getColumnIndexOrThrow("planInventoryTimeStart");
            final int _cursorIndexOfPlanInventoryTimeEnd = _cursor.getColumnIndexOrThrow("planInventoryTimeEnd");
            final int _cursorIndexOfCdate = _cursor.getColumnIndexOrThrow("cdate");
            final int _cursorIndexOfMdate = _cursor.getColumnIndexOrThrow("mdate");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfOfflineInventory = _cursor.getColumnIndexOrThrow("offlineInventory");
            final InventorySheet _result;
            // Only the first row is copied; with no row the result is null rather than an empty
            // sheet.
            if(_cursor.moveToFirst()) {
                _result = new InventorySheet();
                final long _tmpId;
                // Nullable numeric columns are checked with isNull first, since getLong and getInt
                // return primitives and cannot report a missing value as null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.id = _tmpId;
                }
                // Text columns are copied without an isNull check; getString on Android's SQLite
                // cursor returns null for a NULL column.
                _result.inventoryName = _cursor.getString(_cursorIndexOfInventoryName);
                _result.inventoryUserIdsJson = _cursor.getString(_cursorIndexOfInventoryUserIdsJson);
                _result.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                final long _tmpCreaterId;
                if (_cursor.isNull(_cursorIndexOfCreaterId)) {
                    _result.createrId = null;
                } else {
                    _tmpCreaterId = _cursor.getLong(_cursorIndexOfCreaterId);
                    _result.createrId = _tmpCreaterId;
                }
                _result.createrName = _cursor.getString(_cursorIndexOfCreaterName);
                final int _tmpInventoryStatus;
                if (_cursor.isNull(_cursorIndexOfInventoryStatus)) {
                    _result.inventoryStatus = null;
                } else {
                    _tmpInventoryStatus = _cursor.getInt(_cursorIndexOfInventoryStatus);
                    _result.inventoryStatus = _tmpInventoryStatus;
                }
                _result.inventoryStatusName = _cursor.getString(_cursorIndexOfInventoryStatusName);
                _result.planInventoryTimeStart = _cursor.getString(_cursorIndexOfPlanInventoryTimeStart);
                _result.planInventoryTimeEnd = _cursor.getString(_cursorIndexOfPlanInventoryTimeEnd);
                _result.cdate = _cursor.getString(_cursorIndexOfCdate);
                _result.mdate = _cursor.getString(_cursorIndexOfMdate);
                _result.remark = _cursor.getString(_cursorIndexOfRemark);
                final int _tmpOfflineInventory;
                if (_cursor.isNull(_cursorIndexOfOfflineInventory)) {
                    _result.offlineInventory = null;
                } else {
                    _tmpOfflineInventory = _cursor.getInt(_cursorIndexOfOfflineInventory);
                    _result.offlineInventory = _tmpOfflineInventory;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back to the pool; both steps run
            // whether mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<InventorySheet> findPage(Long pageIndex, Long pageSize) {
        // The offset is computed in SQL as pageSize * (pageIndex - 1). For example, pageIndex 1
        // with pageSize 20 gives offset 0, and pageIndex 3 gives offset 40.
        final String _sql = "select * from inventorysheet limit ? offset ? * (? - 1)";
        // There are three placeholders but only two inputs, because pageSize fills both the limit
        // and the first factor of the offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (pageSize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pageSize);
        }
        _argIndex = 2;
        // The second slot is pageSize again, as the multiplier in the offset expression.
        if (pageSize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pageSize);
        }
        // pageIndex goes last, into (? - 1).
        _argIndex = 3;
        if (pageIndex == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pageIndex);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfInventoryName = _cursor.getColumnIndexOrThrow("inventoryName");
            final int _cursorIndexOfInventoryUserIdsJson = _cursor.getColumnIndexOrThrow("inventoryUserIdsJson");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfCreaterId = _cursor.getColumnIndexOrThrow("createrId");
            final int _cursorIndexOfCreaterName = _cursor.getColumnIndexOrThrow("createrName");
            final int _cursorIndexOfInventoryStatus = _cursor.getColumnIndexOrThrow("inventoryStatus");
            final int _cursorIndexOfInventoryStatusName = _cursor.getColumnIndexOrThrow("inventoryStatusName");
            final int _cursorIndexOfPlanInventoryTimeStart = _cursor.getColumnIndexOrThrow("planInventoryTimeStart");
            final int _cursorIndexOfPlanInventoryTimeEnd = _cursor.getColumnIndexOrThrow("planInventoryTimeEnd");
            final int _cursorIndexOfCdate = _cursor.getColumnIndexOrThrow("cdate");
            final int _cursorIndexOfMdate = _cursor.getColumnIndexOrThrow("mdate");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfOfflineInventory = _cursor.getColumnIndexOrThrow("offlineInventory");
            // Capacity is set to the row count so the list does not grow while filling; an empty
            // page returns an empty list, never null.
            final List<InventorySheet> _result = new ArrayList<InventorySheet>(_cursor.getCount());
            // moveToNext starts from before the first row, so each row is visited once, in cursor
            // order.
            while(_cursor.moveToNext()) {
                final InventorySheet _item;
                _item = new InventorySheet();
                final long _tmpId;
                // Row mapping here matches findById and searchPage. A column change must be made
                // in all three read methods and in the insertion adapter's bind.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.id = _tmpId;
                }
                _item.inventoryName = _cursor.getString(_cursorIndexOfInventoryName);
                _item.inventoryUserIdsJson = _cursor.getString(_cursorIndexOfInventoryUserIdsJson);
                _item.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                final long _tmpCreaterId;
                if (_cursor.isNull(_cursorIndexOfCreaterId)) {
                    _item.createrId = null;
                } else {
                    _tmpCreaterId = _cursor.getLong(_cursorIndexOfCreaterId);
                    _item.createrId = _tmpCreaterId;
                }
                _item.createrName = _cursor.getString(_cursorIndexOfCreaterName);
                final int _tmpInventoryStatus;
                if (_cursor.isNull(_cursorIndexOfInventoryStatus)) {
                    _item.inventoryStatus = null;
                } else {
                    _tmpInventoryStatus = _cursor.getInt(_cursorIndexOfInventoryStatus);
                    _item.inventoryStatus = _tmpInventoryStatus;
                }
                _item.inventoryStatusName = _cursor.getString(_cursorIndexOfInventoryStatusName);
                _item.planInventoryTimeStart = _cursor.getString(_cursorIndexOfPlanInventoryTimeStart);
                _item.planInventoryTimeEnd = _cursor.getString(_cursorIndexOfPlanInventoryTimeEnd);
                _item.cdate = _cursor.getString(_cursorIndexOfCdate);
                _item.mdate = _cursor.getString(_cursorIndexOfMdate);
                _item.remark = _cursor.getString(_cursorIndexOfRemark);
                final int _tmpOfflineInventory;
                if (_cursor.isNull(_cursorIndexOfOfflineInventory)) {
                    _item.offlineInventory = null;
                } else {
                    _tmpOfflineInventory = _cursor.getInt(_cursorIndexOfOfflineInventory);
                    _item.offlineInventory = _tmpOfflineInventory;
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<InventorySheet> searchPage(String name, Long pageIndex,
                                           Long pageSize) {
        // The name is wrapped in % on the SQL side for a substring match. A null name makes
        // '%'||NULL||'%' NULL, and LIKE NULL matches no row, so the page is empty.
        final String _sql = "select * from inventorysheet where inventoryName like '%'||?||'%' limit ? offset ? * (? - 1)";
        // The four slots are name, pageSize as limit, pageSize again as offset multiplier, then
        // pageIndex. For example, pageIndex 2 with pageSize 10 skips the first 10 matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (pageSize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pageSize);
        }
        _argIndex = 3;
        if (pageSize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pageSize);
        }
        _argIndex = 4;
        if (pageIndex == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pageIndex);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfInventoryName = _cursor.getColumnIndexOrThrow("inventoryName");
            final int _cursorIndexOfInventoryUserIdsJson = _cursor.getColumnIndexOrThrow("inventoryUserIdsJson");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfCreaterId = _cursor.getColumnIndexOrThrow("createrId");
            final int _cursorIndexOfCreaterName = _cursor.getColumnIndexOrThrow("createrName");
            final int _cursorIndexOfInventoryStatus = _cursor.getColumnIndexOrThrow("inventoryStatus");
            final int _cursorIndexOfInventoryStatusName = _cursor.getColumnIndexOrThrow("inventoryStatusName");
            final int _cursorIndexOfPlanInventoryTimeStart = _cursor.getColumnIndexOrThrow("planInventoryTimeStart");
            final int _cursorIndexOfPlanInventoryTimeEnd = _cursor.getColumnIndexOrThrow("planInventoryTimeEnd");
            final int _cursorIndexOfCdate = _cursor.getColumnIndexOrThrow("cdate");
            final int _cursorIndexOfMdate = _cursor.getColumnIndexOrThrow("mdate");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfOfflineInventory = _cursor.getColumnIndexOrThrow("offlineInventory");
            // An empty match returns an empty list, not null, in the same way as findPage.
            final List<InventorySheet> _result = new ArrayList<InventorySheet>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InventorySheet _item;
                _item = new InventorySheet();
                final long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.id = _tmpId;
                }
                _item.inventoryName = _cursor.getString(_cursorIndexOfInventoryName);
                _item.inventoryUserIdsJson = _cursor.getString(_cursorIndexOfInventoryUserIdsJson);
                _item.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                final long _tmpCreaterId;
                if (_cursor.isNull(_cursorIndexOfCreaterId)) {
                    _item.createrId = null;
                } else {
                    _tmpCreaterId = _cursor.getLong(_cursorIndexOfCreaterId);
                    _item.createrId = _tmpCreaterId;
                }
                _item.createrName = _cursor.getString(_cursorIndexOfCreaterName);
                final int _tmpInventoryStatus;
                if (_cursor.isNull(_cursorIndexOfInventoryStatus)) {
                    _item.inventoryStatus = null;
                } else {
                    _tmpInventoryStatus = _cursor.getInt(_cursorIndexOfInventoryStatus);
                    _item.inventoryStatus = _tmpInventoryStatus;
                }
                _item.inventoryStatusName = _cursor.getString(_cursorIndexOfInventoryStatusName);
                _item.planInventoryTimeStart = _cursor.getString(_cursorIndexOfPlanInventoryTimeStart);
                _item.planInventoryTimeEnd = _cursor.getString(_cursorIndexOfPlanInventoryTimeEnd);
                _item.cdate = _cursor.getString(_cursorIndexOfCdate);
                _item.mdate = _cursor.getString(_cursorIndexOfMdate);
                _item.remark = _cursor.getString(_cursorIndexOfRemark);
                final int _tmpOfflineInventory;
                if (_cursor.isNull(_cursorIndexOfOfflineInventory)) {
                    _item.offlineInventory = null;
                } else {
                    _tmpOfflineInventory = _cursor.getInt(_cursorIndexOfOfflineInventory);
                    _item.offlineInventory = _tmpOfflineInventory;
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts and released after it ends in
        // finally, so a failed delete still returns it for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // This is reached only when the delete did not throw, while __db.endTransaction() in finally runs
            // either way.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(InventorySheet sheet) {
        // The adapter acquires, binds and releases its own statement. The explicit transaction
        // wraps it, so a throw in bind or insert skips setTransactionSuccessful and endTransaction
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfInventorySheet.insert(sheet);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(Long id) {
        // The shared delete statement is taken before the transaction and handed back in finally
        // after it ends, whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds NULL, and id = NULL matches nothing, so the call removes no row
            // without failing.
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, id);
            }
            // The affected-row count is discarded, so callers cannot tell whether a sheet was
            // removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release runs after endTransaction, so the statement returns to the shared slot
            // only once the transaction is closed.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
