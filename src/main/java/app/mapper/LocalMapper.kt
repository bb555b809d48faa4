package app.mapper

/**
 * Maps the CMS's menus to the domain's; the pages they lead to go through [pageMapper].
 */
class LocalMapper(val pageMapper: LocalRepository)
