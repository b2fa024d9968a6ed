package com.google.firebase.components;

/** A container whose a(Class) gets the instance through the provider of b(Class). */
abstract class i implements b {
  @Override
  public <T> T a(Class<T> anInterface) {
    com.google.firebase.d.a_2<T> provider = b(anInterface);
    // No provider means no component declares the interface.
    return provider == null ? null : provider.a();
  }
}
