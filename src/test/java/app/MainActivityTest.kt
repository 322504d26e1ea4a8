/*
 * Launches MainActivity with a share intent against one stored filter and checks the text of the
 * search result.
 */
package app

import android.content.Intent
import app.filter.SearchState
import app.filter2.FilterEntry
import app.filter2.SqlFilterStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun sharedLinkStartsSearch() {
        val filter = FilterEntry(
                title = "f", url = "https://s/?q=%s&t=%t", replaceText = "%s",
                replaceSubject = "%t")
        // Stored before the activity exists, so the search that onCreate starts finds it.
        runBlocking { SqlFilterStore(RuntimeEnvironment.getApplication()).insert(filter) }
        val intent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "https://a.b/c")
                .putExtra(Intent.EXTRA_SUBJECT, "T")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("app.linkfilter", activity.packageName)
        // The search finishes asynchronously, so awaitMain idles the looper until results appear.
        awaitMain { activity.searchViewModel.state.value is SearchState.Results }
        val items = (activity.searchViewModel.state.value as SearchState.Results).items
        // The shared url is Uri-encoded into %s, giving https%3A%2F%2Fa.b%2Fc, and the subject T
        // replaces %t unchanged, so the entry's default encode flag must be on.
        assertEquals(listOf("https://s/?q=https%3A%2F%2Fa.b%2Fc&t=T"), items.map { it.text })
    }
}
