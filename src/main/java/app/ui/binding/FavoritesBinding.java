/*
 * Abstract view holder for the favorites screen, keeping ten layout views as final fields. It also
 * holds an activity and a view model as bound variables, which FavoritesBindingImpl sets and reads
 * when a click arrives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.decisionroulette.custom.toolbar.CustomToolbar;
import com.meldatro.apps.decisionroulette.ui.favorites.FavoritesActivity;
import com.meldatro.apps.decisionroulette.view.ScrollArrowView;

import favorites.FavoritesViewModel;

public abstract class FavoritesBinding extends ViewDataBinding {
  public final RelativeLayout containerLayout;

  public final AppCompatButton btnConfirm;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageButton btnDelete;

  public final RecyclerView favoritesList;

  public final ConstraintLayout favoritesLayout;

  public final ScrollArrowView scrollArrowBottom;

  public final SwipeRefreshLayout refreshLayout;

  public final CustomToolbar toolbar;

  public final TextView tvTitle;

  /**
   * The subclass reads this at click time; while it is null, clicks on the four bound controls do
   * nothing.
   */
  public FavoritesActivity mActivity;

  /**
   * The subclass stores this but never reads it.
   */
  public FavoritesViewModel mVM;

  /**
   * Each view argument comes from a fixed slot of the array that mapBindings builds in the
   * subclass; for example, containerLayout comes from slot 11 and favoritesLayout from slot 0.
   */
  public FavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerLayout, AppCompatButton btnConfirm,
      CoordinatorLayout coordinatorLayout, ImageButton btnDelete, RecyclerView favoritesList,
      ConstraintLayout favoritesLayout, ScrollArrowView scrollArrowBottom,
      SwipeRefreshLayout refreshLayout, CustomToolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.btnConfirm = btnConfirm;
    this.coordinatorLayout = coordinatorLayout;
    this.btnDelete = btnDelete;
    this.favoritesList = favoritesList;
    this.favoritesLayout = favoritesLayout;
    this.scrollArrowBottom = scrollArrowBottom;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }
}
