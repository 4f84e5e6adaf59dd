/*
 * Holds two non-null string constants, a version and a package name, for billing code to read.
 */
package app.billing;

import androidx.annotation.NonNull;

/**
 * Информация о версии биллинг-сервиса
 */
public final class BillingInfo {

    @NonNull
    public static final String VERSION = "5.0.0";

    @NonNull
    public static final String PACKAGE_NAME = "com.android.billingclient";

}
