/*
 * Abstract view holder for the main screen, keeping fifteen layout views as final fields, along
 * with an activity and a view model that MainBindingImpl sets through setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.decisionroulette.custom.toolbar.CustomToolbar;
import com.meldatro.apps.decisionroulette.ui.main.MainActivity;
import com.meldatro.apps.decisionroulette.view.RouletteView;

import main.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {
  public final RelativeLayout containerLayout;

  public final AppCompatButton btnGameStart;

  /**
   * A RelativeLayout found by id; the subclass attaches no listener to it.
   */
  public final RelativeLayout btnRest;

  public final TextView centerTitleTextView;

  /**
   * Filled from slot 0 and found through its layout tag, which the subclass clears after mapping.
   */
  public final ConstraintLayout constraintLayoutEmpty;

  public final ConstraintLayout defaultLayout;

  /**
   * The subclass attaches a listener here whose click runs onClickFavoriteRouletteSetting on the
   * activity.
   */
  public final LinearLayout homeAdContainer;

  public final RouletteView rouletteView;

  public final LinearLayout splashLayout;

  public final NestedScrollView splashScrollView;

  public final ImageButton splashSettingButton;

  public final AppCompatButton adsRemoveButton;

  /**
   * Found under the toolbar id at slot 6.
   */
  public final CustomToolbar toolbar;

  /**
   * Filled from slot 7, which the subclass maps from the tvTitle id rather than from a tvGame id.
   */
  public final TextView tvGame;

  /**
   * An image view that acts as a button: its click runs onClickRouletteStart.
   */
  public final AppCompatImageView tvSetting;

  /**
   * Read when a click arrives; while it is null, every click on the main screen's five bound views
   * is ignored.
   */
  public MainActivity mActivity;

  /**
   * The subclass stores this and does not read it.
   */
  public MainViewModel mVM;

  public MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerLayout, AppCompatButton btnGameStart, RelativeLayout btnRest,
      TextView centerTitleTextView, ConstraintLayout constraintLayoutEmpty,
      ConstraintLayout defaultLayout, LinearLayout homeAdContainer, RouletteView rouletteView,
      LinearLayout splashLayout, NestedScrollView splashScrollView,
      ImageButton splashSettingButton, AppCompatButton adsRemoveButton, CustomToolbar toolbar,
      TextView tvGame, AppCompatImageView tvSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.btnGameStart = btnGameStart;
    this.btnRest = btnRest;
    this.centerTitleTextView = centerTitleTextView;
    this.constraintLayoutEmpty = constraintLayoutEmpty;
    this.defaultLayout = defaultLayout;
    this.homeAdContainer = homeAdContainer;
    this.rouletteView = rouletteView;
    this.splashLayout = splashLayout;
    this.splashScrollView = splashScrollView;
    this.splashSettingButton = splashSettingButton;
    this.adsRemoveButton = adsRemoveButton;
    this.toolbar = toolbar;
    this.tvGame = tvGame;
    this.tvSetting = tvSetting;
  }
}
