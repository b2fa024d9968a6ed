package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** A container whose get(Class) gets the instance through the provider of getProvider(Class). */
abstract class AbstractComponentContainer implements ComponentContainer {
  @Override
  public <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    // No provider means no component declares the interface.
    return provider == null ? null : provider.get();
  }
}
