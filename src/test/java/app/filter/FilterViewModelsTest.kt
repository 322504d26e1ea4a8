/*
 * Exercises the edit, summary and search view models against a real SqlFilterStore on
 * Robolectric's SQLite, polling the main looper with awaitMain for their asynchronous results.
 */
package app.filter

import android.net.Uri
import app.awaitMain
import app.filter2.FilterEntry
import app.filter2.FilterStore
import app.filter2.SqlFilterStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FilterViewModelsTest {
    /**
     * Each test gets a new Robolectric application and so an empty database, which is why the
     * first id is 1.
     */
    private val store = SqlFilterStore(RuntimeEnvironment.getApplication())

    private fun stored(vararg entries: FilterEntry) =
            runBlocking { entries.forEach { store.insert(it) } }

    @Test
    fun editSavesNewFilter() {
        // Holds the write back, so that the state can be read before it ends.
        val written = CompletableDeferred<Unit>()
        // Kotlin delegation forwards every FilterStore call to store except insert, which first
        // waits for written.
        val vm = FilterEditViewModel(object : FilterStore by store {
            override suspend fun insert(entry: FilterEntry) =
                    written.await().also { store.insert(entry) }
        })
        vm.setUrl("https://s/?q=%s")
        vm.setName("n")
        vm.setSubject("%t")
        vm.setImageUrl("%s")
        vm.setEnabled(false)
        vm.save()
        // save() has already switched the state to SAVING while insert waits.
        val saving = vm.state.value as EditState.Editing
        assertEquals(EditStatus.SAVING, saving.status)
        val f = saving.filter
        // The setters map to fields: setImageUrl fills replaceText with "%s", setSubject fills
        // replaceSubject with "%t" and setEnabled(false) clears encode; id is still 0 and updated
        // equals created.
        assertEquals(
                FilterEntry(0, "n", "https://s/?q=%s", "%s", "%t", f.created, f.created, false), f)
        written.complete(Unit)
        awaitMain { vm.state.value == saving.copy(status = EditStatus.SAVED) }
        // The database gave the first insert id 1, while the filter in the state keeps id 0.
        assertEquals(listOf(f.copy(id = 1)), runBlocking { store.observe().first() })
    }

    @Test
    fun summaryListsFiltersAfterEachChange() {
        stored(FilterEntry(title = "a"))
        val vm = FilterSummaryViewModel(store)
        // Before any collector runs, the value is Empty even though a filter is stored.
        assertEquals(FilterSummary.Empty, vm.filters.value)
        // Collects on Dispatchers.Main, which Robolectric runs only when awaitMain idles the
        // looper.
        val job = vm.filters.launchIn(CoroutineScope(Dispatchers.Main))
        fun titles() = (vm.filters.value as? FilterSummary.Filters)?.filters?.map { it.title }
        awaitMain { titles() == listOf("a") }
        stored(FilterEntry(title = "b"))
        // Signals sent before the query subscribes are lost: repeat a no-op change until seen.
        awaitMain({ runBlocking { store.delete(0) } }) { titles() == listOf("a", "b") }
        job.cancel()
    }

    @Test
    fun searchAppliesEachFilter() {
        stored(
                FilterEntry(
                        title = "on", url = "https://s/?q=%s&t=%t", replaceText = "%s",
                        replaceSubject = "%t"),
                // An empty placeholder replaces nothing.
                FilterEntry(
                        title = "off", url = "https://o/%s#%t", replaceText = "%s", encode = false)
        )
        fun search(title: String?) = FilterSearchViewModel(UrlResolver(), store).run {
            search("https://a.b/x y&z", title)
            awaitMain { state.value is SearchState.Results }
            (state.value as SearchState.Results).items
        }
        val on = "https://s/?q=https%3A%2F%2Fa.b%2Fx%20y%26z&t=T%20t"
        // With encode = false the url goes in raw, and the empty subject token leaves %t in place.
        val off = "https://o/https://a.b/x y&z#%t"
        assertEquals(
                listOf(SearchItem("on", on, Uri.parse(on)), SearchItem("off", off, Uri.parse(off))),
                search("T t"))
        // A null title replaces %t with nothing, so the url ends in t=.
        assertEquals(on.removeSuffix("T%20t"), search(null)[0].text)
    }
}
