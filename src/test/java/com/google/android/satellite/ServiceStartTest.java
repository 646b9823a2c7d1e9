/*
 * Starts the service through Host and checks that the phone and the non-feature device each create
 * a vendor provider, and that the phone's config listener is set and onBind hands out the binder
 * only for the expected action.
 */
package com.google.android.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the framework binds the service, which picks its controller and connects its services. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {

    @Test
    public void phoneBindsItsVendorServiceAndConfigService() {
        Host host = Host.phone().start();

        assertTrue(host.vendor.providerCreated);
        assertNotNull(host.config.listener);
        // onBind returns the service's binder only for Host.ACTION and null for any other action.
        assertEquals(host.service.getBinder(), host.service.onBind(new Intent(Host.ACTION)));
        assertNull(host.service.onBind(new Intent("android.intent.action.MAIN")));
    }

    @Test
    public void nonGoogleDeviceWithoutFeatureBindsTheWatchVendor() {
        // No feature entry is passed, yet the watch vendor is still bound and its provider
        // created.
        Host host = new Host("Other", Host.VENDOR_WATCH).start();

        assertTrue(host.vendor.providerCreated);
    }
}
