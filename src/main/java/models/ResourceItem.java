/*
 * Holds one int resource id, read back by getResId.
 */
package models;

public class ResourceItem {
    int resId;

    public ResourceItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return this.resId;
    }
}
