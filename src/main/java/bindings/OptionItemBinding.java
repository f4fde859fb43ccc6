/*
 * Declares the option row's name text and root layout, which the subclass maps and binds. mItem
 * drives what the subclass shows. mHolder is stored but never read while binding.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import holder.OptionItemHolder;
import model.OptionItem;

/**
 * Holds the option row views plus the item and holder that the subclass sets.
 */
public abstract class OptionItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final LinearLayout optionLayout;

  public OptionItem mItem;

  public OptionItemHolder mHolder;

  public OptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, LinearLayout optionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.optionLayout = optionLayout;
  }
}
