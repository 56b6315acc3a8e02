/*
 * Plays one video whose path, title and duration text arrive as intent extras. initData sets the
 * title and subtitle, builds the controller bar, bridges every control call straight to the
 * VideoView and starts playback. initEvents then wires the prepared and touch listeners, so it
 * must run after initData has set videoView and mediaController. Tapping the video toggles the
 * bar, leaving the screen pauses playback, and destroying it hides the bar.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.garreria.kerkrstudent.kerkrstudent.widget.MediaController;
import com.pili.pldroid.player.IMediaController;
import com.solvimex.kerkrstudent2.R;

/**
 * 播放视频（VIDEO_PATH），标题VIDEO_TITLE、时长VIDEO_TIME，下方是播放控制条MediaController
 */
public class VideoPlayActivity extends BaseActivity {

    private VideoView videoView;
    private MediaController mediaController;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_video_play);
    }

    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra("VIDEO_TITLE"));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("VIDEO_TIME"));
        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        // Each control call forwards unchanged to the VideoView, so the bar reads position,
        // duration and buffering from it.
        mediaController.setMediaPlayer(new IMediaController.MediaPlayerControl() {
            @Override
            public void start() {
                videoView.start();
            }

            @Override
            public void pause() {
                videoView.pause();
            }

            @Override
            public long getDuration() {
                return videoView.getDuration();
            }

            @Override
            public long getCurrentPosition() {
                return videoView.getCurrentPosition();
            }

            @Override
            public void seekTo(long position) {
                // Narrowing cast: VideoView seeks by an int count of milliseconds.
                videoView.seekTo((int) position);
            }

            @Override
            public boolean isPlaying() {
                return videoView.isPlaying();
            }

            @Override
            public int getBufferPercentage() {
                return videoView.getBufferPercentage();
            }

            @Override
            public boolean canPause() {
                return videoView.canPause();
            }
        });
        mediaController.setAnchorView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("VIDEO_PATH"));
        // VideoView holds this start request until the file is prepared.
        videoView.start();
    }

    @Override
    protected void initEvents() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Shows the bar once the video is ready, so the controls are visible when playback
                // begins.
                mediaController.show();
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting toggles, so one tap flips the bar once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
                // Consuming every event, ACTION_DOWN included, is what keeps ACTION_UP coming to
                // this listener.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mediaController.hide();
        super.onDestroy();
    }
}
