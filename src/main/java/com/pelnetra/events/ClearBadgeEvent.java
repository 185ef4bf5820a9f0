package com.pelnetra.events;

/**
 * Posted on the EventBus when the items of a bottom menu tab have been seen, so its badge can be
 * cleared.
 */
public class ClearBadgeEvent {

    /**
     * The bottom menu tabs that carry a badge.
     */
    public enum BOTTOM_MENU {
        NOTICEBOARD, NOTIFICATIONS
    }

    public final BOTTOM_MENU menu;

    public ClearBadgeEvent(BOTTOM_MENU menu) {
        this.menu = menu;
    }
}
