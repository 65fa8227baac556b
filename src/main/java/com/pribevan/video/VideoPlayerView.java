/*
 * Hosts one SimpleExoPlayer and its MediaSource inside an inflated player layout, and wires the
 * control layer's full-screen, replay, mute and play buttons to it. Play calls run through
 * initializePlayer, which builds the player through VideoPlayerFactory, attaches listeners,
 * prepares the source and keeps the screen on. The listeners turn ExoPlayer state changes into
 * cover, replay and play-button visibility and into VideoInfoListener callbacks. The fields
 * player, mediaSource, playbackPreparer and path are shared by every play and release path;
 * releaseOnly sets player and mediaSource to null so the next play call builds new ones. Control
 * clicks go first to an optional ControlClickListener, and on replay and mute a true return stops
 * the built-in action.
 */
package com.pribevan.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.Executors;

public class VideoPlayerView extends FrameLayout {

    private VideoSimplePlayerView pv_playerView;
    private ImageView img_full;//控制层全屏切换的image
    private ImageView img_overlayFull;//VideoSimplePlayer中全屏image，点击后转发给img_full
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    /**
     * Repeat setting handed to VideoPlayerFactory for each new player; setLoop also applies it to
     * a player that already exists.
     */
    boolean isLoop;
    private PlayerControlView playerControlView;
    private String path;
    private FrameLayout overlayFrameLayout;
    /**
     * Filled from the resize_mode attribute before initView runs, so the inner player view
     * receives it; stays 0 when no attributes are given.
     */
    int resizeMode;
    private ImageView exo_replay;
    /**
     * video info
     */
    VideoInfoListener videoInfoListener;
    private ImageView civ_noVoice;
    /**
     * Mute toggle state, changed only by the mute button click and kept across player releases.
     */
    boolean isNoVoice;
    private boolean isLive;
    /**
     * Flag values passed as the second argument of ControlClickListener.onControlClick; this class
     * sends only CLICK_FULL_SCREEN, CLICK_REPLAY and CLICK_NO_VOICE itself, and the same listener
     * is also handed to PlayerControlView.
     */
    public static int CLICK_REPLAY = 1;
    public static int CLICK_FULL_SCREEN = 2;
    public static int CLICK_PAUSE = 3;
    public static int CLICK_CONTINUE = 4;
    public static int CLICK_NO_VOICE = 0;
    ImageView civ_cover;
    /**
     * Handed to the inner player view so a prepare request from it rebuilds playback; replaced by
     * setPlayer, and initView always assigns one.
     */
    private PlaybackPreparer playbackPreparer;
    private ControlDispatcher controlDispatcher;
    boolean isShowVoiceButton = true;
    /**
     * -1 means not yet captured; the first mute click stores the player's volume once, and
     * unmuting restores that stored value because the live volume is 0 while muted.
     */
    float audioVolume = -1;//记录最初的音乐大小，防止变相修改
    int height = -1;

    /**
     * Attributes are read before initView because initView passes resizeMode to the player view;
     * recycle sits in finally so the TypedArray is returned even if reading fails.
     */
    public VideoPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a =
                    context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
            try {
                resizeMode = a.getInt(R.styleable.PlayerView_resize_mode, resizeMode);
            } finally {
                a.recycle();
            }
        }
        initView(context);
    }

    public ImageView getCiv_cover() {
        return civ_cover;
    }

    /**
     * Loads url into the cover image with defaultImage as both placeholder and error image; a null
     * scaleType keeps the current one. Does nothing when the layout has no cover view.
     */
    public void showCover(String url, ImageView.ScaleType scaleType, int defaultImage) {
        if (civ_cover != null) {
            if (scaleType != null) {
                civ_cover.setScaleType(scaleType);
            }
            com.zjrb.core.image.loader.ImageLoader.with(getContext())
                    .load(url)
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .into(civ_cover);
        }
    }

    /**
     * Forwards with -1 as the default image argument.
     */
    public void showCover(String url, ImageView.ScaleType scaleType) {
        if (civ_cover != null) {
            showCover(url, scaleType, -1);
        }
    }

    /**
     * Forwards with no scale type change and -1 as the default image argument.
     */
    public void showCover(String url) {
        if (civ_cover != null) {
            showCover(url, null, -1);
        }
    }

    public ImageView getCiv_play() {
        return pv_playerView.civ_play;
    }

    public ImageView getImg_full() {
        return img_full;
    }

    public ImageView getImg_overlayFull() {
        return img_overlayFull;
    }

    public VideoTimeBar getExo_bottom_progress() {
        if (playerControlView != null) {
            return playerControlView.getExo_bottom_progress();
        }
        return null;
    }

    /**
     * Returns this so calls can be chained.
     */
    public VideoPlayerView addVisibilityListener(PlayerControlView.VisibilityListener listener) {
        playerControlView.addVisibilityListener(listener);
        return this;
    }

    /**
     * Called once from the constructor. resizeMode must already be set, and civ_cover is looked up
     * last, so the cover methods see it only after this returns.
     */
    public void initView(Context context) {
        // This boolean resource decides mute-button visibility here and again each time a first
        // frame is rendered.
        isShowVoiceButton = context.getResources().getBoolean(R.bool.isShowVoiceButton);
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this);
        pv_playerView = findViewById(R.id.playerView);
        overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
        img_overlayFull = overlayFrameLayout.findViewById(R.id.img_overlayFull);
        //设置视频缩放方式
        pv_playerView.setResizeModeRaw(resizeMode);
        playerControlView = pv_playerView.findViewById(R.id.exo_controller);
        // Registers the controller with the player view, and setPlayView gives the controller a
        // reference back to this view.
        pv_playerView.setControlView(playerControlView);
        playerControlView.setPlayView(this);
        // Reads the path field when it runs, so it follows later path changes; preparers from
        // initPlaybackPreparer and setPlayer capture a fixed path instead.
        playbackPreparer = new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(path);
            }
        };
        controlDispatcher = new DefaultControlDispatcher();

        pv_playerView.setControlDispatcher(controlDispatcher);

        img_full = findViewById(R.id.img_full);
        // Reports CLICK_FULL_SCREEN but, unlike replay and mute, ignores the listener's return
        // value; the inner control frame is laid out again after the listener may have changed its
        // size.
        img_full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
                }
                // 在控制器layout改变时候重新layout内部控制层布局
                final FrameLayout fl_controlView = playerControlView.getFl_controlView();
                if (fl_controlView != null)
                    fl_controlView.requestLayout();
            }
        });
        if (img_overlayFull != null) {
            // Forwards through performClick, so both full-screen buttons share one listener
            // callback and one relayout.
            img_overlayFull.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (img_full != null) {
                        img_full.performClick();
                    }
                }
            });
        }

        exo_replay = playerControlView.getExo_replay();
        // When the listener returns true nothing else happens. Otherwise the player is released,
        // STATE_release is reported, and prepare(path) builds a new player through
        // initializePlayer. The mediaSource field is left as is, so the new player is prepared
        // with the same source object. Does nothing while player is null.
        exo_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDispatch = true;
                if (onControlClickListener != null) {
                    isDispatch = !onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY);//事件拦截
                }
                if (isDispatch && player != null) {
                    player.release();
                    if (videoInfoListener != null) {
                        videoInfoListener.onStateChanged(STATE_release, VideoPlayerView.this);
                    }
                    player = null;
                    prepare(path);
                }
            }
        });
        civ_noVoice = playerControlView.getCiv_noVoice();
        civ_noVoice.setVisibility(isShowVoiceButton ? View.VISIBLE : View.GONE);
        if (civ_noVoice != null) {
            civ_noVoice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isDispatch = true;//是否执行
                    if (onControlClickListener != null) {
                        isDispatch =
                                !onControlClickListener.onControlClick(civ_noVoice, CLICK_NO_VOICE);//事件拦截
                    }
                    if (isDispatch) {
                        if (player == null) {
                            return;
                        }
                        // Captured only on the first click, so later clicks never read back the
                        // muted value 0.
                        if (audioVolume == -1){
                            audioVolume = player.getVolume();
                        }
                        // Example: captured 0.8 with isNoVoice false gives volume 0 and the mute
                        // icon; the next click sees isNoVoice true, gives 0.8 and the voice icon.
                        float volume = isNoVoice ? audioVolume:0;
                        isNoVoice = !isNoVoice;
                        civ_noVoice.setImageResource(
                                isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute
                                        : R.mipmap.newsdetailspage_video_icon_voice);
                        player.setVolume(volume);
                    }
                }
            });
        }
        // Hides the play button and plays the current path; since url equals path, play(url) does
        // not release first.
        if (pv_playerView.civ_play != null) {
            pv_playerView.civ_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击播放
                    if (getCiv_play() != null)
                        getCiv_play().setVisibility(GONE);
                    play(path);
                }
            });
        }

        civ_cover = findViewById(R.id.video_civ_cover);
    }

    public ControlClickListener getOnControlClickListener() {
        return onControlClickListener;
    }

    /**
     * Stored here and pushed to the controller so both layers report to the same listener; returns
     * this for chaining.
     */
    public VideoPlayerView setControlClickListener(ControlClickListener onControlClickListener) {
        this.onControlClickListener = onControlClickListener;
        if (playerControlView != null) {
            playerControlView.setControlClickListener(onControlClickListener);
        }
        return this;
    }

    public void setOnUpDateProgressListener(PlayerControlView.OnUpDateProgressListener onUpDateProgressListener) {
        playerControlView.setOnUpDateProgressListener(onUpDateProgressListener);
    }

    public void setOnTimeBarUpdateProgressListener(PlayerControlView.TimeBarUpdateListener onTimeBarUpdateProgressListener) {
        playerControlView.setTimeBarUpdateListener(onTimeBarUpdateProgressListener);
    }

    public TextView getPositionView() {
        return playerControlView.getPositionView();
    }

    public TextView getDurationView() {
        return playerControlView.getDurationView();
    }

    /**
     * Values sent to VideoInfoListener.onStateChanged; for states other than ended and ready, the
     * raw ExoPlayer playbackState is passed through instead, so listeners receive both kinds of
     * value.
     */
    public static int STATE_ATTACH_WINDOW = 600;
    public static int STATE_END = 200;
    public static int STATE_PAUSE = 400;
    public static int STATE_PLAY = 300;
    public static int STATE_release = 500;

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public PlayerControlView getPlayerControlView() {
        return playerControlView;
    }

    public PlaybackPreparer getPlaybackPreparer() {
        return playbackPreparer;
    }

    public ControlDispatcher getControlDispatcher() {
        return controlDispatcher;
    }

    /**
     * True only when a player exists, is neither ended nor idle, and has playWhenReady set;
     * buffering with playWhenReady set counts as playing.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() != SimpleExoPlayer.STATE_ENDED && player.getPlaybackState()
                != SimpleExoPlayer.STATE_IDLE && player.getPlayWhenReady();
    }

    /**
     * True only while buffering with playWhenReady set; a paused buffering player is not loading
     * by this test.
     */
    public boolean isLoading() {
        return player != null && player.getPlaybackState() == SimpleExoPlayer.STATE_BUFFERING && player.getPlayWhenReady();
    }

    public boolean isPlayingEnd() {
        return player != null && player.getPlaybackState() == SimpleExoPlayer.STATE_ENDED;
    }

    /**
     * With no player, prepare(url) sets path and prepares. Example: path "a" and play("b")
     * releases, then prepares "b". A null url with a non-empty path still releases, and
     * prepare(null) then returns without creating a player.
     */
    public void play(String url) {
        // Asking for a different URL than the current path releases the old player first, at once,
        // so the new URL gets a new player. An empty current path skips this.
        if (!TextUtils.isEmpty(path) && !TextUtils.equals(url, path)) {
            releaseOnly();
        }
        if (player == null) {
            prepare(url);
            return;
        }
        // Idle follows stop or an error; the preparer prepares again through initializePlayer.
        if (player.getPlaybackState() == SimpleExoPlayer.STATE_IDLE) {
            if (playbackPreparer != null) {
                playbackPreparer.preparePlayback();
            }
        } else if (player.getPlaybackState() == SimpleExoPlayer.STATE_ENDED) {
            // An ended player is sought within its current window before play is requested, so
            // setting playWhenReady starts it again.
            controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
        }
        controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    /**
     * Like play(url), except that a new source is built here with ExtractorMediaSource over an
     * HTTP factory using the user agent string resource, instead of
     * VideoPlayerFactory.createMediaSource. A null url returns without creating a player.
     */
    public void playNoCache(String url) {
        if (!TextUtils.isEmpty(path) && !TextUtils.equals(url, path)) {
            releaseOnly();
        }
        if (player == null) {
            if (url == null){
                return;
            }
            path = url;
            player = initPlayerOnly(isLoop,true);
            pv_playerView.setPlayer(player);
            if (playbackPreparer == null)
                playbackPreparer = initPlaybackPreparer(url);
            pv_playerView.setPlaybackPreparer(playbackPreparer);
            // Only built when no source is held; a source left from earlier is reused as is.
            if (mediaSource == null) {
                DefaultHttpDataSourceFactory mediaDataSourceFactory = new DefaultHttpDataSourceFactory(
                        getContext().getString(R.string.xsb_view_webView_userAgent_extra));
                mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(Uri.parse(url));
            }
            player.prepare(mediaSource, false, false);
            //量屏常亮
            setKeepScreenOnMain();

            return;
        }
        if (player.getPlaybackState() == SimpleExoPlayer.STATE_IDLE) {
            if (playbackPreparer != null) {
                playbackPreparer.preparePlayback();
            }
        } else if (player.getPlaybackState() == SimpleExoPlayer.STATE_ENDED) {
            controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
        }
        controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    /**
     * Synchronized like play() and pause(), which it calls on the same lock.
     */
    public synchronized void play(boolean isPlay) {
        if (isPlay) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Uses the stored path; with no player, initializePlayer returns at once if path is null.
     */
    public synchronized void play() {
        if (player == null) {
            initializePlayer(path);
            return;
        }
        if (player.getPlaybackState() == SimpleExoPlayer.STATE_IDLE) {
            if (playbackPreparer != null) {
                playbackPreparer.preparePlayback();
            }
        } else if (player.getPlaybackState() == SimpleExoPlayer.STATE_ENDED) {
            controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
        }
        controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    /**
     * Leaves the player idle but not released; a later play() prepares it again through the
     * preparer.
     */
    public synchronized void stop() {
        if (player != null){
            player.stop();
        }

    }

    /**
     * Only clears playWhenReady, so the player stays prepared; the state listener then shows the
     * play button.
     */
    public synchronized void pause() {
        if (player != null) {
            controlDispatcher.dispatchSetPlayWhenReady(player, false);
        }
    }

    public void prepare(String url) {
        initializePlayer(url);
    }

    ControlClickListener onControlClickListener;

    public String getPath() {
        return path;
    }
    /**
     * Set true by the video listener and otherwise only by the setter; it decides whether an error
     * shows the cover.
     */
    boolean onRenderedFirstFrame;

    public void setOnRenderedFirstFrame(boolean onRenderedFirstFrame) {
        this.onRenderedFirstFrame = onRenderedFirstFrame;
    }

    public boolean isOnRenderedFirstFrame() {
        return onRenderedFirstFrame;
    }

    /**
     * The listener objects are built on first use and reused for every later player; releaseOnly
     * removes them from the player it discards.
     */
    private void addListener(SimpleExoPlayer player) {
        if (videoListener == null) {
            videoListener = new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                               float pixelWidthHeightRatio) {

                }

                @Override
                public void onRenderedFirstFrame() {
                    onRenderedFirstFrame = true;
                    // Views are changed only on the main thread; a callback arriving on another
                    // thread is posted to this view.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        applyFirstFrameState();
                    } else {
                        VideoPlayerView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                applyFirstFrameState();
                            }
                        });
                    }
                }

                // Hides replay, play button and cover, shows the mute button per the resource,
                // then tells the controller and the info listener.
                private void applyFirstFrameState() {
                    exo_replay.setVisibility(GONE);
                    civ_noVoice.setVisibility(isShowVoiceButton ? View.VISIBLE : View.GONE);
                    playerControlView.onRenderedFirstFrame();
                    if (videoInfoListener != null) {
                        videoInfoListener.onFirstFrameRendered(VideoPlayerView.this);
                    }
                    if (getCiv_play() != null)
                        getCiv_play().setVisibility(View.GONE);
                    if (civ_cover != null) {
                        civ_cover.setVisibility(View.GONE);
                    }
                }
            };
        }
        player.addVideoListener(videoListener);
        if (defaultEventListener == null) {
            defaultEventListener = new Player.DefaultEventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Same main-thread rule as the first-frame callback.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        handlePlayWhenReady(playWhenReady, playbackState);
                    } else {
                        VideoPlayerView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                handlePlayWhenReady(playWhenReady, playbackState);
                            }
                        });
                    }
                }

                // The play button follows playWhenReady alone, whatever the state. Example:
                // buffering with playWhenReady true hides the button and reports ExoPlayer's
                // buffering state unchanged.
                private void handlePlayWhenReady(boolean playWhenReady, int playbackState) {
                    if (!playWhenReady){
                        if (getCiv_play() != null)
                            getCiv_play().setVisibility(View.VISIBLE);
                    } else {
                        if (getCiv_play() != null)
                            getCiv_play().setVisibility(GONE);
                    }

                    // Ended reports STATE_END and shows replay; ready reports STATE_PLAY or
                    // STATE_PAUSE by playWhenReady and hides replay.
                    if (playbackState == SimpleExoPlayer.STATE_ENDED) {
                        if (videoInfoListener != null) {
                            videoInfoListener.onStateChanged(STATE_END, VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(VISIBLE);
                        playerControlView.complete();
                    } else if (playbackState == SimpleExoPlayer.STATE_READY) {
                        if (videoInfoListener != null) {
                            videoInfoListener.onStateChanged(playWhenReady ? STATE_PLAY
                                    : STATE_PAUSE, VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(GONE);
                    } else {
                        if (videoInfoListener != null) {
                            videoInfoListener.onStateChanged(playbackState, VideoPlayerView.this);
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        handlePlayerError(error);
                    } else {
                        VideoPlayerView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                handlePlayerError(error);
                            }
                        });
                    }
                }

                // Shows replay so the user can retry through the replay click. The cover is shown
                // only if no frame has rendered yet, so an early error leaves the cover image in
                // place.
                private void handlePlayerError(ExoPlaybackException error) {
                    if (getCiv_play() != null)
                        getCiv_play().setVisibility(View.GONE);
                    exo_replay.setVisibility(VISIBLE);
                    if (videoInfoListener != null) {
                        videoInfoListener.onPlayerError(error, VideoPlayerView.this);
                    }
                    if (!onRenderedFirstFrame) {
                        if (civ_cover != null) {
                            civ_cover.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (civ_cover != null) {
                            civ_cover.setVisibility(View.GONE);
                        }
                    }
                }
            };

        }
        player.addListener(defaultEventListener);
    }

    VideoListener videoListener;
    Player.DefaultEventListener defaultEventListener;


    /**
     * Prepares without touching playWhenReady. With an existing player, a held source is reused
     * and path is left unchanged.
     */
    public void playOnly(String url) {
        // initializePlayer already prepares the player, so it must not be prepared again below.
        if (player == null) {
            initializePlayer(url);
            return;
        }
        if (mediaSource == null)
            mediaSource = initMediaSource(url);
        player.prepare(mediaSource, false, false);
    }


    /**
     * The stored value is used by players created later; a current player gets the repeat mode at
     * once.
     */
    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
        if (player != null) {
            player.setRepeatMode(isLoop ? SimpleExoPlayer.REPEAT_MODE_ALL
                    : SimpleExoPlayer.REPEAT_MODE_OFF);
        }
    }

    /**
     * Ignores a null path. Creates the player with playWhenReady true when none exists, and
     * prepares with resetPosition and resetState false. A held mediaSource is reused even if path
     * differs, so play(url) releases first to clear it.
     */
    public synchronized void initializePlayer(String path) {
        if (path == null)
            return;
        this.path = path;
        if (player == null) {
            player = initPlayerOnly(isLoop,true);
            pv_playerView.setPlayer(player);
        }
        if (playbackPreparer == null)
            playbackPreparer = initPlaybackPreparer(path);
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        if (mediaSource == null)
            mediaSource = initMediaSource(path);
        player.prepare(mediaSource, false, false);

        //量屏常亮
        setKeepScreenOnMain();
    }

    /**
     * 初始化不播放，只设置播放信息
     */
    public synchronized void initializePlayerNoPlay(String path) {
        // Same steps as initializePlayer, but a new player starts with playWhenReady false and the
        // screen is not kept on.
        if (path == null) {
            return;
        }
        this.path = path;
        if (player == null) {
            player = initPlayerOnly(isLoop,false);
            pv_playerView.setPlayer(player);
        }
        if (playbackPreparer == null) {
            playbackPreparer = initPlaybackPreparer(path);
        }
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        if (mediaSource == null) {
            mediaSource = initMediaSource(path);
        }
        player.prepare(mediaSource, false, false);

    }


    /**
     * Each call builds a separate player with listeners attached; the caller stores it in the
     * field so the release methods can reach it.
     */
    public SimpleExoPlayer initPlayerOnly(boolean isLoop,boolean playWhenReady) {
        SimpleExoPlayer newPlayer = VideoPlayerFactory.createPlayer(getContext(),isLoop,playWhenReady);
        addListener(newPlayer);
        return newPlayer;
    }

    /**
     * The returned preparer captures path, so it ignores later changes to the field.
     */
    public PlaybackPreparer initPlaybackPreparer(final String path) {
        return new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(path);
            }
        };
    }

    public MediaSource initMediaSource(String path) {
        return VideoPlayerFactory.createMediaSource(getContext(), path);
    }

    /**
     * setKeepScreenOn is only ever called with true in this class; off the main thread the call is
     * posted.
     */
    public void setKeepScreenOnMain() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setKeepScreenOn(true);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setKeepScreenOn(true);
                }
            });
        }
    }

    public void setPlayer(final String path, SimpleExoPlayer player, MediaSource mediaSource) {
        if (player == null || mediaSource == null)
            return;
        // If the same player or the same source is offered again, nothing happens. This keeps
        // release from tearing down the objects that are about to be adopted. The old ones are
        // released at once, before the fields take the new ones.
        if (this.player == player || mediaSource == this.mediaSource) {
            return;
        }
        // The adopted player and source become owned by this view, so later release calls release
        // them.
        releaseOnly();
        this.path = path;
        this.player = player;
        this.mediaSource = mediaSource;
        playbackPreparer = new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(path);
            }
        };
        pv_playerView.setPlayer(player);
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        // The adopted player waits with playWhenReady false until a play call.
        player.setPlayWhenReady(false);
        addListener(player);
        //量屏常亮
        setKeepScreenOnMain();
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Setting true hides the time bar, position and duration, zeroes the bottom progress height
     * and sets resize mode 0; setting false restores none of these.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        if (isLive) {
            getPlayerControlView().getTimeBar().setVisibility(GONE);
            getPlayerControlView().getPositionView().setVisibility(GONE);
            getPlayerControlView().getDurationView().setVisibility(GONE);
            getPlayerControlView().setBottomProgressHeight(0);
            pv_playerView.setResizeModeRaw(0);

        }
    }

    public interface ControlClickListener {
        /**
         * 点击事件
         *
         * @param v 被点击的控件
         * @param flag 1:重播;2:全屏或竖屏;3:暂停;4:播放;0:静音及有声切换,
         * @return 是否拦截控制层回复事件
         */
        boolean onControlClick(ImageView v, int flag);
    }

    /**
     * onStateChanged receives either the STATE_ constants or raw ExoPlayer states. Calls from
     * releaseOnly may come from the background thread that release starts.
     */
    public interface VideoInfoListener {
        void onStateChanged(int state, VideoPlayerView videoPlayerView);

        void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView);

        void onFirstFrameRendered(VideoPlayerView videoPlayerView);
    }

    public VideoPlayerView setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
        return this;
    }

    public VideoSimplePlayerView getPv_playerView() {
        return pv_playerView;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * True by default, so detaching releases the player unless turned off.
     */
    public void isDetachedFromWindow(boolean isDetachedFromWindow) {
        this.isDetachedFromWindow = isDetachedFromWindow;
    }

    boolean isDetachedFromWindow = true;
    boolean isDetachedFromWindowStop = false;

    public void isDetachedFromWindowStop(boolean isDetachedFromWindowStop) {
        this.isDetachedFromWindowStop = isDetachedFromWindowStop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (videoInfoListener != null) {
            videoInfoListener.onStateChanged(STATE_ATTACH_WINDOW, this);
        }
    }

    /**
     * The stop flag wins: the player is stopped but kept, and play() prepares it again. Otherwise
     * the player is released only when isDetachedFromWindow is true; with both flags false it
     * keeps running.
     */
    @Override
    protected void onDetachedFromWindow() {

        if (isDetachedFromWindowStop) {
            if (player != null) {
                player.stop();
            }
        } else {
            if (player != null && isDetachedFromWindow) {
                release();
            }

        }
        super.onDetachedFromWindow();
    }

    /**
     * On the main thread releaseOnly runs on a new pool thread, so player and mediaSource are
     * cleared some time after this returns; off the main thread it runs at once.
     */
    public synchronized void release() {
        if (player != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        releaseOnly();
                    }
                });
            } else {
                releaseOnly();
            }
        }

    }

    /**
     * stop and release each have their own try, so a failure in stop still lets release run.
     * Listeners are removed and both fields set to null so the next play call builds new objects.
     * Not synchronized.
     */
    public void releaseOnly() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoInfoListener != null) {
                videoInfoListener.onStateChanged(STATE_release, this);
            }
            player.removeListener(defaultEventListener);
            player.removeVideoListener(videoListener);
            player = null;
        }

        if (mediaSource != null) {
            // The refresh listener passed here does nothing.
            mediaSource.releaseSource(new MediaSource.SourceInfoRefreshListener() {
                @Override
                public void onSourceInfoRefreshed(MediaSource source, Timeline timeline,
                                                  @Nullable Object manifest) {

                }
            });
            mediaSource = null;
        }
    }

    /**
     * Releases without stopping, removes no listeners and keeps mediaSource, so the next
     * initializePlayer reuses that source.
     */
    public synchronized void releaseWithNoStop() {
        if (player != null) {
            player.release();
            if (videoInfoListener != null) {
                videoInfoListener.onStateChanged(STATE_release, this);
            }
            player = null;
        }

    }

    public float getVolume() {
        // Returns 0 when there is no player.
        return player != null ? player.getVolume() : 0;
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void showController(boolean autoHide) {
        if (pv_playerView != null) {
            pv_playerView.showController(autoHide);
        }
    }

    public void hideController() {
        if (pv_playerView != null) {
            pv_playerView.hideController();
        }
    }

    boolean isViewPagerItem;

    public void setViewPagerItem(boolean viewPagerItem) {
        isViewPagerItem = viewPagerItem;
    }

    /**
     * As a ViewPager item the size comes from the specs alone with 0 as fallback, and children are
     * not measured here. Example: an exact width spec of 1080 gives 1080; an unspecified spec
     * gives 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isViewPagerItem) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public View getBufferingView() {
        return pv_playerView.getBufferingView();
    }

    /**
     * Ignored when the layout has no controller.
     */
    public void setNeverShowControl(boolean neverShowControl) {
        if (playerControlView != null){
            playerControlView.setNeverShowControl(neverShowControl);
        }
    }
}
