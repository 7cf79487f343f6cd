/*
 * Drives j0_2 directly through Binder transact with hand-built parcels. It checks that code 8
 * posts its result to the main looper, that code 4 is accepted, that code 2 is refused, and that a
 * wrong interface token comes back as a SecurityException in the reply.
 */
package s3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import b4.l_2;

import e3.j0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInCallbacksTest {

    /**
     * Writes the interface token, then a presence int followed by an l_2 only when that int is 1,
     * the layout s3.c_2.a reads.
     */
    static Parcel request(String token, boolean withResult) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeInt(withResult ? 1 : 0);
        if (withResult) {
            new l_2().writeToParcel(data, 0);
        }
        return data;
    }

    @Test
    public void signInResultIsPostedToCallbacks() throws Exception {
        j0_2 callbacks = new j0_2();
        Parcel reply = Parcel.obtain();
        assertTrue(callbacks.transact(8, request(j0_2.DESCRIPTOR, true), reply, 0));
        // The result is still null until the looper runs, so the transaction only posts it.
        assertNull(callbacks.result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(callbacks.result);
        // readException returns without throwing, so the reply carries no error.
        reply.readException();

        // Codes 3 to 9 read their payload and reply; an absent parcelable reads as null.
        assertTrue(callbacks.transact(4, request(j0_2.DESCRIPTOR, false), Parcel.obtain(), 0));
        assertFalse(callbacks.transact(2, request(j0_2.DESCRIPTOR, false), Parcel.obtain(), 0));
        // The binder hands the wrong token's SecurityException back to the caller through the reply.
        Parcel refused = Parcel.obtain();
        callbacks.transact(8, request("other.Callbacks", true), refused, 0);
        assertThrows(SecurityException.class, refused::readException);
    }
}
