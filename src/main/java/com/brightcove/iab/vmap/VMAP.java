/*
 * Entry point that builds a pull parser from a VMAP XML string and, in parse, walks the document
 * from START_DOCUMENT. It requires a VMAP root element and checks the root's first attribute as
 * the version. It then loops over child events until END_DOCUMENT, appending parsed AdBreak
 * elements to adBreakList and parsing Extensions. Each AdBreak runs its own parse, which in turn
 * parses its AdSource and embedded VAST. The raw XML string is kept for getVmapXml.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.common.Extensions;
import com.brightcove.iab.impl.XppBase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class VMAP extends XppBase {

    private static final String TAG = "VMAP";

    private List<AdBreak> adBreakList = new ArrayList<>();
    private Extensions extensions;
    private String version;

    private final String vmapXml;

    /**
     * The parser comes from XppBase.getParser; the getters only return data after parse has been
     * called.
     */
    public VMAP(String vmapXml) {
        super(getParser(vmapXml));
        this.vmapXml = vmapXml;
    }

    public List<AdBreak> getAdBreakList() {
        return adBreakList;
    }

    public Extensions getExtensions() {
        return extensions;
    }

    public String getVersion() {
        return version;
    }

    public String getVmapXml() {
        return vmapXml;
    }

    @Override
    @SneakyThrows
    public final void parse() {
        // parse needs a fresh parser, and one that has already been advanced fails here.
        if (xpp.getEventType() != XmlPullParser.START_DOCUMENT) {
            throwException("Document is not in start state.");
        }
        if (getNextElementEvent() == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            if (!xpp.getName().equals("VMAP")) {
                throwException(String.format("Invalid <VMAP> document: did not start well.  Expected <VMAP>, found: <%s>.", name));
            }
        } else {
            throwException("Invalid <VMAP> document: did not start well.");
        }

        // Only the first root attribute is read. Versions other than 1.0 and 1.0.1 just log a
        // warning unless strict is set.
        String attr = xpp.getAttributeName(0);
        String value = xpp.getAttributeValue(0);
        if (attr.equals("version")) {
            version = value;
            if (!value.equals("1.0") && !value.equals("1.0.1")) {
                String message = String.format("Unexpected version: %s", value);
                SentryLogcatAdapter.w(TAG, message);
                if (strict) {
                    throwException(message);
                }
            }
        } else {
            processUnexpectedAttribute(attr);
        }

        int event;
        String name;
        // The VMAP end tag goes to finish and the loop keeps reading until END_DOCUMENT; any other
        // event type throws.
        while ((event = getNextElementEvent()) != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    name = xpp.getName();
                    switch (name) {
                        case "AdBreak":
                            // Each AdBreak element appends one parsed entry, keeping document
                            // order.
                            processInlineElementList(name, AdBreak.class, adBreakList);
                            break;

                        case "Extensions":
                            extensions = getElement(name, Extensions.class, extensions);
                            break;

                        default:
                            processUnexpectedElement(name);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    finish(event, "VMAP");
                    break;

                default:
                    throwException("Unsupported parsing event encountered.");
            }
        }
    }

}
