/*
 * Holds seven integer constants named as resource ids, each value one greater than the one before.
 */
package resourceids;

public final class ResourceIds {
    public static final int resourceId1 = 2131558446;
    public static final int resourceId2 = 2131558447;
    public static final int resourceId3 = 2131558448;
    public static final int resourceId4 = 2131558449;
    public static final int resourceId5 = 2131558450;
    public static final int resourceId6 = 2131558451;
    public static final int resourceId7 = 2131558452;
}
