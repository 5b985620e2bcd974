/*
 * Binds the partial_layout_choose_button views, an icon plus title and value text views, which are
 * inflated directly into a caller-supplied parent rather than under a root of their own. inflate
 * adds the layout's children to the parent and then binds against that parent, so getRoot returns
 * the parent itself. bind resolves the three children in order and throws, naming the first
 * missing id.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.view.VectorAppCompatTextView;

public final class PartialLayoutChooseButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView partialLayoutChooseButtonIcon;

  @NonNull
  public final VectorAppCompatTextView partialLayoutChooseButtonTextTitle;

  @NonNull
  public final VectorAppCompatTextView partialLayoutChooseButtonTextValue;

  private PartialLayoutChooseButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView partialLayoutChooseButtonIcon,
      @NonNull VectorAppCompatTextView partialLayoutChooseButtonTextTitle,
      @NonNull VectorAppCompatTextView partialLayoutChooseButtonTextValue) {
    this.rootView = rootView;
    this.partialLayoutChooseButtonIcon = partialLayoutChooseButtonIcon;
    this.partialLayoutChooseButtonTextTitle = partialLayoutChooseButtonTextTitle;
    this.partialLayoutChooseButtonTextValue = partialLayoutChooseButtonTextValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialLayoutChooseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are attached straight into it. This check
    // turns a null into an exception named "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's children end up
    // inside parent and the returned view is ignored.
    inflater.inflate(R.layout.partial_layout_choose_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PartialLayoutChooseButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.partial_layout_choose_button_icon;
      AppCompatImageView partialLayoutChooseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (partialLayoutChooseButtonIcon == null) {
        break missingId;
      }

      id = R.id.partial_layout_choose_button_text_title;
      VectorAppCompatTextView partialLayoutChooseButtonTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (partialLayoutChooseButtonTextTitle == null) {
        break missingId;
      }

      id = R.id.partial_layout_choose_button_text_value;
      VectorAppCompatTextView partialLayoutChooseButtonTextValue = ViewBindings.findChildViewById(rootView, id);
      if (partialLayoutChooseButtonTextValue == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type works as the root. For bindings made
      // by inflate, it is the parent ViewGroup.
      return new PartialLayoutChooseButtonBinding(rootView, partialLayoutChooseButtonIcon,
          partialLayoutChooseButtonTextTitle, partialLayoutChooseButtonTextValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
