/*
 * Stand-in for the video player SDK's video: its catalog properties, sources by delivery type and
 * cue points.
 */
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Video {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DURATION = "duration";

    private final Map<String, Object> properties;
    private final Map<DeliveryType, SourceCollection> sourceCollections = new EnumMap<>(DeliveryType.class);
    private final List<CuePoint> cuePoints;

    public Video(Map<String, Object> properties, Set<SourceCollection> sourceCollections, List<CuePoint> cuePoints) {
        this.properties = properties == null ? new HashMap<>() : properties;
        if (sourceCollections != null) {
            for (SourceCollection collection : sourceCollections) {
                this.sourceCollections.put(collection.getDeliveryType(), collection);
            }
        }
        this.cuePoints = cuePoints == null ? new ArrayList<>() : new ArrayList<>(cuePoints);
    }

    /** A video of one source at url, such as a downloaded file. */
    public static Video createVideo(String url, DeliveryType deliveryType) {
        Set<Source> sources = new LinkedHashSet<>();
        sources.add(new Source(url, deliveryType, null));
        Set<SourceCollection> collections = new LinkedHashSet<>();
        collections.add(new SourceCollection(sources, deliveryType));
        return new Video(new HashMap<>(), collections, Collections.emptyList());
    }

    public String getId() {
        Object id = properties.get(ID);
        return id == null ? null : id.toString();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }

    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }

    /** The duration in milliseconds, or -1 when the catalog gave none. */
    public long getDurationLong() {
        Object duration = properties.get(DURATION);
        return duration instanceof Number ? ((Number) duration).longValue() : -1L;
    }

    public int getDuration() {
        return (int) getDurationLong();
    }
}
