package otp.bp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.app.model.Account;

import otp.common.check.StateChecker;
import otp.utils.AccountStore;
import otp.utils.DisplayUtil;
import otp.utils.Validator;
import otp.utils.compare.AccountMatcher;
import otp.yb.BApp;

/**
 * Form screen that collects account, ID card, email and mobile, checks them in a fixed order and
 * builds the order and service request strings. The static helpers take the activity as an
 * argument and read or write its fields directly.
 */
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
    String partnerId = "YOUR_PARTNER_ID";
    String sellerId = "YOUR_SELLER_ID";
    String memo;
    String mobileNumber = "";
    String idCardNumber = "";
    String email = "";
    String taobaoAccount = "";
    private EditText editAccount;
    protected Account userInfo;
    protected String payChannel = "ali";
    protected boolean hasUserInfo = true;
    private Long channelId = new Long(4);
    String accountType = "taobao";
    private String remark = "";

    static String sign(String paramString) {
        return OrderHelper.sign(paramString);
    }

    /**
     * Only account and type are set; code, phone and email go out empty. The result is read back
     * from the same request object after the call.
     */
    static String queryAccount(BPmaterialAcvitity acvitity, String account, String type) {
        ServiceRequest request = new ServiceRequest();
        request.setAccount(account);
        request.setType(type);
        request.setCode("");
        request.setPhone("");
        request.setEmail("");
        new AccountService(acvitity);
        AccountService.request(request);
        return request.getResult();
    }

    /**
     * Does nothing unless StateChecker passes. Any progress dialog is closed first. The dialog
     * shows the values that checkInput and verifyAccount stored on the activity.
     */
    static void showConfirmDialog(BPmaterialAcvitity acvitity) {
        if (new StateChecker().check(acvitity)) {
            acvitity.dismissProgress();
            AlertDialog dialog = new AlertDialog.Builder(acvitity).create();
            dialog.setView(acvitity.getLayoutInflater().inflate(2130903046, null));
            dialog.show();
            dialog.getWindow().setGravity(17);
            dialog.getWindow().setLayout(-2, -2);
            // The content view is replaced after show(). The findViewById calls below run after
            // this, so they resolve against this inflated layout.
            dialog.getWindow().setContentView(acvitity.getLayoutInflater().inflate(2130903046, null));
            TextView textAccount = (TextView) dialog.findViewById(2131165226);
            TextView textIdCard = (TextView) dialog.findViewById(2131165227);
            TextView textEmail = (TextView) dialog.findViewById(2131165228);
            TextView textMobile = (TextView) dialog.findViewById(2131165229);
            textAccount.setText(acvitity.accountName);
            textIdCard.setText(acvitity.idCardNumber);
            textEmail.setText(acvitity.email);
            textMobile.setText(acvitity.mobileNumber);
            Button buttonOk = (Button) dialog.findViewById(2131165230);
            Button buttonCancel = (Button) dialog.findViewById(2131165231);
            buttonOk.setOnClickListener(new ConfirmDialogOkListener(acvitity, dialog));
            buttonCancel.setOnClickListener(new ConfirmDialogCancelListener(acvitity, dialog));
        }
    }

    /**
     * Shows at most one alert, for the first failing check, and returns true only when every check
     * passes. The order is: account empty, account mismatch, list selection, then ID card, email
     * and mobile, each checked for empty before format. The trimmed field values are stored on the
     * activity even when false is returned.
     */
    static boolean checkInput(BPmaterialAcvitity acvitity, Boolean chooseFromList, String selectedAccount) {
        boolean valid = false;
        acvitity.mobileNumber = acvitity.editMobile.getText().toString().trim();
        acvitity.idCardNumber = acvitity.editIdCard.getText().toString().trim();
        acvitity.email = acvitity.editEmail.getText().toString().trim();
        AlertDialog.Builder builder = new AlertDialog.Builder(acvitity);
        builder.setTitle("提示");
        // In typed mode the stored taobaoAccount field is checked, not the current text of the
        // edit field.
        if (!chooseFromList && (acvitity.taobaoAccount == null || "".equals(acvitity.taobaoAccount))) {
            builder.setMessage("亲，淘宝账号不能为空，请输入。");
            builder.setPositiveButton("确定", new EmptyAccountListener(acvitity)).create();
            builder.show();
        } else {
            if (!chooseFromList) {
                new AccountMatcher();
                Account account = AccountStore.getBoundAccount(acvitity);
                // With no bound account stored, any typed account passes this check.
                if (account != null && !AccountMatcher.matches(acvitity.taobaoAccount, account.getAccountName())) {
                    builder.setMessage("亲，淘宝账号输入不正确，请重新输入。");
                    builder.setPositiveButton("确定", new WrongAccountListener(acvitity)).create();
                    builder.show();
                    return valid;
                }
            }
            // In list mode the typed account is not checked, but the selection must be non-empty.
            if (chooseFromList && (selectedAccount == null || "".equals(selectedAccount))) {
                builder.setMessage("亲，请先选择您的淘宝账号。");
                builder.setPositiveButton("确定", new NoAccountSelectedListener(acvitity)).create();
                builder.show();
            } else if (acvitity.idCardNumber != null && !"".equals(acvitity.idCardNumber)) {
                if (acvitity.idCardNumber != null && !"".equals(acvitity.idCardNumber)
                        && !Boolean.valueOf(Validator.isIdCard(acvitity.idCardNumber))) {
                    builder.setMessage("亲，证件号码格式不正确，请重新输入。");
                    builder.setPositiveButton("确定", new InvalidIdCardListener(acvitity)).create();
                    builder.show();
                } else if (acvitity.email != null && !"".equals(acvitity.email)) {
                    if (acvitity.email != null && !"".equals(acvitity.email)
                            && !Boolean.valueOf(Validator.isEmail(acvitity.email))) {
                        builder.setMessage("亲，邮箱格式不正确，请重新输入。");
                        builder.setPositiveButton("确定", new InvalidEmailListener(acvitity)).create();
                        builder.show();
                    } else if (acvitity.mobileNumber != null && !"".equals(acvitity.mobileNumber)) {
                        if (acvitity.mobileNumber != null && !"".equals(acvitity.mobileNumber)
                                && !Boolean.valueOf(Validator.isMobile(acvitity.mobileNumber))) {
                            builder.setMessage("亲，手机号码格式不正确，请重新输入。");
                            builder.setPositiveButton("确定", new InvalidMobileListener(acvitity)).create();
                            builder.show();
                        } else {
                            valid = true;
                        }
                    } else {
                        builder.setMessage("亲，手机号码不能为空，请输入。");
                        builder.setPositiveButton("确定", new EmptyMobileListener(acvitity)).create();
                        builder.show();
                    }
                } else {
                    builder.setMessage("亲，邮箱不能为空，请输入。");
                    builder.setPositiveButton("确定", new EmptyEmailListener(acvitity)).create();
                    builder.show();
                }
            } else {
                builder.setMessage("亲，证件号码不能为空，请输入。");
                builder.setPositiveButton("确定", new EmptyIdCardListener(acvitity)).create();
                builder.show();
            }
        }
        return valid;
    }

    /**
     * accountName is set before the thread starts so the thread sees it. Exceptions from showing
     * the loading dialog or starting the thread are dropped without a message.
     */
    static void verifyAccount(BPmaterialAcvitity acvitity, String account) {
        acvitity.accountName = account;
        try {
            acvitity.showLoading("正在验证账号，请稍候...");
            new VerifyAccountThread(acvitity).start();
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same quoted key="value" form as getOrderInfo.
     */
    static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    static void submit(BPmaterialAcvitity acvitity) {
        // Stored on the activity so dismissProgress can close it later.
        acvitity.progressDialog = ProgressDialogHelper.show(acvitity, "正在处理，请稍候...");
        new SubmitThread(acvitity).start();
    }

    // Stored Account entries are skipped; every other entry becomes a clickable row.
    static void showAccountList(BPmaterialAcvitity acvitity) {
        acvitity.listContainer.removeAllViews();
        new AccountService(acvitity);
        List list = AccountService.listAccounts(acvitity.accountType, acvitity);
        int index = 0;
        for (Object item : list) {
            if (!(item instanceof Account)) {
                String name = item.toString();
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1,
                        DisplayUtil.dpToPx(acvitity, 43.0F));
                RelativeLayout row = new RelativeLayout(acvitity);
                // Row ids count only shown rows, so they run 0, 1, 2 even when Account entries are
                // skipped.
                row.setId(index);
                row.setClickable(true);
                acvitity.listContainer.addView(row, rowParams);
                TextView text = new TextView(acvitity);
                // Every row's text view shares id -22, so look it up within its row, not from the
                // activity.
                text.setId(-22);
                text.setText(name);
                text.setTextSize(DisplayUtil.dpToPx(acvitity, 12.0F));
                text.getPaint().setFakeBoldText(true);
                text.setTextColor(acvitity.getResources().getColor(2131099652));
                row.setOnClickListener(new AccountItemClickListener(acvitity, name));
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
                textParams.addRule(15, -1);
                textParams.leftMargin = DisplayUtil.dpToPx(acvitity, 15.0F);
                row.addView(text, textParams);
                if (index < list.size() - 1) {
                    row.setBackgroundResource(2130837527);
                } else {
                    row.setBackgroundResource(2130837528);
                }
                index++;
            }
        }
    }

    /**
     * True only when both IDs are non-null and non-empty.
     */
    static boolean hasPartnerInfo(BPmaterialAcvitity acvitity) {
        String partner = acvitity.partnerId;
        String seller = acvitity.sellerId;
        return partner != null && partner.length() > 0 && seller != null && seller.length() > 0;
    }

    /**
     * Builds quoted key="value" pairs joined by &. Subject, body, fee (20.00) and notify URL are
     * fixed; only partner, seller and orderNo vary. orderNo must be set first, because string
     * concatenation writes a null as the text "null".
     */
    final String getOrderInfo() {

        String str1 = "partner=\"" + this.partnerId + "\"";
        str1 = str1 + "&";
        str1 = str1 + "seller=\"" + this.sellerId + "\"";
        str1 = str1 + "&";
        str1 = str1 + "out_trade_no=\"" + this.orderNo + "\"";
        str1 = str1 + "&";
        str1 = str1 + "subject=\"手机密令保赔服务\"";
        str1 = str1 + "&";
        str1 = str1 + "body=\"保障您的账号及财产安全\"";
        str1 = str1 + "&";
        str1 = str1 + "total_fee=\"20.00\"";
        str1 = str1 + "&";
        str1 = str1 + "notify_url=\"https://pay.service.example/pay/wireless/notify\"";

        return str1;
    }

    final String buildRequest() {
        // Argument order follows OrderHelper.buildServiceRequest. The last argument is a fixed
        // channel string.
        return OrderHelper.buildServiceRequest(this.channelId, this.accountType, this.accountName, this.email, this.mobileNumber, this.remark, this.idCardNumber, "alipay");
    }

    /**
     * Clearing the field makes a second call do nothing. Exceptions from dismiss are printed, not
     * thrown.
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
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView or the
        // framework throws.
        requestWindowFeature(1);
        setContentView(2130903048);
        // Mode 3 keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(3);
        this.layoutPhase1 = ((LinearLayout) findViewById(2131165261));
        this.layoutPhase2 = ((LinearLayout) findViewById(2131165263));
        this.layoutBindAccount = ((RelativeLayout) findViewById(2131165264));
        this.layoutSubmit = ((RelativeLayout) findViewById(2131165267));
        this.listContainer = ((LinearLayout) findViewById(2131165269));
        this.textHint = ((TextView) findViewById(2131165265));
        this.imageArrow = ((ImageView) findViewById(2131165266));
        this.editMobile = ((EditText) findViewById(2131165272));
        this.editIdCard = ((EditText) findViewById(2131165270));
        this.editEmail = ((EditText) findViewById(2131165271));
        this.editAccount = ((EditText) findViewById(2131165262));
        // Read once, before the extras below can fill the field. Later typing does not update it.
        this.taobaoAccount = this.editAccount.getText().toString().trim();
        this.textAgreement = ((TextView) findViewById(2131165260));
        // Both spans are black (-16777216 is 0xFF000000), with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE.
        // The agreement text must be at least 74 characters long or setSpan throws.
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(
                this.textAgreement.getText().toString());
        ForegroundColorSpan localForegroundColorSpan1 = new ForegroundColorSpan(
                -16777216);
        ForegroundColorSpan localForegroundColorSpan2 = new ForegroundColorSpan(
                -16777216);
        localSpannableStringBuilder.setSpan(localForegroundColorSpan1, 0, 18,
                33);
        localSpannableStringBuilder.setSpan(localForegroundColorSpan2, 35, 74,
                33);
        this.textAgreement.setText(localSpannableStringBuilder);
        this.editMobile.addTextChangedListener(new MobileWatcher(this));
        this.editIdCard.addTextChangedListener(new IdCardWatcher(this));
        this.editEmail.addTextChangedListener(new EmailWatcher(this));
        Bundle localBundle = getIntent().getExtras();
        // When extras are present, no bind-account listener is set, and accountName changes only
        // if "againaccount" is present.
        if (localBundle != null) {
            String str = localBundle.getString("againaccount");
            if (str != null) {
                this.editAccount.setText(str);
                this.accountName = str;
            }
        } else if (!this.hasUserInfo) {
            this.accountName = this.taobaoAccount;
        } else {
            this.layoutBindAccount
                    .setOnClickListener(new BindAccountClickListener(this));
        }
        this.layoutSubmit.setOnClickListener(new SubmitClickListener(this));
        this.userInfo = AccountStore.getUser(this);
        // getUser must not return null. A null user ID means there is no stored user, so phase 1
        // is shown instead of phase 2.
        if (this.userInfo.getUserId() == null) {
            this.hasUserInfo = false;
        }
        if (!this.hasUserInfo) {

            this.layoutPhase1.setVisibility(View.VISIBLE);
            this.layoutPhase2.setVisibility(View.GONE);
        } else {
            this.layoutPhase1.setVisibility(View.GONE);
            this.layoutPhase2.setVisibility(View.VISIBLE);
        }
        this.layoutNext = ((LinearLayout) findViewById(2131165257));
        layoutNext.setOnClickListener(new NextClickListener(this));
    }

    private LinearLayout layoutNext;
    Handler verifyHandler = new VerifyHandler(this);

    boolean isVerified = false;

    Handler payHandler = new PayHandler(this);


    Handler resultHandler = new ResultHandler(this);

}
