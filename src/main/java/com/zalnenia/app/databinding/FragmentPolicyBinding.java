/*
 * Gives typed access to the three views of the fragment_policy layout (a button, an icon and a
 * title) under a SecureLinearLayout root. The inflate overloads inflate the layout and delegate to
 * bind. bind checks each required child in turn and constructs the instance only once all three
 * are found, so no instance ever exists with a missing view.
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
import ergo.common.view.VectorAppCompatTextView;

public final class FragmentPolicyBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot, typed as the layout's SecureLinearLayout root element.
   */
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton frPolicyButtonSee;

  @NonNull
  public final AppCompatImageView frPolicyIcon;

  @NonNull
  public final VectorAppCompatTextView frPolicyTextTitle;

  private FragmentPolicyBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton frPolicyButtonSee, @NonNull AppCompatImageView frPolicyIcon,
      @NonNull VectorAppCompatTextView frPolicyTextTitle) {
    this.rootView = rootView;
    this.frPolicyButtonSee = frPolicyButtonSee;
    this.frPolicyIcon = frPolicyIcon;
    this.frPolicyTextTitle = frPolicyTextTitle;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach set to false, so the returned view is the layout root that
    // bind expects. Attaching happens afterwards only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The three ids are checked in this order. With only the title missing, the error names
      // fr_policy_text_title.
      id = R.id.fr_policy_button_see;
      VectorAppCompatButton frPolicyButtonSee = ViewBindings.findChildViewById(rootView, id);
      if (frPolicyButtonSee == null) {
        break missingId;
      }

      id = R.id.fr_policy_icon;
      AppCompatImageView frPolicyIcon = ViewBindings.findChildViewById(rootView, id);
      if (frPolicyIcon == null) {
        break missingId;
      }

      id = R.id.fr_policy_text_title;
      VectorAppCompatTextView frPolicyTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (frPolicyTextTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a SecureLinearLayout.
      return new FragmentPolicyBinding((SecureLinearLayout) rootView, frPolicyButtonSee,
          frPolicyIcon, frPolicyTextTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
