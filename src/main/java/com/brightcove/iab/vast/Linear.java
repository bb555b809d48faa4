package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents the {@code Linear} element of the VAST tag.
 * It contains various information about the video Ad like ad parameter,
 * video duration, skip offset etc.
 */
public class Linear extends XppBase {

  /**
   * Value of the Duration element.
   */
  private String duration;

  /**
   * Value of the Duration element in Microseconds.
   */
  private long durationUs;

  /**
   * Value of the skipoffset attribute.
   */
  private String skipoffset;

  /**
   * Value of the skipoffset attribute in Microseconds.
   */
  private long skipOffsetUs;

  /**
   * List containing data for all the popup/icon for the video player.
   */
  private List<Icon> icons = new ArrayList<>();

  /**
   * List containing data for all the tracking Events for the video player.
   */
  private List<Tracking> trackingEvents = new ArrayList<>();

  /**
   * List containing data for all the media file resource for the video player.
   */
  private List<MediaFile> mediaFiles = new ArrayList<>();

  /**
   * Data for the AdParameters element of this element.
   */
  private AdParameters adParameters;

  /**
   * Data for the CreativeExtensions element (List of CreativeExtension) of this element.
   */
  private CreativeExtensions creativeExtensions;

  /**
   * VideoClicks element value for this element.
   */
  private VideoClicks videoClicks;

  /**
   * Compared against skipOffsetUs after parsing: a value from 0 to 100 is then scaled as a
   * percentage of the duration.
   */
  private static final int ONE_HUNDRED_PERCENT = 100;
  private static final int ZERO_PERCENT = 0;

  public Linear(XmlPullParser xpp) {
    super(xpp);
  }

  public AdParameters getAdParameters() {
    return adParameters;
  }

  public CreativeExtensions getCreativeExtensions() {
    return creativeExtensions;
  }

  public String getDuration() {
    return duration;
  }

  public int getDurationAsPosition() {
    return (int) (durationUs / 1000);
  }

  public long getDurationUs() {
    return durationUs;
  }

  public List<Icon> getIcons() {
    return icons;
  }

  public List<MediaFile> getMediaFiles() {
    return mediaFiles;
  }

  /**
   * If the skip offset attribute is not present, return -1.
   */
  public long getSkipOffsetUs() {
    return skipOffsetUs;
  }

  public String getSkipoffset() {
    return skipoffset;
  }

  /**
   * If the skip offset attribute is not present, return -1.
   */
  public int getSkipoffsetAsPosition() {
    // The -1 sentinel is passed through unchanged, since integer division would turn it into 0 and
    // look like a real offset. Otherwise microseconds become milliseconds: 5,000,000 gives 5000.
    return skipOffsetUs == -1 ? -1 : (int) (skipOffsetUs / 1000);
  }

  public List<Tracking> getTrackingEvents() {
    return trackingEvents;
  }

  public VideoClicks getVideoClicks() {
    return videoClicks;
  }

  @Override
  public final void parse() {
    // Attributes must be read before getNextElementEvent moves the parser off the <Linear> start
    // tag.
    for (int i = 0; i < xpp.getAttributeCount(); i++) {
      String name = xpp.getAttributeName(i);
      String value = xpp.getAttributeValue(i);
      if (name.equals("skipoffset")) {
        skipoffset = value;
      } else {
        processUnexpectedAttribute(name);
      }
    }

    // -1 marks a missing skipoffset; both skip offset getters and the scaling below rely on it.
    if (skipoffset != null) {
      skipOffsetUs = validateDurationUs("Linear", "skipoffset", skipoffset);
    } else {
      skipOffsetUs = -1;
    }

    boolean mediaFileDefined = false;
    int eventType = getNextElementEvent();
    while (eventType == XmlPullParser.START_TAG) {
      String name = xpp.getName();

      switch (name) {
        case "TrackingEvents":
          processWrappedElementList(name, "Tracking", Tracking.class, trackingEvents);
          break;

        case "Duration":
          duration = getElement(name, duration);
          break;

        case "Icons":
          processWrappedElementList(name, "Icon", Icon.class, icons);
          break;

        case "AdParameters":
          adParameters = getElement(name, AdParameters.class, adParameters);
          break;

        case "CreativeExtensions":
          creativeExtensions = getElement(name, CreativeExtensions.class, creativeExtensions);
          break;

        case "VideoClicks":
          videoClicks = getElement(name, VideoClicks.class, videoClicks);
          break;

        case "MediaFiles":
          mediaFileDefined = true; // If <MediaFiles> wrapper element is present then <MediaFile> element is expected (even if it's count is 0).
          processWrappedElementList(name, "MediaFile", MediaFile.class, mediaFiles);
          break;

        default:
          processUnexpectedElement(name);
          break;
      }
      eventType = getNextElementEvent();
    }

    /*
     * <Duration> element is expected to be present - validate its value if it is.
     */
    if (duration != null) {
      // Done after the loop because <Duration> is a child that may follow others. A missing
      // Duration is only logged, leaving durationUs at 0.
      durationUs = validateDurationUs("Linear", "duration", duration);
    } else {
      logSpecViolation("<Duration> element was expected, but not found.");
    }

    // Must follow duration validation because it uses durationUs; -1 falls outside the range.
    // Example: 25 with durationUs 30,000,000 becomes 7,500,000; with no Duration it becomes 0.
    if (skipOffsetUs >= ZERO_PERCENT && skipOffsetUs <= ONE_HUNDRED_PERCENT) {
      skipOffsetUs = skipOffsetUs * durationUs / ONE_HUNDRED_PERCENT;
    }

    // Only an empty <MediaFiles> wrapper is flagged; a Linear with no wrapper at all passes
    // silently.
    if (mediaFileDefined && mediaFiles.size() == 0) {
      logSpecViolation("At least one <MediaFile> element was expected, none were found.");
    }

    finish(eventType, "Linear");
  }
}
