/*
 * Parses a VMAP AdSource element, keeping its id, allowMultipleAds, followRedirects and
 * templateType attributes as raw strings. Its VASTData, VASTAdData, AdTagURI or CustomAdData child
 * becomes a parsed object. Those children are registered in XppBase as a union named "ad" before
 * the child loop, and getType reports which one is present for validateType. AdBreak reads
 * getVASTData and getVASTAdData from here to reach the embedded VAST document.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import java.util.Locale;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class AdSource extends XppBase {

    private AdTagURI adTagURI;
    private String allowMultipleAds;
    private CustomAdData customAdData;
    private String followRedirects;
    private String id;
    private String templateType;
    private VASTAdData vASTAdData;
    private VASTData vASTData;

    /**
     * There can't be more than one of these as a child element of {@link AdSource}.
     */
    public enum Type {
        UNSUPPORTED, VAST_DATA, AD_TAG_URI, CUSTOM_AD_DATA
    }

    public enum TemplateType {
        VAST, VAST1, VAST2, VAST3;  // version suffix is possible....

        /**
         * Returns spec version of given {@link TemplateType}.
         * <p>
         * Retrieves version from the given suffix, or 0 for the base templateType.
         */
        public String getVersion(TemplateType templateType) {
            // Checks the suffix of the argument's name, not of this constant: VAST2 gives "2", and
            // plain VAST gives "0".
            String[] postFixes = new String[]{"1", "2", "3"};
            for (String postfix : postFixes) {
                if (templateType.name().endsWith(postfix)) return postfix;
            }
            return "0";
        }
    }

    public AdSource(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case, so a missing attribute (null)
     * reads as false.
     */
    public boolean allowMultipleAds() {
        return Boolean.parseBoolean(allowMultipleAds);
    }

    public boolean followRedirects() {
        return Boolean.parseBoolean(followRedirects);
    }

    public AdTagURI getAdTagURI() {
        return adTagURI;
    }

    public String getAllowMultipleAds() {
        return allowMultipleAds;
    }

    public CustomAdData getCustomAdData() {
        return customAdData;
    }

    public String getFollowRedirects() {
        return followRedirects;
    }

    public String getId() {
        return id;
    }

    public String getTemplateType() {
        return templateType;
    }

    /**
     * When several children are set, the priority is VASTData, then AdTagURI, then CustomAdData;
     * VASTAdData alone leaves UNSUPPORTED.
     */
    public Type getType() {
        Type type = Type.UNSUPPORTED;
        if (vASTData != null) {
            type = Type.VAST_DATA;
        } else if (adTagURI != null) {
            type = Type.AD_TAG_URI;
        } else if (customAdData != null) {
            type = Type.CUSTOM_AD_DATA;
        }
        return type;
    }

    public VASTAdData getVASTAdData() {
        return vASTAdData;
    }

    public VASTData getVASTData() {
        return vASTData;
    }

    @Override
    @SneakyThrows
    public final void parse() {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String attr = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            if (attr.equals("id")) {
                id = value;
            } else if (attr.equals("allowMultipleAds")) {
                allowMultipleAds = value;
            } else if (attr.equals("followRedirects")) {
                followRedirects = value;
            } else if (attr.equals("templateType")) {
                templateType = value;
            } else {
                processUnexpectedAttribute(attr);
            }
        }
        // id is the one attribute enforced here, and its absence throws before any child is read.
        if (id == null) {
            throwException("Missing attribute: 'id'", null);
        }

        // Runs before the child loop, so the members of the "ad" group are known when
        // getElementUnion is called.
        registerUnionElements("ad", "VASTData", "AdTagURI", "CustomAdData");

        for (int event = getNextElementEvent(); event == XmlPullParser.START_TAG; event = getNextElementEvent()) {
            String name = xpp.getName();
            if (name.equals("VASTData")) {
                vASTData = getElementUnion("ad", "VASTData", VASTData.class);
            } else if (name.equals("VASTAdData")) {
                vASTAdData = getElementUnion("ad", "VASTAdData", VASTAdData.class);
            } else if (name.equals("AdTagURI")) {
                adTagURI = getElementUnion("ad", "AdTagURI", AdTagURI.class);
            } else if (name.equals("CustomAdData")) {
                customAdData = getElementUnion("ad", "CustomAdData", CustomAdData.class);
            } else {
                processUnexpectedElement(name);
            }
        }

        validateType("AdSource", getType());
        // Passes the parser's current event, which is the non-START_TAG event that ended the loop.
        finish(xpp.getEventType(), "AdSource");
    }

    public TemplateType templateType() {
        // Matching ignores case, e.g. "vast3" gives VAST3; a value not listed, or a null
        // attribute, makes this throw.
        return TemplateType.valueOf(templateType.toUpperCase(Locale.US));
    }

}
