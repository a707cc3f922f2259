/*
 * Builds one full-size, center-cropped ImageView for each image URL when the pager asks for it,
 * and removes that view when the pager discards the page. The object returned for a page is the
 * view itself, which is why isViewFromObject compares by identity.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.utils.network.images.ImageLoader;

/** Pages of a product's images; a tap reports the page. */
public class OrderCartImageViewpagerAdapter extends PagerAdapter {

    /**
     * Receives the index of the tapped page.
     */
    public interface onSelectedItemListener {
        void onClick(int position);
    }

    private final onSelectedItemListener listener;
    private final Activity activity;
    private final String[] images;

    public OrderCartImageViewpagerAdapter(onSelectedItemListener listener, Activity activity, String[] images) {
        this.listener = listener;
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager.
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading the image into the view is left to ImageLoader.
        ImageLoader.load(images[position]).into(image);
        image.setOnClickListener(v -> listener.onClick(position));
        // PagerAdapter expects instantiateItem to add the page view to the container itself.
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added, since the pager's page object is that
        // view.
        container.removeView((View) object);
    }
}
