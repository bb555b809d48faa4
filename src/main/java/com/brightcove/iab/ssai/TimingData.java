/*
 * Parses a timing data element, reading each value from a child element: segment type, ad-break
 * and ad remaining times, break duration, ad count, ad index and current ad source. parse sends
 * known child names through getElement and reports any other name to processUnexpectedElement. It
 * then passes each field to verifyNotNullOrDefault with a fallback: UNSUPPORTED for the segment
 * type, UNSPECIFIED (-1) for the numbers and an empty string for the ad source. The segment type
 * is also checked with validateType before finish.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class TimingData extends XppBase {
	public static final String TAG = TimingData.class.getSimpleName();
	/**
	 * Fallback for missing numeric children. The Long fields use its longValue, -1L.
	 */
	public static final Integer UNSPECIFIED = -1;

	static final String VALUE_SEGMENT_TYPE = "segmentType";
	static final String VALUE_AD_BREAK_REMAINING_MS = "adBreakRemainingMs";
	static final String VALUE_TOTAL_PLAYABLE_ADS = "totalPlayableAds";
	static final String VALUE_AD_REMAINING_MS = "adRemainingMs";
	static final String VALUE_AD_BREAK_DURATION_MS = "adBreakDurationMs";
	static final String VALUE_CURRENT_AD_SOURCE = "currentAdSource";
	static final String VALUE_AD_INDEX = "adIndex";

	private SegmentType segmentType;
	private Long adBreakRemainingMs;
	private Integer totalPlayableAds;
	private Long adRemainingMs;
	private Long adBreakDurationMs;
	private String currentAdSource;
	private Integer adIndex;

	public TimingData(XmlPullParser xpp) {
		super(xpp);
	}

	public Long getAdBreakDurationMs() {
		return adBreakDurationMs;
	}

	public Long getAdBreakRemainingMs() {
		return adBreakRemainingMs;
	}

	public Integer getAdIndex() {
		return adIndex;
	}

	public Long getAdRemainingMs() {
		return adRemainingMs;
	}

	public String getCurrentAdSource() {
		return currentAdSource;
	}

	public SegmentType getSegmentType() {
		return segmentType;
	}

	public Integer getTotalPlayableAds() {
		return totalPlayableAds;
	}

	@Override
	public void parse() {

		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String elementName = xpp.getName();
			switch (elementName) {
			case VALUE_SEGMENT_TYPE:
				// The element text is mapped case-insensitively to a SegmentType, so "AD" and
				// "Slate" resolve, while any other text becomes UNSUPPORTED.
				segmentType = SegmentType.fromString(getElement(VALUE_SEGMENT_TYPE, segmentType));
				break;
			case VALUE_AD_BREAK_REMAINING_MS:
				adBreakRemainingMs = getElement(VALUE_AD_BREAK_REMAINING_MS, adBreakRemainingMs);
				break;
			case VALUE_TOTAL_PLAYABLE_ADS:
				totalPlayableAds = getElement(VALUE_TOTAL_PLAYABLE_ADS, totalPlayableAds);
				break;
			case VALUE_AD_REMAINING_MS:
				adRemainingMs = getElement(VALUE_AD_REMAINING_MS, adRemainingMs);
				break;
			case VALUE_AD_BREAK_DURATION_MS:
				adBreakDurationMs = getElement(VALUE_AD_BREAK_DURATION_MS, adBreakDurationMs);
				break;
			case VALUE_CURRENT_AD_SOURCE:
				currentAdSource = getElement(VALUE_CURRENT_AD_SOURCE, currentAdSource);
				break;
			case VALUE_AD_INDEX:
				adIndex = getElement(VALUE_AD_INDEX, adIndex);
				break;
			default:
				processUnexpectedElement(elementName);
				break;
			}
			event = getNextElementEvent();
		}
		// Covers the case where no segmentType child appeared at all, so validateType always
		// receives a non-null value.
		if (segmentType == null) {
			segmentType = SegmentType.UNSUPPORTED;
		}
		validateType(VALUE_SEGMENT_TYPE, segmentType);
		// Example: an element with only an adIndex child of 2 passes adIndex 2, -1 for every other
		// number and "" for currentAdSource as the fallbacks here.
		adBreakDurationMs = verifyNotNullOrDefault(this.adBreakDurationMs, UNSPECIFIED.longValue());
		adBreakRemainingMs = verifyNotNullOrDefault(this.adBreakRemainingMs, UNSPECIFIED.longValue());
		totalPlayableAds = verifyNotNullOrDefault(totalPlayableAds, UNSPECIFIED);
		adRemainingMs = verifyNotNullOrDefault(adRemainingMs, UNSPECIFIED.longValue());
		adIndex = verifyNotNullOrDefault(adIndex, UNSPECIFIED);
		currentAdSource = verifyNotNullOrDefault(currentAdSource, "");

		finish(event, TAG);
	}

	public enum SegmentType {
		UNSUPPORTED("unsupported"),
		AD("ad"),
		SLATE("slate");

		private final String value;

		private SegmentType(String value) {
			this.value = value;
		}

		/**
		 * A linear scan over the three constants. Null or unmatched text falls through to
		 * UNSUPPORTED, because equalsIgnoreCase returns false for null.
		 */
		public static SegmentType fromString(String text) {
			for (SegmentType st : values()) {
				if (st.value.equalsIgnoreCase(text)) {
					return st;
				}
			}
			return UNSUPPORTED;
		}

		public String getValue() {
			return value;
		}
	}
}
