package otp.generic.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 各场景初始化所用的RSA：每个场景一对密钥，客户端持有公钥，场景的服务器持有私钥
 */
public class RsaUtil extends cn.quamero.util.RsaUtil {

	private static final Map<String, String> KEYS = new HashMap<String, String>();
	static {
		KEYS.put("cai", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjoKaNkUr8H09oFiMuHix58x6GRTJdu4W4dTiuu/hSuQsBNHP0zE1ZzCQKrlpkDGIeov/llHnzWKy5RVG/v2UWPNjqWn8c90MpCYzko7p/njoME88+UYzHVlqcAG8vQRmNcwjV0kbDmBh5glXBwDJe+9iliWOVvTbfRJJpE/EdkwIDAQAB");
		KEYS.put("ltdq", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+hul6LgO85us2VJdHZxDSRezzRY9B3FuGDToQ0h+afAM0aV3TekNa9hqFHjzW22YtV7bVDEZSIYwXSOw/zDiLLQHx8mQ9wd9zevHA+7aoJJt7kGMpp5ePsGW57ZLdY7Fa3nEfQe4PwRbWmKa1BJrZk9P2PC+Qn8z0wdbAcC0iYwIDAQAB");
		KEYS.put("renren", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwkEG+rIOk+TvWQF7tB39ZWgI65lYsy1D8rQNaLFZl/aDoEOFnLsgVXC1baTAPcAQjSab3r42O/dzn4u02aA39FwIGN2/EhenWSUme1YPjLuPn9S4/TdI0tIhnkdjziypMxr6IcrdPy9+8qvhCeZHtUa0GtGEmG7puCu7H6B7nYQIDAQAB");
		KEYS.put("dgsec", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvCB5pVrV6rj1Wzz8Y+lzkxvtKBEjcyKet/8wbczzKTpTxeyuCL6kQQYoaaWTBNKlMwepzG5J2SJb4pyoWm50TThWPZS5aIgBkirOVU8nAmzkJjW8WahfatqcnkOZ/90ZxQIfllTqku3RbuJE+nyVNktHMNM/6jtowGb7X45asVwIDAQAB");
		KEYS.put("lxzq", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC32cm9WJ8fyPXcHxFtuDmcPTZKEyhHIxsp0T/lFTdqtL1MhxxTAJwxaNzXsxSOGzF/robIasHrB44zrLcyR10wGkvYKAAlSgIrRcVDt5beXtN4IV8CC1oDs9bor+yi4pFXrA+Ox46MWcht7agqQ/2roXYJqohzXgvGniqR7eO+3wIDAQAB");
		KEYS.put("lzyx", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpNAzSnBm2AEUMUYdoPrEVjGoWCMeq/6r2buxWksOF+eKDpyydwKSZxNNpcXxSN7w+S1wJX84wSZ/C2X3TdLyjKD90CvaI/xpm+HZnWys+Mes6LNjlViHWuSQlR5KUJxuM+3vb6kKEZipjQecFNtaSn+B2VKmDfq0tuKiC7REM9wIDAQAB");
		KEYS.put("dgzw", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGXHbkLQ1ndQTHfoPxwrsoOF8uud8QuuyxNinWeu+jjyCwtm2jUTgvhWwime9eooeVcFsyJL33IaUHlUaM0yQrBTtvkt3RMXYFy1C9pQG3e8wQVQMk/J/yLl/Oj4BlF9LMt4hizrZtkQxt5YGp8SGqiRIiRsngfD17q0uQGAp21wIDAQAB");
	}

	/**
	 * 用场景appName的公钥加密
	 */
	public static String encrypt(String data, String appName) throws Exception {
		return encrypt(data, publicKey(key(appName)));
	}

	/**
	 * 用场景appName的公钥解密
	 */
	public static String decrypt(String data, String appName) throws Exception {
		return decrypt(data, publicKey(key(appName)));
	}

	private static String key(String appName) throws Exception {
		String key = KEYS.get(appName);
		if (key == null) {
			throw new Exception("unknown scene " + appName);
		}
		return key;
	}
}
