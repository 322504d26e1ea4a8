/*
 * Test helper that polls the Robolectric main looper, because coroutines on Dispatchers.Main run
 * only when that looper is idled.
 */
package app

import android.os.Looper
import org.robolectric.Shadows.shadowOf

// Runs the main looper until done() holds, calling nudge() between tries; fails after 5 s.
fun awaitMain(nudge: () -> Unit = {}, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        nudge()
        Thread.sleep(10)
    }
}
