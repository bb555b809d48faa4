package app.network.one;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One metadata request of a OneApiClient, and how its answer is kept offline: under a key made
 * from its url, with the server's time of the answer written as an HTTP date.
 */
final class MetadataLoader {
    static final SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    static {
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    final OneApiClient client;
    final Context context;
    final String url;

    MetadataLoader(OneApiClient client, Context context, String url) {
        this.client = client;
        this.context = context;
        this.url = url;
    }

    static String cacheKey(String url) {
        return url;
    }
}
