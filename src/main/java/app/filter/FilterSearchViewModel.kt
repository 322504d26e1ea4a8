/*
 * Builds search results from the stored filters. search highlights each filter against the given
 * url and title, then resolves the highlighted value into a SearchItem.
 */
package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter2.FilterStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FilterSearchViewModel(
    private val urlResolver: UrlResolver,
    private val filterDao: FilterStore
) : ViewModel() {

    private val _state = MutableStateFlow<SearchState>(SearchState.Idle)
    val state: StateFlow<SearchState> = _state

    fun search(url: String, title: String?) {
        viewModelScope.launch {
            // first() takes only the current list, so later store changes don't refresh the
            // results until search is called again.
            val list = filterDao.observe().first().map { f ->
                val highlighted = highlight(f, url, title)
                SearchItem(f.title, highlighted, urlResolver.resolve(highlighted))
            }
            _state.value = SearchState.Results(list)
        }
    }
}
