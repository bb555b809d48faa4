/*
 * Reads one key/value pair from the attributes of a parameter element and closes the element with
 * finish.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class Parameter extends XppBase {
	private String key;
	private String value;

	public Parameter(XmlPullParser xpp) {
		super(xpp);
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public final void parse() {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			String attributeName = xpp.getAttributeName(i);
			String attributeValue = xpp.getAttributeValue(i);
			// A second key or value attribute raises an exception instead of overwriting the
			// first: key="a" followed by key="b" fails on "b". The message prints the stored pair,
			// then the new attribute's name and value.
			if ((attributeName.equals("key") && key != null)
			    || (attributeName.equals("value") && value != null)) {
				throwException(String.format(
						"Attribute overwrite exception.  Current: key=%s, value=%s; New: key=%s, value=%s",
						key, value, attributeName, attributeValue));
			}
			if (attributeName.equals("key")) {
				key = attributeValue;
			} else if (attributeName.equals("value")) {
				value = attributeValue;
			} else {
				processUnexpectedAttribute(attributeName);
			}
		}
		finish("parameter");
	}
}
