package com.obbetor.iap.billing.helper.billingPrefernces;

import dao.BillingDao;

import app.network.exchange.LockHolder;

import u1.x_2;

/**
 * Abstract class for database.
 */
public abstract class PurchaseDatabase extends x_2 {

    /**
     * volatile makes an instance written on one thread visible to readers on other threads.
     */
    public static volatile PurchaseDatabase instance;
    public static final LockHolder migrationHelper = new LockHolder(29, 0);

    /**
     *
     * @return instance of [BillingDao].
     */
    public abstract BillingDao billingDao();
}
