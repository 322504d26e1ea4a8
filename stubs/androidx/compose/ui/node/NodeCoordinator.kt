// Stand-in for Compose UI's layout node coordinator, which no served Compose offers in this form:
// only the members that app.layout.CoordinatorResolver calls.
package androidx.compose.ui.node

import app.layout.LayoutCoordinates
import app.layout.LookaheadLayoutCoordinates

/**
 * Concrete here; Compose UI's NodeCoordinator is abstract.
 */
class NodeCoordinator(val lookaheadDelegate: LookaheadDelegate? = null) : LayoutCoordinates

// Holds the lookahead coordinates of a node coordinator.
class LookaheadDelegate(val lookaheadLayoutCoordinates: LookaheadLayoutCoordinates)
