/*
 * Exercises DailyDetailActivity2, a list of photo cards for one subject code and one day, together
 * with the screens its cards start (ReportActivity, DragPhotoActivity, CameraActivity), all
 * through Robolectric against TestBackend. It then checks StickerLayout and ReportActivity on
 * their own. The h2000dp qualifier gives a tall screen, so several cards are laid out at once and
 * their holders can be looked up. card waits for a row to be bound and, when asked, for its
 * stickers, which are placed only after the photo loads. Stickers are identified by reading
 * StickerView's private item field through reflection, and the long-press menu through the latest
 * PopupWindow. The retake test chains retake, shoot and showsPictures to stand in for the system
 * camera and then reload the day.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.helper.media.VoicePlayer;
import com.garreria.kerkrstudent.kerkrstudent.module.camera.CameraActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.PhotoItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.StickerLayout;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerType;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.StickerView;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Homework review: DailyDetailActivity2 and the screens its cards open, against
 * the backend stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DailyDetailActivity2Test {

    /**
     * The base URL of TestBackend, used to build the expected photo and voice URLs and to fetch
     * uploaded bytes back.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestBackend.start().baseUrl();
        TestBackend.signIn("13800000001");
        // shoot writes captured pictures under the external storage directory, so storage must
        // read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static ActivityController<DailyDetailActivity2> open(String subject, String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDetailActivity2.class);
        intent.putExtra("subject", subject);
        intent.putExtra("create_time", day);
        // setup runs create, start, resume and visible, so the day's request has been sent when
        // this returns, but its answer may still be pending.
        return Robolectric.buildActivity(DailyDetailActivity2.class, intent).setup();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_daily);
    }

    /** The card at the position, once its photo has loaded (stickers placed) when it has marks. */
    private static View card(Activity activity, int position, boolean withStickers) {
        // The holder is null until the row is laid out; with withStickers the wait also lasts
        // until StickerLayout has children, which are added only after the photo has loaded.
        TestBackend.await(() -> {
            RecyclerView.ViewHolder h = list(activity).findViewHolderForAdapterPosition(position);
            return h != null && (!withStickers || ((StickerLayout) h.itemView.findViewById(R.id.stl_photo)).getChildCount() > 0);
        });
        // The holder is looked up again after the wait, because the lambda cannot hand a value out
        // to this method.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<StickerView> stickers(View card) {
        StickerLayout layout = card.findViewById(R.id.stl_photo);
        List<StickerView> views = new ArrayList<>();
        // Every child of the layout is cast to StickerView, so any other kind of child would fail
        // here.
        for (int i = 0; i < layout.getChildCount(); i++) {
            views.add((StickerView) layout.getChildAt(i));
        }
        return views;
    }

    private static StickerView first(List<StickerView> views, StickerType type) {
        for (StickerView v : views) {
            // Returns the first match in child order, so with several stickers of one type the
            // test gets the one added first.
            if (((StickerItem) itemOf(v)).getType() == type) return v;
        }
        throw new AssertionError("no " + type + " sticker");
    }

    private static Object itemOf(StickerView v) {
        try {
            // item is a private field of StickerView, so it is read through reflection; renaming
            // that field breaks these tests at run time, not at compile time.
            java.lang.reflect.Field f = StickerView.class.getDeclaredField("item");
            f.setAccessible(true);
            return f.get(v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the long-press menu's item with the title. */
    private static void menu(View card, String title) {
        // The long press shows a popup whose content is a ListView, taken from the application's
        // shadow as the latest popup shown.
        card.findViewById(R.id.stl_photo).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are matched by their string form, so the menu's adapter items must print as
            // their titles.
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // performItemClick still fires the list's item-click listener with the position
                // and id when given a null view.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void dayShowsMarksCommentLabelReportCardAndShares() {
        DailyDetailActivity2 activity = open("02", "2024-06-11").get();
        View card = card(activity, 0, true);

        List<StickerView> marks = stickers(card);
        assertEquals(4, marks.size());
        assertEquals("注意审题", text(card, R.id.tv_teacher_comment));
        assertEquals("第1张", text(card, R.id.lv_index));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_question_show).getVisibility());
        // Position 1 is not a photo card but the report link, whose itemView is itself the
        // TextView.
        assertEquals("批改有问题？点此举报", ((TextView) card(activity, 1, false)).getText().toString());

        // Correct and wrong marks each answer a tap with their own toast.
        first(marks, StickerType.CORRECT).performClick();
        assertEquals("做对啦 :)", ShadowToast.getTextOfLatestToast());
        first(marks, StickerType.WRONG).performClick();
        assertEquals("仔细检查 :(", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.tv_teacher_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The comment dialog comes from the material-dialogs library, so its text sits in that
        // library's md_content view.
        assertEquals("注意审题", ((TextView) dialog.findViewById(com.afollestad.materialdialogs.R.id.md_content)).getText().toString());

        card.findViewById(R.id.iv_share).performClick();
        // The share image is saved to a file before the chooser starts, so the start is awaited.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the JPEG that its stream
        // Uri points to must exist and be non-empty.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        File picture = new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(picture.length() > 0);
    }

    @Test
    public void articleTipShowsItsTextAndVoicePlays() {
        String voice = base + "files/voice_p04_3.mp3";
        // ShadowMediaPlayer prepares only the data sources it has been given; registering the
        // voice URL with an 8000 ms duration and no preparation delay lets playback start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(8000, 0));
        DailyDetailActivity2 activity = open("04", "2024-06-09").get();
        List<StickerView> marks = stickers(card(activity, 0, true));

        assertEquals(6, marks.size());
        String tip = "这里计算错了，再检查一下";
        for (StickerView v : marks) {
            // Tips are told apart by their text, and tapping the matching one opens a popup that
            // shows that text in an EditText.
            if (tip.equals(((StickerItem) itemOf(v)).getText())) v.performClick();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(tip, ((EditText) popup.getContentView().findViewById(R.id.tips_content)).getText().toString());

        StickerView voiceTag = first(marks, StickerType.VOICE);
        assertEquals(voice, ((StickerItem) itemOf(voiceTag)).getVoiceUrl());
        voiceTag.performClick();
        // Playback starts only after the player has prepared, hence the wait.
        TestBackend.await(() -> VoicePlayer.getInstance(activity).isPlaying());
    }

    @Test
    public void longPressMenuReportsZoomsAndAsksTheTeacher() {
        ActivityController<DailyDetailActivity2> controller = open("02", "2024-06-11");
        DailyDetailActivity2 activity = controller.get();
        View card = card(activity, 0, true);

        menu(card, "举报");
        // The report screen is started for a result, with the id of the photo to report passed as
        // an extra.
        Intent report = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("pm2_0", report.getStringExtra("photoId"));
        ReportActivity reportActivity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        ((EditText) reportActivity.findViewById(R.id.et_report_reason)).setText("批改错了");
        reportActivity.findViewById(R.id.btn_report_submit).performClick();
        // Submitting finishes ReportActivity with RESULT_OK; the result is then passed back by
        // hand, because Robolectric does not route it between two separately built activities.
        TestBackend.await(reportActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reportActivity).getResultCode());
        shadowOf(activity).receiveResult(report, Activity.RESULT_OK, null);
        assertEquals("举报已提交，感谢你的反馈", ShadowToast.getTextOfLatestToast());

        menu(card, "放大");
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(DragPhotoActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets the photo's URL, which TestBackend serves under files/.
        assertEquals(base + "files/photo_pm2_0.png", zoom.getStringExtra("photoUrl"));
        DragPhotoActivity photo = Robolectric.buildActivity(DragPhotoActivity.class, zoom).setup().get();
        photo.findViewById(R.id.iv_drag_photo).performClick();
        // A tap on the zoomed photo closes that screen.
        assertTrue(photo.isFinishing());

        // Clears the toasts so the wait below can only end on the answer to asking the teacher.
        ShadowToast.reset();
        menu(card, "问问老师");
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("执行成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the failed card's retake; the camera screen it starts, built. */
    private static CameraActivity retake(Activity activity, View failed) {
        // A plain tap on a failed card starts the camera for a result instead of opening a menu.
        failed.findViewById(R.id.stl_photo).performClick();
        Intent retake = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), retake.getComponent().getClassName());
        return Robolectric.buildActivity(CameraActivity.class, retake).setup().get();
    }

    /** The system camera's part: writes a picture of the colour where the capture asks and answers OK. */
    private static File shoot(CameraActivity camera, int colour) throws Exception {
        // CameraActivity asks for the system capture after it starts, so that request is awaited.
        TestBackend.await(() -> shadowOf(camera).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written under garreria/picture in external storage, named after the last
        // segment of the EXTRA_OUTPUT Uri; the test relies on the camera screen reading it from
        // there.
        File picture = new File(Environment.getExternalStorageDirectory(), "garreria/picture/" + output.getLastPathSegment());
        // A 30 by 40 bitmap filled with one colour; callers pass different colours so that two
        // shots differ in their bytes.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the capture request with RESULT_OK as the system camera would, with no data
        // intent because the file is already in place.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        return picture;
    }

    /** Reloads the day and waits until its photo cards are as many as given, the last ones showing the pictures. */
    private static void showsPictures(ActivityController<DailyDetailActivity2> controller, int photos, File... pictures) {
        // Cycling through stop and restart makes the activity load the day again and pick up the
        // replaced photos.
        controller.pause().stop().restart().start().resume();
        MultiTypeAdapter adapter = (MultiTypeAdapter) list(controller.get()).getAdapter();
        // Collects the photo URLs of PhotoItem entries only, skipping items such as the report
        // link. The check passes when their number equals photos and the last pictures.length URLs
        // end, in order, with each picture's file name. For example, with photos 2 and one
        // picture, urls.get(1) must end with files/ plus that name.
        TestBackend.await(() -> {
            List<String> urls = new ArrayList<>();
            for (Object item : adapter.getItems()) {
                if (item instanceof PhotoItem) urls.add(((PhotoItem) item).getPhotoResult().getPhotoUrl());
            }
            boolean shown = urls.size() == photos;
            for (int i = 0; shown && i < pictures.length; i++) {
                shown = urls.get(photos - pictures.length + i).endsWith("files/" + pictures[i].getName());
            }
            return shown;
        });
    }

    @Test
    public void failedPhotoIsRetakenAndItsPicturesGoUpAsManyAsTheSubjectAllows() throws Exception {
        ActivityController<DailyDetailActivity2> controller = open("02", "2024-06-12");
        DailyDetailActivity2 activity = controller.get();
        // Position 2 holds the day's failed photo, which shows the error panel and its cause text
        // instead of marks.
        View failed = card(activity, 2, false);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_error_pic).getVisibility());
        assertEquals("照片模糊，无法批改\n点击重新上传", text(failed, R.id.tv_cause));

        CameraActivity camera = retake(activity, failed);
        File picture = shoot(camera, 0xFF3366CC);
        // The camera screen finishes once the upload has been answered.
        TestBackend.await(camera::isFinishing);
        assertEquals("重新上传成功", ShadowToast.getTextOfLatestToast());
        // the storage serves, under the sent key, the very bytes the camera wrote
        try (java.io.InputStream in = new java.net.URL(base + "files/" + picture.getName()).openStream()) {
            // Compares the stored bytes one for one with what shoot wrote.
            assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        showsPictures(controller, 2, picture);
        // After the reload, the card at position 2 no longer shows the error panel.
        assertEquals(View.INVISIBLE, card(activity, 2, false).findViewById(R.id.ll_error_pic).getVisibility());

        // the composition (04) takes two pictures; both go up, sorted 1 and 2, in the old photo's place
        controller = open("04", "2024-06-12");
        // For subject 04 the camera stays open after the first shot and finishes after the second,
        // and showsPictures expects both files, in shooting order, as the last two photos.
        camera = retake(controller.get(), card(controller.get(), 0, false));
        File first = shoot(camera, 0xFFCC3333);
        File second = shoot(camera, 0xFF33CC33);
        TestBackend.await(camera::isFinishing);
        showsPictures(controller, 2, first, second);
    }

    @Test
    public void aCardReboundToAFailedPhotoKeepsNoActionOrBadgeOfThePhotoBefore() {
        DailyDetailActivity2 activity = open("02", "2024-06-12").get();
        View card = card(activity, 0, true);
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_elite_teacher).getVisibility());
        // the card's holder, recycled for the failed photo at position 2
        list(activity).getAdapter().bindViewHolder(list(activity).getChildViewHolder(card), 2);
        // performLongClick and performClick return false when no listener handles the event, so
        // false here means the old listeners were cleared.
        assertFalse(card.findViewById(R.id.stl_photo).performLongClick());
        assertFalse(card.findViewById(R.id.tv_teacher_comment).performClick());
        assertEquals(View.GONE, card.findViewById(R.id.iv_elite_teacher).getVisibility());
    }

    @Test
    public void hiddenStickersDropTheCorrectOnesOnly() {
        StickerLayout layout = new StickerLayout(RuntimeEnvironment.getApplication());
        layout.setShow(false);
        // The two items differ only in the third constructor argument; with show turned off, one
        // of them is dropped and a single child remains.
        layout.addStickers(Arrays.asList(new StickerItem(1, 1, 1, ""), new StickerItem(1, 1, 0, "")), null);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void indexLabelCountsPhotoCardsOnly() {
        DailyDetailActivity2 activity = open("02", "2024-06-11").get();
        // Positions 2 and 4 are labelled as the second and third photos, because the report link
        // at position 1 and the row at position 3 are not counted.
        assertEquals("第2张", text(card(activity, 2, false), R.id.lv_index));
        assertEquals("第3张", text(card(activity, 4, false), R.id.lv_index));
    }

    @Test
    public void emptyReportIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("photoId", "pm2_0");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_report_reason)).setText("   ");
        activity.findViewById(R.id.btn_report_submit).performClick();
        assertEquals("举报原因不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
