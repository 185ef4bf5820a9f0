package com.pelnetra.events;

/**
 * Posted by the image pagers: without a flag it toggles the gallery's text overlay, with
 * hideOverlayFlag true it only hides it.
 */
public class ToggleTextOverlayEvent {

    public final boolean hideOverlayFlag;

    public ToggleTextOverlayEvent() {
        this(false);
    }

    public ToggleTextOverlayEvent(boolean hideOverlayFlag) {
        this.hideOverlayFlag = hideOverlayFlag;
    }
}
