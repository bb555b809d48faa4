package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents a list of &lt;Companion&gt; elements.
 */

public class CompanionAds extends XppBase
{
    /**
     * The possible values used to represent the "required" attribute of the companion ads element.
     */

    public enum Type
    {
        /**
         * The names match the "required" attribute values after upper-casing, for example "any"
         * becomes ANY.
         */
        UNSUPPORTED,
        ALL,
        ANY,
        NONE
    }

    private List<Companion> companionList = new ArrayList<>();
    private String required;

    /**
     * Used to access the &lt;Companion&gt; elements.
     *
     * @return  List&lt;Companion&gt;
     */

    public List<Companion> getCompanionList()
    {
        return companionList;
    }

    /**
     * Returns the "required" attribute of the &lt;CompanionAds&gt; element or null if not present.
     *
     * @return String
     */

    public String getRequired()
    {
        return required;
    }

    /**
     * Returns the "required" attribute enumerated value, or UNSUPPORTED if not present or not recognized.
     *
     * @return Type
     */

    public Type getRequiredAsEnum()
    {
        Type type = Type.UNSUPPORTED;

        try
        {
            // Locale.US keeps the case mapping the same on every device locale. A null required
            // value throws and is caught, as is an unrecognized value, so both give UNSUPPORTED.
            type = Type.valueOf(Type.class, required.toUpperCase(Locale.US));
        }
        catch(Exception e)
        {
            // type is already set to unsupported, but this can be left blank.
        }

        return type;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;CompanionAds&gt; element.
     *
     * @param xpp
     */

    public CompanionAds(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final void parse()
    {
        // Process the "required" attribute, if present.

        String required = null;
        String value = null;

        for (int i = 0, count = xpp.getAttributeCount(); i < count; i++)
        {
            // The local variable "required" shadows the field and is reused for attribute names
            // and then the child name. The field is written only through this.required.
            required = xpp.getAttributeName(i);
            value = xpp.getAttributeValue(i);

            if (required.equals("required"))
            {
                this.required = value;
            }
            else
            {
                processUnexpectedAttribute(required);
            }
        }

        // Process child element.

        int tag = getNextElementEvent();

        // An if, not a while: only one child start tag is dispatched here. The event read
        // afterwards goes straight to finish.
        if (tag == XmlPullParser.START_TAG)
        {
            required = xpp.getName();

            if (required.equals("Companion"))
            {
                processInlineElementList(required, Companion.class, companionList);
            }
            else
            {
                processUnexpectedElement(required);
            }

            tag = getNextElementEvent();
        }

        // A missing "required" attribute is not validated. The raw value is passed along with the
        // enum for the message.
        if (this.required != null)
        {
            validateType("CompanionAds", getRequiredAsEnum(), this.required);
        }

        finish(tag, "CompanionAds");
    }
}
