package app.widget;

/** The today widget's layout style. TodayWidgets.buildViews relies on this order. */
public enum TodayWidgetStyle {
    SMALL,
    MEDIUM,
    LARGE
}
