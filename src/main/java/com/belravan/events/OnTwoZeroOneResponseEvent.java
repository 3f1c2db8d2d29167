package com.belravan.events;

/**
 * Posted when the server accepted a report (HTTP 201).
 */
public class OnTwoZeroOneResponseEvent {
    private String message;

    public OnTwoZeroOneResponseEvent() {
    }

    public OnTwoZeroOneResponseEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
