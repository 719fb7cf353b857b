/*
 * Supplies a wheel picker with minute values five apart, starting at minValue. Index i maps to
 * minValue + 5 * i. The text is formatted with the optional format string and gets a 分 suffix. The
 * last text built stays in the values field, which getValues returns.
 */
package com.zensaria.raider.main.widget;

public class NumericWheelMinsAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    private double maxValue1;
	private double minValue1;
	private int maxValue;
	private int minValue;
	private String values = null;
	private String[] data = new String[215];
	// format
    private String format;
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelMinsAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelMinsAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    @Override
    public String getItem(int index) {
    	 // For example, with minValue 0 and maxValue 11 there are 12 items, and index 3 gives 0 +
    	 // 15 = 15, returned as "15分". An index outside the range returns null.
    	 if (index >= 0 && index < getItemsCount()) {
            // 每一项间隔 5 分钟
            int value = minValue + (index * 5);
            if(format != null){
            	values = String.format(format, value);
            	// setValue overwrites values, so the string returned below already carries the 分
            	// suffix, and getValues reports the last item built rather than the selected one.
            	setValue(values+"分");
            }
            else{
            	values = Integer.toString(value);
            	setValue(values+"分");
            }
            return values;

    	 }
    	 return null;
    }
    public String getValues() {
		return values;
	}
	public void setValue(String values) {
		this.values = values;
	}
    @Override
    public int getItemsCount() {
    	// The range counts steps, not minutes: 0 to 11 gives 12 items, reaching 55.
    	return maxValue - minValue + 1;
    }

	@Override
	public int getMaximumLength() {
        // The digit count of the larger magnitude, plus one for a minus sign; for example, -5 to
        // 12 gives 2 + 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
	}
}
