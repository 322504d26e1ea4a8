package app.layout

import androidx.compose.ui.node.NodeCoordinator
import app.layout.H_2
import app.layout.J_2
import app.layout.x_2

// Returns the coordinates unchanged when they already are an H_2; otherwise asks the node
// coordinator's delegate for its H_2 coordinates and falls back to the input.
class CoordinatorResolver(private var owner: (() -> Any?)? = null) : J_2 {
    fun setOwner(owner: (() -> Any?)?) {
        this.owner = owner
    }

    override fun d(coordinates: x_2): x_2 {
        // Input that is neither an H_2 nor a NodeCoordinator throws ClassCastException here
        // instead of reaching the fallback.
        return coordinates as? H_2
            ?: (coordinates as NodeCoordinator).i2()?.K1()
            ?: coordinates
    }
}
