package app.marker

/**
 * Base marker interface; declares no members.
 */
interface Marker
