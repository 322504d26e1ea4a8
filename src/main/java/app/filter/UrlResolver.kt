/*
 * Parses text into an android.net.Uri without validating it.
 */
package app.filter

import android.net.Uri

class UrlResolver {
    fun resolve(text: String): Uri = Uri.parse(text)
}
