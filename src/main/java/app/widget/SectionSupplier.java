/*
 * Deferred builder that lays out a step's sections under the widget header, with rows appended to
 * the root in call order, so the order of calls is the visual order. Kind 0 gives a compact list:
 * items, a blank row, then each section's rows each followed by a blank row, and a merged note row
 * when the step's flag is set. Any other kind gives the full layout, with section heads or note
 * rows separated by dividers, and uses the flag to stamp the updated time instead.
 */
package app.widget;

import android.view.View;
import android.widget.RemoteViews;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import java.util.List;

import org.json.JSONObject;

import runtime.Checks;
import tuples.ValuePair;

// Builds the section list of a step, in the compact (kind 0) or full layout.
public final class SectionSupplier implements Function0 {

    public final int kind;
    public final WidgetViewBuilder owner;
    public final Step step;

    public SectionSupplier(WidgetViewBuilder wv, Step step, int i) {
        this.kind = i;
        this.owner = wv;
        this.step = step;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WidgetViewBuilder wv = owner;
                Step step = this.step;
                Checks.checkNotNullParameter("step", step);
                RemoteViews views = wv.buildHeader();
                // The compact layout always lists items, passing true, and never draws section
                // heads; each part's count goes straight to addSectionRows.
                wv.populateItems(views, true);
                wv.addPlaceholderRows(views, 1);
                for (Object item : step.parts) {
                    ValuePair pair = (ValuePair) item;
                    wv.addSectionRows(views, (String) pair.first, ((Number) pair.second).intValue(), false);
                    wv.addPlaceholderRows(views, 1);
                }
                // The merged note row reads its icon, text and optional button labels from the
                // payload's merged object, or from an empty object when that object is absent.
                if (step.flag) {
                    JSONObject obj = wv.payload.json.optJSONObject("merged");
                    if (obj == null) obj = new JSONObject();
                    RemoteViews rowViews = new RemoteViews(wv.packageName, R.layout.widget_note_row);
                    String string = obj.optString("icon");
                    Checks.checkNotNullValue("optString(...)", string);
                    rowViews.setImageViewResource(R.id.note_icon, WidgetViewBuilder.sectionIcon(string));
                    rowViews.setTextViewText(R.id.note_text, obj.optString("text"));
                    String todo = obj.optString("todo");
                    Checks.checkNotNull(todo);
                    if (todo.length() <= 0) todo = null;
                    if (todo != null) {
                        wv.bindAddButton(rowViews, R.id.add_todo, todo, "newTodo");
                    }
                    String note = obj.optString("note");
                    Checks.checkNotNull(note);
                    if (note.length() <= 0) note = null;
                    if (note != null) {
                        wv.bindAddButton(rowViews, R.id.add_note, note, "newNote");
                    }
                    views.addView(R.id.root, rowViews);
                    wv.addPlaceholderRows(views, 1);
                }
                return views;
            default:
                wv = owner;
                step = this.step;
                Checks.checkNotNullParameter("step", step);
                views = wv.buildHeader();
                Summary summary = wv.payload;
                // Items are listed when the payload has stats; with none, the all-clear panel is
                // shown only if the allClear flag is set, and otherwise the top area stays empty.
                boolean empty = summary.parseStats().isEmpty();
                JSONObject json = summary.json;
                String pkg = wv.packageName;
                if (!empty) {
                    wv.populateItems(views, false);
                } else if (json.optBoolean("allClear")) {
                    views.setViewVisibility(R.id.clear, View.VISIBLE);
                    RemoteViews clearViews = new RemoteViews(pkg, R.layout.widget_allclear);
                    clearViews.setTextViewText(R.id.clear_text, summary.getString("allClearLine", ""));
                    views.addView(R.id.clear, clearViews);
                }
                List parts = step.parts;
                // Blank rows before and after the sections.
                if (!parts.isEmpty()) {
                    wv.addPlaceholderRows(views, 2);
                }
                // index counts the parts seen so far and decides whether a divider is needed; the
                // check below throws if the counter ever wraps past Integer.MAX_VALUE.
                int index = 0;
                for (Object next : parts) {
                    int i2 = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ValuePair pair = (ValuePair) next;
                    String section = (String) pair.first;
                    int amount = ((Number) pair.second).intValue();
                    if (index > 0) {
                        wv.addPlaceholderRows(views, 1);
                        views.addView(R.id.root, new RemoteViews(pkg, R.layout.widget_divider));
                        wv.addPlaceholderRows(views, 1);
                    }
                    // A count of zero gets a note row with the section's hint text instead of a
                    // head; parseSteps yields zero when a part has no count.
                    if (amount == 0) {
                        Checks.checkNotNullParameter("section", section);
                        RemoteViews rowViews = new RemoteViews(pkg, R.layout.widget_note_row);
                        rowViews.setImageViewResource(R.id.note_icon, WidgetViewBuilder.sectionIcon(section));
                        // A missing hints object or key leaves the hint text empty.
                        JSONObject hints = json.optJSONObject("hints");
                        String hint;
                        if (hints == null || (hint = hints.optString(section)) == null) {
                            hint = "";
                        }
                        rowViews.setTextViewText(R.id.note_text, hint);
                        if (section.equals("todos")) {
                            wv.bindAddButton(rowViews, R.id.add_todo, summary.getString("addTodo", ""), "newTodo");
                        }
                        if (section.equals("notes") && json.optBoolean("canCreateNotes")) {
                            wv.bindAddButton(rowViews, R.id.add_note, summary.getString("addNote", ""), "newNote");
                        }
                        views.addView(R.id.root, rowViews);
                    } else {
                        Checks.checkNotNullParameter("section", section);
                        RemoteViews headViews = new RemoteViews(pkg, R.layout.widget_section);
                        JSONObject heads = json.optJSONObject("heads");
                        JSONObject head;
                        if (heads == null || (head = heads.optJSONObject(section)) == null) head = new JSONObject();
                        headViews.setImageViewResource(R.id.section_icon, WidgetViewBuilder.sectionIcon(section));
                        headViews.setTextViewText(R.id.section_title, head.optString("title"));
                        // optString gives an empty string when the head has no count, and in that
                        // case the count view is hidden rather than left blank.
                        String count = head.optString("count");
                        Checks.checkNotNull(count);
                        if (count.length() == 0) {
                            headViews.setViewVisibility(R.id.section_count, View.GONE);
                        } else {
                            headViews.setTextViewText(R.id.section_count, count);
                        }
                        // Page opened by tapping the section head.
                        String page;
                        switch (section) {
                            case "team":
                                page = "team";
                                break;
                            case "todos":
                                page = "todos";
                                break;
                            // Customers open the inbox page; any section not named here, notes
                            // included, opens notes.
                            case "customers":
                                page = "inbox";
                                break;
                            default:
                                page = "notes";
                                break;
                        }
                        headViews.setOnClickPendingIntent(R.id.section_head, wv.pageIntent(page));
                        if (section.equals("notes") && json.optBoolean("canCreateNotes")) {
                            headViews.setViewVisibility(R.id.section_add, View.VISIBLE);
                            headViews.setTextViewText(R.id.section_add, "+ " + summary.getString("addNote", ""));
                            headViews.setOnClickPendingIntent(R.id.section_add, wv.pageIntent("newNote"));
                        }
                        views.addView(R.id.root, headViews);
                        // The last argument is true only for the team section.
                        wv.addSectionRows(views, section, amount, section.equals("team"));
                    }
                    index = i2;
                }
                if (!parts.isEmpty()) {
                    wv.addPlaceholderRows(views, 2);
                }
                // In the full layout, only flagged steps get the updated time stamp.
                if (step.flag) {
                    wv.bindUpdatedTime(views);
                }
                return views;
        }
    }
}
