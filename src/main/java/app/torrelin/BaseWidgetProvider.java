/*
 * Serves as one home-screen widget provider shared by two widget families, chosen by the variant a
 * subclass passes in. Variant 0 sends every callback to the TorreLinKt functions, and any other
 * value sends it to TodayWidgets. The mode enum is handed on as that family's size or style. Each
 * entry point checks its arguments for null before doing any work.
 */
package app.torrelin;

import app.util.Checks;

import app.widget.TodayWidgets;
import app.widget.TodayWidgetStyle;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

  /**
   * Chooses the family for every callback: 0 means TorreLinKt, and any other number means
   * TodayWidgets.
   */
  public final int variant;
  /**
   * Must be a WidgetSize when variant is 0 and a TodayWidgetStyle otherwise. A mismatch throws
   * ClassCastException only when a widget is first updated.
   */
  public final Enum mode;


  public BaseWidgetProvider(final Enum mode, final int variant) {
    this.variant = variant;
    this.mode = mode;
  }


  @Override
  public final void onUpdate(final Context context,
                             final AppWidgetManager mgr,
                             final int[] ids) {
    final Enum mode = this.mode;

    switch( variant ) {
      case 0: {
        Checks.checkNotNull("context", context);
        Checks.checkNotNull("manager", mgr);
        Checks.checkNotNull("appWidgetIds", ids);

        // Redraws each requested widget id, then schedules the tick once after the loop rather
        // than once per id.
        for( final int id: ids ) {
          TorreLinKt.updateWidget(context, mgr, id, (WidgetSize)mode);
        }

        TorreLinKt.scheduleTick(context);
        return;
      }

      default: {
        Checks.checkNotNull("context", context);
        Checks.checkNotNull("manager", mgr);
        Checks.checkNotNull("appWidgetIds", ids);

        for( final int id: ids ) {
          TodayWidgets.updateWidget(context, mgr, id, (TodayWidgetStyle)mode);
        }

        TodayWidgets.scheduleTick(context);
        return;
      }
    }
  }


  @Override
  public final void onAppWidgetOptionsChanged(final Context context,
                                              final AppWidgetManager mgr,
                                              final int id,
                                              final Bundle opts) {
    final Enum mode = this.mode;

    switch( variant ) {
      case 0: {
        Checks.checkNotNull("context", context);
        Checks.checkNotNull("manager", mgr);

        // An options change, such as a resize, redraws only this one widget and does not
        // reschedule the tick.
        TorreLinKt.updateWidget(context, mgr, id, (WidgetSize)mode);
        return;
      }

      default: {
        Checks.checkNotNull("context", context);
        Checks.checkNotNull("manager", mgr);

        TodayWidgets.updateWidget(context, mgr, id, (TodayWidgetStyle)mode);
        return;
      }
    }
  }


  @Override
  public final void onReceive(final Context context, final Intent intent) {
    switch( variant ) {
      case 0: {
        Checks.checkNotNull("context", context);
        Checks.checkNotNull("intent", intent);

        // This family's own tick action refreshes all of its widgets at once. Any other action
        // goes to AppWidgetProvider's standard dispatch, which calls onUpdate and the other
        // callbacks.
        if( Checks.equal(intent.getAction(), "com.askais.support.widget.TICK") ) {
          TorreLinKt.updateAll(context);
        } else {
          super.onReceive(context, intent);
        }

        return;
      }

      default: {
        Checks.checkNotNull("context", context);
        Checks.checkNotNull("intent", intent);

        if( Checks.equal(intent.getAction(), "com.askais.support.widget.today.TICK") ) {
          TodayWidgets.updateAllWidgets(context);
        } else {
          super.onReceive(context, intent);
        }

        return;
      }
    }
  }
}
