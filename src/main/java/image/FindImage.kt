package image

import app.util2.selectImage
import tv.accedo.elevate.domain.model.Image

/** The image of the type among the asset's images, or its fallback. */
fun findImage(images: List<Image>, type: Image.Type): Image = images.selectImage(type)
