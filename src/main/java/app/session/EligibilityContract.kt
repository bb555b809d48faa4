package app.session

/** Checks a number's eligibility for the partner (SuperCell) offer. */
interface EligibilityContract
