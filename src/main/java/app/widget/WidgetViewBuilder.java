/*
 * Builds the home-screen widget's RemoteViews trees from the JSON inside a Summary payload.
 * buildHeader creates the base views, and buildCountView, buildNextCard and buildItemsView each
 * start from it and add children to its containers. populateItems and addSectionRows can also fill
 * a passed-in tree with stat tiles or section rows. Every tap target goes through pageIntent or
 * pendingIntentFor, which attach the payload's accountId and this widget's id. The constructor
 * captures a single createdAt instant, and every date, time and relative-time string in one build
 * is measured against it.
 */
package app.widget;

import runtime.Checks;

import kotlin.text.StringsKt;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;

import kotlin.collections.CollectionsKt;

import io.sentry.config.a_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import json.JsonArrays;
import jsonfields.JsonFields;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WidgetViewBuilder {
   public final Context context;
   public final int accentColor;
   public final String packageName;
   public final Summary payload;
   /**
    * Captured once in the constructor, so the header date, same-day checks and relative times all
    * agree within one build.
    */
   public final long createdAt;
   /**
    * Treated as dp: the width arithmetic below subtracts dp margins from it and multiplies the
    * result by display density to get pixels.
    */
   public final float availableWidth;
   public final int widgetId;
   public final TodayWidgetStyle size;

   /**
    * Reads the package name and the accent colour once, so later builders can reuse them without
    * touching the Context again.
    */
   public WidgetViewBuilder(Context context, Summary payload, int widgetId, TodayWidgetStyle size, float availableWidth) {
      Checks.checkParameter("context", context);
      Checks.checkParameter("p", payload);
      this.context = context;
      this.payload = payload;
      this.widgetId = widgetId;
      this.size = size;
      this.availableWidth = availableWidth;
      String packageName = context.getPackageName();
      Checks.checkExpression("getPackageName(...)", packageName);
      this.packageName = packageName;
      this.createdAt = System.currentTimeMillis();
      this.accentColor = context.getColor(2131034228);
   }

   /**
    * Unknown sections, including "notes", get the fallback icon. A null section is not handled by
    * the comparisons.
    */
   public static int sectionIcon(String section) {
      Checks.checkParameter("section", section);
      if (section.equals("customers")) {
         return 2131165323;
      } else if (section.equals("todos")) {
         return 2131165330;
      } else if (section.equals("team")) {
         return 2131165329;
      }
      return 2131165324;
   }

   public static String sectionPage(String section) {
      if (section.equals("customers")) {
         return "inbox";
      }
      if (section.equals("team")) {
         return "team";
      }
      return "todos";
   }

   /**
    * Makes the button visible, prefixes its label with "+ " and wires it to the page, for example
    * "Note" becomes "+ Note".
    */
   public final void bindAddButton(RemoteViews views, int viewId, String label, String page) {
      views.setViewVisibility(viewId, 0);
      views.setTextViewText(viewId, "+ ".concat(label));
      views.setOnClickPendingIntent(viewId, this.pageIntent(page));
   }

   public final void bindUpdatedTime(RemoteViews views) {
      views.setViewVisibility(2131230981, 0);
      Summary summary = this.payload;
      long generatedAt = summary.json.optLong("generatedAt");
      String time;
      // The time-only pattern is used when a_2.isSameDay holds for generatedAt against createdAt;
      // otherwise month and day are shown as well. A missing generatedAt reads as 0.
      if (a_2.isSameDay(generatedAt, this.createdAt)) {
         time = a_2.formatTime(summary, "jmm", generatedAt);
      } else {
         time = a_2.formatTime(summary, "MMMdjmm", generatedAt);
      }

      // Every "{time}" in the localized "updated" string is replaced case-sensitively. A template
      // like "Updated {time}" becomes "Updated " followed by the formatted time.
      views.setTextViewText(2131230981, StringsKt.replace(summary.getString("updated", "{time}"), "{time}", time, false));
   }

   /**
    * Each call inflates a fresh spacer layout into the main container. A count of zero or less
    * adds nothing.
    */
   public final void addPlaceholderRows(RemoteViews views, int count) {
      for (int i = 0; i < count; ++i) {
         views.addView(2131230974, new RemoteViews(this.packageName, 2131427425));
      }
   }

   /**
    * The fixed count of 30 is not above the threshold in buildSummaryView, so the small icon
    * variant is shown.
    */
   public final RemoteViews buildCountView() {
      RemoteViews views = this.buildHeader();
      String title = this.payload.json.optString("title");
      Checks.checkExpression("optString(...)", title);
      views.addView(2131230974, this.buildSummaryView(2131165331, 30, null, 15.0F, title, false));
      // Applied after buildHeader's inbox intent on the same view, so the later action wins and
      // the header tap opens settings here.
      views.setOnClickPendingIntent(2131231008, this.pageIntent("settings"));
      return views;
   }

   /**
    * count only chooses between two icon slots and is not displayed. For example, 31 shows the
    * large icon and hides the small one, while 30 does the reverse.
    */
   public final RemoteViews buildSummaryView(int iconRes, int count, String badge, float badgeSize, String title, boolean showActions) {
      RemoteViews views = new RemoteViews(this.packageName, 2131427414);
      boolean large = false;
      if (count > 30) {
         large = true;
      }

      int visibility;
      if (large) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      views.setViewVisibility(2131231003, visibility);
      if (large) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      views.setViewVisibility(2131231004, visibility);
      int iconViewId;
      if (large) {
         iconViewId = 2131231004;
      } else {
         iconViewId = 2131231003;
      }

      views.setImageViewResource(iconViewId, iconRes);
      // The badge view is touched only when a badge is given. badgeSize is interpreted in sp (unit
      // 2).
      if (badge != null) {
         views.setViewVisibility(2131231006, 0);
         views.setTextViewText(2131231006, badge);
         views.setTextViewTextSize(2131231006, 2, badgeSize);
      }

      views.setViewVisibility(2131231002, 0);
      views.setTextViewText(2131231002, title);
      // Only the SMALL style shrinks the title. Other styles keep the layout's own size.
      if (this.size == TodayWidgetStyle.SMALL) {
         views.setTextViewTextSize(2131231002, 2, 11.0F);
      }

      if (showActions) {
         Summary summary = this.payload;
         boolean hasAction = summary.json.optBoolean("showsTodos");
         if (hasAction) {
            views.setViewVisibility(2131231007, 0);
            views.setTextViewText(2131231007, "+ ".concat(summary.getString("addTodo", "")));
            views.setOnClickPendingIntent(2131231007, this.pageIntent("newTodo"));
         }

         JSONObject json = summary.json;
         if (json.optBoolean("showsNotes") && json.optBoolean("canCreateNotes")) {
            views.setViewVisibility(2131231005, 0);
            views.setTextViewText(2131231005, "+ ".concat(summary.getString("addNote", "")));
            views.setOnClickPendingIntent(2131231005, this.pageIntent("newNote"));
            hasAction = true;
         }

         if (hasAction) {
            views.setViewVisibility(2131231001, 0);
         }
      }

      return views;
   }

   /**
    * Works in two passes over the parsed stats. The first decides whether any label wraps, and the
    * second inflates the tiles, so every tile gets the same label height.
    */
   public final void populateItems(RemoteViews views, boolean large) {
      ArrayList stats = this.payload.parseStats();
      if (!stats.isEmpty()) {
         views.setViewVisibility(2131231034, 0);
         Context context = this.context;
         // Reserve two lines for every label when any label wraps at the available width
         boolean twoLineLabels = false;
         Iterator labelIterator = stats.iterator();

         while (labelIterator.hasNext()) {
            String label = ((Stat)labelIterator.next()).label;
            int count = stats.size();
            int lineCount = 1;
            if (label.length() != 0 && count > 0) {
               DisplayMetrics metrics = context.getResources().getDisplayMetrics();
               // Splits the width into equal tiles after margins and gaps. For example, 300 dp and
               // 3 stats give (300 - 32 - 16) / 3 - 22 = 62 dp for each label.
               float width = (this.availableWidth - 32.0F - (count - 1) * 8.0F) / count - 20.0F - 2.0F;
               // A non-positive width skips measurement, so the label counts as one line.
               if (!(width <= 0.0F)) {
                  TextPaint paint = new TextPaint(1);
                  paint.setTextSize(TypedValue.applyDimension(2, 11.0F, metrics));
                  paint.setTypeface(Typeface.create("sans-serif-medium", 0));
                  // Converts the dp width to whole pixels by truncation. For example, 62 dp at
                  // density 2.75 gives 170 px.
                  int widthPx = (int)(width * metrics.density);
                  // Lays the label out with an 11sp, medium-weight, anti-aliased paint and the
                  // high-quality break strategy, then reads how many lines it takes.
                  lineCount = StaticLayout.Builder.obtain(label, 0, label.length(), paint, widthPx).setBreakStrategy(1).build().getLineCount();
               }
            }

            // The first label that wraps ends the scan, because one wrapped label is enough to
            // give all labels two lines.
            if (lineCount > 1) {
               twoLineLabels = true;
               break;
            }
         }

         int index = 0;
         Iterator statIterator = stats.iterator();

         while (statIterator.hasNext()) {
            int nextIndex = index + 1;
            // Guards the running index against wrapping negative past Integer.MAX_VALUE items. The
            // call throws, so the following throw is never reached.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            Stat stat = (Stat)statIterator.next();
            String packageName = this.packageName;
            // Dividers go only between tiles. Three stats give tile, divider, tile, divider, tile.
            if (index > 0) {
               views.addView(2131231034, new RemoteViews(packageName, 2131427412));
            }

            RemoteViews statView = new RemoteViews(packageName, 2131427424);
            statView.setImageViewResource(2131231032, sectionIcon(stat.kind));
            // Alert stats tint their icon with the accent colour.
            if (stat.alert) {
               statView.setInt(2131231032, "setColorFilter", this.accentColor);
            }

            statView.setTextViewText(2131231031, stat.count);
            statView.setTextViewText(2131231033, stat.label);
            if (twoLineLabels) {
               statView.setInt(2131231033, "setMinLines", 2);
            }

            // The large variant uses a 20sp count and 10 dp horizontal and 5 dp vertical padding,
            // converted to pixels and truncated.
            if (large) {
               statView.setTextViewTextSize(2131231031, 2, 20.0F);
               int horizontalPadding = (int)((float)10 * context.getResources().getDisplayMetrics().density);
               int verticalPadding = (int)((float)5 * context.getResources().getDisplayMetrics().density);
               statView.setViewPadding(2131231030, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }

            statView.setOnClickPendingIntent(2131231030, this.pageIntent(sectionPage(stat.kind)));
            views.addView(2131231034, statView);
            index = nextIndex;
         }
      }

   }

   public final RemoteViews buildHeader() {
      // The payload's rtl flag is passed through when the base views are created. Header text size
      // changes only for LARGE.
      RemoteViews views = TodayWidgets.createBaseViews(this.context, this.payload.json.optBoolean("rtl"));
      JSONObject json = this.payload.json;
      String header = json.optString("header");
      Checks.checkExpression("optString(...)", header);
      views.setTextViewText(2131230991, header);
      TodayWidgetStyle style = this.size;
      if (style == TodayWidgetStyle.LARGE) {
         views.setTextViewTextSize(2131230991, 2, 13.0F);
      }

      if (style != TodayWidgetStyle.SMALL) {
         views.setViewVisibility(2131230989, 0);
         String languageCode = json.optString("languageCode");
         Checks.checkNotNull(languageCode);
         // An empty or missing languageCode becomes null, so the device default locale formats the
         // date.
         if (languageCode.length() <= 0) {
            languageCode = null;
         }

         Locale locale;
         if (languageCode == null || (locale = Locale.forLanguageTag(languageCode)) == null) {
            locale = Locale.getDefault();
            Checks.checkExpression("getDefault(...)", locale);
         }

         // Asks the platform for the locale's best arrangement of abbreviated month, day and
         // weekday, then formats createdAt with it.
         String date = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMdEEE"), locale).format(new Date(this.createdAt));
         Checks.checkExpression("format(...)", date);
         views.setTextViewText(2131230989, date);
      }

      // Builders that call this may replace the inbox target on the same view afterwards.
      views.setOnClickPendingIntent(2131231008, this.pageIntent("inbox"));
      return views;
   }

   public final PendingIntent pendingIntentFor(JSONObject link) {
      // A missing accountId reads as an empty string, and the intent is built either way.
      String accountId = this.payload.json.optString("accountId");
      Checks.checkExpression("optString(...)", accountId);
      return TodayWidgets.buildOpenAppIntent(this.context, this.widgetId, accountId, link);
   }

   public final PendingIntent pageIntent(String page) {
      try {
         // The link object carries only the "page" key. JSONObject.put declares the checked
         // JSONException, which is passed on unchecked through rethrow.
         JSONObject link = (new JSONObject()).put("page", page);
         Checks.checkExpression("put(...)", link);
         return this.pendingIntentFor(link);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Adds at most limit rows from rows[section]. A missing "rows" object gives a null array.
    */
   public final void addSectionRows(RemoteViews views, String section, int limit, boolean showPreview) {
      Checks.checkParameter("section", section);
      Summary summary = this.payload;
      JSONObject rows = summary.json.optJSONObject("rows");
      JSONArray sectionRows;
      if (rows != null) {
         sectionRows = rows.optJSONArray(section);
      } else {
         sectionRows = null;
      }

      for (JSONObject item : (List<JSONObject>)CollectionsKt.take(JsonArrays.objects(sectionRows), limit)) {
         Checks.checkParameter("item", item);
         RemoteViews row = new RemoteViews(this.packageName, 2131427419);
         row.setTextViewText(2131231018, item.optString("title"));
         float widthShare;
         if (section.equals("todos")) {
            widthShare = 1.0F;
         } else if (section.equals("notes")) {
            widthShare = 0.62F;
         } else {
            widthShare = 0.55F;
         }

         // For example, 300 dp for notes gives (300 - 119) * 0.62 = 112 dp. A narrow 150 dp widget
         // gives 17 dp for customers, which the 60 dp floor raises to 60.
         int maxWidth = (int)((this.availableWidth - 32.0F - 23.0F - 64.0F) * widthShare);
         if (maxWidth < 60) {
            maxWidth = 60;
         }

         // The dp limit is converted to pixels because setMaxWidth takes pixels.
         row.setInt(2131231018, "setMaxWidth", (int)((float)maxWidth * this.context.getResources().getDisplayMetrics().density));
         long now = this.createdAt;
         if (section.equals("customers")) {
            row.setImageViewResource(2131231013, 2131165323);
            row.setTextViewText(2131231012, item.optString("detail"));
            row.setTextViewText(2131231017, a_2.timeAgo(summary, JsonFields.optTime(item, "at"), now));
         } else if (section.equals("todos")) {
            row.setImageViewResource(2131231013, 2131165322);
            row.setViewVisibility(2131231012, 8);
            if (item.optBoolean("overdue")) {
               int color = this.accentColor;
               row.setInt(2131231013, "setColorFilter", color);
               row.setTextViewText(2131231017, summary.getString("overdue", ""));
               row.setTextColor(2131231017, color);
            } else {
               row.setTextViewText(2131231017, a_2.dueText(summary, JsonFields.optTime(item, "dueAt"), now));
            }
         } else if (section.equals("team")) {
            row.setImageViewResource(2131231013, 2131165329);
            if (item.optBoolean("tag")) {
               row.setViewVisibility(2131231016, 0);
               row.setTextViewText(2131231016, summary.getString("atMe", ""));
            }

            row.setTextViewText(2131231012, item.optString("detail"));
            row.setTextViewText(2131231017, a_2.timeAgo(summary, JsonFields.optTime(item, "at"), now));
            String preview = item.optString("preview");
            // The preview line appears only when previews are requested and the text is non-empty.
            if (showPreview) {
               Checks.checkNotNull(preview);
               if (preview.length() > 0) {
                  row.setViewVisibility(2131231015, 0);
                  row.setTextViewText(2131231015, preview);
               }
            }
         } else {
            // Covers "notes" and any unrecognized section. The badge goes into one of two views
            // depending on the item's team flag.
            row.setImageViewResource(2131231013, 2131165324);
            row.setViewVisibility(2131231012, 8);
            if (item.optBoolean("pinned")) {
               row.setViewVisibility(2131231014, 0);
            }

            int badgeViewId;
            if (item.optBoolean("team")) {
               badgeViewId = 2131231011;
            } else {
               badgeViewId = 2131231010;
            }

            row.setViewVisibility(badgeViewId, 0);
            row.setTextViewText(badgeViewId, item.optString("badge"));
            // Read with optLong, so a missing "at" becomes 0, unlike the optTime reads in the
            // other branches.
            long at = item.optLong("at");
            if (a_2.isSameDay(at, now)) {
               row.setTextViewText(2131231017, a_2.formatTime(summary, "jmm", at));
            } else {
               row.setTextViewText(2131231017, a_2.timeAgo(summary, Long.valueOf(at), now));
            }
         }

         // A missing link becomes an empty object, so the row still gets a tap intent.
         JSONObject link = item.optJSONObject("link");
         if (link == null) {
            link = new JSONObject();
         }

         row.setOnClickPendingIntent(2131231009, this.pendingIntentFor(link));
         views.addView(2131230974, row);
      }
   }

   public final RemoteViews buildNextCard(JSONObject next) {
      RemoteViews views = this.buildHeader();
      views.setInt(2131230974, "setGravity", 16);
      Summary summary = this.payload;
      // Only the first two parsed stats are used. Each fills its own slot, and the second slot is
      // made visible only when it exists.
      List stats = CollectionsKt.take(summary.parseStats(), 2);
      RemoteViews statsView = new RemoteViews(this.packageName, 2131427423);
      Stat stat = (Stat)(stats.size() > 0 ? stats.get(0) : null);
      if (stat != null) {
         String count = stat.count;
         statsView.setTextViewText(2131231024, count);
         statsView.setTextViewText(2131231025, stat.label);
         statsView.setOnClickPendingIntent(2131231023, this.pageIntent(sectionPage(stat.kind)));
         // Counts longer than three characters, such as "1,234", drop to 24sp to fit.
         if (count.length() > 3) {
            statsView.setTextViewTextSize(2131231024, 2, 24.0F);
         }
      }

      stat = (Stat)(1 < stats.size() ? stats.get(1) : null);
      if (stat != null) {
         statsView.setViewVisibility(2131231026, 0);
         String count = stat.count;
         statsView.setTextViewText(2131231027, count);
         statsView.setTextViewText(2131231028, stat.label);
         statsView.setOnClickPendingIntent(2131231026, this.pageIntent(sectionPage(stat.kind)));
         if (count.length() > 3) {
            statsView.setTextViewTextSize(2131231027, 2, 24.0F);
         }
      }

      // The stats row is attached only if at least one stat exists.
      if (!stats.isEmpty()) {
         views.addView(2131230974, statsView);
      }

      if (next != null) {
         // Type "none" shows the updated time instead of a card and returns early. A null next
         // shows neither.
         if (Checks.areEqual(next.optString("type"), "none")) {
            this.bindUpdatedTime(views);
            return views;
         }

         views.setViewVisibility(2131230979, 0);
         RemoteViews card = new RemoteViews(this.packageName, 2131427421);
         String title = next.optString("title");
         String type = next.optString("type");
         String text;
         if (Checks.areEqual(type, "nextTodo")) {
            text = a_2.dueText(summary, JsonFields.optTime(next, "dueAt"), this.createdAt);
            boolean overdue = next.optBoolean("overdue");
            if (overdue) {
               if (text.length() == 0) {
                  text = summary.getString("overdue", "");
               } else {
                  text = StringsKt.replace(summary.getString("overdueAt", "{0}"), "{0}", text, false);
               }
            } else {
               if (text.length() == 0) {
                  text = summary.getString("todos", "");
               } else {
                  text = StringsKt.replace(summary.getString("next", "{0}"), "{0}", text, false);
               }
            }

            card.setTextViewText(2131230977, text);
            if (overdue) {
               card.setTextColor(2131230977, this.accentColor);
            }

            card.setViewVisibility(2131230980, 0);
            card.setTextViewText(2131230980, title);
         } else if (Checks.areEqual(type, "noTodos")) {
            card.setViewVisibility(2131230976, 0);
            card.setImageViewResource(2131230976, 2131165330);
            card.setTextViewText(2131230977, summary.getString("noTodos", ""));
            card.setViewVisibility(2131230978, 0);
         } else {
            // "latestTeam" gets the team icon, and every other type reaching here gets the
            // customers icon.
            int iconRes;
            if (Checks.areEqual(next.optString("type"), "latestTeam")) {
               iconRes = 2131165329;
            } else {
               iconRes = 2131165323;
            }

            card.setViewVisibility(2131230976, 0);
            card.setImageViewResource(2131230976, iconRes);
            text = a_2.timeAgo(summary, JsonFields.optTime(next, "at"), this.createdAt);
            card.setTextViewText(2131230977, StringsKt.replace(summary.getString("latest", "{0}"), "{0}", text, false));
            card.setViewVisibility(2131230980, 0);
            card.setTextViewText(2131230980, title);
         }

         JSONObject link = next.optJSONObject("link");
         JSONObject target = link;
         if (link == null) {
            target = new JSONObject();
         }

         card.setOnClickPendingIntent(2131230975, this.pendingIntentFor(target));
         views.addView(2131230979, card);
      }

      return views;
   }

   /**
    * Spacers surround every item, so n stats yield n + 1 spacers interleaved with the items. Items
    * show shortLabel rather than label.
    */
   public final RemoteViews buildItemsView(List stats, boolean showUpdated) {
      RemoteViews views = this.buildHeader();
      views.setInt(2131230974, "setGravity", 16);
      this.addPlaceholderRows(views, 1);
      Iterator iterator = stats.iterator();

      while (iterator.hasNext()) {
         Stat stat = (Stat)iterator.next();
         RemoteViews item = new RemoteViews(this.packageName, 2131427422);
         item.setImageViewResource(2131231021, sectionIcon(stat.kind));
         if (stat.alert) {
            item.setInt(2131231021, "setColorFilter", this.accentColor);
         }

         item.setTextViewText(2131231022, stat.shortLabel);
         item.setTextViewText(2131231020, stat.count);
         item.setOnClickPendingIntent(2131231019, this.pageIntent(sectionPage(stat.kind)));
         views.addView(2131230974, item);
         this.addPlaceholderRows(views, 1);
      }

      if (showUpdated) {
         this.bindUpdatedTime(views);
      }

      return views;
   }

   // Throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At the call site T is inferred as an unchecked type, and the generic cast is erased, so
      // the original throwable propagates unchanged. The return type lets callers write throw
      // rethrow(...).
      throw (T) thrown;
   }
}
