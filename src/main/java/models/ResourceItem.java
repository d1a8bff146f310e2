package models;

/**
 * Wraps one drawable resource id, fixed at construction.
 */
public class ResourceItem {
    int resId;

    public ResourceItem(int i) {
        this.resId = i;
    }

    public int getResId() {
        return this.resId;
    }
}
