package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents the VAST &lt;AdParameters&gt; element.
 */

public class AdParameters extends XppBase
{
    private String text;
    private String xmlEncoded;

    /**
     * Used to access the &lt;AdParameters&gt; element text value.
     */

    public String getText()
    {
        return text;
    }

    /**
     * Returns the "xmlEncoded" attribute of the &lt;AdParameters&gt; element, or null if not present.
     *
     * @return String
     */

    public String getXmlEncoded()
    {
        return xmlEncoded;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;AdParameters&gt; element.
     *
     * @param xpp
     */

    public AdParameters(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final void parse()
    {
        String name = null;
        String value = null;

        // "xmlEncoded" is the only accepted attribute. It is kept as the raw string, and the text
        // is not decoded here.
        for (int i = 0, count = xpp.getAttributeCount(); i < count; i++)
        {
            name = xpp.getAttributeName(i);
            value = xpp.getAttributeValue(i);

            if (name.equals("xmlEncoded"))
            {
                xmlEncoded = value;
            }
            else
            {
                processUnexpectedAttribute(name);
            }
        }

        // The element holds only text. The event left by the text read is passed to finish rather
        // than read again.
        int event = getNextTextEvent();
        text = getXppText();

        finish(event, "AdParameters");
    }
}
