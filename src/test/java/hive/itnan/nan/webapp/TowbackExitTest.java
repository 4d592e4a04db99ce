/*
 * Robolectric tests for TowbackExit's double-press-to-exit helpers. Each isback variant must
 * return false and show the AGAIN toast on a first press, then return true with the THANKS toast
 * on a second press inside its window. A press after the window has passed counts as a first press
 * again. The counters are static, so every test starts from resetint.
 */
package hive.itnan.nan.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TowbackExitTest {
    /**
     * Both texts end in a space, and they must match the toast text exactly.
     */
    private static final String AGAIN = "再按一次返回键退出 ";
    private static final String THANKS = "谢谢使用 ";
    private static final int SHORT = Toast.LENGTH_SHORT;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TowbackExit.resetint();
    }

    /**
     * exits is autoboxed for the comparison, so a null result also fails; the helper checks the
     * latest toast text as well.
     */
    private void assertPress(boolean exits, Boolean result) {
        assertEquals(exits, result);
        assertEquals(exits ? THANKS : AGAIN, ShadowToast.getTextOfLatestToast());
    }

    private interface Press {
        Boolean press();
    }

    /** A first press, a wait past the 1000 ms window, a press that starts again, then one that exits. */
    private void assertLatePressThenExit(Press back) throws InterruptedException {
        assertPress(false, back.press());
        // This is a real sleep, because the variants time or clear their count on the wall clock
        // rather than on Robolectric's looper clock; 3300 ms leaves slack past the 1000 ms window.
        Thread.sleep(3300);
        assertPress(false, back.press());
        assertPress(true, back.press());
    }

    @Test
    public void isback0ExitsOnSecondPressInTime() {
        assertPress(false, TowbackExit.isback0(context, 10000, Toast.LENGTH_LONG));
        // The duration argument is carried through to the toast that is shown.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertPress(true, TowbackExit.isback0(context, 10000, Toast.LENGTH_LONG));
    }

    @Test
    public void isback0LatePressStartsNewWindow() throws InterruptedException {
        assertLatePressThenExit(() -> TowbackExit.isback0(context, 1000, SHORT));
    }

    @Test
    public void isback1TimerClearsCounter() throws InterruptedException {
        assertLatePressThenExit(() -> TowbackExit.isback1(context, 1000, SHORT));
        // Each Timer's thread ends once its task has run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Default java.util.Timer threads are named "Timer-" plus a number, and each one gets
            // up to 3000 ms to end.
            if (thread.getName().startsWith("Timer-")) {
                thread.join(3000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void isback2ThreadClearsCounter() throws InterruptedException {
        assertLatePressThenExit(() -> TowbackExit.isback2(context, 1000, SHORT));
    }

    @Test
    public void isback3HandlerClearsCounter() {
        assertPress(false, TowbackExit.isback3(context, 2000, SHORT));
        // isback3 clears its count through the main looper, so advancing Robolectric's paused
        // clock by the full 2000 ms runs that step without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertPress(false, TowbackExit.isback3(context, 2000, SHORT));
        assertPress(true, TowbackExit.isback3(context, 2000, SHORT));
    }

    @Test
    public void resetintMakesNextPressFirst() {
        assertPress(false, TowbackExit.isback0(context, 10000, SHORT));
        // isback3 keeps its own count, so after an isback0 press it still shows the first-press
        // toast.
        assertPress(false, TowbackExit.isback3(context, 10000, SHORT));
        TowbackExit.resetint();
        assertPress(false, TowbackExit.isback0(context, 10000, SHORT));
        assertPress(false, TowbackExit.isback3(context, 10000, SHORT));
    }
}
