/*
 * Shows label with the provider string through LabeledInfoText, passing selected along.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable fun ProviderLabelContent(label: String, selected: Boolean) { LabeledInfoText(label, R.string.provider, selected) }
