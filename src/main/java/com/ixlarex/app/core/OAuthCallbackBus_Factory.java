/*
 * Builds OAuthCallbackBus objects, which need no inputs. Each get or newInstance call constructs a
 * new bus, and create returns one shared factory.
 */
package com.ixlarex.app.core;

import dagger.internal.Factory;

public final class OAuthCallbackBus_Factory implements Factory<OAuthCallbackBus> {
  @Override
  public OAuthCallbackBus get() {
    return newInstance();
  }

  public static OAuthCallbackBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OAuthCallbackBus newInstance() {
    return new OAuthCallbackBus();
  }

  /**
   * JVM class initialisation builds INSTANCE once, the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final OAuthCallbackBus_Factory INSTANCE = new OAuthCallbackBus_Factory();
  }
}
