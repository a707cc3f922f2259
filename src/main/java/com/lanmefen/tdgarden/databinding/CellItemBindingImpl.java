/*
 * Shows an ItemViewModel's title in a text view and passes the whole item to
 * ImageViewAdapters.setListIcon for socialIcon. The icon is hidden with GONE when imageUrl is
 * empty. setItem sets dirty bit 0x1 and invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings takes the flags and clears them under the lock, recomputes everything when
 * either bit is set, and then writes the views. The constructor invalidates everything, so a first
 * pass runs even before any item is set.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel;

public class CellItemBindingImpl extends CellItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final AppCompatTextView mboundView1;

  /**
   * Starting at -1 with every bit set keeps hasPendingBindings true until the first pass clears
   * the flags.
   */
  private long mDirtyFlags = -1;

  public CellItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The three entries are 0 for the root layout, 1 for the title text and 2 for the icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CellItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.socialIcon.setTag(null);
    setRootTag(root);
    // The first pass then runs with a null item: the title is null, the icon is GONE and
    // setListIcon receives null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR is enough, because passes test 0x1 and 0x2 together through
        // 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is handled. Other ids return false without touching the binding.
    if (3 == variableId) {
      setItem((com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ItemViewModel Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR preserves an invalidateAll bit that may already be pending.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset under the lock, so a setItem during the pass sets new bits
      // and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel item = mItem;
    java.lang.String itemImageUrl = null;
    java.lang.String itemTitle = null;
    int androidIntValueOfAndroidTextTextUtilsIsEmptyItemImageUrlViewGoneViewVisible = 0;
    boolean androidTextTextUtilsIsEmptyItemImageUrl = false;

    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.title
          itemTitle = item.getTitle();
          // read item.imageUrl
          itemImageUrl = item.getImageUrl();
        }


        // read android.text.TextUtils.isEmpty(item.imageUrl)
        androidTextTextUtilsIsEmptyItemImageUrl = android.text.TextUtils.isEmpty(itemImageUrl);
        // Bits 0x4 and 0x8 record the visibility branch in the local copy only.
        if((dirtyFlags & 0x3L) != 0) {
          if(androidTextTextUtilsIsEmptyItemImageUrl) {
                  dirtyFlags |= 0x4L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }
        // read android.text.TextUtils.isEmpty(item.imageUrl) ? View.GONE : View.VISIBLE
        androidIntValueOfAndroidTextTextUtilsIsEmptyItemImageUrlViewGoneViewVisible = ((androidTextTextUtilsIsEmptyItemImageUrl) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Visibility is set before setListIcon, and setListIcon runs even when the icon is hidden or
    // the item is null. For example, imageUrl "" gives GONE, while the adapter still receives the
    // item.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        this.socialIcon.setVisibility(androidIntValueOfAndroidTextTextUtilsIsEmptyItemImageUrlViewGoneViewVisible);
        com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setListIcon(this.socialIcon, item);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Item fields are not observed. Changing a field on the same object needs setItem or
    // invalidateAll before the views refresh.
    return false;
  }
}
