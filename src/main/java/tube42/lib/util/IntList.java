/*
 * Growable list of ints held in an array of 1024 slots at first. clear resets the count but keeps
 * the array.
 */
package tube42.lib.util;

public final class IntList {

    private int[] items;
    private int size;

    public IntList() {
        size = 0;
        items = new int[1024];
    }

    public final int getSize() {
        return size;
    }

    public final void add(int a) {
        for(; size >= items.length; ) {

            // Grows to three times the length plus 7, so 1024 slots become 3079 and then 9244.
            int [] n = new int[items.length * 3 + 7];
            for(int i = 0; i < items.length; i++) {
                n[i] = items[i];
            }
            items = n;
        }
        items[size ++] = a;
    }

    public final int get(int i) {
        if(i < 0 || i >= items.length)
            return 0;
        else
            return items[i];
    }

    public final void clear() {
        size = 0;
    }

}
