import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the game's tracks through MIDP's media API. Track N is the MIDI file "musicN.mid" at the
 * jar root: track 1 the music of the menus and the game, track 0 the tune of a completed timed
 * level. Where the device has no audio line the media layer fails, and the game goes on silent.
 */
public final class SoundManager {
    // The track and loop count of the last play call. Track -1 means there is nothing to resume
    // after a pause.
    public int[] queue = new int[]{-1, 0};
    private Player[] players;
    private Player playing;
    // 0..100, as VolumeControl and Manager.playTone take it. It stays 0 until a volume is chosen,
    // so the time-up sound is silent while sound is off.
    private int level;

    /**
     * musicTrack is made ready at once, so the menu music starts without a delay; trackCount is the
     * number of tracks, 0 to trackCount - 1.
     */
    public SoundManager(int musicTrack, int trackCount) {
        players = new Player[trackCount];
        getPlayer(musicTrack);
    }

    public final void play(int track, int loops) {
        queue[0] = track;
        queue[1] = loops;
        // The menus ask for the music on every entry. A track already playing runs on instead of
        // starting over.
        if (playing != null && playing == players[track] && playing.getState() == Player.STARTED) {
            return;
        }
        pause();
        Player player = getPlayer(track);
        if (player == null) {
            return;
        }
        try {
            player.setLoopCount(loops);
            applyLevel(player);
            player.start();
            playing = player;
        } catch (Exception e) {
            System.out.println("no sound: " + e);
        }
    }

    // volume is the game's 0..5.
    public final void setVolume(int volume) {
        level = volume * 20;
        if (playing != null) {
            applyLevel(playing);
        }
    }

    public final void stop() {
        pause();
        queue[0] = -1;
    }

    // Stops what plays but keeps queue, so the track can be resumed.
    public final void pause() {
        if (playing == null) {
            return;
        }
        try {
            playing.stop();
        } catch (Exception e) {
        }
        playing = null;
    }

    public final void playTimeUp() {
        try {
            Manager.playTone(60, 600, level);
        } catch (Exception e) {
            System.out.println("no sound: " + e);
        }
    }

    private Player getPlayer(int track) {
        // A player that has played its loops to the end is closed and is made again.
        if (players[track] == null || players[track].getState() == Player.CLOSED) {
            try {
                players[track] = Manager.createPlayer(getClass().getResourceAsStream("music" + track + ".mid"), "audio/midi");
                players[track].realize();
            } catch (Exception e) {
                System.out.println("no sound: " + e);
                players[track] = null;
            }
        }
        return players[track];
    }

    private void applyLevel(Player player) {
        VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
        if (control != null) {
            control.setLevel(level);
        }
    }
}
