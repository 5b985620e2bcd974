/*
 * Holds typed references to the four views of the fragment_healthy layout, all found under a
 * SecureLinearLayout root. Both inflate overloads build the view tree and hand its root to bind,
 * which finds each child by id and builds the instance through the private constructor. bind can
 * also be called on its own for a tree that already exists. Every field is final and set once, so
 * an instance stays tied to the one view tree it was bound to.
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

public final class FragmentHealthyBinding implements ViewBinding {
  /**
   * getRoot returns this view, and the cast in bind means the layout's root element has to be a
   * SecureLinearLayout.
   */
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton frHealthyButtonStart;

  @NonNull
  public final AppCompatImageView frHealthyIcon;

  @NonNull
  public final VectorAppCompatTextView frHealthyTextText;

  @NonNull
  public final VectorAppCompatTextView frHealthyTextTitle;

  private FragmentHealthyBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton frHealthyButtonStart, @NonNull AppCompatImageView frHealthyIcon,
      @NonNull VectorAppCompatTextView frHealthyTextText,
      @NonNull VectorAppCompatTextView frHealthyTextTitle) {
    this.rootView = rootView;
    this.frHealthyButtonStart = frHealthyButtonStart;
    this.frHealthyIcon = frHealthyIcon;
    this.frHealthyTextText = frHealthyTextText;
    this.frHealthyTextTitle = frHealthyTextTitle;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false and any attaching is done by hand below, so root is the
    // inflated layout root itself, not the parent, and bind can look its children up. The parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_healthy, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the message names the
      // first of them. For example, with both the icon and the title absent it reports
      // fr_healthy_icon.
      id = R.id.fr_healthy_button_start;
      VectorAppCompatButton frHealthyButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (frHealthyButtonStart == null) {
        break missingId;
      }

      id = R.id.fr_healthy_icon;
      AppCompatImageView frHealthyIcon = ViewBindings.findChildViewById(rootView, id);
      if (frHealthyIcon == null) {
        break missingId;
      }

      id = R.id.fr_healthy_text_text;
      VectorAppCompatTextView frHealthyTextText = ViewBindings.findChildViewById(rootView, id);
      if (frHealthyTextText == null) {
        break missingId;
      }

      id = R.id.fr_healthy_text_title;
      VectorAppCompatTextView frHealthyTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (frHealthyTextTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a SecureLinearLayout.
      return new FragmentHealthyBinding((SecureLinearLayout) rootView, frHealthyButtonStart,
          frHealthyIcon, frHealthyTextText, frHealthyTextTitle);
    }
    // This is reached only through a break, when id still holds the id of the lookup that failed,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
