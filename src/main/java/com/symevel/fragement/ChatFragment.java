/*
 * Sends chat text through the player and shows, in a ListView built in onCreateView, the lines the
 * player reports as sent. sendMsg picks public or private chat from chatPerson. It adds the line
 * only after a successful result, posted to the UI thread from the callback.
 */
package com.symevel.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat of the live room: sends what the user writes through the player, to everybody or, after
 * setChatPerson, to that one person, and lists the messages sent.
 */
public class ChatFragment extends Fragment {

    private Player mPlayer;
    private UserInfo chatPerson;
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ChatFragment() {
    }

    public ChatFragment(Player player) {
        mPlayer = player;
    }

    /**
     * @param userInfo the person to write to, or null for everybody
     */
    public void setChatPerson(UserInfo userInfo) {
        chatPerson = userInfo;
    }

    public void sendMsg(final String msg) {
        // A fragment made with the no-argument constructor has no player, so nothing is sent or
        // shown.
        if (mPlayer == null) {
            return;
        }
        // The target is captured now, so changing chatPerson before the answer arrives does not
        // change who the shown line names.
        final UserInfo to = chatPerson;
        OnTaskRet ret = new OnTaskRet() {
            @Override
            public void onTaskRet(final boolean success, int code, String message) {
                final Activity activity = getActivity();
                // The answer can arrive after the fragment is detached; then there is no activity
                // and the result is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            Toast.makeText(activity, "消息发送失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        messages.add(to == null ? "我：" + msg : "我对" + to.getName() + "说：" + msg);
                        // adapter is null until onCreateView runs. The line is still kept in
                        // messages, which the adapter is later built over, so it appears then.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        if (to == null) {
            mPlayer.chatToPublic(msg, ret);
        } else {
            mPlayer.chatToPersion(to.getUserId(), msg, ret);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        // Stacking from the bottom keeps the newest messages in view.
        listView.setStackFromBottom(true);
        return listView;
    }
}
