package com.obbetor.iap.billing.helper.billingPrefernces;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.BillingDao;

/**
 * Abstract class for database.
 */
public abstract class PurchaseDatabase extends RoomDatabase {

    /**
     * volatile makes an instance written on one thread visible to readers on other threads.
     */
    public static volatile PurchaseDatabase instance;
    /** The lock getInstance builds the one instance under. */
    public static final Object migrationHelper = new Object();

    /**
     *
     * @return instance of [BillingDao].
     */
    public abstract BillingDao billingDao();

    /** One database per process, opened on the application context. */
    public static PurchaseDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (migrationHelper) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), PurchaseDatabase.class,
                            "purchase_database").build();
                }
            }
        }
        return instance;
    }

    /** What Room's generated open delegate does on open; the delegate lives in another package. */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) callback.onOpen(db);
        }
    }

    public void onDatabaseCreated(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) callback.onCreate(db);
        }
    }
}
