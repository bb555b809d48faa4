/*
 * Stand-in for the video player SDK's catalog: findVideoByID asks the playback API at
 * {baseURL}/{accountId}/videos/{id} (the catalog stand-in of stubs/backend, at the configuration's
 * ovpEndpoint) and turns its JSON into a Video: its fields as properties, its sources grouped by
 * delivery type (a relative src is resolved against the request's URL) and its cue points (time in
 * seconds) in milliseconds. The request runs on a background thread; the listener is called on the
 * main thread.
 */
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Catalog {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final EventEmitter eventEmitter;
    private final String accountId;
    private final String baseUrl;
    private final String policy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Catalog(EventEmitter eventEmitter, String accountId, String baseUrl, String policy) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.baseUrl = baseUrl;
        this.policy = policy;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void findVideoByID(String videoId, HttpRequestConfig config, VideoListener listener) {
        EXECUTOR.execute(() -> {
            Video video = null;
            List<CatalogError> errors;
            try {
                video = fetchVideo(videoId, config);
                errors = Collections.emptyList();
            } catch (CatalogException e) {
                errors = e.errors;
            } catch (IOException | JSONException e) {
                errors = Collections.singletonList(new CatalogError("NETWORK_ERROR", null, String.valueOf(e.getMessage())));
            }
            Video result = video;
            List<CatalogError> failures = errors;
            mainHandler.post(() -> {
                if (result != null) {
                    listener.onVideo(result);
                } else {
                    listener.onError(failures);
                }
            });
        });
    }

    /** Reads the video at id, or throws the playback API's errors. */
    public Video fetchVideo(String videoId, HttpRequestConfig config) throws IOException, JSONException, CatalogException {
        StringBuilder spec = new StringBuilder(baseUrl.replaceAll("/+$", ""))
                .append('/').append(accountId).append("/videos/").append(URLEncoder.encode(videoId, "UTF-8"));
        char separator = '?';
        Map<String, String> query = config == null ? Collections.emptyMap() : config.getQueryParameters();
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            spec.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            separator = '&';
        }
        URL url = new URL(spec.toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", "BCOV-Policy " + policy);
        connection.setRequestProperty("Accept", "application/json");
        try {
            int status = connection.getResponseCode();
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = stream == null ? "" : read(stream);
            if (status >= 400) {
                throw new CatalogException(errors(body, status));
            }
            return toVideo(new JSONObject(body), url);
        } finally {
            connection.disconnect();
        }
    }

    private static List<CatalogError> errors(String body, int status) {
        List<CatalogError> errors = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                JSONObject error = array.getJSONObject(i);
                errors.add(new CatalogError(error.optString("error_code"), error.optString("error_subcode", null), error.optString("message")));
            }
        } catch (JSONException e) {
            errors.add(new CatalogError("HTTP_" + status, null, body));
        }
        return errors;
    }

    private static Video toVideo(JSONObject json, URL requestUrl) throws JSONException, IOException {
        Map<String, Object> properties = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("sources") && !key.equals("cue_points")) {
                properties.put(key, plain(json.get(key)));
            }
        }
        Map<DeliveryType, Set<Source>> byType = new EnumMap<>(DeliveryType.class);
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.getJSONObject(i);
            DeliveryType type = DeliveryType.fromMimeType(source.optString("type", null));
            String src = new URL(requestUrl, source.getString("src")).toString();
            @SuppressWarnings("unchecked")
            Map<String, Object> sourceProperties = (Map<String, Object>) plain(source);
            byType.computeIfAbsent(type, t -> new LinkedHashSet<>()).add(new Source(src, type, sourceProperties));
        }
        Set<SourceCollection> collections = new LinkedHashSet<>();
        for (Map.Entry<DeliveryType, Set<Source>> entry : byType.entrySet()) {
            collections.add(new SourceCollection(entry.getValue(), entry.getKey()));
        }
        List<CuePoint> cuePoints = new ArrayList<>();
        JSONArray points = json.optJSONArray("cue_points");
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            @SuppressWarnings("unchecked")
            Map<String, Object> pointProperties = (Map<String, Object>) plain(point);
            CuePoint.CuePointType type = "AD".equalsIgnoreCase(point.optString("type")) ? CuePoint.CuePointType.AD : CuePoint.CuePointType.CODE;
            cuePoints.add(new CuePoint(Math.round(point.optDouble("time", 0) * 1000), type, pointProperties));
        }
        return new Video(properties, collections, cuePoints);
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The playback API's answer to a failed request. */
    public static class CatalogException extends Exception {
        public final List<CatalogError> errors;

        CatalogException(List<CatalogError> errors) {
            super(String.valueOf(errors));
            this.errors = errors;
        }
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;
        private String baseUrl = "";
        private String policy = "";

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setBaseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(eventEmitter, accountId, baseUrl, policy);
        }
    }
}
