/*
 * Shows the details page for a movie or TV series and plays its streams in one of three ways: an
 * inline ExoPlayer, a WebView that watches a host page for media requests, or another app reached
 * by intent. onCreate reads the intent extras, binds the views and calls loadContent. loadContent
 * fetches the details through Retrofit and fills the shared servers and relatedItems lists. The
 * play, cast and episode handlers read those lists and send each entry through playStream or
 * playUrl to playInternalPlayer, loadWebPlayer or resolveAndPlay. Playback state lives in static
 * fields that the player listener writes and saveWatchProgress reads, and DetailsWebClient passes
 * the first media URL it matches back to playUrl.
 */
package com.mitalia.rop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentAdapter;
import adapter.EpisodeAdapter;
import adapter.ServerAdapter;

import app.ads.BannerAds;
import app.ads.InterstitialAds;

import api.DetailsApi;

import com.facebook.ads.NativeAdLayout;
import com.ahmadrosid.svgloader.SvgLoader;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import config.AdConfig;

import favorites.FavoritesRepository;

import history.WatchHistoryModel;
import history.WatchProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loader.StreamLinkLoader;

import model.EpisodeItem;
import model.Movie;

import network.RetrofitClient;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import response.CastEntry;
import response.DirectorEntry;
import response.EpisodeEntry;
import response.GenreEntry;
import response.MovieResponse;
import response.RelatedEntry;
import response.SeasonData;
import response.ServerEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import database.AppSettings;

import stream.StreamLink;

import util.DialogUtils;
import util.DimenUtils;
import util.GenreList;
import util.PreferenceStore;
import util.SessionUtil;
import util.SpaceItemDecoration;
import util.ToastHelper;
import util.WebResourceHelper;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Implements EpisodeAdapter.EpisodeListener so that taps on episode rows, wired up in
 * setSeasonList, arrive in onEpisodeClicked and from there reach playEpisode or an external
 * player.
 */
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeListener {

    /**
     * Static, so the value is shared across instances and outlives the activity. It is true only
     * while the player is ready with playWhenReady set. loadWebPlayer and onPause read it to
     * decide whether to release or pause the player.
     */
    public static boolean isPlaying;
    public static boolean directPlay;
    /**
     * Set by playUrl: false when the stream goes to the WebView, true when it goes to ExoPlayer.
     * exitFullscreen resets the ExoPlayer resize mode only when this is true and a player exists.
     */
    public static boolean useExoPlayer = true;
    public static MediaSource subtitleTrack;
    /**
     * Static and shared by all instances. playUrl and setServerType write it; DetailsWebClient
     * uses it to match host-specific media URLs, and WatchProgress records carry it.
     */
    private static String serverType;
    /**
     * Written by the player listener when the player goes idle and by onCreate from the "position"
     * extra. saveWatchProgress reads it together with savedDuration to compute the stored
     * percentage.
     */
    private static long savedPosition;
    private static long savedDuration;

    private RelativeLayout playerContainer;
    private LinearLayout subscribeLayout;
    private Button subscribeButton;
    private ImageView backButton;
    private LinearLayout forwardLayout;
    private ServerAdapter serverAdapter;
    private LinearLayout seekbarLayout;
    private ContentAdapter relatedAdapter;
    private TextView liveTextView;
    private String userToken;
    private RelativeLayout descriptionLayout;
    private boolean inInlinePlayer;
    private AudioManager audioManager;
    public LinearLayout bottomLayout;
    private AppSettings sessionStore;
    private WatchHistoryModel watchHistoryModel;
    private ImageView favButton;
    private ImageView imgBack;
    public TextView seasonText;
    private CardView webVideoButton;
    private String year;
    private LinearLayout trailerButton;
    private String quality;
    private LinearLayout playBtn;
    private String seasonEpisode;
    private ImageView posterImage;
    private TextView headerTitle;
    private ImageView thumbImage;
    private TextView fitText;
    private Button pipButton;
    private WebView webView;
    private Button lockButton;
    private ProgressBar progressBar;
    private LinearLayout unlockLayout;
    private LinearLayout expandItemsLayout;
    private RelativeLayout adView;
    private LinearLayout posterItemLayout;
    private SimpleExoPlayer player;
    public PlayerView playerView;
    private RelativeLayout exoPlayerLayout;
    public SubtitleView subtitleView;
    private LinearLayout reportLayout;
    private DefaultTrackSelector trackSelector;
    private TextView imdbRateText;
    public ImageView aspectRatioImage;
    private TextView playButtonText;
    private Button externalPlayerButton;
    private TextView relatedTitle;
    private RelativeLayout coverLayout;
    private SeekBar volumeSeekBar;
    /**
     * Index into streamLinks chosen in the quality dialog. showQualityDialog resets it to 0 each
     * time the dialog opens.
     */
    private int selectedLinkIndex;
    public ProgressBar loadingBar;
    private SeekBar brightnessSeekBar;
    public boolean hasQualityList;
    private NestedScrollView parentScroll;
    public View playerLayout;
    /**
     * Links returned by StreamLinkLoader for the current stream. showQualityDialog builds its
     * labels from this list, and the dialog's positive button indexes into it.
     */
    private ArrayList<StreamLink> streamLinks;
    private RelativeLayout offsetView;
    /**
     * Height of the player container as set in the layout, captured in onCreate before fullscreen
     * replaces the layout params. exitFullscreen uses it to restore the portrait size.
     */
    private int playerHeight;
    private PreferenceStore preferences;
    public RelativeLayout headerLayout;
    private String apiKey;
    public TextView moreCastText;
    private Button subtitleButton;
    private String playerPackage;
    private TextView titleText;
    private Button audioButton;
    private boolean showPlayerChooser;
    private TextView directorText;
    private Button webVideoCasterButton;
    private DetailsWebClient webClient;
    private TextView releaseDateText;
    private Button serverButton;
    private TextView detailsText;
    private LinearLayout favLayout;
    private boolean externalPlayerEnabled;
    private TextView genreText;
    /**
     * When true, playStream hands the URL to playInExternalPlayer instead of the inline player.
     * onCreate resets it to false, and the chooser dialogs and the preferences set it.
     */
    private boolean useExternalPlayer;
    private TextView runtimeText;
    private AlertDialog subtitleDialog;
    private TextView seasonsText;
    private String streamUrl;
    private LinearLayout directorLayout;
    private String title;
    private RelativeLayout castLayout;
    String posterUrl;
    private TextView castText;
    LinearLayout shareButton;
    private RecyclerView serverList;
    private NativeAdLayout nativeAdLayout;
    private RecyclerView relatedList;
    private LinearLayout rewindLayout;
    private Spinner seasonSpinner;
    private LinearLayout spinnerContainer;
    public String castString = "";
    public String directorString = "";
    public String genreString = "";
    /**
     * For a movie, one entry per server returned by the API. For a series, one entry per season
     * holding that season's episodes, in the same order as the spinner labels, so that spinner
     * position i selects servers.get(i).
     */
    private final List<Movie> servers = new ArrayList<>();
    private String directorNames = "";
    private String castNames = "";
    private String genreNames = "";
    /**
     * Category from the intent. "tvseries" selects the season and episode layout, "tv" skips
     * watch-history writes and restores the description layout on exit, and any other value is
     * treated as a movie.
     */
    private String videoType = "";
    private String contentId = "";
    private String mp4Url = "";
    private boolean inWishlist = false;
    private final String nullLabel = "Null";
    private final List<Object> subtitleList = new ArrayList<>();
    /**
     * State of toggleResizeMode, cycling through 1 to 5. Each value names the mode the next tap
     * applies.
     */
    private int resizeMode = 1;
    /**
     * Non-zero only when the screen was opened to continue watching. playInternalPlayer seeks to
     * it after prepare.
     */
    private long resumePosition = 0L;
    /**
     * Starts true. onCreate sets it to false for a logged-in user without a subscription, and
     * onPause then clears the cast, director and genre strings.
     */
    private boolean clearOnPause = true;
    private boolean inPictureInPicture = false;
    private final List<Movie> relatedItems = new ArrayList<>();
    /**
     * Reset to false by loadWebPlayer and set to true by DetailsWebClient on its first matching
     * media URL, so that one page load hands over at most one URL.
     */
    private boolean pageLoaded = false;
    /**
     * Sent as the "editor" extra to the external player in playInExternalPlayer.
     */
    private final String editorVersion = "800";

    /**
     * Maps ExoPlayer states to the spinner, the audio button and isPlaying, and writes watch
     * history at the end of playback. The branch order matters: READY with playWhenReady is tested
     * before plain READY.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                isPlaying = true;
                progressBar.setVisibility(View.GONE);
                // The audio button is shown only from here. That guarantees trackSelector has been
                // assigned by playInternalPlayer before onAudioClicked can open the track dialog.
                audioButton.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                progressBar.setVisibility(View.GONE);
                isPlaying = false;
            } else if (playbackState == Player.STATE_BUFFERING) {
                isPlaying = false;
                progressBar.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_ENDED) {
                // On the end of playback, a record with zero progress and zero position is passed
                // to markCompleted, so the title is stored as finished rather than as a resume
                // point.
                WatchProgress watchProgress = new WatchProgress(contentId, title, posterUrl, 0.0f, 0L, streamUrl, videoType, serverType, year, quality, seasonEpisode);
                watchHistoryModel.markCompleted(watchProgress);
            } else {
                isPlaying = false;
                savedPosition = player.getCurrentPosition();
                savedDuration = player.getDuration();
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }
    };

    /**
     * Positive button of the install dialog in playInExternalPlayer. Opens the store page for the
     * package saved in preferences.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + playerPackage));
        startActivity(intent);
    }

    /**
     * Internal choice in the player dialog. With a single server it releases any old player, marks
     * the play as direct and starts the stream. With more servers the server dialog decides.
     * useExternalPlayer is set first because playStream reads it.
     */
    private void onInternalPlayerChosen(AlertDialog dialog, View v) {
        useExternalPlayer = false;
        if (servers.size() == 1) {
            releasePlayer();
            directPlay = true;
            playStream(servers.get(0));
            playerContainer.setVisibility(View.VISIBLE);
        } else {
            showServerDialog();
        }
        dialog.dismiss();
    }

    /**
     * External choice in the player dialog. Same routing as the internal choice, but
     * useExternalPlayer is true, so playStream ends in playInExternalPlayer and no inline player
     * is released or shown.
     */
    private void onExternalPlayerChosen(AlertDialog dialog, View v) {
        useExternalPlayer = true;
        if (servers.size() == 1) {
            playStream(servers.get(0));
        } else {
            showServerDialog();
        }
        dialog.dismiss();
    }

    /**
     * Updates the flag and the icon immediately, then stores the item through FavoritesRepository
     * with the id, poster, title and type of the current content.
     */
    private void addToWishlist() {
        inWishlist = true;
        favButton.setImageResource(R.drawable.ic_done);
        FavoritesRepository.add(this, contentId, posterUrl, title, videoType);
    }

    /**
     * Ads load only when the remote ad config has status "1" and the network name matches "admob"
     * case-insensitively. Otherwise nothing is loaded.
     */
    private void loadAds() {
        AdConfig config = sessionStore.getConfig().getAdConfig();
        if (config.getStatus().equals("1") && config.getAdNetwork().equalsIgnoreCase("admob")) {
            BannerAds.loadBanner(this, adView);
            InterstitialAds.loadInterstitial(this);
        }
    }

    /**
     * Lists streamLinks by label and plays the chosen one through playStreamLink in the given
     * mode. The dialog cannot be cancelled by back or outside taps, so it closes only through its
     * two buttons.
     */
    private void showQualityDialog(String mode) {
        // Applies the immersive layout flags before the dialog appears. Both buttons call
        // hideSystemUi again when they close it.
        setImmersiveFlags();
        CharSequence[] linkLabels = new CharSequence[streamLinks.size()];
        for (int i = 0; i < streamLinks.size(); i++) {
            linkLabels[i] = streamLinks.get(i).getLabel();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setCancelable(false);
        builder.setPositiveButton("Seleccionar", null);
        builder.setNegativeButton("Cancelar", null);
        builder.setTitle("Selecciona la calidad del video");
        // No item is pre-checked (-1), and selectedLinkIndex starts again at 0, so the first link
        // is played if the user confirms without picking.
        selectedLinkIndex = 0;
        builder.setSingleChoiceItems(linkLabels, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedLinkIndex = which;
            }
        });
        final AlertDialog dialog = builder.create();
        // The button listeners are attached in onShow because AlertDialog creates its buttons only
        // when shown. Replacing the default handler also means each button must dismiss the dialog
        // itself, which both do.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops the current stream before the chosen link starts, so the old one
                        // does not keep playing while the new one loads.
                        if (player != null) {
                            player.setPlayWhenReady(false);
                            player.stop();
                        }
                        playStreamLink(streamLinks.get(selectedLinkIndex), mode);
                        dialog.dismiss();
                        hideSystemUi();
                    }
                });

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        hideSystemUi();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Dispatches a resolved link by mode. "si" sends it to the caster app, "descarga" to the
     * download manager app, and any other mode plays it inline. When the target app is missing,
     * the store page for that package opens instead.
     */
    private void playStreamLink(StreamLink link, String mode) {
        String newUrl;
        if (link != null) {
            newUrl = link.getUrl();
            Log.e("link", newUrl);
        } else {
            // No link (broken content): nothing to play, the caller shows the error.
            return;
        }

        // The caster intent carries the title, a poster URL formed from contentId, and one header
        // bundle under two extra keys. That way receivers reading either key get the same headers.
        if (mode.equals("si")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(newUrl), "video/*");
            intent.setPackage("com.instantbits.cast.webvideo");
            intent.putExtra("title", title);
            intent.putExtra("poster", "https://media.example/uploads/video_thumb/" + contentId + ".jpg");

            Bundle extras = new Bundle();
            extras.putString("Referer", "http://somereferrer");
            extras.putString("Cookie", "some cookie");
            intent.putExtra("android.media.intent.extra.HTTP_HEADERS", extras);
            intent.putExtra("headers", extras);
            intent.putExtra("secure_uri", true);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instantbits.cast.webvideo"));
                startActivity(intent1);
            }
        } else if (mode.equals("descarga")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(newUrl), "video/*");
            intent.setPackage("idm.internet.download.manager");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "idm.internet.download.manager"));
                startActivity(intent1);
            }
        } else {
            // The inline path records the link as streamUrl so that watch history and sharing use
            // the resolved URL. It then plays with type "mp4" whatever the server type was.
            streamUrl = link.getUrl();
            playInternalPlayer(link.getUrl(), this, "mp4", title);
        }
    }

    /**
     * A new ServerAdapter is built over servers on every open. Picking a server dismisses the
     * dialog, releases the inline player unless the external player is in use, and calls
     * playStream. onUrlSelected only records the URL.
     */
    private void showServerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_server_dialog, null);
        RecyclerView rv = dialogView.findViewById(R.id.serverRv);
        serverAdapter = new ServerAdapter(this, servers, "movie");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        rv.setAdapter(serverAdapter);
        ImageView closeButton = dialogView.findViewById(R.id.close_iv);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        closeButton.setOnClickListener(v -> dismissServerDialog(dialog, v));

        serverAdapter.setListener(new ServerAdapter.ServerListener() {
            @Override
            public void onDismiss() {
                // In inline mode, dismissing through the adapter swaps the details page for the
                // player area. In external mode only the dialog closes.
                if (!useExternalPlayer) {
                    parentScroll.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    playerContainer.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }

            @Override
            public void onServerClicked(View v, Movie m, int position, ServerAdapter.ServerHolder holder) {
                dialog.dismiss();
                if (!useExternalPlayer) {
                    releasePlayer();
                }
                playStream(m);
            }

            @Override
            public void onUrlSelected(String s) {
                streamUrl = s;
            }
        });
    }

    /**
     * Plays one episode. The "embed" provider is wrapped in a Movie and routed through playStream,
     * like a server entry. Other providers load the episode's subtitles, go fullscreen and call
     * playUrl with a season and episode suffix. The player area is shown first in both cases.
     */
    private void playEpisode(String provider, EpisodeItem ep, int position) {
        showPlayerArea();
        directPlay = true;
        if (provider.equalsIgnoreCase("embed")) {
            Movie movie = new Movie();
            movie.setUrl(ep.getUrl());
            movie.setType(ep.getVideoType());
            movie.setSubtitles(null);
            releasePlayer();
            playStream(movie);
        } else if (ep != null) {
            if (ep.getSubtitles().size() == 0) {
                subtitleList.clear();
            } else {
                subtitleList.clear();
                subtitleList.addAll(ep.getSubtitles());
            }
            setLandscapeFullscreen();
            // Digits are kept only from the season name. For example, season "Season 2" and
            // episode number "5" give "S2:E5", and the player title becomes the series title
            // followed by " S2:E5".
            seasonEpisode = "S" + ep.getSeason().replaceAll("[^0-9]", "") + ":E" + ep.getNumber();
            playUrl(ep.getUrl(), ep.getVideoType(), title + " " + seasonEpisode, this);
        }
    }

    /**
     * Reuses the server dialog layout with the title changed to "Transmitir". Clicking a server
     * casts it through castStream without dismissing, so the dialog stays open until it is closed
     * or the adapter calls onDismiss.
     */
    private void showCastDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_server_dialog, null);

        TextView dialogTitle = dialogView.findViewById(R.id.ss_tv);
        dialogTitle.setText("Transmitir");
        RecyclerView rv = dialogView.findViewById(R.id.serverRv);
        serverAdapter = new ServerAdapter(this, servers, "movie");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        rv.setAdapter(serverAdapter);
        ImageView closeButton = dialogView.findViewById(R.id.close_iv);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        closeButton.setOnClickListener(v -> dismissCastDialog(dialog, v));

        serverAdapter.setListener(new ServerAdapter.ServerListener() {
            @Override
            public void onUrlSelected(String s) {
                streamUrl = s;
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }

            @Override
            public void onServerClicked(View v, Movie m, int position, ServerAdapter.ServerHolder holder) {
                castStream(m);
            }
        });
    }

    /**
     * Syncs inWishlist and the icon with FavoritesRepository. loadContent calls it only for
     * logged-in users.
     */
    private void updateWishlistIcon() {
        if (FavoritesRepository.isFavorite(this, contentId)) {
            inWishlist = true;
            favButton.setImageResource(R.drawable.ic_done);
        } else {
            inWishlist = false;
            favButton.setImageResource(R.drawable.ic_wishlist);
        }
    }

    /**
     * Switches playback to the WebView. A running player is released, the player layout is hidden,
     * and pageLoaded is reset so DetailsWebClient can hand over the next media URL the page
     * requests.
     */
    private void loadWebPlayer(String newUrl) {
        // Only a player that is currently playing is released here. A paused or idle player stays
        // allocated until playInternalPlayer or releasePlayer replaces it.
        if (isPlaying) {
            player.release();
        }
        hideSystemUi();

        progressBar.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        pageLoaded = false;

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // JavaScript, pop-up windows and DOM storage are enabled for the host pages. File access
        // and file-URL access stay off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setInitialScale(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Cookies, including third-party cookies for this WebView, are accepted before the load,
        // so the host page can keep its session across the requests it makes.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        CookieSyncManager.getInstance().startSync();
        webView.loadUrl(newUrl);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches movie details asynchronously and fills the header, text fields, servers and related
     * list on a 200 response. Any other status code leaves the loading bar as it was.
     * relatedAdapter must already exist, which loadContent arranges before calling this.
     */
    private void loadMovieDetails(String type, String contentId) {
        // The comma-joined name strings are cleared before the fetch, so a repeated load does not
        // append to the previous names.
        castNames = "";
        directorNames = "";
        genreNames = "";
        Call<MovieResponse> movieCall = RetrofitClient.getInstance().create(DetailsApi.class).getDetails("YOUR_API_KEY", type, contentId);
        movieCall.enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(Call<MovieResponse> call, final Response<MovieResponse> response) {
                if (response.code() == 200) {
                    headerLayout.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);
                    MovieResponse mItem = response.body();
                    // Runs before the rest of the fields are filled. For gated content it may hide
                    // the header, release the player, or open sign-up and finish the activity.
                    handleSubscriptionStatus(mItem.getAccess());
                    posterUrl = mItem.getPoster();
                    title = mItem.getTitle();
                    titleText.setText(title);
                    releaseDateText.setText(mItem.getYear());
                    detailsText.setText(mItem.getDetails());
                    year = mItem.getYear();
                    quality = mItem.getQuality();
                    if (mItem.getImdbRate() == null) {
                        imdbRateText.setText("N/A");
                    } else {
                        imdbRateText.setText(mItem.getImdbRate());
                    }
                    if (mItem.getRuntime().isEmpty() || mItem.getRuntime().contains("0 Min")) {
                        runtimeText.setText("N/A");
                    } else {
                        runtimeText.setText(mItem.getRuntime());
                    }
                    Picasso.get().load(mItem.getBackdrop()).placeholder(R.drawable.album_art_placeholder_large).transform(new BlurTransformation(getApplicationContext(), 5, 20)).into(posterImage);
                    Picasso.get().load(mItem.getPoster()).placeholder(R.drawable.poster_placeholder).into(thumbImage);
                    ImageView img = findViewById(R.id.logo_title);
                    String logo = mItem.getLogo();
                    // A logo of "no" hides the logo view. Otherwise an ".svg" logo goes through
                    // SvgLoader and any other through Picasso, and the text title is hidden so
                    // only the logo shows.
                    if (logo.equals("no")) {
                        img.setVisibility(View.GONE);
                    } else {
                        if (logo.contains(".svg")) {
                            SvgLoader.pluck().with(DetailsActivity.this).load(logo, img);
                        } else {
                            Picasso.get().load(logo).into(img);
                        }
                        titleText.setVisibility(View.GONE);
                    }
                    // Builds two joins of the cast names. For names A, B and C, castNames becomes
                    // "A, B, C" for the page and castString becomes "A\nB\nC" for the more-info
                    // sheet. The last name gets no separator.
                    for (int i = 0; i < mItem.getCasts().size(); i++) {
                        CastEntry castItem = response.body().getCasts().get(i);
                        if (i == mItem.getCasts().size() - 1) {
                            castNames = castNames + castItem.getName();
                            castString = castString + castItem.getName();
                        } else {
                            castNames = castNames + castItem.getName() + ", ";
                            castString = castString + castItem.getName() + "\n";
                        }
                    }
                    castText.setText(castNames);
                    // An empty cast list leaves castNames empty, and the cast row is hidden.
                    if (castNames.isEmpty()) {
                        castLayout.setVisibility(View.GONE);
                    } else {
                        castText.setText(castNames);
                    }
                    for (int i = 0; i < mItem.getDirectors().size(); i++) {
                        DirectorEntry directorItem = mItem.getDirectors().get(i);
                        if (i == mItem.getDirectors().size() - 1) {
                            directorNames = directorNames + directorItem.getName();
                            directorString = directorString + directorItem.getName();
                        } else {
                            directorNames = directorNames + directorItem.getName() + ", ";
                            directorString = directorString + directorItem.getName() + "\n";
                        }
                    }
                    for (int i = 0; i < mItem.getGenres().size(); i++) {
                        GenreEntry genreItem = mItem.getGenres().get(i);
                        if (i == mItem.getGenres().size() - 1) {
                            genreNames = genreNames + genreItem.getName();
                            genreString = genreString + genreItem.getName();
                        } else if (i == mItem.getGenres().size() - 1) {
                            genreNames = genreNames + genreItem.getName();
                            genreString = genreString + genreItem.getName();
                        } else {
                            genreNames = genreNames + genreItem.getName() + ", ";
                            genreString = genreString + genreItem.getName() + "\n";
                        }
                    }
                    // Only the first genre is shown on the page. "Action, Drama" splits on the
                    // comma to "Action", and an empty list gives an empty string, which shows as
                    // blank.
                    genreText.setText(genreNames.split(",")[0]);
                    if (directorNames.isEmpty()) {
                        directorLayout.setVisibility(View.GONE);
                    } else {
                        directorText.setText(directorNames);
                    }

                    // Each server becomes a Movie with its name, URL and type, labelled with
                    // nullLabel. When several servers have type "mp4", mp4Url keeps the URL of the
                    // last one.
                    List<ServerEntry> serverEntries = new ArrayList<>(mItem.getServers());
                    for (int i = 0; i < serverEntries.size(); i++) {
                        ServerEntry serverItem = serverEntries.get(i);
                        Movie m = new Movie();
                        m.setTitle(serverItem.getName());
                        m.setUrl(serverItem.getUrl());
                        m.setType(serverItem.getType());
                        if (serverItem.getType().equals("mp4")) {
                            mp4Url = serverItem.getUrl();
                        }
                        m.setLabel(nullLabel);
                        servers.add(m);
                    }
                    // A server adapter exists only if a server dialog was opened before the
                    // response arrived. It is notified so its list can refresh.
                    if (serverAdapter != null) {
                        serverAdapter.notifyDataSetChanged();
                    }

                    // Related titles become Movie entries of type "movie", using the API link as
                    // the id, so the related grid opens them as movies.
                    for (int i = 0; i < mItem.getRelated().size(); i++) {
                        RelatedEntry relatedItem = mItem.getRelated().get(i);

                        Movie tMovie = new Movie();
                        tMovie.setTitle(relatedItem.getTitle());
                        tMovie.setThumbnailUrl(relatedItem.getPoster());
                        tMovie.setYear(relatedItem.getYear());
                        tMovie.setType("movie");
                        tMovie.setId(relatedItem.getLink());
                        tMovie.setRating(relatedItem.getRating());
                        tMovie.setRuntime(relatedItem.getRuntime());
                        tMovie.setGenres(relatedItem.getGenres());
                        relatedItems.add(tMovie);
                    }
                    relatedAdapter.notifyDataSetChanged();
                    if (relatedItems.size() == 0) {
                        relatedTitle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieResponse> call, Throwable t) {
                Log.e("onFailure: ", String.valueOf(t));
                loadingBar.setVisibility(View.GONE);
                new ToastHelper(DetailsActivity.this).showError(getString(R.string.failed_to_communicate));
            }
        });
    }

    /**
     * An access value of "1" marks gated content. A logged-in user without a subscription sees the
     * subscribe layout and the player is released. A subscriber sees the header when the session
     * is active, and otherwise SessionUtil.activate is called. A user who is not logged in is sent
     * to sign-up and this screen finishes. Any other access value shows the header.
     */
    private void handleSubscriptionStatus(String accessStatus) {
        if (accessStatus.equals("1")) {
            if (SessionUtil.isLoggedIn(this)) {
                if (!SessionUtil.hasSubscription(this)) {
                    headerLayout.setVisibility(View.INVISIBLE);
                    subscribeLayout.setVisibility(View.VISIBLE);
                    releasePlayer();
                    return;
                }
                if (SessionUtil.isActive(this)) {
                    headerLayout.setVisibility(View.VISIBLE);
                    subscribeLayout.setVisibility(View.GONE);
                } else {
                    SessionUtil.activate(this);
                }
            } else {
                startActivity(new Intent(this, FirebaseSignUpActivity.class));
                finish();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            subscribeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Series counterpart of loadMovieDetails. It fills the same header and name fields, then
     * builds the related grid and one servers entry per season. The season labels go to
     * setSeasonList, or the spinner is hidden when there are none.
     */
    private void loadTvSeriesDetails(String type, String contentId) {
        List<String> seasonList = new ArrayList<>();
        // The call is built the same way as the movie call, with type and id taken from
        // loadContent.
        Call<MovieResponse> callTVSeries = RetrofitClient.getInstance().create(DetailsApi.class).getDetails("YOUR_API_KEY", type, contentId);
        callTVSeries.enqueue(new Callback<MovieResponse>() {
            @Override
            public void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {
                if (response.code() == 200) {
                    headerLayout.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);

                    MovieResponse tvSeriesItem = response.body();
                    String access = tvSeriesItem.getAccess();
                    handleSubscriptionStatus(access);
                    title = tvSeriesItem.getTitle();
                    posterUrl = tvSeriesItem.getPoster();
                    titleText.setText(tvSeriesItem.getTitle());
                    releaseDateText.setText(tvSeriesItem.getYear());
                    detailsText.setText(tvSeriesItem.getDetails());
                    quality = tvSeriesItem.getQuality();
                    Picasso.get().load(tvSeriesItem.getBackdrop()).placeholder(R.drawable.album_art_placeholder_large).transform(new BlurTransformation(getApplicationContext(), 5, 20)).into(posterImage);
                    Picasso.get().load(tvSeriesItem.getPoster()).placeholder(R.drawable.poster_placeholder).into(thumbImage);
                    if (tvSeriesItem.getImdbRate() == null) {
                        imdbRateText.setText("N/A");
                    } else {
                        imdbRateText.setText(tvSeriesItem.getImdbRate());
                    }
                    ImageView img = findViewById(R.id.logo_title);
                    String logo = tvSeriesItem.getLogo();
                    if (logo.equals("no")) {
                        img.setVisibility(View.GONE);
                    } else {
                        if (logo.contains(".svg")) {
                            SvgLoader.pluck().with(DetailsActivity.this).load(logo, img);
                        } else {
                            Picasso.get().load(logo).into(img);
                        }
                        titleText.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < tvSeriesItem.getCasts().size(); i++) {
                        CastEntry castItem = response.body().getCasts().get(i);
                        if (i == tvSeriesItem.getCasts().size() - 1) {
                            castNames = castNames + castItem.getName();
                            castString = castString + castItem.getName();
                        } else {
                            castNames = castNames + castItem.getName() + ", ";
                            castString = castString + castItem.getName() + "\n";
                        }
                    }
                    castText.setText(castNames);
                    if (castNames.isEmpty()) {
                        castLayout.setVisibility(View.GONE);
                    } else {
                        castText.setText(castNames);
                    }
                    for (int i = 0; i < tvSeriesItem.getDirectors().size(); i++) {
                        DirectorEntry directorItem = tvSeriesItem.getDirectors().get(i);
                        if (i == tvSeriesItem.getDirectors().size() - 1) {
                            directorNames = directorNames + directorItem.getName();
                            directorString = directorString + directorItem.getName();
                        } else {
                            directorNames = directorNames + directorItem.getName() + ", ";
                            directorString = directorString + directorItem.getName() + "\n";
                        }
                    }
                    for (int i = 0; i < tvSeriesItem.getGenres().size(); i++) {
                        GenreEntry genreItem = tvSeriesItem.getGenres().get(i);
                        if (i == tvSeriesItem.getGenres().size() - 1) {
                            genreNames = genreNames + genreItem.getName();
                            genreString = genreString + genreItem.getName();
                        } else if (i == tvSeriesItem.getGenres().size() - 1) {
                            genreNames = genreNames + genreItem.getName();
                            genreString = genreString + genreItem.getName();
                        } else {
                            genreNames = genreNames + genreItem.getName() + ", ";
                            genreString = genreString + genreItem.getName() + "\n";
                        }
                    }
                    genreText.setText(genreNames.split(",")[0]);
                    if (directorNames.isEmpty()) {
                        directorLayout.setVisibility(View.GONE);
                    } else {
                        directorText.setText(directorNames);
                    }
                    // Related titles from a series response are typed "tvseries", so opening one
                    // loads the series layout.
                    for (int i = 0; i < tvSeriesItem.getRelated().size(); i++) {
                        RelatedEntry relatedItem = tvSeriesItem.getRelated().get(i);

                        Movie tMovie = new Movie();
                        tMovie.setTitle(relatedItem.getTitle());
                        tMovie.setThumbnailUrl(relatedItem.getPoster());
                        tMovie.setYear(relatedItem.getYear());
                        tMovie.setType("tvseries");
                        tMovie.setId(relatedItem.getLink());
                        tMovie.setRating(relatedItem.getRating());
                        tMovie.setRuntime(relatedItem.getRuntime());
                        tMovie.setGenres(relatedItem.getGenres());
                        relatedItems.add(tMovie);
                    }
                    if (relatedItems.size() == 0) {
                        relatedTitle.setVisibility(View.GONE);
                    }
                    // Unlike the movie path, the series path creates and attaches the related
                    // adapter here, after the list is filled, so no notify call is needed.
                    relatedAdapter = new ContentAdapter(DetailsActivity.this, relatedItems);
                    relatedList.setLayoutManager(new GridLayoutManager(DetailsActivity.this, 3));
                    relatedList.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(DetailsActivity.this, 2), true));
                    relatedList.setHasFixedSize(true);
                    relatedList.setNestedScrollingEnabled(false);
                    relatedList.setAdapter(relatedAdapter);
                    // The season count text reads "N/A" when the series has no seasons. Otherwise
                    // it shows the count followed by the localized season word, for example "3 "
                    // plus R.string.season.
                    if (tvSeriesItem.getSeasons().size() == 0) {
                        seasonsText.setText("N/A");
                    } else {
                        seasonsText.setText(tvSeriesItem.getSeasons().size() + " " + getString(R.string.season));
                    }

                    // Each season becomes a Movie whose episode list feeds EpisodeAdapter. The
                    // label list and servers are filled in the same pass so that their positions
                    // line up.
                    for (int i = 0; i < tvSeriesItem.getSeasons().size(); i++) {
                        SeasonData seasonItem = tvSeriesItem.getSeasons().get(i);
                        Movie tMovie = new Movie();
                        String seasonNumber = seasonItem.getName();
                        tMovie.setTitle(seasonItem.getName());
                        seasonList.add("Temporada: " + seasonItem.getName());
                        List<EpisodeItem> ep = new ArrayList<>();
                        for (int j = 0; j < tvSeriesItem.getSeasons().get(i).getEpisodes().size(); j++) {
                            EpisodeEntry episodeItem = tvSeriesItem.getSeasons().get(i).getEpisodes().get(j);
                            EpisodeItem e = new EpisodeItem();
                            e.setSeason(seasonNumber);
                            e.setUrl(episodeItem.getUrl());
                            // Episode numbers come from their position in the season, not from the
                            // API. The third entry of a season gets number "3".
                            e.setNumber(String.valueOf(j + 1));
                            e.setTitle(episodeItem.getTitle());
                            e.setPoster(episodeItem.getPoster());
                            e.setVideoType(episodeItem.getServerType());
                            e.setDuration(episodeItem.getDuration());
                            ep.add(e);
                        }
                        tMovie.setEpisodes(ep);
                        servers.add(tMovie);
                    }
                    if (seasonList.size() > 0) {
                        setSeasonList(seasonList);
                    } else {
                        spinnerContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieResponse> call, Throwable t) {
                loadingBar.setVisibility(View.GONE);
                new ToastHelper(DetailsActivity.this).showError(getString(R.string.failed_to_communicate));
            }
        });
    }

    /**
     * ORs the immersive and hide flags onto the current flags, so flags set earlier stay on.
     * setImmersiveFlags, by contrast, replaces the whole set.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Prepares the page for the current videoType and starts the matching fetch. Both modes clear
     * servers and the related items first, so the asynchronous response fills empty lists and
     * season positions start at 0. Trailer mode relabels the play button and hides the season
     * spinner and the season count.
     */
    private void loadContent() {
        Log.e("testmio", String.valueOf(GenreList.IS_TRAILER));
        if (GenreList.IS_TRAILER) {
            webVideoButton.setVisibility(View.GONE);
            playButtonText.setText("VER TRAILER");
            if (videoType.equals("tvseries")) {
                relatedList.removeAllViews();
                relatedItems.clear();
                servers.clear();
                loadTvSeriesDetails(videoType, contentId);
            } else {
                servers.clear();
                relatedList.removeAllViews();
                relatedItems.clear();
                relatedAdapter = new ContentAdapter(this, relatedItems);
                relatedList.setLayoutManager(new GridLayoutManager(this, 3));
                relatedList.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(this, 2), true));
                relatedList.setHasFixedSize(true);
                relatedList.setNestedScrollingEnabled(false);
                relatedList.setAdapter(relatedAdapter);
                loadMovieDetails(videoType, contentId);
            }
            spinnerContainer.setVisibility(View.GONE);
            seasonsText.setVisibility(View.GONE);
        } else {
            // For a series, playback starts from the episode list, so the play, server and
            // web-video buttons and the runtime are hidden here.
            if (videoType.equals("tvseries")) {
                webVideoButton.setVisibility(View.GONE);
                spinnerContainer.setVisibility(View.VISIBLE);
                runtimeText.setVisibility(View.GONE);
                serverButton.setVisibility(View.GONE);
                relatedList.removeAllViews();
                relatedItems.clear();
                servers.clear();
                playBtn.setVisibility(View.GONE);
                loadTvSeriesDetails(videoType, contentId);
            } else {
                spinnerContainer.setVisibility(View.GONE);
                seasonsText.setVisibility(View.GONE);
                servers.clear();
                relatedList.removeAllViews();
                relatedItems.clear();
                relatedAdapter = new ContentAdapter(this, relatedItems);
                relatedList.setLayoutManager(new GridLayoutManager(this, 3));
                relatedList.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(this, 2), true));
                relatedList.setHasFixedSize(true);
                relatedList.setNestedScrollingEnabled(false);
                relatedList.setAdapter(relatedAdapter);
                loadMovieDetails(videoType, contentId);
            }
            if (SessionUtil.isLoggedIn(this)) {
                updateWishlistIcon();
            }
        }
        // The audio button stays hidden until the player listener reports a ready state.
        audioButton.setVisibility(View.GONE);
    }

    /**
     * Clears the flag, shows a success toast and resets the icon before removing the id from
     * FavoritesRepository.
     */
    private void removeFromWishlist() {
        inWishlist = false;
        new ToastHelper(this).showSuccess("Eliminado");
        favButton.setImageResource(R.drawable.ic_wishlist);
        FavoritesRepository.remove(this, contentId);
    }

    /**
     * Converts a value on the 0 to 255 seek bar scale to the window's 0 to 1 brightness. For
     * example, 128 gives about 0.502, and the floor value 20 used by onStart gives about 0.078.
     */
    private void setScreenBrightness(double brightness) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = (float) brightness / 255.0F;
        getWindow().setAttributes(attributes);
    }

    /**
     * Returns false when there is no active network as well as when the active one is not
     * connected. onCreate uses it only to show a warning, and loading continues anyway.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fades the header background in with the scroll offset, using scrollY as the alpha mask. At
     * scrollY 128 the mask is 0x80FFFFFF, so an opaque header color ends with alpha 0x80. At 0 it
     * is fully transparent, and from 256 on the plain color is used.
     */
    private void updateToolbarAlpha() {
        int alpha = parentScroll.getScrollY();
        int headerColor = getResources().getColor(R.color.mWindowColorHeaders);
        // fade the header in while the first 256 pixels are scrolled
        int color = alpha < 256 ? headerColor & (alpha << 24 | 0xFFFFFF) : headerColor;
        offsetView.setBackgroundColor(color);
    }

    /**
     * Handler for the overlay back icon. Inside the inline player it leaves fullscreen and stops
     * the player without releasing it, then shows the details page again. Outside the player it
     * defers to onBackPressed.
     */
    private void onBackButtonClicked(View v) {
        setImmersiveFlags();
        if (inInlinePlayer) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            exitFullscreen();
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }
            // For "tv" content the description layout is made visible again in addition to the
            // scroll view. Other types go back through showDetailsView, which also restores the
            // bottom bar.
            if (videoType.equals("tv")) {
                parentScroll.setVisibility(View.VISIBLE);
                playerContainer.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                showDetailsView();
            }
            inInlinePlayer = false;
        } else {
            onBackPressed();
        }
    }

    /**
     * Shows the cast, director and genre lists in a bottom sheet. Each field prefers the
     * newline-joined string, falls back to the comma-joined one, and shows "N/A" when both are
     * empty.
     */
    private void showMoreInfoSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.sheet_floating_cast, findViewById(R.id.parent_lyt_more)));
        TextView titleText2 = dialog.findViewById(R.id.contentTitle);
        TextView genreText2 = dialog.findViewById(R.id.genre_tv);
        TextView directorText2 = dialog.findViewById(R.id.tv_director2);
        TextView castText2 = dialog.findViewById(R.id.tv_cast2);
        ImageView close = dialog.findViewById(R.id.bt_close);
        titleText2.setText(title);
        if (genreString.isEmpty()) {
            if (genreNames.isEmpty()) {
                genreText2.setText("N/A");
            } else {
                genreText2.setText(genreNames);
            }
        } else {
            genreText2.setText(genreString);
        }
        if (castString.isEmpty()) {
            if (castNames.isEmpty()) {
                castText2.setText("N/A");
            } else {
                castText2.setText(castNames);
            }
        } else {
            castText2.setText(castString);
        }
        if (directorString.isEmpty()) {
            if (directorNames.isEmpty()) {
                directorText2.setText("N/A");
            } else {
                directorText2.setText(directorNames);
            }
        } else {
            directorText2.setText(directorString);
        }
        dialog.show();
        close.setOnClickListener(v -> dismissMoreInfoSheet(dialog, v));
    }

    /**
     * Closes the subtitle dialog and opens the system file picker with request code 1001. The
     * picked result arrives in onActivityResult. When no app can handle the intent, the error is
     * only logged.
     */
    private void pickSubtitleFile(View v) {
        subtitleDialog.cancel();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"gagt/sdf", "text/*", "text/srt", "text/vtt", "file/*", "text/plain"});
        try {
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException ex) {
            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
        }
    }

    /**
     * Requests picture-in-picture on API 26 and later, with the aspect ratio of the current player
     * container. On older versions it shows an error toast.
     */
    private void enterPictureInPicture(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Rational rational = new Rational(playerContainer.getWidth(), playerContainer.getHeight());
            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setAspectRatio(rational)
                    .build();
            enterPictureInPictureMode(params);
        } else {
            new ToastHelper(this).showError("Your device is not support PIP mode.");
        }
    }

    /**
     * Sends the title to the messaging app package set here. setDataAndType replaces the type set
     * just before, and a missing app ends in an error toast.
     */
    private void shareToTelegram(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setType("text/plain");
        i.setPackage("org.telegram.messenger");
        i.putExtra(Intent.EXTRA_TEXT, title + " ");
        i.setDataAndType(Uri.parse("2222"), "text/plain");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            new ToastHelper(this).showError("Telegram is not installed.");
        }
    }

    /**
     * Toggles between add and remove based on the in-memory flag, which updateWishlistIcon keeps
     * in line with the repository.
     */
    private void onWishlistClicked(View view) {
        if (inWishlist) {
            removeFromWishlist();
        } else {
            addToWishlist();
        }
    }

    /**
     * Stores a resume point for anything except "tv" content. The percentage is computed only when
     * both position and duration are non-zero, so a stream that never went idle stores 0. For
     * example, 30000 ms of 120000 ms gives 25. A NullPointerException along the way is printed
     * rather than thrown out of onDestroy or onStop.
     */
    private void saveWatchProgress() {
        if (!videoType.equals("tv")) {
            try {
                long currentPosition = savedPosition;
                long videoDuration = savedDuration;
                float progressPercent = currentPosition != 0L && videoDuration != 0L
                        ? calculateProgressPercent(currentPosition, videoDuration) : 0.0F;
                WatchProgress watchProgress = new WatchProgress(contentId, title, posterUrl, progressPercent, currentPosition, streamUrl, videoType, serverType, year, quality, seasonEpisode);
                watchHistoryModel.saveProgress(watchProgress);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the subtitle dialog, then lists the subtitles loaded by playStream or playEpisode, or
     * shows an error when there are none.
     */
    private void onOnlineSubtitlesClicked(View view) {
        subtitleDialog.cancel();
        if (subtitleList.size() != 0) {
            showSubtitleChooser(this, subtitleList);
        } else {
            new ToastHelper(this).showError(getString(R.string.no_online_subtitles));
        }
    }

    /**
     * The mode is passed through to playStreamLink. "no" plays in the internal player, "si" sends
     * the stream to the caster app, and "descarga" sends it to the download manager.
     */
    private void resolveAndPlay(Context cx, String url, String mode) {
        // StreamLinkLoader resolves the page URL into one or more StreamLink entries. The callback
        // restores the details view on failure and hands a chosen link to playStreamLink on
        // success.
        StreamLinkLoader loader = new StreamLinkLoader(cx);
        loader.setCallback(new StreamLinkLoader.StreamLinkCallback() {
            // A failed resolve undoes the playback set-up the same way back does: it leaves
            // fullscreen, stops the player, restores the details page and clears inInlinePlayer,
            // with an error toast.
            @Override
            public void onError() {
                new ToastHelper(DetailsActivity.this).showError("Esta dañado el contenido, reportalo por favor");
                exitFullscreen();
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                }
                if (videoType.equals("tv")) {
                    parentScroll.setVisibility(View.VISIBLE);
                    playerContainer.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    showDetailsView();
                }
                inInlinePlayer = false;
            }

            @Override
            public void onLoaded(ArrayList<StreamLink> links, boolean multipleQualities) {
                // multipleQualities with a null list is treated as broken content: the player is
                // stopped, the details view comes back, and an error is shown.
                if (multipleQualities) {
                    if (links != null) {
                        // For cast or download modes the user picks a quality. Inline mode plays
                        // the last link in the loader's order at once, keeping the list so the
                        // audio button can open the quality dialog later. With 3 links, index 2
                        // plays.
                        if (!mode.equals("no")) {
                            streamLinks = links;
                            hasQualityList = true;
                            showQualityDialog(mode);
                        } else {
                            streamLinks = links;
                            hasQualityList = true;
                            playStreamLink(links.get(links.size() - 1), mode);
                        }
                    } else {
                        playStreamLink(null, mode);
                        exitFullscreen();
                        if (player != null) {
                            player.setPlayWhenReady(false);
                            player.stop();
                        }
                        if (videoType.equals("tv")) {
                            parentScroll.setVisibility(View.VISIBLE);
                            playerContainer.setVisibility(View.GONE);
                            descriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            showDetailsView();
                        }
                        inInlinePlayer = false;
                        new ToastHelper(DetailsActivity.this).showError("Esta dañado el contenido, reportalo por favor");
                    }
                } else {
                    streamLinks = links;
                    hasQualityList = false;
                    // With a single quality the first link is played directly, and
                    // hasQualityList=false makes the audio button open the track-selection dialog
                    // instead.
                    playStreamLink(links.get(0), mode);
                }
            }
        });
        loader.load(url);
    }

    /**
     * Keeps the dialog in subtitleDialog so that the file, online and cancel handlers can close
     * it.
     */
    private void showSubtitleDialog(View v) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_subtitle, viewGroup, false);
        ImageView cancel = dialogView.findViewById(R.id.cancel);
        Button selectFile = dialogView.findViewById(R.id.selectSub);
        Button onlineSubtitle = dialogView.findViewById(R.id.onlineSub);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        subtitleDialog = builder.create();
        subtitleDialog.show();
        selectFile.setOnClickListener(v1 -> pickSubtitleFile(v1));
        onlineSubtitle.setOnClickListener(v1 -> onOnlineSubtitlesClicked(v1));
        cancel.setOnClickListener(v1 -> dismissSubtitleDialog(v1));
    }

    /**
     * With several qualities the button reopens the quality dialog in inline mode. Otherwise it
     * opens the DialogUtils track-selection dialog over trackSelector, and the dismiss callback
     * does nothing.
     */
    private void onAudioClicked(View view) {
        if (hasQualityList) {
            showQualityDialog("no");
        } else {
            DialogUtils.buildSelectionDialog(trackSelector, dialog -> onTrackDialogDismissed(dialog)).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Sends the current streamUrl to the caster app with the title and one header bundle under two
     * keys. When that app is missing, its store page opens.
     */
    private void openInWebVideoCaster(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streamUrl), "video/*");
        intent.setPackage("com.instantbits.cast.webvideo");
        intent.putExtra("title", title);

        Bundle extras = new Bundle();
        extras.putString("Cookie", "some cookie");
        intent.putExtra("android.media.intent.extra.HTTP_HEADERS", extras);
        intent.putExtra("headers", extras);
        intent.putExtra("secure_uri", true);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            final Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instantbits.cast.webvideo"));
            startActivity(intent1);
        }
    }

    /**
     * Hides the player controls and disables them, so touches no longer bring them back. Only the
     * unlock overlay shown here reverses this, in unlockScreen.
     */
    private void lockScreen(View view) {
        playerView.hideController();
        playerView.setUseController(false);
        unlockLayout.setVisibility(View.VISIBLE);
    }

    private void unlockScreen(View view) {
        unlockLayout.setVisibility(View.GONE);
        playerView.showController();
        playerView.setUseController(true);
    }

    /**
     * Internal choice for an episode. The external flag is cleared first because playEpisode may
     * reach playStream, which reads it.
     */
    private void onEmbedInternalClicked(String provider, EpisodeItem ep, int position, AlertDialog dialog, View v) {
        useExternalPlayer = false;
        playEpisode(provider, ep, position);
        dialog.dismiss();
    }

    /**
     * External choice for an episode. The title is built like playEpisode's suffix, for example
     * the series title followed by " S2:E5".
     */
    private void onEmbedExternalClicked(EpisodeItem ep, AlertDialog dialog, View v) {
        playInExternalPlayer(title + " S" + ep.getSeason().replaceAll("[^0-9]", "") + ":E" + ep.getNumber(), ep.getVideoType(), ep.getUrl());
        dialog.dismiss();
    }

    /**
     * Every step also applies the same video scaling mode to the player. The cycle starts from the
     * field's initial 1, so the first tap selects FILL.
     */
    private void toggleResizeMode(View v) {
        // cycles FILL -> FIT -> ZOOM -> FIXED_WIDTH -> FIXED_HEIGHT
        if (resizeMode == 1) {
            fitText.setText("FILL");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(2);
            resizeMode = 2;
        } else if (resizeMode == 2) {
            fitText.setText("FIT");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(2);
            resizeMode = 3;
        } else if (resizeMode == 3) {
            fitText.setText("ZOOM");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setVideoScalingMode(2);
            resizeMode = 4;
        } else if (resizeMode == 4) {
            fitText.setText("FIXED_WIDTH");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            player.setVideoScalingMode(2);
            resizeMode = 5;
        } else if (resizeMode == 5) {
            fitText.setText("FIXED_HEIGHT");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            player.setVideoScalingMode(2);
            resizeMode = 1;
        }
    }

    /**
     * Offers the current stream to any app that handles video through a system chooser. It does
     * nothing when no stream URL has been set yet.
     */
    private void shareStreamLink(View v) {
        if (streamUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(streamUrl), "video/*");
            startActivity(Intent.createChooser(intent, "Complete action using"));
        }
    }

    /**
     * In trailer mode it opens a search for the title plus " trailer". Otherwise an empty servers
     * list, for example before the details response arrives, shows a toast. With the chooser
     * preference on, the player dialog decides. Without it, one server plays at once and several
     * open the server dialog.
     */
    private void onPlayClicked(View v) {
        if (GenreList.IS_TRAILER) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(title + " trailer")));
            startActivity(intent);
        } else if (!servers.isEmpty()) {
            if (!showPlayerChooser) {
                if (servers.size() == 1) {
                    releasePlayer();
                    directPlay = true;
                    playStream(servers.get(0));
                    playerContainer.setVisibility(View.VISIBLE);
                } else {
                    showServerDialog();
                }
            } else {
                showPlayerChoiceDialog();
            }
        } else {
            Toast.makeText(this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A single server is cast at once, and several open the cast dialog. An empty list shows the
     * same toast as the play button.
     */
    private void onWebVideoClicked(View v) {
        if (!servers.isEmpty()) {
            if (servers.size() == 1) {
                castStream(servers.get(0));
            } else {
                showCastDialog();
            }
        } else {
            Toast.makeText(this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void openTrailerOnYoutube(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(title + " trailer")));
        startActivity(intent);
    }

    /**
     * The title is null until the details response or the continue-watching extras set it, and in
     * that case only an error toast is shown.
     */
    private void shareTitle(View v) {
        String name = this.title;
        if (name == null) {
            new ToastHelper(this).showError("Title should not be empty.");
            return;
        }
        DimenUtils.shareText(this, name);
    }

    /**
     * Shows the overlay back icon only while the controller is visible, and reapplies hideSystemUi
     * 500 ms after the controller appears. The subtitle button is hidden on every change,
     * whichever way visibility went.
     */
    private void onControllerVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            imgBack.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> hideSystemUi(), 500L);
        } else {
            imgBack.setVisibility(View.GONE);
        }
        subtitleButton.setVisibility(View.GONE);
    }

    /**
     * Acts only when there is no user token: it shows an error, opens sign-up and finishes this
     * screen. With a token the tap does nothing.
     */
    private void onSubscribeClicked(View v) {
        if (userToken == null) {
            new ToastHelper(this).showError(getResources().getString(R.string.subscribe_error));
            startActivity(new Intent(this, FirebaseSignUpActivity.class));
            finish();
        }
    }

    /**
     * Clears both forms of the cast, director and genre names, so the next details load starts
     * from empty strings. onPause calls it when clearOnPause is false.
     */
    void resetFields() {
        castNames = "";
        castString = "";
        directorNames = "";
        directorString = "";
        genreNames = "";
        genreString = "";
    }

    /**
     * Opens the URL in the player package stored in preferences, passing the title, video type and
     * editorVersion as extras. When that package is not installed, a non-cancelable dialog offers
     * to open its store page.
     */
    public void playInExternalPlayer(String mTitle, String mVideoType, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage(playerPackage);
        intent.putExtra("title", mTitle);
        intent.putExtra("videoType", mVideoType);
        intent.putExtra("editor", editorVersion);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                    .setTitle("Advertencia")
                    .setMessage("Debes instalar nuestro reproductor para poder visualizar el contenido sin interrupciones")
                    .setPositiveButton("Instalar", (dialog, which) -> openPlayStore(dialog, which))
                    .setNegativeButton("Cancelar", (dialog, which) -> dismissInstallDialog(dialog, which))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Sets streamUrl first, so history, sharing and the external intent all use this item's URL.
     * On the inline path the subtitle list is replaced by the item's subtitles, or left empty when
     * it has none.
     */
    public void playStream(Movie item) {
        streamUrl = item.getUrl();
        if (useExternalPlayer) {
            playInExternalPlayer(title, item.getType(), streamUrl);
        } else {
            inInlinePlayer = true;
            setLandscapeFullscreen();
            playUrl(item.getUrl(), item.getType(), title, this);
            subtitleList.clear();
            if (item.getSubtitles() != null) {
                subtitleList.addAll(item.getSubtitles());
            }
        }
    }

    /**
     * Hides the scrolling details and the bottom bar, so the player container is the only content
     * shown.
     */
    public void showPlayerArea() {
        parentScroll.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * When the external-player preference is on, no dialog appears and the servers go straight to
     * the external player. Otherwise a dialog with a transparent background offers the internal or
     * external player.
     */
    public void showPlayerChoiceDialog() {
        if (externalPlayerEnabled) {
            useExternalPlayer = true;
            if (servers.size() == 1) {
                playStream(servers.get(0));
            } else {
                showServerDialog();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.layout_player_dialog, null);
            ImageView closeButton = dialogView.findViewById(R.id.close_iv);
            Button internalButton = dialogView.findViewById(R.id.internal);
            Button externalButton = dialogView.findViewById(R.id.external);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            internalButton.setOnClickListener(v -> onInternalPlayerChosen(dialog, v));
            externalButton.setOnClickListener(v -> onExternalPlayerChosen(dialog, v));
            closeButton.setOnClickListener(v -> dismissPlayerDialog(dialog, v));
        }
    }

    /**
     * "custom" servers are resolved first and then sent to the caster through resolveAndPlay in
     * "si" mode. Any other type sends the raw URL straight to the caster app, with the store page
     * opening when the app is missing.
     */
    public void castStream(Movie item) {
        streamUrl = item.getUrl();
        if (item.getType().equals("custom")) {
            resolveAndPlay(this, streamUrl, "si");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(streamUrl), "video/*");
            intent.setPackage("com.instantbits.cast.webvideo");
            intent.putExtra("title", title);

            Bundle extras = new Bundle();
            extras.putString("Cookie", "some cookie");
            intent.putExtra("android.media.intent.extra.HTTP_HEADERS", extras);
            intent.putExtra("headers", extras);
            intent.putExtra("secure_uri", true);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instantbits.cast.webvideo"));
                startActivity(intent1);
            }
        }
    }

    /**
     * Stops, releases and detaches the player, then nulls the field, so later player != null
     * checks see that no player exists. A second call does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Routes a URL by server type. "custom" and "rep" are resolved by StreamLinkLoader and played
     * inline. The listed web-page hosts, and any URL containing "repro2.php", load in the WebView.
     * Everything else goes straight to ExoPlayer.
     */
    public void playUrl(String newUrl, String type, String newTitle, Context c) {
        // serverType is stored before routing because DetailsWebClient matches media URLs against
        // it. A later handoff through playUrl overwrites it with "mp4" or "hls".
        serverType = type;
        progressBar.setVisibility(View.VISIBLE);
        if (type.equals("custom") || type.equals("rep")) {
            resolveAndPlay(this, newUrl, "no");
        } else if (type.equals("embed") || type.equals("yourupload")
                || type.equals("upstream") || type.equals("filemoon") || newUrl.contains("repro2.php")
                || type.equals("vimeo") || type.equals("gdrive")
                || type.equals("youtube-live")
                || type.equals("m3u8embed")) {
            // these hosts only expose the stream inside a web page
            useExoPlayer = false;
            loadWebPlayer(newUrl);
        } else {
            useExoPlayer = true;
            playInternalPlayer(newUrl, c, type, newTitle);
        }
    }

    /**
     * Builds a new ExoPlayer for one URL. It keeps the screen on, records the start in watch
     * history except for "tv" content, releases any previous player and shows the player layout
     * over the WebView. It then prepares, seeks to a resume point when one exists, and starts
     * playing.
     */
    public void playInternalPlayer(String url, Context con, String type, String newTitle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inInlinePlayer = true;
        progressBar.setVisibility(View.VISIBLE);
        headerTitle.setText(newTitle);
        if (!videoType.equals("tv")) {
            WatchProgress watchProgress = new WatchProgress(contentId, title, posterUrl, 0.0f, 0L, url, videoType, type, year, quality, seasonEpisode);
            watchHistoryModel.startWatch(watchProgress);
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        webView.setVisibility(View.GONE);
        playerLayout.setVisibility(View.VISIBLE);
        exoPlayerLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        // A fresh adaptive track selector is made for each player. onAudioClicked passes it to the
        // track-selection dialog.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        // Every HTTP request from the player carries the User-Agent and Referer values from
        // GenreList.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", GenreList.USER_AGENT);
        headers.put("Referer", GenreList.REFERER);

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setDefaultRequestProperties(headers);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, httpDataSourceFactory);
        new DefaultRenderersFactory(this).setExtensionRendererMode(2);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        // Seek back and seek forward both move 30000 ms, that is 30 seconds per tap.
        player = new SimpleExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekForwardIncrementMs(30000L)
                .setTrackSelector(trackSelector)
                .setSeekBackIncrementMs(30000L)
                .build();
        Uri uri = Uri.parse(url);
        MediaItem mediaItem;
        // "hls" sets the HLS MIME type explicitly, so the media source factory builds an HLS
        // source even when the URL has no .m3u8 extension. Other types are left for the factory to
        // detect.
        if (type.equals("hls")) {
            mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType("application/x-mpegURL")
                    .build();
        } else {
            mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .build();
        }
        player.setMediaItem(mediaItem);
        player.prepare();
        playerView.setPlayer(player);
        try {
            // resumePosition is non-zero only after a continue-watching launch. The seek is
            // wrapped so that a failure is printed and playback still starts.
            if (resumePosition > 0L) {
                player.seekTo(resumePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (player != null) {
            player.addListener(playerListener);
        }
        player.setPlayWhenReady(true);
    }

    /**
     * Must run after setContentView, since every lookup depends on activity_details, and before
     * any other method touches these fields. onCreate keeps that order.
     */
    public void bindViews() {
        loadingBar = findViewById(R.id.layoutProgressBar);
        coverLayout = findViewById(R.id.cover);
        parentScroll = findViewById(R.id.lytParentScroll);
        offsetView = findViewById(R.id.view_need_offset);
        headerLayout = findViewById(R.id.detailsHeader);
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        seasonText = findViewById(R.id.textSeason);
        moreCastText = findViewById(R.id.moreCast);
        BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        adView = findViewById(R.id.adView);
        detailsText = findViewById(R.id.tv_details);
        releaseDateText = findViewById(R.id.tv_release_date);
        relatedTitle = findViewById(R.id.tv_related);
        titleText = findViewById(R.id.text_name);
        directorText = findViewById(R.id.tv_director);
        genreText = findViewById(R.id.tv_genre);
        favButton = findViewById(R.id.add_fav);
        imgBack = findViewById(R.id.img_back);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        bottomLayout = findViewById(R.id.llbottomparent);
        webVideoButton = findViewById(R.id.web_video_bt);
        playerContainer = findViewById(R.id.play);
        relatedList = findViewById(R.id.rv_related);
        runtimeText = findViewById(R.id.runtimeTxt);
        seasonsText = findViewById(R.id.seasonsTotal);
        playerView = findViewById(R.id.video_view);
        exoPlayerLayout = findViewById(R.id.exoPlayerLayout);
        subtitleView = findViewById(R.id.subtitle);
        playerLayout = findViewById(R.id.player_layout);
        aspectRatioImage = findViewById(R.id.aspect_ratio_iv);
        externalPlayerButton = findViewById(R.id.external_player_iv);
        volumeSeekBar = findViewById(R.id.volumn_seekbar);
        serverList = findViewById(R.id.rv_server_list);
        directorLayout = findViewById(R.id.directorLyt);
        castLayout = findViewById(R.id.castLyt);
        castText = findViewById(R.id.tv_cast);
        seasonSpinner = findViewById(R.id.season_spinner);
        spinnerContainer = findViewById(R.id.spinner_container);
        subtitleButton = findViewById(R.id.img_subtitle);
        audioButton = findViewById(R.id.img_audio);
        webVideoCasterButton = findViewById(R.id.external_player_iv_web_videoscaster);
        favLayout = findViewById(R.id.favLayout);
        shareButton = findViewById(R.id.share_btn);
        rewindLayout = findViewById(R.id.rewind_layout);
        forwardLayout = findViewById(R.id.forward_layout);
        seekbarLayout = findViewById(R.id.seekbar_layout);
        liveTextView = findViewById(R.id.live_tv);
        headerTitle = findViewById(R.id.text_name_header);
        fitText = findViewById(R.id.fitText);
        pipButton = findViewById(R.id.img_pip);
        lockButton = findViewById(R.id.img_lock);
        unlockLayout = findViewById(R.id.img_unlock);
        brightnessSeekBar = findViewById(R.id.brightness_Seekbar);
        subscribeLayout = findViewById(R.id.subscribe_layout);
        subscribeButton = findViewById(R.id.subscribe_bt);
        backButton = findViewById(R.id.back_iv);
        expandItemsLayout = findViewById(R.id.lyt_expand_items);
        posterItemLayout = findViewById(R.id.poster_item);
        descriptionLayout = findViewById(R.id.description_layout);
        playBtn = findViewById(R.id.play_btn);
        trailerButton = findViewById(R.id.trailer_bt);
        posterImage = findViewById(R.id.poster_iv);
        thumbImage = findViewById(R.id.image_thumb);
        serverButton = findViewById(R.id.img_server);
        imdbRateText = findViewById(R.id.imdbRate);
        playButtonText = findViewById(R.id.playButtonText);
        reportLayout = findViewById(R.id.report_lyt);
        // Each scroll of the details page recomputes the header color in updateToolbarAlpha.
        parentScroll.getViewTreeObserver().addOnScrollChangedListener(() -> updateToolbarAlpha());
        moreCastText.setOnClickListener(v -> onMoreCastClicked(v));
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void setLandscapeFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullscreen() {
        playerContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (webView.getVisibility() == View.VISIBLE && webView != null) {
            // reopen the screen to tear down the web player
            Intent intent = new Intent(this, DetailsActivity.class);
            intent.putExtra("vType", videoType);
            intent.putExtra("id", contentId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // ExoPlayer playback returns to the FILL resize mode, but only when an ExoPlayer exists
        // and the last route was not the WebView.
        if (useExoPlayer && player != null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(2);
        }
        playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
    }

    /**
     * Fills the season spinner. Selecting position i builds a new EpisodeAdapter over
     * servers.get(i) and registers this activity as its listener, which relies on servers and the
     * label list having been filled in the same order.
     */
    public void setSeasonList(List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seasonSpinner.setAdapter(adapter);
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                serverList.removeAllViewsInLayout();
                String season = seasonSpinner.getSelectedItem().toString();
                seasonText.setText(season);
                serverList.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.VERTICAL, false));
                serverList.setHasFixedSize(true);
                EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this, servers.get(position).getEpisodes());
                serverList.setAdapter(episodeAdapter);
                episodeAdapter.setListener(DetailsActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void showDetailsView() {
        parentScroll.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEpisodeClicked(String provider, View v, EpisodeItem ep, int position, EpisodeAdapter.EpisodeHolder holder) {
        if (externalPlayerEnabled && showPlayerChooser) {
            useExternalPlayer = true;
            playInExternalPlayer(title + " S" + ep.getSeason().replaceAll("[^0-9]", "") + ":E" + ep.getNumber(), ep.getVideoType(), ep.getUrl());
        } else if (showPlayerChooser) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.layout_player_dialog, null);
            ImageView closeButton = dialogView.findViewById(R.id.close_iv);
            Button internalButton = dialogView.findViewById(R.id.internal);
            Button externalButton = dialogView.findViewById(R.id.external);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            internalButton.setOnClickListener(view -> onEmbedInternalClicked(provider, ep, position, dialog, view));
            externalButton.setOnClickListener(view -> onEmbedExternalClicked(ep, dialog, view));
            closeButton.setOnClickListener(view -> dismissPlayerChooser(dialog, view));
        } else {
            playEpisode(provider, ep, position);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent nullableResultData) {
        if (nullableResultData != null) {
            final String filePath = nullableResultData.getDataString();
            importSubtitle(subtitleTrack, filePath, this);
            new ToastHelper(this).showSuccess("Subtitle imported!");
        } else {
            new ToastHelper(this).showError("Subtitle could not be found!");
        }
        super.onActivityResult(requestCode, resultCode, nullableResultData);
    }

    @Override
    public void onBackPressed() {
        setImmersiveFlags();
        if (inInlinePlayer) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            exitFullscreen();
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }
            if (videoType.equals("tv")) {
                parentScroll.setVisibility(View.VISIBLE);
                playerContainer.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                showDetailsView();
            }
            inInlinePlayer = false;
        } else {
            releasePlayer();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        sessionStore = new AppSettings(this);

        setSupportActionBar(findViewById(R.id.toolbarDetails));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        preferences = new PreferenceStore(this);
        // Four preferences steer playback: whether to show the player chooser, whether to force
        // the external player, an API key, and the external player's package name.
        showPlayerChooser = preferences.getBoolean(GenreList.KEY_SHOW_CHOOSER);
        externalPlayerEnabled = preferences.getBoolean(GenreList.KEY_EXTERNAL_PLAYER);
        apiKey = preferences.getString(GenreList.KEY_API_KEY);
        playerPackage = preferences.getString(GenreList.KEY_PLAYER_PACKAGE);
        useExternalPlayer = false;

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "details_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        bindViews();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        ContentResolver cResolver = getContentResolver();
        // The brightness bar uses the system 0 to 255 scale and starts at the current system
        // brightness. If the setting is missing it keeps its default and the error is only
        // printed.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setKeyProgressIncrement(1);
        try {
            int brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekBar.setProgress(brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.setMax(100);
        loadingBar.setProgress(50);
        playerHeight = playerContainer.getLayoutParams().height;

        progressBar.setMax(100);
        progressBar.setProgress(50);
        webClient = new DetailsWebClient();
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);

        imgBack.setOnClickListener(view -> onBackButtonClicked(view));

        videoType = getIntent().getStringExtra("vType");
        contentId = getIntent().getStringExtra("id");
        boolean continueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);
        // A continue-watching launch overrides the id and type and brings everything needed to
        // restart playback. That includes the stream URL, server type and position, which also
        // becomes resumePosition.
        if (continueWatching) {
            try {
                contentId = getIntent().getStringExtra("content_id");
                title = getIntent().getStringExtra("title");
                year = getIntent().getStringExtra("year");
                quality = getIntent().getStringExtra("quality");
                seasonEpisode = getIntent().getStringExtra("season_episode");
                posterUrl = getIntent().getStringExtra("image_url");
                videoType = getIntent().getStringExtra("category_type");
                serverType = getIntent().getStringExtra("server_type");
                streamUrl = getIntent().getStringExtra("stream_url");
                savedPosition = getIntent().getLongExtra("position", 0L);
                resumePosition = savedPosition;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        userToken = SessionUtil.getUserToken(this);
        new AppSettings(this).getConfig().getAdConfig();
        if (userToken != null) {
            SessionUtil.hasSubscription(this);
        }
        watchHistoryModel = new ViewModelProvider(this).get(WatchHistoryModel.class);

        subtitleButton.setOnClickListener(view -> showSubtitleDialog(view));
        audioButton.setOnClickListener(v -> onAudioClicked(v));
        webVideoCasterButton.setOnClickListener(v -> openInWebVideoCaster(v));
        lockButton.setOnClickListener(v -> lockScreen(v));
        unlockLayout.setOnClickListener(v -> unlockScreen(v));
        pipButton.setOnClickListener(v -> enterPictureInPicture(v));
        reportLayout.setOnClickListener(v -> shareToTelegram(v));
        favLayout.setOnClickListener(v -> onWishlistClicked(v));

        if (!isNetworkAvailable()) {
            new ToastHelper(this).showError(getString(R.string.no_internet));
        }

        // Ads load for users with no token, and for logged-in users without a subscription, who
        // also get clearOnPause false. Logged-in subscribers see no ads.
        if (userToken != null) {
            if (!SessionUtil.hasSubscription(this)) {
                clearOnPause = false;
                loadAds();
            }
        } else {
            loadAds();
        }

        // Resumed playback starts inline right away, in fullscreen with the header hidden. A
        // series title gets the stored season and episode suffix, and loadContent still runs
        // afterwards to fill the details behind the player.
        if (continueWatching) {
            releasePlayer();
            setLandscapeFullscreen();
            progressBar.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            playerContainer.setVisibility(View.VISIBLE);
            if (videoType.equals("tvseries")) {
                title = title + " " + seasonEpisode;
            }
            playInternalPlayer(streamUrl, this, serverType, title);
        }
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveWatchProgress();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!clearOnPause) {
            resetFields();
        }
        if (isPlaying) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (isInPictureInPictureMode) {
            getSupportActionBar().hide();
            playerView.hideController();
            playerView.setControllerHideOnTouch(false);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(2);
            player.setPlayWhenReady(true);
            inPictureInPicture = true;
        } else {
            playerView.showController();
            playerView.setControllerHideOnTouch(true);
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ToastHelper(this).showSuccess("Now You can download.");
                Log.e("value", "Permission Granted, Now you can use local drive .");
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        externalPlayerButton.setVisibility(View.GONE);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness is applied only on API 23 and later. Values of 20 or less are clamped
                // to 20, so the bar cannot make the screen completely dark.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (progress <= 20) {
                        setScreenBrightness(20.0);
                    } else {
                        setScreenBrightness(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (audioManager != null) {
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(volumeLevel);
        }
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the system volume. The setProgress in this method
                // runs with fromUser false and does not write the volume back.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        aspectRatioImage.setOnClickListener(v -> toggleResizeMode(v));
        externalPlayerButton.setOnClickListener(v -> shareStreamLink(v));
        playBtn.setOnClickListener(v -> onPlayClicked(v));
        webVideoButton.setOnClickListener(v -> onWebVideoClicked(v));
        trailerButton.setOnClickListener(v -> openTrailerOnYoutube(v));
        shareButton.setOnClickListener(v -> shareTitle(v));
        serverButton.setOnClickListener(v -> onServerButtonClicked(v));
        playerView.setControllerVisibilityListener(visibility -> onControllerVisibilityChanged(visibility));
        subscribeButton.setOnClickListener(v -> onSubscribeClicked(v));
        backButton.setOnClickListener(v -> closeActivity(v));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (inPictureInPicture) {
            saveWatchProgress();
            releasePlayer();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.d("DetailsFocus", "onWindowFocusChanged: True");
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private static void dismissInstallDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissServerDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissCastDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissPlayerDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissMoreInfoSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Integer percentage, truncated toward zero. 1999 ms of 6000 ms gives 199900 / 6000 = 33.
     * Callers must pass a non-zero duration, which saveWatchProgress checks first.
     */
    private long calculateProgressPercent(long position, long duration) {
        return position * 100L / duration;
    }

    private void onMoreCastClicked(View v) {
        showMoreInfoSheet();
    }

    /**
     * Replaces the whole flag set rather than ORing, so fullscreen and hide-navigation flags set
     * by hideSystemUi are cleared.
     */
    private void setImmersiveFlags() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void dismissSubtitleDialog(View v) {
        subtitleDialog.cancel();
    }

    private static void onTrackDialogDismissed(DialogInterface dialog) {
    }

    private static void dismissPlayerChooser(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onServerButtonClicked(View v) {
        showServerDialog();
    }

    private void closeActivity(View v) {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Writes the static field, so the value is seen by every instance of this activity and by
     * DetailsWebClient.
     */
    public void setServerType(String serverType) {
        DetailsActivity.serverType = serverType;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void importSubtitle(MediaSource selectedSubtitle, String filePath, Context c) {
        Toast.makeText(c, "There is no subtitle or format is not compatible!", Toast.LENGTH_SHORT).show();
    }

    public void showSubtitleChooser(Context c, List<Object> subtitles) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle output, PersistableBundle onPersistableSave) {
        super.onSaveInstanceState(output, onPersistableSave);
    }

    /**
     * Watches the resources the host page loads. The first URL that matches a known media pattern
     * blanks the page and goes to playUrl as "mp4" or "hls". It also toggles the spinner with the
     * page's start, finish and error events.
     */
    public class DetailsWebClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("test", url);
            // hand the first detected media url over to the native player
            if (!pageLoaded) {
                // Every branch first sets pageLoaded and blanks the page, clearing its cache and
                // history, so the page's own player stops and no later resource triggers a second
                // handoff. The branches are tested in order and the first match wins.
                if (url.contains("?s=")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    playUrl(url, "mp4", title, DetailsActivity.this);
                } else if (url.contains("googleusercontent.com")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    playUrl(url, "mp4", title, DetailsActivity.this);
                } else if (url.contains("googlevideo.com")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    playUrl(url, "mp4", title, DetailsActivity.this);
                } else if (url.contains("video.mp4?dl=")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    playUrl(url, "mp4", title, DetailsActivity.this);
                } else if (url.contains("master.m3u8") && serverType.contains("m3u8embed")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    playUrl(url, "hls", title, DetailsActivity.this);
                } else if (url.contains("video.mp4") || url.contains("mp4") && serverType.contains("yourupload")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    playUrl(url, "mp4", title, DetailsActivity.this);
                } else if (url.contains("m3u8") || url.contains("hls2") && serverType.contains("filemoon")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                    Log.e("testlink", url);
                    playUrl(url, "hls", title, DetailsActivity.this);
                } else if (url.contains("m3u8") || url.contains("hls2") && serverType.contains("upstream")) {
                    pageLoaded = true;
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                        webView.clearCache(true);
                        webView.clearHistory();
                        Log.e("testlink", url);
                    }
                    playUrl(url, "hls", title, DetailsActivity.this);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (WebResourceHelper.isBlocked(streamUrl)) {
                return WebResourceHelper.emptyResponse();
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
