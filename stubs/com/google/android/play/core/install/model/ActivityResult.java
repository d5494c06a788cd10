// Stand-in for the Play in-app update (a store service, not rebuilt): no update is ever available.
package com.google.android.play.core.install.model;

/** The result code of an update flow that failed (beside Activity.RESULT_OK and RESULT_CANCELED). */
public class ActivityResult {
    public static final int RESULT_IN_APP_UPDATE_FAILED = 1;
}
