/*
 * Binds the views of the activity_web layout to typed fields. inflate builds the layout and hands
 * its root to bind. bind looks up the kiosk-mode container, switch and label, the fragment
 * container and the included toolbar by ID, then returns one object that holds them all. If any
 * child is absent, bind throws a NullPointerException naming its ID, so a caller gets either a
 * complete binding or none.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final LinearLayout acWebKioskModeContainer;

  @NonNull
  public final SwitchCompat acWebKioskModeSwitch;

  @NonNull
  public final TextView acWebKioskModeText;

  @NonNull
  public final FrameLayout allWebFragmentContainer;

  /**
   * Holds the toolbar view after PartialToolbarWebBinding.bind has wrapped it, not the raw View
   * that was found by ID.
   */
  @NonNull
  public final PartialToolbarWebBinding toolbar;

  private ActivityWebBinding(@NonNull SecureLinearLayout rootView,
      @NonNull LinearLayout acWebKioskModeContainer, @NonNull SwitchCompat acWebKioskModeSwitch,
      @NonNull TextView acWebKioskModeText, @NonNull FrameLayout allWebFragmentContainer,
      @NonNull PartialToolbarWebBinding toolbar) {
    this.rootView = rootView;
    this.acWebKioskModeContainer = acWebKioskModeContainer;
    this.acWebKioskModeSwitch = acWebKioskModeSwitch;
    this.acWebKioskModeText = acWebKioskModeText;
    this.allWebFragmentContainer = allWebFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs. A non-null
    // parent still shapes the root's layout parameters, and attaching is done on the next lines
    // instead.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, so the checks stop at the first
    // missing view. For example, if both the switch and the text are absent, only the switch is
    // reported.
    missingId: {
      id = R.id.ac_web_kiosk_mode_container;
      LinearLayout acWebKioskModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (acWebKioskModeContainer == null) {
        break missingId;
      }

      id = R.id.ac_web_kiosk_mode_switch;
      SwitchCompat acWebKioskModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (acWebKioskModeSwitch == null) {
        break missingId;
      }

      id = R.id.ac_web_kiosk_mode_text;
      TextView acWebKioskModeText = ViewBindings.findChildViewById(rootView, id);
      if (acWebKioskModeText == null) {
        break missingId;
      }

      id = R.id.all_web_fragment_container;
      FrameLayout allWebFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (allWebFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PartialToolbarWebBinding binding_toolbar = PartialToolbarWebBinding.bind(toolbar);

      // The root is cast only after every child is found; a root that is not a SecureLinearLayout
      // fails here with ClassCastException.
      return new ActivityWebBinding((SecureLinearLayout) rootView, acWebKioskModeContainer,
          acWebKioskModeSwitch, acWebKioskModeText, allWebFragmentContainer, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
