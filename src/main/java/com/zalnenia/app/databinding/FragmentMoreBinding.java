/*
 * Binds the fragment_more layout, whose SecureFrameLayout root holds a single RecyclerView that is
 * looked up by id. The inflate overloads inflate the layout and then call bind on its root. bind
 * can also bind a tree that was inflated some other way.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureFrameLayout;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final SecureFrameLayout rootView;

  @NonNull
  public final RecyclerView frMoreRecyclerView;

  private FragmentMoreBinding(@NonNull SecureFrameLayout rootView,
      @NonNull RecyclerView frMoreRecyclerView) {
    this.rootView = rootView;
    this.frMoreRecyclerView = frMoreRecyclerView;
  }

  @Override
  @NonNull
  public SecureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind always receives the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // There is only one required child, so the error can only ever name fr_more_recycler_view.
      id = R.id.fr_more_recycler_view;
      RecyclerView frMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (frMoreRecyclerView == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root here is cast to SecureFrameLayout. Any other root
      // type throws ClassCastException.
      return new FragmentMoreBinding((SecureFrameLayout) rootView, frMoreRecyclerView);
    }
    // Reached only when the lookup above returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
