package com.google.firebase.components;

/** Hands out the instance, or a provider of it, for an interface that a component declares. */
public interface b {
  <T> T a(Class<T> anInterface);

  <T> com.google.firebase.d.a_2<T> b(Class<T> anInterface);
}
