package com.google.android.gms.auth.api.signin;

import b4.EmptyParcelable;

/**
 * Stand-in for Google Sign-In's account, read by s3.b_2.
 */
public class GoogleSignInAccount extends EmptyParcelable {
    public static final Creator<GoogleSignInAccount> CREATOR = new EmptyCreator<>(GoogleSignInAccount::new, GoogleSignInAccount[]::new);
}
