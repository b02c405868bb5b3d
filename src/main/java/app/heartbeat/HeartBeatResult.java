package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

/**
 * A user agent together with the dates it was used on.
 */
public final class HeartBeatResult extends com.google.firebase.heartbeatinfo.HeartBeatResult {

  public final String userAgent;
  public final List<String> usedDates;

  public HeartBeatResult(String userAgent, ArrayList<String> usedDates) {
    // Only userAgent is checked for null. The usedDates list is stored as passed, not copied.
    if (userAgent == null) {
      throw new NullPointerException("Null userAgent");
    }
    this.userAgent = userAgent;
    this.usedDates = usedDates;
  }

  @Override
  public final String toString() {
    return new StringBuilder("HeartBeatResult{userAgent=").append(userAgent).append(", usedDates=").append(usedDates)
        .append("}").toString();
  }

  @Override
  public final List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public final String getUserAgent() {
    return userAgent;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any heartbeatinfo.HeartBeatResult can be equal to this one, because the comparison goes through the
    // getters and not the concrete class.
    if (o instanceof com.google.firebase.heartbeatinfo.HeartBeatResult) {
      com.google.firebase.heartbeatinfo.HeartBeatResult other = (com.google.firebase.heartbeatinfo.HeartBeatResult) o;
      return userAgent.equals(other.getUserAgent()) && usedDates.equals(other.getUsedDates());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the same two fields as equals, so equal results get equal hash codes.
    return (userAgent.hashCode() ^ 1000003) * 1000003 ^ usedDates.hashCode();
  }
}
