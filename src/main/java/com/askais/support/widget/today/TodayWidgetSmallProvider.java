package com.askais.support.widget.today;

import app.torrelin.BaseWidgetProvider;
import app.widget.TodayWidgetStyle;

public final class TodayWidgetSmallProvider extends BaseWidgetProvider {

    public TodayWidgetSmallProvider() {
        super(TodayWidgetStyle.SMALL, 1);
    }
}
