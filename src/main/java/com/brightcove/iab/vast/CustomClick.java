package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <CustomClick>} element of the VAST document.
 */
public class CustomClick extends BaseClick {

    public CustomClick(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "CustomClick";
    }
}
