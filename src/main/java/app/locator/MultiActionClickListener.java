/*
 * One click listener shared by three kinds of target, chosen by actionType. Type 0 opens YouTube
 * through a SocialFragment. Type 1 opens Google Maps directions to a BankInfoActivity's branch.
 * Any other type forwards a gallery choice to an ImageSourceView's listener.
 */
package app.locator;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import sheets.ImageSourceView;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.locator.BankInfoActivity;

/*
 * Used by {@link SocialFragment}, {@link BankInfoActivity} and {@link ImageSourceView}
 */
public final class MultiActionClickListener implements View.OnClickListener {
  public final int actionType;
  public final Object target;

  public MultiActionClickListener(int actionType, Object target) {
    this.actionType = actionType;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // The type of target must match actionType: 0 needs a SocialFragment, 1 a BankInfoActivity,
    // and anything else an ImageSourceView. A mismatch throws ClassCastException.
    switch(actionType) {
      case 0:
        ((SocialFragment) target).openUrl("https://www.youtube.com/channel/examplebank");
        break;
      case 1:
        BankInfoActivity activity = (BankInfoActivity) target;
        // The destination is the branch's latitude and longitude joined by a comma. For example,
        // latitude 1.5 and longitude 2.5 give destination=1.5,2.5.
        Uri gmmIntentUri =
                Uri.parse("https://www.google.com/maps/dir/?api=1&"
                        + "destination=" + activity.branch.getLatitude() + ","
                        + activity.branch.getLongitude());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package limits the intent to the Google Maps app. resolveActivity then
        // returns null when that app is absent, and a toast is shown instead of starting anything.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivity(mapIntent);
        } else {
          Toast.makeText(activity, R.string.maps_not_installed, Toast.LENGTH_SHORT).show();
        }

        break;
      default :
        ((ImageSourceView) target).listener.onGalleryChosen();
        break;
    }
  }
}
