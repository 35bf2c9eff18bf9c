// Stand-in for a DASH manifest's ranged URI; its callers only pass it on.
package manifest;

public final class RangedUri {
}
