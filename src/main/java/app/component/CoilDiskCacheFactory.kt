/*
 * Builds a Coil disk cache in the directory that cacheDirectory derives from the app's files
 * directory, with a fixed size cap.
 */
package app.component

import app.io.cacheDirectory
import coil.disk.DiskCache
import okio.Path.Companion.toOkioPath
import tv.accedo.elevate.app.ElevateApplication

/**
 * Factory for creating DiskCache instances for the Coil ImageLoader.
 */
class CoilDiskCacheFactory(
    private val application: ElevateApplication
) : () -> DiskCache {
    override fun invoke(): DiskCache {
        // The byte cap works out to 512 × 1024 × 1024 = 536,870,912 bytes, which is 512 MiB.
        return DiskCache.Builder()
            .directory(cacheDirectory(application.filesDir).toOkioPath())
            .maxSizePercent(0.0)
            .maxSizeBytes(512L * 1024 * 1024)
            .build()
    }
}
