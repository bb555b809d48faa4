/*
 * Reads a thumbnail URL element. Type, width, height and bandwidth come from its attributes and
 * the URL comes from its text content, then finish closes the element with TAG.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public class ThumbnailURL extends XppBase {
	public static final String TAG = "thumbnailURL";

	private static final String TYPE = "type";
	private static final String WIDTH = "width";
	private static final String HEIGHT = "height";
	private static final String BANDWIDTH = "bandwidth";

	private int bandwidth;
	private int height;
	private String type;
	private String url;
	private int width;

	public ThumbnailURL(XmlPullParser xpp) {
		super(xpp);
		attributeNameList.addAll(Arrays.asList(TYPE, WIDTH, HEIGHT, BANDWIDTH));
	}

	/**
	 * Returns -1 for text that is null or not a decimal int: "1280" gives 1280 and "auto" gives
	 * -1. An attribute that is absent leaves its field at 0 instead.
	 */
	private int getIntegerValue(String s) {
		int v = -1;
		try {
			v = Integer.parseInt(s);
		} catch (NumberFormatException | NullPointerException e) {
			// noop
		}
		return v;
	}

	public int getBandwidth() {
		return bandwidth;
	}

	public int getHeight() {
		return height;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public final void parse() {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			// Names are lower-cased before matching, so "Width" and "WIDTH" both match the
			// lower-case constants. Unknown names are reported in lower case.
			String attributeName = xpp.getAttributeName(i).toLowerCase();
			String attributeValue = xpp.getAttributeValue(i);
			switch (attributeName) {
			case TYPE:
				this.type = attributeValue;
				break;
			case WIDTH:
				width = getIntegerValue(attributeValue);
				break;
			case HEIGHT:
				this.height = getIntegerValue(attributeValue);
				break;
			case BANDWIDTH:
				bandwidth = getIntegerValue(attributeValue);
				break;
			default:
				processUnexpectedAttribute(attributeName);
			}
		}
		// Attributes must be read before this call, because moving on leaves the start tag that
		// the attributes belong to.
		int event = getNextTextEvent();
		url = getXppText();
		finish(event, TAG);
	}
}
