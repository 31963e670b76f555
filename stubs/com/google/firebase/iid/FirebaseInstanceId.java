package com.google.firebase.iid;

import java.util.UUID;

import c.h.b.b.n.f0;
import c.h.b.b.n.i;

/**
 * Stand-in for Firebase Instance ID: one random token per process; f() (getInstanceId) is a task
 * completed with it.
 */
public class FirebaseInstanceId {

    private final String token = UUID.randomUUID().toString();

    public i<String> f() {
        f0<String> task = new f0<>();
        task.setResult(token);
        return task;
    }
}
