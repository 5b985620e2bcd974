/*
 * Wraps the item_title layout, whose root is a FrameLayout containing one VectorAppCompatTextView.
 * inflate creates the view tree and defers to bind. bind finds the text view by id and either
 * returns a binding holding both views or throws a NullPointerException naming the missing id.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.view.VectorAppCompatTextView;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VectorAppCompatTextView itemTitleTitle;

  private ItemTitleBinding(@NonNull FrameLayout rootView,
      @NonNull VectorAppCompatTextView itemTitleTitle) {
    this.rootView = rootView;
    this.itemTitleTitle = itemTitleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets its layout params apply to the root. When
    // attachToParent is true, the root is then added through addView, so parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_title_title;
      VectorAppCompatTextView itemTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new ItemTitleBinding((FrameLayout) rootView, itemTitleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
