/*
 * Search state: idle, or per-filter items of name, filled text and Uri.
 */
package app.filter

import android.net.Uri

sealed interface SearchState {
    object Idle : SearchState

    data class Results(val items: List<SearchItem>) : SearchState
}

data class SearchItem(val name: String, val text: String, val uri: Uri)
