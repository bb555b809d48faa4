package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * VAST represents the &lt;Companion&gt; element.
 */

public class Companion extends XppBase
{
    /**
     * Each size attribute is kept as a raw String plus an int. The int stays 0 when the attribute
     * is absent, because it is assigned only when the attribute is seen.
     */
    private AdParameters adParameters;
    private String adSlotId;
    private String altText;
    private String apiFramework;
    private String assetHeight;
    private int assetHeightAsInt;
    private String assetWidth;
    private int assetWidthAsInt;
    /**
     * The lists start empty, so their getters never return null.
     */
    private List<CompanionClickTracking> companionClickTrackingList = new ArrayList<>();
    private String companionClickThrough;
    private URI companionClickThroughAsUri;
    private CreativeExtensions creativeExtensions;
    private String expandedHeight;
    private int expandedHeightAsInt;
    private String expandedWidth;
    private int expandedWidthAsInt;
    private String height;
    private int heightAsInt;
    private HTMLResource htmlResource;
    private IFrameResource iFrameResource;
    private String id;
    private StaticResource staticResource;
    private List<Tracking> trackingEvents = new ArrayList<>();
    private String width;
    private int widthAsInt;

    /**
     * Used to access the &lt;AdParameters&gt; element.
     */

    public AdParameters getAdParameters()
    {
        return adParameters;
    }

    /**
     * Returns the "adSlotId" attribute, which identifies the companion creative to the requesting software, or null
     * if not present.
     *
     * @return  String
     */

    public String getAdSlotId()
    {
        return adSlotId;
    }

    /**
     * Used to access the &lt;AltText&gt; element contents.
     */

    public String getAltText()
    {
        return altText;
    }

    /**
     * Returns the "apiFramework" attribute identifying the API framework the &lt;Companion&gt; element uses to
     * communicate with the &lt;Creative&gt;, or null if not present.
     *
     * @return  String
     */

    public String getApiFramework()
    {
        return apiFramework;
    }

    /**
     * Transcoded height of the companion creative originally provided in the "assetHeight" attribute, or null if not
     * present.
     *
     * @return  String
     */

    public String getAssetHeight()
    {
        return assetHeight;
    }

    /**
     * Transcoded height of the companion creative originally provided in the "assetHeight" attribute, as an integer.
     *
     * @return  int
     */

    public int getAssetHeightAsInt()
    {
        return assetHeightAsInt;
    }

    /**
     * Starting or intrinsic width of the companion creative provided in the "assetWidth" attribute, or null if not
     * present.
     *
     * @return  String
     */

    public String getAssetWidth()
    {
        return assetWidth;
    }

    /**
     * Starting or intrinsic width of the companion creative provided in the "assetWidth" attribute, as an integer.
     *
     * @return  int
     */

    public int getAssetWidthAsInt()
    {
        return assetWidthAsInt;
    }

    /**
     * Used to access the &lt;CompanionClickThrough&gt; element contents.
     *
     * @return  String
     */

    public String getCompanionClickThrough()
    {
        return companionClickThrough;
    }

    /**
     * Used to access the &lt;CompanionClickThrough&gt; element parsed URI representation.
     *
     * @return URI
     */

    public URI getCompanionClickThroughAsUri()
    {
        return companionClickThroughAsUri;
    }

    /**
     * Used to access the &lt;CompanionClickTracking&gt; elements.
     *
     * @return List&lt;CompanionClickTracking&gt;
     */

    public List<CompanionClickTracking> getCompanionClickTrackingList()
    {
        return companionClickTrackingList;
    }

    /**
     * If present, this element contains proprietary extended data (custom XML).
     */

    public CreativeExtensions getCreativeExtensions()
    {
        return creativeExtensions;
    }

    /**
     * Expanded-state height of the companion creative provided in the "expandedHeight" attribute, or null if not present.
     *
     * @return  String
     */

    public String getExpandedHeight()
    {
        return expandedHeight;
    }

    /**
     * Expanded-state height of the companion creative provided in the "expandedHeight" attribute, as an integer.
     *
     * @return  int
     */

    public int getExpandedHeightAsInt()
    {
        return expandedHeightAsInt;
    }

    /**
     * Expanded-state width of the companion creative provided in the "expandedWidth" attribute, or null if not present.
     *
     * @return  String
     */

    public String getExpandedWidth()
    {
        return expandedWidth;
    }

    /**
     * Expanded-state width of the companion creative provided in the "expandedWidth" attribute, as an integer.
     *
     * @return  int
     */

    public int getExpandedWidthAsInt()
    {
        return expandedWidthAsInt;
    }

    /**
     * Height of the companion creative provided in the "height" attribute.  Required.
     *
     * @return  String
     */

    public String getHeight()
    {
        return height;
    }

    /**
     * Height of the companion creative provided in the "height" attribute, as an integer.
     *
     * @return  int
     */

    public int getHeightAsInt()
    {
        return heightAsInt;
    }

    /**
     * Used to access the &lt;HTMLResource&gt; element.
     */

    public HTMLResource getHtmlResource()
    {
        return htmlResource;
    }

    /**
     * Used to access the &lt;IFrameResource&gt; element.
     */

    public IFrameResource getIFrameResource()
    {
        return iFrameResource;
    }

    /**
     * Returns the "id" attribute value of the &lt;Companion&gt; element or null if not present.
     *
     * @return  String
     */

    public String getId()
    {
        return id;
    }

    /**
     * Used to access the &lt;StaticResource&gt; element.
     */

    public StaticResource getStaticResource()
    {
        return staticResource;
    }

    /**
     * Used to access the &lt;TrackingEvents&gt; element.
     *
     * @return  List&lt;Tracking&gt;list.
     */

    public List<Tracking> getTrackingEvents()
    {
        return trackingEvents;
    }

    /**
     * Width of the companion creative provided in the "width" attribute.  Required.
     *
     * @return  String
     */

    public String getWidth()
    {
        return width;
    }

    /**
     * Width of the companion creative provided in the "width" attribute, as an integer.
     *
     * @return  int
     */

    public int getWidthAsInt()
    {
        return widthAsInt;
    }

    /**
     * Creates a new instance with the XML parser for the current document with the position set to the first line of
     * the first &lt;Companion&gt; element.
     *
     * @param xpp
     */

    public Companion(XmlPullParser xpp)
    {
        super(xpp);
    }

    /**
     * Method to parse and store elemnt attributes.
     *
     * @param elementName - The element name used to validate attributes.
     */

    private void processAttributes(String elementName)
    {
        // Each recognized attribute is stored and, for sizes, converted immediately. width and
        // height pass true to validateInt, while the asset and expanded sizes pass false.
        // elementName is forwarded for messages.
        String name = null;
        String value = null;

        for (int i = 0, count = xpp.getAttributeCount(); i < count; i++)
        {
            name = xpp.getAttributeName(i);
            value = xpp.getAttributeValue(i);

            if (name.equals("id"))
            {
                id = value;
            }
            else if (name.equals("width"))
            {
                width = value;
                widthAsInt = validateInt(elementName, name, value, true);
            }
            else if (name.equals("height"))
            {
                height = value;
                heightAsInt = validateInt(elementName, name, value, true);
            }
            else if (name.equals("assetWidth"))
            {
                assetWidth = value;
                assetWidthAsInt = validateInt(elementName, name, value, false);
            }
            else if (name.equals("assetHeight"))
            {
                assetHeight = value;
                assetHeightAsInt = validateInt(elementName, name, value, false);
            }
            else if (name.equals("expandedWidth"))
            {
                expandedWidth = value;
                expandedWidthAsInt = validateInt(elementName, name, value, false);
            }
            else if (name.equals("expandedHeight"))
            {
                expandedHeight = value;
                expandedHeightAsInt = validateInt(elementName, name, value, false);
            }
            else if (name.equals("adSlotId"))
            {
                adSlotId = value;
            }
            else if (name.equals("apiFramework"))
            {
                apiFramework = value;
            }
            else
            {
                // Any attribute not listed above is handed to processUnexpectedAttribute and not
                // stored.
                processUnexpectedAttribute(name);
            }
        }
    }

    @Override
    public final void parse()
    {
        // Must run before the map is built, since the map reads the width and height fields. An
        // absent attribute enters the map as null.
        processAttributes("Companion");

        HashMap<String, String> requiredAttributeValues = new HashMap<>();
        requiredAttributeValues.put("width", width);
        requiredAttributeValues.put("height", height);
        checkRequiredAttributes(requiredAttributeValues);

        String name = null;

        // The union must be registered before the child loop, because the resource branches below
        // look it up by the shared "resource" key.
        registerUnionElements("resource", "StaticResource", "IFrameResource", "HtmlResource");

        // Process the child element.

        int event = getNextElementEvent();

        // Children may appear in any order and are read until an event other than a start tag ends
        // the loop.
        while(event == XmlPullParser.START_TAG)
        {
            name = xpp.getName();

            if (name.equals("StaticResource"))
            {
                // The three resource kinds go through getElementUnion with the shared key. Every
                // other child uses getElement or a list helper.
                staticResource = getElementUnion("resource", name, StaticResource.class);
            }
            else if (name.equals("IFrameResource"))
            {
                iFrameResource = getElementUnion("resource", name, IFrameResource.class);
            }
            else if (name.equals("HTMLResource"))
            {
                htmlResource = getElementUnion("resource", name, HTMLResource.class);
            }
            else if (name.equals("CreativeExtensions"))
            {
                creativeExtensions = getElement(name, CreativeExtensions.class, creativeExtensions);
            }
            else if (name.equals("CompanionClickThrough"))
            {
                companionClickThrough = getElement(name, companionClickThrough);
                // validateUri is called even when the value is null or empty, unlike BaseClick,
                // which skips validation for empty text.
                companionClickThroughAsUri = validateUri("Companion", companionClickThrough);
            }
            else if (name.equals("CompanionClickTracking"))
            {
                // Each CompanionClickTracking is appended, so repeated elements accumulate in
                // order.
                processInlineElementList(name, CompanionClickTracking.class, companionClickTrackingList);
            }
            else if (name.equals("AltText"))
            {
                altText = getElement(name, altText);
            }
            else if (name.equals("AdParameters"))
            {
                adParameters = getElement(name, AdParameters.class, adParameters);
            }
            else if (name.equals("TrackingEvents"))
            {
                // TrackingEvents wraps Tracking children, and each one is appended to
                // trackingEvents.
                processWrappedElementList(name, "Tracking", Tracking.class, trackingEvents);
            }
            else
            {
                // An unrecognized child stops the parse via throwException rather than being
                // skipped.
                throwException(String.format("Unexpected element enountered: <%s>", name));
            }

            event = getNextElementEvent();
        }

        // The event that ended the loop is passed on, not a fresh read.
        finish(event, "Companion");
    }
}
