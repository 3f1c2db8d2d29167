package com.belravan.events;

/**
 * Posted when the app comes to the foreground.
 */
public class OnAppResumeEvent {
    private final String message;

    public OnAppResumeEvent(String message) {
        this.message = message;
    }
}
