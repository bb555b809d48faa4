package app.control

import app.serialization.JsonFormat
import page.model.ApplicationConfigurationDto

class FetchMetadataContinuation(private val owner: AccedoControlRepositoryImpl) {
    suspend fun invoke(): Result<ApplicationConfigurationDto> {
        // A failed service call or a failed decode comes back as a failed Result, not a thrown
        // exception.
        return runCatching {
            val jsonElement = owner.accedoControlService.g(owner.appContext)

            // The JSON element is turned back into text, then decoded into the DTO.
            JsonFormat.json.decodeFromString<ApplicationConfigurationDto>(jsonElement.toString())
        }
    }
}
