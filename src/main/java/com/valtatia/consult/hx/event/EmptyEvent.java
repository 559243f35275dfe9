/*
 * Has no fields, so an instance signals only by its type.
 */
package com.valtatia.consult.hx.event;

public class EmptyEvent {
}
