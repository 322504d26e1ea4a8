package app.filter2

/**
 * encode is stored inverted, as the skipEncode column.
 */
data class FilterEntry(
        val id: Long,
        val title: String,
        val url: String,
        val replaceText: String,
        val replaceSubject: String,
        val created: Long,
        val updated: Long,
        val encode: Boolean
)
