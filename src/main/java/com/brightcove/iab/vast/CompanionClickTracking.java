package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <CompanionClickTracking>} element of the VAST document.
 */
public class CompanionClickTracking extends BaseClick {

    public CompanionClickTracking(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "CompanionClickTracking";
    }
}
