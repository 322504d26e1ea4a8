package app.layout

import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import org.junit.Assert.assertSame
import org.junit.Test

class CoordinatorResolverTest {
    @Test
    fun resolvesLookaheadCoordinates() {
        val resolver = CoordinatorResolver()
        val lookahead = object : H_2 {}
        assertSame(lookahead, resolver.d(lookahead))
        assertSame(lookahead, resolver.d(NodeCoordinator(LookaheadDelegate(lookahead))))
        val plain = NodeCoordinator()
        assertSame(plain, resolver.d(plain))
    }
}
