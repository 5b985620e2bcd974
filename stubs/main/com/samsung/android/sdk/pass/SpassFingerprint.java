// STUB: stands in for the Samsung Pass SDK (not served by any registry). It plays a device without a
// Samsung fingerprint sensor: no finger is ever registered and identification cannot start, so the
// app falls back to Android's own fingerprint API. Only the members DeviceUtil and
// FingerprintManagerImpl call are here.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {

    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new UnsupportedOperationException("no Samsung fingerprint sensor on this device");
    }

    public void cancelIdentify() {
    }

    public String getGuideForPoorQuality() {
        return null;
    }
}
