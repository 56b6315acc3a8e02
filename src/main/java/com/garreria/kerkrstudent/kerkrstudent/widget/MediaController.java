/*
 * Implements the Pili player's IMediaController as a playback bar shown in a popup over an anchor
 * view. setAnchorView must be called before showing: it inflates a layout found by resource name
 * into this FrameLayout, makes it the popup's content and binds the buttons, seek bar and time
 * labels. show() displays the popup and starts a main-thread Handler loop that refreshes progress
 * about once per second and schedules auto-hide; hide() dismisses it and stops the loop. Playback
 * commands go to the MediaPlayerControl given to setMediaPlayer, and play, skip and full-screen
 * taps are also reported through the listener interfaces.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

public class MediaController extends FrameLayout implements IMediaController {

    /**
     * setAnchorView(null) sets it to 0, which turns off auto-hide for this controller.
     */
    private int defaultTimeout = 5000;
    /**
     * The popup is positioned against this view; while it is null and inline mode is off, show
     * does nothing.
     */
    private View anchorView;

    private AudioManager audioManager;

    /**
     * Last duration read by updateProgress, in ms. The seek listener scales bar positions with it,
     * so before the first refresh it is 0 and every drag maps to position 0.
     */
    private long duration;
    /**
     * When true, seeks happen during the drag, debounced and with music muted; when false, a
     * single seek is made on release.
     */
    private boolean instantSeeking = true;
    /**
     * Keeps the seek bar disabled; both bindViews and setEnabled respect it.
     */
    private boolean seekDisabled = false;
    private boolean showing;
    /**
     * True while the user drags the seek bar; updateProgress then returns early so the thumb is
     * not moved under the finger.
     */
    private boolean seeking;
    /**
     * loadResourceIds sets this to true, and the three-argument constructor overwrites it
     * afterwards; it decides whether forward and rewind are visible.
     */
    private boolean showSkipButtons;
    /**
     * When true, the controller shows and hides itself through its own visibility instead of the
     * popup.
     */
    private boolean inlineMode = false;

    private MediaPlayerControl player;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Result of createControllerView; because inflation attaches to this view, it is the
     * controller itself.
     */
    private View controllerView;

    private ImageButton playButton;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private ImageButton rewindButton;
    private ImageButton forwardButton;
    private AppCompatSeekBar seekBar;
    private TextView remainTimeView;
    private TextView playedTimeView;
    private ImageButton fullScreenButton;

    /**
     * These ids are looked up by name in loadResourceIds; a name that is not found yields 0.
     */
    private int layoutId;
    private int playId;
    private int prevId;
    private int nextId;
    private int ffwdId;
    private int rewId;
    private int playDrawableId;
    private int pauseDrawableId;

    private int seekBarId;
    private int remainTimeId;
    private int playedTimeId;
    private int fullScreenId;

    private int animationStyle;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    private OnSpeedAdjustListener speedAdjustListener;
    private OnScreenClickListener screenClickListener;

    /**
     * Seek posted by the latest drag step; each new step removes it before posting its own.
     */
    private Runnable seekRunnable;

    /**
     * Message 1 hides the controller; message 2 refreshes progress and, while shown and not
     * dragging, reschedules itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hide();
                    break;
                case 2:
                    long pos = updateProgress();
                    if (!seeking && showing) {
                        msg = obtainMessage(2);
                        // Aligns the next refresh to the next whole second of playback: at
                        // position 2350 ms the delay is 1000 - 350 = 650 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePlayButtonImage();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Notifies the listener before toggling, then restarts the hide timer so the bar stays up
     * after the tap.
     */
    private OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(speedAdjustListener!=null){
                speedAdjustListener.onPlayPauseClick();
            }
            togglePlayback();
            show(defaultTimeout);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser)
                return;
            // The bar runs from 0 to 1000, so progress is a per-mille of duration: progress 250 in
            // a 120000 ms video gives 30000 ms.
            final long newPosition = (duration * progress) / 1000L;
            final String timeText = formatTime(newPosition);
            if (instantSeeking) {
                // Removing the previous runnable collapses rapid drag steps into one seek, made
                // 200 ms after the last step.
                handler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        player.seekTo(newPosition);
                    }
                };
                handler.postDelayed(seekRunnable, 200);
            }
            // The played-time label follows the thumb even when the seek itself waits for release.
            if (playedTimeView != null) {
                playedTimeView.setText(timeText);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            // A one-hour timeout keeps the controller up for the whole drag, and removing message
            // 2 stops the refresh loop from moving the thumb.
            show(3600000);
            handler.removeMessages(2);
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!instantSeeking) {
                // Without instant seeking, this is the only seek, taken from the final thumb
                // position.
                player.seekTo((duration * seekBar.getProgress()) / 1000L);
            }
            show(defaultTimeout);
            // Clears any refresh queued by show, unmutes music whatever the seek mode, and
            // restarts the refresh loop one second later.
            handler.removeMessages(2);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    /**
     * Rewind and forward only notify the listener and restart the hide timer; this class does no
     * seeking for them.
     */
    private OnClickListener rewindClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(speedAdjustListener!=null){
                speedAdjustListener.onRewindClick();
            }
            show(defaultTimeout);
        }
    };

    private OnClickListener forwardClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(speedAdjustListener!=null){
                speedAdjustListener.onForwardClick();
            }
            show(defaultTimeout);
        }
    };

    /**
     * The full-screen tap goes to the listener; the controller keeps no full-screen state of its
     * own.
     */
    private OnClickListener fullScreenClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(screenClickListener!=null){
                screenClickListener.onScreenClick();
            }
            show(defaultTimeout);
        }
    };

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnScreenClickListener {
        void onScreenClick();
    }

    /**
     * Receives play/pause, forward and rewind taps; onPlayPauseClick is called before the
     * controller toggles playback.
     */
    public interface OnSpeedAdjustListener {
        void onPlayPauseClick();
        void onForwardClick();
        void onRewindClick();
    }

    /**
     * The flags are assigned after this(context), so they replace the showSkipButtons value set in
     * loadResourceIds; they take effect when setAnchorView binds the views.
     */
    public MediaController(Context context, boolean showSkipButtons, boolean seekDisabled) {
        this(context);
        this.showSkipButtons = showSkipButtons;
        this.seekDisabled = seekDisabled;
    }

    public MediaController(Context context) {
        super(context);
        // loadResourceIds has to run before initPopup, because it stores the context the popup is
        // built with.
        if (inlineMode || !loadResourceIds(context)) {
            return;
        }
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    /**
     * Looks up the layout, view and drawable ids by name in a fixed package, so the inflated
     * layout must use these names. It also keeps the application context and the audio service
     * used to mute music during drags.
     */
    private boolean loadResourceIds(Context context) {
        pauseDrawableId = context.getResources().getIdentifier(
                "ic_video_pause", "drawable", "com.solvimex.kerkrstudent2"
        );
        playDrawableId = context.getResources().getIdentifier(
                "ic_video_play", "drawable", "com.solvimex.kerkrstudent2"
        );

        layoutId = context.getResources().getIdentifier(
                "media_controller", "layout", "com.solvimex.kerkrstudent2"
        );

        prevId = context.getResources().getIdentifier(
                "prev", "id", "com.solvimex.kerkrstudent2"
        );
        ffwdId = context.getResources().getIdentifier(
                "ffwd", "id", "com.solvimex.kerkrstudent2"
        );
        nextId = context.getResources().getIdentifier(
                "next", "id", "com.solvimex.kerkrstudent2"
        );
        rewId = context.getResources().getIdentifier(
                "rew", "id", "com.solvimex.kerkrstudent2"
        );
        playId = context.getResources().getIdentifier(
                "ib_play", "id", "com.solvimex.kerkrstudent2"
        );

        seekBarId = context.getResources().getIdentifier(
                "seek_bar", "id", "com.solvimex.kerkrstudent2"
        );
        remainTimeId = context.getResources().getIdentifier(
                "tv_remain_time", "id", "com.solvimex.kerkrstudent2"
        );
        playedTimeId = context.getResources().getIdentifier(
                "tv_played_time", "id", "com.solvimex.kerkrstudent2"
        );
        fullScreenId = context.getResources().getIdentifier(
                "iv_fullScreen", "id", "com.solvimex.kerkrstudent2"
        );

        showSkipButtons = true;

        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    protected View createControllerView() {
        // Inflating with this view as root attaches the layout's children to this FrameLayout and
        // returns this view.
        return ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, this);
    }

    /**
     * Each lookup is null-checked, so a layout may leave out any control. Previous and next are
     * hidden whenever present, and outside inline mode forward and rewind follow showSkipButtons.
     */
    private void bindViews(View v) {
        prevButton = v.findViewById(prevId);
        if (prevButton != null) {
            prevButton.setVisibility(View.GONE);
        }

        nextButton = v.findViewById(nextId);
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }

        forwardButton = v.findViewById(ffwdId);
        if (forwardButton != null) {
            forwardButton.setOnClickListener(forwardClickListener);
            if (!inlineMode) {
                forwardButton.setVisibility(showSkipButtons ? View.VISIBLE : View.GONE);
            }
        }

        rewindButton = v.findViewById(rewId);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(rewindClickListener);
            if (!inlineMode) {
                rewindButton.setVisibility(showSkipButtons ? View.VISIBLE : View.GONE);
            }
        }

        playButton = v.findViewById(playId);
        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(playClickListener);
        }

        seekBar = v.findViewById(seekBarId);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            seekBar.setThumbOffset(0);
            // A maximum of 1000 sets the per-mille scale that the seek listener and updateProgress
            // both use.
            seekBar.setMax(1000);
            seekBar.setEnabled(!seekDisabled);
        }

        fullScreenButton = v.findViewById(fullScreenId);
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(fullScreenClickListener);
        }

        remainTimeView = v.findViewById(remainTimeId);
        playedTimeView = v.findViewById(playedTimeId);
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    public void setAnchorView(View view) {
        // A null anchor turns auto-hide off by setting defaultTimeout to 0.
        anchorView = view;
        if (anchorView == null) {
            defaultTimeout = 0;
        }
        if (!inlineMode) {
            // Removing old children before inflating keeps repeated calls from stacking copies of
            // the layout.
            removeAllViews();
            controllerView = createControllerView();
            popupWindow.setContentView(controllerView);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }
        bindViews(controllerView);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayButtonImage();
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        this.instantSeeking = seekWhenDragging;
    }

    @Override
    public void show() {
        show(defaultTimeout);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * The first call after hiding displays the popup at the bottom of the window, shifted right by
     * the anchor's left screen x. Every call then refreshes the play icon and starts the progress
     * loop, and a non-zero timeout replaces any pending hide with a new one.
     */
    @Override
    public void show(int timeout) {
        // Without an anchor there is no window for the popup, so nothing is shown.
        if (anchorView == null && !inlineMode) {
            return;
        }
        if (!showing) {
            if (anchorView != null && anchorView.getWindowToken() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Clears system UI flags on the anchor so hidden system bars come back with the
                // controller; this needs the anchor to be attached to a window.
                anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            if (playButton != null) {
                playButton.requestFocus();
            }
            // May disable the play button if the player cannot pause.
            updatePauseButton();
            if (inlineMode) {
                setVisibility(VISIBLE);
            } else {
                int[] location = new int[2];
                Rect anchorRect;
                if (anchorView != null) {
                    anchorView.getLocationOnScreen(location);
                    anchorRect = new Rect(
                            location[0],
                            location[1],
                            location[0] + anchorView.getWidth(),
                            location[1] + anchorView.getHeight()
                    );
                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(
                            anchorView,
                            Gravity.BOTTOM,
                            anchorRect.left,
                            0
                    );
                } else {
                    anchorRect = new Rect(
                            location[0],
                            location[1],
                            location[0] + controllerView.getWidth(),
                            location[1] + controllerView.getHeight()
                    );

                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(
                            controllerView,
                            Gravity.BOTTOM,
                            anchorRect.left,
                            0
                    );
                }
            }
            showing = true;
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        updatePlayButtonImage();
        handler.sendEmptyMessage(2);
        // A timeout of 0 leaves the controller up until hide is called.
        if (timeout != 0) {
            handler.removeMessages(1);
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    @Override
    public void hide() {
        // Stops the refresh loop before dismissing. A dismiss that throws IllegalArgumentException
        // is only logged, and the state is still set to hidden so the next show displays the popup
        // again.
        if (showing) {
            if (anchorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            }
            try {
                handler.removeMessages(2);
                if (inlineMode) {
                    setVisibility(GONE);
                } else {
                    popupWindow.dismiss();
                }
            } catch (IllegalArgumentException ex) {
                Log.d("PLMediaController", "MediaController already removed");
            }
            showing = false;
            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
    }

    /**
     * 3725000 ms gives 3725 s, that is 1 h 2 min 5 s, shown as "01:02:05"; 65000 ms has no hours
     * and is shown as "01:05". Locale.US keeps the digits ASCII.
     */
    private static String formatTime(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return (hours > 0)
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Returns the position in ms, or 0 without a player or during a drag. Position 30000 of 120000
     * sets progress 250, and 40 percent buffered sets secondary progress 400. A duration of 0 or
     * less leaves the thumb where it is.
     */
    private long updateProgress() {
        if (player == null || seeking) {
            return 0L;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            if (duration > 0L) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;

        if (remainTimeView != null) {
            // The label under the remain-time id receives the whole duration.
            remainTimeView.setText(formatTime(this.duration));
        }
        if (playedTimeView != null) {
            playedTimeView.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; it does nothing until the
     * views are bound.
     */
    private void updatePlayButtonImage() {
        if (controllerView == null || playButton == null) {
            return;
        }
        if (player.isPlaying()) {
            playButton.setImageResource(pauseDrawableId);
        } else {
            playButton.setImageResource(playDrawableId);
        }
    }

    /**
     * This only ever disables the button. An IncompatibleClassChangeError from canPause is
     * ignored, which leaves the button as it was.
     */
    private void updatePauseButton() {
        try{
            if (playButton != null && !player.canPause()) {
                playButton.setEnabled(false);
            }
        }
        catch (IncompatibleClassChangeError ex){
            // ignored
        }
    }

    private void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // The icon is refreshed right after the toggle, so it matches the new state without
        // waiting for the refresh loop.
        updatePlayButtonImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is consumed, and only ACTION_UP restarts the hide timer.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                show(defaultTimeout);
                break;
        }
        return true;
    }

    /**
     * Any trackball event restarts the hide timer but is left unconsumed, so it still reaches
     * other handlers.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(defaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first key-down toggles, so a press, or a held key, toggles once; its key-up is
        // consumed too. Stop only pauses. Back and Menu hide the controller and are consumed.
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlayback();
            }
            show(defaultTimeout);
            if (playButton != null) {
                playButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (player.isPlaying()) {
                player.pause();
                updatePlayButtonImage();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else {
            // Any other key restarts the hide timer and gets the default dispatch.
            show(defaultTimeout);
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Binds only if setAnchorView has already inflated the layout; otherwise binding waits for
     * that call.
     */
    @Override
    public void onFinishInflate() {
        if (controllerView != null) {
            bindViews(controllerView);
        }
        super.onFinishInflate();
    }

    public void setOnShownListener(OnShownListener listener) {
        this.shownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        this.hiddenListener = listener;
    }

    public void setOnClickSpeedAdjustListener(OnSpeedAdjustListener listener) {
        this.speedAdjustListener = listener;
    }

    public void setOnScreenClickListener(OnScreenClickListener listener) {
        this.screenClickListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(enabled);
        }

        if (rewindButton != null) {
            rewindButton.setEnabled(enabled);
        }

        // The seek bar stays disabled while seekDisabled is set, whatever enabled is.
        // updatePauseButton may disable the play button again if the player cannot pause.
        if (seekBar != null && !seekDisabled) {
            seekBar.setEnabled(enabled);
        }
        updatePauseButton();
        super.setEnabled(enabled);
    }
}
