/*
 * Parses the children of an IconClicks element. One click-through is kept as a string and as a
 * URI; a later IconClickThrough replaces both. Any number of IconClickTracking entries are
 * appended to two parallel lists, and any other child element goes to throwException.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <IconClicks>} element of the VAST document.
 * It contains data to configure click tracking per the specification.
 */
public class IconClicks extends XppBase {

    private static final String ELEMENT_NAME = "IconClicks";

    private static final String ELEMENT_ICON_CLICK_THROUGH = "IconClickThrough";

    private static final String ELEMENT_ICON_CLICK_TRACKING = "IconClickTracking";

    private String iconClickThrough;

    private URI iconClickThroughAsUri;

    /**
     * Stays index-aligned with iconClickTrackingAsUriList: each accepted entry is added to both
     * lists or to neither.
     */
    private List<String> iconClickTrackingList = new ArrayList<>();

    private List<URI> iconClickTrackingAsUriList = new ArrayList<>();

    public IconClicks(XmlPullParser xpp) {
        super(xpp);
    }

    public String getIconClickThrough() {
        return iconClickThrough;
    }

    public URI getIconClickThroughAsUri() {
        return iconClickThroughAsUri;
    }

    public List<URI> getIconClickTrackingAsUriList() {
        return iconClickTrackingAsUriList;
    }

    public List<String> getIconClickTrackingList() {
        return iconClickTrackingList;
    }

    @Override
    public final void parse() {
        int eventType = getNextElementEvent();
        while (eventType == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            switch (name) {
                case ELEMENT_ICON_CLICK_THROUGH:
                    iconClickThrough = getElement(name, iconClickThrough);
                    iconClickThroughAsUri = validateUri(ELEMENT_NAME, iconClickThrough);
                    break;
                case ELEMENT_ICON_CLICK_TRACKING:
                    // Passing null reads each tracking element on its own rather than reusing an
                    // earlier one; the cast selects the String overload of getElement.
                    String iconClickTracking = getElement(name, (String) null);
                    URI iconClickTrackingUri = validateUri(ELEMENT_NAME, iconClickTracking);
                    // Entries whose text or URI is null are dropped from both lists, so the two
                    // lists always have the same length.
                    if (iconClickTracking != null && iconClickTrackingUri != null) {
                        iconClickTrackingList.add(iconClickTracking);
                        iconClickTrackingAsUriList.add(iconClickTrackingUri);
                    }
                    break;
                default:
                    throwException(String.format("Unexpected element enountered: <%s>", name));
            }
            eventType = getNextElementEvent();
        }
        finish(eventType, ELEMENT_NAME);
    }

}
