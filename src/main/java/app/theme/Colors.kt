package app.theme

import androidx.compose.ui.graphics.Color

// The palette's values until the CMS sends its own: a dark scheme, light text on dark surfaces.
val defaultColorOnBackground = Color(0xFFFFFFFF)
val defaultBackground = Color(0xFF121212)
val defaultColorOnAccent = Color(0xFFFFFFFF)
val defaultAlternativeBackground = Color(0xFF1E1E1E)
val defaultOverlay = Color(0xB3000000)
val defaultAccent = Color(0xFF1E88E5)
val defaultPrimary = Color(0xFF80DEEA)
val defaultError = Color(0xFFE53935)
val defaultDialogBackground = Color(0xFF2C2C2C)
val defaultDialogBackgroundVariant = Color(0xFF3A3A3A)
val defaultErrorVariant = Color(0xFFFF8A80)
val defaultHighlight = Color(0xFFFFC107)
