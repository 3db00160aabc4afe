/*
 * Sets up the player in onCreate but starts preparing only once a surface exists. surfaceCreated
 * attaches the display and, the first time only, resets the DRM server and calls prepareAsync. The
 * prepared listener enables the button and starts playback. Completion, onPause and the button
 * keep the label in step with the player's state, and the player is released when the screen is
 * destroyed.
 */
package com.symevel.ui;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.symevel.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.StudioUnitcornApplication;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;

/**
 * Plays the recording of a finished live class: the CC video named by the "videoId" extra, under
 * its "title" and "summary" extras. Playback starts once the video is prepared; the button pauses
 * and resumes it.
 */
public class LiveBackPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    private DWIjkMediaPlayer player;
    private TextView playButton;
    private boolean prepareStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_back_play);
        ((TextView) findViewById(R.id.live_back_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.live_back_summary)).setText(getIntent().getStringExtra("summary"));
        findViewById(R.id.live_back_back).setOnClickListener(v -> finish());
        playButton = findViewById(R.id.live_back_play);
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
                playButton.setText("播放");
            } else {
                player.start();
                playButton.setText("暂停");
            }
        });
        // Disabled until the video is prepared, so the click handler never calls isPlaying, start
        // or pause on a player that is not ready.
        playButton.setEnabled(false);

        player = new DWIjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            playButton.setEnabled(true);
            player.start();
            playButton.setText("暂停");
        });
        player.setOnCompletionListener(mp -> playButton.setText("播放"));
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled; the button keeps whatever state it had.
            showToast("视频播放失败");
            return true;
        });
        // The DRM port is set before the video info, ahead of any prepare.
        player.setDRMServerPort(StudioUnitcornApplication.getInstance().getDrmServerPort());
        player.setVideoPlayInfo(getIntent().getStringExtra("videoId"), "CC_USER_ID_PLACEHOLDER", getCCDesKeys(), null, this);
        ((SurfaceView) findViewById(R.id.live_back_surface)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
        // A surface made again after the screen comes back only gets the picture.
        if (!prepareStarted) {
            prepareStarted = true;
            // The application's DRM server is reset right before preparing, so it starts afresh
            // for this video.
            StudioUnitcornApplication.getInstance().getDRMServer().reset();
            player.prepareAsync();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the display is dropped; the player keeps its prepared state for the next surface.
        player.setDisplay(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing on leaving the screen, and updating the label with it, keeps the button and the
        // player in step. Playback resumes only through the button.
        if (player.isPlaying()) {
            player.pause();
            playButton.setText("播放");
        }
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
