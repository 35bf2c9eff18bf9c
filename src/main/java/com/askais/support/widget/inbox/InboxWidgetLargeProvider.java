package com.askais.support.widget.inbox;

import app.torrelin.BaseWidgetProvider;
import app.torrelin.WidgetSize;

public final class InboxWidgetLargeProvider extends BaseWidgetProvider {

    public InboxWidgetLargeProvider() {
        super(WidgetSize.LARGE, 0);
    }
}
