/*
 * Shows a document view in a fragment, bound to the Player passed at construction. onCreateView
 * inflates the layout, hands the view to the player and maps a single tap to a local
 * SHOW_HIDE_CONTROL broadcast. Later lifecycle callbacks forward resume and pause to the view, and
 * onDestroy frees the view and releases the player.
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
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;

public class DocFragment extends Fragment {
    private View mView;
    private GSDocViewGx mGlDocView;
    private Player mPlayer;

    /**
     * The fragment owns this player and releases it in onDestroy.
     */
    public DocFragment(Player player) {
        mPlayer = player;
    }

    /**
     * After the framework recreates the fragment, mPlayer is null, so the document view is never
     * bound to a player.
     */
    public DocFragment() {
    }

    /**
     * Call only after onCreateView has set mView; state is a View visibility constant such as
     * View.GONE.
     */
    public void setViewState(int state) {
        mView.setVisibility(state);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imdoc, null);
        mGlDocView = mView.findViewById(R.id.imGlDocView);

        mGlDocView.showAdaptViewWidthAlignTop();
        if (mPlayer != null) {
            mPlayer.setGSDocViewGx(mGlDocView);
        }

        //允许放大缩小拖动
        mGlDocView.setTouchforbidden(false);

        mGlDocView.setOnDocViewClickedListener(new OnDocViewEventListener() {
            @Override
            public boolean onDoubleClicked(IGSDocView igsDocView) {
                // Returning true consumes double taps without taking any action.
                return true;
            }

            @Override
            public boolean onSingleClicked(IGSDocView igsDocView) {
                Intent intent = new Intent(LivePlayerActivity.SHOW_HIDE_CONTROL);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                return true;
            }

            @Override
            public boolean onEndHDirection(IGSDocView igsDocView, int i, int i1) {
                return false;
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mGlDocView.onResume();
    }

    @Override
    public void onPause() {
        mGlDocView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The view is destroyed before the player is released, and both references are cleared so
        // later calls cannot reach them.
        mGlDocView.destroy();
        mGlDocView = null;
        if (mPlayer != null) {
            mPlayer.release(getContext());
        }
        mPlayer = null;
        super.onDestroy();
    }
}
