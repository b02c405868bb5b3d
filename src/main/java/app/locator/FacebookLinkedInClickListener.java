/*
 * Click listener for SocialFragment icons: it opens Facebook for index 0 and LinkedIn otherwise,
 * through SocialFragment.openUrl.
 */
package app.locator;

import android.view.View;

public final class FacebookLinkedInClickListener implements View.OnClickListener {

  public final int linkIndex;
  public final SocialFragment socialFragment;

  public FacebookLinkedInClickListener(SocialFragment socialFragment, int linkIndex) {
    this.linkIndex = linkIndex;
    this.socialFragment = socialFragment;
  }

  @Override
  public final void onClick(View v) {
    switch (linkIndex) {
      case 0 :
        // facebook
        socialFragment.openUrl("https://www.facebook.com/examplebank/");
        break;
      // Every index other than 0, not only 1, reaches this branch, so any unexpected index opens
      // LinkedIn.
      default :
        // linkedIn
        socialFragment.openUrl("https://www.linkedin.com/company/examplebank");
        break;
    }
  }
}
