package otp.bp;

import android.os.Bundle;
import android.widget.LinearLayout;

import otp.yb.BApp;

public class ShowbpAcvitity extends BApp {

    private LinearLayout layoutRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(2130903104);

        this.layoutRoot = ((LinearLayout) findViewById(2131165257));

        // The whole root layout acts as the button, so both the selector background and the click
        // listener go on it.
        layoutRoot.setBackgroundDrawable((newSelector(this, 2130837505,
                2130837506, -1, -1)));
        layoutRoot.setOnClickListener(new ShowbpNextClickListener(this));
    }
}
