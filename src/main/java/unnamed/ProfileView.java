package unnamed;

/**
 * The profile screen's contract under the name ProfileActivity and ProfileFeedAdapter use. It is
 * FeedView under another name: ProfilePresenter holds the screen as a FeedView.
 */
public interface ProfileView extends FeedView {
}
