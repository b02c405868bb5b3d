/*
 * Observes error events and turns each recognised error type into a blocking alert dialog on the
 * given activity. onChanged maps the event's type string to a message resource, then builds the
 * dialog with a single OK button handled by DismissClickListener; null events and unknown types
 * produce no dialog.
 */
package app.main;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import cy.com.netinfo.crdb_burundi.R;
import errors.ErrorEvent;

public final class ErrorMessageObserver implements Observer<ErrorEvent>
{
    public final BaseActivity activity;

    public ErrorMessageObserver(BaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(ErrorEvent error)
    {
        // A null event shows nothing.
        if (error != null)
        {
            int messageId;

            // A switch on a String compares with equals, so the type must match exactly; for
            // example "server-error" selects something_went_wrong, while "Server-Error" falls to
            // default and returns before any dialog is built.
            switch (error.type)
            {
                case "connection-error":
                {
                    messageId = R.string.no_internet_connection;
                    break;
                }
                case "connection-timeout":
                {
                    messageId = R.string.connection_timeout;
                    break;
                }
                case "handshake-exception":
                {
                    messageId = R.string.certificate_not_valid;
                    break;
                }
                case "server-error":
                {
                    messageId = R.string.something_went_wrong;
                    break;
                }
                default:
                {
                    return;
                }
            }

            // non-cancelable dialog with a single button that dismisses it
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(messageId);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.okay, new DismissClickListener());
            builder.create().show();
        }
    }
}
