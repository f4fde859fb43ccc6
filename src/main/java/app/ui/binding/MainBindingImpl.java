/*
 * Routes clicks from five views of the main screen to methods of the activity held in mActivity.
 * Views are located once, with mapBindings, into a fifteen-slot array, and five ClickHandler
 * objects are built with source ids 1 to 5. invalidateAll then schedules executeBindings, which
 * attaches the handlers. A click returns through _internalCallbackOnClick, which reads mActivity
 * at that moment and picks the activity method by source id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.decisionroulette.R;
import com.meldatro.apps.decisionroulette.custom.toolbar.CustomToolbar;
import com.meldatro.apps.decisionroulette.ui.main.MainActivity;
import com.meldatro.apps.decisionroulette.view.RouletteView;

import callback.ClickHandler;
import main.MainViewModel;

public class MainBindingImpl extends MainBinding implements ClickHandler.ClickListener {

  /**
   * Nine ids map to slots 6 to 14; the tvTitle id feeds the tvGame field and the scrollView id
   * feeds splashScrollView. Slots 0 to 5 are found by their layout tags.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.tvTitle, 7);
    sViewsWithIds.put(R.id.scrollView, 8);
    sViewsWithIds.put(R.id.splashLayout, 9);
    sViewsWithIds.put(R.id.btnRest, 10);
    sViewsWithIds.put(R.id.centerTitleTextView, 11);
    sViewsWithIds.put(R.id.defaultLayout, 12);
    sViewsWithIds.put(R.id.rouletteView, 13);
    sViewsWithIds.put(R.id.containerLayout, 14);
  }

  /**
   * Callback suffixes and source ids differ: mCallback7 carries 1, mCallback10 2, mCallback11 3,
   * mCallback8 4 and mCallback9 5.
   */
  public final android.view.View.OnClickListener mCallback9;

  public final android.view.View.OnClickListener mCallback10;

  public final android.view.View.OnClickListener mCallback7;

  public final android.view.View.OnClickListener mCallback8;

  public final android.view.View.OnClickListener mCallback11;

  public long mDirtyFlags = -1L;

  public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  public MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order; for example, btnGameStart comes
    // from slot 2 while splashSettingButton comes from slot 1.
    super(bindingComponent, root, 0
      , (RelativeLayout) bindings[14]
      , (AppCompatButton) bindings[2]
      , (RelativeLayout) bindings[10]
      , (TextView) bindings[11]
      , (ConstraintLayout) bindings[0]
      , (ConstraintLayout) bindings[12]
      , (LinearLayout) bindings[5]
      , (RouletteView) bindings[13]
      , (LinearLayout) bindings[9]
      , (NestedScrollView) bindings[8]
      , (ImageButton) bindings[1]
      , (AppCompatButton) bindings[3]
      , (CustomToolbar) bindings[6]
      , (TextView) bindings[7]
      , (AppCompatImageView) bindings[4]
      );
    // Clears the tags on the six tag-located views once mapBindings has read them.
    this.btnGameStart.setTag(null);
    this.constraintLayoutEmpty.setTag(null);
    this.homeAdContainer.setTag(null);
    this.splashSettingButton.setTag(null);
    this.adsRemoveButton.setTag(null);
    this.tvSetting.setTag(null);
    setRootTag(root);
    mCallback9 = new ClickHandler(this, 5);
    mCallback10 = new ClickHandler(this, 2);
    mCallback7 = new ClickHandler(this, 1);
    mCallback8 = new ClickHandler(this, 4);
    mCallback11 = new ClickHandler(this, 3);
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
      setActivity((MainActivity) variable);
    }
    else if (5 == variableId) {
      setVM((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets dirty bit 0x1 and requests a rebind; because executeBindings acts only on 0x4, no
   * listener changes, but clicks pick up the new activity since they read mActivity when handled.
   */
  public void setActivity(MainActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setVM(MainViewModel VM) {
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
   * Source ids 3 and 4 both end in onClickRouletteStart, so adsRemoveButton (mCallback11) and
   * tvSetting (mCallback8) trigger the same activity method. Each case copies mActivity into a
   * local and makes the call only when that local is non-null.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 5: {
        // Activity != null
        MainActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickFavoriteRouletteSetting(callbackArg_0);
        }
        break;
      }
      // Reached from btnGameStart, whose listener mCallback10 carries id 2.
      case 2: {
        // Activity != null
        MainActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickRemoveAds(callbackArg_0);
        }
        break;
      }
      // Reached from splashSettingButton through mCallback7, which carries id 1.
      case 1: {
        // Activity != null
        MainActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickSetting(callbackArg_0);
        }
        break;
      }
      case 4: {
        // Activity != null
        MainActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickRouletteStart(callbackArg_0);
        }
        break;
      }
      case 3: {
        // Activity != null
        MainActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickRouletteStart(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing mDirtyFlags inside the lock keeps any bits that setActivity sets
    // afterwards for the next pass, instead of losing them.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Worked case: after construction the flags are 0x4, so this block attaches all five
    // listeners; a later setActivity leaves only 0x1, which fails this test and binds nothing.
    if ((dirtyFlags & 0x4L) != 0) {
        this.btnGameStart.setOnClickListener(mCallback10);
        this.homeAdContainer.setOnClickListener(mCallback9);
        this.splashSettingButton.setOnClickListener(mCallback7);
        this.adsRemoveButton.setOnClickListener(mCallback11);
        this.tvSetting.setOnClickListener(mCallback8);
    }
  }
}
