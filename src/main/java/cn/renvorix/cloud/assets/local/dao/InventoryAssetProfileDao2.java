/*
 * Reads and writes InventoryAssetVO rows in the InventoryAssetProfile SQLite table through Room,
 * as the concrete implementation of InventoryAssetProfileDao. The constructor builds one insertion
 * adapter and several reusable delete statements on the shared RoomDatabase. The write methods
 * borrow these inside a begin/success/end transaction and hand them back in finally. Fixed-SQL
 * reads bind an id or a code into a pooled RoomSQLiteQuery, map each cursor row column by column,
 * then close the cursor and release the query. Caller-supplied queries go through readEntity,
 * which tolerates missing columns, or through countByQuery, which reads a single number.
 */
package cn.renvorix.cloud.assets.local.dao;

import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method overrides one of the package-private abstract methods of InventoryAssetProfileDao.
 * Callers in the same package reach the table only through these methods, so the SQL strings below
 * are the whole contract with the schema. A column rename must be made in the insert SQL, in the
 * bind indices, in readEntity and in every inline row mapper, or reads will throw or skip the
 * column.
 */
public class InventoryAssetProfileDao2 extends InventoryAssetProfileDao {
    /**
     * The one database handle that every adapter, shared statement, transaction and query in this
     * class runs against. The constructor receives it once and passes it to each Room helper, so
     * all of them work on the same connection pool and transaction state.
     */
    private final RoomDatabase database;

    /**
     * Used by insert and insertAll. Its SQL comes from createQuery() and its per-row binding from
     * bind(statement, entity) in the constructor.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Its SQL has no WHERE clause, so executing it removes every row in the table regardless of
     * sheet. deleteAll is its only user here. Like the other shared statements, one compiled
     * instance is reused between calls while it is not in use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Its SQL filters on inventorySheetId, so one call removes every row of a sheet.
     * deleteBySheetId uses it.
     */
    private final SharedSQLiteStatement deleteBySheetIdStatement;

    /**
     * Its SQL filters on inventorySheetDetailId, one row per call. deleteById uses it.
     */
    private final SharedSQLiteStatement deleteBySheetDetailIdStatement;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Only stores the database and builds the helper objects. Each anonymous subclass supplies
     * just the SQL text, and for the insertion adapter the binding as well; acquiring, compiling,
     * reusing and releasing statements is left to the Room base classes. Nothing touches the
     * database at construction time.
     */
    public InventoryAssetProfileDao2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<InventoryAssetVO>(database) {
            @Override
            public String createQuery() {
                // Lists 38 columns and 38 placeholders in the same order, and bind below fills
                // placeholder n with the value meant for column n. With OR REPLACE, SQLite removes
                // an existing row that clashes on a primary or unique key and inserts the new one,
                // so inserting the same key twice leaves one row holding the later values rather
                // than failing.
                return "INSERT OR REPLACE INTO `InventoryAssetProfile`(`id`,`name`,`currentLevel`,`assetCode`,`assetName`,`adminId`,`adminName`,`assetStatus`,`assetStatusString`,`categoryId`,`categoryName`,`storeLocationId`,`storeLocation`,`deviceCode`,`deviceBrand`,`deviceModel`,`userId`,`userName`,`useCompanyId`,`useCompanyName`,`useDepartmentId`,`useDepartmentName`,`expectReturnDate`,`assetInventoryStatus`,`assetInventoryStatusDesc`,`inventorySheetDetailId`,`inventorySheetId`,`inventoryTimeDesc`,`inventoryUserName`,`dealStatus`,`dealStatusDesc`,`dealUserName`,`dealTimeDesc`,`auditStatus`,`isComplete`,`isUploadError`,`uploadError`,`isDisable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InventoryAssetVO entity) {
                // Bound without a null check, as is currentLevel at index 3, so these two columns
                // receive a number from every insert and never NULL from this adapter.
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.currentLevel);
                if (entity.assetCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.assetCode);
                }
                if (entity.assetName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.assetName);
                }
                // Numeric id fields such as adminId are unboxed into bindLong only after the null
                // check, so a missing id is stored as NULL rather than 0, and the readers later
                // map NULL back to null.
                if (entity.adminId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.adminId);
                }
                if (entity.adminName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.adminName);
                }
                if (entity.assetStatus == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.assetStatus);
                }
                if (entity.assetStatusString == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.assetStatusString);
                }
                if (entity.categoryId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.categoryId);
                }
                if (entity.categoryName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.categoryName);
                }
                if (entity.storeLocationId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.storeLocationId);
                }
                if (entity.storeLocation == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.storeLocation);
                }
                if (entity.deviceCode == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.deviceCode);
                }
                if (entity.deviceBrand == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.deviceBrand);
                }
                if (entity.deviceModel == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.deviceModel);
                }
                if (entity.userId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.userId);
                }
                if (entity.userName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.userName);
                }
                if (entity.useCompanyId == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.useCompanyId);
                }
                if (entity.useCompanyName == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.useCompanyName);
                }
                if (entity.useDepartmentId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.useDepartmentId);
                }
                if (entity.useDepartmentName == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.useDepartmentName);
                }
                // The return date is stored as the string it holds, with no parsing or
                // reformatting here, so its format is whatever the caller put into the entity.
                if (entity.expectReturnDate == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.expectReturnDate);
                }
                if (entity.assetInventoryStatus == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, entity.assetInventoryStatus);
                }
                if (entity.assetInventoryStatusDesc == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.assetInventoryStatusDesc);
                }
                if (entity.inventorySheetDetailId == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, entity.inventorySheetDetailId);
                }
                if (entity.inventorySheetId == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, entity.inventorySheetId);
                }
                if (entity.inventoryTimeDesc == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.inventoryTimeDesc);
                }
                if (entity.inventoryUserName == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.inventoryUserName);
                }
                // dealStatus is a text column bound with bindString, unlike the integer
                // assetStatus, assetInventoryStatus and auditStatus columns; a query comparing it
                // must treat it as text.
                if (entity.dealStatus == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.dealStatus);
                }
                if (entity.dealStatusDesc == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.dealStatusDesc);
                }
                if (entity.dealUserName == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.dealUserName);
                }
                if (entity.dealTimeDesc == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.dealTimeDesc);
                }
                if (entity.auditStatus == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, entity.auditStatus);
                }
                // One Integer variable is reused for the two nullable Boolean columns that follow.
                // It turns each Boolean into 1, 0 or null before binding, so the column keeps
                // three states instead of collapsing null into false.
                Integer i;
                if (entity.isComplete == null) {
                    i = null;
                } else {
                    // Example: isComplete TRUE binds 1, FALSE binds 0, and a null field takes the
                    // branch above and binds NULL. findBySheetId and countByStatus match only the
                    // 1 case.
                    i = entity.isComplete ? 1 : 0;
                }
                if (i == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, i);
                }
                // Recomputed from isUploadError before binding index 36; the value left over from
                // isComplete is overwritten on both branches, so it cannot leak into this column.
                if (entity.isUploadError == null) {
                    i = null;
                } else {
                    i = entity.isUploadError ? 1 : 0;
                }
                if (i == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, i);
                }
                if (entity.uploadError == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.uploadError);
                }
                // isDisable is read through its getter and converted to 1 or 0 with no null
                // branch, so this column is always written as one of those two numbers.
                statement.bindLong(38, entity.getIsDisable() ? 1 : 0);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<InventoryAssetVO>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `InventoryAssetProfile` WHERE `inventorySheetDetailId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InventoryAssetVO entity) {
                if (entity.inventorySheetDetailId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.inventorySheetDetailId);
                }
            }
        };
        // Shared delete used by deleteAll. It has no placeholders, so nothing is bound before it
        // runs.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so this lowercase name refers
                // to the same table the insert writes as InventoryAssetProfile; the same holds for
                // every query below.
                return "delete from inventoryassetprofile";
            }
        };
        // Shared delete used by deleteBySheetId; its single placeholder is bound with the sheet id
        // on each call before execution.
        this.deleteBySheetIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from inventoryassetprofile where inventorySheetId = ?";
            }
        };
        // Shared delete used by deleteById; its single placeholder is bound with the detail id on
        // each call.
        this.deleteBySheetDetailIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from inventoryassetprofile where inventorySheetDetailId = ?";
            }
        };

    }


    /**
     * Maps the cursor's current row into a new InventoryAssetVO for findProfilesByQuery, where the
     * caller picks the SQL and so the projection. It looks up columns by name with getColumnIndex,
     * which returns -1 when a column is absent, and skips any such field instead of throwing. The
     * caller must have positioned the cursor on a row; this method does not move it.
     */
    private InventoryAssetVO readEntity(Cursor _cursor) {
        // Column positions are resolved on every call, once per row, because a query of the
        // caller's choosing may order or omit columns differently from select *.
        int _cursorIndexOfId = _cursor.getColumnIndex("id");
        int _cursorIndexOfName = _cursor.getColumnIndex("name");
        int _cursorIndexOfCurrentLevel = _cursor.getColumnIndex("currentLevel");
        int _cursorIndexOfAssetCode = _cursor.getColumnIndex("assetCode");
        int _cursorIndexOfAssetName = _cursor.getColumnIndex("assetName");
        int _cursorIndexOfAdminId = _cursor.getColumnIndex("adminId");
        int _cursorIndexOfAdminName = _cursor.getColumnIndex("adminName");
        int _cursorIndexOfAssetStatus = _cursor.getColumnIndex("assetStatus");
        int _cursorIndexOfAssetStatusString = _cursor.getColumnIndex("assetStatusString");
        int _cursorIndexOfCategoryId = _cursor.getColumnIndex("categoryId");
        int _cursorIndexOfCategoryName = _cursor.getColumnIndex("categoryName");
        int _cursorIndexOfStoreLocationId = _cursor.getColumnIndex("storeLocationId");
        int _cursorIndexOfStoreLocation = _cursor.getColumnIndex("storeLocation");
        int _cursorIndexOfDeviceCode = _cursor.getColumnIndex("deviceCode");
        int _cursorIndexOfDeviceBrand = _cursor.getColumnIndex("deviceBrand");
        int _cursorIndexOfDeviceModel = _cursor.getColumnIndex("deviceModel");
        int _cursorIndexOfUserId = _cursor.getColumnIndex("userId");
        int _cursorIndexOfUserName = _cursor.getColumnIndex("userName");
        int _cursorIndexOfUseCompanyId = _cursor.getColumnIndex("useCompanyId");
        int _cursorIndexOfUseCompanyName = _cursor.getColumnIndex("useCompanyName");
        int _cursorIndexOfUseDepartmentId = _cursor.getColumnIndex("useDepartmentId");
        int _cursorIndexOfUseDepartmentName = _cursor.getColumnIndex("useDepartmentName");
        int _cursorIndexOfExpectReturnDate = _cursor.getColumnIndex("expectReturnDate");
        int _cursorIndexOfAssetInventoryStatus = _cursor.getColumnIndex("assetInventoryStatus");
        int _cursorIndexOfAssetInventoryStatusDesc = _cursor.getColumnIndex("assetInventoryStatusDesc");
        int _cursorIndexOfInventorySheetDetailId = _cursor.getColumnIndex("inventorySheetDetailId");
        int _cursorIndexOfInventorySheetId = _cursor.getColumnIndex("inventorySheetId");
        int _cursorIndexOfInventoryTimeDesc = _cursor.getColumnIndex("inventoryTimeDesc");
        int _cursorIndexOfInventoryUserName = _cursor.getColumnIndex("inventoryUserName");
        int _cursorIndexOfDealStatus = _cursor.getColumnIndex("dealStatus");
        int _cursorIndexOfDealStatusDesc = _cursor.getColumnIndex("dealStatusDesc");
        int _cursorIndexOfDealUserName = _cursor.getColumnIndex("dealUserName");
        int _cursorIndexOfDealTimeDesc = _cursor.getColumnIndex("dealTimeDesc");
        int _cursorIndexOfAuditStatus = _cursor.getColumnIndex("auditStatus");
        int _cursorIndexOfIsComplete = _cursor.getColumnIndex("isComplete");
        int _cursorIndexOfIsUploadError = _cursor.getColumnIndex("isUploadError");
        int _cursorIndexOfUploadError = _cursor.getColumnIndex("uploadError");
        int _cursorIndexOfIsDisable = _cursor.getColumnIndex("isDisable");

        final InventoryAssetVO _entity;

        // A field whose column is missing from the projection keeps whatever value the
        // InventoryAssetVO constructor gives it. Example: a query selecting only assetCode and
        // assetName yields objects with those two fields set and every other field at its default.
        _entity = new InventoryAssetVO();
        // The -1 guard here and below is what lets partial projections work; without it, reading
        // index -1 would fail on the cursor.
        if (_cursorIndexOfId != -1) {
            _entity.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfName != -1) {
            // String fields are read straight from getString, without the isNull check the numeric
            // wrapper fields get below.
            _entity.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursorIndexOfCurrentLevel != -1) {
            _entity.currentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
        }
        if (_cursorIndexOfAssetCode != -1) {
            _entity.assetCode = _cursor.getString(_cursorIndexOfAssetCode);
        }
        if (_cursorIndexOfAssetName != -1) {
            _entity.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        if (_cursorIndexOfAdminId != -1) {
            // The explicit NULL test keeps the Long field null for a NULL column, because getLong
            // itself returns a primitive and cannot express a missing value.
            if (_cursor.isNull(_cursorIndexOfAdminId)) {
                _entity.adminId = null;
            } else {
                _entity.adminId = _cursor.getLong(_cursorIndexOfAdminId);
            }
        }
        if (_cursorIndexOfAdminName != -1) {
            _entity.adminName = _cursor.getString(_cursorIndexOfAdminName);
        }
        if (_cursorIndexOfAssetStatus != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetStatus)) {
                _entity.assetStatus = null;
            } else {
                _entity.assetStatus = _cursor.getInt(_cursorIndexOfAssetStatus);
            }
        }
        if (_cursorIndexOfAssetStatusString != -1) {
            _entity.assetStatusString = _cursor.getString(_cursorIndexOfAssetStatusString);
        }
        if (_cursorIndexOfCategoryId != -1) {
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _entity.categoryId = null;
            } else {
                _entity.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
        }
        if (_cursorIndexOfCategoryName != -1) {
            _entity.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        if (_cursorIndexOfStoreLocationId != -1) {
            if (_cursor.isNull(_cursorIndexOfStoreLocationId)) {
                _entity.storeLocationId = null;
            } else {
                _entity.storeLocationId = _cursor.getLong(_cursorIndexOfStoreLocationId);
            }
        }
        if (_cursorIndexOfStoreLocation != -1) {
            _entity.storeLocation = _cursor.getString(_cursorIndexOfStoreLocation);
        }
        if (_cursorIndexOfDeviceCode != -1) {
            _entity.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursorIndexOfDeviceBrand != -1) {
            _entity.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
        }
        if (_cursorIndexOfDeviceModel != -1) {
            _entity.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursorIndexOfUserId != -1) {
            if (_cursor.isNull(_cursorIndexOfUserId)) {
                _entity.userId = null;
            } else {
                _entity.userId = _cursor.getLong(_cursorIndexOfUserId);
            }
        }
        if (_cursorIndexOfUserName != -1) {
            _entity.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursorIndexOfUseCompanyId != -1) {
            if (_cursor.isNull(_cursorIndexOfUseCompanyId)) {
                _entity.useCompanyId = null;
            } else {
                _entity.useCompanyId = _cursor.getLong(_cursorIndexOfUseCompanyId);
            }
        }
        if (_cursorIndexOfUseCompanyName != -1) {
            _entity.useCompanyName = _cursor.getString(_cursorIndexOfUseCompanyName);
        }
        if (_cursorIndexOfUseDepartmentId != -1) {
            if (_cursor.isNull(_cursorIndexOfUseDepartmentId)) {
                _entity.useDepartmentId = null;
            } else {
                _entity.useDepartmentId = _cursor.getLong(_cursorIndexOfUseDepartmentId);
            }
        }
        if (_cursorIndexOfUseDepartmentName != -1) {
            _entity.useDepartmentName = _cursor.getString(_cursorIndexOfUseDepartmentName);
        }
        if (_cursorIndexOfExpectReturnDate != -1) {
            _entity.expectReturnDate = _cursor.getString(_cursorIndexOfExpectReturnDate);
        }
        if (_cursorIndexOfAssetInventoryStatus != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetInventoryStatus)) {
                _entity.assetInventoryStatus = null;
            } else {
                _entity.assetInventoryStatus = _cursor.getInt(_cursorIndexOfAssetInventoryStatus);
            }
        }
        if (_cursorIndexOfAssetInventoryStatusDesc != -1) {
            _entity.assetInventoryStatusDesc = _cursor.getString(_cursorIndexOfAssetInventoryStatusDesc);
        }
        if (_cursorIndexOfInventorySheetDetailId != -1) {
            if (_cursor.isNull(_cursorIndexOfInventorySheetDetailId)) {
                _entity.inventorySheetDetailId = null;
            } else {
                _entity.inventorySheetDetailId = _cursor.getLong(_cursorIndexOfInventorySheetDetailId);
            }
        }
        if (_cursorIndexOfInventorySheetId != -1) {
            if (_cursor.isNull(_cursorIndexOfInventorySheetId)) {
                _entity.inventorySheetId = null;
            } else {
                _entity.inventorySheetId = _cursor.getLong(_cursorIndexOfInventorySheetId);
            }
        }
        if (_cursorIndexOfInventoryTimeDesc != -1) {
            _entity.inventoryTimeDesc = _cursor.getString(_cursorIndexOfInventoryTimeDesc);
        }
        if (_cursorIndexOfInventoryUserName != -1) {
            _entity.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
        }
        if (_cursorIndexOfDealStatus != -1) {
            _entity.dealStatus = _cursor.getString(_cursorIndexOfDealStatus);
        }
        if (_cursorIndexOfDealStatusDesc != -1) {
            _entity.dealStatusDesc = _cursor.getString(_cursorIndexOfDealStatusDesc);
        }
        if (_cursorIndexOfDealUserName != -1) {
            _entity.dealUserName = _cursor.getString(_cursorIndexOfDealUserName);
        }
        if (_cursorIndexOfDealTimeDesc != -1) {
            _entity.dealTimeDesc = _cursor.getString(_cursorIndexOfDealTimeDesc);
        }
        if (_cursorIndexOfAuditStatus != -1) {
            if (_cursor.isNull(_cursorIndexOfAuditStatus)) {
                _entity.auditStatus = null;
            } else {
                _entity.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
            }
        }
        // Reads the column as Integer first so NULL stays null, then converts to Boolean in the
        // next step; the same two-stage read follows for isUploadError.
        if (_cursorIndexOfIsComplete != -1) {
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
            }
            // Any non-zero number counts as true. Example: stored 1 gives true, 0 gives false, 2
            // would also give true, and NULL gives null.
            _entity.isComplete = _tmp == null ? null : _tmp != 0;
        }
        if (_cursorIndexOfIsUploadError != -1) {
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsUploadError)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadError);
            }
            _entity.isUploadError = _tmp_1 == null ? null : _tmp_1 != 0;
        }
        if (_cursorIndexOfUploadError != -1) {
            _entity.uploadError = _cursor.getString(_cursorIndexOfUploadError);
        }
        // Unlike the two Boolean fields above, isDisable is read with getInt and compared to 0
        // with no NULL branch, and is assigned through its setter.
        if (_cursorIndexOfIsDisable != -1) {
            _entity.setIsDisable(_cursor.getInt(_cursorIndexOfIsDisable) != 0);
        }
        // Returned without advancing the cursor; the loop in findProfilesByQuery moves it to the
        // next row.
        return _entity;
    }

    @Override
    void deleteAll() {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful below is skipped and endTransaction rolls
            // the delete back, leaving the table as it was.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    void insert(InventoryAssetVO profile) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(profile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    void insertAll(List<InventoryAssetVO> profiles) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(profiles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    InventoryAssetVO findProfileById(Long id) {
        final String _sql = "select * from inventoryassetprofile where inventorySheetDetailId = ?";
        // Takes a query object with one argument slot from Room's shared pool; release in finally
        // returns it, so every path through this method must reach that finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and in SQL the test inventorySheetDetailId = NULL is never true,
        // so a null argument matches no row and the method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // These lookups use getColumnIndexOrThrow, unlike readEntity, because the query is
            // select * on a known table; a missing column means the schema and this code disagree,
            // and it throws rather than returning a half-filled object.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("currentLevel");
            final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("adminId");
            final int _cursorIndexOfAdminName = _cursor.getColumnIndexOrThrow("adminName");
            final int _cursorIndexOfAssetStatus = _cursor.getColumnIndexOrThrow("assetStatus");
            final int _cursorIndexOfAssetStatusString = _cursor.getColumnIndexOrThrow("assetStatusString");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            final int _cursorIndexOfStoreLocationId = _cursor.getColumnIndexOrThrow("storeLocationId");
            final int _cursorIndexOfStoreLocation = _cursor.getColumnIndexOrThrow("storeLocation");
            final int _cursorIndexOfDeviceCode = _cursor.getColumnIndexOrThrow("deviceCode");
            final int _cursorIndexOfDeviceBrand = _cursor.getColumnIndexOrThrow("deviceBrand");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("deviceModel");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfUseCompanyId = _cursor.getColumnIndexOrThrow("useCompanyId");
            final int _cursorIndexOfUseCompanyName = _cursor.getColumnIndexOrThrow("useCompanyName");
            final int _cursorIndexOfUseDepartmentId = _cursor.getColumnIndexOrThrow("useDepartmentId");
            final int _cursorIndexOfUseDepartmentName = _cursor.getColumnIndexOrThrow("useDepartmentName");
            final int _cursorIndexOfExpectReturnDate = _cursor.getColumnIndexOrThrow("expectReturnDate");
            final int _cursorIndexOfAssetInventoryStatus = _cursor.getColumnIndexOrThrow("assetInventoryStatus");
            final int _cursorIndexOfAssetInventoryStatusDesc = _cursor.getColumnIndexOrThrow("assetInventoryStatusDesc");
            final int _cursorIndexOfInventorySheetDetailId = _cursor.getColumnIndexOrThrow("inventorySheetDetailId");
            final int _cursorIndexOfInventorySheetId = _cursor.getColumnIndexOrThrow("inventorySheetId");
            final int _cursorIndexOfInventoryTimeDesc = _cursor.getColumnIndexOrThrow("inventoryTimeDesc");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfDealStatus = _cursor.getColumnIndexOrThrow("dealStatus");
            final int _cursorIndexOfDealStatusDesc = _cursor.getColumnIndexOrThrow("dealStatusDesc");
            final int _cursorIndexOfDealUserName = _cursor.getColumnIndexOrThrow("dealUserName");
            final int _cursorIndexOfDealTimeDesc = _cursor.getColumnIndexOrThrow("dealTimeDesc");
            final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfIsUploadError = _cursor.getColumnIndexOrThrow("isUploadError");
            final int _cursorIndexOfUploadError = _cursor.getColumnIndexOrThrow("uploadError");
            final int _cursorIndexOfIsDisable = _cursor.getColumnIndexOrThrow("isDisable");

            final InventoryAssetVO _result;
            // Only the first row is read. If several rows share the same inventorySheetDetailId,
            // the rest are ignored, and which one comes first is left to SQLite since the query
            // has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new InventoryAssetVO();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.currentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
                _result.assetCode = _cursor.getString(_cursorIndexOfAssetCode);
                _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
                if (_cursor.isNull(_cursorIndexOfAdminId)) {
                    _result.adminId = null;
                } else {
                    _result.adminId = _cursor.getLong(_cursorIndexOfAdminId);
                }
                _result.adminName = _cursor.getString(_cursorIndexOfAdminName);
                if (_cursor.isNull(_cursorIndexOfAssetStatus)) {
                    _result.assetStatus = null;
                } else {
                    _result.assetStatus = _cursor.getInt(_cursorIndexOfAssetStatus);
                }
                _result.assetStatusString = _cursor.getString(_cursorIndexOfAssetStatusString);
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _result.categoryId = null;
                } else {
                    _result.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                if (_cursor.isNull(_cursorIndexOfStoreLocationId)) {
                    _result.storeLocationId = null;
                } else {
                    _result.storeLocationId = _cursor.getLong(_cursorIndexOfStoreLocationId);
                }
                _result.storeLocation = _cursor.getString(_cursorIndexOfStoreLocation);
                _result.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
                _result.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
                _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                }
                _result.userName = _cursor.getString(_cursorIndexOfUserName);
                if (_cursor.isNull(_cursorIndexOfUseCompanyId)) {
                    _result.useCompanyId = null;
                } else {
                    _result.useCompanyId = _cursor.getLong(_cursorIndexOfUseCompanyId);
                }
                _result.useCompanyName = _cursor.getString(_cursorIndexOfUseCompanyName);
                if (_cursor.isNull(_cursorIndexOfUseDepartmentId)) {
                    _result.useDepartmentId = null;
                } else {
                    _result.useDepartmentId = _cursor.getLong(_cursorIndexOfUseDepartmentId);
                }
                _result.useDepartmentName = _cursor.getString(_cursorIndexOfUseDepartmentName);
                _result.expectReturnDate = _cursor.getString(_cursorIndexOfExpectReturnDate);
                if (_cursor.isNull(_cursorIndexOfAssetInventoryStatus)) {
                    _result.assetInventoryStatus = null;
                } else {
                    _result.assetInventoryStatus = _cursor.getInt(_cursorIndexOfAssetInventoryStatus);
                }
                _result.assetInventoryStatusDesc = _cursor.getString(_cursorIndexOfAssetInventoryStatusDesc);
                if (_cursor.isNull(_cursorIndexOfInventorySheetDetailId)) {
                    _result.inventorySheetDetailId = null;
                } else {
                    _result.inventorySheetDetailId = _cursor.getLong(_cursorIndexOfInventorySheetDetailId);
                }
                if (_cursor.isNull(_cursorIndexOfInventorySheetId)) {
                    _result.inventorySheetId = null;
                } else {
                    _result.inventorySheetId = _cursor.getLong(_cursorIndexOfInventorySheetId);
                }
                _result.inventoryTimeDesc = _cursor.getString(_cursorIndexOfInventoryTimeDesc);
                _result.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                _result.dealStatus = _cursor.getString(_cursorIndexOfDealStatus);
                _result.dealStatusDesc = _cursor.getString(_cursorIndexOfDealStatusDesc);
                _result.dealUserName = _cursor.getString(_cursorIndexOfDealUserName);
                _result.dealTimeDesc = _cursor.getString(_cursorIndexOfDealTimeDesc);
                if (_cursor.isNull(_cursorIndexOfAuditStatus)) {
                    _result.auditStatus = null;
                } else {
                    _result.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
                }
                _result.isComplete = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsUploadError)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadError);
                }
                _result.isUploadError = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.uploadError = _cursor.getString(_cursorIndexOfUploadError);
                _result.setIsDisable(_cursor.getInt(_cursorIndexOfIsDisable) != 0);
            } else {
                // Reached when the cursor is empty, so callers must handle a null result rather
                // than an object with default fields.
                _result = null;
            }
            return _result;
        } finally {
            // Closing happens in finally, so the cursor is released even if a lookup or getter
            // above throws. _statement.release() follows on the same paths.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    List<InventoryAssetVO> findProfilesByQuery(SupportSQLiteQuery sql) {
        // The caller owns this query object; only the cursor is closed here, and nothing is
        // released back to a pool.
        final Cursor _cursor = database.query(sql);
        try {
            // The list is sized from getCount so it does not grow while rows are added; the loop
            // below then walks the rows from before the first, adding one object per row.
            final List<InventoryAssetVO> _result = new ArrayList<InventoryAssetVO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InventoryAssetVO _item;
                _item = readEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    List<InventoryAssetVO> findByAssetCode(String code) {
        // Two placeholders take the same value. Example: code "X" binds "X" at index 1 for
        // assetCode and again at index 2 for deviceCode.
        final String _sql = "select * from inventoryassetprofile where (assetCode = ? or deviceCode = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null code binds NULL to both placeholders; neither comparison can be true against
        // NULL, so the result is an empty list.
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        // The argument index is set directly instead of incremented; it must stay in step with the
        // order of placeholders in the SQL.
        _argIndex = 2;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("currentLevel");
            final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("adminId");
            final int _cursorIndexOfAdminName = _cursor.getColumnIndexOrThrow("adminName");
            final int _cursorIndexOfAssetStatus = _cursor.getColumnIndexOrThrow("assetStatus");
            final int _cursorIndexOfAssetStatusString = _cursor.getColumnIndexOrThrow("assetStatusString");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            final int _cursorIndexOfStoreLocationId = _cursor.getColumnIndexOrThrow("storeLocationId");
            final int _cursorIndexOfStoreLocation = _cursor.getColumnIndexOrThrow("storeLocation");
            final int _cursorIndexOfDeviceCode = _cursor.getColumnIndexOrThrow("deviceCode");
            final int _cursorIndexOfDeviceBrand = _cursor.getColumnIndexOrThrow("deviceBrand");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("deviceModel");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfUseCompanyId = _cursor.getColumnIndexOrThrow("useCompanyId");
            final int _cursorIndexOfUseCompanyName = _cursor.getColumnIndexOrThrow("useCompanyName");
            final int _cursorIndexOfUseDepartmentId = _cursor.getColumnIndexOrThrow("useDepartmentId");
            final int _cursorIndexOfUseDepartmentName = _cursor.getColumnIndexOrThrow("useDepartmentName");
            final int _cursorIndexOfExpectReturnDate = _cursor.getColumnIndexOrThrow("expectReturnDate");
            final int _cursorIndexOfAssetInventoryStatus = _cursor.getColumnIndexOrThrow("assetInventoryStatus");
            final int _cursorIndexOfAssetInventoryStatusDesc = _cursor.getColumnIndexOrThrow("assetInventoryStatusDesc");
            final int _cursorIndexOfInventorySheetDetailId = _cursor.getColumnIndexOrThrow("inventorySheetDetailId");
            final int _cursorIndexOfInventorySheetId = _cursor.getColumnIndexOrThrow("inventorySheetId");
            final int _cursorIndexOfInventoryTimeDesc = _cursor.getColumnIndexOrThrow("inventoryTimeDesc");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfDealStatus = _cursor.getColumnIndexOrThrow("dealStatus");
            final int _cursorIndexOfDealStatusDesc = _cursor.getColumnIndexOrThrow("dealStatusDesc");
            final int _cursorIndexOfDealUserName = _cursor.getColumnIndexOrThrow("dealUserName");
            final int _cursorIndexOfDealTimeDesc = _cursor.getColumnIndexOrThrow("dealTimeDesc");
            final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfIsUploadError = _cursor.getColumnIndexOrThrow("isUploadError");
            final int _cursorIndexOfUploadError = _cursor.getColumnIndexOrThrow("uploadError");
            final int _cursorIndexOfIsDisable = _cursor.getColumnIndexOrThrow("isDisable");
            // From here each row is mapped inline with the same NULL rules as findProfileById:
            // wrapper numbers and the two Booleans may be null, Strings come straight from
            // getString, and isDisable is read as 0 or non-zero.
            final List<InventoryAssetVO> _result = new ArrayList<InventoryAssetVO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InventoryAssetVO _item;
                _item = new InventoryAssetVO();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.currentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
                _item.assetCode = _cursor.getString(_cursorIndexOfAssetCode);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                if (_cursor.isNull(_cursorIndexOfAdminId)) {
                    _item.adminId = null;
                } else {
                    _item.adminId = _cursor.getLong(_cursorIndexOfAdminId);
                }
                _item.adminName = _cursor.getString(_cursorIndexOfAdminName);
                if (_cursor.isNull(_cursorIndexOfAssetStatus)) {
                    _item.assetStatus = null;
                } else {
                    _item.assetStatus = _cursor.getInt(_cursorIndexOfAssetStatus);
                }
                _item.assetStatusString = _cursor.getString(_cursorIndexOfAssetStatusString);
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.categoryId = null;
                } else {
                    _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                if (_cursor.isNull(_cursorIndexOfStoreLocationId)) {
                    _item.storeLocationId = null;
                } else {
                    _item.storeLocationId = _cursor.getLong(_cursorIndexOfStoreLocationId);
                }
                _item.storeLocation = _cursor.getString(_cursorIndexOfStoreLocation);
                _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
                _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                }
                _item.userName = _cursor.getString(_cursorIndexOfUserName);
                if (_cursor.isNull(_cursorIndexOfUseCompanyId)) {
                    _item.useCompanyId = null;
                } else {
                    _item.useCompanyId = _cursor.getLong(_cursorIndexOfUseCompanyId);
                }
                _item.useCompanyName = _cursor.getString(_cursorIndexOfUseCompanyName);
                if (_cursor.isNull(_cursorIndexOfUseDepartmentId)) {
                    _item.useDepartmentId = null;
                } else {
                    _item.useDepartmentId = _cursor.getLong(_cursorIndexOfUseDepartmentId);
                }
                _item.useDepartmentName = _cursor.getString(_cursorIndexOfUseDepartmentName);
                _item.expectReturnDate = _cursor.getString(_cursorIndexOfExpectReturnDate);
                if (_cursor.isNull(_cursorIndexOfAssetInventoryStatus)) {
                    _item.assetInventoryStatus = null;
                } else {
                    _item.assetInventoryStatus = _cursor.getInt(_cursorIndexOfAssetInventoryStatus);
                }
                _item.assetInventoryStatusDesc = _cursor.getString(_cursorIndexOfAssetInventoryStatusDesc);
                if (_cursor.isNull(_cursorIndexOfInventorySheetDetailId)) {
                    _item.inventorySheetDetailId = null;
                } else {
                    _item.inventorySheetDetailId = _cursor.getLong(_cursorIndexOfInventorySheetDetailId);
                }
                if (_cursor.isNull(_cursorIndexOfInventorySheetId)) {
                    _item.inventorySheetId = null;
                } else {
                    _item.inventorySheetId = _cursor.getLong(_cursorIndexOfInventorySheetId);
                }
                _item.inventoryTimeDesc = _cursor.getString(_cursorIndexOfInventoryTimeDesc);
                _item.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                _item.dealStatus = _cursor.getString(_cursorIndexOfDealStatus);
                _item.dealStatusDesc = _cursor.getString(_cursorIndexOfDealStatusDesc);
                _item.dealUserName = _cursor.getString(_cursorIndexOfDealUserName);
                _item.dealTimeDesc = _cursor.getString(_cursorIndexOfDealTimeDesc);
                if (_cursor.isNull(_cursorIndexOfAuditStatus)) {
                    _item.auditStatus = null;
                } else {
                    _item.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
                }
                _item.isComplete = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsUploadError)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadError);
                }
                _item.isUploadError = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.uploadError = _cursor.getString(_cursorIndexOfUploadError);
                _item.setIsDisable(_cursor.getInt(_cursorIndexOfIsDisable) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    int countByQuery(SupportSQLiteQuery sql) {
        final Cursor _cursor = database.query(sql);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Example: for "select count(*) from inventoryassetprofile" on a table of 12 rows
                // the cursor holds one row with 12 in column 0, so 12 is returned. If the first
                // column is text or NULL, the value comes from getInt's conversion.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    List<InventoryAssetVO> findBySheetId(Long id) {
        final String _sql = "select * from inventoryassetprofile where inventorySheetId = ? and isComplete = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null sheet id binds NULL, which no row can equal, so the result is an empty list
        // rather than every row.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("currentLevel");
            final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("adminId");
            final int _cursorIndexOfAdminName = _cursor.getColumnIndexOrThrow("adminName");
            final int _cursorIndexOfAssetStatus = _cursor.getColumnIndexOrThrow("assetStatus");
            final int _cursorIndexOfAssetStatusString = _cursor.getColumnIndexOrThrow("assetStatusString");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            final int _cursorIndexOfStoreLocationId = _cursor.getColumnIndexOrThrow("storeLocationId");
            final int _cursorIndexOfStoreLocation = _cursor.getColumnIndexOrThrow("storeLocation");
            final int _cursorIndexOfDeviceCode = _cursor.getColumnIndexOrThrow("deviceCode");
            final int _cursorIndexOfDeviceBrand = _cursor.getColumnIndexOrThrow("deviceBrand");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("deviceModel");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfUseCompanyId = _cursor.getColumnIndexOrThrow("useCompanyId");
            final int _cursorIndexOfUseCompanyName = _cursor.getColumnIndexOrThrow("useCompanyName");
            final int _cursorIndexOfUseDepartmentId = _cursor.getColumnIndexOrThrow("useDepartmentId");
            final int _cursorIndexOfUseDepartmentName = _cursor.getColumnIndexOrThrow("useDepartmentName");
            final int _cursorIndexOfExpectReturnDate = _cursor.getColumnIndexOrThrow("expectReturnDate");
            final int _cursorIndexOfAssetInventoryStatus = _cursor.getColumnIndexOrThrow("assetInventoryStatus");
            final int _cursorIndexOfAssetInventoryStatusDesc = _cursor.getColumnIndexOrThrow("assetInventoryStatusDesc");
            final int _cursorIndexOfInventorySheetDetailId = _cursor.getColumnIndexOrThrow("inventorySheetDetailId");
            final int _cursorIndexOfInventorySheetId = _cursor.getColumnIndexOrThrow("inventorySheetId");
            final int _cursorIndexOfInventoryTimeDesc = _cursor.getColumnIndexOrThrow("inventoryTimeDesc");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfDealStatus = _cursor.getColumnIndexOrThrow("dealStatus");
            final int _cursorIndexOfDealStatusDesc = _cursor.getColumnIndexOrThrow("dealStatusDesc");
            final int _cursorIndexOfDealUserName = _cursor.getColumnIndexOrThrow("dealUserName");
            final int _cursorIndexOfDealTimeDesc = _cursor.getColumnIndexOrThrow("dealTimeDesc");
            final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfIsUploadError = _cursor.getColumnIndexOrThrow("isUploadError");
            final int _cursorIndexOfUploadError = _cursor.getColumnIndexOrThrow("uploadError");
            final int _cursorIndexOfIsDisable = _cursor.getColumnIndexOrThrow("isDisable");
            // Sized from the row count, then filled by the same inline mapping used in
            // findByAssetCode, one new object per row.
            final List<InventoryAssetVO> _result = new ArrayList<InventoryAssetVO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InventoryAssetVO _item;
                _item = new InventoryAssetVO();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.currentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
                _item.assetCode = _cursor.getString(_cursorIndexOfAssetCode);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                if (_cursor.isNull(_cursorIndexOfAdminId)) {
                    _item.adminId = null;
                } else {
                    _item.adminId = _cursor.getLong(_cursorIndexOfAdminId);
                }
                _item.adminName = _cursor.getString(_cursorIndexOfAdminName);
                if (_cursor.isNull(_cursorIndexOfAssetStatus)) {
                    _item.assetStatus = null;
                } else {
                    _item.assetStatus = _cursor.getInt(_cursorIndexOfAssetStatus);
                }
                _item.assetStatusString = _cursor.getString(_cursorIndexOfAssetStatusString);
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.categoryId = null;
                } else {
                    _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                if (_cursor.isNull(_cursorIndexOfStoreLocationId)) {
                    _item.storeLocationId = null;
                } else {
                    _item.storeLocationId = _cursor.getLong(_cursorIndexOfStoreLocationId);
                }
                _item.storeLocation = _cursor.getString(_cursorIndexOfStoreLocation);
                _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
                _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                }
                _item.userName = _cursor.getString(_cursorIndexOfUserName);
                if (_cursor.isNull(_cursorIndexOfUseCompanyId)) {
                    _item.useCompanyId = null;
                } else {
                    _item.useCompanyId = _cursor.getLong(_cursorIndexOfUseCompanyId);
                }
                _item.useCompanyName = _cursor.getString(_cursorIndexOfUseCompanyName);
                if (_cursor.isNull(_cursorIndexOfUseDepartmentId)) {
                    _item.useDepartmentId = null;
                } else {
                    _item.useDepartmentId = _cursor.getLong(_cursorIndexOfUseDepartmentId);
                }
                _item.useDepartmentName = _cursor.getString(_cursorIndexOfUseDepartmentName);
                _item.expectReturnDate = _cursor.getString(_cursorIndexOfExpectReturnDate);
                if (_cursor.isNull(_cursorIndexOfAssetInventoryStatus)) {
                    _item.assetInventoryStatus = null;
                } else {
                    _item.assetInventoryStatus = _cursor.getInt(_cursorIndexOfAssetInventoryStatus);
                }
                _item.assetInventoryStatusDesc = _cursor.getString(_cursorIndexOfAssetInventoryStatusDesc);
                if (_cursor.isNull(_cursorIndexOfInventorySheetDetailId)) {
                    _item.inventorySheetDetailId = null;
                } else {
                    _item.inventorySheetDetailId = _cursor.getLong(_cursorIndexOfInventorySheetDetailId);
                }
                if (_cursor.isNull(_cursorIndexOfInventorySheetId)) {
                    _item.inventorySheetId = null;
                } else {
                    _item.inventorySheetId = _cursor.getLong(_cursorIndexOfInventorySheetId);
                }
                _item.inventoryTimeDesc = _cursor.getString(_cursorIndexOfInventoryTimeDesc);
                _item.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                _item.dealStatus = _cursor.getString(_cursorIndexOfDealStatus);
                _item.dealStatusDesc = _cursor.getString(_cursorIndexOfDealStatusDesc);
                _item.dealUserName = _cursor.getString(_cursorIndexOfDealUserName);
                _item.dealTimeDesc = _cursor.getString(_cursorIndexOfDealTimeDesc);
                if (_cursor.isNull(_cursorIndexOfAuditStatus)) {
                    _item.auditStatus = null;
                } else {
                    _item.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
                }
                _item.isComplete = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsUploadError)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadError);
                }
                _item.isUploadError = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.uploadError = _cursor.getString(_cursorIndexOfUploadError);
                _item.setIsDisable(_cursor.getInt(_cursorIndexOfIsDisable) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    List<InventoryAssetVO> listBySheetId(Long id) {
        final String _sql = "select * from inventoryassetprofile where inventorySheetId = ? and isUploadError = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in the other sheet queries, a null id can match nothing and yields an empty list.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("currentLevel");
            final int _cursorIndexOfAssetCode = _cursor.getColumnIndexOrThrow("assetCode");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("adminId");
            final int _cursorIndexOfAdminName = _cursor.getColumnIndexOrThrow("adminName");
            final int _cursorIndexOfAssetStatus = _cursor.getColumnIndexOrThrow("assetStatus");
            final int _cursorIndexOfAssetStatusString = _cursor.getColumnIndexOrThrow("assetStatusString");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            final int _cursorIndexOfStoreLocationId = _cursor.getColumnIndexOrThrow("storeLocationId");
            final int _cursorIndexOfStoreLocation = _cursor.getColumnIndexOrThrow("storeLocation");
            final int _cursorIndexOfDeviceCode = _cursor.getColumnIndexOrThrow("deviceCode");
            final int _cursorIndexOfDeviceBrand = _cursor.getColumnIndexOrThrow("deviceBrand");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("deviceModel");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfUseCompanyId = _cursor.getColumnIndexOrThrow("useCompanyId");
            final int _cursorIndexOfUseCompanyName = _cursor.getColumnIndexOrThrow("useCompanyName");
            final int _cursorIndexOfUseDepartmentId = _cursor.getColumnIndexOrThrow("useDepartmentId");
            final int _cursorIndexOfUseDepartmentName = _cursor.getColumnIndexOrThrow("useDepartmentName");
            final int _cursorIndexOfExpectReturnDate = _cursor.getColumnIndexOrThrow("expectReturnDate");
            final int _cursorIndexOfAssetInventoryStatus = _cursor.getColumnIndexOrThrow("assetInventoryStatus");
            final int _cursorIndexOfAssetInventoryStatusDesc = _cursor.getColumnIndexOrThrow("assetInventoryStatusDesc");
            final int _cursorIndexOfInventorySheetDetailId = _cursor.getColumnIndexOrThrow("inventorySheetDetailId");
            final int _cursorIndexOfInventorySheetId = _cursor.getColumnIndexOrThrow("inventorySheetId");
            final int _cursorIndexOfInventoryTimeDesc = _cursor.getColumnIndexOrThrow("inventoryTimeDesc");
            final int _cursorIndexOfInventoryUserName = _cursor.getColumnIndexOrThrow("inventoryUserName");
            final int _cursorIndexOfDealStatus = _cursor.getColumnIndexOrThrow("dealStatus");
            final int _cursorIndexOfDealStatusDesc = _cursor.getColumnIndexOrThrow("dealStatusDesc");
            final int _cursorIndexOfDealUserName = _cursor.getColumnIndexOrThrow("dealUserName");
            final int _cursorIndexOfDealTimeDesc = _cursor.getColumnIndexOrThrow("dealTimeDesc");
            final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfIsUploadError = _cursor.getColumnIndexOrThrow("isUploadError");
            final int _cursorIndexOfUploadError = _cursor.getColumnIndexOrThrow("uploadError");
            final int _cursorIndexOfIsDisable = _cursor.getColumnIndexOrThrow("isDisable");
            final List<InventoryAssetVO> _result = new ArrayList<InventoryAssetVO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InventoryAssetVO _item;
                _item = new InventoryAssetVO();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.currentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
                _item.assetCode = _cursor.getString(_cursorIndexOfAssetCode);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                if (_cursor.isNull(_cursorIndexOfAdminId)) {
                    _item.adminId = null;
                } else {
                    _item.adminId = _cursor.getLong(_cursorIndexOfAdminId);
                }
                _item.adminName = _cursor.getString(_cursorIndexOfAdminName);
                if (_cursor.isNull(_cursorIndexOfAssetStatus)) {
                    _item.assetStatus = null;
                } else {
                    _item.assetStatus = _cursor.getInt(_cursorIndexOfAssetStatus);
                }
                _item.assetStatusString = _cursor.getString(_cursorIndexOfAssetStatusString);
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.categoryId = null;
                } else {
                    _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                if (_cursor.isNull(_cursorIndexOfStoreLocationId)) {
                    _item.storeLocationId = null;
                } else {
                    _item.storeLocationId = _cursor.getLong(_cursorIndexOfStoreLocationId);
                }
                _item.storeLocation = _cursor.getString(_cursorIndexOfStoreLocation);
                _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
                _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                }
                _item.userName = _cursor.getString(_cursorIndexOfUserName);
                if (_cursor.isNull(_cursorIndexOfUseCompanyId)) {
                    _item.useCompanyId = null;
                } else {
                    _item.useCompanyId = _cursor.getLong(_cursorIndexOfUseCompanyId);
                }
                _item.useCompanyName = _cursor.getString(_cursorIndexOfUseCompanyName);
                if (_cursor.isNull(_cursorIndexOfUseDepartmentId)) {
                    _item.useDepartmentId = null;
                } else {
                    _item.useDepartmentId = _cursor.getLong(_cursorIndexOfUseDepartmentId);
                }
                _item.useDepartmentName = _cursor.getString(_cursorIndexOfUseDepartmentName);
                _item.expectReturnDate = _cursor.getString(_cursorIndexOfExpectReturnDate);
                if (_cursor.isNull(_cursorIndexOfAssetInventoryStatus)) {
                    _item.assetInventoryStatus = null;
                } else {
                    _item.assetInventoryStatus = _cursor.getInt(_cursorIndexOfAssetInventoryStatus);
                }
                _item.assetInventoryStatusDesc = _cursor.getString(_cursorIndexOfAssetInventoryStatusDesc);
                if (_cursor.isNull(_cursorIndexOfInventorySheetDetailId)) {
                    _item.inventorySheetDetailId = null;
                } else {
                    _item.inventorySheetDetailId = _cursor.getLong(_cursorIndexOfInventorySheetDetailId);
                }
                if (_cursor.isNull(_cursorIndexOfInventorySheetId)) {
                    _item.inventorySheetId = null;
                } else {
                    _item.inventorySheetId = _cursor.getLong(_cursorIndexOfInventorySheetId);
                }
                _item.inventoryTimeDesc = _cursor.getString(_cursorIndexOfInventoryTimeDesc);
                _item.inventoryUserName = _cursor.getString(_cursorIndexOfInventoryUserName);
                _item.dealStatus = _cursor.getString(_cursorIndexOfDealStatus);
                _item.dealStatusDesc = _cursor.getString(_cursorIndexOfDealStatusDesc);
                _item.dealUserName = _cursor.getString(_cursorIndexOfDealUserName);
                _item.dealTimeDesc = _cursor.getString(_cursorIndexOfDealTimeDesc);
                if (_cursor.isNull(_cursorIndexOfAuditStatus)) {
                    _item.auditStatus = null;
                } else {
                    _item.auditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
                }
                _item.isComplete = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsUploadError)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadError);
                }
                // Mapped back from 1/0/NULL with the same tri-state rule as at insert time; every
                // row in this list has isUploadError true, because the WHERE clause filters on the
                // value 1.
                _item.isUploadError = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.uploadError = _cursor.getString(_cursorIndexOfUploadError);
                _item.setIsDisable(_cursor.getInt(_cursorIndexOfIsDisable) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    void deleteBySheetId(Long id) {
        final SupportSQLiteStatement _stmt = deleteBySheetIdStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, id);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBySheetIdStatement.release(_stmt);
        }
    }

    @Override
    void deleteById(Long id) {
        final SupportSQLiteStatement _stmt = deleteBySheetDetailIdStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, id);
            }
            // Executes after the one placeholder is filled, inside the same begin/success/end transaction bracket as
            // the other deletes.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBySheetDetailIdStatement.release(_stmt);
        }
    }

    @Override
    int countBySheetId(Long id) {
        final String _sql = "select count(*) from inventoryassetprofile where inventorySheetId = ? and isUploadError = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    int countByStatus(Long id) {
        final String _sql = "select count(*) from inventoryassetprofile where inventorySheetId = ? and isComplete = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
