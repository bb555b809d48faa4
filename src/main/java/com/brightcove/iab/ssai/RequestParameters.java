/*
 * Declares a list of Parameter objects, but parse does not read any children. It raises an
 * exception through throwException that names the current element as an unsupported Extensions
 * element.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RequestParameters extends XppBase {
	private List<Parameter> parameterList = new ArrayList<>();

	public RequestParameters(XmlPullParser xpp) {
		super(xpp);
	}

	public List<Parameter> getParameterList() {
		return parameterList;
	}

	@Override
	public final void parse() {
		throwException(String.format("Unsupported <Extensions> element: <%s>.", xpp.getName()),
		               null);
	}
}
