package com.google.firebase.d;

/** Provides an instance of T. */
public interface a_2<T> {
  T a();
}
