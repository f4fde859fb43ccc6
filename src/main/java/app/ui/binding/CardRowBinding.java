/*
 * Holds typed references to the three views of a card row layout, plus two bound variables: a name
 * string and an AdItemHolder, which the subclass stores through setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import holder.AdItemHolder;

public abstract class CardRowBinding extends ViewDataBinding {
  public final LinearLayout layoutContainer;

  public final CardView cardV;

  public final RelativeLayout contentLayout;

  public String mName;

  public AdItemHolder mVM;

  /**
   * The subclass passes views that mapBindings has already located, and the count argument goes
   * straight to ViewDataBinding.
   */
  public CardRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContainer, CardView cardV, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.cardV = cardV;
    this.contentLayout = contentLayout;
  }
}
