/*
 * Immutable filter record; by default id is 0, texts are empty, encode is on, and updated equals
 * created.
 */
package app.filter2

data class FilterEntry(
        val id: Long = 0,
        val title: String = "",
        val url: String = "",
        val replaceText: String = "",
        val replaceSubject: String = "",
        val created: Long = System.currentTimeMillis(),
        val updated: Long = created,
        val encode: Boolean = true
)
