/*
 * Deferred builder that renders the items view from the first count entries of the list, passing
 * false as the builder's second argument.
 */
package app.widget;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

// Builds the items view from a limited part of the list.
public final class ListSupplier implements Function0 {

    public final WidgetViewBuilder owner;
    public final ArrayList items;
    public final int count;

    public ListSupplier(WidgetViewBuilder wv, ArrayList list, int i) {
        this.owner = wv;
        this.items = list;
        this.count = i;
    }

    @Override
    public final Object invoke() {
        // Takes at most count items, or fewer when the list is shorter.
        List visible = CollectionsKt.take(this.items, this.count);
        return owner.buildItemsView(visible, false);
    }
}
