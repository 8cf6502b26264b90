/*
 * One picker row: a flag drawable resource, the name shown, and a selected flag that the adapter
 * flips in place.
 */
package model;

public class CurrencyItem {
    public int flag;
    public String name;
    public boolean selected;

    public CurrencyItem(int flag, String name, boolean selected) {
        this.flag = flag;
        this.name = name;
        this.selected = selected;
    }

    /** The adapter's filter matches on this text. */
    @Override
    public String toString() {
        return name;
    }
}
