/*
 * Declares SubMarkerE, an empty subtype of SubMarkerB, so also SubMarkerC and Marker.
 */
package app.marker

interface SubMarkerE : SubMarkerB
