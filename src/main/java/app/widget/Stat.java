/*
 * Immutable value describing one stat row read from the payload: kind, count text, long and short
 * labels, and an alert flag.
 */
package app.widget;

import runtime.Checks;
import runtime.Hashing;

public final class Stat {

    public final String kind;

    public final String count;

    public final String label;

    public final String shortLabel;

    public final boolean alert;

    public Stat(String kind, String count, String label, String shortLabel, boolean alert) {
        this.kind = kind;
        this.count = count;
        this.label = label;
        this.shortLabel = shortLabel;
        this.alert = alert;
    }

    /**
     * Two stats are equal only when all five fields match, so a change in any one label makes them
     * differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Stat)) return false;
        Stat stat = (Stat) obj;
        if (!Checks.areEqual(this.kind, stat.kind)) return false;
        if (!Checks.areEqual(this.count, stat.count)) return false;
        if (!Checks.areEqual(this.label, stat.label)) return false;
        if (!Checks.areEqual(this.shortLabel, stat.shortLabel)) return false;
        return this.alert == stat.alert;
    }

    @Override
    public final int hashCode() {
        // Starts from kind's hash times 31, folds in count, label and shortLabel with factor 31
        // each, then adds the alert flag's hash; it covers the same five fields as equals, so
        // equal stats hash alike.
        int hash = Hashing.mix(Hashing.mix(Hashing.mix(this.kind.hashCode() * 31, this.count, 31), this.label, 31), this.shortLabel, 31);
        return Boolean.hashCode(this.alert) + hash;
    }

    @Override
    public final String toString() {
        return "Stat(kind=" + this.kind + ", count=" + this.count + ", label=" + this.label
                + ", shortLabel=" + this.shortLabel + ", alert=" + this.alert + ")";
    }
}
