/*
 * Fills a caller-supplied DkBase while a SAX parser walks the seed XML. Text is collected per
 * element and applied when that element ends. Elements are matched by local name, or by qualified
 * name when there is no namespace.
 */
package com.garrarix.dkey.util;

import com.garrarix.dkey.DkBase;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析种子XML：seed、sn、otp、time、expired（时间为毫秒）
 */
public class DkBaseXMLHandle extends DefaultHandler {

	private final DkBase dkBase;
	private final StringBuilder text = new StringBuilder();

	public DkBaseXMLHandle(DkBase dkBase) {
		this.dkBase = dkBase;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing at each start keeps an outer element's text out of a child's value.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName == null || localName.length() == 0 ? qName : localName;
		String value = text.toString().trim();
		if ("seed".equals(name)) {
			dkBase.setSeed(value);
		} else if ("sn".equals(name)) {
			dkBase.setSn(value);
		} else if ("otp".equals(name)) {
			dkBase.setOtp(value);
		} else if ("time".equals(name)) {
			// A non-numeric time or expired value throws NumberFormatException and stops the
			// parse.
			dkBase.setTime(Long.parseLong(value));
		} else if ("expired".equals(name)) {
			dkBase.setExpired(Long.parseLong(value));
		}
		// Clearing again drops text that follows a closed child, such as whitespace between
		// sibling tags.
		text.setLength(0);
	}
}
