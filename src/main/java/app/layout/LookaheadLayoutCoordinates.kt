/*
 * Marker subtype that tags coordinates as lookahead ones.
 */
package app.layout

interface LookaheadLayoutCoordinates : LayoutCoordinates
