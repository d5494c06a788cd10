/*
 * Shows a dialog with no title bar that holds a title, a description, an optional remote icon and
 * one button that dismisses it, configured through a Builder. The Builder's values go into the
 * fragment arguments. onCreate reads them back, or reads the saved state after recreation, into
 * fields; onCreateView fills the views from those fields, and onStart sizes the window for the
 * current orientation. onSaveInstanceState writes the same keys the arguments use, so one restore
 * method serves both sources. When the stored flag is false, the dialog cannot be cancelled and
 * its button is hidden.
 */
package com.ixvotix.writereditor.fragment;

import android.content.res.Configuration;
import android.graphics.Point;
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

public class AppMaintenanceDialogFragment extends DialogFragment {
    private String title;
    private String description;
    private String textPositive;
    private String urlIcon;
    private Boolean cancelAble;

    private TextView tvTitle,tvMsg;
    private ImageView imgIcon;
    private Button btnPositive;



    public AppMaintenanceDialogFragment() {
    }



    /**
     * Create a new instance of this fragment that will be initialized
     * with the given arguments.
     */
    public static AppMaintenanceDialogFragment newInstance(Builder builder) {
        AppMaintenanceDialogFragment f = new AppMaintenanceDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE" , builder.title);
        args.putString("DESCRIPTION", builder.description);
        args.putString("URL_ICON",builder.urlIcon);
        args.putString("TEXT_POSITIVE",builder.textPositive);
        // A null flag is stored as false, so the FLAG key always holds a real boolean.
        args.putBoolean("FLAG",builder.flag != null && builder.flag);
        f.setArguments(args);
        // STYLE_NO_TITLE removes the dialog's own title bar; a theme of 0 lets the style choose
        // its default theme.
        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return f;
    }

    public static class Builder {
        private String title;
        private String description;
        private String urlIcon;
        private String textPositive;
        private Boolean flag;
        public Builder setTitle(String title){this.title=title; return this;}
        public Builder setDescription(String description){this.description=description; return this;}
        public Builder setUrlIcon(String url) {this.urlIcon=url;return this;}
        public Builder setPositiveButton(String text) {
            // A null or empty label falls back to a fixed text. If setPositiveButton is never
            // called, textPositive stays null and the string-resource default is used on restore
            // instead.
            if(text!=null &&!text.equals("")) {
                this.textPositive = text;
            }else {
                this.textPositive = "ตกลง";
            }
            return this;
        }
        public Builder setCanceledOnTouchOutside(Boolean flag) {
            this.flag = flag;
            return this;
        }
        public AppMaintenanceDialogFragment build(){
            return  newInstance(this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means this is the first creation, so the builder's arguments
        // are read. After recreation, the state written in onSaveInstanceState is used instead.
        if(savedInstanceState == null) {
            restoreInstanceState(getArguments());
        }else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_maintenance_dialog, container, false);
        initInstances(rootView);
        // cancelAble is unboxed here. restoreInstanceState always assigns it from getBoolean in
        // onCreate, so it is set by the time onCreateView runs.
        setCancelable(cancelAble);
        // A dialog that cannot be cancelled also loses its only dismiss button, so it stays open
        // until code dismisses it.
        if(!cancelAble){
            btnPositive.setVisibility(View.GONE);
        }
        return rootView;
    }

    // Init instances
    private void initInstances(View rootView) {
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvMsg = rootView.findViewById(R.id.tvDescription);
        btnPositive = rootView.findViewById(R.id.btnPositive);
        imgIcon = rootView.findViewById(R.id.imgIcon);

        setUpView();
    }

    private void setUpView() {
        tvTitle.setText(title);
        tvMsg.setText(description);
        btnPositive.setText(textPositive);
        //event click button positive
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An empty URL skips loading and leaves imgIcon as the layout defines it. Otherwise Glide
        // loads the URL, caches it on disk, cross-fades it in, and shows the launcher icon if
        // loading fails.
        if(!urlIcon.equals("")){
            Glide.with(getContext())
                    .load(urlIcon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_launcher)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imgIcon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so the window attributes can be changed
        // here.
        setWidthLandScape();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TITLE" , title);
        outState.putString("DESCRIPTION", description);
        outState.putString("URL_ICON",urlIcon);
        outState.putString("TEXT_POSITIVE",textPositive);
        outState.putBoolean("FLAG",cancelAble);
    }

    /**
     * Each getString default applies when the key is missing or maps to null. A builder value left
     * null, such as urlIcon, therefore becomes its string resource.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        title = savedInstanceState.getString("TITLE",  getString(R.string.text_title_update_app));
        description = savedInstanceState.getString("DESCRIPTION",  getString(R.string.text_description_update_app));
        urlIcon = savedInstanceState.getString("URL_ICON",  getString(R.string.text_url_icon_update_app));
        textPositive = savedInstanceState.getString("TEXT_POSITIVE",  getString(R.string.text_positive_update_app));
        // getBoolean defaults to false, so a bundle without FLAG yields a dialog that cannot be
        // cancelled and shows no button.
        cancelAble = savedInstanceState.getBoolean("FLAG", false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void setWidthLandScape() {
        // Only size the dialog while the fragment is attached to an activity
        if (!isAdded()) return;
        Configuration configuration = getResources().getConfiguration();
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
            // Use 70% of the screen width in landscape
            Point point = new Point();
            mDisplay.getSize(point);
            // For example, a display 2000 px wide gives (int)(2000 * 0.7) = 1400 px; the cast
            // drops any fraction.
            int dialogMaxWidth = (int)(point.x * 0.7);
            ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = dialogMaxWidth;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }else {
            // In any other orientation, the window width wraps its content.
            ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }
    }

}
