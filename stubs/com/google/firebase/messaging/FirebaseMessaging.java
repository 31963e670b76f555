package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging: keeps the subscribed topics (topics() reads them) and
 * completes its tasks successfully. a() / b() are the shrunk names of getInstance() /
 * subscribeToTopic().
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<String>());

    public final FirebaseInstanceId d = new FirebaseInstanceId();

    public static FirebaseMessaging a() {
        return INSTANCE;
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static Set<String> topics() {
        synchronized (TOPICS) {
            return new LinkedHashSet<>(TOPICS);
        }
    }

    public Task<Void> b(String topic) {
        // Accepts any name, even null, while Firebase rejects topic names outside its allowed
        // pattern.
        TOPICS.add(topic);
        return done();
    }

    public Task<Void> subscribeToTopic(String topic) {
        return b(topic);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        TOPICS.remove(topic);
        return done();
    }

    private static Task<Void> done() {
        return Tasks.forResult(null);
    }
}
