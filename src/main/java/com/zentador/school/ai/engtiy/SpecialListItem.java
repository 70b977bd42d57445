/*
 * List item that extends FunctionListItem with a background value, a title and a title color. Its
 * six constructors grow step by step, each adding one more value on top of the shorter form, from
 * background and title through action and eventId to titleColor.
 */
package com.zentador.school.ai.engtiy;

public class SpecialListItem extends FunctionListItem {

    /**
     * background and titleColor are ints that stay 0 when a constructor without them is used.
     */
    private int background;
    private String title;
    private int titleColor;

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Reads this class's own title field through optString. The field is null until a constructor
     * taking a title or setTitle sets it.
     */
    public String getTitle() {
        return optString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }


    /**
     * Sets only the parent's icon and name, leaving background 0 and title null.
     */
    public SpecialListItem(int icon, String name) {
        super(icon, name);
    }

    public SpecialListItem(int icon, String name, int background) {
        super(icon, name);
        this.background = background;
    }

    public SpecialListItem(int icon, String name, int background, String title) {
        super(icon, name);
        this.background = background;
        this.title = title;
    }

    /**
     * Constructors that take an action call the three-argument parent constructor; the shorter
     * ones call the two-argument form.
     */
    public SpecialListItem(int icon, String name, int background, String title, String action) {
        super(icon,name,action);
        this.background = background;
        this.title = title;
    }


    public SpecialListItem(int icon, String name, int background, String title, String action,String eventId) {
        super(icon,name,action);
        this.background = background;
        this.title = title;
        // eventId is not declared here, so it is a field inherited from FunctionListItem that this
        // constructor writes directly.
        this.eventId = eventId;
    }

    public SpecialListItem(int icon, String name, int background, String title, String action,String eventId,int titleColor) {
        super(icon,name,action);
        this.background = background;
        this.title = title;
        this.eventId = eventId;
        // Only this constructor sets titleColor; every shorter form leaves it at 0.
        this.titleColor = titleColor;
    }
}
