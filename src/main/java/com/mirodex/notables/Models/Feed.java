/*
 * Holds one page of feed items that Gson parses from the "items" array, along with the nextPage
 * and prevPage strings. Each filter method walks the stored list once, keeps the items whose
 * NotableType passes its test, and returns a new ArrayList in the original order, leaving the
 * stored list untouched. getFeedItemById scans the same list and logs before returning null when
 * nothing matches.
 */
package com.mirodex.notables.Models;

import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.utilities.LoggerUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Feed {

	@SerializedName("items")
	@Expose
	private List<FeedItem> feedItems = new ArrayList<>();

	@SerializedName("nextPage")
	@Expose
	private String nextPage;

	@SerializedName("prevPage")
	@Expose
	private String prevPage;


	public String getPrevPage() {
		return prevPage;
	}

	public void setPrevPage(final String prevPage) {
		this.prevPage = prevPage;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setNextPage(final String nextPage) {
		this.nextPage = nextPage;
	}

	public List<FeedItem> getFeedItems() {
		return feedItems;
	}

    /**
     * The local list shadows the field, so this.feedItems names the source. Only UNKNOWN is
     * dropped: types [NOTABLE, UNKNOWN, FRIEND] give [NOTABLE, FRIEND], and an item with a null
     * type is kept.
     */
    public List<FeedItem> getKnownFeedItems() {
        List<FeedItem> feedItems = new ArrayList<>();
        for (FeedItem feedItem : this.feedItems) {
            if (feedItem.getType() != NotableType.UNKNOWN) {
                feedItems.add(feedItem);
            }
        }
        return feedItems;
    }

    /**
     * A deny-list of five types, so every other type, including a null type, passes.
     */
    public List<FeedItem> getPersonsOnly() {
        List<FeedItem> feedItems = new ArrayList<>();
        for (FeedItem feedItem : this.feedItems) {
            if (feedItem.getType() != NotableType.UNKNOWN && feedItem.getType() != NotableType.FRIENDUNLOCK && feedItem.getType() != NotableType.EMPTY &&
                    feedItem.getType() != NotableType.NOTIFICATIONS && feedItem.getType() != NotableType.TREEWORK) {
                feedItems.add(feedItem);
            }
        }
        return feedItems;

    }

    /**
     * Uses equals on the wrapped id string, so an item whose IdentifierWrapper or inner id is null
     * throws NullPointerException; with duplicate ids the first match wins.
     */
    public FeedItem getFeedItemById(String id) {
        for (FeedItem feedItem : feedItems) {
            if (feedItem.getId().getId().equals(id)) {
                return feedItem;
            }
        }
        LoggerUtil.log("Feed Item not found for id " + id);
        return null;
    }


    public int getTotalItems() {
		return feedItems.size();
	}

	public void setFeedItems(final List<FeedItem> feedItems) {
		this.feedItems = feedItems;
	}

	/**
	 * An allow-list of exactly NOTABLE, FRIEND and HISTORICALEPISODE, so null and any other types
	 * are left out.
	 */
	public List<FeedItem> getAllNonEmptyStateCards() {
        List<FeedItem> feedItems = new ArrayList<>();
        for (FeedItem feedItem : this.feedItems) {
            if (feedItem.getType() == NotableType.NOTABLE || feedItem.getType() == NotableType.FRIEND || feedItem.getType() == NotableType.HISTORICALEPISODE) {
                feedItems.add(feedItem);
            }
        }
        return feedItems;
	}

	public List<FeedItem> getFriendsOnly() {
		List<FeedItem> feedItems = new ArrayList<>();
        for (FeedItem feedItem : this.feedItems) {
            if (feedItem.getType() == NotableType.FRIEND) {
                feedItems.add(feedItem);
            }
		}
		return feedItems;
	}

	public List<FeedItem> getNotablesOnly() {
		List<FeedItem> feedItems = new ArrayList<>();
		for (FeedItem feedItem : this.feedItems) {
			if (feedItem.getType() == NotableType.NOTABLE) {
				feedItems.add(feedItem);
			}
		}
		return feedItems;
	}

	@Override
	public String toString() {
		return "Feed{" +
				"feedItems=" + feedItems +
				", nextPage='" + nextPage + '\'' +
				", prevPage='" + prevPage + '\'' +
				'}';
	}
}
