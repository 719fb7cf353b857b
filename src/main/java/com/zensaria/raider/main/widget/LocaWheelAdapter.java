package com.zensaria.raider.main.widget;

public class LocaWheelAdapter<T> implements WheelAdapter{
	/** The default items length */
    public static final int DEFAULT_LENGTH = -1;

    // values
    private T[] items;
    // length of value string
    private int length;
	private String format;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public LocaWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     * @param items the items
     */
    public LocaWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index gives null rather than throwing; a null element at a valid index
        // still throws in toString.
        if (index < 0 || index >= items.length)
        return null;
        return items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
