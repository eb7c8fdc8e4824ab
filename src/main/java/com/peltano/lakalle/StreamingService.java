/*
 * Streams audio from a URL as a started service and keeps its notification and listeners in step
 * with the player. An intent carries the URL and a play, stop or resume action. On API 21+ the
 * action goes through a MediaSession, whose callbacks call initMediaPlayer. Below 21
 * onStartCommand calls it directly. initMediaPlayer prepares the player asynchronously, and
 * onPrepared starts it only when audio focus is granted. Each state change updates the single
 * notification under NOTIFICATION_ID, sends one of three broadcasts and writes the play flag
 * through Utils; onDestroy releases the player, the Wi-Fi lock and audio focus.
 */
package com.peltano.lakalle;

import Utils.Utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

/**
 * Streams audio from the URL passed in the "audioStreamingUrl" extra. On API 21+ it drives a
 * MediaSession with a MediaStyle foreground notification; below 21 it posts a NotificationCompat
 * notification. State is reported through three broadcasts and through Utils shared preferences.
 */
public class StreamingService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {



    /**
     * Action of the reused intent that carries the "buffering" extra: "0" when preparation begins,
     * "1" once playback starts or after an unknown media error.
     */
    public static final String BROADCAST_IDENTIFIER = "com.caracol.lakalle.BROADCAST";
    /**
     * Sent with no extras whenever playback stops or fails.
     */
    public static final String BROADCAST_IDENTIFIER_VIEW_CHANGE = "com.caracol.lakalle.BROADCAST_VIEW_CHANGE";
    public static final String BROADCAST_IDENTIFIER_VIEW_CHANGE_TO_PLAYING = "com.caracol.lakalle.BROADCAST_VIEW_CHANGE_TO_PLAYING";


    /**
     * Package-visible so other classes in the package can start the service with these actions.
     * The notification PendingIntents also send them back to the service.
     */
    static final String ACTION_PLAY = "com.peltano.lakalle.PLAY";
    static final String ACTION_STOP = "com.peltano.lakalle.STOP";
    private static final String ACTION_RESUME = "com.peltano.lakalle.RESUME";

    /**
     * Shared by startForeground, notify and cancel, so every notification update replaces the same
     * entry instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Created once per service instance and reused across plays through reset(). It is released
     * only in onDestroy, after which it must not be used again.
     */
    public MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * Replaced on each initMediaPlayer call and released there or in onDestroy, so at most one
     * lock from this service is held at a time.
     */
    WifiManager.WifiLock wifiLock;

    /**
     * Holds only the result of the latest requestAudioFocus call; onPrepared reads it right after
     * re-requesting.
     */
    boolean audioFocusGranted;

    String streamingUrl;

    NotificationManager mNotificationManager;
    Intent broadcastIntent;
    Intent broadcastViewIntent;
    Intent broadcastViewIntentToPlayState;

    Utils utils;
    /**
     * Used only as a marker that the session objects exist, so onStartCommand builds them once.
     */
    private MediaSessionManager mManager;
    private MediaSession mSession;
    private MediaController mController;
    /**
     * Art given to the MediaSession metadata, and so to the lock screen, on every
     * buildNotification.
     */
    Bitmap bmLockScreen;

    public StreamingService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer.setOnErrorListener(this);
        broadcastIntent = new Intent(BROADCAST_IDENTIFIER);
        broadcastViewIntent = new Intent(BROADCAST_IDENTIFIER_VIEW_CHANGE);
        broadcastViewIntentToPlayState = new Intent(BROADCAST_IDENTIFIER_VIEW_CHANGE_TO_PLAYING);
        utils = new Utils(getApplicationContext());
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // An image id of 0 means none is stored, and onDestroy writes 0, so each new service
        // instance after a destroy gets a random image.
        if(utils.getImageIdFromSharedPreferences() == 0){
            bmLockScreen = BitmapFactory.decodeResource(getResources(),utils.returnRandomImageId());
        }else{
            bmLockScreen = BitmapFactory.decodeResource(getResources(),utils.getImageIdFromSharedPreferences());
        }

        requestAudioFocus();

    }

    /**
     * Asks for permanent focus on the music stream and copies the outcome into audioFocusGranted;
     * exactly one of the two branches matches.
     */
    private void requestAudioFocus(){
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusGranted = false;
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusGranted = true;
        }
    }

    /**
     * Prepares a fresh stream and returns before it is ready; onPrepared finishes the start. Any
     * exception from the setup, including the Wi-Fi lock and reset, ends in the outer catch, which
     * shows an error toast and sends the stop broadcast.
     */
    public void initMediaPlayer(String streamingUrl) {
        try {
            // Keeps the CPU awake during playback; the Wi-Fi lock below keeps the network radio up
            // for the stream.
            mMediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            // The lock of an earlier play is let go before a new one replaces it.
            if(wifiLock !=null && wifiLock.isHeld()){
                wifiLock.release();
            }
             wifiLock = ((WifiManager)
                    getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

            wifiLock.acquire();
            // Returns the reused player to the idle state so a new data source can be set whatever
            // state the previous play left it in.
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            if (streamingUrl != null) {
                try {
                    mMediaPlayer.setDataSource(streamingUrl);
                } catch (Exception exception) {
                    Log.e("LA KALLE - ERROR", exception.toString());
                }
                    // Broadcasts "buffering"=0 before preparation begins; below API 21 it also
                    // posts the loading notification.
                    sendNotificationBroadcast();
                mMediaPlayer.prepareAsync();
                // Only the first of the three values is set here, marking that loading has
                // started; onPrepared later sets the third to "true".
                utils.setSharedPreferences("true", "", "");
                if(Build.VERSION.SDK_INT >= 21){
                    // While the message is the loading text, buildNotification swaps in an empty
                    // action, so the "Pause" action passed here is not shown.
                    buildNotification(generateAction(R.drawable.ic_playing, "Pause", ACTION_STOP), getString(R.string.notificationStatusLoadingMessage));
                }else{
                    initNotification("loading");
                }

            } else if (streamingUrl == null) {
                // With no URL yet there is nothing to prepare, so the service shows a toast and
                // stops itself.
                Toast.makeText(this, getString(R.string.isLoading), Toast.LENGTH_SHORT).show();
                stopSelf();
            }

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(this,getText(R.string.MEDIA_ERROR_UNKNOWN), Toast.LENGTH_SHORT).show();
            sendNotificationOfStopPlaying();

        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getExtras() != null && intent.getExtras().getString("audioStreamingUrl") != null){
            streamingUrl = intent.getExtras().getString("audioStreamingUrl");
        }

        // On API 21+ every action goes through the MediaSession transport controls. Below 21 the
        // actions are handled inline and the notification is posted with NotificationCompat.
        if(Build.VERSION.SDK_INT >= 21){
            if(mManager == null){
                initMediaSessions();
            }
            handleIntent(intent);
        }else{
            if(intent != null){
                // Play and resume need a mobile connection. Stop is handled after this block
                // whatever the connection state.
                if(utils.isMobileConnected()){
                    if(intent.getAction().equals(ACTION_PLAY)){
                        initMediaPlayer(streamingUrl);
                    }
                    if(intent.getAction().equals(ACTION_RESUME)){
                        initMediaPlayer(streamingUrl);
                        initNotification("loading");
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.isNotConnected),
                            Toast.LENGTH_SHORT).show();
                }
                if(intent.getAction().equals(ACTION_STOP)){
                    // A playing player is stopped and reset, and the stop broadcast is sent. An
                    // idle or preparing one is only reset.
                    if(mMediaPlayer.isPlaying()){
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        sendNotificationOfStopPlaying();
                    }else{
                        // reset cancels a preparation still running, so onPrepared never starts it.
                        mMediaPlayer.reset();
                    }
                    initNotification("stopped");
                    utils.setSharedPreferences("", "", "false");
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the null checks above tolerate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mMediaPlayer != null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            // After release the player object cannot be reused; a new service instance builds a
            // new one.
            mMediaPlayer.release();
            cancelNotifications();
            if(wifiLock !=null && wifiLock.isHeld()){
                wifiLock.release();
            }
            utils.setSharedPreferences("", "", "false");
            utils.setImageIdToSharedPreferences(0);
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);

    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        if(Build.VERSION.SDK_INT >=21){
            mSession.release();
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Focus is requested again on every prepare, so focus denied or lost since onCreate is
        // reclaimed. Playback starts only if this request was granted. Otherwise the player stays
        // prepared and silent.
        requestAudioFocus();
        if (audioFocusGranted) {
            utils.setSharedPreferences("", "", "true");
            mp.start();
            sendNotificationOfCompletionBroadcast();
            sendNotificationOfInitPlaying();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Toast.makeText(this, getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK), Toast.LENGTH_LONG).show();
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Toast.makeText(this, getString(R.string.MEDIA_ERROR_SERVER_DIED), Toast.LENGTH_LONG).show();
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Toast.makeText(this, getString(R.string.MEDIA_ERROR_TIMED_OUT), Toast.LENGTH_LONG).show();
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Toast.makeText(this, getString(R.string.MEDIA_ERROR_UNKNOWN), Toast.LENGTH_LONG).show();
                // For unknown errors the buffering indicator is also ended with "buffering"=1, and
                // a notification offering play again is shown.
                broadcastIntent.putExtra("buffering","1");
                sendBroadcast(broadcastIntent);
                showReadyToPlayNotification();
                break;
        }

        sendNotificationOfStopPlaying();
        utils.setSharedPreferences("", "", "false");
        // Returning false reports the error as not handled, which makes MediaPlayer call its
        // completion listener. None is set in this class.
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                try {
                    if(mMediaPlayer == null){
                        initMediaPlayer(streamingUrl);
                    }else if (!mMediaPlayer.isPlaying()) mMediaPlayer.start();

                    mMediaPlayer.setVolume(1.0f, 1.0f);
                    utils.setSharedPreferences("", "", "true");
                } catch (IllegalStateException e) {

                    e.printStackTrace();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                if(mMediaPlayer != null){
                    try {
                        if (mMediaPlayer.isPlaying()) {
                            // stop, unlike pause, requires a new prepare. The next play goes
                            // through initMediaPlayer, whose reset handles that.
                            mMediaPlayer.stop();

                            if(Build.VERSION.SDK_INT >= 21){
                                buildNotification(generateAction(R.drawable.ic_playing, "Pause",ACTION_PLAY), getString(R.string.notificationStatusStopMessage));
                            }else{
                                initNotification("stopped");
                            }
                            sendNotificationOfStopPlaying();
                        }
                        utils.setSharedPreferences("", "", "false");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if(mMediaPlayer != null){
                    try {
                        if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if(mMediaPlayer != null) {
                    try {
                        if (mMediaPlayer.isPlaying()) mMediaPlayer.setVolume(0.1f, 0.1f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Builds the "stopped" notification in the style of the running API level; its action sends
     * ACTION_PLAY on API 21+ and ACTION_RESUME below.
     */
    private void showReadyToPlayNotification(){
        if(Build.VERSION.SDK_INT >= 21){
            buildNotification(generateAction(R.drawable.ic_playing, "Pause",ACTION_PLAY), getString(R.string.notificationStatusStopMessage));
        }else{
            initNotification("stopped");
        }
    }

    @TargetApi(23)
    private void handleIntent( Intent intent ) {
        if( intent == null || intent.getAction() == null )
            return;

        String action = intent.getAction();
        if( action.equalsIgnoreCase( ACTION_PLAY ) ) {
            // The callback's onPlay checks the connection, shows the playing notification and
            // calls initMediaPlayer.
            mController.getTransportControls().play();
        } else if( action.equalsIgnoreCase( ACTION_STOP ) ) {
            mController.getTransportControls().pause();
        } else if (action.equalsIgnoreCase(ACTION_RESUME)) {
            // Resume calls play, which itself calls initMediaPlayer when a URL is set, and then
            // calls initMediaPlayer again.
            mController.getTransportControls().play();
            initMediaPlayer(streamingUrl);
        }
    }



    @TargetApi(23)
    private Notification.Action generateAction( int icon, String title, String intentAction ) {
        Intent intent = new Intent( getApplicationContext(), StreamingService.class );
        intent.setAction( intentAction );
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return new Notification.Action.Builder( icon, title, pendingIntent ).build();
    }

    @TargetApi(23)
    private void buildNotification( Notification.Action action, String message ) {
        Intent launchActivity = new Intent(StreamingService.this,
                AudioActivity.class);
        launchActivity.setAction(Intent.ACTION_MAIN);
        launchActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingLaunchActivity = PendingIntent.getActivity(StreamingService.this, 0,
                launchActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.MediaStyle style = new Notification.MediaStyle()
                .setMediaSession(mSession.getSessionToken());


        Bitmap icon = BitmapFactory.decodeResource( getResources(),
                R.drawable.lakalle_big_notification_image );
        Intent intent = new Intent(getApplicationContext(), StreamingService.class);
        intent.setAction(ACTION_STOP);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);

        Notification.Builder builder = notificationBuilder(message, style, icon, pendingIntent);
        // Pushes bmLockScreen into the session metadata each time, so the art shown with the
        // session is kept in step with the notification.
        updateMusicArt();

        // Matched against the loading string resource: while loading, an empty action with no
        // icon, title or intent fills the slot, so there is no button to press until playback
        // starts.
        if(message.equalsIgnoreCase(getString(R.string.notificationStatusLoadingMessage))){
            builder.addAction(generateAction(0, null, null));
        }else{
            builder.addAction(action);
        }

        builder.setContentIntent(pendingLaunchActivity);

        // Index 0 is the single action added above, so it stays visible in the collapsed layout.
        style.setShowActionsInCompactView(0);

        // Each call replaces the notification currently shown.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @TargetApi(23)
    private Notification.Builder notificationBuilder(String message, Notification.MediaStyle style, Bitmap icon, PendingIntent notificationDelete) {
        return new Notification.Builder( this )
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_lakalle)
                .setLargeIcon(icon)
                .setContentTitle(getString(R.string.notificationTitle))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentText(message)
                .setDeleteIntent(notificationDelete)
                .setColor(-14606047)
                .setStyle(style);
    }

    @TargetApi(23)
    private void updateMusicArt(){
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        metadataBuilder
                .putBitmap(
                        MediaMetadata.METADATA_KEY_ART,
                        bmLockScreen);

        MediaMetadata metadata = metadataBuilder.build();
        mSession.setMetadata(metadata);
    }

    @TargetApi(23)
    private void initMediaSessions() {
        mManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        mSession = new MediaSession(getApplicationContext(), "simple player session");
        mController = new MediaController(getApplicationContext(), mSession.getSessionToken());

        mSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();

                if(utils.isMobileConnected()) {
                    buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PLAY), getString(R.string.notificationMessage));
                    // A null URL still shows the playing notification and sets the flag, but no
                    // stream is prepared.
                    if (streamingUrl != null) {
                        initMediaPlayer(streamingUrl);
                    }
                    utils.setSharedPreferences("", "", "true");
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.isNotConnected), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onPause() {
                super.onPause();

                buildNotification(generateAction(R.drawable.ic_playing, "Play", ACTION_PLAY), getString(R.string.notificationStatusStopMessage));
                // Only a playing player is stopped. Any other is reset, which cancels a preparation
                // still running. The preferences flag is cleared either way.
                if (mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    if(Build.VERSION.SDK_INT >= 21){
                        buildNotification(generateAction(R.drawable.ic_playing, "Pause",ACTION_PLAY), getString(R.string.notificationStatusStopMessage));
                    }
                    sendNotificationOfStopPlaying();
                }else{
                    mMediaPlayer.reset();
                }
                utils.setSharedPreferences("", "", "false");
            }
        });
    }

    /**
     * Notification path for API levels below 21: it is posted with notify instead of
     * startForeground, and opening it launches MainActivity. The stop and resume PendingIntents
     * share request code 0 but differ by action, so they stay separate.
     */
    private void initNotification(String state) {
        Intent launchActivity = new Intent(StreamingService.this,
                MainActivity.class);
        launchActivity.setAction(Intent.ACTION_MAIN);
        launchActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingLaunchActivity = PendingIntent.getActivity(StreamingService.this, 0,
                launchActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(this, StreamingService.class);
        intent.setAction(ACTION_STOP);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, 0);

        Intent intentResume = new Intent(this, StreamingService.class);
        intentResume.setAction(ACTION_RESUME);
        PendingIntent pendingResume = PendingIntent.getService(getApplicationContext(), 0, intentResume, 0);

        NotificationCompat.Builder notificationBuider = new NotificationCompat.Builder(this);
        notificationBuider.setPriority(Notification.PRIORITY_MAX);
        notificationBuider.setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuider.setOngoing(true);
        notificationBuider.setColor(-14606047); // color en entero

        notificationBuider.setContentTitle(getString(R.string.notificationTitle));

        // Adds the action, content text and small icon for the given state before the large icon
        // and tap target are set.
        notificationConfig(state, pendingIntent, pendingResume, notificationBuider);

        // Seteamos la imagen grande del recurso
        notificationBuider.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.lakalle_notification_image));
        notificationBuider.setContentIntent(pendingLaunchActivity);

        mNotificationManager.notify(NOTIFICATION_ID, notificationBuider.build());
    }

    /**
     * "playing" adds a stop button, "stopped" adds a resume button and "loading" adds none. The
     * state is compared by reference, which matches the string literals this class passes. A state
     * matching none of the three leaves the content text and small icon unset.
     */
    private void notificationConfig(String state, PendingIntent pendingIntent, PendingIntent pendingResume, NotificationCompat.Builder notificationBuider) {
        if(state == "playing"){
            notificationBuider.addAction(R.drawable.ic_stop, "Detener",
                    pendingIntent);
            notificationBuider.setContentText(getString(R.string.notificationMessage));
            notificationBuider.setSmallIcon(R.drawable.ic_lakalle);
        }else if(state == "stopped"){
            notificationBuider.addAction(R.drawable.ic_playing, "Reproducir",
                    pendingResume);
            notificationBuider.setContentText(getString(R.string.notificationStatusStopMessage));
            notificationBuider.setSmallIcon(R.drawable.ic_lakalle);
        }else if(state == "loading"){
            notificationBuider.setContentText(getString(R.string.notificationStatusLoadingMessage));
            notificationBuider.setSmallIcon(R.drawable.ic_lakalle);
        }
    }

    /**
     * Removes the notification posted under NOTIFICATION_ID; onDestroy calls it.
     */
    private void cancelNotifications(){
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Called from initMediaPlayer just before prepareAsync; the extra overwrites any earlier
     * "buffering" value on the reused intent.
     */
    public void sendNotificationBroadcast(){
        broadcastIntent.putExtra("buffering","0");
        if(Build.VERSION.SDK_INT < 21){
            initNotification("loading");
        }
        sendBroadcast(broadcastIntent);
    }

    /**
     * Called from onPrepared after start: "buffering"=1 tells receivers loading is over, and the
     * notification switches to its playing form for the API level.
     */
    private void sendNotificationOfCompletionBroadcast(){
        broadcastIntent.putExtra("buffering","1");
        if(Build.VERSION.SDK_INT >= 21){
            buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_STOP), getString(R.string.notificationMessage));
        }else{
            initNotification("playing");
        }
        sendBroadcast(broadcastIntent);
    }

    /**
     * Carries no extras; sent after a stop, a focus loss, a media error or a setup failure.
     */
    private void sendNotificationOfStopPlaying(){
        sendBroadcast(broadcastViewIntent);
    }

    /**
     * Sent only from onPrepared, after playback has started.
     */
    private void sendNotificationOfInitPlaying(){
        sendBroadcast(broadcastViewIntentToPlayState);
    }
}
