/*
 * Builds a non-linear ad unit from the pull parser, starting at its start tag. parse first runs
 * processAttributes, which stores each raw attribute and also converts sizes to ints and the
 * suggested duration to microseconds. It then requires width and height and registers the static,
 * iframe and HTML resource names as one "resource" group. Next it walks the child elements until
 * the first event that is not a start tag. Any child name outside the switch throws instead of
 * being skipped, and the closing event goes to finish.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/*
<NonLinear> contains all of the information required for displaying a non-linear ad unit.
 */
public class NonLinear extends XppBase {
    private AdParameters adParameters;
    private String apiFramework;
    private String expandedHeight;
    /**
     * The int companions of the size attributes stay 0 when the attribute is absent, since only
     * processAttributes assigns them.
     */
    private int expandedHeightAsInt;
    private String expandedWidth;
    private int expandedWidthAsInt;
    private String height;
    private int heightAsInt;
    private HTMLResource htmlResource;
    private IFrameResource iFrameResource;
    private String id;
    private String maintainAspectRatio;
    private String minSuggestedDuration;
    /**
     * Microseconds parsed from minSuggestedDuration; 0 when the attribute is absent.
     */
    private long minSuggestedDurationUs;
    private String nonLinearClickThrough;
    private URI nonLinearClickThroughAsUri;
    /**
     * Created in the constructor, so the getter never returns null; parse only appends to it.
     */
    private List<NonLinearClickTracking> nonLinearClickTrackingList;
    private String scalable;
    private StaticResource staticResource;
    private String width;
    private int widthAsInt;

    public NonLinear(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.nonLinearClickTrackingList = new ArrayList<>();
    }

    /**
     * Each raw value is stored before validation, so the string getter still returns what the
     * document held even if conversion fails. Width and height pass true as the last validateInt
     * argument, while the expanded sizes pass false.
     */
    private void processAttributes(String groupName) {
        for (int i = 0; i < this.xpp.getAttributeCount(); i++) {
            String attributeName = this.xpp.getAttributeName(i);
            String attributeValue = this.xpp.getAttributeValue(i);
            switch (attributeName) {
                case "width":
                    this.width = attributeValue;
                    this.widthAsInt = validateInt(groupName, attributeName, attributeValue, true);
                    break;
                case "height":
                    this.height = attributeValue;
                    this.heightAsInt = validateInt(groupName, attributeName, attributeValue, true);
                    break;
                case "minSuggestedDuration":
                    this.minSuggestedDuration = attributeValue;
                    // Conversion runs only when a value is present; otherwise
                    // minSuggestedDurationUs keeps its default of 0.
                    if (attributeValue != null) {
                        // "NonLinear" here is the same text as the groupName passed in from parse,
                        // which is NonLinear's simple class name.
                        this.minSuggestedDurationUs = validateDurationUs("NonLinear", "minSuggestedDuration", attributeValue);
                    }
                    break;
                case "apiFramework":
                    this.apiFramework = attributeValue;
                    break;
                case "id":
                    this.id = attributeValue;
                    break;
                case "expandedWidth":
                    this.expandedWidth = attributeValue;
                    this.expandedWidthAsInt = validateInt(groupName, attributeName, attributeValue, false);
                    break;
                case "expandedHeight":
                    this.expandedHeight = attributeValue;
                    this.expandedHeightAsInt = validateInt(groupName, attributeName, attributeValue, false);
                    break;
                case "scalable":
                    this.scalable = attributeValue;
                    break;
                case "maintainAspectRatio":
                    this.maintainAspectRatio = attributeValue;
                    break;
                default:
                    processUnexpectedAttribute(attributeName);
                    break;
            }
        }
    }

    public AdParameters getAdParameters() {
        return this.adParameters;
    }

    public String getApiFramework() {
        return this.apiFramework;
    }

    public String getExpandedHeight() {
        return this.expandedHeight;
    }

    public int getExpandedHeightAsInt() {
        return this.expandedHeightAsInt;
    }

    public String getExpandedWidth() {
        return this.expandedWidth;
    }

    public int getExpandedWidthAsInt() {
        return this.expandedWidthAsInt;
    }

    public String getHeight() {
        return this.height;
    }

    public int getHeightAsInt() {
        return this.heightAsInt;
    }

    public HTMLResource getHtmlResource() {
        return this.htmlResource;
    }

    public IFrameResource getIFrameResource() {
        return this.iFrameResource;
    }

    public String getId() {
        return this.id;
    }

    public String getMaintainAspectRatio() {
        return this.maintainAspectRatio;
    }

    public String getMinSuggestedDuration() {
        return this.minSuggestedDuration;
    }

    /**
     * Converts microseconds to milliseconds by integer division, e.g. 15,000,000 µs gives 15000.
     * With no attribute the result is 0, not -1.
     */
    public int getMinSuggestedDurationAsPosition() {
        return (int) (this.minSuggestedDurationUs / 1000);
    }

    public long getMinSuggestedDurationUs() {
        return this.minSuggestedDurationUs;
    }

    public String getNonLinearClickThrough() {
        return this.nonLinearClickThrough;
    }

    public URI getNonLinearClickThroughAsUri() {
        return this.nonLinearClickThroughAsUri;
    }

    public List<NonLinearClickTracking> getNonLinearClickTrackingList() {
        return this.nonLinearClickTrackingList;
    }

    public String getScalable() {
        return this.scalable;
    }

    public StaticResource getStaticResource() {
        return this.staticResource;
    }

    public String getWidth() {
        return this.width;
    }

    public int getWidthAsInt() {
        return this.widthAsInt;
    }

    @Override
    public final void parse() {
        // Attributes must be read first, while the parser is still on the start tag. The required
        // check follows so that it sees the stored values.
        processAttributes(NonLinear.class.getSimpleName());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("width", this.width);
        hashMap.put("height", this.height);
        checkRequiredAttributes(hashMap);
        // Puts the three resource names under the "resource" group that the getElementUnion calls
        // below refer to.
        registerUnionElements("resource", "StaticResource", "IFrameResource", "HtmlResource");
        int elementEvent;
        // The first event that is not a start tag ends the children and is passed to finish.
        for (elementEvent = getNextElementEvent(); elementEvent == XmlPullParser.START_TAG; elementEvent = getNextElementEvent()) {
            String elementName = this.xpp.getName();
            switch (elementName) {
                // Each resource kind has its own field, and the element name is passed through to
                // getElementUnion together with the group name.
                case "StaticResource":
                    this.staticResource = getElementUnion("resource", elementName, StaticResource.class);
                    break;
                case "IFrameResource":
                    this.iFrameResource = getElementUnion("resource", elementName, IFrameResource.class);
                    break;
                // Both spellings are accepted and fill the same htmlResource field. Only
                // "HtmlResource" is among the names registered above.
                case "HTMLResource":
                case "HtmlResource":
                    this.htmlResource = getElementUnion("resource", elementName, HTMLResource.class);
                    break;
                case "AdParameters":
                    // The current value is passed in, so a repeated AdParameters element reaches
                    // getElement with the earlier one.
                    this.adParameters = getElement(elementName, AdParameters.class, this.adParameters);
                    break;
                case "NonLinearClickThrough":
                    this.nonLinearClickThrough = getElement(elementName, this.nonLinearClickThrough);
                    // Re-validated after every NonLinearClickThrough element, so the URI always
                    // follows the latest stored text.
                    this.nonLinearClickThroughAsUri = validateUri("NonLinear", this.nonLinearClickThrough);
                    break;
                case "NonLinearClickTracking":
                    // Each NonLinearClickTracking element is parsed and appended, so repeats keep
                    // their document order.
                    processInlineElementList(elementName, NonLinearClickTracking.class, this.nonLinearClickTrackingList);
                    break;
                default:
                    // Unknown children throw here, while sibling classes such as NonLinearAds pass
                    // them to processUnexpectedElement.
                    throwException(String.format("Unexpected element enountered: <%s>", new Object[]{elementName}));
                    break;
            }
        }
        // Receives the first non-start-tag event from the loop, which should be this element's end
        // tag.
        finish(elementEvent, NonLinear.class.getSimpleName());
    }
}
