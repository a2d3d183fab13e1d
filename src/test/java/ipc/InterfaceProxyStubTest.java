/*
 * Runs a binder proxy and stub pair in-process under Robolectric. CounterProxy writes a request
 * parcel, transacts through the stub's binder and reads the reply. CounterStub reads the amount,
 * updates its total and writes either a result or an exception. The tests cover the round trip,
 * rejection of a mismatched interface token before the stub's code runs, and an exception written
 * by the stub being rethrown on the proxy side.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterfaceProxyStubTest {
    /**
     * Proxy and stub must use the same descriptor; a proxy built with another one is refused with
     * a SecurityException.
     */
    static final String DESCRIPTOR = "test.ipc.ICounter";
    static final int CODE_ADD = 1;

    /** Adds to a running total; a negative amount is refused with an exception written into the reply. */
    static class CounterStub extends InterfaceStub {
        int total;

        CounterStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
            // Unknown transaction codes report false, meaning not handled.
            if (code != CODE_ADD) {
                return false;
            }
            int amount = data.readInt();
            if (amount < 0) {
                // The refusal travels in the reply, and true is returned because the call was
                // handled; the proxy side turns it back into IllegalArgumentException.
                reply.writeException(new IllegalArgumentException("negative"));
                return true;
            }
            total += amount;
            // The no-exception header must come before the result, since the reply's exception
            // header is consumed before add reads the int.
            reply.writeNoException();
            reply.writeInt(total);
            return true;
        }
    }

    static class CounterProxy extends InterfaceProxy {
        CounterProxy(IBinder remote, String descriptor) {
            super(remote, descriptor);
        }

        int add(int amount) throws RemoteException {
            // Request parcel carrying the interface token that the stub checks; the amount is
            // written after it.
            Parcel request = newRequestParcel();
            request.writeInt(amount);
            Parcel reply = transactAndReadReply(CODE_ADD, request);
            try {
                return reply.readInt();
            } finally {
                // The caller owns the reply and recycles it once the int is read, even if reading
                // throws.
                reply.recycle();
            }
        }
    }

    @Test
    public void proxyAndStubTalkThroughBinder() throws Exception {
        CounterStub stub = new CounterStub();
        CounterProxy proxy = new CounterProxy(stub.asBinder(), DESCRIPTOR);
        assertEquals(3, proxy.add(3));
        // The stub keeps state across transactions, so 3 then 4 gives a running total of 7.
        assertEquals(7, proxy.add(4));
        // A local binder answers queryLocalInterface with the stub itself for its own descriptor.
        assertSame(stub, stub.asBinder().queryLocalInterface(DESCRIPTOR));
    }

    @Test(expected = SecurityException.class)
    public void wrongTokenIsRejected() throws Exception {
        CounterStub stub = new CounterStub();
        try {
            new CounterProxy(stub.asBinder(), "test.ipc.IOther").add(1);
        } finally {
            // Runs even though add throws, proving the token check rejected the call before the
            // amount reached the total.
            assertEquals(0, stub.total);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void remoteExceptionIsRethrown() throws Exception {
        new CounterProxy(new CounterStub().asBinder(), DESCRIPTOR).add(-1);
    }
}
