/*
 * Empty marker type for layout coordinates, with no members.
 */
package app.layout

interface LayoutCoordinates
