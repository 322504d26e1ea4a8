/*
 * Exposes the stored filters as a FilterSummary, wrapping each emitted list in Filters.
 */
package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter2.FilterStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FilterSummaryViewModel(
    filterDao: FilterStore
) : ViewModel() {

    /**
     * Starts as Empty and stays collected for five seconds after the last subscriber leaves.
     */
    val filters: StateFlow<FilterSummary> =
        filterDao.observe()
            .map { FilterSummary.Filters(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FilterSummary.Empty)
}
