package app.theme2

/** The mapper of the CMS sub-routes; ElevateViewModel matches them to their destinations itself. */
class EventRecorder
