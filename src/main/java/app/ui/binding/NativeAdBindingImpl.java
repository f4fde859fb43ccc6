/*
 * Turns the inflated native ad layout into a binding. The static table gives each child id an
 * array slot, mapBindings fills a 12-slot array with the root at slot 0, and the second
 * constructor casts each slot into its field. invalidateAll sets a dirty bit and asks for a
 * rebind. executeBindings writes nothing because no view depends on a variable.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.meldatro.apps.decisionroulette.R;

import ui.nativead.NativeAdLayout;

/**
 * Binds the native ad layout. NativeAdLayout fills the views itself, so a rebind only clears the
 * pending flags.
 */
public class NativeAdBindingImpl extends NativeAdBinding {
  /**
   * Slots 1 to 11 follow the order of the casts in the second constructor, and the root takes slot
   * 0 without an entry here.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.adBadge, 1);
    sViewsWithIds.put(R.id.adChoicesView, 2);
    sViewsWithIds.put(R.id.advertiserView, 3);
    sViewsWithIds.put(R.id.bodyView, 4);
    sViewsWithIds.put(R.id.callToActionView, 5);
    sViewsWithIds.put(R.id.headlineView, 6);
    sViewsWithIds.put(R.id.iconView, 7);
    sViewsWithIds.put(R.id.imageView, 8);
    sViewsWithIds.put(R.id.mediaView, 9);
    sViewsWithIds.put(R.id.nativeAdView, 10);
    sViewsWithIds.put(R.id.placeholder, 11);
  }

  /**
   * All bits start set, and the constructor's invalidateAll then narrows the value to 0x2.
   */
  public long mDirtyFlags = -1L;

  public NativeAdBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 12 is the slot count: the root plus the eleven ids above. Adding an id needs a larger count
    // and one more cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  public NativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (RelativeLayout) bindings[0]
      , (TextView) bindings[1]
      , (AdChoicesView) bindings[2]
      , (TextView) bindings[3]
      , (TextView) bindings[4]
      , (TextView) bindings[5]
      , (TextView) bindings[6]
      , (ImageView) bindings[7]
      , (ImageView) bindings[8]
      , (MediaView) bindings[9]
      , (NativeAdView) bindings[10]
      , (TextView) bindings[11]
      );
    this.adContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending until executeBindings clears it.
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

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 3 is BR.item. Any other id, vm or activity included, returns false, which tells the caller
    // this layout has no such variable.
    if (3 == variableId) {
      setItem((NativeAdLayout) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(NativeAdLayout Item) {
    // Only stores the ad layout. Unlike the option and result bindings, it sets no dirty bit and
    // asks for no rebind.
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever needs handling.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
