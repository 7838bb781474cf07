/*
 * Holds one ad type's unit ids. getId wraps showIdx back to zero once it passes the end.
 */
package com.lu.common.ad;

public class AdUnit {
    public String[] ids;
    public boolean enable = true;
    public boolean firstPriority;
    public int showIdx = 0;

    public String getId() {
        if(showIdx >= ids.length) showIdx = 0;
        return ids[showIdx];
    }

    public String getId(int index) {
        return index >= ids.length?ids[0]:ids[index];
    }
}
