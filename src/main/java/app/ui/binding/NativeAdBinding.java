/*
 * Declares typed fields for the native ad layout's views. The subclass fills them from its
 * mapped-view array, and each one is final and set once in the constructor. Callers reach each ad
 * view through these public fields instead of looking it up by id. mItem is the only field that
 * can change. NativeAdBindingImpl stores it through setItem but never reads it while binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import ui.nativead.NativeAdLayout;

/**
 * Holds the views of the native ad layout plus the NativeAdLayout that shows them.
 */
public abstract class NativeAdBinding extends ViewDataBinding {
  public final RelativeLayout adContainer;

  public final TextView adBadge;

  public final AdChoicesView adChoicesView;

  public final TextView advertiserView;

  public final TextView bodyView;

  public final TextView callToActionView;

  public final TextView headlineView;

  public final ImageView iconView;

  public final ImageView imageView;

  public final MediaView mediaView;

  public final NativeAdView nativeAdView;

  public final TextView placeholder;

  /**
   * Set through setVariable with id 3, which BR names item.
   */
  public NativeAdLayout mItem;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 0, so no field here is
   * watched for changes.
   */
  public NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adContainer, TextView adBadge, AdChoicesView adChoicesView,
      TextView advertiserView, TextView bodyView, TextView callToActionView,
      TextView headlineView, ImageView iconView, ImageView imageView, MediaView mediaView,
      NativeAdView nativeAdView, TextView placeholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adBadge = adBadge;
    this.adChoicesView = adChoicesView;
    this.advertiserView = advertiserView;
    this.bodyView = bodyView;
    this.callToActionView = callToActionView;
    this.headlineView = headlineView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.placeholder = placeholder;
  }
}
