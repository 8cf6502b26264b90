/*
 * A date span as whole years, whole months and leftover days.
 */
package models;

public class DateDifference {
    public int days;
    public int months;
    public int years;

    public DateDifference(int days, int months, int years) {
        this.days = days;
        this.months = months;
        this.years = years;
    }
}
