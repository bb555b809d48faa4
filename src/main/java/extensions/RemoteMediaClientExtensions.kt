package extensions

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Loads the request on the receiver and suspends until the receiver answers. */
suspend fun RemoteMediaClient.awaitLoad(data: MediaLoadRequestData): RemoteMediaClient.MediaChannelResult =
    suspendCancellableCoroutine { continuation ->
        load(data).setResultCallback { result -> continuation.resume(result) }
    }
