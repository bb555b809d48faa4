package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class parses a base VAST resource with "String" values and it is used when deriving from a base class
 * with additional attribute parsing.
 */

public abstract class BaseResource extends XppBase
{
    private String text;
    private URI textAsUri;

    /**
     * Used to access the resource text value.
     */

    public String getText()
    {
        return text;
    }

    /**
     * Used to access the resource parsed URI value or null if the text is empty.
     */

    public URI getTextAsUri()
    {
        return textAsUri;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * an element derived from this class.
     *
     * @param xpp
     */

    public BaseResource(XmlPullParser xpp)
    {
        super(xpp);
    }

    /**
     * Not final, unlike BaseClick, so subclasses can override it to add attribute parsing.
     */
    @Override
    public void parse()
    {
        // No attribute loop here: the parser moves straight to the text content.
        int event = getNextTextEvent();
        text = getXppText();
        // Empty text leaves textAsUri null instead of calling validateUri.
        textAsUri = !text.isEmpty() ? validateUri(getElementName(), text) : null;
        finish(event, getElementName());
    }
}
