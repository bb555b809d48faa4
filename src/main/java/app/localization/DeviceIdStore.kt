package app.localization

/**
 * Holds the CMS dictionary and answers strings from it, falling back to the app's resources.
 */
interface DeviceIdStore {
    fun setDictionary(dictionary: Map<String, String>)

    fun getString(resourceId: Int): String

    fun format(vararg formatArgs: Any): String
}
