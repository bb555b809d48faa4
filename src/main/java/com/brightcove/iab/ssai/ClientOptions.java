/*
 * Holds four Boolean display and tracking options, each read from a child element named after its
 * field. parse walks the child start tags, stores each known value through getElement and reports
 * any other name to processUnexpectedElement. After the loop, every field goes through
 * verifyNotNullOrDefault before finish. createWithDefaultValues builds an instance with the same
 * fallbacks without reading anything, for callers such as Player that found no options element.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class ClientOptions extends XppBase {
	public static final String TAG = ClientOptions.class.getSimpleName();
	static final String VALUE_SHOW_AD_REMAINING_TIME = "showAdRemainingTime";
	static final String VALUE_SHOW_AD_BREAK_REMAINING_TIME = "showAdBreakRemainingTime";
	static final String VALUE_SHOW_NUMBER_OF_REMAINING_ADS = "showNumberOfRemainingAds";
	static final String VALUE_CLIENT_ONLY_TRACKING = "clientOnlyTracking";

	private Boolean showAdRemainingTime;
	private Boolean showAdBreakRemainingTime;
	private Boolean showNumberOfRemainingAds;
	private Boolean clientOnlyTracking;

	public ClientOptions(XmlPullParser xpp) {
		super(xpp);
	}

	/**
	 * Does not call parse, so the parser is not advanced. The three show flags start false and
	 * clientOnlyTracking starts true.
	 */
	public static ClientOptions createWithDefaultValues(XmlPullParser xpp) {
		ClientOptions result = new ClientOptions(xpp);
		result.showAdRemainingTime = Boolean.FALSE;
		result.showAdBreakRemainingTime = Boolean.FALSE;
		result.showNumberOfRemainingAds = Boolean.FALSE;
		result.clientOnlyTracking = Boolean.TRUE;
		return result;
	}

	public Boolean getClientOnlyTracking() {
		return clientOnlyTracking;
	}

	public Boolean getShowAdBreakRemainingTime() {
		return showAdBreakRemainingTime;
	}

	public Boolean getShowAdRemainingTime() {
		return showAdRemainingTime;
	}

	public Boolean getShowNumberOfRemainingAds() {
		return showNumberOfRemainingAds;
	}

	@Override
	public void parse() {
		int event = getNextElementEvent();
		// The loop ends at the first event that is not a start tag, and that event is handed to
		// finish.
		while (event == XmlPullParser.START_TAG) {
			String elementName = xpp.getName();
			switch (elementName) {
			case VALUE_SHOW_AD_REMAINING_TIME:
				showAdRemainingTime = getElement(VALUE_SHOW_AD_REMAINING_TIME,
				                                 showAdRemainingTime);
				break;
			case VALUE_SHOW_AD_BREAK_REMAINING_TIME:
				showAdBreakRemainingTime =
						getElement(VALUE_SHOW_AD_BREAK_REMAINING_TIME, showAdBreakRemainingTime);
				break;
			case VALUE_SHOW_NUMBER_OF_REMAINING_ADS:
				showNumberOfRemainingAds =
						getElement(VALUE_SHOW_NUMBER_OF_REMAINING_ADS, showNumberOfRemainingAds);
				break;
			case VALUE_CLIENT_ONLY_TRACKING:
				clientOnlyTracking = getElement(VALUE_CLIENT_ONLY_TRACKING, clientOnlyTracking);
				break;
			default:
				processUnexpectedElement(elementName);
				break;
			}
			event = getNextElementEvent();
		}
		// Absent elements get the same fallbacks as createWithDefaultValues: FALSE for the three
		// display flags and TRUE for clientOnlyTracking. Changing one default means changing it in
		// both places.
		showAdRemainingTime = verifyNotNullOrDefault(this.showAdRemainingTime, Boolean.FALSE);
		showAdBreakRemainingTime = verifyNotNullOrDefault(this.showAdBreakRemainingTime, Boolean.FALSE);
		showNumberOfRemainingAds = verifyNotNullOrDefault(this.showNumberOfRemainingAds, Boolean.FALSE);
		clientOnlyTracking = verifyNotNullOrDefault(this.clientOnlyTracking, Boolean.TRUE);

		finish(event, TAG);
	}
}
