/*
 * Parses a player element whose TimingData and ClientOptions children become nested parsed
 * objects, built through getElement with their classes. Any other child goes to
 * processUnexpectedElement.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class Player extends XppBase {
	public static final String TAG = Player.class.getSimpleName();
	private ClientOptions clientOptions;
	private TimingData timingData;

	public Player(XmlPullParser xpp) {
		super(xpp);
	}

	public ClientOptions getClientOptions() {
		return clientOptions;
	}

	public TimingData getTimingData() {
		return timingData;
	}

	@Override
	public void parse() {
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String elementName = xpp.getName();
			switch (elementName) {
			case "TimingData":
				timingData = getElement(elementName, TimingData.class, timingData);
				break;
			case "ClientOptions":
				clientOptions = getElement(elementName, ClientOptions.class, clientOptions);
				break;
			default:
				processUnexpectedElement(elementName);
				break;
			}
			event = getNextElementEvent();
		}
		// Without a ClientOptions child a default instance is built, so getClientOptions is
		// non-null after parse, while getTimingData can still be null.
		if (clientOptions == null) {
			clientOptions = ClientOptions.createWithDefaultValues(xpp);
		}

		finish(event, TAG);
	}
}
