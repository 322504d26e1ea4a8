/*
 * Fills a filter's url template: every occurrence of each non-empty token is replaced, and a null
 * title replaces its token with nothing.
 */
package app.filter

import android.net.Uri
import app.filter2.FilterEntry

// Puts the shared url and title in place of the filter's placeholders in its url.
fun highlight(filter: FilterEntry, url: String, title: String?): String {
    fun value(s: String) = if (filter.encode) Uri.encode(s) else s
    var text = filter.url
    if (filter.replaceText.isNotEmpty()) text = text.replace(filter.replaceText, value(url))
    if (filter.replaceSubject.isNotEmpty()) {
        text = text.replace(filter.replaceSubject, value(title ?: ""))
    }
    return text
}
