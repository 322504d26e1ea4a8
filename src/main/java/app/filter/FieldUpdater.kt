/*
 * Each setter copies one value into the filter held by an Editing state, applied atomically
 * through MutableStateFlow.update; while the state is Idle, the setters change nothing.
 */
package app.filter

import app.filter2.FilterEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FieldUpdater(private val state: MutableStateFlow<EditState>) {
    fun setUrl(url: String) = edit { it.copy(url = url) }

    fun setName(name: String) = edit { it.copy(title = name) }

    fun setSubject(subject: String) = edit { it.copy(replaceSubject = subject) }

    /**
     * Writes the filter's replaceText field, the token that highlight() replaces with the shared
     * url.
     */
    fun setImageUrl(url: String) = edit { it.copy(replaceText = url) }

    /**
     * Sets the encode flag, which decides whether highlight() URI-encodes the values it inserts.
     */
    fun setEnabled(enabled: Boolean) = edit { it.copy(encode = enabled) }

    // Only an Editing state has a filter to change; any other state stays as it is.
    private fun edit(change: (FilterEntry) -> FilterEntry) =
            state.update {
                if (it is EditState.Editing) it.copy(filter = change(it.filter)) else it
            }
}
