package com.askais.support.widget.inbox;

import app.torrelin.BaseWidgetProvider;
import app.torrelin.WidgetSize;

public final class InboxWidgetMediumProvider extends BaseWidgetProvider {

    public InboxWidgetMediumProvider() {
        super(WidgetSize.MEDIUM, 0);
    }
}
