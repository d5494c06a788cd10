// Stand-in for the Play in-app update (a store service, not rebuilt): no update is ever available.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
