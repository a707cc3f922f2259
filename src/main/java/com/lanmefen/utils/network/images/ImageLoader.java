/*
 * Wraps Glide in a small builder: load picks the source, placeholder and error fill one
 * RequestOptions, and into starts the request. A load into an ImageView is tied to that view. A
 * load into an ImageTarget uses the application context and a BitmapTarget, which is both the
 * request listener and the target. Glide calls the listener half first, so the source or failure
 * it records is ready when the target half passes the result on.
 */
package com.lanmefen.utils.network.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an image from a URL or a drawable resource, through Glide:
 * {@code ImageLoader.load(url).placeholder(id).error(id).into(imageView or target)}.
 */
public final class ImageLoader {

    /** Where a bitmap handed to an {@link ImageTarget} came from. */
    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    private ImageLoader() {
    }

    public static Request load(String url) {
        return new Request(url);
    }

    public static Request load(@DrawableRes int resourceId) {
        return new Request(resourceId);
    }

    /** One load: the source, then the optional placeholder and error images. */
    public static final class Request {

        /**
         * Either a URL String or a boxed resource id; Glide accepts both as a model.
         */
        private final Object model;
        /**
         * Each Request owns its options, and the chained setters change them in place before into
         * is called.
         */
        private final RequestOptions options = new RequestOptions();

        Request(Object model) {
            this.model = model;
        }

        public Request placeholder(@DrawableRes int resourceId) {
            options.placeholder(resourceId);
            return this;
        }

        public Request error(@DrawableRes int resourceId) {
            options.error(resourceId);
            return this;
        }

        public void into(ImageView view) {
            // Glide.with(view) ties the load to the lifecycle around that view and replaces any
            // earlier request on it.
            Glide.with(view).load(model).apply(options).into(view);
        }

        public void into(ImageTarget target) {
            BitmapTarget bitmapTarget = new BitmapTarget(target);
            // With the application context, this load is not tied to any screen's lifecycle and is
            // not stopped with one.
            Glide.with(applicationContext()).asBitmap().load(model).apply(options)
                    .listener(bitmapTarget).into(bitmapTarget);
        }
    }

    /** Hands Glide's callbacks on to an ImageTarget; the listener part notes the source or the fault first. */
    private static final class BitmapTarget extends CustomTarget<Bitmap> implements RequestListener<Bitmap> {

        private final ImageTarget target;
        /**
         * Starts as NETWORK and is overwritten by the listener's onResourceReady before the bitmap
         * reaches the target.
         */
        private LoadedFrom from = LoadedFrom.NETWORK;
        private Exception failure;

        BitmapTarget(ImageTarget target) {
            this.target = target;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> t, boolean isFirstResource) {
            // Glide may pass no exception; one naming the model is made instead, so onBitmapFailed
            // never gets null.
            failure = e != null ? e : new Exception("Failed to load " + model);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> t, DataSource dataSource,
                                       boolean isFirstResource) {
            // A memory-cache hit maps to MEMORY and a remote fetch to NETWORK; any other source,
            // such as a disk cache or a local file, maps to DISK.
            switch (dataSource) {
                case MEMORY_CACHE:
                    from = LoadedFrom.MEMORY;
                    break;
                case REMOTE:
                    from = LoadedFrom.NETWORK;
                    break;
                default:
                    from = LoadedFrom.DISK;
            }
            // Returning false lets Glide go on to the target callbacks below.
            return false;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            target.onPrepareLoad(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            target.onBitmapLoaded(resource, from);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            target.onBitmapFailed(failure, errorDrawable);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    /** The running application: a target load has no view to take a context from. */
    private static Context applicationContext() {
        try {
            // Reaches the running Application through reflection on
            // ActivityThread.currentApplication; any reflection failure becomes an
            // IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to load images with", e);
        }
    }
}
