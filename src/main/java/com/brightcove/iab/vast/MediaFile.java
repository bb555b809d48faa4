/*
 * Reads one media file element from the pull parser, which must sit on its start tag. parse copies
 * each known attribute into a string field and passes delivery, type, width and height to the base
 * class's required-attribute check. It then reads the element's text, validates it as a URI when
 * it is not empty, and hands the text event to finish to close the element. Every value stays a
 * raw string, and the getters return null until parse has set them.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/*
<MediaFile> represents the file or raw markup that will be displayed in the video player. The delivery attribute instructs the media player on how to retrieve the file.
 */
public class MediaFile extends XppBase {
    private String apiFramework;
    private String bitRate;
    private String codec;
    private String delivery;
    private String height;
    private String id;
    private String maintainAspectRatio;
    private String maxBitRate;
    private String minBitRate;
    private String scalable;
    private String text;
    /**
     * Stays null when the element text is empty, because the URI check is skipped in that case.
     */
    private URI textAsUri;
    private String type;
    private String width;

    public MediaFile(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getCodec() {
        return codec;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public String getMaxBitRate() {
        return maxBitRate;
    }

    public String getMinBitRate() {
        return minBitRate;
    }

    public String getScalable() {
        return scalable;
    }

    public String getText() {
        return text;
    }

    public URI getTextAsUri() {
        return textAsUri;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    @Override
    public final void parse() {
        // Names are matched case-sensitively and must be exact: "bitrate" is all lower case while
        // "minBitrate" and "maxBitrate" are camel case, so "Bitrate" or "minbitrate" goes to
        // processUnexpectedAttribute.
        int i = 0;
        while (i < this.xpp.getAttributeCount()) {
            String attributeName = this.xpp.getAttributeName(i);
            String attributeValue = this.xpp.getAttributeValue(i);
            if (attributeName.equals("delivery")) {
                this.delivery = attributeValue;
            } else if (attributeName.equals("type")) {
                this.type = attributeValue;
            } else if (attributeName.equals("width")) {
                this.width = attributeValue;
            } else if (attributeName.equals("height")) {
                this.height = attributeValue;
            } else if (attributeName.equals("codec")) {
                this.codec = attributeValue;
            } else if (attributeName.equals("id")) {
                this.id = attributeValue;
            } else if (attributeName.equals("bitrate")) {
                this.bitRate = attributeValue;
            } else if (attributeName.equals("minBitrate")) {
                this.minBitRate = attributeValue;
            } else if (attributeName.equals("maxBitrate")) {
                this.maxBitRate = attributeValue;
            } else if (attributeName.equals("scalable")) {
                this.scalable = attributeValue;
            } else if (attributeName.equals("maintainAspectRatio")) {
                this.maintainAspectRatio = attributeValue;
            } else if (attributeName.equals("apiFramework")) {
                this.apiFramework = attributeValue;
            } else {
                processUnexpectedAttribute(attributeName);
            }
            i++;
        }
        // The map is filled after the loop, so an attribute that never appeared is put with a null
        // value for the base check to see.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("delivery", this.delivery);
        hashMap.put("type", this.type);
        hashMap.put("width", this.width);
        hashMap.put("height", this.height);
        checkRequiredAttributes(hashMap);
        // Text is read only after all attributes are handled, because the attributes belong to the
        // start tag the parser is still on.
        int nextTextEvent = getNextTextEvent();
        this.text = getXppText();
        URI uri = null;
        // An empty body yields a null textAsUri instead of a URI validation of an empty string.
        if (!this.text.isEmpty()) {
            uri = validateUri("MediaFile", this.text);
        }
        this.textAsUri = uri;
        // The event returned by getNextTextEvent is passed on so finish can close this element by
        // the name "MediaFile".
        finish(nextTextEvent, "MediaFile");
    }
}
