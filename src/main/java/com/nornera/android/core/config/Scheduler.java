/*
 * Controls a repeating job: start it, change its period, cancel it.
 */
package com.nornera.android.core.config;

public interface Scheduler {
  void setInterval(long interval);

  void start();

  void cancel();
}
