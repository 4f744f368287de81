/*
 * Static HTTP calls to the service at Constant.base_url_jieli. getGgroup parses the group list
 * through GoodsGroup.getPersons, getGoods parses a channel through RssChannel.getRssChannel, and
 * updateGstate sends a PUT or DELETE and maps the reply text to a status code. A null parse result
 * is replaced by an empty list or an empty RssChannel, so callers never receive null from the
 * first two.
 */
package otp.extend.jieli;

import com.garrarix.dkey.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;

import otp.extend.entity.GoodsGroup;
import otp.extend.entity.RssChannel;
import otp.utils.Constant;

public class JieliApi {
	
	public static List getGgroup(){

		String url = Constant.base_url_jieli + "/jieli/subgroup";
		HttpGet hg = HttpUtil.getHttpGet(url);
		String str = HttpUtil.forResponseString1(hg);
		List<GoodsGroup> ggs = GoodsGroup.getPersons(str);
		if (ggs == null) {
			ggs = new ArrayList<GoodsGroup>();
		}
		return ggs;
	}
	
	public static RssChannel getGoods(String phoneNumber, String ts,String cat){

		// phoneNumber, ts and cat are concatenated into the URL without encoding.
		String url = Constant.base_url_jieli + "/jieli/adservice/" + phoneNumber + "/?ts="+ts+"&cat="+cat;
		HttpGet hg = HttpUtil.getHttpGet(url);
		String str = HttpUtil.forResponseString1(hg);
		RssChannel rssChannel = RssChannel.getRssChannel(str);
		if (rssChannel == null) {
			rssChannel = new RssChannel();
		}

		return rssChannel;
	}
	
	public static int updateGstate(String phoneNumber, String itemId,String cat) {

		int result = 0;
		// cat has the form value or value:flag. For example, "5:true" sends a PUT with cat=5,
		// "5:false" sends a DELETE, and a plain "5" sends a PUT. Any other flag sends nothing, so
		// re stays empty and the result is 2.
		String[] ca = cat.split(":");
		String url = Constant.base_url_jieli + "/jieli/adservice/" + phoneNumber + "/"+itemId+"/?cat="+ca[0];
		String re="";
		if(ca.length>1){
			if("true".equals(ca[1])){
				HttpPut hp = new HttpPut(url);
				re = HttpUtil.forResponseString1(hp);
			}else if("false".equals(ca[1])){
				HttpDelete hd = new HttpDelete(url);
				re = HttpUtil.forResponseString1(hd);
			}
		}else{
			HttpPut hp = new HttpPut(url);
			re = HttpUtil.forResponseString1(hp);
		}
		// Maps the reply to a status code: the network-error message gives -1, "200" gives 0,
		// "404" gives 1, and anything else, including an empty reply, gives 2.
		if ("网络异常，请稍候再试".equals(re)) {
			result = -1;
		} else if ("200".equals(re)) {
			result = 0;
		} else if ("404".equals(re)) {
			result = 1;
		} else {
			result = 2;
		}
		return result;
	
	}
}
