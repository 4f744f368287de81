/*
 * Sends numbered commands to a remote server and turns the replies into ZhiBean results. Each
 * public method builds a plain command string (an opcode, a semicolon, then comma-separated
 * fields), and getResult RSA-encrypts it with RsaUtil and posts it as form field c to a URL from
 * Constant. Replies pass through dealXml, which maps transport failures to local error codes,
 * decrypts the JSON content field and hands the decoded JSON to rsmwResult and rsData. Several
 * methods then run parseData to read a data array into the bean. The methods share no instance
 * state, so calls need no particular order.
 */
package otp.utils.https;

import android.util.Log;

import cn.quamero.Bean.ZhiBean;
import cn.quamero.Bean.ZhiBean.ZhiState;
import cn.quamero.util.RsaUtil;

import com.garrarix.dkey.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import otp.utils.Constant;

public class AlipayMapi {
    public static String otp_type = "TMSEC_OTP";

    /**
     * 检验用户会员名和sn号是否一致
     *
     * @param user_id 用户会员名
     * @return true 一致；  false 不一致
     */
    public boolean useridAndsn(String user_id, String sn) {
        boolean b = false;
        // Command 3 goes to Constant.yy_url_lunxun, not base_url_pay; e.g. user_id abc and sn 123
        // give 3;abc,123. Here the whole reply body is decrypted and URL-decoded directly, not
        // read from a JSON content field.
        String c = "3;" + user_id + "," + sn;
        String r = getResult(Constant.yy_url_lunxun, c);
        // The result stays false for the fixed network-error text, an empty body, any decrypt or
        // decode exception, and any decoded text other than exactly true.
        if ("网络异常，请稍候再试".equals(r)) {

        } else if ("".equals(r)) {

        } else {
            try {
                r = RsaUtil.decrypt(r);
                r = URLDecoder.decode(r, "UTF-8");
                if ("true".equals(r)) {
                    b = true;
                }
            } catch (Exception e) {

            }
        }
        return b;
    }


    /**
     * 激活验证码验证
     */
    public ZhiBean yanzheng(String user_id, String otp1) {
        // Opcode 8 with a trailing true field; the reply goes only through dealXml, so parseData
        // never reads card or seed data here.
        String c = "8;" + user_id + "," + otp1 + ",true";
        String xml = getResult(Constant.base_url_pay, c);
        return dealXml(xml);
    }


    /**
     * 支付宝绑定口令解绑定
     *
     * @param user_id 用户会员名
     */
    public ZhiBean unbind(String user_id, String token_id, String card_id) {
        // Card_id is sent before token_id, the reverse of the parameter order; e.g. user u, token
        // t, card k give 5;u,k,t,true.
        String c = "5;" + user_id + "," + card_id + "," + token_id + ",true";
        String xml = getResult(Constant.base_url_pay, c);
        return dealXml(xml);
    }


    /**
     * 同步口令信息
     *
     * @param user_id 用户会员名
     */
    public ZhiBean sync(String user_id, String token_id, String mac, String screensize, String cpufrequency, String ostype) {
        // Fields go out as mac, ostype, screensize, so ostype precedes screensize despite the
        // parameter order. parseData with false then copies bid, cardId, interval and serverTime
        // from the first element of the bean's data array.
        String c = "4;" + user_id + "," + mac + "," + ostype + "," + screensize + "," + token_id + ",true";
        String xml = getResult(Constant.base_url_pay, c);
        ZhiBean zhibean = dealXml(xml);
        parseData(zhibean, false);
        return zhibean;
    }


    /**
     * 绑定口令
     *
     * @param user_id 用户会员名
     */
    public ZhiBean bind(String user_id, String token_id, String mac, String screensize, String cpufrequency, String ostype) {
        // Same layout and parsing as sync, with opcode 2.
        String c = "2;" + user_id + "," + mac + "," + ostype + "," + screensize + "," + token_id + ",true";
        String xml = getResult(Constant.base_url_pay, c);
        ZhiBean zhibean = dealXml(xml);
        parseData(zhibean, false);
        return zhibean;
    }

    /**
     * 绑定之前检验
     *
     * @param user_id 用户会员名
     */
    public ZhiBean checkBeforeBind(String user_id) {
        // Opcode 1 carries only the user id and has no trailing true field.
        String c = "1;" + user_id;
        String xml = getResult(Constant.base_url_pay, c);
        return dealXml(xml);
    }


    /**
     * 查询时间差
     *
     * @param user_id 用户会员名
     */
    public ZhiBean getTimeDif(String user_id) {
        // This opcode 3 goes to base_url_pay, unlike the opcode 3 check in useridAndsn.
        String c = "3;" + user_id;
        String xml = getResult(Constant.base_url_pay, c);
        ZhiBean zhibean = dealXml(xml);
        parseData(zhibean, false);
        return zhibean;
    }


    /**
     * 按用户会员名查询口令状态
     *
     * @param user_id 用户会员名
     */
    public ZhiBean queryAstateByuid(String user_id, String mac, String screensize, String cpufrequency, String ostype) {
        // parseData with true builds a ZhiState list, one entry per element of the data array.
        String c = "6;" + user_id + "," + mac + "," + ostype + "," + screensize + ",true";
        String xml = getResult(Constant.base_url_pay, c);
        ZhiBean zhibean = dealXml(xml);
        parseData(zhibean, true);
        return zhibean;
    }


    /**
     * 按卡号查询口令状态
     *
     * @param card_ids 卡号
     */
    public ZhiBean queryAstateBycid(String card_ids, String mac, String screensize, String cpufrequency, String ostype) {
        // card_ids is inserted unchanged, and unlike the user-id query no trailing true field is
        // appended.
        String c = "7;" + card_ids + "," + mac + "," + ostype + "," + screensize;
        String xml = getResult(Constant.base_url_pay, c);
        ZhiBean zhibean = dealXml(xml);
        parseData(zhibean, true);
        return zhibean;
    }


    /**
     * If encryption throws, the empty CipherText is still posted as c. If the UTF-8 form entity
     * cannot be built, the request is sent with a null entity. The string from
     * HttpUtil.forResponseString is returned unchanged for dealXml or the caller to classify.
     */
    private String getResult(String url, String paras) {
        String CipherText = "";
        try {
            if (paras.startsWith("5;")) {
                CipherText = RsaUtil.encrypt1(paras);
            } else {
                CipherText = RsaUtil.encrypt1(paras);
            }
        } catch (Exception e1) {
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("c", CipherText));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        HttpPost request = HttpUtil.getHttpPost(url);
        request.setEntity(entity);
        return HttpUtil.forResponseString(request);
    }


    /**
     * Never returns null. The fixed network-error text gives code 000001 and an empty body gives
     * 000002. A content field that cannot be read, decrypted or decoded gives 000003, and decoded
     * text that rsmwResult cannot parse gives 000004. Each of these sets success to false.
     */
    private ZhiBean dealXml(String json) {
        ZhiBean zb = new ZhiBean();
        if ("网络异常，请稍候再试".equals(json)) {
            zb.setSuccess("false");
            zb.setCode("000001");
            zb.setMsg("网络异常");
            return zb;
        } else if ("".equals(json)) {
            zb.setSuccess("false");
            zb.setCode("000002");
            zb.setMsg("系统异常");
            return zb;
        } else {
            String mwjson = obtmwResult(json);
            if ("".equals(mwjson)) {
                zb.setSuccess("false");
                zb.setCode("000003");
                zb.setMsg("出错啦");
                return zb;
            } else {
                ZhiBean zhibean = rsmwResult(mwjson);
                if (zhibean == null) {
                    zb.setSuccess("false");
                    zb.setCode("000004");
                    zb.setMsg("出错啦");
                    return zb;
                } else {
                    return zhibean;
                }
            }
        }
    }


    /**
     * Logs the raw reply before parsing, then reads the content field, RSA-decrypts it and
     * URL-decodes it as UTF-8. Any exception returns the empty string, which dealXml reports as
     * 000003.
     */
    private String obtmwResult(String json) {
        Log.i("！！！！！！返回json：！！！！！", json);
        String rjson = "";
        String x;
        try {
            JSONObject jo = new JSONObject(json);
            x = jo.getString("content");
            Log.i("！！！！！！返回密文：！！！！！", x);
            rjson = RsaUtil.decrypt(x);
            rjson = URLDecoder.decode(rjson, "UTF-8");
        } catch (Exception e) {
        }
        return rjson;
    }

    /**
     * The success and code keys are required: if either is missing or the text is not JSON, null
     * is returned. The message, time, alipayid and extern_token keys are each read in their own
     * try, so a missing one leaves only that field unset.
     */
    private ZhiBean rsmwResult(String json) {
        ZhiBean zhibean = null;

        try {
            JSONObject jo = new JSONObject(json);
            zhibean = new ZhiBean();
            String success = jo.getString("success");
            zhibean.setSuccess(success);

            String code = jo.getString("code");
            zhibean.setCode(code);

            try {
                String message = jo.getString("message");
                zhibean.setMsg(message);
            } catch (Exception e) {

            }
            try {
                String time = jo.getString("time");
                zhibean.setTime(time);
            } catch (Exception e) {

            }
            try {
                String zhiid = jo.getString("alipayid");
                zhibean.setZhiid(zhiid);
            } catch (Exception e) {
            }
            try {
                String extern_token = jo.getString("extern_token");
                zhibean.setExtern_token(extern_token);
            } catch (Exception e) {
            }
            // Only the literal false counts as failure; any other success value goes to rsData.
            // For failures, known codes replace the server message with a fixed text, and other
            // codes keep the server message unless it is null or empty.
            if ("false".equals(success)) {
                if ("NO_SUCH_USER".equals(code)) {
                    zhibean.setMsg("此淘宝会员名不存在，请检查输入");
                } else if ("NO_PROPER_USER_ID".equals(code) || "NO_SUCH_ALIPAY_USER".equals(code)) {
                    zhibean.setMsg("此淘宝会员名没有绑定支付宝帐号，请先绑定");
                } else if ("SYSTEM_FATAL_ERROR".equals(code) || "SYSTEM_ERROR".equals(code)) {
                    zhibean.setMsg("亲，出错啦，请稍后再试");
                } else {
                    if (zhibean.getMsg() == null || "".equals(zhibean.getMsg())) {
                        zhibean.setMsg("亲，请仔细阅读界面下方的说明");
                    }
                }
            } else {
                rsData(jo, zhibean);
            }
        } catch (Exception e) {
            zhibean = null;
        }
        return zhibean;
    }


    /**
     * A missing or empty data value leaves the bean as rsmwResult filled it. A non-SUCCESS code
     * only copies GUIDEPOST into help. With SUCCESS, one specific message text marks data as an
     * array of per-card states. Any other message means a single object whose SERVER_TIME,
     * CARD_ID, INTERVAL and SEED keys are each optional.
     */
    private void rsData(JSONObject jo, ZhiBean zhibean) {
        String code = zhibean.getCode();
        String msg = zhibean.getMsg();
        try {
            String data = jo.getString("data");
            if (data != null && !"".equals(data)) {
                if (!"SUCCESS".equals(code)) {
                    try {
                        JSONObject jsondata = new JSONObject(data);
                        String help = jsondata.getString("GUIDEPOST");
                        zhibean.setHelp(help);
                    } catch (Exception e) {
                    }
                } else {
                    if (!"查询用户宝令信息成功".equals(msg)) {
                        JSONObject jsondata = new JSONObject(data);
                        try {
                            String time = jsondata.getString("SERVER_TIME");
                            zhibean.setTime(time);
                        } catch (Exception e) {
                        }
                        try {
                            String cardid = jsondata.getString("CARD_ID");
                            zhibean.setCardid(cardid);
                        } catch (Exception e) {
                        }
                        try {
                            String interval = jsondata.getString("INTERVAL");
                            zhibean.setInterval(interval);
                        } catch (Exception e) {
                        }
                        try {
                            String bid = jsondata.getString("SEED");
                            zhibean.setBid(bid);
                        } catch (Exception e) {
                        }
                    } else {
                        // JSONObject only parses objects, so the array text is wrapped under a
                        // data key and read back as a JSONArray.
                        JSONObject datas = new JSONObject("{data:" + data + "}");
                        JSONArray jsons = datas.getJSONArray("data");
                        List<ZhiState> list = new ArrayList<ZhiState>();

                        for (int i = 0; i < jsons.length(); i++) {
                            JSONObject json = jsons.optJSONObject(i);
                            // All eight keys are required. A missing one or a non-object element
                            // throws to the outer catch, so setZss is never reached and no partial
                            // list is stored.
                            String cardId = json.getString("cardId");
                            String enforceLocked = json.getString("enforceLocked");
                            String mobileOtpUser = json.getString("mobileOtpUser");
                            String tempLocked = json.getString("tempLocked");

                            String seedDiff = json.getString("seedDiff");
                            String tempLockDate = json.getString("tempLockDate");
                            json.getString("ownerMaskedLogonId");
                            String serverTime = json.getString("serverTime");
                            ZhiState zz = zhibean.new ZhiState();
                            zz.setCardId(cardId);
                            // States are checked in a fixed precedence: not a mobile user 4, seed
                            // out of sync 3, enforced lock 1, temporary lock 2, otherwise 0. E.g.
                            // mobileOtpUser true, seedDiff false, enforceLocked false and
                            // tempLocked true give 2 with an unlock time.
                            if ("false".equals(mobileOtpUser)) {
                                //未激活
                                zz.setState("4");
                            } else {
                                //已激活
                                if ("true".equals(seedDiff)) {
                                    //不同步
                                    zz.setState("3");
                                } else {
                                    if ("true".equals(enforceLocked)) {
                                        //永久锁定
                                        zz.setState("1");
                                    } else if ("true".equals(tempLocked)) {
                                        //临锁
                                        zz.setState("2");
                                        zz.setUnlockTime(getUnlockTime(serverTime, tempLockDate));
                                    } else {
                                        //启用
                                        zz.setState("0");
                                    }
                                }

                            }
                            list.add(zz);
                        }
                        zhibean.setZss(list);

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private String getUnlockTime(String serverTime, String tempLockDate) {
        //剩余解锁分钟数，不在0-9之间时为"9"
        String s = "9";
        try {
            // serverTime is multiplied by 1000, so it is treated as seconds while tempLockDate is
            // taken as milliseconds. Integer division truncates: serverTime 1000 and tempLockDate
            // 1300000 give (1300000 - 1000000) / 60000 = 5, so "5". A gap of 59 seconds gives "0",
            // and a past lock time or non-numeric input gives "9".
            long st = Long.parseLong(serverTime) * 1000;
            long tld = Long.parseLong(tempLockDate);
            long ut = (tld - st) / 1000 / 60;
            s = (ut >= 0 && ut <= 9) ? ("" + ut) : "9";
        } catch (Exception e) {
            s = "9";
        }
        return s;
    }


    /**
     * Does nothing when the bean is null, its success is exactly false, or getData returns null.
     * The data text is wrapped under a zz key so it can be read as a JSONArray.
     */
    private void parseData(ZhiBean zhibean, boolean iss) {
        if (zhibean != null) {
            String succ = zhibean.getSuccess();
            if (!"false".equals(succ)) {
                String data = zhibean.getData();
                if (data != null) {
                    data = "{zz:" + data + "}";
                    try {

                        JSONObject jo = new JSONObject(data);
                        JSONArray jsons = jo.getJSONArray("zz");
                        // Every element must carry cardId, state and unlockTime. Any failure drops
                        // the whole list, because setZss runs only after the loop.
                        if (iss) {
                            List<ZhiState> l = new ArrayList<ZhiState>();
                            for (int i = 0; i < jsons.length(); i++) {
                                ZhiState zz = zhibean.new ZhiState();
                                JSONObject json = jsons.optJSONObject(i);
                                zz.setCardId(json.getString("cardId"));
                                zz.setState(json.getString("state"));
                                zz.setUnlockTime(json.getString("unlockTime"));
                                l.add(zz);
                            }
                            zhibean.setZss(l);
                        } else {
                            // Only the first element is read, and its values overwrite any bid,
                            // card id, interval or time already set by rsData. A missing key stops
                            // at that field but leaves the earlier setters applied.
                            JSONObject json = jsons.optJSONObject(0);
                            zhibean.setBid(json.getString("bid"));
                            zhibean.setCardid(json.getString("cardId"));
                            zhibean.setInterval(json.getString("interval"));
                            zhibean.setTime(json.getString("serverTime"));
                        }

                    } catch (Exception e) {

                    }
                }
            }
        }
    }


}
