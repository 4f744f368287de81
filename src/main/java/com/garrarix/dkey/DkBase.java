/*
 * Holds one seed with its identifying data and lifetime, filled from several sources.
 * DkBaseXMLHandle sets seed, sn, otp, time and expired from server XML. SendDkeyAndSerial reads
 * sn, imei and random when confirming a binding. All fields are plain properties with no checks,
 * and a ZhiBean can be attached.
 */
package com.garrarix.dkey;

import cn.quamero.Bean.ZhiBean;

import java.io.Serializable;

/**
 * 一个动态口令种子：种子、序列号、设备号、初始化时间、过期时间及所属场景
 */
public class DkBase implements Serializable {

	/**
	 * Fixed at 1; Java serialization compares it when reading, so streams written before a field
	 * change still match this id.
	 */
	private static final long serialVersionUID = 1L;

	private String seed;
	private String sn;
	private String imei;
	private String nick;
	/**
	 * Milliseconds when filled by DkBaseXMLHandle; 0 until set.
	 */
	private long time;
	private long expired;
	private String appname;
	private String otp;
	private String random;
	private ZhiBean zhiBean;

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getExpired() {
		return expired;
	}

	public void setExpired(long expired) {
		this.expired = expired;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public ZhiBean getZhiBean() {
		return zhiBean;
	}

	public void setZhiBean(ZhiBean zhiBean) {
		this.zhiBean = zhiBean;
	}
}
