package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <CreativeExtensions>} element of the VAST
 * document. It contains many {@code <CreativeExtension>} elements.
 * <p>
 * The <CreativeExtensions>  container is meant solely for ad servers to provide
 * extensions to the VAST specifications (i.e. the <CreativeExtension>  element).
 * As such, it is critical that a VPAID player must ignore tags it doesn't recognize
 * in the <CreativeExtensions>  tree.
 */
public class CreativeExtensions extends XppBase {

    /**
     * List containing data for all the sub elements of this element.
     */
    List<CreativeExtension> creativeExtensions = new ArrayList<>();

    public CreativeExtensions(XmlPullParser xpp) {
        super(xpp);
    }

    public List<CreativeExtension> getCreativeExtensions() {
        return creativeExtensions;
    }

    /**
     * Keeps each <CreativeExtension> child in document order. Any other child is passed to
     * processUnexpectedElement rather than parsed, matching the rule above that unrecognized tags
     * in this tree are ignored.
     */
    @Override
    public void parse() {
        int eventType = getNextElementEvent();
        while (eventType == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            if (name.equals("CreativeExtension")) {
                processInlineElementList("CreativeExtension", CreativeExtension.class, creativeExtensions);
            } else {
                processUnexpectedElement(name);
            }
            eventType = getNextElementEvent();
        }
        finish(eventType, "CreativeExtensions");
    }
}
