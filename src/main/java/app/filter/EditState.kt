/*
 * Edit state: idle, or a filter under edit with its save status.
 */
package app.filter

import app.filter2.FilterEntry

sealed interface EditState {
    object Idle : EditState

    data class Editing(val filter: FilterEntry, val status: EditStatus) : EditState
}

enum class EditStatus {
    EDITING,
    SAVING,
    SAVED
}
