/*
 * SQLite store of per-question results in the table results of test_result.db, one row per
 * position. Pages write through saveResult, and the test screen reads the totals through
 * countResults.
 */
package codepro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The value that each page of the 20-question test saves under its position: 1 correct, 0 wrong,
 * -1 empty.
 */
public class TestResultStore extends SQLiteOpenHelper {

    public TestResultStore(Context context) {
        super(context, "test_result.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position is the primary key, which is what lets the replace in saveResult find and
        // overwrite the earlier row.
        db.execSQL("CREATE TABLE results (position TEXT PRIMARY KEY, value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A later value under the same position replaces the earlier one.
     */
    public void saveResult(String position, int value) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict("results", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int countResults(int value) {
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and an empty table gives
        // 0; the cursor closes when the try block ends.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM results WHERE value = ?",
                new String[]{String.valueOf(value)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
