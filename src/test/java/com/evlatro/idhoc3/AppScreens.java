/*
 * Lets tests read and tap the app's screens as a user would under Robolectric, whether they are
 * plain views or Compose content. texts and tap walk the window's view tree depth-first, skipping
 * views that are not visible; on each Compose root they first lay out pending changes, then walk
 * its unmerged semantics tree. Every public action ends with idle, so its effects have run before
 * the caller reads the screen. followStarted turns a recorded startActivity into a running
 * activity, and screenshot renders the window to a PNG.
 */
package com.evlatro.idhoc3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** What a person sees and taps on the app's screens under Robolectric: views and Compose content alike. */
public final class AppScreens {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AppScreens() {}

    /** Runs the main looper until nothing is left to do now. */
    public static void idle() {
        // Runs the tasks due at the current looper time; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app activity that {@code from} started last, as Android would (none: null). */
    @SuppressWarnings("unchecked")
    public static Activity followStarted(Activity from) throws ClassNotFoundException {
        // Takes the next intent off Robolectric's started queue; an intent with no explicit
        // component gives null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup drives the activity through create, start and resume, with the intent as its own.
        Activity a = Robolectric.buildActivity(c, next).setup().get();
        idle();
        return a;
    }

    /** The visible texts of the window, views first, then each Compose root's semantics. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is gone or invisible is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and a view's text comes before its children's.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // Compose lays out changes made after the first layout only when drawn, which Robolectric does not do: lay out now
        if (v instanceof ViewRootForTest) ((ViewRootForTest) v).measureAndLayoutForTest();
        // The unmerged tree keeps each text on its own node instead of folding it into its parent.
        if (v instanceof ViewRootForTest) semanticsTexts(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void semanticsTexts(SemanticsNode n, List<String> out) {
        SemanticsConfiguration c = n.getConfig();
        if (c.contains(SemanticsProperties.INSTANCE.getText()))
            for (AnnotatedString s : c.get(SemanticsProperties.INSTANCE.getText())) out.add(s.getText());
        for (SemanticsNode child : n.getChildren()) semanticsTexts(child, out);
    }

    /** Taps the view or Compose element showing {@code text} (a Compose element: the nearest one that is clickable). */
    public static void tap(Activity a, String text) {
        // Fails when no view or Compose element showing the text could be tapped.
        if (!tap(a.getWindow().getDecorView(), text)) throw new AssertionError("nothing to tap shows " + text);
        idle();
    }

    static boolean tap(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (p != null && !p.isClickable()) p = p.getParent() instanceof View ? (View) p.getParent() : null;
            return (p != null ? p : v).performClick();
        }
        if (v instanceof ViewRootForTest) ((ViewRootForTest) v).measureAndLayoutForTest();
        // A match inside a Compose root ends the search there; otherwise the walk goes on into the
        // children.
        if (v instanceof ViewRootForTest && tapNode(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text, null))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean tapNode(SemanticsNode n, String text, SemanticsNode clickable) {
        SemanticsConfiguration c = n.getConfig();
        // clickable carries the nearest node with an OnClick action, itself or an ancestor, down
        // the tree.
        if (c.contains(SemanticsActions.INSTANCE.getOnClick())) clickable = n;
        // Text with no clickable node above it cannot be tapped and is passed over.
        if (clickable != null && c.contains(SemanticsProperties.INSTANCE.getText()))
            for (AnnotatedString s : c.get(SemanticsProperties.INSTANCE.getText()))
                if (s.getText().equals(text)) {
                    AccessibilityAction<Function0<Boolean>> click =
                            (AccessibilityAction<Function0<Boolean>>) clickable.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                    // Runs the OnClick action directly, as an accessibility click would.
                    click.getAction().invoke();
                    return true;
                }
        for (SemanticsNode child : n.getChildren()) if (tapNode(child, text, clickable)) return true;
        return false;
    }

    /** Taps the first Compose element that toggles (a checkbox). */
    public static void tapFirstToggle(Activity a) {
        // When no toggle is found nothing happens and no error is raised.
        tapToggle(a.getWindow().getDecorView());
        idle();
    }

    @SuppressWarnings("unchecked")
    private static boolean tapToggle(View v) {
        if (v instanceof ViewRootForTest) return toggle(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapToggle(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean toggle(SemanticsNode n) {
        SemanticsConfiguration c = n.getConfig();
        // A node counts only when it has both a toggle state and an OnClick action.
        if (c.contains(SemanticsProperties.INSTANCE.getToggleableState()) && c.contains(SemanticsActions.INSTANCE.getOnClick())) {
            ((AccessibilityAction<Function0<Boolean>>) c.get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
            return true;
        }
        for (SemanticsNode child : n.getChildren()) if (toggle(child)) return true;
        return false;
    }

    /** Draws the window into a PNG. */
    public static void screenshot(Activity a, File png) throws IOException {
        View root = a.getWindow().getDecorView();
        // A window not yet laid out has zero size, which createBitmap rejects, hence the minimum
        // of 1.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Creates the target folder first; PNG is lossless, so the quality of 100 has no effect.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
