/*
 * Holds typed references to the views of the login layout so callers need no lookups of their own.
 * Callers get an instance from inflate, which inflates R.layout.activity_login and hands the root
 * to bind, or they call bind directly on a root that is already inflated. bind looks up each child
 * by ID and either returns a binding holding all of them or throws, naming the first ID it could
 * not find. Every field is final and is set once in the private constructor, so a binding always
 * refers to the same view objects.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root object to the constructor both here and as
   * rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDekdLogIn;

  @NonNull
  public final Button btnDummyTwitterLogIn;

  @NonNull
  public final Button btnFacebookLogIn;

  @NonNull
  public final Button btnForgetPassword;

  @NonNull
  public final Button btnGoogleSignIn;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUserName;

  /**
   * Not looked up by ID. bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ToggleButton switchPassword;

  @NonNull
  public final TextView tvLinkRegister;

  @NonNull
  public final TextView tvReport;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnDekdLogIn,
      @NonNull Button btnDummyTwitterLogIn, @NonNull Button btnFacebookLogIn,
      @NonNull Button btnForgetPassword, @NonNull Button btnGoogleSignIn,
      @NonNull EditText edtPassword, @NonNull EditText edtUserName,
      @NonNull LinearLayout rootLayout, @NonNull ToggleButton switchPassword,
      @NonNull TextView tvLinkRegister, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnDekdLogIn = btnDekdLogIn;
    this.btnDummyTwitterLogIn = btnDummyTwitterLogIn;
    this.btnFacebookLogIn = btnFacebookLogIn;
    this.btnForgetPassword = btnForgetPassword;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.edtPassword = edtPassword;
    this.edtUserName = edtUserName;
    this.rootLayout = rootLayout;
    this.switchPassword = switchPassword;
    this.tvLinkRegister = tvLinkRegister;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // call returns the inflated root rather than the parent. The addView below then does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the constructor call and
    // reaches the throw below. At that point id still holds the ID that failed.
    missingId: {
      id = R.id.btn_dekd_log_in;
      Button btnDekdLogIn = rootView.findViewById(id);
      if (btnDekdLogIn == null) {
        break missingId;
      }

      id = R.id.btn_dummy_twitter_log_in;
      Button btnDummyTwitterLogIn = rootView.findViewById(id);
      if (btnDummyTwitterLogIn == null) {
        break missingId;
      }

      id = R.id.btn_facebook_log_in;
      Button btnFacebookLogIn = rootView.findViewById(id);
      if (btnFacebookLogIn == null) {
        break missingId;
      }

      id = R.id.btn_forget_password;
      Button btnForgetPassword = rootView.findViewById(id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_google_sign_in;
      Button btnGoogleSignIn = rootView.findViewById(id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_user_name;
      EditText edtUserName = rootView.findViewById(id);
      if (edtUserName == null) {
        break missingId;
      }

      // This is a cast, not a lookup. If the inflated root is not a LinearLayout it throws
      // ClassCastException here, before the remaining lookups run, instead of the missing-view
      // NullPointerException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.switchPassword;
      ToggleButton switchPassword = rootView.findViewById(id);
      if (switchPassword == null) {
        break missingId;
      }

      id = R.id.tv_link_register;
      TextView tvLinkRegister = rootView.findViewById(id);
      if (tvLinkRegister == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view.
      return new ActivityLoginBinding((LinearLayout) rootView, btnDekdLogIn,
          btnDummyTwitterLogIn, btnFacebookLogIn, btnForgetPassword, btnGoogleSignIn,
          edtPassword, edtUserName, rootLayout, switchPassword, tvLinkRegister, tvReport);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing tv_report gives "Missing required view with ID: " followed by a name ending in
    // ":id/tv_report".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
