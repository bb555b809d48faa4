/*
 * Reads the browserOptional and apiFramework attributes of a JavaScript resource element. It then
 * leaves the element's content to BaseResource's parse. The attributes are read first, while the
 * parser is still on the start tag.
 */
package com.brightcove.iab.vast;

import androidx.annotation.VisibleForTesting;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <JavaScriptResource>} element of the VAST
 * document. This applies to any executable JavaScript the ad will load.
 */
public class JavaScriptResource extends BaseResource {

    public static final String TAG = JavaScriptResource.class.getSimpleName();

    private String apiFramework;

    /**
     * Stays false when the attribute is absent.
     */
    @VisibleForTesting
    protected boolean browserOptional;

    public JavaScriptResource(XmlPullParser xpp) {
        super(xpp);
    }

    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public String getElementName() {
        return TAG;
    }

    public boolean isBrowserOptional() {
        return browserOptional;
    }

    @Override
    public final void parse() {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String name = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            switch (name) {
                case "browserOptional":
                    // parseBoolean gives true only for "true" in any letter case; any other value,
                    // such as "1" or "yes", gives false.
                    browserOptional = Boolean.parseBoolean(value);
                    break;
                case "apiFramework":
                    apiFramework = value;
                    break;
                default:
                    processUnexpectedAttribute(name);
                    break;
            }
        }
        // Called after the attribute loop, because the attributes are only available while the
        // parser sits on the start tag.
        super.parse();
    }
}
