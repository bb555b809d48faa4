/*
 * Describes a page as a serializable value: identity, title, a template kind, body text, menu
 * items, containers and a map of named colors. Every property has a default, so a field missing
 * from the input falls back to an empty value, and the no-argument constructor builds the Empty
 * page.
 */
package page.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.Page")
data class Page2(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val menuItems: List<NavMenuDto> = emptyList(),
    val containerList: List<ElevateContainer> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
) {
    /**
     * Prints the name Page instead of the class name, in the same shape a data class would use.
     */
    override fun toString(): String =
        "Page(id=$id, title=$title, template=$template, contentText=$contentText, menuItems=$menuItems, containerList=$containerList, colorsMap=$colorsMap)"

    companion object {
        val Empty = Page2()
    }

    @Serializable
    @SerialName("tv.accedo.elevate.data.control.model.Page.Template")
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

    }
}
