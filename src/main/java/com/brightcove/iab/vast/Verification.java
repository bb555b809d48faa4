/*
 * Parses one verification element. The vendor attribute is read case-insensitively, and any other
 * attribute is ignored without being reported. The child loop then runs until the first event that
 * is not a start tag. Each JavaScriptResource and ExecutableResource is appended to its list,
 * while VerificationParameters and TrackingEvents each fill a single field. Unknown children go to
 * processUnexpectedElement, and the closing event goes to finish under TAG.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vmap.TrackingEvents;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/*
Example Verification element
<Verification vendor="company.com-omid omidVerificationScriptResourceURL">
   <JavaScriptResource apiFramework="omid" browserOptional="true">
      <![CDATA[ javascript opening tag omidVerificationScriptResourceURL
                ]]>
   </JavaScriptResource>
    <VerificationParameters>
      <![CDATA[
         vendor specific verification parameters
      ]]>
    </VerificationParameters>
    <TrackingEvents>
      <Tracking event="verificationNotExecuted">
         [verification not executed tracking URL 1]
      </Tracking>
    </TrackingEvents>
</Verification>
 */
public class Verification extends XppBase {

    /**
     * Element name passed to finish when closing this element.
     */
    protected static final String TAG = Verification.class.getSimpleName();
    /**
     * Both resource lists start empty and are only appended to, so the getters never return null.
     */
    private List<ExecutableResource> executableResources = new ArrayList<>();
    private List<JavaScriptResource> javaScriptResources = new ArrayList<>();
    /**
     * Uses the TrackingEvents type from the vmap package; stays null unless the element appears.
     */
    private TrackingEvents trackingEvents;
    private String vendor;
    private VerificationParameters verificationParameters;

    public Verification(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public List<ExecutableResource> getExecutableResources() {
        return this.executableResources;
    }

    public List<JavaScriptResource> getJavaScriptResources() {
        return this.javaScriptResources;
    }

    public TrackingEvents getTrackingEvents() {
        return this.trackingEvents;
    }

    public String getVendor() {
        return this.vendor;
    }

    public VerificationParameters getVerificationParameters() {
        return this.verificationParameters;
    }

    @Override
    public final void parse() {
        for (int attributeIndex = 0; attributeIndex < this.xpp.getAttributeCount(); attributeIndex++) {
            String attributeName = this.xpp.getAttributeName(attributeIndex);
            String attributeValue = this.xpp.getAttributeValue(attributeIndex);

            // Matched case-insensitively, so "Vendor" is also accepted. Attributes that do not
            // match are dropped without a call to processUnexpectedAttribute.
            if (attributeName.equalsIgnoreCase("vendor")) {
                this.vendor = attributeValue;
            }
        }

        int elementEvent = getNextElementEvent();
        while (elementEvent == XmlPullParser.START_TAG) {
            String name = this.xpp.getName();
            switch (name) {
                case "JavaScriptResource":
                    // Repeated JavaScriptResource elements are all kept, in document order.
                    processInlineElementList(name, JavaScriptResource.class, this.javaScriptResources);
                    break;
                case "ExecutableResource":
                    processInlineElementList(name, ExecutableResource.class, this.executableResources);
                    break;
                case "VerificationParameters":
                    // Uses the two-argument getElement without the current value, so a later
                    // VerificationParameters element replaces an earlier one.
                    this.verificationParameters = getElement(name, VerificationParameters.class);
                    break;
                case "TrackingEvents":
                    // Unlike VerificationParameters, the current value is passed in, so a repeated
                    // TrackingEvents element reaches getElement with the earlier one.
                    this.trackingEvents = getElement(name, TrackingEvents.class, this.trackingEvents);
                    break;
                default:
                    processUnexpectedElement(name);
                    break;
            }
            elementEvent = getNextElementEvent();
        }
        // Receives the event that ended the child loop, which should be this element's end tag.
        finish(elementEvent, TAG);
    }
}
