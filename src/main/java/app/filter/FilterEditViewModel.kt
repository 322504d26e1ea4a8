/*
 * Keeps one filter entry being edited in a state flow. The setters pass field changes to a
 * FieldUpdater that shares that flow, and save writes the entry on the IO dispatcher while moving
 * the status from SAVING to SAVED.
 */
package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter2.FilterEntry
import app.filter2.FilterStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterEditViewModel(
    private val filterDao: FilterStore,
    private val _state: MutableStateFlow<EditState>
) : ViewModel() {

    private val fieldUpdater = FieldUpdater(_state)

    val state: StateFlow<EditState> = _state

    init {
        // This runs after construction, so any value passed in _state, including Idle from the
        // secondary constructor, becomes an empty entry in EDITING.
        _state.value = EditState.Editing(FilterEntry(), EditStatus.EDITING)
    }

    fun setUrl(url: String) {
        fieldUpdater.setUrl(url)
    }

    fun setName(name: String) {
        fieldUpdater.setName(name)
    }

    fun setSubject(subject: String) {
        fieldUpdater.setSubject(subject)
    }

    fun setImageUrl(url: String) {
        fieldUpdater.setImageUrl(url)
    }

    fun setEnabled(enabled: Boolean) {
        fieldUpdater.setEnabled(enabled)
    }

    fun save() {
        val s = state.value
        if (s is EditState.Editing) {
            // The status is not checked, so calling save again while SAVING starts another insert.
            _state.value = s.copy(status = EditStatus.SAVING)
            viewModelScope.launch {
                withContext(Dispatchers.IO) { filterDao.insert(s.filter) }
                // SAVED is copied from the snapshot s, so field changes made during the insert are
                // replaced.
                _state.emit(s.copy(status = EditStatus.SAVED))
            }
        }
    }

    constructor(filterDao: FilterStore) : this(filterDao, MutableStateFlow(EditState.Idle))
}
