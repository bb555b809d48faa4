package app.io

import java.io.File

/** The directory of the image disk cache under [parent]. */
fun cacheDirectory(parent: File): File = File(parent, "image_cache")
