/*
 * Wraps the login-settings screen's view tree so callers reach its list and embedded toolbar
 * through typed fields instead of repeated ID lookups. Both inflate overloads inflate the layout,
 * optionally add it to a parent, then pass the root to bind. bind looks up each required child by
 * ID, binds the toolbar include through its own binding class and builds the immutable instance.
 * If a lookup finds nothing, bind throws instead of returning, so a returned binding holds every
 * view.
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

public final class ActivityLoginSettingsBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final RecyclerView acLoginSettingsRecyclerView;

  /**
   * Holds a nested binding rather than a raw View, so the included layout's own children are
   * reached through it.
   */
  @NonNull
  public final PartialToolbarWebBinding toolbar;

  private ActivityLoginSettingsBinding(@NonNull SecureLinearLayout rootView,
      @NonNull RecyclerView acLoginSettingsRecyclerView, @NonNull PartialToolbarWebBinding toolbar) {
    this.rootView = rootView;
    this.acLoginSettingsRecyclerView = acLoginSettingsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params while bind still receives the inflated root, not the parent that an attached
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_login_settings, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed, so the code after
    // the block names exactly that view.
    missingId: {
      id = R.id.ac_login_settings_recycler_view;
      RecyclerView acLoginSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (acLoginSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PartialToolbarWebBinding binding_toolbar = PartialToolbarWebBinding.bind(toolbar);

      // The cast requires the layout's root to be a SecureLinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLoginSettingsBinding((SecureLinearLayout) rootView,
          acLoginSettingsRecyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
