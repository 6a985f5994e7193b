package com.google.android.gms.dynamic;

import android.os.IBinder;

/* Stand-in for Play services' binder-wrapped object: the wrapper keeps the binder it was read from. */
public interface IObjectWrapper {
    IBinder asBinder();

    abstract class Stub implements IObjectWrapper {
        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new Stub() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
