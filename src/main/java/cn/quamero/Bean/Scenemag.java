/*
 * Describes one scene entry: an id, spid, order11, four int fields named isshow, isset, isinit and
 * isstick, two logo strings, a name and an appname. Each field has a getter and a setter except
 * id, which can only be set. The int fields default to 0 when never set, so a freshly built entry
 * reads 0 for order11 and for every is-field until a setter runs.
 */
package cn.quamero.Bean;

public class Scenemag {

	/**
	 * Written by setId but never read back through this class.
	 */
	private int id;
	private String spid;
	private int order11;
	private int isshow;
	private int isset;
	private int isinit;
	private int isstick;
	private String logo0;
	private String logo1;
	private String name;
	private String appname;

	public void setId(int id) {
		this.id = id;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public int getOrder11() {
		return order11;
	}

	public void setOrder11(int order11) {
		this.order11 = order11;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	public int getIsset() {
		return isset;
	}

	public void setIsset(int isset) {
		this.isset = isset;
	}

	public int getIsinit() {
		return isinit;
	}

	public void setIsinit(int isinit) {
		this.isinit = isinit;
	}

	public int getIsstick() {
		return isstick;
	}

	public void setIsstick(int isstick) {
		this.isstick = isstick;
	}

	public String getLogo0() {
		return logo0;
	}

	public void setLogo0(String logo0) {
		this.logo0 = logo0;
	}

	public String getLogo1() {
		return logo1;
	}

	public void setLogo1(String logo1) {
		this.logo1 = logo1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
