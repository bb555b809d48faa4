package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/*
<VideoClicks>
VideoClicks contains the elements that describe the interactive activity associated with clicking on the video, and the ability to report a click event.

e.g.:
<VideoClicks>
  <ClickThrough id="...">
    <![CDATA[ click through URL ]]>
  </ClickThrough>
  <ClickTracking id="...">
    <![CDATA[ click tracking URL ]]>
  </ClickTracking>
</VideoClicks>
 */
public class VideoClicks extends XppBase {

    /**
     * clickThrough stays null when absent. The click lists are never null.
     */
    private ClickThrough clickThrough;
    private List<ClickTracking> clickTrackingList = new ArrayList<>();
    private List<CustomClick> customClick = new ArrayList<>();

    public VideoClicks(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public ClickThrough getClickThrough() {
        return this.clickThrough;
    }

    public List<ClickTracking> getClickTrackingList() {
        return this.clickTrackingList;
    }

    public List<CustomClick> getCustomClick() {
        return this.customClick;
    }

    @Override
    public final void parse() {
        // The first event that is not a start tag ends the children and is passed to finish.
        int elementEvent = getNextElementEvent();
        while (elementEvent == XmlPullParser.START_TAG) {
            String elementName = this.xpp.getName();
            if (elementName.equals("ClickThrough")) {
                // ClickThrough is kept as a single value, and the current value is passed along on
                // a repeat.
                this.clickThrough = getElement(elementName, ClickThrough.class, this.clickThrough);
            } else if (elementName.equals("ClickTracking")) {
                // ClickTracking and CustomClick may repeat, and each is appended in document
                // order.
                processInlineElementList(elementName, ClickTracking.class, this.clickTrackingList);
            } else if (elementName.equals("CustomClick")) {
                processInlineElementList(elementName, CustomClick.class, this.customClick);
            } else {
                processUnexpectedElement(elementName);
            }
            elementEvent = getNextElementEvent();
        }
        finish(elementEvent, VideoClicks.class.getSimpleName());
    }
}
