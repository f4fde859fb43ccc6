/*
 * Maps the option row layout, with the root in slot 0 and nameText in slot 1, and shows an
 * OptionItem in it. setItem sets dirty bit 0x1 and asks for a rebind. executeBindings takes and
 * clears the flags under the lock. It writes the name and selected state when either 0x1 or the
 * 0x4 bit from invalidateAll is set.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.decisionroulette.R;

import holder.OptionItemHolder;
import model.OptionItem;

/**
 * Binds an option row: the item's name, and the row selected while the item is.
 */
public class OptionItemBindingImpl extends OptionItemBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nameText, 1);
  }

  public long mDirtyFlags = -1L;

  public OptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  public OptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (LinearLayout) bindings[0]
      );
    this.optionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies inside the 0x5 mask in executeBindings, so a full invalidate redraws the row
        // even when no new item was set.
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
    // Id 2 sets the item and id 4 the holder. Any other id returns false and changes nothing.
    if (2 == variableId) {
      setItem((OptionItem) variable);
    }
    else if (4 == variableId) {
      setHolder((OptionItemHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(OptionItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that variable 2 changed before the rebind is scheduled.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setHolder(OptionItemHolder Holder) {
    // Only stores the holder and sets no dirty bit, so changing the holder alone does not redraw
    // the row.
    this.mHolder = Holder;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    OptionItem item = mItem;
    // Example: after the constructor the flags are 0x4, and setItem makes them 0x5.
    // executeBindings reads 0x5 & 0x5 = 0x5, so the row redraws and the flags drop to 0.
    if ((dirtyFlags & 0x5L) != 0) {
        this.nameText.setText(item != null ? item.getName() : null);
        // A null item shows no name and an unselected row.
        this.optionLayout.setSelected(item != null && item.getSelected());
    }
  }
}
