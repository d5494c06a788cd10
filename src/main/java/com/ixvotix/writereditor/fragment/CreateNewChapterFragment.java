/*
 * Runs the screen for writing a new chapter of a story given by id and name: it prefills the form
 * from a JSON draft file kept in a private app directory, and its save menu offers a bottom sheet
 * for keeping the draft on the device, saving it to the server as a draft, or publishing it. A
 * server save first records a temporary copy through the database helper and then calls the API.
 * On success the local draft file is deleted and the activity finishes with RESULT_OK, or, when
 * publishing, a notification-quota dialog opens whose callbacks make further API calls using the
 * chapterId taken from the save response. A failed server save falls back to writing the local
 * draft, which goes through a storage-permission check that may resume in
 * onRequestPermissionsResult. The restored title and content act as a baseline that cancelCreate
 * compares against to decide whether to ask before leaving.
 */
package com.ixvotix.writereditor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.libraries.Contextor;
import com.ixvotix.DDAL.libraries.MyJSON;
import com.ixvotix.DDAL.libraries.storage.InternalStorage;
import com.ixvotix.DDAL.libraries.storage.datamanager.MyException;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.activity.CreateNewChapterActivity;
import com.ixvotix.writereditor.dao.ChapterSaveResultDao;
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper;
import com.ixvotix.writereditor.model.WriterApi;
import com.ixvotix.writereditor.util.AppDebug;
import com.ixvotix.writereditor.util.Tells;
import com.ixvotix.writereditor.view.EditTextFloatingLabel;
import com.ixvotix.writereditor.view.NotifyQuotaDialog;
import com.ixvotix.writereditor.wrapper.BaseFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Expects its arguments from the two-argument newInstance; with the no-argument factory,
 * onCreateView reads storyId as 0 and storyName as an empty string, so the draft file is looked up
 * as 0.txt.
 */
public class CreateNewChapterFragment extends BaseFragment {

    /**
     * Root view used both as the anchor for every snackbar and as the tap target that hides the
     * keyboard.
     */
    private View parentLayout;

    private EditTextFloatingLabel editTextNovelName;
    private EditTextFloatingLabel editTextChapterName;
    private EditTextFloatingLabel editTextChapterContent;

    /**
     * Taken from the arguments; names the draft file (story 42 gives 42.txt) and is the id sent to
     * the save and quota API calls.
     */
    private int storyId;
    private String storyName;
    /**
     * Within this class it is only read from and written to the saved instance state.
     */
    private int maxChapter;
    /**
     * Stays 0 until a successful server save sets it from data.chapter; the quota check and
     * request calls send it, so they only make sense after that assignment.
     */
    private int chapterId = 0;

    /**
     * A new dialog is created on each server save; the quota callbacks reuse it through
     * showProgressDialog, which swallows errors such as a call made before any save.
     */
    private ProgressDialog progressDialog;

    /**
     * Private directory from getDir, set in onCreate so it exists before onCreateView restores a
     * draft; the write and delete paths build the draft file directly inside it.
     */
    private File dir;
    private TemporaryChapterDBHelper db;

    /**
     * Combined with storyId as the path argument to InternalStorage.read during restore; the write
     * and delete paths do not use it.
     */
    private String CASTDATAPATH = "/dekd/writer/";
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own storage request.
     */
    private final int EXTERNAL_STORAGE_REQUEST = 2000;
    /**
     * Baseline of a restored draft; both stay empty when no draft exists, so cancelling an
     * untouched empty form finishes without a prompt.
     */
    private String chapterTitleTmp = "";
    private String chapterContentTmp = "";


    /**
     * Supplies an empty bundle so getArguments is non-null and onCreateView falls back to its
     * defaults.
     */
    public static CreateNewChapterFragment newInstance() {
        CreateNewChapterFragment fragment = new CreateNewChapterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the story id and name under the same keys that onCreateView and onSaveInstanceState
     * use.
     */
    public static CreateNewChapterFragment newInstance(int storyId, String storyName) {
        CreateNewChapterFragment fragment = new CreateNewChapterFragment();
        Bundle args = new Bundle();
        args.putInt("storyId", storyId);
        args.putString("storyName", storyName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the save menu would not be inflated and onOptionsItemSelected would never
        // receive menuSave.
        setHasOptionsMenu(true);
        // Obtained here because onCreate runs before onCreateView, which reads the draft from this
        // directory.
        dir = requireActivity().getDir("chapter_draft", Context.MODE_PRIVATE);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save_cancel, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_new_chapter, container, false);
        // Assumed non-null; both factory methods set a bundle.
        Bundle args = getArguments();
        storyId = args.getInt("storyId", 0);
        storyName = args.getString("storyName", "");

        // Must follow the argument reads, since initInstances shows storyName and restores the
        // draft keyed by storyId.
        initInstances(view);
        return view;
    }

    /**
     * Binds the three labelled fields, makes the story name read-only, wires keyboard handling,
     * restores any device draft, and only then obtains the database helper.
     */
    private void initInstances(View rootView) {

        editTextNovelName = rootView.findViewById(R.id.editTextNovelTitle);
        editTextChapterName = rootView.findViewById(R.id.editTextChapterName);
        editTextChapterContent = rootView.findViewById(R.id.editTextChapterContent);
        parentLayout = rootView.findViewById(R.id.parentLayout);

        editTextNovelName.setHintText("ชื่อเรื่อง");
        editTextNovelName.setEditTextColor(R.color.WriterGray);
        editTextNovelName.setEditText(storyName);
        editTextNovelName.setEnableEditText(false);
        editTextChapterName.setHintText("ชื่อตอน");
        editTextChapterContent.setHintText("เนื้อหานิยาย");

        // Plain text class without a multi-line flag, keeping the chapter name to one line as
        // typed.
        editTextChapterName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        // Fires on both gaining and losing focus, so the name is normalised each time the user
        // enters or leaves it.
        editTextChapterName.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                validateChapterName();
            }
        });

        // Tapping the background hides the soft keyboard; failures, for example when the fragment
        // is detached and getActivity returns null, are only logged.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception e) {
                    AppDebug.log("aaa", e.getMessage());
                }
            }
        });

        // A NullPointerException from the restore is swallowed and the form stays blank.
        try {
            restoreSavedChapterFromDevice();
        } catch (NullPointerException e){
            //Do nothing
        }

        // Assigned after the restore; only saveChapterToServer uses it.
        db = TemporaryChapterDBHelper.getInstance(getContext());

    }

    /**
     * Trims, then replaces inner newlines with spaces, then writes the result back. Example: "
     * Part 1\nStart " trims to "Part 1\nStart" and becomes "Part 1 Start".
     */
    private void validateChapterName(){
        String text = editTextChapterName.getEditTextValue();
        text = text.trim();
        text = text.replace("\n", " ");

        editTextChapterName.setEditText(text);
    }


    /**
     * Leaves at once when both fields still equal the restored baseline; otherwise hides the
     * keyboard and asks through the cancel sheet. Any exception during the comparison also just
     * finishes.
     */
    public void cancelCreate() {
        try {
            if (chapterContentTmp.equals(editTextChapterContent.getEditTextValue()) && chapterTitleTmp.equals(editTextChapterName.getEditTextValue())){
                finishActivity();
            } else {
                hideSoftKeyboard();
                openNewCancelDialog();
            }
        } catch (Exception e) {
            finishActivity();
        }
    }

    /**
     * Does nothing when the fragment is no longer attached.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Uses the context from Contextor and the token of the currently focused view; when no view
     * has focus the NullPointerException is swallowed.
     */
    private void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) Contextor.getInstance().getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e){
            //Do nothing, prevent scenario that getActivity() will null that then crash helper method.
        }
    }

    /**
     * Shows the progress dialog before checking input; if the title or detail is empty it shows a
     * snackbar and dismisses the dialog without touching the database or calling the API. Values
     * are passed as read from the fields, with the title already normalised by openNewSaveDialog.
     */
    private void saveChapterToServer(int id, final String title,final String detail,final boolean is_publish) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(Contextor.getInstance().getContext().getString(R.string.progress_save_edit));
        progressDialog.show();
        WriterApi api = new WriterApi();

        if (!title.isEmpty() && !detail.isEmpty()) {
            // The temporary copy is recorded before the request, so it exists whatever the server
            // answers.
            db.insertTemporary(storyName, title, detail);
            api.saveNewChapter(id, title, detail, is_publish, new CallbackerJSON() {
                @Override
                public void success(MyJSON o) {
                    AppDebug.log("savechapter","save chapter success o = " + o.toString());
                    // Both error fields default to an empty string when missing, so a response
                    // with no error_info counts as error-free.
                    String errTitle = o.get("data").get("error_info").get("title", String.class, "");
                    String errMessage = o.get("data").get("error_info").get("message", String.class, "");

                    // Dismissal is guarded because the callback may arrive after the dialog's
                    // window is gone.
                    try{
                        progressDialog.dismiss();
                    } catch (Exception e){
                        // Do nothing
                    }

                    // Proceeds when there is no error message and either no error title or the
                    // fragment is no longer attached; otherwise the server's error title and
                    // message are shown and the activity stays open.
                    if (errMessage.isEmpty() && (errTitle.isEmpty() || !isAdded())) {
                        ChapterSaveResultDao saveResultDao = ChapterSaveResultDao.objectFromData(o.get("data").toString());

                        // Set before the quota dialog opens, because its check and request calls
                        // send chapterId.
                        chapterId = o.get("data").get("chapter", int.class).intValue();

                        // An acknowledged save means the server holds the chapter, so the local
                        // draft file is deleted.
                        if (saveResultDao.getAcknowledged()) {
                            removeCastChapter();
                            if (is_publish){

                                try {
                                    // Finishing is left to the dialog's OnDone callback; a
                                    // BadTokenException from a window that is gone is swallowed.
                                    showNotifyQuotaDialog();
                                } catch (WindowManager.BadTokenException e) {
                                    // Do nothing.
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("action","publish_new_chapter");
                                FirebaseAnalytics.getInstance(getContext()).logEvent("dd_chapter_save", bundle);

                            } else {
                                // A draft save finishes immediately with a toast and RESULT_OK.
                                onPublishedNovelSuccess();

                                Bundle bundle = new Bundle();
                                bundle.putString("action","save_draft_new_chapter");
                                FirebaseAnalytics.getInstance(getContext()).logEvent("dd_chapter_save", bundle);
                            }

                        } else {

                            // Unacknowledged with a message: show it and finish when confirmed.
                            // Unacknowledged without a message: keep the content as a local draft.
                            if (saveResultDao.getErrorInfo().getMessage() != null)  {

                                openAlertDialog(saveResultDao);

                            } else {
                                saveChapterToDevice();
                            }

                        }
                    } else {
                        try {
                            // Failures to show the alert, such as a detached fragment, are
                            // ignored.
                            Tells.alertHold(errTitle, errMessage, getActivity()).show();
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                }

                @Override
                public void fail(int statusCode, String message) {
                    // A failed request keeps the content by writing the local draft, which may
                    // first trigger a permission request.
                    super.fail(statusCode, message);
                    AppDebug.log("savechapter","save chapter fail status code = " + statusCode + " message = " + message);

                    showProgressDialog(false);
                    saveChapterToDevice();
                    Tells.snacking(parentLayout, "การบันทึกผิดพลาดกรุณาลองใหม่อีกครั้ง");
                }

                @Override
                public void noConnection() {
                    // Unlike fail, no local draft is written; the text stays in the form so the
                    // user can retry.
                    super.noConnection();
                    AppDebug.log("savechapter","save chapter no Connection");
                    showProgressDialog(false);
                    Tells.snacking(parentLayout, "การเชื่อมต่อมีปัญหากรุณาลองใหม่อีกครั้ง");
                }
            });

        } else {
            Tells.snacking(parentLayout, "กรุณากรอกชื่อตอนหรือเนื้อหาของตอนนี้");
            progressDialog.dismiss();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes other than EXTERNAL_STORAGE_REQUEST go to the superclass. For this code only a
        // single-entry result is handled; an empty result, as when the request is interrupted,
        // does nothing.
        if (requestCode != EXTERNAL_STORAGE_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        } else {
            // Received permission result for storage permission.
            if (grantResults.length == 1) {
                // Check if the only required permission has been granted
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calls saveChapterToDevice again, which now passes its permission check and
                    // writes the file.
                    saveChapterToDevice();

                } else {

                    // Both branches show the same long snackbar, so the rationale value does not
                    // change what the user sees.
                    boolean shouldProvideRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (!shouldProvideRationale) {
                        Tells.snacking(parentLayout, getString(R.string.storage_permission_denied), Snackbar.LENGTH_LONG);

                    } else {

                        Tells.snacking(parentLayout, getString(R.string.storage_permission_denied), Snackbar.LENGTH_LONG);
                    }

                }
            }
        }

    }


    /**
     * Without the permission it only requests it and returns; the write then happens in
     * onRequestPermissionsResult if granted. With the permission it writes at once.
     */
    private void saveChapterToDevice() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_REQUEST);

        } else {
            saveFileToInternalStorage();
        }
    }

    /**
     * Reports RESULT_OK with extra result set to "complete" and closes the host; a no-op when
     * detached.
     */
    private void saveChapterCompleted(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "complete");
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
    }

    /**
     * Shape of the draft file as Gson writes it, with keys storyId, storyName, chapterName and
     * chapterDetail; restore reads only chapterName and chapterDetail back into the form.
     */
    public class ChapterData {

        int storyId;
        String storyName;
        String chapterName;
        String chapterDetail;

        ChapterData(int storyId, String storyName, String chapterName, String chapterDetail) {
            this.storyId = storyId;
            this.storyName = storyName;
            this.chapterName = chapterName;
            this.chapterDetail = chapterDetail;
        }

        public int getStoryId() {
            return storyId;
        }

        public void setStoryId(int storyId) {
            this.storyId = storyId;
        }

        public String getStoryName() {
            return storyName;
        }

        public void setStoryName(String storyName) {
            this.storyName = storyName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        String getChapterDetail() {
            return chapterDetail;
        }


        public void setChapterDetail(String chapterDetail) {
            this.chapterDetail = chapterDetail;
        }

    }


    /**
     * Reads storyId.txt through InternalStorage from the private directory. A MyException shows a
     * snackbar and leaves fileString null, so nothing is restored. On success it fills both
     * chapter fields, switches the action bar title to the draft-editing text and records the
     * baseline.
     */
    private void restoreSavedChapterFromDevice() throws  NullPointerException {
        String chapterFile = storyId + ".txt";
        String fileString = null;
        InternalStorage is = new InternalStorage();
        Gson gson = new Gson();

        try {
            fileString = is.read(CASTDATAPATH + storyId, chapterFile, null, "UTF-8", dir, null);
        } catch (MyException e) {
            Tells.snacking(parentLayout, "ไม่มี SD Card");
        }


        if (fileString != null) {
            // Parses with the same Gson field names that saveFileToInternalStorage writes.
            ChapterData chapterData = gson.fromJson(fileString,ChapterData.class);

            editTextNovelName.setEditText(storyName);
            editTextNovelName.setEnableEditText(false);

            editTextChapterName.setEditText(chapterData.getChapterName());
            editTextChapterContent.setEditText(chapterData.getChapterDetail());

            ((CreateNewChapterActivity) getActivity()).setActionbarTitle(R.string.tool_bar_text_edit_draft);


            // Recording the restored values lets cancelCreate exit without a prompt when nothing
            // was changed.
            chapterTitleTmp = chapterData.getChapterName();
            chapterContentTmp = chapterData.getChapterDetail();
        }
    }


    /**
     * Deletes the device draft; called after an acknowledged server save and from the cancel
     * sheet's delete option.
     */
    private void removeCastChapter() {
        deleteFileInternalStorage();
    }

    /**
     * Normalises the chapter name first so the click handlers read the cleaned value. Each option
     * starts its save and then dismisses the sheet; the server options leave the progress dialog
     * to the save callbacks.
     */
    private void openNewSaveDialog() {
        validateChapterName();

        AppDebug.log("clickcustomview", "dialog");
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.menu_save_chapter_sheet, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(sheetView);

        // Prepare final variable for use in this scope in the onClickListener
        final TextView tvSaveDevice = sheetView.findViewById(R.id.tvSaveDevice);
        final TextView tvPublish = sheetView.findViewById(R.id.tvSavePublish);
        final TextView tvDraft = sheetView.findViewById(R.id.tvSaveDraft);

        tvSaveDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChapterToDevice();
                bottomSheetDialog.dismiss();
            }
        });

        tvDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // draft
                saveChapterToServer(storyId, editTextChapterName.getEditTextValue(), editTextChapterContent.getEditTextValue(), false);

                bottomSheetDialog.dismiss();
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // publish
                saveChapterToServer(storyId, editTextChapterName.getEditTextValue(), editTextChapterContent.getEditTextValue(), true);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();

    }

    /**
     * Skipped when detached. "Not save" finishes without touching the draft file; "delete" removes
     * the draft file and finishes with RESULT_OK.
     */
    private void openNewCancelDialog() {
        if (getActivity() != null) {
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.menu_cancle_save_chapter_sheet, null);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
            bottomSheetDialog.setContentView(sheetView);


            // Prepare final variable for use in this scope in the onClickListener
            final TextView tvCancelNotSave = sheetView.findViewById(R.id.tvCancelNotSave);
            final TextView tvCancelDelete = sheetView.findViewById(R.id.tvCancelDelete);

            tvCancelNotSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                    finishActivity();
                }
            });

            tvCancelDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCastChapter();
                    bottomSheetDialog.dismiss();
                    saveChapterCompleted();
                }
            });

            bottomSheetDialog.show();
        }
    }


    /**
     * Shows the server's error title and message; confirming finishes the activity with RESULT_OK
     * even though the save was not acknowledged.
     */
    private void openAlertDialog(ChapterSaveResultDao saveResultDao) {
        new AlertDialog.Builder(getContext())
                .setTitle(saveResultDao.getErrorInfo().getTitle())
                .setMessage(saveResultDao.getErrorInfo().getMessage())
                .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        saveChapterCompleted();
                    }
                })
                .show();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Store UI state to the savedInstanceState.
        // This bundle will be passed to onCreate on next call.
        super.onSaveInstanceState(outState);

        // Only non-default values are stored; onActivityCreated reads with the same defaults (0 or
        // null), so an absent key restores the same value.
        if (storyId != 0) {
            outState.putInt("storyId", storyId);
        }
        if (storyName != null) {
            outState.putString("storyName", storyName);
        }
        if (maxChapter != 0) {
            outState.putInt("maxChapter", maxChapter);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Values from the saved state override those that onCreateView read from the arguments.
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getInt("storyId");
            storyName = savedInstanceState.getString("storyName");
            maxChapter = savedInstanceState.getInt("maxChapter");
        }

    }

    /**
     * Wires three callbacks on the quota dialog: OnDone finishes the screen with a toast whatever
     * the state, check asks the API for the remaining quota, and request asks the API to grant
     * one. The shared progress dialog is shown around each call.
     */
    private void showNotifyQuotaDialog(){
        NotifyQuotaDialog dialog = NotifyQuotaDialog.newInstance(getContext());
        dialog.setOnDone(new NotifyQuotaDialog.OnDone() {
            @Override
            public void done(NotifyQuotaDialog.OnDone.State state) {
                onPublishedNovelSuccess();
            }
        });

        dialog.setOnCheckNotifyQuota(new NotifyQuotaDialog.OnCheckNotifyQuota() {
            @Override
            public void check(final NotifyQuotaDialog.OnCheckNotifyQuota.Result result) {
                // Check amount of remaining notification.
                showProgressDialog(true);
                getWriterApi().checkNotificationQuota(storyId, chapterId, new CallbackerJSON() {
                    @Override
                    public void success(MyJSON o) {
                        showProgressDialog(false);
                        // Offers sending only when quota remains and is granted. Example:
                        // remain_quota 3, granted true and a refill five hours away set quota 3,
                        // time 5 and two buttons, then call ok. Remain 0 or not granted set a
                        // single button and call notOk.
                        int remainQuota = o.get("data").get("remain_quota", int.class).intValue();
                        boolean granted = o.get("data").get("granted", boolean.class).booleanValue();
                        String refillQuotaTimeISO = o.get("data").get("refill_quota_datetime", String.class);
                        // Gives -1 when the refill time cannot be parsed.
                        int timeRemainQuotaHour = getHourDiffFromNow(refillQuotaTimeISO);
                        if (remainQuota > 0 && granted) {

                            dialog
                                    .setRemainQuota(remainQuota)
                                    .setTimeQuota(timeRemainQuotaHour)
                                    .setTextPositive("ส่งการแจ้งเตือน")
                                    .setTextNegative("ยังไม่แจ้งเตือน");

                            result.ok();
                        } else {

                            dialog
                                    .setRemainQuota(remainQuota)
                                    .setTextNegative("ตกลง");

                            result.notOk();
                        }
                    }

                    @Override
                    public void fail(MyJSON o) {
                        super.fail(o);
                        showProgressDialog(false);
                        // Any failure reduces the dialog to a single button and reports notOk.
                        dialog.setTextNegative("ตกลง");
                        result.notOk();
                    }

                    @Override
                    public void noConnection() {
                        super.noConnection();
                        showProgressDialog(false);
                        // Treated the same as a failed call.
                        dialog.setTextNegative("ตกลง");
                        result.notOk();
                    }
                });
            }
        });

        // The server's acknowledged flag alone decides between ok and notOk; failures and lost
        // connections report notOk.
        dialog.setOnRequestNotifyQuota(new NotifyQuotaDialog.OnRequestNotifyQuota() {
            @Override
            public void request(final NotifyQuotaDialog.OnCheckNotifyQuota.Result result) {
                // Ask for notification right
                showProgressDialog(true);
                getWriterApi().requestQuotaForNotification(storyId, chapterId, new CallbackerJSON() {
                    @Override
                    public void success(MyJSON o) {
                        showProgressDialog(false);
                        boolean acknowledged = o.get("data").get("acknowledged", boolean.class).booleanValue();

                        if (acknowledged) {
                            result.ok();
                        } else {
                            result.notOk();
                        }
                    }

                    @Override
                    public void fail(MyJSON o) {
                        super.fail(o);
                        showProgressDialog(false);
                        result.notOk();
                    }

                    @Override
                    public void noConnection() {
                        super.noConnection();
                        showProgressDialog(false);
                        result.notOk();
                    }
                });
            }
        });

        dialog.show();
    }


    /**
     * Toasts through the context from Contextor, then finishes with RESULT_OK.
     */
    private void onPublishedNovelSuccess(){
        Tells.toasting(Contextor.getInstance().getContext(), "บันทึกนิยายตอนนี้เรียบร้อยแล้วค่ะ");
        saveChapterCompleted();
    }

    /**
     * Parses with a numeric zone offset such as +0700 and returns whole hours until that time,
     * truncated toward zero. Example: 3 h 30 min ahead is 12,600,000 ms, giving 3. Past times give
     * negative values; any parse or other exception gives -1.
     */
    private int getHourDiffFromNow(String dateTime) {

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Date convertedDate = dateFormat.parse(dateTime);
            Date d = new Date();

            long diff = convertedDate.getTime() - d.getTime();
            int numOfHour = (int) TimeUnit.MILLISECONDS.toHours(diff);
            return numOfHour;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Errors, such as progressDialog still being null or its window being gone, are swallowed.
     */
    private void showProgressDialog(boolean show){
        try {
            if (show){
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e){
            // Do nothing.
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.menuSave) {
            hideSoftKeyboard();
            openNewSaveDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises the current form to JSON and overwrites storyId.txt in the private directory.
     * Success shows a toast and finishes with RESULT_OK; any exception shows the storage error
     * dialog and keeps the activity open.
     */
    private void saveFileToInternalStorage() {
        ChapterData chapterData = new ChapterData(storyId, storyName,
                editTextChapterName.getEditTextValue(), editTextChapterContent.getEditTextValue());
        String chapterFile = storyId + ".txt";
        Gson gson = new Gson();

        String str = gson.toJson(chapterData);
        File file = new File(dir, chapterFile);
        try {
            // Opening the stream truncates any existing draft for this story.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(str.getBytes(StandardCharsets.UTF_8));
            } finally {
                // Runs even when the write throws, and a write error still reaches the outer
                // catch.
                outputStream.close();
            }

            Tells.toasting(getContext(), getString(R.string.local_save_draft_succeeded));
            saveChapterCompleted();
        } catch (Exception e) {
            showSaveDraftStorageErrorDialog();
            e.printStackTrace();

        }
    }


    /**
     * File.delete reports a missing file by returning false, which is ignored, so deleting when no
     * draft exists is harmless; only thrown exceptions show the failure toast.
     */
    private void deleteFileInternalStorage() {
        String chapterFile = storyId + ".txt";
        File file = new File(dir, chapterFile);
        try {
            file.delete();

        } catch (Exception e) {
            Tells.toasting(getContext(), getString(R.string.text_delete_novel_delete_dialog_fail));
            e.printStackTrace();
        }

    }

    /**
     * Falls back to Tells.alert with the same text when the dialog cannot be built or shown, for
     * example when the fragment has no context.
     */
    private void showSaveDraftStorageErrorDialog() {

        try {
            new AlertDialog.Builder(getContext())
                    .setTitle("ไม่สามารถบันทึกนิยายลงในเครื่องได้")
                    .setMessage("เนื่องจากพบข้อผิดพลาด กรุณาเผยแพร่แบบร่างขึ้นเว็บ เพื่อป้องกันข้อมูลสูญหาย")
                    .setPositiveButton("ตกลง", (di, i) -> {
                        di.dismiss();
                    })
                    .show();

        } catch (Exception e){
            Tells.alert("ไม่สามารถบันทึกนิยายลงในเครื่องได้ "
                    + "เนื่องจากพบข้อผิดพลาด กรุณาเผยแพร่แบบร่างขึ้นเว็บ เพื่อป้องกันข้อมูลสูญหาย");
        }
    }

}
