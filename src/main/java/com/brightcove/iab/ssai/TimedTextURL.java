/*
 * Reads a timed-text URL element: languageCode and type come from its attributes and the URL comes
 * from its text. The element is closed with the name "timedTextURL".
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public class TimedTextURL extends XppBase {
	private String languageCode;
	private String type;
	private String url;

	public TimedTextURL(XmlPullParser xpp) {
		super(xpp);
		attributeNameList.addAll(Arrays.asList("languageCode"));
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
		// Names are matched case-sensitively. Anything other than languageCode or type goes to
		// processUnexpectedAttribute.
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			String attributeName = xpp.getAttributeName(i);
			String attributeValue = xpp.getAttributeValue(i);
			if (attributeName.equals("languageCode")) {
				languageCode = attributeValue;
			} else if (attributeName.equals("type")) {
				type = attributeValue;
			}
			else {
				processUnexpectedAttribute(attributeName);
			}
		}
		// The text is read only after the attribute loop, because moving on leaves the start tag
		// that owns the attributes.
		int event = getNextTextEvent();
		url = getXppText();
		finish(event, "timedTextURL");
	}
}
