/*
 * Hands VMAP XML text to VMAP, calls parse, and then reads the resulting tree. That tree runs from
 * ad breaks and their sources to VAST ads, creatives, tracking events and player extensions.
 * Results are read only after parse() has run. The tests cover time strings converted to
 * millisecond positions, durations summed over creatives, wrapper ads, a comma-separated break
 * type, and non-linear parameters. They also check that a missing required attribute or truncated
 * text raises XmlPullParserException, and that each client option is read from its own element.
 */
package com.brightcove.iab

import com.brightcove.iab.vast.Ad
import com.brightcove.iab.vast.Tracking
import com.brightcove.iab.vmap.AdBreak
import com.brightcove.iab.vmap.VMAP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParserException

@RunWith(RobolectricTestRunner::class)
class VmapParserTest {

    @Test
    fun `an ad break's inline linear ad gives its offset, media file and tracking events`() {
        // This document starts with an XML declaration and wraps URLs in CDATA. The later tests
        // leave out the declaration.
        val vmap = VMAP(
            """
            <?xml version="1.0" encoding="UTF-8"?>
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="00:00:10.000" breakType="linear" breakId="mid1">
                <vmap:AdSource id="ad1" allowMultipleAds="false" followRedirects="true">
                  <vmap:VASTAdData>
                    <VAST version="3.0">
                      <Ad id="a1">
                        <InLine>
                          <AdSystem>stub</AdSystem>
                          <AdTitle>Ad one</AdTitle>
                          <Impression><![CDATA[http://localhost:8787/ads/impression]]></Impression>
                          <Creatives>
                            <Creative id="c1" AdID="ad-1">
                              <Linear>
                                <Duration>00:00:15</Duration>
                                <TrackingEvents>
                                  <Tracking event="start"><![CDATA[http://localhost:8787/ads/start]]></Tracking>
                                  <Tracking event="complete"><![CDATA[http://localhost:8787/ads/complete]]></Tracking>
                                </TrackingEvents>
                                <MediaFiles>
                                  <MediaFile delivery="progressive" type="video/mp4" width="640" height="360">
                                    <![CDATA[http://localhost:8787/ads/ad1.mp4]]>
                                  </MediaFile>
                                </MediaFiles>
                              </Linear>
                            </Creative>
                          </Creatives>
                        </InLine>
                      </Ad>
                    </VAST>
                  </vmap:VASTAdData>
                </vmap:AdSource>
                <vmap:TrackingEvents>
                  <vmap:Tracking event="breakStart"><![CDATA[http://localhost:8787/ads/breakStart]]></vmap:Tracking>
                </vmap:TrackingEvents>
              </vmap:AdBreak>
            </vmap:VMAP>
            """.trimIndent()
        )
        // Parsing happens here, not when the VMAP is constructed.
        vmap.parse()

        val adBreak = vmap.adBreakList.single()
        assertEquals("00:00:10.000", adBreak.timeOffset)
        // The time offset "00:00:10.000" converts to 10 seconds × 1000 = 10 000 milliseconds.
        assertEquals(10_000, adBreak.timeOffsetAsPosition)
        // The break's duration comes from its one linear creative: a Duration of 00:00:15 gives 15
        // × 1000 = 15 000 ms.
        assertEquals(15_000, adBreak.duration)
        // Tracking at break level is kept apart from the creative's own tracking events.
        assertEquals("breakStart", adBreak.trackingEvents.trackingEvents.single().event)
        val linear = adBreak.adSource.vastAdData.vast.adList.single().inLine.creatives.single().linear
        assertEquals(15_000, linear.durationAsPosition)
        // The CDATA sits on its own indented line, yet the text equals the bare URL, so the
        // whitespace around it is dropped.
        assertEquals("http://localhost:8787/ads/ad1.mp4", linear.mediaFiles.single().text)
        // Event names map to Tracking.Type values and keep document order: start, then complete.
        assertEquals(
            listOf(Tracking.Type.START to "http://localhost:8787/ads/start", Tracking.Type.COMPLETE to "http://localhost:8787/ads/complete"),
            linear.trackingEvents.map { it.eventAsEnum to it.text },
        )
    }

    @Test
    fun `a wrapper ad gives its ad tag URI and adds nothing to the break's duration`() {
        val vmap = VMAP(
            """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear">
                <vmap:AdSource id="pre">
                  <vmap:VASTAdData>
                    <VAST version="3.0">
                      <Ad id="w1">
                        <Wrapper>
                          <AdSystem>stub</AdSystem>
                          <VASTAdTagURI><![CDATA[http://localhost:8787/ads/vast?id=2]]></VASTAdTagURI>
                          <Impression><![CDATA[http://localhost:8787/ads/impression]]></Impression>
                        </Wrapper>
                      </Ad>
                    </VAST>
                  </vmap:VASTAdData>
                </vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
            """.trimIndent()
        )
        vmap.parse()

        val adBreak = vmap.adBreakList.single()
        // The offset "start" reads as position 0.
        assertEquals(0, adBreak.timeOffsetAsPosition)
        val ad = adBreak.adSource.vastAdData.vast.adList.single()
        assertEquals(Ad.Type.WRAPPER, ad.type)
        // A wrapper's text is the content of its VASTAdTagURI.
        assertEquals("http://localhost:8787/ads/vast?id=2", ad.wrapper.text)
        // A wrapper carries no creatives, so the break has no creative info and its duration stays
        // at 0.
        assertTrue(adBreak.creativeInfoList.isEmpty())
        assertEquals(0, adBreak.duration)
    }

    @Test
    fun `a break that lists several types is read as its first`() {
        // This source gives an AdTagURI instead of inline VAST data, and only the break's type is
        // checked.
        val vmap = VMAP(
            """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear,nonlinear">
                <vmap:AdSource id="pre">
                  <vmap:AdTagURI templateType="vast3"><![CDATA[http://localhost:8787/ads/vast?id=2]]></vmap:AdTagURI>
                </vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
            """.trimIndent()
        )
        vmap.parse()

        // "linear,nonlinear" maps to LINEAR, the first type listed.
        assertEquals(AdBreak.Type.LINEAR, vmap.adBreakList.single().typeAsEnum)
    }

    @Test
    fun `a non-linear ad's parameters are read`() {
        val vmap = VMAP(
            """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="nonlinear">
                <vmap:AdSource id="overlay">
                  <vmap:VASTAdData>
                    <VAST version="3.0">
                      <Ad id="o1">
                        <InLine>
                          <AdSystem>stub</AdSystem>
                          <AdTitle>Overlay</AdTitle>
                          <Creatives>
                            <Creative id="c2">
                              <NonLinearAds>
                                <NonLinear width="300" height="50">
                                  <StaticResource creativeType="image/png"><![CDATA[http://localhost:8787/ads/overlay.png]]></StaticResource>
                                  <AdParameters><![CDATA[{"skin":"dark"}]]></AdParameters>
                                </NonLinear>
                              </NonLinearAds>
                            </Creative>
                          </Creatives>
                        </InLine>
                      </Ad>
                    </VAST>
                  </vmap:VASTAdData>
                </vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
            """.trimIndent()
        )
        vmap.parse()

        val creative = vmap.adBreakList.single().adSource.vastAdData.vast.adList.single().inLine.creatives.single()
        // The AdParameters text is the CDATA content unchanged, JSON quotes included.
        assertEquals("{\"skin\":\"dark\"}", creative.nonLinearAds.nonLinearList.single().adParameters.text)
    }

    @Test
    fun `a malformed document is rejected`() {
        // This is shaped like a valid linear break, except that its MediaFile has no width
        // attribute.
        val mediaFileWithoutWidth = """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear">
                <vmap:AdSource id="pre">
                  <vmap:VASTAdData>
                    <VAST version="3.0"><Ad><InLine><Creatives><Creative><Linear>
                      <Duration>00:00:05</Duration>
                      <MediaFiles>
                        <MediaFile delivery="progressive" type="video/mp4" height="360">http://localhost:8787/ads/a.mp4</MediaFile>
                      </MediaFiles>
                    </Linear></Creative></Creatives></InLine></Ad></VAST>
                  </vmap:VASTAdData>
                </vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
        """.trimIndent()
        // Cutting the text before <MediaFiles> leaves the open elements unclosed, so the parser
        // reaches the end of input mid-document.
        val truncated = mediaFileWithoutWidth.substringBefore("<MediaFiles>")

        val missing = assertThrows(XmlPullParserException::class.java) { VMAP(mediaFileWithoutWidth).parse() }
        // The message must name the missing attribute. It is also passed as the assertion message,
        // so a failure shows the actual text.
        assertTrue(missing.message, missing.message!!.contains("Missing attributes: width."))
        // For the truncated text, any XmlPullParserException is enough.
        assertThrows(XmlPullParserException::class.java) { VMAP(truncated).parse() }
    }

    @Test
    fun `each client option is read from its own element`() {
        // This document holds only extensions, with no ad breaks.
        val vmap = VMAP(
            """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:Extensions>
                <Player>
                  <ClientOptions>
                    <showAdBreakRemainingTime>true</showAdBreakRemainingTime>
                    <showAdRemainingTime>true</showAdRemainingTime>
                  </ClientOptions>
                </Player>
              </vmap:Extensions>
            </vmap:VMAP>
            """.trimIndent()
        )
        vmap.parse()

        val options = vmap.extensions.player.clientOptions
        assertEquals(true, options.showAdBreakRemainingTime)
        assertEquals(true, options.showAdRemainingTime)
        // showNumberOfRemainingAds has no element here and reads false, so setting the two other
        // options does not set it.
        assertEquals(false, options.showNumberOfRemainingAds)
    }
}
