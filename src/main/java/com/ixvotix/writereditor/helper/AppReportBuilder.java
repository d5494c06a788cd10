package com.ixvotix.writereditor.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.writereditor.R;

/**
 * The bug report: an e-mail to the support address carrying the app, device and account details,
 * so that the team can find the problem the writer tells of.
 */
public class AppReportBuilder {

    static final String SUPPORT_EMAIL = "writer-support@novel-portal.example";

    /**
     * An e-mail intent with the details; detail (e.g. the IP address and its location, or an
     * error code) is added when not empty.
     */
    public Intent getReportIntent(Context context, String detail) {
        String appName = context.getString(R.string.app_name);
        StringBuilder body = new StringBuilder("\n\n\n-----\n")
                .append("App: ").append(appName).append(' ').append(appVersion(context)).append('\n')
                .append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
                .append("Android: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        // The login screen reports with nobody signed in
        if (DDUser.getInstance().isLogin()) {
            body.append("User: ").append(DDUser.getInstance().getUsername()).append(" (").append(DDUser.getInstance().getUserId()).append(")\n");
        }
        if (detail != null && !detail.isEmpty()) {
            body.append(detail).append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, "แจ้งปัญหาการใช้งาน App " + appName);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        return intent;
    }

    /**
     * Tells the writer that something failed, with the error code, and offers to report it.
     */
    public void createErrorDialog(final Context context, final String errorCode) {
        new AlertDialog.Builder(context)
                .setTitle("เกิดข้อผิดพลาด")
                .setMessage("ไม่สามารถดำเนินการได้ (" + errorCode + ") กรุณาแจ้งปัญหาให้ทีมงานทราบ")
                .setPositiveButton("แจ้งปัญหา", (dialog, which) -> {
                    try {
                        context.startActivity(Intent.createChooser(getReportIntent(context, "Error: " + errorCode), "ส่ง E-mail แจ้งปัญหา"));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton("ปิด", null)
                .show();
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
