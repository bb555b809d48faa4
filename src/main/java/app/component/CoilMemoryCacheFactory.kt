package app.component

import coil.memory.MemoryCache
import tv.accedo.elevate.app.ElevateApplication

/**
 * Factory for creating MemoryCache instances for the Coil ImageLoader.
 */
class CoilMemoryCacheFactory(
    private val application: ElevateApplication
) : () -> MemoryCache {
    override fun invoke(): MemoryCache {
        // Caps the in-memory image cache at 20% of the memory Coil considers available.
        return MemoryCache.Builder(application)
            .maxSizePercent(0.2)
            .build()
    }
}
