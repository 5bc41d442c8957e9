/*
 * Declares MarkerG and a nested MarkerGA; both extend Marker directly and have no members.
 */
package app.marker

interface MarkerG : Marker {

    interface MarkerGA : Marker
}
