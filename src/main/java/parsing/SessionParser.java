package parsing;

import android.util.Pair;

import model.HttpException;

import network.HttpResult;

import org.json.JSONObject;

/**
 * Reads the CMS's answer to a session request, {"sessionKey": "...", "expiration": <epoch ms>},
 * into the session id and its expiry.
 */
public final class SessionParser {
    public Pair<String, Long> parse(HttpResult result) throws HttpException {
        try {
            JSONObject session = new JSONObject(result.getBodyAsString());
            return new Pair<>(session.getString("sessionKey"), session.getLong("expiration"));
        } catch (Exception e) {
            throw new HttpException(3, e);
        }
    }
}
