/*
 * Shows a file passed in as intent extras and checks local storage to decide whether it is
 * downloaded, still downloading or absent, then lets the user open or download it. The button
 * label doubles as the state: refreshUi and the download callbacks set it, and the click handler
 * branches on it. Downloads go through the shared DownloadManager instance with this activity as
 * the listener, and its callbacks post view updates to the UI thread. Storage permission is
 * requested with code 257 and handled in onRequestPermissionsResult, which starts the same
 * download the button would.
 */
package com.example.weblibrary.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import base.BaseActivity;

import config.SdkConfig;

import util.DownloadManager;
import util.DownloadTask;
import util.LogUtil;
import util.MimeTypeUtil;
import util.PermissionUtil;
import util.StorageUtil;

public class KFFileDownloadActivity extends BaseActivity implements DownloadTask.Listener {

    public ImageView iconView;
    public TextView fileNameView;
    public TextView fileSizeView;
    public TextView stateView;
    public ProgressBar progressBar;
    public Button downloadButton;

    /**
     * Size in bytes reported by the sender, or 0 when the extra is absent. It is compared against
     * the local file length to decide whether the download is complete.
     */
    public long fileSize;
    public String fileUrl = "";
    public String fileName = "";
    /**
     * Computed in refreshUi under the SDK files folder and replaced in onDownloadComplete with the
     * path the downloader reports; both the download call and openFile use it.
     */
    public String localPath = "";

    @Override
    public int getBlackLayoutId() {
        // getIdentifier looks a resource up by name at runtime and returns 0 when no resource of
        // that name and type exists in the app package.
        return getResources().getIdentifier("activity_kf_file_download_black", "layout", getPackageName());
    }

    @Override
    public int getWhiteLayoutId() {
        return getResources().getIdentifier("activity_kf_file_download_white", "layout", getPackageName());
    }

    @Override
    public String getTitleText() {
        return "文件";
    }

    @Override
    public int getHeaderStyle() {
        return 0;
    }

    @Override
    public void bindViews() {
        iconView = findViewById(getResources().getIdentifier("iv_icon", "id", getPackageName()));
        fileNameView = findViewById(getResources().getIdentifier("tv_file_name", "id", getPackageName()));
        stateView = findViewById(getResources().getIdentifier("tv_state", "id", getPackageName()));
        fileSizeView = findViewById(getResources().getIdentifier("tv_file_size", "id", getPackageName()));

        progressBar = findViewById(getResources().getIdentifier("progress_bar", "id", getPackageName()));
        downloadButton = findViewById(getResources().getIdentifier("btn", "id", getPackageName()));
    }

    @Override
    public void readIntent() {
        Intent intent = getIntent();

        // fileUrl is also the key checked in the DownloadManager task map in refreshUi.
        fileUrl = intent.getStringExtra("file_url");
        LogUtil.d("intent file_url: " + fileUrl);

        fileName = intent.getStringExtra("file_name");
        LogUtil.d("intent file_name: " + fileName);

        fileSize = intent.getLongExtra("file_size", 0);
        LogUtil.d("intent file_size: " + fileSize);
    }

    @Override
    public void refreshUi() {
        // Needs fileName set by readIntent and the views found by bindViews before it runs.
        String path = fileName;
        LogUtil.d("path: " + path);

        // Suffixes are matched on the lowercased name, so case is ignored. A name with no listed
        // suffix keeps the fileunknown icon.
        String lowerCaseName = path.toLowerCase();
        int iconId = getResources().getIdentifier("fileunknown", "mipmap", getPackageName());
        if (lowerCaseName.endsWith(".txt")) {
            iconId = getResources().getIdentifier("type_txt", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".doc") || lowerCaseName.endsWith(".docx")) {
            iconId = getResources().getIdentifier("type_doc", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".xls") || lowerCaseName.endsWith(".xlsx")) {
            iconId = getResources().getIdentifier("type_xls", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".ppt") || lowerCaseName.endsWith(".pptx")) {
            iconId = getResources().getIdentifier("type_ppt", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".pdf") || lowerCaseName.endsWith(".pdfx")) {
            iconId = getResources().getIdentifier("type_pdf", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".zip") || lowerCaseName.endsWith(".zipx")) {
            iconId = getResources().getIdentifier("compressed", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".amr") || lowerCaseName.endsWith(".mp3") || lowerCaseName.endsWith(".wav")) {
            iconId = getResources().getIdentifier("type_voice", "mipmap", getPackageName());
        } else if (lowerCaseName.endsWith(".mp4") || lowerCaseName.endsWith(".avi") || lowerCaseName.endsWith(".rmvb")
                || lowerCaseName.endsWith(".asf") || lowerCaseName.endsWith(".wmv") || lowerCaseName.endsWith(".flv")
                || lowerCaseName.endsWith(".mov")) {
            iconId = getResources().getIdentifier("type_video", "mipmap", getPackageName());
        }
        LogUtil.d("iconId: " + iconId);
        iconView.setImageResource(iconId);

        fileNameView.setText(fileName);

        // Each step divides by 1024 and stops at the first unit whose value is below 1, rounding
        // to two places half-up. For 1536 bytes, kiloBytes is 1.5 and megaBytes about 0.0015,
        // giving "1.50K". For 3145728 bytes the result is "3.00M", and 500 bytes stays in bytes as
        // "500.0B".
        double kiloBytes = fileSize / 1024.0;
        if (kiloBytes < 1) {
            fileSizeView.setText((double) fileSize + "B");
        } else {
            double megaBytes = kiloBytes / 1024;
            if (megaBytes < 1) {
                // Going through Double.toString makes the BigDecimal start from the shortest
                // decimal form of the double rather than its exact binary value.
                BigDecimal result = new BigDecimal(Double.toString(kiloBytes));
                result = result.setScale(2, RoundingMode.HALF_UP);
                fileSizeView.setText(result.toPlainString() + "K");
            } else {
                double gigaBytes = megaBytes / 1024;
                if (gigaBytes < 1) {
                    BigDecimal result = new BigDecimal(Double.toString(megaBytes));
                    result = result.setScale(2, RoundingMode.HALF_UP);
                    fileSizeView.setText(result.toPlainString() + "M");
                } else {
                    double teraBytes = gigaBytes / 1024;
                    if (teraBytes < 1) {
                        BigDecimal result = new BigDecimal(Double.toString(gigaBytes));
                        result = result.setScale(2, RoundingMode.HALF_UP);
                        fileSizeView.setText(result.toPlainString() + "G");
                    } else {
                        BigDecimal result = new BigDecimal(teraBytes);
                        result = result.setScale(2, RoundingMode.HALF_UP);
                        fileSizeView.setText(result.toPlainString() + "T");
                    }
                }
            }
        }

        // Downloads are kept under the storage path in 53SDK/files.
        File filesDir = new File(StorageUtil.getStoragePath(this)
                + File.separator + "53SDK"
                + File.separator + "files");
        File target = new File(filesDir, fileName);
        // If fileName has path parts that lead out of filesDir, such as "../a.pdf", only its last
        // name component is kept, so the target becomes filesDir/a.pdf.
        if (!isInsideFolder(filesDir, target)) {
            target = new File(filesDir, new File(fileName).getName());
        }
        localPath = target.getPath();

        LogUtil.d("localPath: " + localPath);

        File f = new File(localPath);
        if (f.exists()) {
            LogUtil.d("文件存在: " + localPath);
            long file_size = f.length();
            LogUtil.d("download file_size: " + file_size);
            // a local file up to 2 bytes larger than the reported size counts as complete
            if (fileSize == file_size || fileSize == file_size - 2) {
                downloadButton.setText("打开");
                stateView.setText("已下载");
            } else {
                // A shorter local file counts as in progress only while DownloadManager still
                // holds a task for this URL; otherwise it is offered for download again. Disabling
                // the button keeps clicks out until a callback enables it again.
                if (fileSize > file_size && DownloadManager.Holder.INSTANCE.tasks.containsKey(fileUrl)) {
                    downloadButton.setEnabled(false);
                    downloadButton.setText("正在下载");
                    stateView.setText("下载中");
                } else {
                    downloadButton.setText("下载");
                    stateView.setText("未下载");
                }
            }
        } else {
            LogUtil.d("文件不存在: " + localPath);
            downloadButton.setText("下载");
            stateView.setText("未下载");
        }
    }

    @Override
    public void setClickListener() {
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Because the handler branches on the label text, these strings must match exactly
                // the labels set in refreshUi and the callbacks. The "正在下载" label matches no
                // branch, so clicks during a download do nothing.
                if ("打开".equals(downloadButton.getText().toString())) {
                    openFile();
                } else if ("下载".equals(downloadButton.getText().toString())
                        || "重新下载".equals(downloadButton.getText().toString())) {
                    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    if (PermissionUtil.hasPermission(KFFileDownloadActivity.this, permission)) {
                        // The button is disabled before the download starts, so a second tap
                        // cannot start the same download twice.
                        downloadButton.setEnabled(false);
                        DownloadManager.Holder.INSTANCE.download(fileUrl, localPath, KFFileDownloadActivity.this);
                        progressBar.setVisibility(View.VISIBLE);
                        stateView.setText("正在下载");
                        downloadButton.setText("正在下载");
                    } else {
                        // 257 must match the request code checked in onRequestPermissionsResult.
                        PermissionUtil.requestPermission(KFFileDownloadActivity.this, 257, permission);
                    }
                }
            }
        });
    }

    @Override
    public void onDownloadProgress(final int progress, long fileSize) {
        // Views may only be changed on the main thread, so the update is posted through
        // runOnUiThread whatever thread calls the listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    @Override
    public void onDownloadComplete(String localFilePath) {
        // Stored before the UI update is posted, so openFile uses the path the downloader actually
        // wrote to.
        localPath = localFilePath;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                stateView.setText("已下载");
                downloadButton.setEnabled(true);
                downloadButton.setText("打开");
            }
        });
    }

    @Override
    public void onDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                stateView.setText("文件下载失败，请检查网络");
                downloadButton.setEnabled(true);
                // The "重新下载" label is accepted by the click handler as a new download request.
                downloadButton.setText("重新下载");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator
     * keeps a sibling folder such as "files2" from matching "files". Any IOException counts as
     * outside the folder.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 打开文件
     */
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String suffix = "";
        int dotIndex;
        // The suffix is the text after the last dot of localPath; an empty path or a path with no
        // dot leaves it empty.
        if (!TextUtils.isEmpty(localPath) && (dotIndex = localPath.lastIndexOf('.')) > -1) {
            suffix = localPath.substring(dotIndex + 1);
        }
        String mType = MimeTypeUtil.MIME_TYPES.get(suffix);
        if (mType == null) {
            mType = "*/*";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, SdkConfig.fileProviderAuthority, new File(localPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mType);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(localPath)), mType);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 257) {
            boolean isAllGranted = true;
            // Any result that is not granted stops the loop and leads to the hint toast below
            // instead of a download.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                downloadButton.setEnabled(false);
                DownloadManager.Holder.INSTANCE.download(fileUrl, localPath, KFFileDownloadActivity.this);
                progressBar.setVisibility(View.VISIBLE);
                stateView.setText("正在下载");
                downloadButton.setText("正在下载");
            } else {
                Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
