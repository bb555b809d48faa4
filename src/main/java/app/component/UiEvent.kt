package app.component

/** A one-off event that ElevateViewModel sends to the activity's content. */
interface UiEvent
