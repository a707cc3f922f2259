package com.lanmefen.utils.network.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Receives the bitmap of an {@link ImageLoader} request instead of an ImageView. */
public interface ImageTarget {

    void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
