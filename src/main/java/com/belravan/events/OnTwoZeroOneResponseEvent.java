package com.belravan.events;

/**
 * Posted when the server accepted a report (HTTP 201).
 */
public class OnTwoZeroOneResponseEvent {
    private final String message;

    public OnTwoZeroOneResponseEvent(String message) {
        this.message = message;
    }
}
