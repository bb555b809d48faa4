package app.di

/**
 * The entry point [type] that the activity (or any component holder) implements itself: no
 * generated component stands between them, so the lookup is a checked cast.
 */
fun <T> castComponent(type: Class<T>, instance: Any): T = type.cast(instance)!!
