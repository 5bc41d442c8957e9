/*
 * Declares SubMarkerF, an empty subtype of SubMarkerD and so of Marker.
 */
package app.marker

interface SubMarkerF : SubMarkerD
