/*
 * A BrightcoveSSAI extension whose own code only names it "unicornOnce"; its constructor hands the
 * parser to the superclass.
 */
package com.brightcove.iab.ssai;

import org.xmlpull.v1.XmlPullParser;

/**
 * The {@code <unicornOnce>} extension element.
 */
public class UnicornOnce extends BrightcoveSSAI
{
    public UnicornOnce(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public String getExtensionName()
    {
        return "unicornOnce";
    }
}
