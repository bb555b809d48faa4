package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <NonLinearClickTracking>} element of the VAST document.
 */
public class NonLinearClickTracking extends BaseClick {

    public NonLinearClickTracking(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "NonLinearClickTracking";
    }
}
