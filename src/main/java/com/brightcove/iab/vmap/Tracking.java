/*
 * Parses a Tracking element whose single allowed attribute is event and stores its value. No
 * attributes, extra attributes or a differently named one each make throwException fire.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class Tracking extends XppBase {

    private String event;

    public Tracking(XmlPullParser xpp) {
        super(xpp);
    }

    public String getEvent() {
        return event;
    }

    @Override
    public final void parse() {
        if (xpp.getAttributeCount() == 1 && xpp.getAttributeName(0).equals("event")) {
            event = xpp.getAttributeValue(0);
        } else {
            throwException("There must be one, and only one attribute: \"event\".", null);
        }
        finish("Tracking");
    }

}
