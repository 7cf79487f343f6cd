package com.google.android.gms.common.api;

import b4.EmptyParcelable;

/**
 * Stand-in for Play Services' status, read by s3.b_2.
 */
public class Status extends EmptyParcelable {
    public static final Creator<Status> CREATOR = new EmptyCreator<>(Status::new, Status[]::new);
}
