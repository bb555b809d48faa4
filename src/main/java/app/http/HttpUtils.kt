package app.http

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.protobuf.m_2
import androidx.room.g
import androidx.room.r_2
import channels.ChannelWriters
import chunks.ChunkBuffer
import colorspace.CIE
import components.ComponentManager
import components.ComponentMarker
import io.ktor.utils.io.e_2
import io.ktor.utils.io.n_2
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import lists.ValueHolder
import locks.SimpleLock
import material.ElevationValues
import messages.HttpMessage
import packets.BufferBase
import packets.BufferHost
import progress.ProduceBlock
import requests.ContentTypeHolder
import scopes.DefaultScope
import serialization.KSerializer
import serializers.ElementCollectionSerializer
import serializers.NullSerializer
import snapping.DensityState
import store.ErrorHandler
import store.StoreException
import tv.app1001.android.R
import types.TypeInfo
import web.ContentType
import web.ContentTypeMatcher
import web.HeaderParams
import web.IncomingResponse
import web.ObjectPool
import web.OutgoingRequest

class HttpUtils : ContentTypeMatcher, SimpleLock, ErrorHandler {

    companion object {
        @JvmStatic
        fun newPool(): ObjectPool {
            // Each call builds a new ObjectPool with the argument 8, so callers of this method
            // never share a pool through it.
            return ObjectPool(8)
        }

        @JvmStatic
        fun HeaderParams.extractCharset(): Charset? {
            // Returns null both when there is no charset parameter and when Charset.forName
            // rejects the name as illegal or unsupported, since both exceptions extend
            // IllegalArgumentException; for example "text/plain; charset=utf-8" yields UTF-8 and
            // "charset=nope" yields null.
            val charsetName = parameter("charset") ?: return null
            return try {
                Charset.forName(charsetName)
            } catch (ignored: IllegalArgumentException) {
                null
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null argument is skipped and any Exception from close is swallowed, so a cleanup
            // step that calls this cannot throw past it.
            try {
                closeable?.close()
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        fun tryCompact(pool: BufferBase, current: ChunkBuffer) {
            // When the chunk passed in is the pool itself, nothing is changed.
            if (current === pool) return
            // A chunk with no unread bytes, where writePos is not past readPos, is dropped from
            // the chain through nextAfter.
            if (current.writePos <= current.readPos) {
                pool.nextAfter(current)
                return
            }

            val startGap = current.startGap
            val endGap = current.endGap

            // If the gap span endGap - startGap is at least 8, only lastCapacity moves to readPos
            // and the chain is left as it is.
            if (endGap - startGap >= 8) {
                pool.lastCapacity = current.readPos
                return
            }

            val next = current.next()
            // Without a following chunk there is nowhere to move the unread bytes, so the current
            // chunk is released.
            if (next == null) {
                pool.releaseChunk(current)
                return
            }

            val size = current.writePos - current.readPos

            // The unread count is capped by the room left below 8 in the gap span; for example
            // size 5, endGap 6 and startGap 2 give min(5, 8 - 4) = 4.
            val allowedSize = min(size, 8 - (endGap - current.startGap))
            // The next chunk needs at least allowedSize of reserve to take the bytes; otherwise
            // the current chunk is released instead.
            if (next.reserve < allowedSize) {
                pool.releaseChunk(current)
                return
            }

            // Moves next's reserved end back from its readPos by allowedSize to make room for the
            // carried bytes.
            next.reserveEnd(next.readPos - allowedSize)

            // When only part of the unread bytes fit, current stays in the chain with startGap set
            // to endGap, and the pool's tail write position and size grow by allowedSize.
            if (size > allowedSize) {
                current.startGap = endGap

                pool.tailWritePos = current.writePos
                pool.adjustSize(pool.bufferSize + allowedSize)
            } else {
                // All unread bytes fit here: next is pushed, and bufferSize drops by next's unread
                // count minus allowedSize, so 10 unread bytes with allowedSize 4 lower it by 6;
                // current is then recycled and linked to pool.pool.
                pool.pushChunk(next)
                pool.adjustSize(pool.bufferSize - (next.writePos - next.readPos - allowedSize))

                current.recycle()

                current.linkTo(pool.pool)
            }
        }

        @JvmStatic
        fun contentLengthOf(response: HttpMessage): Long? {
            // A missing header gives null, but a value that is not a number makes toLong throw
            // NumberFormatException.
            val header = response.headers["Content-Length"]
            return header?.toLong()
        }

        @JvmStatic
        fun requestContentType(request: OutgoingRequest): ContentType? {
            // A missing header yields null; a present one is handed to ContentType.parse.
            val headerValue = request.headers["Content-Type"] ?: return null
            return ContentType.parse(headerValue)
        }

        @JvmStatic
        fun responseContentType(response: IncomingResponse): ContentType? {
            val headerValue = response.headers["Content-Type"] ?: return null
            return ContentType.parse(headerValue)
        }

        @JvmStatic
        fun setContentType(request: ContentTypeHolder, value: ContentType) {
            // The header is replaced, not appended: validate checks the string, then the
            // Content-Type value list is cleared before the single new value is added.
            val headerValue = value.toString()
            request.headers.run {
                validate(headerValue)
                val values = valuesOf("Content-Type")
                values.clear()
                values.add(headerValue)
            }
        }

        @JvmStatic
        fun serializerForCollection(collection: Collection<Any?>, module: m_2): KSerializer<*> {
            // Nulls are skipped, each remaining element gets its own serializer, and duplicates
            // collapse by serial name, so ["a", "b"] leaves one serializer.
            val serializers = collection
                .filterNotNull()
                .map { serializerFor(it, module) }
                .distinctBy { it.descriptor.serialName }

            // Mixed element types such as [1, "a"] leave two serializers and fail here with
            // IllegalStateException listing their names.
            check(serializers.size <= 1) {
                val serializerNames = serializers.map { it.descriptor.serialName }
                "Serializing collections of different element types is not yet supported. " +
                        "Selected serializers: $serializerNames"
            }

            // An empty or all-null collection falls back to NullSerializer.
            val serializer = serializers.firstOrNull() ?: NullSerializer

            // A serializer already marked nullable is returned as is; otherwise any null in the
            // collection sends it through r_2.T.
            if (serializer.descriptor.isNullable) {
                return serializer
            }

            val hasNullableElement = collection.any { it == null }
            if (hasNullableElement) {
                return r_2.T(serializer)
            }

            return serializer
        }

        @JvmStatic
        @Composable
        fun rememberPadding(): ElevationValues {
            // The four dp keys are constants, so the remembered ElevationValues is built once and
            // kept across recompositions.
            return remember(6.dp, 12.dp, 8.dp, 8.dp) {
                ElevationValues(6.dp, 12.dp, 8.dp, 8.dp)
            }
        }

        @JvmStatic
        fun castComponent(
            type: Class<*>,
            instance: Any?
        ): Any? {
            // A ComponentManager is unwrapped recursively through component() until a
            // ComponentMarker is reached and cast to type, which throws ClassCastException on a
            // mismatch; any other holder ends in error, an IllegalStateException.
            return when (instance) {
                is ComponentMarker -> type.cast(instance)

                is ComponentManager -> castComponent(type, instance.component())

                else -> error(
                    "Given component holder ${instance!!::class.java} does not implement " +
                            "${ComponentMarker::class.java} or ${ComponentManager::class.java}"
                )
            }
        }

        @JvmStatic
        fun serializerFor(
            value: Any?,
            module: m_2
        ): KSerializer<*> {
            // Lists and sets take their element serializer from serializerForCollection, a set's
            // result wrapped in ElementCollectionSerializer with 2.
            return when (value) {
                null -> r_2.T(NullSerializer)

                is List<*> -> r_2.c(serializerForCollection(value, module))

                is Array<*> -> {
                    // Only the first element decides an array's serializer; an empty array or a
                    // null first element falls to r_2.c(NullSerializer).
                    val first = value.firstOrNull()

                    if (first != null) {
                        serializerFor(first, module)
                    } else {
                        r_2.c(NullSerializer)
                    }
                }

                is Set<*> -> ElementCollectionSerializer(serializerForCollection(value, module), 2)

                is Map<*, *> -> {
                    // Keys and values are resolved separately, so the keys must all share one type
                    // and the values must all share one type.
                    r_2.d(
                        serializerForCollection(value.keys, module),
                        serializerForCollection(value.values, module)
                    )
                }

                else -> value::class.run {
                    // Any other value is looked up by its class through module.K, then r_2.x0,
                    // then g.h, taking the first non-null result.
                    module.K(this, emptyList()) ?: r_2.x0(this) ?: g.h(this)
                }
            }
        }

        @JvmStatic
        fun copyToChannel(
            channel: n_2,
            context: CoroutineContext,
            contentLength: Long?,
            listener: Function3<*, *, *, *>
        ): e_2 {
            // Starts a ChannelWriters.writer on DefaultScope with the given context and the flag
            // true, driven by a ProduceBlock holding contentLength, the source channel and
            // listener, and returns that writer's channel.
            return ChannelWriters.writer(
                DefaultScope,
                context,
                true,
                ProduceBlock(contentLength, channel, listener, null)
            ).channel
        }

        @JvmStatic
        inline fun BufferBase.chunkAt(offset: Int): ChunkBuffer? {
            // The buffer's current size() is passed as the second argument.
            return chunkAt(offset, size())
        }

        @JvmStatic
        inline fun BufferBase.unlinkChunk(prev: ChunkBuffer?): ChunkBuffer? {
            return when {
                // When prev is the buffer itself, null marks it as empty, with lastCapacity equal
                // to tailWritePos and bufferSize 0; otherwise the buffer is returned as a chunk,
                // and any other prev goes to nextAfter.
                prev === this -> if (lastCapacity == tailWritePos && bufferSize == 0L) {
                    null
                } else {
                    this as ChunkBuffer
                }

                else -> nextAfter(prev)
            }
        }

        @JvmStatic
        inline fun BufferHost.acquireChunk(offset: Int, prev: ChunkBuffer?): ChunkBuffer {
            // When prev is non-null, release() runs on the host before obtain(offset).
            if (prev != null) release()
            return obtain(offset)
        }

        @JvmStatic
        @Composable
        fun rememberDensityState(
            state: ValueHolder,
            paddingDp: Function2<*, *, *>,
            value: Float
        ): DensityState {
            // The DensityState is kept across recompositions while state and paddingDp stay the
            // same, but paddingPx is rewritten on every call from value in dp rounded to pixels,
            // so 4 dp at density 2.0 gives 8.
            val densityState = remember(state, paddingDp) {
                DensityState(state, paddingDp)
            }
            val density = LocalDensity.current

            densityState.paddingPx.value = with(density) { value.dp.roundToPx() }

            return densityState
        }

        @JvmStatic
        fun serializerForType(typeInfo: TypeInfo, module: m_2): KSerializer<*> {
            val kType = typeInfo.kotlinType

            if (kType != null) {
                val args = kType.arguments

                // A type with generic arguments first tries r_2.w0 with the full Kotlin type and
                // returns its result when that is non-null.
                if (args.isNotEmpty()) {
                    r_2.w0(module, kType)
                        ?.let { return it }
                }
            }

            typeInfo.type.run {
                // Otherwise the class is looked up through module.K, then r_2.x0, then g.h, and in
                // both branches a Kotlin type marked nullable sends the result through r_2.T.
                var serializer: KSerializer<*>? = module.K(this, emptyList())

                if (serializer != null) {
                    if (kType?.isMarkedNullable == true) {
                        serializer = r_2.T(serializer)
                    }
                } else {
                    serializer = r_2.x0(this) ?: g.h(this)

                    if (kType?.isMarkedNullable == true) {
                        serializer = r_2.T(serializer)
                    }
                }

                return serializer
            }
        }

        @JvmField
        val instance: HttpUtils = HttpUtils()

        @JvmField
        var worker: Thread? = null

        @JvmStatic
        @Throws(IOException::class)
        fun readStreamFully(stream: InputStream): ByteArray {
            val baos = ByteArrayOutputStream()
            // Reads in blocks of 16384 bytes (1024 shl 4) until read returns -1; the stream is
            // left open and an IOException from read propagates.
            val buffer = ByteArray(1024 shl 4)
            var len: Int
            while (stream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                baos.write(buffer, 0, len)
            }
            // An empty stream yields a zero-length array.
            return baos.toByteArray()
        }

        @JvmField
        val whitePointA = CIE(0.31006f, 0.31616f)

        @JvmField
        val whitePointB = CIE(0.34567f, 0.35850f)

        @JvmField
        val whitePointC = CIE(0.32168f, 0.33767f)

        @JvmField
        val whitePointD = CIE(0.31271f, 0.32902f)

        @JvmField
        val referenceWhiteXyz = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        @JvmField
        val altInstance: HttpUtils = HttpUtils()

        @JvmField
        val defaultInstance: HttpUtils = HttpUtils()

        /**
         * A zero-length array has no elements to change, so this one instance can be shared
         * freely.
         */
        @JvmField
        val EMPTY_BYTES: ByteArray = byteArrayOf()

        @JvmField
        val recyclerViewAttrs: IntArray = intArrayOf(
            16842948,
            16842987,
            16842993,
            R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager,
            R.attr.reverseLayout,
            R.attr.spanCount,
            R.attr.stackFromEnd
        )
    }

    // Accepts application/json as well as any application/*+json type.
    override fun matches(type: ContentType): Boolean {
        if (type.match(ContentType.Application.Json)) {
            return true
        }
        // Parameters are dropped before the suffix test, so "application/problem+json;
        // charset=utf-8" still ends with "+json" and matches.
        val value = (if (type.parameters.isNotEmpty()) ContentType(type.contentType, type.contentSubtype) else type).toString()
        return value.startsWith("application/") && value.endsWith("+json")
    }

    // No recovery: the failure is always rethrown.
    override fun handleError(error: StoreException): Any? {
        throw error
    }

    override fun lock() {}

    override fun unlock() {}
}
