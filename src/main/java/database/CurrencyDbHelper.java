/*
 * Opens currencies.db at schema version 1 and creates otherCurr on first use. Each row keeps one
 * picked position as text in other, and SQLite assigns _id.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Holds table otherCurr: the list positions of the currencies picked in the currency picker. */
public class CurrencyDbHelper extends SQLiteOpenHelper {
    public CurrencyDbHelper(Context context) {
        super(context, "currencies.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS otherCurr (_id INTEGER PRIMARY KEY,other TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far: nothing to migrate.
    }
}
