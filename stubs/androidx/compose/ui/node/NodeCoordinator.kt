// Stand-in for Compose UI's layout node coordinator, which no served Compose offers in this form:
// only the members that app.layout.CoordinatorResolver calls.
package androidx.compose.ui.node

import app.layout.H_2
import app.layout.x_2

class NodeCoordinator(private val lookaheadDelegate: LookaheadDelegate? = null) : x_2 {
    fun i2(): LookaheadDelegate? = lookaheadDelegate
}

// Holds the lookahead coordinates of a node coordinator.
class LookaheadDelegate(private val lookaheadCoordinates: H_2) {
    fun K1(): H_2 = lookaheadCoordinates
}
