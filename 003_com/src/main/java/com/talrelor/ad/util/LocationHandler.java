/*
 * Runs location registration on the main looper for DeviceInfo, choosing the provider from the
 * message code.
 */
package com.talrelor.ad.util;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LocationHandler extends Handler {
	final DeviceInfo owner;

	LocationHandler(DeviceInfo deviceInfo, Looper mainLooper) {
		super(mainLooper);

		this.owner = deviceInfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				// At most one update every 300,000 ms (5 minutes) or after 500 m of movement;
				// LocationCallback unregisters after the first fix anyway.
				this.owner.locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 300000L, 500.0F,
						this.owner.locationListener);
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				this.owner.locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 300000L, 500.0F,
						this.owner.locationListener);
			} catch (Exception e) {
			}
			break;
		}
	}
}
