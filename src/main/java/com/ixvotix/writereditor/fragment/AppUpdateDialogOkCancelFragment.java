package com.ixvotix.writereditor.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ixvotix.DDAL.libraries.Contextor;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.service.ApplicationUpdateActionHandler;
import com.ixvotix.writereditor.util.AppDebug;

/**
 * Update prompt with positive and negative buttons. Declining, by button or by cancel, records
 * versionNormal under VERSION_SKIP in the APP_UPDATE preferences.
 */
public class AppUpdateDialogOkCancelFragment extends DialogFragment implements DialogInterface.OnCancelListener {
    private String title;
    private String description;
    private String textPositive;
    private String textNegative;
    private String urlIcon;
    private Boolean flag;

    private TextView tvTitle,tvMsg;
    private ImageView imgIcon;
    private Button btnPositive,btnNegative;

    /**
     * One editor is shared by both decline paths; its changes reach disk only on commit in onStop.
     */
    private SharedPreferences.Editor mEditor;

    private int versionNormal;

    ApplicationUpdateActionHandler action;
    public AppUpdateDialogOkCancelFragment() {
    }

    /**
     * Create a new instance of this fragment that will be initialized
     * with the given arguments.
     */
    public static AppUpdateDialogOkCancelFragment newInstance(Builder builder) {
        AppUpdateDialogOkCancelFragment f = new AppUpdateDialogOkCancelFragment();
        Bundle args = new Bundle();
        args.putString("TITLE" , builder.title);
        args.putString("DESCRIPTION", builder.description);
        args.putString("URL_ICON",builder.urlIcon);
        args.putString("TEXT_POSITIVE",builder.textPositive);
        args.putString("TEXT_NEGATIVE",builder.textNegative);
        // versionNormal is the version that a decline will record as skipped.
        args.putInt("VERSION_NORMAL",builder.versionNormal);
        args.putBoolean("FLAG",builder.flag);
        f.setArguments(args);
        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return f;
    }

    public static class Builder {
        private String title;
        private String description;
        private String urlIcon;
        private String textPositive;
        private String textNegative;
        private Boolean flag;
        private int versionNormal;
        public Builder setTitle(String title){this.title=title; return this;}
        public Builder setDescription(String description){this.description=description; return this;}
        public Builder setUrlIcon(String url) {this.urlIcon=url;return this;}
        public Builder setPositiveButton(String text) {
            this.textPositive = text;
            return this;
        }
        public Builder setNegativevButton(String text) {
            this.textNegative = text;
            return this;
        }
        public Builder setCanceledOnTouchOutside(Boolean flag) {
            this.flag = flag;
            return this;
        }
        public Builder setVersionNormal(int version) {
            this.versionNormal = version;
            return this;
        }
        public AppUpdateDialogOkCancelFragment build(){
            return  newInstance(this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            restoreInstanceState(getArguments());
        }else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_update_dialog_okcancle, container, false);
        initInstances(rootView);
        // Cancelable controls back press and outside touch. A cancel goes to onCancel, which also
        // records the skip.
        setCancelable(flag);
        return rootView;
    }

    // Init instances
    private void initInstances(View rootView) {
        // Preferences come from the application-wide Contextor context rather than the fragment's.
        mEditor = Contextor.getInstance().getContext().getSharedPreferences("APP_UPDATE", Context.MODE_PRIVATE).edit();
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvMsg = rootView.findViewById(R.id.tvDescription);
        btnPositive = rootView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // action is set through setAction after construction and is not saved with the
                // state, so a recreated fragment needs it set again before this click.
                action.eventClickPositiveButton();
                openGooglePlayStore();
                dismiss();
            }
        });
        btnNegative = rootView.findViewById(R.id.btnNegative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remember the skipped version; saved in onStop
                mEditor.putInt("VERSION_SKIP",versionNormal);
                // dismiss does not invoke onCancel, which is why the skip is put here as well.
                dismiss();
            }
        });
        imgIcon = rootView.findViewById(R.id.imgIcon);
        setUpView();
    }

    public void setAction ( ApplicationUpdateActionHandler action) {
        this.action = action;
    }

    private void setUpView() {
        tvTitle.setText(title);
        tvMsg.setText(description);
        btnPositive.setText(textPositive);
        btnNegative.setText(textNegative);
        // Unlike the maintenance dialog, the icon is always loaded. A failed load shows the
        // launcher icon.
        Glide.with(getContext())
                .load(urlIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_launcher)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imgIcon);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWidthLandScape();
    }

    @Override
    public void onStop() {
        super.onStop();
        // commit writes synchronously. mEditor is null only if the view was never created.
        if(mEditor!=null){
            mEditor.commit();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TITLE" , title);
        outState.putString("DESCRIPTION", description);
        outState.putString("URL_ICON",urlIcon);
        outState.putString("TEXT_POSITIVE",textPositive);
        outState.putString("TEXT_NEGATIVE",textNegative);
        outState.putInt("VERSION_NORMAL",versionNormal);
        outState.putBoolean("FLAG",flag);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        title = savedInstanceState.getString("TITLE",  getString(R.string.text_title_update_app));
        description = savedInstanceState.getString("DESCRIPTION",  getString(R.string.text_description_update_app));
        urlIcon = savedInstanceState.getString("URL_ICON",  getString(R.string.text_url_icon_update_app));
        textPositive = savedInstanceState.getString("TEXT_POSITIVE",  getString(R.string.text_positive_update_app));
        textNegative = savedInstanceState.getString("TEXT_NEGATIVE",  getString(R.string.text_negative_update_app));
        // VERSION_NORMAL has no default other than 0, so a bundle without it records 0 as the
        // skipped version.
        versionNormal = savedInstanceState.getInt("VERSION_NORMAL");
        // FLAG defaults to true here, so an absent flag leaves the dialog cancelable.
        flag = savedInstanceState.getBoolean("FLAG", true);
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
            // Example: a 1920 px wide display gives a 1344 px dialog in landscape; portrait
            // returns to WRAP_CONTENT.
            int dialogMaxWidth = (int)(point.x * 0.7);
            ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = dialogMaxWidth;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }else {
            ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }
    }

    private void openGooglePlayStore(){
        Intent intent;
        try {
            //Open the Google Play app
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.ixvotix.writereditor"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            //Open Google Play via the browser
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ixvotix.writereditor"));
            startActivity(intent);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //event back press , cancel dialog
        super.onCancel(dialog);
        AppDebug.log("APP_UPDATE","onCancel dialog");
        // Back press or outside touch counts as declining, so the version is skipped just like
        // with the negative button.
        mEditor.putInt("VERSION_SKIP",versionNormal);
    }


}
