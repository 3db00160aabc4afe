/*
 * Plays an audio lesson end to end as a logged-in buyer. It goes from the home tab into the bought
 * course's chapter list, where the second row's audio button opens the player, whose title and
 * position come from the player service. Back on the main screen, the audio history lists only
 * that lesson.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.CourseVedioListActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.AudioPlayActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory.HistoryOfAudioStudy;

import org.junit.Test;

/** An audio lesson played through the player service, as a buyer of course 101. */
public class AudioTest extends AppTest {

    @Test
    public void anAudioLessonPlaysThroughTheServiceAndShowsInAudioHistory() throws Exception {
        // Runs after the @Before reset, so the paid order holds for this test alone.
        server.markPaid("O1002");
        MainActivity main = logInAs("xueyuan01", "abc12345");
        View home = ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0);
        home.performClick();
        idle();
        main.findViewById(R.id.mycourse_al).performClick();
        View courses = next(MyCourceActivity.class).getWindow().getDecorView();
        waitFor(() -> shows(courses, "第一章 总论"));
        find(courses, "第一章 总论").performClick();
        CourseVedioListActivity list = next(CourseVedioListActivity.class);
        ListView rows = list.findViewById(R.id.mycourse_coursevideo_list);
        waitFor(() -> shows(rows, "1.2 会计基本假设"));

        // Turned on before the tap, so the service the player screen starts gets its start command
        // from serve below.
        LaunchSession.hostRunsServices();
        rows.getChildAt(1).findViewById(R.id.yinpin_tv).performClick();
        AudioPlayActivity play = next(AudioPlayActivity.class);
        TextView title = play.findViewById(R.id.play_audio_title), at = play.findViewById(R.id.cur_time_tv);
        // serve keeps handing out start commands until the service has given the screen the
        // lesson's title.
        serve(() -> "1.2 会计基本假设".equals(title.getText().toString()));
        waitFor(() -> !"00:00".equals(at.getText().toString())); // the service reports its position

        play.findViewById(R.id.back_iv).performClick();
        backTo(main);
        // The home tab again, whose audio history entry is tapped next.
        home.performClick();
        main.findViewById(R.id.audio_history).performClick();
        View history = next(HistoryOfAudioStudy.class).getWindow().getDecorView();
        waitFor(() -> shows(history, "1.2 会计基本假设"));
        assertFalse(shows(history, "1.1 会计概念与目标"));
    }
}
