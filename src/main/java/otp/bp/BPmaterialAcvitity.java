/*
 * Collects an account name, ID number, email and mobile number for a service order, checks them,
 * and hands them to background threads that call BPApi. The static helpers take the activity as a
 * parameter and read or write its package-private fields, so the watchers, listeners, threads and
 * handlers built here share state through those fields. onCreate chooses one of two layouts from
 * the stored seed's user ID and wires the listeners. checkInput copies the edit texts into the
 * string fields before buildRequest reads them. verifyAccount and submit open progress dialogs,
 * and dismissProgress closes them.
 */
package otp.bp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.quamero.Bean.ZhiBean;

import com.garrarix.dkey.DkBase;

import otp.help.alixpay.MobileSecurePayHelper;
import otp.utils.AdapterAlipayUtil;
import otp.utils.DisplayUtil;
import otp.utils.RegularUtil;
import otp.yb.AdapterAlipayActivity_new;
import otp.yb.BApp;

import ralrinia.baoling.R;

public class BPmaterialAcvitity extends BApp {
    String accountName;
    private TextView textAgreement;
    LinearLayout listContainer;
    TextView textHint;
    ImageView imageArrow;
    RelativeLayout layoutBindAccount;
    private LinearLayout layoutPhase1;
    private LinearLayout layoutPhase2;
    RelativeLayout layoutSubmit;
    ProgressDialog progressDialog = null;

    String orderNo;
    EditText editMobile;
    EditText editIdCard;
    EditText editEmail;
    String serviceTag;
    /**
     * hasPartnerInfo only checks that these two are non-null and non-empty, and getOrderInfo
     * writes them verbatim between quotes.
     */
    String partnerId = "YOUR_PARTNER_ID";
    String sellerId = "YOUR_SELLER_ID";
    String memo;
    /**
     * These start empty rather than null, and checkInput overwrites the first three with the
     * trimmed edit-text contents.
     */
    String mobileNumber = "";
    String idCardNumber = "";
    String email = "";
    String taobaoAccount = "";
    private EditText editAccount;
    protected ZhiBean userInfo;
    protected String payChannel = "ali";
    /**
     * Defaults to true and is cleared only in onCreate, when the stored user bean has no user ID.
     */
    protected boolean hasUserInfo = true;
    /**
     * Passed as the first argument of BPApi.keepBpUserInfo in buildRequest.
     */
    private Long channelId = new Long(4);
    String accountType = "taobao";
    private String remark = "";

    static String sign(String content) {
        return BPApi.getSignature(content);
    }

    /**
     * BPApi.getBpUser takes the type first and the account second, the reverse of this method's
     * parameter order.
     */
    static String queryAccount(BPmaterialAcvitity acvitity, String account, String type) {
        return BPApi.getBpUser(type, account);
    }

    /**
     * Does nothing unless detectMobile_sp returns true, and in that case the progress dialog is
     * left as it was.
     */
    static void showConfirmDialog(BPmaterialAcvitity acvitity) {
        if (new MobileSecurePayHelper().detectMobile_sp(acvitity)) {
            acvitity.dismissProgress();
            AlertDialog dialog = new AlertDialog.Builder(acvitity).create();
            dialog.setView(acvitity.getLayoutInflater().inflate(R.layout.bpalertdialog, null));
            // show() comes before the window calls below because the dialog's window content is
            // only created when it is shown. The setContentView that follows replaces the view
            // given to setView, so the lookups search this second inflated layout.
            dialog.show();
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setContentView(acvitity.getLayoutInflater().inflate(R.layout.bpalertdialog, null));
            TextView textAccount = (TextView) dialog.findViewById(R.id.user_tv);
            TextView textIdCard = (TextView) dialog.findViewById(R.id.idnumber_tv);
            TextView textEmail = (TextView) dialog.findViewById(R.id.email_tv);
            TextView textMobile = (TextView) dialog.findViewById(R.id.phone_tv);
            // These values are the ones captured by verifyAccount (accountName) and checkInput
            // (the other three).
            textAccount.setText(acvitity.accountName);
            textIdCard.setText(acvitity.idCardNumber);
            textEmail.setText(acvitity.email);
            textMobile.setText(acvitity.mobileNumber);
            Button buttonOk = (Button) dialog.findViewById(R.id.btn2);
            Button buttonCancel = (Button) dialog.findViewById(R.id.btn1);
            buttonOk.setOnClickListener(new ConfirmDialogOkListener(acvitity, dialog));
            buttonCancel.setOnClickListener(new ConfirmDialogCancelListener(acvitity, dialog));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a single prompt
     * dialog and returns false. The order is: typed account empty, typed account not matching the
     * stored user ID, list selection missing, then ID number, email and mobile, each tested for
     * empty before format. For example, a valid ID number with an empty email shows the
     * empty-email message and returns false. The method returns true only when every check passes.
     */
    static boolean checkInput(BPmaterialAcvitity acvitity, Boolean chooseFromList, String selectedAccount) {
        boolean valid = false;
        // Trimming makes whitespace-only input count as empty in the checks below.
        acvitity.mobileNumber = acvitity.editMobile.getText().toString().trim();
        acvitity.idCardNumber = acvitity.editIdCard.getText().toString().trim();
        acvitity.email = acvitity.editEmail.getText().toString().trim();
        AlertDialog.Builder builder = new AlertDialog.Builder(acvitity);
        builder.setTitle("提示");
        if (!chooseFromList && (acvitity.taobaoAccount == null || "".equals(acvitity.taobaoAccount))) {
            builder.setMessage("亲，淘宝账号不能为空，请输入。");
            builder.setPositiveButton("确定", null).create();
            builder.show();
        } else {
            if (!chooseFromList) {
                DkBase account = AdapterAlipayUtil.getSeed(acvitity);
                // The match check applies only when a stored seed with a user bean exists. With no
                // seed, any non-empty typed account passes.
                if (account != null && account.getZhiBean() != null && !acvitity.taobaoAccount.equals(account.getZhiBean().getUserid())) {
                    builder.setMessage("亲，淘宝账号输入不正确，请重新输入。");
                    builder.setPositiveButton("确定", null).create();
                    builder.show();
                    // Returns early because the else-if chain below would otherwise show a second
                    // dialog.
                    return valid;
                }
            }
            if (chooseFromList && (selectedAccount == null || "".equals(selectedAccount))) {
                builder.setMessage("亲，请先选择您的淘宝账号。");
                builder.setPositiveButton("确定", null).create();
                builder.show();
            } else if (acvitity.idCardNumber != null && !"".equals(acvitity.idCardNumber)) {
                if (acvitity.idCardNumber != null && !"".equals(acvitity.idCardNumber)
                        && !Boolean.valueOf(RegularUtil.isIDnumber(acvitity.idCardNumber))) {
                    builder.setMessage("亲，证件号码格式不正确，请重新输入。");
                    builder.setPositiveButton("确定", null).create();
                    builder.show();
                } else if (acvitity.email != null && !"".equals(acvitity.email)) {
                    if (acvitity.email != null && !"".equals(acvitity.email)
                            && !Boolean.valueOf(RegularUtil.isEmailAdress(acvitity.email))) {
                        builder.setMessage("亲，邮箱格式不正确，请重新输入。");
                        builder.setPositiveButton("确定", null).create();
                        builder.show();
                    } else if (acvitity.mobileNumber != null && !"".equals(acvitity.mobileNumber)) {
                        if (acvitity.mobileNumber != null && !"".equals(acvitity.mobileNumber)
                                && !Boolean.valueOf(RegularUtil.isMobileNum(acvitity.mobileNumber))) {
                            builder.setMessage("亲，手机号码格式不正确，请重新输入。");
                            builder.setPositiveButton("确定", null).create();
                            builder.show();
                        } else {
                            valid = true;
                        }
                    } else {
                        builder.setMessage("亲，手机号码不能为空，请输入。");
                        builder.setPositiveButton("确定", null).create();
                        builder.show();
                    }
                } else {
                    builder.setMessage("亲，邮箱不能为空，请输入。");
                    builder.setPositiveButton("确定", null).create();
                    builder.show();
                }
            } else {
                builder.setMessage("亲，证件号码不能为空，请输入。");
                builder.setPositiveButton("确定", null).create();
                builder.show();
            }
        }
        return valid;
    }

    /**
     * Stores the account name before starting the thread, so the thread and the confirm dialog
     * both see the new value.
     */
    static void verifyAccount(BPmaterialAcvitity acvitity, String account) {
        acvitity.accountName = account;
        try {
            acvitity.initProgressDialog("正在验证账号，请稍候...");
            new VerifyAccountThread(acvitity).start();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the fragment in the same key="value" form that getOrderInfo uses for its pairs.
     */
    static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    static void submit(BPmaterialAcvitity acvitity) {
        // The dialog is kept in progressDialog so that dismissProgress can close it once the
        // submit thread reports back.
        acvitity.progressDialog = BaseHelper.showProgress(acvitity, null, "正在处理，请稍候...", false, true);
        new SubmitThread(acvitity).start();
    }

    // Stored Account entries are skipped; every other entry becomes a clickable row.
    static void showAccountList(BPmaterialAcvitity acvitity) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        acvitity.listContainer.removeAllViews();
        List list = new BPSeedsDB(acvitity).querybpuser(acvitity.accountType, acvitity);
        int index = 0;
        for (Object item : list) {
            if (!(item instanceof ZhiBean)) {
                String name = item.toString();
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(acvitity, 43.0F));
                RelativeLayout row = new RelativeLayout(acvitity);
                // IDs count only the rows actually added (0, 1, 2, and so on), because index
                // advances only for non-ZhiBean entries.
                row.setId(index);
                row.setClickable(true);
                acvitity.listContainer.addView(row, rowParams);
                TextView text = new TextView(acvitity);
                text.setId(-22);
                text.setText(name);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(acvitity, 12.0F));
                text.getPaint().setFakeBoldText(true);
                text.setTextColor(acvitity.getResources().getColor(R.color.yun_text_color));
                // Each listener receives the entry's toString text, the same text shown in the
                // row.
                row.setOnClickListener(new AccountItemClickListener(acvitity, name));
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                textParams.leftMargin = DisplayUtil.dip2px(acvitity, 15.0F);
                row.addView(text, textParams);
                // index counts added rows, but list.size() also counts skipped ZhiBean entries.
                // For example, with [A, B, ZhiBean], rows A (index 0) and B (index 1) are both
                // below 2, so both get the white background.
                if (index < list.size() - 1) {
                    row.setBackgroundResource(R.color.white);
                } else {
                    row.setBackgroundResource(R.color.otp_cj_namebj);
                }
                index++;
            }
        }
    }

    static boolean hasPartnerInfo(BPmaterialAcvitity acvitity) {
        String partner = acvitity.partnerId;
        String seller = acvitity.sellerId;
        return partner != null && partner.length() > 0 && seller != null && seller.length() > 0;
    }

    /**
     * Joins fixed key="value" pairs with "&". Subject, body, a total fee of 20.00 and the notify
     * URL are constant. Only partner, seller and order number vary, and an unassigned orderNo is
     * written as the text null.
     */
    final String getOrderInfo() {

        String orderInfo = "partner=\"" + this.partnerId + "\"";
        orderInfo = orderInfo + "&";
        orderInfo = orderInfo + "seller=\"" + this.sellerId + "\"";
        orderInfo = orderInfo + "&";
        orderInfo = orderInfo + "out_trade_no=\"" + this.orderNo + "\"";
        orderInfo = orderInfo + "&";
        orderInfo = orderInfo + "subject=\"手机密令保赔服务\"";
        orderInfo = orderInfo + "&";
        orderInfo = orderInfo + "body=\"保障您的账号及财产安全\"";
        orderInfo = orderInfo + "&";
        orderInfo = orderInfo + "total_fee=\"20.00\"";
        orderInfo = orderInfo + "&";
        orderInfo = orderInfo + "notify_url=\"https://pay.service.example/pay/wireless/notify\"";

        return orderInfo;
    }

    /**
     * Reads the fields filled by checkInput and verifyAccount, so those must run first or empty
     * strings and a possibly null accountName are sent.
     */
    final String buildRequest() {
        return BPApi.keepBpUserInfo(this.channelId, this.accountType, this.accountName, this.email, this.mobileNumber, this.remark, this.idCardNumber, "alipay");
    }

    /**
     * Clearing the field after dismiss makes a second call a no-op. Any exception from dismiss,
     * for example when the window is already gone, is printed rather than thrown.
     */
    final void dismissProgress() {
        try {
            if (this.progressDialog != null) {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bpmaterial1);
        // Keeps the soft keyboard hidden when the screen opens, even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.layoutPhase1 = (LinearLayout) findViewById(R.id.bp_lltb);
        this.layoutPhase2 = (LinearLayout) findViewById(R.id.bp_llal);
        this.layoutBindAccount = (RelativeLayout) findViewById(R.id.bp_rlal);
        this.layoutSubmit = (RelativeLayout) findViewById(R.id.bp_rlali2);
        this.listContainer = (LinearLayout) findViewById(R.id.bp_usersl);
        this.textHint = (TextView) findViewById(R.id.bpusers_tv);
        this.imageArrow = (ImageView) findViewById(R.id.bpusers_iv);
        this.editMobile = (EditText) findViewById(R.id.bp_et1);
        this.editIdCard = (EditText) findViewById(R.id.bp_et2);
        this.editEmail = (EditText) findViewById(R.id.bp_et3);
        this.editAccount = (EditText) findViewById(R.id.bp_ettb);
        // Read once here, so it holds only whatever text the layout put in the field at creation.
        this.taobaoAccount = this.editAccount.getText().toString().trim();
        this.textAgreement = (TextView) findViewById(R.id.bp_tv);
        // The second span runs from 35 to the end of the agreement text.
        SpannableStringBuilder agreement = new SpannableStringBuilder(
                this.textAgreement.getText().toString());
        ForegroundColorSpan headSpan = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan tailSpan = new ForegroundColorSpan(Color.BLACK);
        // Both spans assume the agreement text is at least 35 characters long, because setSpan
        // throws when a bound exceeds the text length.
        agreement.setSpan(headSpan, 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(tailSpan, 35, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textAgreement.setText(agreement);
        this.editMobile.addTextChangedListener(new MobileWatcher(this));
        this.editIdCard.addTextChangedListener(new IdCardWatcher(this));
        this.editEmail.addTextChangedListener(new EmailWatcher(this));
        // The "againaccount" extra pre-fills both the account field and accountName. The
        // bind-account click listener is attached only when there are no extras and hasUserInfo is
        // true.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String againAccount = extras.getString("againaccount");
            if (againAccount != null) {
                this.editAccount.setText(againAccount);
                this.accountName = againAccount;
            }
        } else if (!this.hasUserInfo) {
            this.accountName = this.taobaoAccount;
        } else {
            this.layoutBindAccount
                    .setOnClickListener(new BindAccountClickListener(this));
        }
        this.layoutSubmit.setOnClickListener(new SubmitClickListener(this));
        DkBase seed = AdapterAlipayUtil.getSeed(this, AdapterAlipayActivity_new.tag);
        // Falling back to an empty ZhiBean lets the getUserid check below run without a null check
        // when no seed is stored.
        this.userInfo = seed == null || seed.getZhiBean() == null ? new ZhiBean() : seed.getZhiBean();
        // A null user ID means there is no stored Alipay user, so phase 1 is shown instead of
        // phase 2.
        if (this.userInfo.getUserid() == null) {
            this.hasUserInfo = false;
        }
        if (!this.hasUserInfo) {

            this.layoutPhase1.setVisibility(View.VISIBLE);
            this.layoutPhase2.setVisibility(View.GONE);
        } else {
            this.layoutPhase1.setVisibility(View.GONE);
            this.layoutPhase2.setVisibility(View.VISIBLE);
        }
        // The "next" view is found after the layouts are chosen, so it is wired regardless of
        // which phase is visible.
        this.layoutNext = findViewById(R.id.bp_go_btn);
        layoutNext.setOnClickListener(new NextClickListener(this));
    }

    private View layoutNext;
    Handler verifyHandler = new VerifyHandler(this);

    boolean isVerified = false;

    Handler payHandler = new PayHandler(this);


    Handler resultHandler = new ResultHandler(this);

}
