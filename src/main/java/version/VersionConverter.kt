package version

/** Turns a version name such as "1.12.3" into a number that compares as the versions do. */
object VersionConverter {
    fun version(name: String): Long =
        name.split('.').map { it.trim().toLong() }.plus(listOf(0L, 0L, 0L)).take(3)
            .fold(0L) { number, part -> number * 100_000 + part }
}
