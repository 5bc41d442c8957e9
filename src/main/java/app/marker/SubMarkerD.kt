/*
 * Declares SubMarkerD, an empty subtype of Marker that SubMarkerF extends.
 */
package app.marker

interface SubMarkerD : Marker
