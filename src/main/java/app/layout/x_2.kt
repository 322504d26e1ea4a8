package app.layout

// Layout coordinates.
interface x_2
