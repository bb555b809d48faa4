package app.component

import kotlin.jvm.internal.Ref
import app.localization2.Localization2
import app.theme2.MenuItem
import app.navigation.NavigationItem
import app.util.layoutDirectionOf
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Reducer that applies the loaded application configuration to the state.
 */
internal class ApplicationConfigStateReducer(
    private val statusRef: Ref.ObjectRef<ApplicationStatus>,
    private val configuration: ApplicationConfiguration,
    private val specialPagesEntries: MenuItem?,
    private val navigationItems: List<NavigationItem>?,
    private val pages: List<MenuItem>?,
    private val darkTheme: Boolean,
    private val hasSplash: Boolean,
    private val appName: String,
    private val splashImage: String?,
    private val isTablet: Boolean,
    private val hasAds: Boolean,
    private val timeoutMillis: Long
) : (MoreSettingsScreenKt) -> MoreSettingsScreenKt {
    /**
     * statusRef is read when the reducer runs, not when it is built, so a later status change is
     * still applied.
     */
    override fun invoke(state: MoreSettingsScreenKt): MoreSettingsScreenKt {
        // menuItem takes the constructor's specialPagesEntries, while the state's
        // specialPagesEntries field comes from configuration; the layout direction is passed to
        // layoutDirectionOf by enum constant name.
        return state.copy(
            status = statusRef.element,
            colorPalette = configuration.colorPalette,
            localization = Localization2(
                layoutDirection = layoutDirectionOf(configuration.localization.layoutDirection.name),
                strings = configuration.localization.strings
            ),
            menuItem = specialPagesEntries,
            navigationItems = navigationItems,
            pages = pages,
            darkTheme = darkTheme,
            hasSplash = hasSplash,
            appName = appName,
            splashImage = splashImage,
            isTablet = isTablet,
            specialPagesEntries = configuration.specialPagesEntries,
            hasAds = hasAds,
            timeoutMillis = timeoutMillis
        )
    }
}
