/*
 * Registers the app's destinations on a NavGraphBuilder. AppNavGraph is a Function1 over the
 * builder, so it can be handed wherever a graph-building lambda is expected, and all of its work
 * happens in invoke. CMS page items become destinations inside one nested graph, picked by
 * template ordinal. Menu pages, route-keyed sub-navigation entries, the channel screen and the
 * search, subscription, sign-in and phone-number nested graphs are added at the top level. Screens
 * get small callback objects built around the shared navigator and view model. Login status, the
 * subscription state and the sign-in page are read once per invoke, so their values at that moment
 * are fixed into the graph.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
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
import moviedetail.AssetIdArgument
import moviedetail.AutoPlayArgument
import moviedetail.MovieContent
import moviedetail.movieDeepLinks
import mycontent.myContentScreen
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

/**
 * Constructor values fall into two groups: the first seven are declared as properties in the
 * constructor, and the rest are plain parameters copied into the private properties below. Both
 * groups end up captured by the destination lambdas that invoke builds.
 */
class AppNavGraph(
    private val homePage: MenuItem,
    private val pageItems: List<MenuItem>,
    private val entries: List<SubNavigationItem>,
    private val navigator: AppNavigator,
    private val isLoggedIn: () -> Boolean,
    private val viewModel: ElevateViewModel,
    private val onOpenPlayer: (Media) -> Unit,

    autoPlay: Boolean,
    showBottomBar: Boolean,
    onLanguageSelected: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    authState: State<AuthState>,
    startRoute: String,
    specialPages: SpecialPagesEntries,
    pageListState: State<List<MenuItem>>,
    subscriptionState: State<SuperCellSubscriptionState>
) : Function1<NavGraphBuilder, Unit> {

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
     * Within this method, order matters only for the nested graph: all of its destinations must be
     * added before build() is called. Every other registration adds an independent top-level
     * destination or nested graph to navGraphBuilder.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // CMS pages are grouped in a nested graph that starts at the home page route
        val nestedGraph = NavGraphBuilder(navGraphBuilder.provider, homePage.route, "navigation_destination")
        // The CMS page loop below shares one instance of each of these actions across all of its
        // destinations; the later sections create their own instances.
        val menuRouteAction = PushRef(navigator)
        val pageBackAction = UpPressReference(navigator)
        val pageOpenAction = NavigateToDetailReference(navigator)
        val pageRouteAction = NavigateToSeeAllRef(navigator)
        // isLoggedIn is called here, while the graph is being built, so the page screens receive
        // this snapshot; a later change in login status reaches them only if invoke runs again.
        val loggedIn = isLoggedIn()
        val settingsViewModelAction = EnableSafeModeSwitchRef(viewModel)
        val settingsState = viewModel.safeModeState
        val settingsPageAction = SignInDestinationAction(navigator)
        val profileRouteAction = RefreshAction(navigator)
        // Unlike the action classes around it, this is an inline lambda, and it always calls push
        // with false as the second argument.
        val pageLinkAction: (String) -> Unit = { route -> navigator.push(route, false) }
        val profileOpenAction = RefreshAction(navigator)
        val pagePlayAction = PlayMediaCallback(navigator, onOpenPlayer)
        // This receives the State holder itself, not a read of its value, unlike subscriptionState
        // further down.
        val morePagesProvider = SublistAfterFiveItems(pageListState)
        val pageSubscriptionAction = AuthStateCheckAction(authState, viewModel, navigator)

        for (item in pageItems) {
            val page = item.page
            // branches are keyed by Page.Template ordinal
            when (item.page.template.ordinal) {
                // The page id is written into the route: a page with id "home1" registers
                // "page/home1". This gives one destination per page item rather than a single
                // shared page/{pageId} pattern.
                0 -> nestedGraph.composable(
                    "page/{pageId}".replace("{pageId}", page.id),
                    listOf(navArgument("pageId", PageIdArgument)),
                    content = { PageContent(
                            pageOpenAction, pagePlayAction, onRetryAppInit, pageRouteAction, showBottomBar,
                            pageLinkAction, settingsPageAction, authState, pageSubscriptionAction, loggedIn, page
                        )(it) },
                )
                2 -> nestedGraph.myContentScreen(
                    page, pageOpenAction, IgnoreIntCallbackA, pageBackAction, pageSubscriptionAction
                )
                // The EPG, settings and downloads branches register a constant route, so two items
                // with the same template would register the same route string twice.
                3 -> nestedGraph.composable(
                    "epg", deepLinks = epgDeepLinks,
                    content = { EpgContent(page, pageOpenAction, onOpenPlayer)(it) }
                )
                8 -> nestedGraph.profileScreen(page, pageBackAction, profileOpenAction, onLanguageSelected, pageLinkAction)
                16 -> nestedGraph.languageSelectorScreen(pageBackAction, onLanguageSelected)
                // The special-pages privacy id picks the page type: an item whose id equals
                // specialPages.privacyPage is shown as PrivacyPageType, and any other ordinal-17
                // item as TermsPageType.
                17 -> nestedGraph.infoPageScreen(
                    page,
                    if (specialPages.privacyPage == page.id) PrivacyPageType else TermsPageType,
                    startRoute,
                    pageBackAction
                )
                18 -> nestedGraph.infoPageScreen(page, HelpPageType, startRoute, pageBackAction)
                // Only the settings destination receives settingsState and the view-model action
                // built from the same view model.
                14 -> nestedGraph.composable(
                    "settings",
                    content = { SettingsScreenContent(
                            item, authState, settingsState, menuRouteAction, settingsPageAction,
                            profileRouteAction, settingsViewModelAction
                        )(it) },
                )
                // DownloadsContent(onOpenPlayer) is passed as the content directly instead of
                // being wrapped in a lambda as the other branches do.
                12 -> nestedGraph.composable(
                    "downloads", deepLinks = downloadsDeepLinks,
                    content = DownloadsContent(onOpenPlayer)
                )
                else -> Unit
            }
        }
        // The "more" destination is added after the loop whatever pageItems holds, and it gets its
        // page list through morePagesProvider.
        nestedGraph.composable(
            "more",
            content = { MoreSectionLambda(morePagesProvider, menuRouteAction)(it) }
        )
        // build() turns the collected destinations into one NavGraph. Anything added to
        // nestedGraph after this call would not reach navGraphBuilder, so this line must stay
        // after the loop and after the "more" destination.
        navGraphBuilder.addDestination(nestedGraph.build())

        // pages reachable from the top navigation menus
        val menus = pageItems
            .filter { it.page.navigationMenus.isNotEmpty() }
            .flatMap { it.page.navigationMenus }
        // Menu pages are matched by enum constant rather than ordinal and registered on the
        // top-level builder, not the nested graph. Each one gets fresh action instances, and
        // templates other than the five listed are skipped.
        for (menu in menus) {
            when (menu.page.template) {
                Page.Template.MY_CONTENT -> navGraphBuilder.myContentScreen(
                    menu.page,
                    NavigateToDetailReference(navigator),
                    IgnoreIntCallbackA,
                    UpPressReference(navigator),
                    AuthStateCheckAction(authState, viewModel, navigator)
                )
                Page.Template.PROFILE -> navGraphBuilder.profileScreen(
                    menu.page,
                    UpPressReference(navigator),
                    RefreshAction(navigator),
                    onLanguageSelected,
                    pageLinkAction
                )
                Page.Template.LANGUAGE_SELECTOR ->
                    navGraphBuilder.languageSelectorScreen(UpPressReference(navigator), onLanguageSelected)
                Page.Template.TERMS_AND_COND -> {
                    val pageType = if (specialPages.privacyPage == menu.page.id) PrivacyPageType else TermsPageType
                    navGraphBuilder.infoPageScreen(menu.page, pageType, startRoute, UpPressReference(navigator))
                }
                Page.Template.HELP ->
                    navGraphBuilder.infoPageScreen(menu.page, HelpPageType, startRoute, UpPressReference(navigator))
                else -> Unit
            }
        }

        // Sub-navigation entries are matched on their exact route string, so an entry's route must
        // equal the pattern text registered here character for character. An unmatched route adds
        // nothing, and each branch builds its own action instances.
        for (entry in entries) {
            val page = entry.page
            when (entry.route) {
                listingRoute -> {
                    val listingBackAction = UpPressReference(navigator)
                    val listingRouteAction = NavigateToDetailReference(navigator)
                    val listingPlayAction = PlayMediaCallback(navigator, onOpenPlayer)
                    // This is read at build time, like loggedIn above, and the same holds for
                    // programLoggedIn, movieLoggedIn and channelLoggedIn.
                    val listingLoggedIn = isLoggedIn()
                    navGraphBuilder.composable(
                        listingRoute, listingArguments,
                        content = { ListingContent(page, listingBackAction, listingPlayAction, listingRouteAction, listingLoggedIn)(it) },
                    )
                }
                "category/{categoryId}?type={categoryType}&title={categoryTitle}" -> {
                    val categoryBackAction = UpPressReference(navigator)
                    val categoryOpenAction = NavigateToDetailReference(navigator)
                    navGraphBuilder.composable(
                        "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                        categoryArguments, categoryDeepLinks,
                        content = { CategoryContent(page, categoryBackAction, categoryOpenAction)(it) }
                    )
                }
                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}" -> {
                    val showBackAction = UpPressReference(navigator)
                    val showOpenAction = NavigateToDetailReference(navigator)
                    val showRouteAction = SignInDestinationAction(navigator)
                    val showSubscriptionAction = AuthStateCheckAction(authState, viewModel, navigator)
                    // OsnClickAction is handed to the show, program, movie and channel screens,
                    // and each gets its own instance around the same view model.
                    val showOsnClickAction = OsnClickAction(viewModel)
                    navGraphBuilder.composable(
                        "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}",
                        showArguments, showDeepLinks,
                        content = { ShowContent(
                                page, showBackAction, showOpenAction, onOpenPlayer, showRouteAction,
                                showSubscriptionAction, autoPlay, showOsnClickAction
                            )(it) }
                    )
                }
                "program/{channelId}?program={programId}&startTime={start}&endTime={end}" -> {
                    val programBackAction = UpPressReference(navigator)
                    val programOpenAction = NavigateToDetailReference(navigator)
                    val programRouteAction = SignInDestinationAction(navigator)
                    val programSubscriptionAction = AuthStateCheckAction(authState, viewModel, navigator)
                    val programLoggedIn = isLoggedIn()
                    val osnClickAction = OsnClickAction(viewModel)
                    navGraphBuilder.composable(
                        "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                        listOf(
                            navArgument("channelId", ProgramChannelIdArgument),
                            navArgument("programId", ProgramIdArgument),
                            navArgument("start", ProgramStartArgument),
                            navArgument("end", ProgramEndArgument)
                        ),
                        programDeepLinks,
                        content = { ProgramContent(
                                page, programBackAction, programOpenAction, onOpenPlayer, programRouteAction,
                                programSubscriptionAction, osnClickAction, autoPlay, programLoggedIn
                            )(it) }
                    )
                }
                "movie/{assetId}?autoPlay={autoPlay}" -> {
                    val movieBackAction = UpPressReference(navigator)
                    val movieOpenAction = NavigateToDetailReference(navigator)
                    val movieRouteAction = SignInDestinationAction(navigator)
                    val movieSubscriptionAction = AuthStateCheckAction(authState, viewModel, navigator)
                    val moviePageAction = NavigateToSeeAllRef(navigator)
                    val movieLoggedIn = isLoggedIn()
                    val movieOsnClickAction = OsnClickAction(viewModel)
                    navGraphBuilder.composable(
                        "movie/{assetId}?autoPlay={autoPlay}",
                        listOf(
                            navArgument("assetId", AssetIdArgument),
                            navArgument("autoPlay", AutoPlayArgument)
                        ),
                        movieDeepLinks,
                        content = { MovieContent(
                                page, movieBackAction, movieOpenAction, onOpenPlayer, movieRouteAction,
                                movieSubscriptionAction, moviePageAction, autoPlay, movieOsnClickAction, movieLoggedIn
                            )(it) }
                    )
                }
                "my-content" -> navGraphBuilder.myContentScreen(
                    entry.page,
                    NavigateToDetailReference(navigator),
                    IgnoreIntCallbackA,
                    UpPressReference(navigator),
                    AuthStateCheckAction(authState, viewModel, navigator)
                )
                "profile/languageSelection" ->
                    navGraphBuilder.languageSelectorScreen(UpPressReference(navigator), onLanguageSelected)
                // Here the entry is matched on the route of the terms page type; the privacy id
                // then decides between the privacy and terms presentations, as in the page loop.
                TermsPageType.route -> {
                    val pageType = if (specialPages.privacyPage == page.id) PrivacyPageType else TermsPageType
                    navGraphBuilder.infoPageScreen(page, pageType, startRoute, UpPressReference(navigator))
                }
                HelpPageType.route ->
                    navGraphBuilder.infoPageScreen(page, HelpPageType, startRoute, UpPressReference(navigator))
                else -> Unit
            }
        }

        // The first entry with the PROGRAM_DETAIL template configures the channel screen. If there
        // is none, Page.EMPTY is used and "channel/{channelId}" is still registered, so the route
        // exists even without that entry.
        val programPage = entries.firstOrNull { it.page.template == Page.Template.PROGRAM_DETAIL }?.page ?: Page.EMPTY
        val channelBackAction = UpPressReference(navigator)
        val channelOpenAction = NavigateToDetailReference(navigator)
        val channelLoggedIn = isLoggedIn()
        val channelOsnClickAction = OsnClickAction(viewModel)
        val channelRouteAction = SignInDestinationAction(navigator)
        val channelSubscriptionAction = AuthStateCheckAction(authState, viewModel, navigator)
        navGraphBuilder.composable(
            "channel/{channelId}", listOf(navArgument("channelId", ChannelIdArgument)),
            content = { ChannelContent(
                    programPage, channelBackAction, channelOpenAction, onOpenPlayer, channelRouteAction,
                    channelSubscriptionAction, channelOsnClickAction, autoPlay, channelLoggedIn
                )(it) },
        )

        val searchBackAction = UpPressReference(navigator)
        val searchOpenAction = NavigateToDetailReference(navigator)
        // Search is a nested graph under the route "search_destination" that starts at "search"
        // and can be entered through searchDeepLinks.
        navGraphBuilder.navigation(
            route = "search_destination", startDestination = "search", deepLinks = searchDeepLinks,
            builder = SearchGraph(searchOpenAction, searchBackAction)
        )

        // The raw NavController goes to the subscription graph, and the sign-in and phone-number
        // callbacks use it for popBackStack.
        val navController = navigator.navController
        val subscriptionBackAction = UpPressReference(navigator)
        val subscriptionTermsAction = TermsPageAction(specialPages, navigator)
        val subscriptionPrivacyAction = PrivacyPageAction(specialPages, navigator)
        // subscriptionState.value is read only once, here; the username and claim status passed
        // into the argument definitions stay as they were when invoke ran.
        val superCellUserName = subscriptionState.value.superCellUsername
        val superCellUserState = subscriptionState.value.claimStatus
        navGraphBuilder.navigation(
            route = "subscription_destination", startDestination = "subscription",
            arguments = listOf(
                navArgument("superCellUserName", SuperCellUserNameArgument(superCellUserName)),
                navArgument("superCellUserState", SuperCellUserStateArgument(superCellUserState))
            ),
            builder = SubscriptionGraph(subscriptionBackAction, subscriptionTermsAction, subscriptionPrivacyAction, navController)
        )
        // Unlike the values above, this action reads the auth state and the view-model flags when
        // it is invoked, not when the graph is built.
        val subscriptionDeeplinkAction = SubscriptionDeeplinkAction(authState, viewModel, navigator)
        navGraphBuilder.navigation(
            route = "subscription_destination_deeplink", startDestination = "subscription_deeplink",
            deepLinks = subscriptionDeepLinks, builder = SubscriptionDeeplinkGraph(subscriptionDeeplinkAction)
        )

        // Entries come before page items in the combined list, so if both hold a SIGN_IN page the
        // entry's page wins. For example, entries [A(PROGRAM_DETAIL), B(SIGN_IN)] with pageItems
        // [C(SIGN_IN)] yields B, and with no SIGN_IN page anywhere the result is Page.EMPTY.
        val signInPage = (entries.map { it.page } + pageItems.map { it.page })
            .firstOrNull { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        val signInBackAction = UpPressReference(navigator)
        // Signed in: on to the subscription routing when asked, else out of the sign-in graph.
        val signInSuccessAction: (Boolean) -> Unit = { proceed ->
            if (proceed) AuthStateUpdateAction(authState, viewModel, navigator)()
            else navController.popBackStack("sign-in_destination", true)
        }
        val signInRouteAction = OtpRouteNavigator(navigator)
        val signInTermsAction = TermsPageAction(specialPages, navigator)
        val signInPrivacyAction = PrivacyPageAction(specialPages, navigator)
        // The success callback's false branch pops with inclusive true, so the
        // "sign-in_destination" entry itself leaves the back stack, not only the screens inside
        // it. Its true branch builds a new AuthStateUpdateAction on each call.
        navGraphBuilder.navigation(
            route = "sign-in_destination", startDestination = "sign-in?proceed_to_subscription={proceed_to_subscription}",
            arguments = signInArguments, deepLinks = signInDeepLinks,
            builder = SignInGraph(signInPage, signInBackAction, signInSuccessAction, signInRouteAction, signInTermsAction, signInPrivacyAction)
        )

        // the phone number screen is configured by the sign-in page as well
        val phonePage = (entries.map { it.page } + pageItems.map { it.page })
            .firstOrNull { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        val phoneBackAction = UpPressReference(navigator)
        // This has the same shape as the sign-in success callback, but the false branch pops the
        // phone-number graph inclusive.
        val phoneSubscriptionAction: (Boolean) -> Unit = { proceed ->
            if (proceed) AuthStateUpdateAction(authState, viewModel, navigator)()
            else navController.popBackStack("collect-phoneNumber-destination", true)
        }
        val phoneRouteAction = OtpRouteNavigator(navigator)
        // No deepLinks or arguments are passed here, unlike the sign-in graph, so no deep link on
        // this builder targets the phone-number flow.
        navGraphBuilder.navigation(
            route = "collect-phoneNumber-destination", startDestination = "collectPhoneNumber",
            builder = CollectPhoneNumberGraph(phonePage, phoneBackAction, phoneRouteAction, phoneSubscriptionAction)
        )
    }
}
