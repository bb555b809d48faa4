package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles parsing for &lt;ClickThrough&gt; and &lt;ClickTracking&gt; elements.  These are base classes from
 * which to derive.
 */

public abstract class BaseClick extends XppBase
{
    /**
     * Protected so that subclasses can read the parsed values. Subclasses differ only in
     * getElementName().
     */
    protected String id;
    protected String text;
    protected URI textAsUri;

    /**
     * Returns the value of the "id" attribute or null if not present.
     *
     * @return  String
     */

    public String getId()
    {
        return id;
    }

    /**
     * Used to access the element text value.
     */

    public String getText()
    {
        return text;
    }

    /**
     * Used to access the element text parsed URI value or null if the text is empty.
     */

    public URI getTextAsUri()
    {
        return textAsUri;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;ClickThrough&gt; or &lt;ClickTracking&gt; element.
     *
     * @param xpp
     */

    public BaseClick(XmlPullParser xpp)
    {
        super(xpp);
    }

    /**
     * Final, so ClickThrough and ClickTracking share identical parsing.
     */
    @Override
    public final void parse()
    {
        String name = null;
        String value = null;

        // "id" is the only accepted attribute.
        for (int i = 0, count = xpp.getAttributeCount(); i < count; i++)
        {
            name = xpp.getAttributeName(i);
            value = xpp.getAttributeValue(i);

            if (name.equals("id"))
            {
                id = value;
            }
            else
            {
                processUnexpectedAttribute(name);
            }
        }

        int event = getNextTextEvent();
        text = getXppText();
        // Empty text leaves textAsUri null instead of calling validateUri.
        textAsUri = !text.isEmpty() ? validateUri(getElementName(), text) : null;

        // getElementName() supplies the subclass's tag name, both for validation messages and for
        // finish.
        finish(event, getElementName());
    }
}
