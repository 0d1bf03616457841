/*
 * Stores collect records in one SQLite table through a private SQLiteOpenHelper, which creates the
 * table when the database file is first made. insert and delete close the helper in a finally
 * block. query closes the cursor and the helper once each row has been copied into a new
 * CollectRecord.
 */
package lib.db.collect.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import lib.db.base.dao.BaseDao;
import lib.db.collect.CollectRecord;

/**
 * Local collect records in SQLite; the database is closed after each call.
 */
public class CollectDao implements BaseDao<CollectRecord> {
    private static final String TABLE = "collect";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1. onUpgrade does nothing, so raising the version would leave the existing
            // table as it is.
            super(context, "collect.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, account TEXT,"
                    + " userId TEXT, content TEXT, typeId TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final Helper helper;

    public CollectDao(Context context) {
        // The application context keeps the helper from holding on to an activity.
        helper = new Helper(context.getApplicationContext());
    }

    @Override
    public long insert(CollectRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("account", record.account);
        values.put("userId", record.userId);
        values.put("content", record.content);
        values.put("typeId", record.typeId);
        try {
            // SQLiteDatabase.insert returns -1 on failure instead of throwing.
            return helper.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            helper.close();
        }
    }

    @Override
    public int delete(int id) {
        try {
            // Returns the number of rows removed: 1 for an existing id, 0 when none matches, since
            // id is the primary key.
            return helper.getWritableDatabase().delete(TABLE, "id=?", new String[]{String.valueOf(id)});
        } finally {
            helper.close();
        }
    }

    @Override
    public List<CollectRecord> query(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                     String having, String orderBy, String limit) {
        List<CollectRecord> records = new ArrayList<CollectRecord>();
        // The arguments pass straight to SQLiteDatabase.query, so null columns selects every
        // column and a null selection selects every row.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        while (cursor.moveToNext()) {
            CollectRecord record = new CollectRecord();
            // getColumnIndexOrThrow throws when a column is absent, so a columns array must name
            // all six columns or be null.
            record.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            record.account = cursor.getString(cursor.getColumnIndexOrThrow("account"));
            record.userId = cursor.getString(cursor.getColumnIndexOrThrow("userId"));
            record.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            record.typeId = cursor.getString(cursor.getColumnIndexOrThrow("typeId"));
            records.add(record);
        }
        cursor.close();
        helper.close();
        return records;
    }
}
