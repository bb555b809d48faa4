package app.session

/** Activates the partner's free plan. */
interface SuperCellSubscriptionContract
