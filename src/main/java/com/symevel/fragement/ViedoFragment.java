/*
 * Shows a video view in a fragment, bound to the Player passed at construction. onCreateView sets
 * the player's rate to normal, then hands it the view in default render mode and turns taps into a
 * local SHOW_HIDE_CONTROL broadcast. The onJoin, onMic and onIdcList methods have empty bodies.
 */
package com.symevel.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symevel.R;
import com.symevel.ui.LivePlayerActivity;
import com.gensee.entity.PingEntity;
import com.gensee.player.Player;
import com.gensee.player.VideoRate;
import com.gensee.view.GSVideoView;

import java.util.List;

public class ViedoFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private GSVideoView mGSViedoView;
    private Player mPlayer;

    /**
     * Kept for framework recreation; mPlayer is then null, so no rate is set and no view is bound.
     */
    public ViedoFragment() {
    }

    public ViedoFragment(Player player) {
        mPlayer = player;
    }

    /**
     * Only valid once onCreateView has assigned mView.
     */
    public void setViewState(int state) {
        mView.setVisibility(state);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imviedo, null);

        if (mPlayer != null) {
            initRateSelectView();
        }

        mGSViedoView = mView.findViewById(R.id.imvideoview);
        mGSViedoView.setOnClickListener(this);
        // 渲染视频模式
        mGSViedoView.renderDefault();
        if (mPlayer != null) {
            mPlayer.setGSVideoView(mGSViedoView);
        }
        mGSViedoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LivePlayerActivity.SHOW_HIDE_CONTROL);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });
        return mView;
    }


    public void setReset() {
        // Frees the view's cached drawing bitmap; the view itself stays in place.
        mGSViedoView.destroyDrawingCache();
    }

    // 设置视频画面显示或隐藏
    public void setVideoViewVisible(boolean bVisible) {
        // Does nothing while the fragment is not added; GONE, unlike INVISIBLE, also frees the
        // view's layout space.
        if (isAdded()) {
            if (bVisible) {
                mGSViedoView.setVisibility(View.VISIBLE);
            } else {
                mGSViedoView.setVisibility(View.GONE);
            }
        }
    }

    private void initRateSelectView() {
        // Passes no callback, so the result of the switch is not observed here.
        mPlayer.switchRate(VideoRate.RATE_NORMAL, null);
    }

    @Override
    public void onClick(View v) {

    }

    public void onIdcList(List<PingEntity> pingEntities) {

    }

    public void onJoin(boolean joinSuccess) {

    }

    public void onMicOpened(int inviteMediaType) {

    }

    public void onMicColesed() {

    }
}
