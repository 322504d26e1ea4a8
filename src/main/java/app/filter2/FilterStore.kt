/*
 * Suspending persistence contract for filter entries, plus a flow that delivers the full entry
 * list.
 */
package app.filter2

import kotlinx.coroutines.flow.Flow

interface FilterStore {
    fun observe(): Flow<List<FilterEntry>>

    suspend fun findById(id: Long): FilterEntry?

    suspend fun update(entry: FilterEntry)

    suspend fun insert(entry: FilterEntry)

    suspend fun delete(id: Long)
}
