package cy.com.netinfo.crdb_burundi.utils.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.main.BottomButtonsListener;

import cy.com.netinfo.crdb_burundi.R;

/**
 * The wizard's bottom bar: the primary button (Next, Activate, Done by page) and Cancel, both
 * reported to the listener, and on the success page a box to also enable fingerprint login.
 */
public class ActivationBottomButtons extends LinearLayout {

    public BottomButtonsListener listener;
    /**
     * Mirrors the fingerprint box.
     */
    public boolean fingerprintChecked;
    public final CheckBox fingerprintCheckBox;
    public final Button primaryButton;
    public final Button secondaryButton;

    public ActivationBottomButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_activation_bottom_buttons, this);
        fingerprintCheckBox = findViewById(R.id.fingerprintCheckBox);
        primaryButton = findViewById(R.id.primaryButton);
        secondaryButton = findViewById(R.id.secondaryButton);
        fingerprintCheckBox.setOnCheckedChangeListener((box, checked) -> fingerprintChecked = checked);
        primaryButton.setOnClickListener(v -> listener.onPrimaryAction());
        secondaryButton.setOnClickListener(v -> listener.onSecondaryAction());
        // The pager reports no page change for its first page.
        setCurrentPosition(0);
    }

    public void setListener(BottomButtonsListener listener) {
        this.listener = listener;
    }

    public void setSupportsFingerprint(boolean supportsFingerprint) {
        fingerprintCheckBox.setVisibility(supportsFingerprint ? VISIBLE : GONE);
    }

    public void setCurrentPosition(int position) {
        primaryButton.setText(position == 2 ? R.string.activation_activate
                : position == 3 ? R.string.activation_done : R.string.activation_next);
    }
}
