/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.IMediaController (Qiniu's video player SDK,
 * not served here): the controller interface the app's widget.MediaController implements, with the
 * player calls it makes. Plain interfaces only; the renderer is the host's (android.widget.VideoView).
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }
}
