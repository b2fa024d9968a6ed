/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.sr.videodownloaderforinstagram.model;

public interface Marker {
}
