/*
 * Intro page with social links. onViewCreated shows five social icons and wires each one to a
 * listener that calls back into openUrl. The intro button opens the phone dialer with the contact
 * number.
 */
package app.locator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cy.com.netinfo.crdb_burundi.R;

public class SocialFragment extends IntroFragment {
    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is the view that onCreateView returned, so it is the same tree as view.
        rootView.findViewById(R.id.facebookIcon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.instaIcon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.linkedInIcon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.youtubeIcon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.twitterIcon).setVisibility(View.VISIBLE);

        // The listeners split the icons by index: Facebook and Instagram use 0, LinkedIn and
        // Twitter use 1, and YouTube uses MultiActionClickListener type 0, which needs this
        // fragment as its target.
        rootView.findViewById(R.id.facebookIcon).setOnClickListener(
                new FacebookLinkedInClickListener(this, 0));

        rootView.findViewById(R.id.instaIcon).setOnClickListener(new InstagramTwitterClickListener(this, 0));

        rootView.findViewById(R.id.youtubeIcon).setOnClickListener(new MultiActionClickListener(0, this));

        rootView.findViewById(R.id.linkedInIcon).setOnClickListener(new FacebookLinkedInClickListener(this, 1));
        rootView.findViewById(R.id.twitterIcon).setOnClickListener(new InstagramTwitterClickListener(this, 1));

        view.findViewById(R.id.registerNow).setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        // ACTION_DIAL only fills in the number in the dialer, and the user still has to place the
        // call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse(new StringBuilder("tel:")
                .append(getString(R.string.contact_phone))
                .toString()));
        startActivity(dialIntent);
    }

    public final void openUrl(String url) {
        // Whichever app handles ACTION_VIEW for the url is started, usually a browser or the
        // service's own app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
