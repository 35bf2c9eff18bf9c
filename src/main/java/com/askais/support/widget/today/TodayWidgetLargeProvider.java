package com.askais.support.widget.today;

import app.torrelin.BaseWidgetProvider;
import app.widget.TodayWidgetStyle;

public final class TodayWidgetLargeProvider extends BaseWidgetProvider {

    public TodayWidgetLargeProvider() {
        super(TodayWidgetStyle.LARGE, 1);
    }
}
