/*
 * Receives location updates for DeviceInfo. It copies each fix into the owner's fields and saved
 * preferences, then stops listening.
 */
package com.talrelor.ad.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationCallback implements LocationListener {
	final DeviceInfo owner;

	LocationCallback(DeviceInfo deviceInfo) {
		this.owner = deviceInfo;
	}

	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
		// Any status or provider change unregisters the listener; the next stale-time check in
		// getInstance will register it again.
		if (this.owner.locationManager != null)
			this.owner.locationManager.removeUpdates(this.owner.locationListener);
	}

	public final void onProviderEnabled(String provider) {
		if (this.owner.locationManager != null)
			this.owner.locationManager.removeUpdates(this.owner.locationListener);
	}

	public final void onProviderDisabled(String provider) {
		if (this.owner.locationManager != null)
			this.owner.locationManager.removeUpdates(this.owner.locationListener);
	}

	public final void onLocationChanged(Location location) {
		try {
			this.owner.latitude = String.valueOf(location.getLatitude());
			this.owner.longitude = String
					.valueOf(location.getLongitude());

			// Saving the fix and LAST_TIME lets getInstance skip new requests for the next 30
			// minutes and reload these coordinates.
			PrefsStore.putString(DeviceInfo.appContext, "LAST_LATITUDE",
					this.owner.latitude);
			PrefsStore.putString(DeviceInfo.appContext, "LAST_LONGITUDE",
					this.owner.longitude);
			PrefsStore.putLong(DeviceInfo.appContext, "LAST_TIME",
					System.currentTimeMillis());

			if (this.owner.locationManager == null)
				return;
			// Unregistering after the first fix makes each request give at most one update.
			this.owner.locationManager.removeUpdates(this.owner.locationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
