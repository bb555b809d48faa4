/*
 * Returns a callback that calls model.handleOsnClick each time it is invoked.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

fun HandleOsnClickRef(
    model: ElevateViewModel,
): () -> Unit = { model.handleOsnClick() }
