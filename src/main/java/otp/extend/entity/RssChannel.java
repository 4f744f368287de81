/*
 * Parses an RSS text into the channel's two dates and a list of item maps, one per item element,
 * each child element's text stored under its tag name.
 */
package otp.extend.entity;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 商品RSS频道：频道的发布时间、生成时间与各条目（条目的每个子元素为一个键值）
 */
public class RssChannel {

	/**
	 * 条目：按元素出现的顺序保存
	 */
	public static class LinkedHashMapExt extends LinkedHashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	private String pubDate;
	private String lastBuildDate;
	private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	public String getPubDate() {
		return pubDate;
	}

	public String getLastBuildDate() {
		return lastBuildDate;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	/**
	 * 解析RSS文本，无法解析时返回null
	 */
	public static RssChannel getRssChannel(String xml) {
		RssChannel channel = new RssChannel();
		Map<String, Object> item = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// A single pass over parser events: an item start tag opens a map, start tags inside
			// it fill it, and the item end tag appends the map and closes it.
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("item".equals(name)) {
						item = new LinkedHashMapExt();
					} else if (item != null) {
						// Inside an item every child tag goes to the item, pubDate included, and a
						// repeated tag keeps its last text; nextText throws on a child holding its
						// own elements, which ends the parse with null.
						item.put(name, parser.nextText());
					} else if ("pubDate".equals(name)) {
						channel.pubDate = parser.nextText();
					} else if ("lastBuildDate".equals(name)) {
						channel.lastBuildDate = parser.nextText();
					}
				} else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
					channel.items.add(item);
					item = null;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			return null;
		}
		return channel;
	}
}
