/*
 * A plain mutable holder for one scene row. Every field starts as null, or as 0 for the two ints,
 * until a setter fills it. The getters return values exactly as stored, with no checks, trimming
 * or defaults.
 */
package otp.openpf;

/**
 * 开放平台场景（表SCENEINFO的一行）
 */
public class Scene {

	/**
	 * This is the only field with a setter but no getter, so it can be written through this class
	 * but not read back.
	 */
	private int id;
	private String spid;
	/**
	 * The value is stored as given; no range is enforced here.
	 */
	private int order;
	private String name;
	private String tag;
	private String desc;
	/**
	 * The paired fields (logopath0/1 and logosdpath0/1) are independent, so setting one leaves its
	 * partner unchanged.
	 */
	private String logopath0;
	private String logopath1;
	private String sypath;
	/**
	 * initurl and timeurl are held as raw strings; nothing here validates them or appends to them.
	 */
	private String initurl;
	private String timeurl;
	private String logosdpath0;
	private String logosdpath1;
	/**
	 * bindinfo is kept as an opaque string, and any structure inside it is up to the code that
	 * reads it.
	 */
	private String bindinfo;

	public void setId(int id) {
		this.id = id;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLogopath0() {
		return logopath0;
	}

	public void setLogopath0(String logopath0) {
		this.logopath0 = logopath0;
	}

	public String getLogopath1() {
		return logopath1;
	}

	public void setLogopath1(String logopath1) {
		this.logopath1 = logopath1;
	}

	public String getSypath() {
		return sypath;
	}

	public void setSypath(String sypath) {
		this.sypath = sypath;
	}

	public String getIniturl() {
		return initurl;
	}

	public void setIniturl(String initurl) {
		this.initurl = initurl;
	}

	public String getTimeurl() {
		return timeurl;
	}

	public void setTimeurl(String timeurl) {
		this.timeurl = timeurl;
	}

	public String getLogosdpath0() {
		return logosdpath0;
	}

	public void setLogosdpath0(String logosdpath0) {
		this.logosdpath0 = logosdpath0;
	}

	public String getLogosdpath1() {
		return logosdpath1;
	}

	public void setLogosdpath1(String logosdpath1) {
		this.logosdpath1 = logosdpath1;
	}

	public String getBindinfo() {
		return bindinfo;
	}

	public void setBindinfo(String bindinfo) {
		this.bindinfo = bindinfo;
	}
}
