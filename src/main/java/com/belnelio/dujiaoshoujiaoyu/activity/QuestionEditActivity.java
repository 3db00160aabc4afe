/*
 * Lets a user write a question with a title, content, a reward score and up to three pictures,
 * then submits it. Pictures come from the camera (request 3201) or the gallery (3202) and are
 * copied into a temp folder under the app's external Pictures directory. They are shown as scaled
 * thumbnails in three slots and tracked in the parallel lists fileList and picnames, whose
 * positions 0 to 2 match slots 1 to 3. Submission runs in two stages through HttpUtils:
 * askquestion sends the text and the comma-joined picture names, and only when getCoomonResult
 * sees code "1" does upLoadPic recompress and send each picture, counting successes in
 * hasUploadSuces. The fields selIndex and isRechooseOrCaptcher carry a replace request from the
 * slot dialog across the camera or gallery round trip into onActivityResult.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates QuestionEditActivityPermissionsDispatcher from these
 * annotations; that class is called below for the camera permission request and its result.
 */
@RuntimePermissions
public class QuestionEditActivity extends BaseActivity implements HttpUtils.ICommonResult {

    View back_iv, back_tv;
    TextView tollbar_title, question_myscore_tv, question_usescore_tv;
    EditText question_titlle_et, question_content_et;
    ImageView question_photo_iv, question_photo_iv2, question_photo_iv3;
    Button ask_question_btn;
    /**
     * cent starts at "20" to match the first choice in showSelectScore; picname is rebuilt on each
     * submit and also reused as a scratch value in onActivityResult.
     */
    private String subjectid = "", myscore = "", cent = "20", picname = "";
    /**
     * Kept in step with fileList by every insert and delete, holding a full path for camera
     * pictures and a bare file name for gallery pictures; submission reads names from fileList,
     * not from this list.
     */
    private List<String> picnames = null;
    /**
     * Timestamp that names the camera temp file; onActivityResult rebuilds the file name from it,
     * and a value of 0 produces the "0tiwen" name that toSubQuestion rejects.
     */
    private long photoCreateTime = 0;
    private File tempFile = null;
    /**
     * Local copies of the chosen pictures, at most three, in slot order.
     */
    private List<File> fileList = null;
    /**
     * Single listener for all clickable views, dispatching on view id; each picture slot passes
     * its 1-based slot number to showSelectPic.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.question_usescore_tv) {
                showSelectScore();
            } else if (v.getId() == R.id.question_photo_iv) {
                showSelectPic(1);
            } else if (v.getId() == R.id.question_photo_iv2) {
                showSelectPic(2);
            } else if (v.getId() == R.id.question_photo_iv3) {
                showSelectPic(3);
            } else if (v.getId() == R.id.ask_question_btn) {
                hideSoftWare();
                toSubQuestion();
            }
        }
    };
    /**
     * Counts successful picture uploads; the success dialog shows when it equals fileList.size(),
     * and a failed upload resets it to 0.
     */
    int hasUploadSuces = 0;

    /**
     * 1-based slot being replaced, or 0 to append the next picture after the others.
     */
    private int selIndex = 0;
    /**
     * Set when the user chose to retake or re-pick a filled slot, so onActivityResult first
     * removes that slot's entry; it is cleared on every result.
     */
    private boolean isRechooseOrCaptcher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        tollbar_title = findViewById(R.id.tollbar_title);
        question_titlle_et = findViewById(R.id.question_titlle_et);
        question_content_et = findViewById(R.id.question_content_et);
        question_myscore_tv = findViewById(R.id.question_myscore_tv);
        question_usescore_tv = findViewById(R.id.question_usescore_tv);
        question_photo_iv = findViewById(R.id.question_photo_iv);
        ask_question_btn = findViewById(R.id.ask_question_btn);
        question_photo_iv2 = findViewById(R.id.question_photo_iv2);
        question_photo_iv3 = findViewById(R.id.question_photo_iv3);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
        question_usescore_tv.setOnClickListener(onClickListener);
        question_photo_iv.setOnClickListener(onClickListener);
        question_photo_iv2.setOnClickListener(onClickListener);
        question_photo_iv3.setOnClickListener(onClickListener);
        ask_question_btn.setOnClickListener(onClickListener);
        fileList = new ArrayList<File>();
        picnames = new ArrayList<String>();
        tollbar_title.setText("问题编辑");
        subjectid = getIntent().getStringExtra("subjectid");
        // The caller passes myscore as an int extra; a missing extra shows 0.
        myscore = "" + getIntent().getIntExtra("myscore", 0);
        question_myscore_tv.setText(myscore);
        // Registers this activity as the HttpUtils result callback; toSubQuestion and upLoadPic
        // register it again before sending.
        HttpUtils.setICommonResult(this);
    }

    /**
     * Requires a non-empty title and content, focusing the first empty field, then joins the
     * picture names and sends the question; the reply comes back to getCoomonResult under the tag
     * ending in "1".
     */
    public void toSubQuestion() {
        if (TextUtils.isEmpty(question_titlle_et.getText().toString())) {
            showToast("请先输入问题的标题");
            question_titlle_et.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(question_content_et.getText().toString())) {
            showToast("请先输入问题的内容");
            question_content_et.requestFocus();
            return;
        }
        showProDialog();
        HttpUtils.setICommonResult(this);
        picname = "";
        // Names are joined with a leading comma that is then cut off: files a.jpeg and b.jpeg give
        // ",a.jpeg,b.jpeg" and then "a.jpeg,b.jpeg"; with no files picname stays empty.
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                picname += "," + file.getName();
            }
            if (picname.contains(","))
                picname = picname.substring(1, picname.length());
        }
        // A name starting with "0tiwen" comes from a temp file named while photoCreateTime was 0,
        // so the submit is stopped before any request is sent.
        if (picname.contains("0tiwen")) {
            if (picname.indexOf("0tiwen") == 0 || picname.contains(",0tiwen")) {
                showToast("图片选择出错，请重新选择");
                return;
            }
        }
        // Sends the user name from shared preferences, the subject, title, content, chosen score
        // and joined picture names, plus two empty trailing arguments.
        HttpUtils.askquestion(getClass().getName() + "1", SharedpreferencesUtil.getUserName(QuestionEditActivity.this), subjectid, question_titlle_et.getText().toString(), question_content_et.getText().toString(), cent, picname, "", "");
    }


    /**
     * Opens the camera when CAMERA is already granted; otherwise the explanation dialog is shown
     * instead of the camera.
     */
    private void openCamera() {
        if (!isHasPermiss(Manifest.permission.CAMERA)) {
            OnPermissionDenied();
        } else {
            startCamera();
        }
    }

    /**
     * The generated dispatcher runs this once CAMERA is granted; its body is empty, so a grant
     * opens nothing by itself.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void getCameraMethod() {

    }

    /**
     * 相机权限被拒绝时提示并可重新申请
     */
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void OnPermissionDenied() {
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setText("申请相机权限 如您拒绝后,您可能无法从相册获取图片或者拍照上传问题图片!");
        builder.setPositive("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests CAMERA through the generated dispatcher, which calls getCameraMethod
                // when the permission is granted.
                QuestionEditActivityPermissionsDispatcher.getCameraMethodWithPermissionCheck(QuestionEditActivity.this);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so the dispatcher can route to getCameraMethod or
        // OnPermissionDenied.
        QuestionEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates an empty temp file named from the current time, then asks a camera app to write the
     * photo into it; onActivityResult finds the file again under request code 3201.
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/ixdedex" + "/temp");
        if (!f.exists() || !f.isDirectory())
            f.mkdirs();
        photoCreateTime = System.currentTimeMillis();

        tempFile = new File(f, photoCreateTime + "tiwen.jpeg");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".mfileprovider", tempFile);

        } else {
            fileUri = Uri.fromFile(tempFile);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 3201);
    }

    /**
     * Lets the user pick an image from the media store; the chosen URI returns under request code
     * 3202.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 3202);
    }

    /**
     * 复制单个文件
     *
     * @param oldFile 原文件
     * @param newFile 复制后的文件
     */
    private void copyFile(File oldFile, File newFile) throws IOException {
        if (!oldFile.exists()) { //文件不存在时
            return;
        }
        FileInputStream fis = new FileInputStream(oldFile);
        FileChannel inC = fis.getChannel();
        FileOutputStream fos = new FileOutputStream(newFile);
        FileChannel outC = fos.getChannel();
        if (outC != null && inC != null) {
            // Copies the whole source in one channel transfer, written from position 0 of the
            // target.
            outC.transferFrom(inC, 0, inC.size());
        }
        if (inC != null) {
            inC.close();
        }

        if (outC != null) {
            outC.close();
        }

    }

    /** Keeps a taken or chosen picture in the replaced slot's place, or after the others. */
    private void keepPicture(int replaceAt, String name, File file) {
        // replaceAt is a list index from onActivityResult, or -1 to append; replacing slot 2, for
        // example, inserts at index 1, back where the removed entry was.
        if (replaceAt >= 0) {
            picnames.add(replaceAt, name);
            fileList.add(replaceAt, file);
        } else {
            picnames.add(name);
            fileList.add(file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed result returns here only when three pictures are
        // already held. Otherwise it continues and stops later when the file cannot be decoded.
        if (resultCode != RESULT_OK) {
            isRechooseOrCaptcher = false;
            if (fileList.size() > 2) {
                return;
            }
        }
        int replaceAt = -1;
        if (isRechooseOrCaptcher) {
            // Turns the 1-based slot into a list index (slot 2 is index 1), removes that entry
            // only if it exists, and remembers the index so the new picture goes back in the same
            // place.
            if (fileList != null && fileList.size() > selIndex - 1 && selIndex - 1 >= 0) {
                fileList.remove(selIndex - 1);
                replaceAt = selIndex - 1;
            }
            if (picnames != null && picnames.size() > selIndex - 1 && selIndex - 1 >= 0)
                picnames.remove(selIndex - 1);
        }

        isRechooseOrCaptcher = false;
        if (requestCode == 3201) {//拍照上传
            // Decodes bounds only at first, so the image size is read without loading pixels.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            File f = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/ixdedex" + "/temp");
            // If the temp path exists but is not a directory, it is deleted and the folder
            // recreated.
            if (!f.isDirectory()) {
                f.delete();
                f.mkdirs();
            }
            // The file is rebuilt from photoCreateTime, which names the same file startCamera
            // handed to the camera as long as that field still holds its value.
            tempFile = new File(f, photoCreateTime + "tiwen.jpeg");
            if (!tempFile.exists()) {
                return;
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(tempFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sampling aims at a 150x300 thumbnail, and the larger of width/150 and height/300
            // wins if it is above 1. A 3000x4000 photo gives ww 20 and hh 13, so scale is 20; a
            // 120x200 image gives 0 and 0, so scale stays 1. The decoder rounds the value down to
            // a power of two.
            int scale = 1;
            int ww = options.outWidth / 150;
            int hh = options.outHeight / 300;
            if (hh > ww) {
                if (hh > 1)
                    scale = hh;
            } else {
                if (ww > 1)
                    scale = ww;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
            if (bitmap == null)
                return;
            // Identity matrix, so the redrawn bitmap keeps the decoded size and orientation.
            Matrix matrix = new Matrix();

            // recreate the new Bitmap
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Camera pictures are recorded in picnames by full path.
            picname = tempFile.getAbsolutePath();
            keepPicture(replaceAt, picname, tempFile);
            // Broadcasts a media scan for the new file.
            galleryAddPic(tempFile.getAbsolutePath());
            // A replace shows the new thumbnail in the chosen slot and resets selIndex to 0.
            if (selIndex != 0) {
                if (selIndex == 1) {
                    question_photo_iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else if (selIndex == 2) {
                    question_photo_iv2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    question_photo_iv3.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                selIndex = 0;
                return;
            }
            // For an append, the new list size says which slot got the picture: size 1 fills slot
            // 1 and reveals slot 2, size 2 fills slot 2 and reveals slot 3, and any larger size
            // fills slot 3.
            if (fileList.size() == 1) {
                question_photo_iv2.setVisibility(View.VISIBLE);
                question_photo_iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else if (fileList.size() == 2) {
                question_photo_iv2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                question_photo_iv3.setVisibility(View.VISIBLE);
            } else {
                question_photo_iv3.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        } else if (requestCode == 3202) {
            // Without a returned URI there is nothing to copy, so the result is dropped.
            if (data == null || data.getData() == null)
                return;
            Uri uri = data.getData();
            // Reads the file system path of the picked image from the media store's DATA column.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            File f = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/ixdedex" + "/temp");
            if (!f.isDirectory()) {
                f.delete();
                f.mkdirs();
            }
            // Each gallery pick gets a fresh timestamped copy, and an existing file of that name
            // is deleted first.
            photoCreateTime = System.currentTimeMillis();
            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/ixdedex" + "/temp/" + photoCreateTime + "tiwen.jpeg");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
            }
            // The picture is copied into the app's temp folder, so the later recompression in
            // upLoadPic rewrites the copy, not the user's original.
            File file = new File(filePath);
            try {
                copyFile(file, tempFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gallery pictures are recorded in picnames by file name only.
            picname = tempFile.getName();
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            // Uses the same 150x300 thumbnail sampling as the camera branch.
            BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
            int scale = 1;
            int ww = options.outWidth / 150;
            int hh = options.outHeight / 300;
            if (hh > ww) {
                if (hh > 1)
                    scale = hh;
            } else {
                if (ww > 1)
                    scale = ww;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            String iPath = tempFile.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();

            // recreate the new Bitmap
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // From here on the gallery branch adds and shows the picture just as the camera branch
            // does.
            keepPicture(replaceAt, picname, tempFile);
            galleryAddPic(tempFile.getAbsolutePath());
            if (selIndex != 0) {
                if (selIndex == 1) {
                    question_photo_iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else if (selIndex == 2) {
                    question_photo_iv2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    question_photo_iv3.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                selIndex = 0;
                return;
            }
            if (fileList.size() == 1) {
                question_photo_iv2.setVisibility(View.VISIBLE);
                question_photo_iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else if (fileList.size() == 2) {
                question_photo_iv2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                question_photo_iv3.setVisibility(View.VISIBLE);
            } else {
                question_photo_iv3.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }


    /**
     * Recompresses each kept picture in place and sends it as its own upload request, each reply
     * reaching getCoomonResult under a tag ending in "2"; with no pictures it shows the success
     * dialog directly.
     */
    private void upLoadPic() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (fileList != null && fileList.size() > 0) {
            for (int k = 0; k < fileList.size(); k++) {
                File f = fileList.get(k);
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                int scale = 1;
                // Upload sampling aims at 690x1050: a 3000x4000 photo gives ww 4 and hh 3, so
                // scale is 4; a 1000x1500 image gives 1 and 1, so scale stays 1.
                int ww = options.outWidth / 690;
                int hh = options.outHeight / 1050;
                if (hh > ww) {
                    if (hh > 1)
                        scale = hh;
                } else {
                    if (ww > 1)
                        scale = ww;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;
                Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                File file = fileList.get(k);

                FileOutputStream out = null;
                try {
                    // Overwrites the same file with an 80-quality JPEG of the scaled bitmap, so
                    // fileList still points at what is sent.
                    out = new FileOutputStream(file);
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write returns from upLoadPic, so no later pictures are sent.
                    return;
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Each picture goes in a one-element list, so fileList.size() requests are made in
                // total, which matches the count getCoomonResult waits for.
                List<File> files = new ArrayList<File>();

                files.add(file);
                HttpUtils.setICommonResult(QuestionEditActivity.this);
                HttpUtils.subPic(getClass().getName() + "2", files, "QuestionEditActivity");
            }

        } else {
            dismissProDialog();
            new SuperDialog.Builder(QuestionEditActivity.this).setCanceledOnTouchOutside(false).setMessage("提交成功").setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).build();
        }
    }

    /**
     * Offers four reward scores; the choice sets both the label and cent, which toSubQuestion
     * sends.
     */
    public void showSelectScore() {
        List<String> scores = new ArrayList<String>();
        scores.add("20分");
        scores.add("30分");
        scores.add("40分");
        scores.add("50分");
        new SuperDialog.Builder(QuestionEditActivity.this).setCanceledOnTouchOutside(false).setItems(scores, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 3 map to 20, 30, 40 and 50; cancelling leaves cent unchanged.
                switch (position) {
                    case 0:
                        question_usescore_tv.setText("20分");
                        cent = "20";
                        break;
                    case 1:
                        question_usescore_tv.setText("30分");
                        cent = "30";
                        break;
                    case 2:
                        question_usescore_tv.setText("40分");
                        cent = "40";
                        break;
                    case 3:
                        question_usescore_tv.setText("50分");
                        cent = "50";
                        break;

                }
            }
        }).setNegativeButton("取消", null).setCancelable(true).build();
    }

    /**
     * index is the 1-based slot. A slot past the number of held pictures offers a new photo or a
     * gallery pick, and a filled slot offers retake, re-pick or delete.
     */
    public void showSelectPic(final int index) {
        // With two pictures held, slot 3 (index 3 greater than size 2) opens the add dialog, while
        // slots 1 and 2 open the edit dialog.
        if (fileList.size() < index) {
            String[] pops = {"拍照", "从相册选择"};
            new SuperDialog.Builder(QuestionEditActivity.this).setTitle("请选择上传图片途径", 0xff007aff).setCanceledOnTouchOutside(false).setItems(pops, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Appending, so onActivityResult places the picture by list size.
                    selIndex = 0;
                    if (position == 0) {
                        openCamera();
                    } else if (position == 1) {
                        openGallery();
                    }
                }
            }).setNegativeButton("取消", null).setCancelable(true).build();
        } else {
            String[] pops = {"重新拍照", "重新从相册选择", "删除"};
            new SuperDialog.Builder(QuestionEditActivity.this).setTitle("请选择操作", 0xff007aff).setCanceledOnTouchOutside(false).setItems(pops, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Remembers the slot so onActivityResult can remove that entry and insert the
                    // replacement at its place.
                    selIndex = index;
                    if (position == 0) {
                        isRechooseOrCaptcher = true;
                        openCamera();
                    } else if (position == 1) {
                        isRechooseOrCaptcher = true;
                        openGallery();
                    } else if (position == 2) {
                        // Delete removes the entry at index minus 1 and shifts later thumbnails
                        // one slot left, putting the add_pic placeholder in the freed last slot.
                        if (fileList == null)
                            return;
                        // With three pictures all slots stay visible; deleting slot 1 moves slots
                        // 2 and 3 down into 1 and 2.
                        if (fileList.size() == 3) {
                            if (index == 1) {
                                question_photo_iv.setBackgroundDrawable(question_photo_iv2.getBackground());
                                question_photo_iv2.setBackgroundDrawable(question_photo_iv3.getBackground());
                                question_photo_iv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_pic));

                                fileList.remove(0);
                                if (picnames != null && picnames.size() > 2) {
                                    picnames.remove(0);
                                }
                            } else if (index == 2) {
                                question_photo_iv2.setBackgroundDrawable(question_photo_iv3.getBackground());
                                question_photo_iv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_pic));
                                fileList.remove(1);
                                if (picnames != null && picnames.size() > 2) {
                                    picnames.remove(1);
                                }
                            } else if (index == 3) {
                                question_photo_iv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_pic));
                                fileList.remove(2);
                                if (picnames != null && picnames.size() > 2) {
                                    picnames.remove(2);
                                }
                            }
                        } else if (fileList.size() == 2) {
                            // After deleting one of two pictures only one remains, so slot 2
                            // becomes the add placeholder and slot 3 is hidden.
                            question_photo_iv3.setVisibility(View.GONE);
                            if (index == 1) {
                                question_photo_iv.setBackgroundDrawable(question_photo_iv2.getBackground());
                                question_photo_iv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_pic));
                                fileList.remove(0);
                                if (picnames != null && picnames.size() > 1) {
                                    picnames.remove(0);
                                }
                            } else if (index == 2) {
                                question_photo_iv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_pic));
                                fileList.remove(1);
                                if (picnames != null && picnames.size() > 1) {
                                    picnames.remove(1);
                                }
                            }
                        } else if (fileList.size() == 1) {
                            // Deleting the only picture leaves slot 1 as the placeholder and hides
                            // the other two slots.
                            question_photo_iv2.setVisibility(View.GONE);
                            question_photo_iv3.setVisibility(View.GONE);
                            if (index == 1) {
                                question_photo_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_pic));
                                fileList.remove(0);
                                if (picnames != null && picnames.size() > 0) {
                                    picnames.remove(0);
                                }
                            }
                        }

                    }
                }
            }).setNegativeButton("取消", null).setCancelable(true).build();
        }
    }

    /**
     * Asks the media scanner to index the file so it shows in gallery apps.
     */
    private void galleryAddPic(String mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

    }

    /**
     * Handles replies for both stages; tags that do not contain this class name belong to other
     * screens and are ignored.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        if (tag.contains(getClass().getName())) {
            if (commonResult != null) {
                if (commonResult != null) {
                    String code = commonResult.getCode();
                    String res = commonResult.getData();
                    String msg = commonResult.getMessage();
                    // Appending the int 1 yields the same string as the "1" tag used for
                    // askquestion; code "1" means success.
                    if (tag.equals(getClass().getName() + 1)) {
                        if (code.equals("1")) {
                            // The question was accepted, so the pictures are sent; the progress
                            // dialog is dismissed right after the requests are started.
                            upLoadPic();
                            dismissProDialog();
                        } else {
                            showToast("提交失败,请检查图片或重新选择");
                            dismissProDialog();
                        }
                    } else {
                        // Any other tag is a picture upload reply; with three pictures the dialog
                        // appears on the third success.
                        if (code.equals("1")) {
                            hasUploadSuces++;
                            if (hasUploadSuces == fileList.size()) {
                                dismissProDialog();
                                new SuperDialog.Builder(QuestionEditActivity.this).setTitle("提交成功", getResources().getColor(R.color.textcolor_blue)).setMessage("请耐心等待教务老师的回答").setNegativeButton("关闭", new SuperDialog.OnClickNegativeListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).setCancelable(false).build();
                            }
                        } else {
                            // A failed picture resets the count to 0 and reports the failure.
                            hasUploadSuces = 0;
                            dismissProDialog();
                            showToast("提交失败");
                        }
                    }
                }
            }
        }

    }
}
