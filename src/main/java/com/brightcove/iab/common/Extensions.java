/*
 * Parses an Extensions container by walking its child elements and dispatching each one by tag
 * name. Single children go to a field: Brightcove, unicornOnce, BrightcoveDebug,
 * contentImpressions and Player. Repeated children are appended to preallocated lists, either
 * inline siblings or items inside a wrapper element. Unrecognised names are handed to
 * processUnexpectedElement. When the loop meets an event that is not a start tag, finish checks it
 * against the Extensions end tag.
 */
package com.brightcove.iab.common;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.ssai.BrightcoveDebug;
import com.brightcove.iab.ssai.BrightcoveSSAI;
import com.brightcove.iab.ssai.ContentImpressions;
import com.brightcove.iab.ssai.DynamicDeliverySSAI;
import com.brightcove.iab.ssai.Parameter;
import com.brightcove.iab.ssai.Player;
import com.brightcove.iab.ssai.ThumbnailURL;
import com.brightcove.iab.ssai.TimedText;
import com.brightcove.iab.ssai.TimedTextURL;
import com.brightcove.iab.ssai.UnicornOnce;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class Extensions extends XppBase {
    private BrightcoveDebug brightcoveDebug;
    private BrightcoveSSAI brightcoveSSAI;
    private ContentImpressions contentImpressions;
    private Player player;
    /**
     * Lists start empty and the getters return them directly, so callers see whatever entries
     * parsing has added.
     */
    private List<Extension> extensionList = new ArrayList();
    private List<Parameter> requestParameters = new ArrayList();
    private List<TimedTextURL> timedTextURLList = new ArrayList();
    private List<TimedText> timedTextList = new ArrayList();
    private List<ThumbnailURL> thumbnailURLList = new ArrayList();

    public Extensions(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public BrightcoveDebug getBrightcoveDebug() {
        return this.brightcoveDebug;
    }

    public BrightcoveSSAI getBrightcoveSSAI() {
        return this.brightcoveSSAI;
    }

    public ContentImpressions getContentImpressions() {
        return this.contentImpressions;
    }

    public List<Extension> getExtensionList() {
        return this.extensionList;
    }

    public Player getPlayer() {
        return this.player;
    }

    public List<Parameter> getRequestParameters() {
        return this.requestParameters;
    }

    public List<ThumbnailURL> getThumbnailURLList() {
        return this.thumbnailURLList;
    }

    public List<TimedText> getTimedTextList() {
        return this.timedTextList;
    }

    public List<TimedTextURL> getTimedTextURLList() {
        return this.timedTextURLList;
    }

    @Override // com.brightcove.iab.impl.XppBase
    public final void parse() {
        int nextElementEvent = getNextElementEvent();
        // 2 is XmlPullParser.START_TAG, so the loop stops at the first event that is not a start
        // tag.
        while (nextElementEvent == 2) {
            String name = this.xpp.getName();
            if (!name.equals("unicornOnce")) {
                if (name.equals("Brightcove")) {
                    // Brightcove is parsed as DynamicDeliverySSAI and shares brightcoveSSAI with
                    // unicornOnce. If both appear, the field holds whichever is parsed later.
                    this.brightcoveSSAI = (BrightcoveSSAI) getElement("Brightcove", DynamicDeliverySSAI.class, this.brightcoveSSAI);
                } else if (name.equals("BrightcoveDebug")) {
                    this.brightcoveDebug = (BrightcoveDebug) getElement("BrightcoveDebug", BrightcoveDebug.class, this.brightcoveDebug);
                } else if (name.equals("contentImpressions")) {
                    this.contentImpressions = (ContentImpressions) getElement("contentImpressions", ContentImpressions.class, this.contentImpressions);
                } else if (name.equals("requestParameters")) {
                    List<Parameter> list = this.requestParameters;
                    // Wrapped list: the requestParameters element holds repeated parameter
                    // children, each appended to this list.
                    processWrappedElementList(name, "parameter", Parameter.class, list);
                } else if (name.equals("Extension")) {
                    List<Extension> list2 = this.extensionList;
                    // Inline list: each sibling Extension element adds one entry, so repeated
                    // elements accumulate rather than replace.
                    processInlineElementList(name, Extension.class, list2);
                } else if (name.equals("timedTextURL")) {
                    List<TimedTextURL> list3 = this.timedTextURLList;
                    processInlineElementList(name, TimedTextURL.class, list3);
                } else if (name.equals("thumbnailURL")) {
                    List<ThumbnailURL> list4 = this.thumbnailURLList;
                    processInlineElementList(name, ThumbnailURL.class, list4);
                } else if (name.equals("timedText")) {
                    List<TimedText> list5 = this.timedTextList;
                    // Wrapped like requestParameters, but the children of timedText are named
                    // item.
                    processWrappedElementList(name, "item", TimedText.class, list5);
                } else if ("Player".equals(name)) {
                    // Registers Player, ClientOptions and TimingData as one union group before
                    // getElementUnion reads the Player element.
                    registerUnionElements("Player", "ClientOptions", "TimingData");
                    this.player = (Player) getElementUnion("Player", name, Player.class);
                } else {
                    // Unknown names go to processUnexpectedElement, and the loop continues with
                    // the next event.
                    processUnexpectedElement(name);
                }
            } else {
                // unicornOnce is parsed as UnicornOnce into the same brightcoveSSAI field that
                // Brightcove uses.
                this.brightcoveSSAI = (BrightcoveSSAI) getElement("unicornOnce", UnicornOnce.class, this.brightcoveSSAI);
            }
            // Fetches the next element event so the loop ends once the children run out.
            nextElementEvent = getNextElementEvent();
        }
        // Receives the event that ended the loop, which should be the closing Extensions tag.
        finish(nextElementEvent, "Extensions");
    }
}
