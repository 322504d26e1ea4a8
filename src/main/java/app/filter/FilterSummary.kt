/*
 * List state: Empty, or the stored filters to show.
 */
package app.filter

import app.filter2.FilterEntry

sealed interface FilterSummary {
    object Empty : FilterSummary

    data class Filters(val filters: List<FilterEntry>) : FilterSummary
}
