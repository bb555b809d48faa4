/*
 * Collects the Tracking children of a TrackingEvents element into a list in document order,
 * letting processInlineElementList parse each one. Any other child name goes to
 * processUnexpectedElement.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TrackingEvents extends XppBase {

    private List<Tracking> trackingEvents = new ArrayList<>();

    public TrackingEvents(XmlPullParser xpp) {
        super(xpp);
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    @Override
    public final void parse() {
        int event;
        // Stops at the first non-START_TAG event, normally the closing tag, which is then passed
        // to finish.
        for (event = getNextElementEvent(); event == XmlPullParser.START_TAG; event = getNextElementEvent()) {
            String name = xpp.getName();
            if (name.equals("Tracking")) {
                processInlineElementList(name, Tracking.class, trackingEvents);
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(event, "TrackingEvents");
    }

}
