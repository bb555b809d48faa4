package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/*
<NonLinearAds> contains the elements and sub-elements that deliver non-linear overlay ads, as well as non-linear TrackingEvents.
 */
public class NonLinearAds extends XppBase {
    private List<NonLinear> nonLinearList = new ArrayList<>();
    private List<Tracking> trackingEvents = new ArrayList<>();

    public NonLinearAds(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public List<NonLinear> getNonLinearList() {
        return this.nonLinearList;
    }

    public List<Tracking> getTrackingEvents() {
        return this.trackingEvents;
    }

    @Override
    public final void parse() {
        int elementEvent = getNextElementEvent();
        // The loop ends at the first event that is not a start tag, and that event is passed to
        // finish.
        while (elementEvent == XmlPullParser.START_TAG) {
            String elementName = this.xpp.getName();
            if (elementName.equals("TrackingEvents")) {
                // TrackingEvents wraps its Tracking children, which are appended to
                // trackingEvents. Each NonLinear sits directly under NonLinearAds and is appended
                // once per occurrence.
                processWrappedElementList(elementName, "Tracking", Tracking.class, this.trackingEvents);
            } else if (elementName.equals("NonLinear")) {
                processInlineElementList(elementName, NonLinear.class, this.nonLinearList);
            } else {
                processUnexpectedElement(elementName);
            }
            elementEvent = getNextElementEvent();
        }
        finish(elementEvent, NonLinearAds.class.getSimpleName());
    }
}
