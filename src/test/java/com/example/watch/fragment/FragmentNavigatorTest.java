/*
 * Checks FragmentNavigator against a real FragmentManager in a bare FragmentActivity with one
 * container. First is shown without the back stack, then Second is navigated to twice with the
 * back-stack flag. The asserts require First to be hidden rather than removed, the repeated call
 * to leave a single Second and one back-stack entry, and a pop to bring First back shown.
 */
package com.example.watch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {
    public static class First extends Fragment {}
    public static class Second extends Fragment {}

    @Test
    public void navigateToHidesTheShownScreenAddsTheNewOneAndKeepsOneFragmentATag() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        // 4711 is only the id shared by the container and init, so added fragments land in this
        // container.
        container.setId(4711);
        activity.setContentView(container);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentNavigator.INSTANCE.init(fm, 4711);

        FragmentNavigator.INSTANCE.navigateTo(First.class, "first", false);
        // Applied after each call, so each transaction has run before the next call or assert
        // looks at the manager.
        fm.executePendingTransactions();
        Fragment first = fm.findFragmentByTag("first");
        for (int i = 0; i < 2; i++) {
            FragmentNavigator.INSTANCE.navigateTo(Second.class, "second", true);
            fm.executePendingTransactions();
        }

        assertTrue(first.isHidden());
        assertTrue(fm.findFragmentByTag("second") instanceof Second);
        assertEquals(1, fm.getBackStackEntryCount());
        fm.popBackStackImmediate();
        assertSame(first, fm.findFragmentById(4711));
        assertTrue(!first.isHidden());
    }
}
