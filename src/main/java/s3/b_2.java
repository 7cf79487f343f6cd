/*
 * Binder stub that handles incoming IPC transactions. onTransact checks the caller's interface
 * descriptor and reads the parcelled arguments for codes 3, 4, 6, 7, 8 and 9, then writes an empty
 * no-exception reply; other codes return false. For code 8 it posts an h0_2, built from the object
 * cast to j0_2 and the response, to that object's h field. The object must also be a b4.e_2.
 */
package s3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import b4.h;
import b4.l_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import e3.h0_2;
import e3.j0_2;

public class b_2 extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the last user transaction code go to the Binder base class
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // System codes such as INTERFACE_TRANSACTION go to Binder. If it declines, no case
            // below matches those codes, so the method returns false.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the descriptor the caller wrote does
            // not match this one.
            data.enforceInterface(getInterfaceDescriptor());
        }

        // The cast runs for every user code, so an instance that is not a b4.e_2 throws
        // ClassCastException even for an unknown code.
        b4.e_2 service = (b4.e_2) this;

        switch (code) {
            case 3: {
                c3.b_2 result = c_2.a(data, c3.b_2.CREATOR);
                b4.b_2 extra = c_2.a(data, b4.b_2.CREATOR);
                break;
            }
            case 4:
            case 6: {
                Status stat = c_2.a(data, Status.CREATOR);
                break;
            }
            case 7: {
                Status stat = c_2.a(data, Status.CREATOR);
                GoogleSignInAccount acc = c_2.a(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                l_2 response = c_2.a(data, l_2.CREATOR);
                j0_2 callbacks = (j0_2) service;
                callbacks.h.post(new h0_2(callbacks, response));
                break;
            }
            case 9: {
                h payload = c_2.a(data, h.CREATOR);
                break;
            }
            default:
                return false;
        }
        // Callers that read the reply expect this no-exception header first.
        reply.writeNoException();
        return true;
    }

    public b_2(String interfaceDescriptor) {

        super();
        // With the descriptor attached, queryLocalInterface for that descriptor returns this
        // object to callers in the same process, so their calls skip parceling.
        attachInterface(this, interfaceDescriptor);
    }

}
