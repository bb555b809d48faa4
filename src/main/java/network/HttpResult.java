package network;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to an HttpRequest: its status code and body, or the status code -1 and the exception
 * that kept it from being sent.
 */
public final class HttpResult {
    public final String url;
    public final int statusCode;
    /**
     * Null when the answer has no body.
     */
    public final byte[] body;
    public final Exception exception;
    private final Charset charset;
    private final long timestamp;

    public HttpResult(String url, Exception exception) {
        this.url = url;
        this.statusCode = -1;
        this.body = null;
        this.exception = exception;
        this.charset = StandardCharsets.UTF_8;
        this.timestamp = System.currentTimeMillis();
    }

    public HttpResult(Response response, String url, Charset charset) throws IOException {
        this.url = url;
        this.statusCode = response.code();
        try (ResponseBody responseBody = response.body()) {
            byte[] bytes = responseBody == null ? null : responseBody.bytes();
            this.body = bytes == null || bytes.length == 0 ? null : bytes;
        }
        this.exception = null;
        this.charset = charset;
        Date date = response.headers().getDate("Date");
        this.timestamp = date != null ? date.getTime() : System.currentTimeMillis();
    }

    public String body() {
        return getBodyAsString();
    }

    public String getBodyAsString() {
        return body == null ? null : new String(body, charset);
    }

    /**
     * The server's time of the answer (its Date header), in epoch milliseconds; the device's time
     * when the server gave none.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
