package com.google.firebase.components;

/** Thrown when a required dependency of a component is given by no component. */
public class MissingDependencyException extends RuntimeException {
  public MissingDependencyException(String message) {
    super(message);
  }
}
