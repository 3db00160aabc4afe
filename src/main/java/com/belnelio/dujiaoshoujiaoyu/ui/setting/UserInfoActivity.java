/*
 * Shows and edits the signed-in user's profile, avatar and password, talking to the server through
 * HttpUtils and getting every reply in getCoomonResult, which routes it by tag: TAG loads the
 * profile, TAG+"1" saves it, TAG+"2" uploads the avatar, TAG+"4" ends the session and TAG+"3"
 * changes the password. Picking an avatar goes openCamera or openGallery, then onActivityResult,
 * then startPhotoZoom to crop, then onActivityResult again. The fields tempFile, photoCreateTime,
 * uritempFile, picname and isPhotoNeedChange carry that state across the activity results. The
 * avatar file is uploaded only after a profile save succeeds, which is what turns on upLoadPic.
 * When started with from "classpay", the screen becomes a submit form that points the user at the
 * phone field and passes the saved bean back through ClassPayActivity's static fields.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.TagAliasOperatorHelper;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.PreferenceUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CitySelector;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Implements HttpUtils.ICommonResult so that each request made here reports back to
 * getCoomonResult, where the tag suffix tells one request from another.
 */
public class UserInfoActivity extends BaseActivity implements HttpUtils.ICommonResult {
    TextView sure;

    private View back_tv;
    private View back_iv;
    View rg_update_userinfo;

    TextView tollbar_title;
    EditText reusername_et;
    EditText birthday_et;
    EditText sex_et;
    EditText email_et;
    EditText phone_et;
    TextView username;
    EditText qq_et;
    Button edit_btn;
    ImageView photo_img;
    Button update_psw_btn;
    EditText sure_new_psw;
    EditText new_psw;
    EditText old_psw;
    View photo_img_ll;
    View passrod_al;
    ScrollView userinfo_al;
    View edit_btn_view;
    EditText address_et;
    EditText detail_address_et;
    Button rb_update_password, rb_update_userinfo;

    /**
     * Fully qualified class name used as the base request tag; getCoomonResult ignores any result
     * whose tag does not contain it, and the suffixes "1" to "4" mark the individual requests.
     */
    private String TAG = UserInfoActivity.class.getName();
    /**
     * Filled from the profile load; stays null if the load fails, which is why update() checks it
     * before copying fields in.
     */
    private UserInfoBean userInfoBean = null;
    private UserInfoActivity userInfoActivity;
    /**
     * Avatar path in the server's raw form, for example starting with "../"; it is sent back
     * unchanged by update() unless a new avatar was cropped.
     */
    private String face = "";

    /**
     * Caller marker read from the launching intent; only the value "classpay" changes behaviour.
     */
    private String from = "";
    private String[] xfrom = {"姓名", "生日", "性别", "地址", "具体地址", "手机号", "QQ", "邮箱"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);


        initView();
        userInfoActivity = this;
        tollbar_title.setText("个人信息");
        photo_img_ll.setBackgroundResource(R.drawable.edittext_shape2);
        birthday_et.setBackgroundResource(R.drawable.edittext_shape2);
        sex_et.setBackgroundResource(R.drawable.edittext_shape2);
        detail_address_et.setBackgroundResource(R.drawable.edittext_shape2);
        address_et.setBackgroundResource(R.drawable.edittext_shape2);
        reusername_et.setBackgroundResource(R.drawable.edittext_shape2);
        phone_et.setBackgroundResource(R.drawable.edittext_shape2);
        qq_et.setBackgroundResource(R.drawable.edittext_shape2);
        email_et.setBackgroundResource(R.drawable.edittext_shape2);

        // The progress dialog is shown in both branches and is closed at the end of
        // getCoomonResult once any tagged result arrives.
        showProDialog();
        // An empty stored password is treated as not signed in, so no profile request is made and
        // the login prompt is shown instead.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(UserInfoActivity.this))) {
            showToLoginTipDialog();
        } else {
            HttpUtils.setICommonResult(UserInfoActivity.this);
            HttpUtils.getUserInfo(TAG, SharedpreferencesUtil.getUserName(UserInfoActivity.this));
        }
        // Tries the string extra first and then falls back to the extras bundle, so either way of
        // passing "from" works.
        from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(from)) {
            if (getIntent().getExtras() != null)
                from = getIntent().getExtras().getString("from");
        }
        if (!TextUtils.isEmpty(from) && from.equals("classpay")) {
            // The 500 ms delay lets the layout finish before the phone field's screen position is
            // read; the inner 500 ms delay starts the blink after the scroll has begun.
            userinfo_al.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    phone_et.setBackgroundResource(R.drawable.edittext_shape5);
                    phone_et.getLocationOnScreen(location); //获取在当前窗口内的绝对坐标，
                    phone_et.setHint("必填，客服联系开课");
                    phone_et.requestFocus();

                    // Scrolls by the field's absolute Y coordinate on screen, which also includes
                    // the status bar and toolbar height, so the target is an approximate position.
                    userinfo_al.smoothScrollTo(0, location[1]);
                    //使用属性动画，让控件在提示后重复闪烁。
                    phone_et.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserInfoActivity.this, "此处仅手机号必填", Toast.LENGTH_SHORT).show();
                            // Eight alpha keyframes give four fade-ins from 0.3 to full over 3000
                            // ms, roughly 430 ms per step.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(phone_et, View.ALPHA, 0.3f, 1.0f, 0.3f, 1.0f, 0.3f, 1.0f, 0.3f, 1.0f);
                            animator.setDuration(3000);
                            animator.start();
                        }
                    }, 500);
                }
            }, 500);
        }
        // In classpay mode the tab bar and the normal edit button are hidden, and the "sure"
        // button becomes the only way to submit.
        if (!TextUtils.isEmpty(from) && from.equals("classpay")) {
            rg_update_userinfo.setVisibility(View.GONE);
            edit_btn_view.setVisibility(View.GONE);
            sure.setVisibility(View.VISIBLE);
            sure.setText("提交");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    update();
                }
            });

        }

    }

    /**
     * Binds every view and attaches the single shared onClickListener; onCreate calls it before
     * touching any field.
     */
    private void initView() {
        sure = findViewById(R.id.sure);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        rg_update_userinfo = findViewById(R.id.rg_update_userinfo);
        tollbar_title = findViewById(R.id.tollbar_title);
        username = findViewById(R.id.username);
        reusername_et = findViewById(R.id.reusername_et);
        birthday_et = findViewById(R.id.birthday_et);
        sex_et = findViewById(R.id.sex_et);
        phone_et = findViewById(R.id.phone_et);
        qq_et = findViewById(R.id.qq_et);
        email_et = findViewById(R.id.email_et);
        edit_btn = findViewById(R.id.edit_btn);
        photo_img = findViewById(R.id.photo_img);
        update_psw_btn = findViewById(R.id.update_psw_btn);

        sure_new_psw = findViewById(R.id.sure_new_psw);
        new_psw = findViewById(R.id.new_psw);
        old_psw = findViewById(R.id.old_psw);
        photo_img_ll = findViewById(R.id.photo_img_ll);
        passrod_al = findViewById(R.id.passrod_al);
        userinfo_al = findViewById(R.id.userinfo_al);
        edit_btn_view = findViewById(R.id.edit_btn_view);
        rb_update_password = findViewById(R.id.rb_update_password);
        rb_update_userinfo = findViewById(R.id.rb_update_userinfo);

        address_et = findViewById(R.id.address_et);
        detail_address_et = findViewById(R.id.detail_address_et);

        // birthday_et, sex_et and address_et are clicked rather than typed into; each opens a
        // picker that writes the chosen text back into the field.
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        birthday_et.setOnClickListener(onClickListener);
        sex_et.setOnClickListener(onClickListener);
        edit_btn.setOnClickListener(onClickListener);
        photo_img.setOnClickListener(onClickListener);
        update_psw_btn.setOnClickListener(onClickListener);
        address_et.setOnClickListener(onClickListener);

        rb_update_password.setOnClickListener(onClickListener);
        rb_update_userinfo.setOnClickListener(onClickListener);


    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the keyboard on every click first, so the picker dialogs opened below are not
            // covered by it.
            hideSoftWare();
            switch (view.getId()) {
                case R.id.back_tv:
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.birthday_et:

                    // Current time in the picker's own format, used as the latest date that can be
                    // chosen.
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                    TimeSelector timeSelector = new TimeSelector(UserInfoActivity.this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            // The picker returns "yyyy-MM-dd HH:mm"; splitting on the space keeps
                            // only the date, so "1990-05-01 00:00" becomes "1990-05-01".
                            birthday_et.setText(time.split(" ")[0]);
                        }
                    }, "1949-01-30 00:00", now);
                    timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
                    timeSelector.show();
                    break;
                case R.id.sex_et:
                    String[] sexstr = new String[]{"男", "女"};
                    new SuperDialog.Builder(UserInfoActivity.this)
                            .setMessage("请选择性别")
                            .setItems(sexstr, new SuperDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Position 0 maps to the first label and 1 to the second,
                                    // matching the order of sexstr.
                                    if (position == 0) {
                                        sex_et.setText("男");
                                    } else if (position == 1) {
                                        sex_et.setText("女");
                                    }
                                }
                            }).setNegativeButton("取消选择", null).build();
                    break;
                case R.id.edit_btn:
                    update();
                    break;
                case R.id.photo_img:
                    String itemsstr[] = new String[]{"拍照", "从相册选择"};
                    new SuperDialog.Builder(UserInfoActivity.this)
                            .setTitle("请选择上传图片途径", 0xFF007AFF)
                            .setCanceledOnTouchOutside(false)
                            .setItems(itemsstr, getResources().getColor(R.color.textcolor_blue),
                                    Color.WHITE, new SuperDialog.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (position == 0) {
                                                openCamera();
                                            } else if (position == 1) {
                                                openGallery();
                                            }
                                        }
                                    })
                            .setNegativeButton("取消", null)
                            .setCancelable(true)
                            .build();
                    break;
                case R.id.update_psw_btn:
                    // Checks run in a fixed order and stop at the first failure: old password
                    // present, new password present, new length 6 to 20, confirmation present,
                    // confirmation matches, then confirmation length.
                    if (TextUtils.isEmpty(old_psw.getText().toString())) {
                        showToast("请输入旧密码");
                        return;
                    }
                    if (TextUtils.isEmpty(new_psw.getText().toString())) {
                        showToast("请输入新密码");
                        return;
                    }
                    if (new_psw.getText().toString().length() < 6 || new_psw.getText().toString().length() > 20) {
                        showToast("密码长度需6至20位");
                        return;
                    }
                    if (TextUtils.isEmpty(sure_new_psw.getText().toString())) {
                        showToast("确认新密码不能为空");
                        return;
                    }
                    if (!sure_new_psw.getText().toString().equals(new_psw.getText().toString())) {
                        showToast("两次输入密码不一致");
                        return;
                    }
                    if (sure_new_psw.getText().toString().length() < 6 || sure_new_psw.getText().toString().length() > 20) {
                        showToast("密码长度需6至20位");
                        return;
                    }
                    // The password change does not start here: a logout is sent under TAG+"4", and
                    // its success branch in getCoomonResult clears local login data and then sends
                    // updateUserPsw under TAG+"3".
                    HttpUtils.setICommonResult(UserInfoActivity.this);
                    HttpUtils.logout(TAG + "4", SharedpreferencesUtil.getUserName(UserInfoActivity.this), SharedpreferencesUtil.getPassword(UserInfoActivity.this), CommonUtils.getImei(UserInfoActivity.this));
                    break;
                case R.id.rb_update_password:
                    // The password and profile panels are mutually exclusive; each tab also swaps
                    // the selected and unselected colours and backgrounds on both buttons.
                    passrod_al.setVisibility(View.VISIBLE);
                    userinfo_al.setVisibility(View.GONE);
                    edit_btn_view.setVisibility(View.GONE);

                    rb_update_userinfo.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    rb_update_userinfo.setBackgroundResource(R.drawable.rect_bg_left);
                    rb_update_password.setTextColor(Color.WHITE);
                    rb_update_password.setBackgroundResource(R.drawable.rect_bg_select_right);
                    break;

                case R.id.rb_update_userinfo:
                    passrod_al.setVisibility(View.GONE);
                    userinfo_al.setVisibility(View.VISIBLE);
                    edit_btn_view.setVisibility(View.VISIBLE);

                    rb_update_userinfo.setTextColor(Color.WHITE);
                    rb_update_userinfo.setBackgroundResource(R.drawable.rect_bg_select_left);
                    rb_update_password.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    rb_update_password.setBackgroundResource(R.drawable.rect_bg_right);
                    break;
                case R.id.address_et:
                    // CitySelector fills the field with a " - " separated string, which update()
                    // converts into the server's "||" separated form.
                    new CitySelector(UserInfoActivity.this, new CitySelector.ResultHandler() {
                        @Override
                        public void handle(final String address) {
                            address_et.setText(address);
                        }
                    }).show();
                    break;
            }
        }
    };


    /**
     * 提交用户个人信息
     */
    public void update() {
        // Reads every form field, builds the "||" address string and sends one TAG+"1" update; the
        // avatar file itself is uploaded later, from the TAG+"1" reply.
        showProDialog();
        HttpUtils.setICommonResult(UserInfoActivity.this);

        // Each field falls back to an empty string, so blank inputs are sent as "" rather than
        // skipped.
        String reusername = "";
        if (!TextUtils.isEmpty(reusername_et.getText().toString())) {
            reusername = reusername_et.getText().toString();
        }

        String birthday = "";
        if (!TextUtils.isEmpty(birthday_et.getText().toString())) {
            birthday = birthday_et.getText().toString();
        }

        String sex = "";
        if (!TextUtils.isEmpty(sex_et.getText().toString())) {
            sex = sex_et.getText().toString();
        }

        String mobile = "";
        if (!TextUtils.isEmpty(phone_et.getText().toString())) {
            mobile = phone_et.getText().toString();
        }

        String qq = "";
        if (!TextUtils.isEmpty(qq_et.getText().toString())) {
            qq = qq_et.getText().toString();
        }

        String email = "";
        if (!TextUtils.isEmpty(email_et.getText().toString())) {
            email = email_et.getText().toString();
        }

        // After a crop, face points at the file name that upLoadPic will upload, so the profile
        // refers to the new avatar.
        if (isPhotoNeedChange) {
            face = "../uploads/userIcons/" + picname;
        }

        /*********************************地址判空*******************************/
        String address = "北京||东城";
        if (!TextUtils.isEmpty(address_et.getText().toString())) {
            // Turns the selector's text into server form, for example "广东 - 深圳" becomes "广东||深圳".
            address = address_et.getText().toString().replace(" - ", "||");
        }

        if (!TextUtils.isEmpty(detail_address_et.getText().toString())) {
            address += ("||" + detail_address_et.getText().toString());
        } else {
            // An empty detail still adds a "||" segment with a space, so the string always has
            // three parts, for example "广东||深圳|| ".
            address += "|| ";
        }
        // Copies the fields the class-pay screen uses into the loaded bean, which is handed to
        // ClassPayActivity once the save succeeds.
        if (userInfoBean != null) {
            userInfoBean.mobile = mobile;
            userInfoBean.reusername = reusername;
            userInfoBean.qq = qq;
        }
        HttpUtils.updateUserInfo(TAG + "1", SharedpreferencesUtil.getUserName(UserInfoActivity.this)
                , reusername,
                face,
                birthday,
                sex
                , mobile
                , qq
                , email
                , address);
    }



    private void openCamera() {

        // With camera permission the capture starts at once; without it, only the explanation
        // dialog is shown.
        if (!isHasPermiss(Manifest.permission.CAMERA)) {
          OnPermissionDenied();
        } else {
           startCamera();
        }
    }

     void OnPermissionDenied() {
        // The positive button asks for CAMERA through getPermission and the negative one just
        // closes the dialog; neither opens the camera.
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setText("申请相机相册权限 如您拒绝后,您将无法进行头像修改上传等有关的操作!");
        builder.setPositive("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA});
            }
        });
        builder.setNegative("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show(getSupportFragmentManager());
    }


    public void startCamera() {

        Intent camera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to the public Pictures directory, which is created if it does not
        // exist yet.
        File cPath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "");
        if (!cPath.exists() || !cPath.isDirectory()) {
            cPath.mkdirs();
        }
        // The capture time becomes the file name, for example millis + ".jpg", and is kept so
        // onActivityResult can rebuild the same path.
        photoCreateTime = System.currentTimeMillis();
        tempFile = new File(cPath, photoCreateTime + ".jpg");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".mfileprovider",
                    tempFile);
        } else {
            photoURI = Uri.fromFile(tempFile);
        }
        // Lets the camera app use the content Uri it has been given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        camera.putExtra(MediaStore.EXTRA_OUTPUT,
                photoURI);
        // The result arrives in onActivityResult under CHOOSE_PIC_BY_CAMERA.
        startActivityForResult(camera, CHOOSE_PIC_BY_CAMERA);
    }


    private void openGallery() {
        // Lets the user pick an image from the shared media store; the result comes back as
        // CHOOSE_PIC_FROM_OTHER.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, CHOOSE_PIC_FROM_OTHER);
    }

    /**
     * Request codes for camera capture, gallery pick and crop, each matched by a case in
     * onActivityResult.
     */
    private final static int CHOOSE_PIC_BY_CAMERA = 3201;

    private final static int CHOOSE_PIC_FROM_OTHER = 3202;
    private final static int PHOTO_REQUEST_CUT = 3203;

    /**
     * Set by startCamera and by the gallery branch; used to rebuild tempFile, the one working
     * image path shared by capture, crop, save and upload.
     */
    private long photoCreateTime = 0;
    private File tempFile = null;

    /**
     * Copies the whole file in a single channel transfer; a missing source returns without
     * creating dst.
     */
    private void copyFile(File src, File dst) throws IOException {
        if (!src.exists()) {
            return;
        }
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        if (outChannel != null && inChannel != null) {
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
        if (inChannel != null)
            inChannel.close();
        if (outChannel != null)
            outChannel.close();
    }

    /**
     * Broadcasts a media scan so the saved avatar shows up in gallery apps.
     */
    private void galleryAddPic(String mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the old state is left in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHOOSE_PIC_BY_CAMERA:
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                String fpath2 = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "";
                File dir1 = new File(fpath2);
                // Rebuilds the capture path from photoCreateTime, the value startCamera used, then
                // asks for a 300 x 300 crop through a content Uri.
                tempFile = new File(dir1, photoCreateTime + ".jpg");
                Uri imagePath = CommonUtils.getImageContentUri(this, tempFile);

                startPhotoZoom(imagePath, 300);
                break;
            case CHOOSE_PIC_FROM_OTHER:
                // A gallery result without a data Uri is ignored.
                if ((data == null) || (data.getData() == null)) {
                    return;
                }
                final Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};

                // Resolves the picked content Uri to a file path through the DATA column, so it
                // can be copied with plain file I/O.
                Cursor cursor = getContentResolver().query(uri, proj, null,
                        null, null);
                cursor.moveToFirst();
                String picPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();

                // A fresh timestamp gives the copy its own file, so the crop never writes over the
                // user's original picture.
                photoCreateTime = System.currentTimeMillis();

                String fpath1 = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "";
                File dir = new File(fpath1);
                tempFile = new File(dir, photoCreateTime + ".jpg");

                File cPath = new File(picPath);
                try {
                    // If the copy fails, the crop is not started.
                    copyFile(cPath, tempFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                startPhotoZoom(CommonUtils.getImageContentUri(this, tempFile), 300);
                break;
            case PHOTO_REQUEST_CUT:
                Bitmap bitmap = null;
                try {
                    // Above API 30 the crop output is read from the returned data Uri, because
                    // startPhotoZoom sets no "output" extra there; otherwise it is read from
                    // uritempFile.
                    if (Build.VERSION.SDK_INT > 30) {
                        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only a decoded bitmap changes state: it is saved over tempFile, picname records
                // its name, and isPhotoNeedChange makes the next update() include and upload it.
                if (bitmap != null) {
                    CommonUtils.saveBitmap(bitmap, tempFile.getAbsolutePath());
                    picname = tempFile.getName();
                    galleryAddPic(tempFile.getAbsolutePath());
                    photo_img.setImageBitmap(bitmap);
                    isPhotoNeedChange = true;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Shrinks and recompresses tempFile in place, then uploads it under TAG+"2"; it runs only
     * after a TAG+"1" save succeeds with a new avatar.
     */
    private void upLoadPic() {
        if (tempFile == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
        int scale = 1;
        // The integer ratios pick the larger overflow against 690 x 1050; for example a height of
        // 3200 and a width of 900 give 3 against 1, so the scale is 3, and images within the
        // bounds keep scale 1.
        if (options.outHeight / 1050 > options.outWidth / 690) {
            if (options.outHeight / 1050 > 1) {
                scale = options.outHeight / 1050;
            }
        } else {
            if (options.outWidth / 690 > 1) {
                scale = options.outWidth / 690;
            }
        }
        // The first decode with inJustDecodeBounds only reads the size; this second pass decodes
        // the pixels with the sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(
                tempFile.getAbsolutePath(), options);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
            // Rewrites the same file as JPEG at quality 80; on failure it shows a toast and sends
            // nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("上传图片失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // subPic takes a list, so the single avatar file is wrapped in one.
        ArrayList<File> lf = new ArrayList<File>();
        lf.add(tempFile);

        HttpUtils.setICommonResult(UserInfoActivity.this);
        HttpUtils.subPic(TAG + "2", lf, "UserInfoActivity");
    }

    /**
     * File Uri of tempFile, set in startPhotoZoom and read back when a crop result arrives on API
     * 30 or lower.
     */
    private Uri uritempFile;


    /**
     * Asks a crop activity for a square cut of the given side length; the result returns as
     * PHOTO_REQUEST_CUT.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY set a 1:1 ratio, and outputX and outputY fix the result at size x
        // size pixels, which is 300 from both callers.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        uritempFile = Uri.fromFile(tempFile);
        // On API 30 and below the crop writes straight to tempFile through the "output" extra;
        // above that, the result is taken from the returned intent.
        if (Build.VERSION.SDK_INT <= 30) {
            intent.putExtra("output",
                    uritempFile);
        }


        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Set only once a cropped avatar has been decoded; update() and the TAG+"1" reply both read
     * it.
     */
    private boolean isPhotoNeedChange = false;
    private String picname = "";

    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        // Results whose tag does not contain this activity's TAG belong to other screens and are
        // ignored entirely.
        if (tag.contains(TAG) && result != null) {
            if (result != null) {
                String code = result.getCode();
                String content = result.getData();
                String message = result.getMessage();

                if (tag.equals(TAG)) {

                    // A profile reply is accepted only if its macid matches this device's IMEI; a
                    // missing or different value shows the exit dialog instead of the data.
                    if (TextUtils.isEmpty(result.getMacid()) || !result.getMacid().equals(CommonUtils.getImei(this))) {
                       try {
                           showHaveExitDialog(false);
                       }catch (Exception e){
                           e.printStackTrace();
                       }

                    } else {
                        if (code.equals("1")) {

                            // Removes every square bracket so that a one-element JSON array parses
                            // as a single UserInfoBean.
                            content = content.replace("[", "");
                            content = content.replace("]", "");
                            userInfoBean = JSONObject.parseObject(content, UserInfoBean.class);

                            // The raw path is kept in face for later updates, and only the bean's
                            // copy becomes a full URL.
                            face = userInfoBean.face;
                           if(!TextUtils.isEmpty(userInfoBean.face)){
                               // substring(3) drops a leading "../", so
                               // "../uploads/userIcons/a.jpg" becomes URL_BASE_HEAD +
                               // "uploads/userIcons/a.jpg"; an empty face falls back to the
                               // default icon.
                               userInfoBean.face =  Constants.URL_BASE_HEAD +
                                       userInfoBean.face.substring(3, userInfoBean.face.length());
                           }else{
                               userInfoBean.face =  Constants.URL_BASE_HEAD + "uploads/userIcons/touxiang.jpg";
                           }


                            reusername_et.setText(userInfoBean.reusername);
                            birthday_et.setText(userInfoBean.birthday);
                            sex_et.setText(userInfoBean.sex);
                            phone_et.setText(userInfoBean.mobile);
                            qq_et.setText(userInfoBean.qq);
                            email_et.setText(userInfoBean.email);

                            // Phone-number usernames are masked by keeping characters 0 to 2 and 7
                            // to 10, so "13800001111" shows as "138****1111".
                            if (CommonUtils.checkPhoneNum(SharedpreferencesUtil.getUserName(UserInfoActivity.this))) {
                                String lastname = SharedpreferencesUtil.getUserName(UserInfoActivity.this).substring(0, 3) +
                                        "****" +
                                        SharedpreferencesUtil.getUserName(UserInfoActivity.this).substring(7, 11);
                                username.setText(lastname);
                            } else {
                                username.setText(SharedpreferencesUtil.getUserName(UserInfoActivity.this));
                            }

                            SharedpreferencesUtil.saveUserPhoto(this, userInfoBean.face);
                            // Memory and disk caching are both skipped, so a re-uploaded avatar
                            // under the same URL is fetched fresh.
                            Glide.with(this)
                                    .load(userInfoBean.face).skipMemoryCache(true).
                                    diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(photo_img);


                            if (!TextUtils.isEmpty(userInfoBean.address)) {
                                // Reverses the format update() builds: spaces are removed, "||"
                                // becomes "_", and the string is split, so "广东||深圳||XX路" gives
                                // three parts and "广东||深圳|| " gives two, because trailing empty
                                // parts are dropped.
                                String[] addressParts = userInfoBean.address.replace(" ", "").
                                        replace("||", "_").split("_");
                                // Assumes at least province and city parts; the detail field is
                                // filled only when a third part exists.
                                address_et.setText(addressParts[0] + " - " + addressParts[1]);
                                if (addressParts.length > 2)
                                    detail_address_et.setText(addressParts[2]);
                            }
                        } else {
                            showToast("获取数据失败");
                        }
                    }

                } else if ((TAG + "1").equals(tag)) {
                    // On a successful save with a new avatar, the upload follows; otherwise the
                    // save is complete, and in classpay mode ClassPayActivity is told to refresh
                    // from the bean.
                    if (code.equals("1")) {
                        if (isPhotoNeedChange) {
                            showToast("更新成功，上传图片...");
                            upLoadPic();

                        } else {
                            showToast("更新成功");
                            dismissProDialog();
                            if (!TextUtils.isEmpty(from) && from.equals("classpay")) {
                                ClassPayActivity.istoupdateuserinfo = true;
                                ClassPayActivity.userInfoBean = userInfoBean;
                            }
                        }

                    } else {
                        showToast("更新失败");
                        dismissProDialog();
                    }

                } else if (tag.equals(TAG + "2")) {
                    if (result.code.equals("1")) {
                        showToast("提交成功");
                        // After the upload, a face value still in "../" form is turned into a full
                        // URL before being stored as the saved user photo.
                        if (face.contains("../")) {
                            face = Constants.URL_BASE_HEAD + face.substring(3, face.length());
                        }
                        SharedpreferencesUtil
                                .saveUserPhoto(UserInfoActivity.this, face);
                        dismissProDialog();
                        if (!TextUtils.isEmpty(from) && from.equals("classpay")) {
                            ClassPayActivity.istoupdateuserinfo = true;
                            ClassPayActivity.userInfoBean = userInfoBean;
                        }
                    } else {
                        showToast("上传图片失败");
                    }

                } else if (tag.equals(TAG + "3")) {
                    // On success the new password is stored and the user is sent to LoginActivity
                    // with the "changepsw" extra, and this screen closes.
                    if (result.code.equals("1")) {
                        showToast("修改成功");
                        SharedpreferencesUtil.savePassword(UserInfoActivity.this, new_psw.getText().toString());
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        intent.putExtra("changepsw", "changepsw");
                        startActivity(intent);
                        finish();

                    } else {
                        // The server's wrong-password reply is matched by its exact message text,
                        // spaces included; any other failure gets the generic message.
                        if (message.equals(" password ERROR!!! ")) {
                            showToast("旧密码错误！");
                        } else {
                            showToast("更改失败，请稍后重试");
                        }
                    }


                } else if (tag.equals(TAG + "4") && !code.equals("1") && !code.equals("4")) {// "4": no session to end
                    showToast("更改失败，请稍后重试");
                } else if (tag.equals(TAG + "4")) {
                    // A logout reply with code "1" or "4" ends up here: the push alias for the
                    // username is deleted through TagAliasOperatorHelper with sequence 10.
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                    tagAliasBean.alias = SharedpreferencesUtil.getUserName(getApplicationContext());
                    tagAliasBean.isAliasAction = true;
                    TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 10, tagAliasBean);
                    // Clears the saved photo, username, password, third-party-login flag, update
                    // time and the two push notice switches.
                    SharedpreferencesUtil.saveUserPhoto(UserInfoActivity.this, "");
                    SharedpreferencesUtil.deleteUserName(UserInfoActivity.this);
                    SharedpreferencesUtil.deletePassword(UserInfoActivity.this);
                    PreferenceUtil.getInstance(UserInfoActivity.this).putBoolean("ThirdLogin", false);
                    PreferenceUtil.getInstance(UserInfoActivity.this).putString("updatetime", "");
                    SharedpreferencesUtil.setTuiShong(this, "sbt_answerquestionsnotice", false);
                    SharedpreferencesUtil.setTuiShong(this, "sbt_noticekech", false);
                    HttpUtils.setICommonResult(UserInfoActivity.this);
                    // The actual password change is sent under TAG+"3"; its reply is handled in
                    // the TAG+"3" branch above.
                    HttpUtils.updateUserPsw(TAG + "3",
                            SharedpreferencesUtil.getUserName(UserInfoActivity.this)
                            , old_psw.getText().toString(),
                            new_psw.getText().toString()
                    );

                }

            }
            // Runs for every tagged result, so the progress dialog closes after each reply, even
            // while the avatar upload started under TAG+"1" is still pending.
            dismissProDialog();

        }
    }


}
