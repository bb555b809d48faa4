/*
 * Configures a navigation argument as a string type whose value is empty when the route leaves it
 * out.
 */
package app.navigation.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object OptionalStringNavArgInit : Function1<NavArgumentBuilder, Unit> {
  public override fun invoke(NavArgument: NavArgumentBuilder): Unit {
    NavArgument.type = NavType.StringType
    NavArgument.defaultValue = ""
  }
}
