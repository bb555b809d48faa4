/*
 * Client for a remote control service over OkHttp. Authenticated requests carry a session id from
 * getSessionId, which caches the id with its expiry and refreshes it under sessionLock once it
 * lapses. getMetadata adds an on-disk fallback: a good response is cached with its timestamp,
 * later requests send If-Modified-Since, and failures or non-200/204 replies are answered from the
 * cached copy. getApplicationStatus falls back to UNKNOWN on any failure.
 */
package app.network.one;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import okio.ByteString;

import app.data.AppHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import model.ApplicationStatusResponse;
import model.HttpException;

import network.HttpRequest;
import network.HttpResult;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import parsing.SessionParser;

import service.ControlService;

import timber.log.Timber;

public final class OneApiClient implements ControlService {
    public final String baseUrl;
    public final String applicationKey;
    /**
     * Holds the session id and its expiry, expressed on the server clock that serverClockOffset
     * maps elapsedRealtime onto.
     */
    public Pair<String, Long> session;
    /**
     * Starts open so the first getSessionId call is not blocked; it is closed only while a session
     * request is in flight.
     */
    public final ConditionVariable sessionLock = new ConditionVariable(true);
    public long serverClockOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    public final String userId;
    public OkHttpClient httpClient;

    @Override
    public final JSONObject getMetadata(Context context) throws HttpException {
        String metadataUrl = baseUrl + "/metadata/";
        MetadataLoader metadataLoader = new MetadataLoader(this, context, metadataUrl);
        try {
            // A missing marker or a value under 100 deletes every file in the files directory
            // whose name starts with ONE, which includes this method's cache and timestamp files.
            Integer sdkVersion = (Integer) AppHelpers.readObjectFromFile(context, "OneSdkVersion");
            if (sdkVersion == null || sdkVersion.intValue() < 100) {
                File[] files = context.getFilesDir().listFiles();
                // listFiles returns null if the directory cannot be listed; this turns that into a
                // NullPointerException, which the catch below does not handle.
                Objects.requireNonNull(files);
                for (File file : files) {
                    if (file.getName().startsWith("ONE")) {
                        file.delete();
                    }
                }
            }
            // The package versionCode is stored as the new marker, so the wipe repeats on later
            // calls only if that code is below 100.
            AppHelpers.writeObjectToFile(context,
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode,
                    "OneSdkVersion");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OneApiClient client = metadataLoader.client;
        HttpRequest httpRequest = createRequest(metadataLoader.url);
        String url = httpRequest.url;
        String cacheKey = MetadataLoader.cacheKey(url);
        String applicationKey = client.applicationKey;
        // the concatenated null adds the text "null" to the hashed key
        String cacheFileName = "ONE" + ByteString.encodeUtf8(cacheKey + applicationKey + (String) null).md5().hex();
        String timestampFileName = "ONE" + ByteString.encodeUtf8(MetadataLoader.cacheKey(url) + applicationKey + (String) null).md5().hex() + ".t";
        boolean hasTimestamp = false;
        try {
            context.getApplicationContext().openFileInput(timestampFileName).close();
            hasTimestamp = true;
        } catch (Exception ignored) {
        }
        HttpResult httpResult = null;
        Throwable failureCause = null;
        try {
            if (hasTimestamp) {
                Long l = (Long) AppHelpers.readObjectFromFile(context, timestampFileName);
                if (l != null) {
                    // With a stored timestamp the server may answer 304; that reply fails the
                    // 200/204 check below and is served from the cache.
                    httpRequest.addHeader("If-Modified-Since", MetadataLoader.httpDateFormat.format(new Date(l.longValue())));
                }
            }
            // getSessionId may itself make a session request, and its HttpException lands in the
            // same offline-mode catch.
            httpRequest.addHeader("X-Session", client.getSessionId());
            httpResult = httpRequest.execute(client.httpClient, null);
        } catch (HttpException e) {
            Timber.e(e);
            Timber.log(4, "Something went wrong. Going into offline mode for: ".concat(url));
            // The cause is kept so that, if the cache also fails, the final exception reports the
            // network error; it stays null when the request completed with an unusable status.
            failureCause = e.getCause();
        }
        JSONObject response = null;
        if (!(httpResult == null || (httpResult.statusCode != 200 && httpResult.statusCode != 204) || httpResult.body == null)) {
            byte[] body = httpResult.body;
            try {
                response = new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Parse failure throws code 3 before anything is written, so a malformed body
                // never replaces a good cache.
                throw new HttpException(3, e);
            }
            AppHelpers.writeObjectToFile(context, body, cacheFileName);
            AppHelpers.writeObjectToFile(context, httpResult.getTimestamp(), timestampFileName);
            Timber.log(4, "Storing in offline cache: ".concat(url));
            return response;
        } else {
            boolean hasCache = false;
            try {
                context.getApplicationContext().openFileInput(cacheFileName).close();
                hasCache = true;
            } catch (Exception ignored) {
            }
            if (hasCache) {
                byte[] cached = (byte[]) AppHelpers.readObjectFromFile(context, cacheFileName);
                try {
                    response = new JSONObject(new String(cached, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // A cached copy that no longer parses also throws code 3, and its files are
                    // left in place.
                    throw new HttpException(3, e);
                }
            }
            if (response == null) {
                Timber.log(5, "Failed to serve from offline cache: ".concat(url));
                // Code 5 is thrown when neither the network nor the cache produced a response.
                throw new HttpException(5, failureCause);
            }
            try {
                Timber.log(4, "Serving from offline cache: " + url);
                return response;
            } catch (ClassCastException e) {
                Timber.log(5, "Failed to serve from offline cache: ".concat(url));
                context.getApplicationContext().deleteFile(cacheFileName);
                context.getApplicationContext().deleteFile(timestampFileName);
                throw new HttpException(6, e);
            }
        }
    }

    @Override
    public final ApplicationStatusResponse getApplicationStatus() {
        // Every failure is logged and UNKNOWN is returned, so this never throws HttpException.
        HttpException failure;
        try {
            HttpResult statusResult = createAuthenticatedRequest(baseUrl + "/status").execute(httpClient, null);
            try {
                JSONObject jSONObject = new JSONObject(statusResult.getBodyAsString());
                // The status text is upper-cased with Locale.US and matched by name, so "active"
                // maps only to a constant named ACTIVE; a name with no match throws and becomes
                // code 3.
                ApplicationStatusResponse.Status status = ApplicationStatusResponse.Status.valueOf(jSONObject.getString("status").toUpperCase(Locale.US));
                String message = jSONObject.optString("message");
                return new ApplicationStatusResponse(status, message);
            } catch (Exception e) {
                failure = new HttpException(3, e);
            }
        } catch (HttpException e) {
            failure = e;
        }
        Timber.e(failure);
        return new ApplicationStatusResponse(ApplicationStatusResponse.Status.UNKNOWN, null);
    }

    public final HttpRequest createAuthenticatedRequest(String str) {
        HttpRequest request = createRequest(str);
        request.addHeader("X-Session", getSessionId());
        return request;
    }

    /**
     * Waits for any refresh in progress and returns the cached id while its expiry lies ahead of
     * elapsedRealtime plus serverClockOffset. Otherwise it closes the lock, requests a new session
     * with the application key and user id, and reopens the lock.
     */
    public final String getSessionId() {
        try {
            ConditionVariable conditionVariable = sessionLock;
            conditionVariable.block();

            Pair<String, Long> pair = session;
            // Example: an offset of 960,000 and an elapsedRealtime of 300,000 give 1,260,000, so a
            // session expiring at 1,300,000 is still used.
            if (pair != null && pair.second.longValue() > SystemClock.elapsedRealtime() + serverClockOffset) {
                return session.first;
            }

            conditionVariable.close();
            try {
                HttpRequest sessionRequest = createRequest(baseUrl + "/session");
                sessionRequest.addHeader("X-Application-Key", applicationKey);
                sessionRequest.addHeader("X-User-Id", userId);
                OkHttpClient okHttpClient = httpClient;
                HttpResult sessionResult = sessionRequest.execute(okHttpClient, null);
                // Example: a response timestamp of 1,000,000 at an elapsedRealtime of 40,000 sets
                // the offset to 960,000.
                serverClockOffset = sessionResult.getTimestamp() - SystemClock.elapsedRealtime();
                session = (Pair) new SessionParser().parse(sessionResult);
            } catch (HttpException e) {
                throw e;
            } finally {
                // Reopening in finally keeps a failed request from leaving every later caller
                // blocked on the lock.
                conditionVariable.open();
            }
            return session.first;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Requests through this client time out after 5 seconds when connecting and 10 seconds when
     * reading.
     */
    public OneApiClient(String baseUrl, String applicationKey, String userId) {
        this.baseUrl = baseUrl;
        this.applicationKey = applicationKey;
        this.userId = userId;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(5000L, timeUnit);
        builder.readTimeout(10000L, timeUnit);
        httpClient = builder.build();
    }

    public static HttpRequest createRequest(String str) {
        Uri parsed = Uri.parse(str);
        Uri uri = !TextUtils.isEmpty(null) ? parsed.buildUpon().appendQueryParameter("gid", null).build() : parsed;
        return new HttpRequest(uri.toString());
    }
}
