/*
 * Checks SqlFilterStore's insert, find, update and delete round trip, that reads leave its shared
 * database open, and that observe() emits the list again after a change.
 */
package app.filter2

import app.awaitMain
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SqlFilterStoreTest {
    private val store = SqlFilterStore(RuntimeEnvironment.getApplication())

    @Test
    fun insertFindUpdateDelete() = runBlocking {
        // Non-zero created and updated values show that the store keeps the timestamps it is
        // given; the id of 0 is replaced on insert.
        val a = FilterEntry(0, "a", "https://a/?q=%s", "%s", "%t", 1, 2, true)
        val b = FilterEntry(0, "b", "https://b/%s", "%s", "", 3, 4, false)
        store.insert(a)
        store.insert(b)
        // Ids follow insert order: a gets 1 and b gets 2.
        assertEquals(a.copy(id = 1), store.findById(1))
        assertEquals(b.copy(id = 2), store.findById(2))
        // update rewrites the row with id 2 so that it equals the given entry.
        store.update(b.copy(id = 2, title = "c", updated = 5))
        assertEquals(b.copy(id = 2, title = "c", updated = 5), store.findById(2))
        store.delete(1)
        assertNull(store.findById(1))
        assertNull(store.findById(99))
    }

    @Test
    fun findByIdLeavesSharedDatabaseOpen() = runBlocking {
        // An observer's query on another thread may be using the helper's database meanwhile.
        val helper = SqlFilterStore::class.java.getDeclaredField("dbHelper")
                .apply { isAccessible = true }.get(store) as FilterDbHelper
        // SQLiteOpenHelper returns its cached open database here, so a close of that shared
        // instance would show in isOpen.
        val db = helper.readableDatabase
        store.findById(1)
        assertTrue(db.isOpen)
    }

    @Test
    fun observeEmitsAfterChange() {
        runBlocking { store.insert(FilterEntry(title = "a")) }
        val seen = CopyOnWriteArrayList<List<String>>()
        val job = store.observe().onEach { seen.add(it.map { e -> e.title }) }
                .launchIn(CoroutineScope(Dispatchers.IO))
        awaitMain { seen.isNotEmpty() }
        assertEquals(listOf("a"), seen[0])
        runBlocking { store.insert(FilterEntry(title = "b")) }
        // Signals sent before the observer subscribes are lost: repeat a no-op change until seen.
        awaitMain({ runBlocking { store.delete(0) } }) { seen.size > 1 }
        // The second emission lists both rows in insert order.
        assertEquals(listOf("a", "b"), seen[1])
        job.cancel()
    }
}
