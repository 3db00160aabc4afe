/*
 * Shows an account-cancellation screen whose back icon closes it and whose single button passes a
 * fixed phone number to CommonUtils.callPhoneNumber.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

public class LogOutActivity extends AppCompatActivity {
    private ImageView back_iv;
    private Button callPhone;
    private TextView tollbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out);
        back_iv = findViewById(R.id.back_iv);
        callPhone = findViewById(R.id.call_phone);
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("注销账号");
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No account data is read or sent here; the screen's only action is passing this
                // hard-coded number.
                CommonUtils.callPhoneNumber(LogOutActivity.this, "4000000000");
            }
        });
    }
}
