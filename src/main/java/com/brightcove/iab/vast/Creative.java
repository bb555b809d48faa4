package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents the &lt;Creative&gt; element.
 */

public class Creative extends XppBase
{
    /**
     * Represents the &lt;Creative&gt; union (choice) element.
     */

    public enum Type
    {
        /**
         * UNSUPPORTED means none of the three choice children was parsed.
         */
        UNSUPPORTED,
        LINEAR,
        COMPANION_ADS,
        NONLINEAR_ADS
    }

    private String id;
    private String sequence;
    private String adId;
    private String apiFramework;
    private Linear linear;
    private CompanionAds companionAds;
    private NonLinearAds nonLinearAds;

    /**
     * Returns the "id" attribute value of the Creative element or null if not present.
     */

    public String getId()
    {
        return id;
    }

    /**
     * Returns the "sequence" attribute value of the &lt;Creative&gt; element or null if not present.
     */

    public String getSequence()
    {
        return sequence;
    }

    /**
     * Returns the "AdID" attribute value of the &lt;Creative&gt; element or null if not present.
     */

    public String getAdId()
    {
        return adId;
    }

    /**
     *  Returns the "apiFramework" attribute identifying the API framework the &lt;Creative&gt; element uses to communicate
     *  with the [Linear] and [NonLinearAds] elements, or null if not present.
     */

    public String getApiFramework()
    {
        return apiFramework;
    }

    /**
     * Returns the &lt;Linear&gt; CreativeElement or null if CompanionAds or NonLinearAds is present.
     */

    public Linear getLinear()
    {
        return linear;
    }

    /**
     * Returns the &lt;CompanionAds&gt; CreativeElement or null if Linear or NonLinearAds is present.
     */

    public CompanionAds getCompanionAds()
    {
        return companionAds;
    }

    /**
     * Returns the &lt;NonLinearAds&gt; CreativeElement or null if Linear or CompanionAds is present.
     */

    public NonLinearAds getNonLinearAds()
    {
        return nonLinearAds;
    }

    /**
     * Returns the &lt;Creative&gt; element type to help distinguish &lt;Creative&gt; element content.
     *
     */

    public Type getType()
    {
        Type type = Type.UNSUPPORTED;

        // Checked in the order Linear, CompanionAds, NonLinearAds, so the first non-null one wins
        // if several are set.
        if (linear != null)
        {
            type = Type.LINEAR;
        }
        else if (companionAds != null)
        {
            type = Type.COMPANION_ADS;
        }
        else if (nonLinearAds != null)
        {
            type = Type.NONLINEAR_ADS;
        }

        return type;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;Creative&gt; element.
     *
     * @param xpp
     */

    public Creative(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final void parse()
    {
        String name = null;
        String value = null;

        for (int i = 0, count = xpp.getAttributeCount(); i < count; i++)
        {
            name = xpp.getAttributeName(i);
            value = xpp.getAttributeValue(i);

            if (name.equals("id"))
            {
                id = value;
            }
            else if (name.equals("sequence"))
            {
                sequence = value;
            }
            else if (name.equals("AdID"))
            {
                adId = value;
            }
            else if (name.equals("apiFramework"))
            {
                apiFramework = value;
            }
            else
            {
                processUnexpectedAttribute(name);
            }
        }

        String container = "ad";

        // The union must be registered under the "ad" key before the loop, because all three
        // branches look it up by that key.
        registerUnionElements(container, "Linear", "CompanionAds", "NonLinearAds");

        // Process the child element.

        int event = getNextElementEvent();

        // Children are read until an event other than a start tag. An unknown child throws.
        while(event == XmlPullParser.START_TAG)
        {
            name = xpp.getName();

            if (name.equals("Linear"))
            {
                linear = getElementUnion(container, name, Linear.class);
            }
            else if (name.equals("CompanionAds"))
            {
                companionAds = getElementUnion(container, name, CompanionAds.class);
            }
            else if (name.equals("NonLinearAds"))
            {
                nonLinearAds = getElementUnion(container, name, NonLinearAds.class);
            }
            else
            {
                throwException(String.format("Unexpected element enountered: <%s>", name));
            }

            event = getNextElementEvent();
        }

        // Unlike Ad, this parse makes no validateType call. The loop-ending event is passed on to
        // finish.
        finish(event, "Creative");
    }
}
