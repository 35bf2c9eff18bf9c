/*
 * Immutable value for one step: a non-null list of section name and count pairs, plus a flag that
 * the widget builders read to add extra rows.
 */
package app.widget;

import java.util.List;
import runtime.Checks;

/**
 * One step of sections with their counts, plus a flag.
 */
public final class Step {

    public final List parts;

    public final boolean flag;

    public Step(List parts, boolean z) {
        Checks.checkNotNullParameter("parts", parts);
        this.parts = parts;
        this.flag = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Step)) return false;
        Step b = (Step) other;
        if (!Checks.areEqual(this.parts, b.parts) || this.flag != b.flag) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines parts and flag, the same fields equals compares, so equal steps hash
        // alike.
        int hash = this.parts.hashCode() * 31;
        return Boolean.hashCode(this.flag) + hash;
    }

    @Override
    public final String toString() {
        return "Step(parts=" + this.parts + ", flag=" + this.flag + ")";
    }
}
