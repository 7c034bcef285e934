/* Stand-in for the game engine's native side (Cocos / Unity C++), under Robolectric: the shadows
 * of the Jni classes hand every native call here, where it is recorded and printed. */
package engine.standin;

import java.util.ArrayList;
import java.util.List;

public final class NativeSide {
    /** Every native call received, in order, as "Class.method(args)". */
    public static final List<String> events = new ArrayList<>();

    private NativeSide() {
    }

    static void record(String event) {
        events.add(event);
        System.out.println("native side <- " + event);
    }
}
