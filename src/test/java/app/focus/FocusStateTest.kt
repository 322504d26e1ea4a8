/*
 * Drives a bare Compose composition with a hand-run frame clock to check that
 * collectIsFocusedAsState stays true while any Focus interaction still lacks its Unfocus.
 */
package app.focus

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class FocusStateTest {
    /**
     * An applier over Unit builds no tree; the composition exists only to host the state
     * collection.
     */
    private class UnitApplier : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun onClear() {}
    }

    @Test
    fun focusedWhileAnyFocusIsOpen() = runBlocking {
        val clock = BroadcastFrameClock()
        // The Recomposer waits for frames from this clock, so recomposition happens only when the
        // test sends one.
        val recomposer = Recomposer(coroutineContext + clock)
        val runner = launch(clock) { recomposer.runRecomposeAndApplyChanges() }
        val source = MutableInteractionSource()
        lateinit var focused: State<Boolean>
        val composition = Composition(UnitApplier(), recomposer)
        composition.setContent { focused = source.collectIsFocusedAsState() }
        // Each round publishes snapshot writes, sends a frame so recomposition runs, and yields so
        // effects and collectors can run; three rounds cover emit, state write and recompose.
        suspend fun settle(): Boolean {
            repeat(3) {
                Snapshot.sendApplyNotifications()
                clock.sendFrame(0L)
                yield()
            }
            return focused.value
        }
        val a = FocusInteraction.Focus()
        val b = FocusInteraction.Focus()
        assertEquals(false, settle())
        source.emit(a)
        assertEquals(true, settle())
        source.emit(b)
        // After a is unfocused, b is still focused, so the value must stay true.
        source.emit(FocusInteraction.Unfocus(a))
        assertEquals(true, settle())
        source.emit(FocusInteraction.Unfocus(b))
        assertEquals(false, settle())
        // Teardown disposes the composition before it stops the recomposer and its runner, so
        // runBlocking can return.
        composition.dispose()
        recomposer.cancel()
        runner.cancel()
    }
}
