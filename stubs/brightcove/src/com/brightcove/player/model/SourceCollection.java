/*
 * Stand-in for the video player SDK's sources of one delivery type.
 */
package com.brightcove.player.model;

import java.util.Set;

public class SourceCollection {
    private final Set<Source> sources;
    private final DeliveryType deliveryType;

    public SourceCollection(Set<Source> sources, DeliveryType deliveryType) {
        this.sources = sources;
        this.deliveryType = deliveryType;
    }

    public Set<Source> getSources() {
        return sources;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }
}
