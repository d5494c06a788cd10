/*
 * Runs the signed-in writer's main screen: a navigation drawer with a profile header and menu, a
 * tab bar styled around the pager passed to setViewPager, and a floating menu for creating a novel
 * or a chapter. onCreate first starts Play's in-app update check, then reads the intent extras,
 * builds the view model and views, and adds HomeFragment only on a fresh start. A Remote Config
 * fetch, started once the views exist, decides the maintenance, update, announcement and web-view
 * dialogs, and whether a bug report looks up the IP first. Results from the create screens refresh
 * the novel list, while results under MY_REQUEST_CODE report how the update flow ended.
 */
package com.ixvotix.writereditor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvotix.DDAL.callbacker.CallbackerJSON;
import com.ixvotix.DDAL.libraries.BaseAPI;
import com.ixvotix.DDAL.libraries.Contextor;
import com.ixvotix.DDAL.libraries.MyJSON;
import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.adapter.MeListAdapter;
import com.ixvotix.writereditor.dao.AppAnnouncementCollectionDao;
import com.ixvotix.writereditor.dao.AppMaintenanceDao;
import com.ixvotix.writereditor.dao.AppUpdateDao;
import com.ixvotix.writereditor.dao.MeNovelDao;
import com.ixvotix.writereditor.dao.WebViewDialogDao;
import com.ixvotix.writereditor.fragment.AppMaintenanceDialogFragment;
import com.ixvotix.writereditor.fragment.AppUpdateDialogOkCancelFragment;
import com.ixvotix.writereditor.fragment.AppUpdateDialogOkFragment;
import com.ixvotix.writereditor.fragment.HomeFragment;
import com.ixvotix.writereditor.helper.AppReportBuilder;
import com.ixvotix.writereditor.helper.GoogleSignInClientBuilder;
import com.ixvotix.writereditor.model.WriterApi;
import com.ixvotix.writereditor.service.ApplicationUpdateActionHandler;
import com.ixvotix.writereditor.util.AppAnnouncementUtils;
import com.ixvotix.writereditor.util.AppDebug;
import com.ixvotix.writereditor.util.DDUserUtils;
import com.ixvotix.writereditor.util.Tells;
import com.ixvotix.writereditor.util.WebViewDialogUtils;
import com.ixvotix.writereditor.view.ProgressDialogFragment;
import com.ixvotix.writereditor.viewmodel.HomeViewModel;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.List;

import timber.log.Timber;

public class HomeActivity extends BaseAppCompatActivity implements ApplicationUpdateActionHandler, InstallStateUpdatedListener {

    /**
     * Tab keys in tab order, so index 0 is the dashboard tab and index 1 the novel tab, the same
     * positions navIcons, navLabels and navIconsActive use.
     */
    public static final String[] tabIndex = {"dashboard", "mynovel"};
    public ImageView ivAppLogo;
    private ImageView ivProfile;
    /**
     * Request code handed to Play's update flow; onActivityResult compares against it to tell
     * update results apart from the create screens, which use request code 1.
     */
    private Integer MY_REQUEST_CODE = 101;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle hamburger;
    /**
     * Set from the "userId" extra, where 0 means none was passed; onCreate then builds
     * HomeFragment without a user id.
     */
    private int userId;
    private HomeFragment homeFragment;

    private TextView textViewUserName;
    private TextView textViewUserId;
    private ImageView imageViewUserProfile;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private HomeViewModel homeViewmodel;
    private ProgressDialogFragment progressDialogFragment;
    private AppUpdateManager appUpdateManager;

    /**
     * Set by the first back press and cleared by a Runnable posted 2000 ms later, so only a second
     * press inside that window leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce;

    /**
     * Hands every drawer tap to selectDrawerMenu; returning true tells NavigationView to mark the
     * item as selected.
     */
    NavigationView.OnNavigationItemSelectedListener drawerMenuItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            selectDrawerMenu(menuItem);
            return true;
        }
    };

    private FloatingActionsMenu floatingActionMenu;
    private FloatingActionButton btnFabCreateChapter;
    private FloatingActionButton btnFabCreateNovel;
    /**
     * Overlay shown while the floating menu is expanded; tapping it collapses the menu.
     */
    private View viewDimBackground;
    private TabLayout tabLayout;
    /**
     * These three arrays are indexed by tab position, so each needs at least as many entries as
     * the pager has tabs, or setViewPager throws an ArrayIndexOutOfBoundsException.
     */
    private int[] navIcons = {R.drawable.ic_dashboard, R.drawable.ic_my_novel};
    private int[] navLabels = {R.string.label_dash_board, R.string.label_my_novel};
    private int[] navIconsActive = {R.drawable.ic_dashboard_selected, R.drawable.ic_my_novel_selected};

    /**
     * Keeps the dim overlay in step with the floating menu, so every path that expands or
     * collapses it also shows or hides the overlay.
     */
    FloatingActionsMenu.OnFloatingActionsMenuUpdateListener fabMenuUpdateListener = new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
        @Override
        public void onMenuExpanded() {
            viewDimBackground.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMenuCollapsed() {
            viewDimBackground.setVisibility(View.GONE);
        }
    };

    /**
     * Taken from the "startTab" extra and selected at the end of setViewPager, so it must be below
     * the pager's tab count.
     */
    private int startTab = 0;

    /**
     * setupWithViewPager creates one tab per page, then each tab gets the custom label-and-icon
     * view. Tab 0 starts in the active colour and icon because the pager opens on it.
     */
    public void setViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Inflating with a null parent drops the layout params of the XML root; the tab sizes
            // the custom view itself.
            final View tab = LayoutInflater.from(HomeActivity.this).inflate(R.layout.tab_nav_home, null);
            TextView label = tab.findViewById(R.id.nav_label);
            ImageView icon = tab.findViewById(R.id.nav_icon);
            label.setText(getResources().getString(navLabels[i]));
            if (i == 0) {
                label.setTextColor(getResources().getColor(R.color.DekD));
                icon.setImageResource(navIconsActive[i]);
            } else {
                icon.setImageResource(navIcons[i]);
            }
            tabLayout.getTabAt(i).setCustomView(tab);
        }

        // The listener is added only after the loop, so the loop's first styling stands until a
        // real selection change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                TextView label = view.findViewById(R.id.nav_label);
                ImageView icon = view.findViewById(R.id.nav_icon);
                label.setTextColor(getResources().getColor(R.color.DekD));
                icon.setImageResource(navIconsActive[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                TextView label = view.findViewById(R.id.nav_label);
                ImageView icon = view.findViewById(R.id.nav_icon);
                label.setTextColor(getResources().getColor(R.color.TabNavColor));
                icon.setImageResource(navIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With startTab 1, selecting it fires onTabUnselected for tab 0, which turns grey, and
        // onTabSelected for tab 1, which turns active. With startTab 0, the tab is already
        // selected, so only the empty onTabReselected runs and the loop's styling stays.
        tabLayout.getTabAt(startTab).select();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Runs first because it creates appUpdateManager, which onResume and onDestroy use without
        // a null check.
        checkApplicationUpdateEvent();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt falls back to 0 for a missing key, giving "no user" and "first tab".
            userId = extras.getInt("userId", 0);
            startTab = extras.getInt("startTab", 0);
        }

        // The view model must exist before initInstances, because initInstances starts the Remote
        // Config fetch whose callback writes the IP flag into homeViewmodel.
        initViewModel();
        initInstances();
        // After a recreation the fragment manager restores HomeFragment under its tag, so adding
        // it again would stack a second copy in contentContainer.
        if (savedInstanceState == null) {
            if (userId != 0) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.contentContainer,
                                homeFragment = HomeFragment.newInstance(userId),
                                "HomeViewPagerFragment")
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.contentContainer,
                                homeFragment = HomeFragment.newInstance(),
                                "HomeViewPagerFragment")
                        .commit();
            }
        }
    }

    /**
     * Finds the views, wires the floating menu and its overlay, sets up the toolbar, the drawer
     * toggle and the profile images, and then starts the Remote Config fetch and the analytics
     * user id.
     */
    private void initInstances() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.navigationView);
        // The header fields come from the first header view of the navigation drawer;
        // bindDrawerHeader fills them a few steps later.
        if (navigationView != null) {
            View header = navigationView.getHeaderView(0);
            imageViewUserProfile = header.findViewById(R.id.imageViewUserProfile);
            textViewUserName = header.findViewById(R.id.textViewUserName);
            textViewUserId = header.findViewById(R.id.textViewUserId);
        }
        floatingActionMenu = findViewById(R.id.floatingActionMenu);
        btnFabCreateChapter = findViewById(R.id.btnFabCreateChapter);
        btnFabCreateNovel = findViewById(R.id.fabCreateNovel);
        viewDimBackground = findViewById(R.id.viewDimBackground);
        tabLayout = findViewById(R.id.tab_layout);

        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(fabMenuUpdateListener);
        btnFabCreateChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionMenu.collapse();
                // The chapter button does not open a screen directly: it loads the writer's novels
                // first, and the picker dialog then opens the chapter editor.
                fetchMyNovelData();
            }
        });
        btnFabCreateNovel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionMenu.collapse();
                Intent intent = new Intent(HomeActivity.this, CreateNewNovelActivity.class);
                // Request code 1; on return, onActivityResult treats RESULT_OK under any code
                // other than MY_REQUEST_CODE as a reason to refresh the novel list.
                startActivityForResult(intent, 1);
            }
        });

        viewDimBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingActionMenu.collapse();
                viewDimBackground.setVisibility(View.GONE);
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toggle is registered here as a drawer listener, and onStart/onStop add and remove it
        // again as the screen becomes visible or hidden.
        hamburger = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(hamburger);
        ivProfile = findViewById(R.id.iv_profile);
        ivProfile.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.LEFT));
        // Glide loads the account thumbnail through the Contextor context, shows the placeholder
        // until the image arrives, and crops it to a circle.
        Glide.with(Contextor.getInstance().getContext()).load(DDUser.getInstance().getThumb())
                .placeholder(R.drawable.thumbnail_snowman)
                .circleCrop().into(ivProfile);
        ivAppLogo = findViewById(R.id.iv_app_logo);
        bindDrawerHeader();
        navigationView.setNavigationItemSelectedListener(drawerMenuItemSelectedListener);
        fetchDataFromRemoteConfig();
        setupFirebaseAnalytics();
    }

    /**
     * When the view model's onFinish emits, the progress dialog that getIP showed is dismissed if
     * it is still attached, and the report mail opens. Observing with this activity ties the
     * observer to its lifecycle.
     */
    private void initViewModel() {
        homeViewmodel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewmodel.getOnFinish().observe(this, unit -> {
            if (progressDialogFragment.isAdded()) {
                progressDialogFragment.dismiss();
            }
            reportBug();
        });
    }

    /**
     * Whether to look up the IP comes from the "enable_ip_address" Remote Config flag set in
     * checkEnableGetIP. When the flag is on, the report waits for the lookup's onFinish; when it
     * is off, the report opens at once with no IP detail.
     */
    private void getIP() {
        if (homeViewmodel.isEnableIp()) {
            homeViewmodel.getIpInfo();
            progressDialogFragment = new ProgressDialogFragment();
            progressDialogFragment.show(getSupportFragmentManager(), "dialog_progress_load");
        } else {
            reportBug();
        }
    }

    /**
     * Shown once a flexible update has downloaded. LENGTH_INDEFINITE keeps it on screen until the
     * writer taps the action, which installs the update and stops listening for install states.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.contentContainer),
                        getString(R.string.text_update_restart_after_update),
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.text_update_accept), view -> {
            appUpdateManager.completeUpdate();
            appUpdateManager.unregisterListener(this);
        });
        snackbar.show();
    }

    private void popupSnackbarForStatus(String status) {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.contentContainer),
                        status,
                        Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Ties Firebase Analytics events to the account's username.
     */
    private void setupFirebaseAnalytics() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setUserId(DDUser.getInstance().getUsername());
    }

    ProgressDialog progressDialog;

    /**
     * Shows a blocking progress dialog, then requests the writer's novels. On success it opens the
     * novel picker. A not-found failure means there are no novels to list, and a lost connection
     * shows its own snackbar. The local userId comes from DDUserUtils and hides the field of the
     * same name.
     */
    private void fetchMyNovelData() {
        int userId = new DDUserUtils().getUserId(this);

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("กำลังดำเนินการโหลดข้อมูลนิยาย...");
            progressDialog.show();
        } catch (Exception e) {
            Tells.snacking(drawerLayout, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง");
        }

        WriterApi writerApi = new WriterApi();
        writerApi.getMyNovel(userId, 1, new CallbackerJSON() {
            @Override
            public void success(MyJSON json) {
                MeNovelDao meNovelDao;
                // The "data" member is turned back into a string so MeNovelDao can parse it on its
                // own.
                meNovelDao = MeNovelDao.objectFromData(json.get("data").toString());

                try {
                    progressDialog.dismiss();
                    openNovelDialog(meNovelDao);
                }catch (Exception e){

                }

            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // complete() also dismisses the dialog; calling dismiss on a dialog that is no
                // longer showing does nothing.
                progressDialog.dismiss();
                if (code == BaseAPI.CODE_NOT_FOUND) {
                    Tells.snacking(drawerLayout, getString(R.string.text_no_novel));
                }
            }

            @Override
            public void noConnection() {
                super.noConnection();
                progressDialog.dismiss();
                Tells.snacking(drawerLayout, "No Internet Connection");
            }

            @Override
            public void complete() {
                super.complete();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Builds a plain dialog without a title that lists the writer's novels, leaving out short
     * stories. Tapping a row opens CreateNewChapterActivity for that novel with request code 1 and
     * cancels the dialog.
     */
    public void openNovelDialog(final MeNovelDao meNovelDao) {
        AppDebug.log("clickcustomview", "dialog");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.list_dialog);
        dialog.setCancelable(true);
        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        ListView myListView = dialog.findViewById(R.id.listView);
        tvTitle.setText("กรุณาเลือกนิยายที่ต้องการสร้างตอนใหม่");
        MeListAdapter meListAdapter = new MeListAdapter();
        myListView.setAdapter(meListAdapter);

        // Must run before setDao and before any tap, because the click handler reads
        // meNovelDao.getNovel() at the tapped list position.
        removeShortStory(meNovelDao);

        meListAdapter.setDao(meNovelDao);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered list. For [novel A, short B, novel C] the list
                // becomes [A, C], so the second row opens C.
                int novelId = meNovelDao.getNovel().get(position).getId();
                int chapter = meNovelDao.getNovel().get(position).getChapter();
                String name = meNovelDao.getNovel().get(position).getTitle();
                AppDebug.log("selectNovel",
                        "dashboard story id = "
                                + novelId
                                + " story name = "
                                + name
                                + " max chapter = "
                                + chapter);
                Intent intent = new Intent(HomeActivity.this, CreateNewChapterActivity.class);
                intent.putExtra("storyId", novelId);
                intent.putExtra("storyName", name);
                intent.putExtra("maxChapter", chapter);
                startActivityForResult(intent, 1);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Removes every entry whose type is "story_short". The size is read again on each pass; for
     * [short, short, novel], i=0 removes the first, the index steps back, i=0 removes the second,
     * and the novel stays. Each entry needs a non-null type, because equals is called on it.
     */
    private void removeShortStory(MeNovelDao meNovelDao) {
        for (int i = 0; i < meNovelDao.getNovel().size(); i++) {
            if (meNovelDao.getNovel().get(i).getType().equals("story_short")) {
                meNovelDao.getNovel().remove(i);
                // stay on the same index, the next item has shifted into it
                i--;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the toggle gets drawer callbacks only while the screen is
        // started.
        drawerLayout.addDrawerListener(hamburger);
    }

    @Override
    protected void onStop() {
        super.onStop();
        drawerLayout.removeDrawerListener(hamburger);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after restoration so the hamburger icon matches whether the drawer is open.
        hamburger.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hamburger.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the toolbar's home taps first; only taps it does not handle reach the
        // default menu handling.
        return hamburger.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * With an empty address the detail stays "". With an address it is "IP Address: …", plus a
     * second line with the location when that is also set; a location without an address is left
     * out.
     */
    private void reportBug() {
        String ipDetail = "";
        if (!homeViewmodel.getIpAddress().isEmpty()) {
            ipDetail = "IP Address: " + homeViewmodel.getIpAddress();
            if (!homeViewmodel.getIpLocation().isEmpty()) {
                ipDetail = ipDetail + "\n IP Location: " + homeViewmodel.getIpLocation();
            }
        }
        // Wrapping the intent in a chooser lets the writer pick a mail app; if no app can take the
        // intent, ActivityNotFoundException is caught and a toast is shown instead.
        Intent intent = new AppReportBuilder().getReportIntent(this, ipDetail);
        try {
            startActivity(Intent.createChooser(intent, "ส่ง E-mail แจ้งปัญหาการใช้งาน App " + getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "ไม่มี Application สำหรับส่ง E-mail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored "notificationDeviceToken" value, or "" when none was saved, to the server's
     * unregister call. The logout flow does not wait for the reply.
     */
    private void unRegisterFcm() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceToken = settings.getString("notificationDeviceToken", "");
        AppDebug.log("fcmnoti", "device token = " + deviceToken);
        WriterApi writerApi = new WriterApi();
        writerApi.sendUnRegistrationFcmToServer(deviceToken, new CallbackerJSON() {
            @Override
            public void success(MyJSON json) {
                AppDebug.log("fcmnoti", "UnRegistrationFCM success ");
            }

            @Override
            public void complete() {
                super.complete();
            }
        });
    }

    /**
     * Handles drawer taps: the draft chapters screen, a bug report (possibly after an IP lookup),
     * or logout. Every branch, logout included, ends by closing the drawer.
     */
    public void selectDrawerMenu(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.navTemporaryChapter: {
                startActivity(new Intent(this, TemporaryChapterActivity.class));

                break;
            }
            case R.id.navReportBug: {
                AppDebug.log("drawer", "Report Bug");
                getIP();
                break;
            }
            case R.id.navLogout: {
                AppDebug.log("drawer", "Logout");
                // Unregistering the push token and the Google sign-out are started before the
                // local logout clears the user. Then the login screen opens and finish() keeps
                // back presses from returning here.
                unRegisterFcm();
                googleAuthSignOut();
                DDUser.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            }
            default:
                AppDebug.log("drawer", "default");
        }
        drawerLayout.closeDrawers();
    }

    private void googleAuthSignOut() {
        GoogleSignInClient googleSignInClient = new GoogleSignInClientBuilder().getClient(this);
        googleSignInClient.signOut();
    }

    /**
     * Fills the drawer header from the DDUser singleton; the username gets an "@" prefix.
     */
    public void bindDrawerHeader() {
        Glide.with(Contextor.getInstance().getContext()).load(DDUser.getInstance().getThumb())
                .placeholder(R.drawable.thumbnail_snowman)
                .circleCrop().into(imageViewUserProfile);
        textViewUserName.setText(DDUser.getInstance().getAliasname());
        textViewUserId.setText("@" + DDUser.getInstance().getUsername());
    }

    private void fetchDataFromRemoteConfig() {
        AppDebug.log("APP_UPDATE", "App Update Fetch ServerFilesDao From Remote Config");
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch(15 * 60) reuses cached values younger than 900 seconds, and activate() then
        // applies them. Only a successful chain runs the five checks, in the order shown; on
        // failure no dialog appears and the IP flag is never set from Remote Config.
        mFirebaseRemoteConfig.fetch(15 * 60).onSuccessTask(unused -> mFirebaseRemoteConfig.activate()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                showDialogMaintenance();
                checkAppUpdate();
                checkAppAnnouncement();
                checkWebViewDialog();
                checkEnableGetIP();
            }
        });
    }

    private void checkEnableGetIP() {
        homeViewmodel.setEnableIp(mFirebaseRemoteConfig.getBoolean("enable_ip_address"));
    }

    private void checkWebViewDialog() {
        // A null parse means no web-view dialog is configured and ends the check.
        WebViewDialogDao webViewDialogDao = new Gson().fromJson(mFirebaseRemoteConfig.getString("app_webview_dialog"), WebViewDialogDao.class);
        if (webViewDialogDao == null) {
            return;
        }
        WebViewDialogUtils webViewDialogUtils = new WebViewDialogUtils();
        List<DialogFragment> fragmentList = webViewDialogUtils.getWebViewDialogList(webViewDialogDao);
        if (fragmentList == null) {
            return;
        }

        for (DialogFragment fragment : fragmentList
        ) {
            if (fragment == null) {
                continue;
            }
            // A dialog already on screen is not shown again. Each show commits its own transaction,
            // kept off the back stack: a dialog that fails its checks dismisses itself at once, and
            // popping its entry would take the dialogs shown after it along.
            if (fragment.isVisible()) {
                continue;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment.show(ft, "webview_dialog");
        }
    }

    private void checkAppAnnouncement() {
        Gson gson = new Gson();
        try {
            // Any exception from parsing or from the announcement utility is caught, and the
            // announcement is simply skipped.
            AppAnnouncementCollectionDao appAnnouncementCollectionDao = gson.fromJson(mFirebaseRemoteConfig.getString("app_announcement"), AppAnnouncementCollectionDao.class);
            if (appAnnouncementCollectionDao == null) {
                return;
            }
            AppAnnouncementUtils appAnnouncementUtils = AppAnnouncementUtils.Companion.getInstance();
            // The utility decides from the announcement version and the min/max version range
            // whether this build should see the dialog.
            boolean showDialog = appAnnouncementUtils.isShowDialogAnnouncement(appAnnouncementCollectionDao.getAnnouncementVersion(),
                    appAnnouncementCollectionDao.getMinimumVersion(),
                    appAnnouncementCollectionDao.getMaximumVersion());

            if (showDialog) {
                DialogFragment dialogFragment = AppAnnouncementUtils.Companion.getInstance().getDialogAnnouncement(appAnnouncementCollectionDao.getAnnouncementItemDao(), appAnnouncementCollectionDao.getAnnouncementVersion());
                if (dialogFragment != null) {
                    if (!dialogFragment.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // Unlike the update and web-view dialogs, this one goes on the back stack
                        // under "app_announcement".
                        ft.addToBackStack("app_announcement");
                        dialogFragment.show(ft, "app_announcement");
                    }
                }

            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Shows the maintenance dialog only when "app_on_maintenance" parses and its enable flag is
     * true; a missing (null) flag counts as off.
     */
    private void showDialogMaintenance() {
        AppMaintenanceDao appMaintenanceDao = new Gson().fromJson(mFirebaseRemoteConfig.getString("app_on_maintenance"), AppMaintenanceDao.class);
        if (appMaintenanceDao == null) {
            return;
        }

        if (appMaintenanceDao.getEnable() == null) {
            return;
        } else {
            if (!appMaintenanceDao.getEnable()) {
                return;
            }
        }

        AppMaintenanceDialogFragment appMaintenanceDialog = new AppMaintenanceDialogFragment.Builder()
                .setTitle(appMaintenanceDao.getTitle())
                .setDescription(appMaintenanceDao.getDescription())
                .setUrlIcon(appMaintenanceDao.getThumb())
                .setPositiveButton(appMaintenanceDao.getBtnText())
                .setCanceledOnTouchOutside(appMaintenanceDao.getCanDismiss())
                .build();
        // The Remote Config callback arrives later, possibly after finish() (for example after
        // logout), so no transaction is committed then.
        if (!this.isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack("app_on_maintenance");
            appMaintenanceDialog.show(ft, "app_on_maintenance");
        }

    }

    /**
     * Builds below the "app_update" minimum version get the update dialog that only opens the
     * store; builds below its normal version get the one that can be declined, until the writer
     * skips that version.
     */
    private void checkAppUpdate() {
        AppUpdateDao appUpdateDao = new Gson().fromJson(mFirebaseRemoteConfig.getString("app_update"), AppUpdateDao.class);
        if (appUpdateDao == null) {
            return;
        }
        // The app's build number (the manifest's versionCode), as in the announcement and
        // web-dialog checks
        int appVersion = 116;
        DialogFragment dialog;
        // With appVersion 116: a minimum of 120 gives the dialog that only opens the store. A
        // minimum of 100 with a normal version of 118 and no skip stored gives the dialog that can
        // be declined. If 118 is the stored skip, or the normal version is 116 or lower, no dialog
        // is shown.
        if (appVersion < appUpdateDao.getMinimumVersion()) {
            dialog = new AppUpdateDialogOkFragment.Builder().setCanceledOnTouchOutside(false).build();
        } else if (appVersion < appUpdateDao.getNormalVersion()
                && appUpdateDao.getNormalVersion() != getSharedPreferences("APP_UPDATE", MODE_PRIVATE).getInt("VERSION_SKIP", 0)) {
            AppUpdateDialogOkCancelFragment okCancelDialog = new AppUpdateDialogOkCancelFragment.Builder()
                    .setVersionNormal(appUpdateDao.getNormalVersion())
                    .setCanceledOnTouchOutside(true)
                    .build();
            // The activity is the dialog's action handler, so a positive tap calls
            // eventClickPositiveButton below.
            okCancelDialog.setAction(this);
            dialog = okCancelDialog;
        } else {
            return;
        }
        // Off the back stack, as the web-view dialogs: dismissing it pops no dialog shown after it.
        dialog.show(getSupportFragmentManager(), "app_update");
    }

    @Override
    public void eventClickPositiveButton() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    popupSnackbarForStatus(getString(R.string.text_update_status_downloading));
                    break;
                case RESULT_CANCELED:
                    popupSnackbarForStatus(getString(R.string.text_update_status_cancel));
                    break;
                case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                    popupSnackbarForStatus(getString(R.string.text_update_status_failed));
                    break;
            }
        } else {
            if (resultCode == RESULT_OK) {
                try {
                    // homeFragment is set only when onCreate added the fragment, so the refresh
                    // runs in a try and any exception is only logged through Timber.
                    homeFragment.getNovelListFragment().refresh();
                } catch (Exception e) {
                    Timber.d("Error : " + e.getMessage());
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (floatingActionMenu.isExpanded()) {
            floatingActionMenu.collapse();
            viewDimBackground.setVisibility(View.GONE);
        } else {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            // a second back press within two seconds exits
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(HomeActivity.this, R.string.onBackPressDialog, Toast.LENGTH_SHORT).show();
            // new Handler() binds to the looper of the calling main thread, so the reset runs on
            // the UI thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            popupSnackbarForStatus(getString(R.string.text_update_installed));
            appUpdateManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the install-state listener so the update manager holds no reference to a
        // destroyed activity.
        appUpdateManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on each resume, so an update that finished downloading while the screen was
        // in the background still offers the restart.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdate();
                            }
                        });
    }

    /**
     * Creates the update manager and asks Play for update info. A flexible update, when available,
     * starts the update flow; an INSTALLED status shows a confirmation snackbar.
     */
    private void checkApplicationUpdateEvent() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                    updateSetting(appUpdateInfo, AppUpdateType.FLEXIBLE);
                                }
                            }
                            if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                                popupSnackbarForStatus(getString(R.string.text_update_installed));
                            }
                        });
    }


    /**
     * Opens Play's update prompt; its result returns to onActivityResult under MY_REQUEST_CODE.
     * The install listener is registered only if launching the prompt does not throw.
     */
    private void updateSetting(AppUpdateInfo data, int appUpdateType) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    data,
                    appUpdateType,
                    this,
                    MY_REQUEST_CODE
            );
            appUpdateManager.registerListener(this);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            Timber.d("Error : " + e);
        }
    }
}
