/*
 * Wraps one embedded VAST document. The first child must be a VAST element, which is parsed into a
 * VAST object, and any other name throws.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vast.VAST;

import org.xmlpull.v1.XmlPullParser;

public class VASTData extends XppBase {

    private VAST vAST;

    public VASTData(XmlPullParser xpp) {
        super(xpp);
    }

    public VAST getVAST() {
        return vAST;
    }

    @Override
    public final void parse() {
        // If there is no child element, vAST stays null and getVAST returns null.
        if (getNextElementEvent() == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            if (name.equals("VAST")) {
                vAST = getElement("VAST", VAST.class, vAST);
            } else {
                throwException(String.format("Unexpected element: <%s>", name), null);
            }
        }
        // Reads one more event after the VAST child and hands it to finish as this element's
        // closing event.
        finish(getNextElementEvent(), "VASTData");
    }

}
