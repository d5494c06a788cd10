/*
 * Shows a no-title dialog that asks the user to update the app and sends them to the app's store
 * page. A Builder collects the title, description, icon URL, button text and a boolean flag, and
 * newInstance packs them into the argument Bundle. onCreate copies them into fields, from the
 * arguments on first creation or from the saved state after recreation. onCreateView then fills
 * the views from those fields. onSaveInstanceState writes the same keys back so the dialog
 * survives recreation. onStart sizes the window to 70% of screen width in landscape and to wrap
 * content otherwise.
 */
package com.ixvotix.writereditor.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.util.AppDebug;

public class AppUpdateDialogOkFragment extends DialogFragment {


    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnPositive;
    private ImageView imgIcon;


    /**
     * Current dialog content; restoreInstanceState fills it in onCreate, and setUpView and
     * onSaveInstanceState read it afterwards.
     */
    private String title;
    private String description;
    private String urlIcon;
    private String textPositive;
    /**
     * Boxed, but after restoreInstanceState it always holds a real value because Bundle.getBoolean
     * returns a primitive.
     */
    private Boolean flag;

    /**
     * Each setter stores one value and returns the builder for chaining. A string left unset stays
     * null, and restoreInstanceState later swaps it for a string resource.
     */
    public static class Builder {
        private String title;
        private String description;
        private String urlIcon;
        private String textPositive;
        private Boolean flag;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return  this;
        }

        public Builder setUrlIcon(String url) {
            this.urlIcon = url;
            return this;
        }

        public Builder setPositiveButton(String str) {
            this.textPositive = str;
            return this;
        }

        /**
         * This value ends up passed to setCancelable in onCreateView. A null value is stored as
         * false by newInstance.
         */
        public Builder setCanceledOnTouchOutside(Boolean flag) {
            this.flag = flag;
            return this;
        }

        public AppUpdateDialogOkFragment build() {
            return AppUpdateDialogOkFragment.newInstance(this);
        }
    }

    /**
     * Create a new instance of the fragment
     */
    public static AppUpdateDialogOkFragment newInstance(Builder builder) {
        AppUpdateDialogOkFragment fragment = new AppUpdateDialogOkFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", builder.title);
        args.putString("DESCRIPTION", builder.description);
        args.putString("URL_ICON", builder.urlIcon);
        args.putString("TEXT_POSITIVE", builder.textPositive);
        // A null or unset flag becomes false, so the key always holds a primitive boolean.
        args.putBoolean("FLAG", builder.flag != null && builder.flag);
        fragment.setArguments(args);
        // Theme 0 keeps the default dialog theme and only drops the title area.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE , 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the arguments. After recreation they come from
        // the Bundle written by onSaveInstanceState, so both use the same keys.
        if (savedInstanceState == null) {
            restoreInstanceState(getArguments());
        } else{
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_update_dialog_ok, container, false);
        initInstances(view);
        // Safe to unbox because onCreate, which sets flag, runs before onCreateView.
        setCancelable(flag);
        return view;
    }

    @SuppressWarnings("UnusedParameters")
    private void initInstances(View rootView) {
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvMsg = rootView.findViewById(R.id.tvDescription);
        btnPositive = rootView.findViewById(R.id.btnPositive);
        imgIcon = rootView.findViewById(R.id.imgIcon);
        setUpView();
    }

    /**
     * Relies on restoreInstanceState having already run so the fields hold the texts to show.
     */
    private void setUpView() {
        tvTitle.setText(title);
        tvMsg.setText(description);
        btnPositive.setText(textPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGooglePlayStore();
            }
        });

        // Glide shows the launcher icon if loading fails, for example when the URL is unreachable.
        // ALL caches both the downloaded data and the decoded image on disk.
        Glide.with(getContext())
                .load(urlIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_launcher)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgIcon);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens here because the dialog window exists by onStart; it is reapplied on
        // every start, so a rotation picks up the new width.
        setWidthLandScape();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("TITLE", title);
        outState.putString("DESCRIPTION", description);
        outState.putString("URL_ICON", urlIcon);
        outState.putString("TEXT_POSITIVE", textPositive);
        // Unboxes flag, which restoreInstanceState has already set.
        outState.putBoolean("FLAG", flag);
    }

    // Restore Instance State Here
    private void restoreInstanceState(Bundle bundle) {
        // Bundle.getString with a default returns the default both when the key is missing and
        // when it maps to null, so unset builder values fall back to these resources.
        title = bundle.getString("TITLE", getString(R.string.text_title_update_app));
        description = bundle.getString("DESCRIPTION", getString(R.string.text_description_update_app));
        urlIcon = bundle.getString("URL_ICON", getString(R.string.text_url_icon_update_app));
        textPositive = bundle.getString("TEXT_POSITIVE", getString(R.string.text_positive_update_app));
        flag = bundle.getBoolean("FLAG", false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setWidthLandScape() {
        // getResources and getActivity need the fragment attached, so the method returns early
        // otherwise.
        if (!isAdded())
            return;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            //set width here
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            // For example, a 1920-pixel-wide landscape display gives a width of (int) 1344.0 =
            // 1344 pixels.
            wmlp.width = (int) (width * 0.70);
            getDialog().getWindow().setAttributes(wmlp);
        } else {
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(wmlp);
        }
    }

    private void openGooglePlayStore() {
        String TAG = "APP_UPDATE";
        final String appPackageName = "com.ixvotix.writereditor";
        AppDebug.log(TAG,"Open Google Play Store With APPLICATION_ID : " + appPackageName);

        // The market: URI is handled by an installed store app. If none can handle it,
        // startActivity throws ActivityNotFoundException and the same page is opened through its
        // https URL instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
