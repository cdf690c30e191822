/*
 * Finds the key codes a device uses for its left and right soft keys, back key and clear key. It
 * asks a Canvas for the name of each code and matches the lower-cased name against lists of known
 * names. The results go into static fields shared by the whole application, and each stays -666
 * until detectKeys finds it, so detectKeys must run before the isLeftKey, isRightKey and isBackKey
 * checks.
 */
package tube42.lib.util;

import javax.microedition.lcdui.Canvas;

public final class SoftKeys {

    /**
     * Lists of possible key names that we might expect.
     */

    private final static String[] leftKeyNames = { "left action",
        "left softkey", "soft1" };

    private final static String[] rightKeyNames = { "right action",
        "right softkey", "soft2" };
        
    private final static String[] clearKeyNames = { "c", "clear" };

    private final static String[] backKeyNames = { "end", "back" };

    
    /**
     * -666 marks a code not found yet. detectKeys tests for it so that each list match keeps the
     * first code found.
     */
    private static int leftKeyCode = -666;
    
    private static int rightKeyCode = -666;
    
    private static int backKeyCode = -666;
    
    private static int clearKeyCode = -666;
    
    
    /**
     *  Checks whether the given key code is the left soft key of the current phone.
     */
    public static boolean isLeftKey(int code) {
        if(code == leftKeyCode) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     *  Checks whether the given key code is the right soft key of the current phone.
     */
    public static boolean isRightKey(int code) {
        if(code == rightKeyCode) {
            return true;
        } else {
            return false;
        }
    }


    /**
     *  Checks whether the given key code is the back key of the current phone.
     */
    public static boolean isBackKey(int code) {
        if(code == backKeyCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches exact strings only, so the name must already be lower case, as keyNameOf makes it. A
     * null name never matches.
     */
    private static boolean matchesAny(String key, String [] list) {
        if(key == null) {
            return false;
        }

        int i;
        for (i = 0; i < list.length; i++) {
            if (key.equals(list[i])) {
                return true;
            }
        }

        return false;
    }

    private static String keyNameOf(Canvas c, int keyCode) {
        try {
            // getKeyName throws for codes the device does not use. That case, or a null name,
            // yields null, and the caller skips the code.
            return c.getKeyName(keyCode).toLowerCase();
        } catch (Exception ex) {
            return null; 
        }
    }

    public static void detectKeys(Canvas c) {
        // Only left and right are reset, so back and clear keep codes found by an earlier call.
        rightKeyCode = -666;
        leftKeyCode = -666;

        int code;
        // Tries -127 through 126 inclusive.
        for (code = Byte.MIN_VALUE + 1; code < Byte.MAX_VALUE; code++) {

            String key;
            if ((key = keyNameOf(c, code)) == null) continue;

            // The else-if chain gives each code at most one role, tried in the order left, right,
            // back, clear. Once a role is filled, later names that match its list fall through to
            // the next test.
            if (leftKeyCode == -666 && matchesAny(key, leftKeyNames)) {
                leftKeyCode = code;
            } 
            else if (rightKeyCode == -666 && matchesAny(key, rightKeyNames)) {
                rightKeyCode = code;
            }
            else if(backKeyCode == -666 && matchesAny(key, backKeyNames)) {
                backKeyCode = code;
            }
            else if(clearKeyCode == -666 && matchesAny(key, clearKeyNames)) {
                clearKeyCode = code;
            }
            else {                
                // Reached by any name not taken above, including a list name whose role is already
                // filled. What follows the word soft decides the role. A 1 gives left, and a 2 or
                // 0 gives right, even over an earlier match. An a or b anywhere after the word
                // fills left or right only if that slot is empty. For example, soft key 1 sets
                // left, and softb sets right only when no right key is known.
                final int softPos = key.indexOf("soft");
                if (softPos != -1) {                
                    if (key.indexOf("1", softPos) != -1)
                        leftKeyCode = code;
                    else if (key.indexOf("2", softPos) != -1)
                        rightKeyCode = code;
                    else if (key.indexOf("0", softPos) != -1)
                        rightKeyCode = code;
                    else if ((key.indexOf("a", softPos) != -1)
                                && (leftKeyCode == -666))
                        leftKeyCode = code;

                    else if ((key.indexOf("b", softPos) != -1)
                                && (rightKeyCode == -666))
                        rightKeyCode = code;
                }
            }
        }

        // Applies only when both are missing. If just one was found, the other stays -666.
        if (leftKeyCode == -666 && rightKeyCode == -666) {
            // no soft key found by name: fall back to default codes
            leftKeyCode = -6;
            rightKeyCode = -7;
        }
    }
}
