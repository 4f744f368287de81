/*
 * Sets up a Umeng social-share controller with a fixed default text and opens its share panel on
 * demand. The constructor must run before share, since it sets the content, turns off SMS, mail
 * and the default comment, limits the listed platforms to QZONE, SINA and TENCENT, and adds the
 * two WX platforms.
 */
package otp.extend.umeng;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会化分享
 */
public class UmengUtils {
	String defaultStr = "随身的动态私有密码！手机密令V2.7.0版本发布！新增手势启动密码，多重保护，无人能破，让您的账号更安全！新增东莞证券、联众游戏应用场景，联手证券金融行业，打造网络安全生活新篇章！安卓下载：http://t.cn/zYw1nrf；iOS下载：http://t.cn/zQ6XUS4";
	/**
	 * The controller comes from the factory under the "com.umeng.share" descriptor.
	 */
	UMSocialService controller = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	public UmengUtils(Activity activity) {
		// 设置分享内容
		controller.setShareContent(defaultStr);

		SocializeConfig config = controller.getConfig();
		config.setDefaultShareComment(false);
		config.setShareSms(false);
		config.setShareMail(false);
		List<SHARE_MEDIA> supportMedias = new ArrayList<SHARE_MEDIA>();
		supportMedias.add(SHARE_MEDIA.QZONE);
		supportMedias.add(SHARE_MEDIA.SINA);
	    supportMedias.add(SHARE_MEDIA.TENCENT);
		// The list is turned into an array because setPlatforms takes SHARE_MEDIA values.
		config.setPlatforms(supportMedias.toArray(new SHARE_MEDIA[supportMedias.size()]));

		String wxAppID = "YOUR_WX_APP_ID";
		// wxContentUrl is the page that opens when shared WX content is tapped; both WX platforms
		// get the same app id and URL.
		String wxContentUrl = "http://share.example";
		// wxContentUrl 参数为点击微信分享内容后跳转的页面或网址
		config.supportWXPlatform(activity, wxAppID, wxContentUrl);
		// wxContentUrl参数为点击微信分享内容后跳转的页面或网址
		config.supportWXCirclePlatform(activity, wxAppID, wxContentUrl);

	}

	public void share(Activity activity){
		// Opens the share panel over the given activity, with false passed as the second argument.
		controller.openShare(activity, false);
	}
}
