/*
 * Parses an icon element: it reads the attributes, checks the five required ones, then walks the
 * child elements until the closing tag. Width and height are kept both as the raw string and as
 * the result of validateInt. Duration and offset are kept as the raw string and as a long from
 * validateDurationUs, which the AsInt getters divide by 1000. Unknown attributes go to
 * processUnexpectedAttribute, but an unknown child element goes to throwException. Only one
 * resource is kept, whichever StaticResource, IFrameResource or HTMLResource element comes last.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <Icon>} element of the VAST document. It
 * contains URL to resources for icon including the static resource or IFrame
 * or HTML document source as well as offset, duration, coordinates to display
 * the icon per the specification.
 */
public class Icon extends XppBase {

    private static final String ELEMENT_NAME = "Icon";

    private static final String ELEMENT_HTML_RESOURCE = "HTMLResource";

    private static final String ELEMENT_ICON_CLICKS = "IconClicks";

    private static final String ELEMENT_ICON_VIEW_TRACKING = "IconViewTracking";

    private static final String ELEMENT_IFRAME_RESOURCE = "IFrameResource";

    private static final String ELEMENT_STATIC_RESOURCE = "StaticResource";

    private static final String ATTR_PROGRAM = "program";

    private static final String ATTR_WIDTH = "width";

    private static final String ATTR_HEIGHT = "height";

    private static final String ATTR_XPOSITION = "xPosition";

    private static final String ATTR_YPOSITION = "yPosition";

    private static final String ATTR_DURATION = "duration";

    private static final String ATTR_OFFSET = "offset";

    private static final String ATTR_API_FRAMEWORK = "apiFramework";

    private String program;

    private String width;

    /**
     * Stays 0 when no width attribute is present, because it is only assigned inside the attribute
     * loop.
     */
    private int widthAsInt;

    private String height;

    private int heightAsInt;

    private String xPosition;

    private String yPosition;

    private String duration;

    /**
     * Stays 0 without a duration attribute; duration and offset are not among the required
     * attributes checked in parse.
     */
    private long durationUs;

    private String offset;

    private long offsetUs;

    private String apiFramework;

    /**
     * Shared by three element types, so a later resource element replaces an earlier one of any
     * type.
     */
    private BaseResource iconResource;

    private IconClicks iconClicks;

    private String iconViewTracking;

    /**
     * Derived from iconViewTracking right after it is read, so a second IconViewTracking element
     * replaces both fields together.
     */
    private URI iconViewTrackingAsUri;

    public Icon(final XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Attributes belong to the start tag, so this must run before parse moves the parser to child
     * elements.
     */
    private void processAttributes() {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String name = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            switch (name) {
                case ATTR_PROGRAM:
                    program = value;
                    break;
                case ATTR_WIDTH:
                    width = value;
                    widthAsInt = validateInt(ELEMENT_NAME, name, value, true);
                    break;
                case ATTR_HEIGHT:
                    height = value;
                    heightAsInt = validateInt(ELEMENT_NAME, name, value, true);
                    break;
                case ATTR_XPOSITION:
                    xPosition = value;
                    break;
                case ATTR_YPOSITION:
                    yPosition = value;
                    break;
                case ATTR_DURATION:
                    duration = value;
                    durationUs = validateDurationUs(ELEMENT_NAME, name, value);
                    break;
                case ATTR_OFFSET:
                    offset = value;
                    offsetUs = validateDurationUs(ELEMENT_NAME, name, value);
                    break;
                case ATTR_API_FRAMEWORK:
                    apiFramework = value;
                    break;
                default:
                    processUnexpectedAttribute(name);
            }
        }
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public String getDuration() {
        return duration;
    }

    public int getDurationAsInt() {
        // Divides by 1000 and casts, dropping any remainder: 2,500,999 gives 2500. The cast wraps
        // if the quotient exceeds the int range.
        return (int) (durationUs / 1000);
    }

    public long getDurationUs() {
        return durationUs;
    }

    public String getHeight() {
        return height;
    }

    public int getHeightAsInt() {
        return heightAsInt;
    }

    public IconClicks getIconClicks() {
        return iconClicks;
    }

    public BaseResource getIconResource() {
        return iconResource;
    }

    public String getIconViewTracking() {
        return iconViewTracking;
    }

    public URI getIconViewTrackingAsUri() {
        return iconViewTrackingAsUri;
    }

    public String getOffset() {
        return offset;
    }

    /**
     * Same conversion as getDurationAsInt, for offsetUs; 0 when no offset attribute was given.
     */
    public int getOffsetAsInt() {
        return (int) (offsetUs / 1000);
    }

    public long getOffsetUs() {
        return offsetUs;
    }

    public String getProgram() {
        return program;
    }

    public String getWidth() {
        return width;
    }

    public int getWidthAsInt() {
        return widthAsInt;
    }

    public String getXPosition() {
        return xPosition;
    }

    public String getYPosition() {
        return yPosition;
    }

    @Override
    public final void parse() {
        processAttributes();
        // Absent attributes go in as null values, which lets checkRequiredAttributes see which of
        // the five are missing.
        HashMap<String, String> mandatoryAttrs = new HashMap<>();
        mandatoryAttrs.put(ATTR_PROGRAM, program);
        mandatoryAttrs.put(ATTR_WIDTH, width);
        mandatoryAttrs.put(ATTR_HEIGHT, height);
        mandatoryAttrs.put(ATTR_XPOSITION, xPosition);
        mandatoryAttrs.put(ATTR_YPOSITION, yPosition);
        checkRequiredAttributes(mandatoryAttrs);

        int eventType = getNextElementEvent();
        while (eventType == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            switch (name) {
                case ELEMENT_STATIC_RESOURCE:
                    // Passing null as the existing value means each resource element is read on
                    // its own and then replaces whatever iconResource held.
                    iconResource = getElement(name, StaticResource.class, null);
                    break;
                case ELEMENT_IFRAME_RESOURCE:
                    iconResource = getElement(name, IFrameResource.class, null);
                    break;
                case ELEMENT_HTML_RESOURCE:
                    iconResource = getElement(name, HTMLResource.class, null);
                    break;
                case ELEMENT_ICON_CLICKS:
                    iconClicks = getElement(name, IconClicks.class, iconClicks);
                    break;
                case ELEMENT_ICON_VIEW_TRACKING:
                    iconViewTracking = getElement(name, iconViewTracking);
                    iconViewTrackingAsUri = validateUri(ELEMENT_NAME, iconViewTracking);
                    break;
                default:
                    // Unlike attributes, an unrecognized child element is passed to throwException
                    // rather than being skipped.
                    throwException(String.format("Unexpected element enountered: <%s>", name));
            }
            eventType = getNextElementEvent();
        }
        finish(eventType, ELEMENT_NAME);
    }
}
