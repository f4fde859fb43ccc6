/*
 * Binds a card row layout whose views are located once, at construction, and gets no listeners.
 * Its two variables are only stored, and executeBindings just clears the dirty bits, so a rebind
 * changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.decisionroulette.R;

import holder.AdItemHolder;

public class CardRowBindingImpl extends CardRowBinding {

  /**
   * Only cardV and layoutContainer are found by id, into slots 1 and 2; slot 0, contentLayout, has
   * no entry here and is found through its layout tag.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardV, 1);
    sViewsWithIds.put(R.id.layout_container, 2);
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll call replaces that with 0x4
   * before any binding pass runs.
   */
  public long mDirtyFlags = -1L;

  public CardRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public CardRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[2]
      , (CardView) bindings[1]
      , (RelativeLayout) bindings[0]
      );
    // Clears the tag that mapBindings used to find this view, so the view carries no binding
    // marker afterwards.
    this.contentLayout.setTag(null);
    setRootTag(root);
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
    // Ids 2 and 4 pick the setter; any other id returns false, which tells the caller this layout
    // has no such variable.
    if (2 == variableId) {
      setName((String) variable);
    }
    else if (4 == variableId) {
      setVM((AdItemHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the value only: no dirty bit is set and no rebind is requested.
   */
  public void setName(String Name) {
    this.mName = Name;
  }

  public void setVM(AdItemHolder VM) {
    this.mVM = VM;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
