/*
 * Reads the sessionID attribute of a debug element, then moves to the element's text and closes
 * the element through finish with TAG.
 */
package com.brightcove.iab.ssai;

import android.text.TextUtils;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;

public class BrightcoveDebug extends XppBase {

  public static final String TAG = BrightcoveDebug.class.getSimpleName();
  private static final String SESSION_ID = "sessionID";

  private String sessionId;

  public BrightcoveDebug(XmlPullParser xpp) {
    super(xpp);
    attributeNameList.add(SESSION_ID);
  }

  public String getSessionId() {
    return sessionId;
  }

  @Override
  public final void parse() {
    // Attributes are read first because they belong to the current start tag. Names other than
    // sessionID are ignored without a call to processUnexpectedAttribute, and empty names are
    // skipped.
    for (int i = 0; i < xpp.getAttributeCount(); i++) {
      String attributeName = xpp.getAttributeName(i);
      String attributeValue = xpp.getAttributeValue(i);
      if (!TextUtils.isEmpty(attributeName)) {
        if (attributeName.equals(SESSION_ID)) {
          sessionId = attributeValue;
        }
      }
    }
    int event = getNextTextEvent();
    finish(event, TAG);
  }
}
