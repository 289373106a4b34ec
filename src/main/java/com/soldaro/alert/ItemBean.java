package com.soldaro.alert;

/**
 * One row of the bottom list that AlertAdapter shows.
 */
public class ItemBean {

    public String name;

    /** Text colour of the row; 0 leaves the adapter's colour. */
    private int color;

    public ItemBean(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
