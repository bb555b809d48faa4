package common

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ElevateDimens
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie

/** The line under a movie's title: its year, rating and length in minutes, those it has. */
fun movieSubtitle(movie: Movie): String = listOfNotNull(
    movie.publishDateRaw.ifEmpty { null },
    movie.parentalRatings.firstOrNull()?.rating,
    (movie.duration / 60_000).takeIf { it > 0 }?.let { "$it min" },
).joinToString(" | ")

fun movieGenres(movie: Movie): String = movie.genres.joinToString(", ") { it.name }

fun movieCast(movie: Movie): String = movie.casts.joinToString(", ")

fun movieDirectors(movie: Movie): String = movie.directors.joinToString(", ")

/** The catalog gives no languages for a movie. */
fun movieLanguages(movie: Movie): String = ""

/** The side padding of a wide screen's content. */
@Composable
fun screenHorizontalPadding(): Dp = ElevateDimens.horizontalPadding()

fun Modifier.screenPadding(padding: Dp): Modifier = padding(horizontal = padding)

/** Shares an asset's title through the system's share sheet. */
object ShareHelper {
    fun share(asset: Asset, context: Context, type: Int) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, asset.title)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The detail rows of a programme as the programme screen reads them. */
val MediaAsset.directorsSummary: String get() = directors.joinToString(", ")
val MediaAsset.producersSummary: String get() = producers.joinToString(", ")
val MediaAsset.castsSummary: String get() = casts.joinToString(", ")
val MediaAsset.providerOf: String get() = provider
