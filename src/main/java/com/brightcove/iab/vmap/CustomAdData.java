/*
 * Keeps the text content of a CustomAdData element as a string, then passes the event after the
 * text to finish.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class CustomAdData extends XppBase {

    private String uri;

    public CustomAdData(XmlPullParser xpp) {
        super(xpp);
    }

    public String getUri() {
        return uri;
    }

    @Override
    public final void parse() {
        int event = getNextTextEvent();
        uri = getXppText();
        finish(event, "CustomAdData");
    }

}
