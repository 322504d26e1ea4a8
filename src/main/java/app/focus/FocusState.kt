package app.focus

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Represents whether or not this component is focused.
 *
 * This reads this [InteractionSource] for [FocusInteraction.Focus] and
 * [FocusInteraction.Unfocus] changes, and returns `true` if this [InteractionSource] is focused.
 *
 * @return State containing `true` if this [InteractionSource] is focused, `false` otherwise.
 */
@Composable
fun InteractionSource.collectIsFocusedAsState(): State<Boolean> {
    // The remembered value is not keyed on this source, so after a source change it keeps the old
    // value until the new source emits an interaction.
    val isFocused = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        val focusInteractions = mutableListOf<Interaction>()
        interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> focusInteractions.add(interaction)
                is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
            }
            // Recomputed after every interaction, including ones that are not focus events.
            isFocused.value = focusInteractions.isNotEmpty()
        }
    }
    return isFocused
}
