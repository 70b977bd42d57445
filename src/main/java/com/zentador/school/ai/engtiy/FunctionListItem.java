package com.zentador.school.ai.engtiy;

/**
 * A tile of a function grid: icon resource, name, the action (route) it opens and the analytics
 * event id it logs.
 */
public class FunctionListItem extends BaseBean {
    private int drawable;
    private String name;
    private String action;
    protected String eventId;

    public FunctionListItem(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    public FunctionListItem(int drawable, String name, String action) {
        this.drawable = drawable;
        this.name = name;
        this.action = action;
    }

    public FunctionListItem(int drawable, String name, String action, String eventId) {
        this.drawable = drawable;
        this.name = name;
        this.action = action;
        this.eventId = eventId;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return optString(name);
    }

    public String getAction() {
        return optString(action);
    }

    public String getEventId() {
        return optString(eventId);
    }
}
