/*
 * Background thread that fetches usage statistics at most once per Constant.countInterval and
 * stores the results as longs in the "count" SharedPreferences. The constructor resolves the
 * current DkBase, falling back to one with Constant.d_sn. run calls isCount, which checks for
 * network access and the stored "ctime", then calls requestBindsAauths and, for a real serial,
 * requestSelfAuths. Responses pass through obtResult, which maps null or the network-error text to
 * an empty string, and the aggregate body is parsed by a SAX Handler into StatBean. Every failure
 * is swallowed, so previously saved values stay in place.
 */
package otp.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.quamero.parseXML.ParseXML;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.HttpUtil;
import com.garrarix.dkey.util.SuperDKeyUtils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;

import org.apache.http.client.methods.HttpGet;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 统计{1.记录用户自己的统计次数（授权次数）2.记录集团用户的总授权次数》和绑定人数、
 */
public class CountUtil extends Thread {
	private Activity activity;
	private DkBase dkBase;
	private static String tag = "count";
	private long tstime = 0;

	public CountUtil(Activity activity, long tstime) {
		super();
		this.activity = activity;
		this.tstime = tstime;
		dkBase = SuperDKeyUtils.get(activity);
		if (dkBase == null) {
			dkBase = new DkBase();
			dkBase.setSn(Constant.d_sn);
		}
	}

	@Override
	public void run() {
		try {
			boolean ct = isCount();
			if (ct) {
				requestBindsAauths(); // 请求统计的全部信息（集团的总用户、总授权次数）
				// Aggregate counts are fetched on every run that passes isCount; the per-serial
				// count is skipped for the placeholder key.
				if (!Constant.d_sn.equals(dkBase.getSn())) {
					requestSelfAuths(); // 请求个人的授权次数
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 是否开启请求统计
	 */
	private boolean isCount() {
		boolean iscount = false;
		try {
			Boolean boo = CheckNet.hasInternet(activity);
			if (boo) {
				long ctime = get("ctime");
				// The first run only records a baseline and returns false: it stores local time
				// minus getTimeDif, so the earliest request waits a full interval.
				if (ctime == -1) {
					// 第一次不请求
					long localtime = System.currentTimeMillis() - SuperDKeyUtils.getTimeDif(activity);
					save("ctime", localtime);
				} else {
					// Later runs qualify once tstime is at least one interval past ctime, e.g.
					// ctime 0 and tstime 86,400,000; ctime then moves to tstime.
					if (tstime - ctime >= Constant.countInterval) {
						iscount = true;
						save("ctime", tstime);
					}
				}
			}
		} catch (Exception e) {
		}
		return iscount;
	}

	/**
	 * save 保存统计
	 */

	public boolean save(String name, long v) {
		boolean have = false;
		try {
			SharedPreferences msp = activity.getSharedPreferences(tag, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = msp.edit();
			editor.putLong(name, v);
			editor.commit();
			have = true;
		} catch (Exception e) {
		}
		return have;
	}

	/**
	 * get 获取统计
	 */
	public long get(String name) {
		long que = 0;
		try {
			SharedPreferences msp = activity.getSharedPreferences(tag, Activity.MODE_PRIVATE);
			// -1 marks an absent key, which isCount treats as the first run; 0 is returned only
			// when reading the preferences throws.
			que = msp.getLong(name, -1);
		} catch (Exception e) {
		}
		return que;
	}

	/** 返回请求结果 */
	private String obtResult(String url) {
		String result = null;
		HttpGet httpget = HttpUtil.getHttpGet(url);
		result = HttpUtil.forResponseString(httpget);
		if (result == null) {
			result = "";
		}
		// A body equal to this error text is also mapped to empty, so callers only test for "".
		if ("网络异常，请稍候再试".equals(result) || "".equals(result)) {
			result = "";
		}
		return result;
	}

	/**
	 * 请求指定序列号用户的授权次数（购买密令 可以累计使用的权限统计）
	 */

	public void requestSelfAuths() {
		String url = Constant.base_url_count + "/data/statement?serial=" + dkBase.getSn();
		String result = obtResult(url);
		if (!"".equals(result)) {
			long au = 0;
			try {
				// Only a positive numeric body overwrites selfauths; zero, negative or non-numeric
				// bodies keep the previous value.
				au = Long.parseLong(result);
				if (au > 0) {
					save("selfauths", au);
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 请求绑定用户和授权次数统计（总量）
	 */

	public void requestBindsAauths() {
		String url = Constant.base_url_count + "/data/statement?serial=0";
		String result = obtResult(url);
		if (!"".equals(result)) {
			StatBean statBean = rXmlParse(result);
			long binds = statBean.getBoundUsers();
			long auths = statBean.getTrades();

			// Counts missing from the XML stay 0 in StatBean and therefore never overwrite stored
			// values.
			if (binds > 0) {
				save("binds", binds);
			}
			if (auths > 0) {
				save("auths", auths);
			}
		}
	}

	/** xml解析 */
	private StatBean rXmlParse(String result) {
		StatBean statBean = new StatBean();
		try {

			ByteArrayInputStream inStream = new ByteArrayInputStream(result.getBytes("utf-8"));
			SAXParser sax = ParseXML.getSAXParser();
			if (sax != null) {
				sax.parse(inStream, new Handler(statBean));
			}
		} catch (Exception e) {
		}
		return statBean;
	}

	private class Handler extends DefaultHandler {

		private StatBean statBean;
		private String cur = "";
		private int step;

		public Handler(StatBean statBean) {
			this.statBean = statBean;
		}

		@Override
		public void startDocument() throws SAXException {
			step = 0;

		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			// cur is not cleared in endElement, so it always names the most recently opened
			// element.
			cur = localName;
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			String str = new String(ch, start, length).trim();
			// Whitespace-only text is dropped; numbers under boundUsers or trades set the bean,
			// and text under other elements or unparsable numbers is ignored.
			if (str != null && !str.equals("")) {
				if (cur.equals("boundUsers")) {
					try {
						statBean.setBoundUsers(Long.parseLong(str));
					} catch (Exception e) {
					}
				} else if (cur.equals("trades")) {
					try {
						statBean.setTrades(Long.parseLong(str));
					} catch (Exception e) {
					}

				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			step++;
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();

		}

	}

	/** 统计信息 */
	private class StatBean {
		long boundUsers = 0;// 绑定用户 （总量）
		long trades = 0;// 授权次数 （总量）

		public long getBoundUsers() {
			return boundUsers;
		}

		public void setBoundUsers(long boundUsers) {
			this.boundUsers = boundUsers;
		}

		public long getTrades() {
			return trades;
		}

		public void setTrades(long trades) {
			this.trades = trades;
		}

	}
}
