package app.serialization

import kotlinx.serialization.json.Json

/**
 * The Json that reads the CMS's answers: keys the app doesn't know are skipped.
 */
val appJson = Json { ignoreUnknownKeys = true }
