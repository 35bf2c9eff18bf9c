package com.askais.support.widget.inbox;

import app.torrelin.BaseWidgetProvider;
import app.torrelin.WidgetSize;

public final class InboxWidgetSmallProvider extends BaseWidgetProvider {

    public InboxWidgetSmallProvider() {
        super(WidgetSize.SMALL, 0);
    }
}
