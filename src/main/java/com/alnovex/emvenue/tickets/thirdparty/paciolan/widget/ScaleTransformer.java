package com.alnovex.emvenue.tickets.thirdparty.paciolan.widget;

import android.view.View;

/** Shrinks items away from the centre of the gallery and fades them a little. */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float distance = Math.min(Math.abs(fraction), 1f);
        float scale = 1 - 0.2f * distance;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1 - 0.4f * distance);
    }
}
