/*
 * Declares SubMarkerC, an empty subtype of Marker that SubMarkerB extends.
 */
package app.marker

interface SubMarkerC : Marker
