package app.session

/** What a session refresh needs: the account, the token refresh, the MUID update and the session record. */
interface SessionContext
