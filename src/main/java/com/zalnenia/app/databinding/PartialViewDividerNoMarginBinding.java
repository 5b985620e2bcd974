/*
 * Wraps the partial_view_divider_no_margin layout, whose only view is the root, held as a plain
 * View with no child lookups. inflate creates it and passes it to bind, which throws a
 * NullPointerException named "rootView" on a null root and otherwise wraps it as is.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;

public final class PartialViewDividerNoMarginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PartialViewDividerNoMarginBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialViewDividerNoMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialViewDividerNoMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.partial_view_divider_no_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialViewDividerNoMarginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PartialViewDividerNoMarginBinding(rootView);
  }
}
