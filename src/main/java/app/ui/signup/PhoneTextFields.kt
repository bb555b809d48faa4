/*
 * Builds the phone-number entry row of the signup screen: a tappable country-code box beside a
 * numeric text field, with a searchable dialog for picking the code and an error line below.
 * phoneNumberWithCountryCodeField reads its country list, shown code and error state from
 * LoginState, owns the local UI state (dialog open flag, selected index, focus, measured row
 * height), and passes code choices and text edits back to the caller through callbacks. It
 * composes showCountryCodePicker inside its row, so the dialog's visibility and top offset come
 * from that state. The caller must supply a non-empty country list.
 */
package app.ui.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.country.CountryData
import app.localization.stringResource
import app.login.LoginDimensions
import app.login.LoginState
import app.theme.AppTheme
import kotlinx.coroutines.launch
import tv.app1001.android.R

/**
 * Shows a dialog listing country codes filtered by a search box, reporting a tapped code and
 * closing. Visibility and closing are driven entirely by the caller through visible and
 * toggleDialog. The caller's layout direction is reapplied to the search box and to each row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCountryCodePicker(
    visible: Boolean,
    topPadding: Float,
    localLayoutDirection: LayoutDirection,
    countriesList: List<CountryData>,
    onSelectedCode: (String, Int) -> Unit,
    toggleDialog: (Boolean) -> Unit
) {
    // When hidden nothing is composed, so the remembered query and filter below are discarded and
    // start fresh, with an empty query and the full list, each time the dialog reopens.
    if (!visible) return

    val properties = DialogProperties()
    // topPadding is a dp amount given as a plain Float, so the dialog starts that far below the
    // top of the space it is laid out in.
    val modifier = Modifier
        .fillMaxWidth(1f)
        .padding(top = topPadding.dp)
        .padding(horizontal = LoginDimensions.horizontalPadding)
        .background(Color(0xFF1E1E2C))

    // Dismissing by tapping outside or pressing back closes the dialog through
    // toggleDialog(false), just as a selection does.
    AlertDialog(
        onDismissRequest = { toggleDialog(false) },
        modifier = modifier,
        properties = properties,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(1f)
        ) {
            val searchQuery = remember { mutableStateOf("") }
            // Holds the list actually shown; it is recomputed from the full countriesList on each
            // keystroke rather than narrowed from the previous result, so deleting characters
            // widens it again.
            val filteredCountries = remember { mutableStateOf(countriesList) }

            CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                // Matching is a case-insensitive substring test on the code only, so a query of
                // "4" keeps every code containing that digit, and an empty query keeps the whole
                // list.
                TextField(
                    value = searchQuery.value,
                    onValueChange = { query ->
                        searchQuery.value = query
                        filteredCountries.value = countriesList.filter { it.code.contains(query, ignoreCase = true) }
                    },
                    modifier = Modifier.fillMaxWidth(1f),
                    singleLine = true
                )
            }

            LazyColumn(
                modifier = Modifier.fillMaxWidth(1f)
            ) {
                // index is the position within the filtered list on screen, not within
                // countriesList.
                itemsIndexed(filteredCountries.value) { index, country ->
                    CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                        Text(
                            text = country.code,
                            modifier = Modifier.clickable {
                                // The selection is reported before the dialog is closed, so the
                                // caller has the new code by the time visible turns false.
                                onSelectedCode(country.code, index)
                                toggleDialog(false)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Composes the country-code box, phone text field and error text, sending field edits to
 * onTextChange and each chosen code to onSelectedCode. The shown code comes from
 * loginState.countryCodeValue, so the box changes only after the caller updates that state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun phoneNumberWithCountryCodeField(
    textValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onSelectedCode: (String) -> Unit,
    loginState: LoginState
) {
    val countries = loginState.countryData
    val countryCodeValue = loginState.countryCodeValue
    val label = stringResource(R.string.phoneNumber)

    // True while the picker dialog is showing; set by tapping the code box and cleared by the
    // dialog.
    val isExpanded = remember { mutableStateOf(false) }
    // Written on each pick with the filtered-list index, but read only by the launched effect
    // below, which runs once.
    val selectedIndex = remember { mutableStateOf(0) }
    val isFocused = remember { mutableStateOf(false) }
    // Starts at 200.dp and is replaced with the measured row height after the first layout pass,
    // so the picker uses the measured value once layout has run.
    val rowHeight = remember { mutableStateOf(200.dp) }
    val coroutineScope = rememberCoroutineScope()

    // Reports the code of the initially selected country
    LaunchedEffect(key1 = Unit) {
        // With key Unit this runs once when the field first enters composition, reporting the
        // first country's code; an empty countries list makes this index throw.
        onSelectedCode(countries[selectedIndex.value].code)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val density = LocalDensity.current
    // Captured before the left-to-right override below, so the dialog and the error text can
    // restore the screen's own direction.
    val layoutDirection = LocalLayoutDirection.current

    Column(modifier = Modifier) {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Forces left-to-right so the code box always sits to the left of the number field, even
        // in a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Column(modifier = Modifier) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .background(Color.Transparent)
                        // The measured row height positions the country picker below this row
                        .onGloballyPositioned { coordinates ->
                            rowHeight.value = with(density) { coordinates.size.height.toDp() }
                        }
                ) {
                    // Fixed 88 by 56 dp box; tapping it opens the picker.
                    Row(
                        modifier = Modifier
                            .width(88.dp)
                            .height(56.dp)
                            .background(Color(0xFF2E2F42), RoundedCornerShape(16.dp))
                            .border(1.dp, Color(0xFF575767), RoundedCornerShape(16.dp))
                            .clickable {
                                // The soft keyboard is hidden first so it does not stay over the
                                // dialog; the flag is then set from a coroutine on the
                                // composition's scope.
                                keyboardController?.hide()
                                coroutineScope.launch {
                                    isExpanded.value = true
                                }
                            },
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = if (countryCodeValue.isEmpty()) "" else countryCodeValue,
                            modifier = Modifier.wrapContentSize(),
                            style = TextStyle(fontSize = 18.sp)
                        )
                        Icon(
                            painter = painterResource(R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color(0xFF575767)
                        )
                    }

                    // Composed inside the row but only emits a dialog when isExpanded is true.
                    // Example: a row measured at 168 px on a density-2 screen gives 84.dp, passed
                    // here as topPadding 84f.
                    showCountryCodePicker(
                        visible = isExpanded.value,
                        topPadding = rowHeight.value.value,
                        localLayoutDirection = layoutDirection,
                        countriesList = countries,
                        onSelectedCode = { code, index ->
                            selectedIndex.value = index
                            onSelectedCode(code)
                        },
                        toggleDialog = { isExpanded.value = it }
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // Fills the width left after the code box and spacer. Its border is 2 dp in
                    // the theme primary colour while focused and 1 dp grey otherwise, driven by
                    // the focus flag updated in onFocusChanged.
                    TextField(
                        value = textValue,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(TextFieldDefaults.MinHeight)
                            .border(
                                if (isFocused.value) 2.dp else 1.dp,
                                if (isFocused.value) AppTheme.colors.primary else Color(0xFF575767),
                                RoundedCornerShape(16.dp)
                            )
                            .background(Color(0xFF2E2F42), RoundedCornerShape(16.dp))
                            .onFocusChanged { isFocused.value = it.isFocused },
                        textStyle = TextStyle(
                            fontSize = 18.sp,
                            textAlign = TextAlign.Justify,
                            textDirection = TextDirection.Content,
                            lineHeight = 28.sp
                        ),
                        placeholder = { Text(label) },
                        trailingIcon = {
                            if (textValue.text.isNotEmpty()) {
                                // Replacing the value with an empty TextFieldValue clears the text
                                // and puts the cursor at 0; the icon itself is composed only while
                                // the text is non-empty.
                                IconButton(onClick = { onTextChange(TextFieldValue("")) }) {
                                    Icon(Icons.Filled.Clear, contentDescription = null)
                                }
                            }
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        maxLines = 1,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = if (loginState.isError) {
                                // In the error state the field background is the theme error
                                // colour at 20% opacity instead of the normal fill.
                                AppTheme.colors.error.copy(alpha = 0.2f)
                            } else {
                                Color(0xFF2E2F42)
                            },
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }
            }
        }

        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            // The message appears only while loginState.isError is true, in the screen's own
            // layout direction.
            if (loginState.isError) {
                // Error message chosen by the position of the error type
                val errorMessage = stringResource(
                    when (loginState.errorCode - 1) {
                        // errorCode is shifted down by one before matching: 1 gives
                        // formatIsIncorrect, 2 tooManyRequestsErrorDescription, 3
                        // smsresponseerror, 5 invalidPhoneNumber; 4, 0 or any other value falls to
                        // genericApiErrorDescription.
                        0 -> R.string.formatIsIncorrect
                        1 -> R.string.tooManyRequestsErrorDescription
                        2 -> R.string.smsresponseerror
                        4 -> R.string.invalidPhoneNumber
                        else -> R.string.genericApiErrorDescription
                    }
                )
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                    color = AppTheme.colors.error,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
