// Stand-in for Firebase Installations (com.google.firebase:firebase-installations). The served
// library needs a Firebase project (app id, API key) and registers each installation with Google's
// servers, which can't be reached here. This one gives each process one random installation id,
// made on this device, as the library's id task would.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {

    private static FirebaseInstallations instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
