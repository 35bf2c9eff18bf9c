package com.askais.support.widget.today;

import app.torrelin.BaseWidgetProvider;
import app.widget.TodayWidgetStyle;

public final class TodayWidgetMediumProvider extends BaseWidgetProvider {

    public TodayWidgetMediumProvider() {
        super(TodayWidgetStyle.MEDIUM, 1);
    }
}
