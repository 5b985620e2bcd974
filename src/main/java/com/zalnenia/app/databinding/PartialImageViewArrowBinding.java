/*
 * Wraps the partial_image_view_arrow layout, whose single view is an AppCompatImageView that is
 * also the binding's root, so there are no child lookups. inflate creates that view and hands it
 * to bind, which only checks for null and casts.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;

public final class PartialImageViewArrowBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private PartialImageViewArrowBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialImageViewArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialImageViewArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls parent.addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_image_view_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialImageViewArrowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatImageView throws ClassCastException here.
    return new PartialImageViewArrowBinding((AppCompatImageView) rootView);
  }
}
