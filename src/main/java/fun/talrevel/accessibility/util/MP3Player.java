package fun.talrevel.accessibility.util;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays a short raw sound once and releases the player when it ends. */
public class MP3Player {
    public static void play(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
