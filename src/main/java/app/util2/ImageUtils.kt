/*
 * Picks the image of a requested type from a list, falling back first to a related type and then
 * to the first image in the list.
 */
package app.util2

import tv.accedo.elevate.domain.model.Image

/**
 * Poster and PosterClean fall back to each other, and so do Backdrop and BackdropClean. Banner
 * falls back to Backdrop only, and Logo has no fallback type. If no match is found, the list's
 * first image is used, and an empty list gives an empty Image(). For example, with [Backdrop,
 * Logo], asking for Poster finds neither Poster nor PosterClean, so it returns the Backdrop.
 */
fun List<Image>.selectImage(type: Image.Type): Image {
    return when (type) {
        Image.Type.Poster -> {
            firstOrNull { it.type == type } ?: firstOrNull { it.type == Image.Type.PosterClean }
        }

        Image.Type.PosterClean -> {
            firstOrNull { it.type == type } ?: firstOrNull { it.type == Image.Type.Poster }
        }

        Image.Type.Backdrop -> {
            firstOrNull { it.type == type } ?: firstOrNull { it.type == Image.Type.BackdropClean }
        }

        Image.Type.BackdropClean -> {
            firstOrNull { it.type == type } ?: firstOrNull { it.type == Image.Type.Backdrop }
        }

        Image.Type.Logo -> {
            firstOrNull { it.type == type }
        }

        Image.Type.Banner -> {
            firstOrNull { it.type == type } ?: firstOrNull { it.type == Image.Type.Backdrop }
        }
    } ?: fallbackImage()
}

// First image of the list, or an empty image when the list is empty
fun List<Image>.fallbackImage(): Image {
    return firstOrNull() ?: Image()
}
