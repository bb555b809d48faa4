/*
 * Parses one Extension element from a pull parser, turning its whole body into a single text
 * string. Character data, CDATA and entity text are appended in document order. Nested
 * AdSourcePlaceholder and Extension children are parsed into their own fields, and their string
 * forms are appended too. Type validation and finish run only when the matching end tag is
 * reached. Any exception is logged and is rethrown only in strict mode.
 */
package com.brightcove.iab.common;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.ssai.AdSourcePlaceholder;

import io.sentry.android.core.SentryLogcatAdapter;

import org.xmlpull.v1.XmlPullParser;

public class Extension extends XppBase {
    protected static final String TAG = "Extension";
    /**
     * Holds the last AdSourcePlaceholder child; its current value is passed back into getElement
     * on each repeat.
     */
    private AdSourcePlaceholder adSourcePlaceholder;
    /**
     * Nested Extension child, parsed recursively by this same class.
     */
    private Extension extension;
    private String text;
    private String type;

    public enum Type {
        UNSUPPORTED
    }

    public Extension(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public AdSourcePlaceholder getAdSourcePlaceholder() {
        return this.adSourcePlaceholder;
    }

    public Object getExtension() {
        getTypeAsEnum().ordinal();
        return null;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public Type getTypeAsEnum() {
        try {
            // Enum.valueOf throws for a null or unmatched name, and both cases fall back to
            // UNSUPPORTED. Since that is the only constant, every call returns it.
            return (Type) Enum.valueOf(Type.class, this.type);
        } catch (Exception unused) {
            return Type.UNSUPPORTED;
        }
    }

    @Override // com.brightcove.iab.impl.XppBase
    public final void parse() {
        try {
            int next = this.xpp.nextToken();
            // Cleared after the first token read, so a failure later in the loop leaves text empty
            // rather than holding an earlier value.
            this.text = "";
            StringBuilder sb = new StringBuilder();
            while (true) {
                // The loop ends only at an end tag named Extension.
                if (next != XmlPullParser.END_TAG || !this.xpp.getName().equals(TAG)) {
                    if (next != XmlPullParser.START_TAG) {
                        // Only text, CDATA and entity references are collected; every other token type is skipped.
                        if (next == XmlPullParser.TEXT || next == XmlPullParser.CDSECT) {
                            sb.append(this.xpp.getText());
                        } else if (next == XmlPullParser.ENTITY_REF) {
                            String entityText = this.xpp.getText();
                            // Uses the entity's name when the parser gives no text for the
                            // reference.
                            sb.append(entityText != null && !entityText.isEmpty() ? entityText : this.xpp.getName());
                        }
                    } else {
                        String name = this.xpp.getName();
                        if ("AdSourcePlaceholder".equals(name)) {
                            this.adSourcePlaceholder = (AdSourcePlaceholder) getElement("AdSourcePlaceholder", AdSourcePlaceholder.class, this.adSourcePlaceholder);
                            // The child's string form goes into text at the point where the child
                            // element appears.
                            sb.append(this.adSourcePlaceholder.toString());
                        } else if (TAG.equals(name)) {
                            this.extension = (Extension) getElement(name, Extension.class, this.extension);
                            sb.append(this.extension.toString());
                        }
                    }
                    // Advances with nextToken rather than next, so CDATA and entity-reference
                    // tokens are reported and can be collected above.
                    next = this.xpp.nextToken();
                } else {
                    this.text = sb.toString();
                    // Runs only after the closing Extension tag; an exception earlier skips
                    // validation and finish.
                    validateType(TAG, getTypeAsEnum(), this.type);
                    finish(next, TAG);
                    return;
                }
            }
        } catch (Exception e) {
            SentryLogcatAdapter.w(TAG, "Invalid Extension element.", e);
            if (XppBase.strict) {
                throwException("Invalid Extension element.", e);
            }
        }
    }
}
