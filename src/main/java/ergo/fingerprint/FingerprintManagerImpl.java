/*
 * Wraps two fingerprint back ends, androidx FingerprintManagerCompat and SpassFingerprint, behind
 * one start/cancel pair and turns each back end's callbacks into AuthenticationListener calls.
 * Each start picks one back end, and SpassFingerprint wins whenever it reports a registered
 * finger. The ready and restart flags are shared between the SpassFingerprint listener and cancel.
 * After certain statuses or a failed start, the code cancels and posts a new start 1000 ms later
 * on a main-looper handler. Callers should check isAvailable first, because start throws when
 * neither back end is usable.
 */
package ergo.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.Objects;

import timber.log.Timber;

public class FingerprintManagerImpl implements FingerprintManager {

    private Context ctx;
    private FingerprintManagerCompat nativeFingerprint;
    private SpassFingerprint samsungFingerprint;
    private AuthenticationListener authenticationListener;
    private CancellationSignal cancellationSignal;
    private Handler handler;
    /**
     * Records which back end the last start chose so that cancel stops that one; both are false
     * before any start.
     */
    private boolean useNative;
    private boolean useSamsung;
    /**
     * Set in onFinished to ask onCompleted for a cancel-and-restart; cleared by cancel.
     */
    private boolean restart;
    /**
     * True from SpassFingerprint's onReady until cancel or status 12; failure statuses are ignored
     * while it is false.
     */
    private boolean ready;

    public FingerprintManagerImpl(Context context, AuthenticationListener authenticationListener) {
        this.ctx = Objects.requireNonNull(context);
        this.nativeFingerprint = FingerprintManagerCompat.from(context);
        this.samsungFingerprint = new SpassFingerprint(context);
        this.authenticationListener = Objects.requireNonNull(authenticationListener);
        // Native callbacks are delivered on this handler and delayed restarts are posted to it, so
        // clearing its queue also drops pending restarts.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void start() {
        if (!isAvailable()) {
            throw new IllegalStateException();
        }
        // Drops a pending delayed restart so it cannot start a second session on top of this one.
        handler.removeCallbacksAndMessages(null);
        // When both back ends are usable, useSamsung is true and useNative is false, so only
        // SpassFingerprint runs.
        useNative = hasNativeFingerprint() && !hasSamsungFingerprint();
        useSamsung = hasSamsungFingerprint();
        if (useNative) {
            cancellationSignal = new CancellationSignal();
            // A null crypto object and flags 0 are passed; cancellationSignal is kept so that
            // cancel can stop this session.
            this.nativeFingerprint.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    authenticationListener.onAuthenticationError(errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    authenticationListener.onAuthenticationHelp(helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    authenticationListener.onAuthenticationSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    authenticationListener.onAuthenticationFailed();
                }
            }, handler);
        } else if (useSamsung) {
            try {
                samsungFingerprint.startIdentify(new SpassFingerprint.IdentifyListener() {
                    @Override
                    public void onFinished(int status) {
                        // Samsung Pass status codes
                        switch (status) {
                            case 0:
                            case 100:
                                authenticationListener.onAuthenticationSucceeded();
                                break;
                            // These statuses become a failure only after onReady, so any that
                            // arrive earlier are ignored.
                            case 51:
                            case 8:
                                if (ready) {
                                    authenticationListener.onAuthenticationFailed();
                                }
                                break;
                            // Clears ready and schedules a restart, and passes the SDK's guide
                            // text to the listener as help.
                            case 12:
                                restart = true;
                                ready = false;
                                authenticationListener.onAuthenticationHelp(samsungFingerprint.getGuideForPoorQuality());
                                break;
                            // Any other status leads to a restart only if the sensor had become
                            // ready; before that it is ignored.
                            default:
                                if (ready) {
                                    restart = true;
                                }
                        }
                    }

                    @Override
                    public void onReady() {
                        Timber.v("onReady");
                        ready = true;
                    }

                    @Override
                    public void onStarted() {
                        Timber.v("onStarted");
                    }

                    @Override
                    public void onCompleted() {
                        Timber.v("onCompleted");
                        // onCompleted does the restart that onFinished asked for: cancel resets
                        // the flags and stops identify, then restart posts a new start.
                        if (restart) {
                            restart = false;
                            cancel();
                            restart();
                        }
                    }
                });
            } catch (Exception ex) {
                // If startIdentify throws, the same cancel-and-retry path runs, which repeats
                // every second while the exception persists.
                cancel();
                restart();
            }
        }
    }

    private void restart() {
        handler.postDelayed(() -> {
            // Rechecks availability after the delay; if enrollment was removed meanwhile, the
            // retry cycle stops here.
            if (isAvailable()) {
                start();
            }
        }, 1000);
    }

    @Override
    public void cancel() {
        restart = false;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        // When neither back end is available now, nothing is stopped, even if a session was
        // started earlier.
        if (isAvailable()) {
            if (useNative) {
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                    cancellationSignal = null;
                }
            } else if (useSamsung) {
                try {
                    samsungFingerprint.cancelIdentify();
                } catch (Exception exc) {
                }
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return hasSamsungFingerprint() || hasNativeFingerprint();
    }

    private boolean hasSamsungFingerprint() {
        try {
            // Any exception from the SDK counts as no registered finger.
            return samsungFingerprint.hasRegisteredFinger();
        } catch (Exception exc) {
            return false;
        }
    }

    private boolean hasNativeFingerprint() {
        boolean result = false;
        // Native use needs API 23 or later, a secure keyguard, detected hardware, enrolled
        // fingerprints and the USE_FINGERPRINT permission, all at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = ctx.getSystemService(KeyguardManager.class);
            FingerprintManagerCompat managerCompat;
            if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                managerCompat = FingerprintManagerCompat.from(ctx);
                if (managerCompat.isHardwareDetected() && managerCompat.hasEnrolledFingerprints()
                        && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            }
        }
        return result;
    }

}
