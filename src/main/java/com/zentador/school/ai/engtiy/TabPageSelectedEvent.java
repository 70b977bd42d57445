package com.zentador.school.ai.engtiy;

/**
 * Posted on SP_TAB_PAGE_SELECTED_EVENT when the main tab changes; position 0..3 is Home,
 * Activity, Service, Me.
 */
public class TabPageSelectedEvent {
    private int position;

    public TabPageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
