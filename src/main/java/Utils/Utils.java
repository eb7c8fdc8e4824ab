package Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltano.lakalle.R;

import java.util.Random;

/**
 * The app's shared preferences (screen size, home background, playback state), its Roboto faces
 * and its connectivity check.
 */
public class Utils {

    private static final int[] BACKGROUND_IMAGE_IDS = {
            R.drawable.fondo_1, R.drawable.fondo_2, R.drawable.fondo_3};

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public Utils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("LaKalle", Context.MODE_PRIVATE);
    }

    /** The stored screen diagonal in inches, or 0 until one is stored. */
    public float getPhoneSizeFromSharedPreferences() {
        return sharedPreferences.getFloat("phoneSize", 0);
    }

    public void setPhoneSizeToSharedPreferences(float phoneSize) {
        sharedPreferences.edit().putFloat("phoneSize", phoneSize).apply();
    }

    /** The stored background drawable id, or 0 when none is stored. */
    public int getImageIdFromSharedPreferences() {
        return sharedPreferences.getInt("imageId", 0);
    }

    public void setImageIdToSharedPreferences(int imageId) {
        sharedPreferences.edit().putInt("imageId", imageId).apply();
    }

    /** Picks one of the home backgrounds and stores it, so later readers show the same one. */
    public int returnRandomImageId() {
        int imageId = BACKGROUND_IMAGE_IDS[new Random().nextInt(BACKGROUND_IMAGE_IDS.length)];
        setImageIdToSharedPreferences(imageId);
        return imageId;
    }

    public String getValueFromSharedPreferences(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void setSharedPreferences(String isLoading, String isStopped, String isMusicPlaying) {
        sharedPreferences.edit()
                .putString("isLoading", isLoading)
                .putString("isStopped", isStopped)
                .putString("isMusicPlaying", isMusicPlaying)
                .apply();
    }

    /** The Roboto face of the given style ("Bold", ...) from the app's assets. */
    public Typeface customTypeFace(String style) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-" + style + ".ttf");
    }

    public boolean isMobileConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
