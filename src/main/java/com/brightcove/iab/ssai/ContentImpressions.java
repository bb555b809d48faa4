/*
 * Collects every Impression child of a content impressions element into a list of
 * UnicornImpression objects via processInlineElementList. Other children go to
 * processUnexpectedElement, and the element is closed with finish.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ContentImpressions extends XppBase {
	/**
	 * Starts empty, so with no Impression children the getter returns an empty list rather than
	 * null.
	 */
	private List<UnicornImpression> impressionList = new ArrayList<>();

	public ContentImpressions(XmlPullParser xpp) {
		super(xpp);
	}

	public List<UnicornImpression> getImpressionList() {
		return impressionList;
	}

	@Override
	public final void parse() {
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String elementName = xpp.getName();
			if (elementName.equals("Impression")) {
				processInlineElementList(elementName, UnicornImpression.class, impressionList);
			} else {
				processUnexpectedElement(elementName);
			}
			event = getNextElementEvent();
		}
		finish(event, "contentImpressions");
	}
}
