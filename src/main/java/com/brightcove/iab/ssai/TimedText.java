/*
 * Reads a timed-text item: languageCode and type come from its attributes and the URL comes from
 * its text.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public class TimedText extends XppBase {
	private String languageCode;
	private String type;
	private String url;

	public TimedText(XmlPullParser xpp) {
		super(xpp);
		attributeNameList.addAll(Arrays.asList("languageCode", "type"));
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public final void parse() {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			// Names are compared case-sensitively, unlike in ThumbnailURL, so "languagecode" goes
			// to processUnexpectedAttribute.
			String attributeName = xpp.getAttributeName(i);
			String attributeValue = xpp.getAttributeValue(i);
			if (attributeName.equals("languageCode")) {
				languageCode = attributeValue;
			} else if (attributeName.equals("type")) {
				type = attributeValue;
			} else {
				processUnexpectedAttribute(attributeName);
			}
		}
		// The parser leaves the start tag here, which is why the attributes were read first. The
		// element is closed as "item".
		int event = getNextTextEvent();
		url = getXppText();
		finish(event, "item");
	}
}
