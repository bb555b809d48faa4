package app.style

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable

/** Alpha of an unselected item's content, such as a bottom bar entry that isn't current. */
@Composable
fun inactiveContentAlpha(): Float = ContentAlpha.medium
