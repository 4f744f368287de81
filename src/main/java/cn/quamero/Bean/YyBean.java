/*
 * Each field is filled by a setter and read back by a getter, except id, which has only a setter.
 * A filled bean is what YyContainer.add receives.
 */
package cn.quamero.Bean;

/**
 * 一条待确认的登录请求（表YYRecord的一行）
 */
public class YyBean {

	private int id;
	private String userid;
	private String checkid;
	private String nick;
	private String time;
	private String city;
	private String scene;
	private String ts;
	private String info;
	private String starttime;
	/**
	 * Strings default to null and ints to 0, so a bean built without setters shows null text and
	 * zero for miaos and rt.
	 */
	private int miaos;
	/**
	 * rt is stored and returned as given; nothing here limits its range.
	 */
	private int rt;

	public void setId(int id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public int getMiaos() {
		return miaos;
	}

	public void setMiaos(int miaos) {
		this.miaos = miaos;
	}

	public int getRt() {
		return rt;
	}

	public void setRt(int rt) {
		this.rt = rt;
	}
}
