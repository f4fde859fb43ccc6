/*
 * Wires four clickable views of the favorites screen to the activity held in mActivity. The
 * constructor locates views with mapBindings, builds one ClickHandler per clickable view, and
 * calls invalidateAll. requestRebind then leads to executeBindings, which attaches the handlers
 * and passes the scroll arrow and the list to ScrollArrowAdapter. Each click comes back through
 * _internalCallbackOnClick, which reads mActivity at that moment and calls the matching activity
 * method.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.decisionroulette.R;
import com.meldatro.apps.decisionroulette.custom.toolbar.CustomToolbar;
import com.meldatro.apps.decisionroulette.ui.favorites.FavoritesActivity;
import com.meldatro.apps.decisionroulette.view.ScrollArrowView;

import adapter.ScrollArrowAdapter;
import callback.ClickHandler;
import favorites.FavoritesViewModel;

public class FavoritesBindingImpl extends FavoritesBinding implements ClickHandler.ClickListener {

  /**
   * Maps layout ids to slots of a twelve-slot array; slots 0 to 5 have no entry here and are found
   * through their layout tags.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coordinatorLayout, 6);
    sViewsWithIds.put(R.id.refreshLayout, 7);
    sViewsWithIds.put(R.id.favoritesList, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.tvTitle, 10);
    sViewsWithIds.put(R.id.containerLayout, 11);
  }

  /**
   * A LinearLayout from slot 3 with no id in the map; its only use here is the click listener set
   * in executeBindings.
   */
  public final LinearLayout mboundView1;

  public final LinearLayout mboundView2;

  /**
   * The numeric suffix of each callback field does not match its source id: mCallback5 is built
   * with 4, mCallback6 with 2, mCallback3 with 3 and mCallback4 with 1.
   */
  public final android.view.View.OnClickListener mCallback5;

  public final android.view.View.OnClickListener mCallback6;

  public final android.view.View.OnClickListener mCallback3;

  public final android.view.View.OnClickListener mCallback4;

  public long mDirtyFlags = -1L;

  public FavoritesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  public FavoritesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (RelativeLayout) bindings[11]
      , (AppCompatButton) bindings[1]
      , (CoordinatorLayout) bindings[6]
      , (ImageButton) bindings[2]
      , (RecyclerView) bindings[8]
      , (ConstraintLayout) bindings[0]
      , (ScrollArrowView) bindings[5]
      , (SwipeRefreshLayout) bindings[7]
      , (CustomToolbar) bindings[9]
      , (TextView) bindings[10]
      );
    // These setTag(null) calls clear the tags on the tag-located views, which mapBindings has
    // already read.
    this.btnConfirm.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[3];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[4];
    this.mboundView2.setTag(null);
    this.btnDelete.setTag(null);
    this.favoritesLayout.setTag(null);
    this.scrollArrowBottom.setTag(null);
    setRootTag(root);
    // The second argument is the id that _internalCallbackOnClick switches on; for example,
    // mCallback5 carries 4, which calls onClickRouletteReset, and it is attached to mboundView2.
    mCallback5 = new ClickHandler(this, 4);
    mCallback6 = new ClickHandler(this, 2);
    mCallback3 = new ClickHandler(this, 3);
    mCallback4 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (1 == variableId) {
      setActivity((FavoritesActivity) variable);
    }
    else if (5 == variableId) {
      setVM((FavoritesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x1 and requests a rebind, but executeBindings tests only 0x4, so no listener is
   * reattached; the new activity still takes effect because each click reads mActivity afresh.
   */
  public void setActivity(FavoritesActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setVM(FavoritesViewModel VM) {
    this.mVM = VM;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  /**
   * Each case copies mActivity into a local before the null check, so the test and the call use
   * one value, and a click that arrives while it is null is dropped. The cases map as follows: 4
   * calls onClickRouletteReset from mboundView2, 2 calls onClickOk from btnDelete, 3 calls
   * onClickGameSetting from mboundView1, and 1 calls onClickAllDelete from btnConfirm.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 4: {
        // Activity != null
        FavoritesActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickRouletteReset(callbackArg_0);
        }
        break;
      }
      case 2: {
        // Activity != null
        FavoritesActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickOk(callbackArg_0);
        }
        break;
      }
      case 3: {
        // Activity != null
        FavoritesActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickGameSetting(callbackArg_0);
        }
        break;
      }
      case 1: {
        // Activity != null
        FavoritesActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickAllDelete(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a request made during this pass sets fresh
    // bits and is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Only the 0x4 bit from invalidateAll attaches listeners, so this block runs at construction
    // and after later invalidateAll calls, not after setActivity alone.
    if ((dirtyFlags & 0x4L) != 0) {
        this.btnConfirm.setOnClickListener(mCallback4);
        this.mboundView1.setOnClickListener(mCallback3);
        this.mboundView2.setOnClickListener(mCallback5);
        this.btnDelete.setOnClickListener(mCallback6);
        ScrollArrowAdapter.bindRecyclerView(this.scrollArrowBottom, this.favoritesList);
    }
  }
}
