/*
 * Final activation page: it takes the one-time password and sends a device activation request
 * built from the session's credentials, the device model, the OS label, the Android ID and, when
 * one is present, the PIN. For SMS the page shows a countdown to OTP expiry. The countdown starts
 * once the page is both visible and resumed, through setUserVisibleHint or onResume, and onStop
 * pauses it. ActivationCallback handles the reply.
 */
package activation;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.main.MaskingTransformation;
import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.WebService;
import cy.com.netinfo.crdb_burundi.services.request.ActivationRequest;
import cy.com.netinfo.crdb_burundi.services.response.ActivationResponse;
import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;

import retrofit2.Call;

public class ActivationStep3Fragment extends BaseActivationFragment {

    public View rootView;
    public EditText otpInput;
    public CountDownTimer countDownTimer;
    public Call<ActivationResponse> activationCall;
    public String expirationLabel;
    /**
     * Milliseconds left on the OTP: 0 means not started and -1 means expired. Each tick overwrites
     * it, and it survives recreation through onSaveInstanceState and onCreateView.
     */
    public long remainingMillis;
    /**
     * Wall-clock time of the last onStop, or 0; startCountdown subtracts the time since then and
     * resets it.
     */
    public long pauseTimestamp;
    /**
     * Last visibility passed to setUserVisibleHint, read by onResume.
     */
    public boolean pendingTimerStart = false;
    public TextView expirationView;

    public ActivationStep3Fragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activation_step_3, container, false);
        otpInput = rootView.findViewById(R.id.otpPassword);
        expirationView = rootView.findViewById(R.id.expirationTime);
        otpInput.setTransformationMethod(new MaskingTransformation());
        TextView hint = rootView.findViewById(R.id.otpHint);
        switch (getSession().otpType) {
            case "SMS":
                hint.setText(R.string.insert_tan);
                break;
            case "HARD":
                hint.setText(R.string.insert_hard_token);
                break;
            case "MOTP":
                hint.setText(R.string.insert_one_time_pass);
                break;
            // Unknown OTP types get the same hint as SMS.
            default:
                hint.setText(R.string.insert_tan);
        }

        //Manage expiration time visibility for HARD / MOTP
        int vis = getSession().otpType.equals("SMS") ? View.VISIBLE : View.INVISIBLE;
        expirationView.setVisibility(vis);

        expirationLabel = getString(R.string.expiration_time_message);

        // Restores the countdown minus the time since the saved timestamp. For example, 90000 ms
        // saved 20 s ago gives 70000 ms. A countdown that never started (0) or had expired (-1),
        // or one saved before any stop (no timestamp), is kept as saved.
        if (savedInstanceState != null && getSession().otpType.equals("SMS")) {
            remainingMillis = savedInstanceState.getLong("remaining-time");
            long elapsedTime = System.currentTimeMillis() - savedInstanceState.getLong("timestamp");
            if (remainingMillis > 0L && savedInstanceState.getLong("timestamp") > 0L)
                remainingMillis -= elapsedTime;
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts the countdown here if setUserVisibleHint last marked the page visible.
        if (pendingTimerStart) {
            startCountdown();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        pendingTimerStart = isVisibleToUser;
        // Start right away only once the fragment has reached the resumed state
        if (isVisibleToUser && isResumed() && getSession().otpType.equals("SMS")) {
            startCountdown();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onPrimaryAction() {
        WebService service = RestClient.getInstance().getService();

        ActivationRequest request = new ActivationRequest();
        // Sends the typed user ID and password saved by AuthenticationCallback, not the server
        // user ID.
        request.setUserId(getSession().userId);
        request.setLanguage(getSession().language);

        String password = getSession().password;
        request.setPassword(CredentialEncoder.encode(password));

        String model;
        String manufacturer = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        // Avoids repeating the brand, comparing without regard to case: manufacturer "samsung"
        // with model "SM-G960F" gives "Samsung SM-G960F", while manufacturer "Google" with model
        // "google Pixel" gives "Google Pixel".
        if (modelName.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            model = capitalizeFirst(modelName);
        } else {
            model = capitalizeFirst(manufacturer) + " " + modelName;
        }

        request.setModel(model);
        request.setOperatingSystem(SystemInfo.osVersionLabel);
        // getActivity() must be non-null here, so the action has to run while the fragment is
        // attached.
        request.setDeviceId(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        request.setOtp(otpInput.getText().toString());
        request.setSessionId(getSession().sessionId);

        String pin = getSession().pin;
        // With no PIN in the session both fields stay unset; otherwise pin and confirmPin carry
        // the same encoded value.
        if (pin != null && !pin.isEmpty()) {
            request.setPin(CredentialEncoder.encode(pin));
            request.setConfirmPin(CredentialEncoder.encode(pin));
        }

        activationCall = service.requestActivationDevice(request);
        activationCall.enqueue(new ActivationCallback(this));

    }

    public final void startCountdown() {
        // A timer still running (the page was shown again while resumed) is replaced, not doubled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only a fresh countdown loads the session's expiry, so expirationTime 120 gives 120000
        // ms. An expired countdown (-1) is not reloaded.
        if (remainingMillis == 0L) {
            remainingMillis = getSession().expirationTime * 1000L;
        }
        // For example, 60000 ms left and a stop 15 s ago start the timer at 45000 ms.
        if (remainingMillis > 0L && pauseTimestamp > 0L) {
            // Calculate elapsed time since last pause
            long elapsedTime = System.currentTimeMillis() - pauseTimestamp;
            //Reduce original remaining time with elapsed time to calculate current remaining time
            remainingMillis -= elapsedTime;
            //Reset timestamp
            pauseTimestamp = 0L;
        }

        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Seconds are truncated, so 45999 ms shows as 45.
                String text = String.format("%s %s", expirationLabel, millisUntilFinished / 1000);
                expirationView.setText(text);
            }

            @Override
            public void onFinish() {
                expirationView.setText(R.string.expired);
                // -1 marks expiry, so a later startCountdown does not reload the full time.
                remainingMillis = -1L;
            }
        }.start();
    }

    public static String capitalizeFirst(String input) {
        // Empty input returns an empty string; otherwise only the first character can change, so
        // "samsung" becomes "Samsung".
        if (input.length() == 0) {
            return "";
        } else {
            char firstChar = input.charAt(0);
            if (Character.isUpperCase(firstChar)) {
                return input;
            } else {
                return Character.toUpperCase(firstChar) + input.substring(1);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // This pair is read back in onCreateView to rebuild the countdown.
        outState.putLong("remaining-time", remainingMillis);
        outState.putLong("timestamp", pauseTimestamp);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // startCountdown reads this stamp, and onSaveInstanceState saves it, so time spent stopped
        // is subtracted later. The timer is cancelled below, and remainingMillis keeps the value
        // of the last tick.
        pauseTimestamp = System.currentTimeMillis();
        if (activationCall != null) {
            activationCall.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
