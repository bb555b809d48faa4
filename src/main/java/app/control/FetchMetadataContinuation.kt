/*
 * Fetches metadata JSON from the service, decodes it into the configuration model via appJson, and
 * returns any thrown exception as a failed Result.
 */
package app.control

import app.serialization.appJson
import page.model.ApplicationConfigurationDto

class FetchMetadataContinuation(private val owner: AccedoControlRepositoryImpl) {
    suspend fun invoke(): Result<ApplicationConfigurationDto> {
        return runCatching {
            val jsonElement = owner.accedoControlService.getMetadata(owner.context)

            appJson.decodeFromString<ApplicationConfigurationDto>(jsonElement.toString())
        }
    }
}
