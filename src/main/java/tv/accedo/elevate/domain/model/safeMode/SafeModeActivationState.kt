package tv.accedo.elevate.domain.model.safeMode

/**
 * Family (safe) mode: the confirmation dialog, a change in progress, whether the mode is on, and
 * whether the configuration enables the feature.
 */
data class SafeModeActivationState(
    val showDialog: Boolean = false,
    val isProcessing: Boolean = false,
    val enableSafeModeSwitch: Boolean = false,
    val isSafeModeEnable: Boolean = false,
) {
    val showSafeModeDialog get() = showDialog
}

enum class SafeModeValues { ON, OFF }
