// Stand-in for com.google.firebase.installations.FirebaseInstallationsApi (firebase-installations):
// the installation id of this app instance.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task<String> getId();
}
