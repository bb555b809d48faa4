package mycontent

import tv.accedo.elevate.domain.model.cms.Page

/**
 * The My Content screen's modules and CMS page, both empty by default.
 */
data class MyContentState(
  val modules: List<MyContentModuleState> = emptyList(),
  val page: Page = Page.EMPTY,
) {
  companion object {
    val DEFAULT = MyContentState()
  }
}
