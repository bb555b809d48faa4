package com.brightcove.iab.vast;

import com.brightcove.iab.common.Extensions;
import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parsing and data management of elements common to ad types is handled by this base class.
 */

public abstract class BaseAd extends XppBase
{
    private String adSystem;
    /**
     * The lists start empty, so their getters never return null, even when no such child was
     * present.
     */
    private List<Creative> creatives = new ArrayList<>();
    private String error;
    private URI errorAsUri;
    private Extensions extensions;
    private List<Impression> impressionList = new ArrayList<>();

    /**
     * Used to access the &lt;AdSystem&gt; value, which is a string that identifies the ad serving entity.  If not
     * present, this value will be null.
     */

    public String getAdSystem()
    {
        return adSystem;
    }

    /**
     * Used to access the list of &lt;Creative&gt; elements.
     */

    public List<Creative> getCreatives()
    {
        return creatives;
    }

    /**
     * Used to store the raw string value of the &lt;Error&gt; element URL or null if not present.
     */

    public String getError()
    {
        return error;
    }

    /**
     * Used to store the parsed &lt;Error&gt; element URL or null if not present.
     *
     * @return URI
     */

    public URI getErrorAsUri()
    {
        return errorAsUri;
    }

    /**
     * Returns the parsed &lt;Extensions&gt; element or null if not present.
     *
     * @return Extensions
     */

    public Extensions getExtensions()
    {
        return extensions;
    }

    /**
     * Contains the list of &lt;Impression&gt; elements.
     *
     * @return List&lt;Impression&gt;
     */

    public List<Impression> getImpressionList()
    {
        return impressionList;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;ad&gt; element.
     *
     * @param xpp
     */

    public BaseAd(XmlPullParser xpp)
    {
        super(xpp);
    }

    /**
     * Handles the parsing logic for each child element.
     *
     * @param elementName The name of the element used for validation
     */

    public void parse(String elementName)
    {
        // Handles only the child at the parser's current start tag. elementName is used only for
        // the Error URI validation.
        String tag = xpp.getName();

        if (tag.equals("AdSystem"))
        {
            adSystem = getElement(tag, adSystem);
        }
        else if (tag.equals("Error"))
        {
            error = getElement(tag, error);
            // Called even when error is null or empty, unlike BaseClick, which skips validateUri
            // for empty text.
            errorAsUri = validateUri(elementName, error);
        }
        else if (tag.equals("Impression"))
        {
            // Each Impression is appended, so several elements accumulate in order.
            processInlineElementList("Impression", Impression.class, impressionList);
        }
        else if (tag.equals("Creatives"))
        {
            // The Creatives element wraps Creative children, and each one is appended to
            // creatives.
            processWrappedElementList(tag, "Creative", Creative.class, creatives);
        }
        else if (tag.equals("Extensions"))
        {
            extensions = getElement(tag, Extensions.class, extensions);
        }
        else
        {
            // Any unrecognized child stops the parse via throwException.
            throwException(String.format("Unexpected element enountered: <%s>", tag));
        }
    }
}
