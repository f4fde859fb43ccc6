package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import holder.ResultItemHolder;
import model.ResultItem;

/**
 * Holds the result row views plus the item and holder that the subclass sets. byteCode is the
 * bound item's.
 */
public abstract class ResultItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final LinearLayout resultLayout;

  public ResultItem mItem;

  public ResultItemHolder mHolder;

  public String byteCode;

  public ResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, LinearLayout resultLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.resultLayout = resultLayout;
  }
}
