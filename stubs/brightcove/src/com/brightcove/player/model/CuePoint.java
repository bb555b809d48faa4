/*
 * Stand-in for the video player SDK's cue point: a position in milliseconds, a type and properties
 * (its name and metadata).
 */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class CuePoint {
    public enum CuePointType { AD, CODE, DATA }

    private final long position;
    private final CuePointType cuePointType;
    private final Map<String, Object> properties;

    public CuePoint(long position, CuePointType cuePointType, Map<String, Object> properties) {
        this.position = position;
        this.cuePointType = cuePointType;
        this.properties = properties == null ? new HashMap<>() : properties;
    }

    public long getPositionLong() {
        return position;
    }

    public int getPosition() {
        return (int) position;
    }

    public CuePointType getCuePointType() {
        return cuePointType;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "CuePoint(" + position + ", " + cuePointType + ", " + properties + ")";
    }
}
