/*
 * Wraps the item_more layout, a LinearLayout root holding one VectorAppCompatTextView, and gives
 * callers typed references to both. Callers either inflate a fresh view tree through inflate,
 * which always ends in bind, or pass an existing root straight to bind. bind looks up the text
 * view by id and throws if it is absent, so a constructed binding never holds a null view.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.view.VectorAppCompatTextView;

public final class ItemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VectorAppCompatTextView itemMoreTextView;

  private ItemMoreBinding(@NonNull LinearLayout rootView,
      @NonNull VectorAppCompatTextView itemMoreTextView) {
    this.rootView = rootView;
    this.itemMoreTextView = itemMoreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root's layout params. Attaching
    // happens below, so attachToParent true with a null parent would throw a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_more_text_view;
      VectorAppCompatTextView itemMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreTextView == null) {
        break missingId;
      }

      return new ItemMoreBinding((LinearLayout) rootView, itemMoreTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
