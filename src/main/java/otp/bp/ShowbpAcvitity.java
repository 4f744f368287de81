/*
 * Shows a single overlay layout whose root acts as a pressable button, with a selector background
 * and a click handler that moves on to the next step.
 */
package otp.bp;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import otp.yb.BApp;
import ralrinia.baoling.R;

public class ShowbpAcvitity extends BApp {

    private LinearLayout layoutRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.umeng_socialize_at_overlay);

        this.layoutRoot = (LinearLayout) findViewById(2131165257);

        layoutRoot.setBackgroundDrawable(newSelector(this, R.drawable.alireg_bn0,
                R.drawable.alireg_bn1, -1, -1));
        layoutRoot.setOnClickListener(new ShowbpNextClickListener(this));
    }
}
