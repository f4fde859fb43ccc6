/*
 * Connects two views of the game setting screen to the activity in mActivity: btnConfirm to
 * onClickSave, and a LinearLayout with no id in the map to onClickRest. Construction locates
 * fourteen views with mapBindings, builds two ClickHandler objects and calls invalidateAll. After
 * that, executeBindings attaches the handlers and hands scrollArrowBottom and scrollView to
 * ScrollArrowAdapter. Clicks return through _internalCallbackOnClick, which reads mActivity only
 * when the click happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.decisionroulette.R;
import com.meldatro.apps.decisionroulette.custom.toolbar.CustomToolbar;
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity;
import com.meldatro.apps.decisionroulette.view.ScrollArrowView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapter.ScrollArrowAdapter;
import callback.ClickHandler;
import setting.GameSettingViewModel;

public class GameSettingBindingImpl extends GameSettingBinding implements ClickHandler.ClickListener {

  /**
   * Ten ids map to slots 4 to 13; slots 0 to 3 (setLayout, btnConfirm, mboundView2 and
   * scrollArrowBottom) are not listed and come from their layout tags.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
    sViewsWithIds.put(R.id.scrollView, 6);
    sViewsWithIds.put(R.id.etLayout, 7);
    sViewsWithIds.put(R.id.et, 8);
    sViewsWithIds.put(R.id.scrollDownButton, 9);
    sViewsWithIds.put(R.id.ruleTitleTextView, 10);
    sViewsWithIds.put(R.id.ibClearName, 11);
    sViewsWithIds.put(R.id.rvGameSettingRuleList, 12);
    sViewsWithIds.put(R.id.containerLayout, 13);
  }

  /**
   * Filled from slot 2; it has no id in the map and serves only as the click target for
   * mCallback4.
   */
  public final LinearLayout mboundView2;

  public final android.view.View.OnClickListener mCallback3;

  public final android.view.View.OnClickListener mCallback4;

  /**
   * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;

  public GameSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  public GameSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (RelativeLayout) bindings[13]
      , (AppCompatButton) bindings[1]
      , (TextInputEditText) bindings[8]
      , (TextInputLayout) bindings[7]
      , (AppCompatImageButton) bindings[11]
      , (TextView) bindings[10]
      , (RecyclerView) bindings[12]
      , (AppCompatImageButton) bindings[9]
      , (ConstraintLayout) bindings[0]
      , (ScrollArrowView) bindings[3]
      , (NestedScrollView) bindings[6]
      , (CustomToolbar) bindings[4]
      , (TextView) bindings[5]
      );
    // Clears the marker tags on the four tag-located views once mapBindings has read them;
    // setRootTag then records this binding on the root.
    this.btnConfirm.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.setLayout.setTag(null);
    this.scrollArrowBottom.setTag(null);
    setRootTag(root);
    // mCallback3 carries source id 1, which runs onClickSave, and mCallback4 carries 2, which runs
    // onClickRest; the field suffixes do not match these ids.
    mCallback3 = new ClickHandler(this, 1);
    mCallback4 = new ClickHandler(this, 2);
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
    // Variable id 1 is cast to GameSettingActivity and id 5 to GameSettingViewModel; a value of
    // the wrong type throws ClassCastException here, and any other id is reported as not handled.
    boolean variableSet = true;
    if (1 == variableId) {
      setActivity((GameSettingActivity) variable);
    }
    else if (5 == variableId) {
      setVM((GameSettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Marks bit 0x1 and notifies observers of property 1 before requesting a rebind; executeBindings
   * ignores 0x1, so the listeners already in place keep working and simply see the new activity.
   */
  public void setActivity(GameSettingActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setVM(GameSettingViewModel VM) {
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
   * A source id with no case falls through the switch and does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // Activity != null
        GameSettingActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickSave(callbackArg_0);
        }
        break;
      }
      case 2: {
        // Activity != null
        GameSettingActivity Activity = mActivity;
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (Activity) != (null);
        if (ActivityJavaLangObjectNull) {


          Activity.onClickRest(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs only when 0x4 is present, which after construction means a later invalidateAll call; a
    // rebind caused by setActivity alone skips it.
    if ((dirtyFlags & 0x4L) != 0) {
        this.btnConfirm.setOnClickListener(mCallback3);
        this.mboundView2.setOnClickListener(mCallback4);
        ScrollArrowAdapter.bindNestedScrollView(this.scrollArrowBottom, this.scrollView);
    }
  }
}
