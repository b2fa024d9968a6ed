package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Hands out the instance, or a provider of it, for an interface that a component declares. */
public interface ComponentContainer {
  <T> T get(Class<T> anInterface);

  <T> Provider<T> getProvider(Class<T> anInterface);
}
