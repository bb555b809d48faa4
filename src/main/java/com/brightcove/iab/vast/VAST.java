/*
 * Root of a VAST response. It is built from a string through the base getParser or from an
 * existing parser. parseDocument requires the parser to be at the start of the document with
 * <VAST> as the first element. It then calls parse and requires the document to end right after.
 * parse records the version attribute and only logs a missing or different version. It collects
 * every Ad child into adList, and any other child goes to processUnexpectedElement.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/*
The root of the XML document is the <VAST> element.

<VAST> children:
Ad, minOccurs = 0, maxOccurs = unbounded

The version attribute is expected to have a value of "3.0"; other values are logged and parsing continues.
 */
public class VAST extends XppBase {
    private List<Ad> adList = new ArrayList<>();
    private String version;

    /**
     * getParser is static, so it can build the parser before the superclass constructor runs.
     */
    public VAST(String vastString) {
        super(getParser(vastString));
    }

    public VAST(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public List<Ad> getAdList() {
        return this.adList;
    }

    public String getVersion() {
        return this.version;
    }

    @Override
    public final void parse() {
        for (int i = 0; i < this.xpp.getAttributeCount(); i++) {
            // The namespace is read so that only attributes in the element's own namespace are
            // reported as unexpected; attributes in any other namespace are skipped silently.
            String attributeNamespace = this.xpp.getAttributeNamespace(i);
            String attributeName = this.xpp.getAttributeName(i);
            String attributeValue = this.xpp.getAttributeValue(i);
            if (attributeName.equals("version")) {
                this.version = attributeValue;
            } else if (this.xpp.getNamespace().equals(attributeNamespace)) {
                processUnexpectedAttribute(attributeName);
            }
        }
        // Version problems are only logged, so parsing goes on for a missing value or for values
        // other than "3.0".
        if (this.version == null) {
            logSpecViolation("The <VAST> version=3.0 attribute is missing.");
        } else if (!this.version.equals("3.0")) {
            logSpecViolation(String.format("This implementation does not support version %s.  Continuing anyway.", new Object[]{this.version}));
        }
        int elementEvent = getNextElementEvent();
        while (elementEvent == XmlPullParser.START_TAG) {
            String elementName = this.xpp.getName();
            if (elementName.equals("Ad")) {
                // null is passed as the existing value, so each Ad element yields a new object
                // that is appended in document order.
                this.adList.add(getElement("Ad", Ad.class, null));
            } else {
                processUnexpectedElement(elementName);
            }
            elementEvent = getNextElementEvent();
        }
        finish(elementEvent, VAST.class.getSimpleName());
    }

    public void parseDocument() {
        try {
            // 0 is XmlPullParser.START_DOCUMENT, so parseDocument must be called on a fresh
            // parser, before anything else has advanced it.
            if (this.xpp.getEventType() != 0) {
                throwException("Document is not in start state.");
            }
            // 2 is XmlPullParser.START_TAG; any other first element event means the document does
            // not open with an element.
            if (getNextElementEvent() == 2) {
                String elementName = this.xpp.getName();
                if (!this.xpp.getName().equals("VAST")) {
                    throwException(String.format("Invalid <VAST> document: did not start well.  Expected <VAST>, found: <%s>.", new Object[]{elementName}));
                }
            } else {
                throwException("Invalid <VAST> document: did not start well.");
            }
            parse();
            // 1 is XmlPullParser.END_DOCUMENT; any further element after the closing </VAST> is
            // rejected.
            if (getNextElementEvent() != 1) {
                throwException("Document is not in end state.");
            }
        } catch (Throwable throwable) {
            // Every Throwable, checked parser and I/O exceptions included, leaves unchanged and
            // without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through and is thrown as is;
        // the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
