/*
 * Exposes an array to the wheel picker as a count, the text at each index and the longest text
 * length.
 */
package sytadex.android.app.Util.WheelPicker;

/**
 * Wheel items taken from an array, shown by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (T item : items) {
            // Length is counted in chars of toString(), so an empty array gives 0.
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
