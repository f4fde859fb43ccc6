/*
 * Abstract view holder for the game setting screen, keeping thirteen layout views as final fields.
 * It also holds two bound variables, an activity and a view model, which GameSettingBindingImpl
 * assigns through setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.decisionroulette.custom.toolbar.CustomToolbar;
import com.meldatro.apps.decisionroulette.ui.setting.GameSettingActivity;
import com.meldatro.apps.decisionroulette.view.ScrollArrowView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import setting.GameSettingViewModel;

public abstract class GameSettingBinding extends ViewDataBinding {
  public final RelativeLayout containerLayout;

  public final AppCompatButton btnConfirm;

  /**
   * The text field and its TextInputLayout wrapper; the subclass finds both by id and attaches
   * nothing to them.
   */
  public final TextInputEditText et;

  public final TextInputLayout etLayout;

  public final AppCompatImageButton ibClearName;

  public final TextView ruleTitleTextView;

  public final RecyclerView rvGameSettingRuleList;

  public final AppCompatImageButton scrollDownButton;

  /**
   * Filled from slot 0 of the mapped array and found through its layout tag, not by id.
   */
  public final ConstraintLayout setLayout;

  /**
   * The subclass passes this together with scrollView to ScrollArrowAdapter.bindNestedScrollView
   * in its first binding pass.
   */
  public final ScrollArrowView scrollArrowBottom;

  public final NestedScrollView scrollView;

  public final CustomToolbar toolbar;

  public final TextView tvTitle;

  /**
   * The subclass looks this up on each click; while it is null, the onClickSave and onClickRest
   * calls are skipped.
   */
  public GameSettingActivity mActivity;

  /**
   * The subclass stores this but does not read it.
   */
  public GameSettingViewModel mVM;

  /**
   * Arguments arrive in the order given here, each cast from its mapBindings slot by the subclass;
   * for example, et comes from slot 8 and etLayout from slot 7.
   */
  public GameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerLayout, AppCompatButton btnConfirm, TextInputEditText et,
      TextInputLayout etLayout, AppCompatImageButton ibClearName, TextView ruleTitleTextView,
      RecyclerView rvGameSettingRuleList, AppCompatImageButton scrollDownButton,
      ConstraintLayout setLayout, ScrollArrowView scrollArrowBottom, NestedScrollView scrollView,
      CustomToolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.btnConfirm = btnConfirm;
    this.et = et;
    this.etLayout = etLayout;
    this.ibClearName = ibClearName;
    this.ruleTitleTextView = ruleTitleTextView;
    this.rvGameSettingRuleList = rvGameSettingRuleList;
    this.scrollDownButton = scrollDownButton;
    this.setLayout = setLayout;
    this.scrollArrowBottom = scrollArrowBottom;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }
}
