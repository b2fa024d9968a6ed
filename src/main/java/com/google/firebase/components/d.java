package com.google.firebase.components;

import java.util.List;

/** Registers a group of components with m. */
public interface d {
  List<a_2<?>> getComponents();
}
