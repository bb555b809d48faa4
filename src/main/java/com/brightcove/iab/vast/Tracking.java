/*
 * Parses one tracking element: the required event name, an optional offset and a body that is
 * validated as the URI to report to. The nested Type enum maps event text to constants through a
 * static table, and any unknown text falls back to UNSUPPORTED. parse stores the attributes,
 * checks event, validates its enum, and converts offset to microseconds. The offset is read first
 * as a duration and then, if that fails, as whole seconds. An absent offset is stored as -1, which
 * getOffsetAsPosition keeps as -1.
 */
package com.brightcove.iab.vast;

import android.text.TextUtils;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
<Tracking>
Tracking represents the URI that should be pinged to report the activity identified by the event attribute.
The optional offset attribute is read either as a duration or as a whole number of seconds.
 */
public class Tracking extends XppBase {
    private String event;
    private String offset;
    /**
     * Microseconds, or -1 when no offset attribute was given.
     */
    private long offsetUs;
    private String text;
    private URI textAsUri;

    public enum Type {
        UNSUPPORTED("unsupported"),
        CREATIVE_VIEW("creativeView"),
        START("start"),
        FIRST_QUARTILE("firstQuartile"),
        MIDPOINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"),
        COMPLETE("complete"),
        MUTE("mute"),
        UNMUTE("unmute"),
        PAUSE("pause"),
        REWIND("rewind"),
        RESUME("resume"),
        FULLSCREEN("fullscreen"),
        EXIT_FULLSCREEN("exitFullscreen"),
        EXPAND("expand"),
        COLLAPSE("collapse"),
        ACCEPT_INVITATION("acceptInvitation"),
        CLOSE("close"),
        SKIP("skip"),
        PROGRESS("progress");

        /**
         * Built during class initialization, after all constants exist, so each getText call
         * inside getTextMap already sees its text. Keys are the event texts and values are
         * constant names for valueOf.
         */
        private static Map<String, String> textMap = getTextMap();
        String text;

        Type(String text) {
            this.text = text;
        }

        private static Map<String, String> getTextMap() {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(UNSUPPORTED.getText(), UNSUPPORTED.name());
            hashMap.put(CREATIVE_VIEW.getText(), CREATIVE_VIEW.name());
            hashMap.put(START.getText(), START.name());
            hashMap.put(FIRST_QUARTILE.getText(), FIRST_QUARTILE.name());
            hashMap.put(MIDPOINT.getText(), MIDPOINT.name());
            hashMap.put(THIRD_QUARTILE.getText(), THIRD_QUARTILE.name());
            hashMap.put(COMPLETE.getText(), COMPLETE.name());
            hashMap.put(MUTE.getText(), MUTE.name());
            hashMap.put(UNMUTE.getText(), UNMUTE.name());
            hashMap.put(PAUSE.getText(), PAUSE.name());
            hashMap.put(REWIND.getText(), REWIND.name());
            hashMap.put(RESUME.getText(), RESUME.name());
            hashMap.put(FULLSCREEN.getText(), FULLSCREEN.name());
            hashMap.put(EXIT_FULLSCREEN.getText(), EXIT_FULLSCREEN.name());
            hashMap.put(EXPAND.getText(), EXPAND.name());
            hashMap.put(COLLAPSE.getText(), COLLAPSE.name());
            hashMap.put(ACCEPT_INVITATION.getText(), ACCEPT_INVITATION.name());
            hashMap.put(CLOSE.getText(), CLOSE.name());
            hashMap.put(SKIP.getText(), SKIP.name());
            hashMap.put(PROGRESS.getText(), PROGRESS.name());
            return hashMap;
        }

        /**
         * Lookups are case-sensitive. "midpoint" maps to "MIDPOINT" and returns MIDPOINT, but
         * "Midpoint" or a null argument gets null from the map. Type.valueOf(null) then throws,
         * and the catch returns UNSUPPORTED.
         */
        public static Type getType(String textValue) {
            try {
                return Type.valueOf(textMap.get(textValue));
            } catch (Exception e) {
                return UNSUPPORTED;
            }
        }

        public String getText() {
            return this.text;
        }
    }

    public Tracking(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public String getEvent() {
        return this.event;
    }

    /**
     * Recomputed from the raw event text on every call; nothing is cached.
     */
    public Type getEventAsEnum() {
        return Type.getType(this.event);
    }

    public String getOffset() {
        return this.offset;
    }

    /**
     * Keeps the -1 marker and otherwise converts microseconds to milliseconds, e.g. 5,000,000 µs
     * gives 5000.
     */
    public int getOffsetAsPosition() {
        return this.offsetUs == -1 ? -1 : (int) (this.offsetUs / 1000);
    }

    public long getOffsetUs() {
        return this.offsetUs;
    }

    public String getText() {
        return this.text;
    }

    public URI getTextAsUri() {
        return this.textAsUri;
    }

    @Override
    public final void parse() {
        for (int i = 0; i < this.xpp.getAttributeCount(); i++) {
            String attributeName = this.xpp.getAttributeName(i);
            String attributeValue = this.xpp.getAttributeValue(i);
            switch (attributeName) {
                case "event":
                    this.event = attributeValue;
                    break;
                case "offset":
                    this.offset = attributeValue;
                    break;
                default:
                    processUnexpectedAttribute(attributeName);
                    break;
            }
        }
        // Only event is required; offset may be missing.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("event", this.event);
        checkRequiredAttributes(hashMap);
        Type eventType = getEventAsEnum();
        // Receives both the resolved constant and the raw text, so an UNSUPPORTED result can be
        // reported with what the document held.
        validateType("Tracking", eventType, this.event);
        // TextUtils.isEmpty is true for both null and "", so a missing offset and an empty one are
        // both stored as -1.
        if (TextUtils.isEmpty(this.offset)) {
            this.offsetUs = -1;
        } else {
            try {
                // Duration form is tried first; only a failure here or a -1 result leads to the
                // seconds reading below.
                this.offsetUs = validateDurationUs("Tracking", "offset", this.offset);
            } catch (Exception e) {
                // The parser exception reaches here undeclared; anything else is passed on.
                if (!(e instanceof XmlPullParserException)) {
                    // Any exception other than the parser exception is rethrown unchanged; the
                    // parser exception is turned into the -1 marker.
                    throw e;
                }
                this.offsetUs = -1;
            }
            // Not a duration: read the offset as whole seconds.
            if (this.offsetUs == -1) {
                // The int is widened to long before multiplying by 1,000,000, so large values do
                // not overflow int. For example, "30" gives 30 × 1,000,000 = 30,000,000 µs.
                this.offsetUs = ((long) validateInt("Tracking", "offset", this.offset, false, 0)) * 1000000;
            }
        }
        int nextTextEvent = getNextTextEvent();
        this.text = getXppText();
        // Validated even when the body is empty, unlike MediaFile, which skips empty text.
        this.textAsUri = validateUri("Tracking", this.text);
        finish(nextTextEvent, Tracking.class.getSimpleName());
    }
}
