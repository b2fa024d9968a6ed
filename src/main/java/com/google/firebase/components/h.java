package com.google.firebase.components;

/** Thrown when a required dependency of a component is given by no component. */
public class h extends RuntimeException {
  public h(String message) {
    super(message);
  }
}
