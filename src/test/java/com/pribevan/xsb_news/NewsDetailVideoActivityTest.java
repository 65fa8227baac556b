/*
 * Drives the video detail page end to end against the server at localhost:8089: it opens the page
 * by its route, waits for playback, then presses the play, mute, full-screen and replay controls
 * and checks the player state, icons and screen orientation after each. One VideoPlayerView runs
 * through every step, so the order matters. The replay check needs the earlier steps to have left
 * playback running. The teardown checks come last, because destroying the activity releases the
 * player and clears the helper's playerView.
 */
package com.pribevan.xsb_news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pribevan.TestSupport;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.video.VideoPlayerFactory;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news_common.NewsCommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video page plays the article's video from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailVideoActivityTest {

    @Test
    public void playsPausesMutesGoesFullScreenReplaysAndReleasesOnLeaving() throws Exception {
        // Starts the server before the intent is built, so the video URL the page requests on
        // setup can be served.
        TestSupport.server();
        // The video URL is passed encoded as a query parameter, so its own colon and slashes do
        // not break the parsing of the route.
        Intent intent = JumpUtils.createIntent(RuntimeEnvironment.getApplication(),
                "jinsha://video_detail?video_url=" + Uri.encode("http://localhost:8089/media/demo.mp4"));
        ActivityController<NewsDetailVideoActivity> controller = Robolectric.buildActivity(NewsDetailVideoActivity.class, intent).setup();
        NewsDetailVideoActivity activity = controller.get();
        VideoPlayerView vpv = (VideoPlayerView) activity.findViewById(R.id.vpv_video);
        // The page registers its player view with the shared NewsCommonHelper singleton, and the
        // teardown checks that this reference is cleared again.
        assertSame(vpv, NewsCommonHelper.getInstance().playerView);
        // Playback starts without a user click; waitFor is given up to 5000 ms for the view to
        // report playing and for the ExoPlayer to reach STATE_READY.
        assertTrue(TestSupport.waitFor(() -> vpv.isPlaying() && vpv.getPlayer().getPlaybackState() == Player.STATE_READY, 5000));

        List<Integer> flags = new ArrayList<>();
        // Wraps the page's own listener so every control click is recorded and still handled:
        // flags.add on an ArrayList always returns true, so the && always calls the page listener
        // and returns its result.
        VideoPlayerView.ControlClickListener page = vpv.getOnControlClickListener();
        vpv.setControlClickListener((v, flag) -> flags.add(flag) && page.onControlClick(v, flag));
        ImageView play = (ImageView) vpv.findViewById(R.id.exo_play);
        // The first click pauses the playing video and the second resumes it, so the play button
        // works as a toggle.
        play.performClick();
        assertFalse(vpv.isPlaying());
        play.performClick();
        assertTrue(vpv.isPlaying());

        ImageView voice = vpv.getPlayerControlView().getCiv_noVoice();
        // Muting sets the volume to exactly 0 and swaps the icon, and a second click restores
        // volume 1 and the voice icon; both icons are checked through the resource id each
        // drawable was created from.
        voice.performClick();
        assertEquals(0f, vpv.getVolume(), 0);
        assertEquals(R.mipmap.newsdetailspage_video_icon_mute, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals(1f, vpv.getVolume(), 0);
        assertEquals(R.mipmap.newsdetailspage_video_icon_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());

        // Full screen requests sensor landscape; back pressed while in full screen only returns to
        // portrait and must not finish the activity.
        vpv.getImg_full().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // Advances the main looper clock by four seconds so playback can reach the end of the
        // clip, which shows the replay button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(vpv.isPlayingEnd());
        ImageView replay = vpv.getPlayerControlView().getExo_replay();
        assertEquals(View.VISIBLE, replay.getVisibility());
        // Replay builds a new player rather than seeking the ended one, so the reference kept here
        // must differ from the player afterwards, and the replay button is hidden again.
        SimpleExoPlayer ended = vpv.getPlayer();
        replay.performClick();
        assertTrue(TestSupport.waitFor(() -> vpv.isPlaying() && vpv.getPlayer().getPlaybackState() == Player.STATE_READY, 5000));
        assertNotSame(ended, vpv.getPlayer());
        assertEquals(View.GONE, replay.getVisibility());
        // The listener saw one flag per routed click in this exact order, so a control that stops
        // calling the listener, or an extra call, changes this list.
        assertEquals(Arrays.asList(3, 4, 0, 0, 2, 2, 1), flags);

        // another video, or another player, replaces the current one at once
        SimpleExoPlayer first = vpv.getPlayer();
        String other = "http://localhost:8089/media/other.mp4";
        vpv.play(other);
        assertEquals(other, vpv.getPath());
        // play() with a new path switches at once: the previous player is already back in
        // STATE_IDLE when play returns, before the new one is ready.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertTrue(TestSupport.waitFor(() -> vpv.isPlaying() && vpv.getPlayer().getPlaybackState() == Player.STATE_READY, 5000));
        // setPlayer hands in a player built outside the view; the player it replaces is idled at
        // once, and the later play() must use the adopted instance rather than create another.
        SimpleExoPlayer second = vpv.getPlayer(), adopted = VideoPlayerFactory.createPlayer(activity, false, false);
        vpv.setPlayer(other, adopted, VideoPlayerFactory.createMediaSource(activity, other));
        assertEquals(Player.STATE_IDLE, second.getPlaybackState());
        vpv.play(other);
        assertTrue(TestSupport.waitFor(() -> vpv.getPlayer() == adopted && vpv.isPlaying() && adopted.getPlaybackState() == Player.STATE_READY, 5000));

        SimpleExoPlayer player = vpv.getPlayer();
        activity.onBackPressed();
        // Back in portrait leaves the page, then the controller runs the rest of the lifecycle;
        // the test waits for getPlayer() to become null instead of checking at once, then expects
        // the last player idle and the helper's reference cleared.
        controller.pause().stop().destroy();
        assertTrue(TestSupport.waitFor(() -> vpv.getPlayer() == null, 5000));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertNull(NewsCommonHelper.getInstance().playerView);
    }
}
