/*
 * Binds a player row so that clicks on four of its views call methods on the PlayerViewHolder in
 * mVM. The constructor locates nine views with mapBindings, builds four ClickHandler objects and
 * calls invalidateAll, and executeBindings later attaches the handlers. Unlike the screen
 * bindings, clicks go to the view model variable, read at click time, not to an activity.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.decisionroulette.R;
import com.meldatro.apps.decisionroulette.data.PlayerData;

import callback.ClickHandler;
import holder.PlayerViewHolder;

public class PlayerItemBindingImpl extends PlayerItemBinding implements ClickHandler.ClickListener {

  /**
   * Four ids fill slots 5 to 8; slots 0 to 4 (mainContainer, profileImage, favoriteButton,
   * btnRemoveIcon and btnSettings) are taken from layout tags.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnRemove, 5);
    sViewsWithIds.put(R.id.nameText, 6);
    sViewsWithIds.put(R.id.npcText, 7);
    sViewsWithIds.put(R.id.layoutContainer, 8);
  }

  /**
   * Source id per field: mCallback3 carries 1, mCallback4 2, mCallback5 3 and mCallback6 4.
   */
  public final android.view.View.OnClickListener mCallback5;

  public final android.view.View.OnClickListener mCallback6;

  public final android.view.View.OnClickListener mCallback3;

  public final android.view.View.OnClickListener mCallback4;

  public long mDirtyFlags = -1L;

  public PlayerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  public PlayerItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[5]
      , (ImageButton) bindings[3]
      , (ImageButton) bindings[4]
      , (ImageButton) bindings[2]
      , (LinearLayout) bindings[8]
      , (TextView) bindings[6]
      , (TextView) bindings[7]
      , (RelativeLayout) bindings[0]
      , (AppCompatImageView) bindings[1]
      );
    // Clears the tags on the five tag-located views now that mapBindings has read them.
    this.btnRemoveIcon.setTag(null);
    this.btnSettings.setTag(null);
    this.favoriteButton.setTag(null);
    this.mainContainer.setTag(null);
    this.profileImage.setTag(null);
    setRootTag(root);
    mCallback5 = new ClickHandler(this, 3);
    mCallback6 = new ClickHandler(this, 4);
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
    boolean variableSet = true;
    if (2 == variableId) {
      setPlayerData((PlayerData) variable);
    }
    else if (4 == variableId) {
      setVM((PlayerViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the data; it sets no dirty bit, so the row is not rebound because of it.
   */
  public void setPlayerData(PlayerData PlayerData) {
    this.mPlayerData = PlayerData;
  }

  /**
   * Sets bit 0x2, notifies property 4 and requests a rebind; executeBindings ignores 0x2, so the
   * listeners stay as they are and the next click uses this holder.
   */
  public void setVM(PlayerViewHolder VM) {
    this.mVM = VM;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  /**
   * Maps each source id to a holder method: 1 runs showColorPicker from profileImage, 2 runs
   * showPlayerDialog from favoriteButton, 3 runs onSaveClick from btnRemoveIcon, and 4 runs
   * showMessage from btnSettings. Each case reads mVM once into a local and skips the call when it
   * is null.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 4: {
        // VM != null
        PlayerViewHolder VM = mVM;
        boolean VMJavaLangObjectNull = false;



        VMJavaLangObjectNull = (VM) != (null);
        if (VMJavaLangObjectNull) {


          VM.showMessage(callbackArg_0);
        }
        break;
      }
      case 3: {
        // VM != null
        PlayerViewHolder VM = mVM;
        boolean VMJavaLangObjectNull = false;



        VMJavaLangObjectNull = (VM) != (null);
        if (VMJavaLangObjectNull) {


          VM.onSaveClick(callbackArg_0);
        }
        break;
      }
      case 1: {
        // VM != null
        PlayerViewHolder VM = mVM;
        boolean VMJavaLangObjectNull = false;



        VMJavaLangObjectNull = (VM) != (null);
        if (VMJavaLangObjectNull) {


          VM.showColorPicker(callbackArg_0);
        }
        break;
      }
      case 2: {
        // VM != null
        PlayerViewHolder VM = mVM;
        boolean VMJavaLangObjectNull = false;



        VMJavaLangObjectNull = (VM) != (null);
        if (VMJavaLangObjectNull) {


          VM.showPlayerDialog(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the flags and clears them under the lock, so bits set during this pass
    // wait for the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Worked case: the constructor leaves 0x4, so the first pass attaches all four listeners; a
    // later setVM adds only 0x2, and this block is skipped.
    if ((dirtyFlags & 0x4L) != 0) {
        this.btnRemoveIcon.setOnClickListener(mCallback5);
        this.btnSettings.setOnClickListener(mCallback6);
        this.favoriteButton.setOnClickListener(mCallback4);
        this.profileImage.setOnClickListener(mCallback3);
    }
  }
}
