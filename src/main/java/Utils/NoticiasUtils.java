/*
 * Wraps a Context so callers can have Picasso fetch an image from a URL and show it in an
 * ImageView.
 */
package Utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads the news images.
 */
public class NoticiasUtils {

    private final Context context;

    public NoticiasUtils(Context context) {
        this.context = context;
    }

    public void cargarImagenAImageView(String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
