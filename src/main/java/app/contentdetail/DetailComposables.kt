/*
 * Keeps prebuilt composable lambda instances for detail screens: an empty Box body, an empty
 * no-argument body, and a Row body that shows the localized play-trailer label. Each content
 * object is wrapped once when DetailComposables initializes, so every read of a property returns
 * the same instance.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

object DetailComposables {
  /** Box content that renders nothing */
  val blankContentLambda =
    composableLambdaInstance(key = -1042144778, tracked = false, block = BlankContent)

  /**
   * The empty body lets a caller fill a required BoxScope content slot without drawing anything.
   */
  private object BlankContent : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) { }
  }

  /** Creates a lambda instance that renders nothing */
  init {
    composableLambdaInstance(key = -81794686, tracked = false, block = SingletonContent)
  }
  private object SingletonContent : @Composable () -> Unit {
    @Composable
    override fun invoke() { }
  }

  val playTrailerButtonLambda =
    composableLambdaInstance(key = -990069548, tracked = false, block = PlayTrailerButtonContent)
  private object PlayTrailerButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
      // The label comes from the playTrailer string resource, so it follows the current locale.
      Text(stringResource(R.string.playTrailer))
    }
  }
}
