/*
 * A BrightcoveSSAI extension whose own code only names it "Brightcove"; its constructor hands the
 * parser to the superclass.
 */
package com.brightcove.iab.ssai;

import org.xmlpull.v1.XmlPullParser;

/**
 * The {@code <Brightcove>} extension element.
 */
public class DynamicDeliverySSAI extends BrightcoveSSAI
{
    public DynamicDeliverySSAI(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public String getExtensionName()
    {
        return "Brightcove";
    }
}
