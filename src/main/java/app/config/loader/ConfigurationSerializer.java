/*
 * Connects ApplicationConfiguration to DataStore. readFrom drains the stream, decodes the bytes as
 * UTF-8 and parses them with the type's generated serializer. writeTo does the reverse and writes
 * the JSON text as UTF-8 bytes. A parse failure is reported as a CorruptionException, so DataStore
 * sees a corrupt file rather than a bare serialization error. Both methods ignore their
 * continuation and return directly, so they run to completion on the calling thread.
 */
package app.config.loader;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration;

/**
 * Stores ApplicationConfiguration as JSON text through Json.Default. When nothing is stored,
 * EMPTY is the value.
 */
public final class ConfigurationSerializer implements Serializer<ApplicationConfiguration> {
    public static final ConfigurationSerializer INSTANCE = new ConfigurationSerializer();
    public static final ApplicationConfiguration defaultConfiguration;

    @Override
    public final ApplicationConfiguration getDefaultValue() {
        return defaultConfiguration;
    }

    static {
        ApplicationConfiguration.Companion companion = ApplicationConfiguration.Companion;
        defaultConfiguration = companion.getEMPTY();
    }

    @Override
    public final Object readFrom(InputStream inputStream, Continuation<? super ApplicationConfiguration> continuation) {
        try {
            Json format = Json.Default;
            KSerializer<ApplicationConfiguration> serializer = ApplicationConfiguration.Companion.serializer();
            // The whole stream is read into memory before any decoding starts.
            byte[] bytes = ByteStreamsKt.readBytes(inputStream);
            return (ApplicationConfiguration) format.decodeFromString(serializer, new String(bytes, Charsets.UTF_8));
        } catch (SerializationException e) {
            // Only SerializationException is wrapped; an IOException from reading the stream
            // propagates as it is.
            throw sneakyThrow(new CorruptionException("Unable to read Control Configurations", e));
        }
    }

    @Override
    public final Unit writeTo(ApplicationConfiguration value, OutputStream outputStream, Continuation<? super Unit> continuation) {
        ApplicationConfiguration configuration = (ApplicationConfiguration) value;
        try {
            // encodeToByteArray yields UTF-8, the same charset readFrom decodes with, so both
            // sides agree on the encoding.
            outputStream.write(StringsKt.encodeToByteArray(Json.Default.encodeToString(ApplicationConfiguration.Companion.serializer(), configuration)));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        // A suspending write with no result still has to return Unit.
        return Unit.INSTANCE;
    }

    // The DataStore's Serializer declares no exceptions: its IOExceptions pass through undeclared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
