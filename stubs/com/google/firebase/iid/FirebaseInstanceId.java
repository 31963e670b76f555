package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID: one random token per process; f() (getInstanceId) is a task
 * completed with it.
 */
public class FirebaseInstanceId {

    /**
     * A new token for each process, while Firebase keeps the instance ID across restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public Task<String> f() {
        return Tasks.forResult(token);
    }
}
