package com.brightcove.iab.vast;

/**
 * The id, ad id and duration of one creative of an ad break.
 */
public class CreativeInfo {
    private final String id;
    private final String adId;
    private final long durationUs;

    public CreativeInfo(String id, String adId, long durationUs) {
        this.id = id;
        this.adId = adId;
        this.durationUs = durationUs;
    }

    /**
     * The duration in milliseconds.
     */
    public int getDuration() {
        return (int) (durationUs / 1000);
    }

    public long getDurationUs() {
        return durationUs;
    }
}
