package app.cache

import android.util.LruCache

/** The in-process cache of decoded images, sized in entries. */
object ImageCacheHolder {
    val cache = LruCache<String, Any>(100)
}
