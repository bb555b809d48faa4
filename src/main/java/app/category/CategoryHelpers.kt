/*
 * Standalone helpers for parcels, string joining, type adapter registration, composer grouping and
 * mapping integer codes to type names; none of them keep state.
 */
package app.category

import android.os.Parcel
import androidx.compose.ui.platform.j3_2
import com.google.android.gms.dynamic.IObjectWrapper
import java.lang.reflect.Type
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.d0_2

internal object CategoryHelpers {
    /**
     * Reads a strong binder, wraps it as an IObjectWrapper, then recycles the parcel, so the
     * caller must not touch the parcel afterwards.
     */
    fun readWrapper(parcel: Parcel): IObjectWrapper =
        IObjectWrapper
            .Stub
            .asInterface(parcel.readStrongBinder())
            .also { parcel.recycle() }
    fun concat2(a: String, b: String): String = StringBuilder(a).append(b).toString()
    fun concat5(
        a: String,
        b: String,
        c: String,
        d: String,
        e: String,
    ): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()
    fun throwUnsupported(
        a: Int,
        b: Int,
        c: Class<*>,
    ): Nothing = throw NullPointerException()

    fun registerTypeAdapter(
        clazz: Class<*>,
        type: Type,
        serializer: od.o_2,
        builder: ea.d_2,
    ) {
        builder.a(j3_2.O(type, d0_2.a(clazz), serializer))
    }

    fun startNamedGroup(
        index: Number,
        modifier: y0.f_2,
        name: String,
        composer: n0.i_2,
        key: Int,
    ) {
        index.toInt()
        Intrinsics.checkNotNullParameter(modifier, name)
        composer.u(key)
    }

    /**
     * Same mapping as CategoryDataState.toString: 1 is MOVIE, 2 is SHOW, and any other value, such
     * as 0, yields the string "null", not a null reference.
     */
    fun assetTypeName(value: Int): String =
        when (value) {
            1 -> "MOVIE"
            2 -> "SHOW"
            else -> "null"
        }

    /**
     * Codes 1 and 2 map to SUPERTYPE and COMMON; every other value yields the text null.
     */
    fun templateTypeName(value: Int): String =
        when (value) {
            1 -> "SUPERTYPE"
            2 -> "COMMON"
            else -> "null"
        }
}
