/*
 * Shows three download lists and a cancel button, all handled by one click listener. A tap on pdf,
 * video or audio starts the matching downloaded-items screen, and every tap then closes this
 * chooser.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedAudioActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedJiangyiActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedVideoActivity;

/**
 * Asks which downloads to look at, handouts (PDF), videos or audios, and opens that list.
 */
public class AudioOrVideoOrPdfChooseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_video_pdf_choose);
        // The activity itself listens to all four buttons, so onClick tells them apart by view id.
        findViewById(R.id.choose_pdf).setOnClickListener(this);
        findViewById(R.id.choose_video).setOnClickListener(this);
        findViewById(R.id.choose_audio).setOnClickListener(this);
        findViewById(R.id.choose_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_pdf) {
            startActivity(new Intent(this, DownloadedJiangyiActivity.class));
        } else if (v.getId() == R.id.choose_video) {
            startActivity(new Intent(this, DownloadedVideoActivity.class));
        } else if (v.getId() == R.id.choose_audio) {
            startActivity(new Intent(this, DownloadedAudioActivity.class));
        }
        // Runs for every button, cancel included, so the chooser does not stay behind the list it
        // opened; cancel only reaches this line.
        finish();
    }
}
