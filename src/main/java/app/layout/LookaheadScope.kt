/*
 * Contract that maps layout coordinates to lookahead coordinates, returned as plain
 * LayoutCoordinates.
 */
package app.layout

interface LookaheadScope {
    fun toLookaheadCoordinates(coordinates: LayoutCoordinates): LayoutCoordinates
}
