/*
 * Renders the voucher redemption screen: a code field, a Redeem button with inline error text and
 * a countdown display, legal and support links, and a success view once redemption succeeds.
 * VoucherScreen keeps the typed code, the focus flag and an enable flag as local Compose state,
 * and reads loading, success, error and countdown values from SubscriptionsViewModel. Tapping
 * Redeem, or the guarded keyboard action, passes the raw typed code to onValidateVoucher. The view
 * model's resulting state switches the screen between VoucherScreenContent and
 * RedeemSuccessContent and drives the analytics effect. A mail intent for contacting support is
 * built here and handed down to the button and the footer.
 */
package app.subscription2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.Analytics3
import app.localization.stringResource
import app.theme.AppTheme as AppStyle
import app.theme.ElevateLocals.colorPalette as LocalAppColors
import app.theme.textPrimary
import app.theme.textSecondary
import app.localization.formatStringResource
import app.theme.dimmed
import app.ui.VoucherCodeVisualTransformation
import app.util.validatedVoucherCode
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import timber.log.Timber
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * Builds the "HH : MM : SS" text shown on the Redeem button while a countdown runs. Zero or
 * negative input gives an empty string. Hours are not wrapped at 24, and padTwoDigits leaves
 * values of 100 or more at their full width.
 */
fun formatDuration(durationInSec: Int): String {
    return if (durationInSec > 0) {
        // Worked example: 3725 seconds gives 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 125 / 60 =
        // 2 minutes and 3725 % 60 = 5 seconds, so the result is "01 : 02 : 05".
        padTwoDigits(durationInSec / 3600) +
            " : " +
            padTwoDigits((durationInSec % 3600) / 60) +
            " : " +
            padTwoDigits(durationInSec % 60)
    } else {
        ""
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VoucherScreen(
    viewModel: SubscriptionsViewModel = hiltViewModel(),
    userMuid: String,
    onDismiss: () -> Unit,
    redeemSucceeded: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    layoutDirection: LayoutDirection = LayoutDirection.Ltr,
) {
    // The typed code lives only in this composable, not in the view model. It is read both when
    // validating and when the analytics effect runs, so it must not be cleared before the redeem
    // result arrives.
    val voucherCode = remember { mutableStateOf("") }
    val redeemSuccess = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Together with isVoucherEnabled, this decides whether the Redeem button is enabled. While the
    // countdown runs, the button is disabled and shows countdownSeconds in place of its label.
    val isCountdownRunning = viewModel.isCountdownRunning.collectAsState().value
    val countdownSeconds = viewModel.countdownSeconds.collectAsState().value
    val focusRequester = remember { FocusRequester() }
    // Mirrors the text field's focus through onEnableChange. VoucherScreenContent uses it to
    // switch between its focused and unfocused layouts.
    val isFocused = remember { mutableStateOf(false) }
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val sendMailAddress = stringResource(R.string.contactUsEmailAddress)
    val sendMailSubject = stringResource(R.string.contactUsEmailSubject)
    // The support mail body is the localized body text, a newline, the subject string, a colon and
    // the user's id. Support can therefore identify the account from the message alone.
    val sendMailText = stringResource(R.string.contactUsEmailBody) +
        "\n" + stringResource(R.string.contactUsEmailSubject) +
        ":" + userMuid

    // The status bar icons follow the success state, so the icon style flips when the success view
    // replaces the form.
    SystemBarsColor(
        statusBarColor = AppStyle.colors.surface,
        navigationBarColor = AppStyle.colors.primary,
        darkIcons = viewState.isRedeemedSuccess
    )

    // Clears the result of a previous redeem attempt when the screen is opened
    LaunchedEffect(key1 = "firstLaunch", block = {
        viewModel.mutableUiState.update {
            // Resetting errorCode to "UNKNOWN" also drops a stale "USER_BLOCKED" from an earlier
            // visit. Without this, the Redeem button would keep routing to contact support and the
            // old error text would reappear.
            it.copy(
                isLoading = false,
                isRedeemedSuccess = false,
                isError = false,
                errorCode = "UNKNOWN",
                errorData = ErrorData()
            )
        }
    })

    // Starts true and is only changed through the onCountdownFinished callback given to
    // VoucherScreenContent.
    val isVoucherEnabled = remember { mutableStateOf(true) }

    // This runs in an effect keyed on the success and error flags, and reads the current text
    // field value as the voucher. On success it also sends the failed attempt count and the failed
    // codes as a JSON array string.
    LaunchedEffect(viewState.isRedeemedSuccess, viewState.isError) {
        if (viewState.isRedeemedSuccess) {
            Analytics3.get().track {
                name = "successful_voucher_entered"
                // failedVoucherAttempts and failedVouchersCode come from the view model's state,
                // not from this screen's local state.
                putProperty("attempts", viewState.failedVoucherAttempts.toString())
                putProperty(
                    "attemptedVouchers",
                    JSONArray(viewState.failedVouchersCode.toTypedArray()).toString()
                )
                // The logged code is the current field text passed through validatedVoucherCode,
                // not the raw input.
                putProperty("voucher", validatedVoucherCode(voucherCode.value))
            }
        } else if (viewState.isError) {
            // The analytics event sends only the code; the error code is written to the debug log
            // alone.
            Timber.d("redeemVoucherState.errorCode = ${viewState.errorCode}")
            Analytics3.get().track {
                name = "invalid_voucher_entered"
                putProperty("voucher", validatedVoucherCode(voucherCode.value))
            }
        }
    }

    // On success the gradient and top padding are dropped. Otherwise the four evenly spaced colour
    // stops give solid primary over the top third, a blend through the middle third and solid
    // background at the bottom.
    val screenModifier = if (viewState.isRedeemedSuccess) {
        Modifier.fillMaxSize()
    } else {
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        AppStyle.colors.primary,
                        AppStyle.colors.primary,
                        AppStyle.colors.background,
                        AppStyle.colors.background
                    )
                )
            )
            .padding(top = 8.dp)
    }

    Surface(
        modifier = screenModifier,
        contentColor = AppStyle.colors.background
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // A single lazy item holds the whole screen, so the content scrolls as one block when
            // it is taller than the viewport, for example while the keyboard is shown.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // The close button stays above both the form and the success view, and it
                    // always calls onDismiss.
                    ProvideLayoutDirection(onClose = onDismiss, layoutDirection = layoutDirection)
                    if (viewState.isRedeemedSuccess) {
                        RedeemSuccessContent(
                            modifier = Modifier.fillMaxWidth(),
                            redeemSucceeded = redeemSucceeded
                        )
                    } else {
                        // Validation clears focus and hides the keyboard before calling the view
                        // model. Clearing focus fires onFocusChanged, so the content also returns
                        // to its unfocused layout. The button is enabled only when the enable flag
                        // is set and no countdown is running.
                        VoucherScreenContent(
                            isFocused = isFocused.value,
                            viewState = viewState,
                            voucherCode = voucherCode.value,
                            onVoucherValidate = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                                viewModel.onValidateVoucher(voucherCode.value)
                            },
                            interactionSource = interactionSource,
                            focusRequester = focusRequester,
                            contactUs = {
                                val intent = Intent(Intent.ACTION_SENDTO).apply {
                                    // ACTION_SENDTO with a "mailto:" URI limits the chooser to
                                    // apps that handle email. The address, subject and body travel
                                    // as extras.
                                    data = Uri.parse("mailto:")
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf(sendMailAddress))
                                    putExtra(Intent.EXTRA_SUBJECT, sendMailSubject)
                                    putExtra(Intent.EXTRA_TEXT, sendMailText)
                                }
                                try {
                                    // When no email app is installed, the exception is only logged
                                    // and the user gets no on-screen feedback.
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Timber.e(e)
                                }
                            },
                            isButtonEnabled = isVoucherEnabled.value && !isCountdownRunning,
                            isLoading = viewState.isLoading,
                            viewModel = viewModel,
                            remainingSeconds = countdownSeconds,
                            openPrivacyAndPolicy = openPrivacyAndPolicy,
                            openTermsOfService = openTermsOfService,
                            onEnableChange = { isFocused.value = it },
                            onTextChange = { voucherCode.value = it },
                            onCountdownFinished = { isVoucherEnabled.value = it }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only the close button is composed under the given LocalLayoutDirection. With the default Ltr it
 * sits on the left, and with Rtl it mirrors. The rest of the screen keeps the ambient direction.
 */
@Composable
fun ProvideLayoutDirection(
    onClose: () -> Unit,
    layoutDirection: LayoutDirection = LayoutDirection.Ltr,
) {
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        IconButton(onClick = onClose) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * Lays out the redeem form. When isFocused is true, the cards image moves behind the form, and a
 * 130 dp vertical padding lets the form overlap it. Otherwise the image sits at the top of the
 * column. The Redeem button and the keyboard action share the same enable rules. Focus changes and
 * text edits are not stored here; they go back to the caller through onEnableChange and
 * onTextChange.
 */
@Composable
fun VoucherScreenContent(
    modifier: Modifier = Modifier,
    isFocused: Boolean,
    viewState: SubscriptionViewState,
    voucherCode: String,
    onVoucherValidate: () -> Unit,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    contactUs: () -> Unit,
    isButtonEnabled: Boolean,
    isLoading: Boolean,
    viewModel: SubscriptionsViewModel,
    remainingSeconds: Int,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    onEnableChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    onCountdownFinished: (Boolean) -> Unit,
) {
    Box(modifier = modifier) {
        // While the input is focused the cards image is drawn behind the form under a blurred gradient
        if (isFocused) {
            Image(
                painter = painterResource(id = R.drawable.voucher_cards),
                contentDescription = "voucher cards",
                modifier = Modifier
                    .size(370.dp, 316.dp)
                    .padding(horizontal = 16.dp)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(316.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                dimmed(AppStyle.colors.primary),
                                dimmed(AppStyle.colors.primary),
                                dimmed(AppStyle.colors.background),
                                dimmed(AppStyle.colors.background)
                            )
                        )
                    )
                    .blur(200.dp)
            )
        }
        // The 130 dp vertical padding applies only in the focused layout, where the image is drawn
        // outside this column in the enclosing Box.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = if (isFocused) 130.dp else 0.dp),
        ) {
            // In the unfocused layout the image takes its full height inside the column, pushing
            // the title and input below it.
            if (!isFocused) {
                Image(
                    painter = painterResource(id = R.drawable.voucher_cards),
                    contentDescription = "voucher cards",
                    modifier = Modifier.size(375.dp, 316.dp)
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.redeemVoucher),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Field focus and text go back to the caller, which owns both values, so this card is
            // stateless.
            VoucherInputCard(
                modifier = Modifier.fillMaxWidth(),
                interactionSource = interactionSource,
                focusRequester = focusRequester,
                onEnableChange = onEnableChange,
                onTextChange = onTextChange,
                voucherCode = voucherCode,
                // The keyboard's action validates only when the Redeem button would.
                onVoucherValidate = {
                    if (voucherCode.isNotEmpty() && isButtonEnabled && viewState.errorCode != "USER_BLOCKED") {
                        // The extra "USER_BLOCKED" check matters because the button calls
                        // contactUs in that state, while the keyboard path would otherwise submit
                        // the code again.
                        onVoucherValidate()
                    }
                }
            )
            // The message shows only while the field has text and the state reports an error, so
            // clearing the field also hides it.
            VoucherErrorMessage(voucherCode = voucherCode, viewState = viewState)
            Spacer(modifier = Modifier.height(16.dp))
            // When the server reports "USER_BLOCKED", the same button opens the support mail
            // instead of validating. It still needs a non-empty code and the enable flag to be
            // clickable.
            Button(
                onClick = {
                    if (viewState.errorCode == "USER_BLOCKED") {
                        contactUs()
                    } else {
                        onVoucherValidate()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = voucherCode.isNotEmpty() && isButtonEnabled,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = LocalAppColors.current.primary,
                    backgroundColor = LocalAppColors.current.primary,
                    disabledBackgroundColor = Color(0xFF2E2F42)
                )
            ) {
                // Content priority is the loading spinner first, then the countdown while seconds
                // remain, then the "redeem" label.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = LocalAppColors.current.textPrimary
                    )
                } else if (remainingSeconds > 0) {
                    // Example: remainingSeconds = 90 shows "00 : 01 : 30".
                    Text(text = formatDuration(remainingSeconds), color = LocalAppColors.current.textPrimary)
                } else {
                    Text(text = stringResource(R.string.redeemVoucher), color = LocalAppColors.current.textPrimary)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            LegalFooter(
                contactUs = contactUs,
                openPrivacyAndPolicy = openPrivacyAndPolicy,
                openTermsOfService = openTermsOfService
            )
        }
    }
}

@Composable
fun VoucherInputCard(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    onEnableChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    voucherCode: String,
    onVoucherValidate: () -> Unit,
) {
    // Holds a single-line field whose visual transformation changes only how the code is
    // displayed. onTextChange receives the untransformed text.
    Card(
        modifier = modifier
    ) {
        // The IME action is Search, so onSearch is the path normally triggered. onDone is handled
        // the same way. Both run the caller's guarded validate and then report the field as
        // unfocused.
        TextField(
            visualTransformation = VoucherCodeVisualTransformation(),
            keyboardActions = KeyboardActions(onDone = {
                onVoucherValidate()
                onEnableChange(false)
            }, onSearch = {
                onVoucherValidate()
                onEnableChange(false)
            }),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Search
            ),
            textStyle = TextStyle(color = LocalAppColors.current.textPrimary),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFF2E2F42),
                unfocusedContainerColor = Color(0xFF2E2F42),
                disabledContainerColor = Color(0xFF2E2F42),
                cursorColor = LocalAppColors.current.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            shape = RectangleShape,
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.background)
                .focusRequester(focusRequester)
                .onFocusChanged { onEnableChange(it.isFocused) },
            value = voucherCode,
            onValueChange = { onTextChange(it) },
            placeholder = {
                Text(text = stringResource(R.string.redeemVoucher))
            },
            leadingIcon = {
                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            },
            trailingIcon = {
                if (voucherCode.isNotEmpty()) {
                    // Clearing sets the code to an empty string. This also disables the Redeem
                    // button and hides any error message, since both require a non-empty code.
                    IconButton(onClick = { onTextChange("") }) {
                        Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                    }
                }
            },
            singleLine = true,
            interactionSource = interactionSource
        )
    }
}

/**
 * Left-pads single-digit values with a zero, so 7 becomes "07" and 12 stays "12". It is only
 * called from formatDuration, which passes non-negative values.
 */
fun padTwoDigits(number: Int): String =
    if (number < 10) {
        "0$number"
    } else {
        "$number"
    }

/**
 * Maps the server error code to a localized line under the input. It is a ColumnScope extension so
 * it can use align(CenterHorizontally).
 */
@Composable
fun ColumnScope.VoucherErrorMessage(
    voucherCode: String,
    viewState: SubscriptionViewState,
    modifier: Modifier = Modifier,
) {
    if (voucherCode.isNotEmpty() && viewState.isError) {
        // attempts arrives as a string. A null or non-numeric value becomes 0, which selects the
        // generic "incorrect" message below.
        val attempts = viewState.errorData?.attempts?.toIntOrNull() ?: 0
        val errorMessage = when (viewState.errorCode) {
            "USER_BLOCKED" -> {
                stringResource(R.string.voucherPermaBlock)
            }
            "INVALID_VOUCHER_CODE" -> {
                // Only 1 to 3 attempts show the remaining-attempts warning, with the raw attempts
                // string as its argument. For example, "2" shows the warning with 2, while "5",
                // "0" or "abc" all fall back to voucherSeemsIncorrect.
                if (attempts <= 3 && attempts != 0) {
                    formatStringResource(
                        R.string.attemptsBeforeLock, formatArgs = arrayOf(
                            viewState.errorData?.attempts.toString()
                        )
                    )
                } else {
                    stringResource(R.string.voucherSeemsIncorrect)
                }
            }
            "TOO_MANY_ATTEMPTS" -> {
                stringResource(R.string.youReachedMaximumAttempts)
            }
            else -> {
                // Any other code gets the generic text, including the "UNKNOWN" value set on
                // launch. That value only shows if isError also becomes true.
                stringResource(R.string.unknown_error_description)
            }
        }
        Text(
            text = errorMessage,
            modifier = modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 8.dp),
            color = LocalAppColors.current.error,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}

/**
 * Shown once the view model reports a successful redeem. Both the system back gesture and the OK
 * button call redeemSucceeded, so leaving this view always goes through the caller's success
 * handling.
 */
@Composable
fun RedeemSuccessContent(modifier: Modifier, redeemSucceeded: () -> Unit) {
    // Intercepts back presses while this view is composed, so back does not skip the success
    // callback.
    BackHandler(onBack = { redeemSucceeded() })
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ContentScale.Inside only scales the banner down to fit the 211 dp area and never
        // enlarges it.
        Image(
            painter = painterResource(
                id = R.drawable.subscribe_banner
            ),
            contentDescription = "header",
            modifier = Modifier
                .fillMaxWidth()
                .height(211.dp),
            contentScale = ContentScale.Inside
        )
        Text(
            text = stringResource(R.string.congratulationsWelcomeToPremium),
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            color = AppStyle.colors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center
        )
        // The spacers and texts reuse the caller's modifier, so each one also picks up whatever
        // the caller set, here fillMaxWidth.
        Spacer(modifier = modifier.height(32.dp))
        Icon(
            painter = painterResource(
                id = R.drawable.premium_logo
            ),
            contentDescription = "voucher redeemed successfully",
            modifier = Modifier.size(71.dp, 45.dp),
            tint = AppStyle.colors.primary
        )
        Spacer(modifier = modifier.height(32.dp))
        Text(
            text = stringResource(R.string.voucherSuccessfullyRedeemed),
            modifier = modifier.padding(horizontal = 10.dp),
            color = AppStyle.colors.textSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraLight,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = modifier.height(32.dp))
        Text(
            text = stringResource(R.string.happyStreaming),
            modifier = modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center),
            color = AppStyle.colors.textSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraLight,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = modifier.height(100.dp))
        Button(
            onClick = { redeemSucceeded() },
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = AppStyle.colors.primary,
                backgroundColor = AppStyle.colors.primary,
                disabledBackgroundColor = dimmed(AppStyle.colors.primary)
            )
        ) {
            Text(text = "OK")
        }
    }
}

/**
 * Builds two tappable annotated lines. The first holds the "by tapping" text with the privacy
 * policy and terms links. The second holds the assistance text with the support link. Taps are
 * dispatched by the annotation's value, not its tag name.
 */
@Composable
fun LegalFooter(
    contactUs: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val termsOfService = stringResource(R.string.termsOfService)
    val privacyPolicy = stringResource(R.string.privacyPolicy)
    // Each segment pushes a string annotation before appending its text. The click handlers
    // compare against the annotation values, which are the TAG_ constants.
    val legalFooterString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = AppStyle.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
            )
        ) {
            pushStringAnnotation(tag = TAG_INTRO, annotation = TAG_INTRO)
            append(stringResource(R.string.byTappingRedeem))
        }
        withStyle(
            SpanStyle(
                color = AppStyle.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        ) {
            pushStringAnnotation(tag = "privacyPolicy", annotation = TAG_PRIVACY_POLICY)
            append(" $privacyPolicy")
        }
        withStyle(
            SpanStyle(
                color = AppStyle.colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Light,
            )
        ) {
            pushStringAnnotation(tag = TAG_HYPHEN, annotation = TAG_HYPHEN)
            append(" , ")
        }
        withStyle(
            SpanStyle(
                color = AppStyle.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
            )
        ) {
            pushStringAnnotation(tag = "termsOfService", annotation = TAG_TERMS_OF_SERVICE)
            append(" $termsOfService")
        }
    }
    // Only the TAG_CONTACT_SUPPORT value triggers an action in this line. The intro and separator
    // annotations are ignored by the click handler.
    val assistanceFooterString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = AppStyle.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
            )
        ) {
            pushStringAnnotation(tag = TAG_ASSISTANCE, annotation = TAG_ASSISTANCE)
            append(stringResource(R.string.assistanceWithRedeeming))
        }
        withStyle(
            SpanStyle(
                color = AppStyle.colors.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Light,
            )
        ) {
            pushStringAnnotation(tag = "contactSupport", annotation = TAG_CONTACT_SUPPORT)
            append(" ${stringResource(R.string.contactSupportTeam)}")
        }
        withStyle(
            SpanStyle(
                color = AppStyle.colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Light,
            )
        ) {
            pushStringAnnotation(tag = TAG_HYPHEN, annotation = TAG_HYPHEN)
            append(" . ")
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Takes the first annotation covering the tapped character offset and acts only on the
        // privacy or terms values. TextDirection.Content picks the direction from the text itself,
        // so right-to-left translations lay out correctly.
        ClickableText(
            modifier = modifier.padding(horizontal = 8.dp),
            text = legalFooterString,
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = {
                legalFooterString
                    .getStringAnnotations(it, it)
                    .firstOrNull()
                    ?.let { annotation ->
                        when (annotation.item) {
                            TAG_PRIVACY_POLICY -> {
                                openPrivacyAndPolicy()
                            }
                            TAG_TERMS_OF_SERVICE -> {
                                openTermsOfService()
                            }
                        }
                    }
            }
        )
        Spacer(modifier = modifier.height(16.dp))
        // A tap on the support segment runs the same contactUs mail intent that the Redeem button
        // uses in the blocked state.
        ClickableText(
            modifier = modifier.padding(horizontal = 8.dp),
            text = assistanceFooterString,
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = {
                assistanceFooterString
                    .getStringAnnotations(it, it)
                    .firstOrNull()
                    ?.let { annotation ->
                        when (annotation.item) {
                            TAG_CONTACT_SUPPORT -> {
                                contactUs()
                            }
                        }
                    }
            }
        )
    }
}

/**
 * These are the annotation values matched in LegalFooter's click handlers. Changing a value
 * without updating both the push site and the matching when branch stops that link from
 * responding.
 */
private const val TAG_INTRO = "intro"
private const val TAG_HYPHEN = ","
private const val TAG_PRIVACY_POLICY = "PRIVACY_POLICY"
private const val TAG_TERMS_OF_SERVICE = "TERMS_OF_SERVICE"
private const val TAG_ASSISTANCE = "assistance"
private const val TAG_CONTACT_SUPPORT = "CONTACT_US"
