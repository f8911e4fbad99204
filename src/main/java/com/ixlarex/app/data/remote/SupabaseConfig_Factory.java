/*
 * Makes SupabaseConfig objects without any inputs. Every get or newInstance call constructs a new
 * config, while create always returns the same factory.
 */
package com.ixlarex.app.data.remote;

import dagger.internal.Factory;

public final class SupabaseConfig_Factory implements Factory<SupabaseConfig> {
  @Override
  public SupabaseConfig get() {
    return newInstance();
  }

  public static SupabaseConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupabaseConfig newInstance() {
    return new SupabaseConfig();
  }

  /**
   * INSTANCE is built lazily, on the first create call.
   */
  private static final class InstanceHolder {
    private static final SupabaseConfig_Factory INSTANCE = new SupabaseConfig_Factory();
  }
}
