package com.pelnetra.events;

/**
 * Posted when a compose flow is done, so the open compose screens close.
 */
public class DestroyComposeActivityEvent {
}
