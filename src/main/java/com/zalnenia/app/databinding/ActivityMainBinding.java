/*
 * Exposes the main screen's views as typed fields: seven buttons, a FrameLayout container, a title
 * text view and two toolbar includes, each bound through a different binding class. inflate
 * inflates the layout detached, attaches it only on request, then delegates to bind. bind resolves
 * every child under the given root in a fixed order, wrapping each include in its own binding as
 * soon as it is found, and builds the instance only when all eleven children exist. The first
 * absent ID ends bind with a NullPointerException naming that ID.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.VectorAppCompatButton;
import ergo.common.view.VectorAppCompatTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton acMainButtonCard;

  @NonNull
  public final VectorAppCompatButton acMainButtonHealthy;

  @NonNull
  public final VectorAppCompatButton acMainButtonLimits;

  @NonNull
  public final VectorAppCompatButton acMainButtonMore;

  @NonNull
  public final VectorAppCompatButton acMainButtonPolicy;

  @NonNull
  public final VectorAppCompatButton acMainButtonSettings;

  @NonNull
  public final VectorAppCompatButton acMainButtonSubmit;

  @NonNull
  public final FrameLayout acMainLayoutFragments;

  /**
   * Bound with PartialToolbarBinding, while webToolbar uses PartialToolbarWebBinding, so the two
   * includes expose different child sets even though both sit in this layout.
   */
  @NonNull
  public final PartialToolbarBinding toolbar;

  /**
   * Looked up directly from the root rather than through the toolbar binding, so it is a field of
   * this class and not of the nested one.
   */
  @NonNull
  public final VectorAppCompatTextView toolbarTitle;

  @NonNull
  public final PartialToolbarWebBinding webToolbar;

  private ActivityMainBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton acMainButtonCard,
      @NonNull VectorAppCompatButton acMainButtonHealthy,
      @NonNull VectorAppCompatButton acMainButtonLimits,
      @NonNull VectorAppCompatButton acMainButtonMore,
      @NonNull VectorAppCompatButton acMainButtonPolicy,
      @NonNull VectorAppCompatButton acMainButtonSettings,
      @NonNull VectorAppCompatButton acMainButtonSubmit,
      @NonNull FrameLayout acMainLayoutFragments, @NonNull PartialToolbarBinding toolbar,
      @NonNull VectorAppCompatTextView toolbarTitle, @NonNull PartialToolbarWebBinding webToolbar) {
    this.rootView = rootView;
    this.acMainButtonCard = acMainButtonCard;
    this.acMainButtonHealthy = acMainButtonHealthy;
    this.acMainButtonLimits = acMainButtonLimits;
    this.acMainButtonMore = acMainButtonMore;
    this.acMainButtonPolicy = acMainButtonPolicy;
    this.acMainButtonSettings = acMainButtonSettings;
    this.acMainButtonSubmit = acMainButtonSubmit;
    this.acMainLayoutFragments = acMainLayoutFragments;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webToolbar = webToolbar;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets the layout's own root; with attach set to true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A null parent together with true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first failure, so later views go unchecked. For example, if both
    // ac_main_button_more and toolbar were absent, the exception would name only
    // ac_main_button_more, because it is looked up fourth and the search for toolbar never runs.
    missingId: {
      id = R.id.ac_main_button_card;
      VectorAppCompatButton acMainButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonCard == null) {
        break missingId;
      }

      id = R.id.ac_main_button_healthy;
      VectorAppCompatButton acMainButtonHealthy = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonHealthy == null) {
        break missingId;
      }

      id = R.id.ac_main_button_limits;
      VectorAppCompatButton acMainButtonLimits = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonLimits == null) {
        break missingId;
      }

      id = R.id.ac_main_button_more;
      VectorAppCompatButton acMainButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonMore == null) {
        break missingId;
      }

      id = R.id.ac_main_button_policy;
      VectorAppCompatButton acMainButtonPolicy = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonPolicy == null) {
        break missingId;
      }

      id = R.id.ac_main_button_settings;
      VectorAppCompatButton acMainButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonSettings == null) {
        break missingId;
      }

      id = R.id.ac_main_button_submit;
      VectorAppCompatButton acMainButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (acMainButtonSubmit == null) {
        break missingId;
      }

      id = R.id.ac_main_layout_fragments;
      FrameLayout acMainLayoutFragments = ViewBindings.findChildViewById(rootView, id);
      if (acMainLayoutFragments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs right after its include is found and before toolbar_title is looked
      // up, so any exception it throws surfaces ahead of the remaining lookups here.
      PartialToolbarBinding binding_toolbar = PartialToolbarBinding.bind(toolbar);

      id = R.id.toolbar_title;
      VectorAppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.web_toolbar;
      View webToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webToolbar == null) {
        break missingId;
      }
      PartialToolbarWebBinding binding_webToolbar = PartialToolbarWebBinding.bind(webToolbar);

      // Argument order must follow the constructor's parameter order. Seven arguments share the
      // type VectorAppCompatButton, so swapping two of them would still compile but would put the
      // wrong buttons behind the public fields.
      return new ActivityMainBinding((SecureLinearLayout) rootView, acMainButtonCard,
          acMainButtonHealthy, acMainButtonLimits, acMainButtonMore, acMainButtonPolicy,
          acMainButtonSettings, acMainButtonSubmit, acMainLayoutFragments, binding_toolbar,
          toolbarTitle, binding_webToolbar);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message is readable rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
