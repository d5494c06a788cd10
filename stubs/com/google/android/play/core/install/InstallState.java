// Stand-in for the Play in-app update (a store service, not rebuilt): no update is ever available.
package com.google.android.play.core.install;

public abstract class InstallState {

    public abstract int installStatus();
}
