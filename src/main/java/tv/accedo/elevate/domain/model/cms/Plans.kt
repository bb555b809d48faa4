/*
 * Serializable CMS model that pairs a title with a list of plan options.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable data class Plans(val options: List<Option>, val title: String)
