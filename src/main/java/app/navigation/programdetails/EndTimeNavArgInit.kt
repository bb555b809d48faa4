/*
 * Configures a navigation argument as a long that resolves to 0 when the route omits it.
 */
package app.navigation.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object EndTimeNavArgInit : Function1<NavArgumentBuilder, Unit> {
  public override fun invoke(NavArgument: NavArgumentBuilder): Unit {
    NavArgument.type = NavType.LongType
    NavArgument.defaultValue = 0L
  }
}
