/*
 * Builds the Compose UI of the "more" screen: a title, navigation entries, an optional family-mode
 * switch, the user id with a copy action, phone number, subscription end date, a login or logout
 * row and an account-deletion link. SettingsScreen reads uiState, subscriptionState and the copy
 * countdown from MoreSettingsViewModel, takes authState and the safe-mode flow from its caller,
 * and keeps its own saveable flag for each dialog. Logout, deletion and single sign-on are started
 * here but report back only through uiState, which LaunchedEffect blocks turn into dialogs or the
 * onLogoutSuccess callback. Google sign-in runs in two halves: signInWithGoogle launches the One
 * Tap intent, and the launcher's result callback turns the returned ID token into a Firebase
 * credential for viewModel.launchSync.
 */
package app.ui.more

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.hiltViewModel
import app.infopopup.LoginErrorPopup
import app.component.SystemBarsColor
import app.layout2.Placeholder as LoadingIndicator
import app.localization.stringResource as localizedString
import app.resources.loadDrawable
import app.theme.defaultColorOnBackground as Secondary
import app.theme.defaultPrimary as Primary
import app.theme.textPrimary
import app.theme.textSecondary
import app.theme2.MenuItem
import app.ui.helpers.CopyTextButton as UserIdLabel
import coil.compose.AsyncImage as RemoteImage
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.app1001.android.R

/**
 * Lays out the title and one 52dp tappable row per menu item. The list comes from a lambda that is
 * invoked while composing, so each recomposition of the inner column reads it afresh.
 */
@Composable
fun MoreNavMenu(
    moreNavMenus: () -> List<MenuItem>,
    onNavItemClick: (MenuItem) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(36.dp))
        // The explicit fontSize and fontWeight override those of the h2 style. statusBarsPadding
        // adds the status bar inset on top of the 36dp spacer.
        Text(
            modifier = Modifier.padding(horizontal = 42.dp).statusBarsPadding(),
            text = localizedString(R.string.more),
            style = MaterialTheme.typography.h2,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp,
            color = titleColor(ElevateLocals.colorPalette.primary),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column {
            moreNavMenus().forEach { menuItem ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clickable { onNavItemClick(menuItem) }
                        .height(52.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When no drawable resolves for the icon, a 35dp spacer takes its place so
                    // every label starts at the same x. Size is applied before padding, so the
                    // tinted icon is drawn within 35 - 2*4 = 27dp.
                    loadDrawable(menuItem.icon)?.let {
                        Image(
                            painter = it,
                            contentDescription = menuItem.label,
                            modifier = Modifier.size(35.dp).padding(4.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(ElevateLocals.colorPalette.primary),
                        )
                    } ?: Spacer(modifier = Modifier.size(35.dp))
                    Spacer(modifier = Modifier.width(7.dp))
                    Text(text = menuItem.label, color = ElevateLocals.colorPalette.textPrimary, fontSize = 18.sp)
                }
            }
        }
    }
}

/**
 * Puts a title on the start side and a SwitchButton on the end side, pushed apart by SpaceBetween.
 * The toggle shows only the caller's checked value, and onSelect is the only way a tap is
 * reported.
 */
@Composable
fun SettingsSwitchRow(
    checked: Boolean,
    icon: String,
    title: String,
    onSelect: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(52.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty icon string skips the network image. With an icon the title starts after 32
            // + 35 + 8 = 75dp, and without one after 32dp. The family-mode row passes "" and so
            // gets the 32dp case.
            if (icon.isNotEmpty()) {
                Spacer(modifier = Modifier.height(35.dp).width(32.dp))
                // The same solid colour painter is used while loading, on failure and for a null
                // model, so the 35dp slot never shows empty.
                RemoteImage(
                    model = icon,
                    contentDescription = null,
                    modifier = Modifier.size(35.dp),
                    placeholder = ColorPainter(ElevateLocals.colorPalette.imageBackground),
                    error = ColorPainter(ElevateLocals.colorPalette.imageBackground),
                    fallback = ColorPainter(ElevateLocals.colorPalette.imageBackground),
                )
                Spacer(modifier = Modifier.width(8.dp))
            } else {
                Spacer(modifier = Modifier.height(35.dp).width(32.dp))
            }
            Text(text = title, color = ElevateLocals.colorPalette.textPrimary, fontSize = 18.sp)
        }
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center,
        ) {
            SwitchButton(checked = checked, onSelect = onSelect)
        }
    }
}

@Composable
fun SettingsScreen(
    viewModel: MoreSettingsViewModel = hiltViewModel(),
    isSafeModeEnable: StateFlow<SafeModeActivationState>,
    moreNavMenus: List<MenuItem>,
    onNavItemClick: (MenuItem) -> Unit,
    authState: AuthState,
    onLoginClick: () -> Unit,
    onLogoutSuccess: () -> Unit,
    onEnableSafeModeSwitch: () -> Unit,
) {
    // The status bar is transparent so the screen draws beneath it. statusBarsPadding on the title
    // keeps the text clear of it.
    SystemBarsColor(
        statusBarColor = Color.Transparent,
        navigationBarColor = ElevateLocals.colorPalette.background,
    )

    val context = LocalContext.current

    // The scope is tied to this composition. The Google sign-in started from the SSO effect runs
    // in it rather than in the effect's own scope, so a change of ssoLoginRequest does not cancel
    // a sign-in already under way.
    val coroutineScope = rememberCoroutineScope()

    val uiState by viewModel.uiState.collectAsState()
    val safeModeState by isSafeModeEnable.collectAsState()
    val subscriptionState by viewModel.subscriptionState.collectAsState()

    // rememberSaveable keeps each open dialog across configuration changes and saved-state
    // restores. Flags are raised by taps or by the uiState effect below, and are lowered only in
    // the dialogs' own callbacks.
    var showLogoutDialog by rememberSaveable { mutableStateOf(false) }
    var showDeleteProfileDialog by rememberSaveable { mutableStateOf(false) }
    var showAccountNotExistsDialog by rememberSaveable { mutableStateOf(false) }
    var showAccountNoLongerValidDialog by rememberSaveable { mutableStateOf(false) }
    var showAccountDeletedDialog by rememberSaveable { mutableStateOf(false) }
    var showDeleteErrorDialog by rememberSaveable { mutableStateOf(false) }

    // This is the second half of Google sign-in. Only RESULT_OK is handled, so a cancel or any
    // other code leaves the screen as it is, and a null ID token is dropped too. The token becomes
    // a Firebase credential with a null access token and is passed to launchSync.
    val signInLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val oneTapClient = Identity.getSignInClient(context)
                val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
                val idToken = credential.googleIdToken
                if (idToken != null) {
                    val googleCredentials = GoogleAuthProvider.getCredential(idToken, null)
                    viewModel.launchSync(googleCredentials)
                }
            }
        },
    )

    // Reserves 80dp at the bottom. The delete-account link aligns to the bottom centre of the
    // space that remains.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 80.dp),
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.TopCenter),
        ) {
            Spacer(modifier = Modifier.height(36.dp))
            Text(
                modifier = Modifier.padding(horizontal = 42.dp).statusBarsPadding(),
                text = localizedString(R.string.more),
                style = MaterialTheme.typography.h1,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
                color = titleColor(ElevateLocals.colorPalette.primary),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(modifier = Modifier.padding(horizontal = getScreenPadding())) {
                // The family-mode switch appears only when the safe-mode feature is enabled and a
                // user is logged in. A tap only calls onEnableSafeModeSwitch, so the switch
                // changes only when the caller's flow emits a new enableSafeModeSwitch.
                if (safeModeState.isSafeModeEnable && authState.isLoggedIn) {
                    SettingsSwitchRow(
                        checked = safeModeState.enableSafeModeSwitch,
                        icon = "",
                        title = localizedString(R.string.familyModeFeatureName),
                        onSelect = onEnableSafeModeSwitch,
                    )
                }
                moreNavMenus.forEach { menuItem ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onNavItemClick(menuItem) }
                            .height(52.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Uses the same icon fallback as MoreNavMenu, but without the inner 4dp
                        // padding, so icons here fill the full 35dp.
                        loadDrawable(menuItem.icon)?.let {
                            Image(
                                painter = it,
                                contentDescription = menuItem.label,
                                modifier = Modifier.height(35.dp).width(35.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(ElevateLocals.colorPalette.primary),
                            )
                        } ?: Spacer(modifier = Modifier.height(35.dp).width(35.dp))
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(text = menuItem.label, color = ElevateLocals.colorPalette.textPrimary, fontSize = 18.sp)
                    }
                }

                val userId = viewModel.userId
                if (userId.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp),
                    ) {
                        // The countdown drives the label. Above zero it passes Primary and alpha
                        // 1, and at zero or below it passes Secondary and alpha 0. A tap on the
                        // label calls copyUserId.
                        val copyCountdown = viewModel.userIdCopyCountdown.collectAsState().value
                        Text(
                            text = localizedString(R.string.userId),
                            color = ElevateLocals.colorPalette.textSecondary,
                            fontSize = 18.sp,
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        UserIdLabel(
                            userId,
                            userIdCopiedColor(copyCountdown),
                            userIdCopiedAlpha(copyCountdown),
                        ) {
                            viewModel.copyUserId()
                        }
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))

                if (authState.isLoggedIn) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp),
                    ) {
                        // getPhoneNumber is called on each recomposition of this block rather than
                        // collected from a flow.
                        val phoneNumber = viewModel.getPhoneNumber()
                        Row {
                            Text(
                                text = localizedString(R.string.phoneNumber) + ":",
                                color = ElevateLocals.colorPalette.textSecondary,
                                fontSize = 18.sp,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // Forcing left-to-right keeps a leading plus sign and the digit groups
                            // in their written order when the surrounding layout is right-to-left.
                            Text(
                                text = phoneNumber,
                                color = ElevateLocals.colorPalette.textSecondary,
                                fontSize = 18.sp,
                                style = TextStyle(textDirection = TextDirection.Ltr),
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))

                // Loading takes priority over data. While isLoading is true, a shimmer bar shows
                // regardless of login state. After that, the end date shows only when it is
                // non-empty and the user is logged in; otherwise this slot stays empty.
                if (subscriptionState.isLoading) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp, end = 16.dp)
                            .clip(RoundedCornerShape(4)),
                    ) {
                        // Empty text with an explicit 32dp height gives the placeholder a visible
                        // size.
                        PlaceholderText("", true, Modifier.fillMaxWidth().height(32.dp))
                    }
                } else if (subscriptionState.endDate.isNotEmpty() && authState.isLoggedIn) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp),
                    ) {
                        Row {
                            Text(
                                text = localizedString(R.string.subscriptionEndDate),
                                color = ElevateLocals.colorPalette.textSecondary,
                                fontSize = 18.sp,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = MoreSettingsViewModel.formatSubscriptionEndDate(subscriptionState.endDate),
                                color = ElevateLocals.colorPalette.textSecondary,
                                fontSize = 18.sp,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // One row serves both actions. When logged in, it opens the logout
                            // confirmation rather than logging out directly; when logged out, it
                            // hands off to onLoginClick.
                            if (authState.isLoggedIn) {
                                showLogoutDialog = true
                            } else {
                                onLoginClick()
                            }
                        }
                        .height(52.dp)
                        .padding(start = 42.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.login_icon),
                        contentDescription = "",
                        modifier = Modifier.height(18.dp).width(18.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(ElevateLocals.colorPalette.accent),
                    )
                    Spacer(modifier = Modifier.width(11.dp))
                    Text(
                        text = localizedString(if (authState.isLoggedIn) R.string.logout else R.string.login),
                        color = ElevateLocals.colorPalette.accent,
                        fontSize = 18.sp,
                    )
                }
            }
        }

        // The delete-account link exists only while logged in. Tapping it opens a confirmation
        // first rather than deleting.
        if (authState.isLoggedIn) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .clickable { showDeleteProfileDialog = true },
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = localizedString(R.string.deleteAccount),
                    modifier = Modifier.padding(12.dp),
                    color = ElevateLocals.colorPalette.error,
                    fontSize = 14.sp,
                )
            }
        }
    }

    // Confirming closes the dialog and calls logout. Navigation away waits for the isLoggedOut
    // effect further down.
    if (showLogoutDialog) {
        InfoDialog(
            messageRes = R.string.detailedLogoutQuestion,
            dismissTextRes = R.string.cancel,
            confirmTextRes = R.string.logout,
            onDismiss = { showLogoutDialog = false },
            onConfirm = {
                showLogoutDialog = false
                viewModel.logout()
            },
        )
    }

    // Confirming starts deleteAccount. Its outcome returns as isAccountDeleted or
    // isDeleteAccountError in uiState, which the effect below turns into one of the result
    // dialogs.
    if (showDeleteProfileDialog) {
        InfoDialog(
            messageRes = R.string.deleteProfileDescription,
            dismissTextRes = R.string.cancel,
            onDismiss = { showDeleteProfileDialog = false },
            onConfirm = {
                showDeleteProfileDialog = false
                viewModel.deleteAccount()
            },
        )
    }

    // The single-button result dialogs pass an empty onDismiss, so their flag is cleared only
    // through onConfirm. This one just closes. The next three also call onLogoutSuccess, so the
    // caller leaves the screen after an invalid account, a completed deletion or a failed deletion
    // alike.
    if (showAccountNotExistsDialog) {
        InfoDialog(
            messageRes = R.string.accountNotExistsErrorDescription,
            isSingleButton = true,
            onDismiss = {},
            onConfirm = { showAccountNotExistsDialog = false },
        )
    }

    if (showAccountNoLongerValidDialog) {
        InfoDialog(
            messageRes = R.string.accountNoLongerValid,
            isSingleButton = true,
            onDismiss = {},
            onConfirm = {
                showAccountNoLongerValidDialog = false
                onLogoutSuccess()
            },
        )
    }

    if (showAccountDeletedDialog) {
        InfoDialog(
            messageRes = R.string.accountSuccessfullyDeleted,
            isSingleButton = true,
            onDismiss = {},
            onConfirm = {
                showAccountDeletedDialog = false
                onLogoutSuccess()
            },
        )
    }

    if (showDeleteErrorDialog) {
        InfoDialog(
            messageRes = R.string.errorDeletingAccount,
            isSingleButton = true,
            onDismiss = {},
            onConfirm = {
                showDeleteErrorDialog = false
                onLogoutSuccess()
            },
        )
    }

    // a Google or Facebook sign-in that was refused
    if (uiState.isError) {
        // The close callback sets isError to false in languageSource's current value.
        LoginErrorPopup(R.string.loginErrorTitle, R.string.loginErrorDescription) { viewModel.languageSource.update { it.copy(isError = false) } }
    }

    if (uiState.isLoading) {
        LoadingIndicator()
    }

    // Keyed on both values, so the check re-runs when either changes. onLogoutSuccess fires only
    // once the view model reports isLoggedOut and the caller's authState no longer shows a login,
    // in whichever order the two arrive.
    LaunchedEffect(uiState.isLoggedOut, authState) {
        if (uiState.isLoggedOut == true && !authState.isLoggedIn) {
            onLogoutSuccess()
        }
    }

    // Restarts on every new uiState and maps each outcome flag to its dialog. It only ever sets
    // flags to true. Several can be raised from the same state, and those dialogs are then
    // composed together.
    LaunchedEffect(uiState) {
        if (uiState.isAccountNotExists) {
            showAccountNotExistsDialog = true
        }
        if (uiState.isAccountNoLongerValid) {
            showAccountNoLongerValidDialog = true
        }
        if (uiState.isDeleteAccountError) {
            showDeleteErrorDialog = true
        }
        if (uiState.isAccountDeleted) {
            showAccountDeletedDialog = true
        }
    }

    // Keyed on ssoLoginRequest rather than on the provider, so each new request value starts a
    // fresh sign-in even when the provider is the same. A provider other than GOOGLE or FACEBOOK
    // does nothing.
    LaunchedEffect(uiState.ssoLoginRequest) {
        when (uiState.ssoProvider) {
            Provider.GOOGLE -> {
                coroutineScope.launch {
                    // The failure callback is empty, so a One Tap ApiException is only logged
                    // inside signInWithGoogle.
                    signInWithGoogle(context, signInLauncher) {}
                }
            }

            Provider.FACEBOOK -> {
                // A new CallbackManager is created per request. The same instance goes to logIn
                // and registerCallback, which routes the result to this FacebookLoginCallback. Its
                // first lambda forwards a credential to launchSync, and its second does nothing.
                val callbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
                // WEB_ONLY restricts login to the web dialog rather than the installed Facebook
                // app. The context must be an ActivityResultRegistryOwner, otherwise the cast
                // throws ClassCastException. Only the email and public_profile permissions are
                // requested.
                loginManager.logIn(
                    context as ActivityResultRegistryOwner,
                    callbackManager,
                    listOf("email", "public_profile"),
                )
                loginManager.registerCallback(
                    callbackManager,
                    FacebookLoginCallback(
                        { credential -> viewModel.launchSync(credential) },
                        {},
                    ),
                )
            }

            else -> Unit
        }
    }
}

/**
 * Draws a 24dp circular card filled with a single colour. The card's CircleShape clips the
 * rectangular background to a circle.
 */
@Composable
fun AccountAvatarButton(
    modifier: Modifier = Modifier,
    color: Color,
) {
    Card(
        modifier = modifier.size(24.dp),
        shape = CircleShape,
    ) {
        Box(modifier = Modifier.background(color, RectangleShape))
    }
}

/**
 * onCheckedChange = null leaves the Switch itself without a click handler, so taps reach the
 * card's clickable and the shown state follows only the checked argument. Padding comes before
 * clickable, so the outer 8dp on each side is not tappable.
 */
@Composable
fun SwitchButton(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onSelect: () -> Unit,
) {
    Card(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable { onSelect() },
        shape = RoundedCornerShape(16),
    ) {
        Switch(checked = checked, onCheckedChange = null)
    }
}

/**
 * While isLoading is true, the text is covered by a placeholder in the palette's placeholder
 * colour with a shimmer highlight. Otherwise it is a plain Text with the same modifier.
 */
@Composable
fun PlaceholderText(
    text: String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isLoading) {
        val highlight = PlaceholderHighlight.shimmer()
        Text(
            text = text,
            modifier = modifier.placeholder(
                visible = true,
                color = ElevateLocals.colorPalette.placeholder,
                highlight = highlight,
            ),
        )
    } else {
        Text(text = text, modifier = modifier)
    }
}

/**
 * Above zero means a copy is still being signalled: 3 gives 1f, while 0 or -1 gives 0f.
 * userIdCopiedColor uses the same threshold, so colour and alpha switch together.
 */
fun userIdCopiedAlpha(copyCountdown: Int): Float {
    return if (copyCountdown <= 0) 0f else 1f
}

fun userIdCopiedColor(copyCountdown: Int): Color {
    return if (copyCountdown <= 0) Secondary else Primary
}

/**
 * Reads LocalConfiguration, so callers recompose when the configuration changes.
 */
@Composable
fun getScreenPadding(): Dp {
    val configuration = LocalConfiguration.current
    return if (configuration.screenWidthDp >= 0) 0.dp else 0.dp
}

// Starts the One Tap sign-in flow and hands its intent to the launcher; onFailure runs on ApiException.
suspend fun signInWithGoogle(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onFailure: () -> Unit,
) {
    val webClientId = context.getString(R.string.default_web_client_id)
    val oneTapClient = Identity.getSignInClient(context)
    // Requests only a Google ID token issued for webClientId as the server client id.
    // setFilterByAuthorizedAccounts(false) lets the user pick any Google account on the device,
    // not only accounts that have already authorised the app.
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(webClientId)
                .setFilterByAuthorizedAccounts(false)
                .build(),
        )
        .build()
    try {
        // await suspends until One Tap returns a pending intent. Launching its intent sender hands
        // control to the signInLauncher callback in SettingsScreen.
        val result = oneTapClient.beginSignIn(signInRequest).await()
        val intentSender = result.pendingIntent.intentSender
        launcher.launch(IntentSenderRequest.Builder(intentSender).build())
    } catch (e: Exception) {
        Timber.tag("signInWithGoogle").e(e)
        if (e is ApiException) {
            onFailure()
        }
    }
}
