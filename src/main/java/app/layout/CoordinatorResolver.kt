package app.layout

import androidx.compose.ui.node.NodeCoordinator

// Returns the coordinates unchanged when they already are lookahead coordinates; otherwise asks
// the node coordinator's delegate for its lookahead coordinates and falls back to the input.
class CoordinatorResolver(private var owner: (() -> Any?)? = null) : LookaheadScope {
    fun setOwner(owner: (() -> Any?)?) {
        this.owner = owner
    }

    override fun toLookaheadCoordinates(coordinates: LayoutCoordinates): LayoutCoordinates {
        // Input that is neither a LookaheadLayoutCoordinates nor a NodeCoordinator throws
        // ClassCastException here instead of reaching the fallback.
        return coordinates as? LookaheadLayoutCoordinates
            ?: (coordinates as NodeCoordinator).lookaheadDelegate?.lookaheadLayoutCoordinates
            ?: coordinates
    }
}
