/*
 * Hosts a chapter editor whose text editing runs inside a WebView page, while native toolbar
 * buttons, menus and dialogs drive that page through `javascript:` URLs. Once the page finishes
 * loading, the fragment fetches the chapter through ApiService, merges in any title and body
 * restored from SharedPreferences, and pushes the result into the page with setData. Saving goes
 * the other way: the page hands its content to the JsObject bridge, which fills the volatile
 * chapterText. getWebData polls that field, and the text is then parsed into an EditChapterDao,
 * stored as a temporary copy and sent through WriterApi. Publishing can open a notification-quota
 * dialog before the activity finishes. Images enter the editor from a typed URL, from a cropped
 * gallery image that is uploaded first, or from a file already on the server.
 */
package com.ixvotix.writereditor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixvotix.DDAL.api.core.RetrofitBuilder;
import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.libraries.Contextor;
import com.ixvotix.DDAL.libraries.MyJSON;
import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.ddgallery.activity.GalleryActivity;
import com.ixvotix.ddgallery.activity.ServerFilesActivity;
import com.ixvotix.ddgallery.dao.FileListItem;
import com.ixvotix.ddgallery.dao.ServerFilesDao;
import com.ixvotix.ddgallery.service.ServerFolderApiService;
import com.ixvotix.ddgallery.utils.ImageCodexUtils;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.dao.ChapterSaveResultDao;
import com.ixvotix.writereditor.dao.DDResponse;
import com.ixvotix.writereditor.dao.EditChapterDao;
import com.ixvotix.writereditor.dao.ImageUploadDao;
import com.ixvotix.writereditor.dao.NovelEditDetailItemDao;
import com.ixvotix.writereditor.helper.AppReportBuilder;
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper;
import com.ixvotix.writereditor.model.WriterApi;
import com.ixvotix.writereditor.service.ApiService;
import com.ixvotix.writereditor.util.DDUserUtils;
import com.ixvotix.writereditor.util.SettingStyle;
import com.ixvotix.writereditor.util.Tells;
import com.ixvotix.writereditor.view.EnchantedProgressBar;
import com.ixvotix.writereditor.view.NotifyQuotaDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.UCrop;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Create this through newInstance, because onCreateView reads novelName, storyId and chapterId
 * from the argument bundle and onSaveInstanceState writes the same three keys for
 * onActivityCreated to restore.
 */
public class EditChapterFragment extends Fragment {
    private View parentLayout;
    private WebView webView;
    private EnchantedProgressBar progressBar;
    /**
     * Singleton helper; both saveEditChapter and onSaveInstanceState write the current title and
     * body here before anything else can fail, and so does the not_owner image error.
     */
    private TemporaryChapterDBHelper db;

    /**
     * Created fresh by each saveEditChapter call; the quota check and request callbacks in
     * showNotifyQuotaDialog show and dismiss this same instance, so they rely on a save having
     * created it first.
     */
    private ProgressDialog progressDialog;

    /**
     * Bottom sheet offering two image sources, the URL dialog and the gallery picker; it is built
     * once in initInstances and reused for every insert.
     */
    private InsertImageDialogFragment insertImageDialog;
    private EditText imageInsertUserInput;
    /**
     * Built once and reused, so the shared EditText keeps whatever URL was typed the last time it
     * was shown.
     */
    private AlertDialog imageInsertDialog;
    /**
     * Holds only the most recent upload progress dialog; showLoadingDialog(false) dismisses
     * whichever one this points to.
     */
    private AlertDialog alertDialog;

    private String novelName;
    private int storyId;
    private int chapterId;

    /**
     * Empty by default, so fetchNovelContent keeps the server body unless onActivityCreated
     * restored a non-empty saved body.
     */
    private String chapterContent = "";
    /**
     * Null until restored; fetchNovelContent treats null and empty alike and keeps the server
     * title.
     */
    private String chapterTitle;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Handle of the chapter-detail request, replaced each time the page finishes loading.
     */
    private Call<DDResponse<NovelEditDetailItemDao>> novelEditDetailCallback;

    /**
     * Starts as an empty instance and is replaced by each parsed save or instance-state read; the
     * not_owner upload branch reads its title and body, so that branch sees whatever was last
     * parsed.
     */
    private EditChapterDao editChapterDao;

    /**
     * Volatile because JsObject writes it on the WebView bridge thread while getWebData reads it
     * in a polling loop; null means no result has arrived yet.
     */
    private volatile String chapterText;

    /**
     * Read by onPrepareOptionsMenu; it stays false until a chapter fetch succeeds, so nothing can
     * be saved from an empty editor.
     */
    private boolean saveMenuEnable = false;

    /**
     * Request code matched in onActivityResult to recognise the gallery result.
     */
    private int ALBUM_IMAGE_REQUEST = 200;

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation; an id of 0 changes
     * behaviour later (storyId 0 skips the fetch, chapterId 0 changes the save flow).
     */
    public static EditChapterFragment newInstance(String novelName, int storyId, int chapterId) {
        EditChapterFragment fragment = new EditChapterFragment();
        Bundle args = new Bundle();
        args.putString("novelName", novelName);
        args.putInt("storyId", storyId);
        args.putInt("chapterId", chapterId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // onPrepareOptionsMenu toggles item 0 of this menu, so the save item must stay first in
        // menu_save_cancel.
        inflater.inflate(R.menu.menu_save_cancel, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs after every invalidateOptionsMenu from setEnableSaveButton, which is how the save
        // item follows saveMenuEnable.
        menu.getItem(0).setEnabled(saveMenuEnable);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_chapter, container, false);

        // Missing ids default to 0; a storyId of 0 makes fetchNovelContent return at once and
        // leaves save disabled.
        novelName = getArguments().getString("novelName");
        storyId = getArguments().getInt("storyId", 0);
        chapterId = getArguments().getInt("chapterId", 0);

        // Runs before onActivityCreated, so any restored values from saved state overwrite the
        // argument values read here.
        initInstances(rootView);

        return rootView;
    }

    private void initInstances(View rootView) {
        parentLayout = rootView.findViewById(R.id.parentLayout);
        webView = rootView.findViewById(R.id.webViewContent);
        progressBar = rootView.findViewById(R.id.enchantedProgressBar);
        // Styling needs only an application context, which Contextor supplies.
        SettingStyle.setRoundCornerProgressBarStyle(Contextor.getInstance().getContext(), progressBar);

        // JavaScript must be on for every `javascript:` URL this class loads and for the page to
        // reach the JsObject bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The editor page is the server's, at the writer.server setting.
        webView.loadUrl(RetrofitBuilder.server() + Contextor.getInstance().getContext().getString(R.string.url_chapter_edit));


        // A non-null placeholder until a save or state save parses real content.
        editChapterDao = new EditChapterDao();

        // The page reaches the bridge by the name "JsObject", which getWebData's script uses in
        // `JsObject.getChapterResult(...)`; the two names must match.
        webView.addJavascriptInterface(new JsObject(), "JsObject");
        // The chrome client drives the progress bar; the view client triggers the chapter fetch
        // when the page finishes loading.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Shared database helper used for the temporary chapter copies.
        db = TemporaryChapterDBHelper.getInstance(getContext());


        // The two listeners below each close the sheet after acting, so one tap never leaves the
        // sheet open behind the next screen.
        insertImageDialog = InsertImageDialogFragment.newInstance();
        // set onClick Listener
        insertImageDialog.setUrlInsertClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //create alert dialog to insert image
                showInsertImageDialog();
                //close bottom sheet dialog
                insertImageDialog.dismiss();
            }
        });
        // GalleryActivity's result comes back to onActivityResult with ALBUM_IMAGE_REQUEST;
        // because startActivityForResult is called on the fragment, the result is routed here and
        // not only to the host activity.
        insertImageDialog.setImagePickClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start image picker activity
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                // The key is passed as an extra from a string resource; GalleryActivity reads it
                // under "pixabay_key".
                intent.putExtra("pixabay_key", getString(R.string.pixabay_key));
                startActivityForResult(intent, ALBUM_IMAGE_REQUEST);

                insertImageDialog.dismiss();
            }
        });
        //init
        imageInsertUserInput = new EditText(getContext());
        // The positive button gets a null listener here; showInsertImageDialog attaches the real
        // handler once the dialog is shown.
        imageInsertDialog = new AlertDialog.Builder(getContext())
                .setTitle("แทรกภาพโดย Url")
                .setMessage("กรุณาใส่ URL ที่ขึ้นต้นด้วย http:// หรือ https:// \n" +
                        " *เมื่อแทรกภาพเป็นการยืนยันว่าภาพที่ใช้เป็นของตัวเอง หรือได้รับอนุญาตจากเจ้าของ และลงเครดิตเจ้าของภาพแล้วเท่านั้น")
                .setView(imageInsertUserInput)
                .setCancelable(true)
                .setPositiveButton("แทรกรูปนี้", null)
                .setNegativeButton("ยกเลิก", null)
                .create();

        //init toolbar buttons
        ImageView btnBold = rootView.findViewById(R.id.btnSetBold);
        // Each toolbar button below calls one window-level function of the editor page; if the
        // page has not loaded, the call finds no such function and has no effect.
        ImageView btnItalic = rootView.findViewById(R.id.btnSetItalic);
        ImageView btnUnderline = rootView.findViewById(R.id.btnSetUnderline);
        ImageView btnJustifyLeft = rootView.findViewById(R.id.btnSetJustifyLeft);
        ImageView btnJustifyRight = rootView.findViewById(R.id.btnSetJustifyRight);
        ImageView btnJustifyCenter = rootView.findViewById(R.id.btnSetJustifyCenter);
        ImageView btnInsertImage = rootView.findViewById(R.id.btnInsertImage);
        ImageView btnIndentDeCrease = rootView.findViewById(R.id.btnSetIndentDeCrease);
        ImageView btnIndentInCrease = rootView.findViewById(R.id.btnSetIndentInCrease);


        //init action of  these buttons
        btnBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formatting applies to the page's current selection; no state is kept on the
                // native side.
                webView.loadUrl("javascript:window.setBold()");
            }
        });
        btnItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.setItalic()");
            }
        });

        btnUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.setUnderline()");
            }
        });

        btnJustifyLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.setJustifyLeft()");
            }
        });

        btnJustifyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.setJustifyRight()");
            }
        });

        btnJustifyCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.setJustifyCenter()");
            }
        });

        btnIndentDeCrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outdent and indent are separate page functions, mirroring the decrease and
                // increase buttons.
                webView.loadUrl("javascript:window.setOutdent()");
            }
        });

        btnIndentInCrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.setIndent()");
            }
        });

        btnInsertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() adds the DialogFragment to the manager; the isAdded check keeps a fast
                // second tap from adding the same fragment twice.
                if (!insertImageDialog.isAdded()) {
                    insertImageDialog.show(getActivity().getSupportFragmentManager(),
                            "insertDialogFragment");

                }
            }
        });


    }
    /**
     * Called from onPageFinished, so any reload of the editor page fetches the chapter again and
     * reapplies restored content.
     */
    private void fetchNovelContent(final int storyId, final int chapterId) {
        // A storyId of 0 means there is nothing to load; the save item keeps its current state.
        if (storyId == 0) {
            return;
        }

        // Save stays disabled until the response fills the editor, so an empty page cannot be
        // saved over the chapter.
        setEnableSaveButton(false);

        // The request goes through the builder named noCache_1_4, so the editor gets a fresh copy
        // of the chapter rather than a cached one.
        ApiService apiService = new ApiService(RetrofitBuilder.INSTANCE.noCache_1_4());

        novelEditDetailCallback = apiService.getNovelEditDetail(storyId, chapterId, new Callback<DDResponse<NovelEditDetailItemDao>>() {
            @Override
            public void onResponse(Call<DDResponse<NovelEditDetailItemDao>> call, Response<DDResponse<NovelEditDetailItemDao>> response) {
                // A null body or null data ends the callback silently: no dialog appears and save
                // stays disabled.
                NovelEditDetailItemDao data = null;

                if (response.body() == null) {
                    data = null;
                } else  {
                    data = response.body().getData();
                }

                if (data != null) {
                    // The story title shown in the page comes from the fragment argument, not from
                    // the response.
                    data.setStoryTitle(novelName);
                    //restore saved content and title if present
                    if (chapterContent != null && !chapterContent.isEmpty()) {
                        data.setBody(chapterContent);
                    }
                    if (chapterTitle != null && !chapterTitle.isEmpty()) {
                        data.setTitle(chapterTitle);
                    }
                    //set it into webView
                    webView.loadUrl("javascript:setData(" + data.getJson() + ")");
                    //enable save button
                    setEnableSaveButton(true);
                }
            }

            @Override
            public void onFailure(Call<DDResponse<NovelEditDetailItemDao>> call, Throwable t) {
                try {
                    // The try guards against calls after the fragment has detached;
                    // openErrorDialog also checks for a null context itself.
                    openErrorDialog();
                } catch(Exception e) {

                }
            }
        });
    }

    /**
     * isPublic is true for publish and false for draft; the flag reaches saveEditChapter on the
     * server and also chooses the quota dialog or an immediate finish after success.
     */
    private void saveEditChapter(final boolean isPublic) {
        //get data
        if(getWebData()) return;

        //progressDialog
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(Contextor.getInstance().getContext().getString(R.string.progress_save_edit));
        progressDialog.show();
        //prepare edit chapter data
        editChapterDao = EditChapterDao.objectFromData(chapterText);

        // Clearing the field now lets the next read detect a fresh reply instead of reusing this
        // one.
        resetChapterTextValue();

        if(editChapterDao == null) {
            progressDialog.dismiss();
            // stopLoading clears the page's own busy state, which is needed on every path that
            // ends a save.
            webView.loadUrl("javascript:stopLoading()");
            Tells.snacking(parentLayout, Contextor.getInstance().getContext().getString(R.string.msg_err_get_save_data_error));
            return;
        }

        // The local copy is written before the network call, so the text survives a failed or lost
        // save.
        db.insertTemporary(novelName, editChapterDao.getTitle(), editChapterDao.getBody());

        WriterApi writerApi = new WriterApi();

        writerApi.saveEditChapter(
                storyId,
                chapterId,
                editChapterDao.getTitle(),
                editChapterDao.getBody(),
                isPublic,
                new CallbackerJSON() {
                    @Override
                    public void success(MyJSON o) {
                        // When chapterId is 0 the response data is not parsed at all and the
                        // activity is finished as a success.
                        if (chapterId == 0) {
                            onPublishedNovelSuccess();
                            return;
                        }
                        // The nested "data" object carries the acknowledged flag and the error
                        // info used below.
                        ChapterSaveResultDao result = ChapterSaveResultDao.objectFromData(o.get("data").toString());

                        try {
                            // Dismissal is wrapped because the dialog's window may already be gone
                            // when the callback arrives.
                            progressDialog.dismiss();
                        }catch (Exception e){

                        }
                        webView.loadUrl("javascript:stopLoading()");


                        if (chapterId == 0 ) {
                            onPublishedNovelSuccess();
                            return;
                        } else if (result.getAcknowledged()){
                            // if acknowledged, show notify quota dialog when publishing
                            if(isPublic){
                                try {
                                    showNotifyQuotaDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", "publish_edit_chapter");
                                    FirebaseAnalytics.getInstance(getContext()).logEvent("dd_chapter_save", bundle);
                                } catch (WindowManager.BadTokenException e){}
                            }else {
                                // Drafts finish the activity immediately, with no quota step.
                                onPublishedNovelSuccess();
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "save_draft__edit_chapter");
                                FirebaseAnalytics.getInstance(getContext()).logEvent("dd_chapter_save", bundle);
                            }
                        } else {
                            // open alert dialog for fail error message
                            openAlertDialog(result);
                            NovelEditDetailItemDao data = new NovelEditDetailItemDao();
                            data.setStoryTitle(novelName);
                            data.setChapter(chapterId);
                            data.setTitle(editChapterDao.getTitle());
                            data.setBody(editChapterDao.getBody());
                            webView.loadUrl("javascript:setData(" + data.getJson() +")");
                        }
                    }

                    @Override
                    public void fail(MyJSON o) {
                        // The network call failed outright, so the error snackbar replaces the
                        // server error dialog used for rejected saves.
                        super.fail(o);

                        try {
                            progressDialog.dismiss();
                        }catch (Exception e){

                        }
                        webView.loadUrl("javascript:stopLoading()");
                        Tells.snacking(parentLayout, Contextor.getInstance().getContext().getString(R.string.msg_err_save_edit_error));
                    }

                    @Override
                    public void noConnection() {
                        // Same cleanup as fail, with a different message for lack of connection.
                        super.noConnection();

                        try {
                            progressDialog.dismiss();
                        }catch (Exception e){

                        }
                        webView.loadUrl("javascript:stopLoading()");
                        Tells.snacking(parentLayout, Contextor.getInstance().getContext().getString(R.string.msg_err_save_edit_nointernet));
                    }

                    @Override
                    public void complete() {
                        // Dismissing again here is harmless if a branch above already did so; the
                        // try covers a detached window.
                        super.complete();
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                }
        );
    }


    /**
     * Reads the editor content by asking the page to call back into JsObject, then polls
     * `chapterText` every tenth of a second for up to five seconds. It returns true when nothing arrived;
     * callers must then stop, because the progress dialog has already been dismissed and a
     * snackbar shown.
     */
    private boolean getWebData() {

        // Clearing first ensures that a value left by an earlier read is not taken as this reply.
        resetChapterTextValue();
        // The page calls its own getData() and passes the result to the bridge, which sets
        // chapterText on another thread.
        webView.loadUrl("javascript:JsObject.getChapterResult(getData())"); //wait for result
        if (chapterText == null) {
            //wait 5 sec.
            for (int i = 0; i < 50; i++) {
                try {
                    Thread.sleep(100);
                    if (chapterText != null) {
                        break;
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and keeps polling; the loop still ends after
                    // fifty rounds.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Reached with null only after the full wait; the progress dialog may not exist yet, which
        // is why the dismiss is wrapped.
        if (chapterText == null) {

            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            webView.loadUrl("javascript:stopLoading()");
            Tells.snacking(parentLayout, Contextor.getInstance().getContext().getString(R.string.msg_err_get_save_data_error));
            return true;
        }
        return false;
    }

    /**
     * Null is the "no reply yet" marker that getWebData's loop tests.
     */
    private void resetChapterTextValue(){
        chapterText = null;
    }


    /**
     * Shared by the WebView for every page it loads, so each page-finished event starts a chapter
     * fetch.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //after page loaded, fetch novel content
            fetchNovelContent(storyId, chapterId);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the default decision, so the WebView handles every navigation itself.
            return super.shouldOverrideUrlLoading(view, url);

        }

        // This overload is called for failed subresources too, not only the main page. Only a
        // main-page error hides the whole editor.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                // A failed main page leaves the WebView hidden.
                webView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * newProgress runs from 0 to 100 and is passed straight to the bar.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }
    };

    /**
     * Uses the framework AlertDialog builder; a null error info or a detached context throws, and
     * the catch falls back to a generic toast.
     */
    private void openAlertDialog(ChapterSaveResultDao result){
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext())
                    .setTitle(result.getErrorInfo().getTitle())
                    .setMessage(result.getErrorInfo().getMessage())
                    .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }catch (Exception e){
            Tells.toasting(Contextor.getInstance().getContext(), "เกิดข้อผิดพลาด");
        }
    }

    /**
     * The early return keeps a second show from stacking on an open dialog; the show listener is
     * reset on every call, replacing the previous one.
     */
    private void showInsertImageDialog() {
        if (imageInsertDialog.isShowing()) {
            return;
        }
        //replace the positive button handler so the dialog is closed by our own handler
        imageInsertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Dialog buttons exist only once the dialog is shown, which is why the handler is
                // attached inside onShow.
                Button btnPositive = imageInsertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = imageInsertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                //if btnPositive pressed
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //execute js method on webView, escaping the input for a single-quoted JS string
                        String url = escapeJsString(imageInsertUserInput.getText().toString());
                        webView.loadUrl("javascript:window.setImageUrl('" + url + "')");
                        imageInsertDialog.dismiss();
                    }
                });
            }
        });
        imageInsertDialog.show();
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c < 0x20
                    || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                // Four hex digits cover every char, since a Java char never exceeds 0xFFFF.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The sheet always hides the save-to-device option and hides draft when chapterId is 0,
     * leaving publish as the only choice there.
     */
    private void openSaveDialog(){
        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_save_chapter_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View)view.getParent());
        TextView saveToDevice = view.findViewById(R.id.tvSaveDevice);
        TextView successPublish = view.findViewById(R.id.tvSavePublish);
        TextView saveDraft = view.findViewById(R.id.tvSaveDraft);

        if (chapterId == 0) {
            saveDraft.setVisibility(View.GONE);
        }
        saveToDevice.setVisibility(View.GONE);

        saveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveEditChapter waits synchronously in getWebData, so the sheet stays visible
                // until the read finishes or times out.
                saveEditChapter(false);
                dialog.dismiss();
            }
        });

        successPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEditChapter(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * getCurrentFocus returns null when no view has focus; only NullPointerException is caught, so
     * other failures still propagate.
     */
    private void hideSoftKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) Contextor.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Saves the three ids into the bundle first, so they survive even if the content read below
     * fails.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("novelName", novelName);
        outState.putInt("storyId", storyId);
        outState.putInt("chapterId", chapterId);

        //get data
        if(getWebData()) return;

        //stop loading
        webView.loadUrl("javascript:stopLoading()");
        //prepare edit chapter data
        editChapterDao = EditChapterDao.objectFromData(chapterText);

        resetChapterTextValue();

        if (editChapterDao == null) return;

        // Activity-private preferences, keyed by story and chapter; for story 12 and chapter 3 the
        // keys are chapterContent_12_3 and chapterTitle_12_3.
        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("chapterContent_" + storyId + "_" + chapterId, editChapterDao.getBody());
        editor.putString("chapterTitle_" + storyId + "_" + chapterId, editChapterDao.getTitle());
        // apply() writes asynchronously, which is enough because onActivityCreated reads through
        // the same in-memory preferences.
        editor.apply();

        // A second copy goes to the temporary database, as with a real save.
        db.insertTemporary(novelName, editChapterDao.getTitle(), editChapterDao.getBody());
    }



    /**
     * Restores the ids and the text saved by onSaveInstanceState; fetchNovelContent, which runs
     * only when the page finishes loading, later merges the restored title and body.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            novelName = savedInstanceState.getString("novelName");
            storyId = savedInstanceState.getInt("storyId");
            chapterId = savedInstanceState.getInt("chapterId");
            SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
            // An empty default means "nothing saved", which fetchNovelContent's isEmpty checks
            // skip.
            chapterContent = settings.getString("chapterContent_" + storyId + "_" + chapterId, "");
            chapterTitle = settings.getString("chapterTitle_" + storyId + "_" + chapterId, "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; any other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.menuSave) {
            // The keyboard is hidden first so it does not cover the bottom sheet.
            hideSoftKeyboard();
            openSaveDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two result shapes arrive with this code: a UCrop output URI for a newly cropped image,
        // or an "image_data" FileListItem for a file already on the server.
        if (requestCode == ALBUM_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            //get extras
            Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                try {
                    // The loading dialog is shown before decoding, and every path below must hide
                    // it again; the IOException branch does so directly, uploadImage's callbacks
                    // do otherwise.
                    showLoadingDialog(true);

                    Bitmap bitmap;
                    // try-with-resources closes the input stream once decoding is done, even when
                    // decoding throws.
                    try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    ImageCodexUtils im = new ImageCodexUtils();
                    // Both the full image and its thumbnail are sent as Base64 strings in one
                    // upload.
                    String imageBase64 = im.base64Encode(bitmap, 80);
                    String thumbBase64 = im.getThumbnailBase64(bitmap, 80, 80, 80);

                    uploadImage(imageBase64, thumbBase64);
                } catch (IOException e) {
                    e.printStackTrace();
                    showLoadingDialog(false);
                }

            } else {
                // A server file needs no upload; its URL is escaped and inserted straight into the
                // page.
                FileListItem fileListItem = data.getParcelableExtra("image_data");
                if (fileListItem != null) {
                    //load that picture url into webView
                    webView.loadUrl("javascript:window.setImageUrl('" + escapeJsString(fileListItem.getUrl()) + "')");
                }
            }
        }
    }

    /**
     * On success the image URL is inserted into the page; on a rejection the first server error
     * code chooses what the user sees and which analytics event is logged.
     */
    private void uploadImage(String fullBase64, String thumbBase64) {
        WriterApi writerApi = new WriterApi();
        writerApi.uploadImage(fullBase64, thumbBase64, new CallbackerJSON() {
            @Override
            public void success(MyJSON result) {
                ImageUploadDao imageUploadDao = ImageUploadDao.objectFromData(result.toString());

                Bundle log = new Bundle();
                String userInfo = DDUser.getInstance().getUsername();

                // Analytics records only the outcome; the image URL itself goes into the page
                // escaped.
                if(imageUploadDao.getData().isAcknowledged()) {
                    log.putString("upload_result", "success");
                    mFirebaseAnalytics.logEvent("dd_image_upload", log);

                    webView.loadUrl("javascript:window.setImageUrl('" + escapeJsString(imageUploadDao.getData().getImageInfo().getUrl()) + "')");

                    showLoadingDialog(false);
                } else {
                    showLoadingDialog(false);

                    // Stays empty when the error list is missing or empty, which sends control to
                    // the default branch with code "err:".
                    String err = "";
                    try {
                        // Only the first error is used; any others are ignored.
                        err = imageUploadDao.getData().getError().get(0);
                    }catch (Exception e){

                    }
                    // Each branch below logs a dd_image_upload event whose upload_result names the
                    // failure; error_result also carries the username.
                    switch (err) {
                        // Both size errors show the same toast and differ only in the logged
                        // result.
                        case "image_over_size":

                            try {
                                Tells.toasting(getContext(), "ภาพมีขนาดใหญ่เกินไป");
                            }catch(Exception e){

                            }
                            log.putString("upload_result", "image_oversize_err");
                            log.putString("error_result", "image_oversize_err "+userInfo);
                            mFirebaseAnalytics.logEvent("dd_image_upload", log);

                            break;
                        case "thumbnail_over_size":

                            try {
                                Tells.toasting(getContext(), "ภาพมีขนาดใหญ่เกินไป");
                            }catch(Exception e){

                            }
                            log.putString("upload_result", "thumbnail_oversize_err");
                            log.putString("error_result", "thumbnail_oversize_err "+userInfo);
                            mFirebaseAnalytics.logEvent("dd_image_upload", log);

                            break;
                        // Saves the current text with an "[Auto save]" title prefix, logs
                        // differently depending on whether a positive user id is known, then shows
                        // the error dialog with code "err:o".
                        case "not_owner":
                            try {
                                db.insertTemporary(novelName, "[Auto save]"+editChapterDao.getTitle(), editChapterDao.getBody());

                                DDUserUtils ddUserUtils = new DDUserUtils();
                                int uId = ddUserUtils.getUserId(getActivity());

                                // A user id of zero or less gets the "try ->" prefix in the log.
                                if (uId <= 0) {
                                    log.putString("upload_result", "try -> err " + err);
                                    log.putString("error_result", "try -> err " + err + " " + userInfo);
                                    mFirebaseAnalytics.logEvent("dd_image_upload", log);
                                } else {
                                    log.putString("upload_result", "err " + err);
                                    log.putString("error_result", "err " + err + " " + userInfo);
                                    mFirebaseAnalytics.logEvent("dd_image_upload", log);
                                }

                                AppReportBuilder appReportBuilder = new AppReportBuilder();
                                appReportBuilder.createErrorDialog(getContext(), "err:o");
                            }catch (Exception e){

                            }
                            break;
                        // Opens a dialog that can lead to deleting server images; an exception
                        // from it is swallowed, and the event is logged either way.
                        case "not_enough_space":
                            try {
                                Context context = getContext();
                                createFullStorageErrorDialog(context);
                            }catch (Exception e){

                            }
                            log.putString("upload_result", "full_storage_err");
                            log.putString("error_result", "full_storage_err "+userInfo);
                            mFirebaseAnalytics.logEvent("dd_image_upload", log);
                            break;
                        // Unknown codes pass through into the dialog text; a code of abc shows
                        // "err:abc".
                        default:
                            try {
                                AppReportBuilder appReportBuilder = new AppReportBuilder();
                                appReportBuilder.createErrorDialog(getContext(), "err:"+err);
                            }catch (Exception e){

                            }
                            log.putString("upload_result", "err "+err);
                            log.putString("error_result", "err "+err+" "+userInfo);
                            mFirebaseAnalytics.logEvent("dd_image_upload", log);


                    }
                }
            }

            @Override
            public void fail(int error, String dd_result) {

                showLoadingDialog(false);

                try {
                    Tells.toasting(getContext(), getString(R.string.text_api_response_fail) + "\nError: " + error);
                    String userInfo = DDUser.getInstance().getUsername();
                    Bundle l = new Bundle();
                    l.putString("upload_result", "fail "+error);
                    l.putString("error_result", "fail "+error+" "+userInfo);
                    mFirebaseAnalytics.logEvent("dd_image_upload", l);
                }catch(Exception e){

                }
            }

            @Override
            public void noResponse() {

                showLoadingDialog(false);

                try {
                    Tells.toasting(getContext(), getString(R.string.text_api_no_response));
                }catch(Exception e){

                }
            }
        });

    }

    /**
     * A null context returns at once. OK fetches the server file list: a 200 response opens
     * ServerFilesActivity in delete mode with the list attached, a 404 shows a toast, and any
     * other code does nothing.
     */
    private void createFullStorageErrorDialog(final Context context){
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle("พื้นที่จัดเก็บภาพไม่เพียงพอ กรุณาลบภาพที่ไม่ได้ใช้งาน")
                .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //load server files and open them in delete mode
                        ServerFolderApiService service = new ServerFolderApiService();
                        // Both list arguments are null, and the request is made without a folder
                        // or filter of its own.
                        service.getServerFiles(null, null, new Callback<com.ixvotix.ddgallery.dao.DDResponse<ServerFilesDao>>() {
                            @Override
                            public void onResponse(Call<com.ixvotix.ddgallery.dao.DDResponse<ServerFilesDao>> call, final Response<com.ixvotix.ddgallery.dao.DDResponse<ServerFilesDao>> response) {
                                switch (response.code()) {
                                    case 200:

                                        // Uses the fragment's context at response time, not the
                                        // context captured when the dialog opened.
                                        Context mContext = getContext();
                                        Intent intent = new Intent(mContext, ServerFilesActivity.class);
                                        intent.putExtra("title", "ไฟล์บน Dek-D");
                                        // The whole response body goes into the intent, so the
                                        // activity gets the list without fetching it again.
                                        intent.putExtra("response", response.body());
                                        intent.putExtra("deleteMode", true);
                                        intent.putExtra("isForNovelCover", false);
                                        mContext.startActivity(intent);
                                        break;
                                    case 404:
                                        // Toasts are posted to the main looper so they show
                                        // whatever thread the callback runs on.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง\n" + response.message(), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(Call<com.ixvotix.ddgallery.dao.DDResponse<ServerFilesDao>> call, Throwable t) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                    }
                })
                .setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }




    /**
     * Each show builds a new non-cancelable dialog, so only the upload outcome can hide it; hiding
     * before any show meets a null field and is swallowed by the catch.
     */
    private void showLoadingDialog(boolean visible) {
        try {
            if (visible) {
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("")
                        .setMessage("กำลังอัพโหลดภาพ...")
                        .setCancelable(false)
                        .show();
            } else {
                alertDialog.dismiss();
            }
        } catch(Exception e) {

        }
    }

    /**
     * invalidateOptionsMenu leads to onPrepareOptionsMenu, which applies saveMenuEnable; the try
     * covers a fragment that has no activity.
     */
    private void setEnableSaveButton(Boolean enable) {
        saveMenuEnable = enable;
        try {
            getActivity().invalidateOptionsMenu();
        }catch (Exception e){

        }
    }
    /**
     * Three hooks are wired: check loads the quota and picks the dialog buttons, request asks for
     * a notification, and done always finishes with onPublishedNovelSuccess, with an error toast
     * first when the state is ERROR.
     */
    private void showNotifyQuotaDialog(){

        final NotifyQuotaDialog dialog = NotifyQuotaDialog.newInstance(getContext());
        dialog.setOnDone(new NotifyQuotaDialog.OnDone() {
            @Override
            public void done(NotifyQuotaDialog.OnDone.State state) {
                if (state.equals(NotifyQuotaDialog.OnDone.State.ERROR)) {
                    //show error message
                    Tells.toasting(getActivity(), "เกิดข้อผิดพลาด กรุณาส่งการแจ้งเตือนใหม่อีกครั้งค่ะ");
                }
                onPublishedNovelSuccess();
            }
        });
        dialog.setOnCheckNotifyQuota(new NotifyQuotaDialog.OnCheckNotifyQuota() {
            @Override
            public void check(final NotifyQuotaDialog.OnCheckNotifyQuota.Result result) {
                // Reuses the save's progress dialog while the quota is checked.
                progressDialog.show();
                WriterApi writerApi = new WriterApi();
                writerApi.checkNotificationQuota(storyId, chapterId, new CallbackerJSON() {
                    @Override
                    public void success(MyJSON o) {
                        //set it to dialog if remain quota > 0
                        progressDialog.dismiss();
                        // remain_quota, granted and refill_quota_datetime all come from the
                        // response's "data" object.
                        int remainQuota = o.get("data").get("remain_quota", int.class);
                        boolean granted = o.get("data").get("granted", boolean.class);
                        // A time string that fails to parse yields -1 from getHourDiffFromNow.
                        int hourLeft = getHourDiffFromNow(o.get("data").get("refill_quota_datetime", String.class));
                        // A quota of zero or less, or a denied grant, offers only the dismiss
                        // button; for example remain 0 with granted true still takes this branch.
                        if (remainQuota <= 0 || !granted) {
                            dialog
                                    .setRemainQuota(remainQuota)
                                    .setTextNegative("ตกลง");
                            result.notOk();
                        } else {
                            // With quota left, the dialog shows the remaining count and the hours
                            // until refill, and offers both sending and not sending.
                            dialog
                                    .setRemainQuota(remainQuota)
                                    .setTimeQuota(hourLeft)
                                    .setTextPositive("ส่งการแจ้งเตือน")
                                    .setTextNegative("ยังไม่แจ้งเตือน");
                            result.ok();
                        }
                    }

                    @Override
                    public void fail(MyJSON o) {
                        super.fail(o);
                        notOk();
                    }

                    @Override
                    public void noConnection() {
                        super.noConnection();
                        notOk();
                    }

                    // A failed check opens the dialog with only its dismiss button.
                    private void notOk() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {

                        }
                        dialog.setTextNegative("ตกลง");
                        result.notOk();
                    }
                });
            }
        });
        dialog.setOnRequestNotifyQuota(new NotifyQuotaDialog.OnRequestNotifyQuota() {
            @Override
            public void request(final NotifyQuotaDialog.OnCheckNotifyQuota.Result result) {
                try {
                    // Shows the same progress dialog; any exception while starting the request is
                    // swallowed, and the dialog then gets no reply.
                    progressDialog.show();
                    WriterApi writerApi = new WriterApi();
                    writerApi.requestQuotaForNotification(storyId, chapterId, new CallbackerJSON() {
                        @Override
                        public void success(MyJSON o) {
                            progressDialog.dismiss();
                            // The response's acknowledged flag alone decides ok or notOk.
                            boolean granted = o.get("data").get("acknowledged", boolean.class);
                            if (granted) {
                                result.ok();
                            } else {
                                result.notOk();
                            }
                        }

                        @Override
                        public void fail(MyJSON o) {
                            super.fail(o);
                            notOk();
                        }

                        @Override
                        public void noConnection() {
                            super.noConnection();
                            notOk();
                        }

                        private void notOk() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }
                            result.notOk();
                        }
                    });
                } catch (Exception e) {
                }

            }
        });
        dialog.show();
    }

    /**
     * Reports "complete" in the result intent with RESULT_OK and closes the host activity; the try
     * covers a fragment that is no longer attached.
     */
    private void onPublishedNovelSuccess() {
        Tells.toasting(Contextor.getInstance().getContext(), "บันทึกการแก้ไขเรียบร้อยแล้วค่ะ");
        Intent result = new Intent();
        result.putExtra("result", "complete");

        try {
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        } catch (Exception e) {

        }
    }

    /**
     * Parses a timestamp whose zone is an RFC 822 offset such as +0700, then returns whole hours
     * from now, truncated toward zero. For example, a refill 3 h 30 min ahead gives 12,600,000 ms,
     * which becomes 3. A past time gives a negative count, and a null or unparsable string gives
     * -1.
     */
    private int getHourDiffFromNow(String date_time) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Date resultDate = simpleDateFormat.parse(date_time);

            Date currentDate = new Date();
            long millisUntil = resultDate.getTime() - currentDate.getTime();
            // toHours drops the remainder, so anything under an hour ahead yields 0.
            long hourDiff = TimeUnit.MILLISECONDS.toHours(millisUntil);

            return (int) hourDiff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }



    /**
     * Shown when the chapter fetch fails; both OK and cancelling the dialog finish the host
     * activity, and with no context nothing is shown.
     */
    private void openErrorDialog() {
        Context context = getContext();

        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setMessage("เกิดข้อผิดพลาดในการโหลดข้อมูลนิยาย");
            builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            builder.show();
        }
    }

    class JsObject {
        @JavascriptInterface
        public void getChapterResult(String chapter){
            chapterText = chapter;
        }
    }
}
