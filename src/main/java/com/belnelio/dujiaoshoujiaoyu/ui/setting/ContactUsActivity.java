/*
 * Shows a contact screen in which two rows dial phone numbers taken from string resources. A long
 * press on the QR image offers to save the bundled QR drawable as a JPEG. saveFile writes the
 * bitmap into SAVE_PIC_PATH and broadcasts a media scan so the picture appears in the gallery,
 * reporting the outcome with a toast.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ContactUsActivity extends BaseActivity {
    TextView tollbar_title;
    TextView back_tv;
    ImageView back_iv;
    /**
     * 存储文件的地址
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState()
            .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? android.os.Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    ImageView qr_iv;
    View apply_view, consult_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        qr_iv = findViewById(R.id.qr_iv);
        apply_view = findViewById(R.id.apply_view);
        consult_view = findViewById(R.id.consult_view);
        back_tv = (TextView) findViewById(R.id.back_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);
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

        apply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhoneNumber(ContactUsActivity.this, getResources().getString(R.string.apply_number));
            }
        });
        consult_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhoneNumber(ContactUsActivity.this, getResources().getString(R.string.consult_number));
            }
        });
        qr_iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog asks before anything is written; the cancel button has a null
                // listener, so it only closes the dialog.
                new SuperDialog.Builder(ContactUsActivity.this).setRadius(10)
                        .setMessage("是否保存到本地？").setPositiveButton("保存", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = BitmapFactory.decodeResource(ContactUsActivity.this.getResources(),
                                R.drawable.qrcode);
                        // SAVE_PIC_PATH is fixed when the class loads: the external storage root
                        // if storage was mounted then, otherwise the hard-coded fallback path.
                        saveFile(bitmap, "qr_code.jpg", SAVE_PIC_PATH);
                    }
                }).setNegativeButton("取消",null).build();

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        tollbar_title.setText("联系我们");
    }

    /**
     * Returns true after the file is written and the scan broadcast is sent. On any IOException it
     * shows a toast and returns false.
     */
    public boolean saveFile(Bitmap bm, String fileName, String path) {
        try {
            File dirFile = new File(path);
            // If the directory cannot be created, the file steps below throw an IOException and
            // the method returns false.
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            File file = new File(path, fileName);
            // An existing file is reused, and FileOutputStream truncates it, so a second save
            // overwrites the earlier picture.
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // JPEG at quality 80 of 100. The finally block closes the stream even if compress
                // or flush throws.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            //发送广播，更新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast is sent only after the stream is closed, so the scanner sees the
            // finished file.
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
        } catch (IOException e) {
            showToast("保存失败");
            return false;
        }
        showToast("保存成功");
        return true;
    }

}
