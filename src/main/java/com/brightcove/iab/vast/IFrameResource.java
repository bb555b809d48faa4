package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <IFrameResource>} element of the VAST document.
 */
public class IFrameResource extends BaseResource {

    public IFrameResource(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getElementName() {
        return "IFrameResource";
    }
}
