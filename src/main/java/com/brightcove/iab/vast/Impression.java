/*
 * Parses an impression element: it keeps an optional id attribute and the element's text. It
 * derives a URI from the text only when the text is non-empty.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents the {@code <Impression>} element of the VAST document.
 * Impression tag is to track the data for impression of AD.
 */
public class Impression extends XppBase {

    private String id;

    private String text;

    private URI textAsUri;

    public Impression(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public URI getTextAsUri() {
        return textAsUri;
    }

    @Override
    public final void parse() {
        // Any attribute other than id goes to processUnexpectedAttribute, and the id stays null
        // when absent.
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String name = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            if (name.equals("id")) {
                id = value;
            } else {
                processUnexpectedAttribute(name);
            }
        }

        int eventType = getNextTextEvent();
        text = getXppText();

        // Empty text gives a null URI without calling validateUri; isEmpty needs getXppText to
        // return a non-null string.
        if (text.isEmpty()) {
            textAsUri = null;
        } else {
            textAsUri = validateUri("Impression", text);
        }
        finish(eventType, "Impression");
    }

}
