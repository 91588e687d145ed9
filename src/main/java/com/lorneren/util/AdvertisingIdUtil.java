/*
 * Reads the device's advertising id and limit-ad-tracking flag by binding to the
 * com.google.android.gms identifier service and calling it over raw Binder transactions.
 * fetchAdInfo binds with a BinderConnection, waits for the binder it receives, wraps it in an
 * AdvertisingIdProxy, makes two calls and unbinds. The result comes back as an immutable AdInfo.
 * getAdvertisingId wraps this and turns every failure into null.
 */
package com.lorneren.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * google advertising id util
 */
public class AdvertisingIdUtil {

    /**
     * Returns null when anything in fetchAdInfo throws, including a call from the main thread, so
     * callers must still run it on a worker thread to get a value.
     */
    public static String getAdvertisingId(Context context) {
        String adId = null;
        try {
            AdInfo info = fetchAdInfo(context);
            if (info != null) {
                adId = info.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adId;
    }

    /**
     * Must run off the main thread. It throws if the package com.android.vending is missing, if
     * binding fails, or if either remote call fails.
     */
    public static AdInfo fetchAdInfo(Context ctx) throws Exception {
        // getBinder below blocks until onServiceConnected runs, and that callback is delivered on
        // the main thread, so waiting there would never finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        PackageManager pm = ctx.getPackageManager();
        try {
            // Throws PackageManager.NameNotFoundException when the package is not installed, and
            // the catch passes it on unchanged.
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }
        AdInfo adInfo;
        final BinderConnection connection = new BinderConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false nothing is bound, so the method throws before the try
        // whose finally unbinds.
        if (!ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE))
        {
            throw new IOException("Google Play connection failed");
        }
        try
        {
                // Blocks until the connection's queue holds the binder passed to
                // onServiceConnected.
                final AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.getBinder());
                // Makes two transactions on the same binder, getId first and then the tracking
                // flag. The argument true goes out as the int 1.
                adInfo = new AdInfo(proxy.getId(), proxy.isLimitAdTrackingEnabled(true));
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // Runs after both calls whether they return or throw, so the service is unbound on
            // every path that got past bindService.
            ctx.unbindService(connection);
        }
        return adInfo;
    }

    /**
     * Hands the binder from the connection callback to the waiting caller through a one-slot
     * queue. An instance serves a single getBinder call.
     */
    private final static class BinderConnection implements ServiceConnection
    {
        private final LinkedBlockingQueue<IBinder> binderQueue;

        boolean binderTaken;

        private BinderConnection()
        {
            binderTaken = false;
            // Capacity 1: a second onServiceConnected would block in put until the first binder is
            // taken.
            binderQueue = new LinkedBlockingQueue<IBinder>(1);
        }

        /**
         * A second call throws IllegalStateException. The first call waits in take until a binder
         * arrives, and passes on an InterruptedException.
         */
        public IBinder getBinder() throws InterruptedException {
            if (binderTaken) {
                throw new IllegalStateException();
            }
            binderTaken = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            try
            {
                // If put is interrupted the exception is dropped and the queue stays empty.
                binderQueue.put(service);
            }
            catch (InterruptedException e)
            {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }

    /**
     * Each call writes the interface token, sends a numbered transaction, lets readException
     * rethrow any remote error, and then reads the typed reply.
     */
    private final static class AdvertisingIdProxy implements IInterface {

        private IBinder binder;

        public AdvertisingIdProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder()
        {
            return binder;
        }

        /**
         * Sends transaction 1 and reads the reply as a string, which may be null.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows an exception written by the remote side before the result is read. The
                // finally still recycles both parcels.
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(paramBoolean ? 1 : 0);
                // Sends transaction 2. The reply int counts as true for any nonzero value.
                binder.transact(2, data, reply, 0);
                reply.readException();
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limitAdTracking;
        }
    }

    /**
     * Immutable pair built only inside fetchAdInfo. The id is whatever string the service replied
     * with.
     */
    public final static class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean isLimitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTracking = isLimitAdTrackingEnabled;
        }

        public String getId() {
            return this.id;
        }

        public boolean isLimitAdTracking() {
            return this.limitAdTracking;
        }
    }
}
