/*
 * Persists filter entries in the SQLite table filter and keeps observers current. Each write runs
 * on the IO dispatcher and then emits a signal on a shared flow, and every collector of observe
 * re-runs a full query on that signal, so lists are rebuilt rather than patched. readEntry and
 * valuesOf convert between rows and FilterEntry, inverting the encode flag.
 */
package app.filter2

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SqlFilterStore(context: Context) : FilterStore {
    private val dbHelper = FilterDbHelper(context)
    /**
     * With no replay and no buffer, emit suspends until current collectors take the signal and is
     * dropped when nobody collects, so a new collector relies on its own initial query.
     */
    private val updates = MutableSharedFlow<Unit>()

    /**
     * readEntry reads by index, so this order must match the indexes used there.
     */
    private val columns =
            arrayOf(
                    "_id",
                    "title",
                    "url",
                    "replace_text",
                    "created",
                    "updated",
                    "skipEncode",
                    "replace_subject"
            )

    // Emits the current entries, then re-queries after every change signalled on [updates].
    override fun observe(): Flow<List<FilterEntry>> =
            flow {
                        // The first list comes from a direct query, so a collector gets data
                        // before any write happens.
                        emit(queryAll())
                        emitAll(updates.map { queryAll() })
                    }
                    .flowOn(Dispatchers.IO)

    override suspend fun findById(id: Long): FilterEntry? =
            withContext(Dispatchers.IO) {
                // A null database yields null, the same result as a missing id.
                val db = dbHelper.readableDatabase ?: return@withContext null
                db.query(
                                "filter",
                                columns,
                                "_id = ?",
                                arrayOf(id.toString()),
                                null,
                                null,
                                null
                        )
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                // Only the first matching row is read.
                                readEntry(cursor)
                            } else {
                                null
                            }
                        }
            }

    override suspend fun update(entry: FilterEntry) {
        withContext(Dispatchers.IO) {
            dbHelper.withWritableDatabase { db ->
                db.update("filter", valuesOf(entry), "_id = ?", arrayOf(entry.id.toString()))
            }
        }
        // This is signalled only after the write's withContext returns, so re-queries see the
        // changed row.
        updates.emit(Unit)
    }

    override suspend fun insert(entry: FilterEntry) {
        withContext(Dispatchers.IO) {
            dbHelper.withWritableDatabase { db -> db.insert("filter", null, valuesOf(entry)) }
        }
        updates.emit(Unit)
    }

    override suspend fun delete(id: Long) {
        withContext(Dispatchers.IO) {
            dbHelper.withWritableDatabase { db ->
                db.delete("filter", "_id = ?", arrayOf(id.toString()))
            }
        }
        updates.emit(Unit)
    }

    private fun queryAll(): List<FilterEntry> {
        // This runs on the caller's dispatcher; observe moves it to IO through flowOn.
        val db = dbHelper.readableDatabase ?: return emptyList()
        db.query("filter", columns, null, null, null, null, null)?.use { cursor ->
            val entries = mutableListOf<FilterEntry>()
            while (cursor.moveToNext()) {
                entries.add(readEntry(cursor))
            }
            // Returning inside use closes the cursor before the list leaves the method.
            return entries
        }
        // This is reached only when query returns no cursor.
        return emptyList()
    }

    // Column indexes follow the order of [columns].
    private fun readEntry(cursor: Cursor): FilterEntry {
        val id = cursor.getLong(0)
        val title = cursor.getString(1)
        val url = cursor.getString(2)
        val replaceText = cursor.getString(3)
        val created = cursor.getLong(4)
        val updated = cursor.getLong(5)
        // The column stores skip rather than encode, so it is inverted: 1 gives encode false, and
        // 0 or any other value gives true.
        val encode = cursor.getShort(6) != 1.toShort()
        val replaceSubject = cursor.getString(7)
        return FilterEntry(id, title, url, replaceText, replaceSubject, created, updated, encode)
    }

    /**
     * _id is omitted, so insert never writes entry.id and update selects the row by it; created is
     * rewritten on every update.
     */
    private fun valuesOf(entry: FilterEntry): ContentValues =
            ContentValues().apply {
                put("created", entry.created)
                put("updated", entry.updated)
                put("title", entry.title)
                put("url", entry.url)
                put("replace_text", entry.replaceText)
                // The Boolean is stored as 1 or 0, matching the check in readEntry.
                put("skipEncode", !entry.encode)
                put("replace_subject", entry.replaceSubject)
            }
}
