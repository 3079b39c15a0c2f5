package images;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads images through Picasso, built once from the application's context.
 */
public class ImageLoader {
    public static Picasso picasso;

    public static synchronized ImageLoader with(Context context) {
        if (picasso == null) picasso = new Picasso.Builder(context.getApplicationContext()).build();
        return new ImageLoader();
    }

    public ImageRequest load(String url) {
        return new ImageRequest(picasso.load(url));
    }
}
