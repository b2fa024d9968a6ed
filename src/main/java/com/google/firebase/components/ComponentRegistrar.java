package com.google.firebase.components;

import java.util.List;

/** Registers a group of components with ComponentRuntime. */
public interface ComponentRegistrar {
  List<Component<?>> getComponents();
}
