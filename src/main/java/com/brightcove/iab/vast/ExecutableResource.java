package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <ExecutableResource>} element of the VAST
 * document. This class is the base class for creative resource assets that may
 * require business logic for their usage that is not represented in the VAST
 * specification.
 */
public class ExecutableResource extends BaseResource {

    /**
     * Also returned as the element name by getElementName, so it equals "ExecutableResource" only
     * while the class keeps that name.
     */
    public static final String TAG = ExecutableResource.class.getSimpleName();

    private String apiFramework;

    private String type;

    public ExecutableResource(XmlPullParser xpp) {
        super(xpp);
    }

    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public String getElementName() {
        return TAG;
    }

    public String getType() {
        return type;
    }

    /**
     * Attributes are read first, while the parser sits on this element's start tag; super.parse()
     * then reads the body. type and apiFramework are optional and stay null when absent.
     */
    @Override
    public final void parse() {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String name = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            switch (name) {
                case "type":
                    type = value;
                    break;
                case "apiFramework":
                    apiFramework = value;
                    break;
                default:
                    processUnexpectedAttribute(name);
                    break;
            }
        }
        super.parse();
    }
}
