package unnamed;

import android.content.Context;

/**
 * Callbacks from the invite list to whoever runs the invite screen.
 */
public interface InviteListener {
    /**
     * Called with the number of people now selected, at the start and after every change.
     */
    void onSelectionCountChanged(int count);

    /**
     * A selection was refused because the most allowed are already selected.
     */
    void onSelectionLimitReached();

    /**
     * The text of an SMS invitation to the person called name, with url as the link to follow.
     */
    String buildSmsMessage(Context context, String name, String url);
}
