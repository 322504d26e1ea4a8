/*
 * Builds one SQL-backed filter store, hands it to the summary, edit and search view models, and
 * starts a search when the activity is launched by a share intent that carries text.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.filter.FilterEditViewModel
import app.filter.FilterSearchViewModel
import app.filter.FilterSummaryViewModel
import app.filter.UrlResolver
import app.filter2.SqlFilterStore

class MainActivity : Activity() {
    lateinit var summaryViewModel: FilterSummaryViewModel
    lateinit var editViewModel: FilterEditViewModel
    lateinit var searchViewModel: FilterSearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three view models share this one store instance and its database.
        val store = SqlFilterStore(this)
        summaryViewModel = FilterSummaryViewModel(store)
        editViewModel = FilterEditViewModel(store)
        searchViewModel = FilterSearchViewModel(UrlResolver(), store)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        // Any other action, or a share without text, starts no search.
        if (intent.action == Intent.ACTION_SEND && text != null) {
            searchViewModel.search(text, intent.getStringExtra(Intent.EXTRA_SUBJECT))
        }
    }
}
