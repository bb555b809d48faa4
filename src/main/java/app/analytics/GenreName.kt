/*
 * Maps a Genre to its name so it can be passed as a function value.
 */
package app.analytics

import tv.accedo.elevate.domain.model.Genre

object GenreName : (Genre) -> String {
    override fun invoke(p1: Genre): String = p1.name
}
