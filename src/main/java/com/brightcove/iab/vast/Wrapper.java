package com.brightcove.iab.vast;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;

/*
A wrapper ad: the VAST response provides a VASTAdTagURI for the player to request another VAST response from.
Other child elements are handled by the common ad parsing.
<Wrapper>
    <AdSystem>
    <VASTAdTagURI>
        <![CDATA[URI to request another VAST response]]>
    </VASTAdTagURI>
    <Impression></Impression>
    <Error></Error>
    <Creatives>
    </Creatives>
</Wrapper>
 */
public class Wrapper extends BaseAd {
    private String text;
    private URI textAsUri;

    public Wrapper(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public String getText() {
        return this.text;
    }

    public URI getTextAsUri() {
        return this.textAsUri;
    }

    @Override
    public final void parse() {
        int elementEvent = getNextElementEvent();
        while (elementEvent == XmlPullParser.START_TAG) {
            String elementName = this.xpp.getName();
            // VASTAdTagURI is the only child handled here. Its text is stored raw and also
            // validated as a URI.
            if (elementName.equals("VASTAdTagURI")) {
                this.text = getElement(elementName, this.text);
                this.textAsUri = validateUri("Wrapper", this.text);
            } else {
                // Every other child is handed to the inherited parse(String) under the name
                // "Wrapper".
                parse("Wrapper");
            }
            elementEvent = getNextElementEvent();
        }
        finish(elementEvent, Wrapper.class.getSimpleName());
    }
}
