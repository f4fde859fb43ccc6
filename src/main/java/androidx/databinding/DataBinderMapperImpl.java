/*
 * Picks the binding class for an inflated layout by comparing the layout id with each known layout
 * in turn, then builds the matching Impl on the given view. The component goes unchanged to each
 * constructor, and that constructor maps the view's child ids itself.
 */
package androidx.databinding;

import android.view.View;

import com.meldatro.apps.decisionroulette.R;

import app.ui.binding.CardRowBindingImpl;
import app.ui.binding.FavoritesBindingImpl;
import app.ui.binding.GameSettingBindingImpl;
import app.ui.binding.MainBindingImpl;
import app.ui.binding.NativeAdBindingImpl;
import app.ui.binding.PlayerItemBindingImpl;
import bindings.OptionItemBindingImpl;
import bindings.ResultItemBindingImpl;

/**
 * The app's layouts and the binding each one has. A layout without a binding gives null.
 */
public class DataBinderMapperImpl {
  /**
   * Each call builds a new binding object, so two calls on one view give two bindings over the
   * same views.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_main) {
      return new MainBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_game_setting) {
      return new GameSettingBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_favorites) {
      return new FavoritesBindingImpl(component, view);
    } else if (layoutId == R.layout.player_item) {
      return new PlayerItemBindingImpl(component, view);
    } else if (layoutId == R.layout.card_row) {
      return new CardRowBindingImpl(component, view);
    } else if (layoutId == R.layout.custom_ad) {
      return new NativeAdBindingImpl(component, view);
    } else if (layoutId == R.layout.option_item) {
      return new OptionItemBindingImpl(component, view);
    } else if (layoutId == R.layout.result_item) {
      return new ResultItemBindingImpl(component, view);
    }
    // Layout ids that match no branch, such as custom layouts inflated without binding, end here.
    return null;
  }
}
