/*
 * Keeps one shared factory, created reflectively through AndroidComponentsImpl's public
 * no-argument constructor, and only when AdRequestInterceptor.hasMainLooper() returns true.
 * Otherwise, or if creation or the cast fails, instance is null, so callers must check for null.
 */
package app.components;

import ad.video.AdRequestInterceptor;

import analytics.EventBusLogger;

import platform.Host;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class ComponentFactory {

  public static final ComponentFactory instance;

  static {
    ComponentFactory temp = null;
    if (AdRequestInterceptor.hasMainLooper()) {
      try {
        temp = (ComponentFactory) AndroidComponentsImpl.class.getConstructor().newInstance();
      } catch (Throwable e) {
        // Stays null when the implementation can't be created
      }
    }
    instance = temp;
  }

  public final Host host;
  public final EventBusLogger provider;

  public ComponentFactory(Host host, EventBusLogger provider) {
    this.host = host;
    this.provider = provider;
  }

}
