/*
 * Holds one row: strings for scene, userid, zhiid, starttime and endtime, plus an int id that can
 * only be set. Nothing here converts or checks the time strings, so callers parse them.
 */
package otp.bp;

/**
 * 保赔用户（表SEEDBPSERVICE的一行）
 */
public class BPBean {

	private int id;
	private String scene;
	private String userid;
	private String zhiid;
	private String starttime;
	private String endtime;

	public void setId(int id) {
		this.id = id;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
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

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
