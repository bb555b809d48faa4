package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import io.sentry.android.core.SentryLogcatAdapter;

import org.xmlpull.v1.XmlPullParser;

public class VerificationParameters extends XppBase {
    public static final String TAG = VerificationParameters.class.getSimpleName();
    /**
     * text starts as "", so getText returns "" rather than null when parsing fails before the
     * assignment.
     */
    private String text = "";

    public VerificationParameters(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public String getText() {
        return this.text;
    }

    @Override
    public final void parse() {
        try {
            this.xpp.getName();
            StringBuilder builder = new StringBuilder();
            int eventType;
            // Collect text and CDATA tokens up to the end tag.
            for (eventType = this.xpp.nextToken(); eventType != XmlPullParser.END_TAG; eventType = this.xpp.nextToken()) {
                // Comments and other tokens are dropped. The loop stops at the first end tag, which
                // is this element's own end tag only when it has no child elements.
                if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
                    builder.append(this.xpp.getText());
                } else if (eventType == XmlPullParser.ENTITY_REF) {
                    // An entity reference with no replacement text contributes its bare name.
                    String entityText = this.xpp.getText();
                    builder.append(entityText != null && !entityText.isEmpty() ? entityText : this.xpp.getName());
                }
            }
            this.text = builder.toString();
            finish(eventType, TAG);
        } catch (Exception e) {
            String message = String.format("Invalid %s element.", new Object[]{TAG});
            SentryLogcatAdapter.w(TAG, message, e);
            // Failures are always logged but thrown only in strict mode. Otherwise text keeps its
            // previous value.
            if (strict) {
                throwException(message, e);
            }
        }
    }
}
