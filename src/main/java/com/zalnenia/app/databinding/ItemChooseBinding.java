/*
 * Wraps the item_choose layout, whose root view is itself a ChooseButton with no children looked
 * up by id. The inflate overloads inflate the layout and call bind, which checks for null and
 * casts the root.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;

import ergo.feature.main.settings.ChooseButton;

public final class ItemChooseBinding implements ViewBinding {
  @NonNull
  private final ChooseButton rootView;

  private ItemChooseBinding(@NonNull ChooseButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ChooseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ChooseButton is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseBinding bind(@NonNull View rootView) {
    // No child lookups exist to fail, so this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a ChooseButton.
    return new ItemChooseBinding((ChooseButton) rootView);
  }
}
