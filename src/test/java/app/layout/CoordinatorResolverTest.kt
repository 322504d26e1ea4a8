/*
 * Checks CoordinatorResolver.toLookaheadCoordinates: lookahead coordinates come back as they are,
 * a node coordinator gives its delegate's lookahead coordinates, and one without a delegate comes
 * back as itself.
 */
package app.layout

import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import org.junit.Assert.assertSame
import org.junit.Test

class CoordinatorResolverTest {
    @Test
    fun resolvesLookaheadCoordinates() {
        val resolver = CoordinatorResolver()
        val lookahead = object : LookaheadLayoutCoordinates {}
        assertSame(lookahead, resolver.toLookaheadCoordinates(lookahead))
        val node = NodeCoordinator(LookaheadDelegate(lookahead))
        assertSame(lookahead, resolver.toLookaheadCoordinates(node))
        val plain = NodeCoordinator()
        assertSame(plain, resolver.toLookaheadCoordinates(plain))
    }
}
