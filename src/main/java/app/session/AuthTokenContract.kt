package app.session

/** Gives the middleware's auth token for the partner offers. */
interface AuthTokenContract
