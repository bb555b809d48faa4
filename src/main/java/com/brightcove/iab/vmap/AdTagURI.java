/*
 * Reads the text content of an AdTagURI element and keeps it both as a raw string and, when
 * non-empty, as a URI checked by validateUri.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

public class AdTagURI extends XppBase {

    private String text;
    private URI textAsUri;

    public AdTagURI(XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    public URI getTextAsUri() {
        return textAsUri;
    }

    @Override
    public final void parse() {
        int event = getNextTextEvent();
        text = getXppText();
        // Empty text gives a null URI without validation, so callers must handle a null
        // getTextAsUri.
        textAsUri = text.isEmpty() ? null : validateUri("AdTagURI", text);
        finish(event, "AdTagURI");
    }

}
