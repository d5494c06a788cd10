/*
 * Binds the activity_twitter_web_view layout, whose ConstraintLayout root holds a WebView and an
 * instance of the imported RoundCornerProgressBar class. Both inflate overloads route into bind,
 * which finds the two views by id. If either view is absent, bind throws and names the first one
 * missing. Otherwise it returns an object whose fields are all non-null.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ixvotix.writereditor.R;

public final class ActivityTwitterWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if both views are missing the exception names roundCornerProgressBar
   * rather than webView.
   */
  @NonNull
  public final RoundCornerProgressBar roundCornerProgressBar;

  @NonNull
  public final WebView webView;

  private ActivityTwitterWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerProgressBar roundCornerProgressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.roundCornerProgressBar = roundCornerProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwitterWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwitterWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root gets layout params derived from parent when parent is
    // given. It joins parent only when attachToParent asks for it, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_twitter_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwitterWebViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.roundCornerProgressBar;
      RoundCornerProgressBar roundCornerProgressBar = rootView.findViewById(id);
      if (roundCornerProgressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityTwitterWebViewBinding((ConstraintLayout) rootView, roundCornerProgressBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
