package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents the VAST &lt;Ad&gt; element.
 */

public class Ad extends XppBase
{
    /**
     * UNSUPPORTED means neither InLine nor Wrapper was parsed.
     */
    public enum Type
    {
        UNSUPPORTED,
        IN_LINE,
        WRAPPER
    }

    private String id;
    private InLine inLine;
    private String sequence;
    private int sequenceAsInt;
    private Wrapper wrapper;

    /**
     * Returns the &lt;Ad&gt; element attribute "id" value, or null if not present.
     *
     * @return String
     */

    public String getId()
    {
        return id;
    }

    /**
     * Returns the &lt;Ad&gt; element &lt;InLine&gt; contents or null if a wrapper element is present.
     *
     * @return InLine
     */

    public InLine getInLine()
    {
        return inLine;
    }

    /**
     * Returns the &lt;Ad&gt; element attribute "sequence" value, or null if not present.  If present, this attribute
     * indicates the order in which this &lt;Ad&gt; should be displayed in relation to other ads. In other words, the
     * &lt;Ad&gt; elements with an integer value of "1" in the sequence attribute would be played first.
     *
     * @return String
     */

    public String getSequence()
    {
        return sequence;
    }

    /**
     * Returns the &lt;Ad&gt; element attribute "sequence" value, or -1 if not present.  If present, this attribute
     * indicates the order in which this &lt;Ad&gt; should be displayed in relation to other ads. In other words, the
     * &lt;Ad&gt; elements with an integer value of "1" in the sequence attribute would be played first.
     *
     * @return int
     */

    public int getSequenceAsInt()
    {
        return sequenceAsInt;
    }

    /**
     * Returns the Ad type or UNSUPPORTED if a type could not be determined.
     * @return Type
     */

    public Type getType()
    {
        Type type = Type.UNSUPPORTED;

        // InLine is checked first. parse reads a single child, so at most one of the two is set
        // here.
        if (inLine != null)
        {
            type = Type.IN_LINE;
        }
        else if (wrapper != null)
        {
            type = Type.WRAPPER;
        }

        return type;
    }

    /**
     * Returns the &lt;Ad&gt; element &lt;Wrapper&gt; contents or null if an &lt;InLine&gt; element is present.
     *
     * @return Wrapper
     */

    public Wrapper getWrapper()
    {
        return wrapper;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;ad&gt; element.
     *
     * @param xpp
     */

    public Ad(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final void parse()
    {
        String name = null;
        String value = null;

        // Only "id" and "sequence" are stored. Any other attribute name goes to
        // processUnexpectedAttribute.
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
            else
            {
                processUnexpectedAttribute(name);
            }
        }

        // Process the child element.  Only one.

        int event = getNextElementEvent();

        // Only one child is read. If the next event is not a start tag, neither inLine nor wrapper
        // is set and getType() stays UNSUPPORTED.
        if (event == XmlPullParser.START_TAG)
        {
            name = xpp.getName();

            if (name.equals("InLine"))
            {
                inLine = getElement("InLine", InLine.class, inLine);
            }
            else if (name.equals("Wrapper"))
            {
                wrapper = getElement("Wrapper", Wrapper.class, wrapper);
            }
            else
            {
                throwException(String.format("Unexpected element: <%s>", name));
            }
        }

        // Must follow the child read so that getType() reflects which child, if any, was found.
        validateType("Ad", getType());
        // Parsed only after all attributes have been stored. The false flag and the -1 apply when
        // "sequence" is absent, giving the -1 that getSequenceAsInt documents.
        sequenceAsInt = validateInt("Ad", "sequence", sequence, false, -1);
        finish("Ad");
    }
}
