/*
 * Stand-in for the video player SDK's media source: a URL and its delivery type.
 */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Source {
    private final String url;
    private final DeliveryType deliveryType;
    private final Map<String, Object> properties;

    public Source(String url, DeliveryType deliveryType, Map<String, Object> properties) {
        this.url = url;
        this.deliveryType = deliveryType;
        this.properties = properties == null ? new HashMap<>() : properties;
    }

    public String getUrl() {
        return url;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
