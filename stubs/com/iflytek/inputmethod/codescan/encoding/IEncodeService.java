// Stand-in for the binder interface of the code-scan plugin's encoding service (an outside plugin
// package, com.iflytek.inputmethod.codescan), written from this program's calls: the share code
// binds the service and keeps it through Stub.asInterface. No encoding call is made here.
package com.iflytek.inputmethod.codescan.encoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IEncodeService extends IInterface {

    abstract class Stub extends Binder implements IEncodeService {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.codescan.encoding.IEncodeService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service, or a proxy to the service in the plugin's process. */
        public static IEncodeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEncodeService) {
                return (IEncodeService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements IEncodeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
