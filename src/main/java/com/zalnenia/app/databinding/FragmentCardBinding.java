/*
 * Binds the fragment_card layout to its see button, card image and title text. inflate builds the
 * views and delegates to bind, which finds the three children by ID in that order and returns them
 * with the root. If a child is absent, bind throws a NullPointerException naming the first one
 * missing.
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

public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton frCardButtonSee;

  @NonNull
  public final AppCompatImageView frCardImageCard;

  @NonNull
  public final VectorAppCompatTextView frCardTextTitle;

  /**
   * Private constructor, reached only through bind once all three children are confirmed non-null.
   */
  private FragmentCardBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton frCardButtonSee,
      @NonNull AppCompatImageView frCardImageCard, @NonNull VectorAppCompatTextView frCardTextTitle) {
    this.rootView = rootView;
    this.frCardButtonSee = frCardButtonSee;
    this.frCardImageCard = frCardImageCard;
    this.frCardTextTitle = frCardTextTitle;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent, and
    // bind then casts it.
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If both the image and the title are missing, the image is looked up first and is the one
    // named in the exception.
    missingId: {
      id = R.id.fr_card_button_see;
      VectorAppCompatButton frCardButtonSee = ViewBindings.findChildViewById(rootView, id);
      if (frCardButtonSee == null) {
        break missingId;
      }

      id = R.id.fr_card_image_card;
      AppCompatImageView frCardImageCard = ViewBindings.findChildViewById(rootView, id);
      if (frCardImageCard == null) {
        break missingId;
      }

      id = R.id.fr_card_text_title;
      VectorAppCompatTextView frCardTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (frCardTextTitle == null) {
        break missingId;
      }

      return new FragmentCardBinding((SecureLinearLayout) rootView, frCardButtonSee, frCardImageCard,
          frCardTextTitle);
    }
    // id still holds the ID of the failed lookup, which is converted to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
