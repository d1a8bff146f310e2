package adapters;

/**
 * The editor's name for BackgroundsAdapter's listener: a tap on a background row.
 */
public interface BackgroundSelectListener extends BackgroundsAdapter.BackgroundListener {
}
