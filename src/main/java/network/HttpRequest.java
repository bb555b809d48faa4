/*
 * Wraps one OkHttp request. The constructor parses the URL into a Request.Builder, addHeader adds
 * to it, and execute runs the call synchronously, mapping the status code to either a returned
 * HttpResult or a thrown HttpException. A URL that fails to parse is stored in error and surfaces
 * from execute, not from the constructor.
 */
package network;

import callback.RequestCallback;

import model.HttpException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

public final class HttpRequest {
    public final String url;
    /**
     * Null unless Request.Builder.url rejected the URL in the constructor.
     */
    public final Exception error;
    public Request.Builder builder = new Request.Builder();
    public final Charset charset = StandardCharsets.UTF_8;

    public HttpRequest(String url) {
        new ArrayList<>();
        this.url = url;
        Exception failure = null;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; catching it
            // keeps construction from failing.
            this.builder = new Request.Builder().url(url);
        } catch (Exception e) {
            failure = e;
            Timber.e(failure);
        }
        this.error = failure;
    }

    public final void addHeader(String name, String value) {
        Request.Builder builder = this.builder;
        // builder is public and mutable, so it is checked for null first; after a failed URL
        // parse, headers still go onto the URL-less default builder, which execute never builds.
        if (builder != null) {
            builder.addHeader(name, value);
        }
    }

    public final HttpResult execute(OkHttpClient client, RequestCallback callback) {
        try {
            HttpResult attempt;
            HttpResult result = new HttpResult(this.url, this.error);
            // No request is built and no network call is made when the URL failed to parse.
            if (this.error == null) {
                Request request = this.builder.build();
                try {
                    Timber.log(3, "Sending " + request.method() + " request: " + request.url());
                    // Runs on the calling thread; any I/O failure becomes an HttpResult holding
                    // the exception instead of escaping.
                    attempt = new HttpResult(client.newCall(request).execute(), this.url, this.charset);
                } catch (Exception e) {
                    Timber.e(e);
                    attempt = new HttpResult(this.url, e);
                }
                result = attempt;
            }
            int code = result.statusCode;
            Exception exception = result.exception;
            // Example: a 500 response misses every earlier branch and throws code 3 with the body,
            // while 201 returns the result.
            if (code == -1) {
                throw new HttpException(2, exception);
            } else if (code == 204 || code == 304) {
                return result;
            } else {
                if (code == 400) {
                    throw new HttpException(4, result.body(), exception);
                } else if (code == 404) {
                    throw new HttpException(7, result.body(), exception);
                } else if (!(code == 200 || code == 201)) {
                    throw new HttpException(3, result.body(), exception);
                } else {
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
