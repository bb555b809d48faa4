package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents a Unicorn proprietary &lt;Impression&gt; element.
 */

public class UnicornImpression extends XppBase
{
    private String time;
    private int timeAsInt;
    private String url;
    private URI urlAsUri;

    /**
     * Returns the "time" attribute value as an integer, or -1 if not present.
     *
     * @return An integer or -1.
     */

    public int getTimeAsInt()
    {
        return timeAsInt;
    }

    /**
     * The &lt;Impression&gt; "time" value received from the attribute.
     *
     * @return A string.
     */

    public String getTime()
    {
        return time;
    }

    /**
     * The &lt;Impression&gt; tracking URL received from the attribute.
     *
     * @return A string.
     */

    public String getUrl()
    {
        return url;
    }

    /**
     * The URL parsed to a URI class used to identify the resource to provide the impression tracking.
     *
     * @return A URI or null if not present.
     */

    public URI getUrlAsUri()
    {
        return urlAsUri;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;Impression&gt; element.
     *
     * @param xpp
     */

    public UnicornImpression(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final void parse()
    {
        // Order matters: "url" must be attribute 0 and "time" attribute 1. The same two attributes
        // in the other order, or a third attribute, take the throwException branch.
        if (xpp.getAttributeCount() == 2 && xpp.getAttributeName(0).equals("url") && xpp.getAttributeName(1).equals("time"))
        {
            url = xpp.getAttributeValue(0);
            // An empty url skips validateUri and leaves urlAsUri null.
            urlAsUri = url != null && !url.isEmpty() ? validateUri("UnicornImpression", url) : null;
            time = xpp.getAttributeValue(1);
            // An empty or absent time gives -1, the default getTimeAsInt documents, without
            // calling validateInt. The true flag matches the one Companion passes for its required
            // width and height.
            timeAsInt = time != null && !time.isEmpty() ? validateInt("UnicornImpression", "time", time, true) : -1;
        }
        else
        {
            throwException("There must be two, and only two attributes: \"url\" and \"time\".", null);
        }

        // Runs after the if/else, so finish is reached only after both attributes have been read.
        finish("Impression");
    }
}
