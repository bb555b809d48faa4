package com.brightcove.iab.impl;

import androidx.annotation.NonNull;

import com.brightcove.iab.common.Extension;
import com.brightcove.iab.util.Utils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base class for elements that are parsed with an {@link org.xmlpull.v1.XmlPullParser}.  Sub
 * classes are created reflectively through a constructor taking the {@code XmlPullParser}.
 */
public abstract class XppBase {
    protected static final long HOUR_IN_MICROSECONDS = 60L * 60L * 1000L * 1000L;
    protected static final long MILLIS_IN_MICROSECONDS = 1000L;
    protected static final long MINUTE_IN_MICROSECONDS = 60L * 1000L * 1000L;
    protected static final long SECOND_IN_MICROSECONDS = 1000L * 1000L;
    protected static final String TAG = "XppBase";
    private static final long UNSUPPORTED_POSITION = -2;
    /**
     * Static and public, so this affects every parser in the process. When true, unexpected
     * attributes and elements and unreadable durations throw, and spec violations are logged; when
     * false, spec violations are silent.
     */
    public static boolean strict = false;
    private boolean hasEventAlready = false;
    /**
     * Union name mapped to member element names, each flagged true once it has been chosen.
     */
    private Map<String, Map<String, Boolean>> unionMaps = new HashMap<>();
    protected final XmlPullParser xpp;
    protected final List<String> attributeNameList = new ArrayList<>();
    protected final List<String> requiredAttributeNameList = new ArrayList<>();
    private String textBuffer;

    public XppBase(XmlPullParser xpp) {
        this.xpp = xpp;
    }

    /**
     * This method will return an implementation of XmlPullParser initialized with XML text
     * <code>xmlTxt</code>.
     *
     * @param xmlTxt the XML text
     * @return an XML pull parser
     */
    public static XmlPullParser getParser(String xmlTxt) {
        XmlPullParserFactory xmlPullParserFactory;
        try {
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // Element names are then reported without their namespace prefix, which finish and the
            // name checks rely on.
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xppToUse = xmlPullParserFactory.newPullParser();
            xppToUse.setInput(new StringReader(xmlTxt));
            return xppToUse;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private long parseFourPartDuration(Matcher matcher) {
        long durationUs = Long.parseLong(matcher.group(1)) * HOUR_IN_MICROSECONDS;
        durationUs += Long.parseLong(matcher.group(2)) * MINUTE_IN_MICROSECONDS;
        durationUs += Long.parseLong(matcher.group(3)) * SECOND_IN_MICROSECONDS;
        // The fraction digits are read as a decimal fraction, so any number of digits works. For
        // "01:02:03.500" the result is 3,723,000,000 + 500,000 = 3,723,500,000 µs; the cast drops
        // any sub-microsecond part.
        String fractionStr = "0." + matcher.group(4);
        try {
            durationUs = (long) (Double.parseDouble(fractionStr) * (double) SECOND_IN_MICROSECONDS + durationUs);
        } catch (NumberFormatException e) {
            SentryLogcatAdapter.w(TAG, "Error parsing double:" + fractionStr);
        }
        return durationUs;
    }

    /**
     * Example: "00:01:30" gives 90 × 1,000,000 = 90,000,000 µs.
     */
    private long parseThreePartDuration(Matcher matcher) {
        long durationUs = Long.parseLong(matcher.group(1)) * HOUR_IN_MICROSECONDS;
        durationUs += Long.parseLong(matcher.group(2)) * MINUTE_IN_MICROSECONDS;
        durationUs += Long.parseLong(matcher.group(3)) * SECOND_IN_MICROSECONDS;
        return durationUs;
    }

    private void processFieldValue(String name, String fieldName, Object value) {
        try {
            // Only fields declared on the concrete class are found; inherited fields are not. A
            // null value leaves the field untouched.
            Field foField = this.getClass().getDeclaredField(fieldName);
            Object currentValue = foField.get(this);
            if (currentValue != null) {
                // This exception is caught by the handler below and rethrown wrapped in the
                // "cannot be accessed" message.
                throwException(String.format("The attribute or element \"%s\" is already set.  Current value: %s.  This value: %s.", name, currentValue, value));
            } else {
                if (value != null) {
                    foField.set(this, value);
                }
            }
        } catch (Exception e) {
            throwException(
                    String.format("The field binding the attribute or element \"%s\" cannot be accessed or set.", name),
                    e
            );
        }
    }

    /**
     * This method checks that all of the attributes from the attributeMap argument have a value (a
     * non-null value is found in the map).  An exception is thrown listing every attribute
     * without a value.
     *
     * @param attributeMap the attribute map name to tracking event "name" value.
     */
    public void checkRequiredAttributes(Map<String, String> attributeMap) {
        StringBuilder foBuf = new StringBuilder();
        List<String> foKey2Delete = new ArrayList<>();
        for (Iterator<String> foIter = attributeMap.keySet().iterator(); foIter.hasNext(); ) {
            String foTmp = foIter.next();
            // Only keys whose value is null are reported, joined as "a, b" in the map's iteration
            // order. An empty map passes.
            if (attributeMap.get(foTmp) == null) {
                foKey2Delete.add(foTmp);
            }
        }
        for (Iterator<String> foIter = foKey2Delete.iterator(); foIter.hasNext(); ) {
            String foAttr2Delete = foIter.next();
            if (foBuf.length() == 0) {
                foBuf.append(foAttr2Delete);
                continue;
            }
            foBuf.append(", ").append(foAttr2Delete);
        }
        if (foBuf.length() > 0) {
            throwException(String.format("Missing attributes: %s.", new Object[]{foBuf.toString()}));
        }
    }

    /**
     * This method will verify the XML parsing event is {@link XmlPullParser#END_TAG} and the element name is
     * {@code name} This method uses the method {@link #getNextElementEvent()} to obtain the next
     * XML parser event.
     *
     * <p>Handles preceding whitespace (TEXT) events.</p>
     *
     * @param name the expected element name
     * @see #getXppText()
     */
    public void finish(String name) {
        int eventType = getNextElementEvent();
        finish(eventType, name);
    }

    /**
     * This method will verify the XML parsing event is {@link XmlPullParser#END_TAG} and the element name is
     * {@code name}.
     *
     * @param eventType the event type
     * @param name      the expected element name
     */
    public void finish(int eventType, String name) {
        if (eventType != XmlPullParser.END_TAG) {
            throwException(String.format("Invalid <%s> element: did not end properly.", new Object[]{name}));
        } else {
            String foEndName = xpp.getName();
            // Compared by local name, since the parser is namespace-aware.
            if (!foEndName.equals(name)) {
                throwException(String.format("Invalid <%s> element: did not end properly.  Ends the \"%s\" element.", new Object[]{name, foEndName}));
            }
        }
    }

    /**
     * This method reads the text of a String element.
     *
     * @param name       the element name
     * @param holderFObj a member object whose non-null state indicates that the element has already been accessed.
     * @return the String value of the element <code>name</code>
     */
    public String getElement(final String name, Object holderFObj) {
        String foRetVal = null;
        int eventType = -1;
        if (holderFObj != null) {
            throwException(String.format("Only a single <%s> element is allowed.", new Object[]{name}));
        } else {
            // The parser is left on the first non-text token, which must be this element's end
            // tag. A child element or a comment inside the text makes finish fail.
            eventType = getNextTextEvent();
            foRetVal = getXppText();
        }
        finish(eventType, name);
        return foRetVal;
    }

    /**
     * This method reads the text of a Long element.
     */
    public Long getElement(final String name, Long holderFObj) {
        return Long.valueOf(getElement(name, (Object) holderFObj));
    }

    /**
     * This method reads the text of an Integer element.
     */
    public Integer getElement(final String name, Integer holderFObj) {
        return Integer.valueOf(getElement(name, (Object) holderFObj));
    }

    /**
     * This method reads the text of a Boolean element.
     */
    public Boolean getElement(final String name, Boolean holderFObj) {
        return Boolean.valueOf(getElement(name, (Object) holderFObj));
    }

    /**
     * Override this method to obtain the current element name that is being processed.
     *
     * @return the current element name
     */
    public String getElementName() {
        return null;
    }

    /**
     * This method creates an instance of T that represents the <code>name</code> element.
     * Although this method can be used in the same manner with inline elements, no measures are
     * added to catch invalid XML that is the result of bad usage.
     *
     * @param unionName    the union name of this element
     * @param name         the element name
     * @param baseClazz    a sub class of XppBase
     * @param <T>          a generic with extends XppBase
     * @return the parsed element
     */
    public <T extends XppBase> T getElementUnion(String unionName, final String name, Class<T> baseClazz) {
        // The choice is recorded before the element is built, so a second choice fails before any
        // parsing.
        validateChoices(unionName, name);
        return getElement(name, baseClazz, null);
    }

    /**
     * This method returns the next parsing event obtained with {@link XmlPullParser#next()},
     * skipping whitespace TEXT events.  A pending event left by
     * {@link #processInlineElementList(String, Class, List)} is returned first.
     *
     * @return the next non-whitespace parsing event
     */
    public int getNextElementEvent() {
        int retVal = -1;
        try {
            // A pending event is handed back once, without moving the parser.
            // processInlineElementList sets this after it has already read one event past the
            // list.
            if (hasEventAlready) {
                retVal = xpp.getEventType();
                hasEventAlready = false;
            } else {
                try {
                    while (true) {
                        retVal = xpp.next();
                        if (retVal == XmlPullParser.TEXT) {
                            if (!xpp.isWhitespace()) {
                                // This error is thrown inside the try below, so the generic
                                // handler catches it and rethrows it wrapped, with this message as
                                // the cause.
                                throwException(String.format("Unexpected TEXT event encountered: %s", new Object[]{xpp.getPositionDescription()}));
                            }
                        } else {
                            break;
                        }
                    }
                } catch (IOException e) {
                    throwException("Encountered an IO error when trying to obtain the next parsing event.", e);
                } catch (Exception e) {
                    throwException("Encountered an unexpected exception trying to obtain the next parsing event.", e);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        return retVal;
    }

    /**
     * This method is expected to be called when structured text is expected.  If structured text is
     * not expected, then use {@link #getNextElementEvent()}.  TEXT, CDSECT and ENTITY_REF tokens
     * are collected into the text buffer returned by {@link #getXppText()}.
     *
     * @return the first token that is not text
     */
    public int getNextTextEvent() {
        int retVal = -1;
        StringBuilder sb = new StringBuilder();
        try {
            retVal = xpp.nextToken();
            // nextToken reports CDATA sections and entity references separately, unlike next().
            // Any other token, such as a COMMENT, stops the collection and is returned to the
            // caller.
            while (retVal == XmlPullParser.TEXT || retVal == XmlPullParser.ENTITY_REF || retVal == XmlPullParser.CDSECT) {
                switch (retVal) {
                    case XmlPullParser.TEXT:
                    case XmlPullParser.CDSECT:
                        sb.append(xpp.getText());
                        break;
                    default:
                        // An entity reference with no replacement text contributes its bare name.
                        String name = xpp.getName();
                        String text = xpp.getText();
                        if (text != null && !text.isEmpty()) {
                            sb.append(text);
                        } else {
                            sb.append(name);
                        }
                        break;
                }
                retVal = xpp.nextToken();
            }
        } catch (IOException e) {
            throwException("Encountered an IO error when trying to obtain the next parsing event.", e);
        } catch (Exception e) {
            throwException("Encountered an unexpected exception trying to obtain the next parsing event.", e);
        } finally {
            // This runs even when parsing fails, so the buffer holds whatever text was collected,
            // trimmed. For example "  a &amp; b " becomes "a & b".
            textBuffer = sb.toString().trim();
        }
        return retVal;
    }

    /**
     * This method returns the text that was captured when calling the method
     * {@code getNextTextEvent()}.
     *
     * @return the text buffer derived from parse structured content
     */
    public String getXppText() {
        return textBuffer;
    }

    /**
     * This method logs a spec violation as a warning, only if the {@link #strict} attribute is set
     * to {@code true}.
     *
     * @param msg the message to embed in the warning
     */
    public void logSpecViolation(String msg) {
        if (strict) {
            SentryLogcatAdapter.w(TAG, String.format("A VAST (3.0, IAB document: vast3_draft.xsd) spec violation occurred: %s for %s", new Object[]{msg, xpp.getPositionDescription()}));
        }
    }

    /**
     * Every subclass that is built through getElement must override this; the base version always
     * fails.
     */
    public void parse() {
        throwException("Unsupported.");
    }

    /**
     * This method processes a list of inline elements.
     *
     * @param name       the name of the element to process
     * @param baseClazz  the class that parses each element
     * @param holderFObj the list the parsed elements are added to
     * @param <T>        a generic with extends XppBase
     */
    @SneakyThrows
    public <T extends XppBase> void processInlineElementList(String name, Class<T> baseClazz, List<T> holderFObj) {
        // The parser must already be on the first item's START_TAG; this method does not advance
        // before checking.
        int eventType = xpp.getEventType();
        while (eventType == XmlPullParser.START_TAG && xpp.getName().equals(name)) {
            T foElement = getElement(name, baseClazz);
            holderFObj.add(foElement);
            eventType = getNextElementEvent();
        }
        // The loop stops on an event that is not another <name> start tag, and that event has
        // already been read. The flag makes the next getNextElementEvent return it instead of
        // skipping it. It is set even when no item matched.
        hasEventAlready = true;
    }

    public void processUnexpectedAttribute(String attrName) {
        String errMsg = String.format("Unexpected attribute name encountered: %s.", attrName);
        SentryLogcatAdapter.w(TAG, errMsg);
        // The warning is always logged; only strict mode rejects the attribute.
        if (strict) {
            throwException(errMsg);
        }
    }

    public void processUnexpectedElement(String name) {
        String errMsg = String.format("Unexpected element encountered: %s.", new Object[]{name});
        SentryLogcatAdapter.w(TAG, errMsg);
        // In strict mode the element is left unread when this throws.
        if (strict) {
            throwException(errMsg);
        }
        int eventType = -1;
        // Starting at -1 forces at least one read. Events are skipped until an end tag with this
        // name or the end of the document. Parser errors are logged and skipping continues unless
        // the parser did not move; any other exception propagates.
        while (eventType != XmlPullParser.END_DOCUMENT
                && !(eventType == XmlPullParser.END_TAG && name.equals(xpp.getName()))) {
            int line = xpp.getLineNumber();
            int column = xpp.getColumnNumber();
            try {
                eventType = getNextElementEvent();
            } catch (Exception ex) {
                // getNextElementEvent() rethrows parser errors unchecked
                if (!(ex instanceof XmlPullParserException)) {
                    throw ex;
                }
                SentryLogcatAdapter.w(TAG, "Error while processing Unexpected element.", ex);
                if (xpp.getLineNumber() == line && xpp.getColumnNumber() == column) {
                    throw ex;
                }
            }
        }
    }

    /**
     * This method processes a list of elements wrapped by a wrapper, which is some wrapper element,
     * {@code <songs>}, that wraps each list item, {@code <song>}.  The elements are then processed
     * by {@link #processInlineElementList(String, Class, List)}.
     *
     * @param wrapperName the name of the wrapper element (<songs>), enclosing the list items
     * @param name        the name of each list item element (<song>)
     * @param baseClazz   the class that parses the <song> element
     * @param holderFObj should be the list of objects as described above.
     * @param <T>         a generic with extends XppBase
     */
    public <T extends XppBase> void processWrappedElementList(String wrapperName, String name, Class<T> baseClazz, List<T> holderFObj) {
        int eventType = getNextElementEvent();
        // The parser is expected on the wrapper's START_TAG. An empty wrapper yields its END_TAG
        // here, which is consumed, so finish is not called and the list stays unchanged.
        if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(name)) {
            processInlineElementList(name, baseClazz, holderFObj);
            // The event left pending by processInlineElementList must be the wrapper's end tag.
            finish(wrapperName);
        } else if (eventType == XmlPullParser.START_TAG && !xpp.getName().equals(name)) {
            throwException(String.format("Expected <%s> elements.", name));
        }
    }

    /**
     * This method registers element name union names.  Each of the passed union names must be passed
     * to the {@link #validateChoices(String, String)} and only one of those method calls should pass
     * validation.
     *
     * @param unionName the union name
     * @param unions    the elements names that belong to the same union
     */
    public void registerUnionElements(String unionName, String... unions) {
        Map<String, Boolean> foElements = unionMaps.get(unionName);
        if (foElements == null) {
            foElements = new HashMap<>();
            unionMaps.put(unionName, foElements);
        }
        for (int i = 0; i < unions.length; i++) {
            String foUnion = unions[i];
            // A registered name starts as not chosen; registering the same union again resets
            // those names.
            foElements.put(foUnion, false);
        }
    }

    public void throwException(String message) {
        throwException(message, null);
    }

    /**
     * Every error path ends here: the message gets the name of the current event type, and the
     * XmlPullParserException carries the parser's position. It is rethrown unchecked, so callers
     * declare nothing, and code after a throwException call never runs.
     */
    public void throwException(String message, Exception t) {
        try {
            int eventType = xpp.getEventType();
            String eventStr = org.xmlpull.v1.XmlPullParser.TYPES[eventType];
            message = String.format("%s  Event is: %s.", new Object[]{message, eventStr});
            throw new XmlPullParserException(message, xpp, t);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void throwRequiredAttributeException(final String attributeName) {
        throwException(String.format("Missing attribute: <%s>.", new Object[]{attributeName}));
    }

    public void throwRequiredElementException(String elementName) {
        throwException(String.format("Missing element: <%s>.", new Object[]{elementName}));
    }

    /**
     * This method must match the element name to an appropriate union bucket and throw an exception
     * if not.
     *
     * @param unionName the union name of the element
     * @param element   the unqualified element name
     */
    public void validateChoices(String unionName, String element) {
        Map<String, Boolean> foUMap = unionMaps.get(unionName);
        if (foUMap == null) {
            // This always throws, so foUMap is never null below.
            throwException(String.format("Element <%s> is not part of a registered union.", element));
        }
        Set<String> theKeys = foUMap.keySet();
        // Any earlier choice in the union fails, so at most one element per union is accepted for
        // each instance. The element is marked even if it was never registered for this union.
        for (String theKey : theKeys) {
            boolean processed = foUMap.get(theKey);
            if (processed) {
                throwException(String.format("A choice has already been made for: <%s> while attempting to choose <%s>.", theKey, element));
            }
        }
        // valid.  set to true.
        foUMap.put(element, true);
    }

    /**
     * This method checks that a duration is valid and will return its value in milliseconds.
     *
     * @param element the element name
     * @param item    the item name
     * @param prop    the duration text
     * @return the duration in milliseconds
     */
    public int validateDuration(String element, String item, String prop) {
        // This truncates to milliseconds: "00:00:01.500" gives 1,500,000 µs, which becomes 1500.
        // An unreadable value of -1 µs, or a percentage such as 50, becomes 0 here. The largest
        // value, 99:59:59.999, is about 360 million ms, which fits in an int.
        int duration = (int) (validateDurationUs(element, item, prop) / 1000);
        return duration;
    }

    /**
     * This method checks that a duration is valid and will return its value in microseconds.
     *
     * @param element the element name
     * @param item    the item name
     * @param prop    the duration text
     * @return the duration in microseconds, a percentage, or {@code -1} if unreadable
     */
    public long validateDurationUs(String element, String item, String prop) {
        // The patterns are tried in this order: exact HH:MM:SS, then exactly three fraction
        // digits, then longer fractions (accepted and logged), then an HH:MM:SS prefix with
        // trailing text ignored (accepted and logged), then "NN%". The percentage comes back as
        // the bare number, e.g. "25%" gives 25, not microseconds. "100%" matches nothing. Every
        // field has exactly two digits, so the hours are at most 99 and there is no overflow.
        long durationUs = -1;
        Pattern p = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
        Matcher m = p.matcher(prop);
        if (m.matches()) {
            durationUs = parseThreePartDuration(m);
        } else if (durationUs == -1) {
            p = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2}).(\\d{3})");
            m = p.matcher(prop);
            if (m.matches()) {
                durationUs = parseFourPartDuration(m);
            } else if (durationUs == -1) {
                // This case handles client VAST docs that have a fraction of a second that runs more that 3 digits.
                p = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2}).(\\d+)");
                m = p.matcher(prop);
                if (m.matches()) {
                    durationUs = parseFourPartDuration(m);
                    logSpecViolation(String.format("Invalid but accepted duration format found for <%s>, item: '%s' with value: %s.", element, item, prop));
                } else if (durationUs == -1) {
                    p = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
                    m = p.matcher(prop);
                    if (m.lookingAt()) {
                        durationUs = parseThreePartDuration(m);
                        logSpecViolation(String.format("Invalid but accepted duration format found for <%s>, item: '%s' with value: %s.", element, item, prop));
                    } else if (durationUs == -1) {
                        p = Pattern.compile("(\\d{1,2})%");
                        m = p.matcher(prop);
                        if (m.matches()) {
                            durationUs = Long.parseLong(m.group(1));
                        }
                    }
                }
            }
        }
        // In lenient mode the caller gets -1 after a warning. In strict mode parsing stops here.
        if (durationUs == -1) {
            String foWrn = String.format("Invalid (unreadable format) duration found for <%s>, item: '%s' with value: %s.", element, item, prop);
            SentryLogcatAdapter.w(TAG, foWrn);
            if (strict) {
                throwException(foWrn);
            }
        }
        return durationUs;
    }

    /**
     * This method will validate an integer
     *
     * @param element         the element name
     * @param item            the item name that is being validated or processed
     * @param prop            the value of the item
     * @param isRequired      a value that is true if this item is required and false if
     *                        not
     * @param defaultVal      the value returned when an optional item is missing
     * @return the parsed integer, the default value, or {@code -1} for an invalid optional item
     */
    public int validateInt(String element, String item, String prop, boolean isRequired, int defaultVal) {
        int foRetVal = defaultVal;
        try {
            foRetVal = Integer.parseInt(prop);
        } catch (Exception ex) {
            // An optional value that is present but not numeric returns -1 whatever the default.
            // Only a missing (null) optional value returns defaultVal. For example, "abc" with
            // default 5 gives -1, and null gives 5.
            if (isRequired) {
                throwException(
                        String.format("The %s item '%s' in element <%s> is not a valid integer: %s.", new Object[]{"required", item, element, prop})
                );
            } else {
                if (prop != null) {
                    logSpecViolation(
                            String.format("The %s item '%s' in element <%s> is not a valid integer: %s.", new Object[]{"optional", item, element, prop})
                    );
                    foRetVal = -1;
                }
            }
        }
        return foRetVal;
    }

    public int validateInt(String element, String item, String prop, boolean isRequired) {
        return validateInt(element, item, prop, isRequired, -1);
    }

    /**
     * This method parses a position string.  This requires digits after the '#'
     * character or the value is translated to {@code -2}.
     *
     * @param prop the position value
     * @return the position
     */
    public long validatePosition(String prop) {
        long pos = -2;
        // "#12" gives 12. "#", "12", "#x" and null all give -2.
        if (prop != null && prop.length() > 1 && prop.startsWith("#")) {
            prop = prop.substring(1);
            try {
                pos = Long.valueOf(prop);
            } catch (NumberFormatException e) {
                // Ignore
            }
        }
        return pos;
    }

    /**
     * This method verifies that the type in {@code subType} is not {@code UNSUPPORTED}.
     *
     * @param element  the element name being processed
     * @param subType  the sub type enum
     */
    public void validateType(String element, Enum subType) {
        // This only checks the enum constant's name. It logs in strict mode and never throws.
        if (subType.name().equals("UNSUPPORTED")) {
            logSpecViolation(String.format("Element <%s> contains an invalid element union.", element));
        }
    }

    /**
     * This method verifies that the type in {@code subType} is not {@code UNSUPPORTED}, reporting
     * the type string {@code typeStr} otherwise.
     *
     * @param element  the element name being processed
     * @param subType  the sub type enum
     * @param typeStr  the type sub value string
     */
    public void validateType(String element, Enum subType, String typeStr) {
        if (subType.name().equals("UNSUPPORTED")) {
            logSpecViolation(String.format("Element <%s> contains an invalid type literal: %s.", element, typeStr));
        }
    }

    /**
     * This method validates {@code uriStr}.
     *
     * @param element the element name being processed
     * @param uriStr  the URI text
     * @return the URI, or {@code null} if the text is not a valid URI
     */
    public URI validateUri(String element, String uriStr) {
        URI uri = null;
        try {
            // An unparseable or null string is logged and gives null.
            uri = new URI(uriStr);
        } catch (Exception ex) {
            logSpecViolation(
                    String.format("Element <%s> contains invalid URI text: %s.  The error is: %s", new Object[]{element, uriStr, ex.getMessage()})
            );
        }
        return uri;
    }

    @NonNull
    public <T> T verifyNotNullOrDefault(T value, @NonNull T defaultValue) {
        // The default must be non-null even when value is present.
        Utils.requireNonNull(defaultValue);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    public <T extends XppBase> T getElement(String name, Class<T> baseClazz) {
        return getElement(name, baseClazz, null);
    }

    /**
     * This method returns a fully parsed element object given a class {@code baseClazz} and
     * a {@code XmlPullParser}.
     *
     * @param name       the element name
     * @param baseClazz  the element class
     * @param holderFObj the field to consider when assigning the return value.
     * @param <T>        a generic with extends XppBase
     * @return the newly created element
     */
    public <T extends XppBase> T getElement(String name, Class<T> baseClazz, Object holderFObj) {
        // Extension holders may repeat; any other non-null holder means the element was already
        // parsed.
        if (holderFObj != null && !(holderFObj instanceof Extension)) {
            throwException(String.format("The element <%s> already has a value.", new Object[]{name}));
        }
        XppBase impl = null;
        try {
            // The subclass needs a public constructor taking an XmlPullParser, because
            // getConstructor finds only public ones. The child shares this parser, so its parse()
            // moves the parser on for the caller too.
            impl = baseClazz.getConstructor(new Class<?>[]{XmlPullParser.class}).newInstance(xpp);
        } catch (Exception ex) {
            throwException(String.format("Failed to get element <%s> due to a reflection error while creating the element object.", new Object[]{name}), ex);
        }
        impl.parse();
        return (T) impl;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
