package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <ClickThrough>} element of the VAST document.
 */
public class ClickThrough extends BaseClick {

    public ClickThrough(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "ClickThrough";
    }
}
