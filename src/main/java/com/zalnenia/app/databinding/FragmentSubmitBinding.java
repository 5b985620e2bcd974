/*
 * Binds the fragment_submit layout: a claim button, four text views and two arrow views, all under
 * a SecureLinearLayout root. The two arrow views are each wrapped in their own
 * PartialImageViewArrowBinding. The inflate overloads inflate the layout and pass its root to
 * bind. bind walks the seven ids in a fixed order, wrapping each arrow right after finding it, and
 * builds the instance only when every lookup succeeds.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.VectorAppCompatButton;
import ergo.common.view.VectorAppCompatTextView;

public final class FragmentSubmitBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton frSubmitButtonClaim;

  @NonNull
  public final VectorAppCompatTextView frSubmitText1;

  @NonNull
  public final VectorAppCompatTextView frSubmitText2;

  @NonNull
  public final VectorAppCompatTextView frSubmitText3;

  @NonNull
  public final VectorAppCompatTextView frSubmitTextTitle;

  /**
   * Both arrow fields share the same binding type but wrap separate views with distinct ids.
   */
  @NonNull
  public final PartialImageViewArrowBinding frSubmitViewArrow1;

  @NonNull
  public final PartialImageViewArrowBinding frSubmitViewArrow2;

  private FragmentSubmitBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton frSubmitButtonClaim,
      @NonNull VectorAppCompatTextView frSubmitText1,
      @NonNull VectorAppCompatTextView frSubmitText2,
      @NonNull VectorAppCompatTextView frSubmitText3,
      @NonNull VectorAppCompatTextView frSubmitTextTitle,
      @NonNull PartialImageViewArrowBinding frSubmitViewArrow1,
      @NonNull PartialImageViewArrowBinding frSubmitViewArrow2) {
    this.rootView = rootView;
    this.frSubmitButtonClaim = frSubmitButtonClaim;
    this.frSubmitText1 = frSubmitText1;
    this.frSubmitText2 = frSubmitText2;
    this.frSubmitText3 = frSubmitText3;
    this.frSubmitTextTitle = frSubmitTextTitle;
    this.frSubmitViewArrow1 = frSubmitViewArrow1;
    this.frSubmitViewArrow2 = frSubmitViewArrow2;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree that the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind sees the layout root and not the parent. When
    // attachToParent is true the root is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Seven ids are checked in this order: the button, texts 1 to 3, the title, then arrow 1 and
      // arrow 2. If text 2 and arrow 1 are both missing, the message names fr_submit_text_2
      // because it comes first.
      id = R.id.fr_submit_button_claim;
      VectorAppCompatButton frSubmitButtonClaim = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitButtonClaim == null) {
        break missingId;
      }

      id = R.id.fr_submit_text_1;
      VectorAppCompatTextView frSubmitText1 = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitText1 == null) {
        break missingId;
      }

      id = R.id.fr_submit_text_2;
      VectorAppCompatTextView frSubmitText2 = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitText2 == null) {
        break missingId;
      }

      id = R.id.fr_submit_text_3;
      VectorAppCompatTextView frSubmitText3 = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitText3 == null) {
        break missingId;
      }

      id = R.id.fr_submit_text_title;
      VectorAppCompatTextView frSubmitTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitTextTitle == null) {
        break missingId;
      }

      id = R.id.fr_submit_view_arrow_1;
      // The arrow is found as a plain View, since its children are bound by the nested binding
      // type.
      View frSubmitViewArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitViewArrow1 == null) {
        break missingId;
      }
      // The first arrow is wrapped before the second arrow's id is looked up, so this nested bind
      // runs even when the second arrow turns out to be missing.
      PartialImageViewArrowBinding binding_frSubmitViewArrow1 = PartialImageViewArrowBinding.bind(frSubmitViewArrow1);

      id = R.id.fr_submit_view_arrow_2;
      View frSubmitViewArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (frSubmitViewArrow2 == null) {
        break missingId;
      }
      PartialImageViewArrowBinding binding_frSubmitViewArrow2 = PartialImageViewArrowBinding.bind(frSubmitViewArrow2);

      // The cast throws ClassCastException if the root passed in is not a SecureLinearLayout.
      return new FragmentSubmitBinding((SecureLinearLayout) rootView, frSubmitButtonClaim,
          frSubmitText1, frSubmitText2, frSubmitText3, frSubmitTextTitle, binding_frSubmitViewArrow1,
          binding_frSubmitViewArrow2);
    }
    // id holds the last assigned lookup, which is the one whose null result caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
