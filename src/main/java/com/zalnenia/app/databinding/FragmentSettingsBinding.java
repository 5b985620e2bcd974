/*
 * Binds the fragment_settings layout: a RecyclerView and a nested binding for the view with id
 * user_layout, both under a SecureLinearLayout root. The inflate overloads inflate the layout and
 * call bind. bind finds the RecyclerView, then finds user_layout as a plain view, wraps it with
 * PartialLayoutNameBinding.bind and stores that nested binding.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final RecyclerView frSettingsRecyclerView;

  /**
   * This holds a binding object, not a view, so callers reach the user_layout children through its
   * own fields.
   */
  @NonNull
  public final PartialLayoutNameBinding userLayout;

  private FragmentSettingsBinding(@NonNull SecureLinearLayout rootView,
      @NonNull RecyclerView frSettingsRecyclerView, @NonNull PartialLayoutNameBinding userLayout) {
    this.rootView = rootView;
    this.frSettingsRecyclerView = frSettingsRecyclerView;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The RecyclerView is checked before user_layout, so if both are missing the message names
      // fr_settings_recycler_view.
      id = R.id.fr_settings_recycler_view;
      RecyclerView frSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_layout;
      // This is looked up as a plain View because its contents are bound by the nested binding
      // below, not by this class.
      View userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }
      // The nested bind runs only after user_layout has been found, so it never receives null from
      // here.
      PartialLayoutNameBinding binding_userLayout = PartialLayoutNameBinding.bind(userLayout);

      return new FragmentSettingsBinding((SecureLinearLayout) rootView, frSettingsRecyclerView,
          binding_userLayout);
    }
    // Reached only through a break; id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
