/*
 * Maps a HeaderCellViewModel onto the header views. setItem stores the model, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings later takes the flags and
 * clears them under the object lock. If either bit is set, it reads title, subTitle, buttonTitle
 * and bgColorRes from the item and writes them out. The subtitle and the button are set to GONE
 * when their text is empty. The constructor calls invalidateAll, so the first pass always runs,
 * even without a model.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel;

public class CellHeaderBindingImpl extends CellHeaderBinding {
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

  /**
   * Bit 0x1 means the item changed and bit 0x2 means everything is invalid. The starting value -1
   * has every bit set, so hasPendingBindings reports true until the first pass.
   */
  private long mDirtyFlags = -1;

  public CellHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 sizes the array that mapBindings fills. The private constructor reads indexes 0
    // to 3 of it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CellHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order of the indexes matters: 1 is the first-line text, 3 the login button and 2 the
    // second line. Swapping them would bind text to the wrong view.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.firstLineHeaderText.setTag(null);
    this.loginButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.secondLineheaderText.setTag(null);
    // This stores the binding on the root view so that it can be looked up from that view later.
    setRootTag(root);
    // The first pass therefore runs with a null item. Both texts are null, the subtitle and the
    // button are GONE, and the background is colour 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment drops any pending 0x1 bit. Every later check tests both bits through the mask
        // 0x3, so the result is the same.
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
    // Only id 3 is accepted. Any other id returns false and leaves the binding unchanged.
    if (3 == variableId) {
      setItem((com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable HeaderCellViewModel Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps any invalidateAll bit that is already pending, instead of overwriting it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed under the lock. A setItem that arrives during the pass
      // therefore sets fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String androidXAppCompatTextViewAndroidStringItemButtonTitle = null;
    String androidXAppCompatTextViewAndroidStringItemSubTitle = null;
    int androidXAppCompatTextViewAndroidBoolIsEmptyItemSubtitleViewGoneViewVisible = 0;
    com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel item = mItem;
    int androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitleViewGoneViewVisible = 0;
    boolean androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitle = false;
    int javaLangIntegerValueOfItemBgColorRes = 0;
    boolean androidXAppCompatTextViewAndroidBoolIsEmptyItemSubTitle = false;
    java.lang.String itemTitle = null;
    int HexColorItemBgColorRes = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item the locals keep their defaults: null strings and colour resource 0. A
        // colour resource of 0 skips ContextCompat.getColor and leaves the colour at 0.
        if (item != null) {
          // read item.bgColorRes
          javaLangIntegerValueOfItemBgColorRes = item.getBgColorRes();
          // read item.title
          itemTitle = item.getTitle();
          // read item.buttonTitle
          androidXAppCompatTextViewAndroidStringItemButtonTitle = item.getButtonTitle();
          // read item.subTitle
          androidXAppCompatTextViewAndroidStringItemSubTitle = item.getSubTitle();
        }


        // read HexColor(item.bgColorRes)
        HexColorItemBgColorRes = javaLangIntegerValueOfItemBgColorRes != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), javaLangIntegerValueOfItemBgColorRes) : 0;
        // read android.text.TextUtils.isEmpty(item.buttonTitle)
        androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitle = android.text.TextUtils.isEmpty(androidXAppCompatTextViewAndroidStringItemButtonTitle);
        // read android.text.TextUtils.isEmpty(item.subTitle)
        androidXAppCompatTextViewAndroidBoolIsEmptyItemSubTitle = android.text.TextUtils.isEmpty(androidXAppCompatTextViewAndroidStringItemSubTitle);
        // Bits 0x20/0x10 and 0x8/0x4 record which visibility branch was taken. They change only
        // the local dirtyFlags copy and never mDirtyFlags.
        if((dirtyFlags & 0x3L) != 0) {
          if(androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitle) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(androidXAppCompatTextViewAndroidBoolIsEmptyItemSubTitle) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }


        // read android.text.TextUtils.isEmpty(item.buttonTitle) ? View.GONE : View.VISIBLE
        androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitleViewGoneViewVisible = androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitle ? View.GONE : View.VISIBLE;
        // read android.text.TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
        androidXAppCompatTextViewAndroidBoolIsEmptyItemSubtitleViewGoneViewVisible = androidXAppCompatTextViewAndroidBoolIsEmptyItemSubTitle ? View.GONE : View.VISIBLE;
    }
    // subTitle goes to firstLineHeaderText and title to secondLineheaderText. For example, with
    // subTitle "", title "Welcome" and buttonTitle "Log in", the first line is GONE, the second
    // line shows Welcome and the button is VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLineHeaderText, androidXAppCompatTextViewAndroidStringItemSubTitle);
        this.firstLineHeaderText.setVisibility(androidXAppCompatTextViewAndroidBoolIsEmptyItemSubtitleViewGoneViewVisible);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginButton, androidXAppCompatTextViewAndroidStringItemButtonTitle);
        this.loginButton.setVisibility(androidXAppCompatTextViewAndroidBoolIsEmptyItemButtonTitleViewGoneViewVisible);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(HexColorItemBgColorRes));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLineheaderText, itemTitle);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so changes inside the item are not seen. Only setItem
    // or invalidateAll refreshes the views.
    return false;
  }
}
