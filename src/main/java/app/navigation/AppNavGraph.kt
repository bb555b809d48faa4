package app.navigation

import androidx.compose.ui.platform.j3_2
import androidx.core.view.f1_2
import androidx.room.r_2
import category.CategoryContent
import category.ListingContent
import category.categoryArguments
import category.categoryDeepLinks
import category.listingArguments
import category.listingRoute
import cmspage.PageContent
import cmspage.PageIdArgument
import downloads.DownloadsContent
import downloads.downloadsDeepLinks
import epg.EpgContent
import epg.epgDeepLinks
import infopage.HelpPageType
import infopage.PrivacyPageType
import infopage.TermsPageType
import infopage.infoPageScreen
import app.theme2.MenuItem
import menu.PageEntry
import moviedetail.AssetIdArgument
import moviedetail.AutoPlayArgument
import moviedetail.MovieContent
import moviedetail.movieDeepLinks
import mycontent.myContentScreen
import n0.c3_2
import app.navigation2.AppNavigator
import phonenumber.CollectPhoneNumberGraph
import profile.languageSelectorScreen
import profile.profileScreen
import programdetail.ChannelContent
import programdetail.ChannelIdArgument
import programdetail.ProgramChannelIdArgument
import programdetail.ProgramContent
import programdetail.ProgramEndArgument
import programdetail.ProgramIdArgument
import programdetail.ProgramStartArgument
import programdetail.programDeepLinks
import q4.x_2
import search.SearchGraph
import search.searchDeepLinks
import showdetail.ShowContent
import showdetail.showArguments
import showdetail.showDeepLinks
import signin.SignInGraph
import signin.signInArguments
import signin.signInDeepLinks
import subscription.SubscriptionDeeplinkGraph
import subscription.SubscriptionGraph
import subscription.SuperCellUserNameArgument
import subscription.SuperCellUserStateArgument
import subscription.subscriptionDeepLinks
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import u0.b_2

/**
 * Builds the whole navigation graph. Constructor values are read when invoke runs, not when the
 * graph is constructed.
 */
class AppNavGraph(
    private val homePage: MenuItem,
    private val pageItems: List<MenuItem>,
    private val entries: List<PageEntry>,
    private val navigator: AppNavigator,
    private val isLoggedIn: () -> Boolean,
    private val viewModel: ElevateViewModel,
    private val onOpenPlayer: (Media) -> Unit,

    autoPlay: Boolean,
    showBottomBar: Boolean,
    onLanguageSelected: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    authState: c3_2<AuthState>,
    startRoute: String,
    specialPages: SpecialPagesEntries,
    pageListState: c3_2<List<MenuItem>>,
    subscriptionState: c3_2<SuperCellSubscriptionState>
) : Function1<x_2, Unit> {

    private val autoPlay = autoPlay
    private val showBottomBar = showBottomBar
    private val onLanguageSelected = onLanguageSelected
    private val onRetryAppInit = onRetryAppInit
    private val authState = authState
    private val startRoute = startRoute
    private val specialPages = specialPages
    private val pageListState  = pageListState
    private val subscriptionState = subscriptionState
    /**
     * Nested CMS destinations must all be added before the nested graph is attached to
     * navGraphBuilder, which happens only after the "more" route.
     */
    override fun invoke(navGraphBuilder: x_2) {
        // CMS pages are grouped in a nested graph that starts at the home page route
        val nestedGraph = x_2(navGraphBuilder.g, homePage.route, "navigation_destination")
        val menuRouteAction = MenuRouteAction(navigator)
        val pageBackAction = PageBackAction(navigator)
        val pageOpenAction = PageOpenAction(navigator)
        val pageRouteAction = PageRouteAction(navigator)
        // Read once per graph build, so every CMS page gets the same login snapshot. A later login
        // change reaches these pages only if the graph is built again.
        val loggedIn = isLoggedIn()
        val settingsViewModelAction = SettingsViewModelAction(viewModel)
        val settingsState = viewModel.settingsState
        val settingsPageAction = SettingsPageAction(navigator)
        val profileRouteAction = ProfileRouteAction(navigator)
        val pageLinkAction = PageLinkAction(navigator)
        val profileOpenAction = ProfileOpenAction(navigator)
        val pagePlayAction = PagePlayAction(navigator, onOpenPlayer)
        val morePagesProvider = MorePagesProvider(pageListState)
        val pageSubscriptionAction = PageSubscriptionAction(authState, viewModel, navigator)

        // Every page item runs through the ordinal switch. Ordinals with no branch (1, 4–7, 9–11,
        // 13, 15 and above 18) register no destination.
        for (item in pageItems) {
            val page = item.page
            // branches are keyed by Page.Template ordinal
            when (item.page.template.ordinal) {
                // The route is made concrete per page, e.g. id "abc" gives "page/abc", so each CMS
                // page is its own destination. The "pageId" argument is still declared.
                0 -> r_2.t(
                    nestedGraph,
                    "page/{pageId}".replace("{pageId}", page.id),
                    j3_2.v(f1_2.O("pageId", PageIdArgument)),
                    null,
                    b_2.c(
                        1826438629,
                        PageContent(
                            pageOpenAction, pagePlayAction, onRetryAppInit, pageRouteAction, showBottomBar,
                            pageLinkAction, settingsPageAction, authState, pageSubscriptionAction, loggedIn, page
                        ),
                        true
                    ),
                    4
                )
                // My-content inside the nested graph uses the shared tab actions, unlike the menu
                // and entry variants below.
                2 -> nestedGraph.myContentScreen(
                    page, pageOpenAction, TabMyContentStaticAction, pageBackAction, TabMyContentSubscriptionAction
                )
                // Fixed route "epg": a second item with this template would register the same
                // route again.
                3 -> r_2.t(
                    nestedGraph, "epg", null, epgDeepLinks,
                    b_2.c(-29301533, EpgContent(page, pageOpenAction, onOpenPlayer), true), 2
                )
                8 -> nestedGraph.profileScreen(page, pageBackAction, profileOpenAction, onLanguageSelected, profileRouteAction)
                16 -> nestedGraph.languageSelectorScreen(pageBackAction, onLanguageSelected)
                // Template 17 serves both privacy and terms. It is privacy only when the page id
                // equals specialPages.privacyPage.
                17 -> nestedGraph.infoPageScreen(
                    page,
                    if (specialPages.privacyPage == page.id) PrivacyPageType else TermsPageType,
                    startRoute,
                    pageBackAction
                )
                18 -> nestedGraph.infoPageScreen(page, HelpPageType, startRoute, pageBackAction)
                // Fixed route "settings", built from the whole menu item, not only its page.
                14 -> r_2.t(
                    nestedGraph, "settings", null, null,
                    b_2.c(
                        -1403802720,
                        SettingsContent(
                            item, authState, settingsState, menuRouteAction, settingsPageAction,
                            profileRouteAction, settingsViewModelAction
                        ),
                        true
                    ),
                    6
                )
                12 -> r_2.t(
                    nestedGraph, "downloads", null, downloadsDeepLinks,
                    b_2.c(-172440030, DownloadsContent(onOpenPlayer), true), 2
                )
                else -> Unit
            }
        }
        // "more" is always registered in the nested graph, even when no page item exists. Its page
        // list comes from pageListState through MorePagesProvider.
        r_2.t(
            nestedGraph, "more", null, null,
            b_2.c(-690767650, MoreContent(morePagesProvider, menuRouteAction), true), 6
        )
        // Attaching here closes the nested graph, so nothing added to it after this line would be
        // reachable.
        navGraphBuilder.i.add(nestedGraph.a())

        // pages reachable from the top navigation menus
        val menus = pageItems
            .filter { it.page.navigationMenus.isNotEmpty() }
            .flatMap { it.page.navigationMenus }
        // Menu pages are registered on the top-level builder, outside the nested CMS graph. Each
        // screen gets its own Menu* actions.
        for (menu in menus) {
            // This switch matches enum constants, so it does not depend on template ordinals as
            // the loop above does.
            when (menu.page.template) {
                Page.Template.MY_CONTENT -> navGraphBuilder.myContentScreen(
                    menu.page,
                    MenuMyContentOpenAction(navigator),
                    MenuMyContentStaticAction,
                    MenuMyContentBackAction(navigator),
                    MenuMyContentSubscriptionAction(authState, viewModel, navigator)
                )
                Page.Template.PROFILE -> navGraphBuilder.profileScreen(
                    menu.page,
                    MenuProfileBackAction(navigator),
                    MenuProfileOpenAction(navigator),
                    onLanguageSelected,
                    MenuProfileRouteAction(navigator)
                )
                Page.Template.LANGUAGE_SELECTOR ->
                    navGraphBuilder.languageSelectorScreen(MenuLanguageBackAction(navigator), onLanguageSelected)
                Page.Template.TERMS_AND_COND -> {
                    val pageType = if (specialPages.privacyPage == menu.page.id) PrivacyPageType else TermsPageType
                    navGraphBuilder.infoPageScreen(menu.page, pageType, startRoute, MenuTermsBackAction(navigator))
                }
                Page.Template.HELP ->
                    navGraphBuilder.infoPageScreen(menu.page, HelpPageType, startRoute, MenuHelpBackAction(navigator))
                else -> Unit
            }
        }

        // Entries are matched by exact route string. An entry whose route matches no branch adds
        // nothing.
        for (entry in entries) {
            val page = entry.page
            when (entry.route) {
                listingRoute -> {
                    val listingBackAction = ListingBackAction(navigator)
                    val listingRouteAction = ListingRouteAction(navigator)
                    val listingPlayAction = ListingPlayAction(navigator, onOpenPlayer)
                    // Login state is read at build time, separately from loggedIn above.
                    val listingLoggedIn = isLoggedIn()
                    r_2.t(
                        navGraphBuilder, listingRoute, listingArguments, null,
                        b_2.c(
                            395771329,
                            ListingContent(page, listingBackAction, listingPlayAction, listingRouteAction, listingLoggedIn),
                            true
                        ),
                        4
                    )
                }
                "category/{categoryId}?type={categoryType}&title={categoryTitle}" -> {
                    // Back and open actions are created per matching entry, so screens never share
                    // instances.
                    val categoryBackAction = CategoryBackAction(navigator)
                    val categoryOpenAction = CategoryOpenAction(navigator)
                    r_2.s(
                        navGraphBuilder, "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                        categoryArguments, categoryDeepLinks,
                        b_2.c(-76087002, CategoryContent(page, categoryBackAction, categoryOpenAction), true)
                    )
                }
                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}" -> {
                    // autoPlay is the value passed to this graph, not the per-route {autoPlay}
                    // argument.
                    val showBackAction = ShowBackAction(navigator)
                    val showOpenAction = ShowOpenAction(navigator)
                    val showRouteAction = ShowRouteAction(navigator)
                    val showSubscriptionAction = ShowSubscriptionAction(authState, viewModel, navigator)
                    val showOsnClickAction = ShowOsnClickAction(viewModel)
                    r_2.s(
                        navGraphBuilder,
                        "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}",
                        showArguments, showDeepLinks,
                        b_2.c(
                            1791779062,
                            ShowContent(
                                page, showBackAction, showOpenAction, onOpenPlayer, showRouteAction,
                                showSubscriptionAction, autoPlay, showOsnClickAction
                            ),
                            true
                        )
                    )
                }
                "program/{channelId}?program={programId}&startTime={start}&endTime={end}" -> {
                    // The route placeholders {start} and {end} are bound to the argument names
                    // "start" and "end", not startTime/endTime.
                    val programBackAction = ProgramBackAction(navigator)
                    val programOpenAction = ProgramOpenAction(navigator)
                    val programRouteAction = ProgramRouteAction(navigator)
                    val programSubscriptionAction = ProgramSubscriptionAction(authState, viewModel, navigator)
                    val programLoggedIn = isLoggedIn()
                    // Program detail uses the plain OsnClickAction, while the show, movie and
                    // channel routes use their own variants.
                    val osnClickAction = OsnClickAction(viewModel)
                    r_2.s(
                        navGraphBuilder,
                        "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                        j3_2.w(
                            f1_2.O("channelId", ProgramChannelIdArgument),
                            f1_2.O("programId", ProgramIdArgument),
                            f1_2.O("start", ProgramStartArgument),
                            f1_2.O("end", ProgramEndArgument)
                        ),
                        programDeepLinks,
                        b_2.c(
                            -383290683,
                            ProgramContent(
                                page, programBackAction, programOpenAction, onOpenPlayer, programRouteAction,
                                programSubscriptionAction, osnClickAction, autoPlay, programLoggedIn
                            ),
                            true
                        )
                    )
                }
                "movie/{assetId}?autoPlay={autoPlay}" -> {
                    // Movie arguments are declared inline for assetId and autoPlay, the two
                    // placeholders in the route.
                    val movieBackAction = MovieBackAction(navigator)
                    val movieOpenAction = MovieOpenAction(navigator)
                    val movieRouteAction = MovieRouteAction(navigator)
                    val movieSubscriptionAction = MovieSubscriptionAction(authState, viewModel, navigator)
                    val moviePageAction = MoviePageAction(navigator)
                    val movieLoggedIn = isLoggedIn()
                    val movieOsnClickAction = MovieOsnClickAction(viewModel)
                    r_2.s(
                        navGraphBuilder,
                        "movie/{assetId}?autoPlay={autoPlay}",
                        j3_2.w(
                            f1_2.O("assetId", AssetIdArgument),
                            f1_2.O("autoPlay", AutoPlayArgument)
                        ),
                        movieDeepLinks,
                        b_2.c(
                            1970265358,
                            MovieContent(
                                page, movieBackAction, movieOpenAction, onOpenPlayer, movieRouteAction,
                                movieSubscriptionAction, moviePageAction, autoPlay, movieOsnClickAction, movieLoggedIn
                            ),
                            true
                        )
                    )
                }
                "my-content" -> navGraphBuilder.myContentScreen(
                    entry.page,
                    EntryMyContentOpenAction(navigator),
                    EntryMyContentStaticAction,
                    EntryMyContentBackAction(navigator),
                    EntryMyContentSubscriptionAction(authState, viewModel, navigator)
                )
                "profile/languageSelection" ->
                    navGraphBuilder.languageSelectorScreen(EntryLanguageBackAction(navigator), onLanguageSelected)
                // Privacy pages reuse the terms route. The page type is chosen by comparing the
                // page id with specialPages.privacyPage.
                TermsPageType.route -> {
                    val pageType = if (specialPages.privacyPage == page.id) PrivacyPageType else TermsPageType
                    navGraphBuilder.infoPageScreen(page, pageType, startRoute, EntryTermsBackAction(navigator))
                }
                HelpPageType.route ->
                    navGraphBuilder.infoPageScreen(page, HelpPageType, startRoute, EntryHelpBackAction(navigator))
                else -> Unit
            }
        }

        // The channel screen is always registered. It takes its layout from the first
        // program-detail entry, or Page.EMPTY when there is none.
        val programPage = entries.firstOrNull { it.page.template == Page.Template.PROGRAM_DETAIL }?.page ?: Page.EMPTY
        val channelBackAction = ChannelBackAction(navigator)
        val channelOpenAction = ChannelOpenAction(navigator)
        // Captured at build time, like the other login snapshots.
        val channelLoggedIn = isLoggedIn()
        val channelOsnClickAction = ChannelOsnClickAction(viewModel)
        val channelRouteAction = ChannelRouteAction(navigator)
        val channelSubscriptionAction = ChannelSubscriptionAction(authState, viewModel, navigator)
        // The only route here with a single path argument and no query parameters.
        r_2.t(
            navGraphBuilder, "channel/{channelId}", j3_2.v(f1_2.O("channelId", ChannelIdArgument)), null,
            b_2.c(
                -11578873,
                ChannelContent(
                    programPage, channelBackAction, channelOpenAction, onOpenPlayer, channelRouteAction,
                    channelSubscriptionAction, channelOsnClickAction, autoPlay, channelLoggedIn
                ),
                true
            ),
            4
        )

        // Search is a nested graph with start route "search", entered through
        // "search_destination".
        val searchBackAction = SearchBackAction(navigator)
        val searchOpenAction = SearchOpenAction(navigator)
        r_2.m0(
            navGraphBuilder, "search_destination", "search", null, searchDeepLinks,
            SearchGraph(searchOpenAction, searchBackAction), 4
        )

        // SubscriptionGraph receives the controller directly, unlike the other graphs, which use
        // navigator actions.
        val navController = navigator.navController
        val subscriptionBackAction = SubscriptionBackAction(navigator)
        val subscriptionTermsAction = SubscriptionTermsAction(specialPages, navigator)
        val subscriptionPrivacyAction = SubscriptionPrivacyAction(specialPages, navigator)
        // Both values are read once when the graph is built. Later updates to subscriptionState do
        // not change these argument defaults.
        val superCellUserName = subscriptionState.value.superCellUserName
        val superCellUserState = subscriptionState.value.superCellUserState
        r_2.m0(
            navGraphBuilder, "subscription_destination", "subscription",
            j3_2.w(
                f1_2.O("superCellUserName", SuperCellUserNameArgument(superCellUserName)),
                f1_2.O("superCellUserState", SuperCellUserStateArgument(superCellUserState))
            ),
            null,
            SubscriptionGraph(subscriptionBackAction, subscriptionTermsAction, subscriptionPrivacyAction, navController),
            8
        )
        // Deeplinks use a separate subscription graph, so external links can take the auth path
        // instead of the in-app subscription flow.
        val subscriptionDeeplinkAction = SubscriptionDeeplinkAction(authState, viewModel, navigator)
        r_2.m0(
            navGraphBuilder, "subscription_destination_deeplink", "subscription_deeplink", null,
            subscriptionDeepLinks, SubscriptionDeeplinkGraph(subscriptionDeeplinkAction), 4
        )

        // Entries are searched before page items, so a sign-in page in entries wins. Page.EMPTY is
        // used when neither has one.
        val signInPage = (entries.map { it.page } + pageItems.map { it.page })
            .firstOrNull { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        val signInBackAction = SignInBackAction(navigator)
        val signInSuccessAction = SignInSuccessAction(viewModel, navigator, authState, pageListState)
        val signInRouteAction = SignInRouteAction(navigator)
        val signInTermsAction = SignInTermsAction(specialPages, navigator)
        val signInPrivacyAction = SignInPrivacyAction(specialPages, navigator)
        // The start route takes the optional proceed_to_subscription query argument, so sign-in
        // can continue straight into subscription.
        r_2.l0(
            navGraphBuilder, "sign-in_destination", "sign-in?proceed_to_subscription={proceed_to_subscription}",
            signInArguments, signInDeepLinks,
            SignInGraph(signInPage, signInBackAction, signInSuccessAction, signInRouteAction, signInTermsAction, signInPrivacyAction)
        )

        // the phone number screen is configured by the sign-in page as well
        val phonePage = (entries.map { it.page } + pageItems.map { it.page })
            .firstOrNull { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        // The phone screen gets its own back, route and subscription actions. Only the page is
        // shared with sign-in.
        val phoneBackAction = PhoneBackAction(navigator)
        val phoneSubscriptionAction = PhoneSubscriptionAction(authState, viewModel, navigator)
        val phoneRouteAction = PhoneRouteAction(navigator)
        r_2.m0(
            navGraphBuilder, "collect-phoneNumber-destination", "collectPhoneNumber", null, null,
            CollectPhoneNumberGraph(phonePage, phoneBackAction, phoneRouteAction, phoneSubscriptionAction), 12
        )
    }
}
