package app.theme2

import infopage.HelpPageType
import infopage.TermsPageType
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Maps a CMS menu entry to the menu item of the bottom navigation: its route is the destination
 * that the navigation graph registers for the page's template, empty where there is none.
 */
class EventTracker {
    fun map(menu: TopNavigationMenu): MenuItem {
        val route = when (menu.page.template) {
            Page.Template.MODULAR -> "page/${menu.page.id}"
            Page.Template.MY_CONTENT -> "my-content"
            Page.Template.EPG -> "epg"
            Page.Template.SEARCH -> "search"
            Page.Template.MORE -> "more"
            Page.Template.MORE_SETTINGS -> "settings"
            Page.Template.DOWNLOADS -> "downloads"
            Page.Template.LANGUAGE_SELECTOR -> "language"
            Page.Template.PROFILE -> "profile"
            Page.Template.TERMS_AND_COND -> TermsPageType.buildPageUrl(menu.page)
            Page.Template.HELP -> HelpPageType.buildPageUrl(menu.page)
            else -> ""
        }
        return MenuItem(route, menu.icon, menu.page, menu.requireAuthentication, menu.hiddenWhenUserAuthenticated, menu.title)
    }
}
