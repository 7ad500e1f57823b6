/*
 * Supplies feed items by id by handing the lookup to the application-wide notables store.
 */
package unnamed;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.NotablesApplication;

public class FeedItemLookup implements FeedItemProvider {
    @Override
    public FeedItem getFeedItem(String id) {
        return NotablesApplication.getNotables().getFeedItemById(id);
    }
}
