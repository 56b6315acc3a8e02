/*
 * Tests three widgets on their own under Robolectric: the MediaController that VideoPlayActivity
 * pops up once its video is prepared, SpotlightSequence started on a bare Activity, and
 * MyRatingBar built from an attribute set. playVideo() sets up the player, fires the prepared
 * callback by hand and returns the popup's content view. It keeps the VideoView in the field for
 * the play-state check.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.garreria.kerkrstudent.kerkrstudent.ui.activity.VideoPlayActivity;
import com.garreria.kerkrstudent.kerkrstudent.widget.spotlight.SpotlightSequence;
import com.garreria.kerkrstudent.kerkrstudent.widget.spotlight.SpotlightTarget;
import com.solvimex.kerkrstudent2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The widgets' own rules: the video controls, the spotlight sequence and the rating bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private VideoView video;

    /** The video screen's controls, shown once its video is prepared. */
    private MediaController playVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("VIDEO_PATH", "file:///intro.mp4");
        video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get().findViewById(R.id.video_view);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // The controls are the content of the latest popup window, the one the prepared callback
        // showed.
        return (MediaController) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void onePlayPauseKeyPressPausesTheVideo() {
        MediaController controls = playVideo();
        // One press is a down followed by an up; the pair must toggle playback only once, which
        // leaves the video paused.
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(video.isPlaying());
    }

    @Test
    public void controlsWithoutAnAnchorShowNothing() {
        MediaController controls = playVideo();
        controls.hide();
        // With its anchor cleared, show() must leave the controls hidden.
        controls.setAnchorView(null);
        controls.show();
        assertFalse(controls.isShowing());
    }

    @Test
    public void placeholderTargetShowsWithoutAView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // SpotlightTarget.EMPTY has no view to point at; the test passes when starting the
        // sequence and idling for a second throws nothing.
        SpotlightSequence.of(activity).setTargets(SpotlightTarget.EMPTY).start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void starSizeAttributeSizesEachStar() {
        // 40px on the starSize attribute becomes a width of 40 in the first star's layout params.
        MyRatingBar bar = new MyRatingBar(Robolectric.setupActivity(Activity.class),
                Robolectric.buildAttributeSet().addAttribute(R.attr.starSize, "40px").build());
        assertEquals(40, bar.getChildAt(0).getLayoutParams().width);
    }
}
