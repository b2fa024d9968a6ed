package com.google.firebase.components;

/**
 * A component's dependency on an interface: required ones must be given by some component, direct
 * ones are fetched as instances and the others as providers.
 */
public final class e {
  private final Class<?> a;
  private final boolean b;
  private final boolean c;

  public e(Class<?> anInterface, boolean required, boolean direct) {
    this.a = anInterface;
    this.b = required;
    this.c = direct;
  }

  public Class<?> a() {
    return a;
  }

  public boolean b() {
    return b;
  }

  public boolean c() {
    return c;
  }
}
