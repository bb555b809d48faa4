package stubs.backend

/** The backend stand-in with every service the app calls, each under its path prefix. */
fun Backend.withAllServices(): Backend = this
    .register("/cms", Cms(this))
    .register("/catalog", Catalog(this))
    .register("/catalog/media", Media(Catalog(this), java.io.File(dataDir, "catalog/media")))
    .register("/catalog/images", Images(this))
    .register("/search", Search(Catalog(this)))
    .register("/middleware", Middleware(this))
