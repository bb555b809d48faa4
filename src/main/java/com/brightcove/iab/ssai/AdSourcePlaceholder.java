/*
 * Reads the child elements of one ad-source placeholder element and keeps its duration in
 * milliseconds and its ad source string. parse walks the child start tags one by one, sends the
 * two known names through getElement and any other name to processUnexpectedElement, then passes
 * the event that stopped the loop to finish with TAG.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class AdSourcePlaceholder extends XppBase {
	public static final String TAG = AdSourcePlaceholder.class.getSimpleName();
	static final String VALUE_DURATION_MS = "durationMs";
	static final String VALUE_AD_SOURCE = "adSource";

	private Long durationMs; // milliseconds
	private String adSource;

	public AdSourcePlaceholder(XmlPullParser xpp) {
		super(xpp);
	}

	public String getAdSource() {
		return adSource;
	}

	public Long getDurationMs() {
		return durationMs;
	}

	@Override
	public void parse() {
		// No default values are applied, so a child element that never appears leaves its getter
		// returning null.
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String elementName = xpp.getName();
			switch (elementName) {
			case VALUE_DURATION_MS:
				durationMs = getElement(VALUE_DURATION_MS, durationMs);
				break;
			case VALUE_AD_SOURCE:
				adSource = getElement(VALUE_AD_SOURCE, adSource);
				break;
			default:
				processUnexpectedElement(elementName);
				break;
			}
			event = getNextElementEvent();
		}
		finish(event, TAG);
	}

	@Override
	public String toString() {
		return "AdSourcePlaceholder" + "{" +
		       "durationMs=" + durationMs +
		       ", adSource='" + adSource + '\'' +
		       '}';
	}
}
