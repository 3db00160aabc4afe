/*
 * Tests the "me" tab (tab index 4 of the main screen) and each screen its entries open: orders,
 * coupons, addresses, parcels, the QQ dialog, file clearing, record clearing, settings, feedback
 * and the archive prompt. Most tests log in through logInToMe, which reuses AppTest.logInAs and
 * waits for the tab's own requests. Only then does a test tap an entry with tap and get the new
 * screen from next. The helpers row, withHint and shows find views by the text or hint they show
 * rather than by position. says accepts a message from either the latest toast or the screen's own
 * views, because some screens use a snack bar instead.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.activity.CommonDeleteActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.DialogActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.FeedBackDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.SettingsActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.fragment.MySettingFragment;
import com.belnelio.dujiaoshoujiaoyu.fragment.HomeFragment;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AboutActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressAddActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.ArchivesActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.ContactUsActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.ExpressActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FileClearActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindHaveDownDataActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.MyYouhuiquanActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab and the screens its entries open. */
public class MeTest extends AppTest {

    /** Taps the view showing the text (or the clickable view around it). */
    private static void tap(View root, String text) {
        // tapText does the tap and idle runs the looper, so the click's effects are done before
        // the caller checks anything.
        tapText(root, text);
        idle();
    }


    /**
     * Logs in from the "me" tab, which shows again once the log-in screen closes, and waits for the
     * tab's own requests (they take the one answer listener for a while).
     */
    private static MainActivity logInToMe(String user, String password) throws Exception {
        // logInAs returns the main screen, and backTo puts it in front again after the log-in
        // screen closes.
        MainActivity main = logInAs(user, password);
        backTo(main);
        TextView time = main.findViewById(R.id.time);
        // The study time ends in "小时" only once the user's data has loaded, which marks the tab as
        // filled in.
        waitFor(() -> time.getText().toString().endsWith("小时"));
        waitFor(AppTest::answered); // each resume's requests have gone
        return main;
    }

    /** Logs in and opens the "me" tab's entry showing the text. */
    private static <T extends Activity> T open(String user, String password, String entry, Class<T> screen) throws Exception {
        // The entry is tapped on the main screen's decor view and next returns the screen it
        // started, cast to the requested class.
        tap(root(logInToMe(user, password)), entry);
        return next(screen);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The screen closes (its static choices are cleared as it stops). */
    private static void close(Activity a) {
        a.finish();
        // finish() only starts the close. Waiting for isDestroyed makes sure the stop and destroy
        // callbacks have run before the test goes on.
        waitFor(a::isDestroyed);
    }

    /** The list row (a direct child of the list) that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Only direct children are checked, so the returned view is a whole row; null means no row
        // shows the text, which the delete checks rely on.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** Waits for the message (a toast, or the snack bar of the screen). */
    private static void says(Activity screen, String text) {
        // Either source is enough: the latest toast's text, or any view under the screen's decor
        // view that shows the text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) || shows(root(screen), text));
    }

    /** Each entry and the screen it opens: logged out, then logged in as a student of the store. */
    @Test
    public void theMeTabShowsTheUserAndOpensEachEntry() throws Exception {
        MainActivity main = MainTest.startMain();
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        idle();
        // Before log-in the name field shows "登录".
        assertEquals("登录", ((TextView) main.findViewById(R.id.username)).getText().toString());
        // The pairs alternate label and screen class, so the loop reads them two at a time.
        Object[] entries = {"我的订单", OrderListActivity.class, "优惠券", MyYouhuiquanActivity.class,
                "地址管理", AddressActivity.class, "我的快递", ExpressActivity.class, "QQ群", DialogActivity.class,
                "音视频找回", FindHaveDownDataActivity.class, "文件清理", FileClearActivity.class,
                "做题历史清除", CommonDeleteActivity.class, "设置", SettingsActivity.class,
                "意见反馈", FeedBackDetailActivity.class, "联系我们", ContactUsActivity.class, "关于", AboutActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            tap(root(main), (String) entries[i]);
            // The double cast turns the Object into a Class of an Activity so it can be passed to
            // next.
            next((Class<? extends Activity>) (Class<?>) entries[i + 1]);
        }

        // After log-in the same tab shows the user's own data in place of "登录".
        main = logInToMe("13800138000", "123456");
        View me = root(main);
        // "13800138000" shows as "138****8000", with the middle four digits hidden. The other
        // values are the user's stats from the stub server.
        waitFor(() -> shows(me, "138****8000") && shows(me, "1.50小时") && shows(me, "20") && shows(me, "2天"));
        tap(me, "QQ群");
        // Once logged in, the QQ dialog lists the groups fetched for the store.
        DialogActivity qq = next(DialogActivity.class);
        waitFor(() -> shows(root(qq), "初级会计备考一群") && shows(root(qq), "初级会计备考二群"));
    }

    private static View withHint(View v, String hint) {
        // String.valueOf handles an EditText with no hint, which never matches.
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return v;
        // The search is depth-first in child order, and the first EditText whose hint matches is
        // returned; null if none under v.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withHint(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Saves the form, which closes, and the list shows again. */
    private static void saveTo(AddressActivity list, AddressAddActivity form, String name, String phone, String city, String street) {
        // save leaves the form open. The form has to be finishing before backTo can bring the list
        // to the front.
        save(form, name, phone, city, street);
        waitFor(form::isFinishing);
        backTo(list);
    }

    /** Fills the address form (the region through its picker when city is given) and saves it. */
    static void save(AddressAddActivity form, String name, String phone, String city, String street) {
        ((EditText) form.findViewById(R.id.edit_1)).setText(name);
        ((EditText) form.findViewById(R.id.edit_2)).setText(phone);
        // A null city leaves the region as it was, as when an existing address is edited without
        // changing its region.
        if (city != null) {
            form.findViewById(R.id.edit_3).performClick();
            // The region picker is the latest AlertDialog, and its city field is found by its "城市"
            // hint.
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) withHint(picker.getWindow().getDecorView(), "城市")).setText(city);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The picker's positive button writes the region into the form; idle lets that happen
            // before the street is filled in.
            idle();
        }
        ((EditText) form.findViewById(R.id.edit_4)).setText(street);
        form.findViewById(R.id.save).performClick();
        idle();
    }

    @Test
    public void addressesAreAddedMadeDefaultEditedAndDeleted() throws Exception {
        // The list shows its default marker once the user's addresses have loaded.
        AddressActivity list = open("13800138000", "123456", "地址管理", AddressActivity.class);
        ViewGroup rows = list.findViewById(R.id.Rec_Address);
        waitFor(() -> list.findViewById(R.id.default_show).isShown());

        list.findViewById(R.id.addAddress).performClick();
        AddressAddActivity form = next(AddressAddActivity.class);
        // The phone is left empty, so saving must be refused with a message and the form must stay
        // open.
        save(form, "张明", "", "海淀区", "中关村大街1号"); // a field left empty
        says(form, "请填写完整且真实,否则将会影响收货");
        assertFalse(form.isFinishing());
        saveTo(list, form, "张明", "13800138000", "海淀区", "中关村大街1号");
        list.findViewById(R.id.addAddress).performClick();
        saveTo(list, next(AddressAddActivity.class), "李华", "13600136000", "朝阳区", "建国路2号");
        // Each row shows the region that came from the picker, then the street.
        waitFor(() -> shows(rows, "北京市|海淀区 中关村大街1号") && shows(rows, "北京市|朝阳区 建国路2号"));

        // the second becomes the default
        row(rows, "李华").findViewById(R.id.go_edit).performClick();
        form = next(AddressAddActivity.class);
        ((com.suke.widget.SwitchButton) form.findViewById(R.id.switch_lable)).setChecked(true);
        // No city is given, so the picker is not opened and the region from the earlier save
        // stays.
        saveTo(list, form, "李华", "13600136000", null, "建国路2号");
        waitFor(() -> row(rows, "李华") != null && row(rows, "李华").findViewById(R.id.default_text).isShown());
        assertFalse(row(rows, "张明").findViewById(R.id.default_text).isShown());

        // an edit, then a delete
        row(rows, "张明").findViewById(R.id.go_edit).performClick();
        saveTo(list, next(AddressAddActivity.class), "张明", "13800138000", null, "中关村大街9号");
        waitFor(() -> shows(rows, "北京市|海淀区 中关村大街9号"));
        // A long click on a row brings up a confirmation dialog, and "确定" deletes the address.
        row(rows, "张明").performLongClick();
        tap(root(dialog()), "确定");
        // The deleted row must be gone while the other address stays.
        waitFor(() -> row(rows, "张明") == null && row(rows, "李华") != null);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        FeedBackDetailActivity feedback = open("13800138000", "123456", "意见反馈", FeedBackDetailActivity.class);
        // A feedback type is picked first, so the only thing missing is the text.
        feedback.findViewById(R.id.feedback_1).performClick();
        feedback.findViewById(R.id.feedback_sub_btn).performClick();
        // Submitting with no detail text is refused with this message.
        says(feedback, "请输入问题详情");
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("视频播放时偶尔卡顿");
        // The refusal's snack bar is allowed to leave before the second submit.
        waitFor(AppTest::snackbarsGone);
        feedback.findViewById(R.id.feedback_sub_btn).performClick();
        says(feedback, "反馈成功");
        // A successful submit also closes the screen.
        waitFor(feedback::isFinishing);
    }

    @Test
    public void aCouponIsUsedAndTheTabsShowWhatItChooses() throws Exception {
        MainActivity main = logInToMe("13800138000", "123456");
        tap(root(main), "优惠券");
        MyYouhuiquanActivity coupons = next(MyYouhuiquanActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.recycler_view);
        // The title is matched with its two leading spaces, as the row shows it.
        waitFor(() -> shows(rows, "  初级会计实务精讲班"));
        assertFalse(shows(rows, "  中级会计全程班")); // expired, shown on request
        // Each shown y_al_tip is clicked, which brings in the coupons hidden by default.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).findViewById(R.id.y_al_tip).isShown()) rows.getChildAt(i).findViewById(R.id.y_al_tip).performClick();
        // RecyclerView lays out only the rows in view, so the list is scrolled to bring the
        // expired coupon into view.
        rows.scrollToPosition(3);
        waitFor(() -> shows(rows, "  中级会计全程班"));
        // Scrolling back puts the course coupon's row on screen again, so row can find it.
        rows.scrollToPosition(0);
        idle();

        row(rows, "  初级会计实务精讲班").findViewById(R.id.view).performClick(); // a course coupon: back to the home tab
        // Using a course coupon closes the coupon list at once. MainActivity.index 0 and a visible
        // HomeFragment prove the home tab was chosen.
        assertTrue(coupons.isFinishing());
        backTo(main);
        assertEquals(0, MainActivity.index);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
    }

    @Test
    public void anUnpaidOrderIsPaidAgainOrCancelledAndLeavesTheList() throws Exception {
        OrderListActivity orders = open("13800138000", "123456", "我的订单", OrderListActivity.class);
        RecyclerView rows = orders.findViewById(R.id.order_recyclerview);
        waitFor(() -> shows(rows, "O1001") && shows(rows, "初级会计实务精讲班"));
        // The loop scrolls one position at a time until "M_1002" is laid out, and stops at the
        // adapter's item count.
        for (int i = 0; i < rows.getAdapter().getItemCount() && !shows(rows, "M_1002"); i++) {
            rows.scrollToPosition(i); // down to the second order
            idle();
        }
        row(rows, "M_1002").findViewById(R.id.goumai_btn).performClick(); // paid again
        ClassPayActivity pay = next(ClassPayActivity.class);
        // The pay screen gets the order id through its intent extras.
        assertEquals("M_1002", pay.getIntent().getStringExtra("order_id"));
        TextView price = pay.findViewById(R.id.price_finally);
        // The test also waits for answered, so no request is still open when the pay screen
        // closes.
        waitFor(() -> price.getText().toString().equals("￥199") && answered()); // the order's price, from the server
        close(pay);
        // The item count before the cancel is kept, so the list can be checked to shrink by
        // exactly one.
        int open = rows.getAdapter().getItemCount();
        row(rows, "M_1002").findViewById(R.id.cancel_btn).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == open - 1 && !shows(rows, "M_1002"));
    }

    @Test
    public void theShippingListOpensATrackingPage() throws Exception {
        ExpressActivity express = open("13800138000", "123456", "我的快递", ExpressActivity.class);
        ViewGroup rows = express.findViewById(R.id.express_list);
        // Both carriers' rows have to load before one is opened.
        waitFor(() -> shows(rows, "顺丰速运") && shows(rows, "中通快递"));
        row(rows, "中通快递").findViewById(R.id.go_see).performClick();
        ArchivesActivity tracking = next(ArchivesActivity.class);
        assertTrue(shows(root(tracking), "物流详情"));
        android.webkit.WebView web = tracking.findViewById(R.id.archives_web);
        String page = shadowOf(web).getLastLoadedUrl();
        // The tracking page is loaded from the stub server's URL, with the query string carrying
        // the parcel.
        assertTrue(page, page.startsWith(server.url() + "api/mobile/html_gong/kuaidi/index.html?string=")); // the app.server setting's host
        // LaunchSession.page reads the WebView's loaded content, which must name the waybill and
        // its latest step.
        String track = com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession.page(web);
        assertTrue(track, track.contains("ZT2002") && track.contains("离开上海转运中心，发往北京"));
    }

    @Test
    public void aStudentWhoseArchiveIsNotOnFileIsAskedToFillItIn() throws Exception {
        logInToMe("student01", "abc12345");
        // After log-in as this student, a dialog offering "现在填写" comes up by itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(root(ShadowDialog.getLatestDialog()), "现在填写"));
        tap(root(dialog()), "现在填写");
        ArchivesActivity archive = next(ArchivesActivity.class);
        // The page is loaded from the stub server and named after the logged-in user.
        waitFor(() -> String.valueOf(shadowOf((android.webkit.WebView) archive.findViewById(R.id.archives_web)).getLastLoadedUrl())
                .equals(server.url() + "archives/student01.html"));
        assertTrue(shows(root(archive), "我的档案"));
    }

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    @Test
    public void aQuestionBankSettingIsKeptAndTheRecordsCleared() throws Exception {
        MainActivity main = logInToMe("13900139000", "654321");
        tap(root(main), "设置");
        SettingsActivity settings = next(SettingsActivity.class);
        // The stored setting starts at 20. Picking 50 in the dialog and reopening the screen
        // checks that the choice was kept.
        waitFor(() -> shows(root(settings), "设定抽题数量") && shows(root(settings), "20"));
        tap(root(settings), "设定抽题数量");
        tap(root(dialog()), "50");
        waitFor(() -> shows(root(settings), "50"));
        // finish() alone is enough here, because the next tap is on the main screen's root.
        settings.finish();
        tap(root(main), "设置");
        SettingsActivity again = next(SettingsActivity.class);
        waitFor(() -> shows(root(again), "设定抽题数量") && shows(root(again), "50"));

        tap(root(main), "做题历史清除");
        CommonDeleteActivity records = next(CommonDeleteActivity.class);
        waitFor(() -> shows(root(records), "初级会计实务") && shows(root(records), "经济法基础")); // each paper type's subjects
        // Selecting all makes the delete button read "删除(1)", so the label with its count has to
        // match exactly.
        tap(root(records), "全选");
        tap(root(records), "删除(1)");
        confirm(records, "清除成功");
        waitFor(AppTest::snackbarsGone);
        // Clearing everything asks for a code. A typed code that does not match the shown one is
        // refused first, and then confirm enters the right one.
        tap(root(records), "清除全部");
        View code = root(dialog());
        ((EditText) code.findViewById(R.id.input_answer)).setText("000000");
        code.findViewById(R.id.xx).performClick();
        says(records, "验证码有误！");
        confirm(records, "清除成功");
    }

    /** Types the dialog's code and confirms; the screen says the message. */
    private static void confirm(Activity screen, String message) {
        View code = root(dialog());
        ((EditText) code.findViewById(R.id.input_answer)).setText(((TextView) code.findViewById(R.id.randomNum)).getText());
        // The old toast is cleared, so says can only be satisfied by a message shown after this
        // click.
        ShadowToast.reset();
        code.findViewById(R.id.xx).performClick();
        says(screen, message);
    }

    @Test
    public void theStorageUsedIsShownAndCleared() throws Exception {
        // A 2048-byte file is placed in the download folder that the screen measures.
        File videos = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "djsvideos/CC/tempVideo");
        videos.mkdirs();
        Files.write(new File(videos, "lesson1.mp4").toPath(), new byte[2048]); // a downloaded lesson
        MainActivity main = MainTest.startMain();
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        idle();
        tap(root(main), "文件清理");
        FileClearActivity storage = next(FileClearActivity.class);
        TextView used = storage.findViewById(R.id.video_size_tv);
        // 2048 bytes are 2048 / 1024 = 2.00 KB, shown with two decimals.
        assertEquals("2.00KB", used.getText().toString());
        storage.findViewById(R.id.clear_all_vedios).performClick();
        tap(root(dialog()), "确定");
        says(storage, "清除本地所有视频文件成功");
        // After clearing, the size reads "0B" with no decimals.
        assertEquals("0B", used.getText().toString());
    }
}
