package callback;

import android.view.View;

/**
 * A click listener that hands the click to its binding with the id of the view it was made for.
 */
public final class ClickHandler implements View.OnClickListener {
  final ClickListener mListener;

  final int mSourceId;

  public ClickHandler(ClickListener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface ClickListener {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
