package unnamed;

import com.mirodex.notables.Models.FeedItem;

/**
 * Finds a feed item by its id; null when there is none.
 */
public interface FeedItemProvider {
    FeedItem getFeedItem(String id);
}
