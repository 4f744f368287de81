/*
 * Holds one stored seed record together with the fields of a server reply. The stored part covers
 * the identifiers mark, userid, zhiid, bid and cardid, plus interval, state, unlockTime and
 * usertype. The reply part covers the success, code, msg, help, time and extern_token strings.
 * Every field is a string except id and the list of ZhiState entries. Each field has a getter and
 * a setter apart from data and zss, which each have only one of the two.
 */
package cn.quamero.Bean;

import java.util.List;

/**
 * 支付宝手机密令种子（表SEEDALIPAY的一行）
 */
public class ZhiBean {

	/**
	 * A plain int that defaults to 0 until setId runs.
	 */
	private int id;
	private String mark;
	private String userid;
	private String zhiid;
	private String bid;
	private String cardid;
	private String interval;
	private String state;
	private String unlockTime;
	private String usertype;
	private String success;
	private String code;
	private String msg;
	private String help;
	private String time;
	private String extern_token;
	/**
	 * data has a getter but no setter here, so it reads null unless assigned inside the class.
	 */
	private String data;
	/**
	 * Filled only through setZss and not read back here. ZhiState is an inner, non-static class,
	 * so each element needs an enclosing ZhiBean, e.g. bean.new ZhiState().
	 */
	private List<ZhiState> zss;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getZhiid() {
		return zhiid;
	}

	public void setZhiid(String zhiid) {
		this.zhiid = zhiid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUnlockTime() {
		return unlockTime;
	}

	public void setUnlockTime(String unlockTime) {
		this.unlockTime = unlockTime;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getExtern_token() {
		return extern_token;
	}

	public void setExtern_token(String extern_token) {
		this.extern_token = extern_token;
	}

	public String getData() {
		return data;
	}

	public void setZss(List<ZhiState> zss) {
		this.zss = zss;
	}

	/**
	 * 一张卡的状态
	 */
	public class ZhiState {

		/**
		 * Each ZhiState holds one card's cardId, state and unlockTime as strings, written only
		 * through setters.
		 */
		private String cardId;
		private String state;
		private String unlockTime;

		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setUnlockTime(String unlockTime) {
			this.unlockTime = unlockTime;
		}
	}

}
