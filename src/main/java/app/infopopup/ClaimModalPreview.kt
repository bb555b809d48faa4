/*
 * Previews FamilyModeDialog with true, three empty lambdas and false as its arguments.
 */
package app.infopopup

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.Composable

@Preview()
@Composable
fun ClaimModalPreview() {
    FamilyModeDialog(
        true,
        {},
        {},
        {},
        false
    )
}
