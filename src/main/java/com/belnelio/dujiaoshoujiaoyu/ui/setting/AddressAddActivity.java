/*
 * Lets the user create or edit a delivery address and sends it to the server. onCreate reads the
 * existing values and a mode tag from the launching intent's extras. initView then binds the
 * widgets, and initData fills the fields and wires the listeners. Saving registers this activity
 * as the HttpUtils result callback and posts the form through HttpUtils.post_Address;
 * getCoomonResult closes the screen when the reply code is "1". The contact button opens the
 * system picker, and onActivityResult fills the name and phone from the chosen row.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CitySelector2;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class AddressAddActivity extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * Mode read from the extras: 1 creates a new address and 2 edits one. A missing key reads as
     * 0, which initData leaves untitled and the save button treats as an edit, sending "2".
     */
    private int tag;
    /**
     * Passed as the request tag to every post and matched in getCoomonResult, so only replies
     * whose tag contains this class's name are handled.
     */
    private static final String TAG = AddressAddActivity.class.getCanonicalName();
    TextView tollbar_title, go_get_user, sure;
    TextView back_tv;
    ImageView back_iv;
    private EditText edit_1, edit_2, edit_4;
    private TextView edit_3;
    private Button save;
    /**
     * Copies of the extras. The text ones prefill the form, and id goes into every request,
     * including the one for a new address.
     */
    private String userid, username, telephone, addressee, province, address, default_address, id;
    private SwitchButton switch_lable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();

        // getExtras returns null when the intent carries no extras, so every caller must supply a
        // bundle here.
        Bundle bundle = getIntent().getExtras();
        address = bundle.getString("address");
        default_address = bundle.getString("default_address");
        addressee = bundle.getString("addressee");
        province = bundle.getString("province");
        telephone = bundle.getString("telephone");
        id = bundle.getString("id");
        userid = bundle.getString("userid");
        username = bundle.getString("username");
        tag = bundle.getInt("tag");
        edit_1.setHint("请输入收货人");
        edit_2.setHint("请输入手机号码");
        edit_3.setHint("请输入地址");
        edit_4.setHint("请输入详细地址");

        // Must run after initView and after the extras are read, since it prefills the bound
        // widgets from these fields.
        initData();
    }

    private void initView() {
        back_tv = (TextView) findViewById(R.id.back_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);

        edit_1 = (EditText) findViewById(R.id.edit_1);
        edit_2 = (EditText) findViewById(R.id.edit_2);
        edit_3 = (TextView) findViewById(R.id.edit_3);
        edit_4 = (EditText) findViewById(R.id.edit_4);

        sure = findViewById(R.id.sure);
        go_get_user = findViewById(R.id.go_get_user);


        save = findViewById(R.id.save);
        switch_lable = (SwitchButton) findViewById(R.id.switch_lable);
    }

    private void initData() {
        // Both modes hide the sure button; only the title and the button's label differ.
        if (tag == 1) {
            tollbar_title.setText("新建收货人");
            sure.setVisibility(View.GONE);
            sure.setText("确定");
        } else if (tag == 2) {
            tollbar_title.setText("修改收货人");
            sure.setVisibility(View.GONE);
            sure.setText("删除");
        }

        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null extra leaves the field empty, which the save check then rejects.
        edit_1.setText(addressee);

        edit_2.setText(telephone);

        edit_3.setText(province);

        edit_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelector2 citySelector = new CitySelector2(AddressAddActivity.this, new CitySelector2.ResultHandler() {

                    @Override
                    public void handle(String city) {
                        // The selector's " - " separators become "|", e.g. "A - B - C" is shown as
                        // "A|B|C".
                        city = city.replace(" - ", "|");
                        edit_3.setText(city);
                    }
                });
                citySelector.show();
            }
        });

        edit_4.setText(address);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存地址
                String edit_3S = "";
                // Only text that still holds " - ", such as a province passed in and not
                // reselected, is rewritten, and it gets "||": "A - B" is sent as "A||B". A
                // selector result already uses "|" and passes through unchanged.
                if (!TextUtils.isEmpty(edit_3.getText().toString())) {
                    edit_3S = edit_3.getText().toString();
                    edit_3S = edit_3S.replace(" - ", "||");
                }
                // Only a fully empty field fails; whitespace passes. The check runs before
                // showProDialog, so a rejected form never opens the dialog.
                if (edit_1.getText().toString().equals("") || edit_2.getText().toString().equals("") ||
                        edit_3.getText().toString().equals("") || edit_4.getText().toString().equals("")) {
                    Toast.makeText(AddressAddActivity.this, "请填写完整且真实,否则将会影响收货", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProDialog();
                //tag 为 1 是新建地址，否则是修改地址
                if (tag == 1) {
                    if (switch_lable.isChecked()) {
                        // The callback is set before each post so that the reply reaches
                        // getCoomonResult.
                        HttpUtils.setICommonResult(AddressAddActivity.this);
                        HttpUtils.post_Address(TAG, SharedpreferencesUtil.getUserName(AddressAddActivity.this), id, edit_1.getText().toString(),
                                edit_2.getText().toString(), edit_3S, edit_4.getText().toString(), "1", "1");
                    } else {
                        HttpUtils.setICommonResult(AddressAddActivity.this);
                        HttpUtils.post_Address(TAG, SharedpreferencesUtil.getUserName(AddressAddActivity.this), id, edit_1.getText().toString(),
                                edit_2.getText().toString(), edit_3S, edit_4.getText().toString(), "0", "1");
                    }
                } else {
                    if (switch_lable.isChecked()) {
                        HttpUtils.setICommonResult(AddressAddActivity.this);
                        HttpUtils.post_Address(TAG, SharedpreferencesUtil.getUserName(AddressAddActivity.this), id, edit_1.getText().toString(),
                                edit_2.getText().toString(), edit_3S, edit_4.getText().toString(), "1", "2");
                    } else {
                        HttpUtils.setICommonResult(AddressAddActivity.this);
                        HttpUtils.post_Address(TAG, SharedpreferencesUtil.getUserName(AddressAddActivity.this), id, edit_1.getText().toString(),
                                edit_2.getText().toString(), edit_3S, edit_4.getText().toString(), "0", "2");
                    }
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edit_3 text as shown, without the separator rewrite, with the default
                // flag fixed at "1" and mode code "3"; no progress dialog is opened first.
                HttpUtils.setICommonResult(AddressAddActivity.this);
                HttpUtils.post_Address(TAG, SharedpreferencesUtil.getUserName(AddressAddActivity.this), id, edit_1.getText().toString(),
                        edit_2.getText().toString(), edit_3.getText().toString(), edit_4.getText().toString(), "1", "3");
            }
        });

        // The switch is on only for the exact value "1"; null or any other value leaves it off.
        if (default_address != null) {
            if (default_address.equals("1")) {
                switch_lable.setChecked(true);
            } else {
                switch_lable.setChecked(false);
            }
        } else {
            switch_lable.setChecked(false);
        }

        //读取手机联系人
        go_get_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到系统联系人界面
                Intent intent = new Intent();
                // Request code 0 is the value onActivityResult checks for.
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(Uri.parse("content://contacts"));
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 0);

            }
        });
    }


    @Override
    public void getCoomonResult(String onlyTag, CommonResult commonResult) {
        // onlyTag must contain TAG; other replies are ignored.
        if (onlyTag.contains(TAG)) {
            if (commonResult != null && commonResult != null) {
                dismissProDialog();
                String code = commonResult.getCode();
                String data = commonResult.getData();
                String message = commonResult.getMessage();
                // Only code "1" counts as success and closes the screen. Any other code keeps the
                // form open so the user can retry.
                if (code.equals("1")) {
                    Toast.makeText(AddressAddActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddressAddActivity.this, "失败请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the request started by go_get_user is handled; a cancelled
        // pick does nothing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ArrayList<String> contextList = contactsNoRepeatListResult(this, data);
            if (contextList == null || contextList.size() == 0) {
                Toast.makeText(this, "获取联系人失败，请手动输入", Toast.LENGTH_SHORT).show();
            } else {
                //先是姓名，再是电话
                edit_1.setText(contextList.get(0));
                // A non-empty list always holds whole name/number pairs, so index 1 exists. With
                // several rows, only the first pair is used.
                edit_2.setText(contextList.get(1));
            }
        }
    }

    /**
     * Queries the picked URI for display name and number and returns them flattened as name,
     * number, name, number. It returns null when there is no intent or the query yields no cursor.
     * It returns an empty list when the intent has no data URI or the cursor has no rows.
     */
    public static ArrayList<String> contactsNoRepeatListResult(Context context, Intent data) {
        ArrayList<String> result = new ArrayList<String>();
        if (data == null) {
            return null;
        }
        Uri resultUri = data.getData();
        if (resultUri != null) {
            @SuppressLint("Recycle") Cursor cursor = context.getContentResolver().query(resultUri, new String[]{
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            // moveToFirst before the count check lets the do-while read row 0 first, and
            // moveToNext returning false ends the loop after the last row.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    result.add(cursor.getString(0));
                    result.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

}
