/*
 * The dialog is the platform's AlertDialog, unlike AppCompat, whose AlertDialog is an
 * AppCompatDialog with AppCompat-themed views.
 */
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AppCompat's alert dialog: its builder keeps the dialog's parameters and builds a
 * framework AlertDialog from them.
 */
public class b_2 extends AlertDialog {

    b_2(Context context) {
        super(context);
    }

    public static class Params {
        public final Context context;
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public boolean k = true;

        Params(Context context) {
            this.context = context;
        }
    }

    public static class a_2 {
        public final Params a;

        public a_2(Context context) {
            a = new Params(context);
        }

        public b_2 a() {
            b_2 dialog = new b_2(a.context);
            dialog.setTitle(a.d);
            dialog.setMessage(a.f);
            if (a.g != null) {
                dialog.setButton(BUTTON_POSITIVE, a.g, a.h);
            }
            if (a.i != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.i, a.j);
            }
            dialog.setCancelable(a.k);
            return dialog;
        }
    }
}
