/*
 * Stand-in for the video player SDK's catalog error: the playback API's error code, subcode and
 * message.
 */
package com.brightcove.player.edge;

public class CatalogError {
    private final String errorCode;
    private final String catalogErrorSubcode;
    private final String message;

    public CatalogError(String errorCode, String catalogErrorSubcode, String message) {
        this.errorCode = errorCode;
        this.catalogErrorSubcode = catalogErrorSubcode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCatalogErrorSubcode() {
        return catalogErrorSubcode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CatalogError(" + errorCode + ", " + catalogErrorSubcode + ", " + message + ")";
    }
}
