/*
 * Drives the app's download and offline screens under Robolectric, then checks the outcome in the
 * Realm records and in the files on disk. The private helpers chain together. choose opens the
 * download choice from a lesson list, pick clicks grid cells, and download presses the button that
 * starts the picked items and opens the in-progress screen. downloadedVideos waits for the video
 * queue to empty, then uses reopen to go back in through the home page's shortcut. Finished items
 * are counted as the records whose status field equals 400, and each query is run fresh, so a
 * count taken after a delete or a rebuild shows the current store.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.belnelio.dujiaoshoujiaoyu.activity.DingyueArticleListActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.MyColumnActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.CourseVedioListActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownLoadingActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownloadChooseActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.MyAudioPlayService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedAudioActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedJiangyiActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedVideoActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.JiangyiPreviewAndDownloadActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedVideoEditActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.AudioOrVideoOrPdfChooseActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FileClearActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindHaveDownDataActivity;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloads and offline, from the lesson list's download button and the home page's "下载缓存", as a buyer; a column article's audio from its page. */
public class DownloadTest extends AppTest {

    /** The host: on Wi-Fi, with storage mounted, and running the download services the app starts or binds. */
    @Before
    public void host() {
        LaunchSession.hostOnWifiWithStorage();
        LaunchSession.hostRunsServices();
    }

    /** From a lesson list, opens the download choice. */
    private static DownloadChooseActivity choose(CourseVedioListActivity lessons) throws Exception {
        // The lesson list's download button starts the choice screen, and next hands that
        // DownloadChooseActivity back to the caller.
        lessons.findViewById(R.id.todownload_al).performClick();
        return next(DownloadChooseActivity.class);
    }

    /** Picks cells of a grid of the download choice. */
    private static void pick(DownloadChooseActivity choose, int grid, int... cells) {
        GridView gv = choose.findViewById(grid);
        // Waits only for the last index given, so cells must be in ascending order for every
        // picked child to exist. For example, cells 0, 1 wait until the grid has at least 2
        // children. An empty cells array makes this index -1 and throws before anything is
        // clicked.
        waitFor(() -> gv.getChildCount() > cells[cells.length - 1]);
        // Indexes are positions among the grid's laid-out children, and the cells are clicked in
        // the order given.
        for (int cell : cells)
            gv.getChildAt(cell).performClick();
    }

    /** From a lesson list, picks cells of the grid and opens the downloads in progress. */
    private static DownLoadingActivity download(CourseVedioListActivity lessons, int grid, int... cells) throws Exception {
        DownloadChooseActivity choose = choose(lessons);
        pick(choose, grid, cells);
        // Unlike the add button in aLessonAddedToTheDownloadsIsQueuedOnce, this one both starts
        // the picked items and moves on to DownLoadingActivity. Later tests rely on the items
        // really downloading after this click.
        choose.findViewById(R.id.bt_look_download).performClick();
        return next(DownLoadingActivity.class);
    }

    /** Opens the app again from its launcher (still logged in) and taps a shortcut of the home page. */
    private static void reopen(int shortcut) throws Exception {
        MainActivity main = MainTest.startMain();
        ((android.view.ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        // Lets the tab switch settle before the shortcut view is looked up and clicked.
        idle();
        main.findViewById(shortcut).performClick();
    }

    /** Taps the nearest clickable view around v. */
    private static void tap(View v) {
        // The view must sit inside some clickable ancestor. Above the decor view the parent is no
        // longer a View, so the cast fails if none is found.
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Opens the default Realm and runs a new query on each call. That is why tests call it again
     * after deleting or rebuilding records instead of keeping one result.
     */
    private static List<DownloadVideoInfo> videos() {
        return Realm.getDefaultInstance().where(DownloadVideoInfo.class).equalTo("status", 400).findAll();
    }

    /** Downloads the videos of the lessons' cells, seen waiting first, and opens the downloaded videos from the home page's "下载缓存". */
    private static DownloadedVideoActivity downloadedVideos(CourseVedioListActivity lessons, int... cells) throws Exception {
        // Keeps the whole window of the in-progress screen, so the wait below can search every tab
        // of it.
        View root = download(lessons, R.id.gv_videos, cells).getWindow().getDecorView();
        // The queued label must show before the queue is drained, which proves the lessons passed
        // through the waiting state.
        waitFor(() -> shows(root, "等待下载"));
        // An empty list of downloading videos is the signal that every picked lesson has finished
        // before the app is reopened.
        serve(() -> DownloadDataManager.getDownloadingVideoInfos().isEmpty());
        reopen(R.id.downloade_al);
        // The downloaded-content chooser offers audio, video and PDF. Only the video entry leads
        // to DownloadedVideoActivity.
        next(AudioOrVideoOrPdfChooseActivity.class).findViewById(R.id.choose_video).performClick();
        DownloadedVideoActivity downloaded = next(DownloadedVideoActivity.class);
        // Both seeded lessons belong to this section, so its title showing means the list has
        // loaded the new downloads.
        waitFor(() -> shows(downloaded.findViewById(R.id.rv_list), "第一章 总论"));
        return downloaded;
    }

    /** Opens the downloaded audios from the home page's "下载缓存", and in them the lessons' section. */
    private static DownloadedAudioActivity downloadedAudios() throws Exception {
        reopen(R.id.downloade_al);
        next(AudioOrVideoOrPdfChooseActivity.class).findViewById(R.id.choose_audio).performClick();
        DownloadedAudioActivity audios = next(DownloadedAudioActivity.class);
        waitFor(() -> shows(audios.findViewById(R.id.rv_list), "第一章 总论"));
        tap(find(audios.findViewById(R.id.rv_list), "第一章 总论"));
        return audios;
    }

    @Test
    public void twoVideoLessonsDownloadIntoTheAppsStorage() throws Exception {
        downloadedVideos(CourseTest.lessons(), 0, 1);
        // Cells 0 and 1 were picked, so exactly two records must exist, with no duplicates.
        assertEquals(2, videos().size());
        for (DownloadVideoInfo video : videos()) {
            File file = new File(video.realmGet$videoPath());
            // Each file lands under the app-specific external files directory, not in shared
            // storage.
            assertTrue(file.getPath().startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath()));
            // 256 * 1024 = 262144 bytes per lesson file.
            assertEquals(256 * 1024, file.length());
        }
    }

    /** A lesson added to the downloads is taken: tapping its cell again queues it no second time. */
    @Test
    public void aLessonAddedToTheDownloadsIsQueuedOnce() throws Exception {
        DownloadChooseActivity choose = choose(CourseTest.lessons());
        // Without this wait the grid could still be empty or stale when cell 0 is clicked.
        waitFor(AppTest::answered); // the grids show the lesson list's answer
        pick(choose, R.id.gv_videos, 0);
        choose.findViewById(R.id.bt_add_download).performClick();
        // Lets the first add finish, so the second click meets an already-queued lesson.
        idle();
        pick(choose, R.id.gv_videos, 0);
        choose.findViewById(R.id.bt_add_download).performClick();
        // Two adds of the same cell still leave one queued entry.
        assertEquals(1, DownloadDataManager.getDownloadingVideoInfos().size());
    }

    @Test
    public void aDownloadedLessonPlaysFromItsFile() throws Exception {
        DownloadedVideoActivity downloaded = downloadedVideos(CourseTest.lessons(), 0, 1);
        tap(find(downloaded.findViewById(R.id.rv_list), "第一章 总论"));
        MediaPlayActivity play = next(MediaPlayActivity.class);
        // The player is a private field, so reflection reads it directly to check what the screen
        // actually opened.
        java.lang.reflect.Field player = MediaPlayActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        // The player's data source must equal the stored local path of the first record, which
        // shows playback comes from the downloaded file and not a stream.
        assertEquals(videos().get(0).realmGet$videoPath(), ((com.bokecc.sdk.mobile.play.DWIjkMediaPlayer) player.get(play)).getDataSource());
    }

    /** The seed's buyer of an earlier year renews its level 往期精讲班, downloads a lesson, and the level runs out again. */
    @Test
    public void theDownloadsOfACourseWhoseTimeRanOutDoNotPlay() throws Exception {
        // Moves level 1021's end a year ahead, so the course is current while its lesson
        // downloads.
        server.levelEnds("1021", LocalDate.now().plusDays(365).toString());
        CourseVedioListActivity lessons = CourseTest.earlierYearsLessons();
        waitFor(() -> shows(lessons.findViewById(R.id.mycourse_coursevideo_list), "1.1 往期总论"));
        DownloadedVideoActivity downloaded = downloadedVideos(lessons, 0);
        // The end date is then set to yesterday, after the file is already on disk.
        server.levelEnds("1021", LocalDate.now().minusDays(1).toString());
        tap(find(downloaded.findViewById(R.id.rv_list), "第一章 总论"));
        // Opening the section now raises the expiry dialog instead of playing.
        waitFor(() -> shows(dialog().getWindow().getDecorView(), "您有已过期课程,其视频无法显示，是否联系客服对课程进行续费?"));
        // No further activity was started, so no player opened for the expired course.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void editingTheDownloadedListDeletesALessonsFileAndRecord() throws Exception {
        DownloadedVideoActivity downloaded = downloadedVideos(CourseTest.lessons(), 0, 1);
        File first = new File(videos().get(0).realmGet$videoPath());
        String title = videos().get(0).realmGet$title();
        // The edit icon opens a dialog, and its "编辑查看" entry leads to the edit screen.
        downloaded.findViewById(R.id.edit_iv).performClick();
        find(dialog().getWindow().getDecorView(), "编辑查看").performClick();
        DownloadedVideoEditActivity edit = next(DownloadedVideoEditActivity.class);
        View list = edit.findViewById(R.id.downloading_video_list);
        // Both lessons must be listed before one is marked, or the row lookup below could miss.
        waitFor(() -> shows(list, "1.1 会计概念与目标") && shows(list, "1.2 会计基本假设"));
        // Switches the list into delete mode, which shows the per-row checkboxes.
        edit.findViewById(R.id.is_todel).performClick();
        idle();
        // The title's parent row holds the checkbox. tap climbs to the clickable view, so the row
        // of the first record is the one marked.
        tap(((View) find(list, title).getParent()).findViewById(R.id.is_choose_todel));
        edit.findViewById(R.id.del_choose).performClick();
        waitFor(() -> !shows(list, title));
        assertTrue(shows(list, "1.2 会计基本假设"));
        assertEquals(1, videos().size());
        // Only the marked lesson's file is removed, and the remaining record still points at an
        // existing file.
        assertTrue(!first.exists() && new File(videos().get(0).realmGet$videoPath()).exists());
    }

    @Test
    public void anAudioLessonAndAHandoutDownloadAndOpenFromTheirLists() throws Exception {
        DownloadChooseActivity choose = choose(CourseTest.lessons());
        // Audio cell 0 and handout cell 1 are picked in the same choice screen, then both start
        // with one button.
        pick(choose, R.id.gv_audio, 0);
        pick(choose, R.id.gv_jiangyis, 1);
        choose.findViewById(R.id.bt_look_download).performClick();
        DownLoadingActivity loading = next(DownLoadingActivity.class);
        // The handout list is created asynchronously, so the screen is used only once that view
        // exists.
        waitFor(() -> loading.findViewById(R.id.downloading_jiangyi_list) != null);
        // Switches the in-progress screen to its audio tab.
        loading.findViewById(R.id.rb_audio).performClick();
        // Both queues must be empty, because this test downloads an audio and a handout.
        serve(() -> DownloadDataManager.getDownloadingAudioInfos().isEmpty() && DownloadDataManager.getDownloadingJiangyiInfos().isEmpty());
        DownloadAudioInfo audio = Realm.getDefaultInstance().where(DownloadAudioInfo.class).equalTo("status", 400).findAll().get(0);
        assertEquals("1.1 会计概念与目标", audio.realmGet$title());
        // A non-empty audio file at the stored path shows the bytes were written, not just the
        // record.
        assertTrue(new File(audio.realmGet$audioPath()).length() > 0);

        reopen(R.id.downloade_al);
        next(AudioOrVideoOrPdfChooseActivity.class).findViewById(R.id.choose_pdf).performClick();
        DownloadedJiangyiActivity handouts = next(DownloadedJiangyiActivity.class);
        waitFor(() -> shows(handouts.findViewById(R.id.rv_list), "第一章 总论"));
        tap(find(handouts.findViewById(R.id.rv_list), "第一章 总论"));
        JiangyiPreviewAndDownloadActivity preview = next(JiangyiPreviewAndDownloadActivity.class);
        // The preview receives exactly one handout path as a serializable list extra.
        assertEquals(List.of("/media/lesson1002.pdf"), preview.getIntent().getSerializableExtra("jiangyiurls"));
        // Handouts are kept under the app's root path in djsvideos/CC/jiangyiPDF, named after the
        // server file.
        File handout = new File(SharedpreferencesUtil.getRootPath(preview) + "/djsvideos/CC/jiangyiPDF/lesson1002.pdf");
        // Every PDF file begins with the "%PDF" header, so the saved bytes are a real document and
        // not an error page.
        assertTrue(new String(java.nio.file.Files.readAllBytes(handout.toPath())).startsWith("%PDF"));

        DownloadedAudioActivity audios = downloadedAudios();
        android.widget.ListView list = audios.findViewById(R.id.audio_list_view);
        waitFor(() -> shows(list, "1.1 会计概念与目标"));
        // The running audio service instance, so its binder and listener list can be inspected.
        MyAudioPlayService player = LaunchSession.service(MyAudioPlayService.class);
        // a click counts once the screen is connected to the player (it ignores one before) and the player has loaded the
        // list the screen started it with (the load clears the list first, so a click meanwhile finds none)
        serve(() -> player.getOnStartListeners().contains(audios) && player.getBinder().getAudioDataList().size() == 1
                && ((android.os.AsyncTask<?, ?, ?>) org.robolectric.util.ReflectionHelpers.getField(player, "mTask2")).getStatus() == android.os.AsyncTask.Status.FINISHED);
        // Clicks the first row, the only audio loaded.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Playing is reported by the service binder, not by the screen.
        serve(() -> player.getBinder().isPlaying());
        assertEquals("1.1 会计概念与目标", ((android.widget.TextView) audios.findViewById(R.id.play_audio_title)).getText().toString());
    }

    /** Select-all, then one audio unchecked: only the others are deleted. */
    @Test
    public void anAudioUncheckedAfterSelectAllIsKeptWhenTheOthersAreDeleted() throws Exception {
        // Downloads audio cells 0 and 1, then switches the in-progress screen to its audio tab.
        download(CourseTest.lessons(), R.id.gv_audio, 0, 1).findViewById(R.id.rb_audio).performClick();
        serve(() -> DownloadDataManager.getDownloadingAudioInfos().isEmpty());
        DownloadedAudioActivity audios = downloadedAudios();
        android.widget.ListView list = audios.findViewById(R.id.audio_list_view);
        waitFor(() -> shows(list, "1.1 会计概念与目标") && shows(list, "1.2 会计基本假设"));
        // Enters delete mode, then select-all checks every row.
        audios.findViewById(R.id.is_todel).performClick();
        audios.findViewById(R.id.is_chooseall_todel).performClick();
        android.widget.CheckBox first = ((View) find(list, "1.1 会计概念与目标").getParent()).findViewById(R.id.is_choose_todel);
        // Select-all updates the checkboxes asynchronously, so this waits until the first row is
        // checked before unchecking it.
        waitFor(first::isChecked);
        first.performClick();
        audios.findViewById(R.id.del_choose).performClick();
        // The checked row, 1.2, disappears from the list.
        waitFor(() -> !shows(list, "1.2 会计基本假设"));
        assertTrue(shows(list, "1.1 会计概念与目标"));
        // The only record left with status 400 is the unchecked lesson.
        assertEquals("1.1 会计概念与目标", Realm.getDefaultInstance().where(DownloadAudioInfo.class).equalTo("status", 400).findAll().get(0).realmGet$title());
    }

    @Test
    public void aColumnArticlesAudioDownloadsFromItsPage() throws Exception {
        // Logs in as xueyuan02, the user whose every column is subscribed.
        MainActivity main = logInAs("xueyuan02", "abc12345");
        waitFor(AppTest::answered); // the "me" tab's own answers come back first
        ActivityReferenceManager.startActivity(ActivityReferenceManager.ColumnListActivity, null, main);
        // The column list forwards to MyColumnActivity, so both screens are taken in order.
        next(ColumnListActivity.class);
        MyColumnActivity mine = next(MyColumnActivity.class); // every column subscribed
        waitFor(() -> answered() && shows(mine.getWindow().getDecorView(), "会计实务一点通")); // the list's refresh has come back too
        tap(find(mine.getWindow().getDecorView(), "会计实务一点通"));
        DingyueArticleListActivity list = next(DingyueArticleListActivity.class);
        waitFor(() -> shows(list.getWindow().getDecorView(), "原始凭证的审核"));
        tap(find(list.getWindow().getDecorView(), "原始凭证的审核"));
        HuodongAndOtherWebActivity web = next(HuodongAndOtherWebActivity.class);
        String html = page(web, "原始凭证审核真实性、合法性、完整性。");
        // Playing the article's audio first makes the screen learn its size and create the target
        // file.
        tap(web, html, "播放音频");
        // The article's title becomes the .mp3 name under djsvideos/CC/tempAudio/culomnAudio on
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/tempAudio/culomnAudio/原始凭证的审核.mp3");
        waitFor(saved::exists); // its size known, the screen has made the file to download into
        tap(web, html, "下载音频");
        // The download is done once a record with status 400 appears.
        waitFor(() -> !Realm.getDefaultInstance().where(DownloadAudioInfo.class).equalTo("status", 400).findAll().isEmpty());
        DownloadAudioInfo audio = Realm.getDefaultInstance().where(DownloadAudioInfo.class).equalTo("status", 400).findAll().get(0);
        assertEquals("原始凭证的审核", audio.realmGet$title());
        // levelName1 holds the column's name for a column audio.
        assertEquals("会计实务一点通", audio.realmGet$levelName1());
        // The stored file has the same length as the one the page created, and that length is
        // above zero.
        assertEquals(saved.length(), new File(audio.realmGet$audioPath()).length());
        assertTrue(saved.length() > 0);
    }

    /** The "me" tab's services show below the fold of the default screen: a taller one shows them. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void clearingTheStorageDeletesTheDownloadedFilesAndRecords() throws Exception {
        downloadedVideos(CourseTest.lessons(), 0, 1);
        // The file paths are captured before clearing, because the records holding them are
        // deleted too.
        List<File> files = List.of(new File(videos().get(0).realmGet$videoPath()), new File(videos().get(1).realmGet$videoPath()));
        MainActivity main = MainTest.startMain();
        ((android.view.ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "文件清理"));
        tap(find(main.getWindow().getDecorView(), "文件清理"));
        FileClearActivity clear = next(FileClearActivity.class);
        clear.findViewById(R.id.clear_all_files).performClick();
        // Clearing only takes effect after the confirm button in the dialog.
        find(dialog().getWindow().getDecorView(), "确定").performClick();
        // Success means no video records remain and neither file still exists.
        waitFor(() -> videos().isEmpty() && !files.get(0).exists() && !files.get(1).exists());
    }

    /** The buyer's level 往期精讲班 is renewed: the walk of every level's lessons gets through. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void theDownloadedIndexIsRebuiltFromTheKeptFiles() throws Exception {
        downloadedVideos(CourseTest.lessons(), 0, 1);
        // The delete runs asynchronously, and the rebuild later must not depend on it having
        // finished before the tab is opened.
        Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.where(DownloadVideoInfo.class).findAll().deleteAllFromRealm()); // the records are lost, the files stay
        server.levelEnds("1021", LocalDate.now().plusDays(365).toString());
        MainActivity main = MainTest.startMain();
        ((android.view.ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "音视频找回"));
        waitFor(AppTest::answered); // the "me" tab's own answers come back first
        tap(find(main.getWindow().getDecorView(), "音视频找回"));
        // The recovery screen reports its result in this text view.
        android.widget.TextView report = next(FindHaveDownDataActivity.class).findViewById(R.id.text);
        // Two files were downloaded, so the report must count two recovered videos.
        waitFor(() -> report.getText().toString().contains("找回 2 条视频数据"));
        // The records are written back, one for each file kept on disk.
        waitFor(() -> videos().size() == 2);
    }
}
