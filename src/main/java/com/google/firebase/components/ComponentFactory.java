package com.google.firebase.components;

/** Makes a component's instance from the container it is handed. */
public interface ComponentFactory<T> {
  T create(ComponentContainer container);
}
