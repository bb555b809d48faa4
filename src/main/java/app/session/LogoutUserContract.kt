package app.session

/** A sign-out as the profile screen holds it. */
interface LogoutUserContract
