package app.session

/** Activates a store purchase as the user's subscription. */
interface SubscriptionContract
