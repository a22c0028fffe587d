/*
 * Manages the SQLite file words.db at version 1 through SQLiteOpenHelper, which calls onCreate the
 * first time the database is opened. onCreate creates the words table and inserts one row per line
 * of the asset. The two query methods then return cursors over that table, in _id order, which
 * matches the order the lines were read.
 */
package codepro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The word database: one words table, filled on creation from assets/words.tsv (category,
 * english, trans_n_female, trans_p_female and voice, tab-separated).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "words.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, english TEXT,"
                + " trans_n_female TEXT, trans_p_female TEXT, voice TEXT)");
        // SQLiteOpenHelper runs onCreate inside a transaction, so an exception from this loop
        // rolls back the table and the rows already inserted, and the next open tries again; the
        // asset is read as UTF-8.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("words.tsv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty strings, so a blank line, or a line whose last field
                // is empty, gives fewer than five fields, and fields[4] then throws
                // ArrayIndexOutOfBoundsException.
                String[] fields = line.split("\t");
                ContentValues values = new ContentValues();
                values.put("category", fields[0]);
                values.put("english", fields[1]);
                values.put("trans_n_female", fields[2]);
                values.put("trans_p_female", fields[3]);
                values.put("voice", fields[4]);
                db.insert("words", null, values);
            }
        } catch (IOException e) {
            // onCreate cannot throw a checked exception, so the IOException is wrapped in an
            // unchecked one that keeps it as the cause.
            throw new IllegalStateException("Cannot read words.tsv", e);
        }
    }

    /**
     * Does nothing, so an existing table and its rows are kept as they are on any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every call opens a new cursor over all columns and rows, which the caller must close.
     */
    public Cursor getAllWords() {
        return getReadableDatabase().query("words", null, null, null, null, null, "_id");
    }

    public Cursor getWordsByCategory(String categoryId) {
        // categoryId is bound as a parameter, so it is matched as plain text with = and needs no
        // quoting or escaping.
        return getReadableDatabase().query("words", null, "category = ?", new String[]{categoryId}, null, null, "_id");
    }
}
