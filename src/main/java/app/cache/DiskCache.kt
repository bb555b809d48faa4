/*
 * Declares a byte cache on the file system and a builder that sizes the concrete
 * DirectoryDiskCache. The builder needs directory set first. If availableSpaceFraction is
 * positive, it derives a byte budget from the volume's total size using StatFs, and any exception
 * there falls back to minimumSize. Otherwise it uses fixedSize.
 */
package app.cache

import android.os.StatFs
import ad.f_2
import gg.b_2
import ug.b0_2
import ug.n_2
import ug.w_2
import zf.t0_2
import java.io.Closeable

/** A cache that stores bytes on the file system. */
interface DiskCache {

    fun edit(key: String): DirectoryDiskCache.DirectoryEditor?

    fun get(key: String): DirectoryDiskCache.DirectorySnapshot?

    fun getFileSystem(): n_2

    interface Snapshot : Closeable {
        fun edit(): DirectoryDiskCache.DirectoryEditor?

        val data: b0_2

        val metadata: b0_2
    }
    
    class Builder {
        fun build(): DirectoryDiskCache {
            var _size: Long
            // Throws IllegalStateException when directory was never assigned.
            val _directory = directory ?: error("directory == null")
            if (availableSpaceFraction > 0) {
                try {
                    val statFs = StatFs(_directory.toFile().absolutePath)
                    // Uses total blocks, not free ones. For example, 0.02 of a 64 GiB volume is
                    // about 1.28 GiB before f_2.g receives it with the 10 MiB and 250 MiB values.
                    val calculatedSize = (availableSpaceFraction * statFs.blockCountLong * statFs.blockSizeLong).toLong()
                    _size = f_2.g(calculatedSize, minimumSize, maximumSize)
                } catch (_: Exception) {
                    _size = minimumSize
                }
            } else {
                // Reached when availableSpaceFraction is zero or negative, and fixedSize defaults
                // to 0.
                _size = fixedSize
            }
            return DirectoryDiskCache(_size, _directory, fileSystem, dispatcher)
        }
        val minimumSize: Long = 10L * 1024 * 1024 
        val maximumSize: Long = 250L * 1024 * 1024 
        var availableSpaceFraction = 0.02 
        var fixedSize: Long = 0
        val dispatcher: b_2 = t0_2.c 
        val fileSystem: w_2 = n_2.a 
        var directory: b0_2? = null
    }
}
