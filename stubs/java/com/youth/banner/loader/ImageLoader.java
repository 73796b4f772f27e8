// Stand-in for Banner's ImageLoader (banner image loading hook): the type an app's loader extends.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
