package com.brightcove.iab.vast;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents the {@code <InLine>} element of the VAST document.
 */
public class InLine extends BaseAd {

    /**
     * Value of the AdSystem element of this element.
     */
    private String adSystem;

    /**
     * Value of the AdTitle of this element.
     */
    private String adTitle;

    /**
     * Value of the Advertiser of this element.
     */
    private String advertiser;

    /**
     * Value of the Description of this element.
     */
    private String description;

    /**
     * Value of the Pricing of this element.
     */
    private String pricing;

    /**
     * Value of the Survey element of this element.
     */
    private String survey;

    /**
     * Value of the Survey element of this element.
     */
    private URI surveyAsUri;

    /**
     * AdVerification Element of this element.
     */
    private AdVerifications adVerifications;

    public InLine(final XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Overrides the BaseAd accessor with the value read from <AdSystem>.
     */
    @Override
    public String getAdSystem() {
        return adSystem;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public AdVerifications getAdVerifications() {
        return adVerifications;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getDescription() {
        return description;
    }

    public String getPricing() {
        return pricing;
    }

    public String getSurvey() {
        return survey;
    }

    public URI getSurveyAsUri() {
        return surveyAsUri;
    }

    /**
     * Children may come in any order, and a repeated single-value child overwrites the earlier
     * value. Survey is also converted to a URI. AdVerifications is matched through
     * AdVerifications.TAG. Every other child is passed to the inherited parse(String) with
     * "InLine" as the element name.
     */
    @Override
    public final void parse() {
        int eventType = getNextElementEvent();
        while (eventType == XmlPullParser.START_TAG) {
            String name = xpp.getName();

            if (name.equals("AdSystem")) {
                adSystem = getElement(name, adSystem);
            } else if (name.equals("AdTitle")) {
                adTitle = getElement(name, adTitle);
            } else if (name.equals("Description")) {
                description = getElement(name, description);
            } else if (name.equals("Advertiser")) {
                advertiser = getElement(name, advertiser);
            } else if (name.equals("Pricing")) {
                pricing = getElement(name, pricing);
            } else if (name.equals("Survey")) {
                survey = getElement(name, survey);
                surveyAsUri = validateUri("InLine", survey);
            } else if (name.equals(AdVerifications.TAG)) {
                adVerifications = getElement(name, AdVerifications.class);
            } else {
                parse("InLine");
            }
            eventType = getNextElementEvent();
        }
        finish(eventType, "InLine");
    }

}
