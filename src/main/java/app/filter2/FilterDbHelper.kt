/*
 * Owns the SQLite schema for stored filters: one row per filter, holding its template, tokens,
 * timestamps and an encoding flag.
 */
package app.filter2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class FilterDbHelper(context: Context) : SQLiteOpenHelper(context, "filters.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
                "CREATE TABLE filter (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, " +
                        "url TEXT, replace_text TEXT, replace_subject TEXT, created INTEGER, " +
                        "updated INTEGER, skipEncode INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Opens the database on first use, which runs onCreate if the file is new, then hands it to
     * block without closing it.
     */
    fun <T> withWritableDatabase(block: (SQLiteDatabase) -> T): T = block(writableDatabase)
}
