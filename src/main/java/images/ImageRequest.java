/*
 * Wraps a Picasso RequestCreator. placeholder sets the image shown while loading and returns the
 * same object for chaining, and into starts the load into the view.
 */
package images;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class ImageRequest {
    public final RequestCreator creator;

    public ImageRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public ImageRequest placeholder(int drawable) {
        creator.placeholder(drawable);
        return this;
    }

    public void into(ImageView view) {
        creator.into(view);
    }
}
