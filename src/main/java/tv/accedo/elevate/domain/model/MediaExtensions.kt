package tv.accedo.elevate.domain.model

/** The media that plays a movie, as the screens ask for it: movie.createMedia(). */
fun Movie.createMedia(): Media = createMedia(this)

/** The live media of a programme, as the screens ask for it: program.createMedia(). */
fun Program.createMedia(): Media = createMedia(this)
