/*
 * Gathers one-time-password seed records from three local stores and turns them into an encrypted
 * backup string, then rebuilds those stores from such a string. Two stores hold DkBase entries
 * read through two SuperDKeyUtils classes, and the third holds ZhiBean rows read from SeedsDB,
 * each with a time offset. getjson joins the three blocks under "MeOrder" in a fixed order,
 * URL-encodes the text and AES-encrypts it with the key from General.getDeviceKey. recover
 * decrypts, decodes and parses it, and hands each block to recoverTbandTy, which uses the block's
 * array index to pick the store to write. The order in getjson and the indexes in recoverTbandTy
 * must stay in step, and recover only works with the key that getjson used.
 */
package otp.extend.member;

import android.app.Activity;

import cn.quamero.Bean.ZhiBean;
import cn.quamero.util.AesUtil;
import cn.quamero.util.alg.Base64;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.InitActionImpl;
import com.garrarix.dkey.util.SuperDKeyUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import otp.db.SeedsDB;
import otp.db.TimeDB;
import otp.utils.Constant;

public class BackupAdapter {
	// An empty source still gives its block, so the three keep their places in "MeOrder".
	private static final String EMPTY_BLOCK="{\"seeds\":[],\"time\":\"0\"}";
	/**
	 * Context handed to every store query, every write and the device-key lookup.
	 */
	private Activity activity;
	
	public BackupAdapter(Activity activity){
		this.activity=activity;
	}
	

	/**
	 * Returns an ordered map with "seeds" holding the DkBase list and "time" holding the time
	 * difference as a string. It returns null both when there are no keys and when any call
	 * throws, so callers cannot tell the two cases apart.
	 */
	public Map getDatafromtb(){
		Map m=null;
		try {
			List<DkBase> list = SuperDKeyUtils.queryDKeys(activity);
			if(list==null||list.size()<1){
				return null;
			}
			m=new LinkedHashMap();
			m.put("seeds", list);
			String time=""+SuperDKeyUtils.getTimeDif(activity);
			m.put("time", time);
		} catch (Exception e) {
			return null;
		}
		return m;
	}
	/**
	 * Same shape as getDatafromtb, but read through otp.generic.utils.SuperDKeyUtils, with null
	 * passed as the second argument of getTimeDif.
	 */
	public Map getDatafromty(){
		Map m=null;
		try {
			List<DkBase> list = otp.generic.utils.SuperDKeyUtils.queryDKeys(activity);
			if(list==null||list.size()<1){
				return null;
			}
			m=new LinkedHashMap();
			m.put("seeds", list);
			String time=""+otp.generic.utils.SuperDKeyUtils.getTimeDif(activity, null);
			m.put("time", time);
		} catch (Exception e) {
			return null;
		}
		return m;
	}
	
	/**
	 * Same shape, built from SeedsDB rows, with "time" taken from the TimeDB interval stored under
	 * Constant.alipay.
	 */
	public Map getDatafromali(){
		Map m=null;
		try {
			SeedsDB sdb=new SeedsDB(activity);
			List<ZhiBean> list=sdb.query();
			if(list==null||list.size()<1){
				return null;
			}
			m=new LinkedHashMap();
			m.put("seeds", list);
			TimeDB tdb=new TimeDB(activity);
			String time=""+tdb.getInterval(Constant.alipay);
			m.put("time", time);
		} catch (Exception e) {
			return null;
		}
		return m;
	}
	
	
	/**
	 * Builds block 0 of "MeOrder" by string concatenation, writing every field as a JSON string.
	 * recover later parses "time" and "expired" back with Long.parseLong. A null map or any
	 * exception leaves EMPTY_BLOCK as the result.
	 */
	public String getDatatbjson(){
		String json=EMPTY_BLOCK;
		try {
			Map m=getDatafromtb();
			if(m==null){
				return json;
			}
			List<DkBase> list=(List<DkBase>)m.get("seeds");
			StringBuffer sb=new StringBuffer();
			for(DkBase dkb:list){
				String seed=dkb.getSeed();
				String sn=dkb.getSn();
				String nick=dkb.getNick();
				String imei=dkb.getImei();
				String time=""+dkb.getTime();
				String expired=""+dkb.getExpired();
				String j="{\"seed\":\""+seed+"\",\"sn\":\""+sn+"\",\"nick\":\""+nick+
						"\",\"imei\":\""+imei+"\",\"time\":\""+time+"\",\"expired\":\""+expired+"\"}";
				// Each entry gets a trailing comma, and the last one is cut off below. For
				// example, two seeds give "{a},{b}," and then "{a},{b}".
				sb.append(j).append(",");
			}
			String s="";
			// Without this guard, an empty buffer would call substring with an end of -1 and
			// throw.
			if(sb.length()>0){
				s=sb.substring(0, sb.length()-1);
			}
			String time=(String)m.get("time");
			json="{\"seeds\":["+s+"],\"time\":\""+time+"\"}";
		} catch (Exception e) {
		}
		return json;
	}
	/**
	 * Builds block 1 with the same fields as block 0, except that "appname" replaces "nick".
	 * recoverTbandTy requires "appname" at this position.
	 */
	public String getDatatyjson(){
		String json=EMPTY_BLOCK;
		try {
			Map m=getDatafromty();
			if(m==null){
				return json;
			}
			List<DkBase> list=(List<DkBase>)m.get("seeds");
			StringBuffer sb=new StringBuffer();
			for(DkBase dkb:list){
				String seed=dkb.getSeed();
				String sn=dkb.getSn();
				String imei=dkb.getImei();
				String time=""+dkb.getTime();
				String expired=""+dkb.getExpired();
				String appname=dkb.getAppname();
				String j="{\"seed\":\""+seed+"\",\"sn\":\""+sn+"\",\"appname\":\""+appname+
						"\",\"imei\":\""+imei+"\",\"time\":\""+time+"\",\"expired\":\""+expired+"\"}";
				sb.append(j).append(",");
			}
			String s="";
			if(sb.length()>0){
				s=sb.substring(0, sb.length()-1);
			}
			String time=(String)m.get("time");
			json="{\"seeds\":["+s+"],\"time\":\""+time+"\"}";
		} catch (Exception e) {
		}
		return json;
	}
	
	/**
	 * Builds block 2 from ten ZhiBean fields. "id" is written as a string, and recover turns it
	 * back into a number with Integer.parseInt.
	 */
	public String getDataalijson(){
		String json=EMPTY_BLOCK;
		try {
			Map m=getDatafromali();
			if(m==null){
				return json;
			}
			List<ZhiBean> list=(List<ZhiBean>)m.get("seeds");
			StringBuffer sb=new StringBuffer();
			for(ZhiBean dkb:list){
				String id=""+dkb.getId();
				String mark=dkb.getMark();
				String userid=dkb.getUserid();
				String zhiid=dkb.getZhiid();
				String bid=dkb.getBid();
				String cardid=dkb.getCardid();
				String inter=dkb.getInterval();
				String state=dkb.getState();
				String unlockTime=dkb.getUnlockTime();
				String usertype=dkb.getUsertype();
				String j="{\"id\":\""+id+"\",\"mark\":\""+mark+"\",\"userid\":\""+userid+
						"\",\"zhiid\":\""+zhiid+"\",\"bid\":\""+bid+"\",\"cardid\":\""+cardid+"\",\"interval\":\""+inter+
						"\",\"state\":\""+state+"\",\"unlockTime\":\""+unlockTime+"\",\"usertype\":\""+usertype+"\"}";
				
				sb.append(j).append(",");
			}
			String s="";
			if(sb.length()>0){
				s=sb.substring(0, sb.length()-1);
			}
			String time=(String)m.get("time");
			json="{\"seeds\":["+s+"],\"time\":\""+time+"\"}";
		} catch (Exception e) {
		}
		return json;
	}
	
	/**
	 * The three blocks go in at positions 0, 1 and 2, and recoverTbandTy maps those positions back
	 * to the same stores. The Base64-decoded device key is turned into a String and used as the
	 * AES key. Any failure returns "", because the result is only assigned once encryption
	 * succeeds.
	 */
	public String getjson(){
		String j_tb=getDatatbjson();
		String j_ty=getDatatyjson();
		String j_ali=getDataalijson();
		String json="{\"MeOrder\":["+j_tb+","+j_ty+", "+j_ali+"]}";
		
		String encodejson="";
		try {
			String key=General.getDeviceKey(activity);
			byte[] key_b=Base64.decode(key);
			// The text is URL-encoded before encryption, and recover URL-decodes it after
			// decrypting.
			json=URLEncoder.encode(json, "utf-8");
			encodejson=AesUtil.encrypt(new String(key_b), json);
		} catch (Exception e) {
		}
		
		return encodejson;
	}
	
	
	
	/**
	 * Returns false on any failure. Blocks handled before the failure have already been written,
	 * because each block is saved as soon as it is parsed.
	 */
	public boolean recover(String data){
		try {
			String key=General.getDeviceKey(activity);
			byte[] key_b=Base64.decode(key);
			data=AesUtil.decrypt(new String(key_b), data);
			data=URLDecoder.decode(data, "utf-8");
			JSONObject jo=new JSONObject(data);
			JSONArray array=jo.getJSONArray("MeOrder");
			for(int i=0;i<array.length();i++){
				JSONObject jb=array.optJSONObject(i);
				// getString returns the array's JSON text, which recoverTbandTy wraps again to
				// parse it.
				String seeds=jb.getString("seeds");
				String time=jb.getString("time");
				// The loop index is the "MeOrder" position, and it decides which store receives
				// the seeds.
				recoverTbandTy(seeds, time, i);
			}
			
		} catch (Exception e) {
			return false;
		}		
		return true;
	}
	
	
	// ref is the position in "MeOrder": 0 tb seeds, 1 ty seeds, 2 alipay seeds
	private void recoverTbandTy(String seeds,String time,int ref) throws Exception{
		// Wraps the array text in an object so it can be read back as a JSONArray.
		JSONObject jo=new JSONObject("{\"seeds\":"+seeds+"}");
		JSONArray j_seeds=jo.getJSONArray("seeds");
		
		InitAction initActionTB=null;
		otp.generic.utils.InitAction initActionTY=null;
		
		SeedsDB aliDB=null;
		TimeDB alitDB=null;
		
		// Only the helper for this ref is created. Any ref above 2 matches no branch in the loop,
		// so extra blocks are skipped.
		if(ref==0){
			initActionTB=new InitActionImpl();
		}else if(ref==1){
			initActionTY=new otp.generic.utils.InitActionImpl();
		}else if(ref==2){
			aliDB=new SeedsDB(activity);
			alitDB=new TimeDB(activity);
		}
		
		// The block's time is written again for each seed, so a block with an empty seeds array
		// writes no time at all.
		for(int j=0;j<j_seeds.length();j++){
			JSONObject seedinfo=j_seeds.optJSONObject(j);
			if(ref==0||ref==1){
				String seed=seedinfo.getString("seed");
				String sn=seedinfo.getString("sn");
				String imei=seedinfo.getString("imei");
				String s_time=seedinfo.getString("time");
				String expired=seedinfo.getString("expired");
				DkBase dkbase=new DkBase();
				dkbase.setSeed(seed);
				dkbase.setSn(sn);
				dkbase.setImei(imei);
				// A value that is not a number throws NumberFormatException here, which ends
				// recover with false.
				dkbase.setTime(Long.parseLong(s_time));
				dkbase.setExpired(Long.parseLong(expired));
				if(ref==0){
					String nick=seedinfo.getString("nick");
					dkbase.setNick(nick);
					initActionTB.commitValue(activity, dkbase);
					initActionTB.insert_timeDif(activity, Long.parseLong(time));
				}else{
					String appname=seedinfo.getString("appname");
					dkbase.setAppname(appname);
					// appname keys both the seed commit and the time-difference insert for this
					// store.
					initActionTY.commitValue(activity, dkbase, appname);
					initActionTY.insert_timeDif(activity, Long.parseLong(time), appname);
				}
			}else if(ref==2){
				String id=seedinfo.getString("id");
				String mark=seedinfo.getString("mark");
				String userid=seedinfo.getString("userid");
				String zhiid=seedinfo.getString("zhiid");
				String bid=seedinfo.getString("bid");
				String cardid=seedinfo.getString("cardid");
				String inter=seedinfo.getString("interval");
				String state=seedinfo.getString("state");
				String unlockTime=seedinfo.getString("unlockTime");
				String usertype=seedinfo.getString("usertype");
				
				ZhiBean dkb=new ZhiBean();
				dkb.setId(Integer.parseInt(id));
				dkb.setMark(mark);
				dkb.setUserid(userid);
				dkb.setZhiid(zhiid);
				dkb.setBid(bid);
				dkb.setCardid(cardid);
				dkb.setInterval(inter);
				dkb.setState(state);
				dkb.setUnlockTime(unlockTime);
				dkb.setUsertype(usertype);
				
				aliDB.insert(dkb);
				// The block's "time" string is stored as the alipay interval once per row.
				alitDB.insert(Long.parseLong(time), Constant.alipay);
			}
		}
	}
	
	
	
	private void intodb() throws Exception{
	}
	
	
}
