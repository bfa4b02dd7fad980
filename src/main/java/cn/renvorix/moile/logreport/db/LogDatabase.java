/*
 * Stores log text in one SQLite table, t_content, and hands it back in batches. insertLog adds a
 * row, queryLogs reads up to a page of rows at or before a given time into LogEntry objects, and
 * deleteLogs removes rows by id. getInstance shares one helper per process, and each method opens
 * the database through the helper's readable or writable handle.
 */
package cn.renvorix.moile.logreport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import cn.renvorix.moile.logreport.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogDatabase extends SQLiteOpenHelper {

    private static LogDatabase instance;

    public LogDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Created on the first call with file name "_dbLog.db" and schema version 1; later calls
     * ignore the context argument and return the same object.
     */
    public static LogDatabase getInstance(Context applicationContext) {
        if(instance == null){
            instance = new LogDatabase(applicationContext,"_dbLog.db",null,1);
        }
        return instance;
    }
    public List<LogEntry> queryLogs(int pageSize, String beforeTime) {
        // A zero or negative page size becomes 1, so the LIMIT clause always asks for at least one
        // row.
        if(pageSize<1)pageSize=1;
        // created_time is compared to beforeTime as text, and there is no ORDER BY, so SQLite
        // decides which matching rows fill the page.
        String sql = "SELECT * FROM t_content WHERE created_time <=? LIMIT 0,"+pageSize+";";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(beforeTime)});
        List<LogEntry> logEntries = new ArrayList<LogEntry>();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                LogEntry entry = new LogEntry();
                // Positions 0 to 3 rely on SELECT * following the CREATE TABLE column order: id,
                // status, content, created_time.
                entry.setId(cursor.getLong(0));
                entry.setStatus(cursor.getInt(1));
                entry.setContent(cursor.getString(2));
                entry.setCreatedTime(cursor.getString(3));
                logEntries.add(entry);
            }
        }
        cursor.close();
        return logEntries;
    }
    public void deleteLogs(@NonNull List<Long> lastIds) {
        StringBuilder ids = new StringBuilder();
        for(Long id:lastIds){
            ids.append(id).append(",");
        }
        // The substring drops the trailing comma, so ids 3 and 7 give "IN(3,7)"; an empty list
        // makes the end index -1 and throws, so callers must pass at least one id.
        String rawSql = "DELETE FROM t_content WHERE id IN("+ids.toString().substring(0,ids.length()-1)+");";
        getWritableDatabase().execSQL(rawSql);
    }
    public boolean insertLog(@NonNull String content){
        boolean result = true;
        try {
            ContentValues values = new ContentValues();
            values.put("content",content);
            // Only content is supplied; status and created_time come from their column defaults.
            getWritableDatabase().insert("t_content",null,values);
        } catch (Exception e) {
            Logger.logError("",e);
            result = false;
        }

        return result;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The default created_time is local time as "YYYY-MM-DD HH:MM:SS", the same layout
        // TimeUtils produces, so comparing the text orders rows by time.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_content(id INTEGER PRIMARY KEY AUTOINCREMENT,status CHAR(1) DEFAULT '0',content TEXT,created_time TIMETEMP DEFAULT (datetime('now','localtime')));");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
