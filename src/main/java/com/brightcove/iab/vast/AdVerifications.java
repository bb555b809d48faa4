package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents a list of vendor software elements used to measure ad viewability.
 */

public class AdVerifications extends XppBase
{
    public static final String TAG = AdVerifications.class.getSimpleName();

    private List<Verification> verifications = new ArrayList<>();

    /**
     * Used to access the list of &lt;Verification&gt; elements.
     */

    public List<Verification> getVerifications()
    {
        return verifications;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of the
     * first &lt;AdVerifications&gt; element.
     *
     * @param xpp
     */

    public AdVerifications(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final void parse()
    {
        int event = getNextElementEvent();

        // Children are read until an event other than a start tag ends the loop. That final event
        // is the one passed to finish.
        while(event == XmlPullParser.START_TAG)
        {
            String name = xpp.getName();

            if (Verification.TAG.equals(name))
            {
                // Each Verification is appended to the same list that getVerifications returns, so
                // repeated elements accumulate.
                processInlineElementList(name, Verification.class, verifications);
            }
            else
            {
                // Unlike Companion and Creative, an unknown child here goes to
                // processUnexpectedElement rather than throwException.
                processUnexpectedElement(name);
            }

            event = getNextElementEvent();
        }

        finish(event, TAG);
    }
}
