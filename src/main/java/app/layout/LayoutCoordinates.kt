package app.layout

// Layout coordinates.
interface LayoutCoordinates
