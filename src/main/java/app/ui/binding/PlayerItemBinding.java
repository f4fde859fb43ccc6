/*
 * Abstract view holder for a player row, keeping nine layout views as final fields, plus a
 * PlayerData and a PlayerViewHolder that PlayerItemBindingImpl sets through setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.decisionroulette.data.PlayerData;

import holder.PlayerViewHolder;

public abstract class PlayerItemBinding extends ViewDataBinding {
  public final LinearLayout btnRemove;

  public final ImageButton btnRemoveIcon;

  public final ImageButton btnSettings;

  public final ImageButton favoriteButton;

  public final LinearLayout layoutContainer;

  public final TextView nameText;

  public final TextView npcText;

  /**
   * The row layout filled from slot 0, found through its layout tag rather than by id.
   */
  public final RelativeLayout mainContainer;

  public final AppCompatImageView profileImage;

  /**
   * The subclass stores this but never reads it or shows it in any view.
   */
  public PlayerData mPlayerData;

  /**
   * The click target: every click on the row's four bound views calls a method on this object, and
   * nothing happens while it is null.
   */
  public PlayerViewHolder mVM;

  public PlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnRemove, ImageButton btnRemoveIcon, ImageButton btnSettings,
      ImageButton favoriteButton, LinearLayout layoutContainer, TextView nameText,
      TextView npcText, RelativeLayout mainContainer, AppCompatImageView profileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.btnRemoveIcon = btnRemoveIcon;
    this.btnSettings = btnSettings;
    this.favoriteButton = favoriteButton;
    this.layoutContainer = layoutContainer;
    this.nameText = nameText;
    this.npcText = npcText;
    this.mainContainer = mainContainer;
    this.profileImage = profileImage;
  }
}
