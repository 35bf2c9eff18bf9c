package lambdas;

import app.widget.WidgetViewBuilder;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

// Kind 1 builds the items view of all stats with the updated time; kind 2 the next card for a JSON object.
public final class ViewsLambda implements Function0 {

    public final int kind;
    public final WidgetViewBuilder owner;
    public final Object arg;

    public ViewsLambda(int kind, WidgetViewBuilder owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        if (kind == 1) return owner.buildItemsView((List) arg, true);
        return owner.buildNextCard((JSONObject) arg);
    }
}
