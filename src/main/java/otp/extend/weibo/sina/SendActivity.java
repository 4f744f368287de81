/*
 * Sets up a share-text editor screen: a gray text box prefilled with the draft, a label showing
 * how many of 140 characters remain, and a cancel button. The same counter label is handed to both
 * a text watcher and an input filter, so later updates to it come from those two objects. The
 * cancel listener receives the screen's layout and the editor.
 */
package otp.extend.weibo.sina;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import otp.extend.utils.StringUtils;
import otp.yb.BApp;

import ralrinia.baoling.R;

public class SendActivity extends BApp{
String draftText = "";
String extraText = "";
String shareMessageOne="我的财付通账户已经绑定手机密令了，我再也不怕我账户上的钱被盗了，你们赶快也来试试吧，下载安装一个手机密令（download.example），在财付通账户安全中心进行简单绑定就能实现账户余额安全保护。";
String shareMessageTwo="我的人人网账号已经开通了手机密令安全保护，我的账户信息再也不会被其他人偷偷修改了，你不想来体验体验吗！现在下载安装一个手机密令（download.example），再去人人网安全中心开通手机密令就行啦。";
String shareMessageThree="我正在使用手机密令保护我联通手机详单查询，现在除我之外，其他人在联通网上营业厅再也无法偷查我的通话详单了，我的隐私通话更加安全，你不想试试吗？现在就下载安装一个手机密令（download.example），去10010网上营业厅安全中心进行绑定就行。";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yun_item_share_layout);
		// Keeps the soft keyboard closed when the screen opens, even though it contains an editor.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN ); 
		
		 // 得到传递过来的参数
        Bundle bundle = getIntent().getExtras();
                
        if(bundle != null)
        {
            bundle.getString("appname");
        }
        String text = draftText;
        
		EditText send_content = (EditText) findViewById(R.id.yun_item_share_content);
		send_content.setTextColor(Color.GRAY);
        send_content.setText(text);
        // Puts the cursor after the last character, so typing appends to the draft instead of
        // inserting before it.
        send_content.setSelection(text.length());

        String tcontent = send_content.getText().toString();
        TextView word_surplus = (TextView) findViewById(R.id.yun_item_share_surplus);
        // The starting count is computed once here from the prefilled text as 140 minus
        // StringUtils.length of it.
        word_surplus.setText("" + (140 - StringUtils.length(tcontent)));
        send_content.addTextChangedListener(new CountTextWatcher(this, word_surplus));
        send_content.setFilters(new InputFilter[] { new LengthInputFilter(this, word_surplus) });
   
        
        Button btn_cancel = (Button) findViewById(R.id.yun_item_share_cancel);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.yun_item_share_layout);
        btn_cancel.setOnClickListener(new SendClickListener(this,layout,send_content));	
	}
}
