package com.pelnetra.events;

/**
 * Posted when a picked video is ready, so the compose screens refresh their attachment grid.
 */
public class OnVideoReadyEvent {
}
