package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import d4.i_2;
import d4.j_2;

/**
 * Stand-in for Firebase Cloud Messaging. There is no push server: the installation gets one random
 * token, and subscribed topics are kept in a local store. Work runs on the calling thread.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    // The instance-id service: none here, so the token comes through q2.i_2
    public r5.a_2 b = null;

    public final Executor h = Runnable::run;

    // The topic store: the topics subscribed
    public final i_2<Set<String>> j;

    public boolean autoInitEnabled = false;

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
        j_2<Set<String>> store = new j_2<>();
        store.setResult(new HashSet<>());
        j = store.a;
    }

    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public String token() {
        return token;
    }

    public void g(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
