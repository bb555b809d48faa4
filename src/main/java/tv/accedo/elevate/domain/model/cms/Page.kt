/*
 * Describes a CMS page as a serializable value in which every field has a default, so a bare
 * Page() is a valid empty page. The nested Template enum turns a template identifier string into a
 * page kind and falls back to EMPTY for any string it does not recognise.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization can decode payloads that leave out
 * any of these keys.
 */
@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val navigationMenus: List<TopNavigationMenu> = emptyList(),
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
    val entitledPage: EntitledPage? = null,
) {
  enum class Template {
    MODULAR,
    FILTER,
    MY_CONTENT,
    EPG,
    SEARCH,
    SHOW_DETAIL,
    MOVIE_DETAIL,
    PROGRAM_DETAIL,
    PROFILE,
    CATEGORY,
    VIEW_ALL,
    SIGN_IN,
    DOWNLOADS,
    MORE,
    MORE_SETTINGS,
    PLAYER,
    LANGUAGE_SELECTOR,
    TERMS_AND_COND,
    HELP,
    SUBSCRIPTION,
    EMPTY;

    companion object {
      /**
       * Matching is exact and case-sensitive, so "Elevate-EPG" returns EMPTY rather than EPG.
       */
      fun get(template: String): Template {
        return when (template) {
          "elevate-modular-ui" -> MODULAR
          "elevate-filter" -> FILTER
          "elevate-my-content" -> MY_CONTENT
          "elevate-epg" -> EPG
          "elevate-search" -> SEARCH
          "elevate-show-detail" -> SHOW_DETAIL
          "elevate-movie-detail" -> MOVIE_DETAIL
          "elevate-program-detail" -> PROGRAM_DETAIL
          "elevate-profile" -> PROFILE
          "elevate-category" -> CATEGORY
          "elevate-view-all" -> VIEW_ALL
          "elevate-sign-in" -> SIGN_IN
          "elevate-downloads" -> DOWNLOADS
          "elevate-more" -> MORE
          "elevate-more-section" -> MORE_SETTINGS
          "elevate-player" -> PLAYER
          "elevate-language-selector" -> LANGUAGE_SELECTOR
          "elevate-terms" -> TERMS_AND_COND
          "elevate-help" -> HELP
          "subscription" -> SUBSCRIPTION
          else -> EMPTY
        }
      }
    }
  }

  companion object {
    /**
     * A shared instance built only from the defaults above; as a data class it compares equal to
     * any Page().
     */
    val EMPTY = Page()
  }
}
