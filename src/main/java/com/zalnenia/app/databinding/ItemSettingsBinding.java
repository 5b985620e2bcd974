/*
 * Wraps the item_settings layout, a LinearLayout root with two AppCompatTextViews exposed as
 * public final fields. inflate builds the tree and passes its root to bind. bind resolves both
 * text views by id in a fixed order and builds the binding only after both are found, so every
 * instance holds non-null views.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemSettingsSettingTextView;

  @NonNull
  public final AppCompatTextView itemSettingsTextViewInfo;

  private ItemSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemSettingsSettingTextView,
      @NonNull AppCompatTextView itemSettingsTextViewInfo) {
    this.rootView = rootView;
    this.itemSettingsSettingTextView = itemSettingsSettingTextView;
    this.itemSettingsTextViewInfo = itemSettingsTextViewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent still shapes the root's layout params. The explicit
    // addView then attaches only on request, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_settings_setting_text_view;
      AppCompatTextView itemSettingsSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsSettingTextView == null) {
        break missingId;
      }

      // This runs only after the first lookup succeeded. If it fails, id now names
      // item_settings_text_view_info, so the exception message points at the second view rather
      // than the first.
      id = R.id.item_settings_text_view_info;
      AppCompatTextView itemSettingsTextViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsTextViewInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemSettingsBinding((LinearLayout) rootView, itemSettingsSettingTextView,
          itemSettingsTextViewInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
