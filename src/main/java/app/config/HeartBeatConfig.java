/*
 * Immutable heart beat timing settings in milliseconds, with the implementation generated by
 * AutoValue.
 */
package app.config;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class HeartBeatConfig {
  public abstract long getMaxAgeMillis();
  public abstract long getStartTimeMillis();
  public abstract long getMinIntervalMillis();
}
