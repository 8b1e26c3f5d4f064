/*
 * Binds the videosourceschedule_activity layout: a LinearLayout root holding a RecyclerView list,
 * a SwipeRefreshLayout and an included network-state layout that is bound through
 * NetworkStateItemBinding. bind checks the three children in the order list, rootStateLoader,
 * swipe_refresh and stops at the first missing one, reporting its ID. Both inflate variants end in
 * bind.
 */
package com.brivaza.bfdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfdb.R;

public final class VideosourcescheduleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Refers to the same view as rootView, the layout's root, so root and getRoot() return one
   * object.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Held as a nested binding rather than a plain view, giving typed access to the included
   * layout's own children.
   */
  @NonNull
  public final NetworkStateItemBinding rootStateLoader;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private VideosourcescheduleActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull LinearLayout root,
      @NonNull NetworkStateItemBinding rootStateLoader,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.list = list;
    this.root = root;
    this.rootStateLoader = rootStateLoader;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideosourcescheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosourcescheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videosourceschedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosourcescheduleActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself; only the cast can fail.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rootStateLoader;
      View rootStateLoader = ViewBindings.findChildViewById(rootView, id);
      if (rootStateLoader == null) {
        break missingId;
      }
      // Any failure inside NetworkStateItemBinding.bind happens here, before swipe_refresh is
      // checked.
      NetworkStateItemBinding binding_rootStateLoader = NetworkStateItemBinding.bind(rootStateLoader);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // rootView is passed twice, once as the value getRoot returns and once as the public root
      // field.
      return new VideosourcescheduleActivityBinding((LinearLayout) rootView, list, root,
          binding_rootStateLoader, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
