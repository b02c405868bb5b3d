/*
 * Click listener for SocialFragment icons: it opens Instagram for index 0 and Twitter otherwise,
 * through SocialFragment.openUrl.
 */
package app.locator;

import android.view.View;

public final class InstagramTwitterClickListener implements View.OnClickListener {
  public final int linkIndex;
  public final SocialFragment socialFragment;

  public InstagramTwitterClickListener(SocialFragment socialFragment, int linkIndex) {
    this.linkIndex = linkIndex;
    this.socialFragment = socialFragment;
  }

  @Override
  public final void onClick(View v) {
    switch (linkIndex) {
      case 0 :
        // Instagram
        socialFragment.openUrl("https://www.instagram.com/examplebank/");
        break;
      // Every index other than 0, not only 1, reaches this branch, so any unexpected index opens
      // Twitter.
      default :
        // Twitter
        socialFragment.openUrl("https://twitter.com/ExampleBank");
        break;
    }
  }
}
