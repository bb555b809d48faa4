package app.showdetail.tabs

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable

/**
 * Top-level val keeps one lambda instance across every recomposition.
 */
val tabRowDividerLambda = @Composable {
    TabRowDefaults.Divider(
        color = d1.v_2.h
    )
}
