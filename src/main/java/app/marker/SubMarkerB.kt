/*
 * Declares SubMarkerB, an empty subtype of SubMarkerC and so of Marker.
 */
package app.marker

interface SubMarkerB : SubMarkerC
