/*
 * Decides whether an event context is handled and runs its handler. A Builder sets one filter and
 * one handler, and route checks the filter before calling the handler. A filter compares its
 * stored Class against the context in one of three ways: exact equality with the field's declared
 * type, assignability from that type, or an instance check on the value.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.ArrayList;
import java.util.List;

public final class EventRouter {
  private EventFilter filter;
  private EventHandler handler;

  public abstract static class EventFilter {
    private Class type;

    public EventFilter(final Class klass) {
      this.type = klass;
    }

    public final Class getType2() {
      return type;
    }

    public abstract boolean matches(EventContext context);
  }

  public static final class AssignableFilter extends EventFilter {
    public AssignableFilter(final Class klass) {
      super(klass);
    }

    @Override
    public final boolean matches(final EventContext context) {
      // True when the field's declared type is the stored class or a subtype of it; a stored
      // Number matches an Integer field.
      return getType2().isAssignableFrom(context.getField().getType());
    }
  }

  /**
   * Each filter method replaces the previous one, because a router holds a single filter, so the
   * last call among assignableFrom, exactType and instanceOf wins.
   */
  public static final class Builder {
    private EventRouter dispatcher;

    public Builder() {
      dispatcher = new EventRouter();
    }

    public final Builder assignableFrom(final Class klass) {
      EventRouter.filter(dispatcher, new AssignableFilter(klass));
      return this;
    }

    public final Builder exactType(final Class klass) {
      EventRouter.filter(dispatcher, new ExactTypeFilter(klass));
      return this;
    }

    public final Builder instanceOf(final Class klass) {
      EventRouter.filter(dispatcher, new InstanceFilter(klass));
      return this;
    }

    public final Builder handler(final EventHandler handler) {
      EventRouter.handler(dispatcher, handler);
      return this;
    }

    /**
     * Returns the same router instance on every call, so builder calls made after build still
     * change a router that was already returned.
     */
    public final EventRouter build() {
      return this.dispatcher;
    }
  }

  public static final class ExactTypeFilter extends EventFilter {
    public ExactTypeFilter(final Class klass) {
      super(klass);
    }

    @Override
    public final boolean matches(final EventContext context) {
      return getType2().equals(context.getField().getType());
    }
  }

  public static final class InstanceFilter extends EventFilter {
    public InstanceFilter(final Class klass) {
      super(klass);
    }

    @Override
    public final boolean matches(final EventContext context) {
      // Checks the runtime value rather than the declared field type, so a null value never
      // matches.
      return getType2().isInstance(context.getValue());
    }
  }

  /**
   * Replaces the router's only filter and returns the filter passed in.
   */
  public static EventFilter filter(final EventRouter router, final EventFilter eventFilter) {
    router.filter = eventFilter;
    return eventFilter;
  }

  public static EventHandler handler(final EventRouter router, final EventHandler eventHandler) {
    router.handler = eventHandler;
    return eventHandler;
  }

  public final boolean route(
      final EventContext context, final Scope scope, final EvalContext evalContext, final List<Object> convertedArgs) {
    // With no filter set, every context passes.
    if (this.filter != null && !this.filter.matches(context)) {
      return false;
    }
    // With no handler set, any context that passes the filter counts as routed and the method
    // returns true.
    if (this.handler == null) {
      return true;
    }
    // The handler gets a copy of the arguments with the context placed first, so [a, b] becomes
    // [context, a, b]; convertedArgs itself stays unchanged.
    List objs = new ArrayList<Object>(convertedArgs);
    objs.add(0, context);
    // The router's result is whatever run returns on the object the handler builds.
    return this.handler.handle(scope, evalContext, objs).run();
  }
}
