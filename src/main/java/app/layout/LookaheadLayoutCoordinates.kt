package app.layout

// Lookahead layout coordinates.
interface LookaheadLayoutCoordinates : LayoutCoordinates
