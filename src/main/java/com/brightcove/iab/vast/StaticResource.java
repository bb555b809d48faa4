package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <StaticResource>} element of the VAST document.
 */
public class StaticResource extends BaseResource {

    public StaticResource(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "StaticResource";
    }
}
