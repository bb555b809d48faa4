package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <ClickTracking>} element of the VAST document.
 */
public class ClickTracking extends BaseClick {

    public ClickTracking(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "ClickTracking";
    }
}
