/*
 * Wraps the start screen's layout, which has no child views to look up, so bind only checks for
 * null and casts the root. Both inflate overloads inflate the layout and delegate to bind,
 * attaching to a parent only on request.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  private ActivityStartBinding(@NonNull SecureLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java; without it a null root
    // would be stored and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a SecureLinearLayout.
    return new ActivityStartBinding((SecureLinearLayout) rootView);
  }
}
