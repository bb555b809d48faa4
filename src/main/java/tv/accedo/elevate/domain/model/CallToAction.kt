/*
 * Declares an empty class with no properties or behavior.
 */
package tv.accedo.elevate.domain.model

class CallToAction
