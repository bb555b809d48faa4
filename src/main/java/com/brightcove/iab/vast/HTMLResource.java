package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <HTMLResource>} element of the VAST
 * document. It is used to provide the ad resource as an HTML resource.
 */
public class HTMLResource extends BaseResource {

    public HTMLResource(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "HTMLResource";
    }

    /**
     * Reads no attributes of its own; the body is handled entirely by BaseResource.
     */
    @Override
    public final void parse() {
        super.parse();
    }
}
