/*
 * Base class for SSAI extension elements that carry all their data as attributes: ttl, content
 * URI, content length, payload length, context ID and content type. The constructor registers
 * those six names in attributeNameList. parse copies each attribute into its field, converts the
 * two length strings to microseconds, and closes the element with the name the subclass returns
 * from getExtensionName. The String fields keep the raw attribute text, while the Us fields and
 * getContentlengthAsPosition expose the converted numbers.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public abstract class BrightcoveSSAI extends XppBase
{
    private static final String TAG = BrightcoveSSAI.class.getSimpleName();

    protected String ttl;
    private String contentUri;
    private String contentLength;
    /**
     * Holds Long.MAX_VALUE when contentLength is missing or cannot be parsed; see
     * calculateLengthUs.
     */
    private long contentLengthUs; // the value converted to microseconds
    private String payloadLength;
    private long payloadLengthUs; // the value converted to microseconds
    private String contextId;
    private String contentType;

    public BrightcoveSSAI(XmlPullParser xpp)
    {
        super(xpp);
        attributeNameList.addAll(Arrays.asList("ttl", "contenturi", "contentlength", "payloadlength", "contextid",
            "contenttype"));
    }

    private long calculateLengthUs(String duration)
    {
        // Long.MAX_VALUE is the result for null, empty or non-numeric input and for any parse
        // exception, because durationUs is only overwritten after a full computation succeeds.
        long durationUs = Long.MAX_VALUE;

        try {
            if (duration != null && duration.length() > 0) {

                // convert # to microseconds
                Pattern pattern = Pattern.compile("(\\d+)\\.(\\d{4})");
                Matcher matcher = pattern.matcher(duration);
                long seconds;
                long fractionsOfSeconds;

                // The patterns are tried from most to least specific. Four fraction digits are
                // ten-thousandths of a second, so each one is worth 100 us: "1.2345" gives
                // 1,000,000 + 2345 * 100 = 1,234,500.
                if (matcher.matches()) {
                    // like 1.2345
                    seconds = Long.parseLong(matcher.group(1)) * 1000000;
                    fractionsOfSeconds = Long.parseLong(matcher.group(2)) * 100;
                    durationUs = seconds + fractionsOfSeconds;
                }
                else {
                    pattern = Pattern.compile("(\\d+)\\.(\\d{3})");
                    matcher = pattern.matcher(duration);
                    if (matcher.matches()) {
                        // like 1.234
                        seconds = Long.parseLong(matcher.group(1)) * 1000000;
                        // Three fraction digits are milliseconds: "1.234" gives 1,000,000 + 234 *
                        // 1000 = 1,234,000.
                        fractionsOfSeconds = Long.parseLong(matcher.group(2)) * 1000;
                        durationUs = seconds + fractionsOfSeconds;
                    }
                    else {
                        pattern = Pattern.compile("(\\d+)");
                        matcher = pattern.matcher(duration);
                        // lookingAt only needs a leading run of digits, so "12" gives 12,000,000.
                        // Any other fraction width loses its fraction: "1.23" and "1.23456" both
                        // give 1,000,000.
                        if (matcher.lookingAt()) {
                            // like "1" (number of seconds)
                            durationUs = Long.parseLong(matcher.group(1)) * 1000000;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // A number too large for a long makes Long.parseLong throw. The warning is logged and
            // the Long.MAX_VALUE result stands.
            SentryLogcatAdapter.w(TAG, "There was a problem parsing the string duration " + duration, e);
        }

        return durationUs;
    }

    /**
     * Supplies the element name passed to finish at the end of parse.
     */
    public abstract String getExtensionName();

    public String getContentLength()
    {
        return contentLength;
    }

    public long getContentLengthUs()
    {
        return contentLengthUs;
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getContentUri()
    {
        return contentUri;
    }

    /**
     * In milliseconds. Returns -1 if the content length is missing or could not be parsed.
     *
     * @return content length in milliseconds, or -1
     */
    public int getContentlengthAsPosition()
    {
        // Long.MAX_VALUE is the not-parsed marker set by calculateLengthUs. Any other value is cut
        // down to whole milliseconds, so 1,234,500 us becomes 1234.
        if (contentLengthUs == Long.MAX_VALUE) {
            return -1;
        }
        return (int) (contentLengthUs / 1000);
    }

    /**
     * @return The content type.
     * @deprecated use {@link #getContentType()}
     */
    @Deprecated
    public String getContenttype()
    {
        return getContentType();
    }

    /**
     * @return The content URI.
     * @deprecated use {@link #getContentUri()}
     */
    @Deprecated
    public String getContenturi()
    {
        return getContentUri();
    }

    public String getContextId()
    {
        return contextId;
    }

    /**
     * @return The context ID.
     * @deprecated use {@link #getContextId()}
     */
    @Deprecated
    public String getContextid()
    {
        return getContextId();
    }

    public String getPayloadLength()
    {
        return payloadLength;
    }

    public long getPayloadLengthUs()
    {
        return payloadLengthUs;
    }

    /**
     * @return the payloadLength
     * @deprecated use {@link #getPayloadLength()}
     */
    @Deprecated
    public String getPayloadlength()
    {
        return getPayloadLength();
    }

    public String getTtl()
    {
        return ttl;
    }

    @Override
    public final void parse()
    {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String attributeName = xpp.getAttributeName(i);
            String attributeValue = xpp.getAttributeValue(i);
            // Names are matched case-sensitively. A later attribute with the same name overwrites
            // the earlier value.
            switch (attributeName) {
                case "contenttype":
                    contentType = attributeValue;
                    break;
                case "ttl":
                    ttl = attributeValue;
                    break;
                case "contenturi":
                    contentUri = attributeValue;
                    break;
                case "contentlength":
                    contentLength = attributeValue;
                    break;
                case "payloadlength":
                    payloadLength = attributeValue;
                    break;
                case "contextid":
                    contextId = attributeValue;
                    break;
                default:
                    processUnexpectedAttribute(attributeName);
            }
        }

        // Conversion runs after the loop, so it sees the final attribute values whatever order the
        // attributes came in. A missing length gives Long.MAX_VALUE.
        contentLengthUs = calculateLengthUs(contentLength);
        payloadLengthUs = calculateLengthUs(payloadLength);

        finish(getExtensionName());
    }
}
