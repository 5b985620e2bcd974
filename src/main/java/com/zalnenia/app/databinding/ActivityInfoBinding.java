/*
 * Binds the info screen layout, rooted in a SecureLinearLayout, to typed references for its title,
 * subtitle, icon, banner, two action buttons and a toolbar. The inflate overloads produce the root
 * and pass it to bind. bind resolves the children in a fixed order, wraps the toolbar view in a
 * PartialToolbarWebBinding, and only then calls the private constructor. The first absent child
 * ends bind with a NullPointerException that carries its resource name.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.VectorAppCompatButton;
import ergo.common.view.VectorAppCompatImageView;
import ergo.common.view.VectorAppCompatTextView;

public final class ActivityInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as SecureLinearLayout, the same type bind casts to.
   */
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton acInfoButtonAction;

  @NonNull
  public final VectorAppCompatButton acInfoButtonLater;

  @NonNull
  public final VectorAppCompatImageView acInfoImageBanner;

  @NonNull
  public final AppCompatImageView acInfoImageIcon;

  @NonNull
  public final VectorAppCompatTextView acInfoTextSubtitle;

  @NonNull
  public final VectorAppCompatTextView acInfoTextTitle;

  /**
   * Nested binding for the toolbar view found in this layout; the toolbar's own children are
   * reached through this object.
   */
  @NonNull
  public final PartialToolbarWebBinding toolbar;

  /**
   * Private, so an instance exists only once bind has found every child.
   */
  private ActivityInfoBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton acInfoButtonAction,
      @NonNull VectorAppCompatButton acInfoButtonLater,
      @NonNull VectorAppCompatImageView acInfoImageBanner,
      @NonNull AppCompatImageView acInfoImageIcon,
      @NonNull VectorAppCompatTextView acInfoTextSubtitle,
      @NonNull VectorAppCompatTextView acInfoTextTitle, @NonNull PartialToolbarWebBinding toolbar) {
    this.rootView = rootView;
    this.acInfoButtonAction = acInfoButtonAction;
    this.acInfoButtonLater = acInfoButtonLater;
    this.acInfoImageBanner = acInfoImageBanner;
    this.acInfoImageIcon = acInfoImageIcon;
    this.acInfoTextSubtitle = acInfoTextSubtitle;
    this.acInfoTextTitle = acInfoTextTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attaching is done by addView, so bind always receives the
    // layout's own root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Checks run in field order with the toolbar last, so if both the title and the toolbar are
    // missing, the title's id is the one reported.
    missingId: {
      id = R.id.ac_info_button_action;
      VectorAppCompatButton acInfoButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (acInfoButtonAction == null) {
        break missingId;
      }

      id = R.id.ac_info_button_later;
      VectorAppCompatButton acInfoButtonLater = ViewBindings.findChildViewById(rootView, id);
      if (acInfoButtonLater == null) {
        break missingId;
      }

      id = R.id.ac_info_image_banner;
      VectorAppCompatImageView acInfoImageBanner = ViewBindings.findChildViewById(rootView, id);
      if (acInfoImageBanner == null) {
        break missingId;
      }

      id = R.id.ac_info_image_icon;
      AppCompatImageView acInfoImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (acInfoImageIcon == null) {
        break missingId;
      }

      id = R.id.ac_info_text_subtitle;
      VectorAppCompatTextView acInfoTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (acInfoTextSubtitle == null) {
        break missingId;
      }

      id = R.id.ac_info_text_title;
      VectorAppCompatTextView acInfoTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (acInfoTextTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view only after its presence is confirmed, so the nested bind never
      // receives null.
      PartialToolbarWebBinding binding_toolbar = PartialToolbarWebBinding.bind(toolbar);

      // Every lookup has passed; a root that is not a SecureLinearLayout throws ClassCastException
      // here.
      return new ActivityInfoBinding((SecureLinearLayout) rootView, acInfoButtonAction,
          acInfoButtonLater, acInfoImageBanner, acInfoImageIcon, acInfoTextSubtitle,
          acInfoTextTitle, binding_toolbar);
    }
    // getResourceName turns the numeric id into a package:id/name string, e.g. one ending in
    // id/ac_info_image_icon, which is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
