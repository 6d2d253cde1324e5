// Stand-in for youth Banner 1.x's loader.ImageLoader: the app's loader puts each banner image into
// the ImageView the Banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
