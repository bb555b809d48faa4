/*
 * Turns a creative extension element into a tree of VASTElement records, each holding a child's
 * name, its attributes and its content. parse loops over the child start tags and hands each to
 * processNestedElement, which captures the name and attributes and then calls getContent.
 * getContent advances the shared parser and returns either text or a list of records built by
 * recursing into nested elements. Once the list is complete, findLegacyProperties copies the
 * content of two known top-level names into string fields. Every method moves the same xpp, so the
 * order of calls decides what each method reads.
 */
package com.brightcove.iab.vast;

import androidx.annotation.NonNull;

import com.brightcove.iab.impl.XppBase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code <CreativeExtension>} element of the VAST
 * tag. It contains custom, non-VAST XML data.
 */
public class CreativeExtension extends XppBase {

    /**
     * Tag
     */
    private static final String TAG = CreativeExtension.class.getSimpleName();

    /**
     * Set only by findLegacyProperties, from toString of a matching top-level child's content;
     * stays null when no such child exists.
     */
    String BrightcoveForeignKey;

    String WrapperIDs;

    /**
     * List containing data for all the sub elements of this element.
     */
    List<VASTElement> vastElementList = new ArrayList<>();

    public CreativeExtension(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Scans only the top-level records, so nested children with these names are ignored; if a name
     * repeats, the last record overwrites the earlier value.
     */
    private void findLegacyProperties() {
        for (VASTElement element : vastElementList) {
            switch (element.getName()) {
                case "WrapperIDs":
                    WrapperIDs = element.getContent().toString();
                    break;
                case "BrightcoveForeignKey":
                    BrightcoveForeignKey = element.getContent().toString();
                    break;
                default:
                    // Unrecognized names are only logged; their records stay in vastElementList.
                    SentryLogcatAdapter.w(TAG, "Did not recognize element name:" + element.getName());
                    break;
            }
        }
    }

    /**
     * Defaults to the empty string when the element holds only whitespace or nothing.
     * Whitespace-only text is skipped. If child elements follow, the list of those children
     * replaces any text. For example, an element with text x returns "x", and one holding a single
     * empty child returns a one-item list.
     */
    @NonNull
    @SneakyThrows
    private Object getContent() {
        Object returnValue = "";
        int eventType = -1;

        // Considering that exception will never occur.
        try {
            // On IOException the stack trace is printed and eventType stays -1, so the method logs
            // a warning and returns the empty string; SneakyThrows lets the parser's checked
            // exception escape unchecked.
            eventType = xpp.next();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (eventType == XmlPullParser.TEXT) {
            if (xpp.isWhitespace()) {
                // Nothing to do.
            } else {
                returnValue = xpp.getText();
            }

            eventType = getNextElementEvent();
        }

        if (eventType == XmlPullParser.START_TAG) {
            // This local list hides the field, so nested children never land in the top-level
            // vastElementList.
            List<VASTElement> vastElementList = new ArrayList<>();

            while (eventType == XmlPullParser.START_TAG) {
                vastElementList.add(processNestedElement());
                eventType = getNextElementEvent();
            }

            returnValue = vastElementList;
        } else if (eventType == XmlPullParser.END_TAG) {
            finish(eventType, xpp.getName());
        } else {
            SentryLogcatAdapter.w(TAG,
                    String.format(
                                "Unexpected values received. Event type = %s , Name = %s",
                                eventType,
                                xpp.getName()));
        }
        return returnValue;
    }

    @NonNull
    private VASTElement processNestedElement() {
        // Name and attributes must be read while the parser still sits on the start tag, before
        // getContent moves it on.
        String name = xpp.getName();
        HashMap<String, String> attributes = new HashMap<>();

        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
        }

        Object nestedElementContent = getContent();
        return new VASTElement(name, attributes, nestedElementContent);
    }

    public String getBrightcoveForeignKey() {
        return BrightcoveForeignKey;
    }

    public List<VASTElement> getVastElementList() {
        return vastElementList;
    }

    public String getWrapperIDs() {
        return WrapperIDs;
    }

    @Override
    public void parse() {
        // findLegacyProperties is called only after this loop, because it needs the full list.
        int eventType = getNextElementEvent();

        while (eventType == XmlPullParser.START_TAG) {
            vastElementList.add(processNestedElement());
            eventType = getNextElementEvent();
        }
        findLegacyProperties();
        finish(eventType, "CreativeExtension");
    }
}
