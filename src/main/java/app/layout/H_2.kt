package app.layout

// Lookahead layout coordinates.
interface H_2 : x_2
