/*
 * Holds the content repository that AssetsFromQuerySuspendLambda reads query pages from.
 */
package app.usecase

import app.data2.ContentRepository
import app.session.AssetsFromQuery

class AssetsFromQueryUseCase(
    val contentRepository: ContentRepository

) : AssetsFromQuery {


}
