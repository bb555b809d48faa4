/*
 * Parses one VMAP AdBreak element from a pull parser positioned on its start tag. The timeOffset,
 * breakType, breakId and repeatAfter attributes are stored as raw strings, and the Extensions,
 * AdSource and TrackingEvents children are each parsed into their own objects. After the children,
 * parse checks the break type, turns timeOffset into microseconds with an offset type, and walks
 * the inline VAST ads reached through AdSource to build creativeInfoList and the total durations.
 * The getters only hold data after parse, and the position setters adjust timeOffsetUs afterwards.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.common.Extensions;
import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vast.Ad;
import com.brightcove.iab.vast.BaseAd;
import com.brightcove.iab.vast.Creative;
import com.brightcove.iab.vast.CreativeInfo;
import com.brightcove.iab.vast.Linear;
import com.brightcove.iab.vast.VAST;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class AdBreak extends XppBase {

    private static final String BREAK_ID_ATTR = "breakId";
    private static final String BREAK_TYPE_ATTR = "breakType";
    private static final String ID_ATTR = "id";
    /**
     * getTimeOffsetAsPosition returns this value for a break whose microsecond offset equals
     * POST_ROLL_TIME_OFFSET_US.
     */
    public static final int POST_ROLL_TIME_OFFSET = Integer.MAX_VALUE - 1;
    /**
     * validateTimeOffsetUs stores this for "end" or "100%", so equality with it marks a post-roll
     * break.
     */
    public static final long POST_ROLL_TIME_OFFSET_US = Long.MAX_VALUE;
    private static final String REPEAT_AFTER_ATTR = "repeatAfter";
    private static final String TAG = "AdBreak";
    /**
     * Negative codes that getErrorMessage turns into warning text; any negative offset counts as a
     * failed validation.
     */
    private static final long UNSUPPORTED = -1;
    private static final long UNSUPPORTED_POSITION = -2;
    private static final String TIME_OFFSET_ATTR = "timeOffset";
    private AdSource adSource;
    private String breakId;
    private String breakType;
    /**
     * Filled by processCreatives with one entry per creative of each inline ad; it starts empty,
     * so the getter never returns null.
     */
    private List<CreativeInfo> creativeInfoList = new ArrayList<>();
    /**
     * Sums of the creatives' durations, added at the end of parse; both stay 0 when there are no
     * creatives.
     */
    private int duration;
    private int durationUs;
    private Extensions extensions;
    /**
     * Stays UNSUPPORTED until validateTimeOffsetUs runs inside parse.
     */
    private OffsetType offsetType = OffsetType.UNSUPPORTED;
    private String repeatAfter;
    private String timeOffset;
    private long timeOffsetUs;
    private TrackingEvents trackingEvents;

    public enum OffsetType {
        UNSUPPORTED, TIME, POSITION
    }

    public enum Type {
        UNSUPPORTED, LINEAR, NONLINEAR, DISPLAY
    }

    public AdBreak(XmlPullParser xpp) {
        super(xpp);
        // Both lists are inherited from XppBase; timeOffset and breakType are the two that parse
        // later passes to checkRequiredAttributes.
        attributeNameList.addAll(Arrays.asList(TIME_OFFSET_ATTR, BREAK_TYPE_ATTR, BREAK_ID_ATTR, REPEAT_AFTER_ATTR));
        requiredAttributeNameList.addAll(Arrays.asList(TIME_OFFSET_ATTR, BREAK_TYPE_ATTR));
    }

    /**
     * Picks the text appended to the warning for a negative offset; a code other than -1 or -2 is
     * echoed back in the message.
     */
    private static String getErrorMessage(long errorCode) {
        if (errorCode == UNSUPPORTED) {
            return "tbd";
        } else if (errorCode == UNSUPPORTED_POSITION) {
            return "Position notation is not supported yet.";
        } else {
            return "Unknown error code " + errorCode;
        }
    }

    /**
     * VASTData takes priority, and VASTAdData is read only when VASTData is absent. Ads whose
     * getInLine is null are skipped, and a creative without a Linear gets duration 0.
     */
    private void processCreatives() {
        AdSource adSource = getAdSource();
        if (adSource != null) {
            VAST vast = null;
            VASTData vastData = adSource.getVASTData();
            if (vastData != null) {
                vast = vastData.getVAST();
            } else {
                VASTAdData vastAdData = adSource.getVASTAdData();
                if (vastAdData != null) {
                    vast = vastAdData.getVAST();
                }
            }
            if (vast != null) {
                for (Ad ad : vast.getAdList()) {
                    BaseAd inLine = ad.getInLine();
                    if (inLine != null) {
                        for (Creative creative : inLine.getCreatives()) {
                            long durationUs = 0L;
                            Linear linear = creative.getLinear();
                            if (linear != null) {
                                durationUs = linear.getDurationUs();
                            }
                            CreativeInfo creativeInfo = new CreativeInfo(creative.getId(), creative.getAdId(), durationUs);
                            creativeInfoList.add(creativeInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rules: "start"/"0%" give 0 and "end"/"100%" give Long.MAX_VALUE, both as TIME. A value
     * starting with "#" goes to validatePosition as POSITION, and anything else goes to
     * validateDurationUs as TIME. timeOffset must be non-null, which checkRequiredAttributes
     * handles earlier in parse.
     */
    private long validateTimeOffsetUs() {
        long timeOffsetUs;
        if (timeOffset.equals("start") || timeOffset.equals("0%")) {
            offsetType = OffsetType.TIME;
            timeOffsetUs = 0;
        } else if (timeOffset.equals("end") || timeOffset.equals("100%")) {
            offsetType = OffsetType.TIME;
            timeOffsetUs = Long.MAX_VALUE;
        } else if (timeOffset.startsWith("#")) {
            timeOffsetUs = validatePosition(timeOffset);
            offsetType = OffsetType.POSITION;
        } else {
            timeOffsetUs = validateDurationUs("AdBreak", TIME_OFFSET_ATTR, timeOffset);
            offsetType = OffsetType.TIME;
        }
        // A negative result is logged as a warning and throws only in strict mode; otherwise the
        // negative value is returned and stored as the offset.
        if (timeOffsetUs < 0) {
            String message = String.format("Invalid 'timeOffset' value: %s.  %s", timeOffset, getErrorMessage(timeOffsetUs));
            SentryLogcatAdapter.w(TAG, message);
            if (strict) {
                throwException(message);
            }
        }
        return timeOffsetUs;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public String getBreakId() {
        return breakId;
    }

    public String getBreakType() {
        return breakType;
    }

    public List<CreativeInfo> getCreativeInfoList() {
        return creativeInfoList;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationUs() {
        return durationUs;
    }

    public Extensions getExtensions() {
        return extensions;
    }

    public OffsetType getOffsetType() {
        return offsetType;
    }

    public String getRepeatAfter() {
        return repeatAfter;
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    /**
     * Converts microseconds to milliseconds by integer division, e.g. 5_000_000 gives 5000. A
     * post-roll offset maps to POST_ROLL_TIME_OFFSET instead, and an offset of exactly 1 gives -1.
     */
    public int getTimeOffsetAsPosition() {
        if (timeOffsetUs == POST_ROLL_TIME_OFFSET_US) {
            return POST_ROLL_TIME_OFFSET;
        } else if (timeOffsetUs == 1) {
            return -1;
        } else {
            return (int) (timeOffsetUs / 1000L);
        }
    }

    public long getTimeOffsetUs() {
        return timeOffsetUs;
    }

    public TrackingEvents getTrackingEvents() {
        return trackingEvents;
    }

    public Type getTypeAsEnum() {
        // Case-insensitive, so "linear" becomes LINEAR. Locale.US keeps the upper-casing
        // independent of the device locale. In a comma-separated list the first known name is
        // used, an unknown value gives UNSUPPORTED, and this throws if breakType is null.
        for (String part : breakType.split(",")) {
            try {
                return Type.valueOf(part.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                // not a known type name; try the next listed one
            }
        }
        return Type.UNSUPPORTED;
    }

    /**
     * <p>
     * Prepares this object for accessing its contained data.
     * <p>
     * Parse {@link #xpp} to populate data.
     */
    @Override
    public final void parse() {
        // Both id and breakId fill breakId, and when both appear the later attribute wins. Any
        // other attribute goes to processUnexpectedAttribute.
        for (int index = 0; index < xpp.getAttributeCount(); index++) {
            String attr = xpp.getAttributeName(index);
            String value = xpp.getAttributeValue(index);
            switch (attr) {
                case ID_ATTR:
                case BREAK_ID_ATTR:
                    breakId = value;
                    break;

                case BREAK_TYPE_ATTR:
                    breakType = value;
                    break;

                case TIME_OFFSET_ATTR:
                    timeOffset = value;
                    break;

                case REPEAT_AFTER_ATTR:
                    repeatAfter = value;
                    break;

                default:
                    processUnexpectedAttribute(attr);
                    break;
            }
        }
        // A missing required attribute appears in this map as a null value.
        HashMap<String, String> attributeMap = new HashMap<>();
        attributeMap.put(TIME_OFFSET_ATTR, timeOffset);
        attributeMap.put(BREAK_TYPE_ATTR, breakType);
        checkRequiredAttributes(attributeMap);

        int event;
        // Consumes child start tags until some other event, normally this element's end tag, which
        // is then passed to finish.
        for (event = getNextElementEvent(); event == XmlPullParser.START_TAG; event = getNextElementEvent()) {
            String name = xpp.getName();
            switch (name) {
                case "Extensions":
                    extensions = getElement(name, Extensions.class, extensions);
                    break;

                case "AdSource":
                    adSource = getElement(name, AdSource.class, adSource);
                    break;

                case "TrackingEvents":
                    trackingEvents = getElement(name, TrackingEvents.class, trackingEvents);
                    break;

                default:
                    processUnexpectedElement(name);
                    break;
            }
        }

        // Order matters here: getTypeAsEnum needs breakType and the offset needs timeOffset, both
        // checked above, and processCreatives needs adSource from the child loop.
        validateType("AdBreak", getTypeAsEnum(), breakType);

        timeOffsetUs = validateTimeOffsetUs();

        processCreatives();

        // Totals over all creatives; for example, two linear creatives of 15 s and 30 s give
        // durationUs 45_000_000.
        for (CreativeInfo creativeInfo : this.creativeInfoList) {
            duration += creativeInfo.getDuration();
            durationUs += creativeInfo.getDurationUs();
        }

        finish(event, "AdBreak");
    }

    /**
     * Sets the end (fractional) position of the {@link AdBreak} <p> Do nothing if the
     * position of the ad isn't relative to end.
     */
    @Deprecated
    public void setEndPosition(int endPosition) {
        // Only a post-roll break takes this value; it replaces Long.MAX_VALUE with milliseconds
        // times 1000, e.g. 120000 gives 120_000_000.
        if (timeOffset.equals("end") || timeOffset.equals("100%")) {
            timeOffsetUs = endPosition * 1000L;
        }
    }

    /**
     * Sets the start (fractional) position of the {@link AdBreak}. <p> If the position of the
     * {@link AdBreak} is relative to the start or the end themselves, this method performs
     * a pass-through.
     */
    @Deprecated
    public void setStartPosition(int startPosition) {
        if (timeOffset.equals("start") || timeOffset.equals("0%")) {
            // pass-through
        } else if (timeOffset.equals("end") || timeOffset.equals("100%")) {
            // pass-through
        } else {
            // Shifts an offset that is neither start nor end by startPosition milliseconds, e.g.
            // 10_000_000 us plus 2000 gives 12_000_000.
            timeOffsetUs += startPosition * 1000L;
        }
    }

    public void setTimeOffsetAsPosition(int timeOffsetPosition) {
        // Milliseconds times 1000; the 1000L literal makes the multiply happen in long, so large
        // ints don't wrap.
        timeOffsetUs = timeOffsetPosition * 1000L;
    }

}
