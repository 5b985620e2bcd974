/*
 * Wraps the fragment_limits layout, a SecureLinearLayout root with a button, an icon and a title
 * text view, in one object with typed fields. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the three children by id, in a fixed order, and either returns a
 * new instance or throws for the first view it cannot find.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.VectorAppCompatButton;
import ergo.common.view.VectorAppCompatTextView;

public final class FragmentLimitsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * SecureLinearLayout.
   */
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton frLimitsButtonSee;

  @NonNull
  public final AppCompatImageView frLimitsIcon;

  @NonNull
  public final VectorAppCompatTextView frLimitsTextTitle;

  private FragmentLimitsBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton frLimitsButtonSee, @NonNull AppCompatImageView frLimitsIcon,
      @NonNull VectorAppCompatTextView frLimitsTextTitle) {
    this.rootView = rootView;
    this.frLimitsButtonSee = frLimitsButtonSee;
    this.frLimitsIcon = frLimitsIcon;
    this.frLimitsTextTitle = frLimitsTextTitle;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. The caller has to add getRoot() to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind always gets the layout's own root. When
    // attachToParent is true it is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimitsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the button is missing, bind reports fr_limits_button_see even when the icon and title
      // are missing too.
      id = R.id.fr_limits_button_see;
      VectorAppCompatButton frLimitsButtonSee = ViewBindings.findChildViewById(rootView, id);
      if (frLimitsButtonSee == null) {
        break missingId;
      }

      id = R.id.fr_limits_icon;
      AppCompatImageView frLimitsIcon = ViewBindings.findChildViewById(rootView, id);
      if (frLimitsIcon == null) {
        break missingId;
      }

      id = R.id.fr_limits_text_title;
      VectorAppCompatTextView frLimitsTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (frLimitsTextTitle == null) {
        break missingId;
      }

      // The view handed to bind must be a SecureLinearLayout or this cast throws
      // ClassCastException.
      return new FragmentLimitsBinding((SecureLinearLayout) rootView, frLimitsButtonSee, frLimitsIcon, frLimitsTextTitle);
    }
    // id still names the failed lookup here, because each break happens right after the assignment
    // that set it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
