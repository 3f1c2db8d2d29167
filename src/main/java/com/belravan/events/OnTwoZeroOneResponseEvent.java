package com.belravan.events;

/**
 * Posted when the server accepted a report (HTTP 201).
 */
public class OnTwoZeroOneResponseEvent {
    public OnTwoZeroOneResponseEvent(String message) {
    }
}
