/*
 * Wraps the partial_layout_name layout, a LinearLayout root holding a logout button and a name
 * text view. inflate creates the tree and routes it through bind, which checks the two child views
 * by id and then builds the binding. The partialLayoutNameLinearLayoutName field and getRoot
 * return the same root object, because bind assigns the root itself to that field.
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

import ergo.common.view.VectorAppCompatButton;
import ergo.common.view.VectorAppCompatTextView;

public final class PartialLayoutNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton partialLayoutNameButtonLogout;

  @NonNull
  public final LinearLayout partialLayoutNameLinearLayoutName;

  @NonNull
  public final VectorAppCompatTextView partialLayoutNameTextViewName;

  private PartialLayoutNameBinding(@NonNull LinearLayout rootView,
      @NonNull VectorAppCompatButton partialLayoutNameButtonLogout,
      @NonNull LinearLayout partialLayoutNameLinearLayoutName,
      @NonNull VectorAppCompatTextView partialLayoutNameTextViewName) {
    this.rootView = rootView;
    this.partialLayoutNameButtonLogout = partialLayoutNameButtonLogout;
    this.partialLayoutNameLinearLayoutName = partialLayoutNameLinearLayoutName;
    this.partialLayoutNameTextViewName = partialLayoutNameTextViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialLayoutNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialLayoutNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent because of the addView below. Otherwise the
    // parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.partial_layout_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialLayoutNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.partial_layout_name_button_logout;
      VectorAppCompatButton partialLayoutNameButtonLogout = ViewBindings.findChildViewById(rootView, id);
      if (partialLayoutNameButtonLogout == null) {
        break missingId;
      }

      // No lookup is made for this view: the root itself is used, so
      // partialLayoutNameLinearLayoutName and rootView are the same object. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout partialLayoutNameLinearLayoutName = (LinearLayout) rootView;

      // If this lookup fails, id has already moved on from the logout button's id, so the message
      // names partial_layout_name_text_view_name.
      id = R.id.partial_layout_name_text_view_name;
      VectorAppCompatTextView partialLayoutNameTextViewName = ViewBindings.findChildViewById(rootView, id);
      if (partialLayoutNameTextViewName == null) {
        break missingId;
      }

      return new PartialLayoutNameBinding((LinearLayout) rootView,
          partialLayoutNameButtonLogout, partialLayoutNameLinearLayoutName,
          partialLayoutNameTextViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
